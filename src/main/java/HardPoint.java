/*
 * Mounts one weapon on a ship: it turns a ship-relative mount offset into a world firing point,
 * spawns one projectile per shot and plays its sound, and animates a muzzle flash. The constructor
 * picks the reload time, cost and bolt sound from Type and builds the flash group. Each fire()
 * shows the flash and restarts its scale animation. updateTimeSlice() then grows and shrinks the
 * flash each frame until it drops below 0.1 and is hidden again. showMuzzleFlash() and
 * hideMuzzleFlash() add and remove the group on the parent ship's entity group, using
 * MuzzleFlashVisible to keep the two balanced.
 */
import wildtangent.webdriver.WTGroup;

public class HardPoint implements Global
{
   /**
    * Indexes WEAPON_RELOAD and WEAPON_COST, and selects the sound and projectile class; only 0 to
    * 3 get a sound and a projectile, so other values leave Sound_Bolt null and make fire() show
    * the flash but spawn nothing.
    */
   int Type = -1;
   float ReloadTime = 0;
   float Cost = 0;
   /**
    * Mount offset in the ship's own frame, as fire() applies it: X along the right axis, Y along
    * up, Z along forward.
    */
   float X = 0, Y = 0, Z = 0;
   float ScaleX = 1, ScaleZ = 1;
   /**
    * Starts at 0 on each shot and is lowered by the elapsed time every frame, so the flash first
    * grows and then shrinks.
    */
   float ScaleAcceleration = 0;
   Media_Object_Sound Sound_Bolt;
   WTGroup MuzzleFlash;
   Ship_Object Parent;
   /**
    * Guards both the add and the remove, so the flash group is put on the ship's group at most
    * once and is taken off only if it is there.
    */
   boolean MuzzleFlashVisible = false;

   /**
    * Reused as the output of worldToScreen on each update, so no vector is allocated per frame.
    */
   Vector ScreenPosition = new Vector();

   void hideMuzzleFlash()
   {
      if( MuzzleFlashVisible )
      {
         Entity_Object E;
         E = (Entity_Object)Parent.ShipReference;
         E.Group.removeObject( MuzzleFlash );
         MuzzleFlashVisible = false;
      }
   }

   public HardPoint( Ship_Object parent, int type, float X, float Y, float Z )
   {
      Type = type;
      this.X = X;
      this.Y = Y;
      this.Z = Z;

      // An out-of-range Type throws here, before any sound or flash is created.
      ReloadTime = WEAPON_RELOAD[Type];
      Cost = WEAPON_COST[Type];

      Parent = parent;

      MuzzleFlash = Main.MainRef.Wt.createGroup();

      switch( Type )
      {
         case 0:
            Sound_Bolt = (Media_Object_Sound)Main.MainRef.MediaList.add( new Media_Object_Sound( "MEDIA/SOUNDS/BOLT/ION_BOLT" ), true, false );
            break;
         case 1:
            Sound_Bolt = (Media_Object_Sound)Main.MainRef.MediaList.add( new Media_Object_Sound( "MEDIA/SOUNDS/BOLT/PROTON_BOLT" ), true, false );
            break;
         case 2:
            Sound_Bolt = (Media_Object_Sound)Main.MainRef.MediaList.add( new Media_Object_Sound( "MEDIA/SOUNDS/BOLT/LASER_BOLT" ), true, false );
            break;
         case 3:
            Sound_Bolt = (Media_Object_Sound)Main.MainRef.MediaList.add( new Media_Object_Sound( "MEDIA/SOUNDS/BOLT/MESON_BOLT" ), true, false );
            break;
      }

      // Every weapon type attaches the same flash model; only the sound differs by type.
      MuzzleFlash.attach( Main.MainRef.GlobalMedia.Proton_Muzzle_Flash.Model );
      MuzzleFlash.setPosition( X, Y, Z );// sets initial position of your model
   }

   public void destroy()
   {
      Sound_Bolt = null;
      // Must run before Parent is cleared, because hiding reads Parent.ShipReference to find the
      // group to remove from.
      hideMuzzleFlash();
      MuzzleFlash.detach();

      MuzzleFlash = null;
      Parent = null;
   }

   void updateTimeSlice( float ElapsedTime, int flip )
   {
      if( MuzzleFlashVisible )
      {
         // Example with ElapsedTime 0.1 after a shot (ScaleX 0.8, acceleration 0): 0.8 becomes 1.0
         // and acceleration becomes -0.1; next frame 1.1, then 1.1 again, then it falls each frame
         // until it drops below 0.1.
         ScaleX = ScaleX + (ElapsedTime*2 + ScaleAcceleration);
         ScaleZ = ScaleZ + (ElapsedTime*3 + ScaleAcceleration);

         ScaleAcceleration -= ElapsedTime;

         if( ScaleX < 0.1f || ScaleZ < 0.1f )
         {
            hideMuzzleFlash();
            return;
         }

         // Rotation and scale are applied only on frames where flip is 0, while the scale values
         // still advance on every frame.
         if( flip == 0 )
         {
            if( Main.MainRef.random.nextFloat() < 0.3f )
               MuzzleFlash.setRotation( 0, 0, 1, Main.MainRef.random.nextFloat()*180 );

            // Projects the parent ship's position, not the mount point, so every hardpoint on a
            // ship shares one visibility decision.
            Main.MainRef.wt_stage.worldToScreen( ScreenPosition, Parent.X, Parent.Y, Parent.Z );

            // If the ship is outside this screen window or depth range, the new scale is skipped;
            // the random rotation above has already been applied.
            if( ScreenPosition.X < -0.7f || ScreenPosition.X > 0.7f || ScreenPosition.Y < -0.575f || ScreenPosition.Y > 0.575f || ScreenPosition.Z < 0 || ScreenPosition.Z > 4.0f  )
               return;

            // ScaleX drives both of the first two axes and ScaleZ the third, tripled to the
            // model's display size.
            MuzzleFlash.setAbsoluteScale( ScaleX*3f,  ScaleX*3f, ScaleZ*3f );
         }
      }
   }

