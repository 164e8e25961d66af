/**
 * A missile that flies straight along its launch direction and speeds up each update until it
 * reaches a cap. It detonates on hitting a ship or chunk, or when its lifetime runs out. The full
 * constructor builds the render group from the model, a glow bitmap and an engine trail, then
 * places and orients it. updateTimeSlice moves the missile, checks for collisions, refreshes the
 * visuals when on screen, and then accelerates. detonate spawns effects and removes the missile
 * from the mission's missile list; destroy detaches and nulls the render objects.
 */
public class Missile_Object_Raker extends Missile_Object implements Global {

	/**
	 * Cap on MissileSpeed, applied after each acceleration step in updateTimeSlice.
	 */
	float MissileMaxSpeed = 2.2f;
	float MissileSpeed = 0;
	/**
	 * Added per unit of elapsed time; starting from 0, the cap of 2.2 is reached after about 2.2 /
	 * 0.45 ≈ 4.9 units.
	 */
	float MissileAcceleration = 0.45f;
	/**
	 * The missile detonates once the accumulated LifeSpan exceeds this value.
	 */
	float MaxLifeSpan = 15;
	
	float Damage = 5f;
	/**
	 * Radius passed to the ship-list collision check around the missile's current point.
	 */
	float CollisionRadius = 0.005f;

	public Missile_Object_Raker(Ship_Object ship, float missile_id, float new_x,
			float new_y, float new_z, float new_forward_x, float new_forward_y,
			float new_forward_z, float new_up_x, float new_up_y) {
		super(ship);
	}
	

	public Missile_Object_Raker(Ship_Object ship, float missile_id, float new_x,
			float new_y, float new_z, float new_forward_x, float new_forward_y,
			float new_forward_z, float new_up_x, float new_up_y, float new_up_z) {

		super(ship);
		
		Locking = false;
		Target = null;
		
		Engine = Main.MainRef.Wt.createGroup();
		
		
		Missile.attach(Main.MainRef.GlobalMedia.WolfHound_Missile.Model);
		Glow.attachBitmap(Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Image, 1, 1, Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Width / 2, Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Height / 2);
		Engine.attach(Main.MainRef.GlobalMedia.Raker_Trail.Model);
		

		
		Main.MainRef.wt_stage.StageGroup.addObject(Group);
		Group.addObject(Missile);
		Group.addObject(Glow);
		Group.addObject(Engine);

		
		// The glow and trail sit slightly behind the model on local -Z, so they trail the nose.
		Glow.setPosition(0, 0, -0.007f);
		Engine.setPosition(0, 0, -0.007f);
		Missile.setConstantRotation(0, 0, 1, 20);
		
		X = new_x;
		Y = new_y;
		Z = new_z;
		
		Up.X = new_up_x;
		Up.Y = new_up_y;
		Up.Z = new_up_z;

		// The missile_id argument is used as the starting speed.
		MissileSpeed = missile_id;

		Forward.X = new_forward_x;
		Forward.Y = new_forward_y;
		Forward.Z = new_forward_z;
		// Right is derived from Up × Forward so LocalMatrix gets a full basis.
		MATH.CrossProduct(Up, Forward, Right);

		LocalMatrix.SetForward(Forward);
		LocalMatrix.SetUp(Up);
		LocalMatrix.SetRight(Right);

		Group.setPosition(X, Y, Z);
		Group.setAbsoluteOrientationVector(new_forward_x, new_forward_y,
				new_forward_z, new_up_x, new_up_y, new_up_z);
		
		LifeSpan = 0;
		
		// Camera distance is scaled down by 10000, offset by 0.001 and clamped to [0.01, 50]; for
		// a distance of 1000 that gives 0.101, and the jitter then moves it within ±0.1.
		float camdist = 0.001f + Library_Math.camDistance3DCheap(X, Y, Z) / 10000;
		if (camdist > 50) camdist = 50;
		if (camdist < 0.01f) camdist = 0.01f;
		float camdist2 = camdist + (Main.MainRef.random.nextFloat() - 0.5f) * 0.2f;

		Glow.setBitmapSize(0.0001f + camdist2, 0.0001f + camdist2);

	}

