/*
 * Owns one instance of each menu screen and routes key, mouse and joystick input, per-frame
 * updates, and show and hide calls to whichever screen matches the integer in ActiveMenu, using
 * the same value-to-screen mapping in every switch. The constructor starts reading a text table
 * file and registers itself as the load listener; onLoadComplete then parses it into TextList,
 * which fills the weapon, missile and character names and which screens read by index. A menu
 * whose screen reports not loaded is queued and polled from updateActiveMenu until it is ready.
 */
import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

public class Menu_Manager 
	implements Global, WTOnLoadEvent
{
	/**
	 * -1 matches no case in any switch, so before the first activateMenu every routing method does
	 * nothing and the first deactivateMenu hides nothing.
	 */
	int ActiveMenu = -1;
	/**
	 * Only read while ActiveMenu holds the waiting marker; it is not cleared after the queued menu
	 * is shown.
	 */
	int QueuedMenu = -1;
	Menu_Loading_Screen LoadingScreen;
	Menu_Briefing_Screen BriefingScreen;
	Menu_Debriefing_Screen DebriefingScreen;
	Menu_Main_Screen MainScreen;
	Menu_Pilot_Screen PilotScreen;
	Menu_Create_Screen CreateScreen;
	Menu_Options_Screen OptionsScreen;
	Menu_Instant_Screen InstantScreen;
	Menu_End_Screen EndScreen;
	boolean Loaded = false;
	boolean Parsing = false;
	boolean TextLoaded = false;
	WTFile File;
	String[] TextList;
	String[] WEAPON_NAME;
	String[] MISSILE_NAME;
	float LoadVerificationTimeOut = 0;
	/**
	 * Passed to the active screen on every updateActiveMenu call; this class never writes it.
	 */
	int MouseButtonState = 0;

	/**
	 * Only the briefing, create and options screens take key presses; in any other state,
	 * including the waiting marker, the key is dropped.
	 */
	void KeyDown( int KeyCode )
	{
		switch( ActiveMenu )
		{
			case 2:
				BriefingScreen.KeyDown( KeyCode );
				break;
			case 1:
				CreateScreen.KeyDown( KeyCode );
				break;
			case 8:
				OptionsScreen.KeyDown( KeyCode );
				break;
		}
	}

	public void processMouseMenu( int MouseX, int MouseY, int ButtonDown )
	{
		switch( ActiveMenu )
		{
			case 0:
				LoadingScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;

			case 3:
				MainScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;

			case 1:
				CreateScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;

			case 4:
				PilotScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;

			case 8:
				OptionsScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;

			case 13:
				InstantScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;

			case 2:
				BriefingScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;

			case 6:
				DebriefingScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;

			case 12:
				EndScreen.processMouse( MouseX, MouseY, ButtonDown );
				break;
		}
	}

	public void activateMenu( int MenuValue )
	{
		// The previous menu is hidden even when the new one must wait, so nothing is shown while
		// it loads.
		deactivateMenu( ActiveMenu );
		if( isMenuLoaded( MenuValue ) )
		{
			Main.MainRef.setFrameRate( 30 );
			ActiveMenu = MenuValue;
			showMenu( ActiveMenu );
			// Runs one mouse pass at the current cursor with the button reported down. The pilot
			// screen sets its press latch in show(), so there this press is swallowed rather than
			// counted as a click.
			processMouseMenu( Main.MainRef.camera.MouseX, Main.MainRef.camera.MouseY, 1 );
		}
		else
		{
			// 100 marks a menu that is shown once it has finished loading
			QueuedMenu = MenuValue;
			ActiveMenu = 100;
		}
	}

	public void onLoadComplete( WTObject obj )
	{
		// Parsing is set before parsing and never cleared, so a repeated load event cannot parse
		// the file twice; once isLoaded has latched Loaded, the event is ignored as well.
		if( !Loaded && !Parsing )
		{
			Parsing = true;
			parseTextList();
		}
	}

	public Menu_Manager()
	{
		TextList = new String[ 256 ];
		WEAPON_NAME = new String[ 16];
		MISSILE_NAME = new String[ 16 ];
		// The file's contents are handled in the onLoad callback registered next; until that runs
		// TextList holds only nulls, so screens that read it must not be shown before then.
		File = Main.MainRef.Wt.readFile( Main.MainRef.MediaPath + "MEDIA/MENUS/textlist.wdat", Main.MainRef.CacheType );
		File.setOnLoad( this );
		PilotScreen = new Menu_Pilot_Screen();
		CreateScreen = new Menu_Create_Screen();
		MainScreen = new Menu_Main_Screen();
		BriefingScreen = new Menu_Briefing_Screen();
		LoadingScreen = new Menu_Loading_Screen();
		InstantScreen = new Menu_Instant_Screen();
		DebriefingScreen = new Menu_Debriefing_Screen();
		OptionsScreen = new Menu_Options_Screen();
		EndScreen = new Menu_End_Screen();
	}

	/**
	 * Expected once per frame. Forwards the elapsed time to the active screen or, while waiting,
	 * polls the queued screen and shows it once loaded; either way the mouse is then processed for
	 * whichever screen is active after the switch.
	 */
	public void updateActiveMenu( float dTime )
	{
		switch( ActiveMenu )
		{
			case 0:
				LoadingScreen.updateProgressMission( dTime );
				break;

			case 3:
				MainScreen.updateTimeSlice( dTime );
				break;

			case 1:
				CreateScreen.updateTimeSlice( dTime );
				break;

			case 4:
				PilotScreen.updateTimeSlice( dTime );		
				break;

			case 8:
				OptionsScreen.updateTimeSlice( dTime );		
				break;

			case 13:
				InstantScreen.updateTimeSlice( dTime );
				break;

			case 2:
				BriefingScreen.updateTimeSlice( dTime );
				break;

			case 6:
				DebriefingScreen.updateTimeSlice( dTime );
				break;

			case 12:
				EndScreen.updateTimeSlice( dTime );
				break;

			case 100:
			{
				// Unlike activateMenu, this path neither sets the frame rate nor forces a pressed
				// mouse pass; the regular pass at the end runs with MouseButtonState instead.
				if( isMenuLoaded( QueuedMenu ) )
				{
					ActiveMenu = QueuedMenu;
					showMenu( ActiveMenu );
				}
			}
			break;
		}
		processMouseMenu( Main.MainRef.camera.MouseX, Main.MainRef.camera.MouseY, MouseButtonState );
	}

	public void processJoystickMenu( int ButtonState )
	{
		switch( ActiveMenu )
		{
			case 8:
				OptionsScreen.processJoystick( ButtonState );
				break;
		}
	}

	public void parseTextList()
	{
		int i = 0;
		// Every line is read until end of file; lines past the 256th are read and discarded rather
		// than ending the loop early.
		while( !File.eof() )
		{
			if( i < TextList.length )
			{
				TextList[ i ] = File.readLine();
			}
			i++;
		}
		File.close();
		// Names come from fixed line positions; if the file is shorter, these entries stay null.
		// Only the first four weapon slots and five missile slots are filled.
		WEAPON_NAME[ 0 ] = TextList[ 34 ];
		WEAPON_NAME[ 1 ] = TextList[ 35 ];
		WEAPON_NAME[ 2 ] = TextList[ 36 ];
		WEAPON_NAME[ 3 ] = TextList[ 37 ];
		MISSILE_NAME[ 0 ] = TextList[ 38 ];
		MISSILE_NAME[ 1 ] = TextList[ 39 ];
		MISSILE_NAME[ 2 ] = TextList[ 40 ];
		MISSILE_NAME[ 3 ] = TextList[ 41 ];
		MISSILE_NAME[ 4 ] = TextList[ 42 ];
		Main.MainRef.TextManager.fillCharacterNames( TextList );
		// Set last, so isLoaded reports ready only after the name arrays and character names are
		// filled.
		TextLoaded = true;
	}

	public boolean isMenuLoaded( int MenuValue )
	{
		// Any value without a case, such as -1 or the waiting marker, reports not loaded.
		switch( MenuValue )
		{
			case 0:
				return LoadingScreen.isLoaded();

			case 3:
				return MainScreen.isLoaded();

			case 1:
				return CreateScreen.isLoaded();

			case 4:
				return PilotScreen.isLoaded();
				
			case 8:
				return OptionsScreen.isLoaded();	

			case 13:
				return InstantScreen.isLoaded();
				
			case 6:
				return DebriefingScreen.isLoaded();

			case 2:
				return BriefingScreen.isLoaded();

			case 12:
				return EndScreen.isLoaded();
		}
		return false;
	}

	boolean isLoaded()
	{
		// Latches: once TextLoaded is seen, Loaded stays true, which also makes onLoadComplete
		// ignore later events.
		if( !Loaded )
		{
			if( TextLoaded )
			{
				Loaded = true;
				return true;
			}
			return false;
		}
		return true;
	}

	void KeyUp( int KeyCode )
	{
		switch( ActiveMenu )
		{
			case 2:
				BriefingScreen.KeyUp( KeyCode );
				break;
			case 1:
				CreateScreen.KeyUp( KeyCode );
				break;
		}
	}

	public void showMenu( int MenuValue )
	{
		switch( MenuValue )
		{
			case 0:
				LoadingScreen.show();
				break;

			case 3:
				MainScreen.show();
				break;

			case 1:
				CreateScreen.show();
				break;

			case 4:
				PilotScreen.show();
				break;

			case 8:
				OptionsScreen.show();
				break;

			case 13:
				InstantScreen.show();
				break;

			case 2:
				BriefingScreen.show();
				break;
		
			case 6:
				DebriefingScreen.show();
				break;

			case 12:
				EndScreen.show();
				break;
		}
	}

	public void deactivateMenu( int MenuValue )
	{
		// Only hides; the screen objects are kept and reused on the next activation. Values
		// without a case hide nothing.
		hideMenu( MenuValue );
	}

	public void hideMenu( int MenuValue )
	{
		switch( MenuValue )
		{
			case 0:
				LoadingScreen.hide();
				break;

			case 3:
				MainScreen.hide();
				break;
			
			case 1:
				CreateScreen.hide();
				break;
			
			case 4:
				PilotScreen.hide();
				break;

			case 8:
				OptionsScreen.hide();
				break;

			case 13:
				InstantScreen.hide();
				break;

			case 2:
				BriefingScreen.hide();
				break;
			
			case 6:
				DebriefingScreen.hide();
				break;

			case 12:
				EndScreen.hide();
				break;
		}
	}
}
