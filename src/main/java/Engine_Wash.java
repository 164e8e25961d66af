/**
 * A spherical damage zone fixed to a ship. transformToWorld turns its local offset X, Y, Z into
 * world coordinates WX, WY, WZ, using the parent's position and its Right, Up and Forward axes.
 * checkCollision then tests a point against that world sphere. Because checkCollision reads only
 * the cached world position, transformToWorld must run again whenever the parent ship moves.
 */
public class Engine_Wash
{
    // Position.
    float X = 0;
    float Y = 0;
    float Z = 0;

    // World Position.
    float WX = 0;
    float WY = 0;
    float WZ = 0;

    // Physical Properties.
    float Radius = 10;

    // Damage.
    float Damage = 0.0002f;

    // Tracking.
    Ship_Object Parent;

    public Engine_Wash(Ship_Object ship, float x, float y, float z, float r)
    {
        Parent = ship;

        X = x;
        Y = y;
        Z = z;

        Radius = r;
    }

    public void destroy()
    {
        // After this, transformToWorld would throw a NullPointerException, since it dereferences
        // Parent.
        Parent = null;
    }

    boolean checkCollision(float OldX, float OldY, float OldZ)
    {
        // The box test on each axis rejects far points before the square root. For example, with
        // Radius 10 at the origin, the point (6,6,6) passes the box, but its distance is about
        // 10.39, so the result is false. The box edges are exclusive and the sphere edge is
        // inclusive.
        float r = Radius;
        // If within the cube, check to see if it's in the sphere.
        if(OldX > (WX - r) && OldX < (WX + r))
            if(OldY > (WY - r) && OldY < (WY + r))
                if(OldZ > (WZ - r) && OldZ < (WZ + r))
                    if(((float)Math.sqrt((OldX - WX) * (OldX - WX) + (OldY - WY) * (OldY - WY) + (OldZ - WZ) * (OldZ - WZ))) <= r)
                        return true;
        return false;
    }

    void transformToWorld()
    {
        // World position is the parent position plus the local offset expressed in the parent's
        // axes. For example, offset (0,0,-5) with Forward (0,0,1) lands 5 units along negative
        // Forward from the ship.
        WX = Parent.X + (X * Parent.Right.X + Y * Parent.Up.X + Z * Parent.Forward.X);
        WY = Parent.Y + (X * Parent.Right.Y + Y * Parent.Up.Y + Z * Parent.Forward.Y);
        WZ = Parent.Z + (X * Parent.Right.Z + Y * Parent.Up.Z + Z * Parent.Forward.Z);
    }
}
