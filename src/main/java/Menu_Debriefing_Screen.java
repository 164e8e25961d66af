/**
 * Mission debriefing screen. The buttons depend on MissionManager.MissionSuccessful, and the
 * background and per-frame work are delegated to MenuManager.MainScreen.
 */
public class Menu_Debriefing_Screen implements Global
{

	Message_3D Message;
    Button_3DList ButtonList;

  
    /**
     * These states only pick the heading: TextList[99] on success, TextList[100] on failure.
     */
    static final int SUCCESSMENU = 0;
    static final int FAILUREMENU = 1;
    
    int InternalMenuState = SUCCESSMENU;
    
    boolean Visible = false;
    /**
     * show() sets this to true, so a button still held from the previous screen must be released
     * before any click counts.
     */
    boolean ButtonDown = false;


	// DEBRIEFING * 
	void hide()
	{
		// Guarded by Visible, so calling hide() twice does nothing the second time.
		if (Visible)
		{
			if (Message != null)
				Message.destroy();
			Message = null;
			
			if (ButtonList != null)
				ButtonList.destroy();
			ButtonList = null;
			
			Main.MainRef.camera.hideMouse();
			Main.MainRef.camera.hideOverlay();
			Visible = false;

		}
	}

	void updateTimeSlice(float dt)
	{
		// The main screen does the work here, we just pass control to it.
		Main.MainRef.MenuManager.MainScreen.updateTimeSlice(dt);
	}

	boolean isLoaded()
	{
		return Main.MainRef.MenuManager.MainScreen.isLoaded();
	}

