import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Flying the player's fighter (MEDIA/SHIPS/FIGHTER: TOP_SPEED 300 = 0.6 units/s, THROTTLE_SPEED 0.5/s,
// AFTERBURNER 8 s) with the keys of Text.MappedChars, in the campaign's first mission.
class Flight_Test
{
	static final float TOP = 0.6f;

	Game_Harness g;
	Ship_Object p;

	@AfterEach
	void close()
	{
		if(g != null)
			g.close();
	}

	// Holds a ship still at (x,y,z) (nav-file units / 1000) as the event script's SCRIPT_SHIP, SHIP_THROTTLE 0,
	// SHIP_SPEED 0 and SHIP_POSITION outcomes do.
	static Ship_Object park(Game_Harness g, String name, float x, float y, float z)
	{
		Ship_Object s = g.ship(name);
		s.PilotState = 3;
		s.AIState = 5;
		// The script outcomes also clear every control and all inertia, so the ship neither turns
		// nor drifts.
		s.ActiveLeft = s.ActiveRight = s.ActiveForward = s.ActiveBack = s.ActiveFire = false;
		s.ActiveRollLeft = s.ActiveRollRight = s.ActiveThrottleUp = s.ActiveThrottleDown = false;
		s.Throttle = 0;
		s.InertiaX = s.InertiaY = s.InertiaZ = 0;
		s.X = x;
		s.Y = y;
		s.Z = z;
		s.setPosition(x, y, z);
		return s;
	}

	// Into flight in the campaign's first mission with every other ship parked far away and no bolt left in flight
	// (the raiders may have fired on their way in).
	static Game_Harness alone() throws Exception
	{
		Game_Harness g = Game_Harness.start();
		g.fly();
		float x = 100;
		// x grows for every ship, the player included, so no two parked ships share a point.
		for(Ship_Object s = g.main.MissionManager.nav.ShipList.Root; s != null; s = s.Next, x += 10)
			if(s != g.main.PlayerShip)
				park(g, s.Name, x, 0, 100);
		g.until(() -> g.main.MissionManager.nav.ProjectileList.Projectile_Count == 0, 200);
		return g;
	}

	// Frames at the 70 frames a second the game asks for in flight (Mission_Manager.activateNav).
	static void fast(Game_Harness g, int n)
	{
		for(int i = 0; i < n; i++)
			g.main.Wt.frame(1000 / 70);
	}

	static void shifted(Game_Harness g, int key)
	{
		g.keyDown(VK_SHIFT);
		g.key(key);
		g.keyUp(VK_SHIFT);
	}

	void hold(int key, int frames)
	{
		g.keyDown(key);
		// keyDown and keyUp each run one frame, so the key is down for exactly `frames` frames.
		g.frames(frames - 1);
		g.keyUp(key);
	}

	// Distance flown in one second.
	float speed()
	{
		float x = p.X, y = p.Y, z = p.Z;
		// 20 frames of Game_Harness.FRAME (50 ms) make one second.
		g.frames(20);
		return (float)Math.sqrt((p.X - x) * (p.X - x) + (p.Y - y) * (p.Y - y) + (p.Z - z) * (p.Z - z));
	}

	// Holds the key for half a second, lets the turn rate die away and tells how far the axis a has turned towards
	// the axis b had before.
	float turn(int key, VEC3D a, VEC3D b)
	{
		VEC3D was = new VEC3D();
		was.Copy(b);
		hold(key, 10);
		g.frames(40);
		// A negative value means a has moved away from b's old direction. For forward against
		// right, that means a left yaw.
		return a.X * was.X + a.Y * was.Y + a.Z * was.Z;
	}

	void flying() throws Exception
	{
		g = alone();
		p = g.main.PlayerShip;
	}

