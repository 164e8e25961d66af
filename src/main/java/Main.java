/*
 * Boots a 3D game on the WildTangent web driver and passes saving, loading and page navigation to
 * the host HTML page through JSObject calls. begin runs startup in a fixed order: it reads applet
 * parameters, compares versions, detects the browser, obtains the WT engine and checks
 * registration. It then builds the shared managers and particle pools and starts rendering with IO
 * as the render callback. updatePreload holds back the move to the menu until every media set
 * reports loaded, then restores saved settings and hooks up keyboard, mouse and joystick input.
 * Settings travel as one colon-separated string, written by saveGameSettings and read back by
 * loadGameSettings in the same field order.
 */
import java.applet.Applet;
import java.util.Random;
import java.util.StringTokenizer;

import netscape.javascript.JSObject;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTJoystick;
import wildtangent.webdriver.wt3dLib;

import wtgutils.com.gameutils;

public class Main extends Applet implements Global 
{
	
	WT Wt;
	IO io;
	
	Media_List MediaList;
	Entity_List EntityList;
	Entity_List_Ref EntityListActive;
	
	Mission_Manager MissionManager;
	Global_Media GlobalMedia;
	
	WT_Stage wt_stage;
	Particle_Plane_List ParticlePlaneList;
	Particle_Shockwave_List ParticleShockwaveList;
	Particle_Shield_List ParticleShieldList;
	Particle_RedGlow_List ParticleRedGlowList;
	Particle_BlueGlow_List ParticleBlueGlowList;
	Particle_GreenGlow_List ParticleGreenGlowList;
	Particle_YellowGlow_List ParticleYellowGlowList;
	Particle_Jumpgate_List ParticleJumpgateList;
	Particle_List ParticleList;
	Menu_Manager MenuManager;
	Campaign_Manager CampaignManager;
	Pilot PlayerPilot;
	Descriptor_List DescriptorList;
	WTJoystick Joystick;
	int JoystickCount = 0;
	int MaximumParticleCount = 200;
	int MaximumShockwaveCount = 30;
	HUD hud;	
	Text TextManager;
	Camera camera;
	Ship_Object_Fighter PlayerShip;
	JSObject HostPage;
	int ScreenWidth = 0;
	int ScreenHeight = 0;
	int GameState = -1;
	/**
	 * Set at the start of begin and cleared in end, so other classes can reach the running
	 * instance only between those two calls.
	 */
	public static Main MainRef;
	boolean CheatsEnabled = false;
	String MediaPath = "";
	boolean InstantAction = false;
	int ControlSensitivity = 3;
	int JoyDeadZone = 8;
	boolean AdsFixed = false;
	boolean AdsEnabled = false;
	int AdsDuringLoad = 1;
	int SecondsPerAd = 10;	
	String AdGIFUrl = "";
	String AdLinkUrl = null;
	String HelpUrl = "instructions.htm";	
	boolean FlareInUse = false;
	boolean FPSOn = false;
	boolean Busy = false;
	boolean ADPCM = true;
	boolean YAxisReversed = false;
	int PrimaryController = 0;
	boolean SoundsEnabled = true;
	boolean MusicEnabled = true;
	boolean HelpEnabled = true;
	int ParticleDetail = 2;
	int MediaDetail = 2;
	boolean CobrandEnabled = false;
	String CobrandPath;
	int InstantDifficulty = 1;
	float LoadVerificationTimeOut = 0;
	boolean Caching = true;
	int VersionNumber = 106033;	
	String VersionNumberString = "1.06.3.3";	
	boolean BrowserCache = true;
	int CacheType = 2;	
	int ActorBaseColor = -255;
	Random random;
	float MusicVolume = 128.0f;
	/**
	 * Only the first 8 entries of each of these three arrays are written to or read from the
	 * settings string.
	 */
	int[] InstantCompleteHard = new int[32];
	int[] InstantCompleteMedium = new int[32];
	int[] InstantCompleteEasy = new int[32];
	boolean ONLINEVERSION = false;
	boolean REGISTEREDVERSION = false;
	String guid = "";
	
	/**
	 * Deletes the pilot on the host page first, then drops the in-memory PlayerPilot if its name
	 * matches ignoring case, so the current pilot does not stay selected after its save is gone.
	 */
	public void deletePilot(String Name)
	{
		Object[] args = new Object[1];
		args[0] = "" + Name;
		HostPage.call("deletePilot",args);
		
		//Delete The Object
		
		if(PlayerPilot!=null)
		{
			if(PlayerPilot.Name.equalsIgnoreCase(Name))
			{
				PlayerPilot=null;
			}
		}
	}
	
