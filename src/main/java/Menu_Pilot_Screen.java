/*
 * Lists saved pilots and starts the selected pilot's current mission. show() reads skill labels
 * from the menu manager's text table and shows a caption, then updatePilotList splits the
 * '|'-separated pilot summary, loads each pilot to read its kills, difficulty and mission, and
 * places one LOAD button plus a text row per pilot on the camera. processMouse turns mouse input
 * into single clicks with a press latch and dispatches the fixed buttons and the per-pilot LOAD
 * buttons; hide and clearPilotList take every row off screen again. The ten row models and
 * backgrounds are created once and reused on each show.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

public class Menu_Pilot_Screen
	implements Global
{
	/**
	 * Ten fixed slots per row; updatePilotList indexes them by pilot position, and the LOAD button
	 * id carries one digit, so the usable slots are 0 to 9.
	 */
	WTModel[] PilotList = new WTModel[ 10 ];
	WTGroup[] PilotListG = new WTGroup[ 10 ];
	Message_3D[] MessageBack = new Message_3D[ 10 ];
	Message_3D Message;
	Button_3DList ButtonList;
	Button_3DList PilotButtonList;
	boolean Visible = false;
	boolean ButtonDown = false;
	int ActivePilots = 0;
	int SelectedPilot = -1;
	String[] PilotNames = new String[ 10 ];
	int[] PilotKills = new int[ 10 ];
	int[] PilotDifficulty = new int[ 10 ];
	int[] PilotMission = new int[ 10 ];
	/**
	 * Placeholder labels replaced from the text table on every show(); indexed by a pilot's
	 * Difficulty, so that value must lie in 0 to 3.
	 */
	String[] SkillName = { "EASY", "MEDIUM", "HARD", "INSANE" };
	int Difficulty = 1;
	final static int MAINMENU = 0;
	final static int CREATEMENU = 1;
	final static int DELETEMENU = 2;
	final static int ERRORMENU = 3;
	/**
	 * processMouse handles only MAINMENU; in any other state mouse input does nothing.
	 */
	int InternalMenuState = MAINMENU;
	String NewPilotName = "";
	int OffsetX = 0;
	int OffsetY = 0;

	public Menu_Pilot_Screen()
	{
		ButtonList = new Button_3DList();
		ButtonList.add( new Button_3D( "FULLSCREEN", 120, 52, "FULLSCREEN" ) );
		ButtonList.add( new Button_3D( "BACK", 120, 86, "BACK" ) );
		if (!Main.MainRef.REGISTEREDVERSION && !Main.MainRef.ONLINEVERSION)
			ButtonList.add( new Button_3D( "BUY NOW!", 120, 18, "BUY" ) );
		OffsetX = ((Main.MainRef.wt_stage.ScreenWidth - 640)/2);
		OffsetY = ((Main.MainRef.wt_stage.ScreenHeight - 480)/2);
		int i = 0;
		do
		{
			// Each row is one text patch in the sharp 16-pixel font, rotated -90 degrees about X
			// in its group as Message_3D does; its size factor 2 matches the position factor 2 and
			// depth 0.02 used in updatePilotList.
			PilotList[ i ] = Main.MainRef.Wt.createPatch( 31, 2, 16 * Main.MainRef.wt_stage.ScreenUnitSize * 2.0f, 16 * Main.MainRef.wt_stage.ScreenUnitSize * 2.0f, -240 * Main.MainRef.wt_stage.ScreenUnitSize * 2.0f, 8 * Main.MainRef.wt_stage.ScreenUnitSize * 2.0f, false );
			PilotList[ i ].setMaterial( 255, 255, 255, 0.0f, 255, 255, 255 );
			PilotList[ i ].setTexture( Main.MainRef.TextManager.Font16_Sharp.Image );
			PilotListG[ i ] = Main.MainRef.Wt.createGroup();
			PilotListG[ i ].attach( PilotList[ i ] );
			PilotListG[ i ].setOrientation( 1.0f, 0.0f, 0.0f, -90.0f );
			// A blank message acts as the row background; only its position changes when rows are
			// shown.
			MessageBack[ i ] = new Message_3D( "                         " );
		}while( ++i<10 );
	}

	void hide()
	{
		if( Visible )
		{
			if( Message!=null )
			{
				Message.destroy();
			}
			Message = null;
			Main.MainRef.camera.hideMouse();
			Visible = false;
			ButtonList.hideAll();
			clearPilotList();
		}
	}

	void updateTimeSlice( float dTime )
	{
		// Each frame is delegated to the main screen's update.
		Main.MainRef.MenuManager.MainScreen.updateTimeSlice( dTime );
	}

	void updatePilotList()
	{
		String Element;
		// Rows are rebuilt from scratch; one Pilot object is reused for every load, so its three
		// values are copied out before the next token overwrites them.
		clearPilotList();
		PilotButtonList = new Button_3DList();
		Pilot PilotLoad = new Pilot();
		int i = 0;
		int X = 0;
		int Y = 0;
		String PilotSummary;
		PilotSummary = Main.MainRef.retrievePilotList();
		StringTokenizer st = new StringTokenizer( PilotSummary, "|" );
		ActivePilots = 0;
		X = 120; Y = 120;
		while( st.hasMoreTokens() )
		{
			Element = st.nextToken();
			PilotNames[ i ] = Element;
			PilotLoad.load( PilotNames[ i ] );
			PilotKills[ i ] = PilotLoad.Kills;
			PilotDifficulty[ i ] = PilotLoad.Difficulty;
			PilotMission[ i ] = PilotLoad.CurrentMission;
			// Y advances before use, so the first row sits at 160 and each next row 40 lower, e.g.
			// the third at 240.
			Y = Y + 40;
			PilotButtonList.add( new Button_3D( "LOAD", X, Y, new StringBuffer().append("LOAD").append(i).toString() ) );
			float MenuPositionX = 150;
			// Converts the 640x480 layout point to camera units as Message_3D.show does: for Y =
			// 160, 160 - 240 = -80, negated to 80, then times ScreenUnitSize and the factor 2.
			float MenuPositionY = Y - 240;
			MessageBack[ i ].show( 430, Y );
			float X2;
			float Y2;
			MenuPositionY = MenuPositionY * -1.0f;
			X2 = MenuPositionX * Main.MainRef.wt_stage.ScreenUnitSize;
			Y2 = MenuPositionY * Main.MainRef.wt_stage.ScreenUnitSize;
			Main.MainRef.camera.Camera.addObject( PilotListG[ i ] );
			PilotListG[ i ].setPosition( X2*2.0f, Y2*2.0f, 0.02f );
			// Name, skill label and mission caption go into the same patch at offsets 0, 9 and 16;
			// the mission number is shown one-based.
			Main.MainRef.TextManager.drawText16Patch( PilotList[ i ], PilotNames[ i ], 0 );
			Main.MainRef.TextManager.drawText16Patch( PilotList[ i ], SkillName[ PilotDifficulty[ i ] ], 9 );
			Main.MainRef.TextManager.drawText16Patch( PilotList[ i ], Main.MainRef.MenuManager.TextList[ 12 ] + (PilotMission[ i ]+1), 16 );
			i++;
			ActivePilots++;
		}
		PilotButtonList.showAll();
	}

	boolean isLoaded()
	{
		return true;
	}

	void show()
	{
		if( !Visible )
		{

			Main.MainRef.camera.hideBusy();
			Main.MainRef.camera.hideMouse();
			if( Main.MainRef.hud!=null )
			{
				Main.MainRef.hud.hide();
			}
			// Starting latched means a button still held from the previous screen is not taken as
			// a click until it is released.
			ButtonDown = true;
			ButtonList.showAll();
			// Read here rather than in the constructor, so the text table must be parsed before
			// this screen is first shown.
			SkillName[ 0 ] = Main.MainRef.MenuManager.TextList[ 14 ];
			SkillName[ 1 ] = Main.MainRef.MenuManager.TextList[ 15 ];
			SkillName[ 2 ] = Main.MainRef.MenuManager.TextList[ 16 ];
			SkillName[ 3 ] = Main.MainRef.MenuManager.TextList[ 17 ];
			// Any caption left from an earlier show is destroyed before the new one is made, so
			// only one exists at a time.
			if( Message!=null )
			{
				Message.destroy();
			}
			Message = null;
			Message = new Message_3D( "LOAD AN EXISTING PILOT" );
			Message.show( 410, 32 );
			updatePilotList();
			Main.MainRef.camera.positionForMenu();
			Visible = true;
			Main.MainRef.camera.showMouse();
		}
	}

	void processMouse( int mouseX, int mouseY, int buttondownstate )
	{
		String Result = null;
		if( !Visible )
		{
			return;
		}

		// Bit 0 is the button. A press is passed on only on the frame after a release; every other
		// frame passes 0, so holding the button fires a button once.
		if( (buttondownstate & 1) == 1  )
		{
			if( ButtonDown )
			{
				buttondownstate = 0;
			}
			else
			{
				ButtonDown = true;
			}
		}
		else if( ( buttondownstate & 1) != 1 )
		{
			ButtonDown = false;
			buttondownstate = 0;
		}

		switch( InternalMenuState )
		{
			case MAINMENU:
				Result = ButtonList.update( mouseX, mouseY, buttondownstate );
				if( Result!=null )
				{
					if( Result.equalsIgnoreCase( "BUY" ) )
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play( false, 128 );
						Main.MainRef.launchBuy();
					}
					if( Result.equalsIgnoreCase( "FULLSCREEN" ) )
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play( false, 128 );
						Main.MainRef.wt_stage.toggleFullscreen();
					}
					if( Result.equalsIgnoreCase( "BACK" ) )
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play( false, 128 );
						Main.MainRef.camera.showBusy();
						// Returns at once because activateMenu has already hidden this screen and
						// cleared the pilot rows.
						Main.MainRef.MenuManager.activateMenu( 3 );
						return;
					}
				}
				// Result is reused: with no pilot rows, a fixed-button id is kept, which never
				// starts with LOAD.
				if( PilotButtonList!=null )
				{
					Result = PilotButtonList.update( mouseX, mouseY, buttondownstate );
				}
				if( Result!=null )
				{
					if( Result.startsWith( "LOAD" ) )
					{
						// The slot is the single character after LOAD, e.g. "LOAD3" parses as 3.0
						// and truncates to 3.
						SelectedPilot = (   (Float) Float.valueOf( Result.substring(4,5) ) ).intValue() ;
						if( SelectedPilot >=0 )
						{
							Main.MainRef.PlayerPilot = null;
							Main.MainRef.PlayerPilot = new Pilot();
							Main.MainRef.PlayerPilot.load( PilotNames[ SelectedPilot ] );
							Main.MainRef.loadGameSettings();
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play( false, 128 );
							Main.MainRef.camera.showBusy();
							// Title music is stopped here only when music is disabled; otherwise
							// it is left playing.
							if( !Main.MainRef.MusicEnabled )
							{
								if( Main.MainRef.GlobalMedia.TitleMusic.isPlaying )
								{
									Main.MainRef.GlobalMedia.TitleMusic.stop();
								}
							}
							Main.MainRef.InstantAction = false;
							Main.MainRef.MissionManager.createMission( Main.MainRef.CampaignManager.getCurrentMissionName( Main.MainRef.PlayerPilot ) );
						}
					}
				}
				break;
		}
	}

	void clearPilotList()
	{
		// All ten slots are reset no matter how many were used, and each patch is overwritten with
		// spaces so stale names do not reappear when a slot is reused.
		if( PilotButtonList!=null )
		{
			PilotButtonList.destroy();
		}
		int i = 0;
		do
		{
			Main.MainRef.wt_stage.removeObjectFromParent( PilotListG[ i ] );
			Main.MainRef.TextManager.drawText16Patch( PilotList[ i ], "                              ", 0 );
			MessageBack[ i ].hide();
		}while( ++i < 10 );
		PilotButtonList = null;
	}
}
