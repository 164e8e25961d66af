/**
 * Keeps comm messages in a doubly linked queue with appends at the tail. getMessage walks the
 * queue cyclically through the Update cursor and marks each returned message Active. flush later
 * drops every message never handed out. remove clears the cursor when the current message goes, so
 * the cursor never points at a removed node.
 */
public class Comm_Message_List implements Global
{
	private Comm_Message Root;
	private Comm_Message Update;
	
	int Comm_Message_Count = 0;
		
	public Comm_Message_List()
	{
		Root = null;		
	}

	public Comm_Message add(Comm_Message NewMessage, int Priority)
	{
		// A priority 0 message is destroyed and null is returned whenever anything is queued. Only
		// a non-zero priority can join a non-empty queue.
		if(Priority == 0 && Comm_Message_Count > 0)
		{
			NewMessage.destroy();
			NewMessage = null;
			return NewMessage;
		}

		if(Comm_Message_Count > 0)
		{
			// Walks to the tail on every append, so the cost grows with the queue length.
			Comm_Message Tip = Root;
			Comm_Message Next = null;
			Next = Root.Next;
			
			while(Next != null)
			{
				Tip = Next;
				Next = Tip.Next;
			}
			
			Tip.Next = NewMessage;
			NewMessage.Last = Tip;
		}
		else
		{
			Root = NewMessage;
			Root.Next = null;
			Root.Last = null;
		}
		
		Comm_Message_Count++;
	
		return NewMessage;
	}
	
	/**
	 * Only unlinks nodes; unlike remove, it does not call destroy on them.
	 */
	public void destroy()
	{
		Comm_Message Node = null, Next = null;
		Node = Root;
		
		while(Node != null)
		{
			Next = Node.Next;
			
			Node.Next = null;
			Node.Last = null;
			
			Node = null;
			Node = Next;
		}
		
		Root = null;
		Node = null;
		Next = null;
		Update = null;
		Comm_Message_Count = 0;
	}

	public Comm_Message getMessage()
	{
		// Steps the cursor and wraps to Root at the end: with messages A and B, successive calls
		// return A, B, A. Returns null when the queue is empty.
		if(Update != null)
		{
			Update = Update.Next;
			if(Update == null)
				Update = Root; 
		}
		else
			Update = Root;
		
		if(Update != null)
			Update.Active = true;
			
		return Update;
	}
	
	public void flush()
	{
		Comm_Message Node = Root;
		Comm_Message Next = null;
		
		while(Node != null)
		{
			Next = Node.Next;
			// Next is saved before remove changes the links. The cursor is reset afterwards, so
			// the next getMessage starts from Root.
			if(!Node.Active)
			{
				remove(Node);
				Node = null;
			}
			Node = Next;	
		}
		Node = null;
		Next = null;
		Update = null;
	}
	public void remove(Comm_Message Message)
	{
		if(Message == null)
			return;
			
		Comm_Message_Count--;
		
		// Clearing the cursor makes the next getMessage restart at Root.
		if(Update == Message)
			Update = null;
			
		if(Message == Root)
		{
			if(Message.Next != null)
				Message.Next.Last = null;
			
			if(Message.Next != null)
			{
				Root = Message.Next;
				Root.Last = null;
			}
			else 
				Root = null;
						
			Message.destroy();
			Message = null;
		}
		else
		{
			if(Message.Last != null)
				Message.Last.Next = Message.Next;
			
			if(Message.Next != null)
				Message.Next.Last = Message.Last;
				
			Message.destroy();
			Message = null;
		}
	}
}
