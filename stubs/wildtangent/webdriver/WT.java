// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

import java.awt.Component;
import java.awt.event.*;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import javax.imageio.ImageIO;

// One engine thread runs frames: queued input, then due load callbacks, then constant rotations and onRenderEvent.
// With ManualFrames the caller runs frame(ms) itself. Paths are relative to the working directory (media root).
// A .wssc file is text; each non-empty line "name" or "name:count" makes a child WTGroup called name
// holding count empty WTGroups.
public class WT implements KeyListener, MouseListener, MouseMotionListener
{
	public static boolean ManualFrames;
	public static final String VERSION = "2.1.0.0";
	static WT Engine;

	Component Comp;
	int MaxFps = 30, NotifyMouse, Buttons, Frames;
	WTEventCallback OnRender, OnKey, OnMouse;
	boolean NotifyRender, NotifyKey, Fullscreen, PointerVisible = true;
	volatile boolean Running;
	volatile Thread Runner;
	ArrayList<WTStage> Stages = new ArrayList<WTStage>();
	ArrayList<Object> Loads = new ArrayList<Object>();
	ArrayList<WTEvent> Input = new ArrayList<WTEvent>();

	WT() { }

	public WTStage createStage() { WTStage s = new WTStage(); Stages.add(s); return s; }
	public WTLight createLight() { return new WTLight(); }
	/**
	 * The file and cache type are ignored and the clip holds no sound, whereas the engine loads
	 * the named audio file.
	 */
	public WTAudioClip createAudioClip(String file, int cacheType) { return new WTAudioClip(); }
	public WTGroup createGroup() { return new WTGroup(); }
	/**
	 * The file is ignored: the actor is a blank container rather than one loaded from the file.
	 */
	public WTActor createActor(String file, int cacheType) { return new WTActor(); }
	/**
	 * The file is ignored and the model comes back empty, whereas the engine builds it from the
	 * file's geometry.
	 */
	public WTModel createModel(String file) { return new WTModel(); }
	public WTModel createModel(String file, int cacheType) { return createModel(file); }
	public WTBitmap createBitmap(String file, int cacheType) { return createBitmap(file); }
	public WTBitmap createBlankBitmap(int w, int h) { return new WTBitmap(w, h); }
	public WTFile readFile(String file) { return new WTFile(file); }
	public WTFile readFile(String file, int cacheType) { return new WTFile(file); }
	public WTJoystick createJoystick() { return new WTJoystick(); }

	public WTBitmap createBitmap(String file)
	{
		try
		{
			java.awt.image.BufferedImage i = ImageIO.read(new File(file));
			if (i != null)
				return new WTBitmap(i);
		}
		catch (Exception e)
		{
		}
		return new WTBitmap(256, 256);
	}

