// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public interface WTOnLoadEvent
{
	public void onLoadComplete(WTObject x);
}
