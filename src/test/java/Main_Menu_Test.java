/*
 * Drives the real game through the harness by screen clicks and checks what the main menu does:
 * first start-up, the four buttons that open sub-menus, fullscreen, help and buy, and the exit
 * confirmation. Each test opens its own harness and closes it at the end. The first test builds
 * the harness by hand on a fresh temporary save folder so it can see the game before preloading
 * ends; the rest use Game_Harness.start, which hands back a game already at the main menu.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WT;

// Start, main menu and quit: driven by mouse clicks on the main screen.
class Main_Menu_Test
{
	@Test
	void startPreloadsWritesDefaultSettingsAndShowsTheMainMenu() throws Exception
	{
		// A new empty folder, so no earlier settings file can be read back and the default
		// settings are what gets written.
		File saves = Files.createTempDirectory("saves").toFile();
		WT.ManualFrames = true;
		Game_Harness g = new Game_Harness();
		g.page = Web_Page.open("SAVES=" + saves);
		g.main = g.page.applet;
		// Right after the page opens the game is in state 6 and the settings file is not yet
		// written; both change only once preloading has run.
		assertEquals(6, g.main.GameState);
		assertFalse(new File(saves, "settings").exists());

		// Main menu reached: state 3 with ActiveMenu 3, within 400 frames.
		g.until(() -> g.main.GameState == 3 && g.main.MenuManager.ActiveMenu == 3, 400);
		String[] settings = g.page.read("settings").split(":");
		assertEquals(90, settings.length);
		// The written settings have 90 colon-separated fields; only the first ten are pinned here
		// to the defaults.
		assertEquals("1:1:1:1:2:0:0:3:8:37", String.join(":", java.util.Arrays.copyOf(settings, 10)));
		Menu_Main_Screen screen = g.main.MenuManager.MainScreen;
		assertEquals("NO ACTIVE PILOT", Game_Harness.shown(screen.Message));
		assertEquals("DEMO VERSION", Game_Harness.shown(screen.Message3));
		g.close();
	}

	@Test
	void mainMenuButtonsOpenTheirScreensAndBackReturns() throws Exception
	{
		Game_Harness g = Game_Harness.start();
		// Each row is {x, y, menu it opens}; the button names are in the trailing comment.
		int[][] buttons = {{220, 320, 1}, {420, 320, 4}, {120, 380, 8}, {320, 440, 13}};	// NEW GAME, LOAD GAME, OPTIONS, INSTANT ACTION
		for(int[] b : buttons)
		{
			g.click(b[0], b[1]);
			g.until(() -> g.main.MenuManager.ActiveMenu == b[2], 100);
			// (120, 86) is the BACK button on every sub-menu, so each loop pass must end back on
			// menu 3 before the next button is clicked.
			g.click(120, 86);
			g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		}
		g.close();
	}

	@Test
	void fullscreenTogglesAndHelpAndBuyReachThePage() throws Exception
	{
		Game_Harness g = Game_Harness.start();
		g.click(120, 52);
		assertTrue(g.main.Wt.getFullscreen());
		g.click(120, 52);
		assertFalse(g.main.Wt.getFullscreen());
		// Fullscreen is turned on again, so that the help click can be seen to leave it.
		g.click(120, 52);
		g.click(320, 380);
		assertEquals("launchHelp", g.page.Launched);
		assertFalse(g.main.Wt.getFullscreen());	// help leaves fullscreen for the page
		// BUY hands the page a launch request but keeps the game on the main menu.
		g.click(120, 18);
		assertEquals("launchBuy", g.page.Launched);
		assertEquals(3, g.main.MenuManager.ActiveMenu);
		g.close();
	}

	@Test
	void exitAsksNoReturnsAndYesDestroysThePage() throws Exception
	{
		Game_Harness g = Game_Harness.start();
		Menu_Main_Screen screen = g.main.MenuManager.MainScreen;
		g.click(520, 380);
		assertEquals(Menu_Main_Screen.EXITMENU, screen.InternalMenuState);
		assertEquals("DO YOU REALLY WANT TO EXIT?", Game_Harness.shown(screen.Message));
		// NO puts the screen back into its main-menu state without touching the page.
		g.click(420, 340);
		assertEquals(Menu_Main_Screen.MAINMENU, screen.InternalMenuState);
		assertFalse(g.page.Destroyed);
		g.click(520, 380);
		// A second EXIT, then YES at (220, 340), destroys the page.
		g.click(220, 340);
		assertTrue(g.page.Destroyed);
		g.close();
	}
}
