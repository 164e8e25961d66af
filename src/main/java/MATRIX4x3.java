/**
 * Holds a 3D affine transform as a 4×3 float array: rows 0–2 hold the linear part with the right,
 * up and forward axes stored as columns 0, 1 and 2, and row 3 holds the translation. Static
 * helpers multiply, invert and apply it to vectors by writing into shared static scratch objects
 * and then copying out, so an output argument may be the same object as an input. Instance setters
 * rotate the basis step by step, and each one bumps a per-instance counter that triggers normalize
 * after more than MAX_ERROR calls.
 */
public class MATRIX4x3
{
	/**
	 * Scratch result for MatrixInverse and MatrixMultiply; filling it before copying out is what
	 * lets r alias a, m1 or m2.
	 */
	private static final MATRIX4x3 tempMatrix = new MATRIX4x3();
	/**
	 * Rotation built by setRotation; its row 3 is never written and stays zero, so multiplying by
	 * it leaves the translation unchanged.
	 */
	private static final MATRIX4x3 r_matrix = new MATRIX4x3();
	/**
	 * Scratch vector used by normalize, both Transform methods and the axis-rotation setters; a
	 * result held here is overwritten by the next such call.
	 */
	private static final VEC3D tempVector = new VEC3D();
	private static final VEC3D a_vector = new VEC3D();
	private static final VEC3D b_vector = new VEC3D();
	private static final int MAX_ERROR = 50;
	/**
	 * Counts incremental rotation calls since the last normalize; the setRotation and set?Rotation
	 * methods share it.
	 */
	private int error_count = 0;
	public float data[][] = new float[4][3];

	public final void setTranslation (VEC3D v)
	{
		data[3][0] = v.X;
		data[3][1] = v.Y;
		data[3][2] = v.Z;

	}

	/**
	 * Yields the inverse only when the 3×3 part is orthonormal: that part is transposed, and the
	 * translation becomes minus the old translation dotted with each basis column. Example:
	 * identity axes with translation (1,2,3) give translation (-1,-2,-3). With r null the result
	 * stays only in tempMatrix.
	 */
	public static final void MatrixInverse (MATRIX4x3 a, MATRIX4x3 r)
	{
		tempMatrix.data[0][0] = a.data[0][0];
		tempMatrix.data[0][1] = a.data[1][0];
		tempMatrix.data[0][2] = a.data[2][0];
		tempMatrix.data[1][0] = a.data[0][1];
		tempMatrix.data[1][1] = a.data[1][1];
		tempMatrix.data[1][2] = a.data[2][1];
		tempMatrix.data[2][0] = a.data[0][2];
		tempMatrix.data[2][1] = a.data[1][2];
		tempMatrix.data[2][2] = a.data[2][2];
		tempMatrix.data[3][0] = -(a.data[3][0] * a.data[0][0] + a.data[3][1] * a.data[1][0] + a.data[3][2] * a.data[2][0]);
		tempMatrix.data[3][1] = -(a.data[3][0] * a.data[0][1] + a.data[3][1] * a.data[1][1] + a.data[3][2] * a.data[2][1]);
		tempMatrix.data[3][2] = -(a.data[3][0] * a.data[0][2] + a.data[3][1] * a.data[1][2] + a.data[3][2] * a.data[2][2]);

		if (r != null)
		{
			System.arraycopy (tempMatrix.data[0], 0, r.data[0], 0, 3);
			System.arraycopy (tempMatrix.data[1], 0, r.data[1], 0, 3);
			System.arraycopy (tempMatrix.data[2], 0, r.data[2], 0, 3);
			System.arraycopy (tempMatrix.data[3], 0, r.data[3], 0, 3);
		}
	}

	public static final MATRIX4x3 MakeIdentity ()
	{
		// The new matrix is already all zeros; the explicit writes keep both overloads identical.
		MATRIX4x3 m = new MATRIX4x3();

		m.data[0][0] = 1.0f;
		m.data[0][1] = 0.0f;
		m.data[0][2] = 0.0f;
		m.data[1][0] = 0.0f;
		m.data[1][1] = 1.0f;
		m.data[1][2] = 0.0f;
		m.data[2][0] = 0.0f;
		m.data[2][1] = 0.0f;
		m.data[2][2] = 1.0f;
		m.data[3][0] = m.data[3][1] = m.data[3][2] = 0.0f;

		return m;
	}

	public static final void MakeIdentity (MATRIX4x3 m)
	{

		m.data[0][0] = 1.0f;
		m.data[0][1] = 0.0f;
		m.data[0][2] = 0.0f;
		m.data[1][0] = 0.0f;
		m.data[1][1] = 1.0f;
		m.data[1][2] = 0.0f;
		m.data[2][0] = 0.0f;
		m.data[2][1] = 0.0f;
		m.data[2][2] = 1.0f;
		m.data[3][0] = m.data[3][1] = m.data[3][2] = 0.0f;

	}

