// Vector plus an axis A,B,C (Nav's sun: colour X,Y,Z and light axis A,B,C).
public class VectorNormal extends Vector
{
	float A, B, C;

	public void fill(float x, float y, float z, float a, float b, float c)
	{
		// Sets the inherited X, Y and Z through Vector.fill, then the axis.
		fill(x, y, z);
		A = a;
		B = b;
		C = c;
	}
}
