/*
 * Loads a translucent bitmap, usually with a second bitmap used as its opacity mask. Setup
 * finishes only when both bitmaps have reported loading. On the second callback, onLoadComplete
 * applies the tint and the mask, records the real size and frees the mask.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTObject;

public class Media_Object_Alpha extends Media_Object implements Global
{
	WTBitmap Image,Mask;
	int Width = 0;
	int Height = 0;

	/**
	 * Counts finished loads; setup runs once this reaches two.
	 */
	int LoadCount = 0;
	int R=0;int G=0;int B=0;
	boolean isBlank=false;
	boolean noMask=false;

	public void onLoadComplete(WTObject obj)
	{
		LoadCount++;
		if (LoadCount >= 2) //If all bitmaps are loaded
		{
			// Blank objects load the alpha file as their image, so the image is tinted with the
			// stored colour.
			if (isBlank)
				Image.setColor(R,G,B);
			if (noMask==false)
				Image.setTextureOpacityMask(Mask);
			Loaded = true;

			//Static generic image data

			Width = Image.getWidth();
			Height = Image.getHeight();

			// The mask is no longer needed once applied; it is null for the mask-less constructor,
			// hence the check.
			if (Mask != null)
				Mask.destroy();
			Mask = null;
		}
	}

	public Media_Object_Alpha(String Path, int NoMask,boolean medium)
	{
		super.Path = Path;
		Type = 2;
		LoadCount=0;
		// Mask-less: no mask bitmap is created, and onLoadComplete skips the opacity mask.
		noMask=true;

		if (medium==false)
		{
			Image = Main.MainRef.Wt.createBitmap(Path + "/image.wpg",Main.MainRef.CacheType);
		}else{
			// Detail levels 0 and 1 use the medium file, and level 2 the full-size one.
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

		Image.enableTextureTranslucency(true);

	
		Image.setOnLoad(this);
		// Counts the absent mask as already loaded, so the image's single callback brings
		// LoadCount to two.
		LoadCount++;
		
	}

	/**
	 * The image and the mask both come from the alpha file; W and H hold until loading replaces
	 * them with the bitmap's own size.
	 */
	public Media_Object_Alpha(String Path,int W,int H, int R1, int G1, int B1,boolean medium)
	{
		super.Path = Path;
		Type = 2;

		Width = W;
		Height = H;
		LoadCount=0;
		isBlank = true;
		R = R1;
		G = G1;
		B = B1;

		if (medium==false)
		{
			Mask = Main.MainRef.Wt.createBitmap(Path + "/alpha.wpg",Main.MainRef.CacheType);
			Image = Main.MainRef.Wt.createBitmap(Path + "/alpha.wpg",Main.MainRef.CacheType);
		}else{
			switch(Main.MainRef.MediaDetail)
			{
				case 0:
					Mask = Main.MainRef.Wt.createBitmap(Path + "/alphamed.wpg",Main.MainRef.CacheType);	
					Image = Main.MainRef.Wt.createBitmap(Path + "/alphamed.wpg",Main.MainRef.CacheType);	
					break;
				case 1:
					Mask = Main.MainRef.Wt.createBitmap(Path + "/alphamed.wpg",Main.MainRef.CacheType);
					Image = Main.MainRef.Wt.createBitmap(Path + "/alphamed.wpg",Main.MainRef.CacheType);
					break;
				case 2:
					Mask = Main.MainRef.Wt.createBitmap(Path + "/alpha.wpg",Main.MainRef.CacheType);
					Image = Main.MainRef.Wt.createBitmap(Path + "/alpha.wpg",Main.MainRef.CacheType);
					break;
			}
		}

		Image.enableTextureTranslucency(true);

	
		Image.setOnLoad(this);
		Mask.setOnLoad(this);
	}

	public Media_Object_Alpha(String Path,boolean medium)
	{
		super.Path = Path;
		Type = 2;

		LoadCount=0;

		if (medium==false)
		{
			Mask = Main.MainRef.Wt.createBitmap(Path + "/alpha.wpg",Main.MainRef.CacheType);
			Image = Main.MainRef.Wt.createBitmap(Path + "/image.wpg",Main.MainRef.CacheType);
		}else{
			switch(Main.MainRef.MediaDetail)
			{
				case 0:
					Mask = Main.MainRef.Wt.createBitmap(Path + "/alphamed.wpg",Main.MainRef.CacheType);	
					Image = Main.MainRef.Wt.createBitmap(Path + "/imagemed.wpg",Main.MainRef.CacheType);	
					break;
				case 1:
					Mask = Main.MainRef.Wt.createBitmap(Path + "/alphamed.wpg",Main.MainRef.CacheType);
					Image = Main.MainRef.Wt.createBitmap(Path + "/imagemed.wpg",Main.MainRef.CacheType);
					break;
				case 2:
					Mask = Main.MainRef.Wt.createBitmap(Path + "/alpha.wpg",Main.MainRef.CacheType);
					Image = Main.MainRef.Wt.createBitmap(Path + "/image.wpg",Main.MainRef.CacheType);
					break;
			}
		}

		Image.enableTextureTranslucency(true);

	
		Image.setOnLoad(this);
		Mask.setOnLoad(this);
	}

	public void destroy()
	{
		// Objects still loading are skipped; after loading, the mask is normally already gone and
		// only the image is freed.
		if (Loaded == false)
			return;

		if (Image != null)
			Image.destroy();
		if (Mask != null)
			Mask.destroy();
		Image = null;
		Mask = null;
		
	}
}
