/**
 * Keeps Particle_GreenGlow entries in a doubly linked list headed by Root, with
 * Particle_GreenGlow_Count tracking adds and removes. New entries go to the head, and
 * reserveGreenGlow cycles an Update cursor through them, wrapping back to Root.
 */
public class Particle_GreenGlow_List
{		
    private Particle_GreenGlow Root;
    private Particle_GreenGlow Update;

    int Particle_GreenGlow_Count = 0;
	
	public Particle_GreenGlow_List()
	{
		Root = null;
	}

	public Particle_GreenGlow add(Particle_GreenGlow Entry)
	{
		Particle_GreenGlow_Count++;
		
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
	
	public void destroy()
	{
		Particle_GreenGlow S = Root;
        
		Particle_GreenGlow T = null;
		while(S != null)
		{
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
		Particle_GreenGlow_Count = 0;
	}
	
    public Particle_GreenGlow reserveGreenGlow()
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
    
	public void remove(Particle_GreenGlow Entry)
	{
		Particle_GreenGlow_Count--;
		
		// Removing the head moves Root to the next entry and clears that entry's back link; any
		// other entry is spliced out by joining its neighbours.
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
