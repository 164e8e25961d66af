/*
 * Models one turret mounted on a parent ship: three textured parts in a scene-graph hierarchy
 * under Group, which show and hide attach to the parent's group. Each timeSlice syncs Active and
 * Affiliation with the parent. It then converts the mount Offset (and, in attack state, the
 * relative orientation) into world space through the parent's Right, Up and Forward axes, runs the
 * AI dispatch and animates barrel recoil. applyDamage drains ShieldLevel and calls kill, which
 * spawns effects and removes the turret from the parent's TurretList; that list's remove then
 * calls destroy.
 */
import wildtangent.webdriver.WTCollisionInfo;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTVector3D;

public class Turret_Object
implements Global
{

WTCollisionInfo Info;
WTObject Obj;

String Name="TURRET";
Turret_Object Next;
Turret_Object Last;

Ship_Object Parent; //Parent Ship (if any)
Ship_Object PrimaryTarget; //Primary Target

Media_Object_Sound Sound_Bolt;
Media_Object_Model Base;
Media_Object_Model Joint;
Media_Object_Model Barrel;
Media_Object_Image Image;

/**
 * These vectors are static, so all turrets share them; ScreenTarget is overwritten by each
 * AICalculateScreen call on any turret.
 */
public static final Vector Temp=new Vector();
public static final Vector Temp2=new Vector();
public static final Vector Temp3=new Vector();
Vector Orientation=new Vector();
public static final Vector ScreenTarget=new Vector();
WTVector3D TempVector;


WTGroup Group;
WTGroup Container1;
WTGroup Container2;
WTGroup Container3;
WTGroup JointGroup;
WTGroup BarrelGroup;

/**
 * ShieldLevel starts at 1 and each hit removes value/ShieldMax, so 16 total damage destroys the
 * turret.
 */
float ShieldLevel=1;
float ShieldMax=16;

boolean Active=false; //Turret on
boolean Visible=false; //Show turret 
float X, Y, Z;
/**
 * Mount coordinates from the constructor; they never change and serve as the identity
 * Turret_List.TurretExists matches on.
 */
float LocalX=0;
float LocalY=0;
float LocalZ=0;
float RotationSpeed=0.2f;

float BarrelLength=0.01f;
float BarrelPosition=0;

VEC3D Forward=null;  //Turret Local Orientation
VEC3D Up=null;
VEC3D Right=null;

/**
 * Mount position in the parent's frame: X along the parent's Right, Y along Up and Z along
 * Forward.
 */
Vector Offset=new Vector();
Vector RelativeForward=new Vector();
Vector RelativeUp=new Vector();

boolean TargetOnscreen=false;
boolean TargetLocked=false;
float TargetLockTime=0;

float ReloadTime=0;
float ReloadTimer=0;
float RelockTimer=0;

int AIState=0;
int Affiliation=0;

int Type=0;

float Radius=10;


void turretAI(float timeslice)
{
// Cleared every tick, so it stays true only if the current state's handler sets it again.
TargetOnscreen=false;

switch(AIState)
{
  case 0:  AIInactive(timeslice); break;
  case 1:  AIAttack(timeslice); break;
}



}

void kill()
{
Main mMain=Main.MainRef;

  // Sound depth uses the camera distance of the world position last computed in timeSlice.
  mMain.GlobalMedia.Sound_Explosion1.playDepth(false,Library_Math.camDistance3D(X,Y,Z));
  mMain.camera.cameraShock(X,Y,Z,0.3f);
  mMain.ParticleList.add(new Particle_Object_Explosion2(X,Y,Z, 0,0,0, 120));
  // The second blast is offset from the first by up to 0.015 on each axis, after which the cast
  // assumes the parent is a capital ship.
  mMain.ParticleList.add(new Particle_Object_Explosion2(X + (mMain.random.nextFloat()-0.5f) * 0.03f, Y + (mMain.random.nextFloat()-0.5f) * 0.03f, Z + (mMain.random.nextFloat()-0.5f) * 0.03f, 0,0,0, 200));

((Ship_Object_Capital)Parent).TurretList.remove(this);

}





public Turret_Object(Ship_Object ParentShip, String ModelPath, String TexturePath, float ReloadSpeed, float MaxRadius, float x, float y, float z, float fx, float fy, float fz, float ux, float uy, float uz)
{
Main mMain=Main.MainRef;
Forward=new VEC3D();
Up=new VEC3D();
Right=new VEC3D();


Parent=ParentShip;

// Parts load from the BASE, JOINT and BARREL subpaths under ModelPath and share one texture.
Base=(Media_Object_Model)mMain.MediaList.add(new Media_Object_Model(ModelPath + "/BASE", false), false,false);
Joint=(Media_Object_Model)mMain.MediaList.add(new Media_Object_Model(ModelPath + "/JOINT", false), false,false);
Barrel=(Media_Object_Model)mMain.MediaList.add(new Media_Object_Model(ModelPath + "/BARREL", false), false,false);
Image=(Media_Object_Image)mMain.MediaList.add(new Media_Object_Image(TexturePath, false), false,false);

Base.setTexture(Image);
Joint.setTexture(Image);
Barrel.setTexture(Image);

ReloadTime=ReloadSpeed;
Radius=MaxRadius;


X=x; Y=y; Z=z;
// Local and world positions start equal; timeSlice then overwrites X, Y and Z with world
// positions, while LocalX to LocalZ keep the mount point.
LocalX=x; LocalY=y; LocalZ=z;
Offset.fill(X,Y,Z);

Forward.Set(fx,fy,fz);
Up.Set(ux,uy,uz);

RelativeForward.fill(fx,fy,fz);
RelativeUp.fill(ux,uy,uz);

Affiliation=Parent.Affiliation;

Container1=mMain.Wt.createGroup();
((WTContainer)Container1).attach(Base.Model);

Container2=mMain.Wt.createGroup();
((WTContainer)Container2).attach(Joint.Model);

Container3=mMain.Wt.createGroup();
((WTContainer)Container3).attach(Barrel.Model);

// Group carries the collision setup: its box spans ±5 barrel lengths (±0.05) on each axis, and its
// user data points back to this turret.
Group=mMain.Wt.createGroup();
((WTContainer)Group).setCollisionBox(-BarrelLength * 5, BarrelLength * 5, -BarrelLength * 5, BarrelLength * 5, -BarrelLength * 5, BarrelLength * 5);
((WTContainer)Group).setCollisionMask(268435455);
((WTObject)Group).setUserData(this);
((WTObject)Group).setName("T");

JointGroup=mMain.Wt.createGroup();
BarrelGroup=mMain.Wt.createGroup();


// The child groups get a zero collision mask, leaving Group as the part that carries the collision
// setup.
Group.addObject(Container1); ((WTContainer)Container1).setCollisionMask(0);
((WTContainer)Group).setPosition(X,Y,Z);
((WTContainer)Group).setAbsoluteOrientationVector(Up.X, Up.Y, Up.Z, Forward.X, Forward.Y, Forward.Z);

// Group holds the base and JointGroup; JointGroup holds the joint and BarrelGroup; BarrelGroup
// holds the barrel, so BarrelGroup alone moves for recoil.
Group.addObject(JointGroup);  ((WTContainer)JointGroup).setCollisionMask(0);
JointGroup.addObject(BarrelGroup);
JointGroup.addObject(Container2);
((WTContainer)Container2).setOrientation(1,0,0,90);

((WTContainer)BarrelGroup).setOrientation(1,0,0,90);
BarrelGroup.addObject(Container3);

Orientation.fill(0,0,-1);
}

void hide()
{
if (Visible)
{
  // Visible prevents Group from being added to or removed from the parent's group twice.
  Parent.Group.removeObject(Group);
  Visible=false;
}
}

Vector AICalculateScreen(float fov, float parentx, float parenty, float parentz)
{
Main mMain=Main.MainRef;
float distance;

mMain.wt_stage.worldToScreenExtended(ScreenTarget, X,Y,Z, Forward.X,Forward.Y,Forward.Z, Up.X,Up.Y,Up.Z, Right.X,Right.Y,Right.Z, parentx,parenty,parentz);

distance=Library_Math.distance(0,0,ScreenTarget.X,ScreenTarget.Y);

// Targets that are far (distance over 10) or behind (Z below 0) are rescaled to length 100 before
// the shared ×100. For example, (30,40) becomes (60,80) and then (6000,8000), while a near (3,4)
// becomes (300,400).
if (distance > 10 || ScreenTarget.Z < 0) {ScreenTarget.X=(ScreenTarget.X / distance) * 100; ScreenTarget.Y=(ScreenTarget.Y / distance) * 100;}
  	
ScreenTarget.X *= 100;
ScreenTarget.Y *= 100;

return ScreenTarget;
}






public void destroy()
{
Main mMain=Main.MainRef;

// If the player had targeted this turret as a subsystem, the target advances before the turret
// goes away.
if (mMain.PlayerShip != null) {if (((Ship_Object)mMain.PlayerShip).SubsystemTarget == this) {((Ship_Object)mMain.PlayerShip).incrementSubsystemTarget();}}

//scan for and clear this pointer on any ships in the list that match
for (Ship_Object Search=mMain.MissionManager.nav.ShipList.Root; Search != null; Search=Search.Next) {if (Search.SubsystemTarget == this) {Search.SubsystemTarget=null;}}

// hide runs first, so Group leaves the parent's group before its children are taken apart.
hide();

((WTObject)Group).setUserData(null);

// Parts are removed from their groups before each container is detached.
Group.removeObject(Container1);
Group.removeObject(JointGroup);
JointGroup.removeObject(Container2);
JointGroup.removeObject(BarrelGroup);
BarrelGroup.removeObject(Container3);


((WTContainer)Container1).detach(); Container1=null;
((WTContainer)Container2).detach(); Container2=null;
((WTContainer)Container3).detach(); Container3=null;
Group=null;

Sound_Bolt=null;
Base=null;
Joint=null;
Barrel=null;
Image=null;

}

void AIAttack(float timeslice)
{

}

void applyDamage(float value)
{
// For example, value 4 removes 0.25, so four such hits reach zero and call kill.
ShieldLevel -= (value / ShieldMax);
if (ShieldLevel<=0) {kill();}
}

void AIInactive(float timeslice)
{

}

void show()
{
if (!Visible)
{
  Parent.Group.addObject(Group);
  Visible=true;
}
}

void timeSlice(float timeslice)
{
// An inactive parent or PilotState 1 switches the turret off; the next line switches it back on
// once the parent is active with another PilotState.
if (Parent.Active == false && Active == true || Parent.PilotState==1) {Active=false;}
if (Parent.Active == true && Active == false && Parent.PilotState!=1) {Active=true;}
// A change of side drops the current target.
if (Parent.Affiliation!=Affiliation) {Affiliation=Parent.Affiliation; PrimaryTarget=null;}

if (Active)
{
// Offset is rotated by the parent's axes: Offset (0,1,0) with parent Up (0,0,1) places the turret
// one unit along world Z from the parent.
X=Parent.X + ((Parent.Right.X * Offset.X) + (Parent.Up.X * Offset.Y) + (Parent.Forward.X * Offset.Z));
Y=Parent.Y + ((Parent.Right.Y * Offset.X) + (Parent.Up.Y * Offset.Y) + (Parent.Forward.Y * Offset.Z));
Z=Parent.Z + ((Parent.Right.Z * Offset.X) + (Parent.Up.Z * Offset.Y) + (Parent.Forward.Z * Offset.Z));


//in attack mode, rotate the turret's relative orientation into world space
if (AIState == 1)
{
 
Forward.X=(Parent.Right.X * RelativeForward.X) + (Parent.Up.X * RelativeForward.Y) + (Parent.Forward.X * RelativeForward.Z);
Forward.Y=(Parent.Right.Y * RelativeForward.X) + (Parent.Up.Y * RelativeForward.Y) + (Parent.Forward.Y * RelativeForward.Z);
Forward.Z=(Parent.Right.Z * RelativeForward.X) + (Parent.Up.Z * RelativeForward.Y) + (Parent.Forward.Z * RelativeForward.Z);

Up.X=(Parent.Right.X * RelativeUp.X) + (Parent.Up.X * RelativeUp.Y) + (Parent.Forward.X * RelativeUp.Z);
Up.Y=(Parent.Right.Y * RelativeUp.X) + (Parent.Up.Y * RelativeUp.Y) + (Parent.Forward.Y * RelativeUp.Z);
Up.Z=(Parent.Right.Z * RelativeUp.X) + (Parent.Up.Z * RelativeUp.Y) + (Parent.Forward.Z * RelativeUp.Z);

// Right is the cross product Up × Forward, which keeps the three axes consistent.
Right.X=(Up.Y*Forward.Z) - (Up.Z*Forward.Y);
Right.Y=(Up.Z*Forward.X) - (Up.X*Forward.Z);
Right.Z=(Up.X*Forward.Y) - (Up.Y*Forward.X);
}

turretAI(timeslice);

if (ReloadTimer>0)
{
// Recoil: the barrel sits back by ReloadTimer × BarrelLength/1.5 and returns to 0 as the clamped
// timer runs out; for example, 0.3 remaining gives −0.002.
ReloadTimer-=timeslice;
if (ReloadTimer<0) {ReloadTimer=0;}
((WTContainer)BarrelGroup).setPosition(0,0,-ReloadTimer*(BarrelLength/1.5f));
}





}

}
}
