/*
 * Models a ship's hull as a box of eight corners and six planes, kept in world space so points can
 * be tested against it. The constructor builds local corners and inward face normals from width,
 * height and length. transform() copies the parent ship's pose onto the corners, refreshes the
 * axis-aligned bounds, and recomputes normals only when the orientation changed, otherwise just
 * the plane offsets. checkCollision() rejects by those bounds and then requires the point to lie
 * on the inner side of all six planes; checkCollisionBoundingBox() stops after the bounds.
 * transform() must run after each pose change and before any test.
 */
import wildtangent.webdriver.WTFile;

public class Hull_Object
{
   WTFile File;

   Hull_Object Next, Last;
   /**
    * Scratch value shared by the plane tests in checkCollision; only its latest value is
    * meaningful.
    */
   float dot = 0;

   Ship_Object Parent;

   int vertices, faces;
   Vector verts[], transformedverts[];
   VectorInt face[];
   Vector normal[], transformednormal[];
   /**
    * Plane offsets: a point p is inside face i when the dot product of transformednormal[i] and p
    * is at least dist[i].
    */
   float dist[];

   /**
    * World axis-aligned bounds: TopLeft holds minimum X with maximum Y and Z, BottomRight holds
    * maximum X with minimum Y and Z; both stay at the origin until the first transform().
    */
   Vector TopLeft = new Vector(), BottomRight = new Vector();
   boolean Loaded = false, Parsing = false;
   /**
    * Last pose seen by transform(); these starting values make the first call see a change unless
    * the parent's pose equals them exactly.
    */
   float LastForwardX = -10, LastForwardY = -10, LastForwardZ = -10, LastUpX = -10, LastUpY = -10, LastUpZ = -10, LastX = -.9f, LastY = -.9f, LastZ = -.9f;
   String Path = "";

   /**
    * Plane orientation does not change under pure translation, but each plane's offset does, so
    * only dist is recomputed from the moved corner.
    */
   public void updateDist()
   {
      for( int i = 0; i < faces; i++ )
      {
         dist[i] = ((transformednormal[i].X*transformedverts[face[i].Z].X) +
                    (transformednormal[i].Y*transformedverts[face[i].Z].Y) +
                    (transformednormal[i].Z*transformedverts[face[i].Z].Z));
      }
   }

   /**
    * Builds each face normal as the normalized cross product of two edges meeting at the face's
    * middle index, then its offset from the third corner; a zero-area face gives length 0 and NaN
    * components.
    */
   public void calculateNormals()
   {
      float X1, Y1, Z1, X2, Y2, Z2, NX, NY, NZ, Length;

      for( int i = 0; i < faces; i++ )
      {
         X1 = transformedverts[face[i].X].X-transformedverts[face[i].Y].X;
         Y1 = transformedverts[face[i].X].Y-transformedverts[face[i].Y].Y;
         Z1 = transformedverts[face[i].X].Z-transformedverts[face[i].Y].Z;

         X2 = transformedverts[face[i].Z].X-transformedverts[face[i].Y].X;
         Y2 = transformedverts[face[i].Z].Y-transformedverts[face[i].Y].Y;
         Z2 = transformedverts[face[i].Z].Z-transformedverts[face[i].Y].Z;

         NX = (Y2*Z1)-(Z2*Y1);
         NY = (Z2*X1)-(X2*Z1);
         NZ = (X2*Y1)-(Y2*X1);

         Length = (float)Math.sqrt( (NX*NX) + (NY*NY) + (NZ*NZ) );

         transformednormal[i].X = NX/Length;
         transformednormal[i].Y = NY/Length;
         transformednormal[i].Z = NZ/Length;

         dist[i] = ((transformednormal[i].X*transformedverts[face[i].Z].X) +
                    (transformednormal[i].Y*transformedverts[face[i].Z].Y) +
                    (transformednormal[i].Z*transformedverts[face[i].Z].Z));
      }
   }

