/*
 * Options screen that edits working copies of the game settings and the key, joystick and mouse
 * bindings, and writes them back to Main.MainRef only when hidden. show copies the globals into
 * this object's fields and opens MAINMENU, where processMouse routes clicks to the settings,
 * navigation and key-list buttons. Clicking an action in the key list enters REMAPMENU; KeyDown,
 * processJoystick and mouse presses then set a pending binding until SAVE, CLEAR or CANCEL.
 * activateMenu always calls deactivateMenu on the current state first, so the 3D labels and button
 * lists of one state are destroyed before the next state builds its own.
 */
import wildtangent.webdriver.WTDrop;

public class Menu_Options_Screen implements Global
{
	WTDrop BackDrop;
	/**
	 * InternalMenuState starts as NULLMENU, so the first activateMenu call has nothing to tear
	 * down.
	 */
	static final int MAINMENU = 0;
	static final int REMAPMENU = 1;
	static final int NULLMENU = 2;
	int InternalMenuState = NULLMENU;

	/**
	 * In MAINMENU, Message is the mapping heading; in REMAPMENU, Message is the prompt, Message2
	 * the action name, Message3 the current binding and Message4 a conflict or invalid-key
	 * warning.
	 */
	Message_3D Message, Message2, Message3, Message4;

	boolean Visible = false;
	boolean ButtonDown = false;

	/**
	 * PilotButtonList is rebuilt for each state: it holds the settings toggles in MAINMENU and
	 * SAVE/CLEAR/CANCEL in REMAPMENU, so processMouse reads it differently per state.
	 */
	Button_3DList ButtonList;
	Button_3DList PilotButtonList;
	Button_3DList KeyButtonList;
	/**
	 * One value label per visible key-list row; the seven rows show actions KeyListTop to
	 * KeyListTop+6.
	 */
	Message_3D[] Keys = new Message_3D[7];

	boolean SoundsEnabled = true;
	boolean MusicEnabled = true;
	boolean DynamicLightsEnabled = true;
	boolean HelpEnabled = true;
	/**
	 * ParticleDetail cycles 0..2, ControlSensitivity 1..5 and JoyDeadZone through 0, 4, 8, 16, 24.
	 * PrimaryController 1 uses the mouse button map and 2..5 use the joystick button map.
	 */
	int ParticleDetail = 2;
	int ControlSensitivity = 2;
	int JoyDeadZone = 0;
	int PrimaryController = 0;
	boolean YAxisReversed = false;


	/**
	 * KeyNumber is the action index being remapped and must be set before REMAPMENU is entered.
	 * KeyCode is the pending key code, or -1 for none. The two flags are set by updateRemapText
	 * and read when SAVE is clicked.
	 */
	int KeyNumber = -1;
	int KeyCode = 0;
	boolean KeyConflicting = false;
	boolean KeyInvalid = false;

	/**
	 * MappedChars2 is indexed by action. The button maps are indexed by button number from 1 to
	 * MaxButtons and hold an action index or -1. The loops run to MaxButtons, so MaxButtons must
	 * stay below 64. The Saved arrays are snapshots taken when a remap starts, so CANCEL can undo
	 * it.
	 */
	int[] MappedChars2 = new int[64];
	int[] JoyButtonMap = new int[64];
	int[] JoyButtonMapSaved = new int[64];
	int[] MouseButtonMap = new int[64];
	int[] MouseButtonMapSaved = new int[64];

	/**
	 * Index of the first action shown in the key list, kept between 0 and MapCount-7 by the scroll
	 * handlers.
	 */
	int KeyListTop = 0;

	/**
	 * A mouse button captured in REMAPMENU is recorded on press and bound only on release; see
	 * updateRemapTextMouseButton.
	 */
	boolean RemapButtonDown = false;
	int RemapButton = -1;

	/**
	 * The BUY button exists only when the build is neither registered nor online. The buttons stay
	 * hidden until activateMenu(MAINMENU) shows them.
	 */
	public Menu_Options_Screen()   // CONSTRUCTOR
	{
		ButtonList = new Button_3DList();
		ButtonList.add(new Button_3D("FULLSCREEN", 120, 52, "FULLSCREEN" ));
		ButtonList.add(new Button_3D("BACK", 120, 86, "BACK" ));
		if (!Main.MainRef.REGISTEREDVERSION && !Main.MainRef.ONLINEVERSION)
			ButtonList.add(new Button_3D("BUY NOW!", 120, 18, "BUY" ));

	}

