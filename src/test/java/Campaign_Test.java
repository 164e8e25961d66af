/*
 * Checks campaign loading and mission order. A campaign file written to a new temporary folder is
 * parsed on the next frame into mission paths, skip flags and an end-screen path. The demo
 * campaign's Campaign_Manager lookups are then used to walk a new pilot from the first mission to
 * the last.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// A campaign's file read into its missions, and the pilot's way through them, in the running game.
class Campaign_Test
{
	Game_Harness g;

	/**
	 * Each test gets a fresh game, so campaign state from one test cannot carry into the next.
	 */
	@BeforeEach
	void start() throws Exception
	{
		g = Game_Harness.start();
	}

	@AfterEach
	void close()
	{
		g.close();
	}

	// A campaign made as Campaign_Manager makes it, from a file in a new folder, after its load.
	Campaign read(String text) throws Exception
	{
		File dir = Files.createTempDirectory("campaign").toFile();
		Files.writeString(new File(dir, "campaign.wdat").toPath(), text);
		Campaign c = new Campaign(dir.getPath());
		// The constructor does not finish the load: Loaded stays false until one frame has run, so
		// the fields are only read after g.frames(1).
		assertFalse(c.Loaded);
		g.frames(1);
		assertTrue(c.Loaded);
		return c;
	}

	@Test
	void theDemoCampaignLeadsThePilotThroughItsMissions()
	{
		Campaign_Manager cm = g.main.CampaignManager;
		// findCampaign turns the default campaign's name into an index into CampaignList.
		Campaign c = cm.CampaignList[cm.findCampaign(cm.DefaultCampaign)];
		assertEquals("MEDIA/DEMOCAMPAIGN/DEMO", c.Path);
		assertEquals(2, c.Missions);
		assertEquals("MEDIA/DEMOCAMPAIGN/DEMO/ENDSCREEN", c.EndscreenPath);
		Pilot p = new Pilot();
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION1", cm.getCurrentMissionName(p));
		assertTrue(cm.isMissionSkipable(p));
		// getNextMission returns an index, and assigning it to CurrentMission is how the pilot
		// moves on. With two missions it gives 1 from 0 and 1 again from 1.
		p.CurrentMission = cm.getNextMission(p);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION2", cm.getCurrentMissionName(p));
		assertFalse(cm.isMissionSkipable(p));
		// The last mission has no next
		assertEquals(1, cm.getNextMission(p));
	}

	@Test
	void aFileIsReadUpToItsFirstLineWithoutAValue() throws Exception
	{
		// The tag match ignores case (mission), and an unknown tag such as OTHER is skipped. A
		// missing skip field reads as not skipable. The blank line stops reading, so M/FOUR is
		// never seen and the count is 3.
		Campaign c = read("<mission>:M/ONE:1\n<OTHER>:x\n<MISSION>:M/TWO\n<ENDSCREEN>:M/END\n<MISSION>:M/THREE:0\n\n<MISSION>:M/FOUR:1\n");
		assertEquals(3, c.Missions);
		assertArrayEquals(new String[] {"M/ONE", "M/TWO", "M/THREE"}, java.util.Arrays.copyOf(c.MissionPath, 3));
		assertTrue(c.MissionSkipable[0]);
		assertFalse(c.MissionSkipable[1] || c.MissionSkipable[2]);
		assertEquals("M/END", c.EndscreenPath);
	}

	@Test
	void aBadFileStillSetsLoaded() throws Exception
	{
		// A first line that is not a tag stops reading before the mission after it. An empty file
		// also gives no missions, yet Loaded still turns true in read.
		Campaign c = read("not a campaign\n<MISSION>:M/ONE:1\n");
		assertEquals(0, c.Missions);
		assertEquals("", c.EndscreenPath);
		assertEquals(0, read("").Missions);
	}
}
