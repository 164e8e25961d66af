/*
 * Keeps ships in a doubly linked list headed by Root and linked through each ship's Next and Last,
 * and runs list-wide updates, counts, lookups and area damage over it. Collision queries first
 * test each active ship's own bounds. Only when a ShipType 1 ship matches do they run a group
 * collision test, where the first letter of the hit object's name picks a chunk, turret or ship
 * result. The impact normal, the impact position and any chunk or turret hit are left in shared
 * fields for the caller to read. Between loads, tagAsOld marks the current ships, new ships are
 * added, and carryOverShipList copies state from same-named old ships before deleting the old
 * ones.
 */
import wildtangent.webdriver.WTCollisionInfo;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTVector3D;

public class Ship_List implements Global
	{
	/**
	 * First ship in the list, or null when the list is empty.
	 */
	Ship_Object Root;
	/**
	 * Kept in step by add, remove, removeCrossover and destroy; add relies on it to know whether
	 * Root is set.
	 */
	int Ship_Object_Count = 0;
	WTVector3D Temp;
	WTCollisionInfo Info;
	Vector Temp2 = new Vector();
	/**
	 * Outputs of the last group collision hit: the normalized impact normal and the impact
	 * position. A query that finds no group hit leaves the previous values.
	 */
	Vector CollisionNormal = new Vector();
	Vector CollisionLocation = new Vector();
	/**
	 * Reset at the start of each checkCollisionList and checkCollisionListCapital call, then set
	 * only by a hit on a chunk or a turret.
	 */
	Chunk_Object ChunkCollided = null;
	Turret_Object TurretCollided = null;
	public Ship_List()
		{
		Root = null;
		}
	/**
	 * Appends at the tail, found by walking from Root, and returns the same ship.
	 */
	public Ship_Object add(Ship_Object in_ship)
		{
		if(Ship_Object_Count > 0)
			{
			Ship_Object Iterator = Root;
			Ship_Object Last = Root;
			Iterator = Iterator.Next;
			while(Iterator != null)
				{
				Last = Iterator;
				Iterator = Iterator.Next;
				}
			Last.Next = in_ship;
			in_ship.Last = Last;
			}
		else
			{
			Root = in_ship;
			Root.Next = null;
			Root.Last = null;
			}
		Ship_Object_Count++;
		return in_ship;
		}
	public void destroy()
		{
		Ship_Object Iterator = Root;
		Ship_Object Next = null;
		while(Iterator != null)
			{
			// Next is saved first because this ship's links are cleared below before moving on.
			Next = Iterator.Next;
			Iterator.destroy();
			Iterator.Next = null;
			Iterator.Last = null;
			Iterator = null;
			Iterator = Next;
			Next = null;
			}
		Root = null;
		Iterator = null;
		Next = null;
		Ship_Object_Count = 0;
		}
	public void activateAll()
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			// Only ships flagged to start active are activated; the others stay as they are.
			if(Iterator.BeginningActiveState)
				Iterator.activate();
			Iterator = Iterator.Next;
			}
		}
	/**
	 * Returns the first active ship, other than collider, that is not ShipType 1 and whose own
	 * check passes at the start point. ShipType 1 matches instead trigger a group test at the end
	 * point. On a chunk hit it returns null with ChunkCollided set, on a turret hit it returns the
	 * turret's parent with TurretCollided set, and it returns null when nothing is hit or group is
	 * null.
	 */
	public Ship_Object checkCollisionList(Ship_Object collider, WTGroup group, float start_x, float start_y, float start_z, float end_x, float end_y, float end_z, float radius, int gun_check)
		{
		Ship_Object Iterator = Root;
		ChunkCollided = null;
		TurretCollided = null;
		boolean detected_complex = false;
		// Used as the group test's collision index when no ship sets it; when several ShipType 1
		// ships match, the last one in the list sets it.
		int collision_index = 2;
		while(Iterator != null)
			{
			// The final argument passed to checkCollision is true only when a collider was given.
			if(Iterator != collider && Iterator.Active)
				if(Iterator.checkCollision(collider, start_x, start_y, start_z, radius, gun_check, collider != null))
					if(Iterator.ShipType != 1)
						return Iterator;
					else
						{
						detected_complex = true;
						collision_index = Iterator.CollisionIndex;
						}
			Iterator = Iterator.Next;
			}
		if(group != null)
			if(detected_complex)
				{
				Info = null;
				// The group test uses the end point, while the per-ship tests used the start
				// point.
				Info = ((WTContainer)group).checkCollision(end_x, end_y, end_z, false, collision_index);
				if(Info != null)
					{
					WTObject Object = Info.getHitObject();
					Temp = Info.getImpactNormal();
					CollisionNormal.fill(Temp.getX(), Temp.getY(), Temp.getZ());
					CollisionNormal.normalize();
					Temp = Info.getNewPosition();
					CollisionLocation.fill(Temp.getX(), Temp.getY(), Temp.getZ());
					// The first letter of the hit object's name chooses how its user data is cast:
					// 'C' for a chunk, 'T' for a turret, and anything else for a ship.
					if(Object.getName().charAt(0) == 'C')
						{
						ChunkCollided = (Chunk_Object)Object.getUserData();
						return null;
						}
					else
						if(Object.getName().charAt(0) == 'T')
							{
							TurretCollided = (Turret_Object)Object.getUserData();
							// A turret hit is reported as its owning ship, so a caller that needs
							// the turret must read TurretCollided.
							return TurretCollided.Parent;
							}
						else
							return (Ship_Object)Object.getUserData();
					}
				else
					return null;
				}
		return null;
		}
	public void activateAllSounds()
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			if(Iterator.Active)
				Iterator.activateEngineSound();
			Iterator = Iterator.Next;
			}
		}
	public void update(float time_slice, int time_slice_index)
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			if(Iterator.Active)
				Iterator.updateTimeSlice(time_slice, time_slice_index);
			Iterator = Iterator.Next;
			}
		}
	public int countAllShips(int in_affiliation)
		{
		Ship_Object Iterator = Root;
		int count = 0;
		while(Iterator != null)
			{
			// An affiliation of -1 counts every ship.
			if(Iterator.Affiliation == in_affiliation || in_affiliation == -1)
				count++;
			Iterator = Iterator.Next;
			}
		return count;
		}
	/**
	 * Unlinks in_obj like remove does, but ends it with completeRemove instead of destroy. The
	 * count drops before the unlink, so it stays reduced even when the alert reports a failure.
	 */
	public void removeCrossover(Ship_Object in_obj)
		{
		/* Remove from linked list and reclaim memory */
		Ship_Object_Count--;
		try
			{
			// Removing the head moves Root to the next ship and clears that ship's back link,
			// which leaves an empty list when the head was alone.
			if(in_obj == Root)
				{
				if(in_obj.Next != null)
					in_obj.Next.Last = null;
				if(in_obj.Next != null)
					{
					Root = in_obj.Next;
					Root.Last = null;
					}
				else
					Root = null;
				in_obj.completeRemove();
				in_obj = null;
				return;
				}
			else
				{
				// Splices the neighbours together; in_obj's own links are left as they were, which
				// deleteOld relies on to keep walking.
				if(in_obj.Last != null)
					in_obj.Last.Next = in_obj.Next;
				if(in_obj.Next != null)
					in_obj.Next.Last = in_obj.Last;
				in_obj.completeRemove();
				in_obj = null;
				return;
				}
			}
		catch(Exception e)
			{
			Main.MainRef.showAlert("ERROR DELETING SHIP FROM CROSSOVER LIST");
			}
		}
	/**
	 * Skips the per-ship tests and runs the group test at the start point with a fixed index. On a
	 * hit it fills CollisionNormal and CollisionLocation and returns true; ChunkCollided and
	 * TurretCollided are left unchanged.
	 */
	public boolean checkCollisionListAll(Ship_Object collider,
								 WTGroup group, float start_x, float start_y, float start_z)
		{
		if(group != null)
			{
			Info = null;
			Info = ((WTContainer)group).checkCollision(start_x, start_y, start_z, false, 268435455);
			if(Info != null)
				{
				Info.getHitObject();
				Temp = Info.getImpactNormal();
				CollisionNormal.fill(Temp.getX(), Temp.getY(), Temp.getZ());
				CollisionNormal.normalize();
				Temp = Info.getNewPosition();
				CollisionLocation.fill(Temp.getX(), Temp.getY(), Temp.getZ());
				return true;
				}
			else
				return false;
			}
		return false;
		}
	/**
	 * An empty list counts as loaded, and the walk stops at the first ship not yet loaded.
	 */
	public boolean allLoaded()
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			if(!Iterator.isLoaded())
				return false;
			Iterator = Iterator.Next;
			}
		return true;
		}
	/**
	 * Works like checkCollisionList, except that only ShipType 1 ships are tested, always with a
	 * false final flag. No ship is returned from the per-ship pass, so a result comes only from
	 * the group test.
	 */
	public Ship_Object checkCollisionListCapital(Ship_Object collider, WTGroup group, float start_x, float start_y, float start_z, float end_x, float end_y, float end_z, float radius, int gun_check)
		{
		Ship_Object Iterator = Root;
		ChunkCollided = null;
		TurretCollided = null;
		boolean detected_complex = false;
		int collision_index = 2;
		while(Iterator != null)
			{
			if(Iterator != collider && Iterator.Active)
				{
				if(Iterator.ShipType == 1)
					{
					if(Iterator.checkCollision(collider, start_x, start_y, start_z, radius, gun_check, false))
						{
						detected_complex = true;
						collision_index = Iterator.CollisionIndex;
						}
					}
				}
			Iterator = Iterator.Next;
			}
		if(group != null)
			if(detected_complex)
				{
				Info = null;
				Info = ((WTContainer)group).checkCollision(end_x, end_y, end_z, false, collision_index);
				if(Info != null)
					{
					WTObject Object = Info.getHitObject();
					Temp = Info.getImpactNormal();
					CollisionNormal.fill(Temp.getX(), Temp.getY(), Temp.getZ());
					CollisionNormal.normalize();
					Temp = Info.getNewPosition();
					CollisionLocation.fill(Temp.getX(), Temp.getY(), Temp.getZ());
					if(Object.getName().charAt(0) == 'C')
						{
						ChunkCollided = (Chunk_Object)Object.getUserData();
						return null;
						}
					else
						if(Object.getName().charAt(0) == 'T')
							{
							TurretCollided = (Turret_Object)Object.getUserData();
							return TurretCollided.Parent;
							}
						else
							return (Ship_Object)Object.getUserData();
					}
				}
		return null;
		}
	/**
	 * Every old ship with the same name, ignoring case, is handed to in_obj.carryOver in list
	 * order, so with two matches the later one is applied last.
	 */
	public void carryOldToNew(Ship_Object in_obj)
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			//Is this an old object in the old list? If so, let's get it over to the new object
			if(Iterator.Old)
				 if(Iterator.Name.equalsIgnoreCase(in_obj.Name))
					in_obj.carryOver(Iterator);
			Iterator = Iterator.Next;
			}
		}
	/**
	 * Damage falls off linearly from the centre, and damage_percent works out to 1 - distance /
	 * radius: with radius 10 and distance 4 it is (10 - 4) * (100 / 10) / 100 = 0.6. The direction
	 * passed is the vector from the centre to the ship, not normalized, and the damage has no
	 * source ship.
	 */
	public void radiusDamage(Ship_Object justHit, float x, float y, float z, float radius, float damage)
		{
		Ship_Object Iterator = Root;
		float distance = 0;
		float damage_percent = 0;
		while(Iterator != null)
			{
			if(Iterator.Active)
				if(Iterator != justHit)
					{
					distance = Library_Math.distance3D(x, y, z, Iterator.X, Iterator.Y, Iterator.Z);
					if(distance < radius)
						{
						damage_percent = radius - distance;
						damage_percent *= 100 / radius;
						damage_percent /= 100;
						Temp2.fill(Iterator.X, Iterator.Y, Iterator.Z);
						Temp2.subtract(x, y, z);
						Iterator.applyDamage(null, damage * damage_percent, 2, x, y, z, Temp2.X, Temp2.Y, Temp2.Z);
						}
					}
			Iterator = Iterator.Next;
			}
		}
	public void deleteOld()
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			// The walk reads Iterator.Next after removeCrossover, so it depends on the removed
			// ship's Next still pointing onward.
			if(Iterator.Old)
				removeCrossover(Iterator);
			Iterator = Iterator.Next;
			}
		}
	public void tagAsOld()
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			Iterator.Old = true;
			Iterator = Iterator.Next;
			}
		}
	public void carryOverShipList()
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			//Is this a new object that we can carry over old data to?
			if(!Iterator.Old)
				carryOldToNew(Iterator);
			Iterator = Iterator.Next;
			}
		// Old ships are deleted only after every new ship has copied from them.
		deleteOld();
		}
	/**
	 * Counts like countAllShips, but only active ships; -1 again matches every affiliation.
	 */
	public int countActiveShips(int in_affiliation)
		{
		Ship_Object Iterator = Root;
		int count = 0;
		while(Iterator != null)
			{
			if(Iterator.Affiliation == in_affiliation || in_affiliation == -1)
				if(Iterator.Active)
					count++;
			Iterator = Iterator.Next;
			}
		return count;
		}
	/**
	 * Unlinks in_obj and calls its destroy. The count drops first, and any exception is caught and
	 * reported by an alert rather than thrown.
	 */
	public void remove(Ship_Object in_obj)
		{
		/* Remove from linked list and reclaim memory */
		Ship_Object_Count--;
		try
			{
			if(in_obj == Root)
				{
				if(in_obj.Next != null)
					in_obj.Next.Last = null;
				if(in_obj.Next != null)
					{
					Root = in_obj.Next;
					Root.Last = null;
					}
				else
					Root = null;
				in_obj.destroy();
				in_obj = null;
				return;
				}
			else
				{
				if(in_obj.Last != null)
					in_obj.Last.Next = in_obj.Next;
				if(in_obj.Next != null)
					in_obj.Next.Last = in_obj.Last;
				in_obj.destroy();
				in_obj = null;
				return;
				}
			}
		catch(Exception e)
			{
			Main.MainRef.showAlert("ERROR DELETING SHIP FROM LIST");
			}
		}
	public Ship_Object retrieveShipByName(String in_name)
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			// Returns the first match in list order, ignoring case, or null when there is none.
			if(Iterator.Name.equalsIgnoreCase(in_name))
				return Iterator;
			Iterator = Iterator.Next;
			}
		return null;
		}
	public void destroyVisible()
		{
		Ship_Object Iterator = Root;
		while(Iterator != null)
			{
			// Calls each ship's own remove without unlinking it, so the list and its count stay as
			// they were.
			Iterator.remove();
			Iterator = Iterator.Next;
			}
		Iterator = null;
		}
	}
