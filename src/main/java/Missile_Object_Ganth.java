/*
 * Flies a homing missile and ends it by exploding. The constructor attaches the model and glow,
 * registers the group with the stage and adds a trail to the nav trail list. Each call to
 * updateTimeSlice moves the missile along Forward, tests ship collisions, and steers it once
 * seeking is on. seek converts the aim point into the missile's own frame and sets the four Active
 * flags. The yaw and pitch step methods turn those flags into PitchRate and YawRate, which
 * applyPitch and applyYaw clamp, decay and apply. detonate spawns effects and drops the missile
 * from MissileList, and destroy releases its references and graphics.
 */
import wildtangent.webdriver.WTContainer;

public class Missile_Object_Ganth extends Missile_Object implements Global
{
	/**
	 * MissileSpeed is clamped to this after each acceleration step; from speed 0 at 0.3 per second
	 * it reaches the cap after 6 seconds.
	 */
	float MissileMaxSpeed = 1.8f;
	float MissileSpeed = 0;
	float MissileAcceleration = 0.3f;
	float MaxLifeSpan = 15.0f;
	float Damage = 3.0f;
	/**
	 * Once LifeSpan passes this, ActiveToParent turns on and collision checks stop excluding
	 * Parent.
	 */
	float ParentHarmTime = 2.0f;
	float TotalTimeElapsed = 0;
	float CollisionRadius = 0.005f;
	float TurnAcceleration = 150.0f;
	float MaxTurnRate = 150.0f;
	/**
	 * Idle turn rates are multiplied by TurnDecay^deltaTime; with deltaTime 0.1 the factor is
	 * 10^-0.5, about 0.316.
	 */
	float TurnDecay = 0.00001f;
	float PitchRate = 0;
	float YawRate = 0;
	boolean ActiveLeft = false;
	boolean ActiveRight = false;
	boolean ActiveForward = false;
	boolean ActiveBack = false;
	Trail_Object TrailReference;
	/**
	 * Starts above the 0.1 threshold, so the first updateTimeSlice adds a trail segment at once.
	 */
	float TrailUpdateInterval = 100;
	
	void pitchBackward(float deltaTime)
	{
		// Called from updateTimeSlice when ActiveForward is set; at deltaTime 0.02 this adds
		// 150*0.02 = 3 to PitchRate.
		PitchRate += TurnAcceleration*deltaTime;
	}
	
	void applyPitch(float deltaTime)
	{
		// Clamps the rate to plus or minus MaxTurnRate before decaying it and passing
		// rate*deltaTime to setRotation about the X axis.
		if (PitchRate < -MaxTurnRate)
			PitchRate = -MaxTurnRate;
		
		if (PitchRate > MaxTurnRate)
			PitchRate = MaxTurnRate;
		
		// Positive pitch is driven only while ActiveForward is set, and negative pitch only while
		// ActiveBack is set. Each sign decays only when its driving flag is off.
		if (!ActiveForward && (PitchRate > 0))
		{
			PitchRate = (float) (PitchRate * Math.pow(TurnDecay,deltaTime));
		}
		
		if (!ActiveBack && (PitchRate < 0))
		{
			PitchRate = (float) (PitchRate * Math.pow(TurnDecay,deltaTime));
		}
		
		setRotation(1, 0, 0, PitchRate*deltaTime);	
	}
	
	void applyYaw(float deltaTime)
	{
		if (YawRate < -MaxTurnRate)
			YawRate = -MaxTurnRate;
		
		if (YawRate > MaxTurnRate)
			YawRate = MaxTurnRate;
		
		// Negative yaw comes from yawLeft and positive yaw from yawRight, so each sign decays only
		// when its own flag is off.
		if (!ActiveLeft && (YawRate < 0))
		{
			YawRate = (float) (YawRate * Math.pow(TurnDecay,deltaTime));
		}
		
		if (!ActiveRight && (YawRate > 0))
		{
			YawRate = (float) (YawRate * Math.pow(TurnDecay,deltaTime));
		}
		
		setRotation(0, 1, 0, YawRate*deltaTime);	
	}