	/**
	 * Calling anything that uses Group, Missile, Glow or Engine after this would hit the nulled
	 * fields.
	 */
	public void destroy() {

		ECMTarget = null;
		Target = null;
		TempVector = null;
		Parent = null;
		
		Group.removeObject(Missile);
		Group.removeObject(Glow);
		Group.removeObject(Engine);

		hide();

		Glow.detach();
		Engine.detach();
		Missile.detach();


		Group = null;
		Missile = null;
		Glow = null;
		Engine = null;

	}

	public void updateTimeSlice(float elapsed, int updateMode) {

		// Cleared first so a hit from a previous update is never acted on.
		Collision = null;

		// The move uses the speed from the previous update; acceleration is applied afterwards.
		X += (Forward.X * elapsed) * MissileSpeed;
		Y += (Forward.Y * elapsed) * MissileSpeed;
		Z += (Forward.Z * elapsed) * MissileSpeed;
		
		// The same point is passed as both endpoints, so only the current position is tested.
		Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent, Group, X, Y, Z, X, Y, Z, CollisionRadius, 1);
		
		if (Collision != null) {
			
			// For ship type 1, the hit point and normal come from the ship list; a turret that was
			// hit takes the damage directly.
			if (Collision.ShipType == 1) {
				
				if (Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null) {
					Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);
				} else {
					Collision.applyDamage(Parent, Damage, 1, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
				}
				
			} else {
				// Otherwise the missile's own position and heading serve as the hit point and
				// normal.
				Collision.applyDamage(Parent, Damage, 1, X, Y, Z, Forward.X, Forward.Y, Forward.Z);
			}
			
			// Returning here stops further updates on a missile that has just been removed.
			detonate();
			return;
		}
		
		if (Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null) {
			detonate();
			return;
		}

		// Only mode 0 refreshes the visuals, and only while the missile is inside the screen
		// window and in front of the camera.
		if (updateMode ==0) {
			
			Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X, Y, Z);

			if (ScreenPosition.X >= -0.7f && ScreenPosition.X <= 0.7f && ScreenPosition.Y >= -0.575f && ScreenPosition.Y <= 0.575f		//-0.7 to 0.7     -0.575 to 0.575
				&& ScreenPosition.Z >= 0) {
				
				float camdist = 0.001f + Library_Math.camDistance3DCheap(X, Y, Z) / 10000;
				if (camdist > 50) camdist = 50;
				if (camdist < 0.01f) camdist = 0.01f;
				float camdist2 = camdist + (Main.MainRef.random.nextFloat() - 0.5f) * 0.2f;

				Glow.setBitmapSize(0.0001f + camdist2, 0.0001f + camdist2);

				
				// The trail stretches with speed: at 2.2 the base is about 73.3, plus a random
				// part of up to 5000 × 0.0044 = 22.
				Engine.setAbsoluteScale(1, 1, (MissileSpeed / 0.03f) + 0.001f + (Main.MainRef.random.nextFloat() / 0.0002f) * (MissileSpeed / 500));
				
			}
		}

		Group.setPosition(X, Y, Z);

		//INCREASE SPEEED
		
		MissileSpeed += MissileAcceleration * elapsed;
		// Clamped so the speed never exceeds MissileMaxSpeed.
		if (MissileSpeed > MissileMaxSpeed) MissileSpeed = MissileMaxSpeed;
		
		LifeSpan += elapsed;
		if (LifeSpan > MaxLifeSpan) {
			detonate();
			return;
		}
	}


	public void detonate() {
		
		// The depth passed is twice the camera distance.
		Main.MainRef.GlobalMedia.Sound_Explosion2.playDepth(false, Library_Math.camDistance3D(X, Y, Z) * 2f);
		Main.MainRef.camera.cameraShock(X, Y, Z, 0.005f);
		
		// One explosion plus seven sparks, each spark with a random direction of ±0.5 per axis.
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X, Y, Z, Forward.X, Forward.Y, Forward.Z, 30));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200));
		
		// Only removes the missile from the list; destroy is not called here.
		Main.MainRef.MissionManager.nav.MissileList.remove(this);
		
	}
	
}
