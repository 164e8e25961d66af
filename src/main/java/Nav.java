/*
 * Runs one mission: it loads a nav.wdat descriptor, builds ships, environment, music, events and
 * lighting from its tagged lines, advances them every frame, and routes player key presses to the
 * player ship, camera and HUD. create either parses a cached descriptor string at once or starts a
 * file read, and the read later calls onLoadComplete, which goes through assembleFileString to
 * parseDescriptor. parseDescriptor ends by setting Loaded, after which activateAll puts the parsed
 * scene on stage, timeSlice is called per frame, and reset or destroy tears the scene down. Most
 * shared state lives on Main.MainRef (PlayerShip, hud, camera, entity, particle and media lists),
 * which these methods read and change directly.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

/**
 * Implements WTOnLoadEvent so that the file read started in create can call back into
 * onLoadComplete when the descriptor file has arrived.
 */
public class Nav implements WTOnLoadEvent, Global
{
	/**
	 * Pending descriptor read; set by create only when no cached string is used, and closed and
	 * nulled by assembleFileString once read.
	 */
	WTFile			File;
	Event_Manager	EventManager;
	Ship_List		ShipList;
	Projectile_List	ProjectileList;
	Missile_List	MissileList;
	Debris_List		SpaceDebrisList;
	ECM_List		ECMList;
	Chunk_List		ChunkList;
	Trail_List		TrailList;
	/**
	 * Number of debris objects initializeDebris appends to SpaceDebrisList per call.
	 */
	int				MaximumSpaceDebris = 60;
	/**
	 * Environment entity from the <OBJECT_ENVIRONMENT> tag; kept hidden until activateAll shows it
	 * and then drops this reference.
	 */
	Entity_Object	CurrentEnvironment;
	Vector			WorldCenter = new Vector(0,0,0);
	Media_Object_Sound	MusicTrack;
	/**
	 * Loaded is set only at the end of parseDescriptor; Parsing stops onLoadComplete from starting
	 * a second parse while one is pending.
	 */
	boolean			Loaded = false;
	boolean			Parsing = false;

	String			Path;
	/**
	 * Frame counter and accumulated milliseconds for the FPS readout; timeSlice resets both once
	 * the total reaches 1000.
	 */
	float			rcount = 0; // for frames/sec
	float			rtime  = 0;
	/**
	 * Seconds since the mission started, built from frame ticks divided by 1000 and handed to the
	 * event manager.
	 */
	float			MissionTime = 0;
	/**
	 * Set by reInitialize so activateAll carries the previous mission's ships over.
	 */
	boolean			CarryOverData = false;
	/**
	 * Allocated with 100 entries in the constructor; clearNavFlags writes exactly that many.
	 */
	boolean			NavFlags[];
	boolean			ShiftPressed = false;

	Vector			AmbientLight = new Vector();
	VectorNormal	SunLight = new VectorNormal();
	float			SunLightAngle = 0;

	/**
	 * One-shot request: the next timeSlice runs EventList.updateAll instead of processEvents and
	 * clears this flag.
	 */
	boolean			UpdateAllEvents = false;

	/**
	 * State of the frame-spike filter in timeSlice: how many spikes in a row were held back, and
	 * the last accepted frame time in ticks.
	 */
	int				AnomalyCount = 0;
	float			LastTimeElapsed = 150;

	/**
	 * Starts at 1; create and reInitialize both set it to 2.
	 */
	int				CollisionIndex = 1;

	/**
	 * Appends MaximumSpaceDebris new objects, so with the default of 60 each call adds another 60
	 * to the list.
	 */
	void initializeDebris()
	{
		int i;
		for(i=0;i<MaximumSpaceDebris;i++)
			SpaceDebrisList.add(new Debris_Object());
	}

	/**
	 * Loads a follow-on mission without discarding ships: existing ships are tagged old and
	 * CarryOverData makes activateAll call carryOverShipList. Loaded is cleared first so
	 * onLoadComplete will accept the new descriptor.
	 */
	public void reInitialize(String path)
	{
		Loaded = false;
		MissionTime = 0;
		CarryOverData = true;
		ShipList.tagAsOld();
		CollisionIndex = 2;

		clearNavFlags();

		create(path);
	}

	/**
	 * Skipped entirely while no player ship exists; timeSlice passes the frame time divided by
	 * 1000 here.
	 */
	void updateHUD(float deltaTimeMillis)
	{
		if(Main.MainRef.PlayerShip != null)
		{
			Main.MainRef.hud.updateMatchingSpeed();
			Main.MainRef.hud.updateInstrumentSpeed();
			Main.MainRef.hud.updateInstrumentAfterburner();
			Main.MainRef.hud.updateInstrumentShield(deltaTimeMillis);
			Main.MainRef.hud.updateWeaponBanks();
			Main.MainRef.hud.updateCommunications(deltaTimeMillis);
			Main.MainRef.hud.updateLockWarning(deltaTimeMillis);
			Main.MainRef.hud.updateJumpNotification();
			Main.MainRef.hud.updateDisplayTimeOuts(deltaTimeMillis);
		}
	}

	/**
	 * Only plays if a <MUSIC> tag loaded a track while music was enabled.
	 */
	void playMusic()
	{
		if(MusicTrack != null)
		{
			MusicTrack.play(true,120);
		}
	}