   public Hull_Object( Ship_Object Parent, float width, float height, float length )
   {
      // The arrays hold exactly eight corners and six faces, matching the counts set just below.
      verts = new Vector[8];
      transformedverts = new Vector[8];
      face = new VectorInt[6];
      normal = new Vector[6];
      transformednormal = new Vector[6];
      dist = new float[6];

      vertices = 8;
      faces = 6;

      this.Parent = Parent;

      // Corners 0 to 3 lie at +length/2 on Z and 4 to 7 at -length/2; within each group Y goes
      // high then low and X left then right.
      verts[0] = new Vector( -width/2, height/2, length/2 );
      transformedverts[0] = new Vector( -width/2, height/2, length/2 );

      verts[1] = new Vector( width/2, height/2, length/2 );
      transformedverts[1] = new Vector( width/2, height/2, length/2 );

      verts[2] = new Vector( -width/2, -height/2, length/2 );
      transformedverts[2] = new Vector( -width/2, -height/2, length/2 );

      verts[3] = new Vector( width/2, -height/2, length/2 );
      transformedverts[3] = new Vector( width/2, -height/2, length/2 );

      verts[4] = new Vector( -width/2, height/2, -length/2 );
      transformedverts[4] = new Vector( -width/2, height/2, -length/2 );

      verts[5] = new Vector( width/2, height/2, -length/2 );
      transformedverts[5] = new Vector( width/2, height/2, -length/2 );

      verts[6] = new Vector( -width/2, -height/2, -length/2 );
      transformedverts[6] = new Vector( -width/2, -height/2, -length/2 );

      verts[7] = new Vector( width/2, -height/2, -length/2 );
      transformedverts[7] = new Vector( width/2, -height/2, -length/2 );

      // Index order sets the normal's side; with this winding every normal points inward, and
      // reversing a triple would make every interior point fail that face's test.
      face[0] = new VectorInt( 2, 0, 1 );
      normal[0] = new Vector();
      transformednormal[0] = new Vector();

      face[1] = new VectorInt( 5, 1, 0 );
      normal[1] = new Vector();
      transformednormal[1] = new Vector();

      face[2] = new VectorInt( 7, 5, 4 );
      normal[2] = new Vector();
      transformednormal[2] = new Vector();

      face[3] = new VectorInt( 6, 4, 0 );
      normal[3] = new Vector();
      transformednormal[3] = new Vector();

      face[4] = new VectorInt( 3, 1, 5 );
      normal[4] = new Vector();
      transformednormal[4] = new Vector();

      face[5] = new VectorInt( 3, 7, 6 );
      normal[5] = new Vector();
      transformednormal[5] = new Vector();

      // Fills both the local and world normals and offsets, since the world corners start equal to
      // the local ones.
      preCalculateNormals();
      Loaded = true;
   }

   public void destroy()
   {
      Parent = null;
   }

   public boolean checkCollision( float X, float Y, float Z )
   {
      // A hull with no faces never reports a hit.
      if( faces == 0 )
         return false;

      // The cheap axis-aligned rejection runs first; only points inside the bounds reach the six
      // plane tests.
      if( X < TopLeft.X )
         return false;
      else if( X > BottomRight.X )
         return false;
      else if( Y > TopLeft.Y )
         return false;
      else if( Y < BottomRight.Y )
         return false;
      else if( Z > TopLeft.Z )
         return false;
      else if( Z < BottomRight.Z )
         return false;

      // Example with width 2, height 2, length 4 at the origin: face 0 has normal (0,0,-1) and
      // dist -2, so Z 1 gives -1 and passes while Z 3 gives 1 and rejects.
      dot = (dist[0] - transformednormal[0].X*X - transformednormal[0].Y*Y - transformednormal[0].Z*Z);
      if( dot > 0 )
         return false;

      dot = (dist[1] - transformednormal[1].X*X - transformednormal[1].Y*Y - transformednormal[1].Z*Z);
      if( dot > 0 )
         return false;

      dot = (dist[2] - transformednormal[2].X*X - transformednormal[2].Y*Y - transformednormal[2].Z*Z);
      if( dot > 0 )
         return false;

      dot = (dist[3] - transformednormal[3].X*X - transformednormal[3].Y*Y - transformednormal[3].Z*Z);
      if( dot > 0 )
         return false;

      dot = (dist[4] - transformednormal[4].X*X - transformednormal[4].Y*Y - transformednormal[4].Z*Z);
      if( dot > 0 )
         return false;

      dot = (dist[5] - transformednormal[5].X*X - transformednormal[5].Y*Y - transformednormal[5].Z*Z);
      if( dot > 0 )
         return false;

      return true;
   }

   /**
    * Accepts every point within the axis-aligned bounds, including box corners outside a rotated
    * hull, because it skips the plane tests.
    */
   public boolean checkCollisionBoundingBox( float X, float Y, float Z )
   {
      if( faces == 0 )
         return false;

      if( X < TopLeft.X )
         return false;
      else if( X > BottomRight.X )
         return false;
      else if( Y > TopLeft.Y )
         return false;
      else if( Y < BottomRight.Y )
         return false;
      else if( Z > TopLeft.Z )
         return false;
      else if( Z < BottomRight.Z )
         return false;

      return true;
   }

