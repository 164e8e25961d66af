/*
 * Reads one campaign descriptor asynchronously. The constructor asks Main's Wt object for
 * <Path>/campaign.wdat under MediaPath. The load callback then parses it once, into at most 50
 * mission paths with skip flags and an end-screen path, sets Loaded and drops the file.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

// One campaign of campaignlist.wdat: its missions and end screen, read from <Path>/campaign.wdat.
public class Campaign implements WTOnLoadEvent
{
	// Campaign Related Variables
	String Path;
	int Missions = 0;
	String[] MissionPath;
	boolean[] MissionSkipable;
	String EndscreenPath = "";

	// Local Path Variables
	WTFile File;

	// Boot Strap Flags
	boolean Loaded = false;
	boolean Parsing = false;

	public Campaign(String path)
	{
		Path = path;

		MissionPath = new String[50];
		MissionSkipable = new boolean[50];

		File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/campaign.wdat", Main.MainRef.CacheType);
		File.setOnLoad(this);
	}

	public void onLoadComplete(WTObject Source)
	{
		// Parsing stops a second load callback from starting another parse.
		if(!Loaded && !Parsing)
		{
			Parsing = true;
			parseDescriptor();
		}
	}

	void parseDescriptor()
	{
		String CurrentLine = null;
		StringTokenizer st = null;
		String Token = null;

		while(!File.eof())
		{
			CurrentLine = File.readLine();
			st = new StringTokenizer(CurrentLine, ":");
			if(st.countTokens() < 2)
			{
				// A line without a key/value pair ends the list
				break;
			}
			Token = st.nextToken();
			if(Token.equalsIgnoreCase("<ENDSCREEN>"))
			{
				EndscreenPath = st.nextToken();
			}
			else if(Token.equalsIgnoreCase("<MISSION>"))
			{
				// Mission lines after the 50th are dropped, which keeps the fixed arrays in range.
				if(Missions < 50)
				{
					MissionPath[Missions] = st.nextToken();
					// Only a third field of exactly "1" marks a mission skippable. For example,
					// "<MISSION>:X:1" gives true, while "<MISSION>:X" or "<MISSION>:X:0" gives
					// false.
					MissionSkipable[Missions] = st.hasMoreTokens() && st.nextToken().equals("1");
					Missions++;
				}
			}
		}
		File.close();
		File = null;
		Loaded = true;
	}
}