	/**
	 * Called by the file read registered in create; the two flags let each load be parsed only
	 * once even if the callback fires again.
	 */
	public void onLoadComplete(WTObject obj)
	{
		if(!Loaded)
		{
			if(!Parsing)
			{
				Parsing = true;
				parseDescriptor(assembleFileString());
			}
		}
	}

	/**
	 * Tears down the current scene but keeps the list objects for reuse: debris is only hidden,
	 * only visible ships are destroyed, and the list fields stay non-null, unlike destroy. Parsing
	 * is cleared here so the next file load is parsed.
	 */
	void reset()
	{
		ShiftPressed = false;
		Main.MainRef.Joystick.setNotifyEvent(false);

		Loaded = false;
		Parsing = false;
		Main.MainRef.hud.hideCobrand();
		if(CurrentEnvironment != null)
		{
			Main.MainRef.EntityList.remove(CurrentEnvironment);
			CurrentEnvironment = null;
		}
		Main.MainRef.camera.hideEnvironment();
		Main.MainRef.camera.hideMessageOverlay();
		Main.MainRef.camera.addCameraToStage();

		if(MusicTrack != null)
		{
			MusicTrack.stop();
			MusicTrack = null;
		}
		Main.MainRef.hud.hideCommChoice();

		ECMList.destroy();
		MissileList.destroy();
		ProjectileList.destroy();
		SpaceDebrisList.hide();
		ChunkList.destroy();
		TrailList.destroy();

		if(EventManager != null)
		{
			EventManager.destroy();
			EventManager = null;
		}

		ShipList.destroyVisible();
		Main.MainRef.EntityList.destroy();
		Main.MainRef.EntityListActive.destroy();
		Main.MainRef.ParticleList.destroy();
		Main.MainRef.MediaList.destroyImpermanent();
		Main.MainRef.MediaList.unlockUnique();
	}

	/**
	 * Builds empty object lists and 100 cleared flags; the debris list stays empty until
	 * initializeDebris is called.
	 */
	public Nav()
	{
		ShipList = new Ship_List();
		ProjectileList = new Projectile_List();
		MissileList = new Missile_List();
		SpaceDebrisList = new Debris_List();
		ECMList = new ECM_List();
		ChunkList = new Chunk_List();
		TrailList = new Trail_List();
		CarryOverData = false;
		NavFlags = new boolean[100];
		clearNavFlags();
	}

	/**
	 * Every mission reads the file "<Path>/nav.wdat". With caching on and the string already
	 * stored by assembleFileString, parsing runs synchronously inside this call; otherwise the
	 * read is started and parsing waits for onLoadComplete.
	 */
	void create(String path)
	{
		Path = path;
		CollisionIndex  = 2;
		clearNavFlags();
		if(Main.MainRef.Caching)
		{
			String descriptorstring = Main.MainRef.DescriptorList.retrieveExistingDescriptor(Path + "/nav.wdat");
			if(descriptorstring == null)
			{
				File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/nav.wdat", Main.MainRef.CacheType);
				((WTObject)File).setOnLoad(this);
			}
			else
			{
				loadComplete(descriptorstring);
			}
		}
		else
		{
			File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/nav.wdat", Main.MainRef.CacheType);
			((WTObject)File).setOnLoad(this);
		}

		WorldCenter.fill(0,0,0);
	}

	/**
	 * Entry point for a cached descriptor string; it parses directly and does not look at the
	 * Parsing flag.
	 */
	public void loadComplete(String descriptorstring)
	{
		parseDescriptor(descriptorstring);
	}

	/**
	 * Does nothing unless a descriptor has been parsed. Unlike reset it destroys every list, ships
	 * included, and nulls the fields, so methods using those lists cannot run on this object
	 * afterwards.
	 */
	void destroy()
	{
		if(!Loaded)
			return;

		Main.MainRef.Joystick.setNotifyEvent(false);
		ShiftPressed = false;
		Main.MainRef.hud.hideCobrand();
		if(CurrentEnvironment != null)
		{
			Main.MainRef.EntityList.remove(CurrentEnvironment);
			CurrentEnvironment = null;
		}
		Main.MainRef.camera.hideEnvironment();
		Main.MainRef.camera.addCameraToStage();
		Main.MainRef.camera.hideMessageOverlay();
		if(MusicTrack != null)
		{
			MusicTrack.stop();
			MusicTrack = null;
		}
		ECMList.destroy();
		ECMList = null;
		MissileList.destroy();
		MissileList = null;
		ShipList.destroy();
		ShipList = null;
		ProjectileList.destroy();
		ProjectileList = null;
		SpaceDebrisList.destroy();
		SpaceDebrisList = null;
		ChunkList.destroy();
		ChunkList = null;
		TrailList.destroy();
		TrailList = null;
		if(EventManager != null)
		{
			EventManager.destroy();
			EventManager = null;
		}
		Main.MainRef.EntityList.destroy();
		Main.MainRef.EntityListActive.destroy();

		Main.MainRef.ParticleList.destroy();
		Main.MainRef.MediaList.destroyImpermanent();
		Main.MainRef.MediaList.unlockUnique();
	}

