/*
 * Routes the platform's render, keyboard, mouse and joystick callbacks to game subsystems,
 * choosing the target by the current value of Main.MainRef.GameState. Joystick and mouse positions
 * are dead-zone adjusted and scaled into the float axis fields. Button bitmasks are compared
 * against the boolean state arrays so that only press and release transitions produce calls. The
 * map arrays turn a button index into an index of TextManager.MappedChars, so mapped buttons reach
 * nav as key presses. onRenderEvent drives the per-frame updates and periodically refocuses the
 * window.
 */
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTEventCallback;
import wildtangent.webdriver.WTEventJoystickCallback;
import wildtangent.webdriver.WTJoystick;

public class IO implements WTEventCallback, WTEventJoystickCallback, Global
{
	/**
	 * Scaled joystick axes, written by both onJoystickEvent and pollJoystick with the same
	 * arithmetic.
	 */
	float JoyAxisX = 0;
	float JoyAxisY = 0;
	float JoyAxisZ = 0;
	float JoyAxisR = 0;

	/**
	 * Pressed state per button index; the loops use indexes 1 to MaxButtons-1, and only the clear
	 * methods touch index 0 and MaxButtons.
	 */
	boolean[] MouseButton;
	/**
	 * An entry of -1 means unmapped; any other value is an index into TextManager.MappedChars.
	 */
	int[] MouseButtonMap;
	/**
	 * Sizes every button array to 13 entries; the loops test mask bits 0 to 10 as buttons 1 to 11.
	 */
	int MaxButtons = 12;

	boolean[] JoyButton;
	int[] JoyButtonMap;

	/**
	 * Pointer position scaled to the range -2..2, with Y positive toward the top of the screen.
	 */
	float MouseAxisX = 0;
	float MouseAxisY = 0;
	/**
	 * Countdown in seconds until the next focus request in onRenderEvent.
	 */
	float FocusTimeOut = 5;


	public void onExceptionEvent (WTEvent wte)
		{

		}





	public void onJoystickEvent(WTJoystick wtj)
		{
		int x = 0;
		int y = 0;
		int z = 0;
		int r = 0;
		int joy_button_state = 0;
		int curr_button = 1;
		switch (Main.MainRef.GameState)
			{
			case 1:
				x = wtj.getPositionEvent(0);
				y = wtj.getPositionEvent(1);
				z = wtj.getPositionEvent(2);
				r = wtj.getPositionEvent(3);

				// Shrinks each axis toward zero by the dead zone before scaling; with JoyDeadZone
				// 10, raw 55 becomes 45 and 45 / 90 gives 0.5. The Z axis skips this step.
				if (x >0) x-=Main.MainRef.JoyDeadZone;
				if (x <0) x+=Main.MainRef.JoyDeadZone;
				if (y >0) y-=Main.MainRef.JoyDeadZone;
				if (y <0) y+=Main.MainRef.JoyDeadZone;
				if (r >0) r-=Main.MainRef.JoyDeadZone;
				if (r <0) r+=Main.MainRef.JoyDeadZone;

				JoyAxisX = (float)(x) / (100f-Main.MainRef.JoyDeadZone);
				JoyAxisY = (float)(y) / (100f-Main.MainRef.JoyDeadZone);
				// throttle axis: raw -100..100 mapped to 1..0
				JoyAxisZ = (z-100.0f) / -(200.0f);
				JoyAxisR = (float)(r) / (100f-Main.MainRef.JoyDeadZone);

				joy_button_state = wtj.getButtonStateEvent();
				curr_button = 1;

				// Button c is mask bit c-1 (curr_button doubles each pass), and a call is made
				// only when the bit differs from the stored state, so a held button fires once.
				for (int c=1; c < MaxButtons; c++)
					{
					if ((joy_button_state & curr_button) > 0)
						{
						if (JoyButton[c] == false)
							{
							JoyButton[c] = true;
							if (JoyButtonMap[c] >= 0)
								{
								Main.MainRef.MissionManager.nav.playerKeyDown(Main.MainRef.TextManager.MappedChars[JoyButtonMap[c]]);
								}
							}

						}
					else if (JoyButton[c] == true)
						{
						JoyButton[c] = false;
						if (JoyButtonMap[c] >= 0)
							{
							Main.MainRef.MissionManager.nav.playerKeyUp(Main.MainRef.TextManager.MappedChars[JoyButtonMap[c]]);
							}

						}
					curr_button *=2;
					}
				break;

			// In state 3, presses go to the menu as the raw button index; releases only clear the
			// stored state.
			case 3:
				joy_button_state = wtj.getButtonStateEvent();
				curr_button = 1;

				for (int c=1; c < MaxButtons; c++)
					{
					if ((joy_button_state & curr_button) > 0)
						{
						if (JoyButton[c] == false)
							{
							JoyButton[c] = true;
							Main.MainRef.MenuManager.processJoystickMenu(c);
							}
						}
					else if (JoyButton[c] == true)
						{
						JoyButton[c] = false;
						}
					curr_button *=2;
					}
				break;
			}

}

