/*
 * Shows a loading screen with a progress bar made of three overlay drops: a front piece, a
 * stretchable bar and an end cap. show() records the current entity and media totals as a
 * baseline. updateProgressMission then sizes the bar by how many items added since that baseline
 * have loaded, and moves the end cap to the bar's right edge. clear() and updateProgressMission
 * use the drops created in show(), so they must run only after it.
 */
import wildtangent.webdriver.WTDrop;

public class Menu_Loading_Screen
{

	Media_Object_Alpha ProgressBar; // progress bar overlay
	Media_Object_Alpha ProgressBarFront; // progress bar overlay
	Media_Object_Alpha ProgressBarEnd; // progress bar overlay

	WTDrop LoadingDrop1; // derived from ProgressBarFront
	WTDrop LoadingDrop2; // derived from ProgressBar (progress bar, so size will need to be changed)
	WTDrop LoadingDrop3; // derived from ProgressBarEnd

	boolean Visible = false;

	boolean ButtonDown = false;

	/**
	 * Entity plus media count at show() time; only items added after this point count toward
	 * progress.
	 */
	int StartingObjects = 0;


	void show()
	{
		if(!Visible)
		{

			Main.MainRef.MenuManager.MainScreen.showBackground();

				if (Main.MainRef.MusicEnabled && Main.MainRef.GlobalMedia.TitleMusic.isPlaying)
					Main.MainRef.GlobalMedia.TitleMusic.stop();
				
			StartingObjects = Main.MainRef.EntityList.Entity_Count + Main.MainRef.MediaList.Media_Count;

			Main.MainRef.camera.showBusy();
			ButtonDown = true;

			if(Main.MainRef.hud != null)
				Main.MainRef.hud.hide();

			Main.MainRef.camera.hideMouse();

			// Bar origin is 219 px left of the stage center and 15 px above it, so the group is
			// centered.
			LoadingDrop1 = Main.MainRef.camera.CameraView.addDrop(ProgressBarFront.Image, true); // front
			LoadingDrop1.make3d();
			LoadingDrop1.setPosition(Main.MainRef.wt_stage.ScreenWidth/2-219, Main.MainRef.wt_stage.ScreenHeight/2-30/2);

			LoadingDrop2 = Main.MainRef.camera.CameraView.addDrop(ProgressBar.Image, true); // progress bar
			LoadingDrop2.make3d();
			LoadingDrop2.setPosition(Main.MainRef.wt_stage.ScreenWidth/2-219+11, Main.MainRef.wt_stage.ScreenHeight/2-30/2);

			LoadingDrop3 = Main.MainRef.camera.CameraView.addDrop(ProgressBarEnd.Image, true); // end
			LoadingDrop3.make3d();
			LoadingDrop3.setPosition(Main.MainRef.wt_stage.ScreenWidth/2-219+12, Main.MainRef.wt_stage.ScreenHeight/2-30/2);

			Main.MainRef.camera.positionForMenu();
			// Starts the bar at its 1-pixel minimum width before the first progress update.
			clear();
			updateProgressMission(0);
			Main.MainRef.camera.showMouse();
			Visible = true;
		}
	}


	void hide()
	{
		if(Visible)
		{
			Main.MainRef.camera.hideBusy();
			Main.MainRef.MenuManager.MainScreen.hideBackground();

			Main.MainRef.camera.hideMouse();
			Main.MainRef.camera.CameraView.removeDrop(LoadingDrop1);
			Main.MainRef.camera.CameraView.removeDrop(LoadingDrop2);
			Main.MainRef.camera.CameraView.removeDrop(LoadingDrop3);
			clear();
			Visible = false;
		}
	}


	void updateProgressMission(float t)
	{

		Main.MainRef.MenuManager.MainScreen.updateTimeSlice(t);
		// Items added since show(); clamped to 1 so the division below can't be by zero.
		int max = Main.MainRef.EntityList.Entity_Count + Main.MainRef.MediaList.Media_Count - StartingObjects;
		if(max < 1)
			max = 1;
		// Integer pixels per item; 100 items gives 4 (full bar 400), while more than 418 items
		// gives 0 and the bar stays 1 pixel wide.
		int inc = 418/max;
		int val = Main.MainRef.EntityList.countLoaded() + Main.MainRef.MediaList.countLoaded() - StartingObjects;
		if(val < 0)
			val = 0;

		clear();
		// The +1 keeps the width nonzero; for example, 50 loaded items at 4 px each gives 201.
		LoadingDrop2.setSize(inc*val+1, 24);
		// Places the end cap just past the bar's current right edge.
		LoadingDrop3.setPosition(Main.MainRef.wt_stage.ScreenWidth/2-219+11+(inc*val+1), Main.MainRef.wt_stage.ScreenHeight/2-30/2);
	}


	boolean isLoaded()
	{
		// Always reports ready, since the constructor registers its media without waiting.
		return true;
	}


	/**
	 * Only tracks the button edge; this screen has no clickable items.
	 */
	void processMouse(int x, int y, int m)
	{
		// bit 1 is the left mouse button
		if((m & 1) == 1)
		{
			if(ButtonDown == true)
				m = 0;
			else
				ButtonDown = true;
		}
		else
		if((m & 1) != 1)
		{
			ButtonDown = false;
			m = 0;
		}
	}



	public Menu_Loading_Screen()
	{
		ProgressBar = (Media_Object_Alpha)Main.MainRef.MediaList.add(new
				Media_Object_Alpha("MEDIA/MENUS/LOADING_SCREEN/PROGRESS_BAR", false),
				false, true);
		ProgressBarFront = (Media_Object_Alpha)Main.MainRef.MediaList.add(new
				Media_Object_Alpha("MEDIA/MENUS/LOADING_SCREEN/PROGRESS_BAR_FRONT", false),
				false, true);
		ProgressBarEnd = (Media_Object_Alpha)Main.MainRef.MediaList.add(new
				Media_Object_Alpha("MEDIA/MENUS/LOADING_SCREEN/PROGRESS_BAR_END", false),
				false, true);
	}


	void clear()
	{
		LoadingDrop2.setSize(1, 24);
		LoadingDrop3.setPosition(Main.MainRef.wt_stage.ScreenWidth/2-219+12, Main.MainRef.wt_stage.ScreenHeight/2-30/2);
	}
}
