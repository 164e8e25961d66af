/*
 * Flies instant-action missions from the list screen (menu 13) at a difficulty chosen by the
 * height of its button. It then checks the completion marks, the settings file that keeps them,
 * and how a loaded pilot is affected. fly records each menu passed on the way into flight, and
 * backToTheList waits for the list to return once the mission ends.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Instant action: a listed mission flown at a chosen difficulty, and its completion marks.
class Instant_Action_Test
{
	/**
	 * These are the menu y positions of the difficulty buttons, passed to click(320, y).
	 */
	static final int EASY = 250, MEDIUM = 290, HARD = 330;

	Game_Harness g;

	@AfterEach
	void close()
	{
		if(g != null)
			g.close();
	}

	Menu_Instant_Screen screen()
	{
		return g.main.MenuManager.InstantScreen;
	}

	// The completion marks shown beside mission n (0 = the list's first): easy, medium, hard or blanks.
	String marks(int n)
	{
		return Game_Harness.shown(screen().MissionListC[n]);
	}

	void openList()
	{
		g.click(320, 440);
		g.until(() -> g.main.MenuManager.ActiveMenu == 13, 100);
	}

	// From the main menu: FLY on mission n (1 = the list's first) at the difficulty button's height, into flight.
	// Returns the screens shown on the way.
	List<Integer> fly(int n, int difficulty)
	{
		openList();
		g.click(120, 120 + 40 * n);
		g.click(320, difficulty);
		List<Integer> menus = new ArrayList<>();
		// Each new ActiveMenu is recorded once, in the order first seen, until GameState reaches
		// 1.
		g.until(() -> { if(!menus.contains(g.main.MenuManager.ActiveMenu)) menus.add(g.main.MenuManager.ActiveMenu);
			return g.main.GameState == 1; }, 800);
		return menus;
	}

	void backToTheList()
	{
		g.until(() -> g.main.MenuManager.ActiveMenu == 13, 400);
	}

	@Test
	void aWonMissionEarnsItsMarkSavedWithTheSettingsWithoutAPilot() throws Exception
	{
		g = Game_Harness.start();
		assertNull(g.main.PlayerPilot);
		// Without a pilot, the way into flight passes only through menu 0.
		assertEquals(List.of(0), fly(2, MEDIUM));
		assertTrue(g.main.InstantAction);
		assertEquals("TWO ON ONE", g.main.MissionManager.MissionName);
		// MEDIUM gives the raiders PilotSkill 2; EASY gives 1 in the pilot test below.
		assertEquals(2, g.main.MissionManager.nav.ShipList.retrieveShipByName("RAIDER1").PilotSkill);
		g.killEnemies();
		backToTheList();
		// A win sets the entry of the flown mission only: list position 2 is index 1, and index 0
		// stays 0.
		assertEquals(0, g.main.InstantCompleteMedium[0]);
		assertEquals(1, g.main.InstantCompleteMedium[1]);
		assertEquals("   ", marks(0));
		assertEquals(" ~ ", marks(1));
		// The mark is also written to the page's settings file, so a new start on the same save
		// folder shows it again.
		String[] settings = g.page.read("settings").split(":");
		assertEquals("1", settings[settings.length - 16 + 1]);
		File saves = g.page.saves;
		g.close();
		g = Game_Harness.start(saves);
		openList();
		assertEquals(" ~ ", marks(1));
	}

	@Test
	void withAPilotTheInstantDifficultyRulesAndTheCampaignIsLeftAlone() throws Exception
	{
		File saves = Files.createTempDirectory("saves").toFile();
		// ACE is at difficulty 2 with 4 kills. After loading, BACK at (120, 86) returns to the
		// main menu.
		Files.writeString(new File(saves, "ACE.pilot").toPath(), "2:MEDIA/DEMOCAMPAIGN/DEMO:0:4");
		g = Game_Harness.start(saves);
		g.click(420, 320);
		g.until(() -> g.main.MenuManager.ActiveMenu == 4, 100);
		g.click(120, 160);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		g.click(120, 86);
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		String pilot = g.page.read("ACE.pilot");
		fly(2, EASY);
		// The EASY choice overrides ACE's difficulty 2, giving skill 1.
		assertEquals(1, g.main.MissionManager.nav.ShipList.retrieveShipByName("RAIDER1").PilotSkill);
		g.killEnemies();
		backToTheList();
		assertEquals("}  ", marks(1));
		// The kills stay at 4, and ACE's file is unchanged.
		assertEquals(4, g.main.PlayerPilot.Kills);
		assertEquals(pilot, g.page.read("ACE.pilot"));
		g.click(120, 86);
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		// The campaign still opens at its first mission, and instant mode is off once its briefing
		// shows.
		g.click(520, 320);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertFalse(g.main.InstantAction);
		assertEquals("FIRST STRIKE", g.main.MissionManager.MissionName);
	}

	@Test
	void anAbortedMissionEarnsNoMark() throws Exception
	{
		g = Game_Harness.start();
		String settings = g.page.read("settings");
		fly(1, HARD);
		g.key(KeyEvent.VK_Q);
		g.click(220, 300);
		backToTheList();
		assertFalse(g.main.MissionManager.MissionSuccessful);
		assertEquals("   ", marks(0));
		// An aborted flight leaves the settings file exactly as it was at start.
		assertEquals(settings, g.page.read("settings"));
	}

	@Test
	void backLeavesTheDifficultyChoiceThenTheList() throws Exception
	{
		g = Game_Harness.start();
		openList();
		// Picking a mission switches the screen's own state to the difficulty choice. The first
		// BACK returns to the mission list, and the second, at y 86, leaves for the main menu.
		g.click(120, 160);
		assertEquals(Menu_Instant_Screen.DIFFICULTYMENU, screen().InternalMenuState);
		g.click(120, 80);
		assertEquals(Menu_Instant_Screen.MAINMENU, screen().InternalMenuState);
		assertEquals("DOGFIGHT", Game_Harness.shown(screen().MissionListG[0]));
		g.click(120, 86);
		assertEquals(3, g.main.MenuManager.ActiveMenu);
		assertFalse(g.main.InstantAction);
	}
}