	/**
	 * Only rescales each basis column to unit length; it does not make the axes perpendicular
	 * again. The translation row is untouched.
	 */
	public final void normalize ()
	{
		VEC3D f = tempVector;

		GetUp (f);
		f.Normalize();
		SetUp (f);

		GetRight (f);
		f.Normalize();
		SetRight (f);

		GetForward (f);
		f.Normalize();				
		SetForward (f);

	}

	/**
	 * Applies the linear part and then adds the row-3 translation. With r null the result stays
	 * only in tempVector. Computing into tempVector first lets v2 be the same object as v1.
	 */
	public static final void Transform4x3 (MATRIX4x3 m, VEC3D v1, VEC3D v2)
	{
		VEC3D v = tempVector;

		v.X = m.data[0][0] * v1.X + m.data[0][1] * v1.Y + m.data[0][2] * v1.Z + m.data[3][0];
		v.Y = m.data[1][0] * v1.X + m.data[1][1] * v1.Y + m.data[1][2] * v1.Z + m.data[3][1];
		v.Z = m.data[2][0] * v1.X + m.data[2][1] * v1.Y + m.data[2][2] * v1.Z + m.data[3][2];

		if (v2 != null)
			v2.Copy (v);
	}

	/**
	 * Computes m1·m2, so the result applies m2 first and then m1: the new translation is m1's
	 * linear part applied to m2's translation, plus m1's translation.
	 */
	public static final void MatrixMultiply (MATRIX4x3 m1, MATRIX4x3 m2, MATRIX4x3 r)
	{
		tempMatrix.data[0][0] = m1.data[0][0] * m2.data[0][0] + m1.data[0][1] * m2.data[1][0] + m1.data[0][2] * m2.data[2][0];
		tempMatrix.data[0][1] = m1.data[0][0] * m2.data[0][1] + m1.data[0][1] * m2.data[1][1] + m1.data[0][2] * m2.data[2][1];
		tempMatrix.data[0][2] = m1.data[0][0] * m2.data[0][2] + m1.data[0][1] * m2.data[1][2] + m1.data[0][2] * m2.data[2][2];
		tempMatrix.data[1][0] = m1.data[1][0] * m2.data[0][0] + m1.data[1][1] * m2.data[1][0] + m1.data[1][2] * m2.data[2][0];
		tempMatrix.data[1][1] = m1.data[1][0] * m2.data[0][1] + m1.data[1][1] * m2.data[1][1] + m1.data[1][2] * m2.data[2][1];
		tempMatrix.data[1][2] = m1.data[1][0] * m2.data[0][2] + m1.data[1][1] * m2.data[1][2] + m1.data[1][2] * m2.data[2][2];
		tempMatrix.data[2][0] = m1.data[2][0] * m2.data[0][0] + m1.data[2][1] * m2.data[1][0] + m1.data[2][2] * m2.data[2][0];
		tempMatrix.data[2][1] = m1.data[2][0] * m2.data[0][1] + m1.data[2][1] * m2.data[1][1] + m1.data[2][2] * m2.data[2][1];
		tempMatrix.data[2][2] = m1.data[2][0] * m2.data[0][2] + m1.data[2][1] * m2.data[1][2] + m1.data[2][2] * m2.data[2][2];
		tempMatrix.data[3][0] = m1.data[0][0] * m2.data[3][0] + m1.data[0][1] * m2.data[3][1] + m1.data[0][2] * m2.data[3][2] + m1.data[3][0];
		tempMatrix.data[3][1] = m1.data[1][0] * m2.data[3][0] + m1.data[1][1] * m2.data[3][1] + m1.data[1][2] * m2.data[3][2] + m1.data[3][1];
		tempMatrix.data[3][2] = m1.data[2][0] * m2.data[3][0] + m1.data[2][1] * m2.data[3][1] + m1.data[2][2] * m2.data[3][2] + m1.data[3][2];

		if (r != null)
		{
			System.arraycopy (tempMatrix.data[0], 0, r.data[0], 0, 3);
			System.arraycopy (tempMatrix.data[1], 0, r.data[1], 0, 3);
			System.arraycopy (tempMatrix.data[2], 0, r.data[2], 0, 3);
			System.arraycopy (tempMatrix.data[3], 0, r.data[3], 0, 3);
		}
	}

	/**
	 * Leaves every entry zero, not identity; callers need MakeIdentity to get a usable transform.
	 */
	public MATRIX4x3 ()
	{
	}

