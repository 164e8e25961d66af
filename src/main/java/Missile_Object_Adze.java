/**
 * A homing missile that flies along its Forward vector, speeds up to a cap, and explodes when it
 * hits a ship, when a chunk collision is flagged, or when its lifespan runs out. Each
 * updateTimeSlice moves it and tests for a collision. Once seeking is on, it calls seek, which
 * turns the aim point's screen position into four steering flags. The turn methods turn those
 * flags into pitch and yaw rates, which applyPitch and applyYaw apply. The flags and rates are
 * fields shared by these methods, so seek must run before them in each step. The missile also
 * keeps a trail updated, and destroy releases its scene objects and the target's lock count.
 */
public class Missile_Object_Adze  extends Missile_Object implements Global
{
	/**
	 * Upper limit for MissileSpeed, enforced after each step's acceleration.
	 */
	float MissileMaxSpeed = 0.73f;
	float MissileSpeed = 0.0f;
	float MissileAcceleration = 0.12f;
	/**
	 * Once LifeSpan passes this value, updateTimeSlice detonates the missile.
	 */
	float MaxLifeSpan = 35.0f;
	/**
	 * Applied once on a direct hit, while BlastDamage is spread by detonate over a radius of 1.5.
	 */
	float Damage = 420.0f;
	/**
	 * Until LifeSpan passes this time, the collision test excludes Parent, so the missile cannot
	 * hit the ship that launched it.
	 */
	float ParentHarmTime = 3.0f;
	float TotalTimeElapsed = 0.0f;
	
	float BlastDamage = 10.0f;
	
	float CollisionRadius = 0.005f;
	
	/**
	 * Turn rates grow by TurnAcceleration per unit of deltaTime and are clamped to ±MaxTurnRate.
	 * TurnDecay is the base of a power: for deltaTime 0.5 a rate is multiplied by 0.01^0.5 = 0.1.
	 */
	float TurnAcceleration = 30.0f;
	float MaxTurnRate = 20.0f;
	float TurnDecay = 0.01f;
	float PitchRate = 0.0f;
	float YawRate = 0.0f;
	
	/**
	 * Steering flags, cleared and set again by seek on every seeking step.
	 */
	boolean ActiveLeft = false;
	boolean ActiveRight = false;
	boolean ActiveForward = false;
	
	boolean ActiveBack = false;
	
	Trail_Object TrailReference;
	
	/**
	 * Starts at 100 so that the first update already exceeds 0.1 and adds a trail segment straight
	 * away.
	 */
	float TrailUpdateInterval = 100.0f;
	
	/**
	 * Driven by ActiveForward and pushes PitchRate positive, while pitchForward, driven by
	 * ActiveBack, pushes it negative.
	 */
	void pitchBackward(float deltaTime)
	{
		PitchRate += TurnAcceleration*deltaTime;
	}
	
	void yawLeft(float deltaTime)
	{
		YawRate -= TurnAcceleration*deltaTime;
	}
	
	/**
	 * Clamps the rate first, then decays it only while the flag that pushes it in its current
	 * direction is off. For example, a rate of 35 with deltaTime 1 is clamped to 20 and rotates 20
	 * about the X axis.
	 */
	void applyPitch(float deltaTime)
	{
		if (PitchRate < -MaxTurnRate)
			PitchRate = -MaxTurnRate;
		
		if (PitchRate > MaxTurnRate)
			PitchRate = MaxTurnRate;
		
		if (ActiveForward == false && PitchRate > 0)
		{
			PitchRate *= Math.pow(TurnDecay, deltaTime);
		}
		
		if (ActiveBack == false && PitchRate < 0)
		{
			PitchRate *= Math.pow(TurnDecay, deltaTime);
		}
		
		setRotation(1,0,0,PitchRate*deltaTime);	
	}
	
	/**
	 * Same scheme as applyPitch, but about the Y axis; a negative rate, built up by yawLeft,
	 * decays only while ActiveLeft is off.
	 */
	void applyYaw(float deltaTime)
	{
		if (YawRate < -MaxTurnRate)
			YawRate = -MaxTurnRate;
		
		if (YawRate > MaxTurnRate)
			YawRate = MaxTurnRate;
		
		if (ActiveLeft == false && YawRate < 0)
		{
			YawRate *= Math.pow(TurnDecay, deltaTime);
		}
		
		if (ActiveRight == false && YawRate > 0)
		{
			YawRate *= Math.pow(TurnDecay, deltaTime);
		}
		
		setRotation(0,1,0,YawRate*deltaTime);
	}
	
