/*
 * Holds the state common to missiles: list links, position, an orientation kept both as
 * LocalMatrix and as Forward, Up and Right vectors, scene graph groups and lock targets. The
 * constructor starts the basis along the world axes and creates the groups, and setRotation turns
 * that basis by an axis-angle rotation. checkCollision and checkReLock test axis-aligned cubes
 * around the missile, the latter sometimes swapping a ship target for an ECM object. destroy,
 * updateTimeSlice and detonate do nothing at this level.
 */
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTVector3D;

public class Missile_Object {
					Missile_Object Next;
					Missile_Object Last;
					WTVector3D TempVector;
					Ship_Object Target;
					ECM_Object ECMTarget;

					WTGroup Group;			 		//Root group of the missile.
					WTGroup Missile;		 		//Missile body.
					WTGroup Glow;                   //Glowing part.
					WTGroup Engine;
	public static  	Ship_Object Collision 	= null;


    public static    final Vector ScreenTarget     = new Vector();     //Used for finding screen coordinates of the MissileObject.
    public static    final Vector ScreenPosition   = new Vector();


	boolean Visible = true;
	float X = 0;
	float Y = 0;
	float Z = 0;

	public 			MATRIX4x3 LocalMatrix 		= null;	//Rotation of base structure.
	/**
	 * Scratch matrix shared by every instance and overwritten on each setRotation call.
	 */
	private 		static final MATRIX4x3 tempMatrix_b = new MATRIX4x3();
	//non-static temp vars.
	private float m00, m01, sm00, sm02, sm20, m10, m11, m21;
	private float rads, sm01, sm10, sm11, m20, sm21, sm12, sm22;


	VEC3D			Forward 	= null;
	VEC3D			Up 			= null;
	VEC3D			Right 		= null;

	float 			Radius 		= 0.005f;
	float           LockRadius  = 4;
	boolean			Locking 	= false;
	float 			LifeSpan 	= 0;
	Ship_Object		Parent 		= null;
	boolean			ActiveToParent = false;
	boolean			ActiveToSeek = false;

 	/**
 	 * Inside a cube of half-size LockRadius (4) around the missile, each call has a 3% chance to
 	 * drop the ship target, release its lock reference and follow the ECM object; an ECM at X+3.9
 	 * counts, one at X+4 does not.
 	 */
 	public void checkReLock(ECM_Object ecm) {
		if (Locking == true) {
			if (Target != null ) {
				if (ecm.X > X - LockRadius && ecm.X < X + LockRadius) {
					if (ecm.Y > Y - LockRadius && ecm.Y < Y + LockRadius) {
						if (ecm.Z > Z - LockRadius && ecm.Z < Z + LockRadius) {
							if (Main.MainRef.random.nextFloat() < 0.03f) {
								Target.LockReferences--;
								Target = null;
								ECMTarget = ecm;
							}
						}
					}

				}
			}
		}
	}

	public Missile_Object(Ship_Object parent ) {

		Forward 		= new VEC3D( );
		Up 				= new VEC3D( );
		Right 			= new VEC3D( );

		LocalMatrix = new MATRIX4x3();
		Forward.Set( 0.0f , 0.0f , 1.0f );
		Up.Set( 0.0f , 1.0f , 0.0f );
		Right.Set( 1.0f , 0.0f , 0.0f );

		LocalMatrix.SetForward(Forward);
		LocalMatrix.SetUp( Up );
		LocalMatrix.SetRight( Right );

		Parent = parent;

		//Construct the NODES for this missile entity.
		Group		= Main.MainRef.Wt.createGroup();
		Missile		= Main.MainRef.Wt.createGroup();
        Glow        = Main.MainRef.Wt.createGroup();
	};
	void hide() { //Removes the missile from the scenegraph.
		// The Visible flag keeps repeated hide or show calls from removing or adding Group twice.
		if (Visible == true) {
			Main.MainRef.wt_stage.StageGroup.removeObject( Group );
			Visible = false;
		}
	}

	public void destroy() {
		return;
	}
	public void updateTimeSlice(float timeSlice, int slice) {
		return;
	}
	public boolean checkCollision(float x, float y, float z, float radius) {
		// Boxes overlap when each axis gap is under the summed radii; with Radius 0.005 and radius
		// 1 the limit is 1.005.
		float ni = Radius + radius;

		if (x > X - ni && x < X + ni) {
			if (y > Y - ni && y < Y + ni) {
				if (z > Z - ni && z < Z + ni) {
					return true;
				}
			}
		}

		return false;
	}
	public void setRotation( float ax , float ay ,float az , float angle ) {

		az = -az;
		// Half angle in radians (pi / 360 per degree).
		float	sinHalfTheta = ( float ) Math.sin( angle * 0.008726646259971648 );
		float 	cosHalfTheta = ( float ) Math.cos( angle * 0.008726646259971648 );

		float x = ax * sinHalfTheta;
		float y = ay * sinHalfTheta;
		float z = az * sinHalfTheta;
		float w = cosHalfTheta;

		float length = ( float ) Math.sqrt(x * x + y * y + z * z + w * w );

		if (length == 0.0f) {
			return;
		}

		x /= length;
		y /= length;
		z /= length;
		w /= length;

		// Unit-quaternion to rotation-matrix terms; a 90 degree turn about y gives y = w = 0.7071,
		// so [0][0] = 0, [0][2] = 1 and [2][0] = -1.
		tempMatrix_b.data[0][0] = 1.0f - 2.0f * ( y * y ) - 2 * ( z * z );
		tempMatrix_b.data[0][1] = 2.0f * ( x * y ) - 2 * ( z * w );
		tempMatrix_b.data[0][2] = 2.0f * ( x * z ) + 2 * ( y * w );

		tempMatrix_b.data[1][0] = 2.0f * ( x * y ) + 2 * ( z * w );
		tempMatrix_b.data[1][1] = 1.0f - 2.0f * ( x * x ) -2 * ( z * z );
		tempMatrix_b.data[1][2] = 2.0f * ( y * z ) - 2 * ( x * w );

		tempMatrix_b.data[2][0] = 2.0f * ( x * z ) - 2 * ( y * w );
		tempMatrix_b.data[2][1] = 2.0f * ( y * z ) + 2 * ( x * w );
		tempMatrix_b.data[2][2] = 1.0f - 2.0f * ( x * x ) - 2 * ( y * y );


		// The product is written back into LocalMatrix, so rotations accumulate across calls, and
		// the basis vectors are re-read so they match it.
		MATRIX4x3.MatrixMultiply( LocalMatrix, tempMatrix_b, LocalMatrix );

		LocalMatrix.GetForward( Forward );
		LocalMatrix.GetRight( Right );
		LocalMatrix.GetUp( Up );
	}


	public void detonate() {
		return;
	};

	void show() { //Adds the missile to the scenegraph.
		if (Visible == false) {
			Main.MainRef.wt_stage.StageGroup.addObject( Group );
			Visible = true;
		}
	}


	}
