/**
 * Keeps Trail_Object entries in a doubly linked list through their Next and Last fields, with the
 * newest first at Root and Trail_Count counting additions minus removals. An object leaves through
 * remove, which unlinks and destroys it, or through destroy, which tears down every object in the
 * list.
 */
public class Trail_List
{
	Trail_Object Root;
	int Trail_Count = 0;

	public Trail_List()
	{
		Root = null;
	}

	public Trail_Object add(Trail_Object object)
	{
		Trail_Count++;
		if(Root!=null)
		{
			object.Next=Root;
			object.Last=null;
			Root.Last=object;
			Root=object;
		}
		else
		{
			Root=object;
			Root.Next = null;
			Root.Last = null;
		}
		return object;
	}
	public void destroy()
	{
		Trail_Object current = Root;
		Trail_Object current_next;

		while(current!= null)
		{
			// Next is saved before the object is destroyed and unlinked, so the walk can continue.
			current_next = current.Next;
			current.destroy();
			current.Next = null;
			current.Last = null;
			current = current_next;
		}
		Root = null;
		Trail_Count = 0;
	}

	public void update(float elapsed_time)
	{
		Trail_Object current = Root;
		Trail_Object next;
		while(current!= null)
		{
			// Only inactive entries run their timeout; active ones are not touched here.
			if(!current.Active) current.updateTimeOut(elapsed_time);
			next = current.Next;
			current = next;
		}
	}

	public void remove(Trail_Object object)
	{
		Trail_Count--;
		if(object == Root)
		{
			if(object.Next != null)object.Next.Last = null;
			if(object.Next != null)
			{
				Root = object.Next;
				Root.Last = null;
			}
			else Root = null;
			object.destroy();
		}
		else
		{
			if(object.Last != null) object.Last.Next = object.Next;
			if(object.Next != null) object.Next.Last = object.Last;
			object.destroy();
		}
	}
}