	void pitchForward(float deltaTime)
	{
		PitchRate -= TurnAcceleration*deltaTime;
	}
	
	void yawRight(float deltaTime)
	{
		YawRate += TurnAcceleration*deltaTime;
	}
	
	/**
	 * Plays the sound at twice the camera distance and shakes the camera. It deals radius damage
	 * with no source ship, then adds an explosion, 13 sparks with each direction component in
	 * [-0.5, 0.5), and two shockwaves. Removing itself from MissileList comes last.
	 */
	public void detonate()
	{
		Main.MainRef.GlobalMedia.Sound_Explosion2.playDepth(false,Library_Math.camDistance3D(X, Y, Z)*2.0f);
		Main.MainRef.camera.cameraShock(X, Y, Z, 0.006f);
		Main.MainRef.MissionManager.nav.ShipList.radiusDamage(null,X, Y, Z, 1.5f, BlastDamage);	
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X,Y,Z,Forward.X, Forward.Y, Forward.Z,30.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,Main.MainRef.random.nextFloat() - 0.5f,200.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Shockwave(0,X,Y,Z,0,0,0,Up.X, Up.Y, Up.Z,Forward.X, Forward.Y, Forward.Z, 60.0f,300.0f,-1.0f));
		Main.MainRef.ParticleList.add(new Particle_Object_Shockwave(0,X,Y,Z,0,0,0,Up.X, Up.Y, Up.Z,Forward.X, Forward.Y, Forward.Z, 20.0f,600.0f,1.0f));
		
