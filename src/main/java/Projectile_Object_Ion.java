/*
 * An ion bolt: the constructor builds a scene group holding the bolt model and a reserved yellow
 * glow. It places the group at the start point and sets a velocity of direction times the first
 * WEAPON_SPEED entry. Each updateTimeSlice moves the bolt, then tests it against ships, the ship
 * list's chunk-collision state and missiles; a hit applies damage or detonates, and the bolt
 * removes itself from the projectile list. A bolt that hits nothing is removed once its
 * accumulated time passes MaxLifeSpan. showGlow and hideGlow share the GlowVisible flag, and
 * destroy nulls the scene references, so no other method may run after it.
 */
import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;

public class Projectile_Object_Ion extends Projectile_Object implements Global, WTConstants
{
    /**
     * Scalar applied to the direction vector; replaced in the constructor by WEAPON_SPEED[0].
     */
    float ProjectileSpeed = 0.0f;
    /**
     * Limit for the accumulated LifeSpan; once exceeded, updateTimeSlice removes the bolt.
     */
    float MaxLifeSpan = 5.0f;
    /**
     * Amount passed to turret or ship applyDamage on a hit.
     */
    float Damage = 0.5f;
    /**
     * Radius for the ship collision test only; the missile test uses its own fixed 0.002.
     */
    float CollisionRadius = 0.006f;
    Particle_YellowGlow HotGlow;
    /**
     * Starts true because the constructor adds HotGlow.Model to Group directly, without calling
     * showGlow.
     */
    boolean GlowVisible = true;

    public Projectile_Object_Ion(Ship_Object shooter, float x, float y, float z, float dirX, float dirY, float dirZ, float upX, float upY, float upZ)
    {
        super(shooter);
        ProjectileSpeed = WEAPON_SPEED[0];
        ((WTContainer) Projectile).attach(Main.MainRef.GlobalMedia.Ion_Bolt.Model);
        // The glow particle comes from a shared pool and is scaled and offset inside Group, so it
        // moves with the bolt.
        HotGlow = Main.MainRef.ParticleYellowGlowList.reserveYellowGlow();
        ((WTContainer) HotGlow.Model).setAbsoluteScale(0.005f, 0.005f, 0.005f);
        Main.MainRef.wt_stage.StageGroup.addObject(Group);
        Group.addObject(Projectile);
        Group.addObject(HotGlow.Model);
        ((WTContainer) HotGlow.Model).setPosition(0.0f, 0.0f, 0.006f);
        HotGlow.Model.setOpacity(254);
        X = x;
        Y = y;
        Z = z;
        // Velocity is direction times speed, so a unit direction (0,0,1) with speed s gives
        // (0,0,s), s units per unit of elapsed time.
        TrajectoryX = dirX * ProjectileSpeed;
        TrajectoryY = dirY * ProjectileSpeed;
        TrajectoryZ = dirZ * ProjectileSpeed;
        ((WTContainer) Group).setPosition(X, Y, Z);
        ((WTContainer) Group).setOrientationVector(dirX, dirY, dirZ, upX, upY, upZ);
        // LifeSpan counts up from zero in updateTimeSlice.
        LifeSpan = 0.0f;
        ((WTContainer) HotGlow.Model).setAbsoluteOrientationVector(-Main.MainRef.camera.Forward.X, -Main.MainRef.camera.Forward.Y, -Main.MainRef.camera.Forward.Z, Main.MainRef.camera.Up.X, Main.MainRef.camera.Up.Y, Main.MainRef.camera.Up.Z);
    }

    /**
     * Order matters: hideGlow dereferences HotGlow.Model, so it runs before HotGlow is nulled, and
     * hide() runs before Group is nulled.
     */
    public void destroy()
    {
        Parent = null;
        Group.removeObject(Projectile);
        hideGlow();
        HotGlow = null;
        ((WTContainer) Projectile).detach();
        hide();
        Group = null;
        Projectile = null;
    }