    public void activateMenu(int InMenuState)
    {
    	// Calling this with the current state rebuilds that state from scratch, which is how remap
    	// labels are refreshed after each input.
    	deactivateMenu(InternalMenuState);
    	switch (InMenuState)
        {
            case MAINMENU:
             	ButtonList.showAll();
             	// Both lists are rebuilt from the current field values, so settings changed in a
             	// previous visit are shown correctly.
             	createButtons();
             	createKeyButtons();
             	break;


            case REMAPMENU:
            	RemapButtonDown = false;
				String caption;

				if (Message != null)
					Message.destroy();
            	Message = null;
				// The prompt wording depends on the input device being remapped: joystick, mouse,
				// or neither.
				if (PrimaryController >= 2)
					caption = Main.MainRef.MenuManager.TextList[76];
				else if (PrimaryController == 1)
					caption = Main.MainRef.MenuManager.TextList[104];
				else
					caption = Main.MainRef.MenuManager.TextList[75];
            	Message = new Message_3D(caption);
            	Message.show(320, 200);



				if (Message2 != null)
					Message2.destroy();
				Message2 = null;
            	Message2 = new Message_3D(Main.MainRef.TextManager.MappedCharacterNames[KeyNumber]);
            	Message2.show(320, 220);

				if (Message3 != null)
					Message3.destroy();
				Message3 = null;
            	// The caption is the pending key name followed by every button bound to this
            	// action. For example, if joystick buttons 2 and 5 map to KeyNumber, the key name
            	// gets ",J2,J5" appended. An empty caption means no Message3 is created.
            	if (KeyCode < 0) caption = "";
            	else
            		caption = Main.MainRef.TextManager.CharacterNames[KeyCode];
            	if (PrimaryController >= 2)
            	{
            		// Button slot 0 is never used as a binding, so both loops start at 1.
            		for (int i = 1; i < Main.MainRef.io.MaxButtons+1; ++i)
            			if (JoyButtonMap[i] == KeyNumber)
            				caption = caption + ",J" + i;
            	}
            	if (PrimaryController == 1)
            	{
            		for (int i = 1; i < Main.MainRef.io.MaxButtons+1; ++i)
            			if (MouseButtonMap[i] == KeyNumber)
            				caption = caption + ",M" + i;
            	}

            	if (caption.length() > 0)
            	{
					Message3 = new Message_3D(caption);
					Message3.show(320, 260);
				}

				if (Message4 != null)
					Message4.destroy();
				Message4 = null;

				// deactivateMenu usually clears the list already; the null check covers the case
				// where a list is still present.
				if (PilotButtonList != null)
					PilotButtonList.destroy();
				PilotButtonList = null;
				PilotButtonList = new Button_3DList();
				PilotButtonList.add(new Button_3D("SAVE", 120, 300, "SAVE" ));
				PilotButtonList.add(new Button_3D("CLEAR", 320, 300, "CLEAR" ));
				PilotButtonList.add(new Button_3D("CANCEL", 520, 300, "CANCEL" ));
				PilotButtonList.showAll();
		 		break;

			case NULLMENU:
				break;
		}

		// The state is set last, so the next deactivateMenu call tears down exactly what this call
		// built.
		InternalMenuState = InMenuState;
	}


	/**
	 * joyButtons is treated as a button number and used directly as an index into JoyButtonMap.
	 * Input is acted on only while remapping with a joystick controller.
	 */
	void processJoystick(int joyButtons)
	{
		switch (InternalMenuState)
        {
            case REMAPMENU:
            	if (PrimaryController >= 2)
            		updateRemapTextButton(joyButtons);
				break;

			case NULLMENU:
				break;
		}
	}


	/**
	 * Every edited value, including unsaved button maps, is copied back to the globals and saved.
	 * Nothing happens unless the screen is showing.
	 */
	void hide()
	{
		if (Visible)
		{
			if (Message != null)
				Message.destroy();
			Message = null;

			restoreSettings();
			restoreKeyMap();
			restoreJoyMap();
			restoreMouseMap();
			Main.MainRef.saveGameSettings();
   			Main.MainRef.camera.hideMouse();
			deactivateMenu(InternalMenuState);
			Visible = false;
		}
	}

