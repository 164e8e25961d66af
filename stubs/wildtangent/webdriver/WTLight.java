// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public class WTLight extends WTContainer
{
	public int R, G, B;

	WTLight() { Type = 57; }

	public void setColor(int r, int g, int b) { R = r; G = g; B = b; }
}
