/*
 * Runs the instant-action mission menu. The constructor starts an asynchronous read of a mission
 * descriptor file, and onLoadComplete then fills the parallel MissionPaths/MissionNames arrays.
 * show() builds the main menu, which has one FLY button per mission plus a row of
 * difficulty-completion glyphs. processMouse routes clicks by InternalMenuState: a FLY click opens
 * the difficulty menu, and EASY/MEDIUM/HARD set the difficulty and create the chosen mission.
 * activateMenu tears down whatever InternalMenuState names before building the next submenu, so
 * that field must always match what is on screen.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

public class Menu_Instant_Screen implements WTOnLoadEvent, Global
{
	/**
	 * Submenu ids used by the switch statements; ERRORMENU is not handled here but is handed to
	 * the shared menu manager when BACK is pressed.
	 */
	final static int MAINMENU = 0;
	final static int ERRORMENU = 3;
	final static int DIFFICULTYMENU = 5;

	/**
	 * Marks "nothing built yet", so deactivateMenu has nothing to destroy.
	 */
	final static int NULLMENU = 4;
	/* ********************************* menu objects ****************************** */

	Message_3D MissionListG[] = new Message_3D [10]; // names FIXME:  code is set to handle only 10 instant action missions
	Message_3D MissionListC[] = new Message_3D [10]; // completed


	Button_3DList ButtonList; // global menu options
	Button_3DList MissionButtonList; // mission button objects
	Button_3DList PilotButtonList; // pilot select objects

	Message_3D Message;
	Message_3D Message2;
	Message_3D Message3;
	Message_3D Message4;

	/* *************************** state variables ************************ */

	boolean Visible = false;
	/**
	 * Edge-detection flag, so a held mouse button counts as one click rather than one per frame.
	 */
	boolean ButtonDown = false;
	int SelectedMission = 0;
	/**
	 * Mission count set by parseDescriptor; it bounds the loop in updateMissionList and is capped
	 * by the 10-slot arrays.
	 */
	int ActiveMissions = 0;
	String MissionNames[] = new String[10];
	String MissionPaths[] = new String[10];

	/**
	 * Loaded and Parsing together stop the descriptor from being parsed twice if the load callback
	 * fires again.
	 */
	boolean Loaded = false;
	boolean Parsing = false;

	int InternalMenuState = 0;

	/**
	 * Centering offsets for a 640x480 layout; for example, an 800x600 stage gives 80 and 60.
	 */
	int OffsetX = 0; // menu x offset
	int OffsetY = 0; // menu y offset


	/** reference to the WildTangent file mission list descriptor file */
	WTFile File;
	/* ********************************* primary menu procedures ********************************* */


	void updateMissionList()
	{
		// Old buttons and messages are destroyed first, or they would stay on screen under the new
		// ones.
		clearMissionList();

		MissionButtonList = new Button_3DList();
		int c = 0;

		int x = 120; // start location for mission items (button)
		int y = 120; // start y value
		// y is raised before use, so the first row sits at 160 and each later row 40 pixels lower
		// (200, 240, ...).
		for(int a = 0; a < ActiveMissions; a++)
		{

			y += 40;
			// The command "FLY"+c carries the mission index, which processMouse reads back from
			// its fourth character.
			MissionButtonList.add(new Button_3D("FLY", x, y, "FLY"+c));
			MissionListG[c] = new Message_3D(MissionNames[c]);
			// Shifts right by half the text width at 8 px per character; for example, a 5-letter
			// name gives 240 + 7*8 = 296.
			MissionListG[c].show(240 + (MissionNames[c].length()+2) * .50f*16, y); // FIXME:  note: character size is 16
			// Three fixed slots in easy, medium, hard order; a space fills each unfinished slot so
			// the glyph columns stay aligned across rows.
			String msg = "";
			// FIXME:  note: 600 is the start x location of the completion marks
			if(Main.MainRef.InstantCompleteEasy[c] != 0)
				msg += (char) 125;
			else
				msg += " ";

			if(Main.MainRef.InstantCompleteMedium[c] != 0)
				msg += (char) 126;
			else
				msg += " ";

			if(Main.MainRef.InstantCompleteHard[c] != 0)
				msg += (char) 127;
			else
				msg += " ";
			MissionListC[c] = new Message_3D(msg);
			MissionListC[c].show(600, y);
			c++;
		}
		MissionButtonList.showAll();
	}


	void clearMissionList()
	{
		// Null on the first call and after deactivateMenu, hence the check.
		if(MissionButtonList != null)
	 		MissionButtonList.destroy();

		// Walks all 10 slots, not just ActiveMissions, so no stale row survives.
		for(int a = 0; a < 10; a++)
		{
			if(MissionListG[a] != null)
				MissionListG[a].destroy();
			MissionListG[a] = null;
			if(MissionListC[a] != null)
				MissionListC[a].destroy();
			MissionListC[a] = null;
		}

		MissionButtonList = null;
	}


	/**
	 * Animation is delegated to the shared main-screen background.
	 */
	void updateTimeSlice(float t)
	{
		Main.MainRef.MenuManager.MainScreen.updateTimeSlice(t);
	}


	boolean isLoaded()
	{
		return Main.MainRef.MenuManager.MainScreen.isLoaded();
	}


	void show()
	{
		// Repeated show() calls do nothing while the menu is visible.
		if(!Visible)
		{
			Main.MainRef.MenuManager.MainScreen.showBackground();
			Main.MainRef.camera.hideBusy();
			Main.MainRef.camera.hideMouse();
			// Setting NULLMENU first makes activateMenu's opening deactivateMenu a no-op, since
			// nothing is built yet.
			InternalMenuState = NULLMENU;

			if(Main.MainRef.hud != null)
				Main.MainRef.hud.hide();


			// Treats the button as already held, so a click still down from the previous screen
			// doesn't fire a button here.
			ButtonDown = true;
			activateMenu(MAINMENU);
			Main.MainRef.camera.positionForMenu();
			Visible = true;
			Main.MainRef.camera.showMouse();
		}
	}

	void processMouse(int x, int y, int m)
	{
		if(!Visible)
			return;
		// bit 1 is the left mouse button
		if((m & 1) == 1)
		{
			// While the button stays held, m is zeroed so only the press edge reaches the buttons;
			// a release also zeroes m and rearms the flag.
			if(ButtonDown == true)
				m = 0;
			else
				ButtonDown = true;
		}
		else
		if((m & 1) != 1)
		{
			ButtonDown = false;
			m = 0;
		}
		switch(InternalMenuState)
		{
			case MAINMENU:
				String Command = ButtonList.update(x, y, m); // update menu

				if(Command != null)
				{

					if(Command.equalsIgnoreCase("BUY"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						Main.MainRef.launchBuy();
					}
					if(Command.equalsIgnoreCase("FULLSCREEN"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						Main.MainRef.wt_stage.toggleFullscreen();

					}

					if(Command.equalsIgnoreCase("BACK"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						Main.MainRef.camera.showBusy();
						// Returns at once because the menu manager has switched screens, so the
						// mission list must not be updated this frame.
						Main.MainRef.MenuManager.activateMenu(ERRORMENU);
						return;
					}
				}
				// Command is overwritten by the mission list's result; a global command such as
				// FULLSCREEN never starts with FLY, so it can't trigger a mission.
				if(MissionButtonList != null) // mission button objects, is the selected mission
					Command = MissionButtonList.update(x, y, m);
				if(Command != null)
				{
					if(Command.startsWith("FLY") == true)
					{
						// Reads one digit after "FLY": for example, "FLY3" gives substring "3",
						// which becomes 3.
						SelectedMission = (int)((new Float(Command.substring(3, 4))).floatValue()); // FIXME:  this will only work for up to 10 missions (0-9)
						if(SelectedMission >= 0)
						{
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
							activateMenu(DIFFICULTYMENU);
							return;
						}
					}
				}

			break;



			case DIFFICULTYMENU:
				Command = PilotButtonList.update(x, y, m);
				if(Command != null)
				{
					if(Command.equalsIgnoreCase("BACK"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						activateMenu(MAINMENU);
					}
					if(Command.equalsIgnoreCase("EASY"))
					{
						// Difficulty is stored as 0, 1 or 2 for easy, medium or hard before the
						// mission is created.
						Main.MainRef.InstantDifficulty = 0;
						if (Main.MainRef.MusicEnabled && Main.MainRef.GlobalMedia.TitleMusic.isPlaying)
							Main.MainRef.GlobalMedia.TitleMusic.stop();
						
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						Main.MainRef.camera.showBusy();
						Main.MainRef.InstantAction = true;
						// Uses the path parsed from the descriptor at the index chosen on the main
						// menu.
						Main.MainRef.MissionManager.createMission(MissionPaths[SelectedMission]);
					}
					if(Command.equalsIgnoreCase("MEDIUM"))
					{
						Main.MainRef.InstantDifficulty = 1;
						if (Main.MainRef.MusicEnabled && Main.MainRef.GlobalMedia.TitleMusic.isPlaying)
							Main.MainRef.GlobalMedia.TitleMusic.stop();
						
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						Main.MainRef.camera.showBusy();
						Main.MainRef.InstantAction = true;
						Main.MainRef.MissionManager.createMission(MissionPaths[SelectedMission]);
					}
					if(Command.equalsIgnoreCase("HARD"))
					{
						Main.MainRef.InstantDifficulty = 2;
						if (Main.MainRef.MusicEnabled && Main.MainRef.GlobalMedia.TitleMusic.isPlaying)
							Main.MainRef.GlobalMedia.TitleMusic.stop();
						
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						Main.MainRef.camera.showBusy();
						Main.MainRef.InstantAction = true;
						Main.MainRef.MissionManager.createMission(MissionPaths[SelectedMission]);
					}
				}
			break;
		}
	}


	void hide()
	{
		if(Visible)
		{
			deactivateMenu(InternalMenuState);
			Main.MainRef.camera.hideMouse();
			Visible = false;
		}
	}

	/* ****************************** secondary menu procedures *************************** */

	public void activateMenu(int a)
	{
		// Destroys the current submenu first, so building the next one never stacks objects.
		deactivateMenu(InternalMenuState);

		switch(a)
		{
			case MAINMENU:
			ButtonList.showAll();
			updateMissionList();
			if(Message != null) Message.destroy(); Message = null;
			Message = new Message_3D("INSTANT ACTION MISSIONS");
			Message.show(410, 32);
			// Legend for the three completion glyphs that updateMissionList prints beside each
			// mission.
			Message2 = new Message_3D(((char)(125)) + " =   EASY MODE COMPLETE");
            Message2.show(418, 58);
            Message3 = new Message_3D(((char)(126)) + " = MEDIUM MODE COMPLETE");
            Message3.show(418, 74);
	        Message4 = new Message_3D(((char)(127)) + " =   HARD MODE COMPLETE");
			Message4.show(418, 90);
			break;



			case DIFFICULTYMENU:
			ButtonList.hideAll();
			if(Message != null) Message.destroy(); Message = null;
			Message = new Message_3D("SELECT GAME DIFFICULTY");
			Message.show(320, 200);
			// Builds the difficulty buttons fresh on each entry, after destroying any leftover
			// list.
			if(PilotButtonList != null)
				PilotButtonList.destroy();

			PilotButtonList = null;
			PilotButtonList = new Button_3DList();
			PilotButtonList.add(new Button_3D("EASY", 320, 250, "EASY"));
			PilotButtonList.add(new Button_3D("MEDIUM", 320, 290, "MEDIUM"));
			PilotButtonList.add(new Button_3D("HARD", 320, 330, "HARD"));
			PilotButtonList.add(new Button_3D("BACK", 120, 80, "BACK"));
			PilotButtonList.showAll();
			break;
		}
		// Set last, so the next deactivateMenu call knows which objects to destroy.
		InternalMenuState = a;
	}





	public void deactivateMenu(int a)
	{
		switch(a)
		{
			case MAINMENU:
			if(Message != null) Message.destroy(); Message = null;
			if(Message2 != null) Message2.destroy(); Message2 = null;
			if(Message3 != null) Message3.destroy(); Message3 = null;
			if(Message4 != null) Message4.destroy(); Message4 = null;
			// ButtonList is only hidden, not destroyed, because it is built once in the
			// constructor and reused.
			ButtonList.hideAll();
			clearMissionList();
			break;

			case DIFFICULTYMENU:
			if(PilotButtonList != null)
				PilotButtonList.destroy();
			PilotButtonList = null;
			if(Message != null) Message.destroy(); Message = null;
			break;

			case NULLMENU:
			break;
		}
	}



	/**
	 * Load callback for the descriptor file; parsing runs once, on the first completion.
	 */
	public void onLoadComplete(WTObject theObj)
	{
		if(Loaded || Parsing)
			return;
		Parsing = true;

		parseDescriptor();
 	}


	public Menu_Instant_Screen()
	{
		ButtonList = new Button_3DList();
		ButtonList.add(new Button_3D("FULLSCREEN", 120, 52, "FULLSCREEN"));
		ButtonList.add(new Button_3D("BACK", 120, 86, "BACK"));
		// BUY is added only when the build is neither registered nor online.
		if(!Main.MainRef.REGISTEREDVERSION && !Main.MainRef.ONLINEVERSION)
		{
			ButtonList.add(new Button_3D("BUY NOW!", 120, 18, "BUY"));
		}
		OffsetX = (Main.MainRef.wt_stage.ScreenWidth-640)/2;
		OffsetY = (Main.MainRef.wt_stage.ScreenHeight-480)/2;
		// Registered builds read the full campaign list; other builds read the demo list.
		if (Main.MainRef.REGISTEREDVERSION)
		    File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + "MEDIA/CAMPAIGN/instantaction.wdat", Main.MainRef.CacheType);
		else
		    File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + "MEDIA/DEMOCAMPAIGN/instantaction.wdat", Main.MainRef.CacheType);

        ((WTObject)File).setOnLoad(this);
	}


	/**
	 * Reads lines of the form <MISSION>:path:name into the next free slot.
	 */
	void parseDescriptor()
	{
		String Token;
		StringTokenizer tokenizer;
		while(!File.eof())
		{
			Token = File.readLine();
			tokenizer = new StringTokenizer(Token, ":");
			// A line with fewer than two colon-separated fields, such as a blank line, ends
			// parsing for the whole file.
			if(tokenizer.countTokens() < 2)
				break;

			Token = tokenizer.nextToken();
			// <MISSION>:path:name
			if(Token.equalsIgnoreCase("<MISSION>") && tokenizer.countTokens() > 1)
			{
				MissionPaths[ActiveMissions] = tokenizer.nextToken();
				MissionNames[ActiveMissions] = tokenizer.nextToken(); // mission information
				// The count isn't checked against the 10-slot arrays.
				ActiveMissions++;
			}
		}
		// Dropping the file reference after closing it leaves Loaded as the only sign that parsing
		// has finished.
		File.close();
		File = null;
		Loaded = true;
	}
}
