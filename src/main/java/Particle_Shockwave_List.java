/**
 * Pools shockwave particles in a doubly linked list, adding at the head and keeping a count. The
 * reserve method cycles a cursor through the pool, and remove and destroy release nodes through
 * each node's destroy.
 */
public class Particle_Shockwave_List {

	private Particle_Shockwave Root;
	private Particle_Shockwave Update;
	int Particle_Shockwave_Count=0;

	public Particle_Shockwave_List() {
		Root=null;
	}

	public Particle_Shockwave add(Particle_Shockwave obj) {
		Particle_Shockwave_Count++;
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

	/**
	 * Reads each node's Next before clearing its links, so that the loop can still move on, and
	 * leaves an empty list with a zero count.
	 */
	public void destroy() {
		Particle_Shockwave Current;
		Particle_Shockwave Last=null;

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
		Particle_Shockwave_Count=0;
	}

	/**
	 * Returns the node after the previous pick, going back to the head once the tail is passed;
	 * with no nodes this returns null.
	 */
	public Particle_Shockwave reserveShockwave() {
		if (Update!=null) {
			Update=Update.Next;
			if (Update==null) {
				Update=Root;
			}
		} else {
			Update=Root;
		}
		return Update;
	}

	/**
	 * Joins the neighbours of obj, or moves the head to obj's successor when obj is the head, then
	 * calls obj's destroy.
	 */
	public void remove(Particle_Shockwave obj) {
		Particle_Shockwave_Count--;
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
}
