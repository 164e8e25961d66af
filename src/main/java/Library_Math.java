// MATH plus distances from the camera.
public class Library_Math extends MATH
{
	static float camDistance3D(float x, float y, float z)
	{
		// Distance from the point to Main's camera position, via MATH.distance3D with the camera's
		// X, Y, Z as the second point.
		return distance3D(x, y, z, Main.MainRef.camera.X, Main.MainRef.camera.Y, Main.MainRef.camera.Z);
	}

	static float camDistance3DCheap(float x, float y, float z)
	{
		return distance3DCheap(x, y, z, Main.MainRef.camera.X, Main.MainRef.camera.Y, Main.MainRef.camera.Z);
	}
}
