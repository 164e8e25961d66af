import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Pilots: create, delete, load (jobs J4-J6) and the pilot data rules they rest on.
class Pilot_Test
{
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
		g.key(KeyEvent.VK_BACK_SPACE);
		g.click(220, 300);
		g.click(320, 330);
		g.until(() -> g.main.MenuManager.ActiveMenu == 2, 200);
		assertEquals("ACE1", g.main.PlayerPilot.Name);
		assertEquals(2, g.main.PlayerPilot.Difficulty);
		assertTrue(saved("ACE1").startsWith("2:" + DEMO + ":0:0:0:"));
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION1", g.main.MissionManager.Path);
	}

	@Test
	void nameEntryKeepsEightLettersOrDigitsAndRefusesEmptyAndTakenNames() throws Exception
	{
		g = Game_Harness.start();
		write("ACE1", "1:" + DEMO + ":0:0:0");
		newGame();
		g.click(120, 200);
		Menu_Create_Screen c = g.main.MenuManager.CreateScreen;
		g.key(KeyEvent.VK_ENTER);
		g.click(220, 300);
		assertEquals(Menu_Create_Screen.CREATEMENU, c.InternalMenuState);
		g.type("ace-1");
		assertEquals("ACE1", c.NewPilotName);
		g.key(KeyEvent.VK_ENTER);
		assertEquals(Menu_Create_Screen.ERRORMENU, c.InternalMenuState);
		assertEquals("NAME ALREADY CHOSEN", c.ErrorMessage);
		g.click(320, 300);
		assertEquals(Menu_Create_Screen.CREATEMENU, c.InternalMenuState);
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

	void newGame()
	{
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
