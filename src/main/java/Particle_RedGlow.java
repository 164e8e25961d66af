/*
 * Loads one red glow actor, using the full media when MediaDetail is 2 and the MED set otherwise,
 * then parks it at 0.001 scale with a zero collision mask and the shared actor base colour.
 */
import wildtangent.webdriver.WTActor;
import wildtangent.webdriver.WTContainer;

public class Particle_RedGlow implements Global
{
	Particle_RedGlow	Next;
	Particle_RedGlow	Last;
	WTActor	Model;
	
	public Particle_RedGlow()
	{
		if ( Main.MainRef.MediaDetail == 2 )
			Model = Main.MainRef.Wt.createActor( "MEDIA/EFFECTS/REDGLOW/actor.wsad", Main.MainRef.CacheType );
		else
			Model = Main.MainRef.Wt.createActor( "MEDIA/EFFECTS/REDGLOW/MED/actor.wsad", Main.MainRef.CacheType );
		
		((WTContainer)Model).setAbsoluteScale( 0.001f, 0.001f, 0.001f );
		((WTContainer)Model).setCollisionMask( 0 );
		
		Model.setColor( Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor );
	}
	
	public void destroy()
	{
		Model = null;
	}
}
