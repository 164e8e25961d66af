// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public class WTVector3D
{
	float X, Y, Z;

	WTVector3D(float x, float y, float z) { X = x; Y = y; Z = z; }
	WTVector3D(double[] v) { this((float)v[0], (float)v[1], (float)v[2]); }

	public float getX() { return X; }
	public float getY() { return Y; }
	public float getZ() { return Z; }
}