	public String loadPilot(String Name)
	{
		Object[] args = new Object[1];
		args[0] = Name;
		return HostPage.call("loadPilot",args).toString();
	}	
	
	public void saveSettings(String Settings)
	{
		Object[] args = new Object[1];
		args[0] = Settings;
		HostPage.call("saveSettings",args);
	}	
	
	/**
	 * The host answers with a value whose text is compared to "1" ignoring case; any other answer,
	 * such as "0", counts as absent.
	 */
	public boolean pilotExists(String Name)
	{
				
		Object[] args = new Object[1];
		args[0] = Name;
		Object retobj = HostPage.call("pilotExists",args);
		if(retobj.toString().equalsIgnoreCase("1"))
		{		
			return true;
		}
		else
		{		
			return false;
		}
	}
	
	void close()
	{
		wt_stage.showRealPointer();
		// Shows the real pointer first, because the game hides it while the menu runs.
		HostPage.call("destroy", null);
	}
	
	public void savePilot(Pilot P,String Settings)
	{
		Object[] args = new Object[2];
		args[0] = "" + P.Name;
		args[1] = Settings;
		HostPage.call("savePilot",args);
	}
	
	public String retrievePilotList()
	{
		Object[] args = null;
		return HostPage.call("retrievePilotList", args).toString();
	}
	
	/**
	 * If the host reports a version other than 106033, browser caching is turned off (BrowserCache
	 * false, CacheType 0) before the current number is sent with setVersion. For example, a reply
	 * of "106033" leaves caching on.
	 */
	public void checkVersion()
	{
		Object[] args = new Object[1];
		args[0] = VersionNumber + "";

		String v = HostPage.call("checkVersion", null).toString();
		System.out.println(" VERSION = " + v);

		if(!v.equalsIgnoreCase(VersionNumber+""))
		{
			System.out.println("NEW VERSION - CACHING DISABLED");
			BrowserCache = false;
			CacheType = 0;
		}
		else
		{
			System.out.println("CURRENT VERSION - CACHING ENABLED");
		}
				
		HostPage.call("setVersion", args);
	}
	
	public void saveSettings()
	{
		
		Object[] args = new Object[2];
		args[0] = VersionNumberString;
		args[1] = "";
		HostPage.call("saveSettings",args);
	
	}
	
	/**
	 * The arguments arrive as generic objects from the page, so width and height are parsed
	 * through Float and truncated; "800.0" becomes 800.
	 */
	public void begin(Object ob,Object w,Object h,Object s)
	{		
	
		MainRef = this; //SETUP TO REFERENCE THE MAIN
	
		ScreenWidth = Float.valueOf(w.toString()).intValue(); //CURRENT SCREEN WIDTH
		ScreenHeight = Float.valueOf(h.toString()).intValue(); //CURRENT SCREEN HEIGHT
		String v = s.toString();
		if(v!=null)
		{
			// Only HIGH, MEDIUM and LOW, ignoring case, map to detail 2, 1 and 0; any other text
			// keeps the field's default of 2.
			if(v.equalsIgnoreCase("HIGH"))
			{
				MediaDetail = 2;
			}
			else if(v.equalsIgnoreCase("MEDIUM"))
			{	
				MediaDetail = 1;
			}
			else if(v.equalsIgnoreCase("LOW"))
			{	
				MediaDetail = 0;
			}
		}		
		
		random = new Random();
		
		try 
		{
			// HostPage must exist before checkVersion, isNetscape, saveStats and every other page
			// call below, since all of them go through it.
			HostPage = JSObject.getWindow(this); //PREPARE COMMUNICATIONS TO THE HTML PAGE	
		}
		catch(Exception e)
		{		
		}
		
		parseParams();
		
		//CHECK THE VERSION
		checkVersion();
		
		//CHECK IF NETSCAPE 
		isNetscape();		
		
		// The engine must be obtained before checkRegistration, which passes Wt to the
		// registration helper, and before initializeClassObjects, whose objects rely on it.
		Wt = wt3dLib.getWT(ob);          
	
		setFrameRate(30);
		
		Wt.designedForVersion("2.0");
		
		if(Wt.checkVersion("2.1.0.0")>=0)
		{
			ActorBaseColor = 255;
		}
		else
		{
			ActorBaseColor = -255;
		}

		//CHECK REGISTRATION STATUS
		checkRegistration();
		
		// Runs after checkRegistration so that guid has been set when the stats are sent.
		saveStats();	
		
		//256 COLOR MODE
		if(Wt.getInitStatus(1))
		{
			showAlert("256 COLOR MODE IS UNSUPPORTED");
			HostPage.call("destroy",null);
			return;
		}
		
		// io is created inside initializeClassObjects, so this call must come before
		// initializeWTCallbacks registers io as the render handler.
		initializeClassObjects();
		initializeWTCallbacks();	
		
		Wt.start(); //BEGIN
	}

