/*
 * Animates one spark flying from a point: a spark model and a randomly chosen yellow or red glow
 * ride in one group that moves along a decaying velocity and fades out. The constructor picks the
 * colour, randomizes opacity, model scale and speed, and aims the group along the trajectory.
 * updateTimeSlice moves the spark, applies drag, hides it outside a screen window, and rescales
 * and billboards the glow by camera distance. destroy detaches the glow and spark models it used
 * and shrinks the glow to a tiny scale.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;

public class Particle_Object_Spark extends Particle_Object implements Global
{
	int	UpdateTimer = 0;
	WTGroup	Group;
	float	LastScale = 0.1f;
	float	scale = 1.0f;
	float	zscale = 1.0f;
	Particle_YellowGlow	YellowGlow;
	Particle_RedGlow	RedGlow;
	boolean	IsYellow = false;
	
	public Particle_Object_Spark( float x, float y, float z, float xtraj, float ytraj, float ztraj, float milliseconds_alive )
	{
		X = x;
		Y = y;
		Z = z;
		
		float	mag;
		
		if ( Main.MainRef.random.nextFloat() <= 0.5 )
			IsYellow = true;
		
		milliseconds_alive /= 1000.0f;
		
		TrajectoryX = xtraj;
		TrajectoryY = ytraj;
		TrajectoryZ = ztraj;
		
		// Opacity starts between 200 and 249 and falls by 200 per second, so a spark lives about
		// 1.0 to 1.25 s.
		Opacity = 200 + (int)( Main.MainRef.random.nextFloat() * 50.0f );
		
		// Spark model scale falls in [0.3, 1.3) and depth scale in [0.1, 1.1).
		scale = Main.MainRef.random.nextFloat() + 0.3f;
		zscale = Main.MainRef.random.nextFloat() + 0.1f;
		
		Group = Main.MainRef.Wt.createGroup();
		Container = Main.MainRef.Wt.createGroup();
		((WTContainer)Container).attach( Main.MainRef.GlobalMedia.Spark_Model.Model );
		
		Main.MainRef.wt_stage.StageGroup.addObject( Group );
		((WTContainer)Group).setPosition( X, Y, Z );
		
		Group.addObject( Container );
		if ( IsYellow == true )
		{
			YellowGlow = Main.MainRef.ParticleYellowGlowList.reserveYellowGlow();
			
			Group.addObject( YellowGlow.Model );
			((WTContainer)YellowGlow.Model).setPosition( 0, 0, 0 );
		}
		else
		{
			RedGlow = Main.MainRef.ParticleRedGlowList.reserveRedGlow();
			
			Group.addObject( RedGlow.Model );
			((WTContainer)RedGlow.Model).setPosition( 0, 0, 0 );
		}
		
		((WTContainer)Container).setAbsoluteScale( scale, scale, zscale );

		// The trajectory is cut to a unit direction for aiming, then its length becomes the
		// lifetime in seconds plus up to 0.2 s; for example, 500 ms gives a speed between 0.5 and
		// 0.7.
		mag = Library_Math.distance3D( TrajectoryX, TrajectoryY, TrajectoryZ, 0, 0, 0 );
		TrajectoryX /= mag;
		TrajectoryY /= mag;
		TrajectoryZ /= mag;
		
		((WTContainer)Group).setAbsoluteOrientationVector( TrajectoryX, TrajectoryY, TrajectoryZ, -TrajectoryZ, TrajectoryY, TrajectoryX );
		
		milliseconds_alive += ( Main.MainRef.random.nextFloat() * 200 ) / 1000.0f;
		
		TrajectoryX *= milliseconds_alive;
		TrajectoryY *= milliseconds_alive;
		TrajectoryZ *= milliseconds_alive;
		
		// Glow size grows with camera distance: at 10000 the base is 0.05 + 2 = 2.05, then up to
		// ±0.5 of jitter is added with a floor of 0.01, and dividing by 40 gives about 0.05.
		float	tempscale = 0.05f + ( Library_Math.camDistance3DCheap( X, Y, Z ) / 5000.0f );
		if ( tempscale > 20 )
			tempscale = 20.0f;
		
		tempscale += ( Main.MainRef.random.nextFloat() - 0.5f );
		
		if ( tempscale < 0.01f )
			tempscale = 0.01f;
		
		//We scale this for constant screen size.
		tempscale /= 40.0f;
		if ( tempscale != LastScale )
		{
			if ( IsYellow == true )
				((WTContainer)YellowGlow.Model).setAbsoluteScale( tempscale, tempscale, 1.0f );
			else
				((WTContainer)RedGlow.Model).setAbsoluteScale( tempscale, tempscale, 1.0f );
		}
	}
	
	void hide()
	{
		if ( Visible == true )
		{
			Main.MainRef.wt_stage.StageGroup.removeObject( Group );
			Visible = false;
		}
	}
	
	public void destroy()
	{
		// Hiding first takes the group off the stage; each glow model is then detached and shrunk
		// to 0.001, the same tiny scale a new Particle_RedGlow starts with.
		hide();

		Group.removeObject( Container );
		if ( IsYellow == true )
		{
			Group.removeObject( YellowGlow.Model );
			((WTContainer)YellowGlow.Model).setAbsoluteScale( 0.001f, 0.001f, 0.001f );
		}
		else
		{
			Group.removeObject( RedGlow.Model );
			((WTContainer)RedGlow.Model).setAbsoluteScale( 0.001f, 0.001f, 0.001f );
		}
		
		((WTContainer)Container).detach();

		Container = null;
		YellowGlow = null;
		RedGlow = null;
	}

	public void updateTimeSlice( float timeSlice )
	{
		float	multiplier, drag;
		float	tempscale;
		
		Opacity -= ( timeSlice / 5.0f );
		
		if ( Opacity < 0 )
		{
			Main.MainRef.ParticleList.remove( this );
			return;
		}
		
		multiplier = timeSlice / 1000.0f;
		
		X += multiplier * TrajectoryX;
		Y += multiplier * TrajectoryY;
		Z += multiplier * TrajectoryZ;
		
		// Drag is 0.7 raised to the elapsed seconds, so speed drops to 70% per second whatever the
		// slice size; a 100 ms slice multiplies it by about 0.965.
		drag = (float)Math.pow( 0.7f, multiplier );
		TrajectoryX *= drag;
		TrajectoryY *= drag;
		TrajectoryZ *= drag;
		
		Main.MainRef.wt_stage.worldToScreen( ScreenPosition, X, Y, Z );
		
		// This window is narrower than the jump glow's; outside it, or at a negative Z, the group
		// leaves the stage and no further work runs this slice.
		if	( ( ScreenPosition.X < -0.7f ) || ( ScreenPosition.X > 0.7f ) || ( ScreenPosition.Y < -0.575f ) || ( ScreenPosition.Y > 0.575f ) || ( ScreenPosition.Z < 0 ) )
		{
			hide();
		}
		else
		{
			show();
			
			((WTContainer)Group).setPosition( X, Y, Z );

			tempscale = 0.05f + ( Library_Math.camDistance3DCheap( X, Y, Z ) / 5000.0f );
			if ( tempscale > 20 )
				tempscale = 20.0f;
			
			tempscale += ( Main.MainRef.random.nextFloat() - 0.5f );
			
			if ( tempscale < 0.01f )
				tempscale = 0.01f;
			
			//We scale this for constant screen size.
			tempscale /= 40.0f;
			// Because of the random jitter, LastScale skips the call only when the new size
			// matches exactly.
			if ( tempscale != LastScale )
			{
				if ( IsYellow == true )
					((WTContainer)YellowGlow.Model).setAbsoluteScale( tempscale, tempscale, 1.0f );
				else
					((WTContainer)RedGlow.Model).setAbsoluteScale( tempscale, tempscale, 1.0f );
			}
			LastScale = tempscale;

			if ( IsYellow == true )
				((WTContainer)YellowGlow.Model).setAbsoluteOrientationVector( Main.MainRef.camera.Forward.X, Main.MainRef.camera.Forward.Y, Main.MainRef.camera.Forward.Z, Main.MainRef.camera.Up.X, Main.MainRef.camera.Up.Y, Main.MainRef.camera.Up.Z );
			else
				((WTContainer)RedGlow.Model).setAbsoluteOrientationVector( Main.MainRef.camera.Forward.X, Main.MainRef.camera.Forward.Y, Main.MainRef.camera.Forward.Z, Main.MainRef.camera.Up.X, Main.MainRef.camera.Up.Y, Main.MainRef.camera.Up.Z );
		}
	}
	
	void show()
	{
		if	( Visible == false )
		{
			Main.MainRef.wt_stage.StageGroup.addObject( Group );
			Visible = true;
		}
	}
}
