/**
 * Static float helpers for VEC3D vectors plus scalar trig, angle and distance functions. Vector
 * operations write into a caller-supplied output VEC3D and then snap any component whose magnitude
 * is below EPSILON to exactly zero. DotProduct, Clamp and the scalar functions do not snap.
 */
public class MATH
	{
	/**
	 * For example, a result component of 0.00005 or -0.00003 is stored as 0.0.
	 */
	private static final float EPSILON = 0.0001f;

	public static float Pi = 3.1415926535f;


	public final static void Scale(final VEC3D LIn, float s, VEC3D LOut)
		{
		LOut.X = LIn.X * s;
		LOut.Y = LIn.Y * s;
		LOut.Z = LIn.Z * s;

		if (Math.abs(LOut.X) < EPSILON)
			{
			LOut.X = 0.0f;
			}
		if (Math.abs(LOut.Y) < EPSILON)
			{
			LOut.Y = 0.0f;
			}
		if (Math.abs(LOut.Z) < EPSILON)
			{
			LOut.Z = 0.0f;
			}

		}

	public final static void Subtract(final VEC3D LIn, final VEC3D LIn2, VEC3D LOut)
		{
		LOut.X = LIn.X - LIn2.X;
		LOut.Y = LIn.Y - LIn2.Y;
		LOut.Z = LIn.Z - LIn2.Z;
		if (Math.abs(LOut.X) < EPSILON)
			{
			LOut.X = 0.0f;
			}
		if (Math.abs(LOut.Y) < EPSILON)
			{
			LOut.Y = 0.0f;
			}
		if (Math.abs(LOut.Z) < EPSILON)
			{
			LOut.Z = 0.0f;
			}
		}

	public static float distance3D(float x1, float y1, float z1, float x2, float y2, float z2)
		{
		return (float)Math.sqrt(((x1-x2)*(x1-x2)) + ((y1-y2)*(y1-y2)) + ((z1-z2)*(z1-z2)));
		}

	/**
	 * Computes LIn + LIn2 * s; (1,0,0) plus (0,2,0) scaled by 0.5 gives (1,1,0).
	 */
	public final static void AddScaled(final VEC3D LIn, final VEC3D LIn2, float s, VEC3D LOut)
		{
		LOut.X = LIn.X + (LIn2.X*s);
		LOut.Y = LIn.Y + (LIn2.Y*s);
		LOut.Z = LIn.Z + (LIn2.Z*s);
		if (Math.abs(LOut.X) < EPSILON)
			{
			LOut.X = 0.0f;
			}
		if (Math.abs(LOut.Y) < EPSILON)
			{
			LOut.Y = 0.0f;
			}
		if (Math.abs(LOut.Z) < EPSILON)
			{
			LOut.Z = 0.0f;
			}

		}

	/**
	 * Protected, so the class is not instantiated from unrelated code; all members are static.
	 */
	protected MATH(){}

	public final static void Add(final VEC3D LIn, final VEC3D LIn2, VEC3D LOut)
		{
		LOut.X = LIn.X + LIn2.X;
		LOut.Y = LIn.Y + LIn2.Y;
		LOut.Z = LIn.Z + LIn2.Z;
		if (Math.abs(LOut.X) < EPSILON)
			{
			LOut.X = 0.0f;
			}
		if (Math.abs(LOut.Y) < EPSILON)
			{
			LOut.Y = 0.0f;
			}
		if (Math.abs(LOut.Z) < EPSILON)
			{
			LOut.Z = 0.0f;
			}
		}
	// polynomial approximation of sin(x)
	public final static float Sin(float rad_ang)
		{
		// Evaluates the series in x squared with Horner's rule in double precision, then
		// multiplies by x to make it odd. No range reduction is done.
		double x = rad_ang;
		double xx = rad_ang*rad_ang;
		double e;
		e  =  -2.39e-08;
		e *= xx;
		e +=  2.7526e-06;
		e *= xx;
		e += -1.98409e-04;
		e *= xx;
		e +=  8.3333315e-03;
		e *= xx;
		e += -1.666666664e-01;
		e *= xx;
		e += 1.0;
		return	(float)(e*x);
		}
  public static float radiansToDegrees(float a)
    {
		// 57.295578 is roughly 180 / Pi, so Pi / 2 gives about 90.
		return a * 57.295578f;
    }
  public static float distance(float x1, float y1, float x2, float y2)
    {
    return (float) Math.sqrt(((x1-x2)*(x1-x2)) + ((y1-y2)*(y1-y2)));
    }

  // squared distance, avoids the square root
  public static float distance3DCheap(float x1, float y1, float z1, float x2, float y2, float z2)
		{
		return ((x1-x2)*(x1-x2)) + ((y1-y2)*(y1-y2)) + ((z1-z2)*(z1-z2));
		}

	/**
	 * Clamps in place; if min exceeds max, the min check runs second and wins.
	 */
	public final static void Clamp(VEC3D LIn, float min, float max)
		{
		if (LIn.X > max)
			{
			LIn.X = max;
			}
		if (LIn.X < min)
			{
			LIn.X = min;
			}
		if (LIn.Y > max)
			{
			LIn.Y = max;
			}
		if (LIn.Y < min)
			{
			LIn.Y = min;
			}
		if (LIn.Z > max)
			{
			LIn.Z = max;
			}
		if (LIn.Z < min)
			{
			LIn.Z = min;
			}
		}


	// polynomial approximation of cos(x)
	public final static float Cos(float rad_ang)
		{
		// Even series in x squared using Horner's rule, with no range reduction.
		double xx = rad_ang * rad_ang;
		double e;
		e  = -2.605e-07;
		e *= xx;
		e +=  2.47609e-05;
		e *= xx;
		e += -1.3888397e-03;
		e *= xx;
		e +=  4.16666418e-02;
		e *= xx;
		e += -4.999999963e-01;
		e *= xx;
		e += 1.0;

		return (float)e;

		}

	public final static void CrossProduct
		(final VEC3D LIn,final VEC3D LIn2,VEC3D LOut)
		{
		// LOut must not be the same object as LIn or LIn2, because LOut.X is written before the Y
		// and Z formulas read the inputs.
		LOut.X = (LIn.Y * LIn2.Z) - (LIn.Z * LIn2.Y);
		LOut.Y = (LIn.Z * LIn2.X) - (LIn.X * LIn2.Z);
		LOut.Z = (LIn.X * LIn2.Y) - (LIn.Y * LIn2.X);
		if (Math.abs(LOut.X) < EPSILON)
			{
			LOut.X = 0.0f;
			}
		if (Math.abs(LOut.Y) < EPSILON)
			{
			LOut.Y = 0.0f;
			}
		if (Math.abs(LOut.Z) < EPSILON)
			{
			LOut.Z = 0.0f;
			}
		}

	public static float degreesToRadians(float a)
    {
		float bscaled;

		bscaled = Pi;
		// For example, 90 gives 3.1415927 * 90 / 180, about 1.5708.
		return ((float)((bscaled * a)/180));
		}

	public final static float DotProduct(final VEC3D LIn,final VEC3D LIn2)
		{
		return (float)((LIn.X * LIn2.X) + (LIn.Y * LIn2.Y) + (LIn.Z * LIn2.Z));
		}

	public final static void ReflectVector(final VEC3D LIn, final VEC3D NormalIn, float coef, VEC3D LOut)
		{
		// Computes LIn - NormalIn * (LIn · NormalIn) * coef. With unit normal (0,1,0) and LIn
		// (1,-1,0), coef 2 gives (1,1,0) and coef 1 gives (1,0,0). The dot product is taken first,
		// so LOut may alias LIn.
		float temp = (LIn.X * NormalIn.X) + (LIn.Y * NormalIn.Y) + (LIn.Z * NormalIn.Z);
		temp*=coef;
		LOut.X= LIn.X - (NormalIn.X * temp);
		LOut.Y = LIn.Y - (NormalIn.Y * temp);
		LOut.Z = LIn.Z - (NormalIn.Z * temp);
		if (Math.abs(LOut.X) < EPSILON)
			{
			LOut.X = 0.0f;
			}
		if (Math.abs(LOut.Y) < EPSILON)
			{
			LOut.Y = 0.0f;
			}
		if (Math.abs(LOut.Z) < EPSILON)
			{
			LOut.Z = 0.0f;
			}
		}
	}
