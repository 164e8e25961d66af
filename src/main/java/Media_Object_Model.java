/*
 * Holds a 3D model loaded from a path's model file, or a flat plane built in code, and tracks
 * which media object supplies its texture. Each texture setter first removes the previous texture.
 */
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTObject;

public class Media_Object_Model extends Media_Object implements Global
{
	WTModel Model;
	Media_Object Texture;

	float Width = 0.0f;
	float Height = 0.0f;

	float finalscalex;
	float finalscaley;
	float finalscalez;

	public void setTexture(String Src)
	{
		removeTexture();
		
		// An unknown path leaves the model untextured.
		Media_Object Ret = Main.MainRef.MediaList.findImageByPath(Src);

		if (Ret == null)
			return;

		Texture = Ret;

		// Type 1 is an image object and Type 2 an alpha object; a texture of any other type is
		// stored but not applied.
		if (Ret.Type == 1)
		{
			Model.setTexture(((Media_Object_Image) Texture).Image);
		}else if (Ret.Type == 2){
			Model.setTexture(((Media_Object_Alpha) Texture).Image);
		}
	}

	public void onLoadComplete(WTObject obj)
	{
			Loaded = true;
			// Scaling waits for the load callback; the default constructors use 0.001 on every
			// axis.
			Model.setAbsoluteScale(finalscalex,finalscaley,finalscalez);
	}

	public Media_Object_Model(String Path,boolean Uni)
	{
		super.Path = Path;
		Type = 0;
		Unique = Uni;

		Model = Main.MainRef.Wt.createModel(Path + "/model.wt",Main.MainRef.CacheType);
		Model.setOnLoad(this);

		finalscalex = 0.001f;
		finalscaley = 0.001f;
		finalscalez = 0.001f;

	}

	public Media_Object_Model(String Path,float finalscalex1,float finalscaley1,float finalscalez1,boolean Uni)
	{
		super.Path = Path;
		Type = 0;
		Unique = Uni;

		finalscalex = finalscalex1;
		finalscaley = finalscaley1;
		finalscalez = finalscalez1;

		Model = Main.MainRef.Wt.createModel(Path + "/model.wt",Main.MainRef.CacheType);
		Model.setOnLoad(this);
	}

	public Media_Object_Model(String Path,float W,float H,boolean Uni)
	{
		super.Path = Path;
		Type = 0;

		Width = W;
		Height = H;
		Unique = Uni;

		finalscalex = 0.001f;
		finalscaley = 0.001f;
		finalscalez = 0.001f;

		Model = Main.MainRef.Wt.createPlane(Width,Height,false,0.0f,0.0f,1);

		// A plane is built at once, so it counts as loaded, gets no callback, and never receives
		// its final scale.
		Loaded = true;		
	}

	public void removeTexture()
	{
		if (Texture != null)
			Model.removeTexture();
		Texture = null;
	}

	public void destroy()
	{
		if (Loaded == false)
			return;

		removeTexture();

		// Only the reference is dropped; the texture's bitmap stays with its own media object.
		Model = null;
		
	}

	public void setTexture(Media_Object_Alpha Image)
		{
		this.removeTexture();
		Texture = Image;
		Model.setTexture(Image.Image);
	}

	public void setTexture(Media_Object_Image Image)
		{
		this.removeTexture();
		Texture = Image;
		Model.setTexture(((Media_Object_Image)Image).Image);
	}
}
