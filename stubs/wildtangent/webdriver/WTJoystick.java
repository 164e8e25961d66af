// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

// No joystick is attached: getCount() is 0 and no event is sent.
public class WTJoystick
{
	WTEventJoystickCallback Callback;
	boolean Notify;
	int DeadZone;

	public void setOnEvent(WTEventJoystickCallback c) { Callback = c; }
	public void setNotifyEvent(boolean b) { Notify = b; }
	public int getCount() { return 0; }
	public void setDeadZone(int d) { DeadZone = d; }
	public int getPositionEvent(int axis) { return 0; }
	public int getButtonStateEvent() { return 0; }
}
