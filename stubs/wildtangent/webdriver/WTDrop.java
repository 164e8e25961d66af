// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public class WTDrop
{
	public WTBitmap Bitmap;
	public int X, Y, Width, Height;
	public boolean Is3d;

	WTDrop(WTBitmap b) { Bitmap = b; Width = b.getWidth(); Height = b.getHeight(); }

	public void setPosition(int x, int y) { X = x; Y = y; }
	public void setSize(int w, int h) { Width = w; Height = h; }
	public void make3d() { Is3d = true; }
	public void attach(WTBitmap b) { Bitmap = b; }
	public void detach() { Bitmap = null; }
}
