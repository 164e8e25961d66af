// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

import java.util.ArrayList;

public class WTCamera extends WTContainer
{
	public ArrayList<WTDrop> Drops = new ArrayList<WTDrop>();
	public int ViewX, ViewY, ViewW, ViewH, Far;
	public float Near, FieldOfView;
	public boolean Suspended;

	WTCamera() { Type = 56; }

	public WTDrop addDrop(WTBitmap b, boolean front)
	{
		WTDrop d = new WTDrop(b);
		Drops.add(d);
		return d;
	}
	public void removeDrop(WTDrop d) { Drops.remove(d); }
	public void setViewRect(int x, int y, int w, int h) { ViewX = x; ViewY = y; ViewW = w; ViewH = h; }
	public void setClipping(int far) { Far = far; }
	public void setClipping(int far, float near) { Far = far; Near = near; }
	public void setFieldOfView(float f) { FieldOfView = f; }
	public void suspend() { Suspended = true; }
	public void resume() { Suspended = false; }
}
