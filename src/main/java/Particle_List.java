/*
 * Keeps Particle_Object entries in a doubly linked list headed by Root, adding at the head and
 * counting them in Particle_Count. update advances every entry by the same Delta, and
 * destroyByParentGroup finishes early the visible entries that belong to one group.
 */
import wildtangent.webdriver.WTGroup;

public class Particle_List
{		
	private Particle_Object Root;
	private Particle_Object Update;
	
	int Particle_Count = 0;
	
	public Particle_List()
	{
		Root = null;
	}
    
	public Particle_Object add(Particle_Object Entry)
	{
		Particle_Count++;
		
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
		Particle_Object S = Root;
        
		Particle_Object T = null;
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
		Particle_Count = 0;
	}
	
	public void update(float Delta)
	{
		Particle_Object S = Root;
		
		while(S != null)
		{
			S.updateTimeSlice(Delta);
			S = S.Next;
		}
	}
    
    public void destroyByParentGroup(WTGroup ParentGroup)
    {
        Particle_Object S = Root;        
        Particle_Object T = null;
        
		while(S != null)
		{
			T = S.Next;
            // Only entries whose ParentGroup matches, and which are not hidden, are handled; such
            // entries must be Particle_Object_Fire, or the cast throws ClassCastException.
            if(S.ParentGroup != null && S.ParentGroup == ParentGroup && ((Particle_Object_Fire)S).isHidden == false)
            {
                ((Particle_Object_Fire)S).Frame = ((Particle_Object_Fire)S).LifeTime + 0.01f;
                // Pushing Frame just past LifeTime and running one tiny update ends the effect:
                // with LifeTime 2.0, Frame becomes 2.01. Entries that then report isEmpty are
                // removed, and T, saved earlier, keeps the walk going.
                S.updateTimeSlice(0.001f);
                if(((Particle_Object_Fire)S).isEmpty){ remove(S); }
            }
            S = T;
		}
        S = null;
        T = null;        
    }	
	
	public void remove(Particle_Object Entry)
	{
		Particle_Count--;
		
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