	/**
	 * Copies each row into this object's own arrays, so later edits to m do not show through.
	 */
	public MATRIX4x3 (MATRIX4x3 m)
	{
		System.arraycopy (m.data[0], 0, data[0], 0, 3);
		System.arraycopy (m.data[1], 0, data[1], 0, 3);
		System.arraycopy (m.data[2], 0, data[2], 0, 3);
		System.arraycopy (m.data[3], 0, data[3], 0, 3);
	}

	public final void SetForward (VEC3D v)
	{
		data[0][2] = v.X;
		data[1][2] = v.Y;
		data[2][2] = v.Z;
	}

	public final void GetForward (VEC3D v)
	{
		v.X = data[0][2];
		v.Y = data[1][2];
		v.Z = data[2][2];
	}

	public final void setRotation (float x, float y, float z, float angle)
	{
		// The axis (x,y,z) is scaled by the sine and the cosine becomes the w part, forming a
		// quaternion that is then normalized to unit length.
		float sinArc = (float)Math.sin (angle * 0.008726646259971648);
		float cosArc = (float)Math.cos (angle * 0.008726646259971648);

		float nx = x * sinArc;
		float ny = y * sinArc;
		float nz = z * sinArc;
		float nw = cosArc;

		float s = (float)Math.sqrt (nx * nx + ny * ny + nz * nz + nw * nw);

		// s is zero only when the cosine is zero and the axis is the zero vector; the matrix is
		// then left unchanged.
		if (s == 0.0f) return;

		nx /= s;
		ny /= s;
		nz /= s;
		nw /= s;

		// Standard unit-quaternion-to-rotation-matrix formula, written into r_matrix's 3×3 part.
		r_matrix.data[0][0] = 1.0f - 2.0f * ny * ny - 2.0f * nz * nz;
		r_matrix.data[0][1] = 2.0f * nx * ny - 2.0f * nz * nw;
		r_matrix.data[0][2] = 2.0f * nx * nz + 2.0f * ny * nw;
		r_matrix.data[1][0] = 2.0f * nx * ny + 2.0f * nz * nw;
		r_matrix.data[1][1] = 1.0f - 2.0f * nx * nx - 2.0f * nz * nz;
		r_matrix.data[1][2] = 2.0f * ny * nz - 2.0f * nx * nw;
		r_matrix.data[2][0] = 2.0f * nx * nz - 2.0f * ny * nw;
		r_matrix.data[2][1] = 2.0f * ny * nz + 2.0f * nx * nw;
		r_matrix.data[2][2] = 1.0f - 2.0f * nx * nx - 2.0f * ny * ny;
		// this·R applies R before the existing transform, so the rotation is about the axis in the
		// matrix's local frame.
		MatrixMultiply (this, r_matrix, this);


		// The 51st call since the last reset rescales the axes and restarts the count.
		if (++error_count > MAX_ERROR)
		{
			error_count = 0;
			normalize();
		}

	}

	/**
	 * Rotates the Y and Z components of the right and up columns by xr degrees; the two sign flips
	 * cancel, so sinArc equals sin(xr).
	 */
	public final void setXRotation (float xr)
	{
		float y0 = data[1][0];
		float z0 = data[2][0];
		float y1 = data[1][1];
		float z1 = data[2][1];
		float xrDec = -xr * 3.141592654f / 180.0f;

		float cosArc = (float)Math.cos (xrDec);
		float sinArc = -(float)Math.sin (xrDec);


		data[1][0] = cosArc * y0 + -sinArc * z0;
		data[2][0] = sinArc * y0 + cosArc * z0;

		data[1][1] = cosArc * y1 + -sinArc * z1;
		data[2][1] = sinArc * y1 + cosArc * z1;

		// Forward is rebuilt as right × up. Example from identity with xr = 90: up becomes (0,0,1)
		// and forward becomes (0,-1,0).
		data[0][2] = data[1][0] * data[2][1] - data[2][0] * data[1][1];
		data[1][2] = data[2][0] * data[0][1] - data[0][0] * data[2][1];
		data[2][2] = data[0][0] * data[1][1] - data[0][1] * data[1][0];

		// Right is rebuilt as up × forward so the three axes stay mutually perpendicular after
		// float drift.
		GetUp (a_vector);
		GetForward (b_vector);
		tempVector.MakeCrossProduct (a_vector, b_vector);
		SetRight (tempVector);


		if (++error_count > MAX_ERROR)
		{
			error_count = 0;
			normalize();
		}
	}

	public final void SetUp (VEC3D v)
	{
		data[0][1] = v.X;
		data[1][1] = v.Y;
		data[2][1] = v.Z;
	}

	public final void copy (MATRIX4x3 m1)
	{
		System.arraycopy (m1.data[0], 0, data[0], 0, 3);
		System.arraycopy (m1.data[1], 0, data[1], 0, 3);
		System.arraycopy (m1.data[2], 0, data[2], 0, 3);
		System.arraycopy (m1.data[3], 0, data[3], 0, 3);
	}

