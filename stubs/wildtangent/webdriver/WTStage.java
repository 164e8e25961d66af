// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

// The root of a scene: it stays at the world origin.
public class WTStage extends WTObject
{
	WTStage() { Type = 8194; }

	public WTCamera createCamera() { return new WTCamera(); }
	public void addObject(WTContainer c) { add(c); }
	public void removeObject(WTContainer c) { remove(c); }
}
