/**
 * Holds shield particles in a doubly linked list with new nodes pushed at the head, a running
 * count, and a cursor that hands the nodes out in turn.
 */
public class Particle_Shield_List {

	private Particle_Shield Root;
	private Particle_Shield Update;
	int Particle_Shield_Count=0;

	/**
	 * Moves the cursor to the next node, wrapping from the tail back to the head; returns null
	 * only while the list is empty.
	 */
	public Particle_Shield reserveShield() {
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

	public Particle_Shield_List() {
		Root=null;
	}

	public Particle_Shield add(Particle_Shield obj) {
		Particle_Shield_Count++;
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
	 * Each node's Next is saved before its links are cleared so the walk reaches every node; the
	 * count then returns to zero.
	 */
	public void destroy() {
		Particle_Shield Current;
		Particle_Shield Last=null;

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
		Particle_Shield_Count=0;
	}

	/**
	 * A head node passes the head to its successor; any other node is bypassed by its neighbours.
	 * The node's destroy runs in both cases.
	 */
	public void remove(Particle_Shield obj) {
		Particle_Shield_Count--;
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
