/*
 * Builds one shockwave effect actor from the full asset when MediaDetail is 2, or the MED asset
 * otherwise, then clears its collision mask and tints it with the base actor colour; no scale is
 * applied here.
 */
import wildtangent.webdriver.WTActor;
import wildtangent.webdriver.WTContainer;

public class Particle_Shockwave implements Global {

	Particle_Shockwave Next;
	Particle_Shockwave Last;
	WTActor Model;
	int Type=0;

	public Particle_Shockwave() {
		if (Main.MainRef.MediaDetail==2){
			Model=Main.MainRef.Wt.createActor("MEDIA/EFFECTS/SHOCKWAVE/actor.wsad",Main.MainRef.CacheType);
		} else {
			Model=Main.MainRef.Wt.createActor("MEDIA/EFFECTS/SHOCKWAVE/MED/actor.wsad",Main.MainRef.CacheType);
		}

		((WTContainer)Model).setCollisionMask(0);
		Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
	}

	public void destroy() {
		Model=null;
	}
}