	public Missile_Object_Ganth(Ship_Object parent, Ship_Object target, float speed, float startX, float startY, float startZ, float forwardX, float forwardY, float forwardZ, float upX, float upY, float upZ)
	{
		super(parent);
		Target = target;
		Locking = true;
		((WTContainer) Missile).attach(Main.MainRef.GlobalMedia.Ganth_Missile.Model);
		((WTContainer) Glow).attachBitmap(Main.MainRef.GlobalMedia.Green_Glow_Alpha.Image, 1, 1, Main.MainRef.GlobalMedia.Green_Glow_Alpha.Width/2, Main.MainRef.GlobalMedia.Green_Glow_Alpha.Height/2);
		Main.MainRef.wt_stage.StageGroup.addObject(Group);
		Group.addObject(Missile);
		Group.addObject(Glow);
		((WTContainer) Glow).setPosition(0,0,-0.007f);		
		
		X = startX;
		Y = startY;
		Z = startZ;
		
		Up.X = upX;
		Up.Y = upY;
		Up.Z = upZ;
		
		MissileSpeed = speed;
		
		Forward.X = forwardX;
		Forward.Y = forwardY;
		Forward.Z = forwardZ;
		
		// Right is built from Up and Forward so that LocalMatrix gets all three axes that seek
		// later passes to worldToScreenExtended.
		MATH.CrossProduct(Up, Forward, Right);
		
		LocalMatrix.SetForward(Forward);
		LocalMatrix.SetUp(Up);
		LocalMatrix.SetRight(Right);			
		
		// The trail head starts 0.007 units behind the start point along Forward, matching the
		// Glow offset.
		TrailReference = Main.MainRef.MissionManager.nav.TrailList.add(new Trail_Object(X+Forward.X*-0.007f,Y+Forward.Y*-0.007f,Z+Forward.Z*-0.007f,Main.MainRef.GlobalMedia.Ganth_Trail_Alpha.Image));
		
		((WTContainer) Group).setPosition(X, Y, Z);
		((WTContainer) Group).setAbsoluteOrientationVector(forwardX, forwardY, forwardZ, upX, upY, upZ);
		
		LifeSpan = 0;
		
		// Glow size grows with camera distance; at distance 500 it is 0.001 + 0.05 = 0.051. It is
		// clamped to between 0.01 and 50, then jittered by up to 0.1 either way.
		float size = 0.001f + Library_Math.camDistance3DCheap(X, Y, Z) / 10000f;
		
		if (size > 50f)
			size = 50f;
		
		if (size < 0.01f)
			size = 0.01f;			
		
		size += (Main.MainRef.random.nextFloat()-0.5f)*0.2f;		
		
		((WTContainer) Glow).setBitmapSize(0.0001f+size, 0.0001f+size);			
	}
	
	public void destroy()
	{
		// Decrements LockReferences only when a target is still set; after this Group, Missile and
		// Glow are null.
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
		
		((WTContainer) Glow).detach();
		((WTContainer) Missile).detach();
		
		Group = null;
		Missile = null;
		Glow = null;
	}
	
	public void updateTimeSlice(float deltaTime, int timeSliceSection)
	{		
		// Collision is cleared each slice, so a hit is only acted on in the slice that found it.
		Collision = null;

		X += Forward.X*deltaTime*MissileSpeed;
		Y += Forward.Y*deltaTime*MissileSpeed;
		Z += Forward.Z*deltaTime*MissileSpeed;
		
		// The test runs from the current position to 0.01 units ahead. Before ActiveToParent is
		// on, Parent is passed to exclude the launcher; afterwards null is passed.
		if (ActiveToParent)
			Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(null, Group, X, Y, Z,X+Forward.X*0.01f,Y+Forward.Y*0.01f,Z+Forward.Z*0.01f, CollisionRadius, 1);
		else
			Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent, Group, X, Y, Z,X+Forward.X*0.01f,Y+Forward.Y*0.01f,Z+Forward.Z*0.01f, CollisionRadius, 1);
		
