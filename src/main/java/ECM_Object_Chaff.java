/**
 * Places a chaff cloud at a fixed point, spins it randomly and detonates the missile that the
 * missile list's collision check finds near it. It lives until its accumulated time passes
 * MaxLifeSpan. Both expiry and a hit remove it from the mission's ECM list, whose remove calls
 * destroy. destroy clears every missile's ECMTarget that points at this chaff before it detaches
 * its groups.
 */
public class ECM_Object_Chaff extends ECM_Object
{	
	float MaxLifeSpan = 8.0f;
	float CollisionRadius = 0.003f;
	
	public ECM_Object_Chaff(Ship_Object NewParent, float TX, float TY, float TZ)
	{
		super(NewParent);
		
		Glow.attach(Main.MainRef.GlobalMedia.ECM.Model);
		Main.MainRef.wt_stage.StageGroup.addObject(Group);
		Group.addObject(Glow);
		
		X = TX;
		Y = TY;
		Z = TZ;
		
		// The axis is random in [-0.5, 0.5) per component and the spin rate is random in [0, 30).
		Group.setConstantRotation( 	(Main.MainRef.random.nextFloat() - 0.5f), 
									(Main.MainRef.random.nextFloat() - 0.5f), 
									(Main.MainRef.random.nextFloat() - 0.5f), 
									(Main.MainRef.random.nextFloat() * 30f));

		Group.setPosition(X, Y, Z);

		LifeSpan = 0;
	}

	public void destroy()
	{
		Missile_Object Hulk = Main.MainRef.MissionManager.nav.MissileList.Root;
		
		while(Hulk != null)
		{
			if(Hulk.ECMTarget == this)
				Hulk.ECMTarget = null;
				
			Hulk = Hulk.Next;
		}
		Hulk = null;
		Parent = null;
		Group.removeObject(Glow);
		Glow.detach();	
		Main.MainRef.wt_stage.StageGroup.removeObject(Group);	
		Group = null;
		Glow = null;
	}
	
	public void updateTimeSlice(float TimeSlice)
	{
		LifeSpan += TimeSlice;
		
		if(LifeSpan > MaxLifeSpan)
		{
			Main.MainRef.MissionManager.nav.ECMList.remove(this);			
			return;					
		}
		
		// Checked only after the expiry test, so an expired chaff never detonates a missile.
		Missile_Object Target = Main.MainRef.MissionManager.nav.MissileList.checkCollisionList(Parent, X, Y, Z, CollisionRadius);
		if(Target != null)
		{
			Target.detonate();
			// A hit also removes the chaff, so it can detonate at most one missile.
			Main.MainRef.MissionManager.nav.ECMList.remove(this);
		}
	}
}