	/**
	 * Expects parseDescriptor to have set CurrentEnvironment, since show is called on it without a
	 * null check. Carried-over ships are merged before ShipList.activateAll so they are activated
	 * with the rest.
	 */
	void activateAll()
	{
		// Set Mouse
		if(Main.MainRef.PrimaryController == 1)
		{
			Main.MainRef.camera.showFlightMouse();
		}
		Main.MainRef.io.clearMouse();

		if(CarryOverData)
			ShipList.carryOverShipList();

		// Light colours are truncated to int: the default ambient (70,70,70) becomes
		// setColor(70,70,70), and a parsed 40.9 becomes 40.
		Main.MainRef.wt_stage.Ambient.setColor((int)AmbientLight.X,(int)AmbientLight.Y,(int)AmbientLight.Z);
		Main.MainRef.wt_stage.Directional.setColor((int)SunLight.X,(int)SunLight.Y,(int)SunLight.Z);
		((WTContainer)Main.MainRef.wt_stage.Directional).setOrientation(SunLight.A,SunLight.B,SunLight.C,SunLightAngle);
		// Unlocked unique media is destroyed before the environment is shown.
		Main.MainRef.MediaList.destroyUnlockedUnique();
		CurrentEnvironment.show();
		// Once shown, the environment is no longer tracked here, so later teardown leaves its
		// removal to EntityList.destroy.
		CurrentEnvironment = null;
		Main.MainRef.camera.showEnvironment();
		ShipList.activateAll();
		ChunkList.showAll();
		SpaceDebrisList.show();
		Main.MainRef.hud.showCobrand();
	}

