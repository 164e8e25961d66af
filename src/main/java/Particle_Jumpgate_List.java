/**
 * Holds Particle_Jumpgate entries in a doubly linked list headed by Root, pushing new entries at
 * the head and counting them in Particle_Jumpgate_Count. reserveJumpgate hands them out
 * round-robin, newest first, and remove unlinks one entry.
 */
public class Particle_Jumpgate_List
{		
    private Particle_Jumpgate Root;
    private Particle_Jumpgate Update;

    int Particle_Jumpgate_Count = 0;
	
	public Particle_Jumpgate_List()
	{
		Root = null;
	}

	public Particle_Jumpgate add(Particle_Jumpgate Entry)
	{
		Particle_Jumpgate_Count++;
		
		if(Root != null)
		{
			Entry.Next = Root;
			Entry.Last = null;
			Root.Last = Entry;
			Root = Entry;
		}
		else
		{
			Root = Entry;
			Root.Next = null;
			Root.Last = null;
		}
		return Entry;
	}
	
    public Particle_Jumpgate reserveJumpgate()
    {
        if(Update != null)
        {
            Update = Update.Next;
            if(Update == null){ Update = Root; }
        }
        else
        {
            Update = Root;
        }
        return Update;
    }
    
	public void destroy()
	{
		Particle_Jumpgate S = Root;
        
		Particle_Jumpgate T = null;
		while(S != null)
		{
			// Next is saved before the links are cleared, so the walk can continue past each
			// destroyed entry.
			T = S.Next;
			S.destroy();
			S.Next = null;
			S.Last = null;
			S = null;
			S = T;
		}
        
		Root = null;
        S = null;
        T = null;
		Particle_Jumpgate_Count = 0;
	}
	
	public void remove(Particle_Jumpgate Entry)
	{
		Particle_Jumpgate_Count--;
		
		if(Entry == Root)
		{
			if(Entry.Next != null){ Entry.Next.Last = null; }
			
			if(Entry.Next != null)
			{
				Root = Entry.Next;
				Root.Last = null;
			}
			else
			{
				Root = null;
			}
			Entry.destroy();
			Entry = null;
			return;
		}
		
		if(Entry.Last != null){ Entry.Last.Next = Entry.Next; }
		if(Entry.Next != null){ Entry.Next.Last = Entry.Last; }
		
		Entry.destroy();
		Entry = null;
	}	

}
