/*
 * Drives a ship-mounted bolt turret that leads moving targets. When idle it scans the navigation
 * ship list for the first enemy of ship type 0 or 1 whose predicted intercept point is on screen
 * and reachable. In attack it recomputes that intercept each call, turns toward it and fires. Both
 * AI methods solve the same quadratic for the time a bolt at WEAPON_SPEED needs to meet a target
 * moving by its Displace vector, then aim at the target center advanced by that time. AIAttack
 * drops the target and resets AIState to 0 when it turns friendly, has PilotState 1, or its
 * intercept is out of view or reach, and fire withholds bolts when a check near the hull finds an
 * obstruction.
 */
import wildtangent.webdriver.WTContainer;

public class Turret_Object_Projectile extends Turret_Object implements
        Global {
    
    public Turret_Object_Projectile(Ship_Object parent, String base, String joint,
            int type, float xa, float ya, float za, float xb, float yb, float zb,
            float xc, float yc, float zc, float speed, float reloadt) {
        super(parent, base, joint, xa, ya, za, xb, yb, zb, xc, yc, zc, speed,
                reloadt);
        Type = type;
        Name = Main.MainRef.MenuManager.TextList[103];
        // Types 4 and 5 share one sound; types 0 to 3 each load their own.
        switch (Type) {
            case 0:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/BOLT/ION_BOLT"),
                        true, false);
                break;
            case 1:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/BOLT/PROTON_BOLT"),
                        true, false);
                break;
            case 2:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/BOLT/LASER_BOLT"),
                        true, false);
                break;
            case 3:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/BOLT/MESON_BOLT"),
                        true, false);
                break;
            case 4:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/BOLT/PLASMA_BOLT"),
                        true, false);
                break;
            case 5:
                Sound_Bolt = (Media_Object_Sound) Main.MainRef.MediaList.add(
                        new Media_Object_Sound("MEDIA/SOUNDS/BOLT/PLASMA_BOLT"),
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
        
        /* Predictive Aim */
        float tx = PrimaryTarget.TargetCenter.X;
        float ty = PrimaryTarget.TargetCenter.Y;
        float tz = PrimaryTarget.TargetCenter.Z;
        // The muzzle point g sits three barrel lengths along Orientation from the turret, so the
        // lead is solved from where fire spawns bolts.
        float gx = X + Orientation.X * BarrelLength * 3;
        float gy = Y + Orientation.Y * BarrelLength * 3;
        float gz = Z + Orientation.Z * BarrelLength * 3;
        
        // The target's per-time-unit displacement serves as its velocity d in the intercept
        // equation.
        float tdx = PrimaryTarget.DisplaceX;
        float tdy = PrimaryTarget.DisplaceY;
        float tdz = PrimaryTarget.DisplaceZ;
        float wvel = WEAPON_SPEED[Type];
        float t = 0;
        // With target T, muzzle G and weapon speed w, t comes from |T - G + d t| = w t, i.e. (w² -
        // |d|²) t² - 2 d·(T - G) t - |T - G|² = 0, taking the absolute value of the root with the
        // square root subtracted. Example: a still target 10 units away with w = 5 gives a = 25, b
        // = 0, c = -100, root (0 - 100) / 50 = -2, so t = 2.
        if (PrimaryTarget.DisplaceLength < wvel) {
            t = Math.abs((-2 * gx * tdx - 2 * gy * tdy - 2 * gz * tdz + 2 * tdx
                    * tx + 2 * tdy * ty + 2 * tdz * tz - (float) Math.sqrt((2
                    * gx * tdx + 2 * gy * tdy + 2 * gz * tdz - 2 * tdx * tx - 2
                    * tdy * ty - 2 * tdz * tz)
                    * (2 * gx * tdx + 2 * gy * tdy + 2 * gz * tdz - 2 * tdx
                            * tx - 2 * tdy * ty - 2 * tdz * tz)
                    - 4 * ((-(tdx * tdx) - tdy * tdy - tdz * tdz + wvel * wvel) * (-(gx * gx)
                            - gy * gy - gz * gz + 2 * gx * tx - tx * tx + 2 * gy
                            * ty - ty * ty + 2 * gz * tz - tz * tz))))
                    / (2 * (-(tdx * tdx) - tdy * tdy - tdz * tdz + wvel * wvel)));
        } else {
            // Targets whose DisplaceLength reaches the weapon speed get a large time that the
            // clamp below cuts to twice the lifespan.
            t = 100f;
        }
        // t is kept between 0 and twice WEAPON_LIFESPAN.
        if (t > 2 * WEAPON_LIFESPAN[Type])
            t = 2 * WEAPON_LIFESPAN[Type];
        if (t < 0)
            t = 0;
        
        // 0.2 is added to the lead time before extrapolating the aim point from the target center.
        float traveltime = 0.2f + t;
        float dist = Library_Math.distance3D(X, Y, Z, PrimaryTarget.X,
                PrimaryTarget.Y, PrimaryTarget.Z);
        tx = PrimaryTarget.TargetCenter.X + PrimaryTarget.DisplaceX
                * (traveltime);
        ty = PrimaryTarget.TargetCenter.Y + PrimaryTarget.DisplaceY
                * (traveltime);
        tz = PrimaryTarget.TargetCenter.Z + PrimaryTarget.DisplaceZ
                * (traveltime);
        
        /* Fire if on screen and reachable within the weapon lifespan */
        Vector test = AICalculateScreen(elapsed, tx, ty, tz);
        // With t at most twice the lifespan, firing still needs traveltime below lifespan plus 2;
        // for lifespan 3, t under 4.8 passes and t from 4.8 to 6 drops the target.
        if (test.Z > 0 && traveltime - 2 < WEAPON_LIFESPAN[Type]) {
            // The previous orientation is saved in Temp3 so the joint is only updated when this
            // call actually turned the turret.
            Temp3.fill(Orientation.X, Orientation.Y, Orientation.Z);
            Temp.fill(tx, ty, tz);
            Temp.subtract(X, Y, Z);
            Temp.normalize();
            Temp2.setEqual(Temp);
            Temp2.subtract(Orientation);
            // Within 0.5 of the aim direction the turret snaps onto it and fires along it;
            // otherwise it rotates RotationSpeed toward it.
            if (Temp2.length() < 0.5f) {
                Orientation.setEqual(Temp);
                fire(Temp);
            } else {
                Temp2.normalize();
                Temp2.multiply(RotationSpeed);
                Orientation.add(Temp2);
            }
            // The joint basis matches the direction and second vector given to spawned bolts.
            if (Temp3.X != Orientation.X || Temp3.Y != Orientation.Y
                    || Temp3.Z != Orientation.Z)
                ((WTContainer) JointGroup).setAbsoluteOrientationVector(
                        Orientation.X, Orientation.Y, Orientation.Z,
                        Orientation.X, -Orientation.Z, Orientation.Y);
        } else {
            // An intercept out of view or out of reach releases the target and delays rescanning
            // by four time units.
            PrimaryTarget = null;
            AIState = 0;
            RelockTimer = 4f;
        }
    }
    
    void AIFindTarget(float elapsed) {
        if (RelockTimer <= 0) {
            // Ships are taken in list order from Root; the first enemy, active, non-PilotState-1
            // ship of type 0 or 1 that passes the intercept test wins.
            Ship_Object current = Main.MainRef.MissionManager.nav.ShipList.Root;
            if (PrimaryTarget != null)
                PrimaryTarget.unTargetMe();
            while (current != null) {
                if (current.Affiliation != Affiliation && current.Active
                        && current.PilotState != 1
                        && (current.ShipType == 0 || current.ShipType == 1)) {
                    float tx = current.TargetCenter.X;
                    float ty = current.TargetCenter.Y;
                    float tz = current.TargetCenter.Z;
                    // Unlike AIAttack, the search solves from the turret position rather than the
                    // muzzle, adds no 0.2 and never clamps t from above, so a fast target's t of
                    // 100 fails unless WEAPON_LIFESPAN exceeds 98.
                    float gx = X;
                    float gy = Y;
                    float gz = Z;
                    
                    float tdx = current.DisplaceX;
                    float tdy = current.DisplaceY;
                    float tdz = current.DisplaceZ;
                    float wvel = WEAPON_SPEED[Type];
                    float t = 0;
                    if (current.DisplaceLength < wvel) {
                        t = Math.abs((-2 * gx * tdx - 2 * gy * tdy - 2 * gz
                                * tdz + 2 * tdx * tx + 2 * tdy * ty + 2 * tdz
                                * tz - (float) Math.sqrt((2 * gx * tdx + 2 * gy
                                * tdy + 2 * gz * tdz - 2 * tdx * tx - 2 * tdy
                                * ty - 2 * tdz * tz)
                                * (2 * gx * tdx + 2 * gy * tdy + 2 * gz * tdz
                                        - 2 * tdx * tx - 2 * tdy * ty - 2 * tdz
                                        * tz)
                                - 4
                                * ((-(tdx * tdx) - tdy * tdy - tdz * tdz + wvel
                                        * wvel) * (-(gx * gx) - gy * gy - gz
                                        * gz + 2 * gx * tx - tx * tx + 2 * gy
                                        * ty - ty * ty + 2 * gz * tz - tz * tz))))
                                / (2 * (-(tdx * tdx) - tdy * tdy - tdz * tdz + wvel
                                        * wvel)));
                    } else {
                        t = 100f;
                    }
                    if (t < 0)
                        t = 0;
                    
                    float dist = Library_Math.distance3D(X, Y, Z, current.X,
                            current.Y, current.Z);
                    
                    Vector test = AICalculateScreen(elapsed, current.TargetCenter.X
                            + current.DisplaceX * (t),
                            current.TargetCenter.Y + current.DisplaceY
                                    * (t),
                            current.TargetCenter.Z + current.DisplaceZ
                                    * (t));
                    // Here t must be under lifespan plus 2, while AIAttack effectively needs it
                    // under lifespan plus 1.8 because of its added 0.2.
                    if (test.Z > 0 && t - 2 < WEAPON_LIFESPAN[Type]) {
                        PrimaryTarget = current;
                        PrimaryTarget.targetMe(Parent);
                        RelockTimer = 4f;
                        return;
                    }
                }
                current = current.Next;
            }
            // A fruitless scan still restarts the four-unit wait.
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
    
    void fire(Vector fdir) {
        // Nothing fires unless ReloadTimer equals exactly 0, and the timer is then restarted on
        // every such call whether a bolt spawned or not.
        if (ReloadTimer == 0) {
            if (PrimaryTarget != null) {
                Info = null;
                // A point one shield radius out along the firing direction is collision-tested
                // against Group with the parent's CollisionIndex; a non-null result counts as an
                // obstruction and no bolt is spawned.
                Info = ((WTContainer) Group).checkCollision(X + fdir.X
                        * Parent.ShieldRadius, Y + fdir.Y * Parent.ShieldRadius, Z
                        + fdir.Z * Parent.ShieldRadius, false,
                        Parent.CollisionIndex);
                if (Info == null) {
                    switch (Type) {
                        case 0:
                            // Each bolt starts three barrel lengths out along fdir, travels along
                            // fdir, and gets fdir with Y replaced by -Z and Z by Y as its second
                            // vector.
                            Main.MainRef.MissionManager.nav.ProjectileList.add(new Projectile_Object_Ion(
                                    Parent, X + fdir.X * BarrelLength * 3, Y + fdir.Y
                                    * BarrelLength * 3, Z + fdir.Z
                                    * BarrelLength * 3, fdir.X, fdir.Y,
                                    fdir.Z, fdir.X, -fdir.Z, fdir.Y));
                            Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                            break;
                        case 1:
                            Main.MainRef.MissionManager.nav.ProjectileList.add(new Projectile_Object_Proton(
                                    Parent, X + fdir.X * BarrelLength * 3, Y + fdir.Y
                                    * BarrelLength * 3, Z + fdir.Z
                                    * BarrelLength * 3, fdir.X, fdir.Y,
                                    fdir.Z, fdir.X, -fdir.Z, fdir.Y));
                            Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                            break;
                        case 2:
                            Main.MainRef.MissionManager.nav.ProjectileList.add(new Projectile_Object_Laser(
                                    Parent, X + fdir.X * BarrelLength * 3, Y + fdir.Y
                                    * BarrelLength * 3, Z + fdir.Z
                                    * BarrelLength * 3, fdir.X, fdir.Y,
                                    fdir.Z, fdir.X, -fdir.Z, fdir.Y));
                            Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                            break;
                        case 3:
                            Main.MainRef.MissionManager.nav.ProjectileList.add(new Projectile_Object_Meson(
                                    Parent, X + fdir.X * BarrelLength * 3, Y + fdir.Y
                                    * BarrelLength * 3, Z + fdir.Z
                                    * BarrelLength * 3, fdir.X, fdir.Y,
                                    fdir.Z, fdir.X, -fdir.Z, fdir.Y));
                            Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                            break;
                        case 4:
                            Main.MainRef.MissionManager.nav.ProjectileList.add(new Projectile_Object_ProtonBlast(
                                    Parent, X + fdir.X * BarrelLength * 3, Y + fdir.Y
                                    * BarrelLength * 3, Z + fdir.Z
                                    * BarrelLength * 3, fdir.X, fdir.Y,
                                    fdir.Z, fdir.X, -fdir.Z, fdir.Y));
                            Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                            break;
                        case 5:
                            Main.MainRef.MissionManager.nav.ProjectileList.add(new Projectile_Object_GProtonBlast(
                                    Parent, X + fdir.X * BarrelLength * 3, Y + fdir.Y
                                    * BarrelLength * 3, Z + fdir.Z
                                    * BarrelLength * 3, fdir.X, fdir.Y,
                                    fdir.Z, fdir.X, -fdir.Z, fdir.Y));
                            Sound_Bolt.playDepth(false, Library_Math.camDistance3D(X, Y, Z));
                            break;
                    }
                }
            }
            // A blocked shot halves the wait, so the turret retries sooner after turning clear.
            ReloadTimer = ReloadTime;
            if (Info != null)
                ReloadTimer = ReloadTime / 2f;
        }
    }
    
}
