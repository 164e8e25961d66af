/*
 * Drives a ship-mounted missile turret. When idle it scans the navigation ship list for the first
 * enemy of ship type 0 that is on screen and within 15 units. In attack it waits out a lock timer,
 * rolls a difficulty-based chance, steps its orientation toward the target and launches a missile
 * once aligned. AIInactive hands off to AIFindTarget while no target is held and otherwise sets
 * AIState to 1. AIAttack clears PrimaryTarget and AIState when the target turns friendly, has
 * PilotState 1, leaves the screen or moves out of range, and fire spends one of the Count missiles
 * per launch.
 */
import wildtangent.webdriver.WTContainer;

public class Turret_Object_Missile extends Turret_Object implements Global {
    
    /**
     * Copied from MISSILE_REQUIRES_LOCK for this type; when true, each launch at a held target
     * increments that target's LockReferences.
     */
    boolean            Locking       = false;
    /**
     * Full lock period, four times MISSILE_LOCK_TIME for this type; TimeToLock is reset to it
     * after every successful lock roll.
     */
    float              LockTime      = 0;
    
    /**
     * Counts down by elapsed in AIAttack; starting it at LockTime means the first launch after
     * spawning waits a whole lock period.
     */
    float              TimeToLock    = 0;
    
    /**
     * Missiles remaining; fire does nothing once this reaches zero or below.
     */
    int                Count         = 0;
    
