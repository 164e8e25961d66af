/*
 * Drives the game's single 3D view: a group holding the renderer camera, the HUD-related overlays
 * and the glare and fade planes, plus the loading text, mouse pointers, debris streak quad and
 * engine wash sound that follow it. applyCameraView picks a view by reparenting the group to the
 * player ship's group or the stage and placing it, then calls updateCamera. updateCamera is the
 * per-frame entry: it reads back the absolute position and orientation, runs the chase or lock
 * logic in moveCamera, reshapes the debris model, and advances shake, flash, message timeout and
 * sound fades. Most state is shared through Main.MainRef, so its stage, world factory, HUD and
 * player ship must exist before this object is built or updated.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTStage;
import wildtangent.webdriver.WTVector3D;

public class Camera implements Global{

	////////////////////////////////////////////////////////
	//	Camera Attributes
	////////////////////////////////////////////////////////
	WTGroup Camera;
	WTCamera CameraView;
	/**
	 * Scratch holder reused for every absolute position and orientation read back from the engine,
	 * so its value is only meaningful right after the call that filled it.
	 */
	WTVector3D Vector;
	
	Button_3D Loading;	
    /**
     * CameraDiff starts each debris update as ten times the camera position minus LastCameraDiff,
     * which holds ten times the position from the last update that moved.
     */
    Vector CameraDiff = new Vector(); //This is used in the debris calculations	
    Vector LastCameraDiff = new Vector();
    Vector TempRight = new Vector();
    Vector TempUp = new Vector();
    Vector TempForward = new Vector();
    /**
     * Remembers the last non-repeating difference so the debris quad is only reshaped when the
     * movement between frames actually changes.
     */
    Vector LastDifference = new Vector();
	
	// Mouse Pointer
	WTDrop Pointer;	
	boolean MouseVisible = false;
	/**
	 * Both pointer modes share the one Pointer drop; showMouse and showFlightMouse hide the other
	 * mode first, so at most one pointer drop is attached.
	 */
	boolean FlightMouseVisible = false;		
	int MouseX = 0;
	int MouseY = 0;		
	
	////////////////////////////////////////////////////////
	//	Environment Objects
	////////////////////////////////////////////////////////		
	WTGroup Environment;
	boolean EnvironmentVisible = false;
	
	// Overlay
	boolean OverlayVisible = false;
	WTBitmap Overlay;
	WTDrop OverlayDrop;
	
	// Message Overlay
	boolean MessageOverlayVisible = false;
	WTBitmap MessageOverlay;
	WTDrop MessageOverlayDrop;
	/**
	 * Counted in seconds; updateMessageOverlay converts the millisecond elapsed value before
	 * subtracting.
	 */
	float MessageOverlayTimeOut = 0;
	
	// Busy frames
	int BusyFrame = 0;
	/**
	 * Compared against 0.30 in updateBusy, so the busy animation steps once the accumulated
	 * elapsed value passes that threshold.
	 */
	float BusyFrameTimer = 0;
	
	// Glare
	WTModel GlareModel;
	WTGroup Glare;
	
	// Fade
	WTModel FadeModel;
	WTGroup Fade;
	
	// Camera Position
	float X = 0;
	float Y = 0;
	float Z = 0;
	/**
	 * Forward and Up are read from the engine each update; Right is derived from them as the cross
	 * product Up × Forward.
	 */
	VEC3D Forward = new VEC3D();
	VEC3D Up = new VEC3D();
	VEC3D Right = new VEC3D();
	
	/**
	 * Used as a world point by cameraSnapToTarget (view 50) but as an offset from TargetShip in
	 * view 51.
	 */
	Vector TargetLocation = new Vector();
	Ship_Object TargetShip;	// Entity the camera locks on to
	
	// Views
	int CameraViews = 5;
	int CurrentCameraView = 0;	//0=cockpit
	
	/**
	 * 0 means no effect, 1 is the timed rattle from cameraShock, 2 is the held shake from
	 * beginShake and 3 is the decaying shake started by endShake.
	 */
	int CameraEffects = 0;
	float CameraEffectsTimer = 0;
	float CameraEffectsAmplitude = 0;
	
	/**
	 * Glare opacity in the 0 to 255 range; flashCamera only ever raises it and updateFlash lowers
	 * it over time.
	 */
	float CameraFlash = 0;
	boolean GlareVisible = false;
	boolean FadeVisible = false;
	boolean Suspended = false;
	/**
	 * When set, the next updateCamera pushes the stored X, Y, Z back into the group for views not
	 * parented to the ship.
	 */
	boolean CameraRecentered = false;
	boolean EngineWashSoundActive = false;
	float EngineWashVolume = 0;
	
	Vector EnvironmentOffset;
	
	int ScreenWidth = 0;
	int ScreenHeight = 0;
	
	
	
	void updateMouse(int X, int Y)
	{
		MouseX = X;
		MouseY = Y;
	}
	
	/**
	 * Each call lowers the flash by a quarter of elapsed, e.g. 200 with elapsed 40 becomes 190 and
	 * the glare opacity becomes 190; once it reaches zero the glare plane is detached instead of
	 * set to opacity 0.
	 */
	void updateFlash(float elapsed)
	{		
		if(CameraFlash>0)
		{
			showGlare();
			
			CameraFlash-=(elapsed/4.0f);
			
			if(CameraFlash<=0)
			{
				hideGlare();
				return;
			}
			
			// The clamp runs after the decrement, so a flash set above 255 still shows at full
			// opacity until it decays below that.
			if(CameraFlash>255)
				CameraFlash = 255;
				
			GlareModel.setOpacity((int)CameraFlash);
		}
	}
	
	void showEnvironment()
	{
		if(!EnvironmentVisible)
		{
			Main.MainRef.wt_stage.StageGroup.addObject(Environment);				
			EnvironmentVisible = true;
		}
	}		
	
	void beginShake()
	{
		((WTContainer)CameraView).setOrientation(0, 1, 0, 0);
		((WTContainer)Main.MainRef.hud.HUDGroup).setPosition(0, 0, 0.020f);
		
		// Start camera shaking
		CameraEffects = 2;
		CameraEffectsTimer = 0;
		// In mode 2 shakeCamera keeps this amplitude unchanged, so the shake lasts until endShake
		// switches to the decaying mode 3.
		CameraEffectsAmplitude = 4;
	}
	
	void suspend()
	{
		if(!Suspended)
		{
			CameraView.suspend();
			Suspended = true;
		}
	}	
	
	void applyCameraView()
	{
		switch(CurrentCameraView)
		{
			// The cockpit view only applies while the player ship is active and PilotState is not
			// 1; otherwise the camera keeps its previous parent and placement.
			case 0:
				//Cockpit
				
				if(((Ship_Object)Main.MainRef.PlayerShip).Active && ((Ship_Object)Main.MainRef.PlayerShip).PilotState!=1)
				{	
					((WTContainer)Camera).unsetLookAt();
					// Look-at is cleared first so the group's orientation can be set directly once
					// it rides inside the ship group.
					removeCameraFromParent();
					
					((Ship_Object)Main.MainRef.PlayerShip).Group.addObject(Camera);
					((Ship_Object)Main.MainRef.PlayerShip).hide();
					
					assembleCamera();

					((WTContainer)Camera).setPosition(((Ship_Object)Main.MainRef.PlayerShip).CockpitX,((Ship_Object)Main.MainRef.PlayerShip).CockpitY,((Ship_Object)Main.MainRef.PlayerShip).CockpitZ);
					((WTContainer)Camera).setOrientation(0, 1, 0, 0);
					
					Main.MainRef.hud.show();
					Main.MainRef.hud.updateMissileText();
					Main.MainRef.hud.updateECMText();
				}
			break;
		
			// Follow view sits on the stage, offset 0.10 on every axis from the ship and aimed at
			// the ship group; the HUD is hidden in all views except the cockpit.
			case 1:
				//Following
				removeCameraFromParent();
				Main.MainRef.wt_stage.StageGroup.addObject(Camera);		
				assembleCamera();
				
				if(((Ship_Object)Main.MainRef.PlayerShip).Active && ((Ship_Object)Main.MainRef.PlayerShip).PilotState!=1)
				{
					((Ship_Object)Main.MainRef.PlayerShip).show();
					((WTContainer)Camera).setLookAt(((Ship_Object)Main.MainRef.PlayerShip).Group);
					((WTContainer)Camera).setPosition(((Ship_Object)Main.MainRef.PlayerShip).X-0.10f,((Ship_Object)Main.MainRef.PlayerShip).Y-0.10f,((Ship_Object)Main.MainRef.PlayerShip).Z-0.10f);
				}
				
				Main.MainRef.hud.hide();	
			break;
		
			// Views 2 and 3 ride inside the ship group, so these positions are in the ship's local
			// frame and move with it without per-frame work.
			case 2:
				//Locked external
				((WTContainer)Camera).unsetLookAt();
				removeCameraFromParent();
				
				((Ship_Object)Main.MainRef.PlayerShip).Group.addObject(Camera);
				((Ship_Object)Main.MainRef.PlayerShip).show();
				
				assembleCamera();
				((WTContainer)Camera).setPosition(0.0f,0.0f,-0.20f);
				((WTContainer)Camera).setOrientation(0, 1, 0, 0);
						
				Main.MainRef.hud.hide();	
			break;
		
			case 3:
				//Locked close external
				((WTContainer)Camera).unsetLookAt();
				removeCameraFromParent();
				
				((Ship_Object)Main.MainRef.PlayerShip).Group.addObject(Camera);
				((Ship_Object)Main.MainRef.PlayerShip).show();
				
				assembleCamera();
				((WTContainer)Camera).setPosition(0.0f,0.05f,-0.30f);
				((WTContainer)Camera).setOrientation(0, 1, 0, 0);
				
				Main.MainRef.hud.hide();	
			break;
		
			// Starts 0.50 behind the ship along its Forward vector; moveCamera then eases it
			// toward a point 0.30 behind on later frames.
			case 4:
				//Following locked
				removeCameraFromParent();
				Main.MainRef.wt_stage.StageGroup.addObject(Camera);		
					
				((Ship_Object)Main.MainRef.PlayerShip).show();
				assembleCamera();
			
				((WTContainer)Camera).setLookAt(((Ship_Object)Main.MainRef.PlayerShip).Group);
				((WTContainer)Camera).setPosition(((Ship_Object)Main.MainRef.PlayerShip).X-((Ship_Object)Main.MainRef.PlayerShip).Forward.X*0.50f,((Ship_Object)Main.MainRef.PlayerShip).Y-((Ship_Object)Main.MainRef.PlayerShip).Forward.Y*0.50f,((Ship_Object)Main.MainRef.PlayerShip).Z-((Ship_Object)Main.MainRef.PlayerShip).Forward.Z*0.50f);
				
				Main.MainRef.hud.hide();	
			break;
		
			case 20:
				removeCameraFromParent();
				Main.MainRef.wt_stage.StageGroup.addObject(Camera);		
					
				((Ship_Object)Main.MainRef.PlayerShip).show();
				assembleCamera();
	
				((WTContainer)Camera).setLookAt(((Ship_Object)Main.MainRef.PlayerShip).Group);
				((WTContainer)Camera).setPosition(((Ship_Object)Main.MainRef.PlayerShip).X+0.50f,((Ship_Object)Main.MainRef.PlayerShip).Y+0.05f,((Ship_Object)Main.MainRef.PlayerShip).Z+1.0f);
				
				Main.MainRef.hud.hide();	
			break;
		
			case 30:
				removeCameraFromParent();
				Main.MainRef.wt_stage.StageGroup.addObject(Camera);		
					
				((Ship_Object)Main.MainRef.PlayerShip).show();
				assembleCamera();
	
				((WTContainer)Camera).setLookAt(((Ship_Object)Main.MainRef.PlayerShip).Group);
				// Views 30 and 40 also store the position in X, Y, Z because cameraShock and later
				// updates use those fields.
				X = ((Ship_Object)Main.MainRef.PlayerShip).X-0.04f;
				Y = ((Ship_Object)Main.MainRef.PlayerShip).Y+0.2f;
				Z = ((Ship_Object)Main.MainRef.PlayerShip).Z+3.0f;
				((WTContainer)Camera).setPosition(X,Y,Z);
				
				// Tests a shock source 10 units along X from the new camera point with radius 80,
				// which rattles the view when the measured distance is inside that radius.
				cameraShock(X+10,Y,Z,80.0f);
	
				Main.MainRef.hud.hide();	
			break;
		
			case 40:
				removeCameraFromParent();
				Main.MainRef.wt_stage.StageGroup.addObject(Camera);		
					
				((Ship_Object)Main.MainRef.PlayerShip).show();
				assembleCamera();
	
				((WTContainer)Camera).setLookAt(((Ship_Object)Main.MainRef.PlayerShip).Group);
				X = ((Ship_Object)Main.MainRef.PlayerShip).X-0.20f;
				Y = ((Ship_Object)Main.MainRef.PlayerShip).Y-0.70f;
				Z = ((Ship_Object)Main.MainRef.PlayerShip).Z-0.30f;
				((WTContainer)Camera).setPosition(X,Y,Z);
				
				Main.MainRef.hud.hide();	
			break;
					
		}
		
		// A tiny elapsed value refreshes position, direction vectors and debris immediately
		// without advancing timed effects noticeably.
		updateCamera(0.001f);
		
		// The debris list is refreshed only while a nav object exists, so the new view does not
		// show stale debris.
		if(Main.MainRef.MissionManager.nav!=null)
		{
			Main.MainRef.MissionManager.nav.SpaceDebrisList.updateAll();
		}		
	}
	
	public void showFade()
	{
		if(!FadeVisible)
		{
			FadeVisible = true;
			Camera.addObject(Fade);	
			
			((WTContainer)Fade).setPosition(0,0,0.010001f);
		}
	}
	
	void hideBusy()
	{
		if(Main.MainRef.Busy)
		{
			Main.MainRef.Busy = false;
			Loading.hide();
		}
	}		
		
	/**
	 * The mouse pointer is offset by 16 pixels on both axes when drawn, so the cursor position
	 * falls 16 pixels in from the image's top-left corner.
	 */
	void updateMousePosition()
	{	
		if(MouseVisible)
		{
			Pointer.setPosition(MouseX-16,MouseY-16);
			return;
		}
		
		if(FlightMouseVisible)
		{
			Pointer.setPosition(MouseX-16,MouseY-16);
		}
	}
	
	
	void hideOverlay()
	{
		if(OverlayVisible)
		{
			OverlayVisible = false;
            CameraView.removeDrop(OverlayDrop);
		}
	}
	
	void hideMessageOverlay()
	{
		if(MessageOverlayVisible)
		{
			MessageOverlayVisible = false;
            CameraView.removeDrop(MessageOverlayDrop);
		}
	}	
		
	void addCameraToGroup(WTGroup GroupRef)
	{
		// Detaching first keeps the group from having two owners; assembleCamera then reattaches
		// the renderer camera at the group's origin.
		removeCameraFromParent();
		GroupRef.addObject(Camera);
		assembleCamera();
	}	
	
	void cameraShock(float X, float Y, float Z, float Radius)
	{
		// Falloff is linear: amplitude = (Radius - Distance) * (100 / Radius) / 1000. For Radius
		// 80 and Distance 20 that gives 60 * 1.25 / 1000 = 0.075.
		float Distance = Library_Math.camDistance3D(X,Y,Z);
				
		if(Distance<Radius)
		{						
			// Apply shock
			CameraEffects = 1;
			CameraEffectsAmplitude = (Radius-Distance)*(100.0f/Radius)/1000.0f;		

			// Set rattle duration
			CameraEffectsTimer = 600;			
		}	
	}
	
	////////////////////////////////////////////////////////
	//	Glare
	////////////////////////////////////////////////////////
	public void showGlare()
	{
		if(!GlareVisible)
		{
			GlareVisible = true;
			Camera.addObject(Glare);	 
			
			((WTContainer)Glare).setPosition(0,0,0.03010f);
		}
	}	
		
	void addCameraToStage()
	{
		removeCameraFromParent();
		Main.MainRef.wt_stage.StageGroup.addObject(Camera);
		assembleCamera();
	}
	
	void addOverlayMessage(String MessageString)
	{
		// Fills the bitmap with black, which is also its color key, so previous text is cleared
		// before the new line is drawn.
		MessageOverlay.setColor(0,0,0);
		
		Main.MainRef.TextManager.drawText16(MessageOverlay,0,0,MessageString);
				
		showMessageOverlay();
		
		// Each new message restarts the five-second timer, even if a message is already showing.
		MessageOverlayTimeOut = 5;	//five seconds
	}
	
	void hideMouse()
	{
		if(MouseVisible)
		{
			CameraView.removeDrop(Pointer);
			MouseVisible = false;
		}
	}
	
	void hideFlightMouse()
	{
		if(FlightMouseVisible)
		{
			CameraView.removeDrop(Pointer);
			FlightMouseVisible = false;
		}
	}		
	
	void setViewRect()
	{
		CameraView.setViewRect(0, 0, ScreenWidth, ScreenHeight);
	}
	
	void showOverlay()
	{
		if(!OverlayVisible)
		{
			OverlayVisible = true;	
				
			OverlayDrop = CameraView.addDrop(Overlay,true);
		}	
	}	
	
	void showMenuOverlay()
	{
		if(!OverlayVisible)
		{
			OverlayVisible = true;	
				
			OverlayDrop = CameraView.addDrop(Overlay,true);
			// Centers a 640 by 480 area on screen, e.g. a 1024 by 768 screen puts the drop at
			// (192, 144).
			OverlayDrop.setPosition(Main.MainRef.wt_stage.ScreenWidth/2-320,Main.MainRef.wt_stage.ScreenHeight/2-240);
		}	
	}
	
	void showMessageOverlay()
	{
		if(!MessageOverlayVisible)
		{
			MessageOverlayVisible = true;	
				
			MessageOverlayDrop = CameraView.addDrop(MessageOverlay,true);
			MessageOverlayDrop.setPosition(60,60);
		}		
	}	
	
	void showBusy()
	{
		if(!Main.MainRef.Busy)
		{
			Main.MainRef.Busy = true;
			
			// Resets the animation so the loading text restarts from frame 0 each time the busy
			// state is entered.
			BusyFrame = 0;
			
			Loading.show();
		}
	}	
	
	void setCameraTarget(float X,float Y,float Z)
	{
		TargetLocation.fill(X,Y,Z);
	}	
		
	void cameraSnapToTarget(float elapsed)
	{			
		// Each second the camera closes one third of the remaining gap scaled by elapsed seconds,
		// e.g. a gap of 9 with elapsed 0.05 moves it 0.15.
		float CameraSpeed = 3.0f;
	
		float XD = (TargetLocation.X - X)/CameraSpeed;
		float YD = (TargetLocation.Y - Y)/CameraSpeed;
		float ZD = (TargetLocation.Z - Z)/CameraSpeed;
					
		X+= XD * (float)elapsed;
		Y+= YD * (float)elapsed;
		Z+= ZD * (float)elapsed;
		
		((WTContainer)Camera).setPosition(X,Y,Z);
	}
		
	/**
	 * Main.MainRef's stage and world factory must already exist because the renderer camera,
	 * groups, bitmaps and planes are all created from them here.
	 */
	public Camera(int Width,int Height,int Clipping)
	{
		ScreenWidth = Width;
		ScreenHeight = Height;
				
		//Create the loading icon
		Loading = new Button_3D("LOADING",320,200,"LOADING");		
		EnvironmentOffset = new Vector();
		
		CameraView = Main.MainRef.wt_stage.Stage.createCamera();
				
		setViewRect();
		CameraView.setClipping(Clipping);
		// Clipping is set twice, the second call also giving a near plane of 0.01.
		CameraView.setClipping(Clipping, 0.01f);
			
		Camera = Main.MainRef.Wt.createGroup();
		// The camera group starts on the stage; applyCameraView may later move it into the player
		// ship's group.
		addCameraToStage();	
			
		CameraView.setFieldOfView(45.0f);
		
		Environment = Main.MainRef.Wt.createGroup();	
		
		//Create Overlay
		Overlay = Main.MainRef.Wt.createBlankBitmap(Width,Height);
		Overlay.setColor(0,0,0);
		Overlay.setDrawColor(0,0,0);
		// Black is the color key on both overlay bitmaps, so unpainted black pixels are not drawn
		// over the scene.
		Overlay.setColorKey(0,0,0);
		
		//Create Message Overlay
		MessageOverlay = Main.MainRef.Wt.createBlankBitmap(600,30);
		MessageOverlay.setColor(0,0,0);
		MessageOverlay.setDrawColor(0,0,0);
		MessageOverlay.setColorKey(0,0,0);
		
		GlareModel = Main.MainRef.Wt.createPlane(0.05f,0.05f,false,0,0,1);
		GlareModel.setMaterial(255,255,255,0,255,255,255);
		GlareModel.setColor(255,255,255);
		
		Glare = Main.MainRef.Wt.createGroup();
		((WTContainer)Glare).attach(GlareModel);
		
		((WTContainer)Glare).setOrientation(0,1,0,180);
		
		
		
		FadeModel = Main.MainRef.Wt.createPlane(0.04f,0.04f,false,0,0,1);
		FadeModel.setMaterial(0,0,0,0,0,0,0);
		FadeModel.setColor(0,0,0);
		// The fade plane is left semi-opaque at 160 out of 255, so the scene still shows through
		// it.
		FadeModel.setOpacity(160);
		
		Fade = Main.MainRef.Wt.createGroup();
		((WTContainer)Fade).attach(FadeModel);
		
		((WTContainer)Fade).setOrientation(0,1,0,180);	
	}
	
	/**
	 * Called after every reparenting so the renderer camera sits at the group's origin with no
	 * rotation of its own.
	 */
	void assembleCamera()
	{
		Camera.addObject(CameraView);
		((WTContainer)CameraView).setPosition(0.0f,0.0f,0.0f);
		((WTContainer)CameraView).setOrientation(0.0f,1.0f,0.0f,0.0f);
	}		
	void removeCameraFromParent()
	{
		WTObject Current = ((WTObject)Camera).getOwner();
		
		if(Current==null)
		{
			return;
		}
		
		// Only the two owner types named below are handled; with any other owner type the group
		// stays where it is.
		int Type = Current.getObjectType();
		
		// Owner is a stage
		if(Type==8194)
		{
			((WTStage)((WTObject)Camera).getOwner()).removeObject(Camera);
			return;
		}
		
		// Owner is a group
		if(Type==54)
		{
			((WTGroup)((WTObject)Camera).getOwner()).removeObject(Camera);	
			return;
		}

	}		
	/**
	 * Receives elapsed in seconds from updateCamera and only acts for view 51 and view 4; all
	 * other views are placed once by applyCameraView.
	 */
	void moveCamera(float elapsed)
	{
		float xd,yd,zd;
		
		switch(CurrentCameraView)
		{
			case 51:						
				// Without a target, or when the target is inactive or has PilotState 1, view 51
				// falls back to the follow view 1 and drops the look-at.
				if(TargetShip==null)
				{
					CurrentCameraView = 1;
					((WTContainer)Camera).unsetLookAt();
				}
				else
				{
					if(!TargetShip.Active || TargetShip.PilotState==1)
					{
						CurrentCameraView = 1;
						((WTContainer)Camera).unsetLookAt();
						return;
					}
				
					X = TargetShip.X+TargetLocation.X;
					Y = TargetShip.Y+TargetLocation.Y;
					Z = TargetShip.Z+TargetLocation.Z;
			
					((WTContainer)Camera).setPosition(X,Y,Z);
				}
			break;
					
			case 4:
				// The camera closes half the gap to a point 0.30 behind the ship per second scaled
				// by elapsed, e.g. a 2.0 gap with elapsed 0.1 moves it 0.1.
				xd = (((Ship_Object)Main.MainRef.PlayerShip).X-((Ship_Object)Main.MainRef.PlayerShip).Forward.X*0.30f-X)/2.0f;
				yd = (((Ship_Object)Main.MainRef.PlayerShip).Y-((Ship_Object)Main.MainRef.PlayerShip).Forward.Y*0.30f-Y)/2.0f;
				zd = (((Ship_Object)Main.MainRef.PlayerShip).Z-((Ship_Object)Main.MainRef.PlayerShip).Forward.Z*0.30f-Z)/2.0f;
		
				X+=xd*elapsed;
				Y+=yd*elapsed;
				Z+=zd*elapsed;
			
				((WTContainer)Camera).setPosition(X,Y,Z);
			break;
		}
	}	
	
	/**
	 * The flag is cleared at the end of every updateEngineWashSound, so this must be called every
	 * frame to keep the sound rising.
	 */
	void activateEngineWashSound()
	{
		EngineWashSoundActive = true;
		EngineWashVolume = 70;
	}
	
	void updateEngineWashSound(float elapsed)
	{
		if(EngineWashSoundActive)
		{
			if(EngineWashVolume<127)
			{
				// Rises 300 units per second from 70 and is clamped at 127, e.g. 0.1 s lifts 70 to
				// 100.
				EngineWashVolume+=(elapsed*300);
			}
			
			if(EngineWashVolume>127)
			{
				EngineWashVolume = 127;
			}
			
			if(!Main.MainRef.GlobalMedia.Sound_EngineWash.getIsPlaying())
			{
				Main.MainRef.GlobalMedia.Sound_EngineWash.play(true,(int)EngineWashVolume);
			}
			else
			{
				Main.MainRef.GlobalMedia.Sound_EngineWash.setVolume((int)EngineWashVolume);
			}
		}
		else
		{
			if(EngineWashVolume>0)
			{
				// Fades 25 units per second, so a full 127 takes just over five seconds to reach
				// zero, after which the looping sound is stopped.
				EngineWashVolume-=(elapsed*25);
			}	
			
			if(EngineWashVolume<0)
			{
				EngineWashVolume = 0;
			}
			
			if(EngineWashVolume>0)
			{
				Main.MainRef.GlobalMedia.Sound_EngineWash.setVolume((int)EngineWashVolume);
						
			}
			else if(Main.MainRef.GlobalMedia.Sound_EngineWash.getIsPlaying())
			{
				Main.MainRef.GlobalMedia.Sound_EngineWash.stop();
			}
		}
		
		EngineWashSoundActive = false;
	}
	
	void hideEnvironment()
	{
		if(EnvironmentVisible)
		{
			Main.MainRef.wt_stage.StageGroup.removeObject(Environment);
			EnvironmentVisible = false;
		}
	}		
	
	void positionForMenu()
	{
		// The reset runs only when the camera is away from the origin, so repeated menu frames do
		// no engine calls.
		if(X!=0 || Y!=0 || Z!=0)
		{		
			X = 0;
			Y = 0;
			Z = 0;
		
			((WTContainer)Camera).setPosition(0.0f,0.0f,0.0f);
			((WTContainer)Camera).setOrientation(0.0f,1.0f,0.0f,0.0f);
			
			((WTContainer)CameraView).setPosition(0.0f,0.0f,0.0f);
			((WTContainer)CameraView).setOrientation(0.0f,1.0f,0.0f,0.0f);		
		}
	}
	
	void cycleCamera()
	{
		if(Main.MainRef.GameState==1)
		{
			CurrentCameraView++;
		
			// Wraps from view 4 back to the cockpit view 0, and only advances in GameState 1.
			if(CurrentCameraView>=CameraViews)
				CurrentCameraView = 0;
		
			applyCameraView();
		}
	}	
	
	/**
	 * The renderer camera is removed from the group before the group leaves its parent; afterwards
	 * Camera and CameraView are null, so no other method may be called on this object.
	 */
	void destroy()
	{	
		Main.MainRef.wt_stage.StageGroup.removeObject(Environment);
		Environment = null;
		Camera.removeObject(CameraView);
		removeCameraFromParent();
		Camera = null;
		CameraView = null;
	}	
	
	void resume()
	{			
		if(Suspended)
		{
			CameraView.resume();
			Suspended = false;
		}
	}		
	
	public void hideFade()
	{
		if(FadeVisible)
		{
			FadeVisible = false;
            Camera.removeObject(Fade);
		}
	}	
	
	void endShake()
	{
		CameraEffects = 3;
	}	
	
	void updateCamera(float elapsed)
	{	
		// Position camera
		
		if(CameraRecentered)
		{
			CameraRecentered = false;
			
			// Views 0, 2, 3 and 51 are skipped here because they are placed relative to the ship
			// or the target rather than at a stored world point.
			if(CurrentCameraView!=0 && CurrentCameraView!=2 && CurrentCameraView!=3 && CurrentCameraView!=51)
			{
				((WTContainer)Camera).setPosition(X,Y,Z);
			}
		}
		
		Vector = ((WTContainer)Camera).getAbsolutePosition();
		X = Vector.getX();
		Y = Vector.getY();
		Z = Vector.getZ();		

		// moveCamera works in seconds while updateCamera's elapsed is in milliseconds.
		moveCamera(elapsed/1000.0f);
		
		// Update direction vectors
		Vector = ((WTContainer)Camera).getAbsoluteOrientationVector();
		Forward.X = Vector.getX();
		Forward.Y = Vector.getY();
		Forward.Z = Vector.getZ();
		Vector = ((WTContainer)Camera).getAbsoluteOrientationUp();
		Up.X = Vector.getX();	
		Up.Y = Vector.getY();
		Up.Z = Vector.getZ();
		// Cross product Up × Forward, giving the axis perpendicular to both used for Right.
		Right.X = Up.Y*Forward.Z-Up.Z*Forward.Y;
		Right.Y = Up.Z*Forward.X-Up.X*Forward.Z;
		Right.Z = Up.X*Forward.Y-Up.Y*Forward.X;	
		
		
		//Update camera diff for debris movement
		if(Main.MainRef.MissionManager!=null)
		{
		
			if(Main.MainRef.MissionManager.nav!=null)
			{
				// The 10x scale enlarges the per-frame motion before it is turned into a streak
				// length.
				CameraDiff.fill(X*10.0f,Y*10.0f,Z*10.0f);
        		CameraDiff.subtract(LastCameraDiff);
        		
        		if(CameraDiff.X!=LastDifference.X || CameraDiff.Y!=LastDifference.Y || CameraDiff.Z!=LastDifference.Z)
        		{
        			LastDifference.setEqual(CameraDiff);
        			
        			// Converting the move into a rate uses elapsed; after the scale by 5 the
        			// vector is normalized to give the streak direction used for TempRight.
        			CameraDiff.divide(elapsed);
        			CameraDiff.multiply(5.0f);
					
					TempForward.setEqual(CameraDiff);
					TempForward.normalize();
					
					TempUp.fill(Up.X,Up.Y,Up.Z);
									
					TempRight.X = TempUp.Y*TempForward.Z-TempUp.Z*TempForward.Y;
					TempRight.Y = TempUp.Z*TempForward.X-TempUp.X*TempForward.Z;
					TempRight.Z = TempUp.X*TempForward.Y-TempUp.Y*TempForward.X;			
					
					// Caps the streak length at 0.03, e.g. a length of 0.12 becomes its unit
					// vector times 0.03.
					if(CameraDiff.length()>0.03f)
					{
						CameraDiff.normalize();
						CameraDiff.multiply(0.03f);
					}
		     	
					  // Update all debris
					Main.MainRef.GlobalMedia.DebrisModel.setPatchPtPos(0,0,TempRight.X*-0.0004f	+ Up.X*0.0002f,TempRight.Y*-0.0004f	+ Up.Y*0.0002f,TempRight.Z*-0.0004f	+ Up.Z*0.0002f);
					Main.MainRef.GlobalMedia.DebrisModel.setPatchPtPos(1,0,TempRight.X*0.0004f	- Up.X*0.0002f,TempRight.Y*0.0004f	- Up.Y*0.0002f,TempRight.Z*0.0004f	- Up.Z*0.0002f);
					Main.MainRef.GlobalMedia.DebrisModel.setPatchPtPos(0,1,TempRight.X*-0.0004f	+ CameraDiff.X + Up.X*0.0002f,TempRight.Y*-0.0004f	+ CameraDiff.Y + Up.Y*0.0002f,TempRight.Z*-0.0004f	+ CameraDiff.Z + Up.Z*0.0002f);
					Main.MainRef.GlobalMedia.DebrisModel.setPatchPtPos(1,1,TempRight.X*0.0004f	+ CameraDiff.X - Up.X*0.0002f,TempRight.Y*0.0004f	+ CameraDiff.Y - Up.Y*0.0002f,TempRight.Z*0.0004f	+ CameraDiff.Z - Up.Z*0.0002f);
        			
        			// Stored only when the difference changed, so if the camera stops, the next
        			// move is measured from this stored point.
        			LastCameraDiff.fill(X*10.0f,Y*10.0f,Z*10.0f);
        		}	
			}
		}
		
		
		// Execute camera effects
		switch(CameraEffects)
		{
			case 1: rattleCamera(elapsed); break;
			case 2: shakeCamera(elapsed); break;
			case 3: shakeCamera(elapsed); break;
		}
		
		
		//Execute any special camera modes
		switch(CurrentCameraView)
		{
			// View 50 is not placed by applyCameraView; it relies on setCameraTarget and this
			// per-frame easing.
			case 50: cameraSnapToTarget(elapsed/1000.0f); break;
		}
		
		
		updateMessageOverlay(elapsed);
		
		updateFlash(elapsed);
		
		updateEngineWashSound(elapsed/1000.0f);
	}	
	
	void shakeCamera(float elapsed)
	{
		// Only the cockpit view shakes; in other views the effect mode stays set and nothing
		// moves.
		if(CurrentCameraView==0)
		{
		
			if(CameraEffects != 2)
			{	
				// In mode 3 the amplitude drops 30 percent per call, so from the initial 4 it
				// falls below 0.1 after 11 calls and the shake ends.
				CameraEffectsAmplitude*=0.7f;
			}
		
			if(CameraEffectsAmplitude<0.1f)
			{
				// On ending, the overlay, HUD group and target image are put back at their resting
				// positions so no offset remains.
				if(OverlayVisible)
					OverlayDrop.setPosition(0,0);
		
				((WTContainer)CameraView).setOrientation(0, 1, 0, 0);
				((WTContainer)Main.MainRef.hud.HUDGroup).setPosition(0, 0, 0.020f);
					
				CameraEffects = 0;	

				if(Main.MainRef.hud.TargetReadoutVisible)
					Main.MainRef.hud.TargetImageDrop.setPosition(Main.MainRef.hud.TargetInfoXY.X + 16 - Main.MainRef.hud.TargetImageReference.Width/2,Main.MainRef.hud.TargetInfoXY.Y + 90 - Main.MainRef.hud.TargetImageReference.Height/2);
						
				return;
			}		
		
			float xr = Main.MainRef.random.nextFloat()-0.5f;
			float yr = Main.MainRef.random.nextFloat()-0.5f;	
		
			// Pixel offsets are the random value in -0.5..0.5 times twice the amplitude; the
			// vertical term is negated.
			if(OverlayVisible)
				OverlayDrop.setPosition((int)(xr*CameraEffectsAmplitude*2.0f),(int)(yr*-CameraEffectsAmplitude*2.0f));	
			
			if(Main.MainRef.hud.TargetReadoutVisible)
				Main.MainRef.hud.TargetImageDrop.setPosition(Main.MainRef.hud.TargetInfoXY.X + 16 - Main.MainRef.hud.TargetImageReference.Width/2 + (int)(xr*CameraEffectsAmplitude*2.0f),Main.MainRef.hud.TargetInfoXY.Y + 90 - Main.MainRef.hud.TargetImageReference.Height/2 + (int)(yr*-CameraEffectsAmplitude*2.0f));		
		
			((WTContainer)Main.MainRef.hud.HUDGroup).setPosition((xr/100.0f)*CameraEffectsAmplitude/200.0f,(yr/100.0f)*CameraEffectsAmplitude/200.0f,0.020f);
		}
	}
	
	void showMouse()
	{
		hideFlightMouse();
		
		if(!MouseVisible)
		{	
				
			// The mouse pointer is drawn with its 16-pixel offset, while the flight pointer below
			// is placed at the raw mouse coordinates.
			Pointer = CameraView.addDrop(Main.MainRef.GlobalMedia.MousePointer.Image,true);
			Pointer.make3d();
			Pointer.setPosition(MouseX-16,MouseY-16);
			MouseVisible = true;
		}
	}	
	
	
	void showFlightMouse()
	{	
		hideMouse();
		
		if(!FlightMouseVisible)
		{
			Pointer = CameraView.addDrop(Main.MainRef.GlobalMedia.FlightPointer.Image,true);
			Pointer.setPosition(MouseX,MouseY);
			Pointer.make3d();
			FlightMouseVisible = true;
		}
	}		
	
	void updateBusy(float elapsed)
	{
		BusyFrameTimer+=elapsed;
		
		// When the threshold is passed the timer resets to zero, so any excess time is discarded
		// rather than carried over.
		if(BusyFrameTimer>0.30f)
		{
			BusyFrameTimer = 0;
		
			BusyFrame++;
			
			// Eight frames loop 0 to 7; frames 0 and 7 both show the full word, so it holds for
			// two steps before restarting.
			if(BusyFrame>7)
				BusyFrame = 0;
				
			switch(BusyFrame)
			{
				case 0:
					Main.MainRef.TextManager.drawText16Patch(Loading.Text,"LOADING");
				break;
				
				case 1:
					Main.MainRef.TextManager.drawText16Patch(Loading.Text,"L      ");
				break;
					
				case 2:
					Main.MainRef.TextManager.drawText16Patch(Loading.Text,"LO     ");
				break;
				
				case 3:
					Main.MainRef.TextManager.drawText16Patch(Loading.Text,"LOA    ");
				break;
				
				case 4:
					Main.MainRef.TextManager.drawText16Patch(Loading.Text,"LOAD   ");
				break;
				
				case 5:
					Main.MainRef.TextManager.drawText16Patch(Loading.Text,"LOADI  ");
				break;
				
				case 6:
					Main.MainRef.TextManager.drawText16Patch(Loading.Text,"LOADIN ");
				break;
				
				case 7:
					Main.MainRef.TextManager.drawText16Patch(Loading.Text,"LOADING");
				break;
			
			}
		}
	}			
	void updateMessageOverlay(float elapsed)
	{
		if(MessageOverlayVisible)
		{
			MessageOverlayTimeOut-= ((float)elapsed/1000.0f);
		
			if(MessageOverlayTimeOut<=0)
				hideMessageOverlay();
		}
	}
	
	
	void updateObjects_Environment()
	{
		if(EnvironmentVisible)
		{
			// Every term is multiplied by zero, so as written the offset is zero and the
			// environment group is placed exactly at the camera position.
			EnvironmentOffset.X = Forward.X*0.0f-Up.X*0.0f;
			EnvironmentOffset.Y = Forward.Y*0.0f-Up.Y*0.0f;
			EnvironmentOffset.Z = Forward.Z*0.0f-Up.Z*0.0f;
		
			((WTContainer)Environment).setPosition(X+EnvironmentOffset.X,Y+EnvironmentOffset.Y,Z+EnvironmentOffset.Z);
		}
	}
	
	void clearOverlay()
	{
		Overlay.setColor(0,0,0);
	}
	
	void setCamera(int CameraNumber)
	{
		CurrentCameraView = CameraNumber;
		
		applyCameraView();
	}
	
	void flashCamera(float Intensity)
	{
		// Keeps the stronger flash, so a weak flash during a bright one does not dim it.
		if(Intensity>CameraFlash)
	 		CameraFlash=Intensity;
	}	
	
	void rattleCamera(float elapsed)
	{
		float xr = Main.MainRef.random.nextFloat()-0.5f;
		float yr = Main.MainRef.random.nextFloat()-0.5f;	
	
		if(OverlayVisible)
			OverlayDrop.setPosition((int)(xr*CameraEffectsAmplitude*2.0f),(int)(yr*-CameraEffectsAmplitude*2.0f));	
			
		((WTContainer)Main.MainRef.hud.HUDGroup).setPosition((xr*CameraEffectsAmplitude/200.0f),(yr*CameraEffectsAmplitude/200.0f),0.020f);
		
		if(Main.MainRef.hud.TargetReadoutVisible)
			Main.MainRef.hud.TargetImageDrop.setPosition(Main.MainRef.hud.TargetInfoXY.X + 16 - Main.MainRef.hud.TargetImageReference.Width/2 + (int)(xr*CameraEffectsAmplitude*2.0f),Main.MainRef.hud.TargetInfoXY.Y + 90 - Main.MainRef.hud.TargetImageReference.Height/2 + (int)(yr*-CameraEffectsAmplitude*2.0f));		
		
		// Apply rattle
		CameraEffectsTimer-=elapsed;
		CameraEffectsAmplitude*=0.90f;
		
		if(CameraEffectsTimer<=0)
		{
			((WTContainer)CameraView).setOrientation(0, 1, 0, 0);
			((WTContainer)Main.MainRef.hud.HUDGroup).setPosition(0, 0, 0.020f);
			
			CameraEffects = 0;	
			
			if(OverlayVisible)
				Main.MainRef.camera.OverlayDrop.setPosition(0,0);
			
			if(Main.MainRef.hud.TargetReadoutVisible)
				Main.MainRef.hud.TargetImageDrop.setPosition(Main.MainRef.hud.TargetInfoXY.X + 16 - Main.MainRef.hud.TargetImageReference.Width/2,Main.MainRef.hud.TargetInfoXY.Y + 90 - Main.MainRef.hud.TargetImageReference.Height/2);
		}
	}	
	
	
	public void hideGlare()
	{
		if(GlareVisible)
		{	
			GlareVisible = false;
            Camera.removeObject(Glare);
		}
	}	
}
