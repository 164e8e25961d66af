/*
 * Checks the media list and the sound objects in a running game that is sitting at its main menu.
 * Each test gets its own harness, built before it runs and closed after it. The list is a singly
 * linked chain that starts at Root and follows Next. Adding a path the list already holds hands
 * back the entry it has, while a new path is only marked loaded after the next frame runs. The
 * mission-teardown test calls the list's cleanup methods in the same order a nav change does.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The media cache and sound rules, in the running game at its main menu.
class Media_Rules_Test
{
	Game_Harness g;
	/**
	 * The game's own list, so what the tests add sits next to the media the game loaded at
	 * start-up.
	 */
	Media_List list;

	@BeforeEach
	void start() throws Exception
	{
		g = Game_Harness.start();
		list = g.main.MediaList;
	}

	@AfterEach
	void close()
	{
		g.close();
	}

	/**
	 * Checks membership by identity while walking the chain from Root; equals is never used, so
	 * two separate copies of one path count as two entries.
	 */
	boolean held(Media_Object m)
	{
		for(Media_Object ce = list.Root; ce != null; ce = ce.Next)
			if(ce == m)
				return true;
		return false;
	}

	@Test
	void aSharedPathHandsBackTheHeldEntryAndLoadsCount()
	{
		int count = list.Media_Count;
		assertTrue(list.allLoaded());
		// A non-unique add of a path already held returns the entry that is there (the global
		// buttons, which are permanent) and does not add to Media_Count.
		assertSame(g.main.GlobalMedia.Buttons, list.add(new Media_Object_Alpha("MEDIA/MENUS/BUTTONS", false), false, false));
		assertSame(g.main.GlobalMedia.Buttons, list.findImageByPath("MEDIA/MENUS/BUTTONS"));
		assertTrue(g.main.GlobalMedia.Buttons.Permanent);
		assertEquals(count, list.Media_Count);
		// A new path waits for its load
		int loaded = list.countLoaded();
		// A path not yet held adds one entry that stays unloaded, and keeps allLoaded false, until
		// a frame has run.
		Media_Object m = list.add(new Media_Object_Model("MEDIA/SHIPS/TEST", false), false, false);
		assertEquals(count + 1, list.Media_Count);
		assertFalse(list.allLoaded());
		assertEquals(loaded, list.countLoaded());
		g.frames(1);
		assertTrue(m.Loaded);
		assertTrue(list.allLoaded());
		assertEquals(loaded + 1, list.countLoaded());
	}

	@Test
	void missionTeardownKeepsPermanentMediaAndReusesUniqueOnes()
	{
		Media_Object shared = list.add(new Media_Object_Model("MEDIA/SHIPS/TEST", false), false, false);
		// The second true marks the add as unique, so each such add gets its own entry even when
		// the path is the same.
		Media_Object u1 = list.add(new Media_Object_Model("MEDIA/SHIPS/TEST", true), true, false);
		// Unique media are one per user: a second ship of the type gets its own copy
		Media_Object u2 = list.add(new Media_Object_Model("MEDIA/SHIPS/TEST", true), true, false);
		Media_Object actor = list.add(new Media_Object_Actor("MEDIA/SHIPS/TEST", true, false), true, false);
		assertNotSame(shared, u1);
		assertNotSame(u1, u2);
		g.frames(1);
		// As Nav.destroy, then the next mission loads one ship of the type, then Nav.activateAll
		list.destroyImpermanent();
		list.unlockUnique();
		assertFalse(held(shared));
		assertTrue(held(g.main.GlobalMedia.Buttons) && held(u1) && held(u2) && held(actor));
		// A unique add after the unlock hands back one of the two freed copies instead of loading
		// a third.
		Media_Object again = list.add(new Media_Object_Model("MEDIA/SHIPS/TEST", true), true, false);
		assertTrue(again == u1 || again == u2);
		// Drops every unique entry that was not claimed again, the actor among them; the reused
		// copy and the permanent buttons stay.
		list.destroyUnlockedUnique();
		assertTrue(held(again) && held(g.main.GlobalMedia.Buttons));
		assertFalse(held(again == u1 ? u2 : u1));
		assertFalse(held(actor));
		assertTrue(list.allLoaded());
	}

	@Test
	void aSoundWithSoundsOffIsLoadedAtOnceAndPlaysNothing()
	{
		g.main.SoundsEnabled = false;
		// With sounds off the sound counts as loaded at once, and neither play nor playDepth
		// starts it.
		Media_Object_Sound s = (Media_Object_Sound)list.add(new Media_Object_Sound("MEDIA/SOUNDS/TEST"), false, false);
		assertTrue(s.Loaded);
		assertTrue(list.allLoaded());
		s.play(true, 128);
		s.playDepth(false, 0);
		assertFalse(s.getIsPlaying());
		assertFalse(s.isPlaying);
	}

	@Test
	void aSoundPlaysLoopsStopsAndFadesWithDistance()
	{
		g.main.SoundsEnabled = true;
		Media_Object_Sound s = (Media_Object_Sound)list.add(new Media_Object_Sound("MEDIA/SOUNDS/TEST"), false, false);
		assertFalse(list.allLoaded());
		g.frames(1);
		assertTrue(s.Loaded);
		s.play(true, 100);
		g.frames(3);
		assertTrue(s.getIsPlaying());
		s.stop();
		assertFalse(s.getIsPlaying());
		// A one-shot out of earshot is not played; a loop starts silent and rises as it nears
		s.playDepth(false, s.FallOff * 2);
		assertFalse(s.getIsPlaying());
		s.playDepth(true, s.FallOff * 2);
		assertTrue(s.getIsPlaying());
		assertEquals(0, s.Sound.Volume);
		s.setDepth(s.FallOff / 2);
		assertEquals(64, s.Sound.Volume);
		s.setDepth(0);
		assertEquals(128, s.Sound.Volume);
	}
}
