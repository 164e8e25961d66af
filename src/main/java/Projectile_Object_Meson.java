/*
 * A Meson bolt: the constructor builds a group holding the bolt model and a reserved green glow
 * particle, places the group and sets its velocity from the weapon speed table. updateTimeSlice
 * runs once per frame and moves the bolt. It then tests it against ships and chunks, then against
 * missiles, applies damage or spawns sparks on a hit, and removes itself from the projectile list.
 * On render pass 0 it shows or hides the glow depending on where the bolt lands on screen. It also
 * removes itself once its age passes MaxLifeSpan. GlowVisible must always match whether the glow
 * model is in Group, because showGlow, hideGlow and destroy all rely on it.
 */
import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;

public class Projectile_Object_Meson extends Projectile_Object
implements Global, WTConstants
{
	// Unique projectile settings
	float ProjectileSpeed = 0, MaxLifeSpan = 5, Damage = 0.5f, CollisionRadius = 0.006f;
	Particle_GreenGlow HotGlow;
	/**
	 * Starts true because the constructor adds the glow model to Group; if this began false,
	 * hideGlow would skip the removal and the glow would stay attached.
	 */
	boolean GlowVisible = true;

	// Creates Meson bolt for turret(shipref) at(xyz) with direction(xyz) and up vector (xyz)
	public Projectile_Object_Meson(Ship_Object shipref, float xIn, float yIn, float zIn,
						float dirX, float dirY, float dirZ,
						float upX, float upY, float upZ)
	{
		// Group and Projectile are used below without being created here, so they must already
		// exist when super returns.
		super(shipref);

		ProjectileSpeed = WEAPON_SPEED[3];
		
		Projectile.attach(Main.MainRef.GlobalMedia.Meson_Bolt.Model);
		
		// Attach hot glow particle
		HotGlow = Main.MainRef.ParticleGreenGlowList.reserveGreenGlow();
		// Scaling is done before the glow joins the group so it never shows at its default size.
		HotGlow.Model.setAbsoluteScale(0.005f, 0.005f, 0.005f);

		// Attach group object to world, projectile to group object
		Main.MainRef.wt_stage.StageGroup.addObject(Group);
		Group.addObject(Projectile);
		// Attach hot glow particle to group
		Group.addObject(HotGlow.Model);
		
		// Glow is at projectile's front
		HotGlow.Model.setPosition(0,0,0.006f);
		// Apply opacity
		HotGlow.Model.setOpacity(254);

		// Set projectile position
		X = xIn;
		Y = yIn;
		Z = zIn;

		// Set trajectory
		TrajectoryX = dirX * ProjectileSpeed;
		TrajectoryY = dirY * ProjectileSpeed;
		TrajectoryZ = dirZ * ProjectileSpeed;
		// Apply group position/orientation
		Group.setPosition(X, Y, Z);
		// Orienting the group along the flight direction puts the glow, at local z 0.006, on the
		// bolt's leading end.
		Group.setOrientationVector(dirX,dirY,dirZ,
									upX,upY,upZ);
		// Set lifespan
		LifeSpan = 0;

		// Set hot glow orientation
		HotGlow.Model.setAbsoluteOrientationVector(-Main.MainRef.camera.Forward.X,
													-Main.MainRef.camera.Forward.Y,
													-Main.MainRef.camera.Forward.Z,
													Main.MainRef.camera.Up.X,
													Main.MainRef.camera.Up.Y,
													Main.MainRef.camera.Up.Z);
	}
	
	// Cleanup function
	public void destroy()
	{
		// Take off parent ship
		Parent = null;
		
		// Remove from world
		Group.removeObject(Projectile);
		
		// Detach hot glow
		this.hideGlow();
		// hideGlow reads HotGlow.Model, so it must run before HotGlow is cleared.
		HotGlow = null;
		
		// After these steps Group and Projectile are null, so updateTimeSlice, showGlow and
		// hideGlow must not be called on this object again.
		Projectile.detach();
		this.hide();
		Group = null;
		Projectile = null;
	}

	// Main world-space loop, called once per frame
	public void updateTimeSlice(float TimeSlice, int RenderPass)
	{
		// Clear collision variable
		Collision = null;
		// Cleared every frame so a hit found in an earlier frame is never acted on again.
		MissileCollision = null;

		// Apply trajectory to position
		X += TrajectoryX * TimeSlice;
		Y += TrajectoryY * TimeSlice;
		Z += TrajectoryZ * TimeSlice;
		
		// Check for collision with ships, store as Collision
		Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent,
																		Group,
																		X, Y, Z,
																		X, Y, Z,
																		CollisionRadius,1);
		// If collision occurred
		if (Collision != null)
		{
			// If ship is active
			if (Collision.ShipType == 1)
			{
				// If turret was hit, damage turret, otherwise damage ship
				if (Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null)
				{
					// Damage collided turret
					Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);

					// Spawn some sparks
					switch (Main.MainRef.ParticleDetail)
					{
						// Particle detail 0 spawns one spark, 1 two and 2 three; any other value
						// spawns none, but the bolt is still removed. Each spark heads along the
						// collision normal plus jitter: for Y and Z, nextFloat 0.8 gives
						// (0.8-0.5)/3 = 0.1, while the X jitter is also divided by 1000.
						case 0:
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  400));
							break;
						case 1:
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  400));
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  400));
							break;
						case 2:
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  400));
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  400));
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  400));
							break;
					}
				}
				else
				{
					// Hull hit: the damage point and normal come from ShipList's CollisionLocation
					// and CollisionNormal, which the collision check fills as side state, so they
					// must be read before any other check replaces them.
					Collision.applyDamage(Parent, Damage, 1, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X,
																Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y,
																Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z,
																Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
																Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
																Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
				}
			}
			else // Otherwise damage at the bolt's position along its trajectory
			{
				// For ShipType other than 1, no contact point is read; the bolt's own position and
				// velocity stand in for location and direction.
				Collision.applyDamage(Parent, Damage, 1, X, Y, Z, TrajectoryX, TrajectoryY, TrajectoryZ);
			}
			
			// Destroy bolt
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			// Returning right after removal skips the missile check, glow update and lifespan step
			// for a bolt that is already gone.
			return;
		}
		else if (Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null)
		{
			// Spawn some sparks
			switch (Main.MainRef.ParticleDetail)
			{
				// A chunk hit leaves Collision null but sets ChunkCollided in the same check; no
				// damage is applied, and detail levels 1 and 2 both spawn two sparks.
				case 0:
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  200));
					break;
				case 1:
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  200));
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  200));
					break;
				case 2:
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  200));
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
										((Main.MainRef.random.nextFloat()-0.5f) / 1000) / 3 + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
										  ((Main.MainRef.random.nextFloat()-0.5f) / 3) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,
										  200));
					break;
			}
			// The bolt is used up by a chunk hit just as by a ship hit.
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			return;
		}

		// Check for missile collision
		MissileCollision = Main.MainRef.MissionManager.nav.MissileList.checkCollisionList(null,
																		   X,Y,Z,
																		   0.002f);
		// The missile test runs only when no ship or chunk was hit, and it skips missiles with the
		// same Parent as this bolt, so bolts do not set off their own ship's missiles.
		if (MissileCollision != null && MissileCollision.Parent != Parent)
		{
			// The missile is detonated before the bolt is removed, and this branch spawns no
			// sparks.
			MissileCollision.detonate();
			
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			return;
		}
		
		// If on first render pass, check to see if the glow particle
		// needs to be turned on/off in this frame
		if (RenderPass == 0)
		{
			// Done only on pass 0, so the glow is shown or hidden at most once per frame even when
			// several render passes run.
			Main.MainRef.wt_stage.worldToScreen(ScreenPosition,X,Y,Z);

			// The glow shows only while the bolt is within ±0.7 horizontally, ±0.575 vertically
			// and at depth 0 to 4; outside that window its model is removed from the group.
			if (ScreenPosition.X >= -0.7f && ScreenPosition.X <= 0.7f &&
				ScreenPosition.Y >= -0.575f && ScreenPosition.Y <= 0.575f &&
				ScreenPosition.Z >= 0 && ScreenPosition.Z <= 4)
			{
				// Show glow
				this.showGlow();

				// Set hot glow orientation
				HotGlow.Model.setAbsoluteOrientationVector(Main.MainRef.camera.Forward.X,
															Main.MainRef.camera.Forward.Y,
															Main.MainRef.camera.Forward.Z,
															Main.MainRef.camera.Up.X,
															Main.MainRef.camera.Up.Y,
															Main.MainRef.camera.Up.Z);
			}
			else
			{
				// Hide glow
				this.hideGlow();
			}
		}

		// Apply position
		Group.setPosition(X, Y, Z);

		// Increase lifespan
		LifeSpan += TimeSlice;
		// If lifespan is over max, destroy
		if (LifeSpan > MaxLifeSpan)
		{
			// The age check comes after the position update, so LifeSpan must strictly exceed
			// MaxLifeSpan; at TimeSlice 0.02 and MaxLifeSpan 5 that takes about 251 frames.
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			return;
		}
	}

	public void showGlow()
	{
		// The flag keeps the glow model from being added to Group twice when it is already
		// showing.
		if (GlowVisible == false)
		{
			Group.addObject(HotGlow.Model);
			GlowVisible = true;
		}
	}
	
	public void hideGlow()
	{
		// The flag keeps the glow model from being removed when it is not attached, which lets
		// destroy call this whatever the glow's current state.
		if (GlowVisible == true)
		{
			Group.removeObject(HotGlow.Model);
			GlowVisible = false;
		}
	}
}
