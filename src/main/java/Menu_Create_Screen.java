/*
 * Runs the pilot screen, where the player picks, creates or deletes a pilot, as a small state
 * machine keyed by InternalMenuState. activateMenu first tears down the current sub-menu through
 * deactivateMenu, then builds the new one's Message text and PilotButtonList buttons. processMouse
 * and KeyDown dispatch on that same state. The ten row patches are built once in the constructor
 * and reused: updatePilotList fills them from the saved pilot list and clearPilotList blanks them.
 * Choosing a difficulty saves a new pilot, loads it as the player pilot and starts its campaign
 * mission.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

public class Menu_Create_Screen implements Global
{
	/**
	 * Text patches, one per pilot row, drawn with the 16-pixel font; they are written by
	 * updatePilotList and blanked by clearPilotList.
	 */
	WTModel        [] PilotList = new WTModel [10]; 
	/**
	 * Groups wrapping each patch so it can be rotated, positioned and attached to the camera.
	 */
	WTGroup        [] PilotListG = new WTGroup [10]; 
	/**
	 * Blank-text backgrounds shown behind each listed row at x 430.
	 */
	Message_3D      [] MessageBack = new Message_3D[10];
	Message_3D     Message;
	Message_3D     Name;
	Button_3DList  ButtonList;
	/**
	 * Buttons of the current sub-menu; in MAINMENU it holds the per-row DELETEn/CREATEn buttons.
	 * It is destroyed and rebuilt on every menu switch.
	 */
	Button_3DList  PilotButtonList;
	boolean        Visible = false;
	/**
	 * True while the left mouse button is held, so a press acts on only one frame.
	 */
	boolean        ButtonDown = false;
	String         DeleteName = "";
	int            ActivePilots = 0;
	int            SelectedPilot = -1;
	/**
	 * PilotNames, PilotKills, PilotDifficulty and PilotMission are parallel arrays indexed by row.
	 */
	String []      PilotNames = new String[10];
	int            [] PilotKills = new int[10];
	int            [] PilotDifficulty = new int[10];
	int            [] PilotMission = new int [10];
    		/**
    		 * Indexed by pilot difficulty 0 to 3; show overwrites these entries with TextList
    		 * entries 14 to 17.
    		 */
    		String         [] SkillName = { "EASY", "MEDIUM", "HARD", "INSANE" };

	/**
	 * NULLMENU has no case in activateMenu or deactivateMenu, so it marks that no sub-menu is
	 * built.
	 */
	static final int MAINMENU = 0;
	static final int CREATEMENU = 1;
	static final int DELETEMENU = 2;
	static final int ERRORMENU = 3;
	static final int NULLMENU = 4;
	static final int DIFFICULTYMENU = 5;

	int            Difficulty = 1;
	/**
	 * Starts at NULLMENU so the first activateMenu has nothing to tear down.
	 */
	int            InternalMenuState = NULLMENU;
	String         NewPilotName = "";
	/**
	 * Offsets that centre a 640x480 layout, e.g. an 800x600 screen gives 80 and 60.
	 */
	int            OffsetX = 0, OffsetY = 0;
	String         ErrorMessage = "";
	/**
	 * State to return to when OK is pressed on the error screen.
	 */
	int            ErrorMenu = MAINMENU;

	/**
	 * Resets all ten rows to an empty name, zero kills and mission, and difficulty index 1.
	 */
	void clearPilotNames()
	{
		int i = 0;
		do
		{
			PilotNames[i] = "";
			PilotKills[i] = 0;
			PilotDifficulty[i] = 1;
			PilotMission[i] = 0;
			i ++;
		}while (i < 10);
	}

	/**
	 * deactivateMenu must see the old InternalMenuState, so the state is updated only at the end.
	 * Passing the current state rebuilds that menu from scratch.
	 */
	public void activateMenu(int state)
	{
		//Destroy any old menu type
		deactivateMenu(InternalMenuState);
		
		//Construct a new menu type
		switch (state)
		{
			case MAINMENU:
			{
				//Pilot Screen Menu
				if (Message != null) Message.destroy(); Message = null;
				Message = new Message_3D("CREATE A NEW PILOT"); Message.show(410, 32);

				// The rows were already cleared by deactivateMenu(MAINMENU) when MAINMENU was the
				// previous state; updatePilotList clears them again anyway.
				updatePilotList();
				ButtonList.showAll();
			}
			break;
			case CREATEMENU:
			{
				// Each visit to the name entry starts with an empty name.
				NewPilotName = "";
				ButtonList.hideAll();

				if (Message != null) Message.destroy(); Message = null;
				Message = new Message_3D("ENTER PILOT NAME"); Message.show(320, 200);
			    if (PilotButtonList != null) PilotButtonList.destroy(); PilotButtonList = null;
				printNewPilotName();
				PilotButtonList = new Button_3DList();
				PilotButtonList.add(new Button_3D("ACCEPT",220,300,"ACCEPT"));
				PilotButtonList.add(new Button_3D("CANCEL", 420, 300,"CANCEL"));
				PilotButtonList.showAll();
			}
			break;
			// Only three difficulties are offered, so saved pilots get 0, 1 or 2.
			case DIFFICULTYMENU:
				ButtonList.hideAll();
				if (Message != null) Message.destroy(); Message = null;
				Message = new Message_3D("SELECT GAME DIFFICULTY"); Message.show(320, 200);
				if (PilotButtonList != null) PilotButtonList.destroy(); PilotButtonList = null;
				PilotButtonList = new Button_3DList();
				PilotButtonList.add(new Button_3D("EASY",320,250,"EASY"));
				PilotButtonList.add(new Button_3D("MEDIUM", 320, 290,"MEDIUM"));
				PilotButtonList.add(new Button_3D("HARD", 320, 330,"HARD"));
				PilotButtonList.showAll();
			break;
			case DELETEMENU:
			{
				ButtonList.hideAll();
			        if (Message != null) Message.destroy(); Message = null;
				// e.g. DeleteName "ACE" gives "REALLY DELETE ACE?".
				String mess = "REALLY DELETE " + DeleteName;
				mess += "?";
				Message = new Message_3D(mess); Message.show(320, 200);
				if (PilotButtonList != null) PilotButtonList.destroy(); PilotButtonList = null;
				PilotButtonList = new Button_3DList();
				PilotButtonList.add(new Button_3D("YES",220,300,"YES"));
				PilotButtonList.add(new Button_3D("NO", 420, 300,"NO"));
				PilotButtonList.showAll();
			}
			break;
			case ERRORMENU:
			{
				ButtonList.hideAll();
							if (Message != null) Message.destroy(); Message = null;
				// ErrorMessage and ErrorMenu must be set before this state is activated.
				Message = new Message_3D(ErrorMessage); Message.show(320, 200);
				if (PilotButtonList != null) PilotButtonList.destroy(); PilotButtonList = null;
				PilotButtonList = new Button_3DList();
				PilotButtonList.add(new Button_3D("OK",320,300,"OK"));
				PilotButtonList.showAll();
			}
			break;
		}
		InternalMenuState = state;
	}

	/**
	 * Needs Main.MainRef with its stage, Wt and TextManager already set up. The BUY NOW! button is
	 * added only when the game is neither registered nor online.
	 */
	public Menu_Create_Screen()
	{
		ButtonList = new Button_3DList();
		ButtonList.add(new Button_3D("FULLSCREEN",120,52,"FULLSCREEN"));
		ButtonList.add(new Button_3D("BACK",120,86,"BACK"));
		if (!Main.MainRef.REGISTEREDVERSION && !Main.MainRef.ONLINEVERSION)
			ButtonList.add(new Button_3D("BUY NOW!",120,18,"BUY"));

 		OffsetX = (Main.MainRef.wt_stage.ScreenWidth - 640) / 2;
 		OffsetY = (Main.MainRef.wt_stage.ScreenHeight - 480) / 2;

		int i = 0;
		do {
			// Sizes are scaled by ScreenUnitSize*2, the same factor later used in setPosition.
			PilotList[i] = Main.MainRef.Wt.createPatch(31,2,16*Main.MainRef.wt_stage.ScreenUnitSize*2,16*Main.MainRef.wt_stage.ScreenUnitSize*2,-240*Main.MainRef.wt_stage.ScreenUnitSize*2,8*Main.MainRef.wt_stage.ScreenUnitSize*2,false);
			PilotList[i].setMaterial(255,255,255,0,255,255,255); 
			PilotList[i].setTexture(Main.MainRef.TextManager.Font16_Sharp.Image); 
			PilotListG[i] = Main.MainRef.Wt.createGroup();
			PilotListG[i].attach(PilotList[i]);
			PilotListG[i].setOrientation(1,0,0,-90); //Flip it up to draw directly upon screen! (no need for ortho camera!)
			MessageBack[i] = new Message_3D("                         ");
			i ++;
		} while (i < 10);
   	}

	/**
	 * Parks the state at NULLMENU so the next show starts from a torn-down screen.
	 */
	void hide()
	{
		if (Visible)
		{
			Main.MainRef.camera.hideMouse();
		        Visible = false;
			ButtonList.hideAll();
			deactivateMenu(InternalMenuState);
			InternalMenuState = NULLMENU;
        	}
	}

	/**
	 * Forwards the frame time to the main screen's own update.
	 */
	void updateTimeSlice(float time)
	{
		Main.MainRef.MenuManager.MainScreen.updateTimeSlice(time);
	}

	/**
	 * Redraws the typed name with a trailing '*' as the entry cursor.
	 */
	void printNewPilotName()
	{
		if (Name != null) Name.destroy(); Name = null;
		Name = new Message_3D(NewPilotName + '*'); Name.show(320, 250);
	}

	/**
	 * Reads the "|"-separated names, loads each pilot, and gives each row a DELETEi button plus
	 * its name, skill and mission text. The remaining rows up to eight get CREATEi buttons. e.g.
	 * with 3 pilots, DELETE0 to DELETE2 sit at y 160, 200 and 240, and CREATE3 to CREATE7 at y 280
	 * to 440.
	 */
	void updatePilotList()
	{
		int i = 0;
		clearPilotList();
		clearPilotNames();
	        // clearPilotList has just destroyed and nulled the previous list.
	        PilotButtonList = new Button_3DList();	
		// One Pilot object is reused; each load overwrites its fields.
		Pilot p = new Pilot();
		int x = 120, y = 120; int yoffset = 40;
		String names = Main.MainRef.retrievePilotList();
		StringTokenizer token = new StringTokenizer(names, "|");
		ActivePilots = 0;
		while (token.hasMoreTokens())
		{
			PilotNames[i] = token.nextToken();
			p.load(PilotNames[i]);
		    PilotKills[i] = p.Kills;
			PilotDifficulty[i] = p.Difficulty;
			PilotMission[i] = p.CurrentMission;
			y += yoffset;
			PilotButtonList.add(new Button_3D("DELETE",x,y,"DELETE"+i));
			MessageBack[i].show(430,y);
			float xoff = 150.0f * Main.MainRef.wt_stage.ScreenUnitSize;
			// Converts the screen row to a centred, upward axis: y 160 gives (160-240)*-1 = 80,
			// scaled by ScreenUnitSize.
			float yoff = ((float)(y - 240) * -1.0f) * Main.MainRef.wt_stage.ScreenUnitSize;
			Main.MainRef.camera.Camera.addObject(PilotListG[i]);
			PilotListG[i].setPosition(xoff*2,yoff*2,0.02f);	    	
			// Columns are the name at character 0, the skill at 9 and the mission label at 16; the
			// mission is shown 1-based.
			Main.MainRef.TextManager.drawText16Patch(PilotList[i],PilotNames[i],0);
		        Main.MainRef.TextManager.drawText16Patch(PilotList[i],SkillName[PilotDifficulty[i]],9);
			Main.MainRef.TextManager.drawText16Patch(PilotList[i],Main.MainRef.MenuManager.TextList[12]+(PilotMission[i]+1),16);
			i ++; ActivePilots ++;
		}
		int i3 = i;
		i = 0;
		// Buttons stop at eight rows in total, though the arrays hold ten.
		while (i+i3 < 8)
		{
			y += yoffset;
			PilotButtonList.add(new Button_3D("CREATE",x,y,"CREATE"+(i+i3)));
			i ++;
		}
		PilotButtonList.showAll();
	}

	boolean isLoaded()
	{
		return true;
	}

	void KeyUp(int key)
	{
	}

	/**
	 * Keys matter only in CREATEMENU. Enter (13) behaves like ACCEPT, letters A to Z and digits
	 * extend the name to at most eight characters, and 8 acts as backspace.
	 */
	void KeyDown(int key)
	{
		//Typed keys build up the new pilot name
		switch (InternalMenuState)
		{
			case CREATEMENU:
			{
				if (key == 13)
				{
				    if (NewPilotName.length() > 0)
				    {
 					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128); 
					if (!Main.MainRef.pilotExists(NewPilotName))
				  		activateMenu(DIFFICULTYMENU);
				    	else
				    	{
					ErrorMessage = "NAME ALREADY CHOSEN";
					ErrorMenu = CREATEMENU;
					activateMenu(ERRORMENU);							    		
				    }
				    }
				}

				// Maps numeric keypad codes onto digit characters, e.g. keypad 101 becomes 53,
				// which is '5'.
				if (key >= 96 && key <= 105) key -= 48;
				if ((key >= 48 && key < 58) || (key >= 65 && key <= 90))
				{
						if (NewPilotName.length() < 8)
					{
						NewPilotName = NewPilotName + "" + ((char)key);
						printNewPilotName();
					}
				}

						if (key == 8)
				{
					if (NewPilotName.length() > 0)
					{
						NewPilotName = NewPilotName.substring(0, NewPilotName.length() - 1);
							printNewPilotName();
					}
				}
			}
		}
	}

	/**
	 * ButtonDown starts true so that a button still held from the previous screen does not click
	 * here. SkillName is refreshed from TextList on each show.
	 */
	void show()
	{
		if (!Visible)
		{
			Main.MainRef.camera.hideBusy();
      			Main.MainRef.camera.hideMouse();

			//Force HUD off
			if (Main.MainRef.hud != null) Main.MainRef.hud.hide();

			ButtonDown = true;
			ButtonList.showAll();
			SkillName[0] = Main.MainRef.MenuManager.TextList[14];
	        	SkillName[1] = Main.MainRef.MenuManager.TextList[15];
	        	SkillName[2] = Main.MainRef.MenuManager.TextList[16];
	        	SkillName[3] = Main.MainRef.MenuManager.TextList[17];
			activateMenu(MAINMENU);
			Main.MainRef.camera.positionForMenu();
			Visible = true;
			Main.MainRef.camera.showMouse();
		}
	}

	/**
	 * Passes bit 0 of b through only on the first frame of a press. For example, on the first
	 * pressed frame ButtonDown goes true and b stays 1. On later held frames and on release b
	 * becomes 0, so buttons see hover only.
	 */
	void processMouse(int x, int y, int b)
	{
		if (!Visible) return;

		if ((b & 1) == 1)
		{
			if (ButtonDown) b = 0;
			else ButtonDown = true;
		}
		else
		{
			if ((b & 1) != 1)
			{
				ButtonDown = false;
				b = 0;
			}
		}

		String answer = null;
		switch (InternalMenuState)
		{
			case MAINMENU:
			{
				answer = ButtonList.update(x,y,b);

				if (answer != null)
				{
					if (answer.equalsIgnoreCase("BUY"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						Main.MainRef.launchBuy();
					}

					if (answer.equalsIgnoreCase("FULLSCREEN"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						Main.MainRef.wt_stage.toggleFullscreen();
					}

					if (answer.equalsIgnoreCase("BACK"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
			        	Main.MainRef.camera.showBusy();
						Main.MainRef.MenuManager.activateMenu(3);
						return;		
			        	}
		        	}

        			// Both lists are polled in MAINMENU; a non-null answer from PilotButtonList
        			// replaces ButtonList's.
        			if (PilotButtonList != null) answer = PilotButtonList.update(x,y,b);
		        	if (answer != null)
		        	{
		        		if (answer.startsWith("DELETE"))
	        			{
	        				// The row is the single character after the six-letter prefix, e.g.
	        				// "DELETE3" gives "3", then 3. This works for rows 0 to 7.
	        				SelectedPilot = Float.valueOf(answer.substring(6,7)).intValue();
					if (SelectedPilot >= 0)
					{
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
					        		DeleteName = PilotNames[SelectedPilot];
							activateMenu(DELETEMENU);
					}
	        			}

	        			if (answer.startsWith("CREATE"))
	        			{
	        				SelectedPilot = Float.valueOf(answer.substring(6,7)).intValue();
		        			if (SelectedPilot >= 0)
		        			{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
							// The slot index is stored, but creation later uses only NewPilotName.
							activateMenu(CREATEMENU);
		        			}		
	        			}
		        	}
			}
			break;
			case CREATEMENU:
			{
				answer = PilotButtonList.update(x,y,b);

				if (answer != null)
				{
					if (answer.equalsIgnoreCase("ACCEPT"))
					{
				    if (NewPilotName.length() > 0)
				    {
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128); 
					if (!Main.MainRef.pilotExists(NewPilotName))
				       		activateMenu(DIFFICULTYMENU);
				    else
				    {
					ErrorMessage = "NAME ALREADY CHOSEN";
					ErrorMenu = CREATEMENU;
					activateMenu(ERRORMENU);							    		
				    }
				}
					}

			// Reached only with a non-null answer, since it sits inside the null check.
			if (answer.equalsIgnoreCase("CANCEL"))
			{
				Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
				activateMenu(MAINMENU);
						return;
					}
				}
			}
			break;
			case ERRORMENU:
			{
				answer = PilotButtonList.update(x,y,b);

				if (answer != null && answer.equalsIgnoreCase("OK"))
				{
					// For a duplicate name this returns to CREATEMENU, which clears the typed
					// name.
					activateMenu(ErrorMenu);
					return;
					}
			}
			break;
			case DIFFICULTYMENU:
			{
				answer = PilotButtonList.update(x,y,b);
				if (answer != null)
				{
					// Each difficulty branch saves a new Pilot with difficulty 0, 1 or 2. It
					// reloads that pilot from its save as PlayerPilot and loads game settings. It
					// stops the title music if music is disabled, then starts the pilot's current
					// campaign mission.
					if (answer.equalsIgnoreCase("EASY"))
					{
						Pilot p = new Pilot();
						p.Name = NewPilotName;
						p.Difficulty = 0;
						p.save();
						Main.MainRef.PlayerPilot = null;
						Main.MainRef.PlayerPilot = new Pilot(); 
						Main.MainRef.PlayerPilot.load(NewPilotName);
						Main.MainRef.loadGameSettings();
						Main.MainRef.camera.showBusy(); 
						if (!Main.MainRef.MusicEnabled)  
						{
							if (Main.MainRef.GlobalMedia.TitleMusic.isPlaying)
							  Main.MainRef.GlobalMedia.TitleMusic.stop();
						}
						Main.MainRef.InstantAction = false;
						Main.MainRef.MissionManager.createMission(Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot)); 
					
					}

					if (answer.equalsIgnoreCase("MEDIUM"))
					{
						Pilot p = new Pilot();
						p.Name = NewPilotName;
						p.Difficulty = 1;
						p.save();
						Main.MainRef.PlayerPilot = null;
			    			Main.MainRef.PlayerPilot = new Pilot();
			    			Main.MainRef.PlayerPilot.load(NewPilotName);
						Main.MainRef.loadGameSettings();
			        			Main.MainRef.camera.showBusy(); 
						if (!Main.MainRef.MusicEnabled)  
						{
							if (Main.MainRef.GlobalMedia.TitleMusic.isPlaying)
							  Main.MainRef.GlobalMedia.TitleMusic.stop();
						}
						Main.MainRef.InstantAction = false;
			 			Main.MainRef.MissionManager.createMission(Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot)); 
					
					}

					if (answer.equalsIgnoreCase("HARD"))
					{
						Pilot p = new Pilot();
						p.Name = NewPilotName;
						p.Difficulty = 2;
						p.save();
						Main.MainRef.PlayerPilot = null;
						Main.MainRef.PlayerPilot = new Pilot(); 
						Main.MainRef.PlayerPilot.load(NewPilotName);
						Main.MainRef.loadGameSettings();
						Main.MainRef.camera.showBusy(); 
						if (!Main.MainRef.MusicEnabled)  
						{
							if (Main.MainRef.GlobalMedia.TitleMusic.isPlaying)
							  Main.MainRef.GlobalMedia.TitleMusic.stop();
						}
						Main.MainRef.InstantAction = false;
			 			Main.MainRef.MissionManager.createMission(Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot));
					return;				
					}
				}	
			}
			break;
			case DELETEMENU:
			{
				answer = PilotButtonList.update(x,y,b);
				if (answer != null)
				{
					if (answer.equalsIgnoreCase("YES"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// Uses the row recorded by the DELETE press. activateMenu(MAINMENU) then
						// builds the pilot list once more.
						Main.MainRef.deletePilot(PilotNames[SelectedPilot]);
		        			updatePilotList();
						activateMenu(MAINMENU);
					}

					if (answer.equalsIgnoreCase("NO"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128); 	
					activateMenu(MAINMENU);
					    return;	
					}
				}
			}
			break;
		}

	}

	/**
	 * Destroys the row buttons, detaches every group, overwrites the patch text with spaces and
	 * hides the backgrounds. The patches themselves are kept for reuse.
	 */
	void clearPilotList()
	{
		if (PilotButtonList != null) PilotButtonList.destroy();
		int i = 0;
		do {
			Main.MainRef.wt_stage.removeObjectFromParent(PilotListG[i]);
			Main.MainRef.TextManager.drawText16Patch(PilotList[i],"                              ",0);
			MessageBack[i].hide();
			i ++;
		}while (i < 10);
		PilotButtonList = null;
	}

	/**
	 * Each case frees what the matching activateMenu case built, and MAINMENU also clears the
	 * rows. NULLMENU and other values do nothing.
	 */
	public void deactivateMenu(int state)
	{
		switch (state)
		{
			case MAINMENU:
			{
				if (Message != null) Message.destroy(); Message = null;
				clearPilotList();
			}
			break;
			case CREATEMENU:
			{
				if (Name != null) Name.destroy(); Name = null;
			        if (PilotButtonList != null) PilotButtonList.destroy(); PilotButtonList = null;

			        	if (Message != null) Message.destroy(); Message = null;
			}
			break;
			case ERRORMENU:
			{
			        if (PilotButtonList != null) PilotButtonList.destroy(); PilotButtonList = null;

							if (Message != null) Message.destroy(); Message = null;
			}
			break;
			case DIFFICULTYMENU:
			{
			        if (PilotButtonList != null) PilotButtonList.destroy(); PilotButtonList = null;
						if (Message != null) Message.destroy(); Message = null;
			}
			break;
			case DELETEMENU:
			{
			        if (PilotButtonList != null) PilotButtonList.destroy(); PilotButtonList = null;
				if (Message != null) Message.destroy(); Message = null;	
			}
			break;
		}
	}
}
