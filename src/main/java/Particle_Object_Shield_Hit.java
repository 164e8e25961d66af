/*
 * Shows a brief shield-impact flash on a ship: a reserved Particle_Shield model is hung on the
 * ship's group at the hit point. It fades over ten steps of 110 ms, after which the particle asks
 * Main.MainRef.ParticleList to remove it. The two constructors differ only in how the flash is
 * placed and aimed.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTStage;

public class Particle_Object_Shield_Hit extends Particle_Object implements Global
{
	int	UpdateTimer = 0;
	WTGroup	Group;
	Particle_Shield	Shield;
	float Frame = 0;
	int	LastFrame = 0;
	Ship_Object	Parent;

	public Particle_Object_Shield_Hit( Ship_Object p, float x, float y, float z, float sc )
	{
		Shield = Main.MainRef.ParticleShieldList.reserveShield();
		
		((WTContainer)Shield.Model).setAbsoluteScale( 0.001f * sc, 0.001f * sc, 0.001f * sc );
		Parent = p;
		
		// Projects the hit point onto the shield sphere: a parent at the origin, a hit at (3, 4,
		// 0) and ShieldRadius 10 give the unit vector (0.6, 0.8, 0) and the position (6, 8, 0).
		Vector tempvect = new Vector( x - Parent.X, y - Parent.Y, z - Parent.Z );
		float mag = Library_Math.distance3D( 0.0f, 0.0f, 0.0f, tempvect.X, tempvect.Y, tempvect.Z );
		tempvect.X /= mag;
		tempvect.Y /= mag;
		tempvect.Z /= mag;
		
		X = Parent.X + ( tempvect.X * Parent.ShieldRadius );
		Y = Parent.Y + ( tempvect.Y * Parent.ShieldRadius );
		Z = Parent.Z + ( tempvect.Z * Parent.ShieldRadius );
		
		Group = Main.MainRef.Wt.createGroup();
		Group.addObject( Shield.Model );
		// Attached under the ship's group, so the flash moves with the ship; it is then aimed at
		// the ship once and the look-at is released.
		Parent.Group.addObject( Group );
		
		((WTContainer)Group).setAbsolutePosition( X, Y, Z );
		((WTContainer)Group).setLookAt( Parent.Group );
		((WTContainer)Group).unsetLookAt();
		
		Frame = 0;
		LastFrame = 0;
		setFrame( (int)Frame );
		LastFrame = (int)Frame;
	}
	
	public Particle_Object_Shield_Hit( Ship_Object p, float x, float y, float z, float near_x, float near_y, float near_z, float sc )
	{
		Shield = Main.MainRef.ParticleShieldList.reserveShield();
		
		((WTContainer)Shield.Model).setAbsoluteScale( 0.001f * sc, 0.001f * sc, 0.001f * sc );
		Parent = p;
		
		Group = Main.MainRef.Wt.createGroup();
		Group.addObject( Shield.Model );
		Parent.Group.addObject( Group );
		
		((WTContainer)Group).setAbsolutePosition( x, y, z );
		((WTContainer)Group).setAbsoluteOrientationVector( -near_x, -near_y, -near_z, near_y, -near_z, near_x );

		Frame = 0;
		LastFrame = 0;
		setFrame( (int)Frame );
		LastFrame = (int)Frame;
	}

	public void destroy()
	{
		WTObject	gp;
		
		// Without an owner the method returns early and leaves the shield model in the group;
		// otherwise the owner's object type code decides whether it is removed as a stage or as a
		// group.
		gp = ((WTObject)Group).getOwner();
		if ( gp == null )
			return;
		
		switch ( gp.getObjectType() )
		{
			case 8194:
			{
				((WTStage)(((WTObject)Group).getOwner())).removeObject( Group );
				break;
			}
			case 54:
			{
				((WTGroup)(((WTObject)Group).getOwner())).removeObject( Group );
				break;
			}
		}

		Group.removeObject( Shield.Model );
		Parent = null;
		
		Shield = null;
	}
	
	public void updateTimeSlice( float timeSlice )
	{
		// Frame reaches 10 after 1100 ms; clamping it makes the equality test below catch the end.
		Frame += timeSlice / 110.0f;
		
		if ( Frame > 10.0f )
			Frame = 10.0f;
		
		if ( Frame == 10.0f )
		{
			Main.MainRef.ParticleList.remove( this );
			return;
		}
		
		if ( (int)Frame != LastFrame )
			setFrame( (int)Frame );
	}
	
	void setFrame( int f )
	{
		// Opacity runs from 254 at frame 0 down to 29 at frame 9.
		Shield.Model.setOpacity( 254 - ( f * 25 ) );
	}
}
