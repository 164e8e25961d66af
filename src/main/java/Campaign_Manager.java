/*
 * Loads a campaign list descriptor asynchronously and answers which mission a pilot should fly.
 * The constructor starts the file read and registers itself as the load listener. onLoadComplete
 * then parses the file once, filling CampaignList and DefaultCampaign. Every mission query
 * resolves the pilot's campaign through findCampaign, which falls back to the default campaign
 * when the name is unknown. isLoaded reports ready only once the list and each parsed Campaign
 * have finished loading.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

public class Campaign_Manager implements WTOnLoadEvent
{
	// Campaign Related Variables
	int Campaigns = 0;
	/**
	 * Fixed capacity of ten; parseDescriptor ignores any campaign lines past the tenth.
	 */
	Campaign[] CampaignList;
	String DefaultCampaign = "";

	// Local Path Variables
	WTFile File;

	// Boot Strap Flags
	boolean Loaded = false;
	/**
	 * Together with Loaded, stops a second onLoadComplete callback from starting another parse.
	 */
	boolean Parsing = false;

	public Campaign_Manager(String path)
	{

		CampaignList = new Campaign[10];

		// The file read is "campaignlist.wdat" inside MediaPath + path; parsing waits for the load
		// callback.
		File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + path + "/campaignlist.wdat", Main.MainRef.CacheType);
		File.setOnLoad(this);
	}

	public void onLoadComplete(WTObject Source)
	{
		if(!Loaded && !Parsing)
		{
			Parsing = true;
			parseDescriptor();
		}
	}

	boolean isLoaded()
	{
		if(!Loaded)
			return false;
		// Each campaign loads its own data, so the manager counts as loaded only when every entry
		// reports Loaded as well.
		for(int i = 0; i < Campaigns; i++)
		{
			if(!CampaignList[i].Loaded)
				return false;
		}

		return true;
	}

	void parseDescriptor()
	{
		String CurrentLine = null;
		StringTokenizer st = null;
		String Token = null;

		while(!File.eof())
		{
			CurrentLine = File.readLine();
			// Lines split on ':', so "<CAMPAIGN>:intro" yields the key "<CAMPAIGN>" and the value
			// "intro"; keys match case-insensitively.
			st = new StringTokenizer(CurrentLine, ":");
			if(st.countTokens() < 2)
			{
				// A line without a key/value pair ends the list
				break;
			}
			else
			{
				Token = st.nextToken();
				if(Token.equalsIgnoreCase("<DEFAULT_CAMPAIGN>"))
				{
					if(st.hasMoreTokens())
						DefaultCampaign = st.nextToken();
				}
				else if(Token.equalsIgnoreCase("<CAMPAIGN>"))
				{
					if(st.hasMoreTokens())
					{
						String CurrentCampaign = st.nextToken();
						if(Campaigns < 10)
						{
							CampaignList[Campaigns] = new Campaign(CurrentCampaign);
							Campaigns++;
							// The first listed campaign becomes the default unless a
							// <DEFAULT_CAMPAIGN> line already set one; a later default line still
							// overrides it.
							if(DefaultCampaign.length() <= 0)
								DefaultCampaign = CurrentCampaign;
						}
					}
				}
			}
		}
		File.close();
		// Loaded is set only after the file is closed, so isLoaded stays false for the whole
		// parse.
		File = null;
		Loaded = true;
	}

	int getNextMission(Pilot CurrentPilot)
	{
		int index = findCampaign(CurrentPilot.CurrentCampaign);
		if(index != -1)
		{
			// Advances by one but stops at the last mission: with Missions = 5 and CurrentMission
			// 4 it returns 4. If no campaign is found, the mission is returned unchanged.
			if(CurrentPilot.CurrentMission < CampaignList[index].Missions - 1)
				return CurrentPilot.CurrentMission + 1;
		}

		return CurrentPilot.CurrentMission;
	}

	boolean isMissionSkipable(Pilot CurrentPilot)
	{
		int index = findCampaign(CurrentPilot.CurrentCampaign);
		if(index != -1)
			return CampaignList[index].MissionSkipable[CurrentPilot.CurrentMission];

		return false;
	}

	String getCurrentMissionName(Pilot CurrentPilot)
	{
		int index = findCampaign(CurrentPilot.CurrentCampaign);
		if(index != -1)
		{
			// Clamps the pilot's stored mission index in place before indexing MissionPath, so the
			// pilot object is corrected as a side effect.
			if(CurrentPilot.CurrentMission >= CampaignList[index].Missions)
				CurrentPilot.CurrentMission = CampaignList[index].Missions - 1;

			return CampaignList[index].MissionPath[CurrentPilot.CurrentMission];
		}

		return "";
	}

	int findCampaign(String SearchTerm)
	{
		for(int i = 0; i < Campaigns; i++)
		{
			if(CampaignList[i].Path.equalsIgnoreCase(SearchTerm))
				return i;
		}
		// With no exact match, searches again for DefaultCampaign. Returns -1 if the list is empty
		// or the default name matches nothing.
		if(Campaigns > 0)
		{
			// Fall back to the default campaign
			for(int i = 0; i < Campaigns; i++)
			{
				if(CampaignList[i].Path.equalsIgnoreCase(DefaultCampaign))
					return i;
			}
			return -1;
		}
		else
			return -1;
	}
}
