import wildtangent.webdriver.WTDrop;

/**
 * End-of-campaign screen with two pages: MAINMENU (end image or demo message) and ACCEPTMENU (new
 * difficulty notice).
 */
public class Menu_End_Screen implements Global
{
	Message_3D Message;
	Message_3D Message2;
    Button_3DList PilotButtonList;

	Media_Object_Image Backdrop_Accept;

	/**
	 * The defaults are replaced from TextList[14..17] on every show(). Indexed by
	 * PlayerPilot.Difficulty, which is clamped to 0..3.
	 */
	String[] SkillName = { "EASY", "MEDIUM", "HARD", "INSANE"};

	
    static final int MAINMENU = 0;

	// Notification Screen appears when new skill has been unlocked
    static final int ACCEPTMENU = 1;

	/**
	 * No page is active. deactivateMenu() matches no case for this state and does nothing.
	 */
	static final int NULLMENU = 2;
	
    int InternalMenuState = NULLMENU;
	

    Media_Object_Image EndScreen;

    // Textured backdrop.
    WTDrop BackDrop;

	boolean Visible = false;
	boolean ButtonDown = false;
	

	/**
	 * The current page is torn down before the new one is built. InternalMenuState is updated last
	 * so the next call knows which page to remove.
	 */
	public void activateMenu(int index)
	{
		// Turn off this menu, and visibility flags.
		deactivateMenu(InternalMenuState);

		switch (index)
		{
			case MAINMENU:
			{
		        // The registered version presents the end graphic image here.
		        // Otherwise a message saying "You have completed the demo!" is shown with buy buttons.
		        if (Main.MainRef.REGISTEREDVERSION == true)
		        {
					// The registered version adds no buttons here; processMouse reacts to any
					// fresh click instead. EndScreen must already be loaded. The image is offset
					// by (-180, -100) from centre, e.g. (140, 140) on 640x480.
					BackDrop = Main.MainRef.camera.CameraView.addDrop(EndScreen.Image, true);
					BackDrop.setPosition((Main.MainRef.wt_stage.ScreenWidth/2) - 180, (Main.MainRef.wt_stage.ScreenHeight/2) - 100);
		        }
		        else
		        {
					// Text for the message.
					if (Message != null)
						Message.destroy();
					Message = null;

					Message = new Message_3D("YOU HAVE COMPLETED THE DEMO VERSION");
					// 500/2.5f gives y = 200.0.
					Message.show(640/2, 500/2.5f);

					if (Message2 != null)
						Message2.destroy();
					Message2 = null;

					Message2 = new Message_3D("NOW BUY THE FULL GAME!");
					Message2.show(640/2, 220);


						// all the buttons for this menu
					if (PilotButtonList != null)
						PilotButtonList.destroy();
					PilotButtonList = null;

						// Buttons
					PilotButtonList = new Button_3DList();

					// "BUY NOW" Button
	                PilotButtonList.add( new Button_3D("BUY NOW!", 640/2, 300, "BUY"));

					// "CONTINUE" Button
	                PilotButtonList.add( new Button_3D("CONTINUE", 640/2, 340, "CONTINUE"));

	                PilotButtonList.showAll();
		        }

				break;
			}

			// New Difficulty has been unlocked!
			case ACCEPTMENU:
			{
				// Text for the message.
				if (Message != null)
					Message.destroy();
				Message = null;
				// Difficulty has already been raised and clamped when this page opens, so the
				// message names the new level.
				String text = new StringBuffer().append(Main.MainRef.MenuManager.TextList[18]).append(SkillName[Main.MainRef.PlayerPilot.Difficulty]).append(".").toString();

				Message = new Message_3D(text);
				Message.show(640/2, 500/2.5f);
        
				// all the buttons for this menu
				if (PilotButtonList != null)
					PilotButtonList.destroy();
				PilotButtonList = null;

					// Buttons
				PilotButtonList = new Button_3DList();

					// "ACCEPT" Button
	            PilotButtonList.add( new Button_3D("ACCEPT", 640/2, 300, "ACCEPT"));

	            PilotButtonList.showAll();

				break;
			} 
		}

		// Update the internal menu state with the index of the new menu, so we can shut down properly.
		InternalMenuState = index;
	}

	public void deactivateMenu(int index)
	{
		switch (index)
		{
			case MAINMENU:
			{
				if (Message != null)
					Message.destroy();
				Message = null;

				if (Message2 != null)
					Message2.destroy();
				Message2 = null;


				if (PilotButtonList != null)
					PilotButtonList.destroy();
				PilotButtonList = null;

				if (BackDrop != null)
					Main.MainRef.camera.CameraView.removeDrop(BackDrop);
				break;
			}

			// New Difficulty has been unlocked!
			case ACCEPTMENU:
			{
				if (Message != null)
					Message.destroy();
				Message = null;

				if (PilotButtonList != null)
					PilotButtonList.destroy();
				PilotButtonList = null;

				break;
			}
		}
	}

	void hide()
	{
		if (Visible == true)
		{
			// Turn off this menu, and visibility flags.
			deactivateMenu(InternalMenuState);

		    // Ending in NULLMENU means the next activateMenu() has nothing to tear down.
		    if (EndScreen != null)
			    Main.MainRef.MediaList.remove(EndScreen);
		    EndScreen = null;
				
			Main.MainRef.camera.hideMouse();
			InternalMenuState = NULLMENU;
			Visible = false;
		}
	}

	void updateTimeSlice(float dt)
	{
	}

	/**
	 * Always ready; the only image is loaded synchronously in show().
	 */
	boolean isLoaded()
	{
		return true;
	}