    /**
     * Explicit Euler step: trajectory (0,0,2) with elapsed 0.5 moves Z by 1.
     */
    public void updateTimeSlice(float elapsed, int pass)
    {
        X += TrajectoryX * elapsed;
        Y += TrajectoryY * elapsed;
        Z += TrajectoryZ * elapsed;
        // Start and end points are the same position, so this is a point test with
        // CollisionRadius; the shooter is passed so the check can see who fired.
        Ship_Object hitShip = Main.MainRef.MissionManager.nav.ShipList.checkCollisionList(Parent, Group, X, Y, Z, X, Y, Z, CollisionRadius, 1);
        if(hitShip != null)
        {
            // For ship type 1, a non-null TurretCollided means a turret was hit; it takes the
            // damage and spawns sparks, while the ship itself is not damaged.
            if(hitShip.ShipType == 1)
            {
                if(Main.MainRef.MissionManager.nav.ShipList.TurretCollided != null)
                {
                    Main.MainRef.MissionManager.nav.ShipList.TurretCollided.applyDamage(Damage);
                    // ParticleDetail 0, 1 and 2 spawn one, two and three sparks; any other value
                    // spawns none.
                    switch(Main.MainRef.ParticleDetail)
                    {
                    case 0:
                        // Each spark direction is the collision normal plus a small random offset,
                        // e.g. nextFloat 0.8 adds (0.8-0.5)/3 = 0.1 to the Y component.
                        Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400F));
                        break;

                    case 1:
                        Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400F));
                        Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400F));
                        break;

                    case 2:
                        Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400F));
                        Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400F));
                        Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 400F));
                        break;
                    }
                } else
                {
                    // Without a turret hit, the ship is damaged at the collision location reported
                    // by ShipList, with its collision normal.
                    hitShip.applyDamage(Parent, Damage, 1, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.X, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionLocation.Z, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z);
                }
            } else
            {
                // Other ship types are damaged at the bolt's own position, with its velocity as
                // the direction.
                hitShip.applyDamage(Parent, Damage, 1, X, Y, Z, TrajectoryX, TrajectoryY, TrajectoryZ);
            }
            // Returning right after removal keeps a removed bolt from moving on or touching its
            // glow.
            Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
            return;
        }
        // No ship was returned, but ShipList's ChunkCollided field is non-null: the bolt only
        // spawns sparks and is removed, with no damage applied.
        if(Main.MainRef.MissionManager.nav.ShipList.ChunkCollided != null)
        {
            // Unlike the turret case, detail level 2 spawns two sparks here, not three.
            switch(Main.MainRef.ParticleDetail)
            {
            case 0:
                Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200F));
                break;

            case 1:
                Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200F));
                Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200F));
                break;

            case 2:
                Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200F));
                Main.MainRef.ParticleList.add(new Particle_Object_Spark(X, Y, Z, (((Main.MainRef.random.nextFloat() - 0.5F) / 1000F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.X, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Y, ((Main.MainRef.random.nextFloat() - 0.5F) / 3F) + Main.MainRef.MissionManager.nav.ShipList.CollisionNormal.Z, 200F));
                break;
            }
            Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
            return;
        }
        // Any missile within 0.002 counts, but one fired by the same shooter is ignored by the
        // Parent comparison below.
        Missile_Object hitMissile = Main.MainRef.MissionManager.nav.MissileList.checkCollisionList(null, X, Y, Z, 0.002f);
        if(hitMissile != null && hitMissile.Parent != Parent)
        {
            // The missile is detonated and the bolt consumed; no damage value from this bolt is
            // passed on.
            hitMissile.detonate();
            Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
            return;
        }
        // Only pass 0 runs the screen projection and glow switching; other passes just move and
        // age the bolt.
        if(pass == 0)
        {
            // worldToScreen writes into the inherited ScreenPosition, which the bounds test below
            // reads.
            Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X, Y, Z);
            // Only show the glow while the bolt is within the visible screen area
            if(ScreenPosition.X >= -0.7F && ScreenPosition.X <= 0.7F && ScreenPosition.Y >= -0.575F && ScreenPosition.Y <= 0.575F && ScreenPosition.Z >= 0.0F && ScreenPosition.Z <= 4F)
            {
                // While visible, the glow is re-aimed along the camera's forward and up vectors on
                // every pass-0 update.
                showGlow();
                ((WTContainer) HotGlow.Model).setAbsoluteOrientationVector(Main.MainRef.camera.Forward.X, Main.MainRef.camera.Forward.Y, Main.MainRef.camera.Forward.Z, Main.MainRef.camera.Up.X, Main.MainRef.camera.Up.Y, Main.MainRef.camera.Up.Z);
            } else
            {
                hideGlow();
            }
        }
        ((WTContainer) Group).setPosition(X, Y, Z);
        // With elapsed 0.02 per update, LifeSpan exceeds 5.0 after roughly 250 updates and the
        // bolt is removed.
        LifeSpan += elapsed;
        if(LifeSpan > MaxLifeSpan)
        {
            Main.MainRef.MissionManager.nav.ProjectileList.remove(this);
            return;
        }
    }

    /**
     * Adds the glow to Group only when it is absent, so repeated calls add it once.
     */
    public void showGlow()
    {
        if(!GlowVisible)
        {
            Group.addObject(HotGlow.Model);
            GlowVisible = true;
        }
    }

    /**
     * Removes the glow only when present, so destroy can call this even after the bounds test has
     * already hidden it.
     */
    public void hideGlow()
    {
        if(GlowVisible)
        {
            Group.removeObject(HotGlow.Model);
            GlowVisible = false;
        }
    }
}
