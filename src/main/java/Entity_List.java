/**
 * A doubly linked list of Entity_Object that uses each entity's own Next and Last fields. New
 * entries go in at Root, so update and every walk visit the newest entity first. Entity_Count is
 * kept by add, remove and destroy rather than by counting nodes. remove and destroy also call each
 * entity's destroy, so the list owns the lifetime of what it holds.
 */
public class Entity_List
{
    Entity_Object Root;
    /**
     * Entity_Count changes only in add, remove and destroy. remove decrements it without checking
     * that the entity is actually in the list.
     */
    int Entity_Count = 0;

    /**
     * This reads the Loaded field directly, whereas allLoaded calls isLoaded().
     */
    public int countLoaded()
    {
        int count = 0;
        Entity_Object ce = Root;
        while(ce != null)
        {
            if(ce.Loaded)
                count++;
            ce = ce.Next;
        }
        return count;
    }

    public Entity_List()
    {
        Root = null;
    }

    public Entity_Object add(Entity_Object e)
    {
        Entity_Count ++;

        // The entity is pushed at the front. For example, adding A and then B leaves Root = B,
        // B.Next = A and A.Last = B.
        if(Root != null)
        {
            e.Next = Root;
            e.Last = null;
            Root.Last = e;
            Root = e;
        }
        else
        {
            Root = e;
            Root.Next = null;
            Root.Last = null;
        }

        return e;
    }

    public void destroy() 
    {
        Entity_Object ce = Root;
        Entity_Object ne;
        while(ce != null)
        {
            // Next is saved before the links are cleared, because clearing them would otherwise
            // lose the rest of the chain.
            ne = ce.Next;
            ce.destroy();
            ce.Next = null;
            ce.Last = null;
            ce = null;
            ce = ne;
        }

        Root = null;
        ce = null;
        ne = null;
        Entity_Count = 0;
    }

    /**
     * This walks the whole list to reach the oldest entry added, and returns null when the list is
     * empty.
     */
    public Entity_Object getLast()
    {
        Entity_Object ce = Root;
        while(ce != null)
        {
            if(ce.Next == null)
                return ce;
            ce = ce.Next;
        }
        return null;
    }

    /**
     * Entities update newest first, in list order.
     */
    public void update(float TimeElapsed)
    {
        Entity_Object ce = Root;
        while(ce != null)
        {
            ce.updateTimeSlice(TimeElapsed);
            ce = ce.Next;
        }
    }

    /**
     * Returns true for an empty list.
     */
    public boolean allLoaded()
    {
        Entity_Object ce = Root;
        // See if they're all loaded.
        while(ce != null)
        {
            if(!ce.isLoaded())
                return false;
            ce = ce.Next;
        }
        return true;
    }

    public void remove(Entity_Object e)
    {
        Entity_Count --;

        // When the root is removed, its successor becomes Root with Last cleared, or the list
        // becomes empty.
        if(e == Root)
        {
            if(e.Next != null)
                e.Next.Last = null;
            if(e.Next != null)
            {
                Root = e.Next;
                Root.Last = null;
            }
            else
                Root = null;
            e.destroy();
            e = null;
        }
        else
        {
            // For a middle or tail entry, the neighbours are spliced around it. The removed entity
            // keeps its own Next and Last.
            if(e.Last != null)
                e.Last.Next = e.Next;
            if(e.Next != null)
                e.Next.Last = e.Last;
            e.destroy();
            e = null;
        }
    }
}