	void setFrameRate(int Max)
	{
		Wt.setMaxFramesPerSecond(Max);
	}
	
	public void end()
	{
		
		// State 3 is the menu state set in updatePreload, so an open menu is hidden before the
		// engine stops.
		if(GameState==3)
		{	
			MenuManager.hideMenu(MenuManager.ActiveMenu);
		}		

		Wt.stop();
		Wt.shutdown();	
		
		// set static to null
		MainRef = null;

		System.gc(); 
				
	}	

	/**
	 * An empty string from the host means first run: the defaults are adjusted to MediaDetail and
	 * written back at once. A string with fewer than 27 tokens is also replaced by the current
	 * values. Otherwise the tokens are read in the order saveGameSettings writes them.
	 */
	public void loadGameSettings()
	{
		int i,j;
		String str = loadSettings();

		if(str.length()<=0) //NO DATA - GO DEFAULT
		{
			// At detail 0, particles drop to 0 and music is turned off; at 1, particles drop to 1;
			// at 2, the field defaults are kept.
			switch(MediaDetail)
			{
				case 0:
					ParticleDetail = 0;
					MusicEnabled = false;
					break;
				case 1:
					ParticleDetail = 1;
					break;
				
			}
	
			saveGameSettings();
			return;
		}
		
		StringTokenizer st = new StringTokenizer(str,":");
		if(st.countTokens()<27)
		{
			saveGameSettings();
			return;
		}

		// Each token goes through Float before truncation, so "1.0" and "1" both enable sound.
		i = Float.valueOf(st.nextToken()).intValue();
		if(i==1)
		{	
			SoundsEnabled = true;
		}
		else
		{	
			SoundsEnabled = false;
		}		

		
		i = Float.valueOf(st.nextToken()).intValue();
		if(i==1)
		{	
			MusicEnabled = true;
		}
		else
		{	
			MusicEnabled = false;
		}		
		
		// If sound could not be set up (ADPCM cleared in initializeClassObjects), saved choices
		// cannot turn sound or music back on.
		if(!ADPCM)
		{
			SoundsEnabled = false;
			MusicEnabled = false;
		}
		
		i = Float.valueOf(st.nextToken()).intValue(); //unused ads thing
		
		i = Float.valueOf(st.nextToken()).intValue();
		if(i==1)
		{	
			HelpEnabled = true;
		}
		else
		{	
			HelpEnabled = false;
		}				
		
		i = Float.valueOf(st.nextToken()).intValue();
		ParticleDetail = i;		

		i = Float.valueOf(st.nextToken()).intValue();
		PrimaryController = i;
		
		i = Float.valueOf(st.nextToken()).intValue();
		if(i==1)
		{	
			YAxisReversed = true;
		}
		else
		{	
			YAxisReversed = false;
		}

		i = Float.valueOf(st.nextToken()).intValue();
		ControlSensitivity = i;

		i = Float.valueOf(st.nextToken()).intValue();
		JoyDeadZone = i;
		
		// The key, button and mouse maps are read only while tokens remain, so a shorter string
		// leaves the rest of each map unchanged.
		for(int z=0;z<TextManager.MapCount;z++)
		{		
			if(st.hasMoreTokens())
			{
				TextManager.MappedChars[z] = Float.valueOf(st.nextToken()).intValue();
			}
		}

		for(j=0;j<io.MaxButtons;j++)
		{
			if(st.hasMoreTokens())
			{		
				i = Float.valueOf(st.nextToken()).intValue();
				io.JoyButtonMap[j] = i;
			}
		}
		
		for(j=0;j<io.MaxButtons;j++)
		{
			if(st.hasMoreTokens())
			{		
				i = Float.valueOf(st.nextToken()).intValue();
				io.MouseButtonMap[j] = i;
			}
		}
		
		//INSTANT ACTION COMPLETION STATE
		if(st.hasMoreTokens())
		{	
			for(int z=0;z<8;z++)
			{
				InstantCompleteEasy[z] = Float.valueOf(st.nextToken()).intValue();
			}
			for(int z=0;z<8;z++)
			{
				InstantCompleteMedium[z] = Float.valueOf(st.nextToken()).intValue();
			}
			for(int z=0;z<8;z++)
			{
				InstantCompleteHard[z] = Float.valueOf(st.nextToken()).intValue();
			}			
		}
				

	}

