/*
 * Drives one straight-flying energy bolt. The constructor adds its scene group to the stage with a
 * fire trail, aims it, and scales the direction by the weapon speed. Each updateTimeSlice call
 * moves the bolt and asks the ship list for hits, then applies damage, sparks or a missile
 * detonation and removes the bolt from the projectile list. checkCollisionList resets and fills
 * the ship list's shared CollisionNormal, CollisionLocation, ChunkCollided and TurretCollided
 * fields, and those fields are read right after it, so no other collision query may run in
 * between.
 */
import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;

public class Projectile_Object_ProtonBlast extends Projectile_Object implements Global, WTConstants 
	{
	/**
	 * Set from the weapon speed table in the constructor, it multiplies the unit direction into
	 * the per-slice trajectory.
	 */
	float ProjectileSpeed = 0;
	/**
	 * Time in flight before the bolt expires; the fire trail is given one unit more.
	 */
	float MaxLifeSpan = 10;
	/**
	 * Damage per hit, passed unchanged to ships and turrets.
	 */
	float Damage = 4.5f;
	/**
	 * Sphere radius tested against ships; missiles are tested with a smaller fixed .002.
	 */
	float CollisionRadius = .006f;
	float LastScale = -1;
	/**
	 * xt, yt, zt is the flight direction and xo, yo, zo the orientation's second vector. The
	 * trajectory is the direction times the speed, so with a speed of 2 a direction of (0, 0, 1)
	 * moves the bolt 2 units along Z per unit of time_slice.
	 */
	public Projectile_Object_ProtonBlast(Ship_Object in_parent, float x, float y, float z, float xt, float yt, float zt, float xo, float yo, float zo)
		{
		super(in_parent);
		ProjectileSpeed = Global.WEAPON_SPEED[4];
		Main.MainRef.wt_stage.StageGroup.addObject(Group);
		// The trail particle is tied to Group, which lets destroy find and remove it by group.
		Main.MainRef.ParticleList.add(new Particle_Object_Fire(2, Group, X, Y, Z, X, Y, Z, .05f, MaxLifeSpan + 1));
		X = x; Y = y; Z = z;
		TrajectoryX = xt * ProjectileSpeed;
		TrajectoryY = yt * ProjectileSpeed;
		TrajectoryZ = zt * ProjectileSpeed;
		((WTContainer)Group).setPosition(X,Y,Z);
		((WTContainer)Group).setAbsoluteOrientationVector(xt, yt, zt, xo, yo, zo);
		// Age starts at zero and grows by each time slice until it passes MaxLifeSpan.
		LifeSpan = 0;
		}
	public void destroy()
		{
		Parent = null;
		// Must run while Group is still set, since particles are found by their parent group.
		Main.MainRef.ParticleList.destroyByParentGroup(Group);
		hide();
		Group = null;
		}
	public void updateTimeSlice(float time_slice, int time_slice_index)
		{
		// Cleared so that no earlier hit carries into this slice.
		Collision = null;
		MissileCollision = null;
		X += TrajectoryX * time_slice;
		Y += TrajectoryY * time_slice;
		Z += TrajectoryZ * time_slice;
		// The start and end points are the same, so this is a point-sphere test at the new
		// position rather than a swept one.
		Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent, Group, X,Y,Z,X,Y,Z, CollisionRadius, 1);
		// A null result with ChunkCollided set means the bolt struck a chunk; checkCollisionList
		// resets ChunkCollided on every call, so the value describes this slice.
		if(Collision == null)
			if(Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null)
				{
				// Detail levels 0, 1 and 2 give one, two or three sparks, and any other value
				// gives none. Each spark leaves along the surface normal with a random spread:
				// with nextFloat 0.9 the Y and Z offsets are 0.4 / 3 ≈ 0.133, while the X offset
				// is 0.4 / 3000 ≈ 0.00013.
				switch(Main.MainRef.ParticleDetail)
					{
					case 0: 
						Main.MainRef.ParticleList.add(
							new Particle_Object_Spark(X,Y,Z,
							((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400));
						break;
					case 1: 
						Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
							((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400));
						Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
							((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400));
						break;
					case 2: 
						Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
							((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400));
						Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
							((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400));
						Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
							((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
							((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400));
						break;
					}
				// Returns straight after removal so the removed bolt is not moved or tested again.
				Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
				return;
				}
			else
				{
				// Missiles are tested only when no ship or chunk was hit, and with the smaller
				// .002 radius.
				MissileCollision = Main.MainRef.MissionManager.nav.MissileList.checkCollisionList(null,X,Y,Z, .002f);
				if(MissileCollision != null)
					{
					// The bolt does not damage the missile; it sets it off and is spent.
					MissileCollision.detonate();
					Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
					return;
					}
				((WTContainer)Group).setPosition(X,Y,Z);
				LifeSpan += time_slice;
				// With MaxLifeSpan 10 and slices of 0.5, the bolt is removed on the 21st slice,
				// when its age reaches 10.5.
				if(LifeSpan > MaxLifeSpan)
					{
					Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
					return;
					}
				}
		else
			{
			// A ShipType 1 ship is returned only through the group test, so CollisionLocation and
			// CollisionNormal hold the precise hit.
			if(Collision.ShipType == 1)
				{
				// A turret hit damages only the turret, and its sparks live 200 against 400 for
				// chunks; the parent ship takes no damage.
				if(Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null)
					{
					Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);
					switch(Main.MainRef.ParticleDetail)
						{
						case 0: 
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200));
							break;
						case 1: 
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200));
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200));
							break;
						case 2: 
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200));
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								((Main.MainRef.random.nextFloat() - .5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat() - .5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200));
							break;
						}
					}
				else
					Collision.applyDamage(Parent, Damage, 1, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z,
							Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
				}
			else
				{
				// Other ship types only got the sphere test, so the bolt's own position and
				// trajectory serve as the impact point and direction.
				Collision.applyDamage(Parent, Damage, 1, X,Y,Z,TrajectoryX,TrajectoryY,TrajectoryZ);
				// Knocks the target along the bolt's velocity.
				Collision.InertiaX += TrajectoryX;
				Collision.InertiaY += TrajectoryY;
				Collision.InertiaZ += TrajectoryZ;
				// Each rate gets a random spin in the range [-500, 500).
				Collision.YawRate += (Main.MainRef.random.nextFloat() - .5f) * 1000;
				Collision.RollRate += (Main.MainRef.random.nextFloat() - .5f) * 1000;
				Collision.PitchRate += (Main.MainRef.random.nextFloat() - .5f) * 1000;
				}
			// Every hit path ends here, so a bolt hits at most one target.
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			return;
			}
		}
	}
