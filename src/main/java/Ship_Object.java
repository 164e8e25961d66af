/*
 * Holds one ship's flight model, weapons, missiles, targeting, AI and radio chatter, and links it
 * to the other ships of the mission list through Next. Each frame updateTimeSlice picks a
 * timeSlice method by PilotState, which runs shipAI for AI-driven ships, then updateShipSystems,
 * then keyboard, mouse or joystick handling, then updateMotion. shipAI is a state machine on
 * AIState: the AIChangeState methods choose a waypoint and save or clear LastAIState, and the
 * per-state methods steer toward it through AICalculateStick, which turns the aim point into
 * Active steering flags. Control handling only changes turn rates and throttle, and applyPitch,
 * applyYaw and applyRoll turn those rates into rotations of LocalMatrix. Global state is reached
 * through Main.MainRef, and the static scratch vectors are shared by every ship.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;
import wildtangent.webdriver.WTVector3D;

/*
 * Ship_Object - File Path, Name, Class, Flight Physics Values
 */

public class Ship_Object implements WTOnLoadEvent,Global {
    /**
     * Descriptor file handle. assembleFileString drains it to end of file, closes it and sets it
     * to null, so it can be read only once per opened file.
     */
    WTFile File;
    /**
     * Links this ship into the mission ship list; every list scan in this class starts at
     * ShipList.Root and follows Next until null.
     */
    Ship_Object Next;
    Ship_Object Last;
    /**
     * Scratch vector that targetNearestToHUD fills with each candidate's projected screen
     * position.
     */
    Vector Location = new Vector();
    /**
     * Output of AICalculateStick, returned by reference; a caller must read it before the next
     * AICalculateStick call overwrites it.
     */
    Vector ScreenTarget = new Vector();
    /**
     * Normalized aim direction from a hardpoint's muzzle to the HUD's predicted intercept point,
     * built in fire() when auto-leading applies.
     */
    Vector auto = new Vector();
    Hull_Object CollisionHull;
    /**
     * Set by targetMe when the player's ship targets this ship and cleared by unTargetMe, which AI
     * retargeting also calls; it decides whether showPip creates the pip at size 8 or 4.
     */
    boolean Targeted = false;
    /**
     * Cleared at the start of updateMotion and set by applyPitch, applyYaw or applyRoll when a
     * rotation is actually applied; only then are Forward, Right and Up re-read from LocalMatrix.
     */
    boolean OrientationChanged = false;
    boolean TargetEliminatedVoice = false;
    /**
     * Set by autoDock so a repeated request returns at once; nothing in this class clears it.
     */
    boolean isDocking = false;

    /**
     * Static scratch vectors shared by every ship. They are filled before each use, except that
     * doShipCollision leaves its probe point in Temp for collisionResponse to read, so nothing may
     * touch Temp between those two steps.
     */
    public static final Vector ScreenPosition = new Vector();
    public static final Vector Temp = new Vector();
    public static final Vector Temp2 = new Vector();
    public static final Vector Temp3 = new Vector();
    public static final Vector Temp4 = new Vector();
    public static final Vector Temp5 = new Vector();
    /**
     * Current target. The player's targeting methods call unTargetMe on the old target and
     * targetMe on the new one so the radar pip size follows the choice.
     */
    Ship_Object PrimaryTarget;
    /**
     * Selected turret on a capital PrimaryTarget; null means the whole ship. The player's
     * targeting methods clear it whenever the primary target changes.
     */
    Turret_Object SubsystemTarget;
    /**
     * Engine flare entities whose Z scale updateEngineFlare stretches with speed.
     */
    Entity_List EngineList;
    WTVector3D TempVector;
    WTGroup Group;
    WTDrop RadarPipDrop;
    /**
     * Model entity; show and hide add and remove its Group under this ship's own scene group.
     */
    Entity_Object_Standard ShipReference;
    Media_Object_Sound EngineSoundReference;
    Media_Object_Sound FlybySoundReference;
    Media_Object_Alpha TargetImageReference;
    Media_Object_Image VideoReference;
    /**
     * Each Comm*Count is how many of the five slots in the matching Reference and Text arrays are
     * filled. A count of zero keeps the ship silent for that kind of message; otherwise the chosen
     * index lies in 0..count-1.
     */
    int CommHelpCount=0;
    int CommYourSideCount=0;
    int CommDeathCount=0;
    int CommComplimentCount=0;
    int CommKillCount=0;
    int CommTauntCount=0;
    int CommVengeanceCount=0;
    int CommAffirmativeCount=0;
    int CommNegativeCount=0;
    /**
     * Sound and text arrays are indexed in parallel: slot i of a Reference array always goes into
     * a Comm_Message with slot i of the matching Text array.
     */
    Media_Object_Sound CommHelpReference[] = new Media_Object_Sound[5];
    Media_Object_Sound CommYourSideReference[] = new Media_Object_Sound[5];
    Media_Object_Sound CommDeathReference[] = new Media_Object_Sound[5];
    Media_Object_Sound CommComplimentReference[] = new Media_Object_Sound[5];
    Media_Object_Sound CommKillReference[] = new Media_Object_Sound[5];
    Media_Object_Sound CommTauntReference[] = new Media_Object_Sound[5];
    Media_Object_Sound CommVengeanceReference[] = new Media_Object_Sound[5];
    Media_Object_Sound CommAffirmativeReference[] = new Media_Object_Sound[5];
    Media_Object_Sound CommNegativeReference[] = new Media_Object_Sound[5];
    String[] CommHelpText = new String[5];
    String[] CommYourSideText = new String[5];
    String[] CommDeathText = new String[5];
    String[] CommComplimentText = new String[5];
    String[] CommKillText = new String[5];
    String[] CommTauntText = new String[5];
    String[] CommVengeanceText = new String[5];
    String[] CommAffirmativeText = new String[5];
    String[] CommNegativeText = new String[5];
    /**
     * Seconds since AICheckCollisionMap last probed ahead; the probe runs once this passes 0.35.
     */
    float CollisionMapTime = 0;
    int CollisionIndex = 1;
    /**
     * Extra distance AIChangeStateCircumnavigate pushes its detour waypoint out. It is set just
     * before that call: from the obstacle's shield radius in AICheckCollisionMap, or from 5 or 10
     * of this ship's own shield radii in AIDamageReact.
     */
    float CircumnavigationRadius = 0;
    /**
     * Holds the probe hit only inside AICheckCollisionMap and is reset to null right after use.
     */
    Ship_Object DummyShip;
    /**
     * Selects the per-frame path in updateTimeSlice: 0 flying, 1 dying, 3 scripted, 4 landing. The
     * start value 2 matches no case there, so a new ship is not stepped until something sets
     * another state. Much of the AI ignores ships in state 1 and skips reactions for pilots in
     * state 3.
     */
    int PilotState=2;
    /**
     * Behaviour run by shipAI: 0 look for a target or wander, 1 attack, 2 fly to a point, 3 evade,
     * 4 break off to an attack waypoint, 7 circumnavigate, 8 follow, 9 roam point to point, 10
     * dodge.
     */
    int AIState=0;
    /**
     * One-level save slot for the temporary states evade, dodge and circumnavigate; -1 means
     * empty. Those states refuse to start while it is filled and put the saved state back when
     * they finish.
     */
    int LastAIState=-1;
    /**
     * Index into the Global likelihood tables and the skill switches below. Values 1 to 3 give
     * rising chances of afterburner use, missile fire, gun fire and lock reactions; 5 and 6 have
     * their own gun-fire chances in AIAttack, and 6 also skips wandering in AIInactive.
     */
    int PilotSkill=1;
    /**
     * How readily the pilot turns on an attacker: in AIDamageReact 2 gives 50% and 1 gives 15% per
     * hit; in AIReactToOrder order 5 the values 0, 1 and 2 give 5%, 50% and 80%.
     */
    int PilotAttention=2;
    /**
     * Values 0 to 2 set how often a hit while attacking leads to a dodge or evade roll in
     * AIDamageReact; 2 rolls on every hit.
     */
    int PilotDemeanor=1;
    /**
     * Value 0 makes the pilot refuse orders 0, 1, 3 and 4 in AIReactToOrder.
     */
    int PilotObedience=1;
    /**
     * 0 is a fighter; 1 is a capital ship, which the code casts to Ship_Object_Capital for turrets
     * and docking.
     */
    int ShipType=0;
    /**
     * Inertia forced on the ship each landing frame until it is within 0.04 units of DockTarget.
     */
    Vector LandVelocity=new Vector(0,0,0);
    Vector DockTarget = new Vector(0,0,0);
    /**
     * Waypoint used by the waypoint states. DodgeVector is the dodge state's own waypoint, so
     * TargetVector stays intact for the state restored after a dodge.
     */
    Vector TargetVector=new Vector();
    Vector DodgeVector=new Vector();
    Vector TargetCenterOffset=new Vector(0,0,0);
    /**
     * Point that other ships aim at and that the HUD projects; AIAttack leads from the target's
     * TargetCenter rather than its X, Y, Z.
     */
    Vector TargetCenter=new Vector(0,0,0);
    /**
     * Set by timeSliceLanding once the ship is in place and slow enough.
     */
    boolean Docked=false;
    Ship_Object DockParent=null;
    boolean Old=false;
    boolean Parsing=false;
    boolean Loaded=false;
    /**
     * Only active ships are stepped by updateTimeSlice and picked by the targeting scans.
     */
    boolean Active=false;
    boolean BeginningActiveState = true;
    boolean Visible=false;
    boolean RadarPipVisible=false;
    /**
     * Cleared at the start of shipAI and set by AICalculateStick when the aim point falls inside
     * the ±45 window; updateTargetLock builds missile lock only while it is set.
     */
    boolean TargetOnscreen=false;
    /**
     * Set by updateTargetLock once TargetLockTime reaches the rack's LockTime; fireMissile
     * requires it for racks whose Locking flag is set.
     */
    boolean TargetLocked=false;
    boolean TargetAutoLeading=false;
    boolean WingmanDownVoice=false;
    boolean AutoPilot=false;
    boolean JumpDriveEngaged=false;
    /**
     * Side number; equal values are friends. attachPip colours side 0 blue and side 1 red.
     */
    int Affiliation=0;
    /**
     * World position of the firing hardpoint, computed in fire() for the auto-lead aim.
     */
    float tx=0.000F;
    float ty=0.000F;
    float tz=0.000F;
    float DeathTimer=0.000F;
    /**
     * Seconds spent in the current evade or dodge; reset on entry and compared with 6 and 3
     * seconds.
     */
    float EventTimer=0.000F;
    float ShieldOpacity=0.000F;
    /**
     * Fraction 0..1; updateShieldRecharge caps it at 1, and the AI compares it with 0.2, 0.25 and
     * 0.4 to decide on radio chatter.
     */
    float ShieldLevel=1.000F;
    /**
     * Fraction 0..1 drained at 1/AfterburnerCapacity per second while the afterburners burn.
     */
    float AfterburnerFuel=1.000F;
    /**
     * Formation slot counted from 1, assigned in AIChangeStateFollow and turned into a sideways
     * offset in AIFollow.
     */
    int WingPosition=0;
    /**
     * While above zero, the AI states call AILockReact on each update, which can drop chaff or
     * start an evade.
     */
    int LockReferences=0;
    /**
     * Chaff charges left; dispenseECM uses one per call and does nothing at zero.
     */
    int ECM=0;
    /**
     * Seconds of afterburner burn from a full tank.
     */
    float AfterburnerCapacity=0.000F;
    /**
     * Directory of the ship's data; carryOver matches ships on it ignoring case, and
     * assembleFileString caches under Path plus /ship.wdat.
     */
    String Path="";
    String Class;
    String Name;
    /**
     * Compared with weapon speed in AIAttack; a target whose displacement length reaches the
     * projectile speed gets no intercept solution.
     */
    float DisplaceLength=0.000F;
    float BlastDamage=0.000F;
    /**
     * Radius used for collision probes, separation, detour sizes and waypoint spacing.
     */
    float ShieldRadius=0.000F;
    float ShieldMax=0.000F;
    float ShieldRecharge=0.000F;
    /**
     * Gun energy 0..1, recharged by WeaponRecharge per second and spent by the hardpoint's Cost
     * per shot; fire() refuses at or below 0.05.
     */
    float WeaponLevel=1.000F;
    float WeaponRecharge=0.000F;
    /**
     * Fraction of TopSpeed; the product CurrentSpeed * TopSpeed is the speed compared with
     * distances and handed to missiles.
     */
    float CurrentSpeed=0.000F;
    float TopSpeed=0.000F;
    float Acceleration=0.000F;
    /**
     * Throttle change per second for manual throttle and for speed matching.
     */
    float ThrottleSpeed=0.000F;
    float PitchAcceleration=0.000F;
    float YawAcceleration=0.000F;
    float RollAcceleration=0.000F;
    float MaxPitchRate=0.000F;
    float MaxYawRate=0.000F;
    float MaxRollRate=0.000F;
    /**
     * Per-second multipliers applied as Decay^delta when a turn is not held, so 0.5 halves a rate
     * over one second.
     */
    float PitchDecay=0.000F;
    float YawDecay=0.000F;
    float RollDecay=0.000F;
    /**
     * Turn rates in degrees per second; the apply methods clamp them to the Max*Rate limits and
     * rotate by rate * delta.
     */
    float PitchRate=0.000F;
    float YawRate=0.000F;
    float RollRate=0.000F;
    float InertialDamp=0.000F;
    float X = 0;
    float Y = 0;
    float Z = 0;
    /**
     * Position last pushed to the scene group; -999 makes the first setPosition call push the real
     * position.
     */
    float LastX = -999;
    float LastY = -999;
    float LastZ = -999;
    float CockpitX = 0;
    float CockpitY = 0;
    float CockpitZ = 0;
    /**
     * Orientation built up by setRotation; Forward, Right and Up are read back from it.
     */
    public MATRIX4x3 LocalMatrix=null;
    /**
     * Static rotation scratch shared by all ships, rewritten on every setRotation call.
     */
    private static final MATRIX4x3 tempMatrix_b = new MATRIX4x3();
    private float m00;
    private float m01;
    private float sm00;
    private float sm02;
    private float sm20;
    private float m10;
    private float m11;
    private float m21;
    private float rads;
    private float sm01;
    private float sm10;
    private float sm11;
    private float m20;
    private float sm21;
    private float sm12;
    private float sm22;
    /**
     * Unit basis vectors of the ship; the AI and weapons use them to turn local offsets into world
     * positions.
     */
    VEC3D Forward=null;
    VEC3D Up=null;
    VEC3D Right=null;
    /**
     * Velocity-like values that dampInertia scales down to 10% per second and collisions push
     * along contact normals; timeSliceLanding overwrites them while approaching the dock.
     */
    float InertiaX=0.000F;
    float InertiaY=0.000F;
    float InertiaZ=0.000F;
    /**
     * Read by other ships as this ship's motion: AIAttack leads targets by it and
     * collisionResponse exchanges momentum and aims damage through it.
     */
    float DisplaceX=0.000F;
    float DisplaceY=0.000F;
    float DisplaceZ=0.000F;
    /**
     * Requested speed fraction, normally 0..1, set by input, by the AI or by speed matching.
     */
    float Throttle=0.000F;
    /**
     * Configured afterburner boosts; the *Value fields hold them only while afterburners are
     * engaged and are zeroed when they stop.
     */
    float AfterburnerAcceleration=0.000F;
    float AfterburnerAccelerationValue=0.000F;
    float AfterburnerThrottle=0.000F;
    float AfterburnerThrottleValue=0.000F;
    /**
     * Set by engageJumpDrive so that it times TopSpeed gives 10, or 15 for capital ships; zeroed
     * by disengageJumpDrive.
     */
    float JumpThrottleValue=0.000F;
    float JumpAccelerationValue=0.000F;
    /**
     * While set, updateMatchingSpeed drives Throttle toward the target's speed; manual throttle
     * input clears it.
     */
    boolean MatchingSpeed=false;
    /**
     * Last joystick throttle value that counted as a change; moves smaller than 0.025 are ignored.
     */
    float LastThrottle=0.000F;
    /**
     * When set, fire() shoots once per matching hardpoint per trigger instead of once.
     */
    boolean LinkedFire=false;
    /**
     * Steering flags set by input or by AICalculateStick and consumed by updateControls and the
     * apply* decay tests; ActiveBack calls pitchForward and ActiveForward calls pitchBackward.
     */
    boolean ActiveLeft=false;
    boolean ActiveRight=false;
    boolean ActiveForward=false;
    boolean ActiveBack=false;
    boolean ActiveRollLeft=false;
    boolean ActiveRollRight=false;
    boolean ActiveThrottleUp=false;
    boolean ActiveThrottleDown=false;
    boolean ActiveFire=false;
    boolean ActiveAfterburners=false;
    /**
     * Turns left and right input into roll instead of yaw.
     */
    boolean ActiveConstantRoll=false;
    /**
     * Used slots in HardPointList, which the constructor sizes to 10.
     */
    int HardPoints=0;
    /**
     * Next gun to fire; fire() and cycleWeapons advance it to the next slot whose Type matches the
     * selected weapon type.
     */
    int CurrentHardPoint=0;
    HardPoint HardPointList[];
    /**
     * Seconds until guns may fire; updateShipSystems counts it down and clamps it at zero, because
     * fire() requires exactly zero.
     */
    float ReloadTime=0.000F;
    int CurrentWeaponType=0;
    /**
     * Number of distinct gun types in WeaponTypeList; CurrentWeaponType indexes that list.
     */
    int WeaponTypes=0;
    int WeaponTypeList[];
    /**
     * Selects every hardpoint regardless of type; cycleWeapons enters it after the last type.
     */
    boolean FullGuns=false;
    int MissileHardPoints=0;
    int CurrentMissileHardPoint=0;
    Missile_HardPoint MissileHardPointList[];
    /**
     * Same countdown and zero rule as ReloadTime, checked by fireMissile.
     */
    float MissileReloadTime=0.000F;
    /**
     * Lock progress in seconds, capped at the rack's LockTime and reset whenever the target or
     * rack changes.
     */
    float TargetLockTime=0.000F;
    
