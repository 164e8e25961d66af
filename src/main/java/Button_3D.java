import wildtangent.webdriver.WTModel;

// A clickable Message_3D centred at menu unit (X,Y) of the 640x480 menu area
// (pixel ScreenWidth/2+X-320, ScreenHeight/2+Y-240).
public class Button_3D implements Global
{
	Button_3D Next;
	Button_3D Last;

	Message_3D Message;
	Message_3D Label;
	WTModel Text;

	String Name;
	int X = 0;
	int Y = 0;
	int Width = 0;	// characters
	boolean Visible = false;

	public Button_3D(String text, int x, int y, String name)
	{
		X = x;
		Y = y;
		Name = name;
		// The hit box width comes from this count, taken once from the initial text.
		Width = text.length();
		Message = new Message_3D(text);
		Text = Message.Model;
	}

	// An option row: the clickable value with its label in small type above it
	public Button_3D(String value, String label, int x, int y, String name)
	{
		this(value, x, y, name);
		Label = new Message_3D(label, 0);
	}

	public void show()
	{
		if (!Visible)
		{
			// Guarded by Visible, so repeated show or hide calls reach Message_3D only once.
			Message.show(X, Y);
			// The label sits 17 menu units above the value.
			if (Label != null)
				Label.show(X, Y - 17);
			Visible = true;
		}
	}

	public void hide()
	{
		if (Visible)
		{
			Message.hide();
			if (Label != null)
				Label.hide();
			Visible = false;
		}
	}

	public void destroy()
	{
		// Hidden first, so Visible is false and isMouseOver stops matching the destroyed button.
		hide();
		Message.destroy();
		if (Label != null)
			Label.destroy();
		Text = null;
	}

	// Hit box in pixels: Message_3D's background, (characters + 1) tiles of 16 px by 20 px
	boolean isMouseOver(int x, int y)
	{
		int cx = Main.MainRef.wt_stage.ScreenWidth / 2 + X - 320;
		int cy = Main.MainRef.wt_stage.ScreenHeight / 2 + Y - 240;
		// For example, 5 characters gives hw = 48, a box 96 px wide and 20 px tall around (cx,
		// cy).
		int hw = (Width + 1) * 8;
		return Visible && x >= cx - hw && x < cx + hw && y >= cy - 10 && y < cy + 10;
	}
}
