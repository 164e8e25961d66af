// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

// Keeps a real ARGB pixel buffer (Px, row by row); a file ImageIO cannot read gives a blank 256x256 bitmap.
public class WTBitmap extends WTObject
{
	public BufferedImage Image;
	public int[] Px;
	public int DrawColor = 0xff000000, ColorKey = -1;
	public boolean Translucent, Destroyed;

	WTBitmap(int w, int h)
	{
		Type = 59;
		Image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Px = ((DataBufferInt)Image.getRaster().getDataBuffer()).getData();
	}

	WTBitmap(BufferedImage img)
	{
		this(img.getWidth(), img.getHeight());
		Image.getGraphics().drawImage(img, 0, 0, null);
	}

	static int rgb(int r, int g, int b) { return 0xff000000 | (r & 255) << 16 | (g & 255) << 8 | (b & 255); }

	public int getWidth() { return Image.getWidth(); }
	public int getHeight() { return Image.getHeight(); }
	public void setColor(int r, int g, int b) { java.util.Arrays.fill(Px, rgb(r, g, b)); }
	public void setDrawColor(int r, int g, int b) { DrawColor = rgb(r, g, b); }
	public void drawText(int x, int y, String s) { }
	public void setColorKey(int r, int g, int b) { ColorKey = rgb(r, g, b); }
	public void enableTextureTranslucency(boolean b) { Translucent = b; }
	public void destroy() { Destroyed = true; }

	public void drawFillRect(int x, int y, int w, int h)
	{
		int W = getWidth();
		for (int j = Math.max(y, 0); j < Math.min(y + h, getHeight()); j++)
			for (int i = Math.max(x, 0); i < Math.min(x + w, W); i++)
				Px[j * W + i] = DrawColor;
	}

	// Copies src (sx,sy,sw,sh) to (dx,dy,dw,dh), scaled by nearest pixel; bufx is unused.
	public void copyRect(WTBitmap src, int bufx, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh)
	{
		int W = getWidth(), H = getHeight(), SW = src.getWidth(), SH = src.getHeight();
		for (int j = 0; j < dh; j++)
			for (int i = 0; i < dw; i++)
			{
				int x = sx + i * sw / dw, y = sy + j * sh / dh;
				if (x >= 0 && y >= 0 && x < SW && y < SH && dx + i >= 0 && dy + j >= 0 && dx + i < W && dy + j < H)
					Px[(dy + j) * W + dx + i] = src.Px[y * SW + x];
			}
	}

	// Alpha of each pixel := red of the mask pixel at the same relative place (the mask may be destroyed after).
	public void setTextureOpacityMask(WTBitmap mask)
	{
		int W = getWidth(), H = getHeight();
		for (int j = 0; j < H; j++)
			for (int i = 0; i < W; i++)
				Px[j * W + i] = (mask.Px[j * mask.getHeight() / H * mask.getWidth() + i * mask.getWidth() / W] >> 16 & 255) << 24 | Px[j * W + i] & 0xffffff;
	}
}
