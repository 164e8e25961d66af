// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

// A model file is not parsed: it is a blank that fills the unit cube around its origin (its own scale,
// a mesh-unit scale, left out; the node it is attached to scales it).
// A patch is a grid of Pts[i][j] = {x,y,z} in the local X-Z plane; UVs are kept per point.
public class WTModel extends WTObject
{
	public float[][][] Pts, UV;
	public float SX = 1, SY = 1, SZ = 1;
	public WTBitmap Texture;
	public String Face;
	public float[] TextureRect, Material;
	public int R = 255, G = 255, B = 255, Opacity = 255;

	WTModel() { Type = 58; }

	WTModel(int nx, int nz)
	{
		this();
		Pts = new float[nx][nz][];
		UV = new float[nx][nz][];
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < nz; j++)
				UV[i][j] = new float[2];
	}

	public void setTexture(WTBitmap b) { Texture = b; }
	public void removeTexture() { Texture = null; }
	public void setMaterial(int r, int g, int b, float p, int sr, int sg, int sb) { Material = new float[] {r, g, b, p, sr, sg, sb}; }
	public void setColor(int r, int g, int b) { R = r; G = g; B = b; }
	public void setOpacity(int o) { Opacity = o; }
	public void setAbsoluteScale(float x, float y, float z) { SX = x; SY = y; SZ = z; }
	public void setTextureRect(String face, float u0, float v0, float u1, float v1) { Face = face; TextureRect = new float[] {u0, v0, u1, v1}; }
	public void setPatchPtPos(int i, int j, float x, float y, float z) { Pts[i][j] = new float[] {x, y, z}; }

	// Corners top-left, top-right, bottom-right, bottom-left of tile (i,j).
	public void setPatchTileUV(int i, int j, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3)
	{
		UV[i][j] = new float[] {u0, v0};
		UV[i + 1][j] = new float[] {u1, v1};
		UV[i + 1][j + 1] = new float[] {u2, v2};
		UV[i][j + 1] = new float[] {u3, v3};
	}

	public void setPatchAreaUV(int i0, int j0, int i1, int j1, float u0, float v0, float u1, float v1)
	{
		for (int i = i0; i <= i1; i++)
			for (int j = j0; j <= j1; j++)
				UV[i][j] = new float[] {i1 == i0 ? u0 : u0 + (u1 - u0) * (i - i0) / (i1 - i0), j1 == j0 ? v0 : v0 + (v1 - v0) * (j - j0) / (j1 - j0)};
	}

	// Local bounds {xmin,xmax,ymin,ymax,zmin,zmax}, or null for an empty patch.
	float[] bounds()
	{
		if (Pts == null)
			return WTContainer.UNIT;
		float[] b = null;
		for (float[][] row : Pts)
			for (float[] p : row)
			{
				if (p == null)
					continue;
				float[] q = {p[0] * SX, p[1] * SY, p[2] * SZ};
				if (b == null)
					b = new float[] {q[0], q[0], q[1], q[1], q[2], q[2]};
				for (int k = 0; k < 3; k++)
				{
					b[2 * k] = Math.min(b[2 * k], q[k]);
					b[2 * k + 1] = Math.max(b[2 * k + 1], q[k]);
				}
			}
		return b;
	}
}
