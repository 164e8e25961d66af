/*
 * Manages the ambient dust particles around the camera under one shared scene group. Each
 * Debris_Object attaches its container to this group, and show and hide add or remove the whole
 * group from the stage. update moves a cursor over ten particles per call and wraps around, so a
 * long list is refreshed over several frames. clean empties the list but keeps the group; destroy
 * also drops the group.
 */
import wildtangent.webdriver.WTGroup;

public class Debris_List 
{
	private Debris_Object Root = null;
	private Debris_Object Update = null;
	WTGroup Group;
	int Debris_Count = 0;
	/**
	 * Tracks whether Group is on the stage, so show and hide never add or remove it twice.
	 */
	boolean Visible = false;
	
	public Debris_List()
	{
		Root = null;
		Group = Main.MainRef.Wt.createGroup();		
	}
			
	public Debris_Object add(Debris_Object NewDebris)
	{
		Debris_Count++;

		if(Root != null)
		{
			NewDebris.Next = Root;
			NewDebris.Last = null; 
			Root.Last = NewDebris;
			Root = NewDebris;
		}
		else
		{
			Root = NewDebris;
			Root.Next = null;
			Root.Last = null;
		}
		return NewDebris;				
	}
	
	public void clean()
	{
		Debris_Object Node = null, Next = null;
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
		Update = null;
		Debris_Count = 0;
		// Runs after Root is cleared, so hide's position loop moves nothing; only the stage
		// removal and the Visible flag take effect.
		hide();
	}

	public void hide()
	{
		Debris_Object Node = Root;
		
		if(!Visible)
			return;
			
		while(Node != null)
		{
			// Parks each particle at (0, 0, -60000) while the list is hidden.
			Node.X = 0f;
			Node.Y = 0f;
			Node.Z = -60000f;
			
			Node.Container.setPosition(0f, 0f, -60000f);
			
			Node = Node.Next;
		}
		
		Visible = false;
		Main.MainRef.wt_stage.StageGroup.removeObject(Group);
	}
	
	public void destroy()
	{
		Debris_Object Node = null, Next = null;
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
		Update = null;
		Debris_Count = 0;

		hide();
		
		// Group is dropped only after hide, because hide still needs it for removeObject.
		Group = null;
	}
	
	public void updateAll()
	{
		Debris_Object Node = Root;
		
		while(Node != null)
		{
			// Respawns every particle around the point half a unit ahead of the camera.
			Node.updateReset();
			Node = Node.Next;
		}

	}

	public void update(float TimeSlice)
	{
		// Always makes ten steps. A step that finds the cursor null only sets it to Root, so the
		// first call after a reset updates nine particles. With three particles, those nine
		// updates touch each one three times. With an empty list, nothing is updated.
		int Count = 0;
		
		// Updates up to ten debris objects per call, resuming where the last call stopped
		do
		{
			if(Update != null)
			{
				Update.updateTimeSlice(TimeSlice);
				Update = Update.Next;
				if(Update == null)
					Update = Root; 
			}
			else
				Update = Root;
				
			Count++;
		}while(Count < 10);
	}
	
	public void show()
	{
		Debris_Object Node = Root;
		
		if(Visible)
			return;
			
		while(Node != null)
		{
			Node = Node.Next;
		}
	
		Visible = true;
		Main.MainRef.wt_stage.StageGroup.addObject(Group);	
	}
	
	public void remove(Debris_Object Debris)
	{
		Debris_Count--;
		// Clears the cursor so update restarts at Root and does not follow the removed node.
		if(Update == Debris)
			Update = null;

		if(Debris == Root)
		{
			if(Debris.Next != null)
				Debris.Next.Last = null;
			if(Debris.Next != null)
			{
				Root = Debris.Next;
				Root.Last = null;
			}
			else
				Root = null;
					
			Debris.destroy();
			Debris = null;
		}
		else
		{
			if(Debris.Last != null)
				Debris.Last.Next = Debris.Next;
			if(Debris.Next != null)
				Debris.Next.Last = Debris.Last;

			Debris.destroy();
			Debris = null;
		}
	}	
}
