// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

// Silent: playing while looping, or for one frame after play(), until stop().
public class WTAudioClip extends WTObject
{
	public boolean Looping;
	public int Volume = 128, EndFrame;

	WTAudioClip() { Type = 61; }

	public void play() { Looping = false; EndFrame = WT.Engine.Frames + 2; }
	public void loop() { Looping = true; }
	public void stop() { Looping = false; EndFrame = 0; }
	public void setVolume(int v) { Volume = v; }
	public boolean getIsPlaying() { return Looping || WT.Engine.Frames < EndFrame; }
}
