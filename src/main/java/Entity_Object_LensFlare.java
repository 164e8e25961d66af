/*
 * Draws a lens flare for a point in the world, attached to the camera. createFlare builds ten
 * flare groups from shared global models, plus a glare plane, and claims a global flag so only one
 * instance uses those models. Each updateTimeSlice projects the point to the screen. It hides the
 * flare when the point is outside a small centre window or a ship lies toward the source, and it
 * moves OcclusionFading toward 1 or 0. show attaches the group to the camera, and Totallyhide
 * detaches it once the fade reaches zero. destroy releases the flag and detaches the groups.
 */
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTStage;
import wildtangent.webdriver.WTVector3D;

public class Entity_Object_LensFlare extends Entity_Object implements Global{

boolean FlareVisible = false;
/**
 * Receives the clamped alpha at the end of each full update; -1 until the first one.
 */
int LastOpacity = -1;
Ship_Object Collision;
/**
 * Sample point for the ship test: camera position plus Offset.
 */
Vector Check = new Vector();
/**
 * Direction toward the source, normalized and scaled to 15 units.
 */
Vector Offset = new Vector();
Vector ScreenPosition = new Vector();

WTVector3D TempVector;
WTGroup [] Flare;
WTModel GlareModel;
WTGroup Glare;

public void onLoadComplete(WTObject object){
	
	// Parsing is set before parseDescriptor runs, so repeated load callbacks return early and the
	// descriptor is parsed at most once.
	if (Loaded) { return; }	
	if (Parsing) { return; }
	Parsing = true;	
	parseDescriptor(assembleFileString());	
		
}

boolean FlareCreated = false;

public Entity_Object_LensFlare(Entity_Object parent, String descriptor_file, float x, float y, float z){
	
	super(parent, "null");
	 
	Type = 4;
	X = x; Y = y; Z = z;
	Group.setPosition(X,Y,Z);
	// May build nothing if another instance holds FlareInUse; updateTimeSlice retries on every
	// tick until FlareCreated is true.
	createFlare();
	
	}
	
public void loadComplete(String descriptor){
		
	parseDescriptor(descriptor);
	
}

/**
 * True while Group is detached from the camera; it starts true so the first show attaches it.
 */
boolean TotallyHidden = true;
/**
 * Fade multiplier kept in 0..1 and applied to every flare opacity.
 */
float OcclusionFading = 0f;

public void hide(){
	
	// Only clears Visible; Group stays attached so updateTimeSlice can fade it out before
	// Totallyhide detaches it.
	if (!Visible){ return; }
	Visible = false;	
	
}


void createFlare(){
	
	//Return If Flare In Use
	if (Main.MainRef.FlareInUse == true){ return; }
	
	Flare = new WTGroup[10];
	
	Flare[0] = Main.MainRef.Wt.createGroup();
		Flare[0].addObject(Main.MainRef.GlobalMedia.Flare_1.Model);
		// The model is reset to the group origin so that the Flare group position alone places it.
		Main.MainRef.GlobalMedia.Flare_1.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_1.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[0]);
	
	Flare[1] = Main.MainRef.Wt.createGroup();
		Flare[1].addObject(Main.MainRef.GlobalMedia.Flare_2.Model);
		Main.MainRef.GlobalMedia.Flare_2.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_2.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[1]);
	
	Flare[2] = Main.MainRef.Wt.createGroup();
		Flare[2].addObject(Main.MainRef.GlobalMedia.Flare_3.Model);
		Main.MainRef.GlobalMedia.Flare_3.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_3.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[2]);
	Flare[3] = Main.MainRef.Wt.createGroup();
		Flare[3].addObject(Main.MainRef.GlobalMedia.Flare_4.Model);
		Main.MainRef.GlobalMedia.Flare_4.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_4.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[3]);
	
	Flare[4] = Main.MainRef.Wt.createGroup();
		Flare[4].addObject(Main.MainRef.GlobalMedia.Flare_5.Model);
		Main.MainRef.GlobalMedia.Flare_5.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_5.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[4]);
	
	Flare[5] = Main.MainRef.Wt.createGroup();
		Flare[5].addObject(Main.MainRef.GlobalMedia.Flare_6.Model);
		Main.MainRef.GlobalMedia.Flare_6.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_6.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[5]);
	
	Flare[6] = Main.MainRef.Wt.createGroup();
		Flare[6].addObject(Main.MainRef.GlobalMedia.Flare_7.Model);
		Main.MainRef.GlobalMedia.Flare_7.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_7.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[6]);
	
	Flare[7] = Main.MainRef.Wt.createGroup();
		Flare[7].addObject(Main.MainRef.GlobalMedia.Flare_8.Model);
		Main.MainRef.GlobalMedia.Flare_8.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_8.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[7]);
	
	Flare[8] = Main.MainRef.Wt.createGroup();
		Flare[8].addObject(Main.MainRef.GlobalMedia.Flare_9.Model);
		Main.MainRef.GlobalMedia.Flare_9.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_9.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[8]);
	
	Flare[9] = Main.MainRef.Wt.createGroup();
		Flare[9].addObject(Main.MainRef.GlobalMedia.Flare_10.Model);
		Main.MainRef.GlobalMedia.Flare_10.Model.setPosition(0,0,0);
		Main.MainRef.GlobalMedia.Flare_10.Model.setOrientation(0,1,0,0);
	Group.addObject(Flare[9]);
	
	
	GlareModel = Main.MainRef.Wt.createPlane(.070f, .070f, false, 0, 0, 1); 
	GlareModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
	GlareModel.setColor(255, 255, 255);	
	
	Glare = Main.MainRef.Wt.createGroup();
	Glare.attach(GlareModel);
	Group.addObject(Glare);
	
	Glare.setPosition(0,0,.03f);
	Glare.setOrientation(0,1,0,180f);
	
	
	
	FlareCreated = true;
	// While this is set, createFlare in any other instance returns at once, because the
	// GlobalMedia flare models are shared.
	Main.MainRef.FlareInUse = true;
	
	
}

