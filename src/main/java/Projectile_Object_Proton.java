/*
 * Moves one proton bolt in a straight line each time slice and works out what it hits. The
 * constructor takes a blue glow from the shared glow list and puts the bolt model and the glow
 * into Group. It adds Group to the stage and scales the unit trajectory by the weapon speed.
 * updateTimeSlice advances X, Y, Z and tests ships and chunks first, then missiles. On a hit, or
 * after MaxLifeSpan seconds, it removes itself from the nav projectile list; otherwise, on pass 0,
 * it shows or hides the glow by screen position. showGlow and hideGlow share GlowVisible, and
 * destroy unhooks the models and releases the group.
 */
import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;

public class Projectile_Object_Proton extends Projectile_Object implements Global, WTConstants 
{
   /**
    * Stays 0 until the constructor copies WEAPON_SPEED[1] into it, so the trajectory scaling must
    * come after that assignment.
    */
   float ProjectileSpeed = 0;

   /**
    * Lifetime limit in seconds, compared against LifeSpan, which grows by each TimeSlice in
    * updateTimeSlice.
    */
   float MaxLifeSpan = 5.0f;
   /**
    * Damage amount passed to turrets, chunks and ships alike; one bolt always deals this same
    * value whatever it hits.
    */
   float Damage = 0.4f;
   /**
    * Radius given to the ship and chunk check; the missile check uses its own smaller radius of
    * 0.002.
    */
   float CollisionRadius = 0.006f;
   
	/**
	 * Glow taken from the blue glow list in the constructor; destroy drops this reference after
	 * taking the glow out of Group.
	 */
	Particle_BlueGlow HotGlow;
	
	/**
	 * Starts true because the constructor adds the glow model to Group; if this flag disagrees
	 * with the group's contents, showGlow or hideGlow would add or remove the model a second time.
	 */
	boolean GlowVisible = true;
		
   //Trajectory coordinates normalized
   //lifespan tells the propjectile how to behave over time

	public Projectile_Object_Proton(Ship_Object shipparent, float MuzzleX, float MuzzleY, float MuzzleZ, 
	                                 float TrajX, float TrajY, float TrajZ, 
												float UpX, float UpY, float UpZ)
	{
	   // The superclass is built first because the lines below use its Projectile and Group
	   // objects.
	   super(shipparent);
		ProjectileSpeed = WEAPON_SPEED[1]; //set the speed at which this projectile moves
		((WTContainer)Projectile).attach(Main.MainRef.GlobalMedia.Proton_Bolt.Model); //attach the model to the proton object
		
		//Create the hot glow 
		HotGlow = Main.MainRef.ParticleBlueGlowList.reserveBlueGlow(); //allocate a blueglow from the blueglow particle list
		((WTContainer)HotGlow.Model).setAbsoluteScale(0.005f, 0.005f, 0.005f);         //scale it properly
		// Group is placed on the stage before its children are attached, so the bolt and glow
		// appear with it.
		Main.MainRef.wt_stage.StageGroup.addObject(Group);     //add the projectile group to the stage		
		Group.addObject(Projectile);                     //add the projectile to the group
		Group.addObject(HotGlow.Model);                          //add the hotglow to the projectile group
                               
		((WTContainer)HotGlow.Model).setPosition(0,0,0.006f);   //position glow
		
		HotGlow.Model.setOpacity(254);
		
		// The muzzle point becomes the starting position; updateTimeSlice moves forward from here.
		X = MuzzleX; //save coordinates
		Y = MuzzleY;
		Z = MuzzleZ;
		
		// Trajectory becomes a velocity in units per second; for example, with a speed of 2 and
		// TrajZ of 1, TrajectoryZ is 2, and a TimeSlice of 0.5 then moves Z by 1.
		TrajectoryX = TrajX * ProjectileSpeed; // take normalized trajectory times speed to set our initial trajectory values
		TrajectoryY = TrajY * ProjectileSpeed;
		TrajectoryZ = TrajZ * ProjectileSpeed;
		
		((WTContainer)Group).setPosition(X, Y, Z); //set the enclosing group's position
		((WTContainer)Group).setOrientationVector(TrajX, TrajY, TrajZ, UpX, UpY, UpZ); //set the group's orientation
						
		// The age starts at zero here; after that, only updateTimeSlice adds to it.
		LifeSpan = 0; //set lifespan time to zero seconds

      //make sure glow is facing camera
      ((WTContainer)HotGlow.Model).setAbsoluteOrientationVector(-Main.MainRef.camera.Forward.X, -Main.MainRef.camera.Forward.Y, -Main.MainRef.camera.Forward.Z, Main.MainRef.camera.Up.X, Main.MainRef.camera.Up.Y, Main.MainRef.camera.Up.Z);
	}
	
