import wildtangent.webdriver.WTContainer;

public class Missile_Object_Torpedo extends Missile_Object implements Global
{

	float MissileMaxSpeed = 0.977f;
	float MissileSpeed = 0.00f;
	float MissileAcceleration = 0.12f;
	float MaxLifeSpan = 30.0f;
	float Damage = 70f;
	float ParentHarmTime = 3.0f;
	float TotalTimeElapsed = 0.00f;
	float BlastDamage = 8f;
	float CollisionRadius = 0.005f;

	//Smart Torpedo variables
	float TurnAcceleration = 30.0f;
	float MaxTurnRate = 20.0f; //Limiting our turning here...
	/**
	 * Fraction of a turn rate left after one time unit of decay.
	 */
	float TurnDecay = 0.01f;
	float PitchRate = 0.00f;
	float YawRate = 0.00f;

	boolean ActiveLeft = false;
	boolean ActiveRight = false;
	boolean ActiveForward = false;
	boolean ActiveBack = false;
	Trail_Object TrailReference;
	/**
	 * Starts above the 0.1 threshold so the first update adds a trail segment.
	 */
	float TrailUpdateInterval = 100f;



	void pitchBackward( float msec_delta )
	{
		PitchRate += TurnAcceleration * msec_delta;

	}

	void applyPitch( float msec_delta )
	{
		//this will handle the pitch to the limits of our turning....
		//this needs to take into account our pitch rate, and our pitch turning instructions
		//Clamp our values
		if( PitchRate < ( -MaxTurnRate ) )
		{
			// Clamp before decay and rotation, so one step never turns more than MaxTurnRate *
			// msec_delta.
			PitchRate = -MaxTurnRate;
		}
		if( PitchRate > ( MaxTurnRate ) )
		{
			PitchRate = MaxTurnRate;
		}

		// ActiveForward drives pitchBackward (positive rate), so its absence decays positive
		// pitch; ActiveBack pairs with negative pitch.
		if( !( ActiveForward ) )
		{
			if( PitchRate > 0.00f )
			{
				// Exponential decay: the rate is multiplied by TurnDecay^msec_delta, so 0.01^0.5 =
				// 0.1 leaves 10% after half a time unit. Only the side not being actively driven
				// decays.
				PitchRate = (float) ( PitchRate * Math.pow( TurnDecay, msec_delta ) );
			}
		}
		if( !( ActiveBack ) )
		{
			if( PitchRate < 0.00f )
			{
				PitchRate = (float) ( PitchRate * Math.pow( TurnDecay, msec_delta ) );
			}
		}
		//Rotate Missile Forward Vector
		setRotation( 1.00f, 0.00f, 0.00f, ( PitchRate * msec_delta ) );
	}

	public void checkReLock( ECM_Object ecm )
	{
	}

	void applyYaw( float msec_delta )
	{
		//this will handle the yaw to the limits of our turning....
		//this needs to take into account our yaw rate, and our yaw turning instructions
		//Clamp our values
		if( YawRate < ( -MaxTurnRate ) )
		{
			YawRate = -MaxTurnRate;
		}
		if( YawRate > ( MaxTurnRate ) )
		{
			YawRate = MaxTurnRate;
		}

		if( !( ActiveLeft ) )
		{
			if( YawRate < 0.00f )
			{
				YawRate = (float) ( YawRate * Math.pow( TurnDecay, msec_delta ) );
			}
		}
		if( !( ActiveRight ) )
		{
			if( YawRate > 0.00f )
			{
				YawRate = (float) ( YawRate * Math.pow( TurnDecay, msec_delta ) );
			}
		}

		//Rotate Missile Forward Vector (Yep, y-up)
		setRotation( 0.00f, 1.00f, 0.00f, ( YawRate * msec_delta ) );

	}