	/**
	 * The old Message is destroyed before it is replaced, so only one heading exists. The heading
	 * is centred at (320, 125); the text body goes at (90, 155) on the overlay.
	 */
	void showDebriefingText()
	{
		
		
		// prepare message
		if (InternalMenuState == SUCCESSMENU)
		{
			// Text for the message.
			if (Message != null)
				Message.destroy();
			Message = null;

			Message = new Message_3D(Main.MainRef.MenuManager.TextList[99]);
			Message.show(640/2, 500/4);

			Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay, 90, 155, Main.MainRef.MissionManager.DebriefingText, 50, 0);
			
			
        }
        else
        {
			// Text for the message.
			if (Message != null)
				Message.destroy();
			Message = null;

			Message = new Message_3D(Main.MainRef.MenuManager.TextList[100]);
			Message.show(640/2, 500/4);

			Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay, 90, 155, Main.MainRef.MissionManager.DebriefingText, 50, 0);
        }
	}

	// SHOW DEBRIEFING
	void show()
	{
		if (Visible == false)
		{
			// Show new background
			Main.MainRef.MenuManager.MainScreen.showBackground();

			// Hide Busy
			Main.MainRef.camera.hideBusy();
			Main.MainRef.camera.hideMouse();

			// Play Music
			if (Main.MainRef.MusicEnabled == true)
			{
				if (Main.MainRef.GlobalMedia.TitleMusic.isPlaying == false)
					Main.MainRef.GlobalMedia.TitleMusic.play(true, 128);
			}

			// HIde HUD
			if (Main.MainRef.hud != null)
				Main.MainRef.hud.hide();

			// User must release mouse before we continue.
			ButtonDown = true;
			// The overlay is cleared before showDebriefingText() draws into it, so text from an
			// earlier debriefing does not stay underneath.
			Main.MainRef.camera.clearOverlay();

			
			// Place buttons
			if (ButtonList != null)
				ButtonList.destroy();
			ButtonList = null;

			ButtonList = new Button_3DList();

			// Set up Buttons
			if (Main.MainRef.MissionManager.MissionSuccessful == true)
			{
	            Main.MainRef.GlobalMedia.Voice_Mission_Complete.play(false, 128);
	            // "ACCEPT" Button
	            InternalMenuState = SUCCESSMENU;

                ButtonList.add( new Button_3D("ACCEPT", 510, 360, "ACCEPT"));
                ButtonList.add( new Button_3D("CANCEL", 510, 400, "CANCEL"));
                ButtonList.add( new Button_3D("FLY AGAIN", 510, 440, "FLYAGAIN"));
                
                ButtonList.add( new Button_3D("FULLSCREEN", 120, 52, "FULLSCREEN"));
                // BUY is offered only when the build is neither registered nor online.
                if (Main.MainRef.REGISTEREDVERSION == false && Main.MainRef.ONLINEVERSION == false)
                	ButtonList.add( new Button_3D("BUY NOW!", 120, 18, "BUY"));
            }
            else
            {
            	Main.MainRef.GlobalMedia.Voice_Mission_Failed.play(false, 128);
	            InternalMenuState = FAILUREMENU;

			    // "CANCEL" Button
                ButtonList.add( new Button_3D("CANCEL", 510, 400, "CANCEL"));
                ButtonList.add( new Button_3D("FLY AGAIN", 510, 440, "FLYAGAIN"));
                
                ButtonList.add( new Button_3D("FULLSCREEN", 120, 52, "FULLSCREEN"));
                if (Main.MainRef.REGISTEREDVERSION == false && Main.MainRef.ONLINEVERSION == false)
                	ButtonList.add( new Button_3D("BUY NOW!", 120, 18, "BUY"));
          	}
			ButtonList.showAll();
			Main.MainRef.camera.positionForMenu();
			Main.MainRef.camera.showMenuOverlay();

			// Begin the menu.
			Visible = true;

			// Write the debriefing text.
			showDebriefingText();

			Main.MainRef.camera.showMouse();
		}
	}

	void processMouse(int x, int y, int mb)
	{
		// Exit if there is no menu to process!
		if (Visible == false)
			return;
		//************************************************************* ORDER OF EXECUTION MATTERS HERE!!***********************************************************
		// wait for button state to be OFF before we accept it.
		if ((mb & 1) == 1)
		{
			// Button is down
			if (ButtonDown == true)
				mb = 0;
			else
				ButtonDown = true;
		}
		else if ((mb & 1) != 1)
		{
			ButtonDown = false;
			mb = 0;
		}


		String Result = ButtonList.update(x,y,mb);

		// if (result != null) Respond to button press
		if (Result != null)
		{
			if (Result.equalsIgnoreCase("BUY") == true)
			{
				Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
				Main.MainRef.launchBuy();
			}

			if (Result.equalsIgnoreCase("FULLSCREEN") == true)
			{
				Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
				Main.MainRef.wt_stage.toggleFullscreen();
			}
			
		
			// BACK Button (Never enabled for now)
			if (Result.equalsIgnoreCase("BACK") == true)
			{
				Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
				// Go back to Campaign selection screen
				Main.MainRef.PlayerPilot.restoreCampaignFlags();
				Main.MainRef.camera.showBusy();
				Main.MainRef.MenuManager.activateMenu(3);
				return;
			} 

			// ACCEPT Button
			if (Result.equalsIgnoreCase("ACCEPT") == true)
			{
				Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
				Main.MainRef.camera.showBusy();

				// If accepting ends the campaign, show the end page.
				// PS if the campaign repeats the last mission, Current mission == Missions - 1.
				if ((Main.MainRef.MissionManager.CampaignWon == false) && (Main.MainRef.PlayerPilot.CurrentMission < Main.MainRef.CampaignManager.CampaignList[Main.MainRef.CampaignManager.findCampaign(Main.MainRef.PlayerPilot.CurrentCampaign)].Missions - 1))
				{
					// Switch OFF Instant Action
					Main.MainRef.InstantAction = false;

					// Initiate the NEXT mission!
					Main.MainRef.PlayerPilot.advanceMission();
					// Mission kills are added to the pilot total once per ACCEPT. Flags are stored
					// and the pilot saved before the next mission is built.
					Main.MainRef.PlayerPilot.Kills += Main.MainRef.MissionManager.Kills;
					Main.MainRef.PlayerPilot.storeCampaignFlags();
					Main.MainRef.PlayerPilot.save();
					Main.MainRef.MissionManager.createMission(Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot));
				}
				else
				{
					// Show the ending page for the register version, or the demo end screen for the Demo version
					Main.MainRef.MenuManager.activateMenu(12);

					// Still save the campaign flags!
					Main.MainRef.PlayerPilot.advanceMission();
					Main.MainRef.PlayerPilot.Kills += Main.MainRef.MissionManager.Kills;
					Main.MainRef.PlayerPilot.storeCampaignFlags();
					Main.MainRef.PlayerPilot.save();

				}
				return;
			}


			// CANCEL
			if (Result.equalsIgnoreCase("CANCEL") == true)
			{
				Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
				// Go back to Campaign selection screen
				// Restore Player to CAMPAIGN FIRST POSITION!
				Main.MainRef.PlayerPilot.restoreCampaignFlags();
				Main.MainRef.camera.showBusy();
				Main.MainRef.MenuManager.activateMenu(3);
				return;
			}

			// FLY AGAIN
			if (Result.equalsIgnoreCase("FLYAGAIN") == true)
			{
				Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);

				// Only restart when no mission file is set
				if (Main.MainRef.MissionManager.File == null)
				{
					Main.MainRef.camera.showBusy();
					Main.MainRef.PlayerPilot.restoreCampaignFlags();
					Main.MainRef.MissionManager.createMission(Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot));
					return;
				}
				return;
			}
		}
	}
	
}
