import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Guns, missiles and chaff of the player's fighter (MEDIA/SHIPS/FIGHTER: two ion guns (type 0), two lasers
// (type 2), 4 WolfHound seeking missiles, 4 Raker dumb-fire missiles, 4 chaff) fired with the keys.
class Weapons_Test
{
	Game_Harness g;
	Ship_Object p;
	Nav nav;

	@AfterEach
	void close()
	{
		if(g != null)
			g.close();
	}

	void flying() throws Exception
	{
		g = Flight_Test.alone();
		p = g.main.PlayerShip;
		nav = g.main.MissionManager.nav;
	}

	int bolts()
	{
		return nav.ProjectileList.Projectile_Count;
	}

	// Bolts fired by one press of the fire key once the guns have reloaded.
	int volley()
	{
		// 20 frames is 1 s here, longer than the 0.7 s ion reload.
		g.frames(20);
		int n = bolts();
		g.key(VK_CONTROL);
		return bolts() - n;
	}

	// Frames at the flight rate until the condition holds; fails after max frames.
	void fastUntil(java.util.function.BooleanSupplier done, int max)
	{
		for(int i = 0; !done.getAsBoolean(); i++)
		{
			assertTrue(i < max);
			Flight_Test.fast(g, 1);
		}
	}

	@Test
	void gunsHeldOnAnEnemyKillItAndCountAKill() throws Exception
	{
		flying();
		Ship_Object r = Flight_Test.park(g, "RAIDER1", 0, 0, 0.4f);
		g.key(VK_H);
		assertSame(r, p.PrimaryTarget);
		g.keyDown(VK_CONTROL);
		// The first bolt leaves on the press itself and costs 0.05 of weapon energy.
		assertEquals(1, bolts());
		assertEquals(1 - 0.05f, p.WeaponLevel, 0.01f);
		Flight_Test.fast(g, 30);
		assertEquals(1 - 0.5f / 6, r.ShieldLevel, 0.005f);	// an ion bolt does 0.5 to a RAIDER's SHIELD_MAX 6
		fastUntil(() -> r.PilotState == 1, 1000);
		g.keyUp(VK_CONTROL);
		assertEquals(1, g.main.MissionManager.Kills);
		g.until(() -> g.ship("RAIDER1") == null, 100);
		assertEquals("", g.errors());
	}

	@Test
	void heldGunsWaitForTheirReload() throws Exception
	{
		flying();
		g.keyDown(VK_CONTROL);
		g.frames(19);	// 1 s: ion guns reload in 0.7 s
		g.keyUp(VK_CONTROL);
		// One bolt leaves on the press and one more after the 0.7 s reload; a third would need 1.4
		// s.
		assertEquals(2, bolts());
		// Pressed again at once, the guns have not reloaded, so nothing fires.
		g.key(VK_CONTROL);
		assertEquals(2, bolts());
	}

	@Test
	void gunsCycleThroughTheirTypesAndAllGunsAndLinkedFireShootsEveryOne() throws Exception
	{
		flying();
		assertEquals(1, volley());
		// G moves to the next gun type. After the last type it turns on FullGuns, and the next G
		// goes back to type 0.
		g.key(VK_G);
		assertEquals(2, p.HardPointList[p.CurrentHardPoint].Type);
		assertEquals(1, volley());
		assertTrue(nav.ProjectileList.Root instanceof Projectile_Object_Laser);
		g.key(VK_QUOTE);
		assertTrue(p.LinkedFire);
		assertEquals(2, volley());
		g.key(VK_G);
		assertTrue(p.FullGuns);
		assertEquals(4, volley());
		g.key(VK_G);
		assertFalse(p.FullGuns);
		assertEquals(0, p.HardPointList[p.CurrentHardPoint].Type);
		assertEquals(2, volley());
	}

	@Test
	void gunsDoNotFireWithoutWeaponEnergy() throws Exception
	{
		flying();
		g.key(VK_G);
		g.key(VK_QUOTE);
		g.keyDown(VK_CONTROL);
		g.until(() -> p.WeaponLevel <= 0.05f, 400);
		int n = bolts();
		g.frames(40);	// linked lasers would fire 40 bolts in 2 s: the recharge (0.25/s) pays for 0.5 / 0.03
		// The recharge of 0.25/s over 2 s gives 0.5, enough for at most 16 laser bolts at 0.03
		// each.
		assertTrue(bolts() - n <= 16);
		assertTrue(p.WeaponLevel <= 0.05f);
	}