	/**
	 * The arrays must be allocated before the clear and default methods run, since those methods
	 * index into them.
	 */
	public IO()
		{
		MouseButton = new boolean[MaxButtons+1];
		MouseButtonMap = new int[MaxButtons+1];
		JoyButton = new boolean[MaxButtons+1];
		JoyButtonMap = new int[MaxButtons+1];
		clearJoystick();
		defaultJoyMap();
		clearMouse();
		defaultMouseMap();
		}
	public void clearMouse()
		{
		for (int c=0; c < (MaxButtons+1); c++)
			{
			MouseButton[c] = false;
			}
		MouseAxisX = 0;
		MouseAxisY = 0;
		}
	/**
	 * Returns early when the ship's PilotState is nonzero, leaving the axes and button states
	 * unchanged.
	 */
	public void updateGameMouse(int x, int y, int button_state)
		{
		if (((Ship_Object) Main.MainRef.PlayerShip).PilotState != 0)
			{
			return;
			}
		// Centres and scales the pointer, then doubles it; with ScreenWidth 800 and x = 600, (600
		// - 400) / 400 = 0.5, which becomes 1.0.
		MouseAxisX=((float)(x)-Main.MainRef.wt_stage.ScreenWidth/2.0f)/(Main.MainRef.wt_stage.ScreenWidth/2.0f);
		MouseAxisY=-((float)(y)-Main.MainRef.wt_stage.ScreenHeight/2.0f)/(Main.MainRef.wt_stage.ScreenHeight/2.0f);
		MouseAxisX*=2;
		MouseAxisY*=2;
		updateMouseButtonGame(button_state);

		}

	/**
	 * Tracks button transitions like updateMouseButtonGame but sends no key calls.
	 */
	public void updateMouseButton(int button_state)
		{
		int curr_button = 1;
		for (int c=1; c < MaxButtons; c++)
			{
			if ((button_state & curr_button) > 0)
				{
				if (MouseButton[c] == false)
					{
					MouseButton[c] = true;
					}

				}
			else if (MouseButton[c] == true)
				{
				MouseButton[c] = false;
				}
			curr_button *=2;
			}

	}
	/**
	 * Maps mouse buttons 1 and 2 to MappedChars indexes 8 and 9; all other buttons stay unmapped.
	 */
	public void defaultMouseMap()
		{
		clearMouseMap();
		MouseButtonMap[1] = 8;
		MouseButtonMap[2] = 9;
		}
	public void clearMouseMap()
		{
		for (int c=0; c < (MaxButtons+1); c++)
			{
			MouseButtonMap[c] = -1;
			}
		}

	/**
	 * Reads axes directly from Main.MainRef.Joystick, using the same dead zone and scaling as
	 * onJoystickEvent, but ignores buttons and GameState.
	 */
	public void pollJoystick()
		{
		int x = 0;
		int y =0;
		int z = 0;
		int r = 0;
		x = Main.MainRef.Joystick.getPositionEvent(0);
		y = Main.MainRef.Joystick.getPositionEvent(1);
		z = Main.MainRef.Joystick.getPositionEvent(2);
		r = Main.MainRef.Joystick.getPositionEvent(3);


		if (x >0) x-=Main.MainRef.JoyDeadZone;
		if (x <0) x+=Main.MainRef.JoyDeadZone;
		if (y >0) y-=Main.MainRef.JoyDeadZone;
		if (y <0) y+=Main.MainRef.JoyDeadZone;
		if (r >0) r-=Main.MainRef.JoyDeadZone;
		if (r <0) r+=Main.MainRef.JoyDeadZone;

		JoyAxisX = (float)(x);
		JoyAxisY = (float)(y);
		JoyAxisX /= (100.0f-Main.MainRef.JoyDeadZone);
		JoyAxisY /= (100.0f-Main.MainRef.JoyDeadZone);
		JoyAxisZ = z-100.0f;
		JoyAxisZ/=-(200.0f);
		JoyAxisR = (float)(r);
		JoyAxisR /= (100.0f-Main.MainRef.JoyDeadZone);


		}
	/**
	 * A key state of 1 counts as pressed and any other value as released; states other than 1, 3
	 * and 7 ignore keys.
	 */
	public void onKeyboardEvent(WTEvent we)
		{
		switch (Main.MainRef.GameState)
			{
			case 1:
				if (we.getKeyState() == 1)
					{
					Main.MainRef.MissionManager.nav.playerKeyDown(we.getKey());
					}
				else
					{
					Main.MainRef.MissionManager.nav.playerKeyUp(we.getKey());
					}
				break;

			case 3:
				if (we.getKeyState() == 1)
					{
					Main.MainRef.MenuManager.KeyDown(we.getKey());
					}
				else
					{
					Main.MainRef.MenuManager.KeyUp(we.getKey());
					}
				break;
			case 7:
				if (we.getKeyState() == 1)
					{
					Main.MainRef.hud.pausedKeyDown(we.getKey());
					}
				else
					{
					Main.MainRef.hud.pausedKeyUp(we.getKey());
					}
				break;
			}
		}
	/**
	 * Maps joystick buttons 1, 2 and 3 to MappedChars indexes 8, 31 and 9.
	 */
	public void defaultJoyMap()
		{
		clearJoyMap();
		JoyButtonMap[1] = 8;
		JoyButtonMap[2] = 31;
		JoyButtonMap[3] = 9;
		}
	public void clearJoyMap()
		{
		for (int c=0; c < (MaxButtons+1); c++)
			{
			JoyButtonMap[c] = -1;
			}
		}
	public void clearJoystick()
		{
		for	(int c=0; c<(MaxButtons+1); c++)
			{
			JoyButton[c] = false;
			}
		JoyAxisX = 0;
		JoyAxisY = 0;
		JoyAxisZ = 0;
		JoyAxisR = 0;
		}