	void show()
	{
		if (Visible == false)
		{
			// Hide the mouse cursor and Busy messae (in case we have unsynchronized connection)
			Main.MainRef.camera.hideMouse();
			Main.MainRef.camera.hideBusy();

			// Play Music
			if (Main.MainRef.GlobalMedia.TitleMusic.isPlaying == false)
			{
				if (Main.MainRef.MusicEnabled == true)
					Main.MainRef.GlobalMedia.TitleMusic.play(true, 128);
			}

			// HIde HUD
			if (Main.MainRef.hud != null)
				Main.MainRef.hud.hide();

			// User must release mouse before we continue.
			ButtonDown = true;

			SkillName[0] = Main.MainRef.MenuManager.TextList[14];
			SkillName[1] = Main.MainRef.MenuManager.TextList[15];
			SkillName[2] = Main.MainRef.MenuManager.TextList[16];
			SkillName[3] = Main.MainRef.MenuManager.TextList[17];
 	        
            // Load the end screen image.
            // This requires that PlayerPilot already be loaded.
            loadEndScreen();
            
            // Activate
			activateMenu(MAINMENU);

			// Begin the menu.
			Visible = true;

			// Get the mouse output.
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


		// Process the buttons of the active page.
		switch (InternalMenuState)
		{
			case ACCEPTMENU:
			{
				String Result = PilotButtonList.update(x,y,mb);

				// Respond to result of buttons update here.

				// if (result != null) Respond to button press
				if (Result != null)
				{
					// BUY Button
					if (Result.equalsIgnoreCase("BUY") == true)
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						Main.MainRef.launchBuy();
					}


					// ACCEPT
					if (Result.equalsIgnoreCase("ACCEPT") == true)
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128); 
						Main.MainRef.camera.showBusy();
						Main.MainRef.MenuManager.activateMenu(3);
						return;
					}
				}
				break;
			}
			
			case MAINMENU:
			{
			    // Depending on whether this is the registered or unregistered version of the software we 
			    // either wait for a click on the EndScreen image, or on the demo buttons
		        if (Main.MainRef.REGISTEREDVERSION == true)
		        {
		            // Wait for the user to click any button to go back to the Main Menu
					if ((mb & 1) == 1)
					{
			            // If we have won the campaign, then we should go to the setup skill menu, otherwise we return to
			            // the main menu
			            if (Main.MainRef.MissionManager.CampaignWon == true)
			            {
					        // Reset the pilots campaign
                            Main.MainRef.PlayerPilot.reset();
	
                            // increase the difficulty rating
                            Main.MainRef.PlayerPilot.Difficulty++;
                            // Clamp keeps Difficulty a valid SkillName index; a pilot already at 3
                            // stays at 3.
                            if (Main.MainRef.PlayerPilot.Difficulty > 3)
                                Main.MainRef.PlayerPilot.Difficulty = 3;
                                
                            // Save the pilot to disk
                            Main.MainRef.PlayerPilot.save();

							// Activate the "New Difficulty" menu page.
                            activateMenu(ACCEPTMENU);
						}
						else
						{

							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128); 
							Main.MainRef.camera.showBusy();
							Main.MainRef.MenuManager.activateMenu(3);
						}

						// Exit
						return;
					}
					
		        }
		        else
		        {

					String Result = PilotButtonList.update(x,y,mb);

					// Respond to result of buttons update here.

					// if (result != null) Respond to button press
					if (Result != null)
					{

						// BUY Button
						if (Result.equalsIgnoreCase("BUY") == true)
						{
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
							Main.MainRef.launchBuy();
						}

						// CONTINUE (load new difficulty rating if necessary)
						if (Result.equalsIgnoreCase("CONTINUE") == true)
						{
							// See wether the player should be upgraded to a higher difficulty level
			           	 	if (Main.MainRef.MissionManager.CampaignWon == true)
			            	{
						        // Reset the pilots campaign
	                            Main.MainRef.PlayerPilot.reset();
	
	                            // increase the difficulty rating
	                            Main.MainRef.PlayerPilot.Difficulty++;
	                            // Same clamp as the registered path, so both routes leave
	                            // Difficulty in 0..3.
	                            if (Main.MainRef.PlayerPilot.Difficulty > 3)
	                                Main.MainRef.PlayerPilot.Difficulty = 3;
		                                
		                        // Save the pilot to disk
	                            Main.MainRef.PlayerPilot.save();

								// Activate the "New Difficulty" menu page.
	                            activateMenu(ACCEPTMENU);
							}
							else
							{

								Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128); 
								Main.MainRef.camera.showBusy();
								Main.MainRef.MenuManager.activateMenu(3);
							}

							// Exit
							return;
						}

					}
				}
	            break;
			} 
		} 
		
	}

    void loadEndScreen()
    {
    	// With no pilot, no campaign can be looked up and EndScreen is left as it was.
    	if (Main.MainRef.PlayerPilot == null)
    		return;
    	
        if (EndScreen != null)
            EndScreen.destroy();
        EndScreen = null;
        // The index from findCampaign() is used directly to pick the campaign whose EndscreenPath
        // supplies the image.
        int Index = Main.MainRef.CampaignManager.findCampaign(Main.MainRef.PlayerPilot.CurrentCampaign);

        EndScreen = (Media_Object_Image)Main.MainRef.MediaList.add(new Media_Object_Image(new StringBuffer().append(Main.MainRef.CampaignManager.CampaignList[Index].EndscreenPath).append("").toString(), 0, 0, 0, false), false, false);

    }
	
}