		if (Collision != null)
		{			
			// For ship type 1 the damage goes to the turret if one was hit, otherwise it uses
			// ShipList's collision point and normal. Other types get the missile's own position
			// and direction.
			if (Collision.ShipType == 1)
			{
				if (Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null)
				{
					Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);
				}
				else 
				{
					Collision.applyDamage(Parent,Damage, 1, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
				}
			}
			else
			{
				Collision.applyDamage(Parent,Damage,1,X,Y,Z,Forward.X,Forward.Y,Forward.Z);						
			}
			
			detonate();
			return;
		}
		else if (Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null)
		{
			// With no ship hit, a chunk collision reported by ShipList also ends the missile.
			detonate();
			return;
		}
		
		// Seeking starts only after one second of flight. seek sets the flags, the step methods
		// add to the rates, and applyPitch and applyYaw then clamp, decay and rotate.
		if ((Target != null || ECMTarget != null) && ActiveToSeek)			
		{
			seek(deltaTime);
			
			if (ActiveLeft)
				yawLeft(deltaTime);
			
			if (ActiveRight)
				yawRight(deltaTime);
			
			if (ActiveBack)
				pitchForward(deltaTime);
			
			if (ActiveForward)
				pitchBackward(deltaTime);							
			
			applyPitch(deltaTime);
			applyYaw(deltaTime);
		}
		
		if (timeSliceSection == 0)
		{
			Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X, Y, Z);
			
