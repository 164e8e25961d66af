/**
 * Describes one missile mount on a ship: its missile type, remaining ammunition and offset from
 * the ship's centre. The constructor reads the lock flag, lock time and reload time for the type
 * from the global per-type tables and registers a launch sound. fire() turns the offset into a
 * world launch point from the ship's basis vectors, counts a lock on the target when needed, adds
 * a missile of the matching class to the active mission's missile list and plays the launch sound
 * scaled by camera distance.
 */
public class Missile_HardPoint implements Global {
	int		Type 		= -1;
	float 	ReloadTime 	= 0;
	float	LockTime 	= 0;

	float 	X			= 0;
	float	Y			= 0;
	float	Z			= 0;

	int		Count		= 0;
	boolean Locking		= false;
	
	Media_Object_Sound Sound_Launch;
	
	public Missile_HardPoint(int missile_type, int missile_count, float x, float y, float z) {
		Type 		= missile_type;
		Count 		= missile_count;
		X 			= x;
		Y 			= y;
		Z 			= z;
		// Type indexes the per-type tables directly, so it must lie within their bounds or
		// construction throws.
		Locking		= MISSILE_REQUIRES_LOCK[Type];	// TRUE IF TARGET IS REQUIRED.
		LockTime	= MISSILE_LOCK_TIME[Type];		// IF LOCKING IS SET TO TRUE, WHAT IS THE LOCK TIME?
		ReloadTime	= MISSILE_RELOAD[Type];

		// Only types 0 to 4 get a launch sound; for any other type Sound_Launch stays null.
		switch (Type) {
			case 0:
				Sound_Launch = (Media_Object_Sound) Main.MainRef.MediaList.add (new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/WOLFHOUND"), true, false);
				break;
			case 1:
				Sound_Launch = (Media_Object_Sound) Main.MainRef.MediaList.add (new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/RAKER"), true, false);
				break;
			case 2:
				Sound_Launch = (Media_Object_Sound) Main.MainRef.MediaList.add (new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/WOLFHOUND"), true, false);
				break;
			case 3:
				Sound_Launch = (Media_Object_Sound) Main.MainRef.MediaList.add (new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/WOLFHOUND"), true, false);
				break;
			case 4:
				Sound_Launch = (Media_Object_Sound) Main.MainRef.MediaList.add (new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/WOLFHOUND"), true, false);
				break;
		}
	}
	public void destroy() {
		Sound_Launch = null;
	}



	public void fire(Ship_Object launcher, Ship_Object target, float velocity,
	             float vx, float vy, float vz,		//Ship position
		         float fx, float fy, float fz,		//Forward
		         float ux, float uy, float uz,		//Up
		         float rx, float ry, float rz) {	//Right

		// Calls with no missiles left do nothing.
		if (Count > 0) {

			//Offset initial launch position relative to ship.
			vx = vx + (rx * X + ux * Y + fx * Z);
			// X moves along the right vector, Y along up and Z along forward; with right (1,0,0),
			// forward (0,0,1), X=1, Y=0 and Z=2 the launch point shifts by (1,0,2).
			vy = vy + (ry * X + uy * Y + fy * Z);
			vz = vz + (rz * X + uz * Y + fz * Z);

			//Increase Lock count of target.
			if (target != null && Locking == true) {
				// Each locking launch adds one reference, which Missile_Object.checkReLock takes
				// back when a missile turns to an ECM object.
				target.LockReferences++;
			}

			// ADD THE MISSILE TO THE GAMES ACTIVE MISSILE LIST.
			switch (Type) {
				case 0:
					Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_WolfHound(launcher, target, velocity, vx, vy, vz, fx, fy, fz, ux, uy, uz));
					Sound_Launch.playDepth(false, Library_Math.camDistance3D(vx, vy, vz));
					break;
				case 1:
					Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_Raker(launcher, velocity, vx, vy, vz, fx, fy, fz, ux, uy, uz));
					Sound_Launch.playDepth(false, Library_Math.camDistance3D(vx, vy, vz));
					break;
				case 2:
					Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_Ganth(launcher, target, velocity, vx, vy, vz, fx, fy, fz, ux, uy, uz));
					Sound_Launch.playDepth(false, Library_Math.camDistance3D(vx, vy, vz));
					break;
				case 3:
					Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_Torpedo(launcher, target, velocity, vx, vy, vz, fx, fy, fz, ux, uy, uz));
					Sound_Launch.playDepth(false, Library_Math.camDistance3D(vx, vy, vz));
					break;
				case 4:
					Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_Adze(launcher, target, velocity, vx, vy, vz, fx, fy, fz, ux, uy, uz));
					Sound_Launch.playDepth(false, Library_Math.camDistance3D(vx, vy, vz));
					break;
			}

			// The count drops once per call whenever it was positive, whichever case the switch
			// matched.
			Count--;
		}
	}

}
