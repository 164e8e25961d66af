// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public class WTGroup extends WTContainer
{
	WTGroup() { Type = 54; }

	public void addObject(WTContainer c) { add(c); }
	public void removeObject(WTContainer c) { remove(c); }
	public WTObject getChildByIndex(int i) { return i >= 0 && i < Kids.size() ? Kids.get(i) : null; }
	public boolean isLoaded() { return Loaded; }

	public WTObject getObjectByName(String name)
	{
		for (WTContainer c : Kids)
		{
			if (name.equals(c.Name))
				return c;
			if (c instanceof WTGroup)
			{
				WTObject o = ((WTGroup)c).getObjectByName(name);
				if (o != null)
					return o;
			}
		}
		return null;
	}
}
