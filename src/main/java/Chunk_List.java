/**
 * Keeps active chunks in a doubly linked list, inserting new chunks at the head. update advances
 * each chunk in turn. remove leaves the removed node's own Next link intact. So if a chunk removes
 * itself from this list during its update, the loop's Node = Node.Next still reaches the following
 * chunk.
 */
public class Chunk_List 
{
	Chunk_Object Root;
	int Chunk_Count = 0;
	
	public Chunk_List()
	{
		Root = null;
	}
			
	/**
	 * Head insertion, constant time; returns the chunk it was given.
	 */
	public Chunk_Object add(Chunk_Object NewChunk)
	{
		Chunk_Count++;
		if(Root != null)
		{
			NewChunk.Next = Root;
			NewChunk.Last = null; 
			Root.Last = NewChunk;
			Root = NewChunk;
		}
		else
		{
			Root = NewChunk;
			Root.Next = null;
			Root.Last = null;
		}
		return NewChunk;				
	}
	
	public void destroy()
	{
		Chunk_Object Node = null, Next = null;
		Node = Root;
		
		while(Node != null)
		{
			// Next is read before the node is destroyed and unlinked, because unlinking clears
			// Node.Next.
			Next = Node.Next; 
			Node.destroy();
			
			Node.Next = null;
			Node.Last = null;
			Node = null;
			
			Node = Next; 
		}

		Root = null;
		Node = null;
		Next = null;
		Chunk_Count = 0;
	}
	
	public void update(float TimeSlice)
	{
		Chunk_Object Node = Root;
		
		while(Node != null)
		{
			Node.updateTimeSlice(TimeSlice);
			Node = Node.Next;
		}
	}
	
	public void showAll()
	{
		Chunk_Object Node = Root; 
		
		while(Node != null)
		{
			Node.show();
			Node = Node.Next;
		}		
	}
	public void remove(Chunk_Object Chunk)
	{
		Chunk_Count--;
		// Destroys the chunk in both branches. The removed chunk's Next and Last fields are left
		// as they were.
		if(Chunk == Root)
		{
			if(Chunk.Next != null)
				Chunk.Next.Last = null;
			if(Chunk.Next != null)
			{
				Root = Chunk.Next;
				Root.Last = null;
			}
			else
				Root = null;
			
			Chunk.destroy();
			Chunk = null;
		}
		else
		{
			if(Chunk.Last != null)
				Chunk.Last.Next = Chunk.Next;
			if(Chunk.Next != null)
				Chunk.Next.Last = Chunk.Last;
			
			Chunk.destroy();
			Chunk = null;
		}
	}	
}