	public Missile_Object_Torpedo( Ship_Object par_Parent, Ship_Object par_Target, float par_Speed, float X, float Y, float Z, float vecFX, float vecFY, float vecFZ, float vecUX, float vecUY, float vecUZ )
	{
		super( par_Parent ); //Initialize super class...

		Target = par_Target;
		Locking = true;

		( (WTContainer) Missile ).attach( Main.MainRef.GlobalMedia.Torpedo_Missile.Model );

		( (WTContainer) Glow ).attachBitmap( Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Image, 1.0f, 1.0f, Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Width / 2, Main.MainRef.GlobalMedia.Blue_Glow_Alpha.Height / 2 );

		Main.MainRef.wt_stage.StageGroup.addObject( Group );
		Group.addObject( Missile );
		Group.addObject( Glow );
		( (WTContainer) Glow ).setPosition( 0.00f, 0.00f, -0.007f );

		//Set X,Y, and Z
		this.X = X;
		this.Y = Y;
		this.Z = Z;
		Up.X = vecUX;
		Up.Y = vecUY;
		Up.Z = vecUZ;

		MissileSpeed = par_Speed;

		//Set forward facing, then derive right facing information
		Forward.X = vecFX;
		Forward.Y = vecFY;
		Forward.Z = vecFZ;

		// Right = Up × Forward, so Up and Forward must both be set before this.
		MATH.CrossProduct( Up, Forward, Right );

		LocalMatrix.SetForward( Forward );
		LocalMatrix.SetUp( Up );
		LocalMatrix.SetRight( Right );

		//Setup our trail object...
		TrailReference = Main.MainRef.MissionManager.nav.TrailList.add( new Trail_Object( this.X + Forward.X * -0.007f, this.Y + Forward.Y * -0.007f, this.Z + Forward.Z * -0.007f, Main.MainRef.GlobalMedia.Torpedo_Trail_Alpha.Image ) );

		//Set its position and orientation
		( (WTContainer) Group ).setPosition( this.X, this.Y, this.Z );
		( (WTContainer) Group ).setAbsoluteOrientationVector( vecFX, vecFY, vecFZ, vecUX, vecUY, vecUZ );

		//Initialize local variables...
		LifeSpan = 0.00f;

		// Size grows with camera distance: 0.001 + 500 / 10000 = 0.051, clamped to [0.01, 50].
		float TempBitmapSize = ( 0.001f + Library_Math.camDistance3DCheap( this.X, this.Y, this.Z ) / 10000 );
		if ( TempBitmapSize > 50 )
		{
			TempBitmapSize = 50;
		}
		if ( TempBitmapSize < 0.01f )
		{
			TempBitmapSize = 0.01f;
		}

		// Random jitter of up to ±0.1 is added after the clamp, so the glow flickers each call.
		TempBitmapSize = TempBitmapSize + ( ( Main.MainRef.random.nextFloat() - 0.5f ) * 0.2f );

		( (WTContainer) Glow ).setBitmapSize( 0.0001f + TempBitmapSize, 0.0001f + TempBitmapSize ); //sets size of missile plasma
	}

	/**
	 * Releases the lock on Target, marks the trail inactive and detaches the scene nodes. It uses
	 * TrailReference and Group without null checks, so it must run only once.
	 */
	public void destroy()
	{

		if ( Target != null )
		{
			Target.LockReferences--;
		}
		TrailReference.Active = false;
		ECMTarget = null;
		Target = null;
		TempVector = null;
		Parent = null;
		Group.removeObject( Missile );
		Group.removeObject( Glow );
		hide(); //remove from universe...
		//detach glow then missile
		( (WTContainer) Glow ).detach();
		( (WTContainer) Missile ).detach();
		Group = null;
		Missile = null;
		Glow = null;
	}

