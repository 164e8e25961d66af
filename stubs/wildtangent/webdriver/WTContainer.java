// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

// Left-handed: +X right, +Y up, +Z forward; Right = Up x Forward. Angles in degrees.
// A rotation is 9 doubles, row-major, whose columns are the right, up and forward axes.
public class WTContainer extends WTObject
{
	static final float[] UNIT = {-0.5f, 0.5f, -0.5f, 0.5f, -0.5f, 0.5f};

	double[] P = {0, 0, 0}, R = {1, 0, 0, 0, 1, 0, 0, 0, 1}, S = {1, 1, 1}, Spin;
	boolean AbsScale, Blank, Looking;
	WTContainer LookAt;
	int Mask;
	float[] Box;
	public WTModel Model;
	public WTBitmap Sprite;
	public float SpriteScaleX, SpriteScaleY, SpriteW, SpriteH;
	public int HotX, HotY;

	WTContainer() { Type = 53; }

	static double[] mul(double[] m, double x, double y, double z) { return new double[] {m[0] * x + m[1] * y + m[2] * z, m[3] * x + m[4] * y + m[5] * z, m[6] * x + m[7] * y + m[8] * z}; }
	static double[] tmul(double[] m, double x, double y, double z) { return new double[] {m[0] * x + m[3] * y + m[6] * z, m[1] * x + m[4] * y + m[7] * z, m[2] * x + m[5] * y + m[8] * z}; }

	// a*b, or a(transposed)*b
	static double[] mm(double[] a, double[] b, boolean ta)
	{
		double[] r = new double[9];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				for (int k = 0; k < 3; k++)
					r[i * 3 + j] += (ta ? a[k * 3 + i] : a[i * 3 + k]) * b[k * 3 + j];
		return r;
	}

	static double[] axisAngle(double x, double y, double z, double deg)
	{
		double l = Math.sqrt(x * x + y * y + z * z), a = Math.toRadians(deg), c = Math.cos(a), s = Math.sin(a), t = 1 - c;
		if (l == 0)
			return new double[] {1, 0, 0, 0, 1, 0, 0, 0, 1};
		x /= l; y /= l; z /= l;
		return new double[] {t * x * x + c, t * x * y - s * z, t * x * z + s * y,
			t * x * y + s * z, t * y * y + c, t * y * z - s * x,
			t * x * z - s * y, t * y * z + s * x, t * z * z + c};
	}

	// Orthonormal axes from forward and up: forward kept, up made perpendicular (another up if parallel).
	static double[] frame(double fx, double fy, double fz, double ux, double uy, double uz)
	{
		double l = Math.sqrt(fx * fx + fy * fy + fz * fz);
		if (l < 1e-9) { fx = 0; fy = 0; fz = 1; l = 1; }
		fx /= l; fy /= l; fz /= l;
		for (double[] u : new double[][] {{ux, uy, uz}, {0, 1, 0}, {1, 0, 0}})
		{
			double d = u[0] * fx + u[1] * fy + u[2] * fz;
			double x = u[0] - d * fx, y = u[1] - d * fy, z = u[2] - d * fz, m = Math.sqrt(x * x + y * y + z * z);
			if (m > 1e-6)
			{
				x /= m; y /= m; z /= m;
				return new double[] {y * fz - z * fy, x, fx, z * fx - x * fz, y, fy, x * fy - y * fx, z, fz};
			}
		}
		return null;
	}

	// World transform: rotation 0..8, position 9..11, scale 12..14.
	double[] world()
	{
		double[] o = ownerWorld(), w = new double[15];
		double[] q = mul(o, P[0] * o[12], P[1] * o[13], P[2] * o[14]);
		for (int k = 0; k < 3; k++)
		{
			w[9 + k] = o[9 + k] + q[k];
			w[12 + k] = AbsScale ? S[k] : S[k] * o[12 + k];
		}
		double[] r = mm(o, R, false);
		if (LookAt != null && !Looking)
		{
			Looking = true;
			double[] t = LookAt.world();
			Looking = false;
			double dx = t[9] - w[9], dy = t[10] - w[10], dz = t[11] - w[11];
			if (dx * dx + dy * dy + dz * dz > 1e-18)
				r = frame(dx, dy, dz, 0, 1, 0);
		}
		System.arraycopy(r, 0, w, 0, 9);
		return w;
	}

	double[] ownerWorld() { return Owner instanceof WTContainer ? ((WTContainer)Owner).world() : new double[] {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 1, 1}; }

	public void setPosition(float x, float y, float z) { P = new double[] {x, y, z}; }

	public void setAbsolutePosition(float x, float y, float z)
	{
		double[] o = ownerWorld(), d = tmul(o, x - o[9], y - o[10], z - o[11]);
		P = new double[] {d[0] / o[12], d[1] / o[13], d[2] / o[14]};
	}

	public WTVector3D getAbsolutePosition() { double[] w = world(); return new WTVector3D((float)w[9], (float)w[10], (float)w[11]); }
	public WTVector3D getAbsoluteOrientationVector() { double[] w = world(); return new WTVector3D((float)w[2], (float)w[5], (float)w[8]); }
	public WTVector3D getAbsoluteOrientationUp() { double[] w = world(); return new WTVector3D((float)w[1], (float)w[4], (float)w[7]); }
	public void setOrientation(float x, float y, float z, float deg) { R = axisAngle(x, y, z, deg); }
	public void setRotation(float x, float y, float z, float deg) { turn(x, y, z, deg); }
	public void setConstantRotation(float x, float y, float z, float degPerSec) { Spin = new double[] {x, y, z, degPerSec}; }
	public void setOrientationVector(float fx, float fy, float fz, float ux, float uy, float uz) { R = frame(fx, fy, fz, ux, uy, uz); }
	public void setAbsoluteOrientationVector(float fx, float fy, float fz, float ux, float uy, float uz) { R = mm(ownerWorld(), frame(fx, fy, fz, ux, uy, uz), true); }

