/*
 * A short-lived explosion sprite. The constructor reserves a particle plane, puts it in a group on
 * the stage and shows the first texture cell. Each updateTimeSlice call advances a frame clock,
 * moves the sprite along its trajectory, steps the texture cell and turns the sprite toward the
 * camera. Once the clock passes 15, the object removes itself from the particle list.
 */
import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;

public class Particle_Object_Explosion1 extends Particle_Object implements Global, WTConstants
{
Particle_Plane Plane;

int UpdateTimer=0;
float Frame=0;
int LastFrame=0;

public Particle_Object_Explosion1(float x,    // Location
				   float y, 
				   float z,
				   float tx,  // Trajectory
				   float ty, 
				   float tz,
				   float size)  // Size
	{
	Plane=Main.MainRef.ParticlePlaneList.reservePlane();

	X=x;
	Y=y;
	Z=z;

	// The trajectory is stored divided by 1000, and the update multiplies it by timeSlice/1000, so
	// each call moves tx*timeSlice/1,000,000.
	TrajectoryX=tx/1000f;
	TrajectoryY=ty/1000f;
	TrajectoryZ=tz/1000f;

	Plane.create(60f+size,60f+size, 0);

	Container=Main.MainRef.Wt.createGroup();
	((WTContainer)Container).attach(Plane.Plane);
	((WTContainer)Container).setCollisionMask(0);
	
	Main.MainRef.wt_stage.StageGroup.addObject(Container);
	((WTContainer)Container).setPosition(X,Y,Z);
	Plane.Plane.setOpacity(255);

	Frame=0;
	LastFrame=0;
	setFrame((int)Frame);

	Visible=true;
	}
//========================================================================
public void destroy()
	{
	hide();
	
	((WTContainer)Container).detach();	
	Container=null;

	// Resets the shared plane to the whole texture before this object drops its reference.
	Plane.Plane.setTextureRect("front",0,0,1,1);
	Plane=null;
	}
//========================================================================
public void updateTimeSlice(float timeSlice)
	{  
	// The clock gains one per 130 units of timeSlice, so removal comes after more than 1950 units
	// (15*130).
	Frame+=timeSlice/130f;

	if (Frame>15)
		{
		Main.MainRef.ParticleList.remove(this); // Kill Self
		return;
		}

	X+=(TrajectoryX*(timeSlice/1000f));
	Y+=(TrajectoryY*(timeSlice/1000f));
	Z+=(TrajectoryZ*(timeSlice/1000f));

	// Check if object is on the screen...
	Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X,Y,Z);
	// While the sprite is hidden the clock still runs, so its lifetime keeps counting off screen.
	// LastFrame is not updated here, so the cell is set again when the sprite reappears.
	if (ScreenPosition.X < -0.7f
		|| ScreenPosition.X > 0.7f
		|| ScreenPosition.Y < -0.575f
		|| ScreenPosition.Y > 0.575f
		|| ScreenPosition.Z < 0)
		{
		hide();
		return;
		}

	// Update position
	show();
	((WTContainer)Container).setPosition(X,Y,Z);

	// Animate frame...
	if ((int)Math.floor(Frame)!=LastFrame)
		setFrame((int)Math.floor(Frame));
	LastFrame=(int)Math.floor(Frame);
	
	// Orient
	((WTContainer)Container).setOrientationVector(-Main.MainRef.camera.Forward.X,-Main.MainRef.camera.Forward.Y,-Main.MainRef.camera.Forward.Z,Main.MainRef.camera.Up.X,Main.MainRef.camera.Up.Y,Main.MainRef.camera.Up.Z);
	}
//========================================================================
void setFrame(int frame)
	{
	// frame/4 is integer division, so Math.ceil has nothing to round and row is frame/4 rounded
	// down. The rectangle is one quarter of the texture on each side.
	int row=(int)Math.ceil(frame/4);
	int col=frame-(row-1)*4;
		
	Plane.Plane.setTextureRect("front",col*0.25f,row*0.25f,(col+1)*0.25f,(row+1)*0.25f);
	}
//========================================================================
}
