/*
 * A timed fire or plasma effect placed under a parent group. Each constructor borrows a prepared
 * effect group from the media pool chosen by type, or creates an empty group when none comes back,
 * and places it in its own Group under the parent. updateTimeSlice counts elapsed time, moves
 * mobile effects with a decaying speed, parks the effect far below once LifeTime passes, and
 * removes it from the particle list four units later. destroy unhooks Group from its owner and
 * puts the borrowed group back in its pool.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTStage;

public class Particle_Object_Fire extends Particle_Object implements Global
{
WTGroup Group;

int UpdateTimer=0;
float Frame=0;
int LastFrame=0;
float LifeTime=0;
/**
 * Set when no pooled effect was available. Such an effect is never parked or moved, and its
 * placeholder group is not pooled on destroy.
 */
boolean isEmpty=false;
boolean isHidden=false;

int Type=0;
/**
 * Only the trajectory constructor sets this. When it is set, updates move Group by Trajectory.
 */
boolean Mobile=false;
Vector Trajectory=new Vector();

//========================================================================
public Particle_Object_Fire(int type,
						WTGroup group,			// The group to attach the engine to
						float x,    // Location
						float y, 
						float z,
						float lx,  // LookAt
						float ly, 
						float lz,
						float offset,
						float lifetime)
	{
	ParentGroup=group;
	LifeTime=lifetime;
	Type=type;
		
	// Types 0 to 3 select a pool, and a null result falls through to the empty-group fallback
	// below.
	switch (type)
		{
		case 0:
			Container=(WTGroup)Main.MainRef.GlobalMedia.FireEffects.getChildByIndex(0);
		break;
		case 1:
			Container=(WTGroup)Main.MainRef.GlobalMedia.FireEffectsLarge.getChildByIndex(0);
		break;
		case 2:
			Container=(WTGroup)Main.MainRef.GlobalMedia.PlasmaEffects.getChildByIndex(0);
		break;
		case 3:
			Container=(WTGroup)Main.MainRef.GlobalMedia.GPlasmaEffects.getChildByIndex(0);
		break;
		}

	if (Container==null)
		{
		Container=Main.MainRef.Wt.createGroup();
		isEmpty=true;
		}

	// When the look-at equals the location, the offset is ignored. Otherwise the effect moves
	// offset units along the unit direction toward the look-at point; for example, x=0, lx=10 with
	// equal y and z and offset 2 gives X=2.
	if (lx==x && ly==y && lz==z)
		{
		X=x;
		Y=y;
		Z=z;
		}
	else
		{
		Vector fv=new Vector(lx-x,ly-y,lz-z);
		fv.normalize();

		X=x+(fv.X*offset);
		Y=y+(fv.Y*offset);
		Z=z+(fv.Z*offset);
		}

	Group=Main.MainRef.Wt.createGroup();
	Group.addObject(Container);
	((WTContainer)Group).setCollisionMask(0);
	((WTContainer)Container).setCollisionMask(0);
	ParentGroup.addObject(Group);
	((WTContainer)Group).setAbsolutePosition(X, Y, Z);
		
	((WTContainer)Group).setLookAt(ParentGroup);
		
	((WTContainer)Group).unsetLookAt();

	((WTContainer)Container).setOrientation(1,0,0,-90);
	((WTContainer)Container).setPosition(0,0,0);	// Make sure Container is where the Group is at

	Frame=0;
	LastFrame=0;
	LastFrame=(int)Frame;
	}
//========================================================================
public Particle_Object_Fire(int type,
						WTGroup group, 
						float x,    // Location
						float y,
						float z,
						float ox,  // Orientation
						float oy, 
						float oz,
						float ux,
						float uy,
						float uz,
						float lifetime)
	{
	LifeTime=lifetime;
	ParentGroup=group;
	Type=type;

	switch (type)
		{
		case 0:
			Container=(WTGroup)Main.MainRef.GlobalMedia.FireEffects.getChildByIndex(0);
		break;
		case 1:
			Container=(WTGroup)Main.MainRef.GlobalMedia.FireEffectsLarge.getChildByIndex(0);
		break;
		case 2:
			Container=(WTGroup)Main.MainRef.GlobalMedia.PlasmaEffects.getChildByIndex(0);
		break;
		case 3:
			Container=(WTGroup)Main.MainRef.GlobalMedia.GPlasmaEffects.getChildByIndex(0);
		break;
		}

	if (Container==null)
		{
		Container=Main.MainRef.Wt.createGroup();
		isEmpty=true;
		}

	// X, Y and Z are applied below with setAbsolutePosition, so here they are world coordinates.
	X=x;
	Y=y;
	Z=z;

	Group=Main.MainRef.Wt.createGroup();
	Group.addObject(Container);
	((WTContainer)Group).setCollisionMask(0);
	((WTContainer)Container).setCollisionMask(0);
	ParentGroup.addObject(Group);
	((WTContainer)Group).setAbsolutePosition(X, Y, Z);

	((WTContainer)Container).setAbsoluteOrientationVector(ox, oy, oz, ux, uy, uz);
	
	((WTContainer)Container).setOrientation(1,0,0,-90);
	((WTContainer)Container).setPosition(0,0,0);	// Make sure Container is where the Group is at

	Frame=0;
	LastFrame=0;
	LastFrame=(int)Frame;
	}