	/**
	 * Returns without effect until the campaign, text, both pointers, menus, the media list and,
	 * when cobranding is on, the cobrand image all report loaded.
	 */
	public void updatePreload(float Percent)	
	{
	
		if(!CampaignManager.isLoaded()){return;}
		if(!TextManager.isLoaded()){return;}
		if(!((Media_Object)GlobalMedia.MousePointer).Loaded){return;}	
		if(!((Media_Object)GlobalMedia.FlightPointer).Loaded){return;}			
		if(!MenuManager.isLoaded()){return;}
		if(!MediaList.allLoaded()){return;}
		
		if(CobrandEnabled)
		{
			if(!((Media_Object)hud.Cobrand_Alpha).Loaded){return;}
		}		
		
		// Settings are loaded only now because they write into TextManager and io maps, which must
		// already exist.
		loadGameSettings();
		GlobalMedia.createEffects();
		showWT();
		// Input hooks are set here, so JoystickCount holds the real device count for the check
		// below.
		initializeWTCallbacksInput();
		
		//CHECK FOR CONTROLLER
		if(PrimaryController>=2)
		{
			// A saved controller choice of 2 or more falls back to 0 when no joystick is attached.
			if(JoystickCount<1)
			{
				PrimaryController = 0;
			}
		}	
		
		// Moves from the loading state 6 to the menu state and opens menu 3.
		GameState = 3;
		wt_stage.hideRealPointer();
		MenuManager.activateMenu(3);	
	}

	void showAlert(String Message)
	{
		// Only the first slot of the ten-slot argument array holds the message.
		Object[] args = new Object[10];
		args[0] = Message;
		HostPage.call("doalert",args);
	}

	public void launchHelp()
	{
		// Screen resolution is restored before the page opens help or buy content.
		Wt.restoreResolution();
		HostPage.call("launchHelp",null);
	}

	/**
	 * Builds one colon-terminated string: sound, music, a constant 1, help, particle detail,
	 * controller, Y inversion, sensitivity and dead zone. Then come the text map, the joystick and
	 * mouse button maps and 24 completion values. With MapCount 4 and MaxButtons 6 that is
	 * 9+4+12+24 = 49 fields.
	 */
	public void saveGameSettings()
	{
		int i,j;
		String str;
		
		str = "";

		if(SoundsEnabled)
		{
			str += "1:";
		}
		else
		{
			str += "0:";
		}

		if(MusicEnabled)
		{
			str += "1:";
		}
		else
		{
			str += "0:";
		}
		
		// Written as a fixed 1 to keep the position that loadGameSettings skips.
		str += "1:"; //UNUSED AD DURING THING
		
		if(HelpEnabled)
		{
			str += "1:";
		}
		else
		{
			str += "0:";
		}
		
		str += ParticleDetail + ":";
		
		
		str += PrimaryController + ":";
	
		if(YAxisReversed)
		{
			str += "1:";
		}
		else
		{
			str += "0:";
		}	
		
		str += ControlSensitivity + ":";
		str += JoyDeadZone + ":";

		//TEXT MAPPING
		for(int z=0;z<TextManager.MapCount;z++)
		{
			str += TextManager.MappedChars[z] + ":";
		}

		//GAME PAD MAPPING
		for(j=0;j<io.MaxButtons;j++)
		{
			str += io.JoyButtonMap[j] + ":";
		}
		
		//MOUSE BUTTON MAPPING
		for(j=0;j<io.MaxButtons;j++)
		{
			str += io.MouseButtonMap[j] + ":";
		}
		
		//INSTANT ACTION STARS AND COMPLETION
		for(int z=0;z<8;z++)
		{
			str += InstantCompleteEasy[z] + ":";
		}
		for(int z=0;z<8;z++)
		{
			str += InstantCompleteMedium[z] + ":";
		}
		for(int z=0;z<8;z++)
		{
			str += InstantCompleteHard[z] + ":";
		}			
		
		saveSettings(str);
		
	}

	
	/**
	 * A host reply of YES disables browser caching the same way a version mismatch does.
	 */
	public void isNetscape()
	{	
		String Resp = HostPage.call("isNetscape",null).toString();
		if(Resp.equalsIgnoreCase("YES"))
		{
			CacheType = 0;
			BrowserCache = false;
		}
	}

