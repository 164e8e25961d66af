import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;

public class Projectile_Object_Laser extends Projectile_Object implements Global, WTConstants
//PURPOSE: A class which defines a charged particle beam projectile class object to be used in the navigation object's projectile list.  A projectile object describes an object whose motion is governed by dead-reckoning physics.  No control surfaces alter the path of travel other than inertia vectors.  This class contains the graphical class to represent the object in the worldview.
{
	float ProjectileSpeed = 0;
	float MaxLifeSpan = 5.0f;
	float Damage = .4f;
	float CollisionRadius = (float) .006;
	
	Particle_RedGlow HotGlow;
	
	boolean GlowVisible = true;
	
	public Projectile_Object_Laser (Ship_Object ship_to_asssign,
		float StartX, float StartY, float StartZ,
		float StartForwardX, float StartForwardY, float StartForwardZ,
		float StartUpX, float StartUpY, float StartUpZ)
	//PURPOSE: To initialize a charged particle projectile class object.
	{
		super(ship_to_asssign);
		ProjectileSpeed = Global.WEAPON_SPEED[2];
		
		Projectile.attach(Main.MainRef.GlobalMedia.Laser_Bolt.Model);
		
		//attach glow to model
		HotGlow = Main.MainRef.ParticleRedGlowList.reserveRedGlow();
		// An absolute scale keeps the glow the same size whatever scale the bolt model has.
		HotGlow.Model.setAbsoluteScale((float) .005,(float) .005,(float) .005);  //set glow to same absolute size regardless of scale of projectile
		
		Main.MainRef.wt_stage.StageGroup.addObject(Group);
		
		Group.addObject(Projectile);
		Group.addObject(HotGlow.Model);
		HotGlow.Model.setPosition(0.0f,0.0f,(float) .006);
		// 254 leaves the glow one step below full opacity.
		HotGlow.Model.setOpacity(254);  //set glow just below full opacity
		
		X = StartX;
		Y = StartY;
		Z = StartZ;
		// Velocity is the forward vector scaled by ProjectileSpeed, so a unit forward gives
		// exactly that speed. For example, forward (0,0,1) and speed s give (0,0,s), and a 0.5
		// slice moves s/2 along Z.
		TrajectoryX = StartForwardX * ProjectileSpeed;
		TrajectoryY = StartForwardY * ProjectileSpeed;
		TrajectoryZ = StartForwardZ * ProjectileSpeed;
		Group.setPosition(X,Y,Z);
		Group.setOrientationVector(StartForwardX,StartForwardY,StartForwardZ,StartUpX,StartUpY,StartUpZ);
		
		LifeSpan = (float) 0;
		
		//set orientation for glow to billboard to camera immediately
		HotGlow.Model.setAbsoluteOrientationVector(-1 * Main.MainRef.camera.Forward.X,-1 * Main.MainRef.camera.Forward.Y,-1 * Main.MainRef.camera.Forward.Z,
								Main.MainRef.camera.Up.X,Main.MainRef.camera.Up.Y,Main.MainRef.camera.Up.Z);
	}
	
	public void destroy()
	//PURPOSE: To destroy the graphical class objects and the object itself for the projectile object.
	{
		// Order matters here: hideGlow() uses HotGlow.Model and Group, so it must run before
		// either is set to null.
		Parent = null;
		Group.removeObject(Projectile);
		hideGlow();
		HotGlow = null;
		Projectile.detach();
		this.hide();
		
		Group = null;
		Projectile = null;
	}
	
	public void updateTimeSlice(float deltaTimeSlice, int RenderPass)
	//PURPOSE: To update the position of the projectile object and its graphical object in the given timeSlice.
	{	
		// Both results are cleared each slice so a hit from an earlier slice is never acted on
		// again.
		Collision = null;
		MissileCollision = null;
		
		X += TrajectoryX * deltaTimeSlice;
		Y += TrajectoryY * deltaTimeSlice;
		Z += TrajectoryZ * deltaTimeSlice;
		
		//check collision with other objects
		Collision = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent,Group,X,Y,Z,X,Y,Z,CollisionRadius,1);
		// The ship test passes the post-move point as both start and end, so only the new position
		// is tested, within CollisionRadius.
		if (Collision != null)  //if collision occured
		{
			// A ShipType 1 hit damages only the turret if one was struck. Otherwise the hull takes
			// damage at the reported CollisionLocation and CollisionNormal. Other ship types use
			// this projectile's position and its trajectory as the direction.
			if (Collision.ShipType == 1)  //if collision is with big ship, check turrets
			{
				if (Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null)  //if turret was collided
				{
					Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);
					// ParticleDetail 0, 1 and 2 give one, two and two sparks; any other value
					// gives none. Each spark direction is the collision normal plus a random
					// offset: nextFloat() - .5 lies in [-.5, .5), so /3 gives about ±.167 on Y and
					// Z, and the extra /1000 leaves X within about ±.000167.
					switch (Main.MainRef.ParticleDetail)
					{
						case 0:
						{
							//create spark object on turret armor
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,200));
						}
						break;
						
						case 1:
						{
							//create spark object on turret armor
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,200));
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,200));
						}
						break;
					
						case 2:
						{
							//create spark object on turret armor
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,200));
							Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
								(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
								((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,200));
						}
						break;
					}
				}
				else Collision.applyDamage(Parent,Damage,1,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y,Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
			}
			else Collision.applyDamage(Parent,Damage,1,X,Y,Z,TrajectoryX,TrajectoryY,TrajectoryZ);
			
			//remove projectile from navigation object list
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			// Return at once after removal so a removed projectile does no further work this
			// slice.
			return;
		}
		else if (Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null)  //if chunk was collided
		{
			// Chunk hits give one, two and three sparks for detail 0, 1 and 2, and pass 400 where
			// turret hits pass 200.
			switch (Main.MainRef.ParticleDetail)
			{
				case 0:
				{
					//create spark object on chunk
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
						(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,400));
				}
				break;
				
				case 1:
				{
					//create spark object on chunk
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
						(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,400));
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
						(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,400));
				}
				break;
				
				case 2:
				{
					//create spark object on chunk
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
						(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,400));
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
						(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,400));
					Main.MainRef.ParticleList.add(new Particle_Object_Spark(X,Y,Z,
						(((Main.MainRef.random.nextFloat()-.5f)/1000)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y,
						((Main.MainRef.random.nextFloat()-.5f)/3)+Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z,400));
				}
				break;
			}
			
			//remove projectile from navigation object list
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			return;
		}
		
		//check collision with other missiles
		MissileCollision = Main.MainRef.MissionManager.nav.MissileList.checkCollisionList(null,X,Y,Z,.002f);
		// The missile test excludes no parent, so missiles sharing this projectile's Parent are
		// skipped here. Its radius of .002 is smaller than the ship test's .006.
		if ((MissileCollision != null) && (MissileCollision.Parent != Parent))  //if collision occured and missile has another parent
		{
			MissileCollision.detonate();

			//remove projectile from navigation object list
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			return;
		}
		
		// The frustum test runs only on pass 0; other passes keep the glow state from the last
		// pass 0.
		if (RenderPass == 0)  //if the object's location should be checked against the viewing frustum in this pass
		{
			//check to see if projectile is in viewing frustum, and turn glow on/off as necessary
			Main.MainRef.wt_stage.worldToScreen(ScreenPosition,X,Y,Z);
			
			//screen X and Y range, and depth from 0 to 4
			if ((ScreenPosition.X >= -.7f) &&
				(ScreenPosition.X <= .7f) &&
				(ScreenPosition.Y >= -.575f) &&
				(ScreenPosition.Y <= .575f) &&
				(ScreenPosition.Z >= 0)  && (ScreenPosition.Z <= 4))
			{
				showGlow();
				
				//force glow to billboard to camera
				HotGlow.Model.setAbsoluteOrientationVector(Main.MainRef.camera.Forward.X,Main.MainRef.camera.Forward.Y,Main.MainRef.camera.Forward.Z,
										Main.MainRef.camera.Up.X,Main.MainRef.camera.Up.Y,Main.MainRef.camera.Up.Z);
			}
			else hideGlow();
		}
		
		//update graphical model
		Group.setPosition(X,Y,Z);
		
		// Age advances after the move and after every hit test, and expiry needs LifeSpan to
		// exceed MaxLifeSpan (5), so the slice that crosses 5 still moves and tests for hits.
		LifeSpan += deltaTimeSlice;
		if (LifeSpan > MaxLifeSpan)  //if maximum life span of projectile has expired
		{
			//remove projectile from navigation object list
			Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
			return;
		}
	}
	
	public void showGlow()
	//PURPOSE: To display the glow part of the charged particle cannon projectile because it is within the viewing frustum.
	{
		// GlowVisible starts true because the constructor already added the glow. The flag keeps
		// the model from being added twice or removed when absent.
		if (!GlowVisible)
		{
			Group.addObject(HotGlow.Model);
			GlowVisible = true;
		}
	}
	
	public void hideGlow()
	//PURPOSE: To hide the glow part of the charged particle cannon projectile because it is not within the viewing frustum.
	{
		if (GlowVisible)
		{
			Group.removeObject(HotGlow.Model);
			GlowVisible = false;
		}
	}
}