	public void updateTimeSlice( float msec_delta, int current_pass )
	{
		Collision = null; // clear collision

		//Move into location...
		X += Forward.X * msec_delta * MissileSpeed;
		Y += Forward.Y * msec_delta * MissileSpeed;
		Z += Forward.Z * msec_delta * MissileSpeed;

		//Setup for collision detection (so our missile isn't colliding with the ship that fired it...)
		if ( ActiveToParent )
		{
			// Test the segment from the new position to 0.01 ahead along Forward.
			Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList( null, Group, X, Y, Z, X + Forward.X * 0.01f, Y + Forward.Y * 0.01f, Z + Forward.Z * 0.01f, CollisionRadius, 1 );
		}
		else
		{

			// Parent is excluded from the test until LifeSpan passes ParentHarmTime (3.0).
			Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList( Parent, Group, X, Y, Z, X + Forward.X * 0.01f, Y + Forward.Y * 0.01f, Z + Forward.Z * 0.01f, CollisionRadius, 1 );
		}

		//Apply damage to the collided object if it exists...
		if ( Collision != null )
		{
			// Hull hits read CollisionLocation and CollisionNormal from ShipList's shared fields,
			// so this must stay directly after the checkCollisionList call.
			if (Collision.ShipType == 1 )
			{
				if ( Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null )
				{
					//If our turret's are hit first...
					Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage( Damage );
				}
				else
				{
					// If there is no turret collided with, we use the hull collision location and normal
					Collision.applyDamage( Parent, Damage, 1, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z, ( Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X ), ( Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y ), ( Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z ) );
				}
			}
			else
			{
				// Other ship types take the impact at the missile's own position with Forward as
				// the normal.
				Collision.applyDamage( Parent, Damage, 1, X, Y, Z, Forward.X, Forward.Y, Forward.Z );
			}

			detonate();

			// Returning skips the position update, speed, lifespan and trail work for this step;
			// detonate has already removed the missile from MissileList.
			return; //Once we hit something, time to stop the missile from doing anything
		}
		else
		{
			if ( Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null )
			{
				//Collided with a chunk
				detonate();
				return;
			}
			//We only want to attempt to seek if our target or ECM target is not null
			if ( ( Target != null ) || ( ECMTarget != null ) )
			{
				if ( ActiveToSeek )
				{
					// seek must run first, since it resets and sets the Active flags the calls
					// below read.
					seek( msec_delta );

					//Want to make sure we only do input active functions if we are in seek mode. Seek is initiated 1 second after firing.
					if ( ActiveLeft )
					{
						yawLeft( msec_delta );
					}
					if ( ActiveRight )
					{
						yawRight( msec_delta );
					}
					// ActiveBack calls pitchForward (negative rate) and ActiveForward calls
					// pitchBackward; keep this pairing consistent with seek and applyPitch.
					if ( ActiveBack )
					{
						pitchForward( msec_delta );
					}
					if ( ActiveForward )
					{
						pitchBackward( msec_delta );
					}

					applyPitch( msec_delta );
					applyYaw( msec_delta );
				}
			}
		}

		//only do if first pass...
		if ( current_pass == 0 )
		{
			// Screen work and the trail head run on pass 0 only; later passes just move and
			// collide.
			Main.MainRef.wt_stage.worldToScreen( ScreenPosition, X, Y, Z );

			// The glow is resized only while the missile is inside ±0.7 × ±0.575 of the screen and
			// in front of the camera.
			if ( ( ScreenPosition.X >= -0.7f ) && ( ScreenPosition.X <= 0.7f ) && ( ScreenPosition.Y >= -0.575f ) && ( ScreenPosition.Y <= 0.575f ) )
			{
				if ( ScreenPosition.Z >= 0 )
				{
					//In Front of Camera, add to angle

					float TempBitmapSize = ( 0.001f + Library_Math.camDistance3DCheap( X, Y, Z ) / 10000 );
					if ( TempBitmapSize > 50 )
					{
						TempBitmapSize = 50;
					}
					if ( TempBitmapSize < 0.01f )
					{
						TempBitmapSize = 0.01f;
					}

					TempBitmapSize = TempBitmapSize + ( ( Main.MainRef.random.nextFloat() - 0.5f ) * 0.2f );
					( (WTContainer) Glow ).setBitmapSize( 0.0001f + TempBitmapSize, 0.0001f + TempBitmapSize ); //sets size of missile plasma
				}
			}
		}

		( (WTContainer) Group ).setPosition( X, Y, Z ); //Set position of model

		//Set Missile Speed to Max Speed or Increase by Acceleration Amount, no matter which one is less...
		MissileSpeed += MissileAcceleration * msec_delta;
		// At 0.12 per time unit, a torpedo launched at speed 0 reaches 0.977 after about 8.1
		// units.
		if ( MissileSpeed > MissileMaxSpeed )
		{
			MissileSpeed = MissileMaxSpeed;
		}

		// Update time lived so far

		LifeSpan += msec_delta;

		// One-way latch: once set, the firing ship can be hit.
		if ( ( LifeSpan > ParentHarmTime ) && ( !( ActiveToParent ) ) )
		{
			//Cancel special collision instruction...
			ActiveToParent = true;
		}

		// Seeking starts after 1 time unit and then stays on.
		if ( ( LifeSpan > 1f ) && ( !( ActiveToSeek ) ) )
		{
			//Enable seek instruction...
			ActiveToSeek = true;
		}

		// Returning here skips the trail update for the final step.
		if ( LifeSpan > MaxLifeSpan )
		{
			detonate(); //Lifespan expired...
			return;
		}

		//Trail Update
		TrailUpdateInterval += msec_delta;
		// TrailUpdateInterval starts at 100, so the first step adds a segment at once; after that,
		// one every 0.1.
		if ( TrailUpdateInterval > 0.1f )
		{
			TrailUpdateInterval = 0.0f;
			TrailReference.addSegment();
		}

		// Time is summed over every pass and handed to the trail once, on pass 0, then reset.
		TotalTimeElapsed += msec_delta;
		if ( current_pass == 0 )
		{
			//Update Trail Head
			TrailReference.updateHead( X - Forward.X * 0.007f, Y - Forward.Y * 0.007f, Z - Forward.Z * 0.007f, Right.X, Right.Y, Right.Z, Up.X, Up.Y, Up.Z );
			TrailReference.updateTimeSlice( TotalTimeElapsed );
			TotalTimeElapsed = 0.0f;
		}

	}

