/*
 * Flies campaign mission 1 in the running game and checks the mission script: the jump between
 * navs, docking on the carrier, objectives, comms, flags and distance conditions, and being shot
 * down. Some tests play the mission's own script, and the rest swap the nav's Event_Manager for
 * one that reads an event.wdat written to a temporary folder. Helpers kill ships with an
 * overwhelming hit and wait, counted in frames, for HUD comm text or for game states. Because a
 * test may fail before it builds g, g is created inside each test and only closed when it is set.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Jumps, docking, the mission script and being shot down, on campaign mission 1 and on event files of our own.
class Mission_Script_Test
{
	/**
	 * Set by the test or by its helper; stays null if the test fails before starting the game.
	 */
	Game_Harness g;

	@AfterEach
	void close()
	{
		if(g != null)
			g.close();
	}

	Mission_Manager mission()
	{
		return g.main.MissionManager;
	}

	// Destroys a ship the way a fatal hit does.
	void destroy(String name, Ship_Object by)
	{
		Ship_Object s = g.ship(name);
		// A damage of 1,000,000 applied at the ship's own position with a zero vector; the by
		// argument is whoever gets credit for the kill.
		s.applyDamage(by, 1000000.0f, 1, s.X, s.Y, s.Z, 0.0f, 0.0f, 0.0f);
	}

	void destroyRaiders()
	{
		destroy("RAIDER1", g.main.PlayerShip);
		destroy("RAIDER2", g.main.PlayerShip);
		// The mission script turns the jump on once both raiders are dead; waits up to 100 frames
		// for that.
		g.until(() -> mission().JumpActive, 100);
	}

	void until(String comm)
	{
		// Compares the whole comm text shown on the HUD, so a partial or different message never
		// matches.
		g.until(() -> comm.equals(g.main.hud.CurrentCommMessage), 400);
	}

	// Campaign mission 1 from the start to its second nav: the raiders destroyed, J.
	void jumpToTheCarrier() throws Exception
	{
		g = Game_Harness.start();
		g.fly();
		destroyRaiders();
		g.key(KeyEvent.VK_J);
		// State 1 with a nav path ending in NAV2 marks arrival at the carrier's nav.
		g.until(() -> g.main.GameState == 1 && mission().nav.Path.endsWith("NAV2"), 400);
	}

	// In flight in mission 1, the nav's script replaced by an event.wdat of our own, loaded by the game's Event_Manager.
	void flyWithScript(String events) throws Exception
	{
		g = Game_Harness.start();
		g.fly();
		File dir = Files.createTempDirectory("events").toFile();
		// Each test's events are written as a file named event.wdat, the name the Event_Manager
		// reads from its folder.
		Files.writeString(new File(dir, "event.wdat").toPath(), events);
		Nav nav = mission().nav;
		// The new manager takes the place of the mission's own script, so only the events written
		// here run for the rest of the nav.
		nav.EventManager = new Event_Manager(dir.getPath());
		// Loading is not instant; the events only start to run once Loaded is true.
		g.until(() -> nav.EventManager.Loaded, 20);
	}

	static String event(String... lines)
	{
		// Wraps lines between <EVENT> and </EVENT> tags; each block is one event, and blocks are
		// concatenated to make a file.
		return "<EVENT>\n" + String.join("\n", lines) + "\n</EVENT>\n";
	}

	@Test
	void jIsRefusedUntilTheScriptActivatesTheJumpThenTakesTheShipToTheNextNav() throws Exception
	{
		g = Game_Harness.start();
		g.fly();
		Nav nav1 = mission().nav;
		// J before the script turns the jump on: after 60 frames the nav is the same object and no
		// jump is engaged or shown.
		g.key(KeyEvent.VK_J);
		g.frames(60);
		assertSame(nav1, mission().nav);
		assertFalse(mission().JumpEngaged || g.main.hud.JumpVisible);
		// These changes are made before the jump, so they can be checked on the next nav's new
		// player ship.
		g.key(KeyEvent.VK_E);	// chaff: 4 -> 3
		g.key(KeyEvent.VK_QUOTE);	// linked fire
		Ship_Object_Fighter before = g.main.PlayerShip;
		destroyRaiders();
		g.frames(1);
		assertTrue(g.main.hud.JumpVisible);
		g.key(KeyEvent.VK_J);
		assertEquals(20, g.main.camera.CurrentCameraView);	// the script's jump-out camera
		g.frames(20);
		// After 20 frames the game is still in state 1, held by the script's WAIT 2 before JUMP;
		// it then passes through state 0 and comes back to 1 at NAV2.
		assertEquals(1, g.main.GameState);	// WAIT 2 JUMP
		g.until(() -> g.main.GameState == 0, 40);
		g.until(() -> g.main.GameState == 1, 400);
		assertEquals("MEDIA/DEMOCAMPAIGN/MISSION1/NAV2", mission().nav.Path);
		Ship_Object p = g.main.PlayerShip;
		// The player's ship is a new object at the new nav, but the ECM count of 3, linked fire
		// and the 2 kills are carried over.
		assertNotSame(before, p);
		assertEquals(3, p.ECM);
		assertTrue(p.LinkedFire);
		assertEquals(2, mission().Kills);
		assertNotNull(g.ship("WINGMAN1"));
		assertNotNull(g.ship("CARRIER"));
		assertNull(g.ship("RAIDER1"));
		assertEquals("LAND_ON_CARRIER", mission().MissionObjectivesName[1]);
		assertFalse(mission().JumpActive);
		g.frames(20);
		assertEquals("", g.errors());
	}

	@Test
	void dOnAPermittingCarrierLandsTheShipAndTheScriptEndsTheMission() throws Exception
	{
		jumpToTheCarrier();
		Ship_Object p = g.main.PlayerShip;
		Ship_Object_Capital carrier = (Ship_Object_Capital)g.ship("CARRIER");
		assertTrue(carrier.DockPermitted);
		g.key(KeyEvent.VK_D);
		// Autodock puts the game in state 2 and the pilot in state 4 until the ship reports Docked
		// on the carrier.
		g.until(() -> g.main.GameState == 2, 60);
		assertEquals(4, p.PilotState);
		g.until(() -> p.Docked, 400);
		assertSame(carrier, p.DockParent);
		g.frames(20);
		assertTrue(mission().retrieveMissionObjective("LAND_ON_CARRIER"));
		assertTrue(mission().MissionSuccessful);
		// The script joins its debriefing lines with a '|' separator.
		assertEquals("BOTH RAIDERS DESTROYED.|YOU LANDED SAFELY ON THE CARRIER.", mission().DebriefingText);
		assertEquals(2, g.main.GameState);	// WAIT 2 END_MISSION
		// After the end-of-mission wait the debriefing menu (6) opens and the mission has no nav
		// left.
		g.until(() -> g.main.MenuManager.ActiveMenu == 6, 100);
		assertNull(mission().nav);
		assertEquals("", g.errors());
	}

	@Test
	void theScriptAddsAndCompletesObjectivesPlaysCommsAndReadsFlagsAndDistances() throws Exception
	{
		g = Game_Harness.start();
		g.fly();
		assertEquals(1, mission().MissionObjectiveCount);
		assertEquals("DESTROY_RAIDERS", mission().MissionObjectivesName[0]);
		assertTrue(g.main.hud.ObjectivesDisplayVisible);
		until("COMMAND TO LANCER FLIGHT. TWO RAIDERS AHEAD. DESTROY THEM.");
		destroy("RAIDER1", g.main.PlayerShip);
		g.frames(40);
		// Forty frames after only one raider is killed, the objective is still incomplete, so it
		// needs both kills.
		assertFalse(mission().retrieveMissionObjective("DESTROY_RAIDERS"));
		destroy("RAIDER2", g.main.PlayerShip);
		g.until(() -> mission().retrieveMissionObjective("DESTROY_RAIDERS"), 100);
		assertTrue(mission().MissionFlags[1]);
		until("GOOD WORK. PRESS J TO JUMP TO THE CARRIER.");
		g.key(KeyEvent.VK_J);
		g.until(() -> g.main.GameState == 1 && mission().nav.Path.endsWith("NAV2"), 400);
		// NAV2's script adds the landing objective only because mission flag 1, set at NAV1, is
		// still set.
		assertEquals(2, mission().MissionObjectiveCount);	// NAV2 reads the flag NAV1 set
		g.keyDown(KeyEvent.VK_SHIFT);
		// Shift plus '=' is full throttle; the carrier lies ahead at about (0, -0.5, 6).
		g.key(KeyEvent.VK_EQUALS);	// full throttle towards the carrier, 6 units ahead
		g.keyUp(KeyEvent.VK_SHIFT);
		g.frames(20);
		// Twenty frames are not enough to reach it, so the approach comm must not have fired yet;
		// once it fires, the ship is within 4 units of the carrier.
		assertNotEquals("CARRIER TO LANCER. YOU ARE ON FINAL APPROACH.", g.main.hud.CurrentCommMessage);
		until("CARRIER TO LANCER. YOU ARE ON FINAL APPROACH.");
		assertTrue(Library_Math.distance3D(g.main.PlayerShip.X, g.main.PlayerShip.Y, g.main.PlayerShip.Z, 0.0f, -0.5f, 6.0f) < 4.0f);
		assertEquals("", g.errors());
	}

	@Test
	void aShotDownPlayerFailsTheMissionAfterTheTimeOut() throws Exception
	{
		g = Game_Harness.start();
		g.fly();
		Ship_Object p = g.main.PlayerShip;
		// Killed by a raider: the pilot goes to state 1 and the game to state 5, which lasts
		// beyond another 120 frames before the debriefing menu opens.
		destroy("PLAYER", g.ship("RAIDER1"));
		assertEquals(1, p.PilotState);
		assertFalse(mission().MissionSuccessful);
		g.until(() -> g.main.GameState == 5, 60);
		g.frames(120);
		assertEquals(5, g.main.GameState);	// 7 s
		g.until(() -> g.main.MenuManager.ActiveMenu == 6, 60);
		assertFalse(mission().MissionSuccessful);
		// The failure debriefing text is entry 101 of the menu text list.
		assertEquals(g.main.MenuManager.TextList[101], mission().DebriefingText);
		assertEquals("YOU WERE KILLED IN ACTION.", mission().DebriefingText);
		assertEquals("", g.errors());
	}

	@Test
	void shipDeadHoldsForAMissingOrDyingShipAndShipAliveOnlyForAFlyingOne() throws Exception
	{
		// NOBODY names no ship: Ship_Dead holds for it and Ship_Alive does not; a living RAIDER1
		// gives the reverse, until it is killed.
		flyWithScript(event("if Ship_Dead NOBODY", "TRUE_MISSIONFLAG 10")
			+ event("if Ship_Alive NOBODY", "TRUE_MISSIONFLAG 11")
			+ event("if Ship_Dead RAIDER1", "TRUE_MISSIONFLAG 12")
			+ event("if Ship_Alive RAIDER1", "TRUE_MISSIONFLAG 13"));
		g.frames(10);
		boolean[] flags = mission().MissionFlags;
		assertTrue(flags[10]);
		assertFalse(flags[11]);
		assertFalse(flags[12]);
		assertTrue(flags[13]);
		destroy("RAIDER1", g.main.PlayerShip);
		g.frames(5);
		assertTrue(flags[12]);
	}

	@Test
	void waitDelaysItsOutcomeAndAnEventFiresOnlyOnce() throws Exception
	{
		// Time_Equals 0 fires at once, but WAIT 2 holds the flag back until at least 2 seconds of
		// mission time have passed.
		flyWithScript(event("if Time_Equals 0", "ADD_MISSION_OBJECTIVE ONCE", "WAIT 2 TRUE_MISSIONFLAG 20"));
		float start = mission().nav.MissionTime;
		g.frames(5);
		assertEquals(2, mission().MissionObjectiveCount);
		assertEquals("ONCE", mission().MissionObjectivesName[1]);
		assertFalse(mission().MissionFlags[20]);
		g.until(() -> mission().MissionFlags[20], 60);
		assertTrue(mission().nav.MissionTime - start >= 2.0f);
		g.frames(20);
		// Still two objectives 20 frames later, so the event did not fire a second time while time
		// moved on.
		assertEquals(2, mission().MissionObjectiveCount);
	}

	@Test
	void anEventFiresWhenAllItsConditionsHoldOnFlagsDistancesAndObjectives() throws Exception
	{
		// Every condition listed must hold. At the start all of them do except mission flag 30,
		// which the first event sets at time 1.
		String all = "if MISSIONFLAG_TRUE 30\nif NAVFLAG_FALSE 31\nif SHIP_DISTANCE_LESS PLAYER WINGMAN1 100\n"
			+ "if SHIP_DISTANCE_MORE PLAYER RAIDER1 100\nif OBJECTIVE_INCOMPLETE DESTROY_RAIDERS";
		// The last three events each add one condition that is false at the same time as the rest:
		// nav flag 31 true, RAIDER1 under 100 away, the objective complete. Only nav flag 1 is
		// set.
		flyWithScript(event("if Time_Equals 1", "TRUE_MISSIONFLAG 30")
			+ event(all, "TRUE_NAVFLAG 1")
			+ event(all, "if NAVFLAG_TRUE 31", "TRUE_NAVFLAG 2")
			+ event(all, "if SHIP_DISTANCE_LESS PLAYER RAIDER1 100", "TRUE_NAVFLAG 3")
			+ event(all, "if OBJECTIVE_COMPLETE DESTROY_RAIDERS", "TRUE_NAVFLAG 4"));
		boolean[] flags = mission().nav.NavFlags;
		g.frames(10);
		assertFalse(flags[1]);	// mission flag 30 not yet set
		g.until(() -> mission().MissionFlags[30], 40);
		g.frames(10);
		assertTrue(flags[1]);
		assertFalse(flags[2] || flags[3] || flags[4]);
	}

	@Test
	void aMalformedEventIsRefusedWithAnAlertAndAnUnknownConditionIsIgnored() throws Exception
	{
		flyWithScript(event("if Ship_Dead", "TRUE_MISSIONFLAG 40")
			+ event("TRUE_MISSIONFLAG 41")
			+ event("if NO_SUCH_CONDITION", "TRUE_MISSIONFLAG 42"));
		g.frames(10);
		String dir = mission().nav.EventManager.Path;
		assertTrue(g.errors().contains("CONDITIONAL : MISSING SHIP NAME IN " + dir + "/event.wdat - Line 2"));
		assertTrue(g.errors().contains("MISSING CONDITIONALS IN " + dir + "/event.wdat - Line 6"));
		assertFalse(mission().MissionFlags[40]);
		assertFalse(mission().MissionFlags[41]);
		// An unknown condition is dropped rather than failing the event, so event 3 has no
		// condition left and fires.
		assertTrue(mission().MissionFlags[42]);
	}

	@Test
	void aCommWhosePortraitSpeedAndTextAreSeparatedBySpacesIsPlayed() throws Exception
	{
		// After the portrait path the fields are split on spaces, and what follows the second
		// field is shown as the message.
		flyWithScript(event("if Time_Equals 0", "COMM:MEDIA/COMM/COMMAND:NONE 1 STAY ON MY WING."));
		until("STAY ON MY WING.");
		assertEquals("", g.errors());
	}

	@Test
	void jumpDeactivateTakesTheJumpBackAndJIsIgnoredAgain() throws Exception
	{
		// The jump is turned on at time 0 and turned off again one second later; J pressed after
		// that must not engage it or fire the JUMP_ENGAGED event.
		flyWithScript(event("if Time_Equals 0", "JUMP_ACTIVATE MEDIA/DEMOCAMPAIGN/MISSION1/NAV2", "WAIT 1 JUMP_DEACTIVATE")
			+ event("if JUMP_ENGAGED", "TRUE_MISSIONFLAG 50"));
		g.frames(5);
		assertTrue(mission().JumpActive);
		g.until(() -> !mission().JumpActive, 40);
		Nav nav = mission().nav;
		g.key(KeyEvent.VK_J);
		g.frames(10);
		assertFalse(mission().JumpEngaged);
		assertFalse(mission().MissionFlags[50]);
		assertSame(nav, mission().nav);
	}
}