	/**
	 * The list shows seven actions. SCROLL UP appears only when actions exist above the window,
	 * and SCROLL DOWN only when actions exist below it. For example, with MapCount 33 and
	 * KeyListTop 26, 26+7 equals 33, so there is no SCROLL DOWN. Each button ID is "KEY" plus the
	 * action index, which processMouse parses back. The loop assumes MapCount is at least 7.
	 */
	void createKeyButtons()
	{
		Button_3D NewButton;
		if (KeyButtonList != null)
			KeyButtonList.destroy();
		KeyButtonList = null;
		KeyButtonList = new Button_3DList();

		if (Message != null)
			Message.destroy();
    	Message = null;
    	Message = new Message_3D("GAME CONTROL MAPPING");
    	Message.show(410, 32);
    	NewButton = new Button_3D("DEFAULT", 410, 60, "DEFAULT" );
		KeyButtonList.add(NewButton);

		if (KeyListTop > 0)
			KeyButtonList.add(new Button_3D("SCROLL UP", 410, 100, "SCROLLUP" ));
		if (KeyListTop + 7 < Main.MainRef.TextManager.MapCount)
			KeyButtonList.add(new Button_3D("SCROLL DOWN", 410, 440, "SCROLLDOWN" ));

		for (int i = 0; i<7; ++i)
		{
			if (Keys[i] != null)
				Keys[i].destroy();
			Keys[i] = null;
		}

		for (int i = 0, j = KeyListTop; j< KeyListTop + 7; ++i, ++j)
		{
			String text;

			KeyButtonList.add(new Button_3D(Main.MainRef.TextManager.MappedCharacterNames[j], 360, 150 + i*40, "KEY" + j));

			// Entries driven by the selected controller show the placeholder text instead of a key
			if (PrimaryController > 0 && j < 4)
				text = Main.MainRef.MenuManager.TextList[28];
			else if ((PrimaryController == 3 || PrimaryController == 4) && (j == 6 || j == 7) )
				text = Main.MainRef.MenuManager.TextList[28];
			else if ((PrimaryController == 5 || PrimaryController == 4) && (j == 4 || j == 5) )
				text = Main.MainRef.MenuManager.TextList[28];
			else if (MappedChars2[j] < 0)
				text = Main.MainRef.MenuManager.TextList[28];
			else
				text = Main.MainRef.TextManager.CharacterNames[MappedChars2[j]];
            // Bound joystick or mouse buttons are appended to the label the same way as the remap
            // caption.
            if (PrimaryController >= 2)
            {
            	for (int k = 1; k < Main.MainRef.io.MaxButtons+1; ++k)
            		if (JoyButtonMap[k] == j)
            		{
            				text = text + ",J" + k;
					}
			}
            if (PrimaryController == 1)
            {
            	for (int k = 1; k < Main.MainRef.io.MaxButtons+1; ++k)
            		if (MouseButtonMap[k] == j)
            			text = text + ",M" + k;
            }
			// Each label shares its button's row at y = 150 + i*40.
			Keys[i] = new Message_3D(text);
			Keys[i].show(550, 150 + i*40);
		}
    	KeyButtonList.showAll();

	}


	/**
	 * The main screen's time slice keeps running while the options screen is open.
	 */
	void updateTimeSlice(float MOV)
	{
		Main.MainRef.MenuManager.MainScreen.updateTimeSlice(MOV);
	}

	/**
	 * restoreKeyMap and the restore methods below commit the working arrays back to the global
	 * maps.
	 */
	void restoreKeyMap()
	{
		for (int c = 0; c < Main.MainRef.TextManager.MapCount; ++c)
			Main.MainRef.TextManager.MappedChars[c] = MappedChars2[c];
	}

