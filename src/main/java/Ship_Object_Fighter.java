import java.util.StringTokenizer;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTObject;

/**
 * Fighter ship. The constructors set position, orientation and pilot data, then load ship.wdat
 * either from the descriptor cache or by an asynchronous read. PilotState is 0 while flying, 1
 * while dying and 2 once deactivated.
 */
public class  Ship_Object_Fighter extends Ship_Object implements Global
{

// Variables
float BurningTimer=0.0f;
/**
 * While isBurning is true, moveShip emits fire particles and counts BurningTimer down in seconds,
 * clearing the flag once the timer goes below zero.
 */
boolean isBurning=false;

// Constructor for ai ship
public Ship_Object_Fighter(String ShipPath, float StartX, float StartY, float StartZ, float ForwardX, float ForwardY, float ForwardZ, float UpX, float UpY, float UpZ, int AffiliationTemp, int Skill, int Attention, int Demeanor, int ActiveState, String ShipName)
{
  // AI constructor. Name must be set before the load step at the end: on the cached path parsing
  // happens inside this constructor, and comm texts are prefixed with Name.
  super(ShipPath, AffiliationTemp);

  // Set position and name
  X = StartX;
  Y = StartY;
  Z = StartZ;
  Name = ShipName;

  // Adjust pilot skill for difficulty level
  if (AffiliationTemp == 1)
  {
    // The starting value 1 is always overwritten. The level comes from InstantDifficulty in
    // instant action and from the pilot profile otherwise.
    int Level = 1;
    if (Main.MainRef.InstantAction == true) Level = Main.MainRef.InstantDifficulty;
    else Level = Main.MainRef.PlayerPilot.Difficulty;
    // Level 0 lowers skill one step (3 to 2, 2 to 1) and turns demeanor 0 into 1. Level 2 raises 1
    // to 2 and 2 to 3, and level 3 raises 1 and 2 to 3. Level 1 and any other value leave the
    // inputs unchanged. Only affiliation 1 ships are adjusted.
    switch (Level)
    {
      case 0:
        // The else keeps it to one step: skill 3 becomes 2, not 1.
        if (Skill == 3) Skill = 2;
        else if (Skill == 2) Skill = 1;
        if (Demeanor == 0) Demeanor = 1;
        break;

      case 2:
        if (Skill == 1) Skill = 2;
        else if (Skill == 2) Skill = 3;
        break;

      case 3:
        if (Skill == 1) Skill = 3;
        else if (Skill == 2) Skill = 3;
        break;

      default:
        break;
    }
  }

  // Set pilot data
  PilotSkill = Skill;
  PilotAttention = Attention;
  PilotDemeanor = Demeanor;
  // Any ActiveState other than 1 starts the ship inactive.
  if (ActiveState == 1) BeginningActiveState = true;
  else BeginningActiveState = false;

  // Set orientation
  Forward.X = ForwardX;
  Forward.Y = ForwardY;
  Forward.Z = ForwardZ;
  Up.X = UpX;
  Up.Y = UpY;
  Up.Z = UpZ;
  // Right is derived from Up and Forward, so both must be normalised first for Right to be unit
  // length when they are perpendicular.
  Forward.Normalize();
  Up.Normalize();
  MATH.CrossProduct(Up, Forward, Right);
  LocalMatrix.SetForward(Forward);
  LocalMatrix.SetRight(Right);
  LocalMatrix.SetUp(Up);
  // Unlike the other constructors, this one builds LocalMatrix from the normalised arguments and
  // does not read the orientation back from Group.
  Group.setAbsoluteOrientationVector(Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z);

  // Load descriptor (from cache if available)
  if (Main.MainRef.Caching == true)
  {
    // A cached descriptor is parsed synchronously here, so Loaded is already true when the
    // constructor returns. Otherwise Loaded stays false until the read finishes and onLoadComplete
    // parses it.
    String Descriptor = Main.MainRef.DescriptorList.retrieveExistingDescriptor(Path + "/ship.wdat");
    if (Descriptor == null)
    {
      File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/ship.wdat", Main.MainRef.CacheType);
      ((WTObject) File).setOnLoad(this);
    }
    else loadComplete(Descriptor);
  }
  else
  {
    File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/ship.wdat", Main.MainRef.CacheType);
    ((WTObject) File).setOnLoad(this);
  }
}

// Constructor for ai ship with obedience
public Ship_Object_Fighter(String ShipPath, float StartX, float StartY, float StartZ, float ForwardX, float ForwardY, float ForwardZ, float UpX, float UpY, float UpZ, int AffiliationTemp, int Skill, int Attention, int Demeanor, int ActiveState, String ShipName, int Obedience)
{
  super(ShipPath, AffiliationTemp);

  // Set position and name
  X = StartX;
  Y = StartY;
  Z = StartZ;
  Name = ShipName;

  // Adjust pilot skill for difficulty level
  if (AffiliationTemp == 1)
  {
    int Level = 1;
    if (Main.MainRef.InstantAction == true) Level = Main.MainRef.InstantDifficulty;
    else Level = Main.MainRef.PlayerPilot.Difficulty;
    switch (Level)
    {
      case 0:
        if (Skill == 3) Skill = 2;
        else if (Skill == 2) Skill = 1;
        if (Demeanor == 0) Demeanor = 1;
        break;

      case 2:
        if (Skill == 1) Skill = 2;
        else if (Skill == 2) Skill = 3;
        break;

      case 3:
        if (Skill == 1) Skill = 3;
        else if (Skill == 2) Skill = 3;
        break;

      default:
        break;
    }
  }

  // Set pilot data
  PilotSkill = Skill;
  // Only this constructor sets PilotObedience; the others leave it untouched.
  PilotObedience = Obedience;
  PilotAttention = Attention;
  PilotDemeanor = Demeanor;
  if (ActiveState == 1) BeginningActiveState = true;
  else BeginningActiveState = false;

  // Set orientation
  Forward.X = ForwardX;
  Forward.Y = ForwardY;
  Forward.Z = ForwardZ;
  Up.X = UpX;
  Up.Y = UpY;
  Up.Z = UpZ;
  Forward.Normalize();
  Up.Normalize();
  // Orientation is set on Group first and read back below. Forward, Up, Right and LocalMatrix then
  // hold what the group reports rather than the raw arguments.
  Group.setAbsoluteOrientationVector(Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z);

  // Read back orientation from group
  TempVector = Group.getAbsoluteOrientationVector();
  Forward.X = TempVector.getX();
  Forward.Y = TempVector.getY();
  Forward.Z = TempVector.getZ();
  TempVector = Group.getAbsoluteOrientationUp();
  Up.X = TempVector.getX();
  Up.Y = TempVector.getY();
  Up.Z = TempVector.getZ();
  MATH.CrossProduct(Up, Forward, Right);
  LocalMatrix.SetForward(Forward);
  LocalMatrix.SetUp(Up);
  LocalMatrix.SetRight(Right);

  // Load descriptor (from cache if available)
  if (Main.MainRef.Caching == true)
  {
    String Descriptor = Main.MainRef.DescriptorList.retrieveExistingDescriptor(Path + "/ship.wdat");
    if (Descriptor == null)
    {
      File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/ship.wdat", Main.MainRef.CacheType);
      ((WTObject) File).setOnLoad(this);
    }
    else loadComplete(Descriptor);
  }
  else
  {
    File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/ship.wdat", Main.MainRef.CacheType);
    ((WTObject) File).setOnLoad(this);
  }
}

// Constructor for player ship
public Ship_Object_Fighter(String ShipPath, float StartX, float StartY, float StartZ, float ForwardX, float ForwardY, float ForwardZ, float UpX, float UpY, float UpZ, int AffiliationTemp, int ActiveState)
{
  super(ShipPath, AffiliationTemp);

  // Set position and name
  X = StartX;
  Y = StartY;
  Z = StartZ;
  // The player ship is always named "PLAYER", and no pilot skill, attention or demeanor values are
  // set here.
  Name = "PLAYER";
  if (ActiveState == 1) BeginningActiveState = true;
  else BeginningActiveState = false;

  // Set orientation
  Forward.X = ForwardX;
  Forward.Y = ForwardY;
  Forward.Z = ForwardZ;
  Up.X = UpX;
  Up.Y = UpY;
  Up.Z = UpZ;
  Forward.Normalize();
  Up.Normalize();
  Group.setAbsoluteOrientationVector(Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z);

  // Read back orientation from group
  TempVector = Group.getAbsoluteOrientationVector();
  Forward.X = TempVector.getX();
  Forward.Y = TempVector.getY();
  Forward.Z = TempVector.getZ();
  TempVector = Group.getAbsoluteOrientationUp();
  Up.X = TempVector.getX();
  Up.Y = TempVector.getY();
  Up.Z = TempVector.getZ();
  MATH.CrossProduct(Up, Forward, Right);
  LocalMatrix.SetForward(Forward);
  LocalMatrix.SetUp(Up);
  LocalMatrix.SetRight(Right);

  // Load descriptor (from cache if available)
  if (Main.MainRef.Caching == true)
  {
    String Descriptor = Main.MainRef.DescriptorList.retrieveExistingDescriptor(Path + "/ship.wdat");
    if (Descriptor == null)
    {
      File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/ship.wdat", Main.MainRef.CacheType);
      ((WTObject) File).setOnLoad(this);
    }
    else loadComplete(Descriptor);
  }
  else
  {
    File = Main.MainRef.Wt.readFile(Main.MainRef.MediaPath + Path + "/ship.wdat", Main.MainRef.CacheType);
    ((WTObject) File).setOnLoad(this);
  }
}

// Method to activate this ship
public void activate()
{
  // Check if active
  if (Active == false)
  {
    // Set active state
    Active = true;

    // Show ship
    show();

    // Reset to normal state
    PilotState = 0;

    // Update player hud if this is player
    if (this == Main.MainRef.PlayerShip)
    {
      // HUD weapon, missile, ECM and objective texts are refreshed only for the player ship. The
      // comm choice menu below is refreshed on every activation.
      Main.MainRef.hud.updateWeaponText();
      Main.MainRef.hud.updateMissileText();
      Main.MainRef.hud.updateECMText();
      Main.MainRef.hud.updateObjectivesText();
    }

    // Update ai comm choice menu
    Main.MainRef.hud.updateCommChoiceMenu();
  }
}

// Method to deactivate this ship
public void deactivate()
{
  // Check if active
  if (Active == true)
  {
    // Set active state
    Active = false;

    // Hide ship
    hide();
    hidePip();
 

    // Set dead state
    PilotState = 2;

    // Shut off afterburners
    disengageAfterburners();

    // Stop engine
    if (EngineSoundReference != null) EngineSoundReference.stop();

	// Review ai references
	Ship_Object Next;
	// Drops every reference to this ship as a primary target in the current nav list. The player
	// moves on to the next enemy when this ship's affiliation differs from the player's; a
	// friendly target is simply cleared.
	Ship_Object CurrentShip;
	CurrentShip = Main.MainRef.MissionManager.nav.ShipList.Root;
	Next = null;
	while (CurrentShip!=null)
    {
	  Next = CurrentShip.Next;
	  
      // Check if targeting this ship
      if (CurrentShip.PrimaryTarget == this)
	  {
		// If this ship is the player, goto next target
		if (CurrentShip==Main.MainRef.PlayerShip)
		{
		  if (Affiliation!=Main.MainRef.PlayerShip.Affiliation) Main.MainRef.PlayerShip.incrementTargetEnemy();
		  else CurrentShip.PrimaryTarget = null;
		}
		// Else clear the reference
		else CurrentShip.PrimaryTarget = null;
	  }
	  
	  CurrentShip = Next;
	}
  }
}

// Method to activate the engine sound
public void activateEngineSound()
{
  if (EngineSoundReference!=null) EngineSoundReference.playDepth(true, Library_Math.camDistance3D(X, Y, Z));
}

// Method to check if ship and engines are loaded
boolean isLoaded()
{
  if (Loaded == false) return false;
  // Engines block loading only when Old is false. A null EngineList, as left by instigateKill or
  // remove, counts as loaded.
  if ((Old == false) && (EngineList != null) && (EngineList.allLoaded() == false)) return false;
  return true;
}

// Method to apply yaw
void applyYaw(float DeltaTime)
{
  // The limit scales linearly with the ratio CurrentSpeed / TopSpeed, from half of MaxYawRate at
  // ratio 0 to the full rate at ratio 1. With MaxYawRate 80 and ratio 0.5 the limit is 40 + 40 ×
  // 0.5 = 60. With TopSpeed 0 the division gives NaN or infinity, and NaN makes both clamp tests
  // below false.
  float YawRateMax=0.0f;

  // Set max yaw rate based on current speed ratio
  YawRateMax = (MaxYawRate / 2.0f) + (MaxYawRate / 2.0f * (CurrentSpeed / TopSpeed));

  // Check max yaw rate
  if (YawRate < -YawRateMax) YawRate = -YawRateMax;
  // Rates within ±0.01 are not applied below and leave OrientationChanged untouched. They are not
  // zeroed either, so decay keeps shrinking them.
  if (YawRate > YawRateMax) YawRate = YawRateMax;

  // Check for yaw decay unless player flies with analog controls (dying player always decays)
  if (this == Main.MainRef.PlayerShip)
  {
    // A player on a PrimaryController value of 2 or more keeps the rate unless dying (PilotState
    // 1). Lower controller values and all AI ships decay whenever the key for that direction is
    // released.
    if (Main.MainRef.PrimaryController >= 2)
	{
      if (PilotState == 1)
	  {
        // Check for slow left yaw decay
        if (ActiveLeft == false)
	    {
          if (YawRate < 0.0f)
	      {
            // Decay is exponential in time, not per frame: rate × YawDecay^DeltaTime. With
            // YawDecay 0.1, one 1-second step and two 0.5-second steps both leave 10% (0.1^0.5 ≈
            // 0.316, squared 0.1). A rate decays when its own direction's key is released; holding
            // the opposite key does not stop it.
            YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
          }
        }

        // Check for slow right yaw decay
        if (ActiveRight == false)
	    {
          if (YawRate > 0.0f)
	      {
            YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
          }
        }
      }
    }
	else
	{
      // Check for slow left yaw decay
      if (ActiveLeft == false)
	  {
        if (YawRate < 0.0f)
	    {
          YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
        }
      }

      // Check for slow right yaw decay
      if (ActiveRight == false)
	  {
        if (YawRate > 0.0f)
	    {
          YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
        }
      }
    }
  }
  else
  {
    // Check for slow left yaw decay
    if (ActiveLeft == false)
	{
      if (YawRate < 0.0f)
	  {
        YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
      }
    }

    // Check for slow right yaw decay
    if (ActiveRight == false)
	{
      if (YawRate > 0.0f)
	  {
        YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
      }
    }
  }

  // Check if yaw has changed
  if ((YawRate > 0.01) || (YawRate < -0.01))
  {
	// Yaw changed, rotate to new matrix
	OrientationChanged = true;

    // Update orientation
    setRotation(0.0f, 1.0f, 0.0f, YawRate * DeltaTime);
  }
}

// Method to apply pitch
void applyPitch(float DeltaTime)
{
  // Same scheme as applyYaw with MaxPitchRate and PitchDecay. Pitch rotates about the local X
  // axis, yaw about Y and roll about Z.
  float PitchRateMax=0.0f;

  // Set max pitch rate based on current speed ratio
  PitchRateMax = (MaxPitchRate / 2.0f) + (MaxPitchRate / 2.0f * (CurrentSpeed / TopSpeed));

  // Check max pitch rate
  if (PitchRate < -PitchRateMax) PitchRate = -PitchRateMax;
  if (PitchRate > PitchRateMax) PitchRate = PitchRateMax;

  // Check for pitch decay unless player flies with analog controls (dying player always decays)
  if (this == Main.MainRef.PlayerShip)
  {
    // For pitch, ActiveForward holds positive rates and ActiveBack negative ones.
    if (Main.MainRef.PrimaryController >= 2)
	{
      if (PilotState == 1)
	  {
        // Check for positive pitch decay
        if (ActiveForward == false)
	    {
          if (PitchRate > 0.0f)
	      {
            PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
          }
        }

        // Check for negative pitch decay
        if (ActiveBack == false)
	    {
          if (PitchRate < 0.0f)
	      {
            PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
          }
        }
      }
    }
	else
	{
      // Check for positive pitch decay
      if (ActiveForward == false)
	  {
        if (PitchRate > 0.0f)
	    {
          PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
        }
      }

      // Check for negative pitch decay
      if (ActiveBack == false)
	  {
        if (PitchRate < 0.0f)
	    {
          PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
        }
      }
    }
  }
  else
  {
    // Check for positive pitch decay
    if (ActiveForward == false)
	{
      if (PitchRate > 0.0f)
	  {
        PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
      }
    }

    // Check for negative pitch decay
    if (ActiveBack == false)
	{
      if (PitchRate < 0.0f)
	  {
        PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
      }
    }
  }

  // Check if pitch has changed
  if ((PitchRate > 0.01) || (PitchRate < -0.01))
  {
	// Pitch changed, rotate to new matrix
	OrientationChanged = true;

    // Update orientation
    setRotation(1.0f, 0.0f, 0.0f, PitchRate * DeltaTime);
  }
}

// Method to apply roll
void applyRoll(float DeltaTime)
{
  // Same scheme as applyYaw with MaxRollRate and RollDecay.
  float RollRateMax=0.0f;

  // Set max roll rate based on current speed ratio
  RollRateMax = (MaxRollRate / 2.0f) + (MaxRollRate / 2.0f * (CurrentSpeed / TopSpeed));

  // Check max roll rate
  if (RollRate < -RollRateMax) RollRate = -RollRateMax;
  if (RollRate > RollRateMax) RollRate = RollRateMax;

  // Check for roll decay unless player flies with analog controls (dying player always decays)
  if (this == Main.MainRef.PlayerShip)
  {
    if (Main.MainRef.PrimaryController >= 2)
	{
      if (PilotState == 1)
	  {
        // Check for slow left roll decay
        if ((ActiveRollLeft == false) && (ActiveLeft == false))
	    {
          // Outside constant-roll mode, roll also comes from the yaw keys: updateControls rolls
          // with every left or right yaw. Both the roll key and the yaw key for that side must
          // therefore be released before the rate decays.
          if ((RollRate < 0.0f) && (ActiveConstantRoll == false))
	      {
            RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
          }
        }

        // Check for slow right roll decay
        if ((ActiveRollRight == false) && (ActiveRight == false))
	    {
          if ((RollRate > 0.0f) && (ActiveConstantRoll == false))
	      {
            RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
          }
        }

        // Check for left constant roll decay
        if ((ActiveLeft == false) && (RollRate < 0.0f) && (ActiveConstantRoll == true))
	    {
          // In constant-roll mode left and right drive roll only. Only those keys hold the rate;
          // the roll keys no longer keep it up.
          RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
        }

        // Check for right constant roll decay
        if ((ActiveRight == false) && (RollRate > 0.0f) && (ActiveConstantRoll == true))
	    {
          RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
        }
      }
    }
	else
	{
      // Check for slow left roll decay
      if ((ActiveRollLeft == false) && (ActiveLeft == false))
	  {
        if ((RollRate < 0.0f) && (ActiveConstantRoll == false))
	    {
          RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
        }
      }

      // Check for slow right roll decay
      if ((ActiveRollRight == false) && (ActiveRight == false))
	  {
        if ((RollRate > 0.0f) && (ActiveConstantRoll == false))
	    {
          RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
        }
      }

      // Check for left constant roll decay
      if ((ActiveLeft == false) && (RollRate < 0.0f) && (ActiveConstantRoll == true))
	  {
        RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
      }

      // Check for right constant roll decay
      if ((ActiveRight == false) && (RollRate > 0.0f) && (ActiveConstantRoll == true))
	  {
        RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
      }
    }
  }
  else
  {
    // Check for slow left roll decay
    if ((ActiveRollLeft == false) && (ActiveLeft == false))
	{
      if ((RollRate < 0.0f) && (ActiveConstantRoll == false))
	  {
        RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
      }
    }

    // Check for slow right roll decay
    if ((ActiveRollRight == false) && (ActiveRight == false))
	{
      if ((RollRate > 0.0f) && (ActiveConstantRoll == false))
	  {
        RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
      }
    }

    // Check for left constant roll decay
    if ((ActiveLeft == false) && (RollRate < 0.0f) && (ActiveConstantRoll == true))
	{
      RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
    }

    // Check for right constant roll decay
    if ((ActiveRight == false) && (RollRate > 0.0f) && (ActiveConstantRoll == true))
	{
      RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
    }
  }

  // Check if roll has changed
  if ((RollRate > 0.01) || (RollRate < -0.01))
  {
	// Roll changed, rotate to new matrix
	OrientationChanged = true;

    // Update orientation
    setRotation(0.0f, 0.0f, 1.0f, RollRate * DeltaTime);
  }
}

// Method to apply damage to this ship
void applyDamage(Ship_Object ImpactShip, float Damage, int CollisionType, float CollisionX, float CollisionY, float CollisionZ, float CollisionNormalX, float CollisionNormalY, float CollisionNormalZ)
{
  // Subtract damage from shields
  ShieldLevel -= Damage / ShieldMax;

  // Check collision type for shield hit effects
  if ((CollisionType != 3) && (CollisionType != 2))
  {
	// Play shield zap sound
    Main.MainRef.GlobalMedia.Sound_Impact_Zap.playDepth(false, Library_Math.camDistance3D(X, Y, Z));

    // Get screen position of collision
    Main.MainRef.wt_stage.worldToScreen(Ship_Object.Temp3, CollisionX, CollisionY, CollisionZ);

    // Check if collision visible onscreen
    if ((Ship_Object.Temp3.X >= -0.7f) && (Ship_Object.Temp3.X <= 0.7f) && (Ship_Object.Temp3.Y >= -0.575f) && (Ship_Object.Temp3.Y <= 0.575f) && (Ship_Object.Temp3.Z >= 0.0f) && (Ship_Object.Temp3.Z < 4.0f))
	{
      // Add shield hit particle
      Main.MainRef.ParticleList.add(new Particle_Object_Shield_Hit(this, CollisionX, CollisionY, CollisionZ, 4.0f));
	}
	  
	// If low on shields, do burning
	if ((ShieldLevel < 0.5f) && (Main.MainRef.random.nextFloat() < 0.3f))
	{
	  // Burning, like the zap sound and hit particle, only happens for collision types other than
	  // 2 and 3; applyWash passes 3. It also needs a ship with nonzero top speed that is moving.
	  if ((TopSpeed > 0.0f) && (CurrentSpeed > 0.0f))
	  {
	    // Four seconds of burn time; moveShip only counts it down and spawns fire while isBurning
	    // is true.
	    BurningTimer = 4.0f;
	    // The fire is parented to the ship entity's group, so destroyByParentGroup in destroy and
	    // remove takes it away with the ship.
	    Main.MainRef.ParticleList.add(new Particle_Object_Fire(0, ShipReference.Group, X, Y, Z, CollisionX, CollisionY, CollisionZ, (ShieldRadius / 5.0f), 4.0f));
	  }
	}
  }
  // ShieldLevel is a fraction of ShieldMax: Damage 50 against ShieldMax 200 lowers it by 0.25.
  // This clamp comes after the burn test, which therefore also sees negative levels. It is also
  // what lets the exact == 0 test below act as the kill condition.
  if (ShieldLevel < 0.0f) ShieldLevel = 0.0f;

  // Update player hud
  if (Main.MainRef.PlayerShip.PrimaryTarget == this) Main.MainRef.hud.setTargetText(Main.MainRef.PlayerShip.PrimaryTarget, Main.MainRef.PlayerShip.SubsystemTarget);

  // Check if shields are depleted
  if (ShieldLevel == 0.0f)
  {
    // Destroy this ship
    instigateKill(ImpactShip, CollisionType);
  }
  // Else ship aware of collision
  else
  {
	// If this is not the player
	if (this != Main.MainRef.PlayerShip)
	{
      // Process ai reaction to being damaged
      AIDamageReact(ImpactShip, CollisionType);
	}
	// Else the player
	else
	{
	  // Cause camera shock
	  Main.MainRef.camera.cameraShock(X, Y, Z, 40.0f);
	}
	
	// If impact ship not null and not the player ship
	if ((ImpactShip != Main.MainRef.PlayerShip) && ImpactShip != null)
	{
	  // Process ai reaction to having a hit on target
      ImpactShip.AIHitTargetReact(this, CollisionType);
	}
  }
}

/**
 * Parsing stays true after the parse, so repeated load callbacks cannot parse twice. The cached
 * path goes through loadComplete and does not set Parsing.
 */
public void onLoadComplete(WTObject File)
{
  // Check if media and descriptor not loaded
  if ((Loaded == false) && (Parsing == false))
  {
    // Set parsing active
    Parsing = true;
	
	// Parse descriptor
	parseDescriptor(assembleFileString());
  }
}

// Method to load ship descriptor
public void loadComplete(String Descriptor)
{
  // Parse descriptor
  parseDescriptor(Descriptor);
}

// Method to parse loaded descriptor
void parseDescriptor(String DescriptorText)
{
  // The descriptor has a fixed layout. Twenty-nine tagged lines must come first in exactly this
  // order, from <OBJECT_STANDARD> to <VIDEO>. After them only <HARDPOINT>, <MISSILE_HARDPOINT>,
  // <ENGINE> and <COMM_...> lines may follow, in any order. Tags ignore case. A wrong tag or short
  // line only raises an alert, and the line is consumed anyway, so one missing line shifts every
  // later field. A value that is not a number makes Float.valueOf throw NumberFormatException, and
  // Loaded then stays false. Positions, scales, cockpit offset and shield radius are in
  // thousandths: 1500 becomes 1.5.
  Media_Object MediaTemp=null;
  Entity_Object EntityTemp=null;
  int AlertID=0;
  int TempID=0;
  float TempX=0.0f;
  float TempY=0.0f;
  float TempZ=0.0f;

  // Separate lines
  StringTokenizer TokenizerLine = new StringTokenizer(DescriptorText, "\n");
  
  // Get line
  String Line = TokenizerLine.nextToken();

  //---------------------------------------------------------
  StringTokenizer Tokenizer = new StringTokenizer(Line, ":,");
  
  // The end-of-file check runs after a line is taken: it alerts when this required line is the
  // last one, because more required lines follow. Parsing continues past the alert here, and the
  // next nextToken on an exhausted tokenizer throws NoSuchElementException.
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");
	
  // Determine attribute
  String Word = Tokenizer.nextToken();
  // The first token is the entity name and the next three values, divided by 1000, are its scale.
  // Fewer than three values raise an alert, and no entity is made.
  if (Word.equalsIgnoreCase("<OBJECT_STANDARD>") == true)
  {
    // Get name data
    String TempString = Tokenizer.nextToken();
      
    // Check if scale data exists
    if (Tokenizer.countTokens() < 3) Main.MainRef.showAlert("INVALID OBJECT_STANDARD");
    else
    {
      // Get scale data
	  TempX = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
	  TempY = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
	  TempZ = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        
	  // Create new media entry and assign data
	  EntityTemp = Main.MainRef.EntityList.add(new Entity_Object_Standard(null, TempString, TempX, TempY, TempZ));
      // ShipReference must exist before any <ENGINE> line, because engines are created with it as
      // parent.
      ShipReference = (Entity_Object_Standard) EntityTemp;
	  
	  // Do not show object until controller initialization complete
	  Visible = false;
    }
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  // Class keeps 13 trailing spaces after the name, so anything comparing it must allow for them.
  if (Word.equalsIgnoreCase("<CLASS>") == true)
  {
	// Get class
	String Class1 = Tokenizer.nextToken();
	  
	// Format class name
	Class = Class1 + "             ";
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  // TARGET_IMAGE sets black as the colour key; TARGET_ALPHA uses another constructor and sets
  // none.
  if (Word.equalsIgnoreCase("<TARGET_IMAGE>") == true)
  {
	// Get name and create media reference
	String Name = Tokenizer.nextToken();
	TargetImageReference = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha(Name, 0, false), false, false);
	TargetImageReference.Image.setColorKey(0,0,0);
  }
  else if (Word.equalsIgnoreCase("<TARGET_ALPHA>") == true)
  {
	// Get name and create media reference
	String Name = Tokenizer.nextToken();
	TargetImageReference = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha(Name, false), false, false);
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":,");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 4) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<COCKPIT>") == true)
  {
	// Get cockpit position
	float TempX1 = Float.valueOf(Tokenizer.nextToken()).floatValue();
	float TempY1 = Float.valueOf(Tokenizer.nextToken()).floatValue();
	float TempZ1 = Float.valueOf(Tokenizer.nextToken()).floatValue();
	CockpitX = TempX1 / 1000.0f;
	CockpitY = TempY1 / 1000.0f;
	CockpitZ = TempZ1 / 1000.0f;
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<ENGINE_SOUND>") == true)
  {
	// Get engine sound and check if valid file identifier
    String EngineSound = Tokenizer.nextToken();
	// "NONE" in any case leaves the engine sound null. Every use in this class tests for null
	// first.
	if (EngineSound.equalsIgnoreCase("NONE") == true) EngineSoundReference = null;
	else EngineSoundReference = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(EngineSound), true, false);
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<FLYBY_SOUND>") == true)
  {
	// Get flyby sound and check if valid file identifier
    String FlybySound = Tokenizer.nextToken();
	if (FlybySound.equalsIgnoreCase("NONE") == true) FlybySoundReference = null;
	else FlybySoundReference = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(FlybySound), false, false);
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<BLAST_DAMAGE>") == true)
  {
	// Get blast damage
    BlastDamage = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<SHIELD_RADIUS>") == true)
  {
	// Get shield radius
    ShieldRadius = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<SHIELD_MAX>") == true)
  {
	// Get shield max and check for difficulty modifier
    ShieldMax = Float.valueOf(Tokenizer.nextToken()).floatValue();
    // Doubling only takes effect if PlayerShip already refers to this object when parsing runs. On
    // the cached path parseDescriptor runs inside the constructor, so the test only succeeds if
    // PlayerShip was set to this object by then.
    if (this == Main.MainRef.PlayerShip)
    {
      int Level = 1;
      if (Main.MainRef.InstantAction==true) Level = Main.MainRef.InstantDifficulty;
      else Level = Main.MainRef.PlayerPilot.Difficulty;
      switch (Level)
      {
        // Level 0 doubles the player's ShieldMax, so each hit removes half as much ShieldLevel.
        case 0:
		ShieldMax *= 2.0f;
		break;

        default:
		break;
      }
    }
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<SHIELD_RECHARGE>") == true)
  {
	// Get shield recharge data
    ShieldRecharge = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<AFTERBURNER>") == true)
  {
	// Get afterburner capacity
    AfterburnerCapacity = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  // Read as a float and truncated: "3.9" gives 3.
  if (Word.equalsIgnoreCase("<ECM>") == true)
  {
	// Get ecm capacity
    ECM = Float.valueOf(Tokenizer.nextToken()).intValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  // Thousandths, then doubled: 250 gives 0.5.
  if (Word.equalsIgnoreCase("<TOP_SPEED>") == true)
  {
	// Get top speed and adjust for scaling
    TopSpeed = (Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f)*2.0f;
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":,");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<ACCELERATION>") == true)
  {
	// Get acceleration
    Acceleration = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":,");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<THROTTLE_SPEED>") == true)
  {
	// Get throttle speed
    ThrottleSpeed = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<AFTERBURNER_THROTTLE>") == true)
  {
	// Get afterburner throttle speed
    AfterburnerThrottle = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<AFTERBURNER_ACCELERATION>") == true)
  {
	// Get afterburner acceleration
    AfterburnerAcceleration = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<PITCH_ACCELERATION>") == true)
  {
	// Get pitch acceleration
    PitchAcceleration = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<YAW_ACCELERATION>") == true)
  {
	// Get yaw acceleration
    YawAcceleration = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<ROLL_ACCELERATION>") == true)
  {
	// Get roll acceleration
    RollAcceleration = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<MAX_PITCH_RATE>") == true)
  {
	// Get max pitch rate
    MaxPitchRate = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<MAX_YAW_RATE>") == true)
  {
	// Get max yaw rate
    MaxYawRate = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<MAX_ROLL_RATE>") == true)
  {
	// Get max roll rate
    MaxRollRate = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<PITCH_DECAY>") == true)
  {
	// Get pitch decay
    PitchDecay = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<YAW_DECAY>") == true)
  {
	// Get yaw decay
    YawDecay = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<ROLL_DECAY>") == true)
  {
	// Get roll decay
    RollDecay = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<INERTIAL_DAMP>") == true)
  {
	// Get inertial damp
    InertialDamp = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":");
  
  if (TokenizerLine.hasMoreTokens() == false) Main.MainRef.showAlert("PREMATURE END OF FILE IN SHIP " + Line);
  	
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  if (Word.equalsIgnoreCase("<WEAPON_RECHARGE>") == true)
  {
	// Get weapon recharge
    WeaponRecharge = Float.valueOf(Tokenizer.nextToken()).floatValue();
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Get line
  Line = TokenizerLine.nextToken();

  // Continue parsing
  Tokenizer = new StringTokenizer(Line, ":,");
  
  // Check if missing data
  if (Tokenizer.countTokens() < 2) Main.MainRef.showAlert("MISSING SHIP DATA");

  // Determine attribute
  Word = Tokenizer.nextToken();
  // VIDEO is the last fixed line and has no end-of-file check, since the optional lines may be
  // absent.
  if (Word.equalsIgnoreCase("<VIDEO>") == true)
  {
	// Get video file and create media reference
	String MediaName = Tokenizer.nextToken();
    VideoReference = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image(MediaName, false), false, false);
  }
  else Main.MainRef.showAlert("INVALID OBJECT TAG");
  
  //---------------------------------------------------------
  
  // Continue parsing lines
  while (TokenizerLine.hasMoreTokens() == true)
  {
    // Get line
    Line = TokenizerLine.nextToken();

    // Continue parsing
    Tokenizer = new StringTokenizer(Line, ":,");
  
	// Get attribute
	Word = Tokenizer.nextToken();
    
	// Determine attribute
	if (Word.equalsIgnoreCase("<HARDPOINT>") == true)
	{
	  // Check if missing data
      if (Tokenizer.countTokens() < 4) Main.MainRef.showAlert("INVALID HARDPOINT");
	  else
	  {
	    // Get hardpoint data
        TempID = Float.valueOf(Tokenizer.nextToken()).intValue();
        TempX = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        TempY = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        TempZ = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        
		// Check if hardpoints already exceeds max
	    if (HardPoints < 9)
	    {
          // Check if hardpoint of same type exists already
          AlertID = 0;
          // WeaponTypeList gets each hardpoint type once, in first-seen order. Types 2, 2, 5 give
          // WeaponTypeList 2, 5 with WeaponTypes 2 and HardPoints 3. Hardpoints beyond the ninth
          // are parsed and dropped without an alert.
          for (int v = 0; v < HardPoints; v++)
		  {
            if (HardPointList[v].Type == TempID) AlertID = 1;
          }
          if (AlertID == 0)
		  {
            WeaponTypeList[WeaponTypes] = TempID;
            WeaponTypes++;
          }
          
		  // Add to hardpoint list
          HardPointList[HardPoints] = new HardPoint(this, TempID, TempX, TempY, TempZ);
          HardPoints++;
	    }
	  }
	}
	else if (Word.equalsIgnoreCase("<MISSILE_HARDPOINT>") == true)
	{
	  // Check if missing data
      if (Tokenizer.countTokens() < 5) Main.MainRef.showAlert("INVALID HARDPOINT");
	  else
	  {
	    // Get missile hardpoint data
        int type, type2;
		// Both type values are read as floats and truncated to int.
		type = Float.valueOf(Tokenizer.nextToken()).intValue();
        type2 = Float.valueOf(Tokenizer.nextToken()).intValue();
        TempX = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        TempY = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        TempZ = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        
		// Check if hardpoints already exceeds max
	    if (MissileHardPoints < 9)
	    {
		  // Add to hardpoint list
          MissileHardPointList[MissileHardPoints] = new Missile_HardPoint(type, type2, TempX, TempY, TempZ);
          // Missile hardpoints beyond the ninth are also dropped without an alert.
          MissileHardPoints++;
	    }
	  }
	}
	else if (Word.equalsIgnoreCase("<ENGINE>") == true)
	{
	  // Check if missing data
      if (Tokenizer.countTokens() < 4) Main.MainRef.showAlert("INVALID ENGINE");
	  else
	  {
	    // Get engine data
        String EngineName = Tokenizer.nextToken();
        // Engines are children of ShipReference, and isLoaded waits for every one of them.
        TempX = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        TempY = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;
        TempZ = Float.valueOf(Tokenizer.nextToken()).floatValue() / 1000.0f;

	    // Add to engine list
        EngineList.add(new Entity_Object_Standard(ShipReference, EngineName, TempX, TempY, TempZ));
	  }
	}
	else if (Word.equalsIgnoreCase("<COMM_HELP>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommHelpText[CommHelpCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommHelpText[CommHelpCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommHelpReference[CommHelpCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommHelpCount++;
	}
	else if (Word.equalsIgnoreCase("<COMM_YOURSIDE>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommYourSideText[CommYourSideCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommYourSideText[CommYourSideCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommYourSideReference[CommYourSideCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommYourSideCount++;
	}
	else if (Word.equalsIgnoreCase("<COMM_DEATH>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommDeathText[CommDeathCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommDeathText[CommDeathCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommDeathReference[CommDeathCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommDeathCount++;
	}
	else if (Word.equalsIgnoreCase("<COMM_COMPLIMENT>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommComplimentText[CommComplimentCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommComplimentText[CommComplimentCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommComplimentReference[CommComplimentCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommComplimentCount++;
	}
	else if (Word.equalsIgnoreCase("<COMM_KILL>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommKillText[CommKillCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommKillText[CommKillCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommKillReference[CommKillCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommKillCount++;
	}
	else if (Word.equalsIgnoreCase("<COMM_TAUNT>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommTauntText[CommTauntCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommTauntText[CommTauntCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommTauntReference[CommTauntCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommTauntCount++;
	}
	else if (Word.equalsIgnoreCase("<COMM_AFFIRMATIVE>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommAffirmativeText[CommAffirmativeCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommAffirmativeText[CommAffirmativeCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommAffirmativeReference[CommAffirmativeCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommAffirmativeCount++;
	}
	else if (Word.equalsIgnoreCase("<COMM_NEGATIVE>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommNegativeText[CommNegativeCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommNegativeText[CommNegativeCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommNegativeReference[CommNegativeCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommNegativeCount++;
	}
	else if (Word.equalsIgnoreCase("<COMM_VENGEANCE>") == true)
	{
	  // Get sound data
	  String MediaName = Tokenizer.nextToken();
		
	  // Set text to blank
	  CommVengeanceText[CommVengeanceCount] = "";
		
	  // Check if text exists
	  if (Tokenizer.hasMoreTokens() == true) CommVengeanceText[CommVengeanceCount] = Name + ":" + Tokenizer.nextToken(":");
		
	  // Check if valid file identifier
	  if (MediaName.equalsIgnoreCase("NONE") == false) CommVengeanceReference[CommVengeanceCount] = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound(MediaName), false, false);
			
	  // Increase count
	  CommVengeanceCount++;
	}
	else Main.MainRef.showAlert("INVALID OBJECT TAG");
  }

  // Set loaded
  Loaded = true;

  // Set weapon type
  CurrentWeaponType = 0;
}

// Method to blow up this ship and remove it
void kill()
{
  float VelocityX=0.0f;
  float VelocityY=0.0f;
  float VelocityZ=0.0f;

  // Play voice events
  if ((Main.MainRef.hud.Visible == true) && (TargetEliminatedVoice == true)) Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Target_Eliminated);
  // The voice flags set in instigateKill only play while the HUD is visible.
  if ((Main.MainRef.hud.Visible == true) && (WingmanDownVoice == true)) Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Wingman_Down);

  // Review missile references
  for (Missile_Object missile = Main.MainRef.MissionManager.nav.MissileList.Root; missile != null; missile = missile.Next)
  {
    // Missiles homing on this ship lose their target before the ship leaves the list.
    if (missile.Target == this) missile.Target = null;
  }

  // Release camera and start mission timeout if this is player
  if (this == Main.MainRef.PlayerShip)
  {
    ((WTContainer) Main.MainRef.camera.Camera).unsetLookAt();
    // When the player dies the camera stops following, and the mission ends after a 7-second
    // timeout.
    Main.MainRef.MissionManager.setTimeOut(7.0f);
  }

  // Get explosion velocity
  VelocityX = Forward.X * CurrentSpeed * TopSpeed / 2.0f;
  // Explosion particles drift forward at half the ship's speed. CurrentSpeed is a fraction of
  // TopSpeed, so 0.8 × 0.5 / 2 gives 0.2 along Forward.
  VelocityY = Forward.Y * CurrentSpeed * TopSpeed / 2.0f;
  VelocityZ = Forward.Z * CurrentSpeed * TopSpeed / 2.0f;

  // Play explosion sound and shake camera
  Main.MainRef.GlobalMedia.Sound_Explosion1.playDepth(false, Library_Math.camDistance3D(X, Y, Z) / 2.0f);
  // The sound is played as if at half the camera distance.
  Main.MainRef.camera.cameraShock(X, Y, Z, 0.1f);

  // Add explosions
  Main.MainRef.ParticleList.add(new Particle_Object_Explosion2(X, Y, Z, VelocityX, VelocityY, VelocityZ, 220.0f));
  // Extra bursts are scattered within ±0.0015 of the centre per axis; the last two use ±0.003.
  Main.MainRef.ParticleList.add(new Particle_Object_Explosion2((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), VelocityX, VelocityY, VelocityZ, 300.0f));
  Main.MainRef.ParticleList.add(new Particle_Object_Explosion1((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), VelocityX, VelocityY, VelocityZ, (100.0f + Main.MainRef.random.nextFloat() * 100.0f)));
  Main.MainRef.ParticleList.add(new Particle_Object_Explosion3((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.003f)), VelocityX, VelocityY, VelocityZ, (100.0f + Main.MainRef.random.nextFloat() * 100.0f)));
  Main.MainRef.ParticleList.add(new Particle_Object_Explosion2((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.006f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.006f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.006f)), VelocityX, VelocityY, VelocityZ, (100.0f + Main.MainRef.random.nextFloat() * 100.0f)));
  Main.MainRef.ParticleList.add(new Particle_Object_Explosion1((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.006f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.006f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.006f)), VelocityX, VelocityY, VelocityZ, (100.0f + Main.MainRef.random.nextFloat() * 100.0f)));

  // Add debris
  createChunks();

  // Add sparks
  for (int v = 0; v < 24; v++)
  {
    Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, Main.MainRef.random.nextFloat() - 0.5f, 200.0f));
  }

  // Damage nearby ships and remove this ship
  Main.MainRef.MissionManager.nav.ShipList.radiusDamage(this, X, Y, Z, ShieldRadius * 6.0f, BlastDamage);
  // Blast radius is six shield radii: ShieldRadius 0.05 reaches 0.3. Removal from ShipList comes
  // last, after the blast has used this ship's position.
  Main.MainRef.MissionManager.nav.ShipList.remove(this);
}

// Method to create debris chunks and shock waves
public void createChunks()
{
  // Debris and two shock waves for kill. Forward, Up and Right are overwritten with the
  // orientation of the ship entity that instigateKill set spinning. The shock waves therefore
  // follow the final tumble, and the ship's own axes no longer hold its flight direction
  // afterwards.
  float VelocityX=0.0f;
  float VelocityY=0.0f;
  float VelocityZ=0.0f;
  int ChunkCount=0;
  Chunk_Object chunk;

  // Get velocity
  VelocityX = Forward.X * CurrentSpeed * TopSpeed * 1000.0f;
  // Computed before Forward is overwritten below, so debris still carries the flight direction.
  // Each chunk gets a third of it: ratio 0.5 and TopSpeed 0.5 give 250, so 83.3 per chunk along
  // Forward.
  VelocityY = Forward.Y * CurrentSpeed * TopSpeed * 1000.0f;
  VelocityZ = Forward.Z * CurrentSpeed * TopSpeed * 1000.0f;

  // Get orientation from ship entity
  TempVector = ShipReference.Group.getAbsoluteOrientationVector();
  Forward.X = TempVector.getX();
  Forward.Y = TempVector.getY();
  Forward.Z = TempVector.getZ();
  TempVector = ShipReference.Group.getAbsoluteOrientationUp();
  Up.X = TempVector.getX();
  Up.Y = TempVector.getY();
  Up.Z = TempVector.getZ();
  Right.X = Up.Y * Forward.Z - Up.Z * Forward.Y;
  Right.Y = Up.Z * Forward.X - Up.X * Forward.Z;
  Right.Z = Up.X * Forward.Y - Up.Y * Forward.X;

  // Get chunk count from particle detail
  switch (Main.MainRef.ParticleDetail)
  {
    // ParticleDetail 0, 1 and 2 give 20, 40 and 60 chunks. Any other value leaves ChunkCount 0,
    // and no debris is made.
    case 0:
      ChunkCount = 20;
      break;

    case 1:
      ChunkCount = 40;
      break;

    case 2:
      ChunkCount = 60;
      break;

    default:
      break;
  }

  for (int v = 0; v < ChunkCount; v++)
  {
    // Get chunk type
    int TempID = 0;
    // Affiliation 1 draws from 11 debris entries and other affiliations from 6. A draw of 0.5
    // gives ceil(5.5) − 1 = 5, or ceil(3.0) − 1 = 2.
    if (Affiliation == 1) TempID = (int) (Math.ceil(Main.MainRef.random.nextFloat() * 11.0f) - 1.0f);
    else TempID = (int) (Math.ceil(Main.MainRef.random.nextFloat() * 6.0f) - 1.0f);

    // Get random direction and start offset on shield
    Ship_Object.Temp3.fill(((Main.MainRef.random.nextFloat() * 2.0f) - 1.0f), ((Main.MainRef.random.nextFloat() * 2.0f) - 1.0f), ((Main.MainRef.random.nextFloat() * 2.0f) - 1.0f));
    // Temp3 is a random vector inside a cube. Its normalised copy places the chunk a quarter
    // shield radius out, and Temp3 itself, × 160, becomes the chunk's outward velocity.
    Ship_Object.Temp2.fill(Ship_Object.Temp3.X, Ship_Object.Temp3.Y, Ship_Object.Temp3.Z);
    Ship_Object.Temp2.normalize();
    Ship_Object.Temp2.multiply(ShieldRadius * 0.25f);
    Ship_Object.Temp3.multiply(160.0f);

    // Create chunk
    chunk = Main.MainRef.MissionManager.nav.ChunkList.add(new Chunk_Object(Main.MainRef.GlobalMedia.DebrisBits[TempID], X + Ship_Object.Temp2.X, Y + Ship_Object.Temp2.Y, Z + Ship_Object.Temp2.Z, Ship_Object.Temp3.X + VelocityX / 3.0f, Ship_Object.Temp3.Y + VelocityY / 3.0f, Ship_Object.Temp3.Z + VelocityZ / 3.0f, 1.0f, 3.0f, 0.0f, 360.0f, false, 8.0f));

    // Set rotation and scale
    chunk.Group.setAbsoluteOrientationVector((Main.MainRef.random.nextFloat() * 2.0f) - 1.0f, (Main.MainRef.random.nextFloat() * 2.0f) - 1.0f, (Main.MainRef.random.nextFloat() * 2.0f) - 1.0f, 0.0f, 1.0f, 0.0f);
    // Scale between 0.7 and 1.2.
    chunk.Group.setAbsoluteScale(0.7f + Main.MainRef.random.nextFloat() / 2.0f);
    chunk.show();
  }

  // Advance random sequence
  Main.MainRef.random.nextFloat();
  // These draws come from the shared Main.MainRef.random, like all draws above. Removing them
  // shifts every later value taken from it.
  Main.MainRef.random.nextFloat();
  Main.MainRef.random.nextFloat();
  Main.MainRef.random.nextFloat();

  // Add shock waves
  Main.MainRef.ParticleList.add(new Particle_Object_Shockwave(0, X, Y, Z, 0.0f, 0.0f, 0.0f, Up.X, Up.Y, Up.Z, Forward.X, Forward.Y, Forward.Z, 60.0f, 300.0f, -1.0f));
  // Two shock waves sized 300 and 310, with opposite last arguments.
  Main.MainRef.ParticleList.add(new Particle_Object_Shockwave(0, X, Y, Z, 0.0f, 0.0f, 0.0f, Up.X, Up.Y, Up.Z, Forward.X, Forward.Y, Forward.Z, 60.0f, 310.0f, 1.0f));
}

/**
 * Called each frame while dying (PilotState 1), with movement continuing. Each frame there is a
 * PARTICLE_LIKELIHOOD[ParticleDetail] chance of an explosion, and within it a 20% chance of a
 * sound and an 80% chance of a chunk. The ship is killed once DeathTimer passes 2 seconds. The
 * test is strict, so the 2.00 preset from instigateKill still waits for one more slice with a
 * positive DeltaTime.
 */
void timeSliceDying(float DeltaTime, int DynamicObjectCountTemp)
{
  float NormalX=0.0f;
  float NormalY=0.0f;
  float NormalZ=0.0f;
  float VelocityX=0.0f;
  float VelocityY=0.0f;
  float VelocityZ=0.0f;
  Chunk_Object chunk;

  // Get direction
  NormalX = Forward.X;
  NormalY = Forward.Y;
  NormalZ = Forward.Z;
    
  // Get velocity
  VelocityX = (NormalX * (CurrentSpeed * TopSpeed));
  VelocityY = (NormalY * (CurrentSpeed * TopSpeed));
  VelocityZ = (NormalZ * (CurrentSpeed * TopSpeed));

  // Update engine sound
  updateEngineSound(DynamicObjectCountTemp);
  
  // Update engine flare
  updateEngineFlare(DynamicObjectCountTemp);
  
  // Update motion
  updateMotion(DeltaTime, DynamicObjectCountTemp);
    
  // Check if random chance for explosion
  if (Main.MainRef.random.nextFloat() < PARTICLE_LIKELIHOOD[Main.MainRef.ParticleDetail])
  {
    // Create explosion
    if (Main.MainRef.random.nextFloat() < 0.5f) Main.MainRef.ParticleList.add(new Particle_Object_Explosion1((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.03f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.03f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.03f)), 0.0f, 0.0f, 0.0f, (Main.MainRef.random.nextFloat() * 70.0f)));
	else Main.MainRef.ParticleList.add(new Particle_Object_Explosion3((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.03f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.03f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.03f)), 0.0f, 0.0f, 0.0f, (Main.MainRef.random.nextFloat() * 70.0f)));
	
	// Random chance for explosion sound
    if (Main.MainRef.random.nextFloat() < 0.2f) Main.MainRef.GlobalMedia.Sound_Explosion2.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
  
	// Check if random chance for chunk
	if (Main.MainRef.random.nextFloat() < 0.8f)
	{
      // Get chunk type
      int TempID = 0;
      // Same debris index formula as createChunks.
      if (Affiliation == 1) TempID = (int) (Math.ceil(Main.MainRef.random.nextFloat() * 11.0f) - 1.0f);
	  else TempID = (int) (Math.ceil(Main.MainRef.random.nextFloat() * 6.0f) - 1.0f);

      // Create chunk
      Ship_Object.Temp3.fill(((Main.MainRef.random.nextFloat() * 2.0f) - 1.0f), ((Main.MainRef.random.nextFloat() * 2.0f) - 1.0f), ((Main.MainRef.random.nextFloat() * 2.0f) - 1.0f));
      // A random cube vector × 150, with no share of the ship's own velocity.
      Ship_Object.Temp3.multiply(150.0f);
      chunk = (Chunk_Object) Main.MainRef.MissionManager.nav.ChunkList.add(new Chunk_Object(Main.MainRef.GlobalMedia.DebrisBits[TempID], X, Y, Z, Ship_Object.Temp3.X, Ship_Object.Temp3.Y, Ship_Object.Temp3.Z, 1.0f, 3.0f, 0.0f, 360.0f, false, 8.0f));
      
	  // Set rotation and scale
      chunk.Group.setAbsoluteOrientationVector((Main.MainRef.random.nextFloat() * 2.0f) - 1.0f, (Main.MainRef.random.nextFloat() * 2.0f) - 1.0f, (Main.MainRef.random.nextFloat() * 2.0f) - 1.0f, 0.0f, 1.0f, 0.0f);
      // Scale between 0.1 and 1.1, smaller than the debris in createChunks.
      chunk.Group.setAbsoluteScale(0.1f + Main.MainRef.random.nextFloat());
      chunk.show();
	}
  }
  
  // Update death timer
  DeathTimer += DeltaTime;
  
  // Check if death timer up
  if (DeathTimer > 2.0f) kill();
}

/**
 * Digital control mapping, run each frame. In constant-roll mode left and right only roll;
 * otherwise they yaw and roll together. The roll keys apply in both modes, so roll-right held with
 * right in normal mode calls rollRight twice per frame.
 */
void updateControls(float DeltaTime)
{
  // Check for constant roll
  if (ActiveConstantRoll == true)
  {
    if (ActiveRight == true) rollRight(DeltaTime);
    if (ActiveLeft == true) rollLeft(DeltaTime);
  }
  else
  {
    if (ActiveLeft == true)
    {
      yawLeft(DeltaTime);
      rollLeft(DeltaTime);
    }
    if (ActiveRight == true)
    {
      yawRight(DeltaTime);
      rollRight(DeltaTime);
    }
  }
  // ActiveBack calls pitchForward and ActiveForward calls pitchBackward.
  if (ActiveBack == true) pitchForward(DeltaTime);
  if (ActiveForward == true) pitchBackward(DeltaTime);
  if (ActiveRollRight == true) rollRight(DeltaTime);
  if (ActiveRollLeft == true) rollLeft(DeltaTime);
  if (ActiveThrottleUp == true) throttleUp(DeltaTime);
  if (ActiveThrottleDown == true) throttleDown(DeltaTime);
  if (ActiveFire == true) fire();
}

/**
 * Mouse flight. Each rate is driven toward a target set by the axis position; each frame it moves
 * by acceleration × response × DeltaTime and is clamped so it never passes the target.
 */
void updateMouseControls(float DeltaTime)
{
  float YawMultiplier=0.0f;
  float PitchMultiplier=0.0f;
  float YawTarget=0.0f;
  float PitchTarget=0.0f;
  float RollTarget=0.0f;
  float ValueX=0.0f;
  float ValueY=0.0f;
  int Multiplier=0;

  ValueX = Main.MainRef.io.MouseAxisX;
  ValueY = Main.MainRef.io.MouseAxisY;

  // Use squares for sensitivity
  Multiplier = Math.round(2 * ((6 - Main.MainRef.ControlSensitivity) / 3.00f));
  // The axis is raised to the power Multiplier + 1, with Multiplier = round(2 × (6 −
  // ControlSensitivity) / 3). Sensitivity 3 gives 2 (axis cubed: 0.5 becomes 0.125), 6 gives 0
  // (linear) and 0 gives 4 (fifth power).
  for (int i = 0; i < Multiplier; i++)
  {
    ValueX *= Main.MainRef.io.MouseAxisX;
    ValueY *= Main.MainRef.io.MouseAxisY;
  }

  // Add constant for zero key override
  ValueX = Math.abs(ValueX) + 0.1f;
  // The 0.1 floor keeps the response nonzero with a centred axis, so key-driven roll targets and
  // the return toward zero still get a step.
  ValueY = Math.abs(ValueY) + 0.1f;

  // Get multiplier for sensitivity
  YawMultiplier = ValueX;
  PitchMultiplier = ValueY;
  // Roll response follows the X axis until a roll key replaces it with 1.
  float RollMultiplier = ValueX;

  // Check for constant roll
  if (ActiveConstantRoll == true) RollTarget = Main.MainRef.io.MouseAxisX * MaxRollRate;
  else
  {
    // Outside constant-roll mode X sets both yaw and roll targets. In constant-roll mode the yaw
    // target stays 0, so yaw returns to zero.
    YawTarget = Main.MainRef.io.MouseAxisX * MaxYawRate;
    RollTarget = Main.MainRef.io.MouseAxisX * MaxRollRate;
  }

  // Check for axis reversal
  if (Main.MainRef.YAxisReversed == true) PitchTarget = Main.MainRef.io.MouseAxisY * MaxYawRate;
  else PitchTarget = -Main.MainRef.io.MouseAxisY * MaxYawRate;

  // Check for key roll override
  if (ActiveConstantRoll == false)
  {
    if (ActiveRollRight == true)
    {
      RollMultiplier = 1.0f;
      RollTarget = 1.0f * MaxRollRate;
    }
    if (ActiveRollLeft == true)
    {
      RollMultiplier = 1.0f;
      RollTarget = -1.0f * MaxRollRate;
    }
  }

  // Check for slow yaw decay if not targeting keyboard input
  if (YawRate > YawTarget)
  {
    // If the target is zero or on the other side while the rate is still on the old side, the
    // decay below adds an exponential pull on top of the linear step.
    YawRate -= (YawAcceleration * ValueX * DeltaTime);
    if (YawRate < YawTarget) YawRate = YawTarget;
	if ((YawTarget <= 0.0f) && (YawRate > 0.0f)) YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
  }
  else if (YawRate < YawTarget)
  {
    YawRate += (YawAcceleration * ValueX * DeltaTime);
    if (YawRate > YawTarget) YawRate = YawTarget;
	if ((YawTarget >= 0.0f) && (YawRate < 0.0f)) YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
  }

  // Check for slow pitch decay if not targeting keyboard input
  if (PitchRate > PitchTarget)
  {
    PitchRate -= (PitchAcceleration * PitchMultiplier * DeltaTime);
    if (PitchRate < PitchTarget) PitchRate = PitchTarget;
	if ((PitchTarget <= 0.0f) && (PitchRate > 0.0f)) PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
  }
  else if (PitchRate < PitchTarget)
  {
    PitchRate += (PitchAcceleration * PitchMultiplier * DeltaTime);
    if (PitchRate > PitchTarget) PitchRate = PitchTarget;
	if ((PitchTarget >= 0.0f) && (PitchRate < 0.0f)) PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
  }

  // Check for slow roll decay if not targeting keyboard input
  if (RollRate > RollTarget)
  {
    RollRate -= (RollAcceleration * RollMultiplier * DeltaTime);
    if (RollRate < RollTarget) RollRate = RollTarget;
	if ((RollTarget <= 0.0f) && (RollRate > 0.0f)) RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
  }
  else if (RollRate <= RollTarget)
  {
    // An equal rate also enters this branch through <=, and the clamp puts it straight back on the
    // target.
    RollRate += (RollAcceleration * RollMultiplier * DeltaTime);
    if (RollRate > RollTarget) RollRate = RollTarget;
	if ((RollTarget >= 0.0f) && (RollRate < 0.0f)) RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
  }

  // Check for key overrides
  if (ActiveThrottleUp == true) throttleUp(DeltaTime);
  if (ActiveThrottleDown == true) throttleDown(DeltaTime);
  if (ActiveFire == true) fire();
}

/**
 * Same target scheme as updateMouseControls. It also reads the throttle axis for controllers 3 and
 * 4.
 */
void updateJoystickControls(float DeltaTime)
{
  float PitchMultiplier=0.0f;
  float RollMultiplier=0.0f;
  float YawTarget=0.0f;
  float PitchTarget=0.0f;
  float RollTarget=0.0f;
  float ValueX=0.0f;
  float ValueY=0.0f;
  int Multiplier=0;

  ValueX = Main.MainRef.io.JoyAxisX;
  ValueY = Main.MainRef.io.JoyAxisY;

  // Use squares for sensitivity
  Multiplier = Math.round(6 * ((6 - Main.MainRef.ControlSensitivity) * (6 - Main.MainRef.ControlSensitivity) / 9.00f));
  // Multiplier = round(6 × (6 − s)² / 9). Sensitivity 3 gives 6 (seventh power), 5 gives
  // round(0.67) = 1 (axis 0.5 becomes 0.25), and 6 gives 0.
  for (int i = 0; i < Multiplier; i++)
  {
    ValueX *= Main.MainRef.io.JoyAxisX;
    ValueY *= Main.MainRef.io.JoyAxisY;
  }

  // Add constant for zero key override
  ValueX = Math.abs(ValueX) + 0.1f;
  ValueY = Math.abs(ValueY) + 0.1f;

  // Get multiplier for sensitivity
  float YawMultiplier = ((Main.MainRef.ControlSensitivity * Main.MainRef.ControlSensitivity) / 9.00f) * ValueX;
  // The response also scales by s²/9 and is capped at 1. At sensitivity 3 it is ValueX itself; at
  // 6 it is four times ValueX, limited to 1.
  if (YawMultiplier > 1.0f) YawMultiplier = 1.0f;
  PitchMultiplier = ((Main.MainRef.ControlSensitivity * Main.MainRef.ControlSensitivity) / 9.00f) * ValueY;
  if (PitchMultiplier > 1.0f) PitchMultiplier = 1.0f;
  // Controllers 4 and 5 skip constant-roll mode and the roll-key overrides below; for them X
  // always drives both yaw and roll.
  RollMultiplier = YawMultiplier;

  // Check for constant roll
  if ((ActiveConstantRoll == true) && (Main.MainRef.PrimaryController != 5) && (Main.MainRef.PrimaryController != 4)) RollTarget = Main.MainRef.io.JoyAxisX * MaxRollRate;
  else
  {
    YawTarget = Main.MainRef.io.JoyAxisX * MaxYawRate;
    RollTarget = Main.MainRef.io.JoyAxisX * MaxRollRate;
  }

  // Check for axis reversal
  if (Main.MainRef.YAxisReversed == true) PitchTarget = Main.MainRef.io.JoyAxisY * MaxYawRate;
  else PitchTarget = -Main.MainRef.io.JoyAxisY * MaxYawRate;

  // Check for key roll override
  if ((Main.MainRef.PrimaryController != 5) && (Main.MainRef.PrimaryController != 4) && (ActiveConstantRoll == false))
  {
    if (ActiveRollRight == true)
    {
      RollMultiplier = 1.0f;
      RollTarget = 1.0f * MaxRollRate;
    }
    if (ActiveRollLeft == true)
    {
      RollMultiplier = 1.0f;
      RollTarget = -1.0f * MaxRollRate;
    }
  }

  // Check for slow yaw decay if not targeting keyboard input
  if (YawRate > YawTarget)
  {
    YawRate -= (YawAcceleration * YawMultiplier * DeltaTime);
    if (YawRate < YawTarget) YawRate = YawTarget;
	if ((YawTarget <= 0.0f) && (YawRate > 0.0f)) YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
  }
  else if (YawRate < YawTarget)
  {
    YawRate += (YawAcceleration * YawMultiplier * DeltaTime);
    if (YawRate > YawTarget) YawRate = YawTarget;
	if ((YawTarget >= 0.0f) && (YawRate < 0.0f)) YawRate = (float)(YawRate * Math.pow(YawDecay, DeltaTime));
  }

  // Check for slow pitch decay if not targeting keyboard input
  if (PitchRate > PitchTarget)
  {
    PitchRate -= (PitchAcceleration * PitchMultiplier * DeltaTime);
    if (PitchRate < PitchTarget) PitchRate = PitchTarget;
	if ((PitchTarget <= 0.0f) && (PitchRate > 0.0f)) PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
  }
  else if (PitchRate < PitchTarget)
  {
    PitchRate += (PitchAcceleration * PitchMultiplier * DeltaTime);
    if (PitchRate > PitchTarget) PitchRate = PitchTarget;
	if ((PitchTarget >= 0.0f) && (PitchRate < 0.0f)) PitchRate = (float)(PitchRate * Math.pow(PitchDecay, DeltaTime));
  }

  // Check for slow roll decay if not targeting keyboard input
  if (RollRate > RollTarget)
  {
    RollRate -= (RollAcceleration * RollMultiplier * DeltaTime);
    if (RollRate < RollTarget) RollRate = RollTarget;
	if ((RollTarget <= 0.0f) && (RollRate > 0.0f)) RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
  }
  else if (RollRate <= RollTarget)
  {
    RollRate += (RollAcceleration * RollMultiplier * DeltaTime);
    if (RollRate > RollTarget) RollRate = RollTarget;
	if ((RollTarget >= 0.0f) && (RollRate < 0.0f)) RollRate = (float)(RollRate * Math.pow(RollDecay, DeltaTime));
  }

  // Check for key overrides
  if (ActiveThrottleUp == true) throttleUp(DeltaTime);
  if (ActiveThrottleDown == true) throttleDown(DeltaTime);
  if (Main.MainRef.GameState != 2)
  {
    // The throttle axis is read only outside GameState 2 and only for controllers 3 and 4.
    if ((Main.MainRef.PrimaryController == 3) || (Main.MainRef.PrimaryController == 4))
    {
      float OldValue = 0.0f;
      OldValue = Throttle;
      if (MatchingSpeed == false)
	  {
        Throttle = (float)Main.MainRef.Joystick.getPositionEvent(2);
        // The raw position maps inverted and linearly: −100 gives 1, 0 gives 0.5, 100 gives 0. The
        // clamps keep the result in 0..1.
        Throttle = (Throttle - 100.0f) / (-200.0f);
      }
	  else Throttle = Main.MainRef.io.JoyAxisZ;
      if (Throttle > 1.0f) Throttle = 1.0f;
      if (Throttle < 0.0f) Throttle = 0.0f;
      // Movement within ±0.025 of LastThrottle counts as noise. A larger move updates LastThrottle
      // and cancels speed matching.
      if ((Throttle < (LastThrottle + 0.025f)) && (Throttle > (LastThrottle - 0.025f)))
	  {
		// Do nothing
	  }
	  else
	  {
        LastThrottle = Throttle;
        if (MatchingSpeed == true) toggleMatchSpeed();
      }
      // While matching speed the throttle belongs to the match. The value read above is used only
      // to detect stick movement and is then discarded.
      if (MatchingSpeed == true) Throttle = OldValue;
    }
  }
  if (ActiveFire == true) fire();
}

/**
 * Engine wash from ForceShip adds random kicks of up to ±25 to each rotation rate and a push
 * opposite ForceShip's Forward. Damage uses collision type 3 with no impact ship, so applyDamage
 * plays no shield effects and skips the AI hit reaction.
 */
public void applyWash(Ship_Object ForceShip, float ForceStrength, float WashFalloff, float WashX, float WashY, float WashZ)
{
  float NormalX=0.0f;
  float NormalY=0.0f;
  float NormalZ=0.0f;
  float VelocityX=0.0f;
  float VelocityY=0.0f;
  float VelocityZ=0.0f;
  float DamageCurrent=0.0f;

  // Get direction
  NormalX = ForceShip.Forward.X;
  NormalY = ForceShip.Forward.Y;
  NormalZ = ForceShip.Forward.Z;
    
  // Get direction
  VelocityX = NormalX * -ForceShip.TopSpeed;
  VelocityY = NormalY * -ForceShip.TopSpeed;
  VelocityZ = NormalZ * -ForceShip.TopSpeed;
    
  // Apply random inertia
  YawRate += ((Main.MainRef.random.nextFloat() - 0.5f) * 50.0f);
  RollRate += ((Main.MainRef.random.nextFloat() - 0.5f) * 50.0f);
  PitchRate += ((Main.MainRef.random.nextFloat() - 0.5f) * 50.0f);
    
  // Apply impacted velocity
  InertiaX += ((ForceStrength - (X - WashX)) / ForceStrength * VelocityX * 1.00f);
  // Each axis is scaled by (ForceStrength − offset) / ForceStrength. At ForceStrength 2 and offset
  // 0.5 the push is 75% of ForceShip's TopSpeed along that axis. ForceStrength 0 gives NaN or
  // infinity.
  InertiaY += ((ForceStrength - (Y - WashY)) / ForceStrength * VelocityY * 1.00f);
  InertiaZ += ((ForceStrength - (Z - WashZ)) / ForceStrength * VelocityZ * 1.00f);
    
  // Apply damage to ship
  DamageCurrent = ((ForceStrength * 700.0f - Library_Math.distance3D(X, Y, Z, WashX, WashY, WashZ)) * WashFalloff);
  // Damage falls linearly with distance and is clamped at 0: ForceStrength 1, distance 200 and
  // WashFalloff 0.1 give (700 − 200) × 0.1 = 50.
  if (DamageCurrent < 0.0f) DamageCurrent = 0.0f;
  applyDamage(null, DamageCurrent, 3, WashX, WashY, WashZ, (X - WashX), (Y - WashX), (Z - WashZ));

  // Add shock waves
  if ((this == Main.MainRef.PlayerShip) && (Main.MainRef.camera.CurrentCameraView == 0))
  {
    // Camera shock and the wash sound apply only to the player in camera view 0.
    Main.MainRef.camera.cameraShock(WashX, WashY, WashZ, (ForceStrength * 1.5f));
    
	// Play engine wash sound
	Main.MainRef.camera.activateEngineWashSound();
  }
}

/**
 * One integration step. Thrust only adds speed along Forward, up to the throttle target; losing
 * speed is left to dampInertia. Ship_Object.Temp2 and Temp3 are static scratch vectors shared by
 * all ships, so nothing that may use them can be called between filling and reading them here.
 */
void moveShip(float DeltaTime, int DynamicObjectCountTemp)
{
  float TargetSpeed=0.0f;
  float SpeedChange=0.0f;

  // Dampen inertia
  dampInertia(DeltaTime);
    
  // Determine target speed (throttle position)
  TargetSpeed = TopSpeed * (Throttle + AfterburnerThrottleValue + JumpThrottleValue);
    
  // Determine current speed in forward direction
  Ship_Object.Temp3.X = (InertiaX * Right.X) + (InertiaY * Right.Y) + (InertiaZ * Right.Z);
  // Temp3 holds inertia in local axes: X along Right, Y along Up, Z along Forward, so Z is the
  // forward speed.
  Ship_Object.Temp3.Y = (InertiaX * Up.X) + (InertiaY * Up.Y) + (InertiaZ * Up.Z);
  Ship_Object.Temp3.Z = (InertiaX * Forward.X) + (InertiaY * Forward.Y) + (InertiaZ * Forward.Z);
   
  // Check if current speed is less than target speed
  SpeedChange = TargetSpeed - Ship_Object.Temp3.Z;
  
  // Add throttle velocity
  Ship_Object.Temp2.fill(0.0f, 0.0f, 0.0f);
  // Thrust per frame is a fixed 20 per second with the jump drive, AfterburnerAcceleration with
  // afterburners, and Acceleration otherwise. It is capped at SpeedChange so the target is not
  // passed. TargetSpeed adds throttle, afterburner and jump values, so it can exceed TopSpeed.
  if (SpeedChange >= 0.0f)
  {
	// Check for jump drive
    if (JumpDriveEngaged == true) Ship_Object.Temp2.Z = 20.00f * DeltaTime;
	else if (ActiveAfterburners == true) Ship_Object.Temp2.Z = AfterburnerAcceleration * DeltaTime;
	else Ship_Object.Temp2.Z = Acceleration * DeltaTime;

	// Check if acceleration is past target speed
    if (Ship_Object.Temp2.Z > SpeedChange) Ship_Object.Temp2.Z = SpeedChange;
  }
  
  // Track current speed (percentage of maximum for effects etc.)
  if (TopSpeed == 0.0f) CurrentSpeed = 0.0f;
  else
  {
    // CurrentSpeed is a fraction of TopSpeed, measured before this frame's thrust is added. Moving
    // backwards reads as 0.
    CurrentSpeed = Ship_Object.Temp3.Z / TopSpeed;
    if (CurrentSpeed < 0.0f) CurrentSpeed = 0.0f;
  }

  // Determine speed change vector
  Ship_Object.Temp3.X = (Ship_Object.Temp2.X * Right.X) + (Ship_Object.Temp2.Y * Up.X) + (Ship_Object.Temp2.Z * Forward.X);
  // Rotates this frame's local thrust back into world axes.
  Ship_Object.Temp3.Y = (Ship_Object.Temp2.X * Right.Y) + (Ship_Object.Temp2.Y * Up.Y) + (Ship_Object.Temp2.Z * Forward.Y);
  Ship_Object.Temp3.Z = (Ship_Object.Temp2.X * Right.Z) + (Ship_Object.Temp2.Y * Up.Z) + (Ship_Object.Temp2.Z * Forward.Z);
   
  // Add new speed to inertia
  InertiaX += Ship_Object.Temp3.X;
  InertiaY += Ship_Object.Temp3.Y;
  InertiaZ += Ship_Object.Temp3.Z;
    
  // Set displacement factors
  DisplaceX = InertiaX;
  DisplaceY = InertiaY;
  DisplaceZ = InertiaZ;

  // Determine displacement length
  DisplaceLength = Library_Math.distance3D(0.0f, 0.0f, 0.0f, DisplaceX, DisplaceY, DisplaceZ);
    
  // Move ship
  X += (DisplaceX * DeltaTime);
  // Position advances by the full inertia, including sideways drift.
  Y += (DisplaceY * DeltaTime);
  Z += (DisplaceZ * DeltaTime);
    
  // Calculate target center coordinates
  TargetCenter.X = X + ((Right.X * TargetCenterOffset.X) + (Up.X * TargetCenterOffset.Y) + (Forward.X * TargetCenterOffset.Z));
  // The local TargetCenterOffset is rotated into world space and added to the position.
  TargetCenter.Y = Y + ((Right.Y * TargetCenterOffset.X) + (Up.Y * TargetCenterOffset.Y) + (Forward.Y * TargetCenterOffset.Z));
  TargetCenter.Z = Z + ((Right.Z * TargetCenterOffset.X) + (Up.Z * TargetCenterOffset.Y) + (Forward.Z * TargetCenterOffset.Z));

  // Check for ship to ship collisions
  doShipCollision(DeltaTime);
  
  // Update orientation
  if (DynamicObjectCountTemp == 0)
  {
    // The group orientation is written only when DynamicObjectCountTemp is 0. Position and the
    // ship entity are updated every frame.
    Group.setOrientationVector(Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z);
  }
  
  // Update position
  setPosition(X, Y, Z);
  ShipReference.fillOrientation(Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z);
  ShipReference.X = X;
  ShipReference.Y = Y;
  ShipReference.Z = Z;

  //================================
  
  // Check if ship is burning
  if (isBurning==true)
  {
	// The chance is applied per frame, so the burn particle rate depends on frame rate.
	if (Main.MainRef.random.nextFloat() < PARTICLE_LIKELIHOOD[Main.MainRef.ParticleDetail])
	{
	  if (Main.MainRef.random.nextFloat() < 0.5f) Main.MainRef.ParticleList.add(new Particle_Object_Explosion1((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.02f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.02f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.02f)), 0.0f, 0.0f, 0.0f, (Main.MainRef.random.nextFloat() * 20.0f)));
	  else Main.MainRef.ParticleList.add(new Particle_Object_Explosion3((X + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.02f)), (Y + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.02f)), (Z + ((Main.MainRef.random.nextFloat() - 0.5f) * 0.02f)), 0.0f, 0.0f, 0.0f, (Main.MainRef.random.nextFloat() * 20.0f)));
	}
	  
	// Update burning timer
	BurningTimer -= DeltaTime;
	if (BurningTimer<0.0f) isBurning=false;
  }
}

/**
 * Starts the dying phase once; nothing happens if PilotState is already 1, but a deactivated ship
 * (PilotState 2) still passes. Score, messages and AI reactions are issued before PilotState is
 * set. In 55% of deaths DeathTimer is preset to 2, so the ship is killed on its next dying slice
 * instead of tumbling for two seconds.
 */
void instigateKill(Ship_Object AttackingShip, int Method)
{
  // Only the player's kills of ships with a different affiliation raise MissionManager.Kills.
  Entity_Object engine2=null;

  // Make sure not dying already
  if (PilotState != 1)
  {
    // Check if engines exist
	if (EngineList != null)
    {
      // Remove engine entities
      for (engine2 = EngineList.Root; engine2 != null; engine2 = engine2.Next)
      {
        // Engine scale is reset to 1 before the list is destroyed. The null EngineList left behind
        // makes isLoaded ignore engines.
        engine2.Container.setAbsoluteScale(1.0f, 1.0f, 1.0f);
      }
      EngineList.destroy();
      EngineList = null;
    }

    // Clear muzzle flashes
    for (int v = 0; v < HardPoints; v++) HardPointList[v].hideMuzzleFlash();
	
    // Check for player kill
    if ((AttackingShip == Main.MainRef.PlayerShip) && (Affiliation != Main.MainRef.PlayerShip.Affiliation)) Main.MainRef.MissionManager.Kills++;

    // Check if this is player
    if (this == Main.MainRef.PlayerShip)
    {
      // Reset controls
      Main.MainRef.io.clearMouse();
      // Both devices are cleared so no stick or mouse position carries over into the free camera.
      Main.MainRef.io.clearJoystick();

      // Set debriefing data
      Main.MainRef.MissionManager.MissionSuccessful = false;
      Main.MainRef.MissionManager.DebriefingText = Main.MainRef.MenuManager.TextList[101];

      // Switch to temp free camera
      Main.MainRef.camera.setCamera(1);
	  
      // Return flight mouse to usable state
      if (Main.MainRef.PrimaryController == 1) Main.MainRef.camera.hideFlightMouse();
	  
      // Display death text
      String Text;
	  // The death text is "<pilot name> <text 79> " followed by the attacker's name and a period.
	  // With no attacker it ends with text 80 for method 2, 81 for method 3 (engine wash) and 82
	  // otherwise. "PLAYER" replaces the name when there is no pilot profile.
	  if (Main.MainRef.PlayerPilot != null)
	  {
        StringBuffer sb = new StringBuffer().append(Main.MainRef.PlayerPilot.Name);
        sb.append(" ");
		sb.append(Main.MainRef.MenuManager.TextList[79]);
		sb.append(" ");
		Text = sb.toString();
        if (AttackingShip != null)
		{
          if (AttackingShip == Main.MainRef.PlayerShip)
		  {
            sb = new StringBuffer(Text);
			sb.append("");
			sb.append(Main.MainRef.PlayerPilot.Name);
			sb.append(".");
			Text = sb.toString();
		  }
          else
		  {
            sb = new StringBuffer(Text);
			sb.append("");
			sb.append(AttackingShip.Name);
			sb.append(".");
			Text = sb.toString();
		  }
        }
        else
        {
          if (Method == 2)
		  {
            sb = new StringBuffer(Text);
			sb.append(Main.MainRef.MenuManager.TextList[80]);
			Text = sb.toString();
		  }
          else if (Method == 3)
		  {
            sb = new StringBuffer(Text);
			sb.append(Main.MainRef.MenuManager.TextList[81]);
			Text = sb.toString();
		  }
          else
		  {
            sb = new StringBuffer(Text);
			sb.append(Main.MainRef.MenuManager.TextList[82]);
			Text = sb.toString();
		  }
        }
	  }
	  else
	  {
        StringBuffer sb = new StringBuffer("PLAYER");
        sb.append(" ");
		sb.append(Main.MainRef.MenuManager.TextList[79]);
		sb.append(" ");
		Text = sb.toString();
        if (AttackingShip != null)
		{
          if (AttackingShip == Main.MainRef.PlayerShip)
		  {
            sb = new StringBuffer(Text);
			sb.append("PLAYER.");
			Text = sb.toString();
		  }
          else
		  {
            sb = new StringBuffer(Text);
			sb.append("");
			sb.append(AttackingShip.Name);
			sb.append(".");
			Text = sb.toString();
		  }
        }
        else
        {
          if (Method == 2)
		  {
            sb = new StringBuffer(Text);
			sb.append(Main.MainRef.MenuManager.TextList[80]);
			Text = sb.toString();
		  }
          else if (Method == 3)
		  {
            sb = new StringBuffer(Text);
			sb.append(Main.MainRef.MenuManager.TextList[81]);
			Text = sb.toString();
		  }
          else
		  {
            sb = new StringBuffer(Text);
			sb.append(Main.MainRef.MenuManager.TextList[82]);
			Text = sb.toString();
		  }
        }
	  }
      Main.MainRef.camera.addOverlayMessage(Text);
    }
    // Add ai death message to incoming comm queue
    else if (CommDeathCount > 0)
    {
      // Picks one of CommDeathCount messages: count 3 and a draw of 0.5 give ceil(1.5) − 1 = 1.
      // Math.random is used here, so Main.MainRef.random does not advance.
      int Value = (int) Math.ceil(Math.random() * CommDeathCount) - 1;
      if (Affiliation != Main.MainRef.PlayerShip.Affiliation)
      {
        // Enemy death chatter plays 60% of the time; a friendly's plays always.
        if (Math.random() < 0.60) Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference, CommDeathReference[Value], CommDeathText[Value]), 1);
      }
      else Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference, CommDeathReference[Value], CommDeathText[Value]), 1);
    }
    // If attacking ship aware (not another ship generated kill)
    if ((AttackingShip != Main.MainRef.PlayerShip) && (AttackingShip != null))
    {
      // Handle ai reaction to this attack
      AttackingShip.AIKillReact(this);
    }
    // Add ai to reaction kill event queue
    for (Ship_Object ai = Main.MainRef.MissionManager.nav.ShipList.Root; ai != null; ai = ai.Next)
    {
      // Every other active AI ship hears of the kill; the attacker got AIKillReact above instead.
      // The dying ship is still active and is not excluded.
      if ((ai != Main.MainRef.PlayerShip) && (ai != AttackingShip) && (ai.Active == true)) ai.AIKillReactGlobal(this, AttackingShip);
    }
    // Set dying
    PilotState = 1;

    // Random chance to skip the dying sequence
    if (Main.MainRef.random.nextFloat() < 0.55) DeathTimer = 2.00f;

    // Check if this is current target
    if (Main.MainRef.PlayerShip.PrimaryTarget == this)
    {
      // Check for proper events
      if (Affiliation != Main.MainRef.PlayerShip.Affiliation)
	  {
        // Only a hostile target triggers the voice, which kill plays while the HUD is visible.
        TargetEliminatedVoice = true;
      }

      // Goto next enemy ship target
      Main.MainRef.PlayerShip.incrementTargetEnemy();

      // Check if still matching speed with previous ship
      if ((Main.MainRef.PlayerShip.PrimaryTarget != null) && (Main.MainRef.PlayerShip.MatchingSpeed == true))
	  {
        // Speed matching is dropped when the new target is stopped, has no top speed, or has
        // ShipType 1.
        if ((Main.MainRef.PlayerShip.PrimaryTarget.CurrentSpeed <= 0.0f) || (Main.MainRef.PlayerShip.PrimaryTarget.TopSpeed == 0.0f) || (Main.MainRef.PlayerShip.PrimaryTarget.ShipType == 1)) Main.MainRef.PlayerShip.toggleMatchSpeed();
      }
    }

    // Check for wingman
    if (Affiliation == Main.MainRef.PlayerShip.Affiliation)
    {
      // Add wingman down event
      WingmanDownVoice = true;
    }

    // Clear pitch/yaw/rolls
    ActiveForward = false;
    // Clearing the inputs lets the rate decay work during the tumble; an analog player decays
    // because PilotState is now 1. The spin below scales with CurrentSpeed + 0.05, so even a
    // stopped ship turns slowly.
    ActiveBack = false;
    ActiveLeft = false;
    ActiveRight = false;
    ActiveRollLeft = false;
    ActiveRollRight = false;

    // Check if afterburning engaged
    if (ActiveAfterburners == true) disengageAfterburners();

    // Start rolling
    ShipReference.Group.setConstantRotation((Main.MainRef.random.nextFloat() - 0.5f), (Main.MainRef.random.nextFloat() - 0.5f), (Main.MainRef.random.nextFloat() - 0.5f), (Main.MainRef.random.nextFloat() * 80.0f * (CurrentSpeed + 0.05f)));
  }
}

/**
 * Full teardown, missile hardpoints included. It returns at once if the descriptor never loaded.
 * If any engine is still loading it returns after the hardpoints are freed, leaving pip, sounds,
 * comm references, entity and group in place.
 */
public void destroy()
{
  int v;
  int x;

  // Make sure loaded
  if (Loaded == false) return;

  // Remove ship particles
  Main.MainRef.ParticleList.destroyByParentGroup(ShipReference.Group);

  // Disable/remove ship
  deactivate();
  // deactivate only acts on an active ship; the comm menu is refreshed here in any case.
  Main.MainRef.hud.updateCommChoiceMenu();

  // Destroy hardpoints
  for (v = 0; v < HardPoints; v++)
  {
    HardPointList[v].destroy();
    HardPointList[v] = null;
  }
  HardPointList = null;  

  // Destroy missile hardpoints
  for (v = 0; v < MissileHardPoints; v++)
  {
    MissileHardPointList[v].destroy();
    MissileHardPointList[v] = null;
  }
  MissileHardPointList = null;
  
  // Check if engine exists
  if (EngineList != null)
  {
    // Make sure loaded
    if (EngineList.allLoaded() == false) return;
	
    // Destroy engines
    EngineList.destroy();
    EngineList = null;
  }
  
  // Clear pip
  hidePip();
  
  // Stop engine sound
  if (EngineSoundReference!=null) EngineSoundReference.stop();
  
  // Destroy media
  EngineSoundReference = null;
  if (FlybySoundReference!=null) FlybySoundReference.stop();
  FlybySoundReference = null;
  for (x = 0; x < 5; x++)
  {
	CommHelpReference[x] = null;
    CommYourSideReference[x] = null;
	CommDeathReference[x] = null;
    CommComplimentReference[x] = null;
	CommKillReference[x] = null;
    CommTauntReference[x] = null;
	CommVengeanceReference[x] = null;
    CommAffirmativeReference[x] = null;
	CommNegativeReference[x] = null;
  }
  CommHelpReference = null;
  CommYourSideReference = null;
  CommDeathReference = null;
  CommComplimentReference = null;
  CommKillReference = null;
  CommTauntReference = null;
  CommVengeanceReference = null;
  CommAffirmativeReference = null;
  CommNegativeReference = null;
  VideoReference = null;
  TempVector = null;
  
  // Remove ai reference
  PrimaryTarget = null;
  // After this method neither ShipReference nor Group may be used: both are removed and set to
  // null.
  Main.MainRef.EntityList.remove(ShipReference);
  ShipReference = null;
  
  // Remove ship group from stage
  Main.MainRef.wt_stage.StageGroup.removeObject(Group);
  
  // Dereference wildtangent group
  Group = null;
}

// Method to remove this ship (missile hardpoints are kept until completeRemove)
public void remove()
{
  // Like destroy, but without the Loaded and engine-loading checks. It tolerates a null
  // ShipReference and keeps the missile hardpoints for completeRemove.
  int v;
  int x;
  Entity_Object engine2=null;

  // Remove ship particles
  if (ShipReference != null) Main.MainRef.ParticleList.destroyByParentGroup(ShipReference.Group);

  // Disable/remove ship
  deactivate();
  Main.MainRef.hud.updateCommChoiceMenu();

  // Destroy hardpoints
  for (v = 0; v < HardPoints; v++)
  {
    HardPointList[v].destroy();
    HardPointList[v] = null;
  }
  HardPointList = null;

  // Check if engine exists
  if (EngineList != null)
  {
    // Reset engine entity scale
    for (engine2 = EngineList.Root; engine2 != null; engine2 = engine2.Next)
    {
      // Engine scale is reset before the list is destroyed, as in instigateKill.
      engine2.Container.setAbsoluteScale(1.0f, 1.0f, 1.0f);
    }
    EngineList.destroy();
    EngineList = null;
  }

  // Stop sounds and destroy media
  if (EngineSoundReference!=null) EngineSoundReference.stop();
  EngineSoundReference = null;
  if (FlybySoundReference!=null) FlybySoundReference.stop();
  FlybySoundReference = null;
  for (x = 0; x < 5; x++)
  {
	CommHelpReference[x] = null;
    CommYourSideReference[x] = null;
	CommDeathReference[x] = null;
    CommComplimentReference[x] = null;
	CommKillReference[x] = null;
    CommTauntReference[x] = null;
	CommVengeanceReference[x] = null;
    CommAffirmativeReference[x] = null;
	CommNegativeReference[x] = null;
  }
  CommHelpReference = null;
  CommYourSideReference = null;
  CommDeathReference = null;
  CommComplimentReference = null;
  CommKillReference = null;
  CommTauntReference = null;
  CommVengeanceReference = null;
  CommAffirmativeReference = null;
  CommNegativeReference = null;
  VideoReference = null;
  TempVector = null;

  // Remove ai reference
  PrimaryTarget = null;
  if (ShipReference != null) Main.MainRef.EntityList.remove(ShipReference);
  ShipReference = null;

  // Remove ship group from stage
  Main.MainRef.wt_stage.StageGroup.removeObject(Group);

  // Dereference wildtangent group
  Group = null;
}

// Method to destroy missile hardpoints after removal
public void completeRemove()
{
  // Only for a ship that went through remove, not destroy: destroy already frees
  // MissileHardPointList and sets it to null.
  for (int v = 0; v < MissileHardPoints; v++)
  {
    MissileHardPointList[v].destroy();
    MissileHardPointList[v] = null;
  }
  MissileHardPointList = null;
}

// Method to check collisions
public boolean checkCollision(Ship_Object TestingShip, float CollisionX, float CollisionY, float CollisionZ, float CollisionRadius, int AffiliationTemp, boolean TestingPlayer)
{
  // Point-against-sphere test: a hit when the distance to this ship's centre is at most
  // CollisionRadius + ShieldRadius. A cheaper box test with 0.015 extra margin runs first, and the
  // flyby sound can start anywhere inside that box, even without a hit.
  float TempX=0.0f;
  float TempY=0.0f;
  float TempZ=0.0f;
  float Value=0.0f;
  
  // Get combined collision radius
  CollisionRadius += ShieldRadius;
  // ShieldRadius 0.05 and CollisionRadius 0.02 give a hit radius of 0.07 and a box half-width of
  // 0.085.
  Value = CollisionRadius + 0.015f;
  
  // Check quick collision
  if ((CollisionX > (X - Value)) && (CollisionX < (X + Value)) && (CollisionY > (Y - Value)) && (CollisionY < (Y + Value)) && (CollisionZ > (Z - Value)) && (CollisionZ < (Z + Value)))
  {
    // Check other collisions
    if (this == Main.MainRef.PlayerShip)
	{
      // Flyby plays only when this ship is the player, AffiliationTemp is 0, the tested ship has
      // ShipType 0, sounds are on, its flyby sound is not already playing, and either ship is
      // above 30% of its top speed.
      if ((AffiliationTemp == 0) && (TestingShip.ShipType == 0))
	  {
        // Check for flyby sound
        if (TestingShip.FlybySoundReference!=null)
        {
		  if ((Main.MainRef.SoundsEnabled==true) && (TestingShip.FlybySoundReference.getIsPlaying()==false))
		  {
            if ((CurrentSpeed>0.30f) || (TestingShip.CurrentSpeed>0.30f))
			{
			  TestingShip.FlybySoundReference.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
			}
		  }
        }
      }
    }
	
	// Check for real collision
	TempX = CollisionX - X;
    TempY = CollisionY - Y;
    TempZ = CollisionZ - Z;
	if ((float)Math.sqrt((TempX * TempX) + (TempY * TempY) + (TempZ * TempZ)) <= CollisionRadius) return true;
  }
  return false;
}

// Method to initiate a docking procedure
public void initiateDock(Ship_Object TargetShip)
{   
} 
}
