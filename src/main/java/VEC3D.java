// Float 3-vector for the matrix code (see MATH, MATRIX4x3).
public class VEC3D
{
	float X, Y, Z;

	public final void Set(float x, float y, float z)
	{
		X = x;
		Y = y;
		Z = z;
	}

	public final void Copy(VEC3D v)
	{
		X = v.X;
		Y = v.Y;
		Z = v.Z;
	}

	// this = a x b, as MATH.CrossProduct
	public final void MakeCrossProduct(VEC3D a, VEC3D b)
	{
		// x and y are held in locals so a or b may be this vector; writing X early would corrupt
		// the later terms.
		float x = (a.Y * b.Z) - (a.Z * b.Y);
		float y = (a.Z * b.X) - (a.X * b.Z);
		Z = (a.X * b.Y) - (a.Y * b.X);
		X = x;
		Y = y;
	}

	public final void Normalize()
	{
		float l = (float)Math.sqrt(X*X + Y*Y + Z*Z);
		// A zero vector is left unchanged.
		if(l > 0)
		{
			X /= l;
			Y /= l;
			Z /= l;
		}
	}
}
