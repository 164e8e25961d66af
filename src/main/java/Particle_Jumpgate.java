/*
 * Builds one jumpgate effect from four actors, loaded from the FLARE10, JUMPGATE2, FLARE9 and
 * JUMPCENTER model paths. Each actor is tinted with ActorBaseColor on all three channels, and Next
 * and Last link the effect into Particle_Jumpgate_List.
 */
import wildtangent.webdriver.WTActor;

public class Particle_Jumpgate implements Global
{
	WTActor Model1;
	WTActor Model2;
	WTActor Model3;
	WTActor Model4;
	
	Particle_Jumpgate Next;
	Particle_Jumpgate Last;	
	
	public Particle_Jumpgate()
	{
		Model1 = Main.MainRef.Wt.createActor("MEDIA/EFFECTS/FLARE10/actor.wsad", Main.MainRef.CacheType);
        Model1.setColor(Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor);        
		Model2 = Main.MainRef.Wt.createActor("MEDIA/EFFECTS/JUMPGATE2/actor.wsad", Main.MainRef.CacheType);
        Model2.setColor(Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor);                
		Model3 = Main.MainRef.Wt.createActor("MEDIA/EFFECTS/FLARE9/actor.wsad", Main.MainRef.CacheType);
        Model3.setColor(Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor);                
		Model4 = Main.MainRef.Wt.createActor("MEDIA/EFFECTS/JUMPCENTER/actor.wsad", Main.MainRef.CacheType);
        Model4.setColor(Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor);                
	}

	public void destroy()
	{
		// Only the four references are dropped; the actors themselves are not touched here.
		Model1 = null;
		Model2 = null;
		Model3 = null;
		Model4 = null;
	}	
	
}