	@Test
	void theKeysFlyTheShipAsItsDescriptorSays() throws Exception
	{
		flying();
		hold(VK_EQUALS, 20);
		// 20 frames at 0.5/s is one second, giving throttle 0.5.
		assertEquals(0.5f, p.Throttle, 0.03f);
		g.frames(20);
		assertEquals(TOP * p.Throttle, speed(), 0.01f);
		shifted(g, VK_EQUALS);
		assertEquals(1, p.Throttle);
		g.frames(20);
		assertEquals(TOP, speed(), 0.01f);
		hold(VK_MINUS, 10);
		// 10 frames at 0.5/s removes 0.25, so full throttle drops to 0.75.
		assertEquals(0.75f, p.Throttle, 0.03f);

		assertTrue(turn(VK_LEFT, p.Forward, p.Right) < -0.3f);	// yaws left
		assertTrue(turn(VK_UP, p.Forward, p.Up) < -0.3f);	// the stick pushed forward: nose down
		assertTrue(turn(VK_PERIOD, p.Up, p.Right) > 0.3f);	// rolls right

		g.keyDown(VK_Z);
		assertTrue(p.ActiveAfterburners);
		g.frames(20);
		assertTrue(speed() > 1.5f * TOP);
		// Burning for 1 + 20 + 20 frames, about 2 s of 8, leaves 0.75 of the fuel.
		assertEquals(1 - 2 / 8f, p.AfterburnerFuel, 0.02f);
		g.keyUp(VK_Z);
		assertFalse(p.ActiveAfterburners);
		g.frames(40);
		// The 40 frames let the speed fall back to 0.75 throttle after the afterburner stops.
		assertEquals(0.75f * TOP, speed(), 0.01f);

		shifted(g, VK_MINUS);
		assertEquals(0, p.Throttle);
		g.frames(40);
		assertEquals(0, speed(), 0.01f);
		assertEquals("", g.errors());
	}

	@Test
	void theAfterburnerStopsWhenTheFuelIsOut() throws Exception
	{
		flying();
		g.keyDown(VK_Z);
		int frames = 0;
		while(p.ActiveAfterburners && frames < 400)
		{
			g.frames(1);
			frames++;
		}
		// 8 s of fuel at 20 frames a second is 160 frames, give or take 2.
		assertEquals(8 * 20, frames, 2);
		assertEquals(0, p.AfterburnerFuel);
		g.keyUp(VK_Z);
		// A new press with an empty tank does not light the afterburner.
		g.keyDown(VK_Z);
		assertFalse(p.ActiveAfterburners);
		g.frames(40);
		assertEquals(0, speed(), 0.01f);
	}

	@Test
	void alwaysRollTurnsTheYawKeysIntoRoll() throws Exception
	{
		flying();
		g.keyDown(VK_A);
		// With A held, the left key rolls instead of yawing.
		hold(VK_LEFT, 5);
		assertEquals(0, p.YawRate);
		assertTrue(p.RollRate < -50);
		g.keyUp(VK_A);
		g.frames(40);
		hold(VK_LEFT, 5);
		assertTrue(p.YawRate < -20 && p.RollRate < -50);
	}

	@Test
	void matchSpeedFollowsTheTargetUntilAThrottleKey() throws Exception
	{
		flying();
		Ship_Object r = park(g, "RAIDER1", 0, 0, -1);	// behind, flying away (it faces -Z)
		r.Throttle = 0.5f;	// SHIP_THROTTLE RAIDER1 0.5
		g.key(VK_M);
		g.frames(1);
		assertFalse(p.MatchingSpeed);	// no target
		g.key(VK_H);
		g.key(VK_M);
		g.frames(40);
		assertTrue(p.MatchingSpeed);
		// The throttle is the target's speed scaled by the ratio of the two top speeds.
		assertEquals(r.CurrentSpeed * r.TopSpeed / p.TopSpeed, p.Throttle, 0.01f);
		assertEquals(r.CurrentSpeed * r.TopSpeed, speed(), 0.01f);	// the target's speed as its gauge reads it
		g.key(VK_EQUALS);
		assertFalse(p.MatchingSpeed);
	}

	@Test
	void theKeysDoNothingWhileTheScriptFliesThePlayer() throws Exception
	{
		flying();
		p.PilotState = 3;	// SCRIPT_SHIP PLAYER
		hold(VK_EQUALS, 10);
		g.key(VK_Z);
		g.key(VK_H);
		assertEquals(0, p.Throttle);
		assertFalse(p.ActiveAfterburners);
		assertNull(p.PrimaryTarget);
	}
}