	void yawRight( float msec_delta )
	{
		YawRate += TurnAcceleration * msec_delta;
	}

	public void detonate()
	{
		Main.MainRef.GlobalMedia.Sound_Explosion2.playDepth( false, Library_Math.camDistance3D( X, Y, Z ) * 2 );

		Main.MainRef.camera.cameraShock( X, Y, Z, 0.15f );
		Main.MainRef.MissionManager.nav.ShipList.radiusDamage( null, X, Y, Z, 0.4f, BlastDamage );

		Main.MainRef.ParticleList.add( new Particle_Object_Explosion3( X, Y, Z, Forward.X, Forward.Y, Forward.Z, 30f ) );

		// Twelve sparks, each direction component random in [-0.5, 0.5).
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );
		Main.MainRef.ParticleList.add( new Particle_Object_Spark( X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200f ) );

		Main.MainRef.ParticleList.add( new Particle_Object_Shockwave( 0, X, Y, Z, 0.00f, 0.00f, 0.00f, Up.X, Up.Y, Up.Z, Forward.X, Forward.Y, Forward.Z, 60.00f, 300.00f, 1.00f ) );

		// Removal is the last step, after all effects that read X, Y, Z, Forward and Up.
		Main.MainRef.MissionManager.nav.MissileList.remove( this );

	}

	public void seek( float msecdelta )
	{

		if ( ECMTarget != null )
		{
			//An ECM decoy takes priority over the real target
			Main.MainRef.wt_stage.worldToScreenExtended( ScreenTarget, X, Y, Z, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, Right.X, Right.Y, Right.Z, ECMTarget.X, ECMTarget.Y, ECMTarget.Z );
		}
		//Otherwise aim slightly ahead of the target along its heading
		else
		{
			if ( Target != null )
			{
				// Lead the target: aim point = TargetCenter + Forward * CurrentSpeed / 10, so a
				// speed of 2 aims 0.2 ahead along its heading.
				Main.MainRef.wt_stage.worldToScreenExtended( ScreenTarget, X, Y, Z, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, Right.X, Right.Y, Right.Z, Target.TargetCenter.X + ( Target.Forward.X * Target.CurrentSpeed / 10.00f ), Target.TargetCenter.Y + ( Target.Forward.Y * Target.CurrentSpeed / 10.00f ), Target.TargetCenter.Z + ( Target.Forward.Z * Target.CurrentSpeed / 10.00f ) );
			}
		}

		/*
		::: Missile Seek Algorithm :::

		The target is projected into the missile's own view space, giving a 2D position relative
		to the missile's nose (ScreenTarget). The turn inputs below are then chosen so that this
		position is driven toward the center, i.e. the missile's forward vector points at the target.
		*/

		//Far off or behind the missile: normalize the direction so it still steers toward the target
		float distance = Library_Math.distance( 0.00f, 0.00f, ScreenTarget.X, ScreenTarget.Y );
		// Far off or behind: rescale to length 100, which after the ×100 below is 10000, well
		// outside the ±5 box, so the missile always turns hard toward the target instead of
		// settling on a mirrored point.
		if ( ( distance > 10.00f ) || ( ScreenTarget.Z < 0.00f ) )
		{
			ScreenTarget.X = ScreenTarget.X / distance * 100;
			ScreenTarget.Y = ScreenTarget.Y / distance * 100;
		}

		//Scale screen target up for the threshold checks below
		ScreenTarget.X = ScreenTarget.X * 100;
		ScreenTarget.Y = ScreenTarget.Y * 100;

		//Reset ActiveForward/Back values...
		ActiveForward = false;
		// All four flags are rebuilt from this frame's projection, so a turn never carries over
		// once the target moves.
		ActiveBack = false;
		ActiveLeft = false;
		ActiveRight = false;

		// Inner ±5 box: a value of 3 comes from a raw 0.03. Inside it, each active direction also
		// damps its rate, so the turn slows as the nose centres.
		if ( ( ScreenTarget.Y >= -5f ) && ( ScreenTarget.Y <= 5f ) && ( ScreenTarget.X >= -5f ) && ( ScreenTarget.X <= 5f ) )
		{
			//Close to center: keep turning but damp the turn rates

			if ( ScreenTarget.Y > -0.5f )
			{
				//Pitch Backward, Conditions are met...
				ActiveBack = true;

				// With Y between -0.5 and 0.5 both pitch flags are set; the opposing accelerations
				// cancel and this rate is damped twice this frame.
				PitchRate = (float) ( PitchRate * Math.pow( TurnDecay, msecdelta ) );

			}

			if ( ScreenTarget.Y < 0.5f )
			{
				//Pitch Forward, Conditions are met...
				ActiveForward = true;

				PitchRate = (float) ( PitchRate * Math.pow( TurnDecay, msecdelta ) );
			}

			if ( ( ScreenTarget.X > 0.5f ) )
			{
				//Yaw Right, Conditions are met...
				ActiveRight = true;
				YawRate = (float) ( YawRate * Math.pow( TurnDecay, msecdelta ) );
			}

			if ( ( ScreenTarget.X < -0.5f ) )
			{
				//Yaw Left, Conditions are met...
				ActiveLeft = true;
				YawRate = (float) ( YawRate * Math.pow( TurnDecay, msecdelta ) );
			}

		}
		else
		{
			//Pitch Backward, Conditions are met...
			if ( ( ScreenTarget.Y > 5f ) )
			{
				ActiveBack = true;
			}

			//Pitch Forward, Conditions are met...
			if ( ( ScreenTarget.Y < -5f ) )
			{
				ActiveForward = true;
			}

			//Yaw Right, Conditions are met...
			if ( ( ScreenTarget.X > 5f ) )
			{
				ActiveRight = true;
			}

			//Yaw Left, Conditions are met...
			if ( ( ScreenTarget.X < -5f ) )
			{
				ActiveLeft = true;
			}
		}

	}

	void yawLeft( float msec_delta )
	{
		YawRate -= TurnAcceleration * msec_delta;
	}

	void pitchForward( float msec_delta )
	{
		PitchRate -= TurnAcceleration * msec_delta;
	}

}
