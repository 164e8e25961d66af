// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

import java.util.ArrayList;

public class WTObject
{
	String Name = "node";
	Object UserData;
	WTObject Owner;
	int Type = 1;
	boolean Loaded = true;
	ArrayList<WTContainer> Kids = new ArrayList<WTContainer>();

	// Calls back on a later frame, never at once.
	public void setOnLoad(WTOnLoadEvent cb) { WT.Engine.queueLoad(this, cb); }
	public boolean getIsLoaded() { return Loaded; }
	public WTObject getOwner() { return Owner; }
	public int getObjectType() { return Type; }
	public String getName() { return Name; }
	public void setName(String n) { Name = n; }
	public Object getUserData() { return UserData; }
	public void setUserData(Object o) { UserData = o; }

	void add(WTContainer c)
	{
		if (c.Owner != null)
			c.Owner.remove(c);
		Kids.add(c);
		c.Owner = this;
	}

	void remove(WTContainer c)
	{
		if (Kids.remove(c))
			c.Owner = null;
	}
}
