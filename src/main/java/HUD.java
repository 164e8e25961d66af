/*
 * Builds and runs the in-flight heads-up display. The constructor picks pixel layouts for 640, 800
 * or 1024 wide screens. It then loads media, makes textured models, wraps each model in a group
 * and positions them under HUDGroup. show() attaches HUDGroup to the camera and hide() detaches
 * it; each element pairs a visibility flag with a show/hide method, so repeated calls add or
 * remove an object once. Per-frame update methods read the player ship through Main.MainRef and
 * redraw bars and overlay text when a cached value changes, while comm messages run through a
 * state machine, voice clips through a small queue, and the pause and exit popups swap GameState
 * with LastGameState.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

/**
 * Every method reaches game state through the static Main.MainRef, so an instance can be built
 * only once that reference, its stage, media list and text manager exist.
 */
public class HUD implements Global {

	/**
	 * Scratch vector reused for each ship in updateRadarPips: worldToScreen fills it, it is
	 * divided by 100, and it is then rescaled again for the radar pip.
	 */
	Vector ScreenPosition = new Vector();
	/**
	 * Same use for the subsystem target of a ShipType 1 target, so the sub reticle test does not
	 * overwrite the ship position held in ScreenPosition.
	 */
	Vector SubScreenPosition = new Vector();
	/**
	 * At most one help message exists at a time; showHelpMessage destroys the previous one before
	 * building a new one, and hideHelpMessage destroys and nulls it.
	 */
	Message_3D HelpMessage;
	/**
	 * Countdown for the current help message; updateHelpMessage subtracts elapsed / 1000 from it
	 * and hides the message once it drops below zero.
	 */
	float HelpMessageTimeOut = 0;

	boolean HelpMessageVisible = false;	// HUD Help messages

	/**
	 * Reset to 10 while the HUD is hidden and each time it runs out, so a hint roll happens at
	 * most once per period.
	 */
	float ContextTimeOut = 0;		// Time to next context sensitive help check
	/**
	 * Hint texts are rebuilt by show() from the current key bindings; an empty string means no
	 * binding was found, and every caller skips the hint in that case.
	 */
	String CounterMeasuresMessage = "";	// Message texts
	String JumpMessage = "";
	String MissileMessage = "";
	String DockMessage = "";
	String TargetMessage = "";
	String MatchMessage = "";
	String SwitchMissileMessage = "";
	String SwitchWeaponMessage = "";
	String LinkWeaponMessage = "";
	/**
	 * Popup widgets shared by the pause and exit popups; each popup destroys whatever is still
	 * here before creating its own, and leaving a popup destroys and nulls all three.
	 */
	Message_3D Message;
	Message_3D Message2;
	Button_3DList ButtonList;

	Media_Object_Alpha Cobrand_Alpha;
	Media_Object_Alpha HUD_Alpha_Panel1;
	Media_Object_Alpha HUD_Alpha_Panel2;
	Media_Object_Alpha HUD_Alpha_Panel3;
	Media_Object_Alpha HUD_Alpha_Panel4;
 	Media_Object_Alpha HUD_Alpha_Panel5;
	Media_Object_Alpha Arrow_Alpha;		// HUD bitmaps
	Media_Object_Alpha Predict_Alpha;
	Media_Object_Alpha Reticle_Alpha;
	Media_Object_Alpha Reticle_Friendly_Alpha;
	Media_Object_Alpha Reticle_Lock_Alpha;
	Media_Object_Alpha Reticle_Lock2_Alpha;
	/**
	 * Source images for the border marker; updateOffscreenArrowType copies the 8x8 image for the
	 * current side into OffscreenArrow.
	 */
	Media_Object_Image Offscreen_Arrow_Up;
	Media_Object_Image Offscreen_Arrow_Down;
	Media_Object_Image Offscreen_Arrow_Left;
	Media_Object_Image Offscreen_Arrow_Right;
	/**
	 * One bitmap backs both offscreen arrow drops, so both arrows always show the same direction.
	 */
	WTBitmap OffscreenArrow;
	/**
	 * 50x14 bitmap holding the target distance digits written by updateTargetDistance and
	 * positioned by updateRadarPips or updateBorderMarker.
	 */
	WTBitmap TargetDistance;
	/**
	 * Drop handles are meaningful only while the matching visibility flag is set; the show methods
	 * create them with addDrop and the hide methods remove them.
	 */
	WTDrop TargetDistanceDrop;
	WTDrop OffscreenArrowDrop1;
	WTDrop OffscreenArrowDrop2;
	WTDrop TargetImageDrop;
	/**
	 * Queue of pending comm messages; updateCommunications takes one at a time and removes it once
	 * its window has closed.
	 */
	Comm_Message_List IncomingMessages; // Incomming communications
	/**
	 * Root group for the HUD; show() adds it to the camera, and most show/hide methods add or
	 * remove their element from it.
	 */
	WTGroup HUDGroup;
	/**
	 * ArrowGroup and ReticleLockGroup wrap Arrow and ReticleLock, so the outer group carries
	 * position and rotation while the inner group keeps its own offset or scale.
	 */
	WTGroup ArrowGroup;
	WTGroup ReticleLockGroup;

	/**
	 * Models built in createModels (the cobrand model in createCobrand); attachModels puts each
	 * into the group of the matching name below.
	 */
	WTModel CobrandModel;
	WTModel HUDCommModel;
	WTModel HUDCommVideoModel;
	WTModel HUDReticleLeftModel;
	WTModel HUDReticleRightModel;
	WTModel HUDCenterReticleModel;
	WTModel HUDLockWarningModel;
	WTModel HUDDamageWarningModel;
	WTModel HUDMatchingSpeedModel;
	WTModel HUDRadarModel;
	WTModel HUDTargetModel;
	WTModel HUDObjectivesModel;
	WTModel HUDCommSystemsModel;
	WTModel HUDWeaponModel;
	WTModel HUDShieldModel;
	WTModel HUDJumpModel;
	WTModel HUDWeaponsModel;
	WTModel ReticleModel;
	WTModel ReticleLockModel;
	WTModel SubReticleModel;
	WTModel PredictModel;
	WTModel ArrowModel;
	WTModel HUDSpeedModel;

	/**
	 * One group per model; they are created in createGroups and positioned in assemble.
	 */
	WTGroup Cobrand;
	WTGroup HUDComm;
	WTGroup HUDCommVideo;
	WTGroup HUDCommSystems;
	WTGroup HUDReticleLeft;
	WTGroup HUDReticleRight;
	WTGroup HUDCenterReticle;
	WTGroup HUDLockWarning;
	WTGroup HUDDamageWarning;
	WTGroup HUDMatchingSpeed;
	WTGroup HUDRadar;
	WTGroup HUDTarget;
	WTGroup HUDObjectives;
	WTGroup HUDJump;
	WTGroup HUDWeapon;
	WTGroup HUDWeapons;
	WTGroup HUDShield;
	WTGroup HUDSpeed;
	WTGroup Reticle;
	WTGroup SubReticle;
	WTGroup ReticleLock;
	WTGroup Predict;
	WTGroup Arrow;

	/**
	 * Overlay pixel anchors, filled by the constructor for the current screen width; the text
	 * drawing and erasing in this class is placed relative to them.
	 */
	VectorInt TargetInfoXY = new VectorInt();
	VectorInt TargetShieldXY = new VectorInt();
	VectorInt WeaponXY = new VectorInt();
	VectorInt MissileXY = new VectorInt();
	VectorInt ObjectiveXY = new VectorInt();
	VectorInt SpeedXY = new VectorInt();
	VectorInt CommXY = new VectorInt();
	/**
	 * Left edge of the strip where hideComm reprints the last comm message; it is (0, 0) at every
	 * supported width.
	 */
	VectorInt LastCommXY = new VectorInt();
	VectorInt CommChoiceXY = new VectorInt();
	VectorInt ECMXY = new VectorInt();
	/**
	 * Centre of the radar in overlay pixels; updateRadarPips places each pip relative to it.
	 */
	VectorInt RadarCenterXY = new VectorInt();

	boolean Visible = false;		// HUD is visible
	boolean CobrandVisible = false;		// Cobrand logo visible
	boolean CenterReticleHighlighted = false;
	boolean ReticleFriendly = false;	// HUD target reticle shows friendly
	boolean ReticleVisible = false;
	boolean SubReticleVisible = false;	// HUD sub recticle
	boolean ReticleLockVisible = false;	// HUD target missile lock notification
	boolean ReticleLockLocked = false;	// HUD target missile lock status
	boolean CommChoiceVisible = false;	// Destination comm choice visibility
	boolean PredictVisible = false;		// HUD target prediction visibility
	boolean ArrowVisible = false;		// HUD enemy off center arrow visible
	boolean LockWarningVisible = false;	// HUD incoming missle notification
	boolean JumpVisible = false;		// HUD jump ready notification
	boolean MatchingSpeedVisible = false;	// HUD matching speed notification
	boolean TargetReadoutVisible = false;	// HUD target readout visible
	boolean DamageWarningVisible = false;	// HUD shield low damage indicator
	boolean DamageWarningActive = false;	// Shield level low check
	boolean OffscreenArrowsVisible = false;	// HUD border markers for offscreen targets
	boolean TargetDistanceVisible = false;	// HUD distance display for primary target
	boolean TargetDisplayVisible = true;	// HUD target readout visibility
	boolean ObjectivesDisplayVisible = true; // HUD objectives list visibility
	boolean WeaponsDisplayVisible = true;	// HUD weapons/missile list visibility

	/**
	 * Side whose arrow image is currently in OffscreenArrow; -1 matches no side, so the first call
	 * to updateOffscreenArrowType always copies an image.
	 */
	int OffscreenArrowType = -1;	// HUD border marker display type
	/**
	 * 0 is the ship list, 1 friendly fighter, 2 friendly capital ship, 3 enemy fighter and 4 enemy
	 * capital ship, as chosen in commChoiceSelect from ShipType and affiliation.
	 */
	int CommChoiceMenu = 0;		// Destination selection menu
	Ship_Object CommChoiceShipReference = null;	// Reference to ship being communicated

	/**
	 * Menu rows built by updateCommChoiceMenu; rows 0 and 1 are headings and numbered choices
	 * start at row 2.
	 */
	String[] CommChoiceList = new String[12];	// Destination selection menu texts
	/**
	 * Kept so hideComm can reprint the message in the small strip after the window closes; cleanUp
	 * empties it.
	 */
	String CurrentCommMessage = ""; // Last message displayed in communications window

	Media_Object_Alpha TargetImageReference;
	/**
	 * Value caches start at -1, so the first reading of any non-negative value counts as a change
	 * and is drawn.
	 */
	int LastTargetDistance = -1;		// HUD value caches
	float LastInstrumentShieldValue = -1;
	float LastInstrumentSpeedValue = -1;
	int LastSpeedValue = -1;
	float LastInstrumentAfterburnerValue = -1;
	float LastInstrumentWeaponValue = -1;
	/**
	 * Copied from the stage in createModels; every model size and offset in this class is scaled
	 * by it.
	 */
	float ScreenUnitSize = 0;		// Screen units multiplier
	/**
	 * Used by updateBorderMarker to turn HUD units back into overlay pixels.
	 */
	float BaseScreenUnitSize = 0;		// WT units to screen units multiplier
	float LockWarningTimer = 0;		// Incoming missle notification timer
	boolean LockWarningFlashState = false;	// Incoming missle notification flash state
	float DamageWarningTimer = 0;		// Flashing timer and state for HUD shield low warning indicator
	boolean DamageWarningFlashState = false;
	/**
	 * 0 idle, 1 window opening, 2 video looping, 3 window closing; updateCommunications and
	 * animateComm advance it.
	 */
	int CommState = 0;			// Current state of the comm window
	/**
	 * Vertical scale of the comm video, held between .01 and 1 while opening and closing.
	 */
	float CommScale = .01f;			// Size of unrolling comm window
	float CommTimer = 0;			// Animation sync frame delay timer
	float CommMessageTime = 0;		// Message display duration timer
	int CommFrame = 0;			// Current comm frame being displayed
	Comm_Message ActiveMessage;		// Current comm message being displayed
	Vector PredictLocation = new Vector();	// HUD prediction location
	Vector PredictTarget = new Vector();	// HUD prediction target
	/**
	 * 0 keeps the objectives list up, 2 hides it once HUDObjectivesTimeOut runs out without a
	 * refresh; toggleHUDObjectivesPreference flips between the two.
	 */
	int HUDObjectivesPreference = 0;	// HUD objectives list display options
	float HUDObjectivesTimeOut = 0;		// Objectives list timeout
	/**
	 * Same 0/2 meaning for the target panel; HUDWeaponsPreference below works the same way for the
	 * weapons panel.
	 */
	int HUDTargetPreference = 0;		// HUD target display display options
	float HUDTargetTimeOut = 0;		// Target display timeout
	int HUDWeaponsPreference = 0;		// HUD weapons/missile liat display options
	float HUDWeaponsTimeOut = 0;		// Weapons display timeout
	/**
	 * Each text refresh of a panel resets that panel's timeout to this value.
	 */
	float DisplayTimeOutValue = 5.0f;	// HUD display timeout
	/**
	 * GameState saved when a popup opens and restored when it closes.
	 */
	int LastGameState = 0;			// Last game state
	/**
	 * Visibility saved before a popup hides the HUD, so closing the popup shows it again only if
	 * it was up.
	 */
	boolean HUDWasVisible = false;		// HUD was visible
	/**
	 * Voice clip queue: entry 0 is the clip playing and the rest wait; addComputerMessage stops
	 * adding at 9 entries.
	 */
	Media_Object_Sound[] ComputerMessages = new Media_Object_Sound[10];	// Active computer messages
	int ComputerMessageCount = 0;		// Computer message count

	//--------
	void hideCommChoice(){		// Disables comm choice display

		// The 160x100 menu text is filled over on the overlay as well as removing the panel, since
		// the text is drawn on the overlay and not on the 3D model.
		if (CommChoiceVisible) {
			CommChoiceVisible = false;
			Main.MainRef.camera.Overlay.drawFillRect(CommChoiceXY.X, CommChoiceXY.Y, 160, 100);
			HUDGroup.removeObject(HUDCommSystems);
		}
	}

	//-------
	void updateInstrumentAfterburner(){

		if (Visible) {
			// Fuel is scaled onto a 144-unit bar; with fuel .5, NewValue is 72, so the top edge of
			// the moving row sits at (-65 + 72) = 7 units and the texture split moves to 164 - 72
			// = 92 pixels.
			float NewValue = 144 * ((Ship_Object) Main.MainRef.PlayerShip).AfterburnerFuel;
			// Only whole-unit changes rebuild the patch, so small fuel changes leave the model
			// untouched.
			if ((int) NewValue != (int) LastInstrumentAfterburnerValue) {
				HUDReticleRightModel.setPatchPtPos(0, 1, 20 * ScreenUnitSize, 0, (-65 + NewValue) * ScreenUnitSize);
				HUDReticleRightModel.setPatchPtPos(1, 1, 130 * ScreenUnitSize, 0, (-65 + NewValue) * ScreenUnitSize);
				// Multiplying by .00390625 (1/256) turns texture pixels into UV units; the upper
				// row samples the panel image down to 164 - NewValue pixels and the lower row
				// samples columns 110 to 220 from there down to 198.
				HUDReticleRightModel.setPatchAreaUV(0, 0, 1, 1, 0f, 0f, 110 * .00390625f, (164 - NewValue) * .00390625f);
				HUDReticleRightModel.setPatchTileUV(0, 1, 110 * .00390625f, (198 - NewValue - 34) * .00390625f, 220 * .00390625f, (198 - NewValue - 34) * .00390625f, 220 * .00390625f, 198 * .00390625f, 110 * .00390625f, 198 * .00390625f);
			}
			// The cache is refreshed on every visible frame, changed or not.
			LastInstrumentAfterburnerValue = NewValue;
		} // End visible
	}

