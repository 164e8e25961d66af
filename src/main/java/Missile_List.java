//Missile_List is a linked list of active Missile objects.

public class Missile_List {
    public Missile_List () {
        Root = null;
    }

    /**
     * Head of a doubly linked chain through each missile's Next and Last fields.
     */
    Missile_Object 	Root;
    /**
     * add raises it and remove lowers it on every call; destroy resets it to zero.
     */
    int Missile_Count = 0;

    /**
     * Pushes at the head in constant time, so walks from Root visit the newest missiles first.
     */
    public Missile_Object add (Missile_Object missile ) {
        Missile_Count++;
        if (Root != null) {
            missile.Next = Root;
            missile.Last = null;
            Root.Last = missile;
            Root = missile;
        }
        else {
            Root = missile;
            Root.Next = null;
            Root.Last = null;
        }

        return missile;
    }

    public void destroy() {
        Missile_Object mook = Root;
        Missile_Object mook2 = null;

        // The successor is saved first because the current node's Next is cleared inside the loop.
        while (mook != null) {
            mook2 = mook.Next;
            mook.destroy();
            mook.Next = null;
            mook.Last = null;
            mook = null;
            mook = mook2;
        }
        Root = null;
        mook = null;
        mook2 = null;
        Missile_Count = 0;
    }

    /**
     * Returns the first missile, newest first, whose box meets a box of half-size radius around
     * (x, y, z), or null when none does.
     */
    public Missile_Object checkCollisionList(Ship_Object ship, float x, float y, float z, float radius) {
        Missile_Object rtn = null;
        Missile_Object mook = Root;

        while (mook != null) {
            if (mook.checkCollision(x, y, z, radius) == true) {
                rtn = mook;
                return rtn;
            }
            mook = mook.Next;
        }


        return rtn;
    }
    public void update( float timeDelta , int sliceDivisor) {
        Missile_Object mook = Root;
        while (mook != null) {
            mook.updateTimeSlice(timeDelta, sliceDivisor);
            mook = mook.Next;
        }
    }

    /**
     * Shifts each missile by minus the offset: a missile at X=10 with ox=4 ends at X=6.
     */
    public void offset( float ox , float oy , float oz ) {
        Missile_Object mook = Root;

        while (mook != null) {
            mook.X = mook.X - ox;
            mook.Y = mook.Y - oy;
            mook.Z = mook.Z - oz;

            mook = mook.Next;
        }
    }


    public void checkReLock(ECM_Object ecm) {
        Missile_Object mook = Root;
        while (mook != null) {
            mook.checkReLock(ecm);
            mook = mook.Next;
        }
    }


    /**
     * The caller must pass a missile currently in this list, since the count and links change
     * without a membership test.
     */
    public void remove(Missile_Object ox) {
        Missile_Count--;

        // Removing the head moves Root to its successor or to null; otherwise the neighbours are
        // spliced past ox, whose own Next is left as it was.
        if (ox == Root) {
            if (ox.Next != null) {
                ox.Next.Last = null;
            }
            if (ox.Next != null) {
                Root = ox.Next;
                Root.Last = null;
            }
            else {
                Root = null;
            }
            ox.destroy();
            ox = null;
        }
        else {
            if (ox.Last != null) {
                ox.Last.Next = ox.Next;
            }
            if (ox.Next != null) {
                ox.Next.Last = ox.Last;
            }
            ox.destroy();
            ox = null;
        }
    }
}
