// Float 3-vector; every method works in place.
public class Vector
{
	float X, Y, Z;

	public Vector()
	{
	}

	public Vector(float x, float y, float z)
	{
		X = x;
		Y = y;
		Z = z;
	}

	public void fill(float x, float y, float z)
	{
		X = x;
		Y = y;
		Z = z;
	}

	public void setEqual(Vector v)
	{
		X = v.X;
		Y = v.Y;
		Z = v.Z;
	}

	public void add(Vector v)
	{
		X += v.X;
		Y += v.Y;
		Z += v.Z;
	}

	public void add(float x, float y, float z)
	{
		X += x;
		Y += y;
		Z += z;
	}

	public void subtract(Vector v)
	{
		X -= v.X;
		Y -= v.Y;
		Z -= v.Z;
	}

	public void subtract(float x, float y, float z)
	{
		X -= x;
		Y -= y;
		Z -= z;
	}

	/**
	 * Scales all components in place. For example, (0,0,2) normalized and then multiplied by 5
	 * becomes (0,0,5).
	 */
	public void multiply(float s)
	{
		X *= s;
		Y *= s;
		Z *= s;
	}

	public void divide(float s)
	{
		X /= s;
		Y /= s;
		Z /= s;
	}

	/**
	 * Euclidean length; for example, (3,4,0) gives 5.
	 */
	public float length()
	{
		return (float)Math.sqrt(X*X + Y*Y + Z*Z);
	}

	public void normalize()
	{
		float l = length();
		// A zero-length vector is left as it is, so normalize never divides by zero.
		if(l > 0)
			divide(l);
	}
}