	//---------
	void showHelpMessage(String Text, float time) {

		// A new hint is ignored while another is on screen or help is off; callers that must
		// replace a hint call hideHelpMessage first.
		if ((HelpMessageVisible == false) && Main.MainRef.HelpEnabled) {
			HelpMessageVisible = true;
			if (HelpMessage != null) {
				HelpMessage.destroy();
			}
			HelpMessage = null;
			// Texts up to 16 characters use the one-argument Message_3D constructor; longer ones
			// use the two-argument form with 0.
			if (Text.length() <= 16) {
				HelpMessage = new Message_3D(Text);
			} else {
				HelpMessage = new Message_3D(Text, 0);
			}
			// x stays at 320 while y moves up on wider screens: 80 at 640, 76 at 800 and 72 at
			// 1024; for any other width show is not called.
			switch (Main.MainRef.wt_stage.ScreenWidth) {
				case 640:
					HelpMessage.show(320, 80);
				break;
				case 800:
					HelpMessage.show(320, 76);
				break;
				case 1024:
					HelpMessage.show(320, 72);
				break;
			} // End screen width
			// The duration counts down in updateHelpMessage.
			HelpMessageTimeOut = time;
		} // End if help message not visible
	}

	//-----
	void showAutoDockMessage(){

		if (Visible) {
			// Hiding first lets the dock hint replace any current hint, since showHelpMessage
			// refuses while one is visible.
			hideHelpMessage();
			if (DockMessage.length() > 0) {
				showHelpMessage(DockMessage, 15);
			}
		} // End visible
	}

	//----
	void hide(){		// Hides HUD

		if (Visible) {
			Visible = false;
			// Pending voice clips and the help hint are dropped, so neither is still queued or
			// shown when the HUD returns.
			clearComputerMessages();
			hideHelpMessage();
			Main.MainRef.camera.hideOverlay();
			Main.MainRef.camera.Camera.removeObject(HUDGroup);
			// All four HUD sound loops are stopped here directly, whichever element started them.
			Main.MainRef.GlobalMedia.Sound_HUD_Target_Loop.stop();	// Stop HUD sounds
			Main.MainRef.GlobalMedia.Sound_HUD_Target_Lock_Loop.stop();
			Main.MainRef.GlobalMedia.Sound_HUD_Warning.stop();
			Main.MainRef.GlobalMedia.Sound_HUD_Damage_Warning.stop();
			// Reticles and drops are removed through their own hide methods so their flags are
			// reset for the next show.
			hideSubReticle();			// Hide all HUD instruments
			hideReticle();
			hideTargetDistance();
			hideOffscreenArrows();
			hideReticleLock();
			hideTargetReadout();
			hideRadarPips();
			// Erases the last-comm strip that hideComm leaves on the overlay.
			Main.MainRef.camera.Overlay.drawFillRect(LastCommXY.X, LastCommXY.Y, 640, 24);
		} // End if visible
	}

	//---
	void pausedKeyUp(int key){ }

	//----
	void hideHelpMessage(){

		// Returns at once when no hint is showing, so callers can call it unconditionally.
		if (HelpMessageVisible == false) {
			return;
		} // End we have nothing to hide
		HelpMessageVisible = false;
		HelpMessage.hide();
		HelpMessage.destroy();
		HelpMessage = null;
	}

	//---------
	void hidePredict(){		// Hides HUD target prediction display

		if (PredictVisible) {
			PredictVisible = false;
			HUDGroup.removeObject(Predict);
		}
	}

	//----
	void createNewComm(){		// Creates a new comm message display

		// Called from updateCommunications when the queue count is above zero, so getMessage has a
		// message to return.
		ActiveMessage = IncomingMessages.getMessage();		// Retrieve a message from the queue
		CommScale = .01f;					// Reset scale to 0
		CommFrame = 0;						// Reset frame to 0
		CommTimer = 0;
		CommState = 1;						// Moving message states
		// The message's own video image becomes the texture; setCommFrame then picks 85-pixel
		// cells from it.
		HUDCommVideoModel.setTexture(ActiveMessage.VideoReference.Image); // Set video for communcation
		// CommScale was just set back to .01, so showComm applies a flat video that grows during
		// state 1.
		showComm(ActiveMessage.MessageText);		// Show comm on screen
		Main.MainRef.GlobalMedia.Sound_HUD_Comm.play(false, 128);
	}

	//--------
	void hideReticleLock(){

		if (ReticleLockVisible) {
			ReticleLockVisible = false;
			HUDGroup.removeObject(ReticleLockGroup);
			Main.MainRef.GlobalMedia.Sound_HUD_Target_Loop.stop();
			// The locked texture and lock loop are undone here so a later showReticleLock starts
			// in the unlocked look.
			if (ReticleLockLocked == true) {
				Main.MainRef.GlobalMedia.Sound_HUD_Target_Lock_Loop.stop();
				ReticleLockLocked = false;
				ReticleLockModel.setTexture(Reticle_Lock_Alpha.Image);
			}
		}
	}

	//-----
	void hideTargetReadout(){

		if (TargetReadoutVisible) {
			TargetReadoutVisible = false;
			Main.MainRef.camera.CameraView.removeDrop(TargetImageDrop);
		}
	}

	//------------
	void hideMatchingSpeed(){

		if (MatchingSpeedVisible) {
			MatchingSpeedVisible = false;
			HUDGroup.removeObject(HUDMatchingSpeed);
		}
	}

	//----
	void attachModels() {

		((WTContainer) HUDSpeed).attach(HUDSpeedModel);
		((WTContainer) HUDReticleLeft).attach(HUDReticleLeftModel);
		((WTContainer) HUDReticleRight).attach(HUDReticleRightModel);
		((WTContainer) HUDCenterReticle).attach(HUDCenterReticleModel);
		((WTContainer) HUDRadar).attach(HUDRadarModel);
		((WTContainer) HUDLockWarning).attach(HUDLockWarningModel);
		((WTContainer) HUDDamageWarning).attach(HUDDamageWarningModel);
		((WTContainer) HUDMatchingSpeed).attach(HUDMatchingSpeedModel);
		((WTContainer) HUDWeapons).attach(HUDWeaponsModel);
		((WTContainer) HUDTarget).attach(HUDTargetModel);
		((WTContainer) HUDObjectives).attach(HUDObjectivesModel);
		((WTContainer) HUDWeapon).attach(HUDWeaponModel);
		((WTContainer) HUDJump).attach(HUDJumpModel);
		((WTContainer) HUDShield).attach(HUDShieldModel);
		((WTContainer) Reticle).attach(ReticleModel);
		((WTContainer) SubReticle).attach(SubReticleModel);
		((WTContainer) ReticleLock).attach(ReticleLockModel);
		((WTContainer) Predict).attach(PredictModel);
		((WTContainer) Arrow).attach(ArrowModel);
		((WTContainer) HUDComm).attach(HUDCommModel);
		((WTContainer) HUDCommSystems).attach(HUDCommSystemsModel);
		((WTContainer) HUDCommVideo).attach(HUDCommVideoModel);
	}

	//-------
	void hideArrow() {

		if (ArrowVisible) {
			ArrowVisible = false;
			HUDGroup.removeObject(ArrowGroup);
		}
	}

	//-------
	void showPopupPause() {		// Shows pause popup

		// Saved before hide() clears Visible; pausedKeyDown and processPopupMouse use it to decide
		// whether to show the HUD again.
		HUDWasVisible = Visible;			// Store HUD visibility
		hide();						// Hide HUD
		LastGameState = Main.MainRef.GameState;		// Set last game state
		// State 7 routes mouse input to the RESUME branch of processPopupMouse.
		Main.MainRef.GameState = 7;			// Go to pause state
		if (Message != null) {				// Destroy previous messages, if any
			Message.destroy();
		}
		Message = null;
		Message = new Message_3D(Main.MainRef.MenuManager.TextList[86]);
		Message.show(320, 240);				// Show game paused message
		if (ButtonList != null) {			// Destroy previous button list, if any
			ButtonList.destroy();
		}
		ButtonList = null;
		ButtonList = new Button_3DList();
		ButtonList.add(new Button_3D("RESUME", 320, 300, "RESUME")); // Show resume button
		ButtonList.showAll();
		// The pointer is shown for the button; leaving the popup hides it again.
		Main.MainRef.camera.showMouse();
	}

	//-------
	void animateComm(float elapsed){		// Animates comm window

		// The while loop steps one frame per .12 of accumulated time and keeps the remainder, so a
		// long frame advances several cells: with CommTimer 0 and elapsed .3, two frames are
		// stepped and .06 is kept.
		CommTimer += elapsed;
		CommMessageTime -= elapsed;
		while (CommTimer >= .12f) {
			CommTimer -= .12f;
			CommFrame++;
			setCommFrame(CommFrame);
			// Frames 9 to 16 repeat cells 1 to 8 through setCommFrame; reaching 16 wraps back to
			// 8, and closing starts only at that point once the message time has run out, so the
			// window never closes mid-cycle.
			if (CommFrame >= 16) {
				if (CommMessageTime <= 0) {
					CommState = 3;
				}
				CommFrame = 8;
			}
		}
	}

	//----
	void showDamageWarning(){

		if (DamageWarningVisible == false) {
			DamageWarningVisible = true;
			HUDGroup.addObject(HUDDamageWarning);
		}
	}

