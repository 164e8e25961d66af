// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public interface WTEventCallback
{
	public void onRenderEvent(WTEvent e);
	public void onKeyboardEvent(WTEvent e);
	public void onMouseEvent(WTEvent e);
	public void onExceptionEvent(WTEvent e);
}
