// Active entities (coronas, lens flares, blinkers) updated each frame; holds references only.
public class Entity_List_Ref
{
    Entity_Ref Root;

    public Entity_Ref add(Entity_Ref e)
    {
        // New entries go in front: the old Root becomes e's successor and points back to it.
        e.Next = Root;
        e.Last = null;
        if(Root != null)
            Root.Last = e;
        Root = e;
        return e;
    }

    public void destroy()
    {
        Entity_Ref ce = Root;
        Entity_Ref ne;
        while(ce != null)
        {
            ne = ce.Next;
            ce.Next = null;
            ce.Last = null;
            // Only links and references are dropped here; the entities themselves are not
            // destroyed.
            ce.Entity = null;
            ce = ne;
        }
        Root = null;
    }

    public void update(float TimeElapsed)
    {
        Entity_Ref ce = Root;
        Entity_Ref ne;
        while(ce != null)
        {
            // Next is read before the update, because an entity that removes itself during
            // updateTimeSlice has its Next set to null by remove.
            ne = ce.Next;
            ce.Entity.updateTimeSlice(TimeElapsed);
            ce = ne;
        }
    }

    public void remove(Entity_Ref e)
    {
        if(e == Root)
            Root = e.Next;
        if(e.Last != null)
            e.Last.Next = e.Next;
        if(e.Next != null)
            e.Next.Last = e.Last;
        e.Next = null;
        e.Last = null;
    }
}
