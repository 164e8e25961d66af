// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public class WTCollisionInfo
{
	WTObject Hit;
	WTVector3D Normal, Point;

	WTCollisionInfo(WTObject hit, WTVector3D normal, WTVector3D point) { Hit = hit; Normal = normal; Point = point; }

	public WTObject getHitObject() { return Hit; }
	public WTVector3D getImpactNormal() { return Normal; }
	public WTVector3D getNewPosition() { return Point; }
}
