import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import wildtangent.webdriver.WT;

// Starts the game the way its page does and plays it through the engine stand-in's input and frames.
class Game_Harness
{
	/**
	 * 50 ms a frame, which is 20 frames a second.
	 */
	static final int FRAME = 50;
	static final PrintStream ERR = System.err;

	Web_Page page;
	Main main;
	ByteArrayOutputStream Errors = new ByteArrayOutputStream();	// the page's alerts, caught exceptions, missing files

	static Game_Harness start(String... params) throws Exception
	{
		return start(Files.createTempDirectory("saves").toFile(), params);
	}

	// A start on a given save folder, as the next run of the page; ends at the main menu.
	static Game_Harness start(File saves, String... params)
	{
		WT.ManualFrames = true;
		String[] args = new String[params.length + 1];
		args[0] = "SAVES=" + saves;
		System.arraycopy(params, 0, args, 1, params.length);
		Game_Harness g = new Game_Harness();
		// Set before the page opens, so errors during start-up are captured too.
		System.setErr(new PrintStream(g.Errors, true));
		g.page = Web_Page.open(args);
		g.main = g.page.applet;
		g.until(() -> g.main.GameState == 3 && g.main.MenuManager.ActiveMenu == 3, 400);
		return g;
	}

	void frames(int n)
	{
		for(int i = 0; i < n; i++)
			main.Wt.frame(FRAME);
	}

	// Runs frames until the condition holds; fails after max frames.
	void until(BooleanSupplier done, int max)
	{
		// The condition is checked before each frame, so a condition that already holds costs no
		// frames.
		for(int i = 0; !done.getAsBoolean(); i++)
		{
			if(i >= max)
				throw new AssertionError("not reached in " + max + " frames: GameState " + main.GameState
					+ ", menu " + main.MenuManager.ActiveMenu);
			main.Wt.frame(FRAME);
		}
	}

	void keyDown(int awtKey)
	{
		main.Wt.keyPressed(new KeyEvent(page.component, KeyEvent.KEY_PRESSED, 0, 0, awtKey, KeyEvent.CHAR_UNDEFINED));
		// The frame lets the game see the press before any release that follows.
		frames(1);
	}

	void keyUp(int awtKey)
	{
		main.Wt.keyReleased(new KeyEvent(page.component, KeyEvent.KEY_RELEASED, 0, 0, awtKey, KeyEvent.CHAR_UNDEFINED));
		frames(1);
	}

	void key(int awtKey)
	{
		keyDown(awtKey);
		keyUp(awtKey);
	}

	void type(String text)
	{
		for(char c : text.toCharArray())
			key(KeyEvent.getExtendedKeyCodeForChar(c));
	}

	void mouse(int id, int x, int y, int button)
	{
		page.component.dispatchEvent(new MouseEvent(page.component, id, 0, 0, x, y, 1, false, button));
	}

	// A left click at a point given in 640x480 menu units, as the menus place their buttons.
	void click(int menuX, int menuY)
	{
		// On an 800x600 stage, menu point (120, 160) maps to screen point (200, 220).
		int x = main.wt_stage.ScreenWidth / 2 + menuX - 320, y = main.wt_stage.ScreenHeight / 2 + menuY - 240;
		// The move comes first and each step runs its own frames, so the button is hovered before
		// it is pressed.
		mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
		frames(1);
		mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
		frames(2);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
		frames(2);
	}

	String errors()
	{
		return Errors.toString();
	}

	Ship_Object ship(String name)
	{
		return main.MissionManager.nav.ShipList.retrieveShipByName(name);
	}

	void close()
	{
		System.setErr(ERR);
		// If the page has already been destroyed, there is nothing left to end.
		if(!page.Destroyed)
		{
			main.end();
			page.frame.dispose();
		}
	}

	// From the main menu into flight (GameState 1) in the campaign's first mission, as a new pilot would:
	// NEW GAME, CREATE, a free name, ACCEPT, MEDIUM, the briefing's ACCEPT, the loading screen.
	void fly()
	{
		// A loaded pilot moves NEW GAME to x = 120.
		click(main.PlayerPilot != null ? 120 : 220, 320);
		until(() -> main.MenuManager.ActiveMenu == 1, 100);
		String name = "PILOT";
		// Picks a name no saved pilot has, such as PILOT1 when PILOT exists.
		for(int i = 1; main.pilotExists(name); i++)
			name = "PILOT" + i;
		// Clicks the first empty row, just below the existing pilots.
		click(120, 160 + 40 * main.MenuManager.CreateScreen.ActivePilots);
		type(name);
		click(220, 300);
		click(320, 290);
		until(() -> main.MenuManager.ActiveMenu == 2, 200);
		click(510, 320);
		until(() -> main.GameState == 1, 800);
	}

	// From the main menu into flight in instant-action mission n (1 = the list's first), MEDIUM difficulty.
	void flyInstant(int n)
	{
		click(320, 440);
		until(() -> main.MenuManager.ActiveMenu == 13, 100);
		click(120, 120 + 40 * n);
		click(320, 290);
		until(() -> main.GameState == 1, 800);
	}

	// The text a Message_3D shows, read back from its letter tiles (Text.drawText16Patch), or null for none.
	static String shown(Message_3D m)
	{
		if(m == null)
			return null;
		StringBuilder s = new StringBuilder();
		// Each tile's UV corner is given in 1/16 steps: row 2, column 1 reads 32 + 2·12 + 1 = 57,
		// which is '9'. The last tile is not read.
		for(int i = 0; i < m.Model.UV.length - 1; i++)
			s.append((char)(32 + Math.round(m.Model.UV[i][0][1] * 16) * 12 + Math.round(m.Model.UV[i][0][0] * 16)));
		return s.toString();
	}

	// The player's ship kills every enemy of the nav through the ships' own kill path (as its guns would).
	void killEnemies()
	{
		Ship_Object player = main.PlayerShip;
		for(Ship_Object s = main.MissionManager.nav.ShipList.Root; s != null; s = s.Next)
			if(s.Affiliation != player.Affiliation)
				s.instigateKill(player, 1);
	}
}
