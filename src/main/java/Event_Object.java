/*
 * Evaluates scripted mission triggers: each Event_Object holds up to nine conditions and up to
 * forty outcomes, stored in parallel arrays indexed by slot. A script builds an event by calling
 * addConditional and the setOutcome variants, which fill the next free slot, and may then call
 * delayEvent on a filled outcome slot to postpone it. process checks every condition against game
 * state reached through Main.MainRef; if all hold, processEvent runs the outcomes in slot order
 * and then takes the event off the nav EventManager list. Delayed outcomes and capital-ship
 * launches create new Event_Objects gated on a mission-time condition. A static ScreenPosition
 * vector serves as scratch space for every instance.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTVector3D;

public class Event_Object implements Global 
{
	Event_Object Next;
	Event_Object Last;
	
	/**
	 * Scratch vector shared by every instance; condition 17 has worldToScreenExtended write into
	 * it and reads it back straight away, so it holds no state between calls.
	 */
	private static final Vector ScreenPosition = new Vector();
	/**
	 * Media for each outcome, indexed by the same slot as EventType; only the four-argument
	 * setOutcome, setOutcomeMusic and copies from the Delay arrays fill these.
	 */
	Media_Object_Image [] VideoReference;
	Media_Object_Sound [] AudioReference;
	/**
	 * The Delay media arrays hold what delayEvent moved aside for a slot, so that outcome 22 can
	 * hand it to the queued follow-up event.
	 */
	Media_Object_Image [] DelayVideoReference;
	Media_Object_Sound [] DelayAudioReference;

	/**
	 * Number of filled condition slots and the index that the next addConditional writes to. The
	 * condition arrays below share this index, and each overload fills only the fields it takes.
	 */
	int Conditionals = 0;
	int [] ConditionalProperty;
	float [] ConditionalValue;
	String [] ConditionalName;
	String [] ConditionalName2;
	
	/**
	 * Number of filled outcome slots and the next slot setOutcome writes to. Fields an overload
	 * does not set keep their zero or null default, so each outcome type reads only the arrays its
	 * case in processEvent uses.
	 */
	int Events = 0;
	int [] EventType;
	String [] EventName;
	String [] EventName2;
	int [] EventValue;
	float [] EventProperty;
	float [] EventX;
	float [] EventY;
	float [] EventZ;
	float [] EventUpX;
	float [] EventUpY;
	float [] EventUpZ;
	
	/**
	 * Parallel copies of the outcome fields, written only by delayEvent and read only by outcome
	 * 22, which rebuilds the original outcome from them.
	 */
	int [] DelayEventType;
	String [] DelayEventName;
	String [] DelayEventName2;
	int [] DelayEventValue;
	float [] DelayEventProperty;
	float [] DelayEventX;
	float [] DelayEventY;
	float [] DelayEventZ;
	float [] DelayEventUpX;
	float [] DelayEventUpY;
	float [] DelayEventUpZ;
	
	boolean Loaded = false;
	
	/**
	 * Holds the orientation vectors read back from a ship's scene container in outcomes 8, 101,
	 * 102 and 118; it is reused per call and never read across calls.
	 */
	WTVector3D TempVector;
	
	
	public Event_Object()
	{
		// Capacities are fixed here: forty outcome and media slots, and ten condition slots, of
		// which addConditional uses nine.
		AudioReference = new Media_Object_Sound [40];
		VideoReference = new Media_Object_Image [40];
		DelayAudioReference = new Media_Object_Sound [40];
		DelayVideoReference = new Media_Object_Image [40];
		ConditionalProperty = new int [10];
		ConditionalValue = new float [10];
		ConditionalName = new String [10];
		ConditionalName2 = new String [10];
		Conditionals = 0;
		EventType = new int [40];
		EventName = new String [40];
		EventName2 = new String [40];
		EventValue = new int [40];
		EventProperty = new float [40];
		EventX = new float [40];
		EventY = new float [40];
		EventZ = new float [40];
		EventUpX = new float [40];
		EventUpY = new float [40];
		EventUpZ = new float [40];
		DelayEventType = new int [40];
		DelayEventName = new String [40];
		DelayEventName2 = new String [40];
		DelayEventValue = new int [40];
		DelayEventProperty = new float [40];
		DelayEventX = new float [40];
		DelayEventY = new float [40];
		DelayEventZ = new float [40];
		DelayEventUpX = new float [40];
		DelayEventUpY = new float [40];
		DelayEventUpZ = new float [40];
		Events = 0;
	}
	
	
	
	
	/**
	 * Every addConditional overload writes slot Conditionals and then advances it. The guard below
	 * allows at most nine conditions: with eight stored, the ninth call writes slot 8 and raises
	 * the count to 9, and every call after that only shows an alert and stores nothing.
	 */
	public void addConditional(int Property)
	{
		if (Conditionals < 9)
		{
			ConditionalProperty[Conditionals] = Property;
			Conditionals++;
		}
		else
		{
			Main.MainRef.showAlert("CONDITIONAL OVERFLOW");
		}
	}
	
	
	
	/**
	 * Used for the numeric conditions: a time threshold for type 1, a distance for 12 and 15, a
	 * speed for 16, a count for 21 to 28, a shield level for 31 and 32, and a flag index for 8 to
	 * 11, 33 and 34.
	 */
	public void addConditional(int Property, float Value)
	{
		if (Conditionals < 9)
		{
			ConditionalProperty[Conditionals] = Property;
			ConditionalValue[Conditionals] = Value;
			Conditionals++;
		}
		else
		{
			Main.MainRef.showAlert("CONDITIONAL OVERFLOW");
		}
	}
	
	
	/**
	 * Names are looked up later with retrieveShipByName, or passed as objective names for types 6
	 * and 7; nothing is resolved while the condition is added.
	 */
	public void addConditional(int Property, String Name)
	{
		if (Conditionals < 9)
		{
			ConditionalProperty[Conditionals] = Property;
			ConditionalName[Conditionals] = Name;
			Conditionals++;
		}
		else
		{
			Main.MainRef.showAlert("CONDITIONAL OVERFLOW");
		}
	}
	
	
	/**
	 * Two names are used by the ship-pair conditions 12, 13, 15, 17, 19 and 20, where the first
	 * ship is compared against the second.
	 */
	public void addConditional(int Property, String Name, String Name2)
	{
		if (Conditionals < 9)
		{
			ConditionalProperty[Conditionals] = Property;
			ConditionalName[Conditionals] = Name;
			ConditionalName2[Conditionals] = Name2;
			Conditionals++;
		}
		else
		{
			Main.MainRef.showAlert("CONDITIONAL OVERFLOW");
		}
	}
	
	
	public void addConditional(int Property, String Name, String Name2, float Value)
	{
		if (Conditionals < 9)
		{
			ConditionalProperty[Conditionals] = Property;
			ConditionalName[Conditionals] = Name;
			ConditionalName2[Conditionals] = Name2;
			ConditionalValue[Conditionals] = Value;
			Conditionals++;
		}
		else
		{
			Main.MainRef.showAlert("CONDITIONAL OVERFLOW");
		}
	}
	
	
	public void addConditional(int Property, String Name, float Value)
	{
		if (Conditionals < 9)
		{
			ConditionalProperty[Conditionals] = Property;
			ConditionalName[Conditionals] = Name;
			ConditionalValue[Conditionals] = Value;
			Conditionals++;
		}
		else
		{
			Main.MainRef.showAlert("CONDITIONAL OVERFLOW");
		}
	}
	
	
	
	
	
	/**
	 * Every setOutcome overload writes slot Events and then advances it, with no capacity check in
	 * this class, so a caller must stay within the forty slots the constructor made.
	 */
	public void setOutcome(int Type)
	{
		EventType[Events] = Type;
		Events++;
	}
	
	
	
	public void setOutcome(int Type, int Value)
	{
		EventType[Events] = Type;
		EventValue[Events] = Value;
		Events++;
	}
	
	
	/**
	 * Java picks this overload for a float argument and the int one for an int argument; outcome 4
	 * reads EventProperty as a throttle, so setOutcome(4, 1.0f) lands here and sets full throttle.
	 */
	public void setOutcome(int Type, float Property)
	{
		EventType[Events] = Type;
		EventProperty[Events] = Property;
		Events++;
	}
	
	
	public void setOutcome(int Type, String Name)
	{
		EventType[Events] = Type;
		EventName[Events] = Name;
		Events++;
	}
	
	
	/**
	 * The picture is always registered with MediaList. The sound is registered only when its name
	 * is not "NONE" in any letter case; otherwise the slot's AudioReference stays null and the
	 * comm message gets no audio.
	 */
	public void setOutcome(int Type, int Value, String Picture, String Sound)
	{
		EventType[Events] = Type;
		EventValue[Events] = Value;
		VideoReference[Events] = (Media_Object_Image)Main.MainRef.MediaList.add(new Media_Object_Image(Picture, false), false, false);
		if (!Sound.equalsIgnoreCase("NONE"))
			AudioReference[Events] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(Sound), false, false);
		Events++;
	}
	
	
	/**
	 * Registers the track now and stores it in AudioReference for the slot. Outcome 300 later
	 * hands that reference to the nav as its music track.
	 */
	public void setOutcomeMusic(int Type, String Sound)
	{
		EventType[Events] = Type;
		if (!Sound.equalsIgnoreCase("NONE"))
		{
			AudioReference[Events] = (Media_Object_Sound)Main.MainRef.MediaList.add(new Media_Object_Sound(Sound), false, false);
		}
		Events++;
	}
	
	
	// Every conditional has to hold before the outcomes are carried out
	public boolean process(float SimTime)
	{
		// Valid starts at 1 and any failing condition sets it to 0. The loop has no early exit, so
		// every condition is evaluated even after one has failed. An event with no conditions
		// fires on its first call.
		int Valid = 1;
		Ship_Object TempShip;
		Ship_Object TempShip2;
		float TempFloat;
		
		for (int ii = 0; ii < Conditionals; ii++) 
		{
			switch (ConditionalProperty[ii])
			{
				case 0:
				// Condition 0 holds only when countActiveShips(1) is zero; condition 3 below does
				// the same test with countAllShips(1).
				if (Main.MainRef.MissionManager.nav.ShipList.countActiveShips(1) > 0)
					Valid = 0;
				break;
				
				case 1:
				// Condition 1 is the timer: it holds once the SimTime passed in reaches the stored
				// value, for example 45.0 when SimTime is 45.0 or more.
				if (!(SimTime >= ConditionalValue[ii]))
					Valid = 0;
				break;
				
				case 2:
				// Condition 2 fails when the named ship is missing or its PilotState is 1; the
				// other single-ship conditions that test PilotState use the same value.
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				if (TempShip != null)
				{
					if (TempShip.PilotState == 1)
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 3:
				if (Main.MainRef.MissionManager.nav.ShipList.countAllShips(1) > 0)
					Valid = 0;
				break;
				
				case 4:
				if (!Main.MainRef.MissionManager.JumpEngaged)
					Valid = 0;
				break;
				
				case 5:
				// Condition 5 is the reverse test, holding when PilotState is 1. A name that finds
				// no ship leaves Valid as it is, so a missing ship does not block this condition.
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				if (TempShip != null)
				{
					if (TempShip.PilotState != 1)
						Valid = 0;
				}
				break;
				
				case 6:
				if (!Main.MainRef.MissionManager.retrieveMissionObjective(ConditionalName[ii]))
					Valid = 0;
				break;
				
				case 7:
				if (Main.MainRef.MissionManager.retrieveMissionObjective(ConditionalName[ii]))
					Valid = 0;
				break;
				
				case 8:
				// Flag conditions cast the stored float to an int index: for example 3.0 reads
				// MissionFlags[3]. Conditions 10 and 11 read NavFlags, and 33 and 34 read
				// CampaignFlags, in the same way.
				if (!Main.MainRef.MissionManager.MissionFlags[(int)ConditionalValue[ii]])
					Valid = 0;
				break;
				
				case 9:
				if (Main.MainRef.MissionManager.MissionFlags[(int)ConditionalValue[ii]])
					Valid = 0;
				break;
				
				case 10:
				if (!Main.MainRef.MissionManager.nav.NavFlags[(int)ConditionalValue[ii]])
					Valid = 0;
				break;
				
				case 11:
				if (Main.MainRef.MissionManager.nav.NavFlags[(int)ConditionalValue[ii]])
					Valid = 0;
				break;
				
				case 12:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName2[ii]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					// With a stored value of 30, the threshold is 300 world units, so ships 250
					// apart satisfy condition 12 and fail condition 15, which holds at 300 or
					// more.
					TempFloat = Library_Math.distance3D(TempShip.X,  TempShip.Y,  TempShip.Z,  TempShip2.X,  TempShip2.Y,  TempShip2.Z);
					// Distance values are given in tenths of world units
					if (!(TempFloat < ConditionalValue[ii] * 10.0f))
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 13:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName2[ii]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					// Reference comparison: condition 13 holds only when the first ship's
					// PrimaryTarget is the same object as the second ship.
					if (TempShip.PrimaryTarget != TempShip2)
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 14:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				if (TempShip != null)
				{
					if (!TempShip.MatchingSpeed)
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 15:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName2[ii]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					TempFloat = Library_Math.distance3D(TempShip.X,  TempShip.Y,  TempShip.Z,  TempShip2.X,  TempShip2.Y,  TempShip2.Z);
					if (!(TempFloat >= ConditionalValue[ii] * 10.0f))
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 16:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				if (TempShip != null)
				{
					// Condition 16 uses exact float equality on the product, so it holds only when
					// CurrentSpeed times TopSpeed equals the stored value exactly.
					if (TempShip.CurrentSpeed * TempShip.TopSpeed != ConditionalValue[ii])
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 17:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName2[ii]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					// Project the second ship into the first ship's view and require it near the centre
					Main.MainRef.wt_stage.worldToScreenExtended(ScreenPosition, TempShip.X, TempShip.Y, TempShip.Z, TempShip.Forward.X, TempShip.Forward.Y, TempShip.Forward.Z, TempShip.Up.X, TempShip.Up.Y, TempShip.Up.Z, TempShip.Right.X, TempShip.Right.Y, TempShip.Right.Z, TempShip2.X, TempShip2.Y, TempShip2.Z);
					// After scaling, both axes must lie strictly between -10 and 10, so the raw
					// projected coordinates must lie within ±0.1: a raw X of 0.05 becomes 5 and
					// passes, while 0.12 becomes 12 and fails.
					ScreenPosition.X *= 100.0f;
					ScreenPosition.Y *= 100.0f;
					if (!((ScreenPosition.Y > -10.0f) && (ScreenPosition.Y < 10.0f) && (ScreenPosition.X > -10.0f) && (ScreenPosition.X < 10.0f)))
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 18:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				if (TempShip != null)
				{
					if (!TempShip.LinkedFire)
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 19:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName2[ii]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					// Condition 19 requires both the Docked flag and the second ship as
					// DockParent. Condition 20 instead requires PilotState 4 with that parent,
					// which is the state outcome 102 sets when a landing starts.
					if (!((TempShip.Docked) && (TempShip.DockParent == TempShip2)))
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 20:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName2[ii]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					if (!((TempShip.PilotState == 4) && (TempShip.DockParent == TempShip2)))
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 21:
				// Conditions 21 to 28 compare a side count with the stored number. Odd types hold
				// while the count is at most the number, even types once it is greater. With a
				// value of 2 and three ships counted, 21 fails and 22 holds. Arguments 1 and 0
				// select the side being counted.
				if (Main.MainRef.MissionManager.nav.ShipList.countActiveShips(1) > (int)ConditionalValue[ii])
					Valid = 0;
				break;
				
				case 22:
				if (Main.MainRef.MissionManager.nav.ShipList.countActiveShips(1) <= (int)ConditionalValue[ii])
					Valid = 0;
				break;
				
				case 23:
				if (Main.MainRef.MissionManager.nav.ShipList.countAllShips(1) > (int)ConditionalValue[ii])
					Valid = 0;
				break;
				
				case 24:
				if (Main.MainRef.MissionManager.nav.ShipList.countAllShips(1) <= (int)ConditionalValue[ii])
					Valid = 0;
				break;
				
				case 25:
				if (Main.MainRef.MissionManager.nav.ShipList.countActiveShips(0) > (int)ConditionalValue[ii])
					Valid = 0;
				break;
				
				case 26:
				if (Main.MainRef.MissionManager.nav.ShipList.countActiveShips(0) <= (int)ConditionalValue[ii])
					Valid = 0;
				break;
				
				case 27:
				if (Main.MainRef.MissionManager.nav.ShipList.countAllShips(0) > (int)ConditionalValue[ii])
					Valid = 0;
				break;
				
				case 28:
				if (Main.MainRef.MissionManager.nav.ShipList.countAllShips(0) <= (int)ConditionalValue[ii])
					Valid = 0;
				break;
				
				case 29:
				// Conditions 29 and 30 are the zero-count tests for side 0, matching 3 and 0 for
				// side 1.
				if (Main.MainRef.MissionManager.nav.ShipList.countAllShips(0) > 0)
					Valid = 0;
				break;
				
				case 30:
				if (Main.MainRef.MissionManager.nav.ShipList.countActiveShips(0) > 0)
					Valid = 0;
				break;
				
				case 31:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				if (TempShip != null)
				{
					// Condition 31 holds when the shield is strictly below the value, and 32 when
					// it is at or above it, so for a given ship exactly one of the two holds.
					if (!(TempShip.ShieldLevel < ConditionalValue[ii]))
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 32:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(ConditionalName[ii]);
				if (TempShip != null)
				{
					if (!(TempShip.ShieldLevel >= ConditionalValue[ii]))
						Valid = 0;
				}
				else
					Valid = 0;
				break;
				
				case 33:
				if (!Main.MainRef.PlayerPilot.CampaignFlags[(int)ConditionalValue[ii]])
					Valid = 0;
				break;
				
				case 34:
				if (Main.MainRef.PlayerPilot.CampaignFlags[(int)ConditionalValue[ii]])
					Valid = 0;
				break;
				
				case 35:
				// Conditions 35, 36, 37 and 40 require an exact Difficulty of 0, 1, 2 or 3.
				// Condition 38 holds below 2, 39 above 0, 41 below 3 and 42 above 1.
				if (!(Main.MainRef.PlayerPilot.Difficulty == 0))
					Valid = 0;
				break;
				
				case 36:
				if (!(Main.MainRef.PlayerPilot.Difficulty == 1))
					Valid = 0;
				break;
				
				case 37:
				if (!(Main.MainRef.PlayerPilot.Difficulty == 2))
					Valid = 0;
				break;
				
				case 38:
				if (Main.MainRef.PlayerPilot.Difficulty >= 2)
					Valid = 0;
				break;
				
				case 39:
				if (Main.MainRef.PlayerPilot.Difficulty <= 0)
					Valid = 0;
				break;
				
				case 40:
				if (!(Main.MainRef.PlayerPilot.Difficulty == 3))
					Valid = 0;
				break;
				
				case 41:
				if (Main.MainRef.PlayerPilot.Difficulty >= 3)
					Valid = 0;
				break;
				
				case 42:
				if (Main.MainRef.PlayerPilot.Difficulty <= 1)
					Valid = 0;
				break;
			}
		}
		
		// The method returns true when the conditions fail and the event stays queued, or else
		// whatever processEvent returns, which is false only after outcome 14 has run.
		if (Valid != 0) 
		{
			return processEvent();
		}
		
		return true;
	}
	
	
	
	
	/**
	 * Runs the outcomes in slot order, so a later slot sees the changes an earlier one made, then
	 * removes this event from EventList so it does not fire again. Outcome 14 is the one exit that
	 * skips both the remaining outcomes and the removal.
	 */
	boolean processEvent()
	{
		Ship_Object TempShip;
		Ship_Object TempShip2;
		Event_Object TempEvent;
		Vector TempPoint;
		
		for (int jj = 0; jj < Events; jj++) 
		{
			switch (EventType[jj])
			{
				case 0:
				// Most outcomes look their ship up by name on each call and do nothing when the
				// name matches no ship, so a script can name ships that are not present.
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
					TempShip.activate();
				break;
				
				case 1:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					// ShipType 1 marks a capital ship, which gets a larger jump glow and a longer
					// camera flash than other ships; the same choice is made for a jump-out in
					// outcome 2.
					if (TempShip.ShipType == 1)
					{
						Main.MainRef.ParticleList.add(new Particle_Object_Jump_Glow(TempShip.X, TempShip.Y, TempShip.Z, 5.0f));
						Main.MainRef.camera.flashCamera(200.0f);
					}
					else
					{
						Main.MainRef.ParticleList.add(new Particle_Object_Jump_Glow(TempShip.X, TempShip.Y, TempShip.Z, 1.0f));
						Main.MainRef.camera.flashCamera(150.0f);
					}
					Main.MainRef.GlobalMedia.Sound_JumpIn.play(false, 127);
					TempShip.activate();
				}
				break;
				
				case 2:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					if (TempShip.ShipType == 1)
					{
						Main.MainRef.ParticleList.add(new Particle_Object_Jump_Glow(TempShip.X, TempShip.Y, TempShip.Z, 5.0f));
						Main.MainRef.camera.flashCamera(200.0f);
					}
					else
					{
						Main.MainRef.ParticleList.add(new Particle_Object_Jump_Glow(TempShip.X, TempShip.Y, TempShip.Z, 1.0f));
						Main.MainRef.camera.flashCamera(150.0f);
					}
					Main.MainRef.GlobalMedia.Sound_JumpOut.play(false, 127);
					TempShip.deactivate();
				}
				break;
				
				case 3:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				// Outcome 3 zeroes the shield before instigateKill and skips ships in PilotState
				// 1. Outcomes 4 to 11 skip that state in the same way.
				if ((TempShip != null) && (TempShip.PilotState != 1))
				{
					TempShip.ShieldLevel = 0.0f;
					TempShip.instigateKill((Ship_Object)null, 1);
				}
				break;
				
				case 4:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.PilotState != 1))
					TempShip.Throttle = EventProperty[jj];
				break;
				
				case 5:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.PilotState != 1))
				{
					// Outcome 5 replaces the ship's inertia with the stored vector, and when
					// EventValue is 1 it also plays the launch sound, scaled by distance from the
					// camera. Outcome 101 queues exactly this combination.
					TempShip.InertiaX = EventX[jj];
					TempShip.InertiaY = EventY[jj];
					TempShip.InertiaZ = EventZ[jj];
					if (EventValue[jj] == 1)
						Main.MainRef.GlobalMedia.Sound_Launch.playDepth(false, Library_Math.camDistance3D(TempShip.X, TempShip.Y, TempShip.Z));
				}
				break;
				
				case 6:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.PilotState != 1))
				{
					// Outcome 6 adds a push along the ship's current Forward axis: with Forward
					// (0,0,1) and a property of 3, InertiaZ grows by 3.
					TempShip.InertiaX += TempShip.Forward.X * EventProperty[jj];
					TempShip.InertiaY += TempShip.Forward.Y * EventProperty[jj];
					TempShip.InertiaZ += TempShip.Forward.Z * EventProperty[jj];
				}
				break;
				
				case 7:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.PilotState != 1))
				{
					// Clearing the mouse and joystick for the player keeps input gathered before
					// the teleport from steering the ship after it.
					if (TempShip == Main.MainRef.PlayerShip)
					{
						Main.MainRef.io.clearMouse();
						Main.MainRef.io.clearJoystick();
					}
					// Outcome 7 places the ship at an offset from the nav WorldCenter, so the same
					// script coordinates work wherever the world centre is.
					TempShip.X = Main.MainRef.MissionManager.nav.WorldCenter.X+ EventX[jj];
					TempShip.Y = Main.MainRef.MissionManager.nav.WorldCenter.Y+ EventY[jj];
					TempShip.Z = Main.MainRef.MissionManager.nav.WorldCenter.Z+ EventZ[jj];
					TempShip.setPosition(TempShip.X, TempShip.Y, TempShip.Z);
					// Every control flag, turn rate, afterburner, jump and inertia value is zeroed
					// so the ship arrives motionless and does not carry over momentum or held
					// input.
					TempShip.ActiveLeft = false;
					TempShip.ActiveRight = false;
					TempShip.ActiveForward = false;
					TempShip.ActiveBack = false;
					TempShip.ActiveFire = false;
					TempShip.ActiveRollLeft = false;
					TempShip.ActiveRollRight = false;
					TempShip.ActiveThrottleUp = false;
					TempShip.ActiveThrottleDown = false;
					TempShip.PitchRate = 0.0f;
					TempShip.YawRate = 0.0f;
					TempShip.RollRate = 0.0f;
					TempShip.disengageAfterburners();
					TempShip.AfterburnerAccelerationValue = 0.0f;
					TempShip.AfterburnerThrottleValue = 0.0f;
					TempShip.InertiaX = 0.0f;
					TempShip.InertiaY = 0.0f;
					TempShip.InertiaZ = 0.0f;
					TempShip.ActiveAfterburners = false;
					TempShip.JumpAccelerationValue = 0.0f;
					TempShip.JumpThrottleValue = 0.0f;
				}
				break;
				
				case 8:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.PilotState != 1))
				{
					if (TempShip == Main.MainRef.PlayerShip)
					{
						Main.MainRef.io.clearMouse();
						Main.MainRef.io.clearJoystick();
					}
					((WTContainer)TempShip.Group).setAbsoluteOrientationVector(EventX[jj], EventY[jj], EventZ[jj], EventUpX[jj], EventUpY[jj], EventUpZ[jj]);
					// The orientation is read back from the scene container and Right is rebuilt
					// as the cross product of Up and Forward. This keeps the ship's own axes and
					// LocalMatrix in step with what was just set, because other code such as
					// outcome 6 and condition 17 reads those axes.
					TempVector = ((WTContainer)TempShip.Group).getAbsoluteOrientationVector();
					TempShip.Forward.X = TempVector.getX();
					TempShip.Forward.Y = TempVector.getY();
					TempShip.Forward.Z = TempVector.getZ();
					TempVector = ((WTContainer)TempShip.Group).getAbsoluteOrientationUp();
					TempShip.Up.X = TempVector.getX();
					TempShip.Up.Y = TempVector.getY();
					TempShip.Up.Z = TempVector.getZ();
					MATH.CrossProduct(TempShip.Up, TempShip.Forward, TempShip.Right);
					TempShip.LocalMatrix.SetForward(TempShip.Forward);
					TempShip.LocalMatrix.SetUp(TempShip.Up);
					TempShip.LocalMatrix.SetRight(TempShip.Right);
					TempShip.ActiveLeft = false;
					TempShip.ActiveRight = false;
					TempShip.ActiveForward = false;
					TempShip.ActiveBack = false;
					TempShip.ActiveFire = false;
					TempShip.ActiveRollLeft = false;
					TempShip.ActiveRollRight = false;
					TempShip.ActiveThrottleUp = false;
					TempShip.ActiveThrottleDown = false;
					TempShip.PitchRate = 0.0f;
					TempShip.YawRate = 0.0f;
					TempShip.RollRate = 0.0f;
					TempShip.disengageAfterburners();
					TempShip.AfterburnerAccelerationValue = 0.0f;
					TempShip.AfterburnerThrottleValue = 0.0f;
					TempShip.InertiaX = 0.0f;
					TempShip.InertiaY = 0.0f;
					TempShip.InertiaZ = 0.0f;
					TempShip.ActiveAfterburners = false;
					TempShip.JumpAccelerationValue = 0.0f;
					TempShip.JumpThrottleValue = 0.0f;
				}
				break;
				
				case 9:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.PilotState != 1))
				{
					TempShip.disengageAfterburners();
					TempShip.engageJumpDrive();
				}
				break;
				
				case 10:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName2[jj]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					// Outcome 10 ignores a ship targeting itself. The player goes through
					// selectTarget, while AI ships get the target assigned directly with AIState
					// 1.
					if ((TempShip2 != TempShip) && (TempShip.PilotState != 1) && (TempShip2.PilotState != 1))
					{
						if (TempShip == Main.MainRef.PlayerShip)
							TempShip.selectTarget(TempShip2);
						else
						{
							TempShip.PrimaryTarget = TempShip2;
							TempShip.AIState = 1;
						}
					}
				}
				break;
				
				case 11:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.PilotState != 1))
				{
					// Outcome 11 steers AI ships only. The player ship is skipped, and the target
					// point is relative to WorldCenter.
					if (TempShip != Main.MainRef.PlayerShip)
						TempShip.AIChangeStateFlyToPoint(Main.MainRef.MissionManager.nav.WorldCenter.X + EventX[jj],  Main.MainRef.MissionManager.nav.WorldCenter.Y + EventY[jj],  Main.MainRef.MissionManager.nav.WorldCenter.Z + EventZ[jj]);
				}
				break;
				
				case 12:
				// Outcome 12 queues a comm message only when a picture was loaded for the slot and
				// a player ship exists. EventValue is passed along to IncomingMessages.add.
				if (VideoReference[jj] != null)
				{
					if (Main.MainRef.PlayerShip != null)
						Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference[jj], AudioReference[jj], EventName[jj]), EventValue[jj]);
				}
				break;
				
				case 13:
				Main.MainRef.MissionManager.activateJump(EventName[jj]);
				break;
				
				case 14:
				// Outcome 14 returns at once. Later outcomes in this event never run, and this
				// event is not removed from EventList here.
				Main.MainRef.MissionManager.doJump();
				return false;
				
				case 15:
				// Outcome 15 sets GameState 2 and outcome 16 sets GameState 1. With
				// PrimaryController 1 the flight mouse is hidden or shown to match, and at 2 or
				// above outcome 16 polls the joystick again.
				Main.MainRef.GameState = 2;
				if (Main.MainRef.PrimaryController == 1)
					Main.MainRef.camera.hideFlightMouse();
				break;
				
				case 16:
				Main.MainRef.GameState = 1;
				if (Main.MainRef.PrimaryController == 1)
					Main.MainRef.camera.showFlightMouse();
				if (Main.MainRef.PrimaryController >= 2)
					Main.MainRef.io.pollJoystick();
				break;
				
				case 17:
				Main.MainRef.camera.setCamera(0);
				break;
				
				case 18:
				Main.MainRef.camera.setCamera(1);
				break;
				
				case 19:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName2[jj]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					// Outcome 19 acts only when the second ship is a capital ship, whose
					// LaunchCamera offset is needed. That offset is added in world axes, without
					// rotating it by the capital ship's orientation.
					if (TempShip2.ShipType == 1)
					{
						Main.MainRef.camera.setCamera(1);
						((WTContainer)Main.MainRef.camera.Camera).setLookAt(TempShip.Group);
						((WTContainer)Main.MainRef.camera.Camera).setPosition(TempShip2.X + ((Ship_Object_Capital)TempShip2).LaunchCamera.X, TempShip2.Y + ((Ship_Object_Capital)TempShip2).LaunchCamera.Y,  TempShip2.Z + ((Ship_Object_Capital)TempShip2).LaunchCamera.Z);
						Main.MainRef.camera.updateCamera(1.0f);
					}
				}
				break;
				
				case 20:
				Main.MainRef.camera.setCamera(20);
				break;
				
				case 21:
				Main.MainRef.camera.setCamera(30);
				break;
				
				case 22:
				// Queue the stored outcome as a new event that fires after the delay
				TempEvent = Main.MainRef.MissionManager.nav.EventManager.EventList.add(new Event_Object());
				// The follow-up event waits on a type-1 condition at the current MissionTime plus
				// the delay kept in EventProperty: with MissionTime 40 and a delay of 5, it fires
				// once process receives a SimTime of at least 45.
				TempEvent.addConditional(1, Main.MainRef.MissionManager.nav.MissionTime + EventProperty[jj]);
				// setOutcome fills slot 0 and sets the copy's Events to 1; the assignments below
				// then overwrite slot 0 with every field delayEvent saved.
				TempEvent.setOutcome(DelayEventType[jj]);
				TempEvent.VideoReference[0] = DelayVideoReference[jj];
				TempEvent.AudioReference[0] = DelayAudioReference[jj];
				TempEvent.EventName[0] = DelayEventName[jj];
				TempEvent.EventName2[0] = DelayEventName2[jj];
				TempEvent.EventValue[0] = DelayEventValue[jj];
				TempEvent.EventProperty[0] = DelayEventProperty[jj];
				TempEvent.EventX[0] = DelayEventX[jj];
				TempEvent.EventY[0] = DelayEventY[jj];
				TempEvent.EventZ[0] = DelayEventZ[jj];
				TempEvent.EventUpX[0] = DelayEventUpX[jj];
				TempEvent.EventUpY[0] = DelayEventUpY[jj];
				TempEvent.EventUpZ[0] = DelayEventUpZ[jj];
				break;
				
				case 23:
				// Outcomes 23 to 25 change the objective list, then refresh the HUD text, and beep
				// only while the HUD is visible.
				Main.MainRef.MissionManager.addMissionObjective(EventName[jj]);
				Main.MainRef.hud.updateObjectivesText();
				if (Main.MainRef.hud.Visible)
					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
				break;
				
				case 24:
				Main.MainRef.MissionManager.setMissionObjective(EventName[jj], true);
				Main.MainRef.hud.updateObjectivesText();
				if (Main.MainRef.hud.Visible)
					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
				break;
				
				case 25:
				Main.MainRef.MissionManager.setMissionObjective(EventName[jj], false);
				Main.MainRef.hud.updateObjectivesText();
				if (Main.MainRef.hud.Visible)
					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
				break;
				
				case 26:
				// Outcomes 26 to 31 use EventValue directly as the flag index, and are the setters
				// for the flags read by conditions 8 to 11, 33 and 34.
				Main.MainRef.MissionManager.MissionFlags[EventValue[jj]] = true;
				break;
				
				case 27:
				Main.MainRef.MissionManager.MissionFlags[EventValue[jj]] = false;
				break;
				
				case 28:
				Main.MainRef.MissionManager.nav.NavFlags[EventValue[jj]] = true;
				break;
				
				case 29:
				Main.MainRef.MissionManager.nav.NavFlags[EventValue[jj]] = false;
				break;
				
				case 30:
				Main.MainRef.PlayerPilot.CampaignFlags[EventValue[jj]] = true;
				break;
				
				case 31:
				Main.MainRef.PlayerPilot.CampaignFlags[EventValue[jj]] = false;
				break;
				
				case 101:
				// Place the ship at the capital ship's launch point and push it out two seconds later
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName2[jj]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					if (TempShip2.ShipType == 1)
					{
						TempShip.activate();
						TempPoint = new Vector();
						// The capital ship's DockPoint is a local offset turned into world space
						// along its Right, Up and Forward axes: with the capital at the origin on
						// unit axes and DockPoint (0,-5,20), the ship lands at (0,-5,20).
						TempPoint.X = TempShip2.X + (TempShip2.Right.X * ((Ship_Object_Capital)TempShip2).DockPoint.X + TempShip2.Up.X * ((Ship_Object_Capital)TempShip2).DockPoint.Y + TempShip2.Forward.X * ((Ship_Object_Capital)TempShip2).DockPoint.Z);
						TempPoint.Y = TempShip2.Y + (TempShip2.Right.Y * ((Ship_Object_Capital)TempShip2).DockPoint.X + TempShip2.Up.Y * ((Ship_Object_Capital)TempShip2).DockPoint.Y + TempShip2.Forward.Y * ((Ship_Object_Capital)TempShip2).DockPoint.Z);
						TempPoint.Z = TempShip2.Z + (TempShip2.Right.Z * ((Ship_Object_Capital)TempShip2).DockPoint.X + TempShip2.Up.Z * ((Ship_Object_Capital)TempShip2).DockPoint.Y + TempShip2.Forward.Z * ((Ship_Object_Capital)TempShip2).DockPoint.Z);
						if (TempShip == Main.MainRef.PlayerShip)
						{
							Main.MainRef.io.clearMouse();
							Main.MainRef.io.clearJoystick();
						}
						TempShip.X = TempPoint.X;
						TempShip.Y = TempPoint.Y;
						TempShip.Z = TempPoint.Z;
						TempShip.setPosition(TempPoint.X, TempPoint.Y, TempPoint.Z);
						((WTContainer)TempShip.Group).setAbsoluteOrientationVector(TempShip2.Forward.X, TempShip2.Forward.Y, TempShip2.Forward.Z, TempShip2.Up.X, TempShip2.Up.Y, TempShip2.Up.Z);
						((WTContainer)TempShip.Group).setRotation(0.0f, 1.0f, 0.0f, ((Ship_Object_Capital)TempShip2).LaunchAngle);
						TempVector = ((WTContainer)TempShip.Group).getAbsoluteOrientationVector();
						TempShip.Forward.X = TempVector.getX();
						TempShip.Forward.Y = TempVector.getY();
						TempShip.Forward.Z = TempVector.getZ();
						TempVector = ((WTContainer)TempShip.Group).getAbsoluteOrientationUp();
						TempShip.Up.X = TempVector.getX();
						TempShip.Up.Y = TempVector.getY();
						TempShip.Up.Z = TempVector.getZ();
						MATH.CrossProduct(TempShip.Up, TempShip.Forward, TempShip.Right);
						TempShip.LocalMatrix.SetForward(TempShip.Forward);
						TempShip.LocalMatrix.SetUp(TempShip.Up);
						TempShip.LocalMatrix.SetRight(TempShip.Right);
						TempShip.ActiveLeft = false;
						TempShip.ActiveRight = false;
						TempShip.ActiveForward = false;
						TempShip.ActiveBack = false;
						TempShip.ActiveFire = false;
						TempShip.ActiveRollLeft = false;
						TempShip.ActiveRollRight = false;
						TempShip.ActiveThrottleUp = false;
						TempShip.ActiveThrottleDown = false;
						TempShip.PitchRate = 0.0f;
						TempShip.YawRate = 0.0f;
						TempShip.RollRate = 0.0f;
						// Unlike outcomes 7 and 8, a launch also zeroes CurrentSpeed and Throttle,
						// so the ship sits still at the launch point until the queued event pushes
						// it.
						TempShip.CurrentSpeed = 0.0f;
						TempShip.Throttle = 0.0f;
						TempShip.AfterburnerAccelerationValue = 0.0f;
						TempShip.AfterburnerThrottleValue = 0.0f;
						TempShip.InertiaX = 0.0f;
						TempShip.InertiaY = 0.0f;
						TempShip.InertiaZ = 0.0f;
						TempShip.ActiveAfterburners = false;
						TempShip.JumpAccelerationValue = 0.0f;
						TempShip.JumpThrottleValue = 0.0f;
						TempPoint.fill(0.0f, 0.0f, 0.0f);
						// The launch impulse is rotated into world space with the capital ship's
						// axes as they are now. Later turns of the capital ship do not change the
						// push that is queued.
						TempPoint.X = TempShip2.Right.X * ((Ship_Object_Capital)TempShip2).LaunchImpulse.X + TempShip2.Up.X * ((Ship_Object_Capital)TempShip2).LaunchImpulse.Y + TempShip2.Forward.X * ((Ship_Object_Capital)TempShip2).LaunchImpulse.Z;
						TempPoint.Y = TempShip2.Right.Y * ((Ship_Object_Capital)TempShip2).LaunchImpulse.X + TempShip2.Up.Y * ((Ship_Object_Capital)TempShip2).LaunchImpulse.Y + TempShip2.Forward.Y * ((Ship_Object_Capital)TempShip2).LaunchImpulse.Z;
						TempPoint.Z = TempShip2.Right.Z * ((Ship_Object_Capital)TempShip2).LaunchImpulse.X + TempShip2.Up.Z * ((Ship_Object_Capital)TempShip2).LaunchImpulse.Y + TempShip2.Forward.Z * ((Ship_Object_Capital)TempShip2).LaunchImpulse.Z;
						// The queued event carries two outcomes for the same ship: slot 0 is type
						// 5, which sets the inertia and plays the launch sound, and slot 1 is type
						// 4 with throttle 1.0.
						TempEvent = Main.MainRef.MissionManager.nav.EventManager.EventList.add(new Event_Object());
						TempEvent.addConditional(1, Main.MainRef.MissionManager.nav.MissionTime + 2.0f);
						TempEvent.setOutcome(5);
						TempEvent.EventName[0] = EventName[jj];
						TempEvent.EventValue[0] = 1;
						TempEvent.EventX[0] = TempPoint.X;
						TempEvent.EventY[0] = TempPoint.Y;
						TempEvent.EventZ[0] = TempPoint.Z;
						TempEvent.setOutcome(4, 1.0f);
						TempEvent.EventName[1] = EventName[jj];
					}
				}
				break;
				
				case 102:
				// Start the landing approach onto the capital ship
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName2[jj]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					if ((TempShip2.ShipType == 1) && (TempShip.PilotState != 1))
					{
						// Setting GameState 2 takes control away from the player for the landing,
						// in the same way as outcome 15.
						Main.MainRef.GameState = 2;
						if (Main.MainRef.PrimaryController == 1)
							Main.MainRef.camera.hideFlightMouse();
						TempShip.DockParent = TempShip2;
						TempPoint = new Vector();
						TempPoint.X = TempShip2.X + (TempShip2.Right.X * ((Ship_Object_Capital)TempShip2).LandPoint.X + TempShip2.Up.X * ((Ship_Object_Capital)TempShip2).LandPoint.Y + TempShip2.Forward.X * ((Ship_Object_Capital)TempShip2).LandPoint.Z);
						TempPoint.Y = TempShip2.Y + (TempShip2.Right.Y * ((Ship_Object_Capital)TempShip2).LandPoint.X + TempShip2.Up.Y * ((Ship_Object_Capital)TempShip2).LandPoint.Y + TempShip2.Forward.Y * ((Ship_Object_Capital)TempShip2).LandPoint.Z);
						TempPoint.Z = TempShip2.Z + (TempShip2.Right.Z * ((Ship_Object_Capital)TempShip2).LandPoint.X + TempShip2.Up.Z * ((Ship_Object_Capital)TempShip2).LandPoint.Y + TempShip2.Forward.Z * ((Ship_Object_Capital)TempShip2).LandPoint.Z);
						if (TempShip == Main.MainRef.PlayerShip)
						{
							Main.MainRef.io.clearMouse();
							Main.MainRef.io.clearJoystick();
						}
						TempShip.X = TempPoint.X;
						TempShip.Y = TempPoint.Y;
						TempShip.Z = TempPoint.Z;
						TempShip.setPosition(TempPoint.X, TempPoint.Y, TempPoint.Z);
						((WTContainer)TempShip.Group).setAbsoluteOrientationVector(TempShip2.Forward.X, TempShip2.Forward.Y, TempShip2.Forward.Z, TempShip2.Up.X, TempShip2.Up.Y, TempShip2.Up.Z);
						((WTContainer)TempShip.Group).setRotation(0.0f, 1.0f, 0.0f, ((Ship_Object_Capital)TempShip2).LandAngle);
						TempVector = ((WTContainer)TempShip.Group).getAbsoluteOrientationVector();
						TempShip.Forward.X = TempVector.getX();
						TempShip.Forward.Y = TempVector.getY();
						TempShip.Forward.Z = TempVector.getZ();
						TempVector = ((WTContainer)TempShip.Group).getAbsoluteOrientationUp();
						TempShip.Up.X = TempVector.getX();
						TempShip.Up.Y = TempVector.getY();
						TempShip.Up.Z = TempVector.getZ();
						MATH.CrossProduct(TempShip.Up, TempShip.Forward, TempShip.Right);
						TempShip.LocalMatrix.SetForward(TempShip.Forward);
						TempShip.LocalMatrix.SetUp(TempShip.Up);
						TempShip.LocalMatrix.SetRight(TempShip.Right);
						TempShip.ActiveLeft = false;
						TempShip.ActiveRight = false;
						TempShip.ActiveForward = false;
						TempShip.ActiveBack = false;
						TempShip.ActiveFire = false;
						TempShip.ActiveRollLeft = false;
						TempShip.ActiveRollRight = false;
						TempShip.ActiveThrottleUp = false;
						TempShip.ActiveThrottleDown = false;
						TempShip.PitchRate = 0.0f;
						TempShip.YawRate = 0.0f;
						TempShip.RollRate = 0.0f;
						TempShip.CurrentSpeed = 0.0f;
						TempShip.Throttle = 0.0f;
						TempShip.AfterburnerAccelerationValue = 0.0f;
						TempShip.AfterburnerThrottleValue = 0.0f;
						TempShip.InertiaX = 0.0f;
						TempShip.InertiaY = 0.0f;
						TempShip.InertiaZ = 0.0f;
						TempShip.ActiveAfterburners = false;
						TempShip.JumpAccelerationValue = 0.0f;
						TempShip.JumpThrottleValue = 0.0f;
						TempPoint.fill(0.0f, 0.0f, 0.0f);
						// The rotated LandImpulse becomes LandVelocity and the rotated LandTarget
						// becomes DockTarget. PilotState 4, set alongside them, is the state that
						// condition 20 pairs with DockParent.
						TempPoint.X = TempShip2.Right.X * ((Ship_Object_Capital)TempShip2).LandImpulse.X + TempShip2.Up.X * ((Ship_Object_Capital)TempShip2).LandImpulse.Y + TempShip2.Forward.X * ((Ship_Object_Capital)TempShip2).LandImpulse.Z;
						TempPoint.Y = TempShip2.Right.Y * ((Ship_Object_Capital)TempShip2).LandImpulse.X + TempShip2.Up.Y * ((Ship_Object_Capital)TempShip2).LandImpulse.Y + TempShip2.Forward.Y * ((Ship_Object_Capital)TempShip2).LandImpulse.Z;
						TempPoint.Z = TempShip2.Right.Z * ((Ship_Object_Capital)TempShip2).LandImpulse.X + TempShip2.Up.Z * ((Ship_Object_Capital)TempShip2).LandImpulse.Y + TempShip2.Forward.Z * ((Ship_Object_Capital)TempShip2).LandImpulse.Z;
						TempShip.PilotState = 4;
						TempShip.LandVelocity.fill(TempPoint.X, TempPoint.Y, TempPoint.Z);
						TempPoint.fill(0.0f, 0.0f, 0.0f);
						TempPoint.X = TempShip2.X + (TempShip2.Right.X * ((Ship_Object_Capital)TempShip2).LandTarget.X + TempShip2.Up.X * ((Ship_Object_Capital)TempShip2).LandTarget.Y + TempShip2.Forward.X * ((Ship_Object_Capital)TempShip2).LandTarget.Z);
						TempPoint.Y = TempShip2.Y + (TempShip2.Right.Y * ((Ship_Object_Capital)TempShip2).LandTarget.X + TempShip2.Up.Y * ((Ship_Object_Capital)TempShip2).LandTarget.Y + TempShip2.Forward.Y * ((Ship_Object_Capital)TempShip2).LandTarget.Z);
						TempPoint.Z = TempShip2.Z + (TempShip2.Right.Z * ((Ship_Object_Capital)TempShip2).LandTarget.X + TempShip2.Up.Z * ((Ship_Object_Capital)TempShip2).LandTarget.Y + TempShip2.Forward.Z * ((Ship_Object_Capital)TempShip2).LandTarget.Z);
						TempShip.DockTarget.fill(TempPoint.X, TempPoint.Y, TempPoint.Z);
						Main.MainRef.camera.setCamera(1);
						((WTContainer)Main.MainRef.camera.Camera).setLookAt(TempShip.Group);
						((WTContainer)Main.MainRef.camera.Camera).setPosition(TempShip2.X + ((Ship_Object_Capital)TempShip2).LaunchCamera.X, TempShip2.Y + ((Ship_Object_Capital)TempShip2).LaunchCamera.Y,  TempShip2.Z + ((Ship_Object_Capital)TempShip2).LaunchCamera.Z);
						Main.MainRef.camera.updateCamera(1.0f);
						// UpdateAllEvents is raised after the landing is set up.
						Main.MainRef.MissionManager.nav.UpdateAllEvents = true;
					}
				}
				break;
				
				case 103:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
					TempShip.deactivate();
				break;
				
				case 111:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					// Outcomes 111 and 112 cast to Ship_Object_Capital only after ShipType 1 has
					// been checked; granting permission also shows the auto-dock HUD message.
					if ((TempShip.PilotState != 1) && (TempShip.ShipType == 1))
					{
						((Ship_Object_Capital)TempShip).DockPermitted = true;
						Main.MainRef.hud.showAutoDockMessage();
					}
				}
				break;
				
				case 112:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					if ((TempShip.PilotState != 1) && (TempShip.ShipType == 1))
						((Ship_Object_Capital)TempShip).DockPermitted = false;
				}
				break;
				
				case 113:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.Active))
				{
					// Outcome 113 moves a ship only from PilotState 0 to 3, with AIState 5 and all
					// control flags cleared. Outcome 114 moves it back to 0 only for ShipType 0.
					if (TempShip.PilotState == 0)
					{
						TempShip.PilotState = 3;
						TempShip.AIState = 5;
						TempShip.ActiveLeft = false;
						TempShip.ActiveRight = false;
						TempShip.ActiveForward = false;
						TempShip.ActiveBack = false;
						TempShip.ActiveFire = false;
						TempShip.ActiveRollLeft = false;
						TempShip.ActiveRollRight = false;
						TempShip.ActiveThrottleUp = false;
						TempShip.ActiveThrottleDown = false;
						if (TempShip == Main.MainRef.PlayerShip)
						{
							Main.MainRef.io.clearMouse();
							Main.MainRef.io.clearJoystick();
						}
					}
				}
				break;
				
				case 114:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.Active))
				{
					if ((TempShip.PilotState == 3) && (TempShip.ShipType == 0))
					{
						TempShip.PilotState = 0;
						TempShip.AIState = 0;
					}
				}
				break;
				
				case 115:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					if ((TempShip.PilotState != 1) && (TempShip != Main.MainRef.PlayerShip))
					{
						// Outcome 115 is the continual variant of outcome 11, with the same
						// WorldCenter-relative point, and never applies to the player ship.
						TempShip.AIChangeStateFlyToPointContinual(Main.MainRef.MissionManager.nav.WorldCenter.X + EventX[jj],  Main.MainRef.MissionManager.nav.WorldCenter.Y + EventY[jj],  Main.MainRef.MissionManager.nav.WorldCenter.Z + EventZ[jj]);
					}
				}
				break;
				
				case 116:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					if (TempShip.PilotState != 1)
						TempShip.AIState = 0;
				}
				break;
				
				case 117:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					if (TempShip.PilotState != 1)
					{
						// Outcome 117 sets the shield and clamps negative values to zero, for
						// example -5 becomes 0. It refreshes the HUD if this is the player's
						// target, and kills the ship when the result is exactly 0.
						TempShip.ShieldLevel = EventProperty[jj];
						if (TempShip.ShieldLevel < 0.0f)
							TempShip.ShieldLevel = 0.0f;
						if (((Ship_Object)Main.MainRef.PlayerShip).PrimaryTarget == TempShip)
							Main.MainRef.hud.setTargetText(((Ship_Object)Main.MainRef.PlayerShip).PrimaryTarget, ((Ship_Object)Main.MainRef.PlayerShip).SubsystemTarget);
						if (TempShip.ShieldLevel == 0.0f)
						{
							TempShip.instigateKill((Ship_Object)null, 1);
						}
					}
				}
				break;
				
				case 118:
				// Place the ship at the capital ship's launch point without launching it
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				TempShip2 = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName2[jj]);
				if ((TempShip != null) && (TempShip2 != null))
				{
					if (TempShip2.ShipType == 1)
					{
						// Outcome 118 does the same placement and stop as outcome 101, but does
						// not activate the ship or queue a push.
						TempPoint = new Vector();
						TempPoint.X = TempShip2.X + (TempShip2.Right.X * ((Ship_Object_Capital)TempShip2).DockPoint.X + TempShip2.Up.X * ((Ship_Object_Capital)TempShip2).DockPoint.Y + TempShip2.Forward.X * ((Ship_Object_Capital)TempShip2).DockPoint.Z);
						TempPoint.Y = TempShip2.Y + (TempShip2.Right.Y * ((Ship_Object_Capital)TempShip2).DockPoint.X + TempShip2.Up.Y * ((Ship_Object_Capital)TempShip2).DockPoint.Y + TempShip2.Forward.Y * ((Ship_Object_Capital)TempShip2).DockPoint.Z);
						TempPoint.Z = TempShip2.Z + (TempShip2.Right.Z * ((Ship_Object_Capital)TempShip2).DockPoint.X + TempShip2.Up.Z * ((Ship_Object_Capital)TempShip2).DockPoint.Y + TempShip2.Forward.Z * ((Ship_Object_Capital)TempShip2).DockPoint.Z);
						if (TempShip == Main.MainRef.PlayerShip)
						{
							Main.MainRef.io.clearMouse();
							Main.MainRef.io.clearJoystick();
						}
						TempShip.X = TempPoint.X;
						TempShip.Y = TempPoint.Y;
						TempShip.Z = TempPoint.Z;
						TempShip.setPosition(TempPoint.X, TempPoint.Y, TempPoint.Z);
						((WTContainer)TempShip.Group).setAbsoluteOrientationVector(TempShip2.Forward.X, TempShip2.Forward.Y, TempShip2.Forward.Z, TempShip2.Up.X, TempShip2.Up.Y, TempShip2.Up.Z);
						((WTContainer)TempShip.Group).setRotation(0.0f, 1.0f, 0.0f, ((Ship_Object_Capital)TempShip2).LaunchAngle);
						TempVector = ((WTContainer)TempShip.Group).getAbsoluteOrientationVector();
						TempShip.Forward.X = TempVector.getX();
						TempShip.Forward.Y = TempVector.getY();
						TempShip.Forward.Z = TempVector.getZ();
						TempVector = ((WTContainer)TempShip.Group).getAbsoluteOrientationUp();
						TempShip.Up.X = TempVector.getX();
						TempShip.Up.Y = TempVector.getY();
						TempShip.Up.Z = TempVector.getZ();
						MATH.CrossProduct(TempShip.Up, TempShip.Forward, TempShip.Right);
						TempShip.LocalMatrix.SetForward(TempShip.Forward);
						TempShip.LocalMatrix.SetUp(TempShip.Up);
						TempShip.LocalMatrix.SetRight(TempShip.Right);
						TempShip.ActiveLeft = false;
						TempShip.ActiveRight = false;
						TempShip.ActiveForward = false;
						TempShip.ActiveBack = false;
						TempShip.ActiveFire = false;
						TempShip.ActiveRollLeft = false;
						TempShip.ActiveRollRight = false;
						TempShip.ActiveThrottleUp = false;
						TempShip.ActiveThrottleDown = false;
						TempShip.PitchRate = 0.0f;
						TempShip.YawRate = 0.0f;
						TempShip.RollRate = 0.0f;
						TempShip.CurrentSpeed = 0.0f;
						TempShip.Throttle = 0.0f;
						TempShip.AfterburnerAccelerationValue = 0.0f;
						TempShip.AfterburnerThrottleValue = 0.0f;
						TempShip.InertiaX = 0.0f;
						TempShip.InertiaY = 0.0f;
						TempShip.InertiaZ = 0.0f;
						TempShip.ActiveAfterburners = false;
						TempShip.JumpAccelerationValue = 0.0f;
						TempShip.JumpThrottleValue = 0.0f;
					}
				}
				break;
				
				case 119:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.Active))
				{
					if (TempShip.PilotState != 1)
					{
						// Outcomes 119 and 120 set Affiliation to 0 or 1 and rebuild the radar
						// pip. They then walk the ShipList chain from Root and clear every
						// non-player ship's target on this ship; the player's target selection is
						// left alone.
						TempShip.Affiliation = 0;
						TempShip.RadarPipDrop.detach();
						TempShip.attachPip();
						TempShip.PrimaryTarget = null;
						TempShip2 = Main.MainRef.MissionManager.nav.ShipList.Root;
						while (TempShip2 != null)
						{
							if (TempShip2.PrimaryTarget == TempShip)
							{
								if (TempShip2 != Main.MainRef.PlayerShip)
									TempShip2.PrimaryTarget = null;
							}
							TempShip2 = TempShip2.Next;
						}
					}
				}
				break;
				
				case 120:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if ((TempShip != null) && (TempShip.Active))
				{
					if (TempShip.PilotState != 1)
					{
						TempShip.Affiliation = 1;
						TempShip.RadarPipDrop.detach();
						TempShip.attachPip();
						TempShip.PrimaryTarget = null;
						TempShip2 = Main.MainRef.MissionManager.nav.ShipList.Root;
						while (TempShip2 != null)
						{
							if (TempShip2.PrimaryTarget == TempShip)
							{
								if (TempShip2 != Main.MainRef.PlayerShip)
									TempShip2.PrimaryTarget = null;
							}
							TempShip2 = TempShip2.Next;
						}
					}
				}
				break;
				
				case 121:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					// Outcome 121 points camera 1 at the ship from a fixed point relative to
					// WorldCenter. Outcome 125 uses an offset from the ship's position at this
					// moment instead.
					Main.MainRef.camera.setCamera(1);
					((WTContainer)Main.MainRef.camera.Camera).setLookAt(TempShip.Group);
					((WTContainer)Main.MainRef.camera.Camera).setPosition(Main.MainRef.MissionManager.nav.WorldCenter.X + EventX[jj],  Main.MainRef.MissionManager.nav.WorldCenter.Y + EventY[jj],  Main.MainRef.MissionManager.nav.WorldCenter.Z + EventZ[jj]);
					Main.MainRef.camera.updateCamera(1.0f);
				}
				break;
				
				case 122:
				Main.MainRef.camera.setCameraTarget(Main.MainRef.MissionManager.nav.WorldCenter.X + EventX[jj],  Main.MainRef.MissionManager.nav.WorldCenter.Y + EventY[jj],  Main.MainRef.MissionManager.nav.WorldCenter.Z + EventZ[jj]);
				// View 50 is set after setCameraTarget and before updateCamera; outcome 124 uses
				// view 51 together with TargetShip and TargetLocation.
				Main.MainRef.camera.CurrentCameraView = 50;
				Main.MainRef.camera.updateCamera(1.0f);
				break;
				
				case 123:
				((WTContainer)Main.MainRef.camera.Camera).unsetLookAt();
				break;
				
				case 124:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					Main.MainRef.camera.setCamera(1);
					Main.MainRef.camera.CurrentCameraView = 51;
					// TargetLocation keeps the raw offset while the camera is placed at ship
					// position plus offset, so the two stay related for view 51.
					Main.MainRef.camera.TargetLocation.fill(EventX[jj], EventY[jj], EventZ[jj]);
					((WTContainer)Main.MainRef.camera.Camera).setLookAt(TempShip.Group);
					Main.MainRef.camera.TargetShip = TempShip;
					Main.MainRef.camera.X = TempShip.X + EventX[jj];
					Main.MainRef.camera.Y = TempShip.Y + EventY[jj];
					Main.MainRef.camera.Z = TempShip.Z + EventZ[jj];
					((WTContainer)Main.MainRef.camera.Camera).setPosition(TempShip.X + EventX[jj], TempShip.Y + EventY[jj],  TempShip.Z + EventZ[jj]);
					Main.MainRef.camera.updateCamera(1.0f);
				}
				break;
				
				case 125:
				TempShip = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(EventName[jj]);
				if (TempShip != null)
				{
					Main.MainRef.camera.setCamera(1);
					((WTContainer)Main.MainRef.camera.Camera).setLookAt(TempShip.Group);
					((WTContainer)Main.MainRef.camera.Camera).setPosition(TempShip.X + EventX[jj], TempShip.Y + EventY[jj],  TempShip.Z + EventZ[jj]);
					Main.MainRef.camera.updateCamera(1.0f);
				}
				break;
				
				case 212:
				Main.MainRef.GameState = 4;
				break;
				
				case 213:
				Main.MainRef.MissionManager.deactivateJump();
				break;
				
				case 214:
				Main.MainRef.hud.IncomingMessages.flush();
				break;
				
				case 300:
				// With music enabled, the current track is stopped and dropped from MediaList, and
				// this slot's sound becomes the new track. The slot is then nulled so this event
				// no longer refers to it. With music disabled the slot keeps its sound.
				if (Main.MainRef.MusicEnabled)
				{
					if (Main.MainRef.MissionManager.nav.MusicTrack != null)
					{
						Main.MainRef.MissionManager.nav.MusicTrack.stop();
						Main.MainRef.MediaList.remove(Main.MainRef.MissionManager.nav.MusicTrack);
					}
					Main.MainRef.MissionManager.nav.MusicTrack = AudioReference[jj];
					if (Main.MainRef.MissionManager.nav.MusicTrack != null)
						Main.MainRef.MissionManager.nav.MusicTrack.play(true, 120);
					AudioReference[jj] = null;
				}
				break;
				
				case 500:
				Main.MainRef.MissionManager.MissionSuccessful = false;
				break;
				
				case 501:
				Main.MainRef.MissionManager.MissionSuccessful = true;
				break;
				
				case 502:
				// Debriefing text is built by appending across outcomes; outcome 503 clears it.
				Main.MainRef.MissionManager.DebriefingText += EventName[jj];
				break;
				
				case 503:
				Main.MainRef.MissionManager.DebriefingText = "";
				break;
				
				case 504:
				Main.MainRef.MissionManager.CampaignWon = true;
				break;
			}
		}
		Main.MainRef.MissionManager.nav.EventManager.EventList.remove(this);
		
		return true;
	}
	
	
	// Turns an outcome into a delayed one; the original outcome is kept in the Delay arrays
	public void delayEvent(int OutcomeID, float TimeDelay)
	{
		// Moves every field of the slot into the Delay arrays and then turns the slot into outcome
		// 22 with the delay in EventProperty. The slot must already be filled by setOutcome, since
		// the Events count is not changed here.
		DelayVideoReference[OutcomeID] = VideoReference[OutcomeID];
		DelayAudioReference[OutcomeID] = AudioReference[OutcomeID];
		DelayEventName[OutcomeID] = EventName[OutcomeID];
		DelayEventName2[OutcomeID] = EventName2[OutcomeID];
		DelayEventValue[OutcomeID] = EventValue[OutcomeID];
		DelayEventProperty[OutcomeID] = EventProperty[OutcomeID];
		DelayEventX[OutcomeID] = EventX[OutcomeID];
		DelayEventY[OutcomeID] = EventY[OutcomeID];
		DelayEventZ[OutcomeID] = EventZ[OutcomeID];
		DelayEventUpX[OutcomeID] = EventUpX[OutcomeID];
		DelayEventUpY[OutcomeID] = EventUpY[OutcomeID];
		DelayEventUpZ[OutcomeID] = EventUpZ[OutcomeID];
		DelayEventType[OutcomeID] = EventType[OutcomeID];
		EventProperty[OutcomeID] = TimeDelay;
		EventType[OutcomeID] = 22;
	}
	
	
	public void destroy()
	{
		// Only the two outcome media arrays are dropped; the Delay media arrays keep their
		// references.
		VideoReference = null;
		AudioReference = null;
	}
}