public void destroy(){
	
	if (FlareCreated){
		Main.MainRef.FlareInUse = false;
	
	
	
	Flare[0].detach();
	Flare[1].detach();
	Flare[2].detach();
	Flare[3].detach();
	Flare[4].detach();
	Flare[5].detach();
	Flare[6].detach();
	Flare[7].detach();
	
	Flare = null;
	
	Glare.detach();
	
	Glare = null;
	GlareModel = null;
		}
	
	Parent = null;
	
	if (ModelCreated){
		
		Group.removeObject(Container);
		if (TextureCreated) { Container.detach(); }
		
	}
	
	// Removes Group from whatever holds it, picking WTStage or WTGroup by the owner's object type.
	WTObject owner = Group.getOwner();
	
	if (owner == null){ return; }
	
	int otype = owner.getObjectType();
	
	if (otype == 8194) {   ((WTStage)Group.getOwner()).removeObject(Group); return; } 			
	if (otype == 54) {   ((WTGroup)Group.getOwner()).removeObject(Group); return; } 
	
		
}

public void updateTimeSlice(float factor) {
	
	// A full fade from 0 to 1 needs a factor of 250 in total; for example, a factor of 25 per tick
	// finishes in 10 ticks.
	factor /= 250f;
	
	if (!FlareCreated) { createFlare(); return; }
	
	//Fade Sun In Or Out
		
	if (Visible){
		
		if (OcclusionFading < 1f){
			OcclusionFading += factor;
			if (OcclusionFading > 1f){
				OcclusionFading = 1f;
				}		
			}
		
		}else{
		
		// The fade-out runs only while attached; reaching 0 detaches the group.
		if (!TotallyHidden){ 
			
			if (OcclusionFading > 0f){
				OcclusionFading -= factor;
				if  (OcclusionFading < 0f){
					 OcclusionFading = 0f;
					 Totallyhide();
					 }
					 
				}
			
		   }	
		
		}
	
	
	Check.fill(Main.MainRef.camera.X, Main.MainRef.camera.Y, Main.MainRef.camera.Z);	
	// The source position plus the environment offset, taken as a direction from the camera.
	Offset.fill(X + Main.MainRef.camera.EnvironmentOffset.X, Y + Main.MainRef.camera.EnvironmentOffset.Y, Z + Main.MainRef.camera.EnvironmentOffset.Z);
	Offset.normalize();
	Offset.multiply(15f);
	
	
	//Check For Visibility Against Ships
	
	if (!Loaded){ return; }
	
	//Sprinkled Collision Check
	
	Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X + Main.MainRef.camera.EnvironmentOffset.X + Main.MainRef.camera.X, Y + Main.MainRef.camera.EnvironmentOffset.Y + Main.MainRef.camera.Y, Z + Main.MainRef.camera.EnvironmentOffset.Z + Main.MainRef.camera.Z);
	// The 1/100 scale matches the bounds tested below and the flare offsets used later.
	ScreenPosition.divide(100f);
	
	int Boundaries_X = 0;
	int Boundaries_Y = 0;
	
	boolean CheckOcclusion = false;
	
	// Negative Z puts the source behind the camera, so the group is detached at once without a
	// fade; the window test below then fails and hide runs too.
	if (ScreenPosition.Z < 0){ 
		
		OcclusionFading = 0f;
		Totallyhide();
		
		}
	
	// Only a small centre rectangle with positive Z is tested against ships, by probing 15 units
	// toward the source. A hit hides the flare. With no nav the flare is shown untested.
	if (ScreenPosition.X > -0.0081246f && ScreenPosition.X < 0.0081246f && ScreenPosition.Y > -0.006155f && ScreenPosition.Y < 0.006155f && ScreenPosition.Z > 0f){
			
		if (!(Main.MainRef.MissionManager.nav == null) ){
		
			Check.add(Offset);
					
			if (Main.MainRef.MissionManager.nav.ShipList.checkCollisionListAll(null, Main.MainRef.camera.Camera, Check.X, Check.Y, Check.Z) == true){
			
					
				CheckOcclusion = true;
				
			}	
			
		}
				
	}else{ CheckOcclusion = true; }
			
			
	if (CheckOcclusion == true){ hide(); }			
  	else { show(); }
  	
  	//Move Flare to Proper Position
  	
  	if (TotallyHidden){ return; }
  	
  	//Calculate Alpha
  	int alpha = (int)Library_Math.distance(0,0,ScreenPosition.X*7500f, ScreenPosition.Y*7500f);
  	// Example: ScreenPosition (0.004, 0.003) scales to (30, 22.5), giving distance 37.5 and alpha
  	// 37.
  	if (alpha < 0){ alpha = 0; }
  	if (alpha > 50){  alpha = 50; }
  	
  	// Each flare sits on the line through the screen centre at a multiple of the source position.
  	// Negative factors mirror it across the centre, and the small z steps layer the flares.
  	Flare[0].setPosition(ScreenPosition.X, ScreenPosition.Y, 0f);
  	
  	Flare[3].setPosition(ScreenPosition.X/3f, ScreenPosition.Y/3f, .003f);
  	Flare[2].setPosition(ScreenPosition.X/2f, ScreenPosition.Y/2f, .002f);
  	
  	Flare[1].setPosition(ScreenPosition.X*-1.75f, ScreenPosition.Y*-1.75f, .001f);
  	Flare[8].setPosition(ScreenPosition.X*-1.80f, ScreenPosition.Y*-1.80f, .001f);
 
  	Flare[4].setPosition(ScreenPosition.X*-.5f, ScreenPosition.Y*-.5f, .004f);
  	Flare[5].setPosition(0f, 0f, .004f);
 	  	
	Flare[6].setPosition(ScreenPosition.X*-1f, ScreenPosition.Y*-1f, .006f); 	
	Flare[7].setPosition(ScreenPosition.X*3f, ScreenPosition.Y*3f, .007f); 
	
	Flare[9].setPosition(ScreenPosition.X*-4f, ScreenPosition.Y*-4f, .007f);  	
  	
  	// With alpha 37 at full fade, opacity is 176 and Mali is 52. At alpha 50, Mali drops to 0 and
  	// opacity to 150.
  	int opacity = Math.round((250 - (alpha*2))*OcclusionFading);
  	int Mali = Math.round((200 - (alpha*4))*OcclusionFading);

  	Main.MainRef.GlobalMedia.Flare_1.Model.setOpacity(opacity);
	Main.MainRef.GlobalMedia.Flare_2.Model.setOpacity(Mali);
  	Main.MainRef.GlobalMedia.Flare_3.Model.setOpacity(Mali);
  	Main.MainRef.GlobalMedia.Flare_4.Model.setOpacity(Mali);
  	Main.MainRef.GlobalMedia.Flare_5.Model.setOpacity(Mali);
  	Main.MainRef.GlobalMedia.Flare_6.Model.setOpacity(Mali);
  	Main.MainRef.GlobalMedia.Flare_7.Model.setOpacity(Mali);
  	Main.MainRef.GlobalMedia.Flare_8.Model.setOpacity(Mali);
  	Main.MainRef.GlobalMedia.Flare_9.Model.setOpacity(Mali);
  	Main.MainRef.GlobalMedia.Flare_10.Model.setOpacity(Mali);
  	
  	int effect = (int)((50 - alpha) * OcclusionFading);
  	// Glare opacity uses only the distance from centre, not OcclusionFading.
  	GlareModel.setOpacity(50 - alpha);
  	
  	LastOpacity = alpha;

  	
  	
}

public void show(){
	
	// If the flare is still attached and fading out, only Visible is reset, so the fade turns back
	// upward from its current value.
	if (Visible) { return; }
	
	Visible = true;
	
	if (!TotallyHidden){ return; }
	
	// Re-attaching restarts the fade from 0 at a fixed offset in front of the camera.
	Main.MainRef.camera.Camera.addObject(Group);
	Group.setPosition(0,0,.0101f);
	
	TotallyHidden = false;
	OcclusionFading = 0f;
	
}

public void Totallyhide(){
	
	// Guards against removing the group from the camera twice.
	if (TotallyHidden){ return; }
	
	TotallyHidden = true;
	
	Main.MainRef.camera.Camera.removeObject(Group);
	
	
}

}
