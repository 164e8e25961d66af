/**
 * Holds active countermeasures in a doubly linked list with head insertion and updates each one
 * every frame. checkReLock adds up elapsed time. Once the total passes 1000, it resets the timer
 * and asks the mission's missile list to recheck locks against each countermeasure in turn.
 */
public class ECM_List 
{
	ECM_Object Root;
	int ECM_Count = 0;
	float ReLockTimer = 0f;
	
	public void checkReLock(float TimeSlice)
	{
		// With time slices of 16, the total first passes 1000 at 1008 after 63 frames. The timer
		// then restarts at 0 and drops the excess 8.
		ReLockTimer += TimeSlice;
		if(ReLockTimer > 1000.0f)
		{
			ReLockTimer = 0.0f;
		
			ECM_Object Node = Root;
			
			while(Node != null)
			{
				Main.MainRef.MissionManager.nav.MissileList.checkReLock(Node);
				Node = Node.Next;		
			}
		}
	}
	
	public ECM_List()
	{
		Root = null;
	}
			
	public ECM_Object add(ECM_Object NewECM)
	{
		ECM_Count++;

		if(Root != null)
		{
			NewECM.Next = Root;
			NewECM.Last = null; 
			Root.Last = NewECM;
			Root = NewECM;
		}
		else
		{
			Root = NewECM;
			Root.Next = null;
			Root.Last = null;
		}
		return NewECM;				
	}
	
	public void destroy()
	{
		ECM_Object Node = null, Next = null;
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
		ECM_Count = 0;
	}
	
	public void update(float TimeSlice)
	{
		ECM_Object Node = Root;
		
		// An item may remove itself during its update; remove leaves that item's Next link intact,
		// so the walk continues.
		while(Node != null)
		{
			Node.updateTimeSlice(TimeSlice);
			Node = Node.Next;	
		}
	}
	
	public void remove(ECM_Object ECM)
	{
		// Destroys the item in both branches; the removed item's own links are left as they were.
		ECM_Count--;
		if(ECM == Root)
		{
			if(ECM.Next != null)
				ECM.Next.Last = null;
			if(ECM.Next != null)
			{
				Root = ECM.Next;
				Root.Last = null;
			}
			else
				Root = null;
			
			ECM.destroy();
			ECM = null;
		}
		else
		{
			if(ECM.Last != null)
				ECM.Last.Next = ECM.Next;
			if(ECM.Next != null)
				ECM.Next.Last = ECM.Last;
			
			ECM.destroy();
			ECM = null;
		}
	}	
}
