/*
 * Serves as the base countermeasure: links for ECM_List, a world position, an age, the owning
 * ship, and two scene groups created up front. destroy and updateTimeSlice do nothing here;
 * subclasses such as the chaff override them.
 */
import wildtangent.webdriver.WTGroup;

public class ECM_Object
{
	ECM_Object Next;
	ECM_Object Last;
	WTGroup Group;
	WTGroup Glow;
	float X = 0, Y = 0, Z = 0;
	float LifeSpan = 0f;
	Ship_Object Parent = null;
	
	public ECM_Object(Ship_Object NewParent)
	{
		Parent = NewParent;
		Group = Main.MainRef.Wt.createGroup();
		Glow = Main.MainRef.Wt.createGroup(); 
	}
	
	public void destroy()
	{
	
	}
	
	public void updateTimeSlice(float TimeSlice)
	{

	}
}
