import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

// A clickable text on the Buttons background, centred at menu unit (X,Y) of the 640x480 menu area
// (pixel ScreenWidth/2+X-320, ScreenHeight/2+Y-240), built like Message_3D.
public class Button_3D implements Global
{
	Button_3D Next;
	Button_3D Last;

	WTModel Text;
	WTGroup Group;
	WTModel Model2;
	WTGroup Group2;
	WTModel LabelText;
	WTGroup LabelGroup;

	String Name;
	int X = 0;
	int Y = 0;
	int Width = 0;	// background width in characters
	boolean Visible = false;

	public Button_3D(String text, int x, int y, String name)
	{
		X = x;
		Y = y;
		Name = name;
		Width = text.length();
		create(text);
	}

	// An option row: the clickable value with its label in small type above it
	public Button_3D(String value, String label, int x, int y, String name)
	{
		X = x;
		Y = y;
		Name = name;
		Width = Math.max(value.length(), label.length());
		create(value);

		float S = Main.MainRef.wt_stage.ScreenUnitSize * 4.0f;
		LabelText = Main.MainRef.Wt.createPatch(label.length() + 1, 2, 12 * S, 12 * S, -label.length() * 6 * S, 6 * S, false);
		LabelText.setMaterial(255, 255, 255, 0.0f, 255, 255, 255);
		LabelText.setTexture(Main.MainRef.TextManager.Font12_Sharp.Image);
		Main.MainRef.TextManager.drawText12Patch(LabelText, label);
		LabelGroup = Main.MainRef.Wt.createGroup();
		LabelGroup.attach(LabelText);
		LabelGroup.setOrientation(1.0f, 0.0f, 0.0f, -90.0f);
	}

	void create(String text)
	{
		float S = Main.MainRef.wt_stage.ScreenUnitSize * 4.0f;
		Text = Main.MainRef.Wt.createPatch(text.length() + 1, 2, 16 * S, 16 * S, -text.length() * 8 * S, 8 * S, false);
		Text.setMaterial(255, 255, 255, 0.0f, 255, 255, 255);
		Text.setTexture(Main.MainRef.TextManager.Font16_Sharp.Image);
		Main.MainRef.TextManager.drawText16Patch(Text, text);
		Group = Main.MainRef.Wt.createGroup();
		Group.attach(Text);
		Group.setOrientation(1.0f, 0.0f, 0.0f, -90.0f);

		S = Main.MainRef.wt_stage.ScreenUnitSize * 6.4f;
		Model2 = Main.MainRef.Wt.createPatch(Width + 2, 2, 16 * S, 20 * S, -(Width + 1) * 8 * S, 10 * S, false);
		Model2.setMaterial(255, 255, 255, 0.0f, 255, 255, 255);
		Model2.setTexture(Main.MainRef.GlobalMedia.Buttons.Image);
		int nPatchTiles = Width + 1;
		for (int nTileNum = 0; nTileNum < nPatchTiles; ++nTileNum)
		{
			if (nTileNum == 0)
				Model2.setPatchTileUV(nTileNum, 0, 0.01171875f, 0.30859375f, 0.10546875f, 0.30859375f, 0.10546875f, 0.43359375f, 0.01171875f, 0.43359375f);
			else if (nTileNum == nPatchTiles - 1)
				Model2.setPatchTileUV(nTileNum, 0, 0.69921875f, 0.30859375f, 0.79296875f, 0.30859375f, 0.79296875f, 0.43359375f, 0.69921875f, 0.43359375f);
			else
				Model2.setPatchTileUV(nTileNum, 0, 0.390625f, 0.30859375f, 0.515625f, 0.30859375f, 0.515625f, 0.43359375f, 0.390625f, 0.43359375f);
		}
		Group2 = Main.MainRef.Wt.createGroup();
		Group2.attach(Model2);
		Group2.setOrientation(1.0f, 0.0f, 0.0f, -90.0f);
	}

	public void show()
	{
		if (!Visible)
		{
			float X2 = (X - 320.0f) * Main.MainRef.wt_stage.ScreenUnitSize;
			float Y2 = (240.0f - Y) * Main.MainRef.wt_stage.ScreenUnitSize;
			Main.MainRef.camera.Camera.addObject(Group);
			Group.setPosition(X2 * 4.0f, Y2 * 4.0f, 0.04f);
			Main.MainRef.camera.Camera.addObject(Group2);
			Group2.setPosition(X2 * 6.4f, Y2 * 6.4f, 0.064f);
			if (LabelGroup != null)
			{
				Main.MainRef.camera.Camera.addObject(LabelGroup);
				LabelGroup.setPosition(X2 * 4.0f, (Y2 + 17 * Main.MainRef.wt_stage.ScreenUnitSize) * 4.0f, 0.04f);
			}
			Visible = true;
		}
	}

	public void hide()
	{
		if (Visible)
		{
			Main.MainRef.camera.Camera.removeObject(Group);
			Main.MainRef.camera.Camera.removeObject(Group2);
			if (LabelGroup != null)
				Main.MainRef.camera.Camera.removeObject(LabelGroup);
			Visible = false;
		}
	}

	public void destroy()
	{
		hide();
		Group.detach();
		Group = null;
		Group2.detach();
		Group2 = null;
		Text.removeTexture();
		Text = null;
		Model2.removeTexture();
		Model2 = null;
		if (LabelGroup != null)
		{
			LabelGroup.detach();
			LabelGroup = null;
			LabelText.removeTexture();
			LabelText = null;
		}
	}

	// Hit box in pixels: the background, (characters + 1) tiles of 16 px by 20 px as in Message_3D
	boolean isMouseOver(int x, int y)
	{
		int cx = Main.MainRef.wt_stage.ScreenWidth / 2 + X - 320;
		int cy = Main.MainRef.wt_stage.ScreenHeight / 2 + Y - 240;
		int hw = (Width + 1) * 8;
		return Visible && x >= cx - hw && x < cx + hw && y >= cy - 10 && y < cy + 10;
	}
}
