// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public class WTEvent
{
	int Interval, Key, KeyState, X, Y, Buttons;
	boolean Mouse;

	public int getInterval() { return Interval; }
	public int getKey() { return Key; }
	public int getKeyState() { return KeyState; }
	public int getX() { return X; }
	public int getY() { return Y; }
	public int getButtonState() { return Buttons; }
}
