/*
 * Base record for one media item: it links to its neighbours through Next and Last, and its load
 * and destroy hooks do nothing until a subclass overrides them.
 */
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

public class Media_Object implements WTOnLoadEvent
{
	Media_Object Next;
	Media_Object Last;

	String Name = "";
	String Path = "";
	int Type = -1;	//0 = model, 1 = image, 2 = alpha
	boolean Loaded = false;

	boolean Unique = false;
	boolean UniqueLocked = false;

	boolean Permanent = false;

	public Media_Object()
	{
		Next = null;
		Last = null;
	}

	public void onLoadComplete(WTObject obj)
	{
	}

	public void destroy()
	{
	}
}
