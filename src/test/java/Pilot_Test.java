/*
 * Creates, deletes and loads pilots through the NEW GAME and LOAD GAME screens, using clicks and
 * typed keys, with each pilot stored in the save folder as <name>.pilot. Tests write pilot files
 * directly to set up saved pilots, and read them back to check the stored data: difficulty,
 * campaign path, mission index, kills, then further fields. Several button positions move
 * depending on whether a pilot is active, so the navigation helpers choose x from PlayerPilot. The
 * harness is closed after each test, including after a mid-test restart.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Pilots: create, delete, load and the pilot data rules they rest on.
class Pilot_Test
{
	/**
	 * The default campaign; a pilot whose data is empty or too short ends up on it.
	 */
	static final String DEMO = "MEDIA/DEMOCAMPAIGN/DEMO";

	Game_Harness g;

	@AfterEach
	void close()
	{
		if(g != null)
			g.close();
	}

	@Test
	void createsAPilotAndOpensTheFirstBriefing() throws Exception
	{
		g = Game_Harness.start();
		newGame();
		g.click(120, 160);
		g.type("ACE1X");
		// Backspace removes the trailing X, so ACE1 is saved.
		g.key(KeyEvent.VK_BACK_SPACE);
		g.click(220, 300);
		// (320, 330) picks difficulty 2; the other test picks 0 at (320, 250).
		g.click(320, 330);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertEquals("ACE1", g.main.PlayerPilot.Name);
		assertEquals(2, g.main.PlayerPilot.Difficulty);
		// Saved as difficulty, campaign, mission index and kills, followed by further fields.
		assertTrue(saved("ACE1").startsWith("2:" + DEMO + ":0:0:0:"));
		assertEquals("MISSION:FIRST STRIKE", Game_Harness.shown(g.main.MenuManager.BriefingScreen.Name));
		// The page keeps it: the next start lists it again
		g.close();
		g = Game_Harness.start(g.page.saves);
		newGame();
		assertEquals("ACE1", g.main.MenuManager.CreateScreen.PilotNames[0]);
	}

	@Test
	void nameEntryKeepsEightLettersOrDigitsAndRefusesEmptyAndTakenNames() throws Exception
	{
		g = Game_Harness.start();
		write("ACE1", "1:" + DEMO + ":0:0:0");
		newGame();
		g.click(120, 200);
		Menu_Create_Screen c = g.main.MenuManager.CreateScreen;
		// Enter on an empty name, then the confirm button, leaves the screen in its create state.
		g.key(KeyEvent.VK_ENTER);
		g.click(220, 300);
		assertEquals(Menu_Create_Screen.CREATEMENU, c.InternalMenuState);
		g.type("ace-1");
		// Lower case is shown in upper case, and the hyphen is dropped.
		assertEquals("ACE1*", Game_Harness.shown(c.Name));
		g.key(KeyEvent.VK_ENTER);
		assertEquals(Menu_Create_Screen.ERRORMENU, c.InternalMenuState);
		assertEquals("NAME ALREADY CHOSEN", Game_Harness.shown(c.Message));
		g.click(320, 300);
		assertEquals(Menu_Create_Screen.CREATEMENU, c.InternalMenuState);
		// The field is empty again after the error, or this would append to ACE1; only the first
		// eight characters are kept, and the numpad 7 after them is ignored.
		g.type("BRAVO1234");
		g.key(KeyEvent.VK_NUMPAD7);
		assertEquals("BRAVO123", c.NewPilotName);
		g.click(220, 300);
		g.click(320, 250);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		g.click(120, 86);
		newGame();
		assertEquals(2, c.ActivePilots);
		assertEquals("ACE1", c.PilotNames[0]);
		assertEquals("BRAVO123", c.PilotNames[1]);
		assertEquals(0, c.PilotDifficulty[1]);
	}

	@Test
	void deleteAsksNoKeepsYesRemovesAndDropsTheActivePilot() throws Exception
	{
		g = Game_Harness.start();
		write("ACE1", "1:" + DEMO + ":0:0:0");
		write("BRAVO", "1:" + DEMO + ":1:0:0");
		loadGame(0);
		g.click(120, 86);
		newGame();
		Menu_Create_Screen c = g.main.MenuManager.CreateScreen;
		g.click(120, 160);
		// On this screen (120, 160) opens a delete prompt for the first listed pilot; NO is at
		// (420, 300) and YES at (220, 300).
		assertEquals(Menu_Create_Screen.DELETEMENU, c.InternalMenuState);
		assertEquals("ACE1", c.DeleteName);
		g.click(420, 300);
		assertEquals(Menu_Create_Screen.MAINMENU, c.InternalMenuState);
		assertTrue(new File(g.page.saves, "ACE1.pilot").exists());
		g.click(120, 160);
		g.click(220, 300);
		assertFalse(new File(g.page.saves, "ACE1.pilot").exists());
		// Deleting the active pilot leaves no active pilot, so the main menu shows NO ACTIVE PILOT
		// and has no FLYMISSION button.
		assertNull(g.main.PlayerPilot);
		assertEquals(1, c.ActivePilots);
		assertEquals("BRAVO", c.PilotNames[0]);
		g.click(120, 86);
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		assertEquals("NO ACTIVE PILOT", Game_Harness.shown(g.main.MenuManager.MainScreen.Message));
		for(Button_3D b = g.main.MenuManager.MainScreen.ButtonList.Root; b != null; b = b.Next)
			assertNotEquals("FLYMISSION", b.Name);
	}

	@Test
	void loadGameAndFlyMissionContinueAtTheSavedMission() throws Exception
	{
		g = Game_Harness.start();
		// Mission index 1 loads MISSION2; kills are 5.
		write("ACE1", "2:" + DEMO + ":1:5:0");
		loadGame(0);
		assertEquals("ACE1", g.main.PlayerPilot.Name);
		assertEquals(5, g.main.PlayerPilot.Kills);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION2", g.main.MissionManager.Path);
		g.click(120, 86);
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		// With a pilot active, (520, 320) flies that pilot's saved mission.
		g.click(520, 320);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION2", g.main.MissionManager.Path);
	}

	@Test
	void savedDataWithTooFewFieldsResetsAndAMissionBeyondTheCampaignIsClamped() throws Exception
	{
		g = Game_Harness.start();
		// ACE1 has too few fields, so its mission resets to 0. BRAVO's unknown campaign and
		// mission 7 are listed as stored, but loading it gives the demo campaign's MISSION2 (index
		// 1) and keeps its 3 kills.
		write("ACE1", "2:" + DEMO + ":1");
		write("BRAVO", "1:MEDIA/NOCAMPAIGN:7:3");
		g.click(420, 320);
		g.until(() -> g.main.MenuManager.ActiveMenu == 4, 100);
		Menu_Pilot_Screen p = g.main.MenuManager.PilotScreen;
		assertEquals(2, p.ActivePilots);
		assertEquals(0, p.PilotMission[0]);
		assertEquals(7, p.PilotMission[1]);
		g.click(120, 200);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION2", g.main.MissionManager.Path);
		assertEquals(1, g.main.PlayerPilot.CurrentMission);
		assertEquals(3, g.main.PlayerPilot.Kills);
	}

	@Test
	void emptyDataGivesAFreshPilotOnTheDefaultCampaign() throws Exception
	{
		g = Game_Harness.start();
		Pilot p = new Pilot();
		p.CurrentCampaign = "MEDIA/OTHER";
		p.CurrentMission = 1;
		// No file exists for NOBODY, so the load leaves the pilot fresh on the default campaign at
		// mission 0.
		p.load("NOBODY");
		assertEquals(DEMO, p.CurrentCampaign);
		assertEquals(0, p.CurrentMission);
	}

	void loadGame(int row)
	{
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		// LOAD GAME is at x 320 while a pilot is active and at 420 otherwise; the row clicked
		// picks the pilot.
		g.click(g.main.PlayerPilot != null ? 320 : 420, 320);
		g.until(() -> g.main.MenuManager.ActiveMenu == 4, 100);
		g.click(120, 160 + 40 * row);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
	}

	void newGame()
	{
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		// NEW GAME is at x 120 while a pilot is active and at 220 otherwise.
		g.click(g.main.PlayerPilot != null ? 120 : 220, 320);
		g.until(() -> g.main.MenuManager.ActiveMenu == 1, 100);
	}

	void write(String name, String data) throws Exception
	{
		Files.writeString(new File(g.page.saves, name + ".pilot").toPath(), data);
	}

	String saved(String name) throws Exception
	{
		return Files.readString(new File(g.page.saves, name + ".pilot").toPath());
	}
}