    public Turret_Object_Missile(Ship_Object parent, String base, String joint,
            int type, int count, float xa, float ya, float za, float xb,
            float yb, float zb, float xc, float yc, float zc, float reload) {
        super(parent, base, joint, 0, xa, ya, za, xb, yb, zb, xc, yc, zc,
                reload);
        Type = type;
        Name = Main.MainRef.MenuManager.TextList[102];
        Locking = MISSILE_REQUIRES_LOCK[Type];
        LockTime = MISSILE_LOCK_TIME[Type] * 4;
        Count = count;
        TimeToLock = LockTime;
        // Types 0, 2, 3 and 4 load the same launch sound and type 1 loads its own.
        switch (Type) {
            case 0:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/WOLFHOUND"),
                        true, false);
                break;
            case 1:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/RAKER"),
                        true, false);
                break;
            case 2:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/WOLFHOUND"),
                        true, false);
                break;
            case 3:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/WOLFHOUND"),
                        true, false);
                break;
            case 4:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/MISSILE/WOLFHOUND"),
                        true, false);
                break;
        }
    }
    
    void AIAttack(float elapsed) {
        if (PrimaryTarget == null) {
            AIState = 0;
            return;
        }
        if (PrimaryTarget.Affiliation == Affiliation) { // Lost Target
            PrimaryTarget = null;
            AIState = 0;
            return;
        }
        if (PrimaryTarget.PilotState == 1) { // Lost Target
            PrimaryTarget = null;
            AIState = 0;
            return;
        }
        
        // The lock timer runs down on every call while a target is held, before the visibility and
        // range checks.
        TimeToLock -= elapsed;
        float dist = Library_Math.distance3D(X, Y, Z, PrimaryTarget.X,
                PrimaryTarget.Y, PrimaryTarget.Z);
        
        /* Acquire if on screen and within targeting range */
        Vector test = AICalculateScreen(elapsed, PrimaryTarget.TargetCenter.X,
                PrimaryTarget.TargetCenter.Y, PrimaryTarget.TargetCenter.Z);
        // Visibility is tested at the target's TargetCenter, but the 15-unit range uses its X, Y,
        // Z position; failing either drops the target in the else branch.
        if (test.Z > 0 && dist < 15f) {
            // The starting 1 is always replaced: instant action indexes CAPITALMISSILE_LIKELIHOOD
            // by InstantDifficulty, otherwise by the player pilot's Difficulty.
            float chance = 1;
            if (Main.MainRef.InstantAction)
                chance = CAPITALMISSILE_LIKELIHOOD[Main.MainRef.InstantDifficulty];
            else
                chance = CAPITALMISSILE_LIKELIHOOD[Main.MainRef.PlayerPilot.Difficulty];
            // Turning and launching both wait for an expired lock timer and a successful roll; a
            // failed roll leaves the timer expired so it is retried next call, while a success
            // resets it, so a turret not yet aligned takes one rotation step per lock period.
            if (TimeToLock <= 0 && Main.MainRef.random.nextFloat() < chance) {
                Temp.fill(PrimaryTarget.X, PrimaryTarget.Y, PrimaryTarget.Z);
                Temp.subtract(X, Y, Z);
                Temp.normalize();
                Temp2.setEqual(Temp);
                Temp2.subtract(Orientation);
                // Within 0.1 of the unit direction to the target the turret snaps onto it and
                // launches; otherwise Orientation moves RotationSpeed along the difference.
                if (Temp2.length() < 0.1f) {
                    Orientation.setEqual(Temp);
                    fire();
                } else {
                    Temp2.normalize();
                    Temp2.multiply(RotationSpeed);
                    Orientation.add(Temp2);
                }
                ((WTContainer) JointGroup).setAbsoluteOrientationVector(
                        Orientation.X, Orientation.Y, Orientation.Z,
                        Orientation.X, -Orientation.Z, Orientation.Y);
                TimeToLock = LockTime;
            }
        } else {
            PrimaryTarget = null;
            AIState = 0;
            // Four time units must pass before AIFindTarget scans the ship list again.
            RelockTimer = 4f;
        }
    }
    
    void AIFindTarget(float elapsed) {
        if (RelockTimer <= 0) {
            // ShipList is walked from Root through Next, and the first qualifying ship in list
            // order is taken.
            Ship_Object current = Main.MainRef.MissionManager.nav.ShipList.Root;
            if (PrimaryTarget != null)
                PrimaryTarget.unTargetMe();
            while (current != null) {
                if (current.Affiliation != Affiliation && current.Active
                        && current.PilotState != 1
                        && current.ShipType == 0) {
                    // The screen test leads the ship by Forward scaled by CurrentSpeed times
                    // TopSpeed, while range still uses its current position.
                    Vector test = AICalculateScreen(elapsed,
                            current.TargetCenter.X + current.Forward.X
                                    * current.CurrentSpeed * current.TopSpeed,
                            current.TargetCenter.Y + current.Forward.Y
                                    * current.CurrentSpeed * current.TopSpeed,
                            current.TargetCenter.Z + current.Forward.Z
                                    * current.CurrentSpeed * current.TopSpeed);
                    float dist = Library_Math.distance3D(X, Y, Z, current.X,
                            current.Y, current.Z);
                    if (test.Z > 0 && dist < 15f) {
                        PrimaryTarget = current;
                        PrimaryTarget.targetMe(Parent);
                        RelockTimer = 4f;
                        return;
                    }
                }
                current = current.Next;
            }
            // A scan that finds nothing still restarts the four-unit wait.
            RelockTimer = 4f;
        } else
            RelockTimer -= elapsed;
    }
    
    void AIInactive(float elapsed) {
        if (PrimaryTarget == null) { // Target Lost
            AIFindTarget(elapsed);
        } else { // Lock on rather than waiting for transition
            AIState = 1;
        }
    }
    
    /**
     * Launches along Forward with Up from the turret position without any reload check, pacing
     * coming from the lock timer in AIAttack; Raker is the only type built without the target, and
     * each sound is scaled by camera distance.
     */
    void fire() {
        // No Turret Ammo
        if (Count <= 0)
            return;
        
        // Lock on
        if (PrimaryTarget != null && Locking)
            PrimaryTarget.LockReferences++;
        
        // Fire
        switch (Type) {
            case 0:
                Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_WolfHound(
                        Parent, PrimaryTarget, 0.2f, X, Y, Z, Forward.X, Forward.Y,
                        Forward.Z, Up.X, Up.Y, Up.Z));
                Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                break;
            case 1:
                Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_Raker(
                        Parent, 0.2f, X, Y, Z, Forward.X, Forward.Y,
                        Forward.Z, Up.X, Up.Y, Up.Z));
                Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                break;
            case 2:
                Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_Ganth(
                        Parent, PrimaryTarget, 0.2f, X, Y, Z, Forward.X, Forward.Y,
                        Forward.Z, Up.X, Up.Y, Up.Z));
                Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                break;
            case 3:
                Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_Torpedo(
                        Parent, PrimaryTarget, 0.2f, X, Y, Z, Forward.X, Forward.Y,
                        Forward.Z, Up.X, Up.Y, Up.Z));
                Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                break;
            case 4:
                Main.MainRef.MissionManager.nav.MissileList.add(new Missile_Object_Adze(
                        Parent, PrimaryTarget, 0.2f, X, Y, Z, Forward.X, Forward.Y,
                        Forward.Z, Up.X, Up.Y, Up.Z));
                Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                break;
        }
        
        // Reduce Ammo
        Count--;
    }
    
}