	void showWT()
	{
		HostPage.call("show",null);
	}
	
	void saveStats()	
	{
		Object[] args = new Object[10];
		args[0] = VersionNumberString;
		args[1] = "";
		args[2] = guid;
		HostPage.call("saveStats",args);
	}	
	

	void initializeWTCallbacks()
	{
		// From here on, io receives every render event; keyboard, mouse and joystick are attached
		// later in initializeWTCallbacksInput.
		Wt.setOnRenderEvent(io);
		Wt.setNotifyRenderEvent(true);
	}	

	public void launchBuy()
	{

		Wt.restoreResolution();
		Object[] args = new Object[2];
		args[0] = guid;
		HostPage.call("launchBuy",args);	
		
	}		
	
	void initializeClassObjects()
	{
		io = new IO();	
		
		//NO SOUND
		if(Wt.getInitStatus(3))
		{
			ADPCM = false;
			SoundsEnabled = false;
		}
		
		wt_stage = new WT_Stage(ScreenWidth,ScreenHeight); //CREATE THE REQUIRED STAGE
		
		DescriptorList = new Descriptor_List();	
		MediaList = new Media_List();
		TextManager = new Text();
		GlobalMedia = new Global_Media();
		camera = new Camera(ScreenWidth,ScreenHeight,wt_stage.FarClip);		
		
		// The registration result from checkRegistration chooses which campaign folder is loaded.
		if(REGISTEREDVERSION)
		{
			CampaignManager = new Campaign_Manager("MEDIA/CAMPAIGN");
		}		
		else
		{
			CampaignManager = new Campaign_Manager("MEDIA/DEMOCAMPAIGN");
		}

		EntityList = new Entity_List();
		EntityListActive = new Entity_List_Ref();
		MenuManager = new Menu_Manager();
		MissionManager = new Mission_Manager();		
		hud = new HUD();
	
		// The particle pools are filled up front with fixed counts: 200 planes, 30 shockwaves, 10
		// jumpgates, 50 shields and 60 of each glow color.
		ParticlePlaneList = new Particle_Plane_List();
		for(int i=0;i<MaximumParticleCount;i++)
		{
			ParticlePlaneList.add(new Particle_Plane());
		}
		
		ParticleShockwaveList = new Particle_Shockwave_List();
		for(int i=0;i<MaximumShockwaveCount;i++)
		{
			ParticleShockwaveList.add(new Particle_Shockwave());
		}
		
		ParticleJumpgateList = new Particle_Jumpgate_List();
		for(int i=0;i<10;i++)
		{
			ParticleJumpgateList.add(new Particle_Jumpgate());
		}

		ParticleShieldList = new Particle_Shield_List();
		for(int i=0;i<50;i++)
		{
			ParticleShieldList.add(new Particle_Shield());
		}
		
		ParticleRedGlowList = new Particle_RedGlow_List();
		for(int i=0;i<60;i++)
		{
			ParticleRedGlowList.add(new Particle_RedGlow());
		}	
		
		ParticleBlueGlowList = new Particle_BlueGlow_List();
		for(int i=0;i<60;i++)
		{
			ParticleBlueGlowList.add(new Particle_BlueGlow());
		}			
		
		ParticleGreenGlowList = new Particle_GreenGlow_List();
		for(int i=0;i<60;i++)
		{
			ParticleGreenGlowList.add(new Particle_GreenGlow());
		}			
		
		ParticleYellowGlowList = new Particle_YellowGlow_List();
		for(int i=0;i<60;i++)
		{
			ParticleYellowGlowList.add(new Particle_YellowGlow());
		}				

		ParticleList = new Particle_List();
		
		// State 6 marks loading and lasts until updatePreload finishes.
		GameState = 6;
		camera.showBusy();		
	}
	
	void initializeWTCallbacksInput()
	{
		Wt.setNotifyKeyboardEvent(true);
		Wt.setOnKeyboardEvent(io);
	
		Wt.setNotifyMouseEvent(1);
		Wt.setOnMouseEvent(io);
	
		// The dead zone comes from JoyDeadZone, which loadGameSettings has already set when this
		// runs from updatePreload.
		Joystick = Wt.createJoystick();
		Joystick.setOnEvent(io);
		JoystickCount = Joystick.getCount(); //RETRIEVE THE NUMBER OF ATTACHED JOYSTICKS
		Joystick.setDeadZone(JoyDeadZone);		
	}
	
