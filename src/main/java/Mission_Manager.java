/*
 * Drives one mission from reading its descriptor file to running and closing its Nav.
 * createMission starts an asynchronous read, and its onLoadComplete callback hands off to
 * parseDescriptor. parseDescriptor fills the name, starting nav, briefing pages and briefing
 * ships, then opens the briefing menu, or in instant action builds the Nav at once.
 * updateNavLoadState polls isNavLoaded, activates the Nav and arms LoadTimeOut; preActivate counts
 * that down, then sets GameState to 1 and starts play. Objectives, flags and jump state are set
 * and queried while the Nav runs, and setTimeOut with timeOut leads to closeMission.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

public class Mission_Manager implements WTOnLoadEvent, Global 
{
	/**
	 * Null until createNav builds it and again after destroyMission; isNavLoaded and
	 * destroyMission check for null, but timeSlice, preActivate and the jump methods use it
	 * directly.
	 */
	Nav nav;
	/**
	 * Non-null only while a descriptor is being read: createMission treats it as the busy guard,
	 * and parseDescriptor clears it after a full parse.
	 */
	WTFile File = null;
	
	/**
	 * JumpActive arms the jump point together with JumpPointLocation; engageJump sets JumpEngaged,
	 * and doJump clears both flags before swapping navs.
	 */
	boolean JumpActive = false;
	boolean JumpEngaged = false;
	String JumpPointLocation = "";
	
	String MissionName = "";
	String NavStart = "";
	String Path = "";
			
	/**
	 * Seconds left before closeMission runs; setTimeOut sets it and timeOut reduces it.
	 */
	float TimeOut = 0.0f;
	boolean Loaded = false;
	boolean Parsing = false;
	
	boolean[] MissionObjectives = null;
	String[] MissionObjectivesName = null;
	int MissionObjectiveCount = 0;
	/**
	 * Pages from <BRIEFING_TEXT> lines, upper-cased and kept in file order; BriefingPages counts
	 * them.
	 */
	String[] BriefingText;
	int BriefingPages = 0;
	
	boolean[] MissionFlags = null;
	
	boolean MissionSuccessful = true;
	int Kills = 0;
	
	String DebriefingText = "";
	
	boolean CampaignWon = false;
	
	/**
	 * Seconds between Nav activation and the start of play; updateNavLoadState reloads it from
	 * MaxLoadTimeOut and preActivate counts it down.
	 */
	float LoadTimeOut = 0.0f;
	float MaxLoadTimeOut = 1.0f;
	
	float LoadVerificationTimeOut = 0.0f;
	
	boolean LoadingMission = false;
	
	Media_List BriefingShipList;
	WTBitmap Thumbnail;
	
	/**
	 * Names match ignoring case and every match is updated, so duplicate names change together; an
	 * unknown name changes nothing. The voice cue plays only when State is true and the HUD is
	 * visible.
	 */
	void setMissionObjective(String ObjectiveName, boolean State) //call to mark an objective completed or uncompleted
	{
		for(int I = 0; I < MissionObjectiveCount; I++)
		{
			if(MissionObjectivesName[I].equalsIgnoreCase(ObjectiveName))
			{
				MissionObjectives[I] = State;
				if(State == true && Main.MainRef.hud.Visible)
					Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Objective_Complete);
			}
		}
	}

	void doJump() //fires off the jump script when player hits the jumppoint
	{
		if(JumpActive)
		{
			// Both flags are cleared before the swap, so hitting the jump point again does nothing
			// until activateJump arms it again.
			JumpActive = false;
			JumpEngaged = false;
			swapNav(JumpPointLocation); //this is the defined jump command
		}
	}	

	void clearMissionFlags()
	{
		int A = 0;
		do{ MissionFlags[A] = false; A++; }while(A < 100);		
	}
	
	/**
	 * Resets per-mission results, objectives and flags, then starts reading MediaPath + Name +
	 * "/mission.wdat"; setup continues in onLoadComplete once the read finishes.
	 */
	void createMission(String Name) //call once on creation
	{
		if(File != null){ return; } //mission already loading
		BriefingPages = 0;
		MissionSuccessful = true;
		CampaignWon = false;
		Kills = 0;
		DebriefingText = "";
		JumpActive = false;
		JumpEngaged = false;
		clearMissionObjectives();
		clearMissionFlags();
		Loaded = false;
		Path = Name;
		// The thumbnail and briefing ship list exist only outside instant action, matching the
		// early return in destroyBriefing.
		if(!Main.MainRef.InstantAction)
		{
			BriefingShipList = new Media_List();
			Thumbnail = Main.MainRef.Wt.createBitmap(Main.MainRef.MediaPath + Name + "/THUMB/image.wpg"); //load thumbnail image
		}
		File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Name + "/mission.wdat");
		File.setOnLoad(this);
		LoadingMission = true;
	}

	public void onLoadComplete(WTObject O){
		// The Loaded and Parsing guards turn any later callback into a no-op until closeMission,
		// destroy or destroyBriefing clears them.
		if(Loaded){
			return;
		}
		if(Parsing){
			return;
		}
		Parsing = true;
		LoadingMission = false;
		parseDescriptor();
	}	
	
	void preActivate(float Delta)
	{
        // Delta arrives in milliseconds, and a frame of 200 ms or more does neither the countdown
        // nor the activation. Example: with MaxLoadTimeOut 1.0 and 20 ms frames, LoadTimeOut drops
        // by 0.02 per call, so roughly 50 calls pass before activation.
        float AltDelta = Delta / 1000.0f;
        
        if(LoadTimeOut > 0.0f && AltDelta < 0.2f)
        {
            if(AltDelta > 0.2f){ AltDelta = 0.2f; }
            LoadTimeOut -= AltDelta;
            return;
        }        
        if(AltDelta < 0.2f && LoadTimeOut <= 0.0f)
        {
			Main.MainRef.GameState = 1;
			
            nav.EventManager.EventList.updateAll(nav.MissionTime);
            
			timeSlice(1.0f); //initialize updates
			Main.MainRef.camera.updateCamera(0.0f);
			timeSlice(1.0f); //initialize updates
			
			if(Main.MainRef.PrimaryController >= 2 && Main.MainRef.JoystickCount > 0)
			{
				Main.MainRef.io.clearJoystick(); //reset joystick state before re-enabling notification
				Main.MainRef.Joystick.setNotifyEvent(true);				
			}			
			
			Main.MainRef.Wt.exec();
            
			// Resumes the camera that activateNav left suspended.
			Main.MainRef.camera.resume();
			nav.playMusic();
			nav.ShipList.activateAllSounds();
        }        
	}
	
	public Mission_Manager()
	{
		MissionObjectives = new boolean[20];
		MissionObjectivesName = new String[20];
		MissionObjectiveCount = 0;
		
		MissionFlags = new boolean[100];
		BriefingText = new String[20];		
		
		clearMissionObjectives();
		clearMissionFlags();
	}			
	
	void updateNavLoadState(float Delta) //call this when menu is displayed, it will activate the nav when loading has completed
	{
		// Until everything reports loaded, only the load menu is updated; once it does, the Nav is
		// activated here and play starts later from preActivate.
		if(isNavLoaded(Delta))
		{
			LoadTimeOut = MaxLoadTimeOut; //delays activation in preActivate
			Main.MainRef.GameState = 11;
			Main.MainRef.MenuManager.deactivateMenu(0); //load screen
			Main.MainRef.MenuManager.MainScreen.hideBackground();
			activateNav();
		}
		else
		{
			Main.MainRef.MenuManager.updateActiveMenu(Delta); //manages status display
		}
	}
	
	void deactivateJump()
	{
		JumpActive = false;
		JumpPointLocation = null;
	}
	
	void engageJump()
	{
		if(JumpActive){ JumpEngaged = true; 
			nav.EventManager.EventList.updateAll(nav.MissionTime); } //force a really quick run through event.exec() to init jump script
	}	
    
	void destroyBriefing()
	{
		// Resetting Parsing matters because createMission clears Loaded but not Parsing, and a set
		// Parsing would block the next callback.
		Loaded = false;
		Parsing = false;
		if(Main.MainRef.InstantAction){ return; }
		
		Thumbnail.destroy();
		Thumbnail = null;
		if(BriefingShipList != null){ BriefingShipList.destroy(); }
        
	}
	
	void destroy()
	{
		Loaded = false;
		Parsing = false;
        if(!Main.MainRef.InstantAction){ destroyBriefing(); }
        destroyMission();
	}
	
	void timeOut(float Delta) //remove when expired
	{
		// Delta is in milliseconds: with TimeOut 3.0 and 16 ms frames, closeMission runs on about
		// the 188th call.
		TimeOut -= Delta / 1000.0f;
		if(TimeOut <= 0.0f)
		{
			closeMission(); //set for removal
		}
	}
	
	void setTimeOut(float NewTime) //call this to start mission closing sequence
	{
		TimeOut = NewTime;
		Main.MainRef.GameState = 5;
	}
	
	boolean isNavLoaded(float Delta) //call this every update, returns true when ready
	{
		// Checks run in dependency order, so a missing Nav, EventManager or ShipList returns false
		// before any of its fields are read.
		if(nav == null){ return false; }
		if(nav.EventManager == null){ return false; }
		if(nav.ShipList == null){ return false; }
		if(nav.Loaded == false){ return false; }
		if(nav.EventManager.Loaded == false){ return false; }
		if(nav.ShipList.allLoaded() == false){ return false; }
		if(!Main.MainRef.EntityList.allLoaded()){ return false; }
		if(!Main.MainRef.MediaList.allLoaded()){ return false; }
		
		return true;
	}
	
	void swapNav(String Location)
	{
        // Any exception from these steps is caught and the method returns without reporting it.
        try
        {
            Main.MainRef.GameState = 0;
			
			// The camera is suspended while the Nav resets and the load menu opens, and is resumed
			// before reInitialize moves to the new location.
			Main.MainRef.camera.suspend();
			nav.reset();
			Main.MainRef.MenuManager.activateMenu(0);
			Main.MainRef.camera.resume();
			Main.MainRef.Wt.exec();
            nav.reInitialize(Location);
        }
        catch(Exception E){ return; }
	}
	
	/**
	 * Reads line one as a release marker, line two as <NAME> and line three as <NAV_START>, then
	 * scans the rest for briefing and ship lines. Lines split on colons, so "<NAME>:Outpost" gives
	 * MissionName "Outpost", and text after a second colon is dropped.
	 */
	void parseDescriptor()
	{
		StringTokenizer Parser = null;
		
		String Line = File.readLine();
		
		// A RELEASE marker in an unregistered build closes the program without parsing anything
		// else.
		if(!Main.MainRef.REGISTEREDVERSION && Line.equalsIgnoreCase("RELEASE"))
		{
			Main.MainRef.Wt.restoreResolution();
			Main.MainRef.showAlert("INVALID DEMO MISSION! EXITING");
			Main.MainRef.close();
			return; //non functional release version
		}
		
		Line = File.readLine();
        Parser = new StringTokenizer(Line, ":");
        // A line with fewer than two colon-separated tokens stops parsing with an alert, so Loaded
        // stays false and no menu or Nav follows.
        if(Parser.countTokens() < 2){ Main.MainRef.showAlert("INVALID MISSION FILE - " + Path); return; }
		String Token = Parser.nextToken();
		if(Token.equalsIgnoreCase("<NAME>"))
		{
			MissionName = Parser.nextToken();
		}
		else
		{
			Main.MainRef.showAlert("INVALID MISSION FILE - " + Path);
		}

		Line = File.readLine();
		Parser = new StringTokenizer(Line, ":");
		if(Parser.countTokens() < 2){ Main.MainRef.showAlert("INVALID MISSION FILE - " + Path); return; }
		Token = Parser.nextToken();		
		if(Token.equalsIgnoreCase("<NAV_START>"))
		{
			NavStart = Parser.nextToken();
		}
		else
		{
			Main.MainRef.showAlert("INVALID MISSION FILE - " + Path);
		}		
        
		while(File.eof() == false)
		{
			Line = File.readLine();
			Parser = new StringTokenizer(Line, ":");
				
				if(Parser.hasMoreTokens() == true)
				{
					Token = Parser.nextToken();
                    if(Token.equalsIgnoreCase("<BRIEFING_TEXT>"))
                    {
                        // Empty <BRIEFING_TEXT> lines are skipped, and once 19 pages are stored
                        // any further pages are ignored.
                        if(Parser.countTokens() > 0 && BriefingPages < 19)
                        {
                            BriefingText[BriefingPages] = Parser.nextToken().toUpperCase();
                            BriefingPages++;
                        }
                    }	
					if(Token.equalsIgnoreCase("<SHIP>") && !Main.MainRef.InstantAction) //parse media list camera models
					{
						// Expects asset, scale and name: "<SHIP>:ship1:2.5:Escort" loads ship1
						// scaled 2.5 on all three axes and names it Escort. Fewer than three
						// fields shows an alert and skips the line.
						if(Parser.countTokens() >= 3)
                        {
                           	String Asset = Parser.nextToken();
							float ScaleSize = Float.valueOf(Parser.nextToken()).floatValue();
							String Name = Parser.nextToken();
							
							Media_Object Object = (Media_Object) BriefingShipList.add(new Media_Object_Actor(Asset,
							ScaleSize, ScaleSize, ScaleSize, true, false), true, false);
							Object.Name = Name;
							((Media_Object_Actor)Object).Model.setColor(Main.MainRef.ActorBaseColor,
								Main.MainRef.ActorBaseColor, Main.MainRef.ActorBaseColor);								
                        }
                        else
                        {
                            Main.MainRef.showAlert("INVALID MISSION FILE - " + Path);
                        }                       
					}
				}
					
		}
		File.close();
		Loaded = true;
		// Clearing File lets the next createMission start a new read.
		File = null;
		if(!Main.MainRef.InstantAction)
		{
			Main.MainRef.MenuManager.activateMenu(2); //show mission briefing menu
		}
		else
		{
			createNav(); //we're in instant action mode; create the nav but don't display the briefing
		}
	}
	
	void activateJump(String Location) //activate location name on Jump Point
	{
		JumpActive = true;
		JumpPointLocation = Location;
	}
	
	void addMissionObjective(String Name)
	{
		// Once all 20 slots are used, further objectives are dropped without the voice cue.
		if(MissionObjectiveCount >= MissionObjectives.length){ return; }
		if(Main.MainRef.hud.Visible)
		{
			Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_New_Objective);
		}			
		MissionObjectives[MissionObjectiveCount] = false;
		MissionObjectivesName[MissionObjectiveCount] = Name;
		MissionObjectiveCount++;
	}
	
	void clearMissionObjectives()
	{
		// The count of 20 must match the array sizes set in the constructor.
		int A = 0;
		do
		{
			MissionObjectives[A] = false;
			MissionObjectivesName[A] = "";
			A++;
		}while(A < 20);
		MissionObjectiveCount = 0;
	}
	
	void timeSlice(float Delta)
	{
        nav.timeSlice(Delta);
	}
	
	void closeMission()
	{
		// The Nav is destroyed before the menu switch, so the report or instant-action menu opens
		// with no Nav alive.
		Loaded = false;
		Parsing = false;
		destroyMission();
		Main.MainRef.GameState = 3;
		Main.MainRef.camera.showBusy();
		if(!Main.MainRef.InstantAction)
		{
			Main.MainRef.MenuManager.activateMenu(6); //show mission report menu
		}
        else //instant action
        {
			if(Main.MainRef.MissionManager.MissionSuccessful == true)
			{
				// InstantDifficulty 0, 1 and 2 pick the easy, medium and hard completion arrays
				// for the selected mission and save settings. Other values, and failed missions,
				// record nothing.
				switch(Main.MainRef.InstantDifficulty)
				{
					case 0:
					Main.MainRef.InstantCompleteEasy[Main.MainRef.MenuManager.InstantScreen.SelectedMission] = 1;
					Main.MainRef.saveGameSettings();
					break;
					
					case 1:
					Main.MainRef.InstantCompleteMedium[Main.MainRef.MenuManager.InstantScreen.SelectedMission] = 1;
					Main.MainRef.saveGameSettings();
					break;
					
					case 2:
					Main.MainRef.InstantCompleteHard[Main.MainRef.MenuManager.InstantScreen.SelectedMission] = 1;
					Main.MainRef.saveGameSettings();
					break;
				}
				
			}
			Main.MainRef.MenuManager.activateMenu(13);
        }
	}
	
	void destroyMission()
	{
		// Null-safe, so repeated calls from destroy and closeMission do nothing after the first.
		if(nav == null){ return; }
		nav.destroy();
		nav = null;
	}
	
	void createNav()
	{
		// The load menu is activated and exec runs before the Nav is built, with initializeDebris
		// ahead of create(NavStart). Afterwards the menu gets one tiny-delta update and exec runs
		// again.
		Main.MainRef.GameState = 0;
		Main.MainRef.MenuManager.activateMenu(0); //show nav load screen
		Main.MainRef.Wt.exec();
		nav = new Nav();
		nav.initializeDebris();
		nav.create(NavStart);
		Main.MainRef.MenuManager.updateActiveMenu(0.0001f);
		Main.MainRef.Wt.exec();
	}
	
	void activateNav()
	{
		// The camera stays suspended after this; preActivate resumes it once LoadTimeOut runs out.
		Main.MainRef.setFrameRate(70);
		Main.MainRef.hud.cleanUp();
		
		Main.MainRef.camera.suspend();
		nav.activateAll();
		Main.MainRef.camera.setCamera(0);		
	}
	
	boolean retrieveMissionObjective(String ObjectiveName) //true completed
	{
		// Returns the first case-insensitive match; an unknown name returns false, the same as an
		// uncompleted objective.
		for(int I = 0; I < MissionObjectiveCount; I++)
		{
			if(MissionObjectivesName[I].equalsIgnoreCase(ObjectiveName))
			{
				return MissionObjectives[I];
			}
		}	
		return false;
	}
}
