// The media cache: non-unique media are shared by Path and Type; unique media (one per user) are kept
// across a mission change when the next mission adds the same path again.
public class Media_List
{
	Media_Object Root;
	int Media_Count = 0;

	public Media_List()
	{
		Root = null;
	}

	public Media_Object add(Media_Object m, boolean unique, boolean permanent)
	{
		Media_Object ce = Root;
		while(ce != null)
		{
			// A match needs the same uniqueness, Type and Path. A unique entry still locked by its
			// current user is never shared.
			if(ce.Unique == unique && ce.Type == m.Type && ce.Path.equals(m.Path) && (!unique || !ce.UniqueLocked))
			{
				// Drop the new copy (its own destroy frees what its constructor made once loaded)
				m.destroy();
				// A unique match is locked again, so destroyUnlockedUnique keeps it.
				ce.UniqueLocked = unique;
				// Permanent is only ever turned on here, never off.
				if(permanent)
					ce.Permanent = true;
				return ce;
			}
			ce = ce.Next;
		}

		m.Unique = unique;
		m.UniqueLocked = unique;
		m.Permanent = permanent;

		// Counts only inserted entries; shared hits leave the count unchanged.
		Media_Count ++;

		if(Root != null)
		{
			m.Next = Root;
			m.Last = null;
			Root.Last = m;
			Root = m;
		}
		else
		{
			Root = m;
			Root.Next = null;
			Root.Last = null;
		}

		return m;
	}

	public void remove(Media_Object m)
	{
		// m must be in this list, or Media_Count drifts.
		Media_Count --;

		if(m == Root)
		{
			// The new head must lose its back link.
			Root = m.Next;
			if(Root != null)
				Root.Last = null;
		}
		else
		{
			if(m.Last != null)
				m.Last.Next = m.Next;
			if(m.Next != null)
				m.Next.Last = m.Last;
		}
		m.Next = null;
		m.Last = null;
		// remove also destroys m, so callers must not use it afterwards.
		m.destroy();
	}

	public void destroy()
	{
		Media_Object ce = Root;
		Media_Object ne;
		while(ce != null)
		{
			ne = ce.Next;
			ce.destroy();
			ce.Next = null;
			ce.Last = null;
			ce = ne;
		}

		Root = null;
		Media_Count = 0;
	}

	public boolean allLoaded()
	{
		Media_Object ce = Root;
		while(ce != null)
		{
			if(!ce.Loaded)
				return false;
			ce = ce.Next;
		}
		return true;
	}

	public int countLoaded()
	{
		int count = 0;
		Media_Object ce = Root;
		while(ce != null)
		{
			if(ce.Loaded)
				count++;
			ce = ce.Next;
		}
		return count;
	}

	public Media_Object findImageByPath(String Path)
	{
		Media_Object ce = Root;
		while(ce != null)
		{
			// Types 1 and 2 are both images; the newest match wins.
			if((ce.Type == 1 || ce.Type == 2) && ce.Path.equals(Path))
				return ce;
			ce = ce.Next;
		}
		return null;
	}

	// Mission teardown: free the shared mission media
	public void destroyImpermanent()
	{
		Media_Object ce = Root;
		Media_Object ne;
		while(ce != null)
		{
			// Next is saved first because remove clears ce's links.
			ne = ce.Next;
			if(!ce.Permanent && !ce.Unique)
				remove(ce);
			ce = ne;
		}
	}

	// Mission teardown: the next mission may take these back through add
	public void unlockUnique()
	{
		Media_Object ce = Root;
		while(ce != null)
		{
			// Call this before the next mission's media are added, and destroyUnlockedUnique after
			// it has loaded.
			if(ce.Unique && !ce.Permanent)
				ce.UniqueLocked = false;
			ce = ce.Next;
		}
	}

	// After the next mission has loaded: free the unique media it did not take back
	public void destroyUnlockedUnique()
	{
		Media_Object ce = Root;
		Media_Object ne;
		while(ce != null)
		{
			// Next is saved first because remove clears ce's links.
			ne = ce.Next;
			if(ce.Unique && !ce.UniqueLocked && !ce.Permanent)
				remove(ce);
			ce = ne;
		}
	}
}
