import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTLight;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTStage;

public class WT_Stage implements Global
{
	WTStage Stage;
	WTGroup StageGroup;
	WTGroup CollisionGroup;
	WTLight Ambient;
	WTLight Directional;

	int ScreenWidth = 0;
	int ScreenHeight = 0;

	// Far clipping distance (world units): the HUD's range readout tops out at 99.99
	int FarClip = 100;

	float BaseScreenUnitSize = 0;
	float ScreenUnitSize = 0;

	public WT_Stage(int Width,int Height)
	{
		ScreenWidth = Width;
		ScreenHeight = Height;

		// Tangent units per pixel: the 45 degree view reaches the screen corners (tan 45 = 1 over the half diagonal), so a 4:3 screen spans +-0.8 x +-0.6 as HUD's bounds expect
		BaseScreenUnitSize = 1.0f / (float)Math.sqrt(Width * Width / 4.0f + Height * Height / 4.0f);
		// At 640x480 the half diagonal is 400 px, so BaseScreenUnitSize is 0.0025 and 320 px gives
		// 0.8. ScreenUnitSize is a hundredth of that.
		ScreenUnitSize = BaseScreenUnitSize / 100.0f;

		// Main.MainRef.Wt must exist before a WT_Stage is built.
		Stage = Main.MainRef.Wt.createStage();

		StageGroup = Main.MainRef.Wt.createGroup();
		Stage.addObject(StageGroup);

		CollisionGroup = Main.MainRef.Wt.createGroup();
		// CollisionGroup is inside StageGroup, so it is shown with the stage.
		StageGroup.addObject(CollisionGroup);

		Ambient = Main.MainRef.Wt.createLight();
		// The lights are added to the stage itself, not to StageGroup.
		Stage.addObject(Ambient);

		Directional = Main.MainRef.Wt.createLight();
		Stage.addObject(Directional);
	}

	void worldToScreen(Vector Out,float x,float y,float z)
	{
		Camera c = Main.MainRef.camera;
		worldToScreenExtended(Out,c.X,c.Y,c.Z,c.Forward.X,c.Forward.Y,c.Forward.Z,c.Up.X,c.Up.Y,c.Up.Z,c.Right.X,c.Right.Y,c.Right.Z,x,y,z);
	}

	// Out.Z = depth along f (negative behind); Out.X/Out.Y = offsets along r/u divided by |depth|, so they keep the target's side when it is behind
	void worldToScreenExtended(Vector Out,float px,float py,float pz,float fx,float fy,float fz,float ux,float uy,float uz,float rx,float ry,float rz,float tx,float ty,float tz)
	{
		float dx = tx - px;
		float dy = ty - py;
		float dz = tz - pz;

		Out.Z = dx * fx + dy * fy + dz * fz;
		// Depth is floored at 0.000001, so a target on the camera plane does not divide by zero.
		float Depth = Math.max(Math.abs(Out.Z),0.000001f);
		// For a target 2 ahead and 1 right: X = 0.5, Y = 0, Z = 2. The same point behind gives Z =
		// -2 and X still 0.5.
		Out.X = (dx * rx + dy * ry + dz * rz) / Depth;
		Out.Y = (dx * ux + dy * uy + dz * uz) / Depth;
	}

	void toggleFullscreen()
	{
		// Saved and set again after the switch, so toggling leaves the pointer as it was.
		boolean Pointer = Main.MainRef.Wt.getPointerVisible();
		Main.MainRef.Wt.setFullscreen(!Main.MainRef.Wt.getFullscreen());
		Main.MainRef.Wt.setPointerVisible(Pointer);
	}

	void showRealPointer()
	{
		Main.MainRef.Wt.setPointerVisible(true);
	}

	void hideRealPointer()
	{
		Main.MainRef.Wt.setPointerVisible(false);
	}

	void removeObjectFromParent(WTGroup Group)
	{
		WTObject Owner = ((WTObject)Group).getOwner();
		// With no owner the group is already detached. Owners of any other type are left alone.
		if (Owner == null) return;

		// The group's owner decides which removeObject is called.
		int Type = Owner.getObjectType();

		// 8194 = STAGE OWNER, 54 = GROUP OWNER
		if (Type == 8194)
			((WTStage)Owner).removeObject(Group);
		else if (Type == 54)
			((WTGroup)Owner).removeObject(Group);
	}
}
