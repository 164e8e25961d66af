// Int 3-vector (screen anchors, face indices).
public class VectorInt
{
	/**
	 * All components are 0 after the no-argument constructor.
	 */
	int X, Y, Z;

	public VectorInt()
	{
	}

	public VectorInt(int x, int y, int z)
	{
		X = x;
		Y = y;
		Z = z;
	}

	public void fill(int x, int y, int z)
	{
		X = x;
		Y = y;
		Z = z;
	}
}