	/**
	 * Casts Main.MainRef.PlayerShip, so a player ship must exist. Keys are matched against the
	 * user's bindings in TextManager.MappedChars; held controls set Active flags that playerKeyUp
	 * clears again, while one-shot actions call ship, camera or mission methods directly.
	 */
	void playerKeyDown(int keycode)
	{
		// no control unless the pilot state is 0
		if(((Ship_Object)Main.MainRef.PlayerShip).PilotState != 0)
			return;

		// Keyboard steering
		if( Main.MainRef.PrimaryController == 0 )
		{
			// Direction keys are honoured only when PrimaryController is 0; other controller
			// values skip straight to the shared bindings below.
			if(keycode == Main.MainRef.TextManager.MappedChars[0])
			{
				((Ship_Object)Main.MainRef.PlayerShip).ActiveLeft = true;
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[1])
			{
				((Ship_Object)Main.MainRef.PlayerShip).ActiveRight = true;
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[2])
			{
				// With a reversed Y axis the forward and back bindings swap the flag they set;
				// playerKeyUp swaps them the same way so release clears the right flag.
				if(Main.MainRef.YAxisReversed)
					((Ship_Object)Main.MainRef.PlayerShip).ActiveBack = true;
				else
					((Ship_Object)Main.MainRef.PlayerShip).ActiveForward = true;
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[3])
			{
				if(Main.MainRef.YAxisReversed)
					((Ship_Object)Main.MainRef.PlayerShip).ActiveForward = true;
				else
					((Ship_Object)Main.MainRef.PlayerShip).ActiveBack = true;
			}
		}

		// This chain runs for every controller, and only the first matching binding in it acts, so
		// two actions bound to one key are not both triggered.
		if(keycode == Main.MainRef.TextManager.MappedChars[6])
		{
			// Holding Shift turns a throttle tap into an immediate jump to full; the other branch
			// sets a flag that stays on until the key is released.
			if(ShiftPressed)
				((Ship_Object)Main.MainRef.PlayerShip).fullThrottle();
			else
				((Ship_Object)Main.MainRef.PlayerShip).ActiveThrottleUp = true;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[4] && Main.MainRef.PrimaryController != 5 && Main.MainRef.PrimaryController != 4)
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveRollLeft = true;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[5] && Main.MainRef.PrimaryController != 5 && Main.MainRef.PrimaryController != 4)
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveRollRight = true;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[7])
		{
			// Shift plus this binding zeroes the throttle at once instead of ramping it down.
			if(ShiftPressed)
				((Ship_Object)Main.MainRef.PlayerShip).zeroThrottle();
			else
				((Ship_Object)Main.MainRef.PlayerShip).ActiveThrottleDown = true;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[8])
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveFire = true;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[31]) // Roll Off/On
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveConstantRoll = true;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[27])
		{
			// Shift plus the camera key selects camera 0; without Shift the cameras cycle.
			if(ShiftPressed)
				Main.MainRef.camera.setCamera(0);
			else
				Main.MainRef.camera.cycleCamera();
		}
		else
		if(keycode ==  Main.MainRef.TextManager.MappedChars[17])
			((Ship_Object)Main.MainRef.PlayerShip).incrementTarget();
		else
		if(keycode ==  Main.MainRef.TextManager.MappedChars[20])
			((Ship_Object)Main.MainRef.PlayerShip).incrementSubsystemTarget();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[15]) // Engage AfterBurners
			((Ship_Object)Main.MainRef.PlayerShip).engageAfterburners();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[9])
			((Ship_Object)Main.MainRef.PlayerShip).fireMissile();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[11])
			((Ship_Object)Main.MainRef.PlayerShip).cycleMissiles();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[10])
			((Ship_Object)Main.MainRef.PlayerShip).cycleWeapons();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[14])
			((Ship_Object)Main.MainRef.PlayerShip).dispenseECM();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[16])
			Main.MainRef.MissionManager.engageJump();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[13])
			((Ship_Object)Main.MainRef.PlayerShip).toggleMatchSpeed();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[12])
			((Ship_Object)Main.MainRef.PlayerShip).toggleFiringMode();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[18])
			((Ship_Object)Main.MainRef.PlayerShip).incrementTargetEnemy();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[19])
			((Ship_Object)Main.MainRef.PlayerShip).targetNearestEnemy();
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[21])
			((Ship_Object)Main.MainRef.PlayerShip).targetNearestToHUD();
		else if(keycode == Main.MainRef.TextManager.MappedChars[22])
			Main.MainRef.hud.toggleCommChoiceMenu();
		else
		if(keycode == 16) // Shift
		{
			// Reached only when no mapped binding above matched keycode 16; cleared again in
			// playerKeyUp, reset and destroy.
			ShiftPressed = true;
		}
		else if(keycode == 75) // Shift+K cheat: kill the current target
		{
			// Acts only while Shift is held, cheats are enabled and the player has a primary
			// target.
			if(ShiftPressed)
			{
				if(Main.MainRef.CheatsEnabled)
				{
					if(((Ship_Object)Main.MainRef.PlayerShip).PrimaryTarget != null)
					{
						((Ship_Object)Main.MainRef.PlayerShip).PrimaryTarget.instigateKill(Main.MainRef.PlayerShip,1);
					}
				}
			}
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[28])
		{
			// Pause and exit popups open only when GameState is 1 or 2.
			if(Main.MainRef.GameState == 1 ||
			   Main.MainRef.GameState == 2)
				Main.MainRef.hud.showPopupPause();
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[29])
		{
			if(Main.MainRef.GameState == 1 ||
			   Main.MainRef.GameState == 2)
				Main.MainRef.hud.showPopupExit();
		}
		else if(keycode == Main.MainRef.TextManager.MappedChars[32])
		{
			// Auto-dock runs only when GameState is 1.
			if(Main.MainRef.GameState == 1)
				((Ship_Object)Main.MainRef.PlayerShip).autoDock();
		}
		// <Communications> ****************************************************************************************
		if(Main.MainRef.hud.CommChoiceVisible)
		{
			// Number keys 1-9 pick a comm choice
			switch(keycode)
			{
				case 49:
					Main.MainRef.hud.commChoiceSelect(1);
					break;
				case 50:
					Main.MainRef.hud.commChoiceSelect(2);
					break;
				case 51:
					Main.MainRef.hud.commChoiceSelect(3);
					break;
				case 52:
					Main.MainRef.hud.commChoiceSelect(4);
					break;
				case 53:
					Main.MainRef.hud.commChoiceSelect(5);
					break;
				case 54:
					Main.MainRef.hud.commChoiceSelect(6);
					break;
				case 55:
					Main.MainRef.hud.commChoiceSelect(7);
					break;
				case 56:
					Main.MainRef.hud.commChoiceSelect(8);
					break;
				case 57:
					Main.MainRef.hud.commChoiceSelect(9);
					break;
			}
		}
		else
		{
			// Communications>
			if(keycode == Main.MainRef.TextManager.MappedChars[23])
			{
				// While the comm menu is hidden these bindings toggle HUD preferences; while it is
				// shown the digit keys above select choices instead. This runs after the action
				// chain, so one key can trigger both an action and one of these.
				Main.MainRef.hud.toggleHUDPreference();
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[24])
			{
				Main.MainRef.hud.toggleHUDObjectivesPreference();
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[25])
			{
				Main.MainRef.hud.toggleHUDTargetPreference();
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[26])
			{
				Main.MainRef.hud.toggleHUDWeaponsPreference();
			}
		}
	}

	/**
	 * Each line is split on ':' and ',' into a tag followed by values; unrecognised tags are
	 * skipped. Ship tags read their values in a fixed order, so adding a field means changing
	 * every read that follows it. The NavStatus counters record events, environment and
	 * player-ship tags for the final validity check, and the Kludge locals are reused from line to
	 * line.
	 */
	void parseDescriptor(String descriptorstring)
	{
		String	TokenString;
		String	TagString;
		StringTokenizer ParseString;
		StringTokenizer LineString;

		Object	Kludge0 = null;
		Object	Kludge1 = null;
		Object	Kludge2 = null;
		Object	Kludge3 = null;
		Object	Kludge4 = null;
		float	Kludge5 = 0;
		float	Kludge6 = 0;
		float	Kludge7 = 0;
		float	Kludge8 = 0;
		float	Kludge9 = 0;
		float	KludgeA = 0;
		float	KludgeB = 0;
		float	KludgeC = 0;
		float	KludgeD = 0;
		int		Kludge1A = 0;
		int		Kludge1B = 0;
		int		Kludge1C = 0;
		int		Kludge1D = 0;
		int		Kludge1E = 0;
		int		Kludge1F = 0;
		int		NavStatus0 = 0;
		int		NavStatus1 = 0;
		int		NavStatus2 = 0;
		int		NavStatus3  = 0;

		TokenString    = "";

		// Set Defaults ************************************************************************************************

			// Ambient
				AmbientLight.fill(70,70,70);
			// Sun
				SunLight.fill(210,210,200,0,1,0);
				SunLightAngle = 0;

			// Loop *******************************************************************************************************
			ParseString = new StringTokenizer(descriptorstring,"\n");
			// Loop until end of stream
			while(ParseString.hasMoreTokens())
			 {
				TokenString = ParseString.nextToken();
				// Both ':' and ',' separate values, so neither character can appear inside a name
				// or number.
				LineString = new StringTokenizer(TokenString,":,");

				// If the line seems invalid, then abort
				if(LineString.countTokens() < 2)
					break;

				// Compare with list of possible tags
				TagString = LineString.nextToken();
				if (TagString.equalsIgnoreCase("<SHIP_FIGHTER_PLAYER>"))
 				{
					// Only the first player tag builds a ship; any later one only raises an alert.
					if(NavStatus3 == 0)
					{
						if(LineString.countTokens() < 13)
						 {
							Main.MainRef.showAlert("INVALID SHIP TAG - " + Path);
							break;
						 }

 						// Integer fields are parsed as floats and truncated, so "12.7" gives 12.
 						// The player line order is: one number, the ship name, a skipped token,
 						// three values divided by 1000 ("2500" gives 2.5), six floats passed
 						// unchanged, then five integers, the last of which is the final
 						// constructor argument.
 						Kludge1D = Float.valueOf(LineString.nextToken()).intValue();
						TokenString = LineString.nextToken();
						LineString.nextToken();

						Kludge5 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge6 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge7 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge8 = Float.valueOf(LineString.nextToken());
						Kludge9 = Float.valueOf(LineString.nextToken());
						KludgeA = Float.valueOf(LineString.nextToken());
						KludgeB = Float.valueOf(LineString.nextToken());
						KludgeC = Float.valueOf(LineString.nextToken());
						KludgeD = Float.valueOf(LineString.nextToken());
						Kludge1A = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1B = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1C = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1E = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1F = Float.valueOf(LineString.nextToken()).intValue();

						// The new fighter becomes Main.MainRef.PlayerShip, which the key handlers
						// and updateHUD depend on.
						Main.MainRef.PlayerShip = (Ship_Object_Fighter)ShipList.add(new Ship_Object_Fighter(TokenString,
																						   			   	    Kludge5,
																						   			        Kludge6,
																						  			        Kludge7,
																						  			        Kludge8,
																						   			        Kludge9,
																						   			        KludgeA,
																						   			        KludgeB,
																						   			        KludgeC,
																						   			        KludgeD,
																						   			        0, //CurrentMode
																						  			        Kludge1E));
						NavStatus3++;
					}
					else
						Main.MainRef.showAlert("DUPLICATE PLAYER SHIP IN MISSION - " + Path);
				}
				// Friendly fighter lines carry an extra name after the ship name. When the first
				// number is 1, the ship is added only if a ship with that name is already in
				// ShipList, so the named ship must come on an earlier line or be carried over.
				if(TagString.equalsIgnoreCase("<SHIP_FIGHTER_FRIEND>"))
 				{
						if(LineString.countTokens() < 15)
						 {
							Main.MainRef.showAlert("INVALID SHIP TAG - " + Path);
							break;
						 }
 						Kludge1D = Float.valueOf(LineString.nextToken()).intValue();
						TokenString = LineString.nextToken();
						Kludge0 = LineString.nextToken();
						Kludge5 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge6 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge7 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge8 = Float.valueOf(LineString.nextToken());
						Kludge9 = Float.valueOf(LineString.nextToken());
						KludgeA = Float.valueOf(LineString.nextToken());
						KludgeB = Float.valueOf(LineString.nextToken());
						KludgeC = Float.valueOf(LineString.nextToken());
						KludgeD = Float.valueOf(LineString.nextToken());
						Kludge1A = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1B = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1C = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1E = Float.valueOf(LineString.nextToken()).intValue();
						// The last integer is stored boxed in an Object local and unboxed by the
						// (int) casts below.
						Kludge2 = Float.valueOf(LineString.nextToken()).intValue();

						if(Kludge1D == 1)
						{
							if(ShipList.retrieveShipByName((String)Kludge0) != null)
								ShipList.add(new Ship_Object_Fighter(TokenString,
																	Kludge5,
															   		Kludge6,
														       		Kludge7,
														       		Kludge8,
														       		Kludge9,
														       		KludgeA,
														       		KludgeB,
														       		KludgeC,
														       		KludgeD,
														       		0, //CurrentMode
														       		Kludge1A,
														       		Kludge1B,
														       		Kludge1C,
														       		Kludge1E,
														       		(String)Kludge0,
														       		(int)Kludge2));
						}
						else
							ShipList.add(new Ship_Object_Fighter(TokenString,
																Kludge5,
														   		Kludge6,
													       		Kludge7,
													       		Kludge8,
													       		Kludge9,
													       		KludgeA,
													       		KludgeB,
													       		KludgeC,
													       		KludgeD,
													       		0, //CurrentMode
													       		Kludge1A,
													       		Kludge1B,
													       		Kludge1C,
													       		Kludge1E,
													       		(String)Kludge0,
													       		(int)Kludge2));
				}
				// Same layout and name-dependency rule as friendly fighters, but these ships are
				// built with CurrentMode 1.
				if(TagString.equalsIgnoreCase("<SHIP_FIGHTER_FOE>"))
 				{
						if(LineString.countTokens() < 16)
						 {
							Main.MainRef.showAlert("INVALID SHIP TAG - " + Path);
							break;
						 }
 						Kludge1D = Float.valueOf(LineString.nextToken()).intValue();
						TokenString = LineString.nextToken();
						Kludge0 = LineString.nextToken();
						Kludge5 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge6 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge7 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge8 = Float.valueOf(LineString.nextToken());
						Kludge9 = Float.valueOf(LineString.nextToken());
						KludgeA = Float.valueOf(LineString.nextToken());
						KludgeB = Float.valueOf(LineString.nextToken());
						KludgeC = Float.valueOf(LineString.nextToken());
						KludgeD = Float.valueOf(LineString.nextToken());
						Kludge1A = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1B = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1C = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1E = Float.valueOf(LineString.nextToken()).intValue();
						Kludge2 = Float.valueOf(LineString.nextToken()).intValue();

						if(Kludge1D == 1)
						{
							if(ShipList.retrieveShipByName((String)Kludge0) != null)
								ShipList.add(new Ship_Object_Fighter(TokenString,
																   Kludge5,
														   		   Kludge6,
													       		   Kludge7,
													       		   Kludge8,
													       		   Kludge9,
													       		   KludgeA,
													       		   KludgeB,
													       		   KludgeC,
													       		   KludgeD,
													       		   1, //CurrentMode
													       	   	   Kludge1A,
													       	   	   Kludge1B,
													       	   	   Kludge1C,
													       	   	   Kludge1E,
													       	   	   (String)Kludge0));
						}
						else
							ShipList.add(new Ship_Object_Fighter(TokenString,
																   Kludge5,
														   		   Kludge6,
													       		   Kludge7,
													       		   Kludge8,
													       		   Kludge9,
													       		   KludgeA,
													       		   KludgeB,
													       		   KludgeC,
													       		   KludgeD,
													       		   1, //CurrentMode
													       	   	   Kludge1A,
													       	   	   Kludge1B,
													       	   	   Kludge1C,
													       	   	   Kludge1E,
													       	   	   (String)Kludge0));
				}
				// Capital ships follow the same line layout as fighters; friendly ones use
				// CurrentMode 0.
				if(TagString.equalsIgnoreCase("<SHIP_CAPITAL_FRIEND>"))
 				{
						if(LineString.countTokens() < 14)
						 {
							Main.MainRef.showAlert("INVALID CAP SHIP TAG - " + Path);
							break;
						 }
 						Kludge1D = Float.valueOf(LineString.nextToken()).intValue();
						TokenString = LineString.nextToken();
						Kludge0 = LineString.nextToken();
						Kludge5 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge6 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge7 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge8 = Float.valueOf(LineString.nextToken());
						Kludge9 = Float.valueOf(LineString.nextToken());
						KludgeA = Float.valueOf(LineString.nextToken());
						KludgeB = Float.valueOf(LineString.nextToken());
						KludgeC = Float.valueOf(LineString.nextToken());
						KludgeD = Float.valueOf(LineString.nextToken());
						Kludge1A = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1B = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1C = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1E = Float.valueOf(LineString.nextToken()).intValue();
						Kludge2 = Float.valueOf(LineString.nextToken()).intValue();

						// Actual Creation Occurs here
						if(Kludge1D == 1)
						{
							if(ShipList.retrieveShipByName((String)Kludge0) != null)
								ShipList.add(new Ship_Object_Capital(TokenString,
																   Kludge5,
														   		   Kludge6,
													       		   Kludge7,
													       		   Kludge8,
													       		   Kludge9,
													       		   KludgeA,
													       		   KludgeB,
													       		   KludgeC,
													       		   KludgeD,
													       		   0, //CurrentMode
													      		   Kludge1A,
													      		   Kludge1B,
													       		   Kludge1C,
													       		   Kludge1E,
													       		   (String)Kludge0));
						}
						else
							ShipList.add(new Ship_Object_Capital(TokenString,
																Kludge5,
														   		Kludge6,
													       		Kludge7,
													       		Kludge8,
													       		Kludge9,
													       		KludgeA,
													       		KludgeB,
													       		KludgeC,
													       		KludgeD,
													       		0, //CurrentMode
													      		Kludge1A,
													      		Kludge1B,
													       		Kludge1C,
													       		Kludge1E,
													       		(String)Kludge0));
				}
				// Hostile capital ships use CurrentMode 1 and the same rule that first number 1
				// requires the named ship to exist already.
				if(TagString.equalsIgnoreCase("<SHIP_CAPITAL_FOE>"))
 				{
						if(LineString.countTokens() < 12)
						 {
							Main.MainRef.showAlert("INVALID CAP SHIP TAG - " + Path);
							break;
						 }
 						Kludge1D = Float.valueOf(LineString.nextToken()).intValue();
						TokenString = LineString.nextToken();
						Kludge0 = LineString.nextToken();
						Kludge5 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge6 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge7 = Float.valueOf(LineString.nextToken()) / 1000;
						Kludge8 = Float.valueOf(LineString.nextToken());
						Kludge9 = Float.valueOf(LineString.nextToken());
						KludgeA = Float.valueOf(LineString.nextToken());
						KludgeB = Float.valueOf(LineString.nextToken());
						KludgeC = Float.valueOf(LineString.nextToken());
						KludgeD = Float.valueOf(LineString.nextToken());
						Kludge1A = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1B = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1C = Float.valueOf(LineString.nextToken()).intValue();
						Kludge1E = Float.valueOf(LineString.nextToken()).intValue();
						Kludge2 = Float.valueOf(LineString.nextToken()).intValue();

						// Actual Creation Occurs here
						if(Kludge1D == 1)
						{
							if(ShipList.retrieveShipByName((String)Kludge0) != null)
								ShipList.add( new Ship_Object_Capital(TokenString,
																	Kludge5,
														   		   	Kludge6,
													       		   	Kludge7,
													       		   	Kludge8,
													       		   	Kludge9,
													       		   	KludgeA,
													       		   	KludgeB,
													       		   	KludgeC,
													       		   	KludgeD,
													       		   	1, //CurrentMode
													      		   	Kludge1A,
													      		   	Kludge1B,
													       		   	Kludge1C,
													       		   	Kludge1E,
													       		   	(String)Kludge0));
						}
						else
							ShipList.add( new Ship_Object_Capital(TokenString,
																Kludge5,
														   		Kludge6,
													       		Kludge7,
													       		Kludge8,
													       		Kludge9,
													       		KludgeA,
													       		KludgeB,
													       		KludgeC,
													       		KludgeD,
													       		1, //CurrentMode
													      		Kludge1A,
													      		Kludge1B,
													       		Kludge1C,
													       		Kludge1E,
													       		(String)Kludge0));
				}
				else
				if(TagString.equalsIgnoreCase("<MUSIC>"))
				{
						// Only the first music tag takes effect, and only while music is enabled;
						// playMusic starts it later.
						TokenString = LineString.nextToken();
						if(MusicTrack == null && Main.MainRef.MusicEnabled)
							MusicTrack = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(TokenString),true,false);
				}
				else
				if(TagString.equalsIgnoreCase("<OBJECT_ENVIRONMENT>"))
				{
						// The environment is added to the entity list hidden and shown later by
						// activateAll; if several environment tags appear, the last one becomes
						// CurrentEnvironment.
						TokenString = LineString.nextToken();
						Entity_Object entity = Main.MainRef.EntityList.add(
																		 new Entity_Object_Environment(null,
																									  TokenString,0,0,0));
						CurrentEnvironment = entity;
						CurrentEnvironment.hide();

						NavStatus2++;
				}
				else
				if(TagString.equalsIgnoreCase("<EVENTS>"))
				{
						// Each events tag counts towards validity and builds a fresh Event_Manager
						// from the named value, replacing any earlier one.
						NavStatus1++;
						TokenString = LineString.nextToken();
						EventManager = new Event_Manager(TokenString);
				}
				else
				if(TagString.equalsIgnoreCase("<AMBIENT_LIGHT>"))
				{
						// For example "<AMBIENT_LIGHT>:40,40,60" yields the tokens 40, 40 and 60,
						// and AmbientLight becomes (40,40,60).
						float r = Float.valueOf(LineString.nextToken());
						float g = Float.valueOf(LineString.nextToken());
						float b = Float.valueOf(LineString.nextToken());
						AmbientLight.fill(r,g,b);
				}
				else
				if(TagString.equalsIgnoreCase("<SUN_LIGHT>"))
				{
						// The sun line takes seven values in order: three colour values, three
						// orientation values and an angle, which activateAll applies to the
						// directional light.
						float r = Float.valueOf(LineString.nextToken());
						float g = Float.valueOf(LineString.nextToken());
						float b = Float.valueOf(LineString.nextToken());
						float x = Float.valueOf(LineString.nextToken());
						float y = Float.valueOf(LineString.nextToken());
						float z = Float.valueOf(LineString.nextToken());
						float angle = Float.valueOf(LineString.nextToken());

						SunLight.fill(r,g,b,x,y,z);
						SunLightAngle = angle;
				}
			}
			// Loop Ends ******************************************************************************************************

		// A mission needs an environment, a player ship and events
		if(NavStatus2 == 0 || NavStatus3 == 0 || NavStatus1 == 0)
			Main.MainRef.showAlert("INVALID MISSION - " + Path);

		// Set on every path out of the loop, including an early break or a failed mission check.
		Loaded = true;
	}

	/**
	 * Requires NavFlags to be allocated, as the constructor does; the loop bound of 100 matches
	 * that allocation.
	 */
	void clearNavFlags()
	{
		int i=0;
		do
		{
			NavFlags[i] = false;
		}while(++i < 100);
	}

	/**
	 * Frame times arrive in ticks, treated as milliseconds here (1000 per second). Most subsystems
	 * get ticks, while ship, projectile, missile, ECM, chunk and HUD updates get seconds.
	 */
	void timeSlice(float deltaTimeTicks)
	{

		int				i,j;
		float			etick;

		// Clamp the frame time to 200 ms
		if(deltaTimeTicks >  200)
			deltaTimeTicks = 200;

		// Ignore a single sudden frame-time spike
		if(deltaTimeTicks > LastTimeElapsed+7)
		{
			if(AnomalyCount == 0)
			{
				deltaTimeTicks = LastTimeElapsed;
				AnomalyCount++;
			}
			else
			{
				LastTimeElapsed = deltaTimeTicks;
				AnomalyCount = 0;
			}
		}
		else
		{
			LastTimeElapsed = deltaTimeTicks;
			AnomalyCount = 0;
		}

		MissionTime += (deltaTimeTicks / 1000);

		rcount++;
		rtime = rtime + deltaTimeTicks;
		// FPS text is drawn once per 1000 ticks of accumulated time; sixty frames of about 16.7
		// ticks show "FPS:60.0", since rcount is a float.
		if(rtime >= 1000.0f)
		{
			if(Main.MainRef.FPSOn)
				Main.MainRef.camera.Overlay.drawText(0,0,"FPS:"+rcount);
			rcount = 0;
			rtime = 0;
		}

		// With i set to 1, etick equals the whole frame time and the loop runs once with j = 0; a
		// larger i would split the frame into i equal substeps counted down from i-1.
		i = 1;
		etick = (float)deltaTimeTicks / i;
		for(j=i-1;j>=0;j--)
		{
			// Update Ships
			ShipList.update(etick / 1000,j);
			// Update Projectiles
			ProjectileList.update(etick / 1000,j);
			// Update Missiles
			MissileList.update(etick / 1000,j);
			// Update ECMs
			ECMList.update(etick / 1000);
		}

		// ECM re-lock, camera, active entities, particles, debris and trails take ticks; ChunkList
		// and updateHUD take seconds.
		ECMList.checkReLock(deltaTimeTicks);
		Main.MainRef.camera.updateCamera(deltaTimeTicks);
		Main.MainRef.camera.updateObjects_Environment();
		Main.MainRef.EntityListActive.update(deltaTimeTicks);
		Main.MainRef.ParticleList.update(deltaTimeTicks);
		SpaceDebrisList.update(deltaTimeTicks);
		TrailList.update(deltaTimeTicks);
		ChunkList.update(deltaTimeTicks / 1000);
		updateHUD(deltaTimeTicks / 1000);

		Main.MainRef.hud.updateRadarPips(deltaTimeTicks);

		// Update Clauses & Events
		if(UpdateAllEvents)
		{
			UpdateAllEvents = false;
			EventManager.EventList.updateAll(MissionTime);
		}
		else
		{
			for(j=i-1;j>=0;j--)
			{
				// A false return from processEvents ends the loop early; with i set to 1 it is
				// called once per frame anyway.
				if(!EventManager.processEvents(MissionTime))
					break;
			}
		}
	}

	/**
	 * Joins lines with "\n" until end of file, then closes and drops the file handle. With caching
	 * on, the text is stored under the same "<Path>/nav.wdat" key that create looks up, so a later
	 * create for this path parses without reading the file again.
	 */
	public String assembleFileString()
	{
		String	TokenString = "";
		while(!File.eof())
		{
			TokenString += File.readLine() + "\n";
		}
		File.close();
		File = null;
		if(Main.MainRef.Caching)
			Main.MainRef.DescriptorList.add(new Descriptor_Object(TokenString,Path + "/nav.wdat"));
		return TokenString;
	}

	/**
	 * Mirrors playerKeyDown: it clears the flags that key presses set, again only while PilotState
	 * is 0. Each match returns at once, so the Shift release at the end is reached only when no
	 * binding matched.
	 */
	void playerKeyUp(int keycode)
	{
		// no control unless the pilot state is 0
		if(((Ship_Object)Main.MainRef.PlayerShip).PilotState != 0)
			return;

		if( Main.MainRef.PrimaryController == 0 )
		{
			if(keycode == Main.MainRef.TextManager.MappedChars[0])
			{
				((Ship_Object)Main.MainRef.PlayerShip).ActiveLeft = false;
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[1])
			{
				((Ship_Object)Main.MainRef.PlayerShip).ActiveRight = false;
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[2])
			{
				if(Main.MainRef.YAxisReversed)
					((Ship_Object)Main.MainRef.PlayerShip).ActiveBack = false;
				else
					((Ship_Object)Main.MainRef.PlayerShip).ActiveForward = false;
			}
			else
			if(keycode == Main.MainRef.TextManager.MappedChars[3])
			{
				if(Main.MainRef.YAxisReversed)
					((Ship_Object)Main.MainRef.PlayerShip).ActiveForward = false;
				else
					((Ship_Object)Main.MainRef.PlayerShip).ActiveBack = false;
			}
		}

		// Fullscreen toggles on key release and only when ONLINEVERSION is false.
		if(keycode == Main.MainRef.TextManager.MappedChars[30] && !Main.MainRef.ONLINEVERSION)
		{
			Main.MainRef.wt_stage.toggleFullscreen();
			return;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[4] && Main.MainRef.PrimaryController != 5 && Main.MainRef.PrimaryController != 4)
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveRollLeft = false;
			// Roll flags are cleared only for controller values other than 4 and 5, the same
			// values for which playerKeyDown sets them.
			return;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[5] && Main.MainRef.PrimaryController != 5 && Main.MainRef.PrimaryController != 4)
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveRollRight = false;
			return;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[6])
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveThrottleUp = false;
			return;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[7])
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveThrottleDown = false;
			return;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[8])
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveFire = false;
			return;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[15]) // Disengage AfterBurners
		{
			((Ship_Object)Main.MainRef.PlayerShip).disengageAfterburners();
			// Afterburners stay on only while their key is held, because release disengages them
			// here.
			return;
		}
		else
		if(keycode == Main.MainRef.TextManager.MappedChars[31]) // User Constant Roll
		{
			((Ship_Object)Main.MainRef.PlayerShip).ActiveConstantRoll = false;
			return;
		}
		else
		if(keycode == 16) // Shift
			ShiftPressed = false;
	}

}
