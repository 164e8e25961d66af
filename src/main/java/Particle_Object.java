import wildtangent.webdriver.WTGroup;

// Base of the Particle_Object_* effects kept in Particle_List.
public class Particle_Object
{
	Particle_Object	Next;
	Particle_Object	Last;
	
	float	X = 0;
	float	Y = 0;
	float	Z = 0;
	float	TrajectoryX = 0;
	float	TrajectoryY = 0;
	float	TrajectoryZ = 0;
	
	WTGroup	Container;
	WTGroup	ParentGroup;
	
	// Every effect puts itself on the stage in its constructor.
	boolean	Visible = true;
	/**
	 * Sent to setOpacity; 255 is opaque, falling towards 0.
	 */
	float	Opacity = 255;
	
	// Shared Screen Position Vector
	static final Vector	ScreenPosition = new Vector();
	
	public Particle_Object()
	{
	}
	
	public void updateTimeSlice( float timeSlice )
	{
	}
	
	public void destroy()
	{
	}
	
	void show()
	{
		// Visible keeps each add of Container paired with exactly one remove.
		if	( Visible == false )
		{
			Main.MainRef.wt_stage.StageGroup.addObject( Container );
			Visible = true;
		}
	}
	
	void hide()
	{
		if ( Visible == true )
		{
			Main.MainRef.wt_stage.StageGroup.removeObject( Container );
			Visible = false;
		}
	}
}
