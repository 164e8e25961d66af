import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Comm orders through C and the digit keys, and the replies they bring. The orders are given in the first
// seconds of MISSION1, before the raiders come within range.
class Comm_Test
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
		assertEquals("", g.errors());
	}

	static final String YES = "WINGMAN1:AFFIRMATIVE. ON MY WAY.", NO = "WINGMAN1:NEGATIVE. I CANNOT DO THAT.";

	// C, the digit of the ship in the root list, the digit of the order; returns the number of replies it queued.
	int order(String name, int choice)
	{
		HUD h = g.main.hud;
		// The difference from this count is the number of replies this order queued, whatever was
		// already waiting.
		int queued = h.IncomingMessages.Comm_Message_Count;
		g.key(KeyEvent.VK_C);
		// Ship names start at CommChoiceList[2], and digit i picks entry i + 1. The loop has no
		// bound, so a name that is not listed runs off the end of the array.
		int i = 1;
		while(!name.equals(h.CommChoiceList[i + 1]))
			i++;
		// Adding to VK_0 gives a digit key only for values 0 to 9.
		g.key(KeyEvent.VK_0 + i);
		g.key(KeyEvent.VK_0 + choice);
		assertFalse(h.CommChoiceVisible);
		return h.IncomingMessages.Comm_Message_Count - queued;
	}

	// The texts of the next n messages the comm window shows.
	List<String> shown(int n)
	{
		HUD h = g.main.hud;
		List<String> texts = new ArrayList<>();
		// This is a one-element array so the lambda can update it. It starts at the message
		// already showing, so that message is never counted.
		Comm_Message[] last = {h.ActiveMessage};
		g.until(() -> {
			if(h.ActiveMessage != null && h.ActiveMessage != last[0])
			{
				last[0] = h.ActiveMessage;
				texts.add(h.CurrentCommMessage);
			}
			return texts.size() == n;
		}, 100 * n);
		return texts;
	}

	@Test
	void wingmanFollowsAttacksTheTargetAndBreaks()
	{
		Ship_Object p = g.main.PlayerShip, w = g.ship("WINGMAN1");
		HUD h = g.main.hud;
		g.key(KeyEvent.VK_C);
		assertEquals("WINGMAN1 RAIDER1 RAIDER2", String.join(" ", h.CommChoiceList[2], h.CommChoiceList[3], h.CommChoiceList[4]));
		g.key(KeyEvent.VK_1);
		assertEquals("FOLLOW ME", h.CommChoiceList[2]);
		// The second C closes the menu, so order() starts with the menu closed.
		g.key(KeyEvent.VK_C);
		assertEquals(1, order("WINGMAN1", 1));
		assertEquals(8, w.AIState);
		assertSame(p, w.PrimaryTarget);
		// H gives the player a target, which ATTACK (choice 2) hands on to the wingman.
		g.key(KeyEvent.VK_H);
		assertEquals(1, order("WINGMAN1", 2));
		assertEquals(1, w.AIState);
		assertSame(p.PrimaryTarget, w.PrimaryTarget);
		order("WINGMAN1", 1);
		assertEquals(8, w.AIState);
		// Choice 4 ends the follow: the wingman leaves state 8 and drops the player as its target.
		assertEquals(1, order("WINGMAN1", 4));
		assertNotEquals(8, w.AIState);
		assertNotSame(p, w.PrimaryTarget);
		assertEquals(List.of(YES), shown(1));
	}

	@Test
	void tauntedEnemyTurnsOnThePlayerAndTheWingmanAssists()
	{
		Ship_Object p = g.main.PlayerShip, r = g.ship("RAIDER1"), w = g.ship("WINGMAN1");
		r.PrimaryTarget = w; // the raider goes after the wingman
		boolean replied = false;
		// Alternates choices 1 and 2 until the raider targets the player and has replied at least
		// once, giving up after 40 orders.
		for(int i = 0; r.PrimaryTarget != p || !replied; i++)
		{
			assertTrue(i < 40);
			replied |= order("RAIDER1", 1 + i % 2) == 1;
		}
		// ASSIST ME sends the wingman after the ship that is targeting the player.
		order("WINGMAN1", 3);
		assertEquals(1, w.AIState);
		assertSame(p, w.PrimaryTarget.PrimaryTarget);
		assertEquals(List.of("RAIDER1:YOUR PATROL ENDS HERE."), shown(1));
	}

	@Test
	void carrierClearsThePlayerToLandAndRefusesFighterOrders()
	{
		g.main.CheatsEnabled = true; // as for a pilot named WTCHEAT: Shift+K kills the target
		// Each pass targets with H, kills with Shift+K and waits a second, until the nav's jump
		// opens.
		while(!g.main.MissionManager.JumpActive)
		{
			g.key(KeyEvent.VK_H);
			g.keyDown(KeyEvent.VK_SHIFT);
			g.key(KeyEvent.VK_K);
			g.keyUp(KeyEvent.VK_SHIFT);
			g.frames(20);
		}
		g.key(KeyEvent.VK_J);
		g.until(() -> g.main.GameState == 1 && g.ship("CARRIER") != null, 800);
		Ship_Object p = g.main.PlayerShip, c = g.ship("CARRIER");
		c.AIReactToOrder(p, 0); // no menu offers a capital ship the fighter orders: FOLLOW ME given directly
		assertNotEquals(8, c.AIState);
		assertEquals(List.of("CARRIER:NEGATIVE. THE DECK IS CLOSED."), shown(1));
		// Choice 1 to the carrier asks to land, and docking starts right away.
		assertEquals(1, order("CARRIER", 1));
		assertTrue(p.isDocking);
		assertEquals(List.of("CARRIER:CLEARED TO LAND. WELCOME HOME."), shown(1));
		g.until(() -> g.main.MissionManager.MissionSuccessful, 400);
	}

	// FOLLOW ME makes the player, who has no radar pip, the wingman's target; ASSIST ME then looks for another.
	@Test
	void assistRightAfterFollowIsAnswered()
	{
		order("WINGMAN1", 1);
		order("WINGMAN1", 3);
		assertNotEquals(8, g.ship("WINGMAN1").AIState);
		assertEquals(List.of(YES, YES), shown(2));
	}

	@Test
	void wingmanRefusesOrdersItCannotCarryOut()
	{
		Ship_Object p = g.main.PlayerShip, w = g.ship("WINGMAN1");
		assertEquals(1, order("WINGMAN1", 4));
		assertEquals(1, w.AIState);
		assertNull(p.PrimaryTarget);
		assertEquals(1, order("WINGMAN1", 2));
		assertNotSame(p, w.PrimaryTarget);
		order("WINGMAN1", 1);
		// T steps through the targets. At most four presses reach the wingman.
		for(int i = 0; p.PrimaryTarget != w; i++)
		{
			assertTrue(i < 4);
			g.key(KeyEvent.VK_T);
		}
		assertEquals(1, order("WINGMAN1", 2));
		// With obedience 0, the break order is refused, so the follow set earlier stays.
		w.PilotObedience = 0;
		assertEquals(1, order("WINGMAN1", 4));
		assertEquals(8, w.AIState);
		assertSame(p, w.PrimaryTarget);
		assertEquals(List.of(NO, NO, YES, NO, NO), shown(5));
	}

	@Test
	void digitsPickCommChoicesWhileTheMenuIsOpen()
	{
		HUD h = g.main.hud;
		g.key(KeyEvent.VK_C);
		g.key(KeyEvent.VK_3);
		// C then 3 opens the third listed ship's order menu, whose entry 0 holds that ship's name.
		assertEquals(3, h.CommChoiceMenu);
		assertEquals("RAIDER2", h.CommChoiceList[0]);
		g.key(KeyEvent.VK_4);
		assertFalse(h.CommChoiceVisible);
		// The 4 was taken as an order. The HUD preferences stay at 0, so the digit did not also
		// reach the HUD keys.
		assertEquals(0, h.HUDObjectivesPreference);
		assertEquals(0, h.HUDTargetPreference);
		g.key(KeyEvent.VK_C);
		g.key(KeyEvent.VK_C);
		assertFalse(h.CommChoiceVisible);
	}
}
