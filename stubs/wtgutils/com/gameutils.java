// Stand-in for WildTangent's registration (licence) check: it always refuses, so the game runs as the demo.
package wtgutils.com;

public class gameutils
{
	public static void setProduct(String guid, Object o, wildtangent.webdriver.WT wt)
	{
	}

	public static Class loadClass(String a, String b)
	{
		return null;
	}
}
