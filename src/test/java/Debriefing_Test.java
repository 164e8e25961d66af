/*
 * Drives the debriefing screen and the campaign's end through the real menus. Each mission is
 * flown through Game_Harness and either won with killEnemies or failed by aborting. The test then
 * clicks ACCEPT, CANCEL, FLY AGAIN or the end screen's buttons and checks the pilot, its saved
 * file and the screen that follows. Where a mission must behave differently, media builds a
 * temporary root of links to MEDIA with chosen files rewritten, and MEDIAPATH points the game at
 * it. flyPilot starts instead from a save folder holding a written pilot file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WTFile;

// The debriefing after a campaign mission and the end of the campaign.
class Debriefing_Test
{
	// Mission 1 with a script that sets campaign flag 3 at once and wins when the raiders are dead.
	static final String[] FLAG_MISSION = {"DEMOCAMPAIGN/MISSION1/NAV1/event.wdat",
		"<EVENT>\nif Time_Equals 0\nTRUE_CAMPAIGNFLAG 3\n</EVENT>\n<EVENT>\nif All_Enemy_Ships_Dead\nMISSION_SUCCEEDED\nEND_MISSION\n</EVENT>\n"};

	Game_Harness g;

	@AfterEach
	void close()
	{
		// Each test starts the game itself, so g is still null if a test fails before its start.
		if(g != null)
			g.close();
	}

	// A media root mirroring MEDIA (links to its files) with the given files (path under MEDIA/, text) replaced.
	static Path media(String... files) throws Exception
	{
		Path root = Files.createTempDirectory("media");
		// Every regular file under MEDIA gets a symbolic link at the same relative path, so
		// unchanged media is read from the originals without copying. Files.createSymbolicLink
		// throws where the file system does not support links.
		try(Stream<Path> s = Files.walk(Path.of("MEDIA")))
		{
			for(Path f : s.filter(Files::isRegularFile).toList())
			{
				Files.createDirectories(root.resolve(f).getParent());
				Files.createSymbolicLink(root.resolve(f), f.toAbsolutePath());
			}
		}
		// The arguments come in pairs, path then text. The link is deleted first so the text goes
		// into a new real file rather than through the link into MEDIA itself.
		for(int i = 0; i < files.length; i += 2)
		{
			Path f = root.resolve("MEDIA/" + files[i]);
			Files.deleteIfExists(f);
			Files.writeString(f, files[i + 1]);
		}
		return root;
	}

	static String mediaPath(Path root)
	{
		return "MEDIAPATH=" + root + "/";
	}

	// Starts on a save folder holding pilot ACE with the given saved data, loads it and flies its mission.
	void flyPilot(String pilotData, String... params) throws Exception
	{
		File saves = Files.createTempDirectory("saves").toFile();
		Files.writeString(new File(saves, "ACE.pilot").toPath(), pilotData);
		g = Game_Harness.start(saves, params);
		// Opens the pilot list (menu 4) and picks its first entry, ACE, the only pilot file in the
		// folder.
		g.click(420, 320);
		g.until(() -> g.main.MenuManager.ActiveMenu == 4, 100);
		g.click(120, 160);
		launch();
	}

	// From the briefing into flight.
	void launch()
	{
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		g.click(510, 320);
		g.until(() -> g.main.GameState == 1, 800);
	}

	void debriefing()
	{
		g.until(() -> g.main.MenuManager.ActiveMenu == 6, 400);
	}

	// Q, then YES: the mission counts as failed.
	void abort()
	{
		g.key(KeyEvent.VK_Q);
		g.click(220, 300);
		debriefing();
	}

	String pilotFile()
	{
		// The pilot file is stored under the pilot's name. As the assertions below show, it begins
		// with the difficulty, campaign path, current mission and kills.
		return g.page.read(g.main.PlayerPilot.Name + ".pilot");
	}

	// The commands of a screen's buttons, sorted.
	static List<String> buttons(Button_3DList list)
	{
		List<String> names = new ArrayList<>();
		// Walks the list from Root by Next. Sorting makes the comparison independent of the order
		// in which the buttons were added.
		for(Button_3D b = list.Root; b != null; b = b.Next)
			names.add(b.Name);
		names.sort(null);
		return names;
	}

	@Test
	void acceptAdvancesTheCampaignAddsTheKillsAndSavesThePilot() throws Exception
	{
		g = Game_Harness.start();
		g.fly();
		Pilot p = g.main.PlayerPilot;
		g.killEnemies();
		g.until(() -> g.main.MissionManager.JumpActive, 200);
		g.key(KeyEvent.VK_J);
		// The jump must have reached NAV2 before D is pressed and the debriefing is awaited.
		g.until(() -> g.main.GameState == 1 && g.main.MissionManager.nav.Path.endsWith("NAV2"), 400);
		g.key(KeyEvent.VK_D);
		debriefing();
		Menu_Debriefing_Screen d = g.main.MenuManager.DebriefingScreen;
		assertEquals("MISSION COMPLETE", Game_Harness.shown(d.Message));
		assertEquals("BOTH RAIDERS DESTROYED.|YOU LANDED SAFELY ON THE CARRIER.", g.main.MissionManager.DebriefingText);
		assertEquals(List.of("ACCEPT", "BUY", "CANCEL", "FLYAGAIN", "FULLSCREEN"), buttons(d.ButtonList));
		// The mission's kills reach the pilot only on ACCEPT: 0 before the click and 0 + 2 after,
		// while CurrentMission moves from 0 to 1.
		assertEquals(2, g.main.MissionManager.Kills);
		assertEquals(0, p.Kills);
		g.click(510, 360);
		assertEquals(1, p.CurrentMission);
		assertEquals(2, p.Kills);
		// The save happens within the ACCEPT click, so the file already reads difficulty 1,
		// mission 1 and 2 kills.
		assertTrue(pilotFile().startsWith("1:MEDIA/DEMOCAMPAIGN/DEMO:1:2:0:"));
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertEquals("THE RAIDER LEADER", g.main.MissionManager.MissionName);
	}

	@Test
	void aFailedMissionOffersCancelAndFlyAgainWhichReplaysItWithItsFlagsUndone() throws Exception
	{
		g = Game_Harness.start(mediaPath(media(FLAG_MISSION)));
		g.fly();
		Pilot p = g.main.PlayerPilot;
		// The replacement script sets flag 3 at time 0, so it is set as soon as flight begins.
		assertTrue(p.CampaignFlags[3]);
		abort();
		Menu_Debriefing_Screen d = g.main.MenuManager.DebriefingScreen;
		assertEquals("MISSION FAILED", Game_Harness.shown(d.Message));
		assertEquals("MISSION ABORTED BY THE PILOT.", g.main.MissionManager.DebriefingText);
		assertEquals(List.of("BUY", "CANCEL", "FLYAGAIN", "FULLSCREEN"), buttons(d.ButtonList));
		// FLY AGAIN at y 440 clears the flags the failed flight set before the mission is briefed
		// again.
		g.click(510, 440);
		assertFalse(p.CampaignFlags[3]);
		launch();
		assertEquals("FIRST STRIKE", g.main.MissionManager.MissionName);
		assertTrue(g.main.MissionManager.MissionSuccessful);
		assertEquals(0, p.CurrentMission);
	}

	@Test
	void cancelUndoesTheCampaignFlagsAndOnlyAcceptKeepsThemWithTheKills() throws Exception
	{
		g = Game_Harness.start(mediaPath(media(FLAG_MISSION)));
		g.fly();
		Pilot p = g.main.PlayerPilot;
		String saved = pilotFile();
		g.killEnemies();
		debriefing();
		// CANCEL at y 400 returns to the main menu (menu 3). It drops the flag and the kills and
		// leaves the pilot file exactly as saved before the flight.
		g.click(510, 400);
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		assertFalse(p.CampaignFlags[3]);
		assertEquals(0, p.Kills);
		assertEquals(saved, pilotFile());
		// From the main menu this click continues the campaign into its briefing.
		g.click(520, 320);
		launch();
		g.killEnemies();
		debriefing();
		g.click(510, 360);
		// This time ACCEPT keeps both, so the kills and the set flag appear in the saved fields
		// after the mission.
		assertTrue(pilotFile().startsWith("1:MEDIA/DEMOCAMPAIGN/DEMO:1:2:0:0:0:1:0:"));
	}

	@Test
	void flyAgainIsIgnoredWhileTheMissionFileIsLoading() throws Exception
	{
		Path root = media();
		g = Game_Harness.start(mediaPath(root));
		g.fly();
		abort();
		// The mission file can no longer arrive: its load never ends
		Files.delete(root.resolve("MEDIA/DEMOCAMPAIGN/MISSION1/mission.wdat"));
		g.click(510, 440);
		WTFile loading = g.main.MissionManager.File;
		assertNotNull(loading);
		// The second FLY AGAIN finds the load still pending and does nothing: File is the same
		// WTFile, and the screen stays the debriefing (menu 6).
		g.click(510, 440);
		assertSame(loading, g.main.MissionManager.File);
		assertEquals(6, g.main.MenuManager.ActiveMenu);
	}

	// Pilot ACE on the campaign's last mission wins it and accepts the debriefing: the end screen.
	Menu_End_Screen winLastMission(String pilotData, String... params) throws Exception
	{
		flyPilot(pilotData, params);
		g.killEnemies();
		debriefing();
		g.click(510, 360);
		// Accepting the last mission opens the end screen, menu 12, instead of a briefing.
		assertEquals(12, g.main.MenuManager.ActiveMenu);
		return g.main.MenuManager.EndScreen;
	}

	@Test
	void winningTheCampaignShowsTheDemoEndAndUnlocksTheNextDifficulty() throws Exception
	{
		// The pilot data is difficulty 1, mission 1 (the demo's last) and 5 kills, so the save
		// after the win reads 6 kills.
		Menu_End_Screen e = winLastMission("1:MEDIA/DEMOCAMPAIGN/DEMO:1:5");
		assertTrue(g.main.MissionManager.CampaignWon);
		assertEquals("YOU HAVE COMPLETED THE DEMO VERSION", Game_Harness.shown(e.Message));
		assertEquals("NOW BUY THE FULL GAME!", Game_Harness.shown(e.Message2));
		assertEquals(List.of("BUY", "CONTINUE"), buttons(e.PilotButtonList));
		assertTrue(pilotFile().startsWith("1:MEDIA/DEMOCAMPAIGN/DEMO:1:6:"));
		// CONTINUE raises the difficulty from 1 to 2 and restarts the campaign at mission 0 with 0
		// kills, saved at once.
		g.click(320, 340);
		assertEquals("NEW DIFFICULTY UNLOCKED: HARD.", Game_Harness.shown(e.Message));
		assertTrue(pilotFile().startsWith("2:MEDIA/DEMOCAMPAIGN/DEMO:0:0:"));
		g.click(320, 300);
		assertEquals(3, g.main.MenuManager.ActiveMenu);
		assertEquals(2, g.main.PlayerPilot.Difficulty);
	}

	@Test
	void theDifficultyStopsAtInsane() throws Exception
	{
		// Starting at difficulty 3 still shows the INSANE unlock, but the saved difficulty stays
		// 3.
		Menu_End_Screen e = winLastMission("3:MEDIA/DEMOCAMPAIGN/DEMO:1:0");
		g.click(320, 340);
		assertEquals("NEW DIFFICULTY UNLOCKED: INSANE.", Game_Harness.shown(e.Message));
		assertTrue(pilotFile().startsWith("3:MEDIA/DEMOCAMPAIGN/DEMO:0:0:"));
	}

	@Test
	void theLastMissionWithoutCampaignWonEndsWithoutUnlock() throws Exception
	{
		// The replacement script succeeds on RAIDER3's death alone, which leaves CampaignWon
		// false.
		winLastMission("1:MEDIA/DEMOCAMPAIGN/DEMO:1:0", mediaPath(media("DEMOCAMPAIGN/MISSION2/NAV1/event.wdat",
			"<EVENT>\nif Ship_Dead RAIDER3\nMISSION_SUCCEEDED\nEND_MISSION\n</EVENT>\n")));
		assertFalse(g.main.MissionManager.CampaignWon);
		// CONTINUE then goes straight to the main menu, and the save keeps difficulty 1, mission 1
		// and the one kill.
		g.click(320, 340);
		assertEquals(3, g.main.MenuManager.ActiveMenu);
		assertTrue(pilotFile().startsWith("1:MEDIA/DEMOCAMPAIGN/DEMO:1:1:"));
	}
}