	void restoreJoyMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			Main.MainRef.io.JoyButtonMap[c] = JoyButtonMap[c];
	}



	/**
	 * Clears every slot, then binds mouse buttons 1 to 3 to action indices 8, 31 and 9.
	 * defaultJoyMap uses the same bindings.
	 */
	public void defaultMouseMap()
	{

		clearMouseMap();
		MouseButtonMap[1] = 8;
		MouseButtonMap[2] = 31;
		MouseButtonMap[3] = 9;
	}

	public void clearMouseMap()
	{

		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			MouseButtonMap[c] = -1;
	}

	/**
	 * io.updateMouseButton receives the raw mask before it is altered. Afterwards, bit 1 of
	 * Buttons survives only on the first frame the left button is down. Holding or releasing the
	 * button yields 0, so each press counts once. show sets ButtonDown, so the click that opened
	 * the menu is not counted.
	 */
	void processMouse(int X, int Y, int Buttons)
	{
		String ID = null;
		if (!Visible)
			return;

		Main.MainRef.io.updateMouseButton(Buttons);

		if ((Buttons & 1) == 1)
		{
			if (ButtonDown == true)
				Buttons = 0;
			else
				 ButtonDown = true;
		}
		else if ((Buttons & 1) != 1)
		{
			ButtonDown = false;
			Buttons = 0;
		}

		switch (InternalMenuState)
        {
            case REMAPMENU:

				ID = PilotButtonList.update(X,Y,Buttons);
				if (ID != null)
				{
					if (ID.equalsIgnoreCase("SAVE"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// If the key is invalid, the old code is kept. On a conflict,
						// checkForConflict skips KeyNumber, so it finds the other action that
						// holds the same code, and that action is unbound. Each key code therefore
						// ends up on one action. Button bindings were already edited in the
						// working arrays.
						if (!KeyInvalid)
							MappedChars2[KeyNumber] = KeyCode;
						if (KeyConflicting)
						{
							int conflict = checkForConflict(KeyCode);
							MappedChars2[conflict] = -1;
						}
						Main.MainRef.Joystick.setNotifyEvent(false);
						activateMenu(MAINMENU);

					}
					if (ID.equalsIgnoreCase("CANCEL"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// Only the button maps change during a remap, so restoring the two
						// snapshots undoes it. MappedChars2 is changed only by SAVE.
						retrieveJoyMap();
						retrieveMouseMap();
						Main.MainRef.Joystick.setNotifyEvent(false);
						activateMenu(MAINMENU);
					}
					if (ID.equalsIgnoreCase("CLEAR"))
					{
						// All buttons bound to this action are unbound. updateRemapText(-1) then
						// sets KeyCode to -1, so a later SAVE stores "no key".
						if (PrimaryController >= 2)
						{
							for (int i = 1; i < Main.MainRef.io.MaxButtons+1; ++i)
								if (JoyButtonMap[i] == KeyNumber)
									JoyButtonMap[i] = -1;
						}
						if (PrimaryController == 1)
						{
							for (int i = 1; i < Main.MainRef.io.MaxButtons+1; ++i)
								if (MouseButtonMap[i] == KeyNumber)
									MouseButtonMap[i] = -1;
						}
						updateRemapText(-1);
					}
				}
				else if (!PilotButtonList.isMouseOver(X,Y))
				{
					// While the left button is up, any captured button is bound. On a new press,
					// the highest held index in io.MouseButton becomes RemapButton.
					if (!ButtonDown) updateRemapTextMouseButton(-1);
					if (ButtonDown == true && (Buttons != 0))
					{
						for (int i = 0; i < Main.MainRef.io.MaxButtons + 1; ++i)
							if (Main.MainRef.io.MouseButton[i])
							{
								RemapButton = i;
								updateRemapTextMouseButton(5);
							}

						return;
					}
				}
				else
					RemapButtonDown = false;

				break;

            case MAINMENU:

				// The three lists are checked in turn with the same click. BACK returns at once
				// and skips the other two lists.
				String name = ButtonList.update(X,Y,Buttons);
				if (name != null)
				{
		        	if (name.equalsIgnoreCase("BUY"))
						{
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
							Main.MainRef.launchBuy();
						}

					if (name.equalsIgnoreCase("FULLSCREEN"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						Main.MainRef.wt_stage.toggleFullscreen();
					}

					if (name.equalsIgnoreCase("BACK"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						Main.MainRef.camera.showBusy();
						Main.MainRef.MenuManager.activateMenu(3);
						return;
					}
				}

				name = PilotButtonList.update(X,Y,Buttons);
				if (name != null)
				{
					if (name.equalsIgnoreCase("SOUND"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// Sound cannot be enabled when ADPCM is off. The title music is then
						// stopped or started to match both flags.
						SoundsEnabled = !SoundsEnabled;
						if (!Main.MainRef.ADPCM)
							SoundsEnabled = false;
						Main.MainRef.SoundsEnabled = SoundsEnabled;
						if ((MusicEnabled == false || SoundsEnabled == false) &&
							Main.MainRef.GlobalMedia.TitleMusic.isPlaying && Main.MainRef.GlobalMedia.TitleMusic.Sound != null)
						{
							Main.MainRef.GlobalMedia.TitleMusic.Sound.stop();
							Main.MainRef.GlobalMedia.TitleMusic.isPlaying = false;
						}
						if (MusicEnabled == true && SoundsEnabled == true && Main.MainRef.GlobalMedia.TitleMusic.isPlaying == false)
							Main.MainRef.GlobalMedia.TitleMusic.play(true, 128);
						createButtons();
					}
					else if (name.equalsIgnoreCase("MUSIC"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// The music toggle is ignored while sounds are off.
						if(SoundsEnabled == false)
							return;
						if (SoundsEnabled == true)
						{
							MusicEnabled = !MusicEnabled;
							createButtons();
							if (MusicEnabled == true && SoundsEnabled == true && Main.MainRef.GlobalMedia.TitleMusic.isPlaying == false)
								Main.MainRef.GlobalMedia.TitleMusic.play(true, 128);
						}
						if ((MusicEnabled == false || SoundsEnabled == false) &&
							Main.MainRef.GlobalMedia.TitleMusic.isPlaying && Main.MainRef.GlobalMedia.TitleMusic.Sound != null)
						{
							Main.MainRef.GlobalMedia.TitleMusic.Sound.stop();
							Main.MainRef.GlobalMedia.TitleMusic.isPlaying = false;
						}
					}
					else if (name.equalsIgnoreCase("PARTICLE"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						++ParticleDetail;
						if (ParticleDetail > 2)
							ParticleDetail = 0;
						createButtons();
					}
					else if (name.equalsIgnoreCase("CONTROLLER"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// This cycles to 2 with a joystick and to 1 without one. A joystick mode
						// such as 3 becomes 4, which exceeds 2, so it resets to 0. The key list is
						// rebuilt because its locked rows depend on the controller.
						PrimaryController++;
						if (Main.MainRef.JoystickCount > 0)
						{
							if (PrimaryController > 2)
								PrimaryController = 0;
						}
						else
						{
							if (PrimaryController > 1)
								PrimaryController = 0;
						}
						createButtons();
						createKeyButtons();
					}
					else if (name.equalsIgnoreCase("THROTTLE"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// Toggle between each joystick mode and its fixed-throttle counterpart
						if (Main.MainRef.JoystickCount > 0 && PrimaryController >= 2)
						{
							if (PrimaryController == 2)
								PrimaryController = 3;
							else if (PrimaryController == 5)
								PrimaryController = 4;

							else if (PrimaryController == 4)
								PrimaryController = 5;
							else if (PrimaryController == 3)
								PrimaryController = 2;
						}
						createButtons();
						createKeyButtons();
					}
					else if (name.equalsIgnoreCase("AXIS"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						YAxisReversed = !YAxisReversed;
						createButtons();
					}
					else if (name.equalsIgnoreCase("HELP"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						HelpEnabled = !HelpEnabled;
						createButtons();
					}
					else if (name.equalsIgnoreCase("SENSITIVITY"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						ControlSensitivity++;
						if (ControlSensitivity > 5)
							ControlSensitivity = 1;
						createButtons();
					}
					else if (name.equalsIgnoreCase("DEADZONE"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						// The dead zone steps 0→4→8→16→24, and then 32 exceeds 24 and wraps to 0.
						// These values match the labels in createButtons.
						if (JoyDeadZone < 8)
							JoyDeadZone += 4;
						else
							JoyDeadZone += 8;
						if (JoyDeadZone > 24)
							JoyDeadZone = 0;
						Main.MainRef.Joystick.setDeadZone(JoyDeadZone);
						createButtons();
					}
				}

				name = KeyButtonList.update(X,Y,Buttons);
				if (name != null)
				{
					if (name.equalsIgnoreCase("SCROLLUP"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						KeyListTop--;
						if (KeyListTop < 0) KeyListTop = 0;
						createKeyButtons();
					}
					if (name.equalsIgnoreCase("SCROLLDOWN"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						KeyListTop++;
						if (KeyListTop + 7 > Main.MainRef.TextManager.MapCount)
							KeyListTop = Main.MainRef.TextManager.MapCount-7;
						createKeyButtons();
					}

					// Only the working maps are reset; the globals change when the screen hides.
					if (name.startsWith("DEFAULT"))
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						defaultKeyMap();
						defaultJoyMap();
						defaultMouseMap();
						createKeyButtons();
					}
					if (name.startsWith("KEY"))
					{
						// The suffix after "KEY" is parsed as a number, so "KEY12" selects action
						// 12.
						String num = name.substring(3, name.length());
						KeyNumber = (int) Float.valueOf(num).floatValue();
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						KeyCode = MappedChars2[KeyNumber];
						KeyConflicting = false;
						KeyInvalid = false;
						// Entries driven by the selected controller cannot be remapped
						if (PrimaryController > 0 && KeyNumber < 4)
							;
						else if ((PrimaryController == 3 || PrimaryController == 4) && (KeyNumber == 6 || KeyNumber == 7))
							;
						else if ((PrimaryController == 5 || PrimaryController == 4) && (KeyNumber == 4 || KeyNumber == 5))
							;
						else
						{
							Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
							// Button maps are snapshotted for CANCEL. Joystick events are cleared
							// and then enabled, so presses reach processJoystick during the remap.
							saveJoyMap();
							saveMouseMap();
							if ( PrimaryController >= 2 && Main.MainRef.JoystickCount > 0)
							{

								Main.MainRef.io.clearJoystick();
								Main.MainRef.Joystick.setNotifyEvent(true);
							}
							activateMenu(REMAPMENU);
						}
					}
				}

				break;



			case NULLMENU:
				break;
		}
	}

	/**
	 * Settings rows run from y 130 to 450 in steps of 40. Sensitivity is shown only when
	 * PrimaryController is not 0, and dead zone only for joystick modes. Each row's ID is what
	 * processMouse matches.
	 */
	void createButtons()
	{
		if (PilotButtonList != null)
			PilotButtonList.destroy();
		PilotButtonList = null;
		PilotButtonList = new Button_3DList();

		String valueText;

		if (SoundsEnabled)
		{
			PilotButtonList.add(new Button_3D(Main.MainRef.MenuManager.TextList[29], "SOUND", 120, 130, "SOUND" ));
		}
		else
		{
			PilotButtonList.add(new Button_3D(Main.MainRef.MenuManager.TextList[30], "SOUND", 120, 130, "SOUND" ));
		}

		if (MusicEnabled && SoundsEnabled)
		{
			PilotButtonList.add(new Button_3D(Main.MainRef.MenuManager.TextList[29], "MUSIC", 120, 170, "MUSIC" ));
		}
		else
		{
			PilotButtonList.add(new Button_3D(Main.MainRef.MenuManager.TextList[30], "MUSIC", 120, 170, "MUSIC" ));
		}

		switch (ParticleDetail)
		{
			case 0:
				PilotButtonList.add(new Button_3D(Main.MainRef.MenuManager.TextList[31], "DEBRIS DETAIL", 120, 210, "PARTICLE" ));
				break;

			case 1:
				PilotButtonList.add(new Button_3D(Main.MainRef.MenuManager.TextList[32], "DEBRIS DETAIL", 120, 210, "PARTICLE" ));
				break;

			case 2:
				PilotButtonList.add(new Button_3D(Main.MainRef.MenuManager.TextList[33], "DEBRIS DETAIL", 120, 210, "PARTICLE" ));
				break;
		}

		if (HelpEnabled)
			valueText = Main.MainRef.MenuManager.TextList[29];
		else
			valueText = Main.MainRef.MenuManager.TextList[30];
		PilotButtonList.add(new Button_3D(valueText, "INGAME HELP", 120, 250, "HELP" ));

		switch (PrimaryController)
		{
			case 0:
				valueText = Main.MainRef.MenuManager.TextList[19];
				break;

			case 1:
				valueText = Main.MainRef.MenuManager.TextList[20];
				break;

			case 2:
			case 3:
			case 4:
			case 5:
				valueText = Main.MainRef.MenuManager.TextList[21];
				break;
		}

		PilotButtonList.add(new Button_3D(valueText, "CONTROLLER", 120, 290, "CONTROLLER" ));

		// The THROTTLE toggle pairs 2 with 3 and 4 with 5, and this label reads on for 3 and 4.
		switch (PrimaryController)
		{
			case 3:
			case 4:
				valueText = Main.MainRef.MenuManager.TextList[29];
				break;

			default:
				valueText = Main.MainRef.MenuManager.TextList[30];
				break;
		}

		PilotButtonList.add(new Button_3D(valueText, "THROTTLE", 120, 330, "THROTTLE" ));

		if (YAxisReversed)
			valueText = Main.MainRef.MenuManager.TextList[26];
		else
			valueText = Main.MainRef.MenuManager.TextList[27];
		PilotButtonList.add(new Button_3D(valueText, "Y-AXIS", 120, 370, "AXIS" ));

		if (PrimaryController != 0)
		{
			switch (ControlSensitivity)
			{
				case 1:
					valueText = "LOWEST";
					break;

				case 2:
					valueText = "LOW";
					break;

				case 3:
					valueText = "MEDIUM";
					break;

				case 4:
					valueText = "HIGH";
					break;

				case 5:
					valueText = "HIGHEST";
					break;
			}
			PilotButtonList.add(new Button_3D(valueText, "SENSITIVITY", 120, 410, "SENSITIVITY" ));
		}

		if (PrimaryController >= 2)
		{
			switch (JoyDeadZone)
			{
				case 0:
					valueText = "SMALLEST";
					break;

				case 4:
					valueText = "SMALL";
					break;

				case 8:
					valueText = "MEDIUM";
					break;

				case 16:
					valueText = "LARGE";
					break;

				case 24:
					valueText = "LARGEST";
					break;
			}
			PilotButtonList.add(new Button_3D(valueText, "DEAD ZONE", 120, 450, "DEADZONE" ));
		}

		PilotButtonList.showAll();
	}


	/**
	 * These copy methods load working copies from the globals and are called only by show.
	 */
	void copyKeyMap()
	{
		for (int c = 0; c < Main.MainRef.TextManager.MapCount; ++c)
			MappedChars2[c] = Main.MainRef.TextManager.MappedChars[c];
	}

	void saveJoyMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			JoyButtonMapSaved[c] = JoyButtonMap[c];
	}
	void retrieveJoyMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			JoyButtonMap[c] = JoyButtonMapSaved[c];
	}

	void copyJoyMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			JoyButtonMap[c] = Main.MainRef.io.JoyButtonMap[c];
	}


   	/**
   	 * ButtonList is only hidden because it is built once in the constructor. The MAINMENU heading
   	 * in Message is destroyed by the REMAPMENU branch of activateMenu.
   	 */
   	public void deactivateMenu(int InMenuState)
   	{
    	switch (InMenuState)
        {
            case MAINMENU:
            	if (PilotButtonList != null)
					PilotButtonList.destroy();
				PilotButtonList = null;
            	if (KeyButtonList != null)
					KeyButtonList.destroy();
				KeyButtonList = null;
				ButtonList.hideAll();
				for (int i = 0; i<7; ++i)
				{
					if (Keys[i] != null)
						Keys[i].destroy();
					Keys[i] = null;
				}
        		break;

            case REMAPMENU:

            	if (Message != null)
					Message.destroy();
            	Message = null;
				if (Message2 != null)
					Message2.destroy();
				Message2 = null;
				if (Message3 != null)
					Message3.destroy();
				Message3 = null;
				if (Message4 != null)
					Message4.destroy();
				Message4 = null;
				if (PilotButtonList != null)
					PilotButtonList.destroy();
				PilotButtonList = null;
                break;

			case NULLMENU:
				break;

		}
	}


	/**
	 * Key codes matter only while remapping; they become the pending binding.
	 */
	void KeyDown(int key)
	{
		switch (InternalMenuState)
        {
            case REMAPMENU:
            	updateRemapText(key);
				break;

			case NULLMENU:
				break;
		}
	}


	/**
	 * A saved joystick mode falls back to 0 when no joystick is connected.
	 */
	void copySettings()
	{
		SoundsEnabled = Main.MainRef.SoundsEnabled;
		MusicEnabled = Main.MainRef.MusicEnabled;
		HelpEnabled = Main.MainRef.HelpEnabled;
		ParticleDetail = Main.MainRef.ParticleDetail;
		ControlSensitivity = Main.MainRef.ControlSensitivity;
		JoyDeadZone = Main.MainRef.JoyDeadZone;
		PrimaryController = Main.MainRef.PrimaryController;
		if (PrimaryController >= 2 && Main.MainRef.JoystickCount < 1)
			PrimaryController = 0;
		YAxisReversed = Main.MainRef.YAxisReversed;
	}



	void restoreMouseMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			Main.MainRef.io.MouseButtonMap[c] = MouseButtonMap[c];
	}

	void saveMouseMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			MouseButtonMapSaved[c] = MouseButtonMap[c];
	}

	void retrieveMouseMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			MouseButtonMap[c] = MouseButtonMapSaved[c];
	}

	void copyMouseMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			MouseButtonMap[c] = Main.MainRef.io.MouseButtonMap[c];
	}


	// Default bindings as virtual key codes
	void defaultKeyMap()
	{
		// Array positions follow the action order of MappedCharacterNames.
		MappedChars2[0] = 37;
		MappedChars2[1] = 39;
		MappedChars2[2] = 38;
		MappedChars2[3] = 40;
		MappedChars2[4] = 188;
		MappedChars2[5] = 190;
		MappedChars2[6] = 187;
		MappedChars2[7] = 189;
		MappedChars2[8] = 17;
		MappedChars2[9] = 13;

		MappedChars2[10] = 71;
		MappedChars2[11] = 191;
		MappedChars2[12] = 222;
		MappedChars2[13] = 77;

		MappedChars2[14] = 69;
		MappedChars2[15] = 90;
		MappedChars2[16] = 74;
		MappedChars2[17] = 84;
		MappedChars2[18] = 72;
		MappedChars2[19] = 89;
		MappedChars2[20] = 83;
		MappedChars2[21] = 85;
		MappedChars2[22] = 67;
		MappedChars2[23] = 50;
		MappedChars2[24] = 51;
		MappedChars2[25] = 52;
		MappedChars2[26] = 53;
		MappedChars2[27] = 86;
		MappedChars2[28] = 80;
		MappedChars2[29] = 81;
		MappedChars2[30] = 70;
		MappedChars2[31] = 65;
		MappedChars2[32] = 68;
	}

	public void defaultJoyMap()
	{
		clearJoyMap();
		JoyButtonMap[1] = 8;
		JoyButtonMap[2] = 31;
		JoyButtonMap[3] = 9;
	}

	public void clearJoyMap()
	{
		for (int c = 0; c < Main.MainRef.io.MaxButtons+1; ++c)
			JoyButtonMap[c] = -1;
	}




	/**
	 * These are the inverse assignments of copySettings, followed by a save.
	 */
	void restoreSettings()
	{
		Main.MainRef.SoundsEnabled = SoundsEnabled;
		Main.MainRef.MusicEnabled = MusicEnabled;
		Main.MainRef.HelpEnabled = HelpEnabled;
		Main.MainRef.ParticleDetail = ParticleDetail;
		Main.MainRef.JoyDeadZone = JoyDeadZone;
		Main.MainRef.ControlSensitivity = ControlSensitivity;
		Main.MainRef.PrimaryController = PrimaryController;
		Main.MainRef.YAxisReversed = YAxisReversed;
		Main.MainRef.saveGameSettings();
	}


	/**
	 * A conflict is checked first, then "no key", then a key whose name reads "NA", which is
	 * rejected. For example, if the code is already bound to action 10, the warning names action
	 * 10 and KeyConflicting is set. Message4 is created after activateMenu because activateMenu
	 * destroys it.
	 */
	void updateRemapText(int keycode)
	{
		int realcode = checkForConflict(keycode);
		KeyConflicting = false;
		KeyInvalid = false;

		if (realcode != -1)
		{
			KeyCode = keycode;
			KeyConflicting = true;
			activateMenu(REMAPMENU);
			Message4 = new Message_3D(Main.MainRef.MenuManager.TextList[77] + " " + Main.MainRef.TextManager.MappedCharacterNames[realcode]);
			Message4.show(320, 160);
			Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
		}
		else if (keycode == -1)
		{
			KeyCode = keycode;
			activateMenu(REMAPMENU);
			Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
		}
		else if (Main.MainRef.TextManager.CharacterNames[keycode].equalsIgnoreCase("NA"))
		{
			KeyCode = -1;
			KeyInvalid = true;
			activateMenu(REMAPMENU);
			Message4 = new Message_3D(Main.MainRef.MenuManager.TextList[78]);
			Message4.show(320, 160);
		}
		else
		{
			KeyCode = keycode;
			activateMenu(REMAPMENU);
		}
	}




	/**
	 * Working copies are loaded before activateMenu builds buttons from them. The state is reset
	 * to NULLMENU so nothing stale is torn down.
	 */
	void show()
	{

		if (!Visible)
		{
			InternalMenuState = NULLMENU;
			KeyListTop = 0;
			copySettings();
			copyJoyMap();
			copyKeyMap();
			copyMouseMap();
			Main.MainRef.camera.hideBusy();
			Main.MainRef.camera.hideMouse();
			if (Main.MainRef.hud != null)
				Main.MainRef.hud.hide();
			ButtonDown = true;
			Main.MainRef.camera.positionForMenu();
			activateMenu(MAINMENU);
			Visible = true;
			Main.MainRef.camera.showMouse();
		}
	}


	boolean isLoaded()
	{
		return true;
	}


	/**
	 * Buttons previously bound to this action are unbound, so the action keeps only the new
	 * button. The button number indexes JoyButtonMap directly.
	 */
	void updateRemapTextButton(int button)
	{
		if (PrimaryController >= 2)
		{
				Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
				for (int i = 1; i < Main.MainRef.io.MaxButtons+1; ++i)
					if (JoyButtonMap[i] == KeyNumber)
						JoyButtonMap[i] = -1;
				JoyButtonMap[button] = KeyNumber;
				activateMenu(REMAPMENU);
		}
	}


	/**
	 * Returns the first other action holding keycode, or -1. An input of -1 returns early because
	 * every unbound action also holds -1 and would otherwise match.
	 */
	int checkForConflict(int keycode)
	{
		if (keycode == -1)
			return -1;
		for (int c = 0; c < Main.MainRef.TextManager.MapCount; ++c)
		{
			if (MappedChars2[c] == keycode && c != KeyNumber)
			{
				return c;
			}
		}
		return -1;
	}

	/**
	 * A non-negative button marks a press. -1 marks the release, which binds RemapButton to
	 * KeyNumber after unbinding the action's other mouse buttons.
	 */
	void updateRemapTextMouseButton(int button)
	{

			if (button >= 0)
			 {
			 	if (!RemapButtonDown)
			 		RemapButtonDown = true;
			 }
			else
			{


					if (RemapButtonDown && PrimaryController >= 1)
					{
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
						for (int i = 1; i < Main.MainRef.io.MaxButtons+1; ++i)
							if (MouseButtonMap[i] == KeyNumber)
								MouseButtonMap[i] = -1;
						MouseButtonMap[RemapButton] = KeyNumber;
						activateMenu(REMAPMENU);
					}
					RemapButtonDown = false;
			}

	}

}
