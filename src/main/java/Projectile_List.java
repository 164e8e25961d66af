/**
 * Holds the live projectiles in a doubly linked list, adding at the head and keeping a count. It
 * updates them in list order each tick and can unlink a node with or without calling its destroy.
 */
public class Projectile_List {

	Projectile_Object Root;
   	int Projectile_Count=0;

	public Projectile_List() {
		Root=null;
	}

	public Projectile_Object add(Projectile_Object obj) {
		Projectile_Count++;
		if (Root != null) {
			obj.Next=Root;
			obj.Last=null;
			Root.Last=obj;
			Root=obj;
		} else {
			Root=obj;
			Root.Next=null;
			Root.Last=null;
		}
		return obj;
	}

	public void destroy() {
		Projectile_Object Current;
		Projectile_Object Last=null;

		Current=Root;

		while (Current != null) {
			Last=Current;
			Current=Last.Next;
			Last.destroy();
			Last.Next=null;
			Last.Last=null;
			Last=null;
		}

		Root=null;
		Last=null;
		Current=null;
		Projectile_Count=0;
	}

	/**
	 * Unlinks obj without calling its destroy, so the caller still owns it. obj keeps its own Next
	 * link.
	 */
	public void removeFromList(Projectile_Object obj) {
		Projectile_Count--;
		if (obj==Root) {
			if (obj.Next != null) {
				obj.Next.Last=null;
			}
			if (obj.Next != null) {
				Root=obj.Next;
				Root.Last=null;
			} else {
				Root=null;
			}
			obj=null;
			return;
		}

		if (obj.Last != null) {
			obj.Last.Next=obj.Next;
		}
		if (obj.Next != null) {
			obj.Next.Last=obj.Last;
		}

		obj=null;
	}

	/**
	 * Calls updateTimeSlice on each node from the head, newest added first.
	 */
	public void update(float timeslice,int time) {
		Projectile_Object Current=Root;

		while (Current != null) {
			Current.updateTimeSlice(timeslice,time);
			Current=Current.Next;
		}
	}

	public void remove(Projectile_Object obj) {
		Projectile_Count--;
		if (obj==Root) {
			if (obj.Next != null) {
				obj.Next.Last=null;
			}
			if (obj.Next != null) {
				Root=obj.Next;
				Root.Last=null;
			} else {
				Root=null;
			}
			obj.destroy();
			obj=null;
			return;
		}

		if (obj.Last != null) {
			obj.Last.Next=obj.Next;
		}
		if (obj.Next != null) {
			obj.Next.Last=obj.Last;
		}

		obj.destroy();
		obj=null;
	}

	/**
	 * Gives the head, which is the most recently added projectile, or null when the list is empty.
	 */
	public Projectile_Object reserve() {
		return Root;
	}
}
