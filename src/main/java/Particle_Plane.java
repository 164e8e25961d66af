/*
 * Wraps one plane model used for explosion frames: it starts as a 0.001-sized white plane, and
 * create sets its size and swaps in one of three explosion alpha textures.
 */
import wildtangent.webdriver.WTModel;

public class Particle_Plane implements Global
{
	Particle_Plane	Next;
	Particle_Plane	Last;
	WTModel	Plane;
	int	Type = 2;
	
	public Particle_Plane()
	{
		Plane = Main.MainRef.Wt.createPlane( 0.001f, 0.001f, false, 0, 0, 1 );
		Plane.setMaterial( (int)255, (int)255, (int)255, (float)0, (int)255, (int)255, (int)255 );
	}
	
	void create( float width, float height, int type )
	{
		// The plane is retextured only when the type changes; types other than 0, 4 and 7 keep the
		// current texture, and the starting Type of 2 makes the first 0, 4 or 7 request set one.
		if ( Type != type )
		{
			switch ( type )
			{
				case 0:
				{
					Plane.setTexture( Main.MainRef.GlobalMedia.Explosion1_Alpha.Image );
					break;
				}
				case 4:
				{
					Plane.setTexture( Main.MainRef.GlobalMedia.Explosion2_Alpha.Image );
					break;
				}
				case 7:
				{
					Plane.setTexture( Main.MainRef.GlobalMedia.Explosion3_Alpha.Image );
					break;
				}
			}
		}
		
		Type = type;
		Plane.setAbsoluteScale( width, height, 1.0f );
	}
	
	public void destroy()
	{
		Plane.removeTexture();
		Plane = null;
	}
}
