/*
 * Drives the targeting keys on a flight set up by Flight_Test and checks PrimaryTarget,
 * SubsystemTarget and each ship's Targeted flag after every press. flying parks the two raiders so
 * that nearness and nearness to the view centre point at different ships. One test flies through a
 * jump to reach a capital ship with turrets. Others kill, deactivate or hide things first, so that
 * the keys must skip them.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Choosing targets with T (next), H (next enemy), Y (nearest enemy), S (next subsystem), U (nearest to the
// HUD centre). The first mission's first nav lists PLAYER, WINGMAN1, RAIDER1, RAIDER2; its second the carrier.
class Targets_Test
{
	Game_Harness g;
	Ship_Object p, w, r1, r2;

	@AfterEach
	void close()
	{
		// g stays null when a test fails before starting the game, and there is then nothing to
		// close.
		if(g != null)
			g.close();
	}

	// RAIDER1 straight ahead and far, RAIDER2 near but off the centre of the view.
	void flying() throws Exception
	{
		g = Flight_Test.alone();
		p = g.main.PlayerShip;
		w = g.ship("WINGMAN1");
		r1 = Flight_Test.park(g, "RAIDER1", 0, 0, 3);
		r2 = Flight_Test.park(g, "RAIDER2", 0.5f, 0, 1);
		// One frame is run with the raiders parked before any key is pressed.
		g.frames(1);
	}

	String target(int key)
	{
		g.key(key);
		// Gives null when the key leaves no target at all.
		return p.PrimaryTarget == null ? null : p.PrimaryTarget.Name;
	}

	@Test
	void theTargetKeysPickShips() throws Exception
	{
		flying();
		assertEquals("WINGMAN1", target(VK_T));
		assertSame(w, p.PrimaryTarget);
		assertTrue(w.Targeted);
		assertEquals("RAIDER1", target(VK_T));
		assertFalse(w.Targeted);
		assertEquals("RAIDER2", target(VK_T));
		// After the last ship, T gives no target, and the next press starts again at WINGMAN1. The
		// player's own ship is not picked in this cycle.
		assertNull(target(VK_T));
		assertEquals("WINGMAN1", target(VK_T));
		// H skips the wingman and wraps straight from RAIDER2 to RAIDER1, with no empty step as T
		// has.
		assertEquals("RAIDER1", target(VK_H));
		assertEquals("RAIDER2", target(VK_H));
		assertEquals("RAIDER1", target(VK_H));
		// Y picks RAIDER2, parked nearer, while U picks RAIDER1, straight ahead, so the two keys
		// give different raiders with this layout.
		assertEquals("RAIDER2", target(VK_Y));
		assertEquals("RAIDER1", target(VK_U));
		assertEquals("", g.errors());
	}

	@Test
	void theSubsystemKeyPicksTheTurretsOfACapitalShip() throws Exception
	{
		g = Game_Harness.start();
		g.fly();
		p = g.main.PlayerShip;
		g.key(VK_H);
		g.key(VK_S);
		assertNull(p.SubsystemTarget);	// a fighter has none
		g.killEnemies();
		g.until(() -> g.main.MissionManager.JumpActive, 100);
		g.key(VK_J);
		// PlayerShip is read again once GameState is 1 on a nav path ending in NAV2, rather than
		// reusing the reference from the first nav.
		g.until(() -> g.main.GameState == 1 && g.main.MissionManager.nav.Path.endsWith("NAV2"), 400);
		p = g.main.PlayerShip;
		Ship_Object_Capital c = (Ship_Object_Capital)g.ship("CARRIER");
		// T is pressed until the carrier is the primary target, however many ships come before it.
		while(p.PrimaryTarget != c)
			target(VK_T);
		g.key(VK_S);
		assertSame(c.TurretList.Root, p.SubsystemTarget);
		g.key(VK_S);
		assertNull(p.SubsystemTarget);	// its only turret
		// S gives null past the last turret and starts again at the root. The T press after it,
		// changing the primary target, clears the subsystem.
		g.key(VK_S);
		assertSame(c.TurretList.Root, p.SubsystemTarget);
		g.key(VK_T);
		assertNull(p.SubsystemTarget);
		assertEquals("", g.errors());
	}

	@Test
	void deadAndInactiveShipsAreSkipped() throws Exception
	{
		flying();
		w.deactivate();	// DEACTIVATE_SHIP WINGMAN1
		r1.ShieldLevel = 0;	// SHIP_SETSHIELD RAIDER1 0
		// A kill with a null killer still leaves the raider with PilotState 1, so every key below
		// must skip it as well as the deactivated wingman.
		r1.instigateKill(null, 1);
		assertEquals(1, r1.PilotState);
		assertEquals("RAIDER2", target(VK_T));
		assertNull(target(VK_T));
		assertEquals("RAIDER2", target(VK_T));
		assertEquals("RAIDER2", target(VK_H));
		assertEquals("RAIDER2", target(VK_H));
		// The target is cleared so that Y, and then U, must choose RAIDER2 anew rather than keep
		// the target already held.
		p.PrimaryTarget = null;
		assertEquals("RAIDER2", target(VK_Y));
		p.PrimaryTarget = null;
		assertEquals("RAIDER2", target(VK_U));
	}

	@Test
	void killingTheTargetMovesToTheNextEnemyAndTheLastLeavesNone() throws Exception
	{
		flying();
		assertEquals("RAIDER1", target(VK_H));
		// The player's kill moves the target on to the other raider with no key press. After the
		// last raider, nothing is targeted and H finds nothing, while both kills are counted.
		r1.instigateKill(p, 1);
		assertSame(r2, p.PrimaryTarget);
		r2.instigateKill(p, 1);
		assertNull(p.PrimaryTarget);
		assertNull(target(VK_H));
		assertEquals(2, g.main.MissionManager.Kills);
	}

	@Test
	void nearestToTheCentreNeedsTheHUD() throws Exception
	{
		flying();
		// V hides the HUD, and with it hidden U picks nothing. Shift+V, sent through
		// Flight_Test.shifted, shows it again.
		g.key(VK_V);
		assertFalse(g.main.hud.Visible);
		assertNull(target(VK_U));
		Flight_Test.shifted(g, VK_V);
		assertTrue(g.main.hud.Visible);
		assertEquals("RAIDER1", target(VK_U));
	}
}
