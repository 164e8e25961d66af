// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public class WTActor extends WTContainer
{
	public int R = 255, G = 255, B = 255, Opacity = 255;

	WTActor() { Type = 55; Blank = true; }

	public void setColor(int r, int g, int b) { R = r; G = g; B = b; }
	public void setOpacity(int o) { Opacity = o; }
}
