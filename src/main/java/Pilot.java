/*
 * Holds a pilot's profile: name, difficulty, campaign, mission, kills and fifty campaign flags,
 * plus a snapshot copy of the flags. Loading parses a colon separated string and then takes the
 * snapshot, and saving builds the same string.
 */
import java.util.StringTokenizer;

public class Pilot implements Global {

	String Name="PLAYER";
	int Kills=0;
	String CurrentCampaign="DEFAULT";
	int CurrentMission=0;
	boolean[] CampaignFlags;
	boolean[] StoredCampaignFlags;
	int Difficulty=1;

	void storeCampaignFlags() {
		int i=0;
		do {
			StoredCampaignFlags[i]=CampaignFlags[i];
			i++;
		} while (i < 50);
	}

	void restoreCampaignFlags() {
		int i=0;
		do {
			CampaignFlags[i]=StoredCampaignFlags[i];
			i++;
		} while (i < 50);
	}

	/**
	 * Expects name, difficulty, campaign, mission and kills, then up to fifty flags. For
	 * "ACE:2:MAIN:3:17:1:0" this sets mission 3 and kills 17, flag 0 true and flag 1 false. Later
	 * flags keep their earlier values because missing tokens are skipped.
	 */
	public void parseLoadData(String data) {
		if (data.length() <= 0) {
			reset();
			CurrentCampaign=Main.MainRef.CampaignManager.DefaultCampaign;
			return;
		}
		StringTokenizer Tokens=new StringTokenizer(data,":");
		// Fewer than five tokens resets mission, kills and flags, but leaves name, difficulty and
		// campaign unchanged.
		if (Tokens.countTokens() < 5) {
			reset();
			return;
		}
		Name=Tokens.nextToken();
		// Parsing through Float truncates, so "2.9" becomes 2; a non numeric token throws
		// NumberFormatException.
		Difficulty=(Float.valueOf(Tokens.nextToken()).intValue());
		CurrentCampaign=Tokens.nextToken();
		CurrentMission=(Float.valueOf(Tokens.nextToken()).intValue());
		Kills=(Float.valueOf(Tokens.nextToken()).intValue());
		int i=0;
		do {
			if (Tokens.hasMoreTokens()) {
				if (Float.valueOf(Tokens.nextToken()).intValue()==1) {
					CampaignFlags[i]=true;
				} else {
					CampaignFlags[i]=false;
				}
			}
			i++;
		} while (i < 50);
		storeCampaignFlags();
	}

	/**
	 * Clears only mission, kills and the live flags; the stored flags keep their values.
	 */
	void reset() {
		CurrentMission=0;
		Kills=0;
		clearCampaignFlags();
	}

	public Pilot() {
		CampaignFlags=new boolean[50];
		StoredCampaignFlags=new boolean[50];
		reset();
		CurrentCampaign=Main.MainRef.CampaignManager.DefaultCampaign;
	}

	void clearCampaignFlags() {
		int i=0;
		do {
			CampaignFlags[i]=false;
			i++;
		} while (i < 50);
	}

	void backMission() {
		CurrentMission--;
		if (CurrentMission<0) {
			CurrentMission=0;
		}
	}

	/**
	 * The cheat flag follows the loaded name, ignoring case.
	 */
	public void load(String name) {
		parseLoadData(Main.MainRef.loadPilot(name));
		if (Name.equalsIgnoreCase("WTCHEAT")) {
			Main.MainRef.CheatsEnabled=true;
		} else {
			Main.MainRef.CheatsEnabled=false;
		}
	}

	/**
	 * Writes every field except the name, with a trailing colon after each value. The Pilot object
	 * itself goes to savePilot.
	 */
	public void save() {
		String data="";
		data += Difficulty+":";
		data += CurrentCampaign+":";
		data += CurrentMission+":";
		data += Kills+":";
		int i=0;
		do {
			if (CampaignFlags[i]==true) {
				data += "1:";
			} else {
				data += "0:";
			}
			i++;
		} while (i<50);
		Main.MainRef.savePilot(this,data);
	}

	void advanceMission() {
		CurrentMission=Main.MainRef.CampaignManager.getNextMission(this);
		save();
	}
}
