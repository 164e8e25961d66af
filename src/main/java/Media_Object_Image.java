/*
 * Wraps one bitmap, either loaded from a path's image file or created blank at a given size and
 * colour, and records its size once it is available. Type 1 lets callers cast to this class.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTObject;

public class Media_Object_Image extends Media_Object implements Global
{
	WTBitmap Image;
	int Width = 0;
	int Height = 0;

	/**
	 * The bitmap calls this when its file has loaded; only then are its real width and height
	 * known.
	 */
	public void onLoadComplete(WTObject obj)
	{
			Loaded = true;

			Width = Image.getWidth();
			Height = Image.getHeight();
	}

	public Media_Object_Image(String Path,boolean medium)
	{
		super.Path = Path;
		Type = 1;

		if (medium==false)
		{
			Image = Main.MainRef.Wt.createBitmap(Path + "/image.wpg",Main.MainRef.CacheType);
		}else{
			switch(Main.MainRef.MediaDetail)
			{
				case 0:
					Image = Main.MainRef.Wt.createBitmap(Path + "/imagemed.wpg",Main.MainRef.CacheType);	
					break;
				case 1:
					Image = Main.MainRef.Wt.createBitmap(Path + "/imagemed.wpg",Main.MainRef.CacheType);	
					break;
				case 2:
					Image = Main.MainRef.Wt.createBitmap(Path + "/image.wpg",Main.MainRef.CacheType);
					break;
			}
		}

		Image.setOnLoad(this);
	}

	public Media_Object_Image(String Path,int keyR,int keyG,int keyB,boolean medium)
	{
		super.Path = Path;
		Type = 1;

		if (medium==false)
		{
			Image = Main.MainRef.Wt.createBitmap(Path + "/image.wpg",Main.MainRef.CacheType);
		}else{
			switch(Main.MainRef.MediaDetail)
			{
				case 0:
					Image = Main.MainRef.Wt.createBitmap(Path + "/imagemed.wpg",Main.MainRef.CacheType);	
					break;
				case 1:
					Image = Main.MainRef.Wt.createBitmap(Path + "/imagemed.wpg",Main.MainRef.CacheType);	
					break;
				case 2:
					Image = Main.MainRef.Wt.createBitmap(Path + "/image.wpg",Main.MainRef.CacheType);
					break;
			}
		}

		// Sets a colour key on the bitmap, so pixels of this colour are treated as transparent.
		Image.setColorKey(keyR,keyG,keyB);

	
		Image.setOnLoad(this);
	}

	public Media_Object_Image(String Path,int W,int H,int R, int G, int B)
	{
		super.Path = Path;
		Type = 1;

		Width = W;
		Height = H;

		Image = Main.MainRef.Wt.createBlankBitmap(Width,Height);
		Image.setColor(R,G,B);

		// A blank bitmap needs no file, so it is marked loaded at once and gets no load callback.
		Loaded = true;		
	}

	public void destroy()
	{
		// Unloaded objects are skipped, leaving a bitmap that is still loading untouched.
		if (Loaded == false)
			return;

		Image.destroy();
		Image = null;
		
	}
}
