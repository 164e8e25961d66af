import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTVector3D;

// The rules the scene rests on, in the running game at its main menu: the projection and camera distances,
// which button a click hits, the active-entity list, the lens flare and the explosion shockwave.
class Scene_Rules_Test
{
	Game_Harness g;
	Main m;

	@BeforeEach
	void start() throws Exception
	{
		g = Game_Harness.start();
		m = g.main;
	}

	@AfterEach
	void close()
	{
		g.close();
	}

	static void assertVec(float x, float y, float z, Vector v)
	{
		assertEquals(x, v.X, 1e-5f);
		assertEquals(y, v.Y, 1e-5f);
		assertEquals(z, v.Z, 1e-5f);
	}

	@Test
	void projectionAndCameraDistances()
	{
		Camera c = m.camera;
		c.X = 10; c.Y = 0; c.Z = 0;
		c.Forward.Set(0, 0, 1);
		c.Up.Set(0, 1, 0);
		c.Right.Set(1, 0, 0);
		Vector out = new Vector();
		m.wt_stage.worldToScreen(out, 10, 0, 5);
		assertVec(0, 0, 5, out);
		// Right and up of the camera: offsets over the depth
		m.wt_stage.worldToScreen(out, 12, 1, 4);
		assertVec(0.5f, 0.25f, 4, out);
		// Behind: negative depth, still on its own side
		m.wt_stage.worldToScreen(out, 11, 0, -2);
		assertVec(0.5f, 0, -2, out);
		// From a ship at the origin facing +X (Right = Up x Forward = -Z): a point at -Z is to its right
		m.wt_stage.worldToScreenExtended(out, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, -1, 5, 0, -5);
		assertVec(1, 0, 5, out);
		assertEquals(Math.sqrt(125), Library_Math.camDistance3D(20, 0, 5), 1e-4);
		assertEquals(125, Library_Math.camDistance3DCheap(20, 0, 5), 1e-3f);
	}

	// The pixel at which a container in front of the camera is drawn.
	int[] pixel(WTContainer o)
	{
		WTContainer cam = m.camera.Camera;
		WTVector3D p = cam.getAbsolutePosition(), f = cam.getAbsoluteOrientationVector(), u = cam.getAbsoluteOrientationUp();
		WTVector3D t = o.getAbsolutePosition();
		VEC3D up = new VEC3D(), fwd = new VEC3D(), r = new VEC3D();
		up.Set(u.getX(), u.getY(), u.getZ());
		fwd.Set(f.getX(), f.getY(), f.getZ());
		MATH.CrossProduct(up, fwd, r);
		Vector out = new Vector();
		m.wt_stage.worldToScreenExtended(out, p.getX(), p.getY(), p.getZ(), fwd.X, fwd.Y, fwd.Z, up.X, up.Y, up.Z, r.X, r.Y, r.Z,
			t.getX(), t.getY(), t.getZ());
		float unit = m.wt_stage.BaseScreenUnitSize;
		return new int[] {Math.round(m.wt_stage.ScreenWidth / 2 + out.X / unit), Math.round(m.wt_stage.ScreenHeight / 2 - out.Y / unit)};
	}

	@Test
	void aClickHitsTheButtonDrawnUnderIt()
	{
		Button_3DList list = m.MenuManager.MainScreen.ButtonList;
		Button_3D b = list.Root;
		while(!b.Name.equals("NEWGAME"))
			b = b.Next;
		// "NEW GAME" is drawn centred at its menu unit, 9 tiles of 16 px by 20 px; "LOAD GAME" 200 units to its right
		int x = m.wt_stage.ScreenWidth / 2 + b.X - 320, y = m.wt_stage.ScreenHeight / 2 + b.Y - 240;
		assertArrayEquals(new int[] {x, y}, pixel(b.Message.Group));
		assertArrayEquals(new int[] {x, y}, pixel(b.Message.Group2));
		assertEquals("NEWGAME", list.update(x - 72, y - 10, 1));
		assertEquals("NEWGAME", list.update(x + 71, y + 9, 1));
		assertEquals("LOADGAME", list.update(x + 200, y, 1));
		// Between the two, below them, or with the button up: nothing
		assertNull(list.update(x + 72, y, 1));
		assertNull(list.update(x, y + 10, 1));
		assertNull(list.update(x, y, 0));
		assertTrue(list.isMouseOver(x, y));
		list.hideAll();
		assertNull(list.update(x, y, 1));
		assertFalse(list.isMouseOver(x, y));
	}

	@Test
	void activeEntitiesAreAllUpdatedWhenOneRemovesItself()
	{
		int[] updates = new int[3];
		Entity_Ref[] refs = new Entity_Ref[3];
		for(int i = 0; i < 3; i++)
		{
			final int k = i;
			Entity_Object e = new Entity_Object_Standard(null, "null", 0, 0, 0)
			{
				public void updateTimeSlice(float t)
				{
					updates[k]++;
					// the middle one and the list's root (the last added) leave on their first update
					if(k > 0)
						Main.MainRef.EntityListActive.remove(refs[k]);
				}
			};
			refs[i] = m.EntityListActive.add(new Entity_Ref(e));
		}
		g.frames(3);
		assertArrayEquals(new int[] {3, 1, 1}, updates);
		// remove only unlinks: the entity lives on
		assertNotNull(refs[1].Entity);
		assertNotNull(refs[1].Entity.SubObjects);
		assertNotSame(refs[2], m.EntityListActive.Root);
	}

	@Test
	void aLensFlareWaitingForTheFlareCanBeDestroyed()
	{
		Entity_Object_LensFlare first = new Entity_Object_LensFlare(null, "null", 0, 0, 0);
		Entity_Object_LensFlare second = new Entity_Object_LensFlare(null, "null", 0, 0, 0);
		assertTrue(first.FlareCreated);
		assertFalse(second.FlareCreated);
		second.destroy();
		assertTrue(m.FlareInUse);
		first.destroy();
		assertFalse(m.FlareInUse);
	}

	static float scale(WTContainer c) throws Exception
	{
		Field f = WTContainer.class.getDeclaredField("S");
		f.setAccessible(true);
		return (float)((double[])f.get(c))[0];
	}

	@Test
	void aShockwaveGrowsFadesAndGivesBackItsRing() throws Exception
	{
		Particle_List list = m.ParticleList;
		int count = list.Particle_Count;
		// As a fighter explodes: size 60, growth 300 (thousandths), here drifting along +X
		Particle_Object_Shockwave s = (Particle_Object_Shockwave)list.add(
			new Particle_Object_Shockwave(0, 1, 2, 3, 500, 0, 0, 0, 1, 0, 0, 0, 1, 60, 300, -1));
		WTContainer ring = s.Ring.Model, box = s.Container;
		assertSame(box, ring.getOwner());
		assertSame(m.wt_stage.StageGroup, box.getOwner());
		assertEquals(0.06f, scale(ring), 1e-5f);
		list.update(1000);
		assertEquals(0.36f, scale(ring), 1e-4f);
		assertTrue(s.Ring.Model.Opacity < 255 && s.Ring.Model.Opacity > 0);
		assertEquals(1.5f, s.X, 1e-4f);
		list.update(1000);
		assertEquals(count, list.Particle_Count);
		assertNull(ring.getOwner());
		assertNull(box.getOwner());
	}
}
