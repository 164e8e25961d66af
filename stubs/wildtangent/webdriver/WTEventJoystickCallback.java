// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public interface WTEventJoystickCallback
{
	public void onJoystickEvent(WTJoystick j);
}