	/**
	 * Relies on MatrixInverse copying out of tempMatrix, because it reads and writes the same
	 * object.
	 */
	public final void invert ()
	{
		MatrixInverse (this, this);
	}

	public final void SetRight (VEC3D v)
	{
		data[0][0] = v.X;
		data[1][0] = v.Y;
		data[2][0] = v.Z;
	}

	public final void GetRight (VEC3D v)
	{
		v.X = data[0][0];
		v.Y = data[1][0];
		v.Z = data[2][0];
	}

	/**
	 * Same scheme as setXRotation, but it rotates the X and Z components of the right and up
	 * columns.
	 */
	public final void setYRotation (float yr)
	{
		float x0 = data[0][0];
		float z0 = data[2][0];
		float x1 = data[0][1];
		float z1 = data[2][1];
		float yrDec = -yr * 3.141592654f / 180.0f;

		float cosArc = (float)Math.cos (yrDec);
		float sinArc = -(float)Math.sin (yrDec);



		data[0][0] = cosArc * x0 + sinArc * z0;
		data[2][0] = -sinArc * x0 + cosArc * z0;

		data[0][1] = cosArc * x1 + sinArc * z1;
		data[2][1] = -sinArc * x1 + cosArc * z1;


		data[0][2] = data[1][0] * data[2][1] - data[2][0] * data[1][1];
		data[1][2] = data[2][0] * data[0][1] - data[0][0] * data[2][1];
		data[2][2] = data[0][0] * data[1][1] - data[0][1] * data[1][0];

		GetUp (a_vector);
		GetForward (b_vector);
		tempVector.MakeCrossProduct (a_vector, b_vector);
		SetRight (tempVector);


		if (++error_count > MAX_ERROR)
		{
			error_count = 0;
			normalize();
		}



	}

	/**
	 * Rotates the X and Y components of the right and up columns; unlike the X and Y versions,
	 * sinArc here is sin(-zr).
	 */
	public final void setZRotation (float zr)
	{
		float x0 = data[0][0];
		float y0 = data[0][1];
		float x1 = data[1][0];
		float y1 = data[1][1];
		float zrDec = -zr * 3.141592654f / 180.0f;

		float cosArc = (float)Math.cos (zrDec);
		float sinArc = (float)Math.sin (zrDec);



		data[0][0] = cosArc * x0 + sinArc * x1;
		data[1][0] = -sinArc * x0 + cosArc * x1;

		data[0][1] = cosArc * y0 + sinArc * y1;
		data[1][1] = -sinArc * y0 + cosArc * y1;

		data[0][2] = data[1][0] * data[2][1] - data[2][0] * data[1][1];
		data[1][2] = data[2][0] * data[0][1] - data[0][0] * data[2][1];
		data[2][2] = data[0][0] * data[1][1] - data[0][1] * data[1][0];

		GetUp (a_vector);
		GetForward (b_vector);
		tempVector.MakeCrossProduct (a_vector, b_vector);
		SetRight (tempVector);


		if (++error_count > MAX_ERROR)
		{
			error_count = 0;
			normalize();
		}



	}


	public final void GetUp (VEC3D v)
	{
		v.X = data[0][1];
		v.Y = data[1][1];
		v.Z = data[2][1];
	}

	/**
	 * Applies only the linear part with no translation, as needed for directions; the result goes
	 * through tempVector like Transform4x3.
	 */
	public static final void Transform3x3 (MATRIX4x3 m, VEC3D v1, VEC3D v2)
	{
		VEC3D v = tempVector;

		v.X = m.data[0][0] * v1.X + m.data[0][1] * v1.Y + m.data[0][2] * v1.Z;
		v.Y = m.data[1][0] * v1.X + m.data[1][1] * v1.Y + m.data[1][2] * v1.Z;
		v.Z = m.data[2][0] * v1.X + m.data[2][1] * v1.Y + m.data[2][2] * v1.Z;

		if (v2 != null)
			v2.Copy (v);
	}

	public final void transform3x3Vector (VEC3D v)
	{
		MATRIX4x3.Transform3x3 (this, v, v);
	}

	/**
	 * Writes only the four X/Z corner entries and keeps every other entry, so it gives a pure Y
	 * rotation only on a matrix that starts as identity. Example: yr = 90 sets data[0][2] to 1 and
	 * data[2][0] to -1.
	 */
	public final void makeYRotation (float yr)
	{
		float yrDec = yr * 3.141592654f / 180.0f;
		data[0][0] = (float)Math.cos (yrDec);
		data[0][2] = (float)Math.sin (yrDec);
		data[2][0] = -data[0][2];
		data[2][2] = data[0][0];
	}

}
