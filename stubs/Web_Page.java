// Stand-in for the game's web page (browser, Java plug-in and the page's JavaScript): opens a window holding
// the applet, hands its canvas to Main.begin as the plug-in object, and keeps pilots, settings and version
// as files in the save folder. Usage: java --limit-modules java.se Web_Page [NAME=value ...]
import java.applet.*;
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class Web_Page extends netscape.javascript.JSObject implements AppletStub, AppletContext
{
	public Main applet;
	public Canvas component;
	public Frame frame;
	public File saves;
	public boolean Destroyed;
	public String Launched;	// the last launchHelp/launchBuy call
	boolean Exit;
	Map<String, String> Params = new HashMap<>();

	public static void main(String[] args)
	{
		start(true, args);
	}

	public static Web_Page open(String... args)
	{
		return start(false, args);
	}

	static Web_Page start(boolean exit, String[] args)
	{
		Web_Page page = new Web_Page();
		page.Exit = exit;
		for (String a : args)
		{
			int i = a.indexOf('=');
			page.Params.put(a.substring(0, i).toUpperCase(), a.substring(i + 1));
		}
		page.saves = new File(page.param("SAVES", "saves")).getAbsoluteFile();
		int w = Integer.parseInt(page.param("WIDTH", "640")), h = Integer.parseInt(page.param("HEIGHT", "480"));
		page.applet = new Main();
		page.applet.setStub(page);
		page.applet.setLayout(new BorderLayout());
		page.component = new Canvas();
		page.component.setPreferredSize(new Dimension(w, h));
		page.applet.add(page.component);
		page.frame = new Frame("Atra Sabre");
		page.frame.add(page.applet);
		page.frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				page.applet.end();
				page.quit();
			}
		});
		page.frame.setResizable(false);
		page.frame.pack();
		page.frame.setVisible(true);
		page.component.requestFocus();
		page.applet.begin(page.component, w, h, page.param("DETAIL", "HIGH"));
		return page;
	}

	String param(String name, String def)
	{
		return Params.getOrDefault(name, def);
	}

	void quit()
	{
		Destroyed = true;
		frame.dispose();
		if (Exit) System.exit(0);
	}

	File pilot(String name)
	{
		return new File(saves, name + ".pilot");
	}

	String read(String file)
	{
		try { return Files.readString(new File(saves, file).toPath(), StandardCharsets.ISO_8859_1); }
		catch (IOException e) { return ""; }
	}

	void write(String file, Object s)
	{
		try
		{
			saves.mkdirs();
			Files.writeString(new File(saves, file).toPath(), "" + s, StandardCharsets.ISO_8859_1);
		}
		catch (IOException e) { throw new UncheckedIOException(e); }
	}

	// The page's JavaScript functions
	public Object call(String name, Object[] args)
	{
		String a = args != null ? "" + args[0] : null;
		switch (name)
		{
			case "loadPilot": return pilot(a).exists() ? a + ":" + read(a + ".pilot") : "";
			case "savePilot": write(a + ".pilot", args[1]); return null;
			case "deletePilot": pilot(a).delete(); return null;
			case "pilotExists": return pilot(a).exists() ? "1" : "0";
			case "retrievePilotList":
				StringJoiner names = new StringJoiner("|");
				String[] files = saves.list();
				if (files != null)
				{
					Arrays.sort(files);
					for (String f : files) if (f.endsWith(".pilot")) names.add(f.substring(0, f.length() - 6));
				}
				return names.toString();
			case "loadSettings": return read("settings");
			case "saveSettings": write("settings", a); return null;
			case "checkVersion": return read("version");
			case "setVersion": write("version", a); return null;
			case "isNetscape": return "NO";
			case "doalert": System.err.println(a); return null;
			case "launchHelp": Launched = name; System.out.println("PAGE: would open help " + applet.HelpUrl); return null;
			case "launchBuy": Launched = name; System.out.println("PAGE: would open the buy page (not rebuilt) for " + a); return null;
			case "destroy": quit(); return null;
		}
		return null;
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase()
	{
		try { return new File("").getAbsoluteFile().toURI().toURL(); }
		catch (MalformedURLException e) { throw new RuntimeException(e); }
	}
	public String getParameter(String name) { return Params.get(name.toUpperCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	// AppletContext
	public AudioClip getAudioClip(URL url) { return null; }
	/**
	 * Null for every URL, whereas a browser's applet context returns an Image for the address.
	 */
	public Image getImage(URL url) { return null; }
	/**
	 * Null even for this applet's own name, whereas a browser's context finds an applet on the
	 * page by its name.
	 */
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton((Applet) applet)); }
	/**
	 * Only prints the address, whereas a browser opens it.
	 */
	public void showDocument(URL url) { System.out.println("PAGE: would open " + url); }
	public void showDocument(URL url, String target) { showDocument(url); }
	public void showStatus(String status) {}
	/**
	 * The stream is dropped and getStream gives null for any key, whereas a browser's context
	 * keeps streams by key.
	 */
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