			// The glow is resized only in section 0, and only when the projection falls within
			// ±0.7 by ±0.575 and in front of the camera.
			if ((ScreenPosition.X >= -0.7f && ScreenPosition.X <= 0.7f) && (ScreenPosition.Y >= -0.575f && ScreenPosition.Y <= 0.575f) && ScreenPosition.Z >= 0)
			{
				float size = 0.001f + Library_Math.camDistance3DCheap(X, Y, Z) / 10000f;

				if (size > 50f)
					size = 50f;

				if (size < 0.01f)
					size = 0.01f;			

				size += (Main.MainRef.random.nextFloat()-0.5f)*0.2f;		

				((WTContainer) Glow).setBitmapSize(0.0001f+size, 0.0001f+size);	

			}
		}		
			
		((WTContainer) Group).setPosition(X, Y, Z);
	
		//Increase Speed//
		MissileSpeed += MissileAcceleration*deltaTime;
		
		if (MissileSpeed > MissileMaxSpeed)
			MissileSpeed = MissileMaxSpeed;		
		
		////Lifespan////
		LifeSpan += deltaTime;
		
		if (LifeSpan > ParentHarmTime && !ActiveToParent)
			ActiveToParent = true;
		
		if (LifeSpan > 1 && !ActiveToSeek)
			ActiveToSeek = true;
		
		// Past 15 seconds the missile detonates, and the return skips the trail updates.
		if (LifeSpan > MaxLifeSpan)
		{
			detonate();
			return;
		}
		
		
		////Trail////
		TrailUpdateInterval += deltaTime;
		
		if (TrailUpdateInterval > 0.1f)
		{
			TrailUpdateInterval = 0;
			TrailReference.addSegment();
		}
		
		// Elapsed time builds up across slices and is handed to the trail only in section 0, then
		// reset.
		TotalTimeElapsed += deltaTime;
		
		if (timeSliceSection == 0)
		{
			TrailReference.updateHead(X-Forward.X*0.007f,Y-Forward.Y*0.007f,Z-Forward.Z*0.007f,Right.X, Right.Y, Right.Z, Up.X, Up.Y, Up.Z);
			TrailReference.updateTimeSlice(TotalTimeElapsed);
			TotalTimeElapsed = 0;
		}
	}
	
	void yawRight(float deltaTime)
	{
		YawRate += TurnAcceleration*deltaTime;		
	}
	
	public void detonate()
	{
		// Plays the explosion sound at twice the camera distance, shakes the camera, and adds one
		// explosion plus seven sparks with random directions between -0.5 and 0.5.
		Main.MainRef.GlobalMedia.Sound_Explosion2.playDepth(false, Library_Math.camDistance3D(X, Y, Z)*2);
		
		Main.MainRef.camera.cameraShock(X, Y, Z, 0.005f);
		
		Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X,Y,Z,Forward.X,Forward.Y,Forward.Z,30));
		
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,200));
		Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,Main.MainRef.random.nextFloat()-0.5f,200));
		
		Main.MainRef.MissionManager.nav.MissileList.remove(this);
	}

	public void seek(float deltaTime)
	{
		// An ECM target takes precedence. A real target is aimed at a lead point, TargetCenter
		// plus its Forward times CurrentSpeed/10.
		if (ECMTarget != null)
			Main.MainRef.wt_stage.worldToScreenExtended(ScreenTarget, X, Y, Z, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, Right.X, Right.Y, Right.Z, ECMTarget.X, ECMTarget.Y, ECMTarget.Z);	
		else if (Target != null)
			Main.MainRef.wt_stage.worldToScreenExtended(ScreenTarget, X, Y, Z, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, Right.X, Right.Y, Right.Z, Target.TargetCenter.X+Target.Forward.X*Target.CurrentSpeed/10,Target.TargetCenter.Y+Target.Forward.Y*Target.CurrentSpeed/10,Target.TargetCenter.Z+Target.Forward.Z*Target.CurrentSpeed/10);	
		
        // out is the radial distance of the projected point. Beyond 10, or behind, the point is
        // rescaled to length 100, so (20, 0) becomes (100, 0) and then 10000 after the next
        // scaling, forcing the outer branch.
        float out = Library_Math.distance(0, 0, ScreenTarget.X, ScreenTarget.Y);
        
        // Far away or behind: push the target point out along its screen direction
        if (out > 10f || ScreenTarget.Z < 0)
        {
        	ScreenTarget.X = (ScreenTarget.X / out)*100f;
        	ScreenTarget.Y = (ScreenTarget.Y / out)*100f;         	
        }
        
        ScreenTarget.X *= 100f;
        ScreenTarget.Y *= 100f; 
		
		ActiveForward = false;
		ActiveBack = false;
		ActiveLeft = false;
		ActiveRight = false;
		
		// Inside ±5 the response is fine-grained. For Y at 0.2, both pitch flags are set and
		// pitchForward and pitchBackward cancel, while PitchRate decays here. For X between -0.5
		// and 0.5, no yaw flag is set and applyYaw decays the rate.
		if (ScreenTarget.Y <= 5 && ScreenTarget.Y >= -5 && ScreenTarget.X <= 5 && ScreenTarget.X >= -5)
		{
			if (ScreenTarget.Y > -0.5f)
			{
				ActiveBack = true;
				
				PitchRate = (float) (PitchRate * Math.pow(TurnDecay,deltaTime));
			}
			
			if (ScreenTarget.Y < 0.5f)
			{
				ActiveForward = true;
				
				PitchRate = (float) (PitchRate * Math.pow(TurnDecay,deltaTime));
			}
			
			if (ScreenTarget.X > 0.5f)
			{
				ActiveRight = true;	
				
				YawRate = (float) (YawRate * Math.pow(TurnDecay,deltaTime));
			}
			
			if (ScreenTarget.X < -0.5f)
			{
				ActiveLeft = true;			
				
				YawRate = (float) (YawRate * Math.pow(TurnDecay,deltaTime));
			}
		}
		else
		{
			// Outside the window, flags follow only the sign beyond ±5. At X=7, Y=2 only
			// ActiveRight is set, and pitch decays in applyPitch.
			if (ScreenTarget.Y > 5)
				ActiveBack = true;
			
			if (ScreenTarget.Y < -5)
				ActiveForward = true;
			
			if (ScreenTarget.X > 5)
				ActiveRight = true;
			
			if (ScreenTarget.X < -5)
				ActiveLeft = true;		
		}		
	}
	
	void yawLeft(float deltaTime)
	{
		YawRate -= TurnAcceleration*deltaTime;			
	}
	
	void pitchForward(float deltaTime)
	{
		PitchRate -= TurnAcceleration*deltaTime;		
	}
}