	/**
	 * Absent parameters mostly keep defaults. HELP is resolved against the code base, while
	 * HELPABSOLUTE replaces it outright, since it is read later.
	 */
	void parseParams()
	{
		String str, param;
		
		str = "";
		
		
		//COBRANDING
		param = getParameter("COBRAND");
		if(param!=null)
		{
			CobrandPath = param;
			CobrandEnabled = true;
		}
		//DEMO
		param = getParameter("ONLINEDEMO");
		if(param!=null)
		{
			ONLINEVERSION = true;
		}
		
		//ADS
		param = getParameter("ADSDURINGLOAD");
		if(param!=null)
		{
			// Numeric parameters go through Float and are truncated, so "2.5" gives 2.
			AdsDuringLoad = Float.valueOf(param).intValue();
		}	
		
		//ADS
		param = getParameter("SECONDSPERAD");
		if(param!=null)
		{
			SecondsPerAd = Float.valueOf(param).intValue();
		}		
		
		//ADS
		param = getParameter("ADGIFURL");
		if(param!=null)
		{
			AdGIFUrl = param;
			AdsEnabled = true;
		}
		else
		{
			AdsEnabled = false;
		}
		
		//HELP
		param = getParameter("HELP");
		if(param!=null)
		{
			HelpUrl = getCodeBase() + param;
		}	
		else
		{
			HelpUrl = getCodeBase() + HelpUrl;
		}				

		//HELPABSOLUTE
		param = getParameter("HELPABSOLUTE");
		if(param!=null)
		{
			HelpUrl = param;
		}			
		
		//ADS
		param = getParameter("ADLINKURL");
		if(param!=null)
		{
			AdLinkUrl = param;
		}
		else
		{
			AdLinkUrl = null;
		}	
		
		//ADSENABLED
		param = getParameter("ADSENABLED");
		if(param!=null)
		{
			if(param.equalsIgnoreCase("FALSE"))
			{
				AdsEnabled = false;
			}
		}
		else
		{
			AdsEnabled = false;
		}	
		
		//ADSFIXED
		param = getParameter("ADSFIXED");
		if(param!=null)
		{
			if(param.equalsIgnoreCase("TRUE"))
			{
				AdsFixed = true;
			}
		}
		else
		{
			AdsFixed = false;
		}	
		
		//MEDIAPATH
		param = getParameter("MEDIAPATH");
		if(param!=null)
		{
			MediaPath = param;
		}			
	
		// Whatever ADGIFURL and ADSENABLED set earlier, AdsEnabled ends up false.
		AdsEnabled = false;

	}
	
	public String loadSettings()
	{
		return HostPage.call("loadSettings",null).toString();
	}
	
	/**
	 * Catches Throwable, not Exception, so a missing engine class, which raises an Error, also
	 * yields false.
	 */
	public boolean JavaCapable()
	{
		try
		{
			wt3dLib TempLib = new wt3dLib();
			TempLib = null;
			return true; 
		}
		catch(Throwable e)
		{
			return false;
		}
	}
	/**
	 * Registration holds only when the class loader returns a class and an instance can be made;
	 * any Error or Exception leaves the demo state. ONLINEDEMO then forces demo regardless.
	 */
	void checkRegistration()
	{
		Class Props;
		REGISTEREDVERSION = false;
		
		guid = "00000000-0000-0000-0000-000000000000";
		
		try 
		{
			gameutils.setProduct(guid, null, Wt);
			Props = gameutils.loadClass("AtraSabre2Props_8312k1", "AtraSabre2Props_8312k1");

			if (Props != null)
			{
				Object Prop = Props.newInstance(); 
				REGISTEREDVERSION = true;
			}
			else
			{
				REGISTEREDVERSION = false;
			}
		}
		catch(Error e)
		{
			REGISTEREDVERSION = false;
		}
		catch(Exception g)
		{
			REGISTEREDVERSION = false;
		}
		
		if(ONLINEVERSION)
		{
			REGISTEREDVERSION = false;
		}	
		
		
		if(REGISTEREDVERSION)
		{
			System.out.println("REGISTERED VERSION");
		}
		else
		{
			System.out.println("DEMO VERSION");
		}
		
	}
	
}
