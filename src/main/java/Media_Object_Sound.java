import wildtangent.webdriver.WTAudioClip;
import wildtangent.webdriver.WTObject;

public class Media_Object_Sound extends Media_Object implements Global
{
	WTAudioClip Sound;
	boolean isPlaying = false;

	// Silent beyond this distance (world units): about a gun's reach, 3.25 speed x 2.5 s lifespan
	float FallOff = 10.0f;

	public void onLoadComplete(WTObject obj)
	{
		Loaded = true;
	}

	public Media_Object_Sound(String Path)
	{
		super.Path = Path;
		Type = 3;	// 3 = sound

		// With sounds off, no clip is made; Loaded is still set so allLoaded does not wait, and
		// play returns at once.
		if (!Main.MainRef.SoundsEnabled)
		{
			Loaded = true;
			return;
		}

		Sound = Main.MainRef.Wt.createAudioClip(Path + "/sound.wav",Main.MainRef.CacheType);
		Sound.setOnLoad(this);
	}

	public void play(boolean loop, int volume)
	{
		if (Sound == null || !Main.MainRef.SoundsEnabled)
			return;

		Sound.setVolume(volume);
		if (loop)
			Sound.loop();
		else
			Sound.play();
		isPlaying = true;
	}

	int depthVolume(float distance)
	{
		if (distance >= FallOff)
			return 0;
		// A linear fade: distance 0 gives 128, 5 gives 128 * 0.5 = 64, and 10 or more gives 0.
		return (int)(128 * (1.0f - distance / FallOff));
	}

	// A one-shot past the fall-off is not played; a loop starts silent so setDepth can raise it
	public void playDepth(boolean loop, float distance)
	{
		int volume = depthVolume(distance);
		if (volume > 0 || loop)
			play(loop, volume);
	}

	public void setDepth(float distance)
	{
		setVolume(depthVolume(distance));
	}

	public void setVolume(int volume)
	{
		if (Sound != null)
			Sound.setVolume(volume);
	}

	public void stop()
	{
		if (Sound != null)
			Sound.stop();
		isPlaying = false;
	}

	public boolean getIsPlaying()
	{
		// The clip is asked directly, since isPlaying is cleared only by stop.
		return Sound != null && Sound.getIsPlaying();
	}

	public void destroy()
	{
		// Stopped before the clip reference is dropped.
		stop();
		Sound = null;
	}
}