	/**
	 * Tears the bolt down in dependency order: hideGlow still needs both Group and HotGlow, so it
	 * runs before either is cleared.
	 */
	public void destroy()
	{
	   // Clears the owner link so the bolt no longer holds on to the ship that fired it.
	   super.Parent = null;

		Group.removeObject(Projectile); //remove the projectile model from the projectile group
		hideGlow();                     //remove the hotglow from the projectile group
		HotGlow = null;
		((WTContainer)Projectile).detach(); //release projectile model
		hide();                            //release the projectile group back onto the projectile pool list
		
		// Group and Projectile are cleared last, after every call above that uses them; no method
		// of this object should run after destroy.
		Group = null;
		Projectile = null;
	}
	
	/**
	 * Runs one simulation step. The order is: move, test ships and chunks, test chunk-only
	 * contact, test missiles, then update the glow, set the group position and age the bolt. Each
	 * hit branch removes the bolt from the list and returns at once, so a removed bolt is neither
	 * moved on screen nor aged. Pass limits only the glow update, which runs on pass 0.
	 */
	public void updateTimeSlice(float TimeSlice, int Pass)
	{
	   // Clears the previous slice's results so a stale hit cannot carry over into this step.
	   Collision = null;
	   MissileCollision = null;
	   
	   //update our projectiles position
		X += TrajectoryX * TimeSlice; //increment our absolute position values by the time's fraction of a second times 
		Y += TrajectoryY * TimeSlice; // our trajectory constants.  This gives us a linear trajectory based on speed.
		Z += TrajectoryZ * TimeSlice;

      //check ship and chunk collision
		Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent, Group, X, Y, Z, X, Y, Z, CollisionRadius, 1);
		if(Collision != null) //collision has occurred
		{
            //damage ship
            if(Collision.ShipType == 1) //hit chunk?
            {
               // TurretCollided is read from the ship list after the check; when it is set, the
               // turret takes the damage and the chunk takes none.
               if(Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null) //turret hit instead of chunk
               {
                  //damage turret
                  Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);

                  // The number of sparks depends on ParticleDetail: 0 adds one spark, 1 and 2 add
                  // two, and any other value adds none. Each spark sets off along the collision
                  // normal, with random jitter in the range plus or minus about 0.167 added to Y
                  // and Z.
                  switch(Main.MainRef.ParticleDetail)
                  {
                  case 0:
                     Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                             200));
                     break;
                     
                  case 1:
                     Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                             200));
                  
                     Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                             200));
                     break;

                  case 2:
                     Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                             200));
                  
                     Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                             (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                             200));
                     break;
                  } //end switch
               }
               else //turret not hit.
               {
                  //damage chunk
                  Collision.applyDamage(Parent, Damage, 1, 
                                        Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X, 
                                        Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y, 
                                        Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z,
                                        Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                        Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                        Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
               }
            }
            else //ship hit
            {
               //damage ship
               Collision.applyDamage(Parent, Damage, 1, X, Y, Z, TrajectoryX, TrajectoryY, TrajectoryZ);
            } //end else ship hit
				
				//remove from list
            Main.MainRef.MissionManager.nav.ProjectileList.remove(this);

            return;
		} //end collision detected
		else //collision not detected
		{
            //chunk hit: sparks only
            if(Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null)
            {
               // The spark count goes one, two, three for ParticleDetail 0, 1 and 2, and other
               // values add none. These sparks get 400 as their last argument, where the turret
               // sparks above get 200.
               switch(Main.MainRef.ParticleDetail)
               {
               case 0:
                  Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                          400));
                  break;
                  
               case 1:
                  Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                          400));
                  
                  Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                          400));
                  break;
                  
               case 2:
                  Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                          400));
                  
                  Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                          400));
                  
                  Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 1000.0f / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f) / 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, 
                                                                          (Main.MainRef.random.nextFloat() - 0.5f)/ 3.0f + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 
                                                                          400));
                  break;
               } //end switch
				
					//remove from list
               Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
               return;
			} //end chunk hit
			else
			{
             //check missile collision
             MissileCollision = Main.MainRef.MissionManager.nav.MissileList.checkCollisionList(null, X, Y, Z, 0.002f);
             // A missile owned by the same ship as this bolt is ignored, and the bolt flies on
             // through it; any other missile detonates and the bolt is removed.
             if(MissileCollision != null && MissileCollision.Parent != Parent)
             {
                MissileCollision.detonate();
					 //remove from list
                 Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
                 return;
             }
				 else //no missile collision
             {
			 		// The glow is updated only on pass 0, so extra passes in the same frame move
			 		// the bolt without repeating the screen projection.
			 		if(Pass == 0)
					{
                  Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X, Y, Z);
	               // The glow shows only while the projected point is inside the box of X within
	               // plus or minus 0.7, Y within plus or minus 0.575 and Z from 0 to 4. For
	               // example, a screen X of 0.8 hides it, and so does a negative Z.
	               if(ScreenPosition.X >= -0.7f && ScreenPosition.X <= 0.7f && ScreenPosition.Y >= -0.575f && ScreenPosition.Y <= 0.575f && ScreenPosition.Z >= 0 && ScreenPosition.Z <= 4)
	               {
		               showGlow();
		               
		               //make sure glow is facing camera
		               ((WTContainer)HotGlow.Model).setAbsoluteOrientationVector(Main.MainRef.camera.Forward.X, Main.MainRef.camera.Forward.Y, Main.MainRef.camera.Forward.Z, 
		                                                            			        Main.MainRef.camera.Up.X, Main.MainRef.camera.Up.Y, Main.MainRef.camera.Up.Z);
		            }
		            else
		               hideGlow();
					}
					
	            //move projectile in 3D space
		         ((WTContainer)Group).setPosition(X, Y, Z); //set the enclosing group's position
			
					// The bolt ages only on slices where it hit nothing, because every hit branch
					// returns before this line.
					LifeSpan += TimeSlice;
					
		         // The test is strictly greater than: with slices of 0.25 s, twenty slices reach
		         // exactly 5.0 and the bolt lives on, so it is removed on the twenty-first slice
		         // at 5.25.
		         if(LifeSpan > MaxLifeSpan) //projectile has reached end of lifecycle?
		         {
		            Main.MainRef.MissionManager.nav.ProjectileList.remove(this); //remove from flight list
		            return;
		         }
            } //end else no missile collision
		} //end no chunk hit		
		}
	} //end function updateTimeSlice

	/**
	 * Adds the glow back into Group only if it is flagged as hidden, so calling this repeatedly
	 * while the bolt stays on screen adds it only once.
	 */
	public void showGlow() //show glow in projectile group
	{
	   if(GlowVisible == false)
	   {
         Group.addObject(HotGlow.Model);

         GlowVisible = true;
	   }	   //end if glow not visible     
	} //end function

	/**
	 * Removes the glow only if it is flagged as visible; destroy relies on this, so calling it
	 * after an off-screen hide does no harm.
	 */
	public void hideGlow() //hide glow from projectile group
	{
	   if(GlowVisible == true)
	   {
         Group.removeObject(HotGlow.Model);
         
         GlowVisible = false;
      } //end if glow is visible
	} //end function
	
} //end object
