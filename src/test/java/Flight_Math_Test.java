/*
 * Checks the matrix and vector math the flight model uses: rotations applied with setRotation
 * (axis, then an angle such as 90) are read back as Forward, Up and Right vectors. Inverses are
 * checked by round-tripping a point. Each test starts from its own identity matrix, and assertVec
 * compares components within 1e-4.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// The matrix and vector rules that the flight model (Ship_Object) rests on.
class Flight_Math_Test
{
	static void assertVec(float x, float y, float z, VEC3D v)
	{
		assertEquals(x, v.X, 1e-4f);
		assertEquals(y, v.Y, 1e-4f);
		assertEquals(z, v.Z, 1e-4f);
	}

	@Test
	void yawTurnsForwardToTheRightAndKeepsUp()
	{
		MATRIX4x3 m = MATRIX4x3.MakeIdentity();
		VEC3D v = new VEC3D();
		m.setRotation(0, 1, 0, 90);
		m.GetForward(v);
		assertVec(1, 0, 0, v);
		m.GetUp(v);
		assertVec(0, 1, 0, v);
		// Right = Up x Forward, the axes the camera and ships use.
		VEC3D up = new VEC3D(), fwd = new VEC3D(), right = new VEC3D();
		up.Set(0, 1, 0);
		fwd.Set(0, 0, 1);
		MATH.CrossProduct(up, fwd, right);
		assertVec(1, 0, 0, right);
	}

	@Test
	void manySmallTurnsStayOrthonormal()
	{
		MATRIX4x3 m = MATRIX4x3.MakeIdentity();
		for(int i = 0; i < 1000; i++)
		{
			// Rotations accumulate on the same matrix, so 2000 turns stack up and rounding drift
			// must stay under 1e-3.
			m.setRotation(0.3f, 1, 0.2f, 7.3f);
			m.setRotation(1, 0, 0, -3.1f);
		}
		VEC3D f = new VEC3D(), u = new VEC3D(), r = new VEC3D();
		m.GetForward(f);
		m.GetUp(u);
		m.GetRight(r);
		assertEquals(1, MATH.DotProduct(f, f), 1e-3f);
		assertEquals(1, MATH.DotProduct(u, u), 1e-3f);
		assertEquals(0, MATH.DotProduct(f, u), 1e-3f);
		assertEquals(0, MATH.DotProduct(r, f), 1e-3f);
	}

	@Test
	void inverseUndoesRotationAndTranslation()
	{
		MATRIX4x3 m = MATRIX4x3.MakeIdentity();
		m.setRotation(0, 1, 0, 30);
		m.setRotation(1, 0, 0, 45);
		VEC3D t = new VEC3D();
		t.Set(5, -2, 9);
		m.setTranslation(t);
		MATRIX4x3 inv = new MATRIX4x3();
		MATRIX4x3.MatrixInverse(m, inv);
		VEC3D p = new VEC3D();
		p.Set(1, 2, 3);
		// Source and destination are the same vector, so each transform works in place.
		MATRIX4x3.Transform4x3(m, p, p);
		MATRIX4x3.Transform4x3(inv, p, p);
		assertVec(1, 2, 3, p);
		// The product is written over inv itself; rows 0 to 2 must give identity, and translation
		// row 3 must be zero.
		MATRIX4x3.MatrixMultiply(m, inv, inv);
		for(int i = 0; i < 4; i++)
			for(int j = 0; j < 3; j++)
				assertEquals(i == j ? 1 : 0, inv.data[i][j], 1e-4f);
	}
}
