/*
 * Plays a jump-gate glow effect at a fixed world point: four models from a reserved
 * Particle_Jumpgate are stacked in one group, three of them spinning at different rates while
 * their shared scale swells and then shrinks. The constructor builds and positions the group tree.
 * updateTimeSlice advances the scale curve, hides the group when its point leaves a screen window
 * and keeps it facing the camera. destroy takes the tree apart and returns the models to unit
 * scale. The particle asks Main.MainRef.ParticleList to remove it once the scale collapses.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;

public class Particle_Object_Jump_Glow extends Particle_Object implements Global
{
	Particle_Jumpgate	Gate;
	int	UpdateTimer = 0;
	WTGroup	Group;
	WTGroup	GateContainer1;
	WTGroup	GateContainer2;
	WTGroup	GateContainer3;
	/**
	 * Scale applied to the three spinning layers; the constructor replaces the 1.0 start with 0.1.
	 */
	float	ScaleX = 1.0f;
	/**
	 * Change of ScaleX per second; it starts at 5 and falls by 4.5 each second, so the glow grows,
	 * peaks and then shrinks.
	 */
	float	ScaleAcceleration = 0.0f;
	
	public Particle_Object_Jump_Glow( float x, float y, float z, float sc )
	{
		Gate = Main.MainRef.ParticleJumpgateList.reserveJumpgate();
		
		X = x;
		Y = y;
		Z = z;

		ScaleX = 0.1f;
		
		((WTContainer)Gate.Model1).setAbsoluteScale( 1.0f * sc, 1.0f * sc, 1.0f );
		((WTContainer)Gate.Model2).setAbsoluteScale( 0.1f * sc, 0.1f * sc, 1.0f );
		((WTContainer)Gate.Model3).setAbsoluteScale( 0.5f * sc, 0.5f * sc, 1.0f );
		((WTContainer)Gate.Model4).setAbsoluteScale( 1.4f * sc, 1.4f * sc, 1.0f );
		
		// Container holds the outer model, Model4, which never spins and only flickers in scale;
		// the three GateContainers hold Model1 to Model3.
		Container = Main.MainRef.Wt.createGroup();
		Container.addObject( Gate.Model4 );
		
		GateContainer1 = Main.MainRef.Wt.createGroup();
		GateContainer1.addObject( Gate.Model1 );
		GateContainer2 = Main.MainRef.Wt.createGroup();
		GateContainer2.addObject( Gate.Model2 );
		GateContainer3 = Main.MainRef.Wt.createGroup();
		GateContainer3.addObject( Gate.Model3 );
		
		Group = Main.MainRef.Wt.createGroup();
		Main.MainRef.wt_stage.StageGroup.addObject( Group );
		((WTContainer)Group).setPosition( X, Y, Z );
		
		// Each spinning layer sits 0.025 further along local z than the one before, so the stacked
		// models do not share one depth.
		Group.addObject( Container );
		Group.addObject( GateContainer1 );
		((WTContainer)GateContainer1).setPosition( 0, 0, 0.025f );
		Group.addObject( GateContainer2 );
		((WTContainer)GateContainer2).setPosition( 0, 0, 0.050f );
		Group.addObject( GateContainer3 );
		((WTContainer)GateContainer3).setPosition( 0, 0, 0.075f );
		
		((WTContainer)GateContainer1).setOrientation( 0.0f, 1.0f, 0.0f, 180.0f );
		((WTContainer)GateContainer2).setOrientation( 0.0f, 1.0f, 0.0f, 180.0f );
		((WTContainer)GateContainer3).setOrientation( 0.0f, 1.0f, 0.0f, 180.0f );
		((WTContainer)Container).setOrientation( 0.0f, 1.0f, 0.0f, 180.0f );
		
		((WTContainer)GateContainer1).setConstantRotation( 0.0f, 0.0f, 1.0f, 100.0f );
		((WTContainer)GateContainer2).setConstantRotation( 0.0f, 0.0f, 1.0f, -80.0f );
		((WTContainer)GateContainer3).setConstantRotation( 0.0f, 0.0f, 1.0f, 60.0f );
		
		ScaleAcceleration = 5.0f;
	}
	
	void hide()
	{
		// The Visible check keeps the group from being removed from the stage twice; show mirrors
		// it when adding.
		if ( Visible == true )
		{
			Main.MainRef.wt_stage.StageGroup.removeObject( Group );
			Visible = false;
		}
	}
	
	public void destroy()
	{
		// After detaching, the models are set back to scale 1 so they no longer carry this
		// particle's sc factor from the constructor.
		Group.removeObject( Container );
		Group.removeObject( GateContainer1 );
		Group.removeObject( GateContainer2 );
		Group.removeObject( GateContainer3 );
		
		((WTContainer)Gate.Model1).setAbsoluteScale( 1.0f, 1.0f, 1.0f );
		((WTContainer)Gate.Model2).setAbsoluteScale( 1.0f, 1.0f, 1.0f );
		((WTContainer)Gate.Model3).setAbsoluteScale( 1.0f, 1.0f, 1.0f );
		((WTContainer)Gate.Model4).setAbsoluteScale( 1.0f, 1.0f, 1.0f );
		
		Main.MainRef.wt_stage.StageGroup.removeObject( Group );
		
		Container.removeObject( Gate.Model4 );
		Container = null;
		
		GateContainer1.removeObject( Gate.Model1 );
		GateContainer1 = null;
		
		GateContainer2.removeObject( Gate.Model2 );
		GateContainer2 = null;
		
		GateContainer3.removeObject( Gate.Model3 );
		GateContainer3 = null;
		
		Group = null;

		Gate = null;
	}
	
	public void updateTimeSlice( float timeSlice )
	{
		float	multiplier;
		float	sz;
		
		multiplier = timeSlice / 1000.0f;
		// With a 100 ms slice, multiplier is 0.1, so ScaleX goes from 0.1 to 0.6 and
		// ScaleAcceleration from 5 to 4.55; over time ScaleX peaks near 2.9 about 1.1 s in and
		// drops below 0.02 after roughly 2.2 s.
		ScaleX += multiplier * ScaleAcceleration;
		ScaleAcceleration -= multiplier * 4.5f;
		
		if ( ScaleX < 0.02f )
		{
			Main.MainRef.ParticleList.remove( this );
			return;
		}
		
		Main.MainRef.wt_stage.worldToScreen( ScreenPosition, X, Y, Z );
		
		// Outside this screen window, or at a negative Z, the group is hidden and the scale and
		// orientation updates are skipped for this slice.
		if	( ( ScreenPosition.X < -0.9f ) || ( ScreenPosition.X > 0.9f ) || ( ScreenPosition.Y < -0.775f ) || ( ScreenPosition.Y > 0.775f ) || ( ScreenPosition.Z < 0 ) )
		{
			hide();
		}
		else
		{
			show();
			
			((WTContainer)GateContainer1).setAbsoluteScale( ScaleX * 1.2f, ScaleX * 1.2f, 1.0f );
			((WTContainer)GateContainer2).setAbsoluteScale( ScaleX * 1.0f, ScaleX * 1.0f, 1.0f );
			((WTContainer)GateContainer3).setAbsoluteScale( ScaleX * 1.1f, ScaleX * 1.1f, 1.0f );
			
			// Flicker factor in [0.875, 1.125) for the outer model; the group is then turned
			// against the camera's forward vector with the camera's up, so the stack faces the
			// viewer.
			sz = 1.0f + ( ( Main.MainRef.random.nextFloat() - 0.5f ) / 4.0f );
			((WTContainer)Group).setOrientationVector( -Main.MainRef.camera.Forward.X, -Main.MainRef.camera.Forward.Y, -Main.MainRef.camera.Forward.Z, Main.MainRef.camera.Up.X, Main.MainRef.camera.Up.Y, Main.MainRef.camera.Up.Z );
			((WTContainer)Container).setAbsoluteScale( sz, sz, 1.0f );
			
			((WTContainer)Group).setPosition( X, Y, Z );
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
