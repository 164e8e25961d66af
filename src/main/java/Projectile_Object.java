/*
 * Holds one projectile's position, trajectory, life span, target and owning ship, along with two
 * scene groups. Visibility is toggled by removing Group from the stage group or adding it back.
 */
import wildtangent.webdriver.WTGroup;

public class Projectile_Object {

	Projectile_Object Next;
	Projectile_Object Last;
	Ship_Object Target;
	WTGroup Group;
	WTGroup Projectile;
	/**
	 * These static fields are shared by all projectiles.
	 */
	public static Ship_Object Collision=null;
	public static Missile_Object MissileCollision=null;
	float X=0;
	float Y=0;
	float Z=0;
	public static final Vector ScreenPosition=new Vector();
	boolean Locking=false;
	float TrajectoryX=0;
	float TrajectoryY=0;
	float TrajectoryZ=0;
	float LifeSpan=0;
	Ship_Object Parent=null;
	/**
	 * Starts true, so show does nothing until hide has run once. The flag keeps repeated hide or
	 * show calls from removing or adding Group twice.
	 */
	boolean Visible=true;

	public Projectile_Object(Ship_Object _Parent) {
		Parent=_Parent;
		Group=Main.MainRef.Wt.createGroup();
		Projectile=Main.MainRef.Wt.createGroup();
	}

	void hide() {
		if (Visible) {
			Main.MainRef.wt_stage.StageGroup.removeObject(Group);
			Visible=false;
		}
	}

	public void destroy() {}

	public void updateTimeSlice(float timeslice,int time) {}

	void show() {
		if (!Visible) {
			Main.MainRef.wt_stage.StageGroup.addObject(Group);
			Visible=true;
		}
	}
}
