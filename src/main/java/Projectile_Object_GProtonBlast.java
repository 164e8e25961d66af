/*
 * A projectile fired by a ship that flies in a straight line at constant velocity, one time slice
 * at a time. Each slice it moves, then tests in order for a hit on a ship hull or turret, a hit on
 * a chunk, a hit on a missile, and expiry. The first of these that applies handles the hit and
 * removes the projectile from the navigation projectile list, ending the slice. The constructor
 * puts the model Group on the stage and attaches a fire particle to it, and destroy() tears down
 * everything that hangs off that Group.
 */
import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;

public class Projectile_Object_GProtonBlast extends Projectile_Object 
implements Global, WTConstants
{
	/**
	 * Starts at 0 but is always replaced in the constructor by entry 4 of the shared weapon speed
	 * table.
	 */
	float ProjectileSpeed = 0;			// Muzzle velocity of this projectile (meters/second)
	
	/**
	 * Also sets the fire particle's argument in the constructor as MaxLifeSpan+1, which is 11 with
	 * this default.
	 */
	float MaxLifeSpan = 10;				// Maximum time to live for the projectile (ie limited to 10 seconds)
	float Damage = 4.5f;				// Damage potential to infliect
	
	/**
	 * Passed to the hull check as its radius. The missile check uses its own smaller radius of
	 * 0.002f.
	 */
	float CollisionRadius = 0.006f;		// Width of collision detection "tube"
	
	float LastScale = -1;
	
	/**
	 * The position sets the start point. The direction is scaled by ProjectileSpeed into a
	 * velocity, so a non-unit direction changes the real speed. The up vector is used only to
	 * orient the model.
	 */
	public Projectile_Object_GProtonBlast( Ship_Object ship, float x, float y, float z, float dirX, float dirY, float dirZ, float upX, float upY, float upZ ) 
	{
		super(ship);
		
		ProjectileSpeed = Global.WEAPON_SPEED[4];
		
		// The Group must be on the stage before the fire particle is attached to it and before it
		// is positioned.
		Main.MainRef.wt_stage.StageGroup.addObject(Group);
		
		// The particle is given Group as its parent, so destroy() can later find and remove it
		// with destroyByParentGroup.
		Main.MainRef.ParticleList.add( new Particle_Object_Fire( 3, Group, X, Y, Z, X, Y, Z, 0.05f, MaxLifeSpan+1 ) );
		
		X = x;
		Y = y;
		Z = z;
		
		// The trajectory is a velocity in units per second. With a speed of 100 and direction
		// (0,0,1) it is (0,0,100), so a slice with timeDelta 0.02 moves Z by 2.
		TrajectoryX = dirX * ProjectileSpeed;
		TrajectoryY = dirY * ProjectileSpeed;
		TrajectoryZ = dirZ * ProjectileSpeed;
		
		((WTContainer)Group).setPosition( X, Y, Z );
		((WTContainer)Group).setAbsoluteOrientationVector( dirX, dirY, dirZ, upX, upY, upZ );	
		
		// Counts up by timeDelta in updateTimeSlice until it passes MaxLifeSpan.
		LifeSpan = 0;
	}
	
	/**
	 * Particle removal and hide() both run while Group is still set, because the lookup and the
	 * hide depend on it. Nulling Group first would leave the fire particle behind.
	 */
	public void destroy()
	{
		Parent = null;
		
		Main.MainRef.ParticleList.destroyByParentGroup( Group );
		
		this.hide();
		
		Group = null;
	}
	
	/**
	 * After a hit this removes itself from ProjectileList and returns at once, so later checks and
	 * the position update never run on a removed projectile.
	 */
	public void updateTimeSlice(float timeDelta, int sliceIndex)
	{
		// Initialize targeting
		Collision = null;
		// Clearing both results stops a hit from the previous slice from being read again in this
		// one.
		MissileCollision = null;
		
		// Move the projectile forward in time
		X += TrajectoryX * timeDelta;
		Y += TrajectoryY * timeDelta;
		Z += TrajectoryZ * timeDelta;
		
		////////////////////////////////////////////////////////////////////////////////////////////
		//  Collision Detection
		////////////////////////////////////////////////////////////////////////////////////////////
		
		// Check for collisions with any ship hull that is not this projectile's launching ship
		Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList
			( Parent, Group, X, Y, Z, X, Y, Z, CollisionRadius, 1 );
		
		// Along with the hit ship, the ShipList call leaves TurretCollided, ChunkCollided,
		// CollisionNormal and CollisionLocation in ShipList fields, and the code reads them right
		// after the call.
		if ( Collision != null ) 
		{
			// For ship type 1, a hit turret takes the damage in place of the ship. Otherwise the
			// ship is damaged at the exact contact point and normal.
			if (Collision.ShipType == 1)
			{
				if (Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null)
				{
					Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage( Damage );
					// Detail levels 0, 1 and 2 give 1, 2 and 2 sparks. Any other value gives none.
					// Each spark direction is the contact normal plus jitter of up to ±1/6 on Y
					// and Z (nextFloat 0.8 adds 0.1). The X jitter is divided by a further 1000,
					// so it is almost nothing.
					switch (Main.MainRef.ParticleDetail)
					{
						case 0:
							Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
								(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200 ) );
							break;
						case 1:
							Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
								(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200 ) );
							Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
								(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200 ) );
							break;
						case 2:
							Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
								(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200 ) );
							Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
								(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200 ) );
							break;
					}
				}
				else
					Collision.applyDamage( Parent, Damage, 1, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z );
			}
			else
			{
				// Other ship types take damage at the projectile's own position along its
				// trajectory. They also gain its full velocity as inertia and a random spin change
				// in [-500, 500) on each axis.
				Collision.applyDamage( Parent, Damage, 1, X, Y, Z, TrajectoryX, TrajectoryY, TrajectoryZ );
				Collision.InertiaX += TrajectoryX;
				Collision.InertiaY += TrajectoryY;
				Collision.InertiaZ += TrajectoryZ;
				Collision.YawRate += (Main.MainRef.random.nextFloat()-0.5f) * 1000;
				Collision.RollRate += (Main.MainRef.random.nextFloat()-0.5f) * 1000;
				Collision.PitchRate += (Main.MainRef.random.nextFloat()-0.5f) * 1000;
			}
			
			// This removal happens whichever branch handled the hit.
			Main.MainRef.MissionManager.nav.ProjectileList.remove( this );
			return;
		}
		else
		{
			// A chunk hit is checked only when no ship was hit. It applies no damage, only sparks
			// with 400 in place of 200, at 1, 2 or 3 sparks for detail levels 0, 1 and 2.
			if (Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null)
			{
				switch (Main.MainRef.ParticleDetail)
				{
					case 0:
						Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
							(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400 ) );
						break;
					case 1:
						Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
							(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400 ) );
						Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
							(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400 ) );
						break;
					case 2:
						Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
							(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400 ) );
						Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
							(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400  ) );
						Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z,
							(Main.MainRef.random.nextFloat()-0.5f)/1000/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							(Main.MainRef.random.nextFloat()-0.5f)/3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400 ) );
						break;
				}
				
				Main.MainRef.MissionManager.nav.ProjectileList.remove( this );
				
				return;
			}
		}
		
		
		////////////////////////////////////////////////////////////////////////////////////////////
		//  Transform and Animate the Model
		////////////////////////////////////////////////////////////////////////////////////////////
		
		
		MissileCollision = Main.MainRef.MissionManager.nav.MissileList.checkCollisionList
				( null, X, Y, Z, 0.002f );
		// Any missile within 0.002 units is detonated, and the projectile is spent.
		if ( MissileCollision != null )
		{
			MissileCollision.detonate();
			Main.MainRef.MissionManager.nav.ProjectileList.remove( this );
			return;
		}
		
		((WTContainer)Group).setPosition( X, Y, Z );
		
		// Increase the projectile's life
		LifeSpan += timeDelta;
		
		// Destroy this projectile if its life span exceeds the maximum allowable
		if ( LifeSpan > MaxLifeSpan )
		{
			// With timeDelta 0.02, LifeSpan passes 10 after about 500 slices, and the projectile
			// is removed without any effect.
			Main.MainRef.MissionManager.nav.ProjectileList.remove( this );
			
			return;
		}
	}
}
