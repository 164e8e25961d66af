/*
 * Builds a large ship from a text descriptor, moves it each frame, takes damage, and runs its
 * death and teardown. The constructor sets position and orientation. It then either parses a
 * cached descriptor at once or starts a file read whose onLoadComplete callback parses it later,
 * so isLoaded stays false until parseDescriptor sets Loaded. Each frame, moveShip turns throttle
 * into inertia and moves the model, turrets, hull and engine washes. When applyDamage drives
 * ShieldLevel below zero, instigateKill starts the dying phase. timeSliceDying then emits effects
 * until kill removes the ship from the nav ship list. Forward, Up and Right form the shared basis,
 * and Temp2, Temp3 and TempVector are scratch vectors that several methods overwrite.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTObject;


/**
 * Extends Ship_Object with docking data, turrets and engine washes, and overrides movement,
 * damage, loading and teardown for this kind of ship.
 */
public class Ship_Object_Capital extends Ship_Object implements Global
{	
	/**
	 * Set to false in the constructor and not changed anywhere in this class.
	 */
	boolean DockPermitted;
	/**
	 * Becomes true only when the descriptor's DOCK_CAPABLE value truncates to the integer 1.
	 */
	boolean DockCapable;
	/**
	 * Docking and landing vectors are read from the descriptor in thousandths and divided by 1000,
	 * so 2500 becomes 2.5.
	 */
	Vector DockPoint;
	Vector LaunchImpulse;
	Vector LandPoint;
	Vector LandImpulse;
	Vector LaunchCamera;
	Vector LandTarget;
	/**
	 * Launch and land angles are stored as read from the descriptor, with no unit scaling.
	 */
	float LaunchAngle;
	float LandAngle;
	/**
	 * Holds the turrets parsed from TURRET_MISSILE and TURRET_PROJECTILE lines; moveShip updates
	 * it, and show and hide toggle it.
	 */
	Turret_List TurretList;
	/**
	 * Number of filled slots at the front of EngineWashList; parseDescriptor stops adding once it
	 * reaches 9, and every wash loop uses it as its bound.
	 */
	int EngineWashes;
	/**
	 * Allocated with ten slots, but only the first EngineWashes entries are ever non-null.
	 */
	Engine_Wash[] EngineWashList;
	float width, height, depth;
	
	
	/**
	 * Stores placement, pilot traits and orientation, then starts loading ship.wdat from the
	 * ship's media path. The ship has no model, hull or stats until parseDescriptor runs.
	 * beginning is treated as a flag: only the value 1 sets BeginningActiveState.
	 */
	public Ship_Object_Capital(String path, float x, float y, float z, float fX, float fY, float fZ, float uX, float uY, float uZ, int affils, int skill, int attention, int demeanor, int beginning, String name)
	{
		super(path, affils);
		
		DockPermitted = false;
		DockCapable = false;
		DockPoint = new Vector();
		LaunchImpulse = new Vector();
		LandPoint = new Vector();
		LandImpulse = new Vector();
		LaunchCamera = new Vector();
		LandTarget = new Vector();
		LaunchAngle = 0.0f;
		LandAngle = 0.0f;
		EngineWashes = 0;
		width = 0.0f;
		height = 0.0f;
		depth = 0.0f;
		
		
		// checkCollision applies engine wash only to ships whose ShipType is 0, and instigateKill
		// tests the player's new target for ShipType 1, so this value decides how other code
		// treats this ship.
		ShipType = 1;
		
			
		X = x;
		Y = y;
		Z = z;
		Name = name;
		
		PilotSkill = skill;
		PilotAttention = attention;
		PilotDemeanor = demeanor;
		
		// Any value of beginning other than 1, including 0 or negatives, leaves the ship inactive
		// at start.
		if(beginning == 1)
			BeginningActiveState = true;
		else
			BeginningActiveState = false;
		
		TurretList = new Turret_List();
		
		Forward.X = fX;
		Forward.Y = fY;
		Forward.Z = fZ;
		Up.X = uX;
		Up.Y = uY;
		Up.Z = uZ;
		
		// Both vectors are normalised before they reach the container, so callers may pass
		// unnormalised directions such as (0, 0, 5).
		Forward.Normalize();
		Up.Normalize();
		
		((WTContainer)Group).setAbsoluteOrientationVector(Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z);
		
		// Forward and Up are read back from the container after being set, so the fields hold the
		// orientation the container actually reports rather than the raw arguments.
		TempVector = ((WTContainer)Group).getAbsoluteOrientationVector();
		Forward.X = TempVector.getX();
		Forward.Y = TempVector.getY();
		Forward.Z = TempVector.getZ();
		
		TempVector = ((WTContainer)Group).getAbsoluteOrientationUp();
		Up.X = TempVector.getX();
		Up.Y = TempVector.getY();
		Up.Z = TempVector.getZ();
		
		// Right is filled from Up and Forward so that LocalMatrix receives a full three-axis basis
		// built from the container's own vectors.
		MATH.CrossProduct(Up, Forward, Right);
		
		LocalMatrix.SetForward(Forward);
		LocalMatrix.SetUp(Up);
		LocalMatrix.SetRight(Right);
			
		// The array has ten slots, but parseDescriptor fills at most nine.
		EngineWashList = new Engine_Wash[10];
		
		
		
	
		// When caching is on and the descriptor text is already stored under this path, it is
		// parsed synchronously and the ship is Loaded before the constructor returns. Otherwise a
		// file read is queued.
		if(Main.MainRef.Caching)
		{
			String Descriptor = Main.MainRef.DescriptorList.retrieveExistingDescriptor(Path + "/ship.wdat");
			
			if(Descriptor != null)
			{
				loadComplete(Descriptor);
			}
			else
			{
				// Registers this object as the load listener, so parsing happens later in
				// onLoadComplete and the fields it sets stay unset until then.
				File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/ship.wdat", Main.MainRef.CacheType);
				File.setOnLoad(this);
			}
		}
		else
		{
			File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/ship.wdat", Main.MainRef.CacheType);
			File.setOnLoad(this);
		}
		
		// The group joins the collision group with mask 0. show later assigns it its own nonzero
		// CollisionIndex, and hide sets the mask back to 0.
		Main.MainRef.wt_stage.CollisionGroup.addObject(Group);
		((WTContainer)Group).setCollisionMask(0);			
	}
	
	/**
	 * Final destruction after the dying phase, called from timeSliceDying once DeathTimer passes
	 * six. It announces the kill, releases missile locks, spawns a layered explosion and debris,
	 * flashes the camera, and takes the ship out of the nav ship list.
	 */
	void kill()
	{
		// The voice line plays only while the HUD is visible and TargetEliminatedVoice is set.
		if(Main.MainRef.hud.Visible && TargetEliminatedVoice)
		{
			Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Target_Eliminated);
		}
		
		
		
		// Any missile still targeting this ship has its Target cleared, so no missile keeps homing
		// on a ship that is about to leave the ship list.
		Missile_Object CurrentMissile = Main.MainRef.MissionManager.nav.MissileList.Root;
		while(CurrentMissile != null)
		{
			if(CurrentMissile.Target == this)
				CurrentMissile.Target = null;
			
			CurrentMissile = CurrentMissile.Next;
		}
		
		WTContainer TestParent = null;
		
		// If the player is flying this ship, the camera's look-at is cleared before the ship
		// disappears.
		if((Ship_Object)this == Main.MainRef.PlayerShip)
			((WTContainer)Main.MainRef.camera.Camera).unsetLookAt();
		
		// CurrentSpeed is a fraction of TopSpeed, so Forward times CurrentSpeed times TopSpeed is
		// the forward velocity, and half of it carries the explosion. For example, CurrentSpeed
		// 0.5 with TopSpeed 4 gives speed 2, so the particles drift at 1 along Forward.
		float ExplodeVelX = Forward.X * CurrentSpeed * TopSpeed / 2.0f;
		float ExplodeVelY = Forward.Y * CurrentSpeed * TopSpeed / 2.0f;
		float ExplodeVelZ = Forward.Z * CurrentSpeed * TopSpeed / 2.0f;
		
		// Playback depth is the camera distance divided by 5, a smaller value than applyDamage
		// passes for the impact sound.
		Main.MainRef.GlobalMedia.Sound_Explosion1.playDepth(false, Library_Math.camDistance3D(X, Y, Z) / 5.0f);
		Main.MainRef.camera.cameraShock(X, Y, Z, 8.0f);
		
