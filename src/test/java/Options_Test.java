/*
 * Opens OPTIONS from the main menu by clicking and checks each setting toggle and the key-remap
 * dialog, with its conflicts, unusable keys, cancel, DEFAULT and scrolling. Settings only reach
 * the save folder when the player goes BACK; leaveAndRestart then starts a new game on the same
 * folder so the saved values can be checked as the game reads them back. The final test skips the
 * menu and round-trips the settings string directly through saveGameSettings and loadGameSettings.
 * Row clicks assume the key list is scrolled to the top.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.jupiter.api.Test;

// Options and control remapping, driven from the main menu's OPTIONS; settings saved through the page.
class Options_Test
{
	/**
	 * Y coordinates of the toggles in the left column, which are all clicked at x = 120.
	 */
	static final int SOUND = 130, MUSIC = 170, DEBRIS = 210, HELP = 250, CONTROLLER = 290, YAXIS = 370, SENSITIVITY = 410;

	Game_Harness g;
	/**
	 * Holds its own copies of the settings while the menu is open, for example MappedChars2 beside
	 * the text manager's MappedChars.
	 */
	Menu_Options_Screen o;

	void openOptions(Game_Harness h)
	{
		g = h;
		o = g.main.MenuManager.OptionsScreen;
		g.click(120, 380);
		g.until(() -> g.main.MenuManager.ActiveMenu == 8, 100);
	}

	// Clicks the key list's row (0-6) and presses a key in the remap dialog.
	void remap(int row, int awtKey)
	{
		// Rows are 40 pixels apart, starting at y = 150; the row index is also the binding index
		// while KeyListTop is 0.
		g.click(360, 150 + 40 * row);
		assertEquals(Menu_Options_Screen.REMAPMENU, o.InternalMenuState);
		g.key(awtKey);
	}

	void save()
	{
		// Confirms the remap dialog; the dialog's CANCEL is at (520, 300).
		g.click(120, 300);
	}

	// BACK to the main menu (which saves), then the next start on the same save folder.
	Main leaveAndRestart()
	{
		g.click(120, 86);
		g.until(() -> g.main.MenuManager.ActiveMenu == 3, 100);
		// Read before close, because the next start reuses the same folder.
		File saves = g.page.saves;
		g.close();
		g = Game_Harness.start(saves);
		return g.main;
	}

	@Test
	void eachControlChangesItsSettingAndTheNextStartReadsThemBack() throws Exception
	{
		openOptions(Game_Harness.start());
		assertTrue(g.main.GlobalMedia.TitleMusic.isPlaying);
		g.click(120, SOUND);
		assertFalse(o.SoundsEnabled);
		// Sound off stops the title music, and with sound off a click on MUSIC is refused.
		assertFalse(g.main.GlobalMedia.TitleMusic.isPlaying);
		g.click(120, MUSIC);	// refused with sound off
		assertTrue(o.MusicEnabled);
		assertFalse(g.main.GlobalMedia.TitleMusic.isPlaying);
		g.click(120, DEBRIS);
		assertEquals(0, o.ParticleDetail);
		g.click(120, HELP);
		assertFalse(o.HelpEnabled);
		g.click(120, YAXIS);
		assertTrue(o.YAxisReversed);
		g.click(120, CONTROLLER);
		assertEquals(1, o.PrimaryController);
		g.click(120, SENSITIVITY);
		assertEquals(4, o.ControlSensitivity);
		// With no joystick attached the controller setting goes from 1 back to 0, and the next
		// click sets 1 again, which is what gets saved.
		g.click(120, CONTROLLER);	// no joystick attached: back to the keyboard
		assertEquals(0, o.PrimaryController);
		g.click(120, CONTROLLER);

		Main m = leaveAndRestart();
		// Six of the first eight fields differ from the default "1:1:1:1:2:0:0:3".
		assertTrue(g.page.read("settings").startsWith("0:1:1:0:0:1:1:4:8:"));
		assertFalse(m.SoundsEnabled);
		assertEquals(0, m.ParticleDetail);
		assertFalse(m.HelpEnabled);
		assertTrue(m.YAxisReversed);
		assertEquals(1, m.PrimaryController);
		assertEquals(4, m.ControlSensitivity);
		g.close();
	}

	@Test
	void remapBindsAKeyReportsAConflictAndDefaultRestores() throws Exception
	{
		openOptions(Game_Harness.start());
		remap(4, KeyEvent.VK_K);	// ROLL LEFT
		save();
		// 75 is the AWT key code of K.
		assertEquals(75, o.MappedChars2[4]);
		assertEquals("K", Game_Harness.shown(o.Keys[4]));

		remap(5, KeyEvent.VK_K);	// ROLL RIGHT: K is ROLL LEFT's
		assertEquals("ALREADY USED BY ROLL LEFT", Game_Harness.shown(o.Message4));
		save();
		// Taking a key that is in use moves it: row 5 gets K and row 4 is left unbound (-1).
		assertEquals(75, o.MappedChars2[5]);
		assertEquals(-1, o.MappedChars2[4]);

		g.click(410, 60);	// DEFAULT
		// DEFAULT restores 188 and 190, the AWT codes for comma and period.
		assertEquals(188, o.MappedChars2[4]);
		assertEquals(190, o.MappedChars2[5]);
		assertEquals(",", Game_Harness.shown(o.Keys[4]));

		remap(6, KeyEvent.VK_K);	// THROTTLE UP
		save();
		Main m = leaveAndRestart();
		// On restart the remapped row keeps K while row 4 still has its default, so a remap
		// changes only its own binding.
		assertEquals(75, m.TextManager.MappedChars[6]);
		assertEquals(188, m.TextManager.MappedChars[4]);
		g.close();
	}

	@Test
	void anUnusableKeyOrCancelKeepsTheBinding() throws Exception
	{
		openOptions(Game_Harness.start());
		remap(4, KeyEvent.VK_F1);
		// F1 is refused with a message, and confirming the dialog then leaves the old binding in
		// place.
		assertEquals("THIS KEY CANNOT BE USED", Game_Harness.shown(o.Message4));
		save();
		assertEquals(188, o.MappedChars2[4]);
		remap(4, KeyEvent.VK_K);
		g.click(520, 300);	// CANCEL
		assertEquals(Menu_Options_Screen.MAINMENU, o.InternalMenuState);
		assertEquals(188, o.MappedChars2[4]);

		remap(5, KeyEvent.VK_K);
		save();
		remap(4, KeyEvent.VK_K);	// K is ROLL RIGHT's: CANCEL
		assertEquals("ALREADY USED BY ROLL RIGHT", Game_Harness.shown(o.Message4));
		g.click(520, 300);
		// A row opened and confirmed with no key pressed closes the dialog and changes no binding.
		g.click(360, 150 + 40 * 6);	// THROTTLE UP, saved with no key pressed
		save();
		assertEquals(Menu_Options_Screen.MAINMENU, o.InternalMenuState);
		assertEquals(188, o.MappedChars2[4]);
		assertEquals(75, o.MappedChars2[5]);
		assertEquals("", g.errors());
		g.close();
	}

	@Test
	void bindingsTheMouseSteersCannotBeRemapped() throws Exception
	{
		openOptions(Game_Harness.start());
		// One click sets controller 1. The first binding then reads NONE and its row will not open
		// the dialog, while row 4 still opens it.
		g.click(120, CONTROLLER);
		assertEquals("NONE", Game_Harness.shown(o.Keys[0]));
		g.click(360, 150);	// YAW LEFT
		assertEquals(Menu_Options_Screen.MAINMENU, o.InternalMenuState);
		g.click(360, 150 + 40 * 4);	// ROLL LEFT is still the player's
		assertEquals(Menu_Options_Screen.REMAPMENU, o.InternalMenuState);
		g.close();
	}

	@Test
	void scrollingStopsAtTheLastBinding() throws Exception
	{
		openOptions(Game_Harness.start());
		for(int i = 0; i < 27; i++)
			g.click(410, 440);	// SCROLL DOWN, gone once the last binding shows
		// The list stops at a top index of 26, where row 6 is the last binding, index 32
		// (AUTODOCK).
		assertEquals(26, o.KeyListTop);
		assertEquals("D", Game_Harness.shown(o.Keys[6]));	// AUTODOCK
		g.click(410, 100);	// SCROLL UP
		assertEquals(25, o.KeyListTop);
		g.close();
	}

	@Test
	void theSettingsStringRoundTripsEveryField() throws Exception
	{
		Game_Harness h = Game_Harness.start();
		Main m = h.main;
		m.SoundsEnabled = false; m.MusicEnabled = false; m.HelpEnabled = false; m.YAxisReversed = true;
		// Every value here differs from both the defaults and the zeros set below, so a field that
		// was not round-tripped would fail an assertion.
		m.ParticleDetail = 1; m.PrimaryController = 1; m.ControlSensitivity = 5; m.JoyDeadZone = 16;
		m.TextManager.MappedChars[32] = 75; m.io.JoyButtonMap[11] = 12; m.io.MouseButtonMap[3] = 20;
		m.InstantCompleteEasy[7] = 1; m.InstantCompleteMedium[0] = 2; m.InstantCompleteHard[3] = 3;
		m.saveGameSettings();
		// Still 90 fields after the changes.
		assertEquals(90, h.page.read("settings").split(":").length);

		m.SoundsEnabled = m.MusicEnabled = m.HelpEnabled = true; m.YAxisReversed = false;
		m.ParticleDetail = m.PrimaryController = m.ControlSensitivity = m.JoyDeadZone = 0;
		m.TextManager.MappedChars[32] = m.io.JoyButtonMap[11] = m.io.MouseButtonMap[3] = 0;
		m.InstantCompleteEasy[7] = m.InstantCompleteMedium[0] = m.InstantCompleteHard[3] = 0;
		m.loadGameSettings();
		assertFalse(m.SoundsEnabled || m.MusicEnabled || m.HelpEnabled);
		assertTrue(m.YAxisReversed);
		assertArrayEquals(new int[] {1, 1, 5, 16}, new int[] {m.ParticleDetail, m.PrimaryController, m.ControlSensitivity, m.JoyDeadZone});
		assertArrayEquals(new int[] {75, 12, 20}, new int[] {m.TextManager.MappedChars[32], m.io.JoyButtonMap[11], m.io.MouseButtonMap[3]});
		assertArrayEquals(new int[] {1, 2, 3}, new int[] {m.InstantCompleteEasy[7], m.InstantCompleteMedium[0], m.InstantCompleteHard[3]});
		h.close();
	}
}