    /**
     * Adds pitch acceleration; while the rate still points the other way it is also multiplied by
     * 0.001^delta, so reversing is quick. With delta 0.1 that factor is about 0.5 per frame.
     */
    void pitchBackward(float delta) { 
        PitchRate += PitchAcceleration * delta;
        if (PitchRate < 0) {PitchRate *= (float)Math.pow(0.001F,delta);}}
    
    /**
     * Cancels speed matching first, then leaves Throttle alone for controllers 3 and 4, whose
     * throttle comes from the joystick axis in updateJoystickControls.
     */
    void zeroThrottle() { 
        if (MatchingSpeed == true) {toggleMatchSpeed();}
        if (Main.MainRef.PrimaryController == 3 || Main.MainRef.PrimaryController == 4) {return;}
        Throttle=0.000F;}
    
    /**
     * Clears the jump boost set by engageJumpDrive; updateMotion resumes applying rotation once
     * the flag is off.
     */
    void disengageJumpDrive() { 
        JumpDriveEngaged=false;
        JumpThrottleValue = 0;
        JumpAccelerationValue = 0;}
    
    /**
     * Switching into or out of all-guns mode resets the selected type to 0; a call in the mode
     * already set changes nothing.
     */
    void enableFullGuns() { 
        if (FullGuns == false) {
            CurrentWeaponType = 0;
            FullGuns = true;}}
    
    void disableFullGuns() { 
        if (FullGuns == true) {
            CurrentWeaponType = 0;
            FullGuns = false;}}
    