//========================================================================
public Particle_Object_Fire(int type,
						WTGroup group, 
						float x,    // Location
						float y,
						float z,
						float ox,  // Orientation
						float oy, 
						float oz,
						float ux,
						float uy,
						float uz,
						float tx,
						float ty,
						float tz,
						float lifetime)
	{
	Type=type;
	LifeTime=lifetime;
	ParentGroup=group;
	Mobile=true;

	Trajectory.fill(tx,ty,tz);

	switch (type)
		{
		case 0:
			Container=(WTGroup)Main.MainRef.GlobalMedia.FireEffects.getChildByIndex(0);
		break;
		case 1:
			Container=(WTGroup)Main.MainRef.GlobalMedia.FireEffectsLarge.getChildByIndex(0);
		break;
		case 2:
			Container=(WTGroup)Main.MainRef.GlobalMedia.PlasmaEffects.getChildByIndex(0);
		break;
		case 3:
			Container=(WTGroup)Main.MainRef.GlobalMedia.GPlasmaEffects.getChildByIndex(0);
		break;
		}

	if (Container==null)
		{
		Container=Main.MainRef.Wt.createGroup();
		isEmpty=true;
		}

	X=x;
	Y=y;
	Z=z;

	Group=Main.MainRef.Wt.createGroup();
	Group.addObject(Container);
	((WTContainer)Group).setCollisionMask(0);
	((WTContainer)Container).setCollisionMask(0);
	ParentGroup.addObject(Group);

	((WTContainer)Group).setPosition(X, Y, Z);

	((WTContainer)Container).setPosition(0,0,0);

	Frame=0;
	LastFrame=0;
	LastFrame=(int)Frame;
	}
//========================================================================
public void destroy()
	{
	// With no owner the method returns early, so Container is neither removed from Group nor
	// pooled.
	WTObject wto=((WTObject)Group).getOwner();
	
	if (wto==null)
		return;
			
	// Detach the group from whatever currently owns it (stage or group)
	int ot=wto.getObjectType();
	// The owner is removed through the cast that matches its type code. For any other code, Group
	// stays with its owner.
	if (ot==8194)
		((WTStage)((WTObject)Group).getOwner()).removeObject(Group);
	else if (ot==54)
		((WTGroup)((WTObject)Group).getOwner()).removeObject(Group);
	
	Group.removeObject(Container);
		
	// The placeholder from the empty-pool fallback is dropped rather than added to a pool.
	if (!isEmpty)
		{
		switch (Type)
			{
			case 0:							// Put the Container back in the pool
				Main.MainRef.GlobalMedia.FireEffects.addObject(Container);
				break;
			case 1:
				Main.MainRef.GlobalMedia.FireEffectsLarge.addObject(Container);
				break;
			case 2:
				Main.MainRef.GlobalMedia.PlasmaEffects.addObject(Container);
				break;
			case 3:
				Main.MainRef.GlobalMedia.GPlasmaEffects.addObject(Container);
				break;
			}
		}
	
	Container=null;
	}
//========================================================================
public void updateTimeSlice(float timeSlice)
	{  
	// Dividing elapsed time by 1000 puts Frame, LifeTime and Trajectory on one scale. For example,
	// LifeTime 2 parks the effect once Frame passes 2 and removes it once Frame passes 6.
	timeSlice/=1000f;

	Frame+=timeSlice;

	if (!isEmpty && !isHidden)
		{
		if (Frame>LifeTime)
			{
			isHidden=true;
			// Parking moves Group under the stage group at y=-10000, where it waits for removal.
			// isHidden makes this happen only once.
			Main.MainRef.wt_stage.StageGroup.addObject(Group);
			((WTContainer)Group).setPosition(0,-10000,0);
			}
		else if (Mobile)
			{
			X+=(Trajectory.X*timeSlice);
			Y+=(Trajectory.Y*timeSlice);
			Z+=(Trajectory.Z*timeSlice);

			((WTContainer)Group).setPosition(X,Y,Z);

			// Speed decays by a factor of 0.8 per scaled unit however the time is sliced. Two
			// slices of 0.5 each multiply by 0.8^0.5 twice, the same 0.8 as one slice of 1.
			Trajectory.multiply((float)Math.pow(0.8f,timeSlice));
			}
		}

	// Empty effects skip parking and simply wait for this removal time.
	if (Frame>LifeTime+4f)
		{
		Main.MainRef.ParticleList.remove(this); // Kill Self
		return;
		}

	}
//========================================================================
}
