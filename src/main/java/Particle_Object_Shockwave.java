/*
 * Runs one explosion ring. The constructor takes a pooled Particle_Shockwave, wraps its model in a
 * new stage group at the spawn point, aims it by the forward and up vectors and sets it spinning.
 * Each updateTimeSlice moves the group and lets setFrame rescale and fade the ring, until LifeTime
 * passes and the ring removes itself from ParticleList.
 */
import wildtangent.webdriver.WTContainer;

// Explosion ring: a pooled Particle_Shockwave actor that drifts, spins, grows and fades.
public class Particle_Object_Shockwave extends Particle_Object implements Global
{
	Particle_Shockwave	Ring;
	float	Size = 0;
	float	Growth = 0;
	float	Frame = 0;
	
	// Life of every ring in ms: the 15 frames of 130 ms of the explosion planes.
	static final float	LifeTime = 1950.0f;
	
	public Particle_Object_Shockwave( int type, float x, float y, float z, float vx, float vy, float vz, float fx, float fy, float fz, float ux, float uy, float uz, float size, float growth, float dir )
	{
		Ring = Main.MainRef.ParticleShockwaveList.reserveShockwave();
		
		X = x;
		Y = y;
		Z = z;
		
		// Velocities come in thousandths of a unit per second, and updateTimeSlice scales them by
		// the milliseconds elapsed divided by 1000. For example, vx 2000 gives 2 units per second,
		// so a 500 ms step moves the ring 1 unit.
		TrajectoryX = vx / 1000.0f;
		TrajectoryY = vy / 1000.0f;
		TrajectoryZ = vz / 1000.0f;
		
		// Sizes in thousandths; growth in thousandths per second.
		Size = size / 1000.0f;
		Growth = growth / 1000.0f;
		
		Container = Main.MainRef.Wt.createGroup();
		((WTContainer)Container).setCollisionMask( 0 );
		Container.addObject( Ring.Model );
		((WTContainer)Ring.Model).setPosition( 0, 0, 0 );
		((WTContainer)Ring.Model).setOrientation( 0, 1, 0, 0 );
		((WTContainer)Ring.Model).setConstantRotation( 0, 0, 1, dir * 90.0f );
		
		Main.MainRef.wt_stage.StageGroup.addObject( Container );
		((WTContainer)Container).setPosition( X, Y, Z );
		((WTContainer)Container).setAbsoluteOrientationVector( fx, fy, fz, ux, uy, uz );
		
		setFrame();
	}
	
	public void destroy()
	{
		hide();
		
		Container.removeObject( Ring.Model );
		Container = null;
		
		Ring = null;
	}
	
	public void updateTimeSlice( float timeSlice )
	{
		Frame += timeSlice;
		
		if ( Frame > LifeTime )
		{
			// The ring leaves ParticleList and returns at once, so no further moves or scaling
			// follow.
			Main.MainRef.ParticleList.remove( this );
			return;
		}
		
		X += TrajectoryX * ( timeSlice / 1000.0f );
		Y += TrajectoryY * ( timeSlice / 1000.0f );
		Z += TrajectoryZ * ( timeSlice / 1000.0f );
		((WTContainer)Container).setPosition( X, Y, Z );
		
		setFrame();
	}
	
	void setFrame()
	{
		float	sc = Size + Growth * ( Frame / 1000.0f );
		
		// Opacity falls linearly from 255 to 0 over LifeTime: at Frame 975 it is 127.5 and is
		// applied as 127. For example, with size 500 and growth 1000 the scale at that point is
		// 0.5 + 1.0 × 0.975 = 1.475.
		Opacity = 255.0f * ( 1.0f - ( Frame / LifeTime ) );
		
		((WTContainer)Ring.Model).setAbsoluteScale( sc, sc, sc );
		Ring.Model.setOpacity( (int)Opacity );
	}
}
