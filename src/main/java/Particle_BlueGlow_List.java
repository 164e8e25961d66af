/**
 * Keeps Particle_BlueGlow entries in a doubly linked list headed by Root, with
 * Particle_BlueGlow_Count rising on add and falling on remove. add pushes at the head, remove
 * unlinks one entry and drops its model reference, and reserveBlueGlow hands out entries
 * round-robin through the Update cursor.
 */
public class Particle_BlueGlow_List
{		
	private Particle_BlueGlow Root;
	private Particle_BlueGlow Update;
	
	int Particle_BlueGlow_Count = 0;
    
    public Particle_BlueGlow reserveBlueGlow()
    {
        //cycle through the pooled glow entries, wrapping back to the root
        if(Update != null)
        {
            // Entries come back newest first, then wrap: after adding A, B and C, calls return C,
            // B, A, C and so on. An empty list returns null.
            Update = Update.Next;
            if(Update == null){ Update = Root; }
        }
        else
        {
            Update = Root;
        }
        return Update;
    }	
	
	public Particle_BlueGlow_List()
	{
		Root = null;
	}

	public Particle_BlueGlow add(Particle_BlueGlow Entry)
	{
		Particle_BlueGlow_Count++;
		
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
		Particle_BlueGlow S = Root;
        
		Particle_BlueGlow T = null;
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
		Particle_BlueGlow_Count = 0;
	}
	
	public void remove(Particle_BlueGlow Entry)
	{
		Particle_BlueGlow_Count--;
		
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