	// Incremental, about the object's own axes; kept orthonormal.
	void turn(double x, double y, double z, double deg)
	{
		R = mm(R, axisAngle(x, y, z, deg), false);
		R = frame(R[2], R[5], R[8], R[1], R[4], R[7]);
	}

	public void setAbsoluteScale(float s) { setAbsoluteScale(s, s, s); }
	public void setAbsoluteScale(float x, float y, float z) { S = new double[] {x, y, z}; AbsScale = true; }
	public void setScale(float x, float y, float z) { S = new double[] {x, y, z}; AbsScale = false; }
	public void setLookAt(WTContainer t) { LookAt = t; }

	// The look-at orientation is kept.
	public void unsetLookAt()
	{
		if (LookAt == null)
			return;
		double[] w = world();
		R = mm(ownerWorld(), w, true);
		LookAt = null;
	}

	public void attach(WTModel m) { Model = m; }
	public void detach() { Model = null; Sprite = null; }
	public void attachBitmap(WTBitmap b, float sx, float sy, int hx, int hy) { Sprite = b; SpriteScaleX = sx; SpriteScaleY = sy; HotX = hx; HotY = hy; }
	public void setBitmapSize(float w, float h) { SpriteW = w; SpriteH = h; }
	public void setCollisionMask(int m) { Mask = m; }
	public void setCollisionBox(float x0, float x1, float y0, float y1, float z0, float z1) { Box = new float[] {x0, x1, y0, y1, z0, z1}; }

	// Local {xmin,xmax,ymin,ymax,zmin,zmax}: the collision box, else what is attached, else null.
	float[] shape()
	{
		if (Box != null)
			return Box;
		if (Model != null)
			return Model.bounds();
		return Blank ? UNIT : null;
	}

	// The segment from this container's world position to (x,y,z), against nodes sharing a mask bit, own subtree left out.
	public WTCollisionInfo checkCollision(float x, float y, float z, boolean b, int mask)
	{
		WTObject root = this;
		while (root.Owner != null)
			root = root.Owner;
		double[] a = world(), hit = {2, 0, 0, 0};
		WTContainer[] node = {null};
		collide(root, a[9], a[10], a[11], x, y, z, mask, hit, node);
		if (node[0] == null)
			return null;
		double t = hit[0];
		return new WTCollisionInfo(node[0], new WTVector3D((float)hit[1], (float)hit[2], (float)hit[3]),
			new WTVector3D((float)(a[9] + t * (x - a[9])), (float)(a[10] + t * (y - a[10])), (float)(a[11] + t * (z - a[11]))));
	}

	// Slab test in each node's local box; the segment must start outside. hit = {t, world normal}.
	void collide(WTObject n, double ax, double ay, double az, double bx, double by, double bz, int mask, double[] hit, WTContainer[] node)
	{
		for (WTContainer c : n.Kids)
		{
			if (c == this)
				continue;
			float[] box;
			if ((c.Mask & mask) != 0 && (box = c.shape()) != null)
			{
				double[] w = c.world(), la = tmul(w, ax - w[9], ay - w[10], az - w[11]), lb = tmul(w, bx - w[9], by - w[10], bz - w[11]);
				double in = -1e30, out = 1e30;
				int axis = -1;
				double sign = 0;
				for (int k = 0; k < 3; k++)
				{
					double p = la[k] / w[12 + k], d = lb[k] / w[12 + k] - p;
					if (Math.abs(d) < 1e-15)
					{
						if (p < box[2 * k] || p > box[2 * k + 1])
							out = -1e30;
						continue;
					}
					double t1 = (box[2 * k] - p) / d, t2 = (box[2 * k + 1] - p) / d;
					if (t1 > t2) { double s = t1; t1 = t2; t2 = s; }
					if (t1 > in) { in = t1; axis = k; sign = d > 0 ? -1 : 1; }
					out = Math.min(out, t2);
				}
				if (axis >= 0 && in <= out && in >= 0 && in <= 1 && in < hit[0])
				{
					double[] l = new double[3];
					l[axis] = sign / w[12 + axis];
					double[] nw = mul(w, l[0], l[1], l[2]);
					double m = Math.sqrt(nw[0] * nw[0] + nw[1] * nw[1] + nw[2] * nw[2]);
					hit[0] = in; hit[1] = nw[0] / m; hit[2] = nw[1] / m; hit[3] = nw[2] / m;
					node[0] = c;
				}
			}
			collide(c, ax, ay, az, bx, by, bz, mask, hit, node);
		}
	}

	// Advances constant rotations below n by ms.
	static void spin(WTObject n, int ms)
	{
		for (WTContainer c : n.Kids)
		{
			if (c.Spin != null)
				c.turn(c.Spin[0], c.Spin[1], c.Spin[2], c.Spin[3] * ms / 1000);
			spin(c, ms);
		}
	}
}