	@Test
	void aSeekingMissileWaitsForALockADumbFireOneDoesNot() throws Exception
	{
		flying();
		Ship_Object r = Flight_Test.park(g, "RAIDER1", 0, 0, 0.4f);
		Missile_HardPoint wolfHound = p.MissileHardPointList[0], raker = p.MissileHardPointList[1];
		// A seeking missile with no target and no lock does not launch.
		g.key(VK_ENTER);
		assertEquals(4, wolfHound.Count);
		g.key(VK_SLASH);
		assertEquals(1, p.CurrentMissileHardPoint);
		g.key(VK_ENTER);
		assertEquals(3, raker.Count);
		assertEquals(1, nav.MissileList.Missile_Count);
		fastUntil(() -> nav.MissileList.Missile_Count == 0, 500);
		assertEquals(1 - 5 / 6f, r.ShieldLevel, 0.01f);	// a Raker does 5 to a RAIDER's SHIELD_MAX 6

		g.key(VK_SLASH);
		g.key(VK_H);
		// Targeted but not yet locked: still no launch.
		g.key(VK_ENTER);
		assertEquals(4, wolfHound.Count);
		g.until(() -> p.TargetLocked, 100);
		assertEquals(4, p.TargetLockTime, 0.1f);
		g.key(VK_ENTER);
		assertEquals(3, wolfHound.Count);
		fastUntil(() -> r.PilotState == 1, 500);
		assertEquals(1, g.main.MissionManager.Kills);
	}

	@Test
	void anEmptyRackGivesWayToTheNextOne() throws Exception
	{
		flying();
		g.key(VK_SLASH);
		for(int i = 0; i < 4; i++)
		{
			g.key(VK_ENTER);
			g.key(VK_ENTER);	// within the 0.5 s reload: no missile
			// 10 frames (0.5 s) let the rack reload before the next pair of presses.
			g.frames(10);
		}
		assertEquals(4, nav.MissileList.Missile_Count);
		assertEquals(0, p.MissileHardPointList[1].Count);
		// With the Raker rack empty, selection falls back to the WolfHound rack.
		assertEquals(0, p.CurrentMissileHardPoint);
	}

	// A raider fires and is killed and removed (Ship_Object_Fighter.kill) while its bolt flies on: the bolt still
	// shoots the player down, and the mission ends as failed.
	@Test
	void aBoltWhoseOwnerIsGoneStillKillsThePlayer() throws Exception
	{
		flying();
		Ship_Object r = Flight_Test.park(g, "RAIDER1", 0, 0, 0.4f);
		// The player is stopped so it stays in the bolt's path just ahead of the raider.
		p.Throttle = p.CurrentSpeed = p.InertiaX = p.InertiaY = p.InertiaZ = 0;
		p.X = r.X + r.Forward.X;
		p.Y = r.Y + r.Forward.Y;
		p.Z = r.Z + r.Forward.Z;
		p.setPosition(p.X, p.Y, p.Z);
		// The shield is set this low so a single bolt ends it.
		p.ShieldLevel = 0.01f;
		r.fire();
		r.instigateKill(null, 1);
		// DeathTimer 2 lets the wreck be removed within the 3 frames allowed below, while its bolt
		// is still flying.
		r.DeathTimer = 2;
		fastUntil(() -> g.ship("RAIDER1") == null, 3);
		assertEquals(1, bolts());
		java.util.Random random = g.main.random;
		g.main.random = new java.util.Random() { public float nextFloat() { return 0.5f; } };	// a raider would react to the kill
		fastUntil(() -> p.PilotState == 1, 100);
		g.main.random = random;
		g.until(() -> g.main.GameState == 5, 60);
		g.until(() -> g.main.MenuManager.ActiveMenu == 6, 400);
		assertEquals("MISSION FAILED", Game_Harness.shown(g.main.MenuManager.DebriefingScreen.Message));
		assertEquals("", g.errors());
	}

	@Test
	void chaffDropsWhileAnyIsLeft() throws Exception
	{
		flying();
		for(int i = 0; i < 5; i++)
			g.key(VK_E);
		// The fifth press finds no chaff left and drops nothing.
		assertEquals(0, p.ECM);
		assertEquals(4, nav.ECMList.ECM_Count);
		g.frames(8 * 20);	// chaff lasts 8 s
		assertEquals(0, nav.ECMList.ECM_Count);
		assertEquals("", g.errors());
	}
}
