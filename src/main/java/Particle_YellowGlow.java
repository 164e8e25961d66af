/*
 * Builds one yellow glow effect actor, loading the full asset when MediaDetail is 2 and the MED
 * asset otherwise, then scaling it to a thousandth, clearing its collision mask and tinting it
 * with the base actor colour.
 */
import wildtangent.webdriver.WTActor;
import wildtangent.webdriver.WTContainer;

public class Particle_YellowGlow implements Global {

	Particle_YellowGlow Next;
	Particle_YellowGlow Last;
	WTActor Model;

	public Particle_YellowGlow() {
		if (Main.MainRef.MediaDetail==2){
			Model=Main.MainRef.Wt.createActor("MEDIA/EFFECTS/YELLOWGLOW/actor.wsad",Main.MainRef.CacheType);
		} else {
			Model=Main.MainRef.Wt.createActor("MEDIA/EFFECTS/YELLOWGLOW/MED/actor.wsad",Main.MainRef.CacheType);
		}

		((WTContainer)Model).setAbsoluteScale(1/1000f,1/1000f,1/1000f);
		((WTContainer)Model).setCollisionMask(0);
		Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
	}

	public void destroy() {
		Model=null;
	}
}
