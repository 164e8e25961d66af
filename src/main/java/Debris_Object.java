/*
 * Keeps one dust particle near an anchor half a unit ahead of the camera along its forward vector.
 * The constructor attaches the shared debris model and places the particle within 0.3 of the
 * camera on each axis. Each time the list's cursor reaches it, updateTimeSlice projects it to the
 * screen. If it has left the visible window or is more than one unit from the anchor on any axis,
 * it respawns within 0.5 of the anchor. destroy removes its container from the list's shared
 * group.
 */
import wildtangent.webdriver.WTGroup;

public class Debris_Object 
{
	Debris_Object Next;
	Debris_Object Last;
	/**
	 * One static Vector is shared by all instances as the worldToScreen output, so its contents
	 * hold only until the next projection.
	 */
	private static final Vector ScreenPosition = new Vector();
	WTGroup Container;
	
	public Debris_Object()
	{
		Container = Main.MainRef.Wt.createGroup();	
		Container.attach(Main.MainRef.GlobalMedia.DebrisModel);
		Main.MainRef.MissionManager.nav.SpaceDebrisList.Group.addObject(Container);
		// The offset (nextFloat - 0.5) * 0.6 falls in [-0.3, 0.3) on each axis.
		X = Main.MainRef.camera.X + (Main.MainRef.random.nextFloat() - 0.5f) * 0.6f;
		Y = Main.MainRef.camera.Y + (Main.MainRef.random.nextFloat() - 0.5f) * 0.6f;
		Z = Main.MainRef.camera.Z + (Main.MainRef.random.nextFloat() - 0.5f) * 0.6f;

		Container.setPosition(X, Y, Z);
	}

	void updateReset()
	{
		// The anchor is camera position + Forward * 0.5; each axis then gets a random offset in
		// [-0.5, 0.5).
		X = Main.MainRef.camera.X + Main.MainRef.camera.Forward.X * 0.5f;
		X += (Main.MainRef.random.nextFloat() * 1.0f) - 0.5f;
		Y = Main.MainRef.camera.Y + Main.MainRef.camera.Forward.Y * 0.5f;
		Y += (Main.MainRef.random.nextFloat() * 1.0f) - 0.5f;
		Z = Main.MainRef.camera.Z + Main.MainRef.camera.Forward.Z * 0.5f;
		Z += (Main.MainRef.random.nextFloat() * 1.0f) - 0.5f;
		
		Container.setPosition(X, Y, Z);
	}
	
	public void destroy()
	{
		Main.MainRef.MissionManager.nav.SpaceDebrisList.Group.removeObject(Container);
		Container.detach();
	}

	float X = 0, Y = 0, Z = 0;
	
	void updateTimeSlice(float TimeSlice)
	{
		Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X, Y, Z);
		
		// Keeps the particle only if projected X is within ±0.7, projected Y within ±0.575 and
		// projected Z is not negative, and each world coordinate is within 1.0 of the anchor. With
		// anchor X at 10, a particle at X 11.2 fails and respawns.
		if(		(ScreenPosition.X >= -0.7f) && (ScreenPosition.X <= 0.7f)
			&&	(ScreenPosition.Y >= -0.575f) && (ScreenPosition.Y <= 0.575f)
			&&	(ScreenPosition.Z >= 0.0f) 
			&& 	(X <= Main.MainRef.camera.X + Main.MainRef.camera.Forward.X * 0.5f + 1.0f) && 	(X >= Main.MainRef.camera.X + Main.MainRef.camera.Forward.X * 0.5f - 1.0f)
			&& 	(Y <= Main.MainRef.camera.Y + Main.MainRef.camera.Forward.Y * 0.5f + 1.0f) && 	(Y >= Main.MainRef.camera.Y + Main.MainRef.camera.Forward.Y * 0.5f - 1.0f)
			&&	(Z <= Main.MainRef.camera.Z + Main.MainRef.camera.Forward.Z * 0.5f + 1.0f) && 	(Z >= Main.MainRef.camera.Z + Main.MainRef.camera.Forward.Z * 0.5f - 1.0f))
		{
			//Object is on screen and near the camera
		}
		else
		{
			//Object is off screen or too far, Set a new Fixed Position
			X = Main.MainRef.camera.X + Main.MainRef.camera.Forward.X * 0.5f;
			X += (Main.MainRef.random.nextFloat() * 1.0f) - 0.5f;
			Y = Main.MainRef.camera.Y + Main.MainRef.camera.Forward.Y * 0.5f;
			Y += (Main.MainRef.random.nextFloat() * 1.0f) - 0.5f;
			Z = Main.MainRef.camera.Z + Main.MainRef.camera.Forward.Z * 0.5f;
			Z += (Main.MainRef.random.nextFloat() * 1.0f) - 0.5f;
			
			Container.setPosition(X, Y, Z);
		}
	}
}
