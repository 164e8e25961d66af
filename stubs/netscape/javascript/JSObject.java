// Stand-in for the browser's JavaScript bridge (netscape.javascript.JSObject): the applet's page is its AppletContext.
package netscape.javascript;

public abstract class JSObject
{
	public static JSObject getWindow(java.applet.Applet a)
	{
		// This casts the applet context, whereas the browser's JSObject returns the page's window.
		return (JSObject) a.getAppletContext();
	}

	public abstract Object call(String name, Object[] args);
}
