/*
 * Drives the game through the harness from a saved pilot into the mission briefing. It checks page
 * typing and rewind, going back to the main menu, skipping, the cheat pilot's mission stepping and
 * the way into flight, plus the alerts for bad mission, demo and nav data. Several tests build a
 * temporary media root that replaces chosen DEMOCAMPAIGN files and links everything else to the
 * real MEDIA folder, then pass it as a MEDIAPATH parameter.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The mission briefing and the way into flight.
class Briefing_Test
{
	Game_Harness g;

	@AfterEach
	void close()
	{
		// g stays null when start throws, and then close is skipped.
		if(g != null)
			g.close();
	}

	// Starts on a save folder holding one pilot with the given saved data and loads it (LOAD GAME, LOAD).
	void load(String pilot, String data, String... params) throws Exception
	{
		// Each call gets a fresh temporary save folder, so no pilot from an earlier test or load
		// is seen.
		File saves = Files.createTempDirectory("saves").toFile();
		Files.writeString(new File(saves, pilot + ".pilot").toPath(), data);
		g = Game_Harness.start(saves, params);
		g.click(420, 320);
		// The second click waits until menu 4 is active, so it lands on the screen the first click
		// opened.
		g.until(() -> g.main.MenuManager.ActiveMenu == 4, 100);
		g.click(120, 160);
	}

	void briefing(String pilot, String data, String... params) throws Exception
	{
		load(pilot, data, params);
		// These tests treat ActiveMenu 2 as the briefing screen, the one screen() returns.
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
	}

	Menu_Briefing_Screen screen()
	{
		return g.main.MenuManager.BriefingScreen;
	}

	boolean hasButton(String name)
	{
		for(Button_3D b = screen().ButtonList.Root; b != null; b = b.Next)
			if(b.Name.equals(name))
				return true;
		return false;
	}

	@Test
	void pagesAreTypedOutTurnAndRewind() throws Exception
	{
		// Pilot data is colon-separated, and the third field is the mission index in the DEMO
		// campaign: 0 here, and 1 in the save after the skip test advances.
		briefing("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0");
		Menu_Briefing_Screen b = screen();
		assertEquals("FIRST STRIKE", g.main.MissionManager.MissionName);
		assertEquals(2, b.BriefingPages);
		assertEquals(Menu_Briefing_Screen.MESSAGE_PRINTING, b.MessageState);
		g.until(() -> b.MessageState == Menu_Briefing_Screen.MESSAGE_WAITING, 200);
		assertEquals(0, b.BriefingPage);
		// 150 frames on the typed-out first page do not turn it, but the next 20 do.
		g.frames(150);
		assertEquals(0, b.BriefingPage);
		g.until(() -> b.BriefingPage == 1, 20);
		assertEquals(Menu_Briefing_Screen.MESSAGE_PRINTING, b.MessageState);
		g.until(() -> b.MessageState == Menu_Briefing_Screen.MESSAGE_DONE, 200);
		// The rewind button at 220,450 returns to page 0 and starts the typing again.
		g.click(220, 450);
		assertEquals(0, b.BriefingPage);
		assertEquals(Menu_Briefing_Screen.MESSAGE_PRINTING, b.MessageState);
	}

	@Test
	void rewindOnAMissionWithoutBriefingTextKeepsTheScreen() throws Exception
	{
		// QUIET's mission.wdat has no briefing text, so BriefingPages is 0, and rewind must
		// neither leave menu 2 nor report an exception.
		briefing("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0", media("DEMO/campaign.wdat", "<MISSION>:MEDIA/DEMOCAMPAIGN/QUIET:0\n",
			"QUIET/mission.wdat", "DEMO\n<NAME>:QUIET\n<NAV_START>:MEDIA/DEMOCAMPAIGN/MISSION1/NAV1\n"));
		assertEquals(0, screen().BriefingPages);
		g.click(220, 450);
		g.frames(5);
		assertEquals(2, g.main.MenuManager.ActiveMenu);
		assertFalse(g.errors().contains("Exception"), g.errors());
	}

	@Test
	void backReturnsToTheMainMenuAndDropsTheBriefing() throws Exception
	{
		briefing("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0");
		// BACK at 120,86 reaches menu 3 with GameState 3 and clears the mission's thumbnail and
		// Loaded flag.
		g.click(120, 86);
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		assertFalse(screen().Visible);
		assertNull(g.main.MissionManager.Thumbnail);
		assertFalse(g.main.MissionManager.Loaded);
		assertEquals(3, g.main.GameState);
	}

	@Test
	void acceptLoadsTheNavAndEntersFlight() throws Exception
	{
		briefing("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0");
		g.click(510, 320);
		assertEquals(0, g.main.GameState);
		assertEquals(0, g.main.MenuManager.ActiveMenu);
		List<Integer> states = new ArrayList<>();
		// Records each change of GameState in order, so the assertion proves that ACCEPT goes
		// exactly 0, then 11, then flight state 1.
		g.until(() -> { int s = g.main.GameState; if(states.isEmpty() || states.get(states.size() - 1) != s) states.add(s); return s == 1; }, 400);
		assertEquals(List.of(0, 11, 1), states);
		Nav nav = g.main.MissionManager.nav;
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION1/NAV1", nav.Path);
		// NAV1 of the demo data set holds four ships.
		assertEquals(4, nav.ShipList.Ship_Object_Count);
		assertTrue(nav.EventManager.Loaded);
		assertTrue(nav.EventManager.EventList.Event_Count > 0);
		assertTrue(g.main.PlayerShip.Active);
		assertEquals("PLAYER", g.main.PlayerShip.Name);
	}

	// A media root (for MEDIAPATH) holding the data set with some files under MEDIA/DEMOCAMPAIGN given instead:
	// pairs of path (under that folder) and text; a folder named first in a path replaces the data set's.
	static String media(String... files) throws Exception
	{
		Path root = Files.createTempDirectory("media"), demo = root.resolve("MEDIA/DEMOCAMPAIGN");
		Set<String> own = new HashSet<>();
		for(int i = 0; i < files.length; i += 2)
		{
			// The first path segment of each given file is remembered so that the real folder of
			// that name is not linked; DEMO/campaign.wdat therefore hides the whole real DEMO
			// folder.
			own.add(files[i].split("/")[0]);
			Files.createDirectories(demo.resolve(files[i]).getParent());
			Files.writeString(demo.resolve(files[i]), files[i + 1]);
		}
		// These listings are relative, so the tests must run in the folder that holds MEDIA.
		for(File f : new File("MEDIA").listFiles())
			if(!f.getName().equals("DEMOCAMPAIGN"))
				Files.createSymbolicLink(root.resolve("MEDIA/" + f.getName()), f.getAbsoluteFile().toPath());
		for(File f : new File("MEDIA/DEMOCAMPAIGN").listFiles())
			if(!own.contains(f.getName()))
				Files.createSymbolicLink(demo.resolve(f.getName()), f.getAbsoluteFile().toPath());
		return "MEDIAPATH=" + root + "/";
	}

	@Test
	void skipOnlyOnAMissionMarkedSkippableAdvancesAndSaves() throws Exception
	{
		briefing("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0");
		assertTrue(hasButton("SKIP"));
		// SKIP at 510,360 advances from the demo campaign's first mission. MISSION2 shows no SKIP
		// button, so the second click changes nothing.
		g.click(510, 360);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION2", g.main.MissionManager.Path);
		// The save's mission field becomes 1 once the skip advances.
		assertTrue(Files.readString(new File(g.page.saves, "ACE.pilot").toPath()).startsWith("1:MEDIA/DEMOCAMPAIGN/DEMO:1:"));
		assertFalse(hasButton("SKIP"));
		g.click(510, 360);
		assertEquals(2, g.main.MenuManager.ActiveMenu);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION2", g.main.MissionManager.Path);
	}

	@Test
	void theCheatPilotStepsThroughMissionsWithShiftPlusAndMinus() throws Exception
	{
		briefing("WTCHEAT", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0");
		assertTrue(g.main.CheatsEnabled);
		g.keyDown(KeyEvent.VK_SHIFT);
		g.key(KeyEvent.VK_EQUALS);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION2", g.main.MissionManager.Path);
		assertEquals(1, g.main.PlayerPilot.CurrentMission);
		// This minus must leave the mission unchanged; Shift is then pressed again before the
		// minus that steps back to MISSION1, and the save returns to 0.
		g.key(KeyEvent.VK_MINUS);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION2", g.main.MissionManager.Path);
		g.keyDown(KeyEvent.VK_SHIFT);
		g.key(KeyEvent.VK_MINUS);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION1", g.main.MissionManager.Path);
		assertTrue(Files.readString(new File(g.page.saves, "WTCHEAT.pilot").toPath()).startsWith("1:MEDIA/DEMOCAMPAIGN/DEMO:0:"));
	}

	@Test
	void aBadMissionHeaderIsAlertedAndTheDemoRefusesAReleaseMission() throws Exception
	{
		String campaign = "<MISSION>:MEDIA/DEMOCAMPAIGN/BAD:0\n<MISSION>:MEDIA/DEMOCAMPAIGN/FULL:0\n";
		// BAD has a <NAV_START> line with no value, and FULL is marked RELEASE. The first load
		// stays on menu 4 with an INVALID MISSION FILE alert; the second, saved at mission 1,
		// reaches FULL, alerts and destroys the page.
		String media = media("DEMO/campaign.wdat", campaign, "BAD/mission.wdat", "DEMO\n<NAME>:BAD\n<NAV_START>\n",
			"FULL/mission.wdat", "RELEASE\n<NAME>:FULL\n");
		load("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0", media);
		g.frames(20);
		assertEquals(4, g.main.MenuManager.ActiveMenu);
		assertEquals("INVALID MISSION FILE - MEDIA/DEMOCAMPAIGN/BAD", g.errors().trim());
		// The first game is closed before the second load reassigns g.
		g.close();
		load("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:1:0", media);
		g.frames(2);
		assertTrue(g.errors().endsWith("INVALID DEMO MISSION! EXITING\n"));
		assertTrue(g.page.Destroyed);
	}

	@Test
	void slowFramesHoldTheShipBeforeFlight() throws Exception
	{
		briefing("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0");
		g.click(510, 320);
		g.until(() -> g.main.GameState == 11, 400);
		// Twenty 250 ms frames and 19 harness frames all keep state 11, and flight starts within 3
		// more, so slow frames alone do not end the hold.
		for(int i = 0; i < 20; i++)
			g.main.Wt.frame(250);
		assertEquals(11, g.main.GameState);
		g.frames(19);
		assertEquals(11, g.main.GameState);
		g.until(() -> g.main.GameState == 1, 3);
	}

	@Test
	void aNavWithoutAPlayerShipIsAlerted() throws Exception
	{
		// The real NAV1 with its player ship made a friend, plus an empty event file, gives a nav
		// with no player ship.
		String nav = new String(Files.readAllBytes(new File("MEDIA/DEMOCAMPAIGN/MISSION1/NAV1/nav.wdat").toPath())).replace("<SHIP_FIGHTER_PLAYER>", "<SHIP_FIGHTER_FRIEND>");
		String media = media("DEMO/campaign.wdat", "<MISSION>:MEDIA/DEMOCAMPAIGN/LOST:0\n",
			"LOST/mission.wdat", "DEMO\n<NAME>:LOST\n<NAV_START>:MEDIA/DEMOCAMPAIGN/LOST/NAV1\n",
			"LOST/NAV1/nav.wdat", nav, "LOST/NAV1/event.wdat", "");
		briefing("ACE", "1:MEDIA/DEMOCAMPAIGN/DEMO:0:0", media);
		g.click(510, 320);
		g.frames(5);
		assertTrue(g.errors().startsWith("INVALID MISSION - MEDIA/DEMOCAMPAIGN/LOST/NAV1\n"));
	}
}