		Main.MainRef.MissionManager.nav.MissileList.remove(this);
	}
	
	public void checkReLock(ECM_Object temp_ecm)
	{
	    	
	}
	
	/**
	 * Shared setup from the base class runs first, then the model and glow are attached to a group
	 * on the stage. The glow sits 0.007 behind the model's origin.
	 */
	public Missile_Object_Adze(Ship_Object parent,Ship_Object target,float speed,float x,float y,float z,float forwardX,float forwardY,float forwardZ,float upX,float upY,float upZ)
	{
		super(parent);
		Target = target;
		Locking = true;	
		Missile.attach(Main.MainRef.GlobalMedia.Torpedo_Missile.Model);
		Glow.attachBitmap(Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Image,1,1,Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Width/2,Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Height/2);
		
		Main.MainRef.wt_stage.StageGroup.addObject(Group);		
		Group.addObject(Missile);
		Group.addObject(Glow);	
		
		Glow.setPosition(0, 0, -0.007f);
		X = x;
		Y = y;
		Z = z;
		Up.X = upX;
		Up.Y = upY;
		Up.Z = upZ;
		
		MissileSpeed = speed;
		
		Forward.X = forwardX;
		Forward.Y = forwardY;
		Forward.Z = forwardZ;
		
		// Right is derived as Up × Forward, so the caller must pass orthogonal Up and Forward
		// vectors for a valid orientation matrix.
		MATH.CrossProduct(Up,Forward,Right);
		LocalMatrix.SetForward(Forward);
		LocalMatrix.SetUp(Up);
		LocalMatrix.SetRight(Right);
		
			   // The trail starts 0.007 behind the position, opposite Forward, which is the same
			   // offset updateHead uses later.
			   TrailReference = Main.MainRef.MissionManager.nav.TrailList.add(new Trail_Object(X + Forward.X * -0.007f, Y + Forward.Y * -0.007f, Z + Forward.Z * -0.007f, Main.MainRef.GlobalMedia.Torpedo_Trail_Alpha.Image));
		
		Group.setPosition(X, Y, Z);
		Group.setAbsoluteOrientationVector(forwardX,forwardY,forwardZ, upX, upY, upZ);
		
		
		// Reset so that the seek, parent-harm and expiry timers count from launch.
		LifeSpan = 0.0f;
		
		// The glow grows with camera distance and is clamped to [0.01, 50], then jittered by up to
		// ±0.1. A distance of 1000 gives 0.101 before the jitter.
		float size = 0.001f + Library_Math.camDistance3DCheap(X, Y, Z)/10000.0f;
		if (size > 50.0f)
			size = 50.0f;	
		if (size < 0.01f)
			size = 0.01f;
		size += (Main.MainRef.random.nextFloat() - 0.5f)*0.2f;	
		Glow.setBitmapSize(0.0001f + size,0.0001f + size);
		
	}
	
	
	/**
	 * Decrements the target's LockReferences, deactivates the trail and detaches everything.
	 * Group, Missile and Glow are left null, so updateTimeSlice must not run on this object
	 * afterwards.
	 */
	public void destroy()
	{
		if (Target != null)
			Target.LockReferences--;
		
		TrailReference.Active = false;
		
		ECMTarget = null;
		Target = null;
		TempVector = null;
		Parent = null;

		Group.removeObject(Missile);
		Group.removeObject(Glow);
		hide();
		Glow.detach();
		Missile.detach();	
		
		Group = null;
		Missile = null;
		Glow = null;

	}
	
	public void updateTimeSlice(float deltaTime,int frameCount)
	{
		
		
		Collision = null;
		// The missile moves before the collision test, so the test checks the segment from the new
		// position to 0.01 ahead.
		X += Forward.X*deltaTime*MissileSpeed;
		Y += Forward.Y*deltaTime*MissileSpeed;
		Z += Forward.Z*deltaTime*MissileSpeed;
		
		if (ActiveToParent == true)
		{
			Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(null, Group, X, Y, Z, X + Forward.X*0.01f, Y + Forward.Y*0.01f, Z + Forward.Z*0.01f, CollisionRadius, 1);
		}
		else
		{
			Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent, Group, X, Y, Z, X + Forward.X*0.01f, Y + Forward.Y*0.01f, Z + Forward.Z*0.01f, CollisionRadius, 1);
		}
		
		if (Collision != null)
		{
			// For ShipType 1, a turret hit reported by ShipList takes the damage; otherwise the
			// ship gets the location and normal ShipList recorded. Other ship types use the
			// missile's own position and Forward vector.
			if (Collision.ShipType == 1)
			{
				if (Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null)
				{
					Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);
				}
				else
				{
					Collision.applyDamage(Parent,Damage,1,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
				}
			}
			else
			{
				Collision.applyDamage(Parent,Damage,1,X,Y,Z,Forward.X, Forward.Y, Forward.Z);
			}
			
			detonate();
			return;			
		}	
		
		// A ChunkCollided value set by ShipList also ends the flight without dealing direct
		// damage.
		if (Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null)
		{
			detonate();
			return;
		}	
		
		if (Target != null || ECMTarget != null)
		{
				// Seeking starts only after LifeSpan exceeds 1. Within a step, seek sets the
				// flags, the flags change the rates, and the apply methods rotate.
				if (ActiveToSeek == true)
				{
					seek(deltaTime);
					
					if (ActiveLeft == true) yawLeft(deltaTime);		
					if (ActiveRight == true) yawRight(deltaTime);
					if (ActiveBack == true) pitchForward(deltaTime);		
					if (ActiveForward == true) pitchBackward(deltaTime);
					applyPitch(deltaTime);
					applyYaw(deltaTime);
				}	
		}
		
		// Only when frameCount is 0, and only while the missile is on screen (|X| ≤ 0.7, |Y| ≤
		// 0.575, Z ≥ 0), the glow is resized with the same formula as the constructor.
		if (frameCount == 0)
		{
			Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X, Y, Z);
			if (ScreenPosition.X >= -0.7f && ScreenPosition.X <= 0.7f)
			{
				if (ScreenPosition.Y >= -0.575f && ScreenPosition.Y <= 0.575f)
				{
					if (ScreenPosition.Z >= 0.0f)
					{	
						float size = 0.001f + Library_Math.camDistance3DCheap(X, Y, Z)/10000.0f;
						if (size > 50.0f)
							size = 50.0f;	
						if (size < 0.01f)
							size = 0.01f;
						size += (Main.MainRef.random.nextFloat() - 0.5f)*0.2f;	
						Glow.setBitmapSize(0.0001f + size,0.0001f + size);
					}
				}	
			}
		}
		
				
			Group.setPosition(X, Y, Z);		
			
			// Launched at 0.1, speed reaches 0.7 after 5 units of time and hits the 0.73 cap about
			// 0.25 later.
			MissileSpeed += MissileAcceleration*deltaTime;
			if (MissileSpeed > MissileMaxSpeed)
				MissileSpeed = MissileMaxSpeed;
			
		
			LifeSpan += deltaTime;
			
			if (LifeSpan > ParentHarmTime)
				if (ActiveToParent == false)
					ActiveToParent = true;
			
			if (LifeSpan > 1.0f)
				if (ActiveToSeek == false)
					ActiveToSeek = true;
			
			if (LifeSpan > MaxLifeSpan)
			{
				detonate();
				return;
			}	
			
			
			// A trail segment is added whenever more than 0.1 of time has built up.
			TrailUpdateInterval += deltaTime;
			if (TrailUpdateInterval > 0.1f)
			{
				TrailUpdateInterval = 0;
				TrailReference.addSegment();
			}	
			
			// Time adds up over the frames with a non-zero frameCount and is handed to the trail
			// in one update when frameCount is 0, then reset.
			TotalTimeElapsed += deltaTime;
			
		 if (frameCount == 0)
		 {	
			   TrailReference.updateHead(X - Forward.X*0.007f, Y - Forward.Y*0.007f, Z - Forward.Z*0.007f, Right.X, Right.Y, Right.Z, Up.X, Up.Y, Up.Z);
			   TrailReference.updateTimeSlice(TotalTimeElapsed);
			   TotalTimeElapsed = 0.0f;
		 }
		
				
	}
	
	/**
	 * An ECM target position takes priority over the ship target. A ship target is led by Forward
	 * × CurrentSpeed / 10, so a speed of 0.5 aims 0.05 ahead of TargetCenter.
	 */
	public void seek(float deltaTime)
	{
		
		if (ECMTarget != null)
		{
			Main.MainRef.wt_stage.worldToScreenExtended(ScreenTarget, X, Y, Z, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, Right.X, Right.Y, Right.Z, ECMTarget.X, ECMTarget.Y, ECMTarget.Z);
		}
		else
			if (Target != null)
			{
				Main.MainRef.wt_stage.worldToScreenExtended(ScreenTarget, X, Y, Z, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, Right.X, Right.Y, Right.Z, Target.TargetCenter.X + Target.Forward.X*Target.CurrentSpeed/10.0f, Target.TargetCenter.Y + Target.Forward.Y*Target.CurrentSpeed/10.0f, Target.TargetCenter.Z + Target.Forward.Z*Target.CurrentSpeed/10.0f);
			}
			
		// Targets far off-axis or behind the missile are pushed out to a fixed screen radius
		float scale = Library_Math.distance(0,0, ScreenTarget.X, ScreenTarget.Y);
		// At scale 20, X and Y are rescaled to length 100 and then multiplied by 100, giving
		// magnitude 10000, far outside the ±5 box, so the turn is always at full rate.
		if (scale > 10 || ScreenTarget.Z < 0.0f)
		{		
				ScreenTarget.X = ScreenTarget.X/scale * 100;
				ScreenTarget.Y = ScreenTarget.Y/scale * 100;
		}
			
			// After this scaling, a raw offset of 0.03 becomes 3, so the 0.5 and 5 thresholds
			// below stand for 0.005 and 0.05 raw.
			ScreenTarget.X *= 100;
			ScreenTarget.Y *= 100;
		
		
		ActiveForward = false;
		ActiveBack = false;
		ActiveLeft = false;
		ActiveRight = false;
			
			
			
			// Inside the ±5 box, each set flag also decays its rate for a finer approach. For |Y|
			// < 0.5 both pitch flags are set, so pitchForward and pitchBackward cancel. For |X| ≤
			// 0.5 neither yaw flag is set.
			if (ScreenTarget.Y >= -5.0f && ScreenTarget.Y <= 5.0f && ScreenTarget.X >= -5.0f && ScreenTarget.X <= 5.0f)
			{
				if (ScreenTarget.Y > -0.5f)
				{
					ActiveBack = true;
					PitchRate *= Math.pow(TurnDecay, deltaTime);
				}
				
				if (ScreenTarget.Y < 0.5f)
				{
					ActiveForward = true;
					PitchRate *= Math.pow(TurnDecay, deltaTime);
				}
				
				if (ScreenTarget.X > 0.5f)
				{
					ActiveRight = true;
					YawRate *= Math.pow(TurnDecay, deltaTime);
				}
				
				if (ScreenTarget.X < -0.5f)
				{
					ActiveLeft = true;
					YawRate *= Math.pow(TurnDecay, deltaTime);
				}
				
											
			}
			else
			{
						
				// Outside the box, flags are set with no extra decay, so the turn uses full
				// TurnAcceleration up to MaxTurnRate.
				if (ScreenTarget.Y > 5.0f)
				{
					ActiveBack = true;
				}		
				
				if (ScreenTarget.Y < -5.0f)
				{
					ActiveForward = true;
				}	
				
				if (ScreenTarget.X > 5.0f)
				{
					ActiveRight = true;
				}	
				
				if (ScreenTarget.X < -5.0f)
				{
					ActiveLeft = true;
				}
						
			}
			
		
		
	}
	
}