	// A plane of w x h in the local X-Y plane.
	public WTModel createPlane(float w, float h, boolean b, float u, float v, int n)
	{
		WTModel m = new WTModel(2, 2);
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++)
				m.Pts[i][j] = new float[] {(i - 0.5f) * w, (0.5f - j) * h, 0};
		return m;
	}

	// nx x nz points in the local X-Z plane: point (i,j) at (x0 + i*tw, 0, z0 - j*th).
	public WTModel createPatch(int nx, int nz, float tw, float th, float x0, float z0)
	{
		WTModel m = new WTModel(nx, nz);
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < nz; j++)
				m.Pts[i][j] = new float[] {x0 + i * tw, 0, z0 - j * th};
		return m;
	}

	public WTModel createPatch(int nx, int nz, float tw, float th, float x0, float z0, boolean b) { return createPatch(nx, nz, tw, th, x0, z0); }

	public WTGroup createGroupFromFile(String file)
	{
		WTGroup g = new WTGroup();
		try
		{
			for (String s : Files.readAllLines(new File(file).toPath(), StandardCharsets.ISO_8859_1))
			{
				String[] f = s.trim().split(":");
				if (f[0].length() == 0)
					continue;
				WTGroup c = new WTGroup();
				c.Name = f[0];
				for (int i = f.length > 1 ? Integer.parseInt(f[1].trim()) : 0; i > 0; i--)
					c.addObject(new WTGroup());
				g.addObject(c);
			}
		}
		catch (Exception e)
		{
			System.err.println("WT: cannot read " + file);
		}
		return g;
	}

	public void designedForVersion(String v) { }

	// Sign of (engine version - v), by dotted numbers.
	public int checkVersion(String v)
	{
		// Compares against the fixed VERSION string, not against whatever engine is installed.
		String[] a = VERSION.split("\\."), b = v.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			int d = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
			if (d != 0)
				return d > 0 ? 1 : -1;
		}
		return 0;
	}

	// A healthy machine: only 6 is true.
	public boolean getInitStatus(int i) { return i == 6; }

	public void setMaxFramesPerSecond(int n) { MaxFps = Math.max(n, 1); }
	public void exec() { }
	public void focus() { if (Comp != null) Comp.requestFocus(); }
	public void restoreResolution() { Fullscreen = false; }
	/**
	 * Only records the flag, leaving the window as it is, whereas the engine switches the display
	 * to full screen.
	 */
	public void setFullscreen(boolean b) { Fullscreen = b; }
	public boolean getFullscreen() { return Fullscreen; }
	/**
	 * Only records the flag, whereas the engine shows or hides the mouse pointer.
	 */
	public void setPointerVisible(boolean b) { PointerVisible = b; }
	public boolean getPointerVisible() { return PointerVisible; }
	public void setOnRenderEvent(WTEventCallback c) { OnRender = c; }
	public void setNotifyRenderEvent(boolean b) { NotifyRender = b; }
	public void setOnKeyboardEvent(WTEventCallback c) { OnKey = c; }
	public void setNotifyKeyboardEvent(boolean b) { NotifyKey = b; }
	public void setOnMouseEvent(WTEventCallback c) { OnMouse = c; }
	public void setNotifyMouseEvent(int n) { NotifyMouse = n; }

	void queueLoad(WTObject o, WTOnLoadEvent cb)
	{
		synchronized (Loads)
		{
			Loads.add(o);
			Loads.add(cb);
		}
	}

	public void start()
	{
		if (ManualFrames || Running)
			return;
		Running = true;
		Runner = new Thread("WT engine")
		{
			public void run()
			{
				long last = System.currentTimeMillis();
				while (Running && Runner == this)
				{
					long now;
					while ((now = System.currentTimeMillis()) < last + 1000 / MaxFps)
						try { Thread.sleep(last + 1000 / MaxFps - now); } catch (InterruptedException e) { }
					if (!Running || Runner != this)
						break;
					try { frame((int)(now - last)); } catch (Throwable t) { t.printStackTrace(); }
					last = now;
				}
			}
		};
		Runner.start();
	}

	public void stop() { Running = false; }
	public void shutdown() { Running = false; }

	// One frame with getInterval() == ms.
	public void frame(int ms)
	{
		Frames++;
		WTEvent[] in;
		synchronized (Input)
		{
			in = Input.toArray(new WTEvent[0]);
			Input.clear();
		}
		for (WTEvent e : in)
			if (e.Mouse && OnMouse != null && NotifyMouse != 0)
				OnMouse.onMouseEvent(e);
			else if (!e.Mouse && OnKey != null && NotifyKey)
				OnKey.onKeyboardEvent(e);
		Object[] due;
		synchronized (Loads)
		{
			due = Loads.toArray();
			Loads.clear();
		}
		for (int i = 0; i < due.length; i += 2)
			if (((WTObject)due[i]).Loaded)
				((WTOnLoadEvent)due[i + 1]).onLoadComplete((WTObject)due[i]);
		for (WTStage s : Stages)
			WTContainer.spin(s, ms);
		if (OnRender != null && NotifyRender)
		{
			WTEvent e = new WTEvent();
			e.Interval = ms;
			OnRender.onRenderEvent(e);
		}
	}

	// AWT key code -> Windows virtual-key code, or -1.
	static int key(int k)
	{
		switch (k)
		{
			case KeyEvent.VK_ENTER: return 13;
			case KeyEvent.VK_COMMA: return 188;
			case KeyEvent.VK_MINUS: return 189;
			case KeyEvent.VK_PERIOD: return 190;
			case KeyEvent.VK_SLASH: return 191;
			case KeyEvent.VK_SEMICOLON: return 186;
			case KeyEvent.VK_EQUALS: return 187;
			case KeyEvent.VK_OPEN_BRACKET: return 219;
			case KeyEvent.VK_BACK_SLASH: return 220;
			case KeyEvent.VK_CLOSE_BRACKET: return 221;
			case KeyEvent.VK_DELETE: return 46;
			case KeyEvent.VK_INSERT: return 45;
		}
		return k > 0 && k < 256 ? k : -1;
	}

	void queue(WTEvent e, boolean wanted)
	{
		if (wanted)
			synchronized (Input)
			{
				Input.add(e);
			}
	}

	void keyEvent(KeyEvent k, int state)
	{
		WTEvent e = new WTEvent();
		e.Key = key(k.getKeyCode());
		e.KeyState = state;
		queue(e, e.Key >= 0 && OnKey != null && NotifyKey);
	}

	void mouseEvent(MouseEvent m, int bit, boolean down)
	{
		if (bit > 0)
			Buttons = down ? Buttons | bit : Buttons & ~bit;
		WTEvent e = new WTEvent();
		e.Mouse = true;
		e.X = m.getX();
		e.Y = m.getY();
		e.Buttons = Buttons;
		queue(e, OnMouse != null && NotifyMouse != 0);
	}

	static int bit(MouseEvent m) { return m.getButton() == MouseEvent.BUTTON1 ? 1 : m.getButton() == MouseEvent.BUTTON3 ? 2 : m.getButton() == MouseEvent.BUTTON2 ? 4 : 0; }

	public void keyPressed(KeyEvent k) { keyEvent(k, 1); }
	public void keyReleased(KeyEvent k) { keyEvent(k, 0); }
	public void keyTyped(KeyEvent k) { }
	public void mousePressed(MouseEvent m) { mouseEvent(m, bit(m), true); }
	public void mouseReleased(MouseEvent m) { mouseEvent(m, bit(m), false); }
	public void mouseMoved(MouseEvent m) { mouseEvent(m, 0, false); }
	public void mouseDragged(MouseEvent m) { mouseEvent(m, 0, false); }
	public void mouseClicked(MouseEvent m) { }
	public void mouseEntered(MouseEvent m) { }
	public void mouseExited(MouseEvent m) { }
}
