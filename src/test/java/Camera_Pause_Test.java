/*
 * Flies the campaign's first mission before each test, then checks the in-flight controls. These
 * are V and Shift+V for camera views, keys 2 to 5 for HUD panels as always-on (0) or temporary
 * (2), P for pause and Q for the exit question, and which input each of those states accepts.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// In flight: camera views (V), HUD panel modes (2-5), pause (P) and abort (Q).
class Camera_Pause_Test
{
	Game_Harness g;

	// Each test flies the campaign's first mission; the page's alerts and caught exceptions (stderr) must stay empty.
	@BeforeEach
	void fly() throws Exception
	{
		g = Game_Harness.start();
		g.fly();
	}

	@AfterEach
	void close()
	{
		g.close();
		// Errors are read after close, so anything reported during shutdown also fails the test.
		assertEquals("", g.errors());
	}

	String positions()
	{
		StringBuilder s = new StringBuilder();
		// Joins every ship's position into one string, so one comparison detects a move by any
		// ship.
		for(Ship_Object o = g.main.MissionManager.nav.ShipList.Root; o != null; o = o.Next)
			s.append(o.X).append(',').append(o.Y).append(',').append(o.Z).append(' ');
		return s.toString();
	}

	@Test
	void vCyclesTheViewsAndShiftVGoesBackToTheCockpit()
	{
		Camera c = g.main.camera;
		Ship_Object p = g.main.PlayerShip;
		assertEquals(0, c.CurrentCameraView);
		assertTrue(g.main.hud.Visible);
		assertFalse(p.Visible);
		// Views 1 to 4 hide the HUD and draw the player's ship; a fifth V wraps back to the
		// cockpit, view 0.
		for(int view = 1; view < 5; view++)
		{
			g.key(KeyEvent.VK_V);
			g.frames(10);
			assertEquals(view, c.CurrentCameraView);
			assertFalse(g.main.hud.Visible);
			assertTrue(p.Visible);
		}
		g.key(KeyEvent.VK_V);
		assertEquals(0, c.CurrentCameraView);
		assertTrue(g.main.hud.Visible);
		g.key(KeyEvent.VK_V);
		g.key(KeyEvent.VK_V);
		assertEquals(2, c.CurrentCameraView);
		// Shift+V from view 2 returns straight to the cockpit and restores the HUD.
		g.keyDown(KeyEvent.VK_SHIFT);
		g.key(KeyEvent.VK_V);
		g.keyUp(KeyEvent.VK_SHIFT);
		assertEquals(0, c.CurrentCameraView);
		assertTrue(g.main.hud.Visible);
		assertFalse(p.Visible);
	}

	@Test
	void hudKeysSwitchThePanelsBetweenAlwaysOnAndTemporary()
	{
		HUD h = g.main.hud;
		g.key(KeyEvent.VK_3);
		assertEquals(2, h.HUDObjectivesPreference);
		assertFalse(h.ObjectivesDisplayVisible);
		g.key(KeyEvent.VK_4);
		assertEquals(2, h.HUDTargetPreference);
		g.key(KeyEvent.VK_5);
		assertEquals(2, h.HUDWeaponsPreference);
		assertFalse(h.WeaponsDisplayVisible);
		g.key(KeyEvent.VK_G); // a weapons update shows the temporary panel for 5 s
		assertTrue(h.WeaponsDisplayVisible);
		// The temporary weapons panel is still shown after 90 frames and hidden 20 frames later.
		g.frames(90);
		assertTrue(h.WeaponsDisplayVisible);
		g.frames(20);
		assertFalse(h.WeaponsDisplayVisible);
		// Pressing 3 again sets objectives back to 0, always-on, and shows that panel.
		g.key(KeyEvent.VK_3);
		assertEquals(0, h.HUDObjectivesPreference);
		assertTrue(h.ObjectivesDisplayVisible);
		// With some panels temporary, 2 makes all of them always-on; pressing it again makes all
		// of them temporary and hides them.
		g.key(KeyEvent.VK_2); // some panels temporary: all always-on
		assertEquals("0 0 0", h.HUDObjectivesPreference + " " + h.HUDTargetPreference + " " + h.HUDWeaponsPreference);
		assertTrue(h.WeaponsDisplayVisible);
		g.frames(120);
		assertTrue(h.WeaponsDisplayVisible);
		g.key(KeyEvent.VK_2); // all always-on: all temporary
		assertEquals("2 2 2", h.HUDObjectivesPreference + " " + h.HUDTargetPreference + " " + h.HUDWeaponsPreference);
		assertFalse(h.ObjectivesDisplayVisible || h.TargetDisplayVisible || h.WeaponsDisplayVisible);
	}

	@Test
	void pFreezesTheWorldUntilPressedAgain()
	{
		g.frames(5);
		g.key(KeyEvent.VK_P);
		assertEquals(7, g.main.GameState);
		assertEquals("GAME PAUSED", Game_Harness.shown(g.main.hud.Message));
		assertFalse(g.main.hud.Visible);
		// Positions and MissionTime taken while paused must be unchanged after 40 frames, and the
		// positions must differ 5 frames after resuming.
		String before = positions();
		float time = g.main.MissionManager.nav.MissionTime;
		g.frames(40);
		assertEquals(before, positions());
		assertEquals(time, g.main.MissionManager.nav.MissionTime);
		g.key(KeyEvent.VK_P);
		assertEquals(1, g.main.GameState);
		assertTrue(g.main.hud.Visible);
		assertNull(g.main.hud.Message);
		g.frames(5);
		assertNotEquals(before, positions());
	}

	@Test
	void qAsksNoResumesAndYesEndsTheMissionAsFailed()
	{
		g.key(KeyEvent.VK_Q);
		assertEquals(8, g.main.GameState);
		assertEquals("EXIT THE MISSION?", Game_Harness.shown(g.main.hud.Message));
		assertEquals("THE MISSION WILL COUNT AS FAILED.", Game_Harness.shown(g.main.hud.Message2));
		// In the exit question 420,300 answers no and resumes flight. 220,300 answers yes, failing
		// the mission and leading to the debriefing, menu 6.
		g.click(420, 300);
		assertEquals(1, g.main.GameState);
		assertTrue(g.main.hud.Visible);
		g.key(KeyEvent.VK_Q);
		g.click(220, 300);
		Mission_Manager m = g.main.MissionManager;
		assertFalse(m.MissionSuccessful);
		assertEquals("MISSION ABORTED BY THE PILOT.", m.DebriefingText);
		g.until(() -> g.main.GameState == 3 && g.main.MenuManager.ActiveMenu == 6, 200);
		assertEquals("MISSION FAILED", Game_Harness.shown(g.main.MenuManager.DebriefingScreen.Message));
	}

	@Test
	void pausedGameTakesOnlyResumeAndTheExitQuestionOnlyTheMouse()
	{
		g.key(KeyEvent.VK_P);
		// While paused, Q and V are ignored, and Enter or a click resumes. In the exit question,
		// Enter, P and Q are ignored and only the mouse answers.
		g.key(KeyEvent.VK_Q);
		g.key(KeyEvent.VK_V);
		assertEquals(7, g.main.GameState);
		assertEquals(0, g.main.camera.CurrentCameraView);
		g.key(KeyEvent.VK_ENTER);
		assertEquals(1, g.main.GameState);
		g.key(KeyEvent.VK_P);
		g.click(320, 300);
		assertEquals(1, g.main.GameState);
		g.key(KeyEvent.VK_Q);
		g.key(KeyEvent.VK_ENTER);
		g.key(KeyEvent.VK_P);
		g.key(KeyEvent.VK_Q);
		assertEquals(8, g.main.GameState);
		g.click(420, 300);
		assertEquals(1, g.main.GameState);
	}

	@Test
	void pAndQDoNothingOnceThePlayerIsShotDown()
	{
		Ship_Object p = g.main.PlayerShip;
		// The player is killed by RAIDER1; two frames later, P and Q change neither GameState nor
		// the HUD message.
		p.instigateKill(g.main.MissionManager.nav.ShipList.retrieveShipByName("RAIDER1"), 1);
		g.frames(2);
		g.key(KeyEvent.VK_P);
		g.key(KeyEvent.VK_Q);
		assertNotEquals(7, g.main.GameState);
		assertNotEquals(8, g.main.GameState);
		assertNull(g.main.hud.Message);
	}
}
