/**
 * Simulates one homing missile per instance: the constructor builds its model, glow and trail in
 * the scene at a given position and orientation, then the game calls updateTimeSlice each tick.
 * Each tick moves the missile along Forward, tests for ship or chunk hits, and detonates on a hit
 * or once its lifespan runs out. After one second it starts steering toward the target or ECM
 * target. seek sets the four Active direction flags; the yaw and pitch methods turn those flags
 * into rates, which applyPitch and applyYaw clamp, decay and pass to setRotation. destroy and
 * detonate end the missile, each clearing different parts of its state.
 */
public class Missile_Object_WolfHound extends Missile_Object implements Global
	{
		//Path Data
		float MissileMaxSpeed = 1.8f;
		/**
		 * Starts at the launching ship's speed in the constructor, then rises by
		 * MissileAcceleration per second up to MissileMaxSpeed.
		 */
		float MissileSpeed = 0f;
		float MissileAcceleration = .3f;
		float MaxLifeSpan = 15f;
		float Damage = 3f;
		/**
		 * Seconds before the missile can hit its own parent ship.
		 */
		float ParentHarmTime = 2f;
		/**
		 * Time summed since the last trail head update; it is sent to the trail and reset on ticks
		 * where alternate is 0.
		 */
		float TotalTimeElapsed = 0f;
		float CollisionRadius = .005f;
		
		//Seeking Specific Data
		float TurnAcceleration = 150f;
		float MaxTurnRate = 150f;
		/**
		 * Fraction of a turn rate kept after one second with no command in that direction, applied
		 * as pow(TurnDecay, delta); at delta 0.1 about 0.316 of the rate remains.
		 */
		float TurnDecay = .00001f;
	    float PitchRate = 0f;
	    float YawRate = 0f;
		
	    /**
	     * Steering flags that seek sets each tick and updateTimeSlice reads to pick which turn
	     * accelerations to apply.
	     */
	    boolean ActiveLeft = false;
	    boolean ActiveRight = false;
	    boolean ActiveForward = false;
	    boolean ActiveBack = false;
	    
		
		
		Trail_Object TrailReference;
		/**
		 * Starts high so the first tick adds a trail segment at once instead of waiting 0.1
		 * seconds.
		 */
		float TrailUpdateInterval = 100f;
		
	    
		/**
		 * Called when ActiveForward is set; adds to PitchRate, the opposite sign from
		 * pitchForward.
		 */
		void pitchBackward(float delta)
		{
			PitchRate += (TurnAcceleration * delta);
		}
		
		/**
		 * Clamps PitchRate to plus or minus MaxTurnRate (150), decays it in a direction that is
		 * not being commanded, then rotates the missile about the X axis by PitchRate*delta.
		 */
		void applyPitch(float delta)
		{
			
			if(PitchRate<-MaxTurnRate)
				PitchRate=-MaxTurnRate;
				
			if(PitchRate>MaxTurnRate)
				PitchRate=MaxTurnRate;
				
			// A positive rate decays only while ActiveForward is off, and a negative rate only
			// while ActiveBack is off, so an active command keeps its rate.
			if(ActiveForward==false && PitchRate>0)
				PitchRate *= Math.pow(TurnDecay,delta);
				
			if(ActiveBack==false && PitchRate<0)
				PitchRate *= Math.pow(TurnDecay,delta);
			
			setRotation(1,0,0,PitchRate*delta);
		}
		
		/**
		 * Same clamp, decay and rotate steps as applyPitch, but for YawRate about the Y axis; a
		 * negative rate is left alone while ActiveLeft is set, a positive one while ActiveRight is
		 * set.
		 */
		void applyYaw(float delta)
		{
			if(YawRate<-MaxTurnRate)
				YawRate=-MaxTurnRate;
				
			if(YawRate>MaxTurnRate)
				YawRate=MaxTurnRate;
				
			if(ActiveLeft==false && YawRate<0)
				YawRate *= Math.pow(TurnDecay,delta);
				
			if(ActiveRight==false && YawRate>0)
				YawRate *= Math.pow(TurnDecay,delta);
				
			setRotation(0,1,0,YawRate*delta);
		}


		
		//Constructor
		public Missile_Object_WolfHound(Ship_Object parentship, Ship_Object target, float  currentshipspeed, float newx, float newy, float newz, float newforwardx, float newforwardy, float newforwardz, float newupx, float newupy, float newupz)
		{
			// Missile, Glow, Group, Forward, Up, Right and LocalMatrix are used below without
			// being created here.
			super(parentship);
			
			//Seeking Specific Init
			Target = target;
			// Marks the missile as locking on the target; destroy later decrements the target's
			// LockReferences.
			Locking = true;
			
			//Graphics
			Missile.attach(Main.MainRef.GlobalMedia.WolfHound_Missile.Model);
	
			// The glow bitmap is anchored at half its width and height so it is centred on its
			// node.
			Glow.attachBitmap(Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Image,1,1,Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Width/2,Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Height/2);
			
			//Add to world
			Main.MainRef.wt_stage.StageGroup.addObject(Group);
			Group.addObject(Missile);
			Group.addObject(Glow);
			// Puts the glow just behind the model, at the same 0.007 offset used for the trail
			// head.
			Glow.setPosition(0f,0f,-.007f);
			
			
			//Setup Transitional Vars and Local Matrix Defaults
			X = newx;
			Y = newy;
			Z = newz;
			Up.X = newupx;
		    Up.Y = newupy;
		    Up.Z = newupz;
		    MissileSpeed = currentshipspeed;
		    Forward.X = newforwardx;
		    Forward.Y = newforwardy;
			Forward.Z = newforwardz;
		    // Right is derived from Up and Forward so the local matrix has all three axes before
		    // the group is oriented.
		    MATH.CrossProduct(Up,Forward,Right);
		    LocalMatrix.SetForward(Forward);
		    LocalMatrix.SetUp(Up);
		    LocalMatrix.SetRight(Right);
		    
		    
			//TrailReference
			TrailReference = Main.MainRef.MissionManager.nav.TrailList.add(new Trail_Object(X+(Forward.X*-.007f),Y+(Forward.Y*-.007f),Z+(Forward.Z*-.007f),Main.MainRef.GlobalMedia.WolfHound_Trail_Alpha.Image));
		    
			//Group Transforms
			Group.setPosition(X,Y,Z);
			Group.setAbsoluteOrientationVector(newforwardx,newforwardy,newforwardz,newupx,newupy,newupz);
			
			//Set Time To Start
			LifeSpan=0f;
			
			//Set Glow Size
			float TargetSize = .001f+(Library_Math.camDistance3DCheap(X,Y,Z)/10000f);
			// Glow size grows with camera distance: at distance 500 it is 0.001 + 0.05 = 0.051,
			// then it is clamped to the range 0.01 to 50.
			if(TargetSize>50f)
				TargetSize=50f;
			
			if(TargetSize<.01f)
				TargetSize=.01f;
			
			//Dither This
			TargetSize += ((Main.MainRef.random.nextFloat()-.5f)*.2f);
			
			
			Glow.setBitmapSize(.0001f+TargetSize,.0001f+TargetSize);
			

		}
		
		
		/**
		 * Tears down the missile's scene nodes and references; afterwards Group, Missile and Glow
		 * are null, so updateTimeSlice and detonate must not run on this instance again.
		 */
		public void destroy()
		{
			if(Target!=null)
				Target.LockReferences--;
			// Deactivates the trail rather than removing it.
			TrailReference.Active=false;
			
			ECMTarget=null;
			Target=null;
			TempVector=null;
			Parent=null;
			Group.removeObject(Missile);
			Group.removeObject(Glow);
			hide();
			Glow.detach();
			Missile.detach();
			Group = null;
			Missile = null;
			Glow = null;	
		}
		
		
		/**
		 * Runs once per tick; delta is seconds elapsed, and alternate 0 marks the ticks that also
		 * do screen-dependent glow sizing and trail head updates.
		 */
		public void updateTimeSlice(float delta, int alternate)
		{
		    //Advance World Position
		    Collision = null;
		    X += (Forward.X*delta)*MissileSpeed;
		    Y += (Forward.Y*delta)*MissileSpeed;
		    Z += (Forward.Z*delta)*MissileSpeed;
		    
		    // The collision test sweeps a segment 0.01 ahead along Forward; passing null instead
		    // of Parent lets the parent ship be hit once ActiveToParent is set.
		    if(ActiveToParent==true)
		    	Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(null,Group,X,Y,Z,X+(Forward.X*.01f),Y+(Forward.Y*.01f),Z+(Forward.Z*.01f),CollisionRadius,1);
		    else
		    	Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent,Group,X,Y,Z,X+(Forward.X*.01f),Y+(Forward.Y*.01f),Z+(Forward.Z*.01f),CollisionRadius,1);
		    
		    if(Collision!=null)
		    {
		   		// For ship type 1, damage goes to the turret the ship list reports as hit if there
		   		// is one, otherwise to the ship at the collision point and normal recorded by the
		   		// list.
		   		if(Collision.ShipType==1)
		   		{
		   			if(Main.MainRef.MissionManager.nav.ShipList.TurretCollided!=null)
		   				Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);
		   			else
		   				Collision.applyDamage(Parent,Damage,1,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
		   		}
		   		else
		    		Collision.applyDamage(Parent,Damage,1,X,Y,Z,Forward.X,Forward.Y,Forward.Z);
		    	// Any ship hit ends the missile; returning at once skips the movement, trail and
		    	// lifespan updates for this tick.
		    	detonate();
		    	return;	
		    	}
		    	else
		    	if(Main.MainRef.MissionManager.nav.ShipList.ChunkCollided!=null)
				{
					detonate();
					return;
				}

			// Steering runs only after the one-second arming delay and only while there is a
			// target or an ECM target.
			if((Target!=null || ECMTarget!=null) && ActiveToSeek==true)
			{
				seek(delta);
				if(ActiveLeft==true)
					yawLeft(delta);
				if(ActiveRight==true)
					yawRight(delta);
				if(ActiveBack==true)
					pitchForward(delta);
				if(ActiveForward==true)
					pitchBackward(delta);
				// Pitch and yaw are applied after the accelerations so this tick's commands
				// already count for clamping and decay.
				applyPitch(delta);
				applyYaw(delta);
			}
			
		    
		    
		    if(alternate==0)
		    {
		    	//Resize the glow only while the missile is on screen
				Main.MainRef.wt_stage.worldToScreen(ScreenPosition,X,Y,Z);
		        // The glow is resized only when the projected point lies within the plus or minus
		        // 0.7 by 0.575 bounds and Z is not negative.
		        if(ScreenPosition.X>=-.7f && ScreenPosition.X<=.7f && ScreenPosition.Y>=-.575f && ScreenPosition.Y<=.575f && ScreenPosition.Z>=0f)
		        {
				    //Set Glow Size
				    float TargetSize = .001f+(Library_Math.camDistance3DCheap(X,Y,Z)/10000f);
				    if(TargetSize>50f)
				        TargetSize=50f;
				    if(TargetSize<.01f)
				        TargetSize=.01f;
					
					//Dither This
					TargetSize += ((Main.MainRef.random.nextFloat()-.5f)*.2f);
					
				    
				    Glow.setBitmapSize(.0001f+TargetSize,.0001f+TargetSize);
		        }
		    }
		    
		    //Set Group World Position
		    Group.setPosition(X,Y,Z);
		    
		    
		    
		    //Acceleration
		    MissileSpeed += MissileAcceleration*delta;
		    // Starting from a ship speed of 1.2, speed rises 0.3 per second and reaches the 1.8
		    // cap after 2 seconds.
		    if(MissileSpeed > MissileMaxSpeed)
		        MissileSpeed = MissileMaxSpeed;
		    
		    //LifeSpan Check
		    LifeSpan += delta;
		    if(LifeSpan>ParentHarmTime && ActiveToParent==false)
		    	ActiveToParent=true;
		    
		    if(LifeSpan>1f && ActiveToSeek==false)
		    	ActiveToSeek=true;
		    
		    // After 15 seconds the missile detonates with no hit.
		    if(LifeSpan>MaxLifeSpan)
		    {
		    	detonate();
		    	return;
		    }
		    
		    
		    
		    //Update Trails
		    TrailUpdateInterval+=delta;
		    // Adds a trail segment about every 0.1 seconds of missile time, regardless of the
		    // alternate flag.
		    if(TrailUpdateInterval>.1f)
		    {
		        TrailUpdateInterval = 0f;
		        TrailReference.addSegment();
		    }
		    
		    //Trail Stuff
		    TotalTimeElapsed += delta;
		    if(alternate==0)
		    {
			    // The trail head is kept 0.007 behind the missile along Forward, oriented by the
			    // missile's Right and Up axes.
			    TrailReference.updateHead(X+(-Forward.X*.007f),Y+(-Forward.Y*.007f),Z+(-Forward.Z*.007f),Right.X,Right.Y,Right.Z,Up.X,Up.Y,Up.Z);
			    TrailReference.updateTimeSlice(TotalTimeElapsed);
			    TotalTimeElapsed = 0f;
		    }
	    }
	    
	    void yawRight(float delta)
		{
			YawRate += (TurnAcceleration * delta);
		}
		
		/**
		 * Plays the explosion sound, shakes the camera and spawns one explosion and seven sparks,
		 * each spark moving in a random direction with components in [-0.5, 0.5). It then removes
		 * the missile from MissileList; it does not call destroy itself.
		 */
		public void detonate()
		{
			Main.MainRef.GlobalMedia.Sound_Explosion2.playDepth(false,Library_Math.camDistance3D(X,Y,Z)*2f);
			Main.MainRef.camera.cameraShock(X,Y,Z,.005f);
		    Main.MainRef.ParticleList.add(new Particle_Object_Explosion3(X,Y,Z,Forward.X,Forward.Y,Forward.Z,30f));
		    Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,200f));
		    Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,200f));
		    Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,200f));
		    Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,200f));
		    Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,200f));
		    Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,200f));
		    Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,Main.MainRef.random.nextFloat()-.5f,200f));
		    Main.MainRef.MissionManager.nav.MissileList.remove(this);
		}

		/**
		 * Projects the aim point into the missile's own view and sets the steering flags from
		 * where it lands.
		 */
		public void seek(float delta)
	    { 
	        //Get ScreenTarget
	        if(ECMTarget!=null)
	            Main.MainRef.wt_stage.worldToScreenExtended(ScreenTarget,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z,ECMTarget.X,ECMTarget.Y,ECMTarget.Z);
	        else
	        if(Target!=null)
				Main.MainRef.wt_stage.worldToScreenExtended(ScreenTarget,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z,Target.TargetCenter.X+(Target.Forward.X*Target.CurrentSpeed/10f),Target.TargetCenter.Y+(Target.Forward.Y*Target.CurrentSpeed/10f),Target.TargetCenter.Z+(Target.Forward.Z*Target.CurrentSpeed/10f));

	        //Constrain Extremes
	       float Val1 = Library_Math.distance(0,0,ScreenTarget.X,ScreenTarget.Y);
	       if(Val1 > 10 || ScreenTarget.Z < 0)
	       {
	            ScreenTarget.X = (ScreenTarget.X / Val1)*100f;
	            ScreenTarget.Y = (ScreenTarget.Y / Val1)*100f;
	       }
	      
	      //This is the main cone of vision
	       ScreenTarget.X *= 100f;
	       ScreenTarget.Y *= 100f;
	       
	       // All flags are cleared first, so each tick's steering depends only on this tick's
	       // projection.
	       ActiveForward=false;
	       ActiveBack=false;
	       ActiveLeft=false;
	       ActiveRight=false;
	       
	       if(ScreenTarget.Y >= -5f && ScreenTarget.Y <= 5f &&
	       ScreenTarget.X >= -5f && ScreenTarget.X <= 5f)
	       {
	       
	            // Inside the fine zone the vertical checks overlap: for Y between -0.5 and 0.5
	            // both ActiveBack and ActiveForward are set, so the opposite pitch accelerations
	            // cancel; each flag that is set also decays its rate once more. With (3, -1),
	            // ActiveForward and ActiveRight are set.
	            if(ScreenTarget.Y>-.5f)
	    			{ActiveBack=true;PitchRate *= Math.pow(TurnDecay,delta);}
	            if(ScreenTarget.Y<.5f)
	    			{ActiveForward=true;PitchRate *= Math.pow(TurnDecay,delta);}
	            if(ScreenTarget.X>.5f)
	    			{ActiveRight=true;YawRate *= Math.pow(TurnDecay,delta);}
	            if(ScreenTarget.X<-.5f)
	    			{ActiveLeft=true;YawRate *= Math.pow(TurnDecay,delta);}
	        }
	        else
	        { 
	  
	        // Outside the fine zone the flags are set only past the 5-unit thresholds, and the
	        // turn rates are not decayed.
	        if(ScreenTarget.Y>5f)
	        {
	            ActiveBack=true;
	        }
	        if(ScreenTarget.Y<-5f)
	        {
	            ActiveForward=true;
	        }
	        if(ScreenTarget.X>5f)
	        {
	            ActiveRight=true;
	        }
	        if(ScreenTarget.X<-5f)
	        {
	            ActiveLeft=true;
	        }
	        }
	    }

		void yawLeft(float delta)
		{
			YawRate -= (TurnAcceleration * delta);
		}

		void pitchForward(float delta)
		{
			PitchRate -= (TurnAcceleration * delta);
		}

	}
