/**
 * Keeps a pool of red glow particles in a doubly linked list, pushing each new node at the head
 * and keeping a count alongside. A separate cursor, Update, lets callers cycle through the pool
 * one node per call.
 */
public class Particle_RedGlow_List {

	private Particle_RedGlow Root;
	private Particle_RedGlow Update;
	int Particle_RedGlow_Count=0;

	/**
	 * Steps the cursor one node and wraps to the head after the tail, so three nodes come back as
	 * head, second, third, head again; an empty list gives null.
	 */
	public Particle_RedGlow reserveRedGlow() {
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

	public Particle_RedGlow_List() {
		Root=null;
	}

	public Particle_RedGlow add(Particle_RedGlow obj) {
		Particle_RedGlow_Count++;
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
	 * Next is read before each node's links are cleared, since clearing first would cut off the
	 * rest of the walk.
	 */
	public void destroy() {
		Particle_RedGlow Current;
		Particle_RedGlow Last=null;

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
		Particle_RedGlow_Count=0;
	}

	/**
	 * When obj is the head, the head moves to its successor; otherwise its neighbours are joined
	 * around it. Either way obj's destroy runs afterwards.
	 */
	public void remove(Particle_RedGlow obj) {
		Particle_RedGlow_Count--;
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
