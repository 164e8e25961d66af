/*
 * Runs the title screen: a 3D title logo and a nebula background under a slowly drifting camera,
 * with a set of 3D button pages chosen by InternalMenuState. show() builds the scene and opens the
 * main page, then runs checkCompatibility once, which may swap in an error or warning page. After
 * that, the caller drives processMouse for input and updateTimeSlice for animation. activateMenu
 * always calls deactivateMenu on the current state before building the new page, so each page owns
 * the button lists and messages it creates. hide() and hideBackground() undo show() and
 * showBackground().
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;

public class Menu_Main_Screen implements Global
	{
	
	// Constants
	
	static final int	MAINMENU=0;
	static final int	EXITMENU=1;
	/**
	 * NULLMENU has no case in activateMenu, deactivateMenu or processMouse, so while in this state
	 * nothing is torn down and mouse input is ignored.
	 */
	static final int	NULLMENU=2;
	static final int	WARNINGMENU=3;
	static final int	ERRORMENU=4;
	
	// Variables
	
	Entity_Object_Environment	Background;
	/**
	 * The logo actor is wrapped in LogoGroup so the group can be attached to the camera, moved and
	 * scaled as one unit.
	 */
	Media_Object_Actor			Logo;
	WTGroup						LogoGroup;
	WTDrop						WTLogoDrop;
	
	/**
	 * ButtonList holds the main page's buttons; PilotButtonList is reused by the exit, warning and
	 * error pages for their own buttons.
	 */
	Button_3DList	ButtonList;
	Button_3DList	PilotButtonList;
	
	Message_3D	Message;
	Message_3D	Message2;
	Message_3D	Message3;
	
	/**
	 * Set by checkCompatibility before it opens the warning or error page; printWrap draws it into
	 * the overlay.
	 */
	String	ErrorText="";
	
	/**
	 * ButtonDown makes a click count only on the frame the button goes down: while it is held,
	 * processMouse zeroes the state, and a release clears the flag.
	 */
	boolean	Visible=false,ButtonDown=false;
	String	LastToolTip="";
	/**
	 * Holds which page is built, so the next activateMenu or hide knows what to tear down.
	 */
	int		InternalMenuState=NULLMENU;
	
	/**
	 * Starting DirectionTimeOut above the 5 second limit makes the first update pick a roll
	 * acceleration at once.
	 */
	float	RollRate=0.0f,RollAccel=0.0f,DirectionTimeOut=5.0f;
	
	/**
	 * LogoTimeOut likewise starts at the 1 second limit, so the first update picks a logo
	 * acceleration.
	 */
	float	LogoScale=1.0f,LogoTimeOut=1.0f;
	float	LogoRate=0.0f,LogoAccel=0.0f;
	
	boolean	BackgroundVisible=false;
	/**
	 * Latched by checkCompatibility, so the checks run on the first show() only.
	 */
	boolean	HasCheckedCompatibility=false;
	
	/**
	 * Loads the logo at 0.002 scale through the shared media list and puts its model in a group;
	 * the model may still be loading, which isLoaded reports.
	 */
	public Menu_Main_Screen()
		{
		// Load our assets
		
		Logo=(Media_Object_Actor)(Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/MENUS/LOGO",0.002f,0.002f,0.002f,true,false),true,true));
		LogoGroup=Main.MainRef.Wt.createGroup();
		LogoGroup.addObject(Logo.Model);
		}
		
	// Activate this menu, closing the current one
		
	public void activateMenu(int NewMenuState)
		{
		// Tears down the current page first. After show() sets NULLMENU, this call removes
		// nothing.
		deactivateMenu(InternalMenuState);
		
		// Activate menu specific buttons
		
		switch(NewMenuState)
			{
			case MAINMENU:
				
				// With an active pilot the buttons form a three-column grid at x 120/320/520;
				// without one the first row has only two buttons, centred at x 220 and 420.
				ButtonList=new Button_3DList();
				
				// Active pilot?
				
				if(Main.MainRef.PlayerPilot!=null)
					{
					ButtonList.add(new Button_3D("NEW GAME",120,320,"NEWGAME"));
					ButtonList.add(new Button_3D("LOAD GAME",320,320,"LOADGAME"));
					ButtonList.add(new Button_3D("FLY MISSION",520,320,"FLYMISSION"));
					ButtonList.add(new Button_3D("OPTIONS",120,380,"OPTIONS"));
					ButtonList.add(new Button_3D("HELP",320,380,"HELP"));
					ButtonList.add(new Button_3D("EXIT",520,380,"EXIT"));
					ButtonList.add(new Button_3D("INSTANT ACTION",320,440,"INSTANT"));
					ButtonList.add(new Button_3D("FULLSCREEN",120,52,"FULLSCREEN"));
					
					// The purchase button appears only when neither the registered nor the online
					// flag is set.
					if(!Main.MainRef.REGISTEREDVERSION && !Main.MainRef.ONLINEVERSION)ButtonList.add(new Button_3D("BUY NOW!",120,18,"BUY"));
					
					// Any previous message is destroyed before a new one is made, so only one
					// status line sits at y 467.
					if(Message!=null)Message.destroy();Message=null;Message=new Message_3D("ACTIVE PILOT : "+Main.MainRef.PlayerPilot.Name);Message.show(320.0f,467.0f);
					if(Message3!=null)Message3.destroy();Message3=null;if(!Main.MainRef.REGISTEREDVERSION){Message3=new Message_3D("DEMO VERSION");Message3.show(320.0f,20.0f);}
					}
					else
					{
					ButtonList.add(new Button_3D("NEW GAME",220,320,"NEWGAME"));
					ButtonList.add(new Button_3D("LOAD GAME",420,320,"LOADGAME"));
					ButtonList.add(new Button_3D("OPTIONS",120,380,"OPTIONS"));
					ButtonList.add(new Button_3D("HELP",320,380,"HELP"));
					ButtonList.add(new Button_3D("EXIT",520,380,"EXIT"));
					ButtonList.add(new Button_3D("INSTANT ACTION",320,440,"INSTANT"));
					ButtonList.add(new Button_3D("FULLSCREEN",120,52,"FULLSCREEN"));
					
					if(!Main.MainRef.REGISTEREDVERSION && !Main.MainRef.ONLINEVERSION)ButtonList.add(new Button_3D("BUY NOW!",120,18,"BUY"));
					
					if(Message!=null)Message.destroy();Message=null;Message=new Message_3D("NO ACTIVE PILOT");Message.show(320.0f,467.0f);
					if(Message3!=null)Message3.destroy();Message3=null;if(!Main.MainRef.REGISTEREDVERSION){Message3=new Message_3D("DEMO VERSION");Message3.show(320.0f,20.0f);}
					}
				// The logo image is added as a drop whose left edge is ScreenWidth minus the image
				// width, which places it against the top-right corner.
				WTLogoDrop=Main.MainRef.camera.CameraView.addDrop(Main.MainRef.GlobalMedia.WTLogo.Image,true);
				WTLogoDrop.setPosition(Main.MainRef.wt_stage.ScreenWidth-Main.MainRef.GlobalMedia.WTLogo.Image.getWidth(),0);
				ButtonList.showAll();
				break;
				
			case EXITMENU:
				
				if(Message!=null)Message.destroy();Message=null;Message=new Message_3D(Main.MainRef.MenuManager.TextList[6]);Message.show(320.0f,280.0f);
				
				// The exit prompt reuses PilotButtonList, destroying any old list before building
				// YES and NO.
				if(PilotButtonList!=null)PilotButtonList.destroy();PilotButtonList=null;PilotButtonList=new Button_3DList();
				
				PilotButtonList.add(new Button_3D("YES",220,340,"YES"));
				PilotButtonList.add(new Button_3D("NO",420,340,"NO"));
				
				PilotButtonList.showAll();
				
				break;
				
			case WARNINGMENU:
				
				// Takes the 3D logo out of the camera and resets its position and scale before the
				// warning text is drawn; deactivateMenu puts it back when this page closes.
				Main.MainRef.camera.Camera.removeObject(LogoGroup);
				((WTContainer)LogoGroup).setPosition(0,0,0);((WTContainer)LogoGroup).setAbsoluteScale(1,1,1);
				
				if(PilotButtonList!=null)PilotButtonList.destroy();PilotButtonList=null;PilotButtonList=new Button_3DList();
				
				PilotButtonList.add(new Button_3D("CONTINUE",220,340,"CONTINUE"));PilotButtonList.add(new Button_3D("EXIT",420,340,"EXIT"));PilotButtonList.showAll();
				// The overlay is cleared before printing so no earlier text stays behind the
				// message.
				Main.MainRef.camera.clearOverlay();printWrap(280,ErrorText);Main.MainRef.camera.showOverlay();
				break;
				
			case ERRORMENU:
				
				if(PilotButtonList!=null)PilotButtonList.destroy();PilotButtonList=null;PilotButtonList=new Button_3DList();
				
				PilotButtonList.add(new Button_3D("EXIT",320,340,"EXIT"));PilotButtonList.showAll();
				Main.MainRef.camera.clearOverlay();printWrap(280,ErrorText);Main.MainRef.camera.showOverlay();
				break;
			}
		
		// Set the menu state
		
		InternalMenuState=NewMenuState;
		}
		
	// Close the given menu
		
	public void deactivateMenu(int NewMenuState)
		{
		// The parameter names the page being closed. Each case frees only what activateMenu
		// created for that page.
		switch(NewMenuState)
			{
			case MAINMENU:
				
				if(ButtonList!=null)ButtonList.destroy();
				if(PilotButtonList!=null)PilotButtonList.destroy();
				if(Message!=null)Message.destroy();Message=null;
				if(Message3!=null)Message3.destroy();Message3=null;
				// The drop is removed from the camera view and nulled, so a second deactivation
				// does nothing.
				if(WTLogoDrop!=null){Main.MainRef.camera.CameraView.removeDrop(WTLogoDrop);WTLogoDrop=null;}
				break;
				
			case EXITMENU:
				
				if(PilotButtonList!=null)PilotButtonList.destroy();PilotButtonList=null;
				if(Message!=null)Message.destroy();Message=null;
				break;
				
			case WARNINGMENU:
				
				if(PilotButtonList!=null)PilotButtonList.destroy();PilotButtonList=null;
				if(Message!=null)Message.destroy();Message=null;
				Main.MainRef.camera.clearOverlay();
				Main.MainRef.camera.hideOverlay();
				// Puts the logo back with the same offsets that show() uses, ready for the main
				// page that follows.
				Main.MainRef.camera.Camera.addObject(LogoGroup);
				((WTContainer)LogoGroup).setPosition(0,0.001f,0.02f);
				((WTContainer)Logo.Model).setPosition(0,0,0);
				break;
				
			case ERRORMENU:
				
				if(PilotButtonList!=null)PilotButtonList.destroy();PilotButtonList=null;
				if(Message!=null)Message.destroy();Message=null;
				Main.MainRef.camera.clearOverlay();
				Main.MainRef.camera.hideOverlay();
				break;
			}
		}
		
	// Print text into the overlay with word wrap
	
	void printWrap(int StartY,String Text)
		{
		// Word wrap text
		
		StringTokenizer	Tk=new StringTokenizer(Text," ");
		// WorkString holds the current word; WorkString2 builds the line being filled.
		String			WorkString="";
		String			WorkString2="";
		int				LineCount=0;
		// A word is added only while its length plus the line's length stays under 26; the joining
		// space is not counted.
		int				MaxLineWidth=26;
		
		while(Tk.hasMoreTokens())
			{
			WorkString=Tk.nextToken();
			// Example: a 20-character line and a 6-character word give 26, which is not less than
			// 26, so the line is drawn and the word starts the next line. If a first word of 26 or
			// more characters arrives, an empty line is drawn before it.
			if(WorkString.length()+WorkString2.length()<MaxLineWidth)
				{
				if(WorkString2.length()>0)WorkString2+=" ";
				WorkString2+=WorkString;
				}
				else
				{
				// Each line is centred by taking half its width from screen centre, at 12 pixels
				// per character. Y adds StartY to the offset from a 640-pixel-tall layout and
				// steps 12 pixels per line; with ScreenHeight 768 and StartY 280 the first line is
				// at 344.
				Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay,Main.MainRef.ScreenWidth/2-(WorkString2.length()*12)/2,StartY+(Main.MainRef.ScreenHeight/2-320)+(LineCount*12),WorkString2);
				LineCount++;
				WorkString2=WorkString;
				}
			}

		// Draws the last, partial line. For empty text the loop never runs and only an empty
		// string is drawn.
		Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay,Main.MainRef.ScreenWidth/2-(WorkString2.length()*12)/2,StartY+(Main.MainRef.ScreenHeight/2-320)+(LineCount*12),WorkString2);
		}
		
	// Make the background visible
	
	void showBackground()
		{
		// Glare and flash are cleared every call, even when the background is already showing.
		Main.MainRef.camera.hideGlare();
		Main.MainRef.camera.CameraFlash=0.0f;
		
		if(BackgroundVisible==false)
			{
			Main.MainRef.wt_stage.Ambient.setColor(20,20,20);
			Main.MainRef.wt_stage.Directional.setColor(210,190,190);	
			((WTContainer)Main.MainRef.wt_stage.Directional).setOrientation(1.0f,0.0f,0.0f,-150.0f);

			// Reuses a Background made by isLoaded; hideBackground nulls it, so a later call
			// creates a new one.
			if(Background==null)Background=(Entity_Object_Environment)(Main.MainRef.EntityList.add(new Entity_Object_Environment(null,"MEDIA/ENVIRONMENT/NEBULATITLE",0,0,0)));
			Background.show();
			Main.MainRef.camera.showEnvironment();
			BackgroundVisible=true;
			// The camera is set to its menu position, then given a fixed starting turn about Y and
			// tilt about X that updateTimeSlice then drifts from.
			Main.MainRef.camera.positionForMenu();
			((WTContainer)Main.MainRef.camera.Camera).setOrientation(0.0f,1.0f,0.0f,0.0f);
			((WTContainer)Main.MainRef.camera.Camera).setRotation(0.0f,1.0f,0.0f,-35.0f);
			((WTContainer)Main.MainRef.camera.Camera).setRotation(1.0f,0.0f,0.0f,30.0f);
			}
		}
		
	// Hide the menu
	
	void hide()
		{
		// Guarded by Visible, so calling hide twice does nothing; the logo is detached before the
		// page is closed.
		if(Visible==true)
			{
			Main.MainRef.camera.hideMouse();
			
			Main.MainRef.camera.Camera.removeObject(LogoGroup);
			((WTContainer)LogoGroup).setPosition(0,0,0);((WTContainer)LogoGroup).setAbsoluteScale(1,1,1);
			deactivateMenu(InternalMenuState);
			Visible=false;
			}
		}
		
	// Hide the background
	
	void hideBackground()
		{
		// Only tears down when shown; the background entity is removed from the entity list, not
		// just hidden.
		if(BackgroundVisible==true)
			{
			Main.MainRef.camera.hideEnvironment();
			Main.MainRef.EntityList.remove(Background);
			Background=null;
			BackgroundVisible=false;
			}
		}
		
	void updateTimeSlice(float LastTimeSlice)
		{
		// Frame time comes in milliseconds and is capped at 150 so a long stall cannot jump the
		// animation; it is then converted to seconds.
		if(LastTimeSlice>150.0f)
			LastTimeSlice=150.0f;
		
		// Example: a 40 ms frame becomes 0.04 s, which turns the camera by 0.2 about Y and rolls
		// it by 0.04 times RollRate.
		LastTimeSlice/=1000.0f;
		
		((WTContainer)Main.MainRef.camera.Camera).setRotation(0,1,0,LastTimeSlice*5.0f); 
		((WTContainer)Main.MainRef.camera.Camera).setRotation(0,0,1,LastTimeSlice*RollRate);
		
		// Roll speed follows a random acceleration and is held within plus or minus 10.
		RollRate+=RollAccel*LastTimeSlice;
		
		if(RollRate>10.0f)RollRate=10.0f;
		if(RollRate<-10.0f)RollRate=-10.0f;
		
		DirectionTimeOut+=LastTimeSlice;
		
		if(DirectionTimeOut>5.0f)
			{
			DirectionTimeOut=0.0f;
			// Every 5 seconds a new roll acceleration in the range -1 to 1 is picked, so the drift
			// changes direction now and then.
			RollAccel=(Main.MainRef.random.nextFloat()-0.5f)*2.0f;
			}
		
		// Update the logo
		
		LogoRate+=LogoAccel*LastTimeSlice;
		
		if(LogoRate>3.0f)LogoRate=3.0f;
		if(LogoRate<-1.0f)LogoRate=-1.0f;
		
		LogoTimeOut+=LastTimeSlice;
		// LogoRate is added once per frame, not scaled by time, and the scale is then held between
		// 0.1 and 4.
		LogoScale+=LogoRate;
		
		if(LogoScale<0.1f)LogoScale=0.1f;
		if(LogoScale>4.0f)LogoScale=4.0f;
		
		if(LogoTimeOut>1.0f)
			{
			LogoTimeOut=0.0f;
			// Each second a new logo acceleration from -0.05 to 0.05 is picked; the scale is
			// applied to the Z axis only.
			LogoAccel=(Main.MainRef.random.nextFloat()-0.5f)*0.1f;
			}
		
		((WTContainer)LogoGroup).setAbsoluteScale(1,1,LogoScale);
		
		// The camera update takes seconds, while the entity list update gets the frame time back
		// in milliseconds.
		Main.MainRef.camera.updateCamera(LastTimeSlice);
		Main.MainRef.camera.updateObjects_Environment();
		Main.MainRef.EntityListActive.update(LastTimeSlice*1000.0f);
		}
		
	// See if this has loaded yet
	
	boolean isLoaded()
		{
		// The first call only creates the background entity and reports not loaded, so callers
		// must poll until it returns true; later calls check the media list, the background and
		// the logo.
		if(Background==null){Background=(Entity_Object_Environment)(Main.MainRef.EntityList.add(new Entity_Object_Environment(null,"MEDIA/ENVIRONMENT/NEBULATITLE",0,0,0)));return false;}
		if(Main.MainRef.MediaList.allLoaded()==false)return false;
		if(((Entity_Object)Background).isLoaded()==false)return false;
		if(Logo.isLoaded()==false)return false;
				
		return true;
		}
		
	// Shows the menu
	
	void show()
		{	
		// Only if not already shown
	
		if(Visible==false)
			{	
			Main.MainRef.camera.hideBusy();
			Main.MainRef.camera.hideMouse();
			
			LastToolTip="";
			
			// Setting NULLMENU first makes activateMenu's opening deactivateMenu a no-op, since
			// nothing is built yet.
			InternalMenuState=NULLMENU;
	
			if(Main.MainRef.hud!=null)Main.MainRef.hud.hide();
			
			// Treats the button as already held, so a press carried over from the previous screen
			// cannot click a button here.
			ButtonDown=true;
	
			showBackground();
			
			// Add our stuff
			
			Main.MainRef.camera.Camera.addObject(LogoGroup);
			((WTContainer)LogoGroup).setPosition(0,0.001f,0.02f);
			((WTContainer)Logo.Model).setPosition(0,0,0);
			RollRate=0.0f;
			RollAccel=0.0f;
				
			// The main page is built before the compatibility check, which may at once replace it
			// with an error or warning page.
			activateMenu(MAINMENU);
			
			Visible=true;
			Main.MainRef.camera.showMouse();
			
			// Have we checked compatibility?
			
			if(HasCheckedCompatibility==false)checkCompatibility();
			
			// Title music starts looping only when music is enabled and it is not already playing.
			if(Main.MainRef.MusicEnabled)
				if(Main.MainRef.GlobalMedia.TitleMusic.isPlaying==false)
					Main.MainRef.GlobalMedia.TitleMusic.play(true,128);
			}
		}
		
	// Processes the mouse positions
	
	void processMouse(int MouseX,int MouseY,int Button_State)
		{
		// Only if visible
		
		if(!Visible)return;
		
		// Keep button down
		
		if((Button_State&1)==1)
			{
			// If the button is down, do we ignore it?
			
			if(ButtonDown)Button_State=0;else ButtonDown=true;
			}
			else
			if((Button_State&1)!=1){ButtonDown=false;Button_State=0;}
			
		// Update our buttons
		
		switch(InternalMenuState)
			{
			case MAINMENU:
						
				// Button_State here is non-zero only on a fresh press, so update reports a name
				// only on the press frame.
				String ActiveButtonName=ButtonList.update(MouseX,MouseY,Button_State);
						
				if(ActiveButtonName!=null)
					{
					if(ActiveButtonName.equalsIgnoreCase("BUY")){Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);Main.MainRef.launchBuy();}
					if(ActiveButtonName.equalsIgnoreCase("FULLSCREEN")){Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);Main.MainRef.wt_stage.toggleFullscreen();}
					// Flying a mission, loading and starting a new game are ignored while
					// MissionManager.File is set.
					if(ActiveButtonName.equalsIgnoreCase("FLYMISSION"))
						if(Main.MainRef.MissionManager.File==null)
							{
							Main.MainRef.InstantAction=false;
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
							Main.MainRef.camera.showBusy();
							// Returns right after the mission starts so no later comparison runs
							// against this click.
							Main.MainRef.MissionManager.createMission(Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot));return;
							}
					if(ActiveButtonName.equalsIgnoreCase("LOADGAME"))
						if(Main.MainRef.MissionManager.File==null)
							{
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
							Main.MainRef.camera.showBusy();
							Main.MainRef.MenuManager.activateMenu(4);
							}
					if(ActiveButtonName.equalsIgnoreCase("NEWGAME"))
						if(Main.MainRef.MissionManager.File==null)
							{
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
							Main.MainRef.camera.showBusy();
							Main.MainRef.MenuManager.activateMenu(1);
							}
					if(ActiveButtonName.equalsIgnoreCase("OPTIONS")){Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);Main.MainRef.camera.showBusy();Main.MainRef.MenuManager.activateMenu(8);}
					if(ActiveButtonName.equalsIgnoreCase("INSTANT")){Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);Main.MainRef.camera.showBusy();Main.MainRef.MenuManager.activateMenu(13);}
					if(ActiveButtonName.equalsIgnoreCase("HELP")){Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);Main.MainRef.launchHelp();}
					// Switches this screen to its own exit prompt instead of handing off to
					// MenuManager.
					if(ActiveButtonName.equalsIgnoreCase("EXIT")){Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);activateMenu(EXITMENU);return;}
					}
				break;
		
			case EXITMENU:
				
				ActiveButtonName=PilotButtonList.update(MouseX,MouseY,Button_State);
						
				if(ActiveButtonName!=null)
					{
					if(ActiveButtonName.equalsIgnoreCase("YES"))
						{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// Restores the display resolution before closing the program.
						Main.MainRef.Wt.restoreResolution();
						Main.MainRef.close();
						}
					if(ActiveButtonName.equalsIgnoreCase("NO")){Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);activateMenu(MAINMENU);return;}
					}
				break;
				
			case WARNINGMENU:
				
				ActiveButtonName=PilotButtonList.update(MouseX,MouseY,Button_State);
						
				if(ActiveButtonName!=null)
					{
					if(ActiveButtonName.equalsIgnoreCase("EXIT"))
						{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						Main.MainRef.Wt.restoreResolution();
						Main.MainRef.close();
						}
					// Continue returns to the main page, and activateMenu tears down the warning
					// page first.
					if(ActiveButtonName.equalsIgnoreCase("CONTINUE")){activateMenu(MAINMENU);return;}
					}
				break;
				
			case ERRORMENU:
				
				ActiveButtonName=PilotButtonList.update(MouseX,MouseY,Button_State);
						
				if(ActiveButtonName!=null)
					{
					if(ActiveButtonName.equalsIgnoreCase("EXIT"))
						{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						Main.MainRef.Wt.restoreResolution();
						Main.MainRef.close();
						}
					if(ActiveButtonName.equalsIgnoreCase("CONTINUE")){activateMenu(MAINMENU);return;}
					}
					
				break;
				
			default:
			
				break;
			}
		}
		
	/**
	 * The fatal checks run in order and the first hit wins: each shows the error page, drops the
	 * background and the logo, turns off sounds and returns.
	 */
	void checkCompatibility()
		{
		// Only run the checks once
	
		HasCheckedCompatibility=true;
	
		// Check the wildtangent library version
		
		if(Main.MainRef.Wt.checkVersion("2.0.6.7")<0){ErrorText=Main.MainRef.MenuManager.TextList[0];activateMenu(ERRORMENU);hideBackground();Main.MainRef.camera.Camera.removeObject(LogoGroup);((WTContainer)LogoGroup).setPosition(0,0,0);((WTContainer)LogoGroup).setAbsoluteScale(1,1,1);Main.MainRef.SoundsEnabled=false;return;}
		
		// Fatal init status flags show the error menu
		
		if(Main.MainRef.Wt.getInitStatus(7)){ErrorText=Main.MainRef.MenuManager.TextList[106];activateMenu(ERRORMENU);hideBackground();Main.MainRef.camera.Camera.removeObject(LogoGroup);((WTContainer)LogoGroup).setPosition(0,0,0);((WTContainer)LogoGroup).setAbsoluteScale(1,1,1);Main.MainRef.SoundsEnabled=false;return;}
		// Each failed check picks its message from MenuManager.TextList by a fixed index before
		// opening the page.
		if(Main.MainRef.Wt.getInitStatus(2)){ErrorText=Main.MainRef.MenuManager.TextList[1];activateMenu(ERRORMENU);hideBackground();Main.MainRef.camera.Camera.removeObject(LogoGroup);((WTContainer)LogoGroup).setPosition(0,0,0);((WTContainer)LogoGroup).setAbsoluteScale(1,1,1);Main.MainRef.SoundsEnabled=false;return;}
		if(Main.MainRef.Wt.getInitStatus(0)){ErrorText=Main.MainRef.MenuManager.TextList[2];activateMenu(ERRORMENU);hideBackground();Main.MainRef.camera.Camera.removeObject(LogoGroup);((WTContainer)LogoGroup).setPosition(0,0,0);((WTContainer)LogoGroup).setAbsoluteScale(1,1,1);Main.MainRef.SoundsEnabled=false;return;}
		if(Main.MainRef.Wt.getInitStatus(2)){ErrorText=Main.MainRef.MenuManager.TextList[1];activateMenu(ERRORMENU);hideBackground();Main.MainRef.camera.Camera.removeObject(LogoGroup);((WTContainer)LogoGroup).setPosition(0,0,0);((WTContainer)LogoGroup).setAbsoluteScale(1,1,1);Main.MainRef.SoundsEnabled=false;return;}
		if(Main.MainRef.Wt.getInitStatus(1)){ErrorText=Main.MainRef.MenuManager.TextList[3];activateMenu(ERRORMENU);hideBackground();Main.MainRef.camera.Camera.removeObject(LogoGroup);((WTContainer)LogoGroup).setPosition(0,0,0);((WTContainer)LogoGroup).setAbsoluteScale(1,1,1);Main.MainRef.SoundsEnabled=false;return;}
		
		// Non-fatal problems show the warning menu
		
		if(!Main.MainRef.Wt.getInitStatus(6)){ErrorText=Main.MainRef.MenuManager.TextList[5];activateMenu(WARNINGMENU);return;}
		
		// This check can still run after the others pass; it turns off ADPCM and sounds before
		// showing the warning page.
		if(Main.MainRef.Wt.getInitStatus(3))
			{
			ErrorText=Main.MainRef.MenuManager.TextList[4];
			Main.MainRef.ADPCM=false;
			Main.MainRef.SoundsEnabled=false;
			activateMenu(WARNINGMENU);
			}
		}
		
	}
