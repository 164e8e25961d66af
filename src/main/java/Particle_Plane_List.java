/**
 * Keeps Particle_Plane objects in a doubly linked list with new entries at the head, hands them
 * out in turn from reservePlane, and destroys them on remove or destroy.
 */
public class Particle_Plane_List
{
	private Particle_Plane	Root;
	/**
	 * Cursor for reservePlane; it moves one node per call and wraps to Root, so with planes A, B
	 * and C added in that order, calls return C, B, A, C. Nothing is marked as taken, and an empty
	 * list returns null.
	 */
	private Particle_Plane	Update;
	int	Particle_Plane_Count = 0;

	public Particle_Plane_List()
	{
		Root = null;
	}
	
	public Particle_Plane add( Particle_Plane p )
	{
		Particle_Plane_Count++;
		
		if ( Root != null )
		{
			p.Next = Root;
			p.Last = null;
			Root.Last = p;
			Root = p;
		}
		else
		{
			Root = p;
			Root.Next = null;
			Root.Last = null;
		}
		
		return p;
	}
	
	public void destroy()
	{
		Particle_Plane	a = Root;
		Particle_Plane	b = null;
		
		while ( a != null )
		{
			b = a.Next;
			
			a.destroy();
			a.Next = null;
			a.Last = null;
			a = null;
			
			a = b;
			b = null;
		}
		
		Root = null;
		a = null;
		b = null;
		
		Particle_Plane_Count = 0;
	}
	
	public Particle_Plane reservePlane()
	{
		if ( Update != null )
		{
			Update = Update.Next;
			if ( Update == null )
				Update = Root;
		}
		else
		{
			Update = Root;
		}
		
		return Update;
	}

	public void remove( Particle_Plane p )
	{
		Particle_Plane_Count--;
		
		if ( p == Root )
		{
			if ( p.Next != null )
				p.Next.Last = null;
			
			if ( p.Next != null )
			{
				Root = p.Next;
				Root.Last = null;
			}
			else
			{
				Root = null;
			}

			p.destroy();
			p = null;
		}
		else
		{
			if ( p.Last != null )
				p.Last.Next = p.Next;
			if ( p.Next != null )
				p.Next.Last = p.Last;
			
			p.destroy();
			p = null;
		}
	}
}
