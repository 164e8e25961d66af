/*
 * Builds one shield effect actor, using the full asset when MediaDetail is 2 and the MED asset
 * otherwise, scaling it to a thousandth, clearing its collision mask and tinting every channel
 * with the base actor colour.
 */
import wildtangent.webdriver.WTActor;
import wildtangent.webdriver.WTContainer;

public class Particle_Shield implements Global {

	Particle_Shield Next;
	Particle_Shield Last;
	WTActor Model;

	public Particle_Shield() {
		if (Main.MainRef.MediaDetail==2){
			Model=Main.MainRef.Wt.createActor("MEDIA/EFFECTS/SHIELD/actor.wsad",Main.MainRef.CacheType);
		} else {
			Model=Main.MainRef.Wt.createActor("MEDIA/EFFECTS/SHIELD/MED/actor.wsad",Main.MainRef.CacheType);
		}

		((WTContainer)Model).setAbsoluteScale(1/1000f,1/1000f,1/1000f);
		((WTContainer)Model).setCollisionMask(0);
		Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
	}

	public void destroy() {
		Model=null;
	}
}
