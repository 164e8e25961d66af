/*
 * Loads an animated actor as a media-cache entry of type 4. The constructor requests actor.wsad,
 * taking the MED copy when medium is set and MediaDetail is below 2. The load callback marks the
 * entry Loaded and applies the stored scale, which is 0.001 on each axis unless given.
 */
import wildtangent.webdriver.WTActor;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTObject;

public class Media_Object_Actor extends Media_Object implements Global
{
	WTActor Model;

	float finalscalex;
	float finalscaley;
	float finalscalez;

	public void onLoadComplete(WTObject obj)
	{
			Loaded = true;
			((WTContainer)Model).setAbsoluteScale(finalscalex,finalscaley,finalscalez);
	}

	public Media_Object_Actor(String Path,boolean Uni,boolean medium)
	{
		this(Path,0.001f,0.001f,0.001f,Uni,medium);
	}

	public Media_Object_Actor(String Path,float finalscalex1,float finalscaley1,float finalscalez1,boolean Uni,boolean medium)
	{
		super.Path = Path;
		Type = 4;	// 4 = actor
		Unique = Uni;

		finalscalex = finalscalex1;
		finalscaley = finalscaley1;
		finalscalez = finalscalez1;

		if (medium && Main.MainRef.MediaDetail<2)
		{
			Model = Main.MainRef.Wt.createActor(Path + "/MED/actor.wsad",Main.MainRef.CacheType);
		}else{
			Model = Main.MainRef.Wt.createActor(Path + "/actor.wsad",Main.MainRef.CacheType);
		}
		Model.setOnLoad(this);
	}

	boolean isLoaded()
	{
		return Loaded;
	}

	public void destroy()
	{
		// An actor that has not finished loading keeps its Model reference here.
		if (Loaded == false)
			return;

		Model = null;
	}
}