		// The first burst sits exactly at the ship's centre. The following ones are offset per
		// axis by (nextFloat - 0.5) times a fraction of ShieldRadius, each with a lifetime
		// randomised upward by up to 300.
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X, Y, Z, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 2000));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 9200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 9200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 9200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 9200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 9200 + Main.MainRef.random.nextFloat() * 300));
		
		// Each group of particles has a shorter lifetime and a wider spread than the one before
		// it. The spread is ShieldRadius/3, then /1.5, then *1.5, with base lifetimes of 9200,
		// 8200, 5200 and 1200. With ShieldRadius 3 the offsets per axis stay within ±0.5, ±1 and
		// ±2.25.
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 8200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 8200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 8200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 8200 + Main.MainRef.random.nextFloat() * 300));
		// This mid ring uses ShieldRadius / 1.5, so with ShieldRadius 3 its per-axis offsets reach
		// ±1.
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 5200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 5200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 5200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 5200 + Main.MainRef.random.nextFloat() * 300));
		// This outermost and shortest-lived ring spreads over ShieldRadius * 1.5 per axis.
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius * 1.5f, ExplodeVelX, ExplodeVelY, ExplodeVelZ, 1200 + Main.MainRef.random.nextFloat() * 300));
		
		// createChunks overwrites Forward, Up and Right and reuses Temp2 and Temp3, so all the
		// particle code above must run before it.
		createChunks();
		
		Main.MainRef.camera.flashCamera(200.0f);
		
		// Removing the ship from the nav ship list comes last. After that, loops over ShipList,
		// such as those in instigateKill and deactivate, no longer reach this ship.
		Main.MainRef.MissionManager.nav.ShipList.remove(this);
		
	}
	
	/**
	 * Scatters hull debris along the ship's length, then adds a pair of large shockwaves. The
	 * amount of debris depends on ParticleDetail.
	 */
	public void createChunks()
	{
		float ExplodeVelX, ExplodeVelY, ExplodeVelZ;
	
	
		// Unlike kill, this uses the full forward velocity; only the shockwaves below receive half
		// of it.
		ExplodeVelX = Forward.X * CurrentSpeed * TopSpeed;
		ExplodeVelY = Forward.Y * CurrentSpeed * TopSpeed;
		ExplodeVelZ = Forward.Z * CurrentSpeed * TopSpeed;
		
		
		// Forward and Up are re-read from the model entity's group rather than from Group, so the
		// debris and shockwaves follow the orientation the model shows.
		TempVector = ((WTContainer)ShipReference.Group).getAbsoluteOrientationVector();
		Forward.X = TempVector.getX();
		Forward.Y = TempVector.getY();
		Forward.Z = TempVector.getZ();
		
		TempVector = ((WTContainer)ShipReference.Group).getAbsoluteOrientationUp();
		Up.X = TempVector.getX();
		Up.Y = TempVector.getY();
		Up.Z = TempVector.getZ();
		
		// Right is Up × Forward written out component by component. For Up (0,1,0) and Forward
		// (0,0,1), that gives Right (1,0,0).
		Right.X = (Up.Y * Forward.Z) - (Up.Z * Forward.Y);
		Right.Y = (Up.Z * Forward.X) - (Up.X * Forward.Z);
		Right.Z = (Up.X * Forward.Y) - (Up.Y * Forward.X);
		
	
		// Detail levels 0, 1 and 2 give 6, 10 and 15 chunks per pass. Any other level leaves
		// ChunkCount at 0, so the loop still runs its ten passes but creates nothing.
		int ChunkCount = 0;
		switch(Main.MainRef.ParticleDetail)
		{
			case 0:
			{
				ChunkCount = 6;
				break;	
			}
			case 1:
			{
				ChunkCount = 10;
				break;	
			}
			case 2:
			{
				ChunkCount = 15;
				break;	
			}
			default:
			{
				break;	
			}
		}
		
		// Ten passes: 60, 100 or 150 chunks in all at the three detail levels.
		int BlastTest = 0;
		
		do
		{
			// Each pass picks one offset along Forward within ±0.8 × ShieldRadius, and every chunk
			// in that pass starts there. The debris therefore forms ten clusters strung along the
			// hull.
			Temp2.fill(Forward.X, Forward.Y, Forward.Z);
		
			Temp2.multiply((Main.MainRef.random.nextFloat() - 0.5f) * (ShieldRadius * 1.6f));
			int DebrisIndex;
		
			for(int j = 0; j < ChunkCount; j++)
			{
				int Clip = 0;
				
				switch(Affiliation)
				{
					case 1:
					{
						// Affiliation 1 draws from an eleven-piece debris range and every other
						// affiliation from six. For example, nextFloat 0.5 gives ceil(5.5) - 1 =
						// 5.
						DebrisIndex = (int)(Math.ceil(Main.MainRef.random.nextFloat() * 11.0f) - 1);
						break;
					}
					default:
					{
						DebrisIndex = (int)(Math.ceil(Main.MainRef.random.nextFloat() * 6.0f) - 1);
						break;
					}
				}
				
				
		
				// Each axis of the chunk velocity is uniform in [-1, 1) and scaled by 600, so a
				// chunk can fly outward at up to about 600 per axis.
				Temp3.fill(Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f);
				Temp3.multiply(600.0f);
				
				
				// Chunks join the nav ChunkList, and the returned reference is used to give each
				// one a random orientation and a scale between 3 and 11 before showing it.
				Chunk_Object ChunkReference = Main.MainRef.MissionManager.nav.ChunkList.add(new Chunk_Object(Main.MainRef.GlobalMedia.DebrisBits[DebrisIndex], X + Temp2.X, Y + Temp2.Y, Z + Temp2.Z, Temp3.X, Temp3.Y, Temp3.Z, 1.0f, 3.0f, 0, 360, false, 8.0f));
		
				((WTContainer)ChunkReference.Group).setAbsoluteOrientationVector(Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f, 0, 1, 0);
				
				((WTContainer)ChunkReference.Group).setAbsoluteScale(3.0f + Main.MainRef.random.nextFloat() * 8.0f);
				
				ChunkReference.show();
					
			}
			
			BlastTest++;
			
		}while(BlastTest < 10);
		
		
		// The two shockwaves differ only in duration (8900 and 10280) and their final sign
		// argument. Their size, ShieldRadius * 1000, undoes the /1000 scaling applied to the
		// descriptor value.
		Main.MainRef.ParticleList.add(new Particle_Object_Shockwave(0, X, Y, Z, ExplodeVelX / 2.0f, ExplodeVelY / 2.0f, ExplodeVelZ / 2.0f, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, ShieldRadius * 1000.0f, 8900.0f, -1.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Shockwave(0, X, Y, Z, ExplodeVelX / 2.0f, ExplodeVelY / 2.0f, ExplodeVelZ / 2.0f, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, ShieldRadius * 1000.0f, 10280.0f, 1.0f));
		
	}
	
	/**
	 * Advances the ship by delta. It damps the inertia, thrusts toward the throttle speed, moves
	 * the position, then re-places the model, turrets, collision hull and engine washes at the new
	 * spot. clip only controls whether the render orientation is refreshed.
	 */
	void moveShip(float delta, int clip)
	{
		float ShipDeltaX, ShipDeltaY, ShipDeltaZ;
		
		// Damping runs before the speed comparison, so the comparison sees the velocity after
		// damping.
		dampInertia(delta);
		
		ShipDeltaX = 0.0f;
		ShipDeltaY = 0.0f;
		ShipDeltaZ = 0.0f;
		float TempSpeed = 0.0f;
		
		// Target speed is the sum of the normal, afterburner and jump throttle values times
		// TopSpeed. For example, Throttle 0.5 with the others at 0 and TopSpeed 4 gives 2.
		TempSpeed = (Throttle + AfterburnerThrottleValue + JumpThrottleValue) * TopSpeed;
		
		
		// Projects world inertia onto Right, Up and Forward to get the local velocity. Temp3.Z is
		// the forward speed, which assumes the three axes are orthonormal.
		Temp3.X = Right.X * InertiaX + Right.Y * InertiaY + Right.Z * InertiaZ;
		Temp3.Y = Up.X * InertiaX + Up.Y * InertiaY + Up.Z * InertiaZ;
		Temp3.Z = Forward.X * InertiaX + Forward.Y * InertiaY + Forward.Z * InertiaZ;
				
		// Positive SpeedChange means the ship is slower than the throttle asks for.
		float SpeedChange = TempSpeed - Temp3.Z;
		
		Temp2.fill(0.0f, 0.0f, 0.0f);
		
		// Thrust is only ever added forward here. When the ship is faster than the target, nothing
		// in this method slows it, so deceleration comes only from dampInertia.
		if(SpeedChange >= 0.0f)
		{
			if(JumpDriveEngaged)
			{
				Temp2.Z = 20.0f * delta;
			}
			else if(ActiveAfterburners)
			{
				Temp2.Z = AfterburnerAcceleration * delta;
			}
			else
			{
				Temp2.Z = Acceleration * delta;
			}
			
			// Clamping stops the ship from overshooting the target. With target 2, forward speed
			// 1.9, Acceleration 1 and delta 0.5, the step of 0.5 is cut to 0.1.
			if(Temp2.Z > SpeedChange)
				Temp2.Z = SpeedChange;
		}
		
		// The TopSpeed check avoids dividing by zero for ships that cannot move. Negative forward
		// speed is reported as 0.
		if(TopSpeed == 0)
		{
			CurrentSpeed = 0.0f;
		}
		else
		{
			CurrentSpeed = Temp3.Z / TopSpeed;
			if(CurrentSpeed < 0.0f)
				CurrentSpeed = 0.0f;
		}
			
		// Rotates the local thrust in Temp2 back into world axes so it can be added to the world
		// inertia.
		Temp3.X = Right.X * Temp2.X + Up.X * Temp2.Y + Forward.X * Temp2.Z;
		Temp3.Y = Right.Y * Temp2.X + Up.Y * Temp2.Y + Forward.Y * Temp2.Z;
		Temp3.Z = Right.Z * Temp2.X + Up.Z * Temp2.Y + Forward.Z * Temp2.Z;
		
		InertiaX += Temp3.X;
		InertiaY += Temp3.Y;
		InertiaZ += Temp3.Z;
	
		// Displacement equals the inertia after this frame's thrust, and DisplaceLength is its
		// magnitude.
		DisplaceX = InertiaX;
		DisplaceY = InertiaY;
		DisplaceZ = InertiaZ;
		
		DisplaceLength = Library_Math.distance3D(0.0f, 0.0f, 0.0f, DisplaceX, DisplaceY, DisplaceZ);
		
		// Position advances by velocity times delta. For example, inertia (0, 0, 2) with delta 0.5
		// moves Z by 1.
		X += DisplaceX * delta;
		Y += DisplaceY * delta;
		Z += DisplaceZ * delta;
		
		// TargetCenter is the descriptor's TARGET_CENTER offset rotated into world axes and added
		// to the position, so it stays fixed relative to the hull as the ship turns.
		TargetCenter.X = X + (Right.X * TargetCenterOffset.X + Up.X * TargetCenterOffset.Y + Forward.X * TargetCenterOffset.Z);
		TargetCenter.Y = Y + (Right.Y * TargetCenterOffset.X + Up.Y * TargetCenterOffset.Y + Forward.Y * TargetCenterOffset.Z);
		TargetCenter.Z = Z + (Right.Z * TargetCenterOffset.X + Up.Z * TargetCenterOffset.Y + Forward.Z * TargetCenterOffset.Z);
		
		// The container's orientation is only pushed when clip is 0, but the position and the
		// entity data below are updated every call.
		if(clip == 0)
		{
			((WTContainer)Group).setOrientationVector(Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z);
		}
		
		// The model entity, turrets, hull and engine washes all take their placement from the new
		// position, so they are updated after it.
		setPosition(X, Y, Z);
		
		((Entity_Object)ShipReference).fillOrientation(Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z);
		
		((Entity_Object)ShipReference).X = X;
		((Entity_Object)ShipReference).Y = Y;
		((Entity_Object)ShipReference).Z = Z;
		
		TurretList.update(delta);
		
		CollisionHull.transform();
		
		for(int i = 0; i < EngineWashes; i++)
		{
			EngineWashList[i].transformToWorld();
		}
		
	}
	
	/**
	 * Marks the other ship as docking and queues an event that fires two mission-time units from
	 * now. The event carries the docking ship's name and this ship's name as its two name slots.
	 */
	public void initiateDock(Ship_Object CurrentShip)
	{
		CurrentShip.isDocking = true;
		
		Event_Object CurrentEvent = Main.MainRef.MissionManager.nav.EventManager.EventList.add(new Event_Object());
		
		// The condition type 1 and the outcome 102 are read by the event manager. The trigger time
		// is the current MissionTime plus 2.
		CurrentEvent.addConditional(1, Main.MainRef.MissionManager.nav.MissionTime + 2.0f);
		CurrentEvent.setOutcome(102);
		CurrentEvent.EventName[0] = CurrentShip.Name;
		CurrentEvent.EventName2[0] = this.Name;
	}
	
	/**
	 * Callback for the asynchronous descriptor read started in the constructor. The Loaded and
	 * Parsing flags stop a repeated callback from parsing the file a second time.
	 */
	public void onLoadComplete(WTObject obj)
	{
		if(!Loaded && !Parsing)
		{
			// Parsing is set before parseDescriptor runs, so a callback that arrives during
			// parsing returns at once.
			Parsing = true;
			parseDescriptor(assembleFileString());
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Detaches the model from the group, hides the turrets and clears the collision mask. The
	 * Visible guard makes repeat calls do nothing.
	 */
	public void hide()
	{
		if(Visible)
		{
			Visible = false;
		
			Group.removeObject(((Entity_Object)ShipReference).Group);
			
		
			TurretList.hide();
			
			((WTContainer)Group).setCollisionMask(0);
		}
	}
	
	/**
	 * Entry point for the cached path in the constructor; it hands the stored text straight to the
	 * same parser the file callback uses.
	 */
	public void loadComplete(String Text)
	{
		parseDescriptor(Text);
	}
	
	/**
	 * Takes the ship out of play without freeing its resources. It hides it, stops the
	 * afterburners and engine sound, and detaches every ship that had it as primary target.
	 * Guarded by Active, so it runs once per activation.
	 */
	public void deactivate()
	{
		if(Active)
		{
			Active = false;
			hide();
			
			hidePip();
			
			// PilotState becomes 2 here and 3 in activate. instigateKill tests for and sets 1.
			PilotState = 2;
			
			disengageAfterburners();
					
			if(EngineSoundReference != null)
				EngineSoundReference.stop();
			
			// Clears the user data that show attached to the last sub-object's container, so
			// collision or pick results on that container no longer lead back to this ship.
			if(((Entity_Object)ShipReference).SubObjects.getLast().Container != null)
				((WTObject)(((Entity_Object)ShipReference).SubObjects.getLast().Container)).setUserData(null);
			
			// Walks the nav ship list. If the player ship is targeting this ship, it cycles to the
			// next enemy. Any other ship targeting it has its PrimaryTarget cleared.
			Ship_Object CurrentShip = Main.MainRef.MissionManager.nav.ShipList.Root;
			while(CurrentShip != null)
			{
				if(CurrentShip.PrimaryTarget == this)
				{
					if(CurrentShip == Main.MainRef.PlayerShip)
					{
						Main.MainRef.PlayerShip.incrementTargetEnemy();
					}
					else
					{
						CurrentShip.PrimaryTarget = null;	
					}
				}
				
				CurrentShip = CurrentShip.Next;
			}
		
			CurrentShip = null;
		}
		

	}
	
	/**
	 * Full teardown. It frees the collision hull, attached particles, washes, hard points,
	 * turrets, engines, sounds and comm references, then removes the entity and the collision
	 * group. Nothing happens unless the descriptor has been parsed.
	 */
	public void destroy()
	{
		// Before parsing, ShipReference and the lists built by the parser do not exist, so the
		// method returns without touching anything.
		if(!Loaded)
			return;
		
		// The hull is destroyed before deactivate runs, and the reference is then set to null.
		if(CollisionHull != null)
		{
			CollisionHull.destroy();
		}
		
		CollisionHull = null;
		
		// Particles parented to the model group are destroyed while the group still exists; it is
		// released at the end of this method.
		Main.MainRef.ParticleList.destroyByParentGroup(((Entity_Object)ShipReference).Group);
		
		deactivate();
		
		// The comm menu is refreshed after deactivate has cleared Active.
		Main.MainRef.hud.updateCommChoiceMenu();
		
		for(int i = 0; i < EngineWashes; i++)
		{
			EngineWashList[i].destroy();
			EngineWashList[i] = null;
		}
		
		EngineWashList = null;
		
		// Hard points and missile hard points are destroyed up to their counts, then their arrays
		// are set to null.
		for(int i = 0; i < HardPoints; i++)
		{
			HardPointList[i].destroy();
			HardPointList[i] = null;
		}
		
		HardPointList = null;
		
		for(int i = 0; i < MissileHardPoints; i++)
		{
			MissileHardPointList[i].destroy();
			MissileHardPointList[i] = null;
		}
		
		MissileHardPointList = null;
		
		TurretList.destroy();
		TurretList = null;
			
		
		
		
		// If any engine is still loading, the method returns here. The engine list, engine sound,
		// comm references, entity-list entry and collision-group entry below are then left in
		// place.
		if(!EngineList.allLoaded())
			return;
			
		EngineList.destroy();
		EngineList = null;
		
		
		hidePip();
		
		
		
		
		
		if(EngineSoundReference != null)
			EngineSoundReference.stop();
		EngineSoundReference = null;
		
		// Clears the first five slots of each comm reference array before dropping the arrays
		// themselves.
		for(int i = 0; i < 5; i++)
		{
			CommHelpReference[i] = null;
			CommYourSideReference[i] = null;
			CommDeathReference[i] = null;
			CommComplimentReference[i] = null;
			CommKillReference[i] = null;
			CommTauntReference[i] = null;
			CommVengeanceReference[i] = null;
			CommAffirmativeReference[i] = null;
			CommNegativeReference[i] = null;
		}
		
		CommHelpReference = null;
		CommYourSideReference = null;
		CommDeathReference = null;
		CommComplimentReference = null;
		CommKillReference = null;
		CommTauntReference = null;
		CommVengeanceReference = null;
		CommAffirmativeReference = null;
		CommNegativeReference = null;
		
		VideoReference = null;
		
			
		
		TempVector = null;
		
		
		PrimaryTarget = null;
		
		// The model entity leaves the global entity list and the group leaves the collision group.
		// Group is set to null after both.
		Main.MainRef.EntityList.remove(ShipReference);
		ShipReference = null;
		
		Main.MainRef.wt_stage.CollisionGroup.removeObject(Group);
		
		
		
		Group = null;		
		
	}
	
	/**
	 * Returns whether the point lies inside this ship's collision hull, using the parameters X, Y
	 * and Z, which shadow the position fields. When Wash is set and the other ship has ShipType 0,
	 * the point is first tested against each engine wash.
	 */
	public boolean checkCollision(Ship_Object CurrentShip, float X, float Y, float Z, float Radius, int PointIndex, boolean Wash)
	{
		// Wash is only checked for PointIndex 0. Each wash that contains the point calls applyWash
		// separately, so overlapping washes all apply in the same call.
		if(Wash)
		{
			if(CurrentShip.ShipType == 0)
			{
				if(PointIndex == 0)
				{
					for(int i = 0; i < EngineWashes; i++)
					{
						if(EngineWashList[i].checkCollision(X, Y, Z))
						{
							((Ship_Object_Fighter)CurrentShip).applyWash(this, EngineWashList[i].Radius, EngineWashList[i].Damage, EngineWashList[i].WX, EngineWashList[i].WY, EngineWashList[i].WZ);
						}
					}
				}
			}
		}
		
		// The hull result is returned whether or not any wash applied.
		return CollisionHull.checkCollision(X, Y, Z);
	}
	
	/**
	 * Subtracts damage from the shield fraction, adds hit effects near the impact point, and
	 * either starts the kill or triggers the AI damage reaction. EventX/Y/Z is the impact point,
	 * and COX/COY/COZ is the direction the effects spray along.
	 */
	void applyDamage(Ship_Object CurrentShip, float Damage, int CauseOfDeath, float EventX, float EventY, float EventZ, float COX, float COY, float COZ)
	{
		
		// ShieldLevel is a fraction of ShieldMax. For example, ShieldMax 500 and Damage 50 lower
		// it by 0.1.
		ShieldLevel -= Damage / ShieldMax;
		
		if(CurrentShip != null)
		{
			if(CurrentShip == Main.MainRef.PlayerShip)
			{
				if(CurrentShip.Affiliation == Affiliation)
				{
					// When the player hits a ship of the same affiliation, there is a 5% chance of
					// a your-side comm, if any such lines were parsed.
					if(Main.MainRef.random.nextFloat() < 0.05f)
					{
						if(CommYourSideReference != null)
						{
							if(CommYourSideCount > 0)
							{
								// ceil(random × count) - 1 picks an index from 0 to count - 1.
								// With count 3, random 0.5 gives ceil(1.5) - 1 = 0.
								int CommChoice = (int)Math.ceil(Math.random() * CommYourSideCount) - 1;
									
								Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference, CommYourSideReference[CommChoice], CommYourSideText[CommChoice]), 0);
							}
						}
					}
				}
			}
		}
		
		
		// Projects the impact point to screen space into the shared Temp3. This overwrites Temp3,
		// which is then reused below for debris velocity.
		Main.MainRef.wt_stage.worldToScreen(Temp3, EventX, EventY, EventZ);
		
		// Shield flashes and debris appear only when the impact projects within ±0.7 horizontally
		// and ±0.575 vertically, with depth between 0 and 4, so distant or off-screen hits produce
		// none.
		if(Temp3.X >= -0.7f && Temp3.X <= 0.7f && Temp3.Y >= -0.575f && Temp3.Y <= 0.575f && Temp3.Z >= 0)
		{
			if(Temp3.Z < 4.0f)
			{
				Main.MainRef.ParticleList.add(new Particle_Object_Shield_Hit(this, EventX + COX * 0.01f, EventY + COY * 0.01f, EventZ + COZ * 0.01f, COX, COY, COZ, 7.0f));
				
				// At ParticleDetail 0 only the shield flash is shown. Other levels add three small
				// debris pieces.
				if(Main.MainRef.ParticleDetail != 0)
				{
					
					int DebrisIndex = 0;
					int DebrisQuantity = 3;
					
					
					for(int i = 0; i < DebrisQuantity; i++)
					{
						switch(Affiliation)
						{
							case 1:
							{
								DebrisIndex = (int)(Math.ceil(Main.MainRef.random.nextFloat() * 11.0f) - 1);
								break;
							}
							default:
							{
								DebrisIndex = (int)(Math.ceil(Main.MainRef.random.nextFloat() * 6.0f) - 1);
								break;
							}
						}
						
						// Debris flies along the impact direction, jittered by ±0.125 per axis and
						// scaled by 200. Its chunk parameter is 0.1, where createChunks uses 8.0,
						// and its scale is 0.2 to 1.2.
						Temp3.fill(Main.MainRef.random.nextFloat() * 0.25f - 0.125f + COX, Main.MainRef.random.nextFloat() * 0.25f - 0.125f + COY, Main.MainRef.random.nextFloat() * 0.25f - 0.125f + COZ);
						Temp3.multiply(200.0f);
						
						Chunk_Object ChunkReference = Main.MainRef.MissionManager.nav.ChunkList.add(new Chunk_Object(Main.MainRef.GlobalMedia.DebrisBits[DebrisIndex], EventX, EventY, EventZ, Temp3.X, Temp3.Y, Temp3.Z, 1.0f, 3.0f, 0, 360, false, 0.1f));
		
						((WTContainer)ChunkReference.Group).setAbsoluteOrientationVector(Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f, 0, 1, 0);
				
						((WTContainer)ChunkReference.Group).setAbsoluteScale(0.2f + Main.MainRef.random.nextFloat());
				
						ChunkReference.show();
					}
				}
			}
		}
		
		// A 10% chance of a fire trail attached to the model group, only while moving faster than
		// 0.1 of TopSpeed.
		if(Main.MainRef.random.nextFloat() < 0.1f && CurrentSpeed > 0.1f)
		{
			Main.MainRef.ParticleList.add(new Particle_Object_Fire(0, ((Entity_Object)ShipReference).Group, EventX, EventY, EventZ, COX, COY, COZ, Up.X, Up.Y, Up.Z, 4.0f));	
		}
		
		Main.MainRef.GlobalMedia.Sound_Impact_Zap.playDepth(false, Library_Math.camDistance3D(EventX, EventY, EventZ));
		
		// Only a level strictly below zero kills; the level is clamped to 0 first. A hit that
		// lands exactly on 0 leaves the ship alive.
		if(ShieldLevel < 0.0f)
		{
			ShieldLevel = 0.0f;
			instigateKill(CurrentShip, CauseOfDeath);
		}
		else
		{
			// While the ship survives, the player's HUD target text is refreshed if this ship is
			// the player's target, and the AI reacts to the attacker.
			if(Main.MainRef.PlayerShip.PrimaryTarget == this)
			{
				Main.MainRef.hud.setTargetText(Main.MainRef.PlayerShip.PrimaryTarget, Main.MainRef.PlayerShip.SubsystemTarget);
			}
			
			AIDamageReact(CurrentShip, CauseOfDeath);
		}
	}
	
	/**
	 * Brings the ship into play. It shows the model, resets PilotState and AIState, and places the
	 * engine washes at once, so wash checks work before the first moveShip. Guarded by Active.
	 */
	public void activate()
	{
		
		if(!Active)
		{
			Active = true;
			show();
			
			PilotState = 3;
			AIState = 0;
			
			for(int i = 0; i < EngineWashes; i++)
			{
				EngineWashList[i].transformToWorld();
			}
			
			
			
			Main.MainRef.hud.updateCommChoiceMenu();
		}
	}
	
	/**
	 * Does nothing when the descriptor gave NONE as the engine sound.
	 */
	public void activateEngineSound()
	{
			if(EngineSoundReference != null)
				EngineSoundReference.playDepth(true, Library_Math.camDistance3D(X, Y, Z));
	}
	
	/**
	 * True once the descriptor is parsed. For ships not marked Old, every engine model must also
	 * have finished loading; a null EngineList counts as loaded.
	 */
	boolean isLoaded()
	{
		if(!Loaded)
		{
			return false;
		}
		else
		{
			if(!Old)
			{
				if(EngineList != null)
				{
					if(!EngineList.allLoaded())
						return false;
				}
			}
		}
		
		return true;
	}
	
	// The fixed header lines come in this exact order; optional tagged lines follow until the end.
	void parseDescriptor(String Text)
	{
		
		// Fixed header lines are read one after another. Each is checked for a following line,
		// enough fields and the expected tag, and any failure only raises an alert. Nothing
		// returns after an alert, so a missing or misplaced header line shifts every later header
		// by one.
		int HardPointIndex;
		int MissileType;
		float XS, YS, ZS, DS;
		Entity_Object_Standard NullEngine = null;
		Entity_Object_Standard NullCollisionHull = null;
		String EngineMedia;
		String SoundMedia;
		
		
		
		
		
		
		
		// Lines are split on newline and fields on colon or comma. For example,
		// "<SHIELD_RADIUS>:3000" becomes the tag and 3000, and after the /1000 scaling below,
		// ShieldRadius is 3.0.
		StringTokenizer EntryTokens = new StringTokenizer(Text, "\n");
		
		String CurrentAssemble = EntryTokens.nextToken();
			
		StringTokenizer CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		// Each header line must be followed by another line. Only the final VIDEO header skips
		// this check, since the optional section after it may be empty.
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		
		// Token counts include the tag. A line with two tokens carries one value, and a line with
		// four carries three coordinates.
		if(CurrentTokens.countTokens() < 2)
		{
			Main.MainRef.showAlert("MISSING SHIP DATA");
		}
		
		
		// Creates the model entity from the named resource and the scaled offsets, and registers
		// it in the global entity list. Visible stays false until show attaches it.
		if(CurrentTokens.nextToken().equalsIgnoreCase("<OBJECT_STANDARD>"))
		{
			String WarEntity = CurrentTokens.nextToken();
			
			if(CurrentTokens.countTokens() < 3)
			{
				Main.MainRef.showAlert("INVALID OBJECT_STANDARD");
			}
			else
			{
				XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
				YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
				ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					
				ShipReference = (Entity_Object_Standard)Main.MainRef.EntityList.add(new Entity_Object_Standard(null, WarEntity, XS, YS, ZS));
				Visible = false;
			}
		}
		else
		{
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		}
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<CLASS>"))
		{
			
			String ShipClass = CurrentTokens.nextToken();
			
		
			
			// The class name is padded with thirteen trailing spaces before being stored in Class.
			Class = ShipClass += "             ";
			
		}
		else
		{
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		}
		
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		String AttachString;
		
		AttachString = CurrentTokens.nextToken();
		
		// TARGET_IMAGE loads an image with black set as its colour key. TARGET_ALPHA loads the
		// alpha-image form without one.
		if(AttachString.equalsIgnoreCase("<TARGET_IMAGE>"))
		{
			
			String TargetImageMedia = CurrentTokens.nextToken();
				
			TargetImageReference = (Media_Object_Alpha)Main.MainRef.MediaList.add(new Media_Object_Alpha(TargetImageMedia, 0, false), false, false);
			
			TargetImageReference.Image.setColorKey(0, 0, 0);
    
		}
		else if(AttachString.equalsIgnoreCase("<TARGET_ALPHA>"))
		{
			String TargetImageMedia = CurrentTokens.nextToken();
			
			TargetImageReference = (Media_Object_Alpha)Main.MainRef.MediaList.add(new Media_Object_Alpha(TargetImageMedia, false), false, false);
		}
		else
		{
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		}
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 4)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<TARGET_CENTER>"))
		{
			
			XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			TargetCenterOffset.fill(XS, YS, ZS);
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<ENGINE_SOUND>"))
		{
			
			String EngineSoundStr = CurrentTokens.nextToken();
			
			// The literal NONE, in any case, leaves EngineSoundReference null. That is why the
			// sound calls elsewhere check for null.
			if(EngineSoundStr.equalsIgnoreCase("NONE"))
			{
				EngineSoundReference = null;
			}
			else
				EngineSoundReference = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(EngineSoundStr), true, false);
			
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<BLAST_DAMAGE>"))
		{
			BlastDamage = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 4)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<BBOX>"))
		{
			XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			
			// The collision hull is built from the three BBOX extents, scaled by 1/1000.
			CollisionHull = new Hull_Object(this, XS, YS, ZS);
			
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<SHIELD_RADIUS>"))
		{
			// ShieldRadius sizes most effects in this class: explosion spread, debris offsets and
			// shockwave size.
			ShieldRadius = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<SHIELD_MAX>"))
		{
			ShieldMax = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<SHIELD_RECHARGE>"))
		{
			ShieldRecharge = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<DOCK_CAPABLE>"))
		{
			// The value is parsed as a float and truncated, so 1 or 1.9 sets DockCapable and any
			// other value leaves it false.
			if(Float.valueOf(CurrentTokens.nextToken()).intValue() == 1)
				DockCapable = true;
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 4)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<DOCK_POINT>"))
		{
			XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			
			DockPoint.fill(XS, YS, ZS);
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<LAUNCH_ANGLE>"))
		{
			LaunchAngle = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 4)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<LAUNCH_IMPULSE>"))
		{
			XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			
			LaunchImpulse.fill(XS, YS, ZS);
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 4)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<LAND_IMPULSE>"))
		{
			XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			
			LandImpulse.fill(XS, YS, ZS);
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 4)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<LAND_POINT>"))
		{
			XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			
			LandPoint.fill(XS, YS, ZS);
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 4)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<LAND_TARGET>"))
		{
			XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			
			LandTarget.fill(XS, YS, ZS);
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<LAND_ANGLE>"))
		{
			LandAngle = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 4)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<LAUNCH_CAMERA>"))
		{
			XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
			
			LaunchCamera.fill(XS, YS, ZS);
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<TOP_SPEED>"))
		{
			// TopSpeed is read in thousandths and then doubled. For example, 500 becomes 0.5 × 2 =
			// 1.0.
			TopSpeed = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f * 2;
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<ACCELERATION>"))
		{
			Acceleration = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<THROTTLE_SPEED>"))
		{
			ThrottleSpeed = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
			
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<AFTERBURNER_THROTTLE>"))
		{
			AfterburnerThrottle = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<AFTERBURNER_ACCELERATION>"))
		{
			AfterburnerAcceleration = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<PITCH_ACCELERATION>"))
		{
			PitchAcceleration = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<YAW_ACCELERATION>"))
		{
			YawAcceleration = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<ROLL_ACCELERATION>"))
		{
			RollAcceleration = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<MAX_PITCH_RATE>"))
		{
			MaxPitchRate = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<MAX_YAW_RATE>"))
		{
			MaxYawRate = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<MAX_ROLL_RATE>"))
		{
			MaxRollRate = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<PITCH_DECAY>"))
		{
			PitchDecay = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<YAW_DECAY>"))
		{
			YawDecay = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<ROLL_DECAY>"))
		{
			RollDecay = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<INERTIAL_DAMP>"))
		{
			InertialDamp = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
		
		
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
		
		if(!EntryTokens.hasMoreTokens())
		{
			Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + CurrentAssemble);
		}
		
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
		
		if(CurrentTokens.nextToken().equalsIgnoreCase("<WEAPON_RECHARGE>"))
		{
			WeaponRecharge = Float.valueOf(CurrentTokens.nextToken());
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		
				
		
		// VIDEO is the last fixed header. Everything after it is optional and may appear in any
		// order.
		CurrentAssemble = EntryTokens.nextToken();
			
		CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
		
	
		if(CurrentTokens.countTokens() < 2)
			Main.MainRef.showAlert("MISSING SHIP DATA");
	
		if(CurrentTokens.nextToken().equalsIgnoreCase("<VIDEO>"))
		{
			String VideoMedia = CurrentTokens.nextToken();
			VideoReference = (Media_Object_Image)Main.MainRef.MediaList.add(new Media_Object_Image(VideoMedia, false), false, false);
		}
		else
			Main.MainRef.showAlert("INVALID OBJECT TAG");
			
		
		
		// Each remaining line is dispatched on its tag. Unknown tags are skipped without an alert,
		// and a line with too few fields raises an alert and is ignored.
		while(EntryTokens.hasMoreTokens())
		{
			CurrentAssemble = EntryTokens.nextToken();
			
			CurrentTokens = new StringTokenizer(CurrentAssemble, ":,");
			
			String Check = CurrentTokens.nextToken();
			
			if(Check.equalsIgnoreCase("<HARDPOINT>"))
			{
				if(CurrentTokens.countTokens() < 4)
					Main.MainRef.showAlert("INVALID HARDPOINT");
				else
				{
					HardPointIndex = Float.valueOf(CurrentTokens.nextToken()).intValue();
					XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					
					// Only the first nine hard point lines are stored; any beyond that are dropped
					// without an alert.
					if(HardPoints < 9)
					{
						HardPointList[HardPoints] = new HardPoint(this, HardPointIndex, XS, YS, ZS);
						HardPoints++;
					}
				}
			}
			else if(Check.equalsIgnoreCase("<MISSILE_HARDPOINT>"))
			{
				if(CurrentTokens.countTokens() < 5)
					Main.MainRef.showAlert("INVALID HARDPOINT");
				else
				{
					HardPointIndex = Float.valueOf(CurrentTokens.nextToken()).intValue();
					MissileType = Float.valueOf(CurrentTokens.nextToken()).intValue();
					XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					
					if(MissileHardPoints < 9)
					{
						MissileHardPointList[MissileHardPoints] = new Missile_HardPoint(HardPointIndex, MissileType, XS, YS, ZS);
						MissileHardPoints++;
					}
				}
			}
			else if(Check.equalsIgnoreCase("<ENGINE>"))
			{
				if(CurrentTokens.countTokens() < 4)
					Main.MainRef.showAlert("INVALID ENGINE");
				else
				{
					EngineMedia = CurrentTokens.nextToken();
					XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					
					// Each engine model is created as a child of the ship's model entity. isLoaded
					// waits for all of them when the ship is not Old.
					EngineList.add(new Entity_Object_Standard(ShipReference, EngineMedia, XS, YS, ZS));
				}
			}
			else if(Check.equalsIgnoreCase("<COLLISION_HULL>"))
			{
				// The collision hull file named here is read and ignored; the hull comes only from
				// BBOX.
				CurrentTokens.nextToken();
			}
			else if(Check.equalsIgnoreCase("<COMM_HELP>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				
				// Text defaults to empty, so a comm line with only a sound still fills its slot.
				CommHelpText[CommHelpCount] = "";
				
				if(CurrentTokens.hasMoreTokens())
				{
					// nextToken(":") switches the delimiter to colon only, so commas stay in the
					// spoken text. "<COMM_HELP>:help.wav:Cover me, now" stores Name + ":Cover me,
					// now".
					CommHelpText[CommHelpCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
				}
				
				// With NONE as the sound the reference slot stays null, but the count still rises.
				// Such an entry then has text but no audio.
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommHelpReference[CommHelpCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
				
				// Each comm kind keeps its own count, which also serves as the next free slot
				// index. Message pickers choose from 0 to count - 1.
				CommHelpCount++;
			}
			else if(Check.equalsIgnoreCase("<COMM_YOURSIDE>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				CommYourSideText[CommYourSideCount] = "";
				
				if(CurrentTokens.hasMoreTokens())
				{
					CommYourSideText[CommYourSideCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
				}
				
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommYourSideReference[CommYourSideCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
				
				CommYourSideCount++;
			}
			else if(Check.equalsIgnoreCase("<COMM_DEATH>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				CommDeathText[CommDeathCount] = "";
				
				if(CurrentTokens.hasMoreTokens())
					CommDeathText[CommDeathCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
				
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommDeathReference[CommDeathCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
				
				CommDeathCount++;
			}
			else if(Check.equalsIgnoreCase("<COMM_COMPLIMENT>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				CommComplimentText[CommComplimentCount] = "";
				
				if(CurrentTokens.hasMoreTokens())
					CommComplimentText[CommComplimentCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
				
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommComplimentReference[CommComplimentCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
				
				CommComplimentCount++;
			}
			else if(Check.equalsIgnoreCase("<COMM_KILL>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				CommKillText[CommKillCount] = "";
				
				if(CurrentTokens.hasMoreTokens())
					CommKillText[CommKillCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
				
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommKillReference[CommKillCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
					
				CommKillCount++;
			}
			else if(Check.equalsIgnoreCase("<COMM_TAUNT>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				CommTauntText[CommTauntCount] = "";
			
				if(CurrentTokens.hasMoreTokens())	
					CommTauntText[CommTauntCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
				
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommTauntReference[CommTauntCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
				
				CommTauntCount++;
			}
			else if(Check.equalsIgnoreCase("<COMM_AFFIRMATIVE>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				CommAffirmativeText[CommAffirmativeCount] = "";
			
				if(CurrentTokens.hasMoreTokens())
					CommAffirmativeText[CommAffirmativeCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
				
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommAffirmativeReference[CommAffirmativeCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
				
				CommAffirmativeCount++;
			}	
			else if(Check.equalsIgnoreCase("<COMM_NEGATIVE>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				CommNegativeText[CommNegativeCount] = "";
				
				if(CurrentTokens.hasMoreTokens())
					CommNegativeText[CommNegativeCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
			
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommNegativeReference[CommNegativeCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
				
				CommNegativeCount++;
			}	
			else if(Check.equalsIgnoreCase("<COMM_VENGEANCE>"))
			{
				SoundMedia = CurrentTokens.nextToken();
				CommVengeanceText[CommVengeanceCount] = "";
			
				if(CurrentTokens.hasMoreTokens())	
					CommVengeanceText[CommVengeanceCount] = Name + ":" + (String)CurrentTokens.nextToken(":");
				
				if(!SoundMedia.equalsIgnoreCase("NONE"))
					CommVengeanceReference[CommVengeanceCount] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(SoundMedia), false, false);
				
				CommVengeanceCount++;
			}	
			else if(Check.equalsIgnoreCase("<TURRET_MISSILE>"))
			{
				// Turret lines need fourteen values after the tag: name, type, number, control id,
				// position, size, yaw, pitch, roll, pitch limits and traverse angle. Position and
				// size are scaled by 1/1000, while the angles are used as written.
				if(CurrentTokens.countTokens() < 14)
					Main.MainRef.showAlert("INVALID TURRET");
				else
				{
					String TurretName = CurrentTokens.nextToken();
					
					String TurretType = CurrentTokens.nextToken();
					
					int TurretNumber = java.lang.Float.valueOf(CurrentTokens.nextToken()).intValue();
					
					int ControlId = java.lang.Float.valueOf(CurrentTokens.nextToken()).intValue();
					
					
					float X = java.lang.Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					float Y = java.lang.Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					float Z = java.lang.Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					float Size = java.lang.Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
				
					float Yaw = java.lang.Float.valueOf(CurrentTokens.nextToken());
					float Pitch = java.lang.Float.valueOf(CurrentTokens.nextToken());
					float Roll = java.lang.Float.valueOf(CurrentTokens.nextToken());
					
					float MaxPitch = java.lang.Float.valueOf(CurrentTokens.nextToken());
					float MinPitch = java.lang.Float.valueOf(CurrentTokens.nextToken());
					
					float TraverseAngle = java.lang.Float.valueOf(CurrentTokens.nextToken());
					
					TurretList.add(new Turret_Object_Missile(this, TurretName, TurretType, TurretNumber, ControlId, X, Y, Z, Size, Yaw, Pitch, Roll, MaxPitch, MinPitch, TraverseAngle));
				}
			}
			else if(Check.equalsIgnoreCase("<TURRET_PROJECTILE>"))
			{
				if(CurrentTokens.countTokens() < 14)
					Main.MainRef.showAlert("INVALID TURRET");
				else
				{
					String TurretName = CurrentTokens.nextToken();
					
					String TurretType = CurrentTokens.nextToken();
					
					int TurretNumber = java.lang.Float.valueOf(CurrentTokens.nextToken()).intValue();
					
					// The projectile turret's control id is passed as a float, while the missile
					// turret's is truncated to an int.
					float ControlId = java.lang.Float.valueOf(CurrentTokens.nextToken());
					
					float X = java.lang.Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					float Y = java.lang.Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					float Z = java.lang.Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					float Size = java.lang.Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
				
					float Yaw = java.lang.Float.valueOf(CurrentTokens.nextToken());
					float Pitch = java.lang.Float.valueOf(CurrentTokens.nextToken());
					float Roll = java.lang.Float.valueOf(CurrentTokens.nextToken());
					
					float MaxPitch = java.lang.Float.valueOf(CurrentTokens.nextToken());
					float MinPitch = java.lang.Float.valueOf(CurrentTokens.nextToken());
					
					float TraverseAngle = java.lang.Float.valueOf(CurrentTokens.nextToken());
					
					TurretList.add(new Turret_Object_Projectile(this, TurretName, TurretType, TurretNumber, ControlId, X, Y, Z, Size, Yaw, Pitch, Roll, MaxPitch, MinPitch, TraverseAngle));
				}
			}
			else if(Check.equalsIgnoreCase("<ENGINE_WASH>"))
			{
				if(CurrentTokens.countTokens() < 4)
					Main.MainRef.showAlert("INVALID ENGINE WASH");
				else
				{
					XS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					YS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					ZS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					DS = Float.valueOf(CurrentTokens.nextToken()) / 1000.0f;
					
					// Wash position and size are all scaled by 1/1000. At most nine washes are
					// stored.
					if(EngineWashes < 9)
					{
						EngineWashList[EngineWashes] = new Engine_Wash(this, XS, YS, ZS, DS);
						EngineWashes++;
					}
				}
			}
		}
		
		// Loaded is set only here, at the end, so isLoaded and destroy treat a half-parsed ship as
		// unloaded.
		Loaded = true;
	}
	
	/**
	 * Starts the dying phase. It notifies the killer and every other active AI ship, puts out
	 * weapon and control effects, posts a death comm, retargets the player if needed, and destroys
	 * the turrets. Setting PilotState to 1 makes later calls do nothing.
	 */
	void instigateKill(Ship_Object Killer, int CauseOfDeath)
	{
		if(PilotState != 1)
		{
			// The killer reacts only when it is an AI ship; a null killer, such as a kill with no
			// attacker, is skipped.
			if(Killer != Main.MainRef.PlayerShip && Killer != null)
				Killer.AIKillReact(this);
			
			Ship_Object CurrentShip = Main.MainRef.MissionManager.nav.ShipList.Root;
			
			while(CurrentShip != null)
			{
				// Every active ship other than the player and the killer gets the global kill
				// reaction, so the killer never reacts twice.
				if(CurrentShip != Main.MainRef.PlayerShip && CurrentShip != Killer)
				{
					if(CurrentShip.Active)
						CurrentShip.AIKillReactGlobal(this, Killer);
				}
				
				CurrentShip = CurrentShip.Next;
			}
			
			// Muzzle flashes are hidden so none stay frozen on a ship that is no longer firing.
			for(int i = 0; i < HardPoints; i++)
			{
				HardPointList[i].hideMuzzleFlash();
			}
			
			// If the player is flying this ship, the camera switches to mode 1. Otherwise a random
			// death comm is posted, if any were parsed.
			if((Ship_Object)this == Main.MainRef.PlayerShip)
			{
					
				Main.MainRef.camera.setCamera(1);	
			}
			else
			{
				if(CommDeathCount > 0)
				{
					// Same pick as in applyDamage: with 2 lines, random 0.7 gives ceil(1.4) - 1 =
					// 0. The message is queued with argument 1, where your-side messages use 0.
					int CommChoice = (int)Math.ceil(Math.random() * CommDeathCount) - 1;
		
					Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference, CommDeathReference[CommChoice], CommDeathText[CommChoice]), 1);
				}
			}
			
			
			// Set after the notifications above, so reactions still see the previous state while
			// they run.
			PilotState = 1;
			
			
			// When the player was targeting this ship, the target moves to the next enemy.
			if(Main.MainRef.PlayerShip.PrimaryTarget == this)
			{
				Main.MainRef.PlayerShip.incrementTargetEnemy();
				
				if(Main.MainRef.PlayerShip.PrimaryTarget != null)
				{
					// Speed matching is turned off when the new target is stationary, has no
					// TopSpeed, or has ShipType 1.
					if(Main.MainRef.PlayerShip.MatchingSpeed)
					{
						if(Main.MainRef.PlayerShip.PrimaryTarget.CurrentSpeed <= 0 || Main.MainRef.PlayerShip.PrimaryTarget.TopSpeed == 0 || Main.MainRef.PlayerShip.PrimaryTarget.ShipType == 1)
							Main.MainRef.PlayerShip.toggleMatchSpeed();
					}
				}
			}
			
			
			// Every control input is cleared, so the dying ship keeps no turn or thrust commands.
			ActiveForward = false;
			ActiveBack = false;
			ActiveLeft = false;
			ActiveRight = false;
			ActiveRollLeft = false;
			ActiveRollRight = false;
			
			if(ActiveAfterburners)
				disengageAfterburners();
				
			// Turrets are destroyed at the moment of death, but the list object stays referenced
			// until completeRemove.
			TurretList.destroy();
		}
			
	}

	/**
	 * Attaches the model, shows the turrets, and gives the ship its own collision bit. The same
	 * bit is applied to the group, the model and the last sub-object. Guarded by Visible.
	 */
	public void show()
	{
		if(!Visible)
		{
			Visible = true;
		
			Group.addObject(((Entity_Object)ShipReference).Group);
	
			TurretList.show();
			
			setPosition(X, Y, Z);
			
			// The ship takes the nav's current index, and the nav's value doubles for the next
			// ship. If the nav holds 4, this ship gets 4 and the next one shown gets 8.
			CollisionIndex = Main.MainRef.MissionManager.nav.CollisionIndex;
			
			Main.MainRef.MissionManager.nav.CollisionIndex *= 2;
			
			((WTContainer)Group).setCollisionMask(CollisionIndex);
			
			// Only the last sub-object gets the collision mask and user data. The user data points
			// back to this ship, so hits on it can be traced to the ship.
			Entity_Object EndObject = ((Entity_Object)ShipReference).SubObjects.getLast();
				
			((WTContainer)(((Entity_Object)ShipReference).Group)).setCollisionMask(CollisionIndex);
				
			// When the last sub-object has an actor, both the model and its group get this ship as
			// user data and the collision mask.
			if(EndObject.ActorCreated)
			{
				((WTObject)(((Media_Object_Actor)EndObject.ModelReference).Model)).setUserData(this);
				((WTContainer)(((Media_Object_Actor)EndObject.ModelReference).Model)).setCollisionMask(CollisionIndex);		
				((WTContainer)EndObject.Group).setCollisionMask(CollisionIndex);
			}
			
			// When the last sub-object has a container, it gets the same treatment. deactivate
			// later clears this user data.
			if(EndObject.Container != null)
			{
				((WTObject)(EndObject.Container)).setUserData(this);
				((WTContainer)(EndObject.Container)).setCollisionMask(CollisionIndex);		
				((WTContainer)EndObject.Group).setCollisionMask(CollisionIndex);
			}
			
		}
	}
	
	/**
	 * Runs each frame while the ship is dying. It keeps the ship moving and scatters random
	 * explosions, shockwaves, fires and hull chunks along its length. Each effect is a per-call
	 * random roll, so more calls per second produce more effects. Once DeathTimer passes six, kill
	 * finishes the ship.
	 */
	void timeSliceDying(float Delta, int Clip)
	{
		float ExplodeVelX = Forward.X;
		float ExplodeVelY = Forward.Y;
		float ExplodeVelZ = Forward.Z;
		
		ExplodeVelX = Forward.X * (CurrentSpeed * TopSpeed);
		ExplodeVelY = Forward.Y * (CurrentSpeed * TopSpeed);
		ExplodeVelZ = Forward.Z * (CurrentSpeed * TopSpeed);
	
		
		// Sound, flare and motion keep updating while dying, so the wreck keeps drifting.
		updateEngineSound(Clip);
		updateEngineFlare(Clip);
		updateMotion(Delta, Clip);
		
		
		
		
		
		// The explosion chance per call comes from a table indexed by ParticleDetail.
		if(Main.MainRef.random.nextFloat() < Global.CAPITALPARTICLE_LIKELIHOOD[Main.MainRef.ParticleDetail])
		{
			Temp2.fill(Forward.X, Forward.Y, Forward.Z);
			// The explosion spot is moved along Forward by up to ±ShieldRadius and then jittered
			// by ±ShieldRadius/6 per axis, which spreads the blasts along the hull.
			Temp2.multiply((Main.MainRef.random.nextFloat() - 0.5f) * (ShieldRadius * 2));
			
			if(Main.MainRef.random.nextFloat() < 0.5f)
				Main.MainRef.ParticleList.add(new Particle_Object_Explosion1(X + Temp2.X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + Temp2.Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + Temp2.Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, 0, 0, 0, 6200 + Main.MainRef.random.nextFloat() * 300));
			else
			{
				Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X + Temp2.X + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Y + Temp2.Y + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, Z + Temp2.Z + (Main.MainRef.random.nextFloat() - 0.5f) * ShieldRadius / 3.0f, 0, 0, 0, 4200 + Main.MainRef.random.nextFloat() * 300));
			}
			
			if(Main.MainRef.random.nextFloat() < 0.2f)
			{
				Main.MainRef.GlobalMedia.Sound_Explosion2.playDepth(false, Library_Math.camDistance3D(X, Y, Z) / 5.0f);
			}
		}
		
		// About 1.5% of calls add a pair of shockwaves. These pass Up and Forward in the reverse
		// order from createChunks, and their size is a quarter of the final ones.
		if(Main.MainRef.random.nextFloat() < 0.015)
		{
			Temp2.fill(Forward.X, Forward.Y, Forward.Z);
			Temp2.multiply((Main.MainRef.random.nextFloat() - 0.5f) * (ShieldRadius * 1.6f));
			Main.MainRef.ParticleList.add(new Particle_Object_Shockwave(0, X + Temp2.X, Y + Temp2.Y, Z + Temp2.Z, 0, 0, 0, Up.X, Up.Y, Up.Z, Forward.X, Forward.Y, Forward.Z, (ShieldRadius / 4.0f) * 1000.0f, 900.0f, -1.0f));
			Main.MainRef.ParticleList.add(new Particle_Object_Shockwave(0, X + Temp2.X, Y + Temp2.Y, Z + Temp2.Z, 0, 0, 0, Up.X, Up.Y, Up.Z, Forward.X, Forward.Y, Forward.Z, (ShieldRadius / 4.0f) * 1000.0f, 1080.0f, 1.0f));
		}
		
		// About 3% of calls start a fire, anchored to the stage group so it stays where it started
		// in space.
		if(Main.MainRef.random.nextFloat() < 0.03f)
		{
			Temp2.fill(Forward.X, Forward.Y, Forward.Z);
			Temp2.multiply((Main.MainRef.random.nextFloat() - 0.5f) * (ShieldRadius * 1.5f));
			
			// Temp3 is the offset from the centre divided by ShieldRadius, at most 0.75 along
			// Forward. Added to random Up and Right terms, it makes the flames point away from the
			// middle of the hull.
			Temp3.fill(X + Temp2.X, Y + Temp2.Y, Z + Temp2.Z);
			Temp3.subtract(X, Y, Z);
			Temp3.divide(ShieldRadius);
			
			Main.MainRef.ParticleList.add(new Particle_Object_Fire(1, Main.MainRef.wt_stage.StageGroup, X + Temp2.X, Y + Temp2.Y, Z + Temp2.Z, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, (Main.MainRef.random.nextFloat() - 0.5f) * Up.X * 2.0f + (Main.MainRef.random.nextFloat() - 0.5f) * Right.X * 2.0f + Temp3.X, (Main.MainRef.random.nextFloat() - 0.5f) * Up.Y * 2.0f + (Main.MainRef.random.nextFloat() - 0.5f) * Right.Y * 2.0f + Temp3.Y, (Main.MainRef.random.nextFloat() - 0.5f) * Up.Z * 2.0f + (Main.MainRef.random.nextFloat() - 0.5f) * Right.Z * 2.0f + Temp3.Z, 3.0f));
		}
		
		// The chance of a hull chunk per call is 0.3, 0.6 or 1.0 at detail 0, 1 or 2. Any other
		// level gives 0, so no chunks.
		float HullMax = 0;
		switch(Main.MainRef.ParticleDetail)
		{
			case 0:
			{
				HullMax = 0.3f;	
				break;
			}
			case 1:
			{
				HullMax = 0.6f;		
				break;
			}
			case 2:
			{
				HullMax = 1.0f;
				break;
			}
			
			default:
			{
				break;
			}
		}
		
		if(Main.MainRef.random.nextFloat() < HullMax)
		{
			int DebrisIndex = 0;
			
			Temp2.fill(Forward.X, Forward.Y, Forward.Z);
			Temp2.multiply((Main.MainRef.random.nextFloat() - 0.5f) * (ShieldRadius * 1.6f));
			
			
			switch(Affiliation)
			{
				case 1:
				{
					DebrisIndex = (int)(Math.ceil(Main.MainRef.random.nextFloat() * 11.0f) - 1);
					break;
				}
				default:
				{
					DebrisIndex = (int)(Math.ceil(Main.MainRef.random.nextFloat() * 6.0f) - 1);
					break;
				}
			}
			
			Temp3.fill(Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f);
			// Dying chunks are slower than the final ones (400 against 600 per axis) and smaller
			// (scale 3 to 4).
			Temp3.multiply(400.0f);
				
			Chunk_Object ChunkReference = Main.MainRef.MissionManager.nav.ChunkList.add(new Chunk_Object(Main.MainRef.GlobalMedia.DebrisBits[DebrisIndex], X + Temp2.X, Y + Temp2.Y, Z + Temp2.Z, Temp3.X, Temp3.Y, Temp3.Z, 1.0f, 3.0f, 0, 360, false, 8.0f));
	
			((WTContainer)ChunkReference.Group).setAbsoluteOrientationVector(Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f, Main.MainRef.random.nextFloat() * 2.0f - 1.0f, 0, 1, 0);
			
			((WTContainer)ChunkReference.Group).setAbsoluteScale(3.0f + Main.MainRef.random.nextFloat());
			
			ChunkReference.show();
		}
		
		// Delta accumulates until it passes six, then kill runs.
		DeathTimer += Delta;
		
		if(DeathTimer > 6.0f)
		{
			kill();
		}
	}

	/**
	 * Tears the ship down like destroy, but with no Loaded check. Turrets are only hidden, and the
	 * missile hard points and turret list are left for completeRemove. The engine list is
	 * destroyed without waiting for its models to finish loading.
	 */
	public void remove()
	{
		
		// Unlike destroy, deactivate runs before the hull is freed.
		Main.MainRef.ParticleList.destroyByParentGroup(((Entity_Object)ShipReference).Group);
		
		deactivate();
		
		if(CollisionHull != null)
		{
			CollisionHull.destroy();
		}
		
		CollisionHull = null;
		
		
		Main.MainRef.hud.updateCommChoiceMenu();
		
		for(int i = 0; i < EngineWashes; i++)
		{
			EngineWashList[i].destroy();
			EngineWashList[i] = null;
		}
		
		EngineWashList = null;
		
		for(int i = 0; i < HardPoints; i++)
		{
			HardPointList[i].destroy();
			HardPointList[i] = null;
		}
		
		HardPointList = null;
		
		// Turrets are hidden here and freed in completeRemove, which also releases the missile
		// hard points.
		TurretList.hide();
			
		
		

		// EngineList is destroyed unconditionally, while destroy first checks that every engine
		// has loaded.
		EngineList.destroy();
		EngineList = null;
		
		
		hidePip();
		
		
		
		
		
		if(EngineSoundReference != null)
			EngineSoundReference.stop();
		EngineSoundReference = null;
		
		for(int i = 0; i < 5; i++)
		{
			CommHelpReference[i] = null;
			CommYourSideReference[i] = null;
			CommDeathReference[i] = null;
			CommComplimentReference[i] = null;
			CommKillReference[i] = null;
			CommTauntReference[i] = null;
			CommVengeanceReference[i] = null;
			CommAffirmativeReference[i] = null;
			CommNegativeReference[i] = null;
		}
		
		CommHelpReference = null;
		CommYourSideReference = null;
		CommDeathReference = null;
		CommComplimentReference = null;
		CommKillReference = null;
		CommTauntReference = null;
		CommVengeanceReference = null;
		CommAffirmativeReference = null;
		CommNegativeReference = null;
		
		VideoReference = null;
		
		
			
		
		TempVector = null;
		
		
		PrimaryTarget = null;
		
		Main.MainRef.EntityList.remove(ShipReference);
		ShipReference = null;
		
		Main.MainRef.wt_stage.CollisionGroup.removeObject(Group);
		
		
		
		Group = null;		
	}
	
	/**
	 * Frees the missile hard points and turret list that remove leaves in place. It touches
	 * nothing that remove frees, so the two can run in either order.
	 */
	public void completeRemove()
	{
		for(int i = 0; i < MissileHardPoints; i++)
		{
			MissileHardPointList[i].destroy();
			MissileHardPointList[i] = null;
		}
		
		MissileHardPointList = null;
		
		TurretList.destroy();
		TurretList = null;
	}
}
