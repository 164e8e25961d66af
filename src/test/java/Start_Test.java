/*
 * Starts the game through Game_Harness and checks what each start leaves behind: a demo at the
 * main menu, and the settings and version files written to the save folder. The settings-based
 * tests write a settings file into a new temporary save folder before the start. Then they check
 * how short settings, a low detail parameter, an edited controller field and a stored version
 * change the game's flags.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class Start_Test
{
	@Test
	void startsAsDemoAndReachesTheMainMenu() throws Exception
	{
		Game_Harness g = Game_Harness.start();
		assertFalse(g.main.REGISTEREDVERSION);
		assertEquals(3, g.main.GameState);
		assertEquals(3, g.main.MenuManager.ActiveMenu);
		g.close();
	}

	// A start on a save folder whose settings file holds the given string.
	static Game_Harness startWithSettings(String settings, String... params) throws Exception
	{
		File saves = Files.createTempDirectory("saves").toFile();
		// The file is written before Game_Harness.start, so it is already in place when the game
		// starts. Each call makes a new temporary folder, so no two starts share saves.
		Files.writeString(new File(saves, "settings").toPath(), settings);
		return Game_Harness.start(saves, params);
	}

	@Test
	void settingsTooShortAreReplacedByTheDefaults() throws Exception
	{
		// Five fields fall far short of the 90 that the rewritten file holds. The test expects the
		// whole string to be replaced, so sound, music and detail 2 come back even where these
		// fields say otherwise.
		Game_Harness g = startWithSettings("0:0:1:0:1");
		assertTrue(g.main.SoundsEnabled && g.main.MusicEnabled);
		assertEquals(2, g.main.ParticleDetail);
		String[] settings = g.page.read("settings").split(":");
		assertEquals(90, settings.length);
		assertEquals("1", settings[0]);
		g.close();
	}

	@Test
	void lowDetailDefaultsTurnDebrisAndMusicOff() throws Exception
	{
		Game_Harness g = Game_Harness.start("DETAIL=LOW");
		assertEquals(0, g.main.ParticleDetail);
		assertFalse(g.main.MusicEnabled);
		assertTrue(g.page.read("settings").startsWith("1:0:1:1:0:"));
		g.close();
	}

	@Test
	void aJoystickControllerFallsBackToTheKeyboardWithoutAJoystick() throws Exception
	{
		Game_Harness g = Game_Harness.start();
		String[] settings = g.page.read("settings").split(":");
		// The first game is closed before its settings string is edited and reused as the base of
		// the second start's file.
		g.close();
		settings[5] = "2";	// controller: joystick
		g = startWithSettings(String.join(":", settings));
		// Without a joystick, the stored controller 2 is expected to come back as 0.
		assertEquals(0, g.main.PrimaryController);
		g.close();
	}

	@Test
	void aNewVersionTurnsCachingOffUntilTheStoredVersionMatches() throws Exception
	{
		Game_Harness g = Game_Harness.start();
		assertEquals(0, g.main.CacheType);
		assertEquals("" + g.main.VersionNumber, g.page.read("version"));
		File saves = g.page.saves;
		g.close();
		// Reusing the same folder lets the second start find the version file that the first start
		// wrote. The first start had no stored version and ran with CacheType 0; the second should
		// cache, with type 2.
		g = Game_Harness.start(saves);
		assertTrue(g.main.BrowserCache);
		assertEquals(2, g.main.CacheType);
		g.close();
	}
}
