/**
 * Caches descriptor text keyed by path in a doubly linked list with head insertion. add skips any
 * descriptor whose path already matches an entry, so the first text stored for a path is the one
 * kept. retrieveExistingDescriptor finds it by a case-insensitive linear scan.
 */
public class Descriptor_List
{	
	private Descriptor_Object Root = null;
	int Descriptor_Count = 0;
	
	public Descriptor_List()
	{
		Root = null;
	}
			
	public void add(Descriptor_Object NewDescriptor)
	{
		Descriptor_Count++;

		// On a duplicate path the existing entry is kept and the new object is never linked in.
		if(retrieveExistingDescriptor(NewDescriptor.DescriptorPath) != null)
		{
			NewDescriptor = null;
			return;
		}
		
		if(Root != null)
		{
			NewDescriptor.Next = Root;
			NewDescriptor.Last = null; 
			Root.Last = NewDescriptor;
			Root = NewDescriptor;
		}
		else
		{
			Root = NewDescriptor;
			Root.Next = null;
			Root.Last = null;
		}
	}
	
	public void destroy()
	{
		Descriptor_Object Node = null, Next = null;
		Node = Root;
		
		while(Node != null)
		{
			//Loops Through The Objects
			Next = Node.Next; //Sets this objects next to the first place holder
			Node.destroy();
		
			Node.Next = null;
			Node.Last = null;
			Node = null;
			
			Node = Next;
		}

		Root = null;
		Node = null;
		Next = null;
		Descriptor_Count = 0;
	}

	/**
	 * Returns null on a miss, so callers can tell a missing path from empty text. "Data/A.txt"
	 * finds an entry stored as "data/a.txt".
	 */
	public String retrieveExistingDescriptor(String Path)
	{
		Descriptor_Object Node = Root;
		boolean Found = false;

		while(Node != null && !Found)
		{
			Found = Node.matchPath(Path);
			if(Found)
				return Node.DescriptorText;
			Node = Node.Next;
		}
		return null;
	}

	public void remove(Descriptor_Object Descriptor)
	{
		Descriptor_Count--;
		
		// Unlinks the node; Descriptor_Object.destroy releases nothing here.
		if(Descriptor == Root)
		{
			if(Descriptor.Next != null)
				Descriptor.Next.Last = null;
			if(Descriptor.Next != null)
			{
				Root = Descriptor.Next;
				Root.Last = null;
			}
			else
				Root = null;
			
			Descriptor.destroy();
			Descriptor = null;
		}
		else
		{
			if(Descriptor.Last != null)
				Descriptor.Last.Next = Descriptor.Next;
			if(Descriptor.Next != null)
				Descriptor.Next.Last = Descriptor.Last;
			
			Descriptor.destroy();
			Descriptor = null;
		}
	}	
}