	//-----
	void updateContextSensitiveHelp(float elapsed){

		// Holding the timer at 10 while hidden means the first hint roll comes a full period after
		// the HUD appears.
		if (!Visible) {
			ContextTimeOut = 10;
		} else {
			ContextTimeOut -= elapsed / 1000;
			if (ContextTimeOut < 0) {
				ContextTimeOut = 10;
				// One roll per period: below .3 a weapon hint, .3 to .5 a missile hint, otherwise
				// the targeting hint; each still needs its condition and a non-empty text, so many
				// rolls show nothing.
				float Choice = Main.MainRef.random.nextFloat();
				if (Choice < .3) {
					if (((Ship_Object) Main.MainRef.PlayerShip).WeaponTypes > 1) {
						// Weapon hints split evenly between switching and linking.
						if (Main.MainRef.random.nextFloat() < .5) {
							if (SwitchWeaponMessage.length() > 0) {
								showHelpMessage(SwitchWeaponMessage, 5);
							}
						} else {
							if (LinkWeaponMessage.length() > 0) {
								showHelpMessage(LinkWeaponMessage, 5);
							}
						}
					} // End more than one weapon
				} else if (Choice < .5) {
					if ((((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget != null) && (((Ship_Object) Main.MainRef.PlayerShip).MissileHardPoints > 1)) {
						if (SwitchMissileMessage.length() > 0) {
							showHelpMessage(SwitchMissileMessage, 5);
						}
					}
				} else {
					// The targeting hint appears only with no primary target while
					// countActiveShips(1) reports at least one ship.
					if ((((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget == null) && (Main.MainRef.MissionManager.nav.ShipList.countActiveShips(1) > 0)) {
						if (TargetMessage.length() > 0) {
							showHelpMessage(TargetMessage, 7);
						}
					}
				} // End target help
			} // End if context sensitivity help time out
		} // End visible
	}

	//----------
	void toggleCommChoiceMenu() {		// Toggles comm choice visibility

		// The beep plays on every toggle, including the closes that commChoiceSelect makes after
		// an order.
		Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
		if (CommChoiceVisible) {
			hideCommChoice();
		} else {
			showCommChoice();
		}
	}

	//----------
	void updateObjectivesText(){

		String Temp = " ";

		int Count = 0;

		// showObjectivesDisplay sets its flag before calling back into this method, so the nested
		// call skips this branch and the recursion ends after one level.
		if (ObjectivesDisplayVisible == false) {
			showObjectivesDisplay();
		}
		// Any refresh restarts the auto-hide countdown used when the objectives preference is 2.
		HUDObjectivesTimeOut = DisplayTimeOutValue;                         // Refresh timer
		// The old list is erased first because a shorter list would leave stale rows behind.
		Main.MainRef.camera.Overlay.drawFillRect(ObjectiveXY.X, ObjectiveXY.Y, 160, 100);
		for (int a = 0; a < Main.MainRef.MissionManager.MissionObjectiveCount; a++) {
			// For each objective
			if ((Main.MainRef.MissionManager.MissionObjectives[a] == false) && (Count < 12)) {
				// Only unfulfilled objectives are listed, at most 12 of them at 8 pixels each,
				// which is 96 pixels inside the 100-pixel area just erased.
				Temp = Main.MainRef.MissionManager.MissionObjectivesName[a] + "                    ";
				// Padding to 20 characters and then cutting at 20 gives fixed-width rows: long
				// names are cut and short ones overwrite what was drawn there before.
				Temp = Temp.substring(0, 20);
				Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, ObjectiveXY.X, ObjectiveXY.Y + Count * 8, Temp);
				Count++;
			} // End if not fulfilled
		} // End for each objective
	}

	//-------
	void hideReticle(){

		if (ReticleVisible) {
			ReticleVisible = false;
			HUDGroup.removeObject(Reticle);
		} // End if visible
	}

	//-------
	void showSubReticle(){

		if (!(SubReticleVisible)) {
			SubReticleVisible = true;
			HUDGroup.addObject(SubReticle);
		}
	}

	//-------
	void showJump() {

		if (JumpVisible == false) {
			JumpVisible = true;
			HUDGroup.addObject(HUDJump);
			((WTContainer) HUDJump).setPosition(55 * ScreenUnitSize, 0.00056626f + 114 * ScreenUnitSize, 0);
			// The jump voice clip is queued each time the notification appears; the help hint
			// shows only while the HUD is visible and replaces any current hint.
			addComputerMessage(Main.MainRef.GlobalMedia.Voice_Jump_Online);
			if (Visible) {
				if (JumpMessage.length() > 0) {
					hideHelpMessage();
					showHelpMessage(JumpMessage, 15);
				}
			} // End if visible
		} // End if jump visible
	}

	//------
	void clearComputerMessages(){

		// Entries in use are nulled; no stop is called on a clip that is already playing.
		for (int a = 0 ; a < ComputerMessageCount ; a++) {
			ComputerMessages[a] = null;
		}
		ComputerMessageCount = 0;
	}

	//-----------
	void updateCommunications(float elapsed){		// Updates incoming messages from computer

		switch (CommState) {
			case 0:
				// A new message starts only while the player ship is active and its PilotState is
				// not 1; otherwise the queue waits.
				if (IncomingMessages.Comm_Message_Count > 0) {
					if (((Ship_Object) Main.MainRef.PlayerShip).Active && (((Ship_Object)Main.MainRef.PlayerShip).PilotState != 1)){
						createNewComm();
					}
				} // End comm queue check
			break;
			case 1:
				// The window opens at 10 scale units per elapsed unit, so an elapsed of .05 adds
				// .5 and it is open after about two such frames; the voice clip starts once it is
				// fully open.
				CommScale += elapsed * 10;
				if (CommScale > 1) {
					CommScale = 1;
					CommState = 2;
					CommTimer = 0;
					if (ActiveMessage.AudioReference != null) {
						ActiveMessage.AudioReference.play(false, 128);
					}
				}
				HUDCommVideoModel.setAbsoluteScale(1, CommScale, 1);
			break;
			case 2:
				animateComm(elapsed);
			break;
			case 3:
				// Closing mirrors opening; at the minimum the window is hidden and the message is
				// removed from the queue, which lets state 0 pick up the next one.
				CommScale -= elapsed * 10;
				if (CommScale < .01f) {
					CommScale = .01f;
					CommState = 0;
					hideComm();
					IncomingMessages.remove(ActiveMessage);
					ActiveMessage = null;
				}
				HUDCommVideoModel.setAbsoluteScale(1, CommScale, 1);
			break;
		} // End communication state
	}

	//----
	void showTargetDisplay(){

		if (TargetDisplayVisible == false) {
			TargetDisplayVisible = true;
			HUDGroup.addObject(HUDTarget);
			// The target text is redrawn at once so the panel does not appear empty.
			setTargetText(((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget, ((Ship_Object) Main.MainRef.PlayerShip).SubsystemTarget);
		}
	}

	//-----
	void hideObjectivesDisplay(){

		if (ObjectivesDisplayVisible) {
			ObjectivesDisplayVisible = false;
			HUDGroup.removeObject(HUDObjectives);
			// The list text lives on the overlay, so it is erased separately from the panel model.
			Main.MainRef.camera.Overlay.drawFillRect(ObjectiveXY.X, ObjectiveXY.Y, 160, 100);
		}
	}

	//----------
	void showWeaponsDisplay() {

		if (WeaponsDisplayVisible == false) {
			WeaponsDisplayVisible = true;
			HUDGroup.addObject(HUDWeapons);
			// The three text methods each call back here when the panel is hidden; the flag is
			// already set by then, so they only draw.
			updateWeaponText();
			updateMissileText();
			updateECMText();
		}
	}

	//------
	void showTargetDistance() {

		if (TargetDistanceVisible == false) {
			TargetDistanceVisible = true;
			// The drop is created on each show and removed on hide, so TargetDistanceDrop is left
			// pointing at a removed drop while the flag is false.
			TargetDistanceDrop = Main.MainRef.camera.CameraView.addDrop(TargetDistance, true);
		}
	}

	//--------
	void showLockWarning() {

		if (LockWarningVisible == false) {
			if (Visible) {
				// The warning loop starts only while the HUD is visible; the voice clip is also
				// skipped when three or more clips are already queued.
				Main.MainRef.GlobalMedia.Sound_HUD_Warning.play(true, 128);
			}
			LockWarningVisible = true;
			HUDGroup.addObject(HUDLockWarning);
			((WTContainer) HUDLockWarning).setPosition(-55 * ScreenUnitSize, 0.00056626f + 114 * ScreenUnitSize, 0);
			if (Visible) {
				if (ComputerMessageCount < 3) {
					addComputerMessage(Main.MainRef.GlobalMedia.Voice_Missile_Inbound);
				}
			} // End if visible
			if (Visible) {
				if (CounterMeasuresMessage.length() > 0) {
					showHelpMessage(CounterMeasuresMessage, 5);
				}
			} // End if visible
		} // End if lock warrning not visible
	}

	//---------
	void showPopupExit() {		// Shows exit popup

		HUDWasVisible = Visible;			// Store HUD visibility
		hide();						// Hide HUD
		LastGameState = Main.MainRef.GameState;		// Set last game state
		// State 8 routes mouse input to the YES/NO branch of processPopupMouse.
		Main.MainRef.GameState = 8;			// Go to confirm exit state
		if (Message != null) {				// Destroy previous messages, if any
			Message.destroy();
		}
		Message = null;
		Message = new Message_3D(Main.MainRef.MenuManager.TextList[83]);
		Message.show(320, 220);				// Show exit confirmation message
		if (Message2 != null) {
			Message2.destroy();
		}
		Message2 = null;
		// The second line joins TextList entries 84 and 85 with a space.
		Message2 = new Message_3D(Main.MainRef.MenuManager.TextList[84] + " " + Main.MainRef.MenuManager.TextList[85]);
		Message2.show(320, 240);
		if (ButtonList != null) {			// Destroy previous button list, if any
			ButtonList.destroy();
		}
		ButtonList = null;
		ButtonList = new Button_3DList();
		ButtonList.add(new Button_3D("YES", 220, 300, "YES"));
		ButtonList.add(new Button_3D("NO", 420, 300, "NO"));
		ButtonList.showAll();
		Main.MainRef.camera.showMouse();
	}

	//----
	void hideDamageWarning(){

		if (DamageWarningVisible) {
			DamageWarningVisible = false;
			HUDGroup.removeObject(HUDDamageWarning);
		}
	}

	//---
	void createGroups() {

		// Creates an empty group for every model; attachModels fills them afterwards, so this has
		// to run before it.
		HUDSpeed = Main.MainRef.Wt.createGroup();
		HUDReticleLeft = Main.MainRef.Wt.createGroup();
		HUDReticleRight = Main.MainRef.Wt.createGroup();
		HUDCenterReticle = Main.MainRef.Wt.createGroup();
		HUDRadar = Main.MainRef.Wt.createGroup();
		HUDLockWarning = Main.MainRef.Wt.createGroup();
		HUDDamageWarning = Main.MainRef.Wt.createGroup();
		HUDMatchingSpeed = Main.MainRef.Wt.createGroup();
		HUDWeapons = Main.MainRef.Wt.createGroup();
		HUDTarget = Main.MainRef.Wt.createGroup();
		HUDObjectives = Main.MainRef.Wt.createGroup();
		HUDWeapon = Main.MainRef.Wt.createGroup();
		HUDJump = Main.MainRef.Wt.createGroup();
		HUDShield = Main.MainRef.Wt.createGroup();
		Reticle = Main.MainRef.Wt.createGroup();
		SubReticle = Main.MainRef.Wt.createGroup();
		ReticleLock = Main.MainRef.Wt.createGroup();
		Predict = Main.MainRef.Wt.createGroup();
		Arrow = Main.MainRef.Wt.createGroup();
		HUDComm = Main.MainRef.Wt.createGroup();
		HUDCommVideo = Main.MainRef.Wt.createGroup();
		HUDCommSystems = Main.MainRef.Wt.createGroup();
	}

	//---------
	void destroy(){

		// References only
		HUD_Alpha_Panel1 = null;
		HUD_Alpha_Panel2 = null;
		HUD_Alpha_Panel3 = null;
		HUD_Alpha_Panel4 = null;
		HUD_Alpha_Panel5 = null;
		Arrow_Alpha = null;
		Predict_Alpha = null;
		Reticle_Alpha = null;
		Reticle_Lock_Alpha = null;
		Reticle_Lock2_Alpha = null;
	}

	//-----
	void updateDisplayTimeOuts(float elapsed){

		// Countdowns pause while the HUD is hidden.
		if (!Visible) {
			return;
		} // End not visible

		// Only panels whose preference is 2 time out; a beep marks each automatic close, and the
		// panel's text update methods push the timer back to DisplayTimeOutValue.
		if (HUDObjectivesPreference == 2) {
			if (ObjectivesDisplayVisible) {
				HUDObjectivesTimeOut -= elapsed;
				if (HUDObjectivesTimeOut <= 0) {
					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
					hideObjectivesDisplay();
				}
			}
		}
		if (HUDTargetPreference == 2) {
			if (TargetDisplayVisible) {
				HUDTargetTimeOut -= elapsed;
				if (HUDTargetTimeOut <= 0) {
					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
					hideTargetDisplay();
				}
			}
		}
		if (HUDWeaponsPreference == 2) {
			if (WeaponsDisplayVisible) {
				HUDWeaponsTimeOut -= elapsed;
				if (HUDWeaponsTimeOut <= 0) {
					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
					hideWeaponsDisplay();
				}
			}
		}
	}

	//---------
	void updateHelpMessage(float elapsed){

		if (HelpMessageVisible == false) {
			return;
		} // End we have nothing to update
		// elapsed is divided by 1000 here, unlike the panel timeouts, so this timer runs in units
		// a thousand times larger than elapsed.
		HelpMessageTimeOut -= elapsed / 1000;
		if (HelpMessageTimeOut < 0) {
			hideHelpMessage();
		}
	}

	//------
	void createModels() {

		// Both unit sizes are read before any model is built because every size below scales by
		// ScreenUnitSize; the panel images from loadMedia must already exist.
		ScreenUnitSize = Main.MainRef.wt_stage.ScreenUnitSize;
		BaseScreenUnitSize = Main.MainRef.wt_stage.BaseScreenUnitSize;
		// The speed readout is a 4x2 patch textured with the 16-pixel font; drawText16Patch later
		// writes digits into it.
		HUDSpeedModel = Main.MainRef.Wt.createPatch(4, 2, 16 * ScreenUnitSize, 16 * ScreenUnitSize, -24 * ScreenUnitSize, 8 * ScreenUnitSize);
		HUDSpeedModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDSpeedModel.setTexture(Main.MainRef.TextManager.Font16_Alpha.Image);
		// Both side bars are 2x3 patches whose row 1 points are moved by updateInstrumentSpeed and
		// updateInstrumentAfterburner to show the fill level.
		HUDReticleLeftModel = Main.MainRef.Wt.createPatch(2, 3, 110 * ScreenUnitSize, 99 * ScreenUnitSize, -130 * ScreenUnitSize, 99 * ScreenUnitSize);
		HUDReticleLeftModel.setPatchAreaUV(0, 0, 1, 2, 0, 0, 110 * .00390625f, 198 * .00390625f);
		HUDReticleLeftModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDReticleLeftModel.setTexture(HUD_Alpha_Panel1.Image);
		HUDReticleRightModel = Main.MainRef.Wt.createPatch(2, 3, 110 * ScreenUnitSize, 99 * ScreenUnitSize, 20 * ScreenUnitSize, 99 * ScreenUnitSize);
		HUDReticleRightModel.setPatchAreaUV(0, 0, 1, 2, 0, 0, 110 * .00390625f, 198 * .00390625f);
		HUDReticleRightModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDReticleRightModel.setTexture(HUD_Alpha_Panel2.Image);
		// Planes use setTextureRect with pixel bounds times .00390625 to pick a region of a shared
		// panel image; several elements share HUD_Alpha_Panel3.
		HUDRadarModel = Main.MainRef.Wt.createPlane(124 * ScreenUnitSize, 111 * ScreenUnitSize, false, 0, 0, 1);
		HUDRadarModel.setTextureRect("front", 0, 0, 123 * .00390625f, 111 * .00390625f);
		HUDRadarModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDRadarModel.setTexture(HUD_Alpha_Panel3.Image);
		HUDWeaponsModel = Main.MainRef.Wt.createPlane(172 * ScreenUnitSize, 93 * ScreenUnitSize, false, 0, 0, 1);
		HUDWeaponsModel.setTextureRect("front", 0, 0, 172 * .00390625f, 93 * .00390625f);
		HUDWeaponsModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDWeaponsModel.setTexture(HUD_Alpha_Panel5.Image);
		HUDLockWarningModel = Main.MainRef.Wt.createPlane(66 * ScreenUnitSize, 22 * ScreenUnitSize, false, 0, 0, 1);
		HUDLockWarningModel.setTextureRect("front", 158 * .00390625f, 113 * .00390625f, 224 * .00390625f, 135 * .00390625f);
		HUDLockWarningModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDLockWarningModel.setTexture(HUD_Alpha_Panel3.Image);
		HUDDamageWarningModel = Main.MainRef.Wt.createPlane(66 * ScreenUnitSize, 17 * ScreenUnitSize, false, 0, 0, 1);
		HUDDamageWarningModel.setTextureRect("front", 158 * .00390625f, 179 * .00390625f, 224 * .00390625f, 195 * .00390625f);
		HUDDamageWarningModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDDamageWarningModel.setTexture(HUD_Alpha_Panel3.Image);
		HUDMatchingSpeedModel = Main.MainRef.Wt.createPlane(107 * ScreenUnitSize, 11 * ScreenUnitSize, false, 0, 0, 1);
		HUDMatchingSpeedModel.setTextureRect("front", 0 * .00390625f, 200 * .00390625f, 107 * .00390625f, 211 * .00390625f);
		HUDMatchingSpeedModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDMatchingSpeedModel.setTexture(HUD_Alpha_Panel2.Image);
		HUDJumpModel = Main.MainRef.Wt.createPlane(66 * ScreenUnitSize, 22 * ScreenUnitSize, false, 0, 0, 1);
		HUDJumpModel.setTextureRect("front", 158 * .00390625f, 157 * .00390625f, 224 * .00390625f, 179 * .00390625f);
		HUDJumpModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDJumpModel.setTexture(HUD_Alpha_Panel3.Image);
		HUDTargetModel = Main.MainRef.Wt.createPlane(122 * ScreenUnitSize, 164 * ScreenUnitSize, false, 0, 0, 1);
		HUDTargetModel.setTextureRect("front", 0 * .00390625f, 92 * .00390625f, 122 * .00390625f, 256 * .00390625f);
		HUDTargetModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDTargetModel.setTexture(HUD_Alpha_Panel5.Image);
		HUDObjectivesModel = Main.MainRef.Wt.createPlane(172 * ScreenUnitSize, 137 * ScreenUnitSize, false, 0, 0, 1);
		HUDObjectivesModel.setTextureRect("front", 0 * .00390625f, 0 * .00390625f, 172 * .00390625f, 137 * .00390625f);
		HUDObjectivesModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDObjectivesModel.setTexture(HUD_Alpha_Panel4.Image);
		// The comm menu frame is a 4x2 patch whose point columns are moved to x = -66.67, 62, 92
		// and 97 units, so texture pixels 122 to 250 stretch over the left tile, pixels 217 to 237
		// fill the middle one and the last 5 pixels close the right edge.
		HUDCommSystemsModel = Main.MainRef.Wt.createPatch(4, 2, 44 * ScreenUnitSize, 135 * ScreenUnitSize, -66.66666f * ScreenUnitSize, 67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDCommSystemsModel.setTexture(HUD_Alpha_Panel5.Image);
		HUDCommSystemsModel.setPatchPtPos(0, 0, -66.66666f * ScreenUnitSize, 0, 67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setPatchPtPos(0, 1, -66.66666f * ScreenUnitSize, 0, -67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setPatchPtPos(1, 0, 62 * ScreenUnitSize, 0, 67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setPatchPtPos(1, 1, 62 * ScreenUnitSize, 0, -67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setPatchPtPos(2, 0, 92 * ScreenUnitSize, 0, 67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setPatchPtPos(2, 1, 92 * ScreenUnitSize, 0, -67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setPatchPtPos(3, 0, 97 * ScreenUnitSize, 0, 67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setPatchPtPos(3, 1, 97 * ScreenUnitSize, 0, -67.5f * ScreenUnitSize);
		HUDCommSystemsModel.setPatchAreaUV(1, 0, 2, 1, 217 * .00390625f, 93 * .00390625f, 237 * .00390625f, 227 * .00390625f);
		HUDCommSystemsModel.setPatchTileUV(0, 0, 122 * .00390625f, 93 * .00390625f, 250 * .00390625f, 93 * .00390625f, 250 * .00390625f, 227 * .00390625f, 122 * .00390625f, 227 * .00390625f);
		HUDCommSystemsModel.setPatchTileUV(2, 0, 250 * .00390625f, 93 * .00390625f, 255 * .00390625f, 93 * .00390625f, 255 * .00390625f, 227 * .00390625f, 250 * .00390625f, 227 * .00390625f);
		// Weapon and shield bars are 4x2 patches; updateWeaponBanks and updateInstrumentShield
		// move their inner columns to ±NewValue so the bar grows out from the centre.
		HUDWeaponModel = Main.MainRef.Wt.createPatch(4, 2, 52.666664f * ScreenUnitSize, 32 * ScreenUnitSize, -79 * ScreenUnitSize, 0 * ScreenUnitSize);
		HUDWeaponModel.setPatchAreaUV(0, 0, 3, 1, 0 * .00390625f, 178 * .00390625f, 157 * .00390625f, 210 * .00390625f);
		HUDWeaponModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDWeaponModel.setTexture(HUD_Alpha_Panel3.Image);
		HUDShieldModel = Main.MainRef.Wt.createPatch(4, 2, 52.666664f * ScreenUnitSize, 32 * ScreenUnitSize, -79 * ScreenUnitSize, 0 * ScreenUnitSize);
		HUDShieldModel.setPatchAreaUV(0, 0, 3, 1, 0 * .00390625f, 111 * .00390625f, 157 * .00390625f, 143 * .00390625f);
		HUDShieldModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDShieldModel.setTexture(HUD_Alpha_Panel3.Image);
		// The centre reticle uses a 93-pixel cell at x 16; activateCenterReticle switches to the
		// cell at x 116.
		HUDCenterReticleModel = Main.MainRef.Wt.createPlane(93 * ScreenUnitSize, 93 * ScreenUnitSize, false, 0, 0, 1);
		HUDCenterReticleModel.setTextureRect("front", 16 * .00390625f, 158 * .00390625f, 109 * .00390625f, 251 * .00390625f);
		HUDCenterReticleModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDCenterReticleModel.setTexture(HUD_Alpha_Panel4.Image);
		ReticleModel = Main.MainRef.Wt.createPlane(64 * ScreenUnitSize, 64 * ScreenUnitSize, false, 0, 0, 1);
		ReticleModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		ReticleModel.setTexture(Reticle_Alpha.Image);
		SubReticleModel = Main.MainRef.Wt.createPlane(32 * ScreenUnitSize, 32 * ScreenUnitSize, false, 0, 0, 1);
		SubReticleModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		SubReticleModel.setTexture(Reticle_Alpha.Image);
		ReticleLockModel = Main.MainRef.Wt.createPlane(64 * ScreenUnitSize, 64 * ScreenUnitSize, false, 0, 0, 1);
		ReticleLockModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		ReticleLockModel.setTexture(Reticle_Lock_Alpha.Image);
		PredictModel = Main.MainRef.Wt.createPlane(32 * ScreenUnitSize, 32 * ScreenUnitSize, false, 0, 0, 1);
		PredictModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		PredictModel.setTexture(Predict_Alpha.Image);
		ArrowModel = Main.MainRef.Wt.createPlane(16 * ScreenUnitSize, 16 * ScreenUnitSize, false, 0, 0, 1);
		ArrowModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		ArrowModel.setTexture(Arrow_Alpha.Image);
		// No texture is set here: createNewComm assigns the message's video image each time a
		// message starts.
		HUDCommVideoModel = Main.MainRef.Wt.createPlane(85 * ScreenUnitSize, 85 * ScreenUnitSize, false, 0, 0, 1);
		HUDCommVideoModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDCommModel = Main.MainRef.Wt.createPlane(95 * ScreenUnitSize, 107 * ScreenUnitSize, false, 0, 0, 1);
		HUDCommModel.setTextureRect("front", 123 * .00390625f, 0 * .00390625f, 218 * .00390625f, 107 * .00390625f);
		HUDCommModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
		HUDCommModel.setTexture(HUD_Alpha_Panel3.Image);
	}

	//---
	void pausedKeyDown(int key) {

		// Resumes on the key mapped at index 28 or on key code 13; every other key is ignored
		// while paused.
		if (key == Main.MainRef.TextManager.MappedChars[28] || key == 13) {	// Resume from pause
			Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
			Main.MainRef.GameState = LastGameState;
			// The HUD comes back only if it was up when the popup opened.
			if (HUDWasVisible) {
				show();
			}
			if (Message != null) {
				Message.destroy();
			}
			Message = null;
			if (Message2 != null) {
				Message2.destroy();
			}
			Message2 = null;
			if (ButtonList != null) {
				ButtonList.destroy();
			}
			ButtonList = null;
			Main.MainRef.camera.hideMouse();
			// With controller type 1 the flight mouse is brought back after the popup pointer is
			// hidden.
			if (Main.MainRef.PrimaryController == 1) {
				Main.MainRef.camera.showFlightMouse();
			}
		} // End if pressed enter
	}

	//-----
	void updateMatchingSpeed() {

		// Meant to be called every frame; the guard flags inside the show and hide methods make
		// repeated calls do nothing.
		if (((Ship_Object) Main.MainRef.PlayerShip).MatchingSpeed) {
			showMatchingSpeed();
		} else {
			hideMatchingSpeed();
		}
	}

	//-----
	void assemble() {

		// Panels added here are visible whenever HUDGroup is attached; patch models get a -90
		// degree turn about x and plane models a 180 degree turn about y.
		HUDGroup.addObject(HUDSpeed);
		((WTContainer) HUDSpeed).setPosition(-110 * ScreenUnitSize, 0.00056626f + 88.5f * ScreenUnitSize, 0);
		((WTContainer) HUDSpeed).setOrientation(1, 0, 0, -90);
		HUDGroup.addObject(HUDReticleLeft);
		((WTContainer) HUDReticleLeft).setPosition(0, 0.00056626f, 0);
		((WTContainer) HUDReticleLeft).setOrientation(1, 0, 0, -90);
		HUDGroup.addObject(HUDReticleRight);
		((WTContainer) HUDReticleRight).setPosition(0, 0.00056626f, 0);
		((WTContainer) HUDReticleRight).setOrientation(1, 0, 0, -90);
		HUDGroup.addObject(HUDCenterReticle);
		((WTContainer) HUDCenterReticle).setPosition(0, -5 * ScreenUnitSize, 0);
		((WTContainer) HUDCenterReticle).setOrientation(0, 1, 0, 180);
		// HUDRadar is the last always-on panel in this run; lock warning, damage warning, matching
		// speed and jump are only placed here and get added by their show methods.
		HUDGroup.addObject(HUDRadar);
		((WTContainer) HUDRadar).setPosition(0, -0.00453008f, .0001f);
		((WTContainer) HUDRadar).setOrientation(0, 1, 0, 180);
		((WTContainer) HUDLockWarning).setPosition(0, 0.003693f, 0);
		((WTContainer) HUDLockWarning).setOrientation(0, 1, 0, 180);
		((WTContainer) HUDDamageWarning).setPosition(0, -53 * ScreenUnitSize, 0);
		((WTContainer) HUDDamageWarning).setOrientation(0, 1, 0, 180);
		((WTContainer) HUDMatchingSpeed).setPosition(-103 * ScreenUnitSize, 0.00056626f + 91 * ScreenUnitSize, -.001f);
		((WTContainer) HUDMatchingSpeed).setOrientation(0, 1, 0, 180);
		((WTContainer) HUDJump).setPosition(0, 0.0044315998f, 0);
		((WTContainer) HUDJump).setOrientation(0, 1, 0, 180);
		// Weapons, target and objectives panels start attached, matching their visibility flags,
		// which start out true.
		HUDGroup.addObject(HUDWeapons);
		((WTContainer) HUDWeapons).setPosition(0.0056626f, -0.0044315998f, 0);
		((WTContainer) HUDWeapons).setOrientation(0, 1, 0, 180);
		HUDGroup.addObject(HUDTarget);
		((WTContainer) HUDTarget).setPosition(-0.0064012f, -0.0038161f, 0);
		((WTContainer) HUDTarget).setOrientation(0, 1, 0, 180);
		HUDGroup.addObject(HUDObjectives);
		((WTContainer) HUDObjectives).setPosition(0.0056626f, 80 * ScreenUnitSize, 0);
		((WTContainer) HUDObjectives).setOrientation(0, 1, 0, 180);
		((WTContainer) HUDCommSystems).setPosition(-0.006155f, 0.00093556f, 0);
		((WTContainer) HUDCommSystems).setOrientation(1, 0, 0, -90);
		HUDGroup.addObject(HUDWeapon);
		((WTContainer) HUDWeapon).setPosition(0, -0.00453008f + 82 * ScreenUnitSize, .0001f);
		((WTContainer) HUDWeapon).setOrientation(1, 0, 0, -90);
		HUDGroup.addObject(HUDShield);
		((WTContainer) HUDShield).setPosition(0, -74 * ScreenUnitSize, .0001f);
		((WTContainer) HUDShield).setOrientation(1, 0, 0, -90);
		((WTContainer) Reticle).setPosition(0, 0, 0);
		((WTContainer) Reticle).setOrientation(0, 1, 0, 180);
		((WTContainer) SubReticle).setPosition(0, 0, 0);
		((WTContainer) SubReticle).setOrientation(0, 1, 0, 180);
		// ReticleLock lives inside ReticleLockGroup so updateRadarPips can scale and spin the
		// inner group while moving the outer one onto the target.
		ReticleLockGroup.addObject(ReticleLock);
		((WTContainer) ReticleLock).setPosition(0, 0, 0);
		((WTContainer) ReticleLockGroup).setOrientation(0, 1, 0, 180);
		((WTContainer) Predict).setPosition(0, 0, 0);
		((WTContainer) Predict).setOrientation(0, 1, 0, 180);
		// Arrow sits 32 units from the centre of ArrowGroup, so rotating ArrowGroup in
		// updateRadarPips swings the arrow around the reticle toward the off-screen target.
		ArrowGroup.addObject(Arrow);
		((WTContainer) Arrow).setPosition(0, ScreenUnitSize * 32, 0);
		((WTContainer) Arrow).setOrientation(0, 1, 0, 180);
		((WTContainer) HUDComm).setOrientation(0, 1, 0, 180);
		((WTContainer) HUDCommVideo).setOrientation(0, 1, 0, 180);
		((WTContainer) HUDGroup).setAbsoluteScale(2);
	}

	//------
	void deactivateCenterReticle(){

		if (CenterReticleHighlighted) {
			CenterReticleHighlighted = false;
			HUDCenterReticleModel.setTextureRect("front", 16 * .00390625f, 158 * .00390625f, 109 * .00390625f, 251 * .00390625f);
		}
	}

	//-----
	void hideSubReticle(){

		if (SubReticleVisible) {
			SubReticleVisible = false;
			HUDGroup.removeObject(SubReticle);
		}
	}

	//-------
	void updateJumpNotification(){

		if (Main.MainRef.MissionManager.JumpActive) {
			showJump();
		} else {
			hideJump();
		} // End jump notification visibility
	}

	//---------
	void showComm(String Temperary){

		// Saved for hideComm, which reprints it in the small strip.
		CurrentCommMessage = Temperary;
		HUDGroup.addObject(HUDComm);
		((WTContainer) HUDComm).setPosition(-0.006155f, 0.00396382f, 0.00001f);
		// The message text goes on the overlay at CommXY, while the frame and video are 3D groups
		// in HUDGroup.
		Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay, CommXY.X, CommXY.Y, Temperary, 50, 3);
		HUDGroup.addObject(HUDCommVideo);
		((WTContainer) HUDCommVideo).setPosition(-0.006155f + 1 * ScreenUnitSize, 0.00396382f - 8 * ScreenUnitSize, 0);
		// Display time grows with length, 1 plus a twentieth per character, so a 60-character
		// message gets 4.
		CommMessageTime = 1 + Temperary.length() / 20.0f;
		// The current CommScale (.01 when called from createNewComm) is applied, so the video
		// starts flat and opens during state 1.
		HUDCommVideoModel.setAbsoluteScale(1, CommScale, 1);
		setCommFrame(8);
	}

	//------
	void processPopupMouse(int X, int Y, int Action) {

		String Choice;
		// Both branches ask ButtonList for the chosen button id; nothing happens when it returns
		// null.
		switch (Main.MainRef.GameState) {
			case 7: // Pause
				Choice = ButtonList.update(X, Y, Action);
				if (Choice != null) {
					if (Choice.equalsIgnoreCase("RESUME")) {
						Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
						// Resuming restores the saved state, re-shows the HUD if it was up and
						// tears down the popup, the same steps as pausedKeyDown.
						Main.MainRef.GameState = LastGameState;
						if (HUDWasVisible) {
							show();
						}
						if (Message != null) {
							Message.destroy();
						}
						Message = null;
						if (Message2 != null) {
							Message2.destroy();
						}
						Message2 = null;
						if (ButtonList != null) {
							ButtonList.destroy();
						}
						ButtonList = null;
						Main.MainRef.camera.hideMouse();
						if (Main.MainRef.PrimaryController == 1) {
							Main.MainRef.camera.showFlightMouse();
						}
					} // End resume
				} // End if choice made
			break;
			case 8: // Confirm Exit
				Choice = ButtonList.update(X, Y, Action);
				if (Choice != null) {
					// NO restores play like RESUME; Choice is still "NO" afterwards, so the YES
					// test that follows is false.
					if (Choice.equalsIgnoreCase("NO")) {
					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
					Main.MainRef.GameState = LastGameState;
					if (HUDWasVisible) {
						show();
					}
					if (Message != null){
						Message.destroy();
					}
					Message = null;
					if (Message2 != null) {
						Message2.destroy();
					}
					Message2 = null;
					if (ButtonList != null) {
						ButtonList.destroy();
					}
					ButtonList = null;
					Main.MainRef.camera.hideMouse();
					if (Main.MainRef.PrimaryController == 1) {
						Main.MainRef.camera.showFlightMouse();
					}
				} // End cancel
				if (Choice.equalsIgnoreCase("YES")) {						// Yes to confirm exit
					Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
					// YES ends the mission as unsuccessful, moves to state 4 and sets the
					// debriefing text from TextList entry 87; the flight mouse is not brought back
					// here.
					Main.MainRef.GameState = 4;
					Main.MainRef.MissionManager.MissionSuccessful = false;
					Main.MainRef.MissionManager.DebriefingText = Main.MainRef.MenuManager.TextList[87];
					if (Message != null) {
						Message.destroy();
					}
					Message = null;
					if (Message2 != null) {
						Message2.destroy();
					}
					Message2 = null;
					if (ButtonList != null) {
						ButtonList.destroy();
					}
					ButtonList = null;
					Main.MainRef.camera.hideMouse();
				} // End confirm
			} // End if selection made
		} // End game state
	}

	//----
	void showCobrand(){

		// The logo is added straight to the camera rather than to HUDGroup, so hide() leaves it in
		// place; Cobrand exists only if createCobrand ran with cobranding enabled.
		if ((!(CobrandVisible)) && Main.MainRef.CobrandEnabled) {
			CobrandVisible = true;
			Main.MainRef.camera.Camera.addObject(Cobrand);
			((WTContainer) Cobrand).setPosition(0.00709056f, 0.00512096f, .01003f);
		}
	}

	//---------
	void hideLockWarning(){

		if (LockWarningVisible) {
			Main.MainRef.GlobalMedia.Sound_HUD_Warning.stop();

			LockWarningVisible = false;
			HUDGroup.removeObject(HUDLockWarning);
		}
	}

	//-------
	void hideJump() {

		if (JumpVisible) {
			JumpVisible = false;
			HUDGroup.removeObject(HUDJump);
		}
	}

	//--------
	void updateECMText(){

		String ECMValue;
		// Opening the panel here calls this method again through showWeaponsDisplay; the flag is
		// set by then, so the nested call just draws.
		if (!WeaponsDisplayVisible) {
			showWeaponsDisplay();
		} // End if weapons not visible
			HUDWeaponsTimeOut = DisplayTimeOutValue;			// Refresh timer
			ECMValue = ((Ship_Object) Main.MainRef.PlayerShip).ECM + "";
		// Counts under 10 get a leading zero, so 7 prints as "07" and fills the 16x8 area that
		// hideWeaponsDisplay erases.
		if (((Ship_Object) Main.MainRef.PlayerShip).ECM < 10) {
			ECMValue = "0" + ECMValue;
		} // End ecm under 10
		Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, ECMXY.X, ECMXY.Y, ECMValue);
	}

	//-------
	void activateCenterReticle(){

		if (CenterReticleHighlighted == false) {
			CenterReticleHighlighted = true;
			// Switches to the highlighted cell 100 pixels to the right; the flag keeps the rect
			// from being reset every frame.
			HUDCenterReticleModel.setTextureRect("front", 116 * .00390625f, 158 * .00390625f, 209 * .00390625f, 251 * .00390625f);
		}
	}

	//-----------
	void toggleHUDObjectivesPreference() {		// Toggles objectives list display state

		if (Visible){
			Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
		}
		// Flips between 0 and 2; the beep plays only while the HUD is visible.
		switch (HUDObjectivesPreference) {
			case 0:
				HUDObjectivesPreference = 2;
				hideObjectivesDisplay();
			break;
			case 2:
				HUDObjectivesPreference = 0;
				showObjectivesDisplay();
			break;
		} // End objectives preference
	}

	//------
	void hideTargetDisplay(){

		if (TargetDisplayVisible){
			TargetDisplayVisible = false;
			HUDGroup.removeObject(HUDTarget);
			hideTargetReadout();
			// Erases the name block and the distance readout at (+6, +126), both drawn on the
			// overlay.
			Main.MainRef.camera.Overlay.drawFillRect(TargetInfoXY.X, TargetInfoXY.Y, 160, 100);
			Main.MainRef.camera.Overlay.drawFillRect(TargetInfoXY.X + 6, TargetInfoXY.Y + 126, 48, 12);
		}
	}

	//------
	void hideWeaponsDisplay(){

		if (WeaponsDisplayVisible){
			WeaponsDisplayVisible = false;
			HUDGroup.removeObject(HUDWeapons);
			// The erase areas match what updateECMText, updateWeaponText and updateMissileText
			// draw.
			Main.MainRef.camera.Overlay.drawFillRect(ECMXY.X, ECMXY.Y, 16, 8);
			Main.MainRef.camera.Overlay.drawFillRect(WeaponXY.X, WeaponXY.Y, 130, 24);
			Main.MainRef.camera.Overlay.drawFillRect(MissileXY.X, MissileXY.Y, 130, 24);
		}
	}

	//---------
	void hideTargetDistance() {

		if (TargetDistanceVisible) {
			TargetDistanceVisible = false;
			Main.MainRef.camera.CameraView.removeDrop(TargetDistanceDrop);
		}
	}

	//------
	void cleanUp(){

		// An open comm window is dropped at once, without the closing animation, and its message
		// removed before the queue is flushed.
		if ((CommState != 0) && (ActiveMessage != null)) {
			CommState = 0;
			hideComm();
			IncomingMessages.remove(ActiveMessage);
			ActiveMessage = null;
		} // End comm active
		IncomingMessages.flush();
		hideCommChoice();
		Main.MainRef.camera.hideGlare();
		Main.MainRef.camera.Overlay.setColor(0, 0, 0);
		// Clearing the saved text keeps the next hideComm from reprinting an old message.
		CurrentCommMessage = "";
	}

	//------
	void showOffscreenArrows() {

		if (!(OffscreenArrowsVisible)) {
			OffscreenArrowsVisible = true;
			// Both drops show the same OffscreenArrow bitmap; updateBorderMarker places them on
			// either side of the distance label.
			OffscreenArrowDrop1 = Main.MainRef.camera.CameraView.addDrop(OffscreenArrow, true);
			OffscreenArrowDrop2 = Main.MainRef.camera.CameraView.addDrop(OffscreenArrow, true);
		}
	}

	//------
	void updateReticleFriendly(boolean friendly){
		// The texture is swapped only when the side changes, not every frame.
		if (friendly) {
			if (!ReticleFriendly) {
				ReticleFriendly = true;
				ReticleModel.setTexture(Reticle_Friendly_Alpha.Image);
			}
		} else {
			if (ReticleFriendly) {
				ReticleFriendly = false;
				ReticleModel.setTexture(Reticle_Alpha.Image);
			}
		}
	}

	//--------
	void setCommFrame(int Frame) {

		float Row, Column;
		// Frames 9 to 16 map back to 1 to 8.
		if (Frame > 8) {
			Frame -= 8;
		}
		// Frame / 3 is integer division, so ceil has no effect: Row is Frame / 3 and Column is
		// Frame mod 3 in a 3x3 grid of 85-pixel cells; frame 7 gives row 2, column 1, so u runs
		// from 85 to 170 pixels and v from 170 to 255.
		Row = (int) Math.ceil(Frame / 3) ;
		Column = (int) (Frame - (Row * 3)) ;
		// The .0045 added to the top v trims a sliver off the top of each cell.
		HUDCommVideoModel.setTextureRect("front", (Column * 85) * .00390625f, (Row * 85) * .00390625f + .0045f, ((Column + 1) * 85) * .00390625f, ((Row + 1) * 85) * .00390625f);
	}

	//------------
	void addComputerMessage(Media_Object_Sound Message){

		// Entries 0 to 8 can be used; a call while nine are queued is dropped.
		if (ComputerMessageCount >= 9) {
			return;	// Full message count
		}
		if (ComputerMessageCount > 0) {
			// Only the clip at the head is compared, so a clip already waiting further back can be
			// queued again.
			if (ComputerMessages[0] == Message) {
				return;				// Already in queue
			}
		}
		ComputerMessages[ComputerMessageCount] = Message;
		// With an empty queue the clip plays at once unless it is already playing; later clips
		// wait for updateComputerMessages to start them.
		if (ComputerMessageCount == 0) {
			if (Message.getIsPlaying() == false) {
				Message.play(false, 128);
			}
		}
		ComputerMessageCount++;
	}

	//-----
	void loadMedia() {

		// Both blank bitmaps use black as colour key, so their unpainted pixels stay see-through.
		TargetDistance = Main.MainRef.Wt.createBlankBitmap(50, 14);
		TargetDistance.setColor(70, 182, 153);
		TargetDistance.setColorKey(0, 0, 0);
		OffscreenArrow = Main.MainRef.Wt.createBlankBitmap(8, 8);
		OffscreenArrow.setColor(0, 0, 0);
		OffscreenArrow.setColorKey(0, 0, 0);
		// Each image below is registered in MediaList; destroy() later drops these references.
		HUD_Alpha_Panel1 = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/PANEL1", false), false, true);
		HUD_Alpha_Panel2 = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/PANEL2", false), false, true);
		HUD_Alpha_Panel3 = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/PANEL3", false), false, true);
		HUD_Alpha_Panel4 = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/PANEL4", false), false, true);
		HUD_Alpha_Panel5 = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/PANEL5", false), false, true);
		Arrow_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/ARROW", false), false, true);
		Predict_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/PREDICT", false), false, true);
		Reticle_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/RETICLE", false), false, true);
		Reticle_Friendly_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/RETICLE_FRIENDLY", false), false, true);
		Reticle_Lock_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/RETICLE_LOCK", false), false, true);
		Reticle_Lock2_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/RETICLE_LOCK2", false), false, true);
		Offscreen_Arrow_Up = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/HUD/ARROW_UP", false), false, true);
		Offscreen_Arrow_Down = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/HUD/ARROW_DOWN", false), false, true);
		Offscreen_Arrow_Left = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/HUD/ARROW_LEFT", false), false, true);
		Offscreen_Arrow_Right = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/HUD/ARROW_RIGHT", false), false, true);
	}

	//-------
	void hideRadarPips(){

		// Walks the nav ship list through Next and hides each pip; with no nav, nothing is done.
		if (Main.MainRef.MissionManager.nav != null) {
			for (Ship_Object Other = Main.MainRef.MissionManager.nav.ShipList.Root; Other != null; Other = Other.Next) {
				Other.hidePip();
			} // End for all ships
		} // End nav valid
	}

	//-----
	void updateWeaponBanks() {

		if (Visible) {
			// Weapon level is scaled to a half-width of up to 79 units; at level .5, NewValue is
			// 39.5, so the middle tile spans ±39.5 units and samples pixels 39.5 to 118.5 of the
			// strip at rows 178 to 210.
			float NewValue = 79 * ((Ship_Object) Main.MainRef.PlayerShip).WeaponLevel;
			if ((int) NewValue != (int) LastInstrumentWeaponValue){
				HUDWeaponModel.setPatchPtPos(1, 0, -(NewValue * ScreenUnitSize), 0, 0 * ScreenUnitSize);
				HUDWeaponModel.setPatchPtPos(1, 1, -(NewValue * ScreenUnitSize), 0, -32 * ScreenUnitSize);
				HUDWeaponModel.setPatchPtPos(2, 0, NewValue * ScreenUnitSize, 0, 0 * ScreenUnitSize);
				HUDWeaponModel.setPatchPtPos(2, 1, NewValue * ScreenUnitSize, 0, -32 * ScreenUnitSize);
				HUDWeaponModel.setPatchAreaUV(1, 0, 2, 1, (79 - NewValue) * .00390625f, 178 * .00390625f, (79 + NewValue) * .00390625f, 210 * .00390625f);
				// The outer tiles take the remaining widths from the strip at rows 211 to 243, so
				// the bar shows two images split at ±NewValue.
				HUDWeaponModel.setPatchTileUV(0, 0, 0, 211 * .00390625f, (79 - NewValue) * .00390625f, 211 * .00390625f, (79 - NewValue) * .00390625f , 243 * .00390625f, 0, 243 * .00390625f);
				HUDWeaponModel.setPatchTileUV(2, 0, (79 + NewValue) * .00390625f, 211 * .00390625f, 157 * .00390625f, 211 * .00390625f, 157 * .00390625f, 243 * .00390625f, (79 + NewValue) * .00390625f, 243 * .00390625f);
			}
			LastInstrumentWeaponValue = NewValue;
		}
	}

	//--------
	void commChoiceSelect(int Choice){

		// Number choices are ignored unless the menu is open; every accepted choice beeps.
		if (CommChoiceVisible == false) {
			return;
		} // End visible
		Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
		switch (CommChoiceMenu) {
			case 0:								// Root
				// Choice 1 maps to row 2 because rows 0 and 1 are headings; a name that finds no
				// ship closes the menu.
				CommChoiceShipReference = Main.MainRef.MissionManager.nav.ShipList.retrieveShipByName(CommChoiceList[Choice + 1]);
				if (CommChoiceShipReference == null) {
					toggleCommChoiceMenu();
					return;
				}
				// ShipType 1 is handled as a capital ship (it is cast to Ship_Object_Capital
				// below); sharing the player's affiliation picks the friendly menu, otherwise the
				// enemy one.
				if (CommChoiceShipReference.ShipType == 1) {
					if (CommChoiceShipReference.Affiliation == ((Ship_Object) Main.MainRef.PlayerShip).Affiliation) {
						CommChoiceMenu = 2;
					} else {
						CommChoiceMenu = 4;
					}
				} else {
					if (CommChoiceShipReference.Affiliation == ((Ship_Object) Main.MainRef.PlayerShip).Affiliation) {
						CommChoiceMenu = 1;
					} else {
						CommChoiceMenu = 3;
					}
				} // End different ship types
				updateCommChoiceMenu();
			break;
			case 1:								// Friendly fighter options
				if (CommChoiceShipReference == null){
					toggleCommChoiceMenu();
					return;
				} // End destroyed
				// Choices 1 to 4 send orders 0, 1, 3 and 4; any other number sends nothing, and
				// the menu closes either way.
				switch (Choice){
					case 1:
						CommChoiceShipReference.AIReactToOrder(Main.MainRef.PlayerShip, 0);
					break;
					case 2:
						CommChoiceShipReference.AIReactToOrder(Main.MainRef.PlayerShip, 1);
					break;
					case 3:
						CommChoiceShipReference.AIReactToOrder(Main.MainRef.PlayerShip, 3);
					break;
					case 4:
						CommChoiceShipReference.AIReactToOrder(Main.MainRef.PlayerShip, 4);
					break;
				} // End choices
				toggleCommChoiceMenu();
			break;
			case 2:								// Friendly capital options
				if (CommChoiceShipReference == null) {
					toggleCommChoiceMenu();
					return;
				} // End destroyed
				switch (Choice) {
					case 1:
						// The order 6 is sent only to capital ships marked DockCapable.
						if (((Ship_Object_Capital) CommChoiceShipReference).DockCapable) {
							CommChoiceShipReference.AIReactToOrder(Main.MainRef.PlayerShip, 6);
						} // End dock capable
					break;
				} // End choices
				toggleCommChoiceMenu();
			break;
			case 3:								// Enemy fighter options
				if (CommChoiceShipReference == null){
					toggleCommChoiceMenu();
					return;
				} // End destroyed
				// Both enemy fighter choices send order 5.
				switch (Choice) {
					case 1:
						CommChoiceShipReference.AIReactToOrder(Main.MainRef.PlayerShip, 5);
					break;
					case 2:
						CommChoiceShipReference.AIReactToOrder(Main.MainRef.PlayerShip, 5);
					break;
				} // End choices
				toggleCommChoiceMenu();
			break;
			case 4:								// Enemy capital options
				if (CommChoiceShipReference == null) {
					toggleCommChoiceMenu();
					return;
				} // End destroyed
				// No choice acts on an enemy capital ship; the menu just closes.
				switch (Choice) {
				} // End choices
				toggleCommChoiceMenu();
			break;
		} // End menu level
	}

	//----
	void showPredict() {

		if (PredictVisible == false) {
			PredictVisible = true;
			HUDGroup.addObject(Predict);
		}
	}

	//-----------
	void showReticleLock() {

		if (ReticleLockVisible == false) {
			// The target loop starts only while the HUD is visible.
			if (Visible) {
				Main.MainRef.GlobalMedia.Sound_HUD_Target_Loop.play(true, 128);
			}
			ReticleLockVisible = true;
			HUDGroup.addObject(ReticleLockGroup);
		}
	}

	//-----------
	public HUD(){

		// The groups used by show/hide and assemble are created first.
		IncomingMessages = new Comm_Message_List();
		HUDGroup = Main.MainRef.Wt.createGroup();
		ArrowGroup = Main.MainRef.Wt.createGroup();
		ReticleLockGroup = Main.MainRef.Wt.createGroup();
		// Pixel anchors per screen width; any other width leaves them all unfilled.
		switch (Main.MainRef.wt_stage.ScreenWidth){
			case 640:
				TargetInfoXY.fill(44, 325, 0);
				TargetShieldXY.fill(320, 180, 0);
				WeaponXY.fill(474, 402, 0);
				MissileXY.fill(474, 435, 0);
				ObjectiveXY.fill(473, 112, 0);
				SpeedXY.fill(180, 120, 0);
				CommXY.fill(118, 32, 0);
				LastCommXY.fill(0, 0, 0);
				CommChoiceXY.fill(13, 154, 0);
				ECMXY.fill(611, 378, 0);
				RadarCenterXY.fill(320, 424, 0);
			break;
			case 800:
				TargetInfoXY.fill(59, 424, 0);
				TargetShieldXY.fill(400, 240, 0);
				WeaponXY.fill(610, 505, 0);
				MissileXY.fill(610, 538, 0);
				ObjectiveXY.fill(610, 172, 0);
				SpeedXY.fill(262, 175, 0);
				LastCommXY.fill(0, 0, 0);
				CommXY.fill(138, 48, 0);
				CommChoiceXY.fill(31, 203, 0);
				ECMXY.fill(748, 482, 0);
				RadarCenterXY.fill(400, 527, 0);
			break;
			case 1024:
				TargetInfoXY.fill(80, 562, 0);
				TargetShieldXY.fill(512, 324, 0);
				WeaponXY.fill(803, 651, 0);
				MissileXY.fill(803, 685, 0);
				ObjectiveXY.fill(803, 254, 0);
				SpeedXY.fill(373, 250, 0);
				LastCommXY.fill(0, 0, 0);
				CommXY.fill(164, 72, 0);
				CommChoiceXY.fill(56, 274, 0);
				ECMXY.fill(941, 629, 0);
				RadarCenterXY.fill(512, 678, 0);
			break;
		}
		// Order matters: createModels uses the media from loadMedia, attachModels needs both
		// models and groups, and assemble positions the attached groups.
		loadMedia();
		createModels();
		createGroups();
		attachModels();
		assemble();
		createCobrand();
	}

	//-------
	void createCobrand() {

		// Built only when cobranding is on, with the image path taken from Main; otherwise Cobrand
		// stays null.
		if (Main.MainRef.CobrandEnabled) {
			Cobrand_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha(Main.MainRef.CobrandPath, false), false, true);
			CobrandModel = Main.MainRef.Wt.createPlane(64 * ScreenUnitSize, 64 * ScreenUnitSize, false, 0, 0, 1);
			CobrandModel.setMaterial(255, 255, 255, 0, 255, 255, 255);
			CobrandModel.setTexture(Cobrand_Alpha.Image);
			Cobrand = Main.MainRef.Wt.createGroup();
			((WTContainer) Cobrand).attach(CobrandModel);
			((WTContainer) Cobrand).setOrientation(0, 1, 0, 180);
		} // End cobrand enabled
	}

	//------
	void hideCobrand(){

		if ((CobrandVisible) && Main.MainRef.CobrandEnabled){
			CobrandVisible = false;
			Main.MainRef.camera.Camera.removeObject(Cobrand);
		}
	}

	//-----
	void updateInstrumentSpeed(){

		if (Visible){
			// Throttle drives the left bar the same way fuel drives the right one, mirrored to x
			// -130 to -20.
			float NewValue = 144 * ((Ship_Object) Main.MainRef.PlayerShip).Throttle;
			String Temperary = "";
			if ((int) NewValue != (int) LastInstrumentSpeedValue){
				HUDReticleLeftModel.setPatchPtPos(0, 1, -130 * ScreenUnitSize, 0, (-65 + NewValue) * ScreenUnitSize);
				HUDReticleLeftModel.setPatchPtPos(1, 1, -20 * ScreenUnitSize, 0, (-65 + NewValue) * ScreenUnitSize);
				HUDReticleLeftModel.setPatchAreaUV(0, 0, 1, 1, 0f, 0f, 110 * .00390625f, (164 - NewValue) * .00390625f);
				HUDReticleLeftModel.setPatchTileUV(0, 1, 110 * .00390625f, (198 - NewValue - 34) * .00390625f, 220 * .00390625f, (198 - NewValue - 34) * .00390625f, 220 * .00390625f, 198 * .00390625f, 110 * .00390625f, 198 * .00390625f);
			}
			LastInstrumentSpeedValue = NewValue;
			// The shown speed is CurrentSpeed times TopSpeed times 500, truncated; CurrentSpeed .5
			// with TopSpeed .2 gives 50.
			NewValue = (int) (((Ship_Object) Main.MainRef.PlayerShip).CurrentSpeed * ((((Ship_Object) Main.MainRef.PlayerShip).TopSpeed * 1000) / 2));
			if ((int) NewValue != LastSpeedValue) {
				// Leading spaces below 100 and below 10 right-align the number in three
				// characters: 7 prints as "  7".
				if (NewValue < 100) {
					Temperary += " ";
				}
				if (NewValue < 10) {
					Temperary += " ";
				}
				Main.MainRef.TextManager.drawText16Patch(HUDSpeedModel, Temperary + (int) NewValue);
			}
		} // End visible
	}

	//-------
	void showMatchingSpeed(){

		if (MatchingSpeedVisible == false){
			MatchingSpeedVisible = true;
			HUDGroup.addObject(HUDMatchingSpeed);
			((WTContainer) HUDMatchingSpeed).setPosition(-73 * ScreenUnitSize, 0.00056626f + 103 * ScreenUnitSize, 0);
		}
	}

	//-------
	void updateCommChoiceMenu(){

		String Temperary = " ";
		int Count2 = 0;
		int Count = 0;
		// Nothing is built while the menu is closed; showCommChoice sets the flag before calling
		// this.
		if (CommChoiceVisible == false) {
			return;
		} // End visible
		if (Main.MainRef.PlayerShip == null) {	// Close comm window if there is no player ship
			hideCommChoice();
			return;
		} // End no player ship
		switch (CommChoiceMenu) {
			case 0:									// Top Menu
				Ship_Object SearchReference = Main.MainRef.MissionManager.nav.ShipList.Root;
				CommChoiceList[Count] = " ";
				Count++;
				CommChoiceList[Count] = " ";
				Count++;
				for (; SearchReference != null; SearchReference = SearchReference.Next) {
					// The root list takes active ships other than the player with a non-zero
					// TopSpeed and stops at 12 rows, so at most 10 ships are listed.
					if ((SearchReference.Active) && (SearchReference != Main.MainRef.PlayerShip) && (Count < 12) && (SearchReference.TopSpeed != 0)){
						CommChoiceList[Count] = SearchReference.Name;
						Count++;
					}
				}
			break;
			case 1:									// Friendly fighter options
				if (CommChoiceShipReference == null) {
					toggleCommChoiceMenu();
					return;
				} // End destroyed
				CommChoiceList[Count] = CommChoiceShipReference.Name;
				Count++;
				CommChoiceList[Count] = " ";
				Count++;
				// Friendly fighter options come from TextList entries 89 to 92 and line up with
				// choices 1 to 4 in commChoiceSelect.
				CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[89];
				Count++;
				CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[90];
				Count++;
				CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[91];
				Count++;
				CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[92];
				Count++;
			break;
			case 2:									// Friendly capital options
				if (CommChoiceShipReference == null) {
					toggleCommChoiceMenu();
					return;
				} // End destroyed
				CommChoiceList[Count] = CommChoiceShipReference.Name;
				Count++;
				CommChoiceList[Count] = " ";
				Count++;
				// Capital ships show entry 93 when they can dock and 94 otherwise.
				if (((Ship_Object_Capital) CommChoiceShipReference).DockCapable) {
					CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[93];
					Count++;
				} else {
					CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[94];
					Count++;
				}
			break;
			case 3:									// Enemy fighter options
				CommChoiceList[Count] = CommChoiceShipReference.Name;
				Count++;
				CommChoiceList[Count] = " ";
				Count++;
				CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[95];
				Count++;
				CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[96];
				Count++;
			break;
			case 4:									// Enemy capital options
				if (CommChoiceShipReference == null){
					toggleCommChoiceMenu();
				return;
				} // End destroyed
				CommChoiceList[Count] = CommChoiceShipReference.Name;
				Count++;
				CommChoiceList[Count] = " ";
				Count++;
				CommChoiceList[Count] = Main.MainRef.MenuManager.TextList[94];
				Count++;
			break;
		} // End menu level
		// The whole 160x100 area is erased before the rows are redrawn.
		Main.MainRef.camera.Overlay.drawFillRect(CommChoiceXY.X, CommChoiceXY.Y, 160, 100);
		for (int a = 0; a < Count; a++) {
			if (Count2 >= 12) {
				break;
			}
			Temperary = CommChoiceList[a] + "                    ";
			// Rows from 2 on get the number a - 1, so row 2 reads "1." and row 5 reads "4.",
			// matching the choice numbers commChoiceSelect expects.
			if (a > 1) {
				Temperary = a - 1 + "." + Temperary;
			}
			// Rows are padded and cut to 20 characters, number included.
			Temperary = Temperary.substring(0, 20);
			Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, CommChoiceXY.X, CommChoiceXY.Y + Count2 * 8, Temperary);
			Count2++;
		}
	}

	//-----
	void updateInstrumentShield(float elapsed){

		if (Visible) {
			// Same bar scheme as updateWeaponBanks, on the strips at rows 111 to 143 and 144 to
			// 176.
			float NewValue = 79 * ((Ship_Object) Main.MainRef.PlayerShip).ShieldLevel;
			if ((int) NewValue != (int) LastInstrumentShieldValue) {
				HUDShieldModel.setPatchPtPos(1, 0, -(NewValue * ScreenUnitSize), 0, 0 * ScreenUnitSize);
				HUDShieldModel.setPatchPtPos(1, 1, -(NewValue * ScreenUnitSize), 0, -32 * ScreenUnitSize);
				HUDShieldModel.setPatchPtPos(2, 0, NewValue * ScreenUnitSize, 0, 0 * ScreenUnitSize);
				HUDShieldModel.setPatchPtPos(2, 1, NewValue * ScreenUnitSize, 0, -32 * ScreenUnitSize);
				HUDShieldModel.setPatchAreaUV(1, 0, 2, 1, (79 - NewValue) * .00390625f, 111 * .00390625f, (79 + NewValue) * .00390625f, 143 * .00390625f);
				HUDShieldModel.setPatchTileUV(0, 0, 0, 144 * .00390625f, (79 - NewValue) * .00390625f, 144 * .00390625f, (79 - NewValue) * .00390625f , 176 * .00390625f, 0, 176 * .00390625f);
				HUDShieldModel.setPatchTileUV(2, 0, (79 + NewValue) * .00390625f, 144 * .00390625f, 157 * .00390625f, 144 * .00390625f, 157 * .00390625f, 176 * .00390625f, (79 + NewValue) * .00390625f, 176 * .00390625f);
			}
			LastInstrumentShieldValue = NewValue;
			// Below 15 units (shield level under about .19) the warning loop starts once and the
			// damage panel blinks, toggling every .2 of elapsed time.
			if (NewValue < 15) {
				if (!(DamageWarningActive) && Visible) {
					DamageWarningActive = true;
					Main.MainRef.GlobalMedia.Sound_HUD_Damage_Warning.play(true, 128);
				}
				DamageWarningTimer += elapsed;
				if (DamageWarningTimer > .2f) {
					DamageWarningTimer = 0;
					DamageWarningFlashState = !DamageWarningFlashState;
					if (DamageWarningFlashState) {
							showDamageWarning();
					} else {
						hideDamageWarning();
					}
				}
			} else {
				// On recovery the panel is removed and the loop stopped; DamageWarningActive keeps
				// this branch from running every frame.
				if (DamageWarningActive) {
					DamageWarningActive = false;
					hideDamageWarning();
					Main.MainRef.GlobalMedia.Sound_HUD_Damage_Warning.stop();
				}
			}
		} // End visible
	}

	//-----
	void hideComm(){

		// Removes the frame and video, erases the 520x60 message area and reprints
		// CurrentCommMessage in 8-pixel text in the strip at LastCommXY.
		HUDGroup.removeObject(HUDComm);
		HUDGroup.removeObject(HUDCommVideo);
		Main.MainRef.camera.Overlay.drawFillRect(CommXY.X, CommXY.Y, 520, 60);
		Main.MainRef.camera.Overlay.drawFillRect(LastCommXY.X, LastCommXY.Y, 640, 24);
		Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, LastCommXY.X, LastCommXY.Y, CurrentCommMessage, 79, 3);
	}

	//------
	void showArrow(){

		if (ArrowVisible == false) {
			ArrowVisible = true;
			// ArrowGroup sits 5 units below centre, the same offset as the centre reticle, so the
			// arrow circles it.
			HUDGroup.addObject(ArrowGroup);
			((WTContainer) ArrowGroup).setPosition(0, -5 * ScreenUnitSize, 0);
		}
	}

	//------
	void showTargetReadout(Media_Object_Alpha Image){

		// The image is centred on TargetInfoXY + (16, 90): a 64x64 image lands at X - 16, Y + 58.
		if (TargetReadoutVisible == false) {
			TargetReadoutVisible = true;
			TargetImageDrop = Main.MainRef.camera.CameraView.addDrop(Image.Image, true);
			TargetImageDrop.make3d();
			TargetImageDrop.setPosition(TargetInfoXY.X + 16 - Image.Width / 2, TargetInfoXY.Y + 90 - Image.Height / 2);
			TargetImageReference = Image;
		} else {
			// While the readout is already shown, the drop is re-attached only when the target
			// image differs.
			if (Image != TargetImageReference) {
				TargetImageReference = Image;
				TargetImageDrop.detach();
				TargetImageDrop.attach(Image.Image);
			} // End if different targets
		}
	}

	//---------
	void updateLockWarning(float elapsed){

		// LockReferences above zero shows the warning; the call repeats every frame and the flag
		// filters it.
		if (((Ship_Object) Main.MainRef.PlayerShip).LockReferences > 0) {
			showLockWarning();
		} else {
			hideLockWarning();
		}
		// Blinks by switching between the rect at rows 113 to 135 and the one at 135 to 157 every
		// .2 of elapsed time.
		if (LockWarningVisible) {
			LockWarningTimer += elapsed;
			if (LockWarningTimer > .2f) {
				LockWarningTimer = 0;
				LockWarningFlashState = !LockWarningFlashState;
				if (LockWarningFlashState) {
					HUDLockWarningModel.setTextureRect("front", 159 * .00390625f, 113 * .00390625f, 225 * .00390625f, 135 * .00390625f);
				} else {
					HUDLockWarningModel.setTextureRect("front", 159 * .00390625f, 135 * .00390625f, 225 * .00390625f, 157 * .00390625f);
				}
			} // End timer elapsed
		} // End visible
	}

	//-----
	void hideOffscreenArrows() {

		if (OffscreenArrowsVisible) {
			OffscreenArrowsVisible = false;
			Main.MainRef.camera.CameraView.removeDrop(OffscreenArrowDrop1);
			Main.MainRef.camera.CameraView.removeDrop(OffscreenArrowDrop2);
		}
	}

	//--------
	void updateWeaponText() {

		String Temperary = " ";
		if (!WeaponsDisplayVisible){
			showWeaponsDisplay();
		}
		HUDWeaponsTimeOut = DisplayTimeOutValue;			// Refresh timer
		// For each weapon type the first hardpoint carrying it supplies the name and break stops
		// there, so each type gets one 8-pixel row.
		for (int a = 0; a < ((Ship_Object) Main.MainRef.PlayerShip).WeaponTypes; a++) {
			for (int b = 0 ; b < ((Ship_Object) Main.MainRef.PlayerShip).HardPoints; b ++){
				if (((Ship_Object) Main.MainRef.PlayerShip).HardPointList[b].Type == ((Ship_Object) Main.MainRef.PlayerShip).WeaponTypeList[a]){
					// The selected type, or every type when FullGuns is set, gets a marker: "~"
					// for single fire, character 127 for linked fire.
					if ((a == ((Ship_Object) Main.MainRef.PlayerShip).CurrentWeaponType) || ((Ship_Object) Main.MainRef.PlayerShip).FullGuns){
						if (!((Ship_Object) Main.MainRef.PlayerShip).LinkedFire){
							Temperary = "~";
						} else {
							Temperary = (char) 127 + "";
						} // End linked fire
					} else {
						Temperary = " ";
					} // End current weapon active
					Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, WeaponXY.X, WeaponXY.Y + a * 8, Temperary + " " + Main.MainRef.MenuManager.WEAPON_NAME[((Ship_Object) Main.MainRef.PlayerShip).HardPointList[b].Type]);
					break;
				}
			} // End for all hardpoints
		} // End for all weapon types
	}

	//---------
	void updateMissileText(){

		String Temperary = " ";
		String Temperary2 = "";
		if (!WeaponsDisplayVisible) {
			showWeaponsDisplay();
		}
		HUDWeaponsTimeOut = DisplayTimeOutValue;			// Refresh timer
		// One row per missile hardpoint, with "~" on the current one.
		for (int a = 0; a < ((Ship_Object) Main.MainRef.PlayerShip).MissileHardPoints; a++) {
			if (a == ((Ship_Object) Main.MainRef.PlayerShip).CurrentMissileHardPoint){
				Temperary = "~";
			} else {
				Temperary = " ";
			} // End hardpoint active
			// Counts are right-aligned in two characters, so 5 prints as " 5" and 12 as "12".
			if (((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[a].Count > 9) {
				Temperary2 = "" + ((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[a].Count;
			} else {
				Temperary2 = " " + ((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[a].Count;
			}
			Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, MissileXY.X, MissileXY.Y + a * 8, Temperary + " " + Temperary2 + " " + Main.MainRef.MenuManager.MISSILE_NAME[((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[a].Type]);
		}
	}

	//-------
	void showReticle(){

		if (ReticleVisible == false) {
			ReticleVisible = true;
			HUDGroup.addObject(Reticle);
		}
	}

	//-------
	void show() {

		if (Visible == false) {
			// Visible is set first because the instrument updates and setTargetText below do
			// nothing while it is false.
			Visible = true;
			Main.MainRef.camera.showOverlay();
			Main.MainRef.camera.Camera.addObject(HUDGroup);
			((WTContainer) HUDGroup).setPosition(0, 0, .02f);
			// Forces fresh readings; updateInstrumentShield gets an elapsed of 1, so the damage
			// blink timer passes .2 on that first call.
			updateInstrumentSpeed();
			updateInstrumentShield(1);
			updateWeaponBanks();
			setTargetText(((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget, ((Ship_Object) Main.MainRef.PlayerShip).SubsystemTarget);
			// For controller type 1 the flight mouse is hidden and shown again.
			if (Main.MainRef.PrimaryController == 1) {
				Main.MainRef.camera.hideFlightMouse();
				Main.MainRef.camera.showFlightMouse();
			}
			// Each hint is built from getKeys with the index of its action; when getKeys returns
			// an empty string, the hint stays empty.
			String Key = getKeys(14);
			if (Key.length() > 0) {
				CounterMeasuresMessage = "PRESS " + Key + " FOR COUNTERMEASURES";
			} else {
				CounterMeasuresMessage = "";
			}
			Key = getKeys(16);
			if (Key.length() > 0) {
				JumpMessage = "PRESS " + Key + " TO JUMP";
			} else {
				JumpMessage = "";
			}
			Key = getKeys(9);
			if (Key.length() > 0) {
				MissileMessage = "PRESS " + Key + " TO LAUNCH MISSILE";
			} else {
				MissileMessage = "";
			}
			Key = getKeys(32);
			if (Key.length() > 0) {
				DockMessage = "PRESS " + Key + " TO AUTODOCK";
			} else {
				DockMessage = "";
			}
			Key = getKeys(19);
			if (Key.length() > 0) {
				TargetMessage = "PRESS " + Key + " TO TARGET ENEMY";
			} else {
				TargetMessage = "";
			}
			Key = getKeys(13);
			if (Key.length() > 0) {
				MatchMessage = "PRESS " + Key + " TO MATCH SPEED";
			} else {
				MatchMessage = "";
			}
			Key = getKeys(11);
			if (Key.length() > 0) {
				SwitchMissileMessage = "PRESS " + Key + " TO SWITCH MISSILES";
			} else {
				SwitchMissileMessage = "";
			}
			Key = getKeys(10);
			if (Key.length() > 0) {
				SwitchWeaponMessage = "PRESS " + Key + " TO SWITCH WEAPONS";
			} else {
				SwitchWeaponMessage = "";
			}
			Key = getKeys(12);
			if (Key.length() > 0) {
				LinkWeaponMessage = "PRESS " + Key + " TO LINK FIRE";
			} else {
				LinkWeaponMessage = "";
			}
		}
	}

	//--------
	void toggleHUDPreference(){

		// If no panel auto-hides, all three switch to auto-hide; if any does, only those switch
		// back to staying up.
		if ((HUDObjectivesPreference != 2) && ( HUDTargetPreference != 2) && ( HUDWeaponsPreference != 2)) {
			toggleHUDObjectivesPreference();
			toggleHUDTargetPreference();
			toggleHUDWeaponsPreference();
		} else {
			if (HUDObjectivesPreference == 2) {
				toggleHUDObjectivesPreference();
			}
			if (HUDTargetPreference == 2) {
				toggleHUDTargetPreference();
			}
			if (HUDWeaponsPreference == 2) {
				toggleHUDWeaponsPreference();
			}
		}
	}

	//---------
	void toggleHUDTargetPreference(){

		if (Visible){
			Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
		}
		// Same 0/2 toggle as toggleHUDObjectivesPreference, applied to the target panel.
		switch (HUDTargetPreference) {
			case 0:
				HUDTargetPreference = 2;
				hideTargetDisplay();
			break;
			case 2:
				HUDTargetPreference = 0;
				showTargetDisplay();
			break;
		} // End preference
	}

	//--------
	void toggleHUDWeaponsPreference() {

		if (Visible) {
			Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
		}
		switch (HUDWeaponsPreference){
			case 0:
				HUDWeaponsPreference = 2;
				hideWeaponsDisplay();
			break;
			case 2:
				HUDWeaponsPreference = 0;
				showWeaponsDisplay();
			break;
		} // End preference
	}

	//--------
	void updateBorderMarker(Vector Clamp){

		// Works on a copy, so the caller's ScreenPosition is left unchanged.
		Vector Limit = new Vector(Clamp.X, Clamp.Y, Clamp.Z);
		float Offset = 0;
		float Offset2 = 0;
		int Side = 0;
		float ArrowDistancing = 0;
		float Distancing = Library_Math.distance(0, 0, Limit.X, Limit.Y);
		// Points farther than 10000 scaled units or behind the camera are pulled onto a circle of
		// that radius, keeping only their direction.
		if ((Distancing > 10000 * ScreenUnitSize) || (Limit.Z < 0)) {
			Limit.X = (Limit.X / Distancing) * 10000 * ScreenUnitSize;
			Limit.Y = (Limit.Y / Distancing) * 10000 * ScreenUnitSize;
		}
		// Arrow spacing grows with the square root of the distance beyond .005; closer than that
		// the root is NaN and the int cast gives 0.
		ArrowDistancing = (int) (32 * (float) Math.sqrt(Library_Math.distance(0, 0, Limit.X, Limit.Y) - .005f)) ;
		// Clamping slides the point along its line from the centre: (.002, .005) is over the top
		// limit, Offset is (.00125 * .002) / .005 = .0005, giving (.0015, .00375) on the top edge.
		if (Limit.Y > .00375f) {
			Offset = ((Limit.Y - .00375f) * Limit.X) / Limit.Y;
			Limit.X = Limit.X - Offset;
			Limit.Y = .00375f;
			// Sides: 0 top, 1 bottom, 2 left, 3 right; a later x clamp overrides the y side, so
			// corners count as left or right.
			Side = 0;
		} else if (Limit.Y < -.00375f) {
			Offset = ((Limit.Y + .00375f) * Limit.X) / Limit.Y;
			Limit.X = Limit.X - Offset;
			Limit.Y = -.00375f;
			Side = 1;
		}
		if (Limit.X > .005f) {
			Offset2 = ((Limit.X - .005f) * Limit.Y) / Limit.X;
			Limit.Y = Limit.Y - Offset2;
			Limit.X = .005f;
			Side = 3;
		} else if (Limit.X < -.005f) {
			Offset2 = ((Limit.X + .005f) * Limit.Y) / Limit.X;
			Limit.Y = Limit.Y - Offset2;
			Limit.X = -.005f;
			Side = 2;
		}
		showTargetDistance();
		showOffscreenArrows();
		updateOffscreenArrowType(Side);
		// Converts to overlay pixels around the screen centre, with y flipped.
		Limit.X = (int) (Limit.X / BaseScreenUnitSize) + Main.MainRef.wt_stage.ScreenWidth / 2;
		Limit.Y = (int) (Main.MainRef.wt_stage.ScreenHeight / 2 - Limit.Y / BaseScreenUnitSize);
		switch (Side) {
			case 0:
				// Top and bottom labels move left by 25, half the 50-pixel label; left and right
				// ones move up by 7, half its 14-pixel height.
				Limit.X -= 25;
			break;
			case 1:
				Limit.X -= 25;
			break;
			case 2:
				Limit.Y -= 7;
			break;
			case 3:
				Limit.Y -= 7;
			break;
		} // End clamping

		// Keep entire label onscreen:

		if (Limit.X < 8) {
			Limit.X = 8;
		}
		if (Limit.Y < 8) {
			Limit.Y = 8;
		}
		// 58 is 8 plus the label width and 22 is 8 plus its height, so the whole label stays at
		// least 8 pixels from each edge.
		if (Limit.X > (Main.MainRef.wt_stage.ScreenWidth - 58)) {
			Limit.X = (Main.MainRef.wt_stage.ScreenWidth - 58);
		}
		if (Limit.Y > (Main.MainRef.wt_stage.ScreenHeight - 22)) {
			Limit.Y = (Main.MainRef.wt_stage.ScreenHeight - 22);
		}
		switch (Side) {
			case 0:
				// Arrows sit on either side of the label centre (X + 25) at ±ArrowDistancing, less
				// 4 to centre the 8-pixel image, above the label on the top side and below it on
				// the bottom side.
				OffscreenArrowDrop1.setPosition((int) Limit.X + 25 - (int) ArrowDistancing - 4, (int) Limit.Y - 8);
				OffscreenArrowDrop2.setPosition((int) Limit.X + 25 + (int) ArrowDistancing - 4, (int) Limit.Y - 8);
			break;
			case 1:
				OffscreenArrowDrop1.setPosition((int) Limit.X + 25 - (int) ArrowDistancing - 4, (int) Limit.Y + 14);
				OffscreenArrowDrop2.setPosition((int) Limit.X + 25 + (int) ArrowDistancing - 4, (int) Limit.Y + 14);
			break;
			case 2:
				// Left and right arrows sit beside the label and are spread vertically by
				// ArrowDistancing.
				OffscreenArrowDrop1.setPosition((int) Limit.X - 8, (int) Limit.Y - (int) ArrowDistancing + 3);
				OffscreenArrowDrop2.setPosition((int) Limit.X - 8, (int) Limit.Y + (int) ArrowDistancing + 3);
			break;
			case 3:
				OffscreenArrowDrop1.setPosition((int) Limit.X + 50, (int) Limit.Y - (int) ArrowDistancing + 3);
				OffscreenArrowDrop2.setPosition((int) Limit.X + 50, (int) Limit.Y + (int) ArrowDistancing + 3);
			break;
		} // End setting arrow position
		// The distance label goes at the clamped point.
		TargetDistanceDrop.setPosition((int) Limit.X, (int) Limit.Y);
	}

	//-------
	void updateComputerMessages() {

		// Only the head is checked; when it has stopped, the rest move up one place and the next
		// clip starts at once.
		if (ComputerMessageCount == 0) {
			return;
		}
		if (ComputerMessages[0].getIsPlaying() == false) {
			ComputerMessages[0] = null;
			for (int a = 0 ; a < ComputerMessageCount - 1 ; a++) {
				ComputerMessages[a] = ComputerMessages[a + 1];
			}
			ComputerMessages[ComputerMessageCount] = null;
			ComputerMessageCount--;
			if (ComputerMessageCount > 0) {
				ComputerMessages[0].play(false, 128);
			}
		}
	}

	//-----
	void updateTargetDistance(float Meters){

		String Temperary = "";
		// Distance is shown times 100, capped at 9999 and right-aligned in four characters: 0.42
		// gives 42, printed as "  42".
		int Temp = (int) (Meters * 100) ;
		if (Temp != LastTargetDistance) {
			if (Temp > 9999) {
				Temp = 9999;
			}
			Temperary = "" + Temp;
			if (Temp < 1000) {
				Temperary = " " + Temperary;
			}
			if (Temp < 100) {
				Temperary = " " + Temperary;
			}
			if (Temp < 10) {
				Temperary = " " + Temperary;
			}
			// The bitmap copy is drawn when the reticle or distance label is up, the overlay copy
			// when the target panel is up; both use the same text.
			if (ReticleVisible||TargetDistanceVisible){
				Main.MainRef.TextManager.drawText12(TargetDistance, 1, 1, Temperary);
			} // End visible

			if (TargetDisplayVisible){
				Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay, TargetInfoXY.X + 6, TargetInfoXY.Y + 126, Temperary);
			} // End visible
		} // End different distance
		LastTargetDistance = Temp;
	}

	//-------
	void showObjectivesDisplay(){

		if (ObjectivesDisplayVisible == false) {
			ObjectivesDisplayVisible = true;
			HUDGroup.addObject(HUDObjectives);
			updateObjectivesText();
		}
	}

	//--------
	void showCommChoice() {

		if (CommChoiceVisible == false) {
			// Each opening starts at the ship list; the flag is set before updateCommChoiceMenu
			// because that method returns while the menu is closed.
			CommChoiceVisible = true;
			CommChoiceMenu = 0;
			updateCommChoiceMenu();
			HUDGroup.addObject(HUDCommSystems);
		}
	}

	//------
	String getKeys(int Key) {		// Returns a string of keys assigned to a function

		String Temp = "";
		// The keyboard binding comes first, then ",JOY" plus the number of each joystick button
		// mapped to the action when controller type is 2 or more, or ",MOUSE" plus each mouse
		// button for type 1; buttons run from 1 to MaxButtons inclusive.
		if (Main.MainRef.TextManager.MappedChars[Key] > 0) {
			Temp = Temp + Main.MainRef.TextManager.CharacterNames[Main.MainRef.TextManager.MappedChars[Key]];
		}
		if (Main.MainRef.PrimaryController >= 2) {
			for (int a = 1; a < Main.MainRef.io.MaxButtons + 1; a++) {
				if (Main.MainRef.io.JoyButtonMap[a] == Key) {
					Temp = Temp + ",JOY" + a;
				}
			}
		}
		if (Main.MainRef.PrimaryController == 1) {
			for (int a = 1; a < Main.MainRef.io.MaxButtons + 1 ; a++) {
				if (Main.MainRef.io.MouseButtonMap[a] == Key) {
					Temp = Temp + ",MOUSE" + a;
				}
			}
		}
		// With no key but joystick button 3 bound, the result is ",JOY3", starting with a comma;
		// with nothing bound it is empty.
		return Temp;
	}

	//-------
	void updateRadarPips(float elapsed){

		boolean Onscreen = false;
		((Ship_Object) Main.MainRef.PlayerShip).TargetOnscreen = false;
		if (Visible) {
			// Help, voice queue and hint timers are advanced from here while the HUD is visible.
			updateHelpMessage(elapsed);
			updateComputerMessages();
			updateContextSensitiveHelp(elapsed);
			Ship_Object Other = Main.MainRef.MissionManager.nav.ShipList.Root;
			float InitBullet = 0.0f;
			Vector Goal = new Vector();
			Vector Guide = new Vector();
			Vector Nose = new Vector();
			for (; Other != null; Other = Other.Next) {
				if ((Other != Main.MainRef.PlayerShip) && (Other.Active == true)) {
					// Screen coordinates are divided by 100 before use; the on-screen tests below
					// accept X within ±.0078784, Y within ±.0059088 and Z of at least 0.
					Main.MainRef.wt_stage.worldToScreen(ScreenPosition, Other.TargetCenter.X, Other.TargetCenter.Y, Other.TargetCenter.Z);
					ScreenPosition.divide(100);
					if (((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget == Other) {
						// The sub reticle is shown only for ShipType 1 targets with a subsystem
						// target that projects inside the same bounds.
						if (Other.ShipType == 1) {
							if (((Ship_Object) Main.MainRef.PlayerShip).SubsystemTarget != null){
								Main.MainRef.wt_stage.worldToScreen(SubScreenPosition, ((Ship_Object) Main.MainRef.PlayerShip).SubsystemTarget.X, ((Ship_Object) Main.MainRef.PlayerShip).SubsystemTarget.Y, ((Ship_Object) Main.MainRef.PlayerShip).SubsystemTarget.Z);
								SubScreenPosition.divide(100);
								if ((SubScreenPosition.X > -.0078784f) && (SubScreenPosition.X < .0078784f) && (SubScreenPosition.Y > -.0059088f) && (SubScreenPosition.Y < .0059088f) && (SubScreenPosition.Z >= 0)){
									showSubReticle();
									((WTContainer) SubReticle).setPosition(SubScreenPosition.X, SubScreenPosition.Y, .00001f);
								} else {
									hideSubReticle();
								}
							} else {
								hideSubReticle();
							}
						} else {
							hideSubReticle();
						} // End visible
						// Primary target inside the bounds: reticle and distance are shown, the
						// arrow and border markers hidden.
						if ((ScreenPosition.X > -.0078784f) && (ScreenPosition.X < .0078784f) && (ScreenPosition.Y > -.0059088f) && (ScreenPosition.Y < .0059088f) && (ScreenPosition.Z >= 0)) {
							hideArrow();
							hideOffscreenArrows();
							showReticle();
							showTargetDistance();
							if (((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget.Affiliation == ((Ship_Object) Main.MainRef.PlayerShip).Affiliation){
								updateReticleFriendly(true);
							} else {
								updateReticleFriendly(false);
							}
							// The lock reticle needs a missile hardpoint with ammo whose Locking
							// is set.
							if (((Ship_Object) Main.MainRef.PlayerShip).MissileHardPoints > 0) {
								if ((((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[((Ship_Object) Main.MainRef.PlayerShip).CurrentMissileHardPoint].Count > 0) && ((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[((Ship_Object) Main.MainRef.PlayerShip).CurrentMissileHardPoint].Locking) {
									showReticleLock();
									// Res is the lock progress; the lock reticle shrinks from
									// scale 2 toward 1 and turns from 165 toward 45 degrees: at
									// Res .5 it is at 1.5 and 105 degrees.
									float Res = ((Ship_Object) Main.MainRef.PlayerShip).TargetLockTime / ((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[((Ship_Object) Main.MainRef.PlayerShip).CurrentMissileHardPoint].LockTime;
									((WTContainer) ReticleLock).setAbsoluteScale(2 - Res, 2 - Res, 1);
									((WTContainer) ReticleLock).setOrientation(0, 0, 1, 120 - Res * 120 + 45);
									((WTContainer) ReticleLockGroup).setPosition(ScreenPosition.X, ScreenPosition.Y, .00001f);
									// Texture and loop swap only when the lock state changes; a
									// new lock also queues a voice clip when fewer than two are
									// waiting and shows the missile hint.
									if (!(((Ship_Object) Main.MainRef.PlayerShip).TargetLocked)) {
										if (ReticleLockLocked) {
											ReticleLockLocked = false;
											ReticleLockModel.setTexture(Reticle_Lock_Alpha.Image);
											Main.MainRef.GlobalMedia.Sound_HUD_Target_Loop.play(true, 128);
											Main.MainRef.GlobalMedia.Sound_HUD_Target_Lock_Loop.stop();
										}
									} else {
										if (!ReticleLockLocked) {
											ReticleLockLocked = true;
											ReticleLockModel.setTexture(Reticle_Lock2_Alpha.Image);
											Main.MainRef.GlobalMedia.Sound_HUD_Target_Loop.stop();
											Main.MainRef.GlobalMedia.Sound_HUD_Target_Lock_Loop.play(true, 128);
											if (ComputerMessageCount < 2){		// Only if few messages are queued
												addComputerMessage(Main.MainRef.GlobalMedia.Voice_Target_Lock_Aquired);
											}
											if (MissileMessage.length() > 0){
												showHelpMessage(MissileMessage, 5);
											}
										} // End if newly locked
									} // End if locked
								} else {
									hideReticleLock();
								} // End has lock
							} else {
								hideReticleLock();
							} // End has missiles
							((Ship_Object) Main.MainRef.PlayerShip).TargetOnscreen = true;
							Onscreen = true;
							((WTContainer) Reticle).setPosition(ScreenPosition.X, ScreenPosition.Y, .00001f);
							// The distance label goes 30 pixels right of and below the reticle.
							TargetDistanceDrop.setPosition((int) (ScreenPosition.X / ScreenUnitSize) + Main.MainRef.wt_stage.ScreenWidth / 2 + 30, Main.MainRef.wt_stage.ScreenHeight / 2 - (int) (ScreenPosition.Y / ScreenUnitSize) + 30);
							Goal.X = Other.TargetCenter.X;
							Goal.Y = Other.TargetCenter.Y;
							Goal.Z = Other.TargetCenter.Z;
							Guide.X = ((Ship_Object) Main.MainRef.PlayerShip).X;
							Guide.Y = ((Ship_Object) Main.MainRef.PlayerShip).Y;
							Guide.Z = ((Ship_Object) Main.MainRef.PlayerShip).Z;
							Nose.X = Other.DisplaceX;
							Nose.Y = Other.DisplaceY;
							Nose.Z = Other.DisplaceZ;
							// Speed of the weapon on the current hardpoint, read from
							// Global.WEAPON_SPEED.
							float BulletSpeed = Global.WEAPON_SPEED[((Ship_Object) Main.MainRef.PlayerShip).HardPointList[((Ship_Object) Main.MainRef.PlayerShip).CurrentHardPoint].Type];

							// Intercept time of the current weapon against the moving target
							if (Other.DisplaceLength < BulletSpeed) {
								// InitBullet is a root of a quadratic in flight time built from
								// the target centre (Goal), the player position (Guide), the
								// target's per-step displacement (Nose) and BulletSpeed; its
								// denominator 2 * (BulletSpeed² - |Nose|²) is positive in this
								// branch when DisplaceLength is the length of Nose.
								InitBullet = (-2.0f * Guide.X * Nose.X - 2.0f * Guide.Y * Nose.Y - 2.0f * Guide.Z * Nose.Z + 2.0f * Nose.X * Goal.X + 2.0f * Nose.Y * Goal.Y + 2.0f * Nose.Z * Goal.Z - (float) Math.sqrt((2.0f * Guide.X * Nose.X + 2.0f * Guide.Y * Nose.Y + 2.0f * Guide.Z * Nose.Z - 2.0f * Nose.X * Goal.X - 2.0f * Nose.Y * Goal.Y - 2.0f * Nose.Z * Goal.Z) * (2.0f * Guide.X * Nose.X + 2.0f * Guide.Y * Nose.Y + 2.0f * Guide.Z * Nose.Z - 2.0f * Nose.X * Goal.X - 2.0f * Nose.Y * Goal.Y - 2.0f * Nose.Z * Goal.Z) - 4.0f * ((-Nose.X * Nose.X - Nose.Y * Nose.Y - Nose.Z * Nose.Z + BulletSpeed * BulletSpeed) * (-Guide.X * Guide.X - Guide.Y * Guide.Y - Guide.Z * Guide.Z + 2.0f * Guide.X * Goal.X - Goal.X * Goal.X + 2.0f * Guide.Y * Goal.Y - Goal.Y * Goal.Y + 2.0f * Guide.Z * Goal.Z - Goal.Z * Goal.Z)))) / (2.0f * (-Nose.X * Nose.X - Nose.Y * Nose.Y - Nose.Z * Nose.Z + BulletSpeed * BulletSpeed)) * -1.0f;
							} else {
								// A target at least as fast as the weapon gets a time of 100; a
								// negative time is raised to 0 just below.
								InitBullet = 100;
							} // End target slower than weapon
							if (InitBullet < 0) {
								InitBullet = 0;
							}
							// The predicted point is the target centre moved by the displacement
							// times that time.
							PredictTarget.X = Other.TargetCenter.X + Other.DisplaceX * InitBullet;
							PredictTarget.Y = Other.TargetCenter.Y + Other.DisplaceY * InitBullet;
							PredictTarget.Z = Other.TargetCenter.Z + Other.DisplaceZ * InitBullet;
							Main.MainRef.wt_stage.worldToScreen(PredictLocation, PredictTarget.X, PredictTarget.Y, PredictTarget.Z);
							// The lead marker is shown only while the time is within the weapon's
							// lifespan.
							if (InitBullet > Global.WEAPON_LIFESPAN[((Ship_Object) Main.MainRef.PlayerShip).HardPointList[((Ship_Object) Main.MainRef.PlayerShip).CurrentHardPoint].Type]) {
								hidePredict();
							} else {
								showPredict();
								((WTContainer) Predict).setPosition(PredictLocation.X / 100, PredictLocation.Y / 100, .0005f);
							} // End if in range
							// The centre reticle lights when the time is within the current
							// missile's lifespan and it has ammo, or when the ship has no missile
							// hardpoints.
							if (((Ship_Object) Main.MainRef.PlayerShip).MissileHardPoints > 0) {	// Updates center reticle color
								if ((InitBullet > Global.MISSILE_LIFESPAN[((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[((Ship_Object) Main.MainRef.PlayerShip).CurrentMissileHardPoint].Type]) || (((Ship_Object) Main.MainRef.PlayerShip).MissileHardPointList[((Ship_Object) Main.MainRef.PlayerShip).CurrentMissileHardPoint].Count <= 0)) {
									deactivateCenterReticle();
								} else {
								activateCenterReticle();
								} // End in range or no missiles
							} else {
								activateCenterReticle();
							} // End has missiles
						} else {
							// Off-screen primary target: lock and lead are hidden, the arrow turns
							// toward it and the border marker is drawn; Onscreen is still set, so
							// the clean-up after the loop is skipped.
							Onscreen = true;
							hideReticle();
							hideReticleLock();
							hidePredict();
							deactivateCenterReticle();
							((Ship_Object) Main.MainRef.PlayerShip).TargetOnscreen = false;
							showArrow();
							// atan2(X, Y) measures the angle from straight up; with X .001 and Y 0
							// it is 90, and the group turns by -90 about z.
							float Angle = Library_Math.radiansToDegrees((float) Math.atan2(ScreenPosition.X, ScreenPosition.Y));
							((WTContainer) ArrowGroup).setOrientation(0, 0, 1, -Angle);
							updateBorderMarker(ScreenPosition);
						} // End if onscreen
						float Distance = Library_Math.distance3D(((Ship_Object) Main.MainRef.PlayerShip).X, ((Ship_Object) Main.MainRef.PlayerShip).Y, ((Ship_Object) Main.MainRef.PlayerShip).Z, ((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget.X, ((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget.Y, ((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget.Z);
						// Within distance 10 and not matching speed, a .5 percent chance per frame
						// shows the match-speed hint if the target has a top speed and is moving.
						if ((Distance < 10) && !((Ship_Object) Main.MainRef.PlayerShip).MatchingSpeed){
							if (Main.MainRef.random.nextFloat() < .005f) {
								if ((((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget.TopSpeed > 0) && (((Ship_Object) Main.MainRef.PlayerShip).PrimaryTarget.CurrentSpeed > 0)) {
									if (MatchMessage.length() > 0){
										showHelpMessage(MatchMessage, 5);
									}
								} // End if enemy will move
							} // End if chance right
						} // End if in range
						updateTargetDistance(Distance);
					} // End if target
					// For the radar the position is divided by 10 and by ScreenUnitSize, giving
					// radar pixels.
					ScreenPosition.X = ScreenPosition.X / 10;
					ScreenPosition.Y = ScreenPosition.Y / 10;
					ScreenPosition.X = ScreenPosition.X / ScreenUnitSize;
					ScreenPosition.Y = ScreenPosition.Y / ScreenUnitSize;
					// Base radar size is 105, half of it is 52.5
					float ActualDistance = Library_Math.distance(0, 0, ScreenPosition.X, ScreenPosition.Y);
					// Pips beyond 52.5 or behind the camera are pulled to the rim, x scaled to
					// 52.5 and y to 50.
					if ((ActualDistance > 52.5f) || (ScreenPosition.Z < 0)) {
						ScreenPosition.X = (ScreenPosition.X / ActualDistance) * 52.5f;
						ScreenPosition.Y = (ScreenPosition.Y / ActualDistance) * (50.0f);
					}
					Other.showPip();
					if (Other.RadarPipDrop  != null) {
						if (Onscreen) {
							// The pip drop is offset by 4 or 2 pixels depending on Onscreen, with
							// y flipped about RadarCenterXY.
							Other.RadarPipDrop.setPosition(RadarCenterXY.X + (int) ScreenPosition.X - 4, RadarCenterXY.Y - (int) ScreenPosition.Y - 4);
						} else {
							Other.RadarPipDrop.setPosition(RadarCenterXY.X + (int) ScreenPosition.X - 2, RadarCenterXY.Y - (int) ScreenPosition.Y - 2);
						}
					} // End if valid
				} // End if other active ship
			} // End for all other ships
			// With no primary target handled this frame, every target element is removed.
			if (!(Onscreen)) {
				hideReticle();
				hideSubReticle();
				hideTargetDistance();
				hideOffscreenArrows();
				hideReticleLock();
				hidePredict();
				hideArrow();
				deactivateCenterReticle();
				((Ship_Object) Main.MainRef.PlayerShip).TargetOnscreen = false;
			} // End if nobody in crosshairs
		} // End if visible
	}

	//-----
	void setTargetText(Ship_Object Other, Turret_Object Turret) {

		String Temperary = "";
		String Temperary2 = "";
		String Temperary3 = "";
		String Temperary4 = "";
		int Temp = 0;
		// Nothing happens while the HUD is hidden; show() calls this again on return.
		if (Visible) {
			if (Other != null) {
				if (!TargetDisplayVisible) {
					showTargetDisplay();
				}
				HUDTargetTimeOut = DisplayTimeOutValue;			// Refresh timer
				// The name is padded with nine spaces so the nine-character cut never runs past
				// the end.
				Temperary = Other.Name + "         ";
				Temp = (int) (Other.ShieldLevel * 100);
				Temperary2 = "" + Temp;
				Temperary3 = Temperary2;
				// Temperary2 is right-aligned in three characters for the panel and Temperary3
				// padded on both sides for centring: 45 gives " 45" and " 45 ", 7 gives "  7" and
				// "  7  ".
				if (Temp < 100) {
					Temperary2 = " " + Temperary2;
					Temperary3 = " " + Temperary3 + " ";
				}
				if (Temp < 10) {
					Temperary2 = " " + Temperary2;
					Temperary3 = " " + Temperary3 + " ";
				}
				Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, TargetInfoXY.X, TargetInfoXY.Y, Temperary.substring(0, 9));
				Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, TargetInfoXY.X, TargetInfoXY.Y + 8, Other.Class.substring(0, 9));
				Main.MainRef.TextManager.drawText16(Main.MainRef.camera.Overlay, TargetInfoXY.X + 9, TargetInfoXY.Y + 16, Temperary2);
				// Centred on TargetShieldXY by subtracting half of 12 pixels per character: " 45 "
				// starts 24 pixels to the left.
				Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay, TargetShieldXY.X - (int)((Temperary3.length() * 12) / 2.0f), TargetShieldXY.Y, Temperary3);
				showTargetReadout(Other.TargetImageReference);
				if (Turret != null) {
					Temp = (int) (Turret.ShieldLevel * 100);
					Temperary4 = "" + Temp;
					if (Temp < 100) {
						Temperary4 = " " + Temperary4;
					}
					if (Temp < 10) {
						Temperary4 = " " + Temperary4;
					}
					// The turret row is erased first and then redrawn with the turret name and a
					// right-aligned "NN%:" shield value to its left.
					Main.MainRef.camera.Overlay.drawFillRect(TargetInfoXY.X - 40, TargetInfoXY.Y + 38, 120, 16);
					Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, TargetInfoXY.X, TargetInfoXY.Y + 38, Turret.Name, 8, 0);
					Main.MainRef.TextManager.drawText8(Main.MainRef.camera.Overlay, TargetInfoXY.X - 40, TargetInfoXY.Y + 38, Temperary4 + "%:");
				} else {
					Main.MainRef.camera.Overlay.drawFillRect(TargetInfoXY.X - 40, TargetInfoXY.Y + 38, 120, 16);
				} // End turret valid
			} else {
				// With no target the name block, centre shield text and distance are erased; with
				// preference 2 the panel also closes.
				Main.MainRef.camera.Overlay.drawFillRect(TargetInfoXY.X - 40, TargetInfoXY.Y, 200, 100);
				Main.MainRef.camera.Overlay.drawFillRect(TargetShieldXY.X - 30, TargetShieldXY.Y, 60, 12);
				Main.MainRef.camera.Overlay.drawFillRect(TargetInfoXY.X + 6, TargetInfoXY.Y + 126, 48, 12);
				hideTargetReadout();
				if (HUDTargetPreference == 2) {
					hideTargetDisplay();
				}
			}
		} // End if visible
	}

	//------
	void updateOffscreenArrowType(int Dest) {

		// An 8x8 image is copied only when the side changes; a side outside 0 to 3 copies nothing
		// but is still recorded.
		if (! (Dest == OffscreenArrowType)) {
			switch (Dest) {
				case 0:
					OffscreenArrow.copyRect(Offscreen_Arrow_Up.Image, 0, 0, 0, 8, 8, 0, 0, 8, 8);
				break;
				case 1:
					OffscreenArrow.copyRect(Offscreen_Arrow_Down.Image, 0, 0, 0, 8, 8, 0, 0, 8, 8);
				break;
				case 2:
					OffscreenArrow.copyRect(Offscreen_Arrow_Left.Image, 0, 0, 0, 8, 8, 0, 0, 8, 8);
				break;
				case 3:
					OffscreenArrow.copyRect(Offscreen_Arrow_Right.Image, 0, 0, 0, 8, 8, 0, 0, 8, 8);
				break;
			} // end switch texture
			OffscreenArrowType = Dest;
		} // End Different
	}
}