    /**
     * Needs a finished reload and at least one rack. Without a lock, racks whose Locking flag is
     * set refuse to fire, while other racks fire anyway. The launch speed passed on is the ship's
     * own speed, CurrentSpeed times TopSpeed.
     */
    void fireMissile() {
        if (MissileReloadTime != 0.000F) {return;}
        if (MissileHardPoints <= 0) {return;}
        if (TargetLocked == false) {
            if (MissileHardPointList[CurrentMissileHardPoint].Locking == true) {return;}}
        MissileHardPointList[CurrentMissileHardPoint].fire(this, PrimaryTarget, (CurrentSpeed * TopSpeed), X, Y, Z, Forward.X, Forward.Y, Forward.Z, Up.X, Up.Y, Up.Z, Right.X, Right.Y, Right.Z);
        if (MissileHardPointList[CurrentMissileHardPoint].Count <= 0) {
            if (Main.MainRef.hud.Visible == true && this == Main.MainRef.PlayerShip) {Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Ordinance_Depleted);}
            cycleMissiles();}
        // Read after cycleMissiles, so when the old rack ran dry this is the reload time of the
        // newly selected rack.
        MissileReloadTime = MissileHardPointList[CurrentMissileHardPoint].ReloadTime;
        // Lock restarts after every launch.
        TargetLockTime = 0.000F;
        if (this == Main.MainRef.PlayerShip) {Main.MainRef.hud.updateMissileText();}}
    
    public void onLoadComplete(WTObject entity) {}
    
    /**
     * Only the player's targeting marks this ship; AI targeting leaves the pip unchanged.
     * RadarPipDrop must already exist here.
     */
    void targetMe(Ship_Object Source) {
        if (Source == Main.MainRef.PlayerShip) {
            Targeted = true;
            RadarPipDrop.setSize(8,8);}}
    
    /**
     * Clamps YawRate to ±MaxYawRate, then decays it when no turn is held; the decay is skipped for
     * a live player on controllers 2 and up, because updateJoystickControls handles the rate
     * there. Rates within ±0.01 are not applied, so OrientationChanged stays false. YawRate 90
     * with delta 0.1 turns the matrix 9 degrees about Y.
     */
    void applyYaw(float delta) {
        if (YawRate<-MaxYawRate) {YawRate=-MaxYawRate;}
        if (YawRate>MaxYawRate) {YawRate=MaxYawRate;}
        if (this != Main.MainRef.PlayerShip || (this == Main.MainRef.PlayerShip && Main.MainRef.PrimaryController < 2) || (this == Main.MainRef.PlayerShip && PilotState == 1)) {
            if (ActiveLeft == false && YawRate<0) {YawRate*=Math.pow(YawDecay,delta);}
            if (ActiveRight == false && YawRate>0) {YawRate*=Math.pow(YawDecay,delta);}}
        if (YawRate > 0.01 || YawRate < -0.01) {
            OrientationChanged = true;
            setRotation(0,1,0,YawRate*delta);}}
    
    /**
     * The Visible flag makes a repeated call return without removing the model twice.
     */
    public void hide() {
        if (Visible == true) {
            Visible = false;
            Group.removeObject(((Entity_Object)ShipReference).Group);}}
    
    /**
     * Player-only cycle through all active, non-dying ships, friend or foe, in list order after
     * the current target. The walk does not wrap: past the end of the list the target becomes
     * null, and the next call starts again at the list root. A new target gets its lock timer
     * reset and its pip enlarged, and speed matching is cancelled against a target that is not
     * moving.
     */
    void incrementTarget() {
        boolean doOnce = false;
        if (this != Main.MainRef.PlayerShip) {return;}
        SubsystemTarget = null;
        if (Main.MainRef.hud.Visible == true) {Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);}
        if (PrimaryTarget != null) {
            PrimaryTarget.unTargetMe();
            PrimaryTarget = PrimaryTarget.Next;
            while (doOnce == false) {
                if (PrimaryTarget != null) {
                    if ((PrimaryTarget != this) && (PrimaryTarget.Active == true) && (PrimaryTarget.PilotState != 1)) {doOnce = true;}
                    else {PrimaryTarget = PrimaryTarget.Next;}}
                else {doOnce = true;}}
            if (PrimaryTarget != null) {
                TargetLockTime = 0.000F;
                PrimaryTarget.targetMe(this);
                if (this == Main.MainRef.PlayerShip) {if (MatchingSpeed == true && PrimaryTarget.CurrentSpeed <= 0) {toggleMatchSpeed();}}}}
        else {
            // No current target: run the same search from the list root.
            PrimaryTarget = Main.MainRef.MissionManager.nav.ShipList.Root;
            while (doOnce == false) {
                if (PrimaryTarget != null) {
                    if ((PrimaryTarget != this) && (PrimaryTarget.Active == true) && (PrimaryTarget.PilotState != 1)) {doOnce = true;}
                    else {PrimaryTarget = PrimaryTarget.Next;}}
                else {doOnce = true;}}
            if (PrimaryTarget != null) {
                TargetLockTime = 0.000F;
                PrimaryTarget.targetMe(this);
                if (this == Main.MainRef.PlayerShip) {if (MatchingSpeed == true && PrimaryTarget.CurrentSpeed <= 0) {toggleMatchSpeed();}}}}
        Main.MainRef.hud.setTargetText(PrimaryTarget,SubsystemTarget);}
    
    /**
     * Player-only, and only for a live capital PrimaryTarget. Steps through the capital's
     * TurretList to the next active turret; after the last one SubsystemTarget becomes null, which
     * targets the whole ship, and the following call starts again at the first turret.
     */
    void incrementSubsystemTarget() {
        boolean doOnce = false;
        if (this != Main.MainRef.PlayerShip) {return;}
        if (PrimaryTarget == null) {return;}
        if (PrimaryTarget.ShipType != 1 || PrimaryTarget.PilotState == 1) {return;}
        if (Main.MainRef.hud.Visible == true) {Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);}
        if (SubsystemTarget != null) {
            SubsystemTarget = SubsystemTarget.Next; 
            while (doOnce == false) {
                if (SubsystemTarget != null) {
                    if (SubsystemTarget.Active == true) {doOnce = true;}
                    else {SubsystemTarget = SubsystemTarget.Next;}}
                else {doOnce = true;}}}
        else {
            SubsystemTarget = ((Ship_Object_Capital)PrimaryTarget).TurretList.Root;
            while (doOnce == false) {
                if (SubsystemTarget != null) {
                    if (SubsystemTarget.Active == true) {doOnce = true;}
                    else {SubsystemTarget = SubsystemTarget.Next;}}
                else {doOnce = true;}}}
        Main.MainRef.hud.setTargetText(PrimaryTarget,SubsystemTarget);}
    
    /**
     * State 3: steers at full throttle toward the point chosen by AIChangeStateEvade. After 6
     * seconds the saved state returns; reaching within 0.4 of the point drops to state 0 instead,
     * and since that test runs second it wins when both happen on the same call. Each call has a
     * 2% chance to stop the random roll.
     */
    void AIEvade(float delta) {
        AICalculateStick(delta,TargetVector.X,TargetVector.Y,TargetVector.Z);
        Throttle = 1.000F;
        EventTimer += delta;
        if (EventTimer > 6.000F) {AIState = LastAIState; LastAIState = -1;}
        if (Library_Math.distance3D(X,Y,Z,TargetVector.X,TargetVector.Y,TargetVector.Z) < 0.400F) {AIState = 0;}
        if (Main.MainRef.random.nextFloat() < 0.020F) {ActiveRollRight = false; ActiveRollLeft = false;}
        if (LockReferences > 0 && PilotState != 3) {AILockReact();}
        AICheckCollisionMap(delta);}
    
    /**
     * Enters evade unless the ship cannot move, already evades, or another temporary state is
     * saved. The target is a random point within ±0.5 units of the current position on each axis,
     * the roll direction is a coin toss, and afterburners light with probability 0.25, 0.5 or 0.75
     * for skills 1 to 3 and never for other skills.
     */
    void AIChangeStateEvade() {
        float XTarget,YTarget,ZTarget;
        float Chance = 0.000F;
        if (TopSpeed == 0.000F) {return;}
        if (AIState == 3) {return;}
        if (LastAIState != -1) {return;}
        // Save the state to return to when evasion ends.
        LastAIState = AIState;
        AIState = 3;
        EventTimer = 0.000F;
        XTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 1.000F;
        YTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 1.000F;
        ZTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 1.000F;
        XTarget += X;
        YTarget += Y;
        ZTarget += Z;
        TargetVector.fill(XTarget,YTarget,ZTarget);
        ActiveRollLeft = false;
        ActiveRollRight = false;
        if (Main.MainRef.random.nextFloat()<0.500F) {ActiveRollLeft = true;}
        else {ActiveRollRight = true;}
        switch (PilotSkill) {
            case 1:
                Chance = 0.250F;
                break;
            case 2:
                Chance = 0.500F;
                break;
            case 3:
                Chance = 0.750F;
                break;
            default:
                Chance = 0.000F;}
        if (Main.MainRef.random.nextFloat()<Chance) {engageAfterburners();}}
    
    /**
     * Mirror of pitchBackward for yaw: an opposite-signed rate is also cut by 0.001^delta.
     */
    void yawRight(float delta) {
        YawRate += YawAcceleration * delta;
        if (YawRate < 0) {YawRate *= (float)Math.pow(0.001F,delta);}}
    
    /**
     * State 10: like evade but with a 3-second limit and its own DodgeVector; both the timeout and
     * arrival within 0.4 restore the saved state.
     */
    void AIDodge(float delta) {
        EventTimer += delta;
        if (EventTimer > 3.000F) {AIState = LastAIState; LastAIState = -1;}
        AICalculateStick(delta,DodgeVector.X,DodgeVector.Y,DodgeVector.Z);
        Throttle = 1.000F;
        if (Library_Math.distance3D(X,Y,Z,DodgeVector.X,DodgeVector.Y,DodgeVector.Z) < 0.400F) {AIState = LastAIState; LastAIState = -1;}
        if (LockReferences > 0 && PilotState != 3) {AILockReact();}
        AICheckCollisionMap(delta);}
    
    /**
     * Same entry guards as evade. The point lies one unit ahead along Forward with up to ±0.5
     * jitter per axis; throttle goes to full, a roll starts with 40% chance split evenly between
     * left and right, and afterburners light whenever fuel allows.
     */
    void AIChangeStateDodge() {
        float XTarget,YTarget,ZTarget;
        if (TopSpeed==0) {return;}
        if (AIState == 10) {return;}
        if (LastAIState != -1) {return;}
        LastAIState = AIState;
        AIState = 10;
        EventTimer = 0.000F;
        Throttle = 1.000F;
        XTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 1.000F;
        YTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 1.000F;
        ZTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 1.000F;
        XTarget += X + (Forward.X * 1.000F);
        YTarget += Y + (Forward.Y * 1.000F);
        ZTarget += Z + (Forward.Z * 1.000F);
        DodgeVector.fill(XTarget,YTarget,ZTarget);
        ActiveRollLeft = false;
        ActiveRollRight = false;
        if (Main.MainRef.random.nextFloat() < 0.400F) {
            if (Main.MainRef.random.nextFloat() < 0.500F) {ActiveRollLeft = true;}
            else {ActiveRollRight = true;}}
        engageAfterburners();}
    
    /**
     * Picks the first active, live enemy in list order whose PrimaryTarget is Source. If none
     * exists, the old target's highlight is reset but PrimaryTarget keeps its previous value.
     */
    void AIFindTargetAttackingShip(Ship_Object Source) {
        Ship_Object Obj = Main.MainRef.MissionManager.nav.ShipList.Root;
        SubsystemTarget = null;
        if (PrimaryTarget != null) {PrimaryTarget.unTargetMe();}
        while (Obj != null) {
            if (Obj.Affiliation != Affiliation) {
                if (Obj.Active == true) {
                    if (Obj.PilotState != 1) {
                        if (Obj.PrimaryTarget == Source) {PrimaryTarget = Obj; PrimaryTarget.targetMe(this); return;}}}}
            Obj = Obj.Next;}}
    
    /**
     * Reaction to being hit by Source. If a player ship exists it may first send chatter: a help
     * call from a friend of the player with low shields (fighters under 0.4 at 6%, capitals under
     * 0.2 at 2%), a complaint at 7.5% when the player hits a friend, and a vengeance line at 50%
     * when the player hits an enemy whose shields are under 0.25. Unless dying, scripted or in
     * state 5, Type then picks the manoeuvre: 0 detours, 1 may switch target and dodge or evade, 3
     * evades.
     */
    void AIDamageReact(Ship_Object Source,int Type) {
        int Index = 0;
        if (PilotState == 1) {return;}
        if (Main.MainRef.PlayerShip != null) {
            if ((((ShieldLevel<0.400F && ShipType==0 && Main.MainRef.random.nextFloat() < 0.060F) || (ShieldLevel<0.200F && ShipType==1 && Main.MainRef.random.nextFloat() < 0.020F)) && Affiliation == ((Ship_Object)Main.MainRef.PlayerShip).Affiliation) && ((Ship_Object)Main.MainRef.PlayerShip).Active == true) {
                if (CommHelpCount>0) {
                    Index = ((int)Math.ceil(Math.random() * CommHelpCount)-1);
                    Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommHelpReference[Index],CommHelpText[Index]),0);}}
            if (Source != null) {
                if (Source == Main.MainRef.PlayerShip && Source.Affiliation == Affiliation && ((Ship_Object)Main.MainRef.PlayerShip).Active == true && Main.MainRef.random.nextFloat() < 0.075F) {
                    if (CommYourSideCount>0) {
                        Index = ((int)Math.ceil(Math.random() * CommYourSideCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommYourSideReference[Index],CommYourSideText[Index]),0);}}
                if (ShieldLevel < 0.250F && Affiliation != ((Ship_Object)Main.MainRef.PlayerShip).Affiliation && Main.MainRef.random.nextFloat() < 0.500F && Source == Main.MainRef.PlayerShip && ((Ship_Object)Main.MainRef.PlayerShip).Active == true) {
                    if (CommVengeanceCount>0) {
                        Index = ((int)Math.ceil(Math.random() * CommVengeanceCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommVengeanceReference[Index],CommVengeanceText[Index]),0);}}}}
        if (PilotState == 3) {return;}
        if (AIState == 5) {return;}
        switch (Type) {
            case 0 :
                // Type 0 reads Source.ShipType, so it needs a non-null Source; a capital source
                // gives a detour of 5 of this ship's shield radii, anything else 10.
                if (Source.ShipType == 1) {CircumnavigationRadius = ShieldRadius * 5.000F;}
                else {CircumnavigationRadius = ShieldRadius * 10.000F;}
                AIChangeStateCircumnavigate();
                break;
            case 1 :
                // Type 1 with a target: attention decides whether to turn on an enemy attacker,
                // then demeanor gates the dodge roll; the evade roll runs only if AIState shows no
                // dodge or evade has started.
                if (PrimaryTarget != null) {
                    if (Source != null) {
                        if (PilotAttention == 2 && Source.Affiliation != Affiliation) {if (Main.MainRef.random.nextFloat() < 0.500F) {PrimaryTarget = Source;}}
                        else {if (PilotAttention == 1 && Source.Affiliation != Affiliation) {if (Main.MainRef.random.nextFloat() < 0.150F) {PrimaryTarget = Source;}}}}
                    // Demeanor 0 while attacking dodges at 5% of DODGE_LIKELIHOOD, demeanor 1 at
                    // half of it, and demeanor 2 or any state other than attacking rolls the full
                    // likelihood.
                    if (AIState != 10 && AIState != 3) {
                        switch (PilotDemeanor) {
                            case 0: 
                                if (AIState == 1) {
                                    if (Main.MainRef.random.nextFloat() < 0.050F) {if (Main.MainRef.random.nextFloat() < Global.DODGE_LIKELIHOOD[PilotSkill]) {AIChangeStateDodge();}}}
                                else {if (Main.MainRef.random.nextFloat() < Global.DODGE_LIKELIHOOD[PilotSkill]) {AIChangeStateDodge();}}
                                break;
                            case 1 :
                                if (AIState == 1) {
                                    if (Main.MainRef.random.nextFloat() < 0.500F) {if (Main.MainRef.random.nextFloat() < Global.DODGE_LIKELIHOOD[PilotSkill]) {AIChangeStateDodge();}}}
                                else {if (Main.MainRef.random.nextFloat() < Global.DODGE_LIKELIHOOD[PilotSkill]) {AIChangeStateDodge();}}
                                break;
                            case 2 :
                                if (Main.MainRef.random.nextFloat() < Global.DODGE_LIKELIHOOD[PilotSkill]) {AIChangeStateDodge();}
                                break;}}
                    // Evade roll: demeanor 0 only when not attacking, demeanor 1 at half of
                    // EVASION_LIKELIHOOD, demeanor 2 at the full value.
                    if (AIState != 10 && AIState != 3) {
                        switch (PilotDemeanor) {
                            case 0 :
                                if (AIState != 1) {if (Main.MainRef.random.nextFloat() < Global.EVASION_LIKELIHOOD[PilotSkill]) {AIChangeStateEvade();}}
                                break;
                            case 1 :
                                if (Main.MainRef.random.nextFloat() < 0.500F) {if (Main.MainRef.random.nextFloat() < Global.EVASION_LIKELIHOOD[PilotSkill]) {AIChangeStateEvade();}}
                                break;
                            case 2 :
                                if (Main.MainRef.random.nextFloat() < Global.EVASION_LIKELIHOOD[PilotSkill]) {AIChangeStateEvade();}
                                break;}}}
                else {
                    // No target: demeanors 0 to 2 all get the plain dodge roll.
                    if (AIState != 10 && AIState != 3) {
                        switch (PilotDemeanor) {
                            case 0 :
                            case 1 :
                            case 2 : 
                                if (Main.MainRef.random.nextFloat() < Global.DODGE_LIKELIHOOD[PilotSkill]) {AIChangeStateDodge();}}}
                    else {break;}}
                break;
            case 3 :
                if (AIState != 3) {AIChangeStateEvade();}
                break;}}
    
    /**
     * Recharges and caps at 1, then refreshes the player's target text only when the whole-number
     * percentage changes. A level of 0.504 plus 0.002 stays at 50% and causes no HUD update, while
     * 0.509 plus 0.002 reaches 51% and does.
     */
    void updateShieldRecharge(float delta) {
        int CurrentPercent = (int)(ShieldLevel * 100.000F);
        ShieldLevel += ShieldRecharge * delta;
        if (ShieldLevel >= 1.000F) {ShieldLevel = 1.000F;}
        if ((int)(ShieldLevel * 100.000F) != CurrentPercent) {
            if (((Ship_Object)Main.MainRef.PlayerShip).PrimaryTarget == this) {Main.MainRef.hud.setTargetText(((Ship_Object)Main.MainRef.PlayerShip).PrimaryTarget,((Ship_Object)Main.MainRef.PlayerShip).SubsystemTarget);}}}
    
    /**
     * State 4: flies at full throttle to the break-off waypoint, easing to 0.6 inside 1.4 units.
     * Within 0.3 of it, a target still closer than 0.1 plus its speed gets a fresh waypoint;
     * otherwise the ship returns to attack, except scripted pilots, which keep the state.
     */
    void AIAttackFlyToPoint(float delta) {
        float Distance = 0.000F;
        ActiveRollLeft = false;
        ActiveRollRight = false;
        if (PrimaryTarget == null) {AIState = 0; return;}
        AICalculateStick(delta,TargetVector.X,TargetVector.Y,TargetVector.Z);
        Throttle = 1.000F; 
        Distance = Library_Math.distance3D(X,Y,Z,TargetVector.X,TargetVector.Y,TargetVector.Z);
        if (Distance < 0.300F) {
            if (Library_Math.distance3D(X,Y,Z,PrimaryTarget.X,PrimaryTarget.Y,PrimaryTarget.Z) < (0.100F + (PrimaryTarget.CurrentSpeed * PrimaryTarget.TopSpeed))) {AIChangeStateAttackFlyToPoint();}
            else if (PilotState != 3) {AIState = 1;}}
        if (Distance < 1.400F) {Throttle=0.600F;}
        if (LockReferences > 0 && PilotState != 3) {AILockReact();}
        AICheckCollisionMap(delta);}
    
    public void activateEngineSound() {}
    
    /**
     * Only on page 0: sets the engine sound depth to half the camera distance, and for the player
     * with afterburners lit the afterburner loop too. A ship without an engine sound is skipped.
     */
    void updateEngineSound(int Page) {
        if (EngineSoundReference == null) {return;}
        if (Page == 0) {
            EngineSoundReference.setDepth(Library_Math.camDistance3D(X,Y,Z)/2.000F);
            if (this == Main.MainRef.PlayerShip && ActiveAfterburners == true) {Main.MainRef.GlobalMedia.Sound_Afterburner_Loop.setDepth(Library_Math.camDistance3D(X,Y,Z)/2.000F);}}}//End Function
    
    /**
     * Chooses a break-off waypoint near PrimaryTarget, which must be non-null because its ShipType
     * is read first. A random offset (±1.75 across and up to 3 back along Forward for a fighter
     * target, ±2.25 and up to 4 for a capital) is combined with this ship's basis vectors and
     * added to the target position. That direction, scaled to 3 times 20 shield radii of a fighter
     * target or 3 shield radii of a capital, pushes it further out: ShieldRadius 0.02 adds 1.2
     * units.
     */
    void AIChangeStateAttackFlyToPoint() {
        float XTarget,YTarget,ZTarget;
        float Chance = 0.000F;
        if (TopSpeed == 0.000F) {return;}
        // Clears any saved temporary state, so a later restore cannot undo this break-off.
        LastAIState = -1;
        AIState = 4;
        XTarget = 0.000F;
        YTarget = 0.000F;
        ZTarget = 0.000F;
        if (PrimaryTarget.ShipType == 0) {
            XTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 3.500F;
            YTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 3.500F;
            ZTarget = Main.MainRef.random.nextFloat() * -3.000F;}
        else {
            XTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 4.500F;
            YTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 4.500F;
            ZTarget = Main.MainRef.random.nextFloat() * -4.000F;}
        float tmpRotX = (Right.X * XTarget) + (Up.Z * YTarget) + (Forward.X * ZTarget);
        float tmpRotY = (tmpRotX * Right.Y) + (YTarget * Up.Y) + ZTarget * Forward.Y;
        float tmpRotZ = (tmpRotX * Right.Z) + (tmpRotY * Up.Z) + ZTarget * Forward.Z;
        Temp3.fill(tmpRotX,tmpRotY,tmpRotZ);
        XTarget = tmpRotX + PrimaryTarget.X;
        YTarget = tmpRotY + PrimaryTarget.Y;
        ZTarget = tmpRotZ + PrimaryTarget.Z;
        Temp3.normalize();
        Temp3.multiply(3.000F);
        if (PrimaryTarget != null) {
            if (PrimaryTarget.ShipType == 0) {Temp3.multiply(PrimaryTarget.ShieldRadius * 20.000F);}
            else {Temp3.multiply(PrimaryTarget.ShieldRadius);}}
        else {Temp3.fill(0.000F,0.000F,0.000F);}
        XTarget += Temp3.X;
        YTarget += Temp3.Y;
        ZTarget += Temp3.Z;
        TargetVector.fill(XTarget,YTarget,ZTarget);
        switch (PilotSkill) {
            case 1:
                Chance = 0.250F;
                break;
            case 2:
                Chance = 0.500F;
                break;
            case 3:
                Chance = 0.750F;
                break;
            default:
                Chance = 0.000F;}
        if (Main.MainRef.random.nextFloat() < Chance) {engageAfterburners();}
        else {disengageAfterburners();}}
    
    public boolean checkCollision(Ship_Object Owner,float XLoc,float YLoc,float ZLoc,float Extent,int Index,boolean LowThrottle) {return false;}
    
    // Builds a rotation quaternion about the given axis (angle in degrees) and applies it to the local matrix
    public void setRotation(float x,float y,float z,float angle) {
        // Multiplying degrees by pi/360 gives the half angle a quaternion needs; 90 degrees makes
        // sin and cos both about 0.707.
        float sin = (float)Math.sin(angle * 0.008726646259971648);
        float cos = (float)Math.cos(angle * 0.008726646259971648);
        float x2 = x * sin;
        float y2 = y * sin;
        float z2 = -z * sin;
        float w2 = cos;
        // Dividing by the length makes the quaternion unit length, which the matrix formula below
        // assumes; the early return triggers only when all four parts are zero.
        float magnitude = (float)Math.sqrt((x2 * x2) + (y2 * y2) + (z2 * z2) + (w2 * w2));
        if (magnitude == 0.000F) {return;}
        x2 /= magnitude;
        y2 /= magnitude;
        z2 /= magnitude;
        w2 /= magnitude;
        // Unit-quaternion to rotation-matrix formula filling the 3x3 part of the scratch matrix.
        tempMatrix_b.data[0][0] = 1.000F - 2.000F * y2 * y2 - 2.000F * z2 * z2;
        tempMatrix_b.data[0][1] =(2.000F * x2 * y2 - 2.000F * z2 * w2);
        tempMatrix_b.data[0][2] =(2.000F * x2 * z2 + 2.000F * y2 * w2);
        tempMatrix_b.data[1][0] =(2.000F * x2 * y2 + 2.000F * z2 * w2);
        tempMatrix_b.data[1][1] = 1.000F - 2.000F * x2 * x2 - 2.000F * z2 * z2;
        tempMatrix_b.data[1][2] =(2.000F * y2 * z2 - 2.000F * x2 * w2);
        tempMatrix_b.data[2][0] =(2.000F * x2 * z2 - 2.000F * y2 * w2);
        tempMatrix_b.data[2][1] =(2.000F * y2 * z2 + 2.000F * x2 * w2);
        tempMatrix_b.data[2][2] = 1.000F - 2.000F * x2 * x2 - 2.000F * y2 * y2;
        // The product is written back into LocalMatrix, so each call adds to the rotations applied
        // before it.
        MATRIX4x3.MatrixMultiply(LocalMatrix,tempMatrix_b,LocalMatrix);}
    
    /**
     * Copies persistent loadout from an earlier instance with the same Path (ignoring case): fuel,
     * firing mode, weapon selection, missile counts, chaff and rack choice. Missile counts are
     * copied slot by slot for this ship's MissileHardPoints, so both must share the same rack
     * layout. A weapon type index beyond this ship's WeaponTypes falls back to 0.
     */
    public void carryOver(Ship_Object Source) {
        if (Source.Path.equalsIgnoreCase(Path) == false) {return;}
        AfterburnerFuel = Source.AfterburnerFuel;
        LinkedFire = Source.LinkedFire;
        CurrentWeaponType = Source.CurrentWeaponType;
        FullGuns = Source.FullGuns;
        if (CurrentWeaponType >= WeaponTypes) {CurrentWeaponType=0;}
        for (int Index=0;Index<MissileHardPoints;Index++) {MissileHardPointList[Index].Count = Source.MissileHardPointList[Index].Count;}
        ECM = Source.ECM;
        CurrentMissileHardPoint = Source.CurrentMissileHardPoint;
        if (this == Main.MainRef.PlayerShip) {
            Main.MainRef.hud.updateMissileText();
            Main.MainRef.hud.updateECMText();}
        // For capital sources, turrets destroyed on the old ship are marked on this one through
        // findDeadTurrets; this ship is then cast to Ship_Object_Capital as well.
        if (Source.ShipType == 1 && ((Ship_Object_Capital)this).TurretList != null) {((Ship_Object_Capital)this).TurretList.findDeadTurrets(((Ship_Object_Capital)Source).TurretList);}}
    
    /**
     * Keeps the current rack if it is non-seeking and loaded; otherwise selects the first such
     * rack from slot 0 and resets lock. If none exists the old selection is restored, and only
     * that path refreshes the player's missile HUD text.
     */
    void selectDumbfires() {
        int SavedIndex = 0;
        if (MissileHardPoints <= 0) {return;}
        if (Global.MISSILE_SEEKING[MissileHardPointList[CurrentMissileHardPoint].Type] == false && MissileHardPointList[CurrentMissileHardPoint].Count > 0) {return;}
        SavedIndex = CurrentMissileHardPoint;
        CurrentMissileHardPoint = 0;
        while (CurrentMissileHardPoint < MissileHardPoints) {
            if (Global.MISSILE_SEEKING[MissileHardPointList[CurrentMissileHardPoint].Type] == false && MissileHardPointList[CurrentMissileHardPoint].Count > 0) {TargetLockTime = 0.000F; return;}
            CurrentMissileHardPoint++;}
        CurrentMissileHardPoint = SavedIndex;
        if (this == Main.MainRef.PlayerShip) {Main.MainRef.hud.updateMissileText();}}
    
    void rollLeft(float delta) {RollRate -= RollAcceleration * delta;}
    
    void rollRight(float delta) {RollRate += RollAcceleration * delta;}
    
    /**
     * Steps the selected gun type, with an all-guns stage after the last type. With two types,
     * from type 0 the presses give type 1, then all guns (type 0 with FullGuns), then type 0, then
     * type 1. A ship with a single type does nothing. CurrentHardPoint is then moved to a slot of
     * the new type unless it already matches or all guns are selected.
     */
    void cycleWeapons() {
        boolean doOnce = false;
        if (WeaponTypes == 1) {return;}
        if (FullGuns == false) {CurrentWeaponType++;}
        else {FullGuns = false;}
        if (CurrentWeaponType >= WeaponTypes) {CurrentWeaponType=0; FullGuns=true;}
        if (this == Main.MainRef.PlayerShip) {
            Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
            Main.MainRef.hud.updateWeaponText();}
        if (FullGuns == true || WeaponTypeList[CurrentWeaponType] == HardPointList[CurrentHardPoint].Type) {return;}
        // The loop ends only when a slot of the selected type is found, so every type in
        // WeaponTypeList must be carried by some hardpoint.
        while (doOnce == false) {
            CurrentHardPoint++;
            if (CurrentHardPoint >= HardPoints) {CurrentHardPoint = 0;}
            if (HardPointList[CurrentHardPoint].Type == WeaponTypeList[CurrentWeaponType] || FullGuns == true) {doOnce = true;}}}
    
    /**
     * Moves to the next rack, wrapping to 0, and restarts lock because lock time belongs to a
     * rack. The beep plays for the player even with no racks.
     */
    void cycleMissiles() {
        if (this == Main.MainRef.PlayerShip) {Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);}
        if (MissileHardPoints > 0) {
            TargetLockTime = 0.000F;
            CurrentMissileHardPoint++;
            if (CurrentMissileHardPoint >= MissileHardPoints) {CurrentMissileHardPoint = 0;}
            if (this == Main.MainRef.PlayerShip) {Main.MainRef.hud.updateMissileText();}}}
    
    /**
     * Same search as selectDumbfires, for loaded racks whose type is a torpedo.
     */
    void selectTorpedoes() {
        int SavedIndex = 0;
        if (MissileHardPoints <= 0) {return;}
        if (Global.MISSILE_ISTORPEDO[MissileHardPointList[CurrentMissileHardPoint].Type] == true && MissileHardPointList[CurrentMissileHardPoint].Count > 0) {return;}
        SavedIndex = CurrentMissileHardPoint;
        CurrentMissileHardPoint = 0;
        while (CurrentMissileHardPoint < MissileHardPoints) {
            if (Global.MISSILE_ISTORPEDO[MissileHardPointList[CurrentMissileHardPoint].Type] == true && MissileHardPointList[CurrentMissileHardPoint].Count > 0) {TargetLockTime = 0.000F; return;}
            CurrentMissileHardPoint++;}
        CurrentMissileHardPoint = SavedIndex;
        if (this == Main.MainRef.PlayerShip) {Main.MainRef.hud.updateMissileText();}}
    
    /**
     * Reads the whole descriptor file line by line, joining with newlines, then closes and drops
     * the handle, so it runs once per opened file. With caching on, the text is also stored as a
     * descriptor under Path plus /ship.wdat.
     */
    public String assembleFileString() {
        String output = "";
        while (!File.eof()) {output = output + File.readLine() + "\n";}
        File.close();
        File = null;
        if (Main.MainRef.Caching == true) {Main.MainRef.DescriptorList.add(new Descriptor_Object(output,Path + "/ship.wdat"));}
        return output;}
    
    /**
     * PilotState 4 frame: AI for non-player ships, systems, then the approach to DockTarget
     * without control input. Farther than 0.04 units the inertia is replaced with LandVelocity on
     * every frame. Inside that distance the ship docks once every inertia component is within ±1,
     * and the mission's event list is re-evaluated at the current mission time.
     */
    void timeSliceLanding(float delta,int Page) {
        if (this != Main.MainRef.PlayerShip) {shipAI(delta);}
        updateShipSystems(delta,Page);
        if (Docked == false) {
            if (Library_Math.distance3D(X,Y,Z,DockTarget.X,DockTarget.Y,DockTarget.Z) > 0.040F) {
                InertiaX=LandVelocity.X;
                InertiaY=LandVelocity.Y;
                InertiaZ=LandVelocity.Z;}
            else {
                if (InertiaX < 1.000F && InertiaX > -1.000F && InertiaY < 1.000F && InertiaY > -1.000F && InertiaZ < 1.000F && InertiaZ > -1.000F) {
                    Docked=true;
                    Main.MainRef.MissionManager.nav.EventManager.EventList.updateAll(Main.MainRef.MissionManager.nav.MissionTime);}}}
        updateMotion(delta,Page);}
    
    void timeSliceDying(float delta,int Page) {}
    
    /**
     * Same search as selectDumbfires, for loaded seeking racks.
     */
    void selectSeekers() {
        int SavedIndex = 0;
        if (MissileHardPoints <= 0) {return;}
        if (Global.MISSILE_SEEKING[MissileHardPointList[CurrentMissileHardPoint].Type] == true && MissileHardPointList[CurrentMissileHardPoint].Count > 0) {return;}
        SavedIndex = CurrentMissileHardPoint;
        CurrentMissileHardPoint = 0;
        while (CurrentMissileHardPoint < MissileHardPoints) {
            if (Global.MISSILE_SEEKING[MissileHardPointList[CurrentMissileHardPoint].Type] == true && MissileHardPointList[CurrentMissileHardPoint].Count > 0) {TargetLockTime = 0.000F; return;}
            CurrentMissileHardPoint++;}
        CurrentMissileHardPoint = SavedIndex;
        if (this == Main.MainRef.PlayerShip) {Main.MainRef.hud.updateMissileText();}}
    
    public void remove() {}
    
    /**
     * Same clamp, decay and threshold as applyYaw, for pitch about the X axis.
     */
    void applyPitch(float delta) {
        if (PitchRate < -MaxPitchRate) {PitchRate=-MaxPitchRate;}
        if (PitchRate > MaxPitchRate) {PitchRate=MaxPitchRate;}
        if (this != Main.MainRef.PlayerShip || (this == Main.MainRef.PlayerShip && Main.MainRef.PrimaryController < 2) || (this == Main.MainRef.PlayerShip && PilotState == 1)) {
            if (ActiveForward == false && PitchRate>0) {PitchRate*=Math.pow(PitchDecay,delta);}
            if (ActiveBack == false && PitchRate<0) {PitchRate*=Math.pow(PitchDecay,delta);}}
        if (PitchRate > 0.01 || PitchRate < -0.01) {
            OrientationChanged = true;
            setRotation(1,0,0,PitchRate*delta);}}
            
    /**
     * State 9: on reaching within 0.4 of the waypoint a new random one is chosen at once, so the
     * ship keeps roaming. Throttle drops to 0.6 inside 1.4 units and otherwise keeps the random
     * value set on entry.
     */
    void AIFlyToPointContinual(float delta) {
        ActiveRollLeft = false;
        ActiveRollRight = false;
        AICalculateStick(delta,TargetVector.X,TargetVector.Y,TargetVector.Z);
        float Distance = Library_Math.distance3D(X,Y,Z,TargetVector.X,TargetVector.Y,TargetVector.Z);
        if (Distance < 0.400F) {AIChangeStateFlyToPointContinual();}
        if (Distance < 1.400F) {Throttle=0.600F;}
        if (LockReferences > 0 && PilotState != 3) {AILockReact();}
        AICheckCollisionMap(delta);}
        
    /**
     * Joystick handling for the player. Each axis sets a target rate, and the current rate either
     * accelerates toward it or eases back. Strength is a high power of the deflection, so half
     * deflection yields 0.5^7, about 0.008 of full acceleration, while full deflection yields 1.
     * Controllers 4 and 5 read roll from a separate axis; others copy yaw strength to roll and
     * take roll from buttons, or, with constant roll, from the X axis.
     */
    void updateJoystickControls(float delta) {
        float RollTarget = 0.000F;
        float YawStrength = 0.000F;
        float YawTarget = 0.000F;
        float RollStrength = 0.000F;
        float PitchStrength = 0.000F;
        float PitchTarget = 0.000F;
        
        YawStrength = Math.abs(Main.MainRef.io.JoyAxisX * Main.MainRef.io.JoyAxisX * Main.MainRef.io.JoyAxisX * Main.MainRef.io.JoyAxisX * Main.MainRef.io.JoyAxisX * Main.MainRef.io.JoyAxisX * Main.MainRef.io.JoyAxisX);
        PitchStrength = Math.abs(Main.MainRef.io.JoyAxisY * Main.MainRef.io.JoyAxisY * Main.MainRef.io.JoyAxisY * Main.MainRef.io.JoyAxisY * Main.MainRef.io.JoyAxisY * Main.MainRef.io.JoyAxisY * Main.MainRef.io.JoyAxisY);
        RollStrength = Math.abs(Main.MainRef.io.JoyAxisR * Main.MainRef.io.JoyAxisR * Main.MainRef.io.JoyAxisR * Main.MainRef.io.JoyAxisR * Main.MainRef.io.JoyAxisR * Main.MainRef.io.JoyAxisR);
        if (ActiveConstantRoll == true && Main.MainRef.PrimaryController != 5 && Main.MainRef.PrimaryController != 4) {RollTarget = Main.MainRef.io.JoyAxisX * MaxRollRate;}
        else {YawTarget = Main.MainRef.io.JoyAxisX * MaxYawRate;}
        if (Main.MainRef.PrimaryController != 5 && Main.MainRef.PrimaryController != 4) {RollStrength = YawStrength;}
        else {RollTarget = Main.MainRef.io.JoyAxisR * MaxRollRate;}
        if (Main.MainRef.YAxisReversed == true) {PitchTarget = Main.MainRef.io.JoyAxisY * MaxYawRate;}
        else {PitchTarget = -Main.MainRef.io.JoyAxisY * MaxYawRate;}
        if (Main.MainRef.PrimaryController != 5 && Main.MainRef.PrimaryController != 4 && ActiveConstantRoll == false) {
            if (ActiveRollRight == true) {RollTarget = 1 * MaxRollRate; RollStrength = 1;}
            if (ActiveRollLeft == true) {RollTarget = -1 * MaxRollRate; RollStrength = 1;}}
        // Moving further toward the target's direction: accelerate and clamp at the target.
        // Otherwise close a tenth of the gap per call, scaled by YawDecay^delta: rate 10, target
        // 0, decay 0.5 and delta 0.1 leave about 9.07.
        if (YawRate > YawTarget) {
            if (YawTarget < 0 && YawRate <= 0) {
                YawRate -= YawAcceleration * YawStrength * delta;
                if (YawRate < YawTarget) {YawRate = YawTarget;}}
            else {
                float yawDiff = (float)((YawRate - YawTarget) * Math.pow(YawDecay,delta));
                YawRate -= yawDiff/10;}}
        else {
            if (YawRate < YawTarget) {
                if (YawTarget > 0 && YawRate >= 0) {
                    YawRate += YawAcceleration * YawStrength * delta;
                    if (YawRate > YawTarget) {YawRate = YawTarget;}}
                else {
                    float yawDiff = (float)((YawRate - YawTarget) * Math.pow(YawDecay,delta));
                    YawRate -= yawDiff/10;}}}
        // Pitch and then roll follow the same scheme as yaw.
        if (PitchRate > PitchTarget) {
            if (PitchTarget < 0 && PitchRate <= 0) {
                PitchRate -= PitchAcceleration * PitchStrength * delta;
                if (PitchRate < PitchTarget) {PitchRate = PitchTarget;}}
            else {
                float PitchDiff = (float)((PitchRate - PitchTarget) * Math.pow(PitchDecay,delta));
                PitchRate -= PitchDiff/10;}}
        else {
            if (PitchRate < PitchTarget) {
                if (PitchTarget > 0 && PitchRate >= 0) {
                    PitchRate += PitchAcceleration * PitchStrength * delta;
                    if (PitchRate > PitchTarget) {PitchRate = PitchTarget;}}
                else {
                    float PitchDiff = (float)((PitchRate - PitchTarget) * Math.pow(PitchDecay,delta));
                    PitchRate -= PitchDiff/10;}}}
        if (RollRate > RollTarget) {
            if (RollTarget < 0 && RollRate <= 0) {
                RollRate -= RollAcceleration * RollStrength * delta;
                if (RollRate < RollTarget) {RollRate = RollTarget;}}
            else {
                float RollDiff = (float)((RollRate - RollTarget) * Math.pow(RollDecay,delta));
                RollRate -= RollDiff/10;}}
        else {
            if (RollRate < RollTarget) {
                if (RollTarget > 0 && RollRate >= 0) {
                    RollRate += RollAcceleration * RollStrength * delta;
                    if (RollRate > RollTarget) {RollRate = RollTarget;}}
                else {
                    float RollDiff = (float)((RollRate - RollTarget) * Math.pow(RollDecay,delta));
                    RollRate -= RollDiff/10;}}}
        if (ActiveThrottleUp == true) {throttleUp(delta);}
        if (ActiveThrottleDown == true) {throttleDown(delta);}
        // Throttle axis (JoyAxisZ)
        if (Main.MainRef.PrimaryController == 3 || Main.MainRef.PrimaryController == 4) {
            // Kept so speed matching can overrule the axis: while matching, Throttle is put back
            // after the axis is read.
            float savedThrottle = Throttle;
            Throttle = Main.MainRef.io.JoyAxisZ;
            if (Throttle > 1) {Throttle = 1;}
            if (Throttle < 0) {Throttle = 0;}
            // Axis changes within ±0.025 of the last accepted value count as jitter and do not
            // cancel speed matching.
            if (Throttle < LastThrottle + 0.025F && Throttle > LastThrottle - 0.025F) {}
            else {LastThrottle = Throttle; if (MatchingSpeed == true) {toggleMatchSpeed();}}
            if (MatchingSpeed == true) {Throttle = savedThrottle;}}
        if (ActiveFire == true) {fire();}}
    
    public void loadComplete(String path) {}
    
    public void deactivate() {}
    
    /**
     * State 7: full throttle to the detour point, easing to 0.6 inside 1.4, and back to the saved
     * state within 0.4. It neither reacts to locks nor probes for collisions, and
     * AICheckCollisionMap also skips state 7, so a detour does not start another detour from the
     * probe.
     */
    void AICircumnavigate(float delta) {
        ActiveRollLeft = false;
        ActiveRollRight = false;
        AICalculateStick(delta,TargetVector.X,TargetVector.Y,TargetVector.Z);
        Throttle = 1.000F;
        float Distance = Library_Math.distance3D(X,Y,Z,TargetVector.X,TargetVector.Y,TargetVector.Z);
        if (Distance < 0.400F) {AIState = LastAIState; LastAIState = -1;}
        if (Distance < 1.400F) {Throttle = 0.600F;}}
    
    /**
     * Starts a detour. If one is already running, the saved state is put back first and then
     * re-saved, so chained detours still return to the original behaviour; otherwise a saved
     * temporary state blocks the call. The waypoint is a random offset (±0.75 across, up to 0.5
     * back) through the ship's basis vectors, pushed a further CircumnavigationRadius along its
     * direction.
     */
    void AIChangeStateCircumnavigate() {
        float Chance = 0.000F;
        if (TopSpeed == 0.000F) {return;}
        if (AIState == 7) {AIState = LastAIState;}
        else if (LastAIState != -1) {return;}
        LastAIState = AIState;
        AIState = 7;
        Chance = (Main.MainRef.random.nextFloat() - 0.500F) * 1.500F;
        float XDisplace = Chance;
        Chance = (Main.MainRef.random.nextFloat() - 0.500F) * 1.500F;
        float YDisplace = Chance;
        Chance = Main.MainRef.random.nextFloat() * -0.500F;
        float ZDisplace = Chance;
        Chance = (Right.X * XDisplace) + (Up.X * YDisplace) + (Forward.X * ZDisplace);
        XDisplace = Chance;
        Chance = (Right.Y * XDisplace) + (Up.Y * YDisplace) + (Forward.Y * ZDisplace);
        YDisplace = Chance;
        Chance = (Right.Z * XDisplace) + (Up.Z * YDisplace) + (Forward.Z * ZDisplace);
        ZDisplace = Chance;
        Temp3.fill(XDisplace,YDisplace,ZDisplace);
        XDisplace += X;
        YDisplace += Y;
        ZDisplace += Z;
        Temp3.normalize();
        Temp3.multiply(CircumnavigationRadius);
        XDisplace += Temp3.X;
        YDisplace += Temp3.Y;
        ZDisplace += Temp3.Z;
        TargetVector.fill(XDisplace,YDisplace,ZDisplace);
        ActiveRollLeft = false;
        ActiveRollRight = false;}
    
    /**
     * Random roam waypoint placed as in AIChangeStateFlyToPoint, with throttle between 0.5 and 1.0
     * and afterburners off.
     */
    void AIChangeStateFlyToPointContinual() {
        if (TopSpeed == 0.000F) {return;}
        disengageAfterburners();
        LastAIState = -1;
        Throttle = (Main.MainRef.random.nextFloat() * 0.500F) + 0.500F;
        AIState = 9;
        float XDisplace = (Main.MainRef.random.nextFloat() - 0.500F) * 3.000F;
        float YDisplace = (Main.MainRef.random.nextFloat() - 0.500F) * 3.000F;
        float ZDisplace = (Main.MainRef.random.nextFloat() - 0.500F) * 3.000F;
        Temp3.fill(XDisplace, YDisplace, ZDisplace);
        Temp3.normalize();
        Temp3.multiply(3.000F);
        TargetVector.fill(X + XDisplace + Temp3.X, Y + YDisplace + Temp3.Y, Z + ZDisplace + Temp3.Z);}
    
    /**
     * Same roaming state toward a given point instead of a random one.
     */
    void AIChangeStateFlyToPointContinual(float XPoint,float YPoint,float ZPoint) {
        if (TopSpeed == 0.000F) {return;}
        LastAIState = -1;
        disengageAfterburners();
        Throttle = (Main.MainRef.random.nextFloat() * 0.500F) + 0.500F;
        AIState = 9;
        TargetVector.fill(XPoint,YPoint,ZPoint);}
    
    public void destroy() {}
    
    void applyDamage(Ship_Object Source,float Damage,int Location,float XPoint,float YPoint,float ZPoint,float XDirection,float YDirection,float ZDirection) {}
    
    /**
     * Picks a random enemy. Each pass through the ship list accepts each active, live enemy with
     * probability Chance, which starts at 0.5 and rises by 0.1 per pass until it reaches 1, so
     * ships nearer the list root are favoured. A pick brings a 25% chance of a taunt when the
     * target is the player. If no enemy qualifies, the loop ends and PrimaryTarget keeps its old
     * value.
     */
    void AIFindTarget() {
        Ship_Object Obj = Main.MainRef.MissionManager.nav.ShipList.Root;
        float Chance = 0.500F;
        SubsystemTarget = null;
        if (PrimaryTarget != null) {PrimaryTarget.unTargetMe();}
        while (Obj != null) {
            if (Obj.Affiliation != Affiliation) {
                if (Obj.Active == true && Obj.PilotState != 1) {
                    if (Main.MainRef.random.nextFloat() <= Chance) {
                        PrimaryTarget = Obj;
                        PrimaryTarget.targetMe(this);
                        if (Main.MainRef.random.nextFloat() < 0.250F) {
                            if (PrimaryTarget == Main.MainRef.PlayerShip) {
                                if (CommTauntCount>0) {
                                    int Index = ((int)Math.ceil(Math.random() * CommTauntCount)-1);
                                    Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommTauntReference[Index],CommTauntText[Index]),0);}}}
                        return;}}}
            Obj = Obj.Next;
            if (Obj == null && Chance < 1.000F) {Obj = Main.MainRef.MissionManager.nav.ShipList.Root; Chance = Chance + 0.100F;}}}
    
    /**
     * Fighters only, and not while detouring. Every 0.35 seconds it tests a point 0.9 units ahead
     * against the ship list with this ship's shield radius; a hit starts a detour sized by the
     * obstacle's shield radius.
     */
    void AICheckCollisionMap(float delta) {
        if (ShipType == 1) {return;}
        if (AIState == 7) {return;}
        CollisionMapTime += delta;
        if (CollisionMapTime > 0.350F) {
            CollisionMapTime = 0.000F;
            DummyShip = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(null,Group,X + (Forward.X * 0.900F),Y + (Forward.Y * 0.900F),Z + (Forward.Z * 0.900F),X + (Forward.X * 0.900F),Y + (Forward.Y * 0.900F),Z + (Forward.Z * 0.900F),ShieldRadius,1);
            if (DummyShip != null) {
                CircumnavigationRadius = DummyShip.ShieldRadius;
                DummyShip = null;
                AIChangeStateCircumnavigate();}}}
    
    /**
     * Per-frame upkeep. The timeSlice methods call it before the control step, so fire and
     * fireMissile, tried later in the same frame, see the updated reload timers; then fuel,
     * shields, gun energy, lock, sound, flares, hardpoints and speed matching follow.
     */
    void updateShipSystems(float delta,int Page) {
        // Clamped at zero because fire() and fireMissile() test for exactly zero.
        if (ReloadTime > 0) {
            ReloadTime -= delta;
            if (ReloadTime < 0) {ReloadTime=0;}}
        if (MissileReloadTime > 0) {
            MissileReloadTime -= delta;
            if (MissileReloadTime < 0) {MissileReloadTime=0;}}
        updateAfterburnerFuel(delta);
        updateShieldRecharge(delta);
        updateWeaponRecharge(delta);
        updateTargetLock(delta);
        updateEngineSound(Page);
        updateEngineFlare(Page);
        updateHardPoints(delta,Page);
        updateMatchingSpeed(delta);}
    
    void instigateKill(Ship_Object Source,int Type) {}
    
    /**
     * Pushes the ship's X, Y and Z fields to its scene group only when they differ from the last
     * pushed values; callers here pass those same fields.
     */
    void setPosition(float XIn,float YIn,float ZIn) {
        if (X != LastX || Y != LastY || Z != LastZ) {
            ((WTContainer)Group).setPosition(X,Y,Z);
            LastX = X;
            LastY = Y;
            LastZ = Z;}}
    
    /**
     * Lock builds while the target is on screen and the current rack has missiles, and resets
     * otherwise. With LockTime 2 and delta 0.5, four calls reach 2.0 but not above it; the fifth
     * exceeds it, so the time is capped at 2 and TargetLocked is set, and the final check keeps it
     * because 2 is not below 2. With no target both time and lock are cleared.
     */
    void updateTargetLock(float delta) {
        if (PrimaryTarget == null) {TargetLockTime = 0.000F; TargetLocked = false; return;}
        if (TargetOnscreen == true && MissileHardPoints > 0) {
            if (MissileHardPointList[CurrentMissileHardPoint].Count > 0) {
                TargetLockTime += delta;
                if (TargetLockTime > MissileHardPointList[CurrentMissileHardPoint].LockTime) {TargetLockTime = MissileHardPointList[CurrentMissileHardPoint].LockTime; TargetLocked = true;}}
            else {TargetLockTime = 0.000F;}}
        else {TargetLockTime = 0.000F;}
        if (MissileHardPoints > 0 && TargetLockTime < MissileHardPointList[CurrentMissileHardPoint].LockTime) {TargetLocked = false;}}
    
    /**
     * Called by the AI states while LockReferences is above zero. Each call rolls for chaff and
     * for evasion with chances that rise with skill: for skill 3, 1% and 0.6% per call. Other
     * skills do nothing.
     */
    void AILockReact() {
        float Chance = 0.000F;
        if (PilotState == 3) {return;}
        switch (PilotSkill) {
            case 1 :
                Chance = 0.001F;
                if (Main.MainRef.random.nextFloat()<Chance) {dispenseECM();}
                Chance = 0.0005F;
                if (Main.MainRef.random.nextFloat()<Chance && AIState != 3) {AIChangeStateEvade();}
                break;
            case 2 :
                Chance = 0.005F;
                if (Main.MainRef.random.nextFloat()<Chance) {dispenseECM();}
                Chance = 0.001F;
                if (Main.MainRef.random.nextFloat()<Chance && AIState != 3) {AIChangeStateEvade();}
                break;
            case 3 :
                Chance = 0.010F;
                if (Main.MainRef.random.nextFloat()<Chance) {dispenseECM();}
                Chance = 0.006F;
                if (Main.MainRef.random.nextFloat()<Chance && AIState != 3) {AIChangeStateEvade();}
                break;
            default:
                Chance = 0.000F;}}        
    
    /**
     * Handles an order from Source with a spoken reply. Capital ships refuse orders 0, 1, 3 and 4,
     * as do pilots with obedience 0. Order 0 joins Source's formation; 1 attacks Source's target
     * unless it has none or it is a friend; 3 attacks whoever targets Source; 4 leaves a
     * formation; 5 may turn a fighter on Source by attention; 6 is a docking request only capital
     * ships answer. Dying pilots and ships on jump drive ignore every order.
     */
    void AIReactToOrder(Ship_Object Source,int Order) {
        if (Source == null) {return;}
        if (PilotState == 1) {return;}
        if (JumpDriveEngaged == true) {return;}
        switch (Order) {
            case 0:
                if (ShipType == 1) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                if (PilotObedience == 0) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                AIChangeStateFollow(Source);
                if (CommAffirmativeCount>0) {
                    int Index = ((int)Math.ceil(Math.random() * CommAffirmativeCount)-1);
                    Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommAffirmativeReference[Index],CommAffirmativeText[Index]),1);}
                break;
            case 1:
                if (ShipType == 1) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                if (PilotObedience == 0) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                if (Source.PrimaryTarget == null) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                if (Source.PrimaryTarget.Affiliation == Affiliation) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                PrimaryTarget = Source.PrimaryTarget;
                AIState = 1;
                LastAIState = -1;
                if (CommAffirmativeCount>0) {
                    int Index = ((int)Math.ceil(Math.random() * CommAffirmativeCount)-1);
                    Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommAffirmativeReference[Index],CommAffirmativeText[Index]),1);}
                break;
            case 3 :
                if (ShipType == 1) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                if (PilotObedience == 0) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                AIFindTargetAttackingShip(Source);
                if (PrimaryTarget != null) {
                    AIState = 1;
                    LastAIState = -1;
                    if (CommAffirmativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommAffirmativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommAffirmativeReference[Index],CommAffirmativeText[Index]),1);}}
                else {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}}
                break;
            case 4:
                if (ShipType == 1) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                if (PilotObedience == 0) {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}
                    return;}
                // Order 4 is accepted only while following (state 8): the pilot drops its leader
                // and picks a random point to fly to.
                if (AIState == 8) {
                    PrimaryTarget = null;
                    AIChangeStateFlyToPoint();
                    if (CommAffirmativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommAffirmativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommAffirmativeReference[Index],CommAffirmativeText[Index]),1);}}
                else {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}}
                break;
            case 5:
                if (ShipType == 1) {return;}
                if (Main.MainRef.random.nextFloat() < 0.300F && CommTauntCount>0) {
                    int Index = ((int)Math.ceil(Math.random() * CommTauntCount)-1);
                    Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommTauntReference[Index],CommTauntText[Index]),1);}
                switch (PilotAttention) {
                    case 0:
                        if (Main.MainRef.random.nextFloat() < 0.050) {
                            AIState = 1;
                            PrimaryTarget = Source;}
                        break;
                    case 1:
                        if (Main.MainRef.random.nextFloat() < 0.500) {
                            AIState = 1;
                            PrimaryTarget = Source;}
                        break;
                    case 2:
                        if (Main.MainRef.random.nextFloat() < 0.800) {
                            AIState = 1;
                            PrimaryTarget = Source;}}
                break;
            case 6 :
                if (ShipType != 1) {return;}
                // Docking depends on the capital's DockPermitted flag; when set, initiateDock is
                // handed the requesting ship.
                if (((Ship_Object_Capital)this).DockPermitted==true) {
                    if (CommAffirmativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommAffirmativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommAffirmativeReference[Index],CommAffirmativeText[Index]),1);}
                    initiateDock(Source);}
                else {
                    if (CommNegativeCount>0) {
                        int Index = ((int)Math.ceil(Math.random() * CommNegativeCount)-1);
                        Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommNegativeReference[Index],CommNegativeText[Index]),1);}}
                break;
            default:}}
    
    /**
     * Sets the pip image by side: 0 blue, 1 red; other sides keep the image the pip was created
     * with.
     */
    void attachPip() {
        switch (Affiliation) {
            case 0:
                RadarPipDrop.attach(Main.MainRef.GlobalMedia.Pip_Blue.Image);
                break;
            case 1:
                RadarPipDrop.attach(Main.MainRef.GlobalMedia.Pip_Red.Image);}}
    
    /**
     * Creates the radar pip on first show, sized 8 when the player already targets this ship and 4
     * otherwise. The player's own ship never gets a pip.
     */
    void showPip() {
        if (RadarPipVisible == false && Main.MainRef.PlayerShip != this) {
            RadarPipVisible = true;
            RadarPipDrop = Main.MainRef.camera.CameraView.addDrop(Main.MainRef.GlobalMedia.Pip_Blue.Image,true);
            RadarPipDrop.make3d();
            if (Targeted) {RadarPipDrop.setSize(8,8);}
            else {RadarPipDrop.setSize(4,4);}
            attachPip();}}
    
    /**
     * State 2: arrival is within 2.0 units for capital ships and 0.4 for others and returns to
     * state 0, where the next call looks for a target or picks a new point.
     */
    void AIFlyToPoint(float delta) {
        float Distance = 0.000F;
        ActiveRollLeft = false;
        ActiveRollRight = false;
        AICalculateStick(delta,TargetVector.X,TargetVector.Y,TargetVector.Z);
        Throttle = 1.000F;
        Distance = Library_Math.distance3D(X,Y,Z,TargetVector.X,TargetVector.Y,TargetVector.Z);
        if (ShipType == 1) {if (Distance < 2.000F) {AIState = 0;}}
        else {if (Distance < 0.400F) {AIState = 0;}}
        if (Distance < 1.400F) {Throttle = 0.600F;}
        if (LockReferences > 0 && PilotState != 3) {AILockReact();}
        AICheckCollisionMap(delta);}
    
    /**
     * Moves Throttle at ThrottleSpeed per second toward the throttle that gives the target's
     * speed, capped at 1. A target moving 1.0 (CurrentSpeed 0.5 times TopSpeed 2) with an own
     * TopSpeed of 4 gives 0.25. Losing the target ends matching.
     */
    void updateMatchingSpeed(float delta) {
        float MatchThrust = 0.000F;
        if (MatchingSpeed == true && PrimaryTarget != null) {
            MatchThrust = (PrimaryTarget.CurrentSpeed * PrimaryTarget.TopSpeed) / TopSpeed;
            if (MatchThrust > 1) {MatchThrust=1;}
            if (Throttle < MatchThrust) {
                Throttle += ThrottleSpeed * delta;
                if (Throttle > MatchThrust) {Throttle = MatchThrust;}}
            else if (Throttle > MatchThrust) {
                Throttle -= ThrottleSpeed * delta;
                if (Throttle < MatchThrust) {Throttle = MatchThrust;}}}
        else {MatchingSpeed = false;}}
    
    /**
     * Random waypoint: an offset of up to ±1.5 per axis plus 3 more units along the same
     * direction, so it lies between 3 and about 5.6 units away. An offset of (1, 0, 0) puts it 4
     * units along X. Saved state and afterburners are cleared first.
     */
    void AIChangeStateFlyToPoint() {
        float XTarget,YTarget,ZTarget;
        if (TopSpeed == 0.000F) {return;}
        LastAIState = -1;
        disengageAfterburners();
        AIState = 2;
        XTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 3.000F;
        YTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 3.000F;
        ZTarget = (Main.MainRef.random.nextFloat() - 0.500F) * 3.000F;
        Temp3.fill(XTarget,YTarget,ZTarget);
        Temp3.normalize();
        Temp3.multiply(3.000F);
        TargetVector.fill(X + XTarget + Temp3.X,Y + YTarget + Temp3.Y,Z + ZTarget + Temp3.Z);}
    
    /**
     * Same state toward a given point.
     */
    void AIChangeStateFlyToPoint(float XPoint,float YPoint,float ZPoint) {
        if (TopSpeed == 0.000F) {return;}
        LastAIState = -1;
        disengageAfterburners();
        AIState = 2;
        TargetVector.fill(XPoint,YPoint,ZPoint);}
    
    /**
     * When the player kills one of this ship's enemies, a friend of the living player compliments
     * with 35% chance; stationary targets (TopSpeed 0) draw no comment.
     */
    void AIKillReactGlobal(Ship_Object Target,Ship_Object Killer) {
        if (Target == null || Killer == null || Main.MainRef.PlayerShip == null) {return;}
        if (Target.Affiliation != Affiliation && Killer == Main.MainRef.PlayerShip && Affiliation == ((Ship_Object)Main.MainRef.PlayerShip).Affiliation && ((Ship_Object)Main.MainRef.PlayerShip).Active == true && Target.TopSpeed != 0 && Main.MainRef.random.nextFloat() < 0.350F) {
            if (CommComplimentCount>0) {
                int Index = ((int)Math.ceil(Math.random() * CommComplimentCount)-1);
                Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommComplimentReference[Index],CommComplimentText[Index]),1);}}}
    
    /**
     * Stretches each engine entity along Z with speed on page 0. Length is CurrentSpeed + 0.25
     * plus a flicker of up to a sixth of CurrentSpeed, capped at 4: speed 0.6 gives 0.85 to 0.95.
     * Fighters are projected to the screen and skipped when off screen or beyond depth 4; capital
     * ships skip that test. Dying ships keep their last flare.
     */
    void updateEngineFlare(int Page) {
        Entity_Object Obj = null;
        float Length = 0.000F;
        if (PilotState == 1) {return;}
        if (Page == 0) {
            Obj = EngineList.Root;
            Length = (CurrentSpeed + 0.250F) + ((Main.MainRef.random.nextFloat()/6.000F) * CurrentSpeed);
            if (Length > 4.000F) {Length = 4.000F;}
            if (ShipType == 0) {Main.MainRef.wt_stage.worldToScreen(ScreenPosition,X,Y,Z);}
            if (ShipType != 1 && (ScreenPosition.X < -0.700F || ScreenPosition.X > 0.700F || ScreenPosition.Y  < -0.575F || ScreenPosition.Y > 0.575F || ScreenPosition.Z < 0 || ScreenPosition.Z > 4)) {return;}
            while (Obj != null) {
                ((WTContainer)Obj.Container).setAbsoluteScale(1.000F,1.000F,Length);
                Obj = Obj.Next;}}}
    
    /**
     * Fires guns if the reload is done, energy is above 0.05 and hardpoints exist. Linked mode
     * makes one pass over the slots, shooting once per slot of the selected type (every slot with
     * all guns); each shot comes from CurrentHardPoint, which advances to the next matching slot
     * on every step of the pass, and running out of energy stops the volley before that shot.
     * Single mode fires once and still fires the shot that empties energy. The reload is that of
     * the last gun fired.
     */
    void fire() {
        if (ReloadTime != 0.000F) {return;}
        if (WeaponLevel <= 0.050F) {return;}
        if (HardPoints <= 0) {return;}
        if (LinkedFire == true) {
            for (int Index=0;Index<HardPoints;Index++) {
                if (HardPointList[Index].Type == WeaponTypeList[CurrentWeaponType] || FullGuns == true) {
                    WeaponLevel -= HardPointList[CurrentHardPoint].Cost;
                    if (WeaponLevel < 0) {WeaponLevel = 0; return;}
                    // Auto-lead applies only for the player with camera view 0, auto-leading on,
                    // the prediction marker visible within 0.07 of screen centre, and a
                    // non-capital target; the shot is then aimed from the hardpoint's world
                    // position at the predicted point.
                    if (this == Main.MainRef.PlayerShip && PrimaryTarget != null && TargetAutoLeading == true && Main.MainRef.hud.PredictVisible == true && Main.MainRef.camera.CurrentCameraView == 0) {
                        if (Library_Math.distance(0,0,Main.MainRef.hud.PredictLocation.X,Main.MainRef.hud.PredictLocation.Y) < 0.070F && PrimaryTarget.ShipType != 1) {
                            // Hardpoint offset into world space: its X along Right, Y along Up, Z
                            // along Forward.
                            tx = X + ((Right.X * HardPointList[CurrentHardPoint].X) + (Up.X * HardPointList[CurrentHardPoint].Y) + (Forward.X * HardPointList[CurrentHardPoint].Z));
                            ty = Y + ((Right.Y * HardPointList[CurrentHardPoint].X) + (Up.Y * HardPointList[CurrentHardPoint].Y) + (Forward.Y * HardPointList[CurrentHardPoint].Z));
                            tz = Z + ((Right.Z * HardPointList[CurrentHardPoint].X) + (Up.Z * HardPointList[CurrentHardPoint].Y) + (Forward.Z * HardPointList[CurrentHardPoint].Z));
                            auto.fill(Main.MainRef.hud.PredictTarget.X - tx,Main.MainRef.hud.PredictTarget.Y - ty,Main.MainRef.hud.PredictTarget.Z - tz);
                            auto.normalize();
                            HardPointList[CurrentHardPoint].fire(this,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z,auto.X,auto.Y,auto.Z);}
                        else {HardPointList[CurrentHardPoint].fire(this,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z);}}
                    else {HardPointList[CurrentHardPoint].fire(this,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z);}
                    ReloadTime = HardPointList[CurrentHardPoint].ReloadTime;}
                if (WeaponTypes != 1) {
                    boolean doOnce = false;
                    while (doOnce == false) {
                        CurrentHardPoint++;
                        if (CurrentHardPoint >= HardPoints) {CurrentHardPoint = 0;}
                        if (HardPointList[CurrentHardPoint].Type == WeaponTypeList[CurrentWeaponType] || FullGuns == true) {doOnce = true;}}}
                else {CurrentHardPoint++; if (CurrentHardPoint >= HardPoints) {CurrentHardPoint = 0;}}}}
        else {
            WeaponLevel -= HardPointList[CurrentHardPoint].Cost;
            if (WeaponLevel < 0) {WeaponLevel = 0;}
            if (this == Main.MainRef.PlayerShip && PrimaryTarget != null && TargetAutoLeading == true && Main.MainRef.hud.PredictVisible == true && Main.MainRef.camera.CurrentCameraView == 0) {
                if (Library_Math.distance(0,0,Main.MainRef.hud.PredictLocation.X,Main.MainRef.hud.PredictLocation.Y) < 0.070F && PrimaryTarget.ShipType != 1) {
                    tx = X + ((Right.X * HardPointList[CurrentHardPoint].X) + (Up.X * HardPointList[CurrentHardPoint].Y) + (Forward.X * HardPointList[CurrentHardPoint].Z));
                    ty = Y + ((Right.Y * HardPointList[CurrentHardPoint].X) + (Up.Y * HardPointList[CurrentHardPoint].Y) + (Forward.Y * HardPointList[CurrentHardPoint].Z));
                    tz = Z + ((Right.Z * HardPointList[CurrentHardPoint].X) + (Up.Z * HardPointList[CurrentHardPoint].Y) + (Forward.Z * HardPointList[CurrentHardPoint].Z));
                    auto.fill(Main.MainRef.hud.PredictTarget.X - tx,Main.MainRef.hud.PredictTarget.Y - ty,Main.MainRef.hud.PredictTarget.Z - tz);
                    auto.normalize();
                    HardPointList[CurrentHardPoint].fire(this,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z,auto.X,auto.Y,auto.Z);}
                else {HardPointList[CurrentHardPoint].fire(this,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z);}}
            else {HardPointList[CurrentHardPoint].fire(this,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z);}
            ReloadTime = HardPointList[CurrentHardPoint].ReloadTime;
            if (WeaponTypes != 1) {
                boolean doOnce = false;
                while (doOnce == false) {
                    CurrentHardPoint++;
                    if (CurrentHardPoint >= HardPoints) {CurrentHardPoint = 0;}
                    if (HardPointList[CurrentHardPoint].Type == WeaponTypeList[CurrentWeaponType] || FullGuns == true) {doOnce = true;}}}
            else {CurrentHardPoint++; if (CurrentHardPoint >= HardPoints) {CurrentHardPoint = 0;}}}}
    
    /**
     * After this ship hits Target: hitting a friend with Damage 1 makes the pilot evade, unless
     * scripted or in state 5.
     */
    void AIHitTargetReact(Ship_Object Target,int Damage) {
        if (PilotState == 3) {return;}
        if (Target.Affiliation == Affiliation) {
            if (AIState == 5) {return;}
            switch (Damage) {
                case 1:
                    AIChangeStateEvade();
                    break;
                default:
                }}}
    
    public void completeRemove() {}
    
    /**
     * Resolves one probe result from doShipCollision. On a ship hit this ship takes damage equal
     * to the two ships' average speed. A capital ship or a debris chunk pushes it back, reflects
     * its inertia along the collision normal, spins it randomly and damages the capital or the
     * struck turret. Two fighters exchange motion along their line of centres, are separated to
     * exactly the sum of their radii, both spin and both take damage. Non-capital participants
     * stop dead.
     */
    void collisionResponse(Ship_Object Target,float delta) {
        float Distance = 0.000F;
        float Speed = 0.000F;
        if (Target != null) {
            applyDamage(Target,((CurrentSpeed + Target.CurrentSpeed)/2.000F),0,Target.X,Target.Y,Target.Z,Target.DisplaceX,Target.DisplaceY,Target.DisplaceZ);
            if (Target.ShipType == 1) {
                // Temp still holds the probe point from doShipCollision; subtracting the collision
                // point gives how far the probe sank in, and the ship is moved back by that.
                Temp.subtract(Main.MainRef.MissionManager.nav.ShipList.CollisionLocation);
                X -= Temp.X;
                Y -= Temp.Y;
                Z -= Temp.Z;
                setPosition(X,Y,Z);
                if (Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null) {Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage((CurrentSpeed + Target.CurrentSpeed)/2.000F);}
                else {Target.applyDamage(this,(CurrentSpeed + Target.CurrentSpeed)/2.000F,1,X,Y,Z,DisplaceX,DisplaceY,DisplaceZ);}
                // Component of this ship's displacement along the normal; removing three times it
                // from inertia drives the ship back out.
                Speed = (DisplaceX * Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X) + (DisplaceY * Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y) + (DisplaceZ * Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
                InertiaX -= Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X * Speed * 3;
                InertiaY -= Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y * Speed * 3;
                InertiaZ -= Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z * Speed * 3;
                // Random tumble of up to ±500 degrees per second on each axis; the apply methods
                // clamp it to the Max rates.
                YawRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                RollRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                PitchRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;}
            else {
                // Direction to the target scaled to the touching distance; each ship's
                // displacement is projected on it to get its closing motion.
                Temp3.fill(Target.X,Target.Y,Target.Z);
                Temp3.subtract(X,Y,Z);
                Temp3.normalize();
                Temp3.multiply(ShieldRadius + Target.ShieldRadius);
                Speed=(DisplaceX * Temp3.X) + (DisplaceY * Temp3.Y) + (DisplaceZ * Temp3.Z);
                Distance=Target.DisplaceX * Temp3.X + Target.DisplaceY * Temp3.Y + Target.DisplaceZ * Temp3.Z;
                Temp3.normalize();
                Temp4.setEqual(Temp3);
                Temp4.multiply(Speed);
                Temp5.setEqual(Temp3);
                Temp5.multiply(Distance);
                // Half of each closing motion, divided by delta: this ship's share is added to the
                // target's inertia and the target's share subtracted from this ship's.
                Temp4.divide(2.000F);
                Temp5.divide(2.000F);
                Temp4.divide(delta);
                Temp5.divide(delta);
                InertiaX -= Temp5.X;
                InertiaY -= Temp5.Y;
                InertiaZ -= Temp5.Z;
                Target.InertiaX += Temp4.X;
                Target.InertiaY += Temp4.Y;
                Target.InertiaZ += Temp4.Z;
                // Overlap correction: with radii summing to 0.1 and centres 0.08 apart along X,
                // Temp3 is (0.1, 0, 0), Temp4 is (0.08, 0, 0), and X drops by 0.02, leaving the
                // ships exactly touching.
                Temp3.normalize();
                Temp3.multiply(ShieldRadius + Target.ShieldRadius);
                Temp4.fill(Target.X,Target.Y,Target.Z);
                Temp4.subtract(X,Y,Z);
                Temp3.subtract(Temp4);
                X -= Temp3.X;
                Y -= Temp3.Y;
                Z -= Temp3.Z;
                setPosition(X,Y,Z);
                YawRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                RollRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                PitchRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                Target.YawRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                Target.RollRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                Target.PitchRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                Target.applyDamage(this,(CurrentSpeed + Target.CurrentSpeed)/2.000F,1,X,Y,Z,DisplaceX,DisplaceY,DisplaceZ);}
            if (Target.ShipType != 1) {Target.CurrentSpeed = 0.000F;}
            CurrentSpeed = 0.000F;
            Main.MainRef.GlobalMedia.Sound_Impact_Thud.playDepth(false,Library_Math.camDistance3D(X,Y,Z));}
        else {
            // No ship hit: only a reported debris chunk causes a response, using the chunk's
            // position and trajectory for the damage.
            if (Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null) {
                Temp.subtract(Main.MainRef.MissionManager.nav.ShipList.CollisionLocation);
                X -= Temp.X;
                Y -= Temp.Y;
                Z -= Temp.Z;
                setPosition(X,Y,Z);
                applyDamage(null,CurrentSpeed,0,Main.MainRef.MissionManager.nav.ShipList.ChunkCollided.X,Main.MainRef.MissionManager.nav.ShipList.ChunkCollided.Y,Main.MainRef.MissionManager.nav.ShipList.ChunkCollided.Z,Main.MainRef.MissionManager.nav.ShipList.ChunkCollided.TrajectoryX,Main.MainRef.MissionManager.nav.ShipList.ChunkCollided.TrajectoryY,Main.MainRef.MissionManager.nav.ShipList.ChunkCollided.TrajectoryZ);
                Speed = (DisplaceX * Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X) + (DisplaceY * Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y) + (DisplaceZ * Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
                InertiaX -= Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X * Speed * 3;
                InertiaY -= Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y * Speed * 3;
                InertiaZ -= Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z * Speed * 3;
                YawRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                RollRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                PitchRate += (Main.MainRef.random.nextFloat() - 0.500F) * 1000.000F;
                CurrentSpeed = 0.000F;
                Main.MainRef.GlobalMedia.Sound_Impact_Thud.playDepth(false,Library_Math.camDistance3D(X,Y,Z));}}}//End CollisionReponse
    
    /**
     * Dispatches on AIState; TargetOnscreen is cleared first so only this call's AICalculateStick
     * can set it. Values without a case, such as 5, run no behaviour here.
     */
    void shipAI(float delta) {
        TargetOnscreen = false;
        switch (AIState) {
            case 0:
                AIInactive(delta);
                break;  
            case 1:
                AIAttack(delta);
                break;
            case 2:
                AIFlyToPoint(delta);
                break;
            case 3:
                AIEvade(delta);
                break;
            case 4:
                AIAttackFlyToPoint(delta);
                break;
            case 7:
                AICircumnavigate(delta);
                break;
            case 8:
                AIFollow(delta);
                break;
            case 9:
                AIFlyToPointContinual(delta);
                break;
            case 10:
                AIDodge(delta);}}
    
    /**
     * Turns an aim point into steering flags. The point is projected into this ship's own view; a
     * point far off (beyond 10) or behind is rescaled to length 100 in its screen direction, and
     * every result is then multiplied by 100, so such points land far outside the ±5 fine zone.
     * Inside ±45 the point counts as on screen. Inside ±5 flags are set only beyond ±0.25 and that
     * axis's rate is decayed, slowing the turn as the aim closes; outside, each axis beyond ±5
     * gets full steering. A raw X of 0.03 becomes 3, setting ActiveRight and decaying YawRate.
     */
    Vector AICalculateStick(float delta,float XTarget,float YTarget,float ZTarget) {
        float Distance = 0.000F;
            Main.MainRef.wt_stage.worldToScreenExtended(ScreenTarget,X,Y,Z,Forward.X,Forward.Y,Forward.Z,Up.X,Up.Y,Up.Z,Right.X,Right.Y,Right.Z,XTarget,YTarget,ZTarget);
            Distance = Library_Math.distance(0,0,ScreenTarget.X,ScreenTarget.Y);
            if (Distance > 10.000F || ScreenTarget.Z < 0.000F) {
                ScreenTarget.X = (ScreenTarget.X / Distance) * 100.000F;
                ScreenTarget.Y = (ScreenTarget.Y / Distance) * 100.000F;}
            ScreenTarget.X *= 100.000F;
            ScreenTarget.Y *= 100.000F;
            ActiveForward = false;
            ActiveBack = false;
            ActiveLeft = false;
            ActiveRight = false;
            if (ScreenTarget.Y >= -45.000F && ScreenTarget.Y <= 45.000F && ScreenTarget.X >= -45.000F && ScreenTarget.X <= 45.000F) {TargetOnscreen = true;}
            if (ScreenTarget.Y >= -5.000F && ScreenTarget.Y <= 5.000F && ScreenTarget.X >= -5.000F && ScreenTarget.X <= 5.000F) {
                if (ScreenTarget.Y > 0.250F) {ActiveBack = true; PitchRate *= Math.pow(PitchDecay,delta);}
                if (ScreenTarget.Y < -0.250F) {ActiveForward = true; PitchRate *= Math.pow(PitchDecay,delta);}
                if (ScreenTarget.X > 0.250F) {ActiveRight = true; YawRate *= Math.pow(YawDecay,delta);}
                if (ScreenTarget.X < -0.250F) {ActiveLeft = true; YawRate *= Math.pow(YawDecay,delta);}}
            else {
                if (ScreenTarget.Y > 5.000F) {ActiveBack = true;}
                if (ScreenTarget.Y < -5.000F) {ActiveForward = true;}
                if (ScreenTarget.X > 5.000F) {ActiveRight = true;}
                if (ScreenTarget.X < -5.000F) {ActiveLeft = true;}}
        return ScreenTarget;}
    
    void toggleMatchSpeed() {
        MatchingSpeed = !MatchingSpeed;
        if (this == Main.MainRef.PlayerShip) {Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);}}
    
    /**
     * Acts only while burning: zeroes the boost values and, for the player, stops the camera shake
     * and loop sound and plays the end sound.
     */
    void disengageAfterburners() {
        if (ActiveAfterburners == true) {
            ActiveAfterburners = false;
            AfterburnerThrottleValue = 0.000F;
            AfterburnerAccelerationValue = 0.000F;
            if (this == Main.MainRef.PlayerShip) {
                Main.MainRef.camera.endShake();
                Main.MainRef.GlobalMedia.Sound_Afterburner_Loop.stop();
                Main.MainRef.GlobalMedia.Sound_Afterburner_End.playDepth(false,Library_Math.camDistance3D(X,Y,Z)/2.000F);}}}
    
    /**
     * Player only: picks the closest active, live enemy by straight-line distance. MinDistance 0
     * means nothing found yet, so the first candidate is always taken. With no enemy left
     * PrimaryTarget ends null and the HUD shows no target.
     */
    void targetNearestEnemy() {
        Object TempPrimary = null;
        Ship_Object Obj = null;
        float TempDistance = 0.000F;
        float MinDistance=0.000F;
        if (this != Main.MainRef.PlayerShip) {return;}
        SubsystemTarget = null;
        if (Main.MainRef.hud.Visible == true) {Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);}
        if (PrimaryTarget != null) {PrimaryTarget.unTargetMe(); PrimaryTarget = null;}
        Obj = Main.MainRef.MissionManager.nav.ShipList.Root;
        while (Obj != null) {
            if (Obj != this) {
                if (Obj.Active == true) {
                    if (Obj.Affiliation != Affiliation) {
                        if (Obj.PilotState != 1) {
                            TempDistance = Library_Math.distance3D(X,Y,Z,Obj.X,Obj.Y,Obj.Z);
                            if (TempDistance < MinDistance || MinDistance == 0.000F) {
                                MinDistance = TempDistance;
                                PrimaryTarget = Obj;
                            }}}}}
            Obj = Obj.Next;}
        if (PrimaryTarget != null) {
            TargetLockTime = 0.000F;
            PrimaryTarget.targetMe(this);
            if (this == Main.MainRef.PlayerShip) {if (MatchingSpeed == true && PrimaryTarget.CurrentSpeed <= 0) {toggleMatchSpeed();}}}
        Main.MainRef.hud.setTargetText(PrimaryTarget,SubsystemTarget);}//End TargetNearestEnemy()
    
    /**
     * Spends one chaff charge, dropping the chaff 0.05 units behind the ship along Forward; at
     * zero charges nothing happens.
     */
    void dispenseECM() {
        if (ECM > 0) {
            if (this == Main.MainRef.PlayerShip) {Main.MainRef.GlobalMedia.Sound_ECM.playDepth(false,Library_Math.camDistance3D(X,Y,Z));}
            Main.MainRef.MissionManager.nav.ECMList.add(new ECM_Object_Chaff(this,X - (Forward.X * 0.050F),Y - (Forward.Y * 0.050F),Z - (Forward.Z * 0.050F)));
            ECM = ECM - 1;
            if (this == Main.MainRef.PlayerShip) {Main.MainRef.hud.updateECMText();}}}
    
    /**
     * Per-frame entry point: inactive ships do nothing, and PilotState picks flying, dying,
     * scripted or landing; other values such as the initial 2 do nothing.
     */
    void updateTimeSlice(float delta,int Page) {
        if (Active == true) {
            switch (PilotState) {
                case 0 :
                    timeSliceFlying(delta,Page);
                    break;
                case 1 :
                    timeSliceDying(delta,Page);
                    break;
                case 3 :
                    timeSliceScripted(delta,Page);
                    break;
                case 4 :
                    timeSliceLanding(delta,Page);}}}
    
    /**
     * Scales inertia by 0.1^delta, down to 10% per second; a 0.5 second step leaves about 31.6%.
     */
    void dampInertia(float delta) {
        float Damp = (float)Math.pow(0.100F,delta);
        InertiaX *= Damp;
        InertiaY *= Damp;
        InertiaZ *= Damp;}
    
    public void activate() {}
    
    /**
     * Manual throttle input cancels speed matching; for controllers 3 and 4 the axis owns the
     * throttle, so the change itself is skipped.
     */
    void throttleUp(float delta) {
        if (MatchingSpeed == true) {toggleMatchSpeed();}
        if (Main.MainRef.PrimaryController == 3 || Main.MainRef.PrimaryController == 4) {return;}
        Throttle += ThrottleSpeed * delta;
        if (Throttle > 1.000F) {Throttle=1.000F;}}
    
    /**
     * Sets the jump throttle so that it times TopSpeed equals 10 (15 for capital ships), whatever
     * the ship's TopSpeed: TopSpeed 0.5 gives 20, with an acceleration boost of 15. Pitch, yaw and
     * roll stop being applied while engaged.
     */
    void engageJumpDrive() {
        JumpDriveEngaged = true;
        Main.MainRef.GlobalMedia.Sound_JumpDrive.playDepth(false,Library_Math.camDistance3D(X,Y,Z)/2.000F);
        if (ShipType == 1) {JumpThrottleValue = 15.000F / TopSpeed;}
        else {JumpThrottleValue = 10.000F / TopSpeed;}
        JumpAccelerationValue = JumpThrottleValue * 0.750F;}
    
    void fullThrottle() { 
        if (MatchingSpeed == true) {toggleMatchSpeed();}
        if (Main.MainRef.PrimaryController == 3 || Main.MainRef.PrimaryController == 4) {return;}
        Throttle = 1.000F;}
    
    /**
     * State 0: stops the ship and clears steering, then looks for a target and attacks it if
     * found. Scripted pilots stay idle; without a target other pilots start wandering, except
     * skill 6 pilots, which wait.
     */
    void AIInactive(float delta) {
        disengageAfterburners();
        ActiveRollLeft = false;
        ActiveRollRight = false;
        ActiveLeft = false;
        ActiveRight = false;
        ActiveForward = false;
        ActiveBack = false;
        Throttle = 0.000F;
        if (PilotState == 3) {return;}
        if (PrimaryTarget == null) {AIFindTarget();}
        if (PrimaryTarget != null) {AIState = 1; return;}
        if (PilotSkill != 6) {AIChangeStateFlyToPoint();}}
    
    void updateHardPoints(float delta,int Page) {
        for (int i=0;i<HardPoints;i++) {HardPointList[i].updateTimeSlice(delta,Page);}}
    
    /**
     * Sends docking order 6 to the first capital ship in the list that permits docking; isDocking
     * makes later calls return at once.
     */
    void autoDock() {
        Ship_Object Obj = null;
        if (isDocking == true) {return;}
        isDocking = true;
        Obj = Main.MainRef.MissionManager.nav.ShipList.Root;
        while (Obj != null) {
            if (Obj.ShipType == 1) {
                if (((Ship_Object_Capital)Obj).DockPermitted == true) {Obj.AIReactToOrder(this,6); Obj = null; return;}}
            Obj = Obj.Next;}}
    
    /**
     * While burning, drains delta/AfterburnerCapacity; with capacity 8 a full tank lasts 8
     * seconds. Running dry shuts the afterburners and clamps fuel to zero, warning the player if
     * the HUD is up.
     */
    void updateAfterburnerFuel(float delta) {
        if (ActiveAfterburners == true) {
            AfterburnerFuel -= delta/AfterburnerCapacity;
            if (AfterburnerFuel < 0.000F) {
                disengageAfterburners();
                AfterburnerFuel = 0.000F;
                if (this == Main.MainRef.PlayerShip && Main.MainRef.hud.Visible == true) {Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Afterburner_Depleted);}}}}
    
    void throttleDown(float delta) {
        if (MatchingSpeed == true) {toggleMatchSpeed();}
        if (Main.MainRef.PrimaryController == 3 || Main.MainRef.PrimaryController == 4) {return;}
        Throttle -= ThrottleSpeed * delta;
        if (Throttle<0) {Throttle=0;}}
    
    void kill() {}
    
    public void createChunks() {}
    
    /**
     * The null test lets this run before any pip has been created.
     */
    void unTargetMe() {Targeted = false; if (RadarPipDrop != null) {RadarPipDrop.setSize(4,4);}}
    
    /**
     * Rotation first, then the basis vectors are refreshed only if a rotation happened, then
     * moveShip with the updated vectors. While the jump drive is engaged no rotation is applied.
     */
    void updateMotion(float delta,int Page) {
        OrientationChanged = false;
        if (JumpDriveEngaged == false) {
            applyPitch(delta);
            applyYaw(delta);
            applyRoll(delta);}
        if (OrientationChanged == true) {
            LocalMatrix.GetForward(Forward);
            LocalMatrix.GetRight(Right);
            LocalMatrix.GetUp(Up);}
        moveShip(delta,Page);}//End UpdateMotion
    
    /**
     * Fighters only. Probes six points 1.2 shield radii out from the centre: ahead with
     * checkCollisionList, then behind, left, right, above and below with
     * checkCollisionListCapital. Each result goes straight to collisionResponse, which reads the
     * probe point from Temp, so Temp is refilled before every probe.
     */
    void doShipCollision(float delta) {
        if (ShipType == 1) {return;}
        Temp.fill(X,Y,Z);
        Temp.add((Forward.X * ShieldRadius) * 1.200F,(Forward.Y * ShieldRadius) * 1.200F,(Forward.Z * ShieldRadius) * 1.200F);
        collisionResponse(Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(this,Group,X,Y,Z,Temp.X,Temp.Y,Temp.Z,ShieldRadius,0),delta);
        Temp.fill(X,Y,Z);
        Temp2.fill(Forward.X,Forward.Y,Forward.Z);
        Temp2.multiply(-1);
        Temp2.multiply((ShieldRadius) * 1.200F);
        Temp.add(Temp2);
        collisionResponse(Main.MainRef.MissionManager.nav.ShipList.checkCollisionListCapital(this,Group,X,Y,Z,Temp.X,Temp.Y,Temp.Z,ShieldRadius,0),delta);
        Temp.fill(X,Y,Z);
        Temp2.fill(Right.X,Right.Y,Right.Z);
        Temp2.multiply(-1);
        Temp2.multiply((ShieldRadius) * 1.200F);
        Temp.add(Temp2);
        collisionResponse(Main.MainRef.MissionManager.nav.ShipList.checkCollisionListCapital(this,Group,X,Y,Z,Temp.X,Temp.Y,Temp.Z,ShieldRadius,0),delta);
        Temp.fill(X,Y,Z);
        Temp2.fill(Right.X,Right.Y,Right.Z);
        Temp2.multiply((ShieldRadius) * 1.200F);
        Temp.add(Temp2);
        collisionResponse(Main.MainRef.MissionManager.nav.ShipList.checkCollisionListCapital(this,Group,X,Y,Z,Temp.X,Temp.Y,Temp.Z,ShieldRadius,0),delta);
        Temp.fill(X,Y,Z);
        Temp2.fill(Up.X,Up.Y,Up.Z);
        Temp2.multiply((ShieldRadius) * 1.200F);
        Temp.add(Temp2);
        collisionResponse(Main.MainRef.MissionManager.nav.ShipList.checkCollisionListCapital(this,Group,X,Y,Z,Temp.X,Temp.Y,Temp.Z,ShieldRadius,0),delta);
        Temp.fill(X,Y,Z);
        Temp2.fill(Up.X,Up.Y,Up.Z);
        Temp2.multiply(-1);
        Temp2.multiply(ShieldRadius * 1.200F);
        Temp.add(Temp2);
        collisionResponse(Main.MainRef.MissionManager.nav.ShipList.checkCollisionListCapital(this,Group,X,Y,Z,Temp.X,Temp.Y,Temp.Z,ShieldRadius,0),delta);}
    
    /**
     * Removes the pip from the camera view; showPip creates a new one on the next show.
     */
    void hidePip() {
        if (RadarPipVisible == true && Main.MainRef.PlayerShip != this) {
            RadarPipVisible = false;
            Main.MainRef.camera.CameraView.removeDrop(RadarPipDrop);}}
    
    void moveShip(float delta,int Page) {}
    
    /**
     * Player only: targets Obj directly. A null Obj resets the old target's highlight but leaves
     * PrimaryTarget unchanged.
     */
    void selectTarget(Ship_Object Obj) {
        if (this != Main.MainRef.PlayerShip) {return;}
        if (PrimaryTarget != null) {PrimaryTarget.unTargetMe();}
        if (Obj != null) {
            PrimaryTarget = Obj;
            PrimaryTarget.targetMe(this);
            if (this == Main.MainRef.PlayerShip) {if (MatchingSpeed == true && PrimaryTarget.CurrentSpeed <= 0) {toggleMatchSpeed();}}}
        Main.MainRef.hud.setTargetText(PrimaryTarget,SubsystemTarget);}
    
    /**
     * When this live, active ship sees an enemy killed while the player is alive, it may boast:
     * 20% for capital ships, 70% for fighters, queued with second argument 1 a quarter of the time
     * and 0 otherwise; stationary targets draw no comment.
     */
    void AIKillReact(Ship_Object Target) {
        if (Target == null || Main.MainRef.PlayerShip == null || Active == false) {return;}
        if (PilotState == 1) {return;}
        if (Target.Affiliation != Affiliation) {
            if (((Ship_Object)Main.MainRef.PlayerShip).Active == true && Target.TopSpeed != 0) {
                if ((ShipType == 1 && Main.MainRef.random.nextFloat() < 0.200F) || (ShipType == 0 && Main.MainRef.random.nextFloat() < 0.700F)) {
                    if (CommKillCount>0) {
                        int Index = ((int)Math.ceil(Main.MainRef.random.nextFloat() * CommKillCount)-1);
                        if (Main.MainRef.random.nextFloat() < 0.250F) {Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommKillReference[Index],CommKillText[Index]),1);}
                        else {Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommKillReference[Index],CommKillText[Index]),0);}}}}}}
    
    public void initiateDock(Ship_Object AttachVic) {}
    
    /**
     * Starts with the identity orientation (Forward +Z, Up +Y, Right +X) and fixed room for 10 gun
     * slots, 10 weapon types and 10 missile racks. The ship's scene group is created and added to
     * the stage here; the model joins it later through show().
     */
    public Ship_Object(String PathIn,int AffiliationIn) {
	Forward = new VEC3D();
	Up = new VEC3D();
	Right = new VEC3D();
	LocalMatrix = new MATRIX4x3();
	Forward.Set(0,0,1);
	Up.Set(0,1,0);
	Right.Set(1,0,0);
	LocalMatrix.SetForward(Forward);
	LocalMatrix.SetUp(Up);
	LocalMatrix.SetRight(Right);
	WeaponTypeList = new int[10];
	HardPointList = new HardPoint[10];
	MissileHardPointList = new Missile_HardPoint[10];
        Path = PathIn;
        EngineList = new Entity_List();
        Affiliation=AffiliationIn;
        Group = Main.MainRef.Wt.createGroup();
        Main.MainRef.wt_stage.StageGroup.addObject(Group);}//End Constructor
    
    /**
     * PilotState 3 frame, in the same order as timeSliceFlying except that the player's AutoPilot
     * flag is not consulted.
     */
    void timeSliceScripted(float delta,int Page) {
        if (this != Main.MainRef.PlayerShip) {shipAI(delta);}
        updateShipSystems(delta,Page);
        if (this == Main.MainRef.PlayerShip) {
            if (Main.MainRef.PrimaryController >= 2) {updateJoystickControls(delta);}
            else if (Main.MainRef.PrimaryController == 1) {updateMouseControls(delta);}
            else {updateControls(delta);}}
        else {updateControls(delta);}
        updateMotion(delta,Page);}//End Function
    
    /**
     * Flips linked fire; the player hears a beep and, when linking with the HUD up, a voice line.
     */
    void toggleFiringMode() {
        LinkedFire = !LinkedFire;
        if (this == Main.MainRef.PlayerShip) {
            Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
            Main.MainRef.hud.updateWeaponText();
            if (Main.MainRef.hud.Visible == true && LinkedFire == true && this == Main.MainRef.PlayerShip) {Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Weapons_Linked);}}}
    
    void updateWeaponRecharge(float delta) {
        WeaponLevel += WeaponRecharge * delta;
        if (WeaponLevel > 1.000F) {WeaponLevel = 1.000F;}}
    
    /**
     * State 8: flies to a station beside PrimaryTarget, 0.15 above and 0.3 behind it, offset
     * sideways along its Right vector by 0.4 per wing position: position 3 sits 1.2 to the right,
     * position 2 sits 0.8 to the left. Inside 0.4 of the station it copies the leader's throttle;
     * farther out the throttle is left as it was.
     */
    void AIFollow(float delta) {
        float OffsetSide = 0.400F;
        ActiveRollLeft = false;
        ActiveRollRight = false;
        if (PrimaryTarget == null) {AIState = 0; return;}
        // Even wing positions fly on the opposite side
        if ((int)Math.floor(WingPosition / 2.0F) == WingPosition / 2.0F) {OffsetSide = -0.400F;}
        TargetVector.X = PrimaryTarget.X + (((PrimaryTarget.Right.X * OffsetSide) * (WingPosition)) + (PrimaryTarget.Up.X * 0.150F) + (PrimaryTarget.Forward.X * -0.300F));
        TargetVector.Y = PrimaryTarget.Y + (((PrimaryTarget.Right.Y * OffsetSide) * (WingPosition)) + (PrimaryTarget.Up.Y * 0.150F) + (PrimaryTarget.Forward.Y * -0.300F));
        TargetVector.Z = PrimaryTarget.Z + (((PrimaryTarget.Right.Z * OffsetSide) * (WingPosition)) + (PrimaryTarget.Up.Z * 0.150F) + (PrimaryTarget.Forward.Z * -0.300F));
        AICalculateStick(delta,TargetVector.X,TargetVector.Y,TargetVector.Z);
        if (Library_Math.distance3D(X,Y,Z,TargetVector.X,TargetVector.Y,TargetVector.Z) < 0.400F) {Throttle = PrimaryTarget.Throttle;}
        AICheckCollisionMap(delta);}
    
    /**
     * State 1. Sets firing mode and missile choice, aims ahead of the target, fires by chance, and
     * breaks off when too close. Ships without guns return at once; a friendly or dying target is
     * dropped and the ship goes to state 0.
     */
    void AIAttack(float delta) {
        if (HardPoints<1) {return;}
        // Skill 2 always links. For skill 3 the test includes !LinkedFire, so while WeaponLevel is
        // above 0.2 the flag alternates on successive calls.
        if (PilotSkill == 2 || (PilotSkill == 3 && WeaponLevel > 0.200F && !LinkedFire)) {LinkedFire = true;}
        else {LinkedFire = false;}
        // FullGuns behaves the same way for skills 2 and 3: the !FullGuns test alternates enable
        // and disable on successive calls while energy is above 0.5, and each change resets the
        // weapon type to 0.
        if (PilotSkill==3 && WeaponLevel > 0.500F && !FullGuns) {enableFullGuns();}
        else if (PilotSkill==2 && WeaponLevel > 0.500F && !FullGuns) {enableFullGuns();}
        else {disableFullGuns();}
        disengageAfterburners();
        ActiveRollLeft = false;
        ActiveRollRight = false;
        if (PrimaryTarget == null) {AIState = 0; return;}
        if (PrimaryTarget.Affiliation == Affiliation) {PrimaryTarget = null; AIState = 0; return;}
        if (PrimaryTarget.PilotState == 1) {PrimaryTarget = null; AIState = 0; return;}
        // Capital targets prefer loaded torpedoes, falling back to dumbfires; fighter targets get
        // seekers.
        if (PrimaryTarget.ShipType == 1) {
            selectTorpedoes();
            if (MissileHardPoints > 0) {if (Global.MISSILE_ISTORPEDO[MissileHardPointList[CurrentMissileHardPoint].Type] == false || MissileHardPointList[CurrentMissileHardPoint].Count <= 0) {selectDumbfires();}}}
        else {selectSeekers();}
        float Anti = 0.000F;
        float XTargetIn = PrimaryTarget.TargetCenter.X;
        float YTargetIn = PrimaryTarget.TargetCenter.Y;
        float ZTargetIn = PrimaryTarget.TargetCenter.Z;
        float XLocIn = X;
        float YLocIn = Y;
        float ZLocIn = Z;
        float XTrajIn = PrimaryTarget.DisplaceX;
        float YTrajIn = PrimaryTarget.DisplaceY;
        float ZTrajIn = PrimaryTarget.DisplaceZ;
        int WeapTypeIn = HardPointList[CurrentHardPoint].Type;
        float WeaponSpeed = Global.WEAPON_SPEED[WeapTypeIn];
        // Lead time: solve the intercept quadratic for the projectile against the target's displacement
        if (PrimaryTarget.DisplaceLength < WeaponSpeed) {
            Anti = Math.abs((-2.000F * XLocIn * XTrajIn - 2.000F * YLocIn * YTrajIn - 2.000F * ZLocIn * ZTrajIn + 2.000F * XTrajIn * XTargetIn + 2.000F * YTrajIn * YTargetIn + 2.000F * ZTrajIn * ZTargetIn - (float)Math.sqrt((2.000F * XLocIn * XTrajIn + 2.000F * YLocIn * YTrajIn + 2.000F * ZLocIn * ZTrajIn - 2.000F * XTrajIn * XTargetIn - 2.000F * YTrajIn * YTargetIn - 2.000F * ZTrajIn * ZTargetIn) * (2.000F * XLocIn * XTrajIn + 2.000F * YLocIn * YTrajIn + 2.000F * ZLocIn * ZTrajIn - 2.000F * XTrajIn * XTargetIn - 2.000F * YTrajIn * YTargetIn - 2.000F * ZTrajIn * ZTargetIn) - 4.000F * ((-(XTrajIn * XTrajIn) - (YTrajIn * YTrajIn) - (ZTrajIn * ZTrajIn) + (WeaponSpeed * WeaponSpeed)) * (-(XLocIn * XLocIn) - (YLocIn * YLocIn) - (ZLocIn * ZLocIn) + 2.000F * XLocIn * XTargetIn - (XTargetIn * XTargetIn) + 2.000F * YLocIn * YTargetIn - (YTargetIn * YTargetIn) + 2.000F * ZLocIn * ZTargetIn - (ZTargetIn * ZTargetIn))))) / (2.000F * (-(XTrajIn * XTrajIn) - (YTrajIn * YTrajIn) - (ZTrajIn * ZTrajIn) + (WeaponSpeed * WeaponSpeed))));}
        else {Anti = 100.000F;}
        // Lead time is clamped to 0..2 weapon lifespans and given 0.2 extra before a skill-based
        // random amount is taken off; a target as fast as the shot gets the 100 fallback, which
        // the clamp cuts to twice the lifespan.
        if (Anti > Global.WEAPON_LIFESPAN[WeapTypeIn] * 2.000F) {Anti = Global.WEAPON_LIFESPAN[WeapTypeIn] * 2.000F;}
        if (Anti < 0) {Anti = 0.000F;}
        Anti += 0.200F;
        float XPoint = 0.000F;
        float YPoint = 0.000F;
        float ZPoint = 0.000F;
        float Distance3D = Library_Math.distance3D(X,Y,Z,PrimaryTarget.X,PrimaryTarget.Y,PrimaryTarget.Z);
        Anti -= Main.MainRef.random.nextFloat() * Global.LEAD_VARIANCE[PilotSkill];
        // Aim point: the target's centre moved along its displacement for Anti time units.
        XPoint = PrimaryTarget.TargetCenter.X + PrimaryTarget.DisplaceX * Anti;
        YPoint = PrimaryTarget.TargetCenter.Y + PrimaryTarget.DisplaceY * Anti;
        ZPoint = PrimaryTarget.TargetCenter.Z + PrimaryTarget.DisplaceZ * Anti;
        Vector Result = AICalculateStick(delta,XPoint,YPoint,ZPoint);
        // Full throttle beyond 2.6 units, half throttle inside.
        if (Distance3D > 2.600F) {Throttle = 1.000F;}
        else {Throttle = 0.500F;}
        // Missiles and guns are considered only while the aim point is within ±20 of centre;
        // missiles also need the target within 20 units.
        if (Result.X > -20.000F && Result.X < 20.000F && Result.Y > -20.000F && Result.Y < 20.000F) {
            if (Distance3D < 20.000F) {
                float Chance = 0.000F;
                if (MissileHardPoints > 0) {
                    if (Global.MISSILE_SEEKING[MissileHardPointList[CurrentMissileHardPoint].Type]) {
                        switch (PilotSkill) {
                            case 1 :
                                Chance = 0.001F;
                                break;
                            case 2 :
                                Chance = 0.003F;
                                break;
                            case 3 :
                                Chance = 0.010F;
                                break;
                            default:
                                Chance = 0.000F;}
                        // Torpedoes are not launched at fighters.
                        if (Global.MISSILE_ISTORPEDO[MissileHardPointList[CurrentMissileHardPoint].Type] == true && PrimaryTarget.ShipType != 1) {Chance = 0.000F;}
                        // Seeking missiles need a lock; after a launch the pilot evades 35% of the
                        // time and otherwise may taunt.
                        if (TargetLocked == true && Main.MainRef.random.nextFloat() < Chance) {
                            fireMissile();
                            if (Main.MainRef.random.nextFloat()<0.350F) {AIChangeStateEvade(); return;}
                            else if (Main.MainRef.random.nextFloat() < 0.400F && (PrimaryTarget == Main.MainRef.PlayerShip || (this != Main.MainRef.PlayerShip && Affiliation == 0))) {
                                if (CommTauntCount>0) {
                                    int Index = ((int)Math.ceil(Math.random() * CommTauntCount)-1);
                                    Main.MainRef.hud.IncomingMessages.add(new Comm_Message(VideoReference,CommTauntReference[Index],CommTauntText[Index]),0);}}}}
                    else {
                        // Unguided racks fire by the same skill chances when the aim point is
                        // inside the skill's RANGE_OF_FIRE window; other skills keep a chance of
                        // 0.
                        if (!Global.MISSILE_SEEKING[MissileHardPointList[CurrentMissileHardPoint].Type]) {
                        switch (PilotSkill) {
                            case 1 :
                                Chance = 0.001F;
                                break;
                            case 2 :
                                Chance = 0.003F;
                                break;
                            case 3 :
                                Chance = 0.010F;
                                break;}
                        if (Main.MainRef.random.nextFloat() < Chance && Result.X > -Global.RANGE_OF_FIRE[PilotSkill] && Result.X < Global.RANGE_OF_FIRE[PilotSkill] && Result.Y > -Global.RANGE_OF_FIRE[PilotSkill] && Result.Y < Global.RANGE_OF_FIRE[PilotSkill]) {fireMissile();}}}}}
            if (Result.X > -Global.RANGE_OF_FIRE[PilotSkill] && Result.X < Global.RANGE_OF_FIRE[PilotSkill] && Result.Y > -Global.RANGE_OF_FIRE[PilotSkill] && Result.Y < Global.RANGE_OF_FIRE[PilotSkill]) {
                // Guns fire only when the lead time is shorter than the shot's lifespan; the
                // per-call chance is 10%, 50% or 90% for skills 1 to 3, 2% for skill 5 and 5% for
                // skill 6.
                if (Anti < Global.WEAPON_LIFESPAN[HardPointList[CurrentHardPoint].Type]) {
                    float Chance = 0.000F;
                    switch (PilotSkill) {
                        case 1 :
                            Chance = 0.100F;
                            break;
                        case 2:
                            Chance = 0.500F;
                            break;
                        case 3:
                            Chance = 0.900F;
                            break;
                        case 5:
                            Chance = 0.020F;
                            break;
                        case 6:
                            Chance = 0.050F;
                            }
                    if (Main.MainRef.random.nextFloat() < Chance) {fire();}}
                else {
                    // Skill 6 pilots with the target beyond lifespan go to state 0, forgetting the
                    // target 1% of the time.
                    if (PilotSkill == 6) {
                    if (Main.MainRef.random.nextFloat()<0.010F) {PrimaryTarget = null;}
                    AIState = 0;
                    return;
                }}}}
        // Break off: fighter targets closer than 0.4 plus 1.3 times their speed, capital targets
        // inside 1.2 shield radii.
        if (PrimaryTarget.ShipType == 0) {
            if (Distance3D < 0.400F + (PrimaryTarget.CurrentSpeed * PrimaryTarget.TopSpeed) * 1.300F) {AIChangeStateAttackFlyToPoint();}}
        else {if (Distance3D < PrimaryTarget.ShieldRadius * 1.200F) {AIChangeStateAttackFlyToPoint();}}
        if (LockReferences > 0) {AILockReact();}
        AICheckCollisionMap(delta);}
    
    /**
     * Joins Objecting's formation unless already following or another temporary state is saved.
     * The wing slot starts at 1 and is raised while another follower of the same leader holds it,
     * rescanning from the list root after each raise: with followers in slots 1 and 2 the new ship
     * gets 3.
     */
    void AIChangeStateFollow(Ship_Object Objecting) {
        if (TopSpeed == 0.000F) {return;}
        Ship_Object Obj = null;
        if (AIState == 8) {return;}
        if (LastAIState == -1) {
            LastAIState = AIState;
            AIState = 8;
            PrimaryTarget = Objecting;
            Obj = Main.MainRef.MissionManager.nav.ShipList.Root;
            WingPosition = 1;
            while (Obj != null) {
                if (Obj.AIState == 8 && Obj.PrimaryTarget == Objecting && Obj != this) {
                    if (Obj.WingPosition == WingPosition) {WingPosition++; Obj = Main.MainRef.MissionManager.nav.ShipList.Root; continue;}}
                Obj = Obj.Next;}}}
    
    boolean isLoaded() {
        return true;}
    
    /**
     * PilotState 0 frame. AI runs first for other ships, and for the player on autopilot, so the
     * steering flags it sets are used by the control step in the same frame; systems run before
     * controls so reload timers are current when fire is tried; the player's controls follow
     * PrimaryController (2 and above joystick, 1 mouse, else keyboard); motion comes last.
     */
    void timeSliceFlying(float delta,int Page) {
        if (this != Main.MainRef.PlayerShip) {shipAI(delta);}
        if (this == Main.MainRef.PlayerShip && AutoPilot == true) {shipAI(delta);}
        updateShipSystems(delta,Page);
        if (this == Main.MainRef.PlayerShip) {
            if (Main.MainRef.PrimaryController >= 2) {updateJoystickControls(delta);}
            else if (Main.MainRef.PrimaryController == 1) {updateMouseControls(delta);}
            else {updateControls(delta);}}
        else {updateControls(delta);}
        updateMotion(delta,Page);}//End Function
    
    /**
     * Turns the Active flags into rate changes; with constant roll, left and right roll instead of
     * yaw. AI ships take this path with flags from AICalculateStick.
     */
    void updateControls(float delta) {
        if (ActiveConstantRoll == true) {
            if (ActiveRight == true) {rollRight(delta);}
            if (ActiveLeft == true) {rollLeft(delta);}}
        else {
            if (ActiveLeft == true) {yawLeft(delta);}
            if (ActiveRight == true) {yawRight(delta);}}
        if (ActiveBack == true) {pitchForward(delta);}
        if (ActiveForward == true) {pitchBackward(delta);}
        if (ActiveRollRight == true) {rollRight(delta);}
        if (ActiveRollLeft == true) {rollLeft(delta);}
        if (ActiveThrottleUp == true) {throttleUp(delta);}
        if (ActiveThrottleDown == true) {throttleDown(delta);}
        if (ActiveFire == true) {fire();}}
    
    /**
     * Player only: cycles through enemies only, wrapping from the end of the list to the root. The
     * walk stops when it comes back to the starting target, which is kept if it is still a valid
     * enemy and cleared otherwise, or when a wrapped pass runs off the end again.
     */
    void incrementTargetEnemy() {
        Ship_Object Target = PrimaryTarget;
        boolean doOnce = false;
        boolean wrapped = false;
        if (this != Main.MainRef.PlayerShip) {return;}
        SubsystemTarget = null;
        if (Main.MainRef.hud.Visible == true) {Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);}
        if (PrimaryTarget != null) {
            PrimaryTarget.unTargetMe();
            PrimaryTarget = PrimaryTarget.Next;
            if (PrimaryTarget == null) {PrimaryTarget = Main.MainRef.MissionManager.nav.ShipList.Root;}
            doOnce = false;
            while (doOnce == false) {
                if (PrimaryTarget != this && PrimaryTarget.Active == true && PrimaryTarget.Affiliation != Affiliation && PrimaryTarget.PilotState != 1) {doOnce = true;}
                else {PrimaryTarget = PrimaryTarget.Next;}
                if (PrimaryTarget == null && wrapped == false) {PrimaryTarget = Main.MainRef.MissionManager.nav.ShipList.Root; wrapped = true;}
                if (PrimaryTarget == null && wrapped == true) {doOnce = true;}
                if (PrimaryTarget == Target) {
                    if (PrimaryTarget != this && PrimaryTarget.Active == true && PrimaryTarget.Affiliation != Affiliation && PrimaryTarget.PilotState != 1) {doOnce = true;}
                    else {PrimaryTarget = null; doOnce = true;}}}
            if (PrimaryTarget != null) {
                TargetLockTime = 0.000F;
                PrimaryTarget.targetMe(this);
                if (this == Main.MainRef.PlayerShip) {if (MatchingSpeed == true && PrimaryTarget.CurrentSpeed <= 0) {toggleMatchSpeed();}}}}
        else {
            PrimaryTarget = Main.MainRef.MissionManager.nav.ShipList.Root;
            while (doOnce == false) {
                if (PrimaryTarget != null) {
                    if (PrimaryTarget != this && PrimaryTarget.Active == true && PrimaryTarget.Affiliation != Affiliation && PrimaryTarget.PilotState != 1) {doOnce = true;}
                    else {PrimaryTarget = PrimaryTarget.Next;}}
                else {doOnce = true;}}
            if (PrimaryTarget != null) {
                TargetLockTime = 0.000F;
                PrimaryTarget.targetMe(this);
                if (this == Main.MainRef.PlayerShip) {if (MatchingSpeed == true && PrimaryTarget.CurrentSpeed <= 0) {toggleMatchSpeed();}}}}
        Main.MainRef.hud.setTargetText(PrimaryTarget,SubsystemTarget);}//End Increment Target Enemy()
    
    /**
     * With the HUD up, projects the TargetCenter of every other active, live ship, friends
     * included, scales it by 1/100, and among those inside a small central window and in front
     * picks the one closest to centre. The target changes only if that ship differs from the
     * current one.
     */
    void targetNearestToHUD() {
        float Angle = 0.000F;
        float MinAngle = 1000.000F;
        Ship_Object Obj = null;
        Ship_Object BestTarget = null;
        if (Main.MainRef.hud.Visible == true) {
            Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false,128);
            Obj = Main.MainRef.MissionManager.nav.ShipList.Root;
            while (Obj != null) {
                if (Obj != Main.MainRef.PlayerShip) {
                    if (Obj.Active == true && Obj.PilotState != 1) {
                        Main.MainRef.wt_stage.worldToScreen(Location,Obj.TargetCenter.X,Obj.TargetCenter.Y,Obj.TargetCenter.Z);
                        Location.divide(100);
                        if (Location.X > -0.0078784F && Location.X < 0.0078784F && Location.Y > -0.0059088F && Location.Y < 0.0059088F && Location.Z >= 0) {
                            Angle = Library_Math.distance(Location.X,Location.Y,0,0);
                            if (Angle < MinAngle) {
                                MinAngle = Angle;
                                BestTarget = Obj;}}}}
                Obj = Obj.Next;}
            if (BestTarget != null) {
                if (BestTarget != PrimaryTarget) {
                    if (PrimaryTarget != null) {PrimaryTarget.unTargetMe();}
                    PrimaryTarget = BestTarget;
                    TargetLockTime = 0.000F;
                    PrimaryTarget.targetMe(this);
                    if (this == Main.MainRef.PlayerShip) {if (MatchingSpeed == true && PrimaryTarget.CurrentSpeed <= 0) {toggleMatchSpeed();}}
                    Main.MainRef.hud.setTargetText(PrimaryTarget,SubsystemTarget);}}}
        return;}//End Function
    
    void yawLeft(float delta) {
        YawRate -= YawAcceleration * delta;
        if (YawRate > 0) {YawRate *= (float)Math.pow(0.001F,delta);}}
    
    /**
     * Like applyYaw, but with constant roll the decay follows the left and right flags, which then
     * steer roll, instead of the roll flags.
     */
    void applyRoll(float delta) {
        if (RollRate<-MaxRollRate) {RollRate=-MaxRollRate;}
        if (RollRate>MaxRollRate) {RollRate=MaxRollRate;}
        if (this != Main.MainRef.PlayerShip || (this == Main.MainRef.PlayerShip && Main.MainRef.PrimaryController < 2) || (this == Main.MainRef.PlayerShip && PilotState == 1)) {
            if (ActiveRollLeft == false && RollRate<0 && ActiveConstantRoll == false) {RollRate*=Math.pow(RollDecay,delta);}
            if (ActiveRollRight == false && RollRate>0 && ActiveConstantRoll == false) {RollRate*=Math.pow(RollDecay,delta);}
            if (ActiveLeft == false && RollRate<0 && ActiveConstantRoll == true) {RollRate*=Math.pow(RollDecay,delta);}
            if (ActiveRight == false && RollRate>0 && ActiveConstantRoll == true) {RollRate*=Math.pow(RollDecay,delta);}}
        if (RollRate > 0.01 || RollRate < -0.01) {
            OrientationChanged = true;
            setRotation(0,0,1,RollRate*delta);}}
    
    /**
     * Adds the model to the scene group once and pushes the current position.
     */
    public void show() {
        if (Visible == false) {
            Visible = true;
            Group.addObject(((Entity_Object)ShipReference).Group);
            setPosition(X,Y,Z);}}
    
    /**
     * Lights afterburners only with fuel and when not already lit, warning the player below a
     * quarter tank. With an empty tank the depleted warning plays only if no other computer
     * message is queued.
     */
    void engageAfterburners() {
        if (AfterburnerFuel > 0 && ActiveAfterburners == false) {
            if (this == Main.MainRef.PlayerShip && Main.MainRef.hud.Visible == true && AfterburnerFuel < 0.250F) {Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Afterburner_Low);}
            ActiveAfterburners = true;
            AfterburnerThrottleValue = AfterburnerThrottle;
            AfterburnerAccelerationValue = AfterburnerAcceleration;
            if (this == Main.MainRef.PlayerShip) {
                Main.MainRef.camera.beginShake();
                Main.MainRef.GlobalMedia.Sound_Afterburner_Start.playDepth(false,Library_Math.camDistance3D(X,Y,Z)/2.000F);
                Main.MainRef.GlobalMedia.Sound_Afterburner_Loop.playDepth(true,Library_Math.camDistance3D(X,Y,Z)/2.000F);}}
        else if (AfterburnerFuel <= 0 && Main.MainRef.hud.ComputerMessageCount == 0 && Main.MainRef.hud.Visible == true && this == Main.MainRef.PlayerShip) {Main.MainRef.hud.addComputerMessage(Main.MainRef.GlobalMedia.Voice_Afterburner_Depleted);}}
    
    /**
     * Mouse steering: the squared, sign-kept axis sets the target rate, so half deflection aims at
     * a quarter of the maximum. The rate moves toward it at acceleration times |target|/8, so
     * small deflections also respond slowly, and every rate then decays by its Decay^delta on each
     * call whether or not the mouse moves.
     */
    void updateMouseControls(float delta) {
        float RollTarget = 0.000F;
        float YawTarget = 0.000F;
        float PitchTarget = 0.000F;
        float YawMouse = Main.MainRef.io.MouseAxisX * Math.abs(Main.MainRef.io.MouseAxisX);
        float PitchMouse = Main.MainRef.io.MouseAxisY * Math.abs(Main.MainRef.io.MouseAxisY);
        if (ActiveConstantRoll) {
            RollTarget = YawMouse * MaxRollRate;}
        else {YawTarget = YawMouse * MaxYawRate;}
        if (Main.MainRef.YAxisReversed) {PitchTarget = -PitchMouse * MaxYawRate;}
        else {PitchTarget = PitchMouse * MaxYawRate;}
        if (YawRate > YawTarget) {
            YawRate -=YawAcceleration * Math.abs(YawTarget/8) * delta;
            if (YawRate < YawTarget) {YawRate = YawTarget;}}
        else {
            if (YawRate < YawTarget) {
                YawRate += YawAcceleration * Math.abs(YawTarget/8) * delta;
                if (YawRate > YawTarget) {YawRate = YawTarget;}}}
        if (PitchRate > PitchTarget) {
            PitchRate -=PitchAcceleration * Math.abs(PitchTarget/8) * delta;
            if (PitchRate < PitchTarget) {PitchRate = PitchTarget;}}
        else {
            if (PitchRate < PitchTarget) {
                PitchRate += PitchAcceleration * Math.abs(PitchTarget/8) * delta;
                if (PitchRate > PitchTarget) {PitchRate = PitchTarget;}}}
        if (RollRate > RollTarget) {
            RollRate -=RollAcceleration * Math.abs(RollTarget/8) * delta;
            if (RollRate < RollTarget) {RollRate = RollTarget;}}
        else {
            if (RollRate < RollTarget) {
                RollRate += RollAcceleration * Math.abs(RollTarget/8) * delta;
                if (RollRate > RollTarget) {RollRate = RollTarget;}}}
        PitchRate *= Math.pow(PitchDecay,delta);
        YawRate *= Math.pow(YawDecay,delta);
        RollRate *= Math.pow(RollDecay,delta);
        if (ActiveThrottleUp == true) {throttleUp(delta);}
        if (ActiveThrottleDown == true) {throttleDown(delta);}
        if (ActiveFire == true) {fire();}}
    
    void pitchForward(float delta) {
        PitchRate -= PitchAcceleration * delta;
        if (PitchRate > 0) {PitchRate *= (float)Math.pow(0.001F,delta);}}
}