   void showMuzzleFlash()
   {
      if( MuzzleFlashVisible == false )
      {
         Entity_Object E;
         E = (Entity_Object)Parent.ShipReference;
         E.Group.addObject( MuzzleFlash );
         MuzzleFlashVisible = true;
      }

      // Runs even when the flash is already visible, so a rapid second shot restarts the
      // grow-then-shrink animation from 0.8.
      ScaleX = 0.8f;
      ScaleZ = 0.8f;
      ScaleAcceleration = 0;
   }

   public void fire( Ship_Object src, float X, float Y, float Z, float forward_x, float forward_y, float forward_z, float up_x, float up_y, float up_z, float right_x, float right_y, float right_z )
   {
      // Maps the mount offset into world space along the ship's axes; with the ship at (10,0,0),
      // axes aligned to world and offset (2,0,5), the firing point is (12,0,5).
      float Final_X = (X + ((right_x*this.X) + (up_x*this.Y) + (forward_x*(this.Z))));
      float Final_Y = (Y + ((right_y*this.X) + (up_y*this.Y) + (forward_y*(this.Z))));
      float Final_Z = (Z + ((right_z*this.X) + (up_z*this.Y) + (forward_z*(this.Z))));

      showMuzzleFlash();

      switch( Type )
      {
         case 0:
            Main.MainRef.MissionManager.nav.ProjectileList.add( new Projectile_Object_Ion( src, Final_X, Final_Y, Final_Z, forward_x, forward_y, forward_z,up_x, up_y, up_z ) );
            // The bolt sound is played with its camera distance from the firing point.
            Sound_Bolt.playDepth( false, Library_Math.camDistance3D( Final_X, Final_Y, Final_Z ) );
            break;
         case 1:
            Main.MainRef.MissionManager.nav.ProjectileList.add( new Projectile_Object_Proton( src, Final_X, Final_Y, Final_Z, forward_x, forward_y, forward_z,up_x, up_y, up_z ) );
            Sound_Bolt.playDepth( false, Library_Math.camDistance3D( Final_X, Final_Y, Final_Z ) );
            break;
         case 2:
            Main.MainRef.MissionManager.nav.ProjectileList.add( new Projectile_Object_Laser( src, Final_X, Final_Y, Final_Z, forward_x, forward_y, forward_z,up_x, up_y, up_z ) );
            Sound_Bolt.playDepth( false, Library_Math.camDistance3D( Final_X, Final_Y, Final_Z ) );
            break;
         case 3:
            Main.MainRef.MissionManager.nav.ProjectileList.add( new Projectile_Object_Meson( src, Final_X, Final_Y, Final_Z, forward_x, forward_y, forward_z,up_x, up_y, up_z ) );
            Sound_Bolt.playDepth( false, Library_Math.camDistance3D( Final_X, Final_Y, Final_Z ) );
            break;
      }
   }

   /**
    * Same as the other fire(), except the projectile travels along the given direction vector
    * instead of the ship's forward axis; the firing point still uses forward for the mount offset.
    */
   public void fire( Ship_Object src, float X, float Y, float Z, float forward_x, float forward_y, float forward_z, float up_x, float up_y, float up_z, float right_x, float right_y, float right_z, float direction_x, float direction_y, float direction_z )
   {
      float Final_X = (X + ((right_x*this.X) + (up_x*this.Y) + (forward_x*(this.Z))));
      float Final_Y = (Y + ((right_y*this.X) + (up_y*this.Y) + (forward_y*(this.Z))));
      float Final_Z = (Z + ((right_z*this.X) + (up_z*this.Y) + (forward_z*(this.Z))));

      showMuzzleFlash();

      switch( Type )
      {
         case 0:
            // The up vector passed with the direction is still the ship's up, so it need not be
            // perpendicular to the direction.
            Main.MainRef.MissionManager.nav.ProjectileList.add( new Projectile_Object_Ion( src, Final_X, Final_Y, Final_Z, direction_x, direction_y, direction_z,up_x, up_y, up_z ) );
            Sound_Bolt.playDepth( false, Library_Math.camDistance3D( Final_X, Final_Y, Final_Z ) );
            break;
         case 1:
            Main.MainRef.MissionManager.nav.ProjectileList.add( new Projectile_Object_Proton( src, Final_X, Final_Y, Final_Z, direction_x, direction_y, direction_z,up_x, up_y, up_z ) );
            Sound_Bolt.playDepth( false, Library_Math.camDistance3D( Final_X, Final_Y, Final_Z ) );
            break;
         case 2:
            Main.MainRef.MissionManager.nav.ProjectileList.add( new Projectile_Object_Laser( src, Final_X, Final_Y, Final_Z, direction_x, direction_y, direction_z,up_x, up_y, up_z ) );
            Sound_Bolt.playDepth( false, Library_Math.camDistance3D( Final_X, Final_Y, Final_Z ) );
            break;
         case 3:
            Main.MainRef.MissionManager.nav.ProjectileList.add( new Projectile_Object_Meson( src, Final_X, Final_Y, Final_Z, direction_x, direction_y, direction_z,up_x, up_y, up_z ) );
            Sound_Bolt.playDepth( false, Library_Math.camDistance3D( Final_X, Final_Y, Final_Z ) );
            break;
      }
   }
}
