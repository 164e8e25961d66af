/*
 * Builds one green glow actor, using the full-detail model when MediaDetail is 2 and the MED model
 * otherwise. The actor starts at 0.001 scale with collisions off and links into its list.
 */
import wildtangent.webdriver.WTActor;

public class Particle_GreenGlow implements Global
{
	WTActor Model;
	
	Particle_GreenGlow Next;
	Particle_GreenGlow Last;	
	
	public Particle_GreenGlow()
	{
		if(Main.MainRef.MediaDetail == 2){
			Model = Main.MainRef.Wt.createActor("MEDIA/EFFECTS/GREENGLOW/actor.wsad", Main.MainRef.CacheType);
		}else{
			Model = Main.MainRef.Wt.createActor("MEDIA/EFFECTS/GREENGLOW/MED/actor.wsad", Main.MainRef.CacheType);
		}
		Model.setAbsoluteScale(0.001f, 0.001f, 0.001f);
		Model.setCollisionMask(0);
        Model.setColor(Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor);
	}
	
	public void destroy()
	{
		Model = null;
	}
}
