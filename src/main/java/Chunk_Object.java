/*
 * Models one debris chunk as a scene group holding a model that drifts in a straight line and
 * expires after a randomized lifetime. The constructor sets position, velocity, lifetime and
 * optional spin, but does not put the group on the stage. show must run before updateTimeSlice
 * does anything. When its lifetime runs out, the chunk removes itself from the mission's chunk
 * list, whose remove calls destroy to hide and detach the group.
 */
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

public class Chunk_Object implements Global
{
	Chunk_Object Next;
	Chunk_Object Last;
	Ship_Object Target;
	float X = 0, Y = 0, Z = 0;
	float TrajectoryX = 0, TrajectoryY = 0, TrajectoryZ = 0, ChunkSpeed = 0;
	float MaxLifeSpan = 8.0f;
	float LifeSpan = 0.0f;
	float Size = 1.0f;
	WTGroup Group;
	boolean Collideable = false;
	float Radius = 0f;
	boolean Permanent = false;
	boolean Burning = false;
	boolean Visible = false;

	public Chunk_Object(WTModel NewModel, float tx, float ty, float tz, float trx, float try_, float trz, float Speed,
			float NewSize, float BaseSpeed, float SpinRate, boolean Collision, float BaseMaxLifeSpan)
	{
		Size = NewSize;
		// Speed is scaled down by 1000 before it multiplies the direction: Speed 500 with
		// direction (1, 0, 0) gives TrajectoryX 0.5.
		ChunkSpeed = (float)(Speed / 1000);

		Group = Main.MainRef.Wt.createGroup();
		Group.attach(NewModel);

		X = tx;
		Y = ty;
		Z = tz;

		TrajectoryX = trx * ChunkSpeed;
		TrajectoryY = try_ * ChunkSpeed;
		TrajectoryZ = trz * ChunkSpeed;

		Group.setPosition(X, Y, Z);

		LifeSpan = 0;
		// Lifetime falls in [BaseMaxLifeSpan, BaseMaxLifeSpan + 3) because nextFloat returns
		// values in [0, 1).
		MaxLifeSpan = BaseMaxLifeSpan + Main.MainRef.random.nextFloat() * 3;

		// Axis components are random in [-0.5, 0.5) and the rate is scaled by SpinRate; a SpinRate
		// of zero leaves the chunk unrotated.
		if(SpinRate != 0)
		{
			Group.setConstantRotation( 	(Main.MainRef.random.nextFloat() - 0.5f), 
										(Main.MainRef.random.nextFloat() - 0.5f), 
										(Main.MainRef.random.nextFloat() - 0.5f), 
										((Main.MainRef.random.nextFloat() - 0.5f) * SpinRate));

		}
	}

	public void hide() //ChunkList, Parameter: none, Void Return
	{
		if(Visible)
		{
			Main.MainRef.wt_stage.StageGroup.removeObject(Group);
			Visible = false;
		}
	}

	public void destroy() //ChunkList, Parameter: none, Void Return
	{
		hide();
		Group.detach();
		Group = null;
	}

	public void updateTimeSlice(float TimeSlice)
	{
		// Hidden chunks neither age nor move.
		if(!Visible)
		{
			return;
		}
		
		LifeSpan += TimeSlice;
		
		if(LifeSpan > MaxLifeSpan)
		{
			// Returns at once, because remove destroys the chunk and sets Group to null.
			Main.MainRef.MissionManager.nav.ChunkList.remove(this);
			return;					
		}

		// Position moves by velocity times the time slice: TrajectoryX 0.5 over a slice of 2 moves
		// X by 1.
		X += TrajectoryX * TimeSlice;
		Y += TrajectoryY * TimeSlice;
		Z += TrajectoryZ * TimeSlice;

		Group.setPosition(X, Y, Z);
	}

	public void show() //ChunkList, Parameter: none, Void Return
	{
		if(!Visible)
		{
			Main.MainRef.wt_stage.StageGroup.addObject(Group);
			Visible = true;
		}
	}
}