   /**
    * Same cross-product construction as calculateNormals(), but computed from the local corners
    * and written into both normal arrays.
    */
   public void preCalculateNormals()
   {
      float X1, Y1, Z1, X2, Y2, Z2, NX, NY, NZ, Length;

      for( int i = 0; i < faces; i++ )
      {
         X1 = verts[face[i].X].X-verts[face[i].Y].X;
         Y1 = verts[face[i].X].Y-verts[face[i].Y].Y;
         Z1 = verts[face[i].X].Z-verts[face[i].Y].Z;

         X2 = verts[face[i].Z].X-verts[face[i].Y].X;
         Y2 = verts[face[i].Z].Y-verts[face[i].Y].Y;
         Z2 = verts[face[i].Z].Z-verts[face[i].Y].Z;

         NX = (Y2*Z1)-(Z2*Y1);
         NY = (Z2*X1)-(X2*Z1);
         NZ = (X2*Y1)-(Y2*X1);

         Length = (float)Math.sqrt( (NX*NX) + (NY*NY) + (NZ*NZ) );

         normal[i].X = NX/Length;
         normal[i].Y = NY/Length;
         normal[i].Z = NZ/Length;

         transformednormal[i].X = NX/Length;
         transformednormal[i].Y = NY/Length;
         transformednormal[i].Z = NZ/Length;

         dist[i] = ((transformednormal[i].X*transformedverts[face[i].Z].X) +
                    (transformednormal[i].Y*transformedverts[face[i].Z].Y) +
                    (transformednormal[i].Z*transformedverts[face[i].Z].Z));
      }
   }

   public void transform()
   {
      // Any pose change, move or turn, requires new world corners and new bounds; the bounds
      // restart at the ship's position and widen to include each corner.
      if( LastForwardX != Parent.Forward.X ||
          LastForwardY != Parent.Forward.Y ||
          LastForwardZ != Parent.Forward.Z ||
          LastUpX != Parent.Up.X ||
          LastUpY != Parent.Up.Y ||
          LastUpZ != Parent.Up.Z ||
          LastX != Parent.X ||
          LastY != Parent.Y ||
          LastZ != Parent.Z )
      {
         TopLeft.X = Parent.X;
         TopLeft.Y = Parent.Y;
         TopLeft.Z = Parent.Z;

         BottomRight.X = Parent.X;
         BottomRight.Y = Parent.Y;
         BottomRight.Z = Parent.Z;

         for( int i = 0; i < vertices; i++ )
         {
            // Each local corner is rotated by the parent's right, up and forward axes and then
            // moved by the parent's position, as HardPoint.fire() does for mount offsets.
            transformedverts[i].X = (Parent.X + ((Parent.Right.X*verts[i].X) + (Parent.Up.X*verts[i].Y) + (Parent.Forward.X*verts[i].Z)));
            transformedverts[i].Y = (Parent.Y + ((Parent.Right.Y*verts[i].X) + (Parent.Up.Y*verts[i].Y) + (Parent.Forward.Y*verts[i].Z)));
            transformedverts[i].Z = (Parent.Z + ((Parent.Right.Z*verts[i].X) + (Parent.Up.Z*verts[i].Y) + (Parent.Forward.Z*verts[i].Z)));

            if( transformedverts[i].X < TopLeft.X )
               TopLeft.X = (transformedverts[i].X);
            if( transformedverts[i].Y > TopLeft.Y )
               TopLeft.Y = (transformedverts[i].Y);
            if( transformedverts[i].Z > TopLeft.Z )
               TopLeft.Z = (transformedverts[i].Z);

            if( transformedverts[i].X > BottomRight.X )
               BottomRight.X = (transformedverts[i].X);
            if( transformedverts[i].Y < BottomRight.Y )
               BottomRight.Y = (transformedverts[i].Y);
            if( transformedverts[i].Z < BottomRight.Z )
               BottomRight.Z = (transformedverts[i].Z);
         }
      }

      // This test is a subset of the one above, so new normals are only built after the world
      // corners were refreshed; otherwise the plane offsets are refreshed on every call, even when
      // nothing moved.
      if( LastForwardX != Parent.Forward.X ||
          LastForwardY != Parent.Forward.Y ||
          LastForwardZ != Parent.Forward.Z ||
          LastUpX != Parent.Up.X ||
          LastUpY != Parent.Up.Y ||
          LastUpZ != Parent.Up.Z )
         calculateNormals();
      else
         updateDist();

      // Stored only after both updates, so the comparisons above always see the pose from the
      // previous call.
      LastForwardX = Parent.Forward.X;
      LastForwardY = Parent.Forward.Y;
      LastForwardZ = Parent.Forward.Z;

      LastUpX = Parent.Up.X;
      LastUpY = Parent.Up.Y;
      LastUpZ = Parent.Up.Z;

      LastX = Parent.X;
      LastY = Parent.Y;
      LastZ = Parent.Z;
   }
}