	public void updateMouseButtonGame(int button_state)
		{
		int curr_button = 1;
		for (int c=1; c < MaxButtons; c++)
			{
			if ((button_state & curr_button) > 0)
				{
				if (MouseButton[c] == false)
					{
					MouseButton[c] = true;
					if (MouseButtonMap[c] >= 0)
						{
						Main.MainRef.MissionManager.nav.playerKeyDown(Main.MainRef.TextManager.MappedChars[MouseButtonMap[c]]);
						}
					}

				}
			else if (MouseButton[c] == true)
				{
				MouseButton[c] = false;
				if (MouseButtonMap[c] >= 0)
					{
					Main.MainRef.MissionManager.nav.playerKeyUp(Main.MainRef.TextManager.MappedChars[MouseButtonMap[c]]);
					}
				}
			curr_button *=2;
			}
		}


	/**
	 * The event interval is passed in the event's units to the managers and divided by 1000 where
	 * seconds are needed.
	 */
	public void onRenderEvent (WTEvent we)
		{
		// Exceptions are printed and shown as an alert, so the busy, camera and focus steps below
		// still run for that frame.
		try
			{
			switch (Main.MainRef.GameState)
				{
				case 0:
					Main.MainRef.MissionManager.updateNavLoadState(we.getInterval());
					break;
				case 1:
				case 2:
					Main.MainRef.MissionManager.timeSlice(we.getInterval());
					break;
				case 3:
					Main.MainRef.MenuManager.updateActiveMenu(we.getInterval());
					break;
				case 4:
					Main.MainRef.MissionManager.closeMission();
					break;
				case 5:
					Main.MainRef.MissionManager.timeSlice(we.getInterval());
					Main.MainRef.MissionManager.timeOut(we.getInterval());
					break;
				case 6:
					Main.MainRef.updatePreload(we.getInterval());
					break;
				case 11:
					Main.MainRef.MissionManager.preActivate(we.getInterval());
					break;
				}
			}
		catch (Exception e)
			{
			e.printStackTrace();
			Main.MainRef.showAlert(""+e.toString()+" "+e.getLocalizedMessage()+" "+e.getMessage()+" ");
			}


		if (Main.MainRef.Busy == true)
			{
			Main.MainRef.camera.updateBusy(we.getInterval()/1000.0f);
			}


		Main.MainRef.camera.updateMousePosition();
		// The timer resets every 5 seconds in every state, but focus is requested only in state 1.
		FocusTimeOut-=(we.getInterval()/1000.0f);
		if (FocusTimeOut <= 0)
			{
			FocusTimeOut = 5.0f;
			if (Main.MainRef.GameState==1)
				{
				Main.MainRef.Wt.focus();
				}
			}
		}

	public void onMouseEvent (WTEvent we)
		{
		int sx = -1;
		int sy = -1 ;
		sx = we.getX();
		sy = we.getY();

		switch	(Main.MainRef.GameState)
			{
			case 0:
				Main.MainRef.camera.updateMouse(sx, sy);
				break;
			case 1:
				// In state 1, mouse input is used only when PrimaryController is 1; otherwise the
				// event is dropped.
				if (Main.MainRef.PrimaryController == 1)
					{
					Main.MainRef.camera.updateMouse(sx,sy);
					updateGameMouse(sx,sy,we.getButtonState());
					}
				break;

			case 3:
				Main.MainRef.camera.updateMouse(sx, sy);
				// The menu receives the raw button mask and does its own edge detection.
				Main.MainRef.MenuManager.MouseButtonState = we.getButtonState();
				break;
			case 7:
			case 8:
				Main.MainRef.camera.updateMouse(sx,sy);
				Main.MainRef.hud.processPopupMouse(sx,sy,we.getButtonState());
				break;

			}
		}
	}
