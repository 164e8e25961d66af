/*
 * Loads and holds the game's shared media (images, alpha textures, models, actors, sounds and
 * effect groups), each kept in a field for other code to reach. The constructor registers most
 * assets by passing a new media object to Main.MainRef.MediaList.add and casting the returned
 * object back to its own type. The effect groups, the debris patch and the debris models are
 * instead built directly through Main.MainRef.Wt. Models are paired with their textures as they
 * load, so each texture is created before the model call that uses it. isLoaded checks the four
 * effect groups, and createEffects narrows each of them in place to its child named "effects".
 */
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

/**
 * Every field is null until the constructor assigns it, except Buttons and the DebrisBits array.
 * The array's slots are also null until the constructor's loop fills them.
 */
public class Global_Media implements Global {
	//EFFECTS WRAPPERS
	WTGroup FireEffects;
	WTGroup FireEffectsLarge;
	WTGroup PlasmaEffects;
	WTGroup GPlasmaEffects;
	
	//LOADING SCREEN
	Media_Object_Image WTLogo;
	
	//DEBRIS
	WTModel DebrisModel;
	/**
	 * The length of 11 matches the bound of the constructor's loop, so changing one means changing
	 * the other. Slot i holds the debris model loaded from file number i + 1.
	 */
	WTModel[] DebrisBits = new WTModel[11];
	Media_Object_Image Debris_Image;
	
	//VOICE
	Media_Object_Sound Voice_Mission_Complete;
	Media_Object_Sound Voice_Mission_Failed;
	Media_Object_Sound Voice_Afterburner_Depleted;
	Media_Object_Sound Voice_Afterburner_Low;
	Media_Object_Sound Voice_Jump_Online;
	Media_Object_Sound Voice_Missile_Inbound;
	Media_Object_Sound Voice_New_Objective;
	Media_Object_Sound Voice_Objective_Complete;
	Media_Object_Sound Voice_Ordinance_Depleted;
	Media_Object_Sound Voice_Target_Eliminated;
	Media_Object_Sound Voice_Target_Lock_Aquired;
	Media_Object_Sound Voice_Weapons_Linked;
	Media_Object_Sound Voice_Wingman_Down;
	
	//MUSIC
	Media_Object_Sound TitleMusic;

	//MOUSE POINTER
	Media_Object_Alpha MousePointer;
	Media_Object_Alpha FlightPointer;
	/**
	 * Built by a field initializer, which Java runs before the constructor body, so Buttons is
	 * added to MediaList ahead of WTLogo and every other asset. It also means Main.MainRef and its
	 * MediaList must already exist before this class is constructed.
	 */
	Media_Object_Alpha Buttons = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/MENUS/BUTTONS",false),false,true);
	
	//HUD
	Media_Object_Alpha Pip_Blue;
	Media_Object_Alpha Pip_Red;

	//GAME SPECIFIC MEDIA

	Media_Object_Alpha Line_Alpha;
	
		//LASER WEAPONS
			//ION
	Media_Object_Model Ion_Bolt;
	/**
	 * Loaded from the same path as Ion_Bolt and attached to it as its texture in the constructor.
	 */
	Media_Object_Alpha Ion_Bolt_Alpha;
			//PROTON
	Media_Object_Model Proton_Muzzle_Flash;
	Media_Object_Alpha Proton_Muzzle_Flash_Alpha;
		
	Media_Object_Model Proton_Bolt;
	Media_Object_Alpha Proton_Bolt_Alpha;
			//LASER
	Media_Object_Model Laser_Bolt;
	Media_Object_Alpha Laser_Bolt_Alpha;
			//MESON
	Media_Object_Model Meson_Bolt;
	Media_Object_Alpha Meson_Bolt_Alpha;

			//GLOWS
	Media_Object_Model Blue_Glow;
	Media_Object_Alpha Blue_Glow_Alpha;
	
	Media_Object_Model Green_Glow;
	Media_Object_Alpha Green_Glow_Alpha;

		//MISSILES
			//WOLFHOUND
	Media_Object_Model WolfHound_Missile;
	/**
	 * The WolfHound, Ganth and Torpedo missile models are textured with plain images. Their trail
	 * alphas are loaded but not attached to any model here, unlike Raker_Trail.
	 */
	Media_Object_Image WolfHound_Image;
	Media_Object_Alpha WolfHound_Trail_Alpha;
			//GANTH
	Media_Object_Model Ganth_Missile;
	Media_Object_Image Ganth_Image;
	Media_Object_Alpha Ganth_Trail_Alpha;
			//TORPEDO
	Media_Object_Model Torpedo_Missile;
	Media_Object_Image Torpedo_Image;
	Media_Object_Alpha Torpedo_Trail_Alpha;
			//RAKER
	Media_Object_Model Raker_Trail;
	Media_Object_Alpha Raker_Trail_Alpha;

	//COUNTER MEASURES
		//ECM
	Media_Object_Model ECM;
	Media_Object_Image ECM_Image;
		//FLARE
	Media_Object_Actor Flare_1;
	Media_Object_Actor Flare_2;
	Media_Object_Actor Flare_3;
	Media_Object_Actor Flare_4;
	Media_Object_Actor Flare_5;
	Media_Object_Actor Flare_6;
	Media_Object_Actor Flare_7;
	Media_Object_Actor Flare_8;
	Media_Object_Actor Flare_9;
	Media_Object_Actor Flare_10;

	//PARTICLES
	
	Media_Object_Model Spark_Model;
	Media_Object_Alpha Spark_Alpha;
	
	Media_Object_Alpha Explosion1_Alpha;
	Media_Object_Alpha Explosion2_Alpha;
	Media_Object_Alpha Explosion3_Alpha;
	
	//SOUNDS
	Media_Object_Sound Sound_Launch;
	Media_Object_Sound Sound_Explosion1;
	Media_Object_Sound Sound_Explosion2;
	Media_Object_Sound Sound_Explosion3;
	Media_Object_Sound Sound_ECM;
	Media_Object_Sound Sound_EngineWash;
		//JUMP DRIVE
	Media_Object_Sound Sound_JumpIn;
	Media_Object_Sound Sound_JumpOut;
	Media_Object_Sound Sound_JumpDrive;
		//IMPACTS
	Media_Object_Sound Sound_Impact_Thud;
	Media_Object_Sound Sound_Impact_Zap;
		//HUD
	Media_Object_Sound Sound_HUD_Beep1;
	Media_Object_Sound Sound_HUD_Beep2;
	Media_Object_Sound Sound_HUD_Target_Loop;
	Media_Object_Sound Sound_HUD_Target_Lock_Loop;
	Media_Object_Sound Sound_HUD_Warning;
	Media_Object_Sound Sound_HUD_Damage_Warning;
	Media_Object_Sound Sound_HUD_Comm;
		//AFTERBURNER
	Media_Object_Sound Sound_Afterburner_Start;
	Media_Object_Sound Sound_Afterburner_Loop;
	Media_Object_Sound Sound_Afterburner_End;
	
	//MENUS
	Media_Object_Sound Sound_TextPrint;
 

/**
 * Registers and wires every asset in one pass. Within each block the order matters, because a
 * model's setTexture call reads the texture field assigned just before it. Main.MainRef with its
 * MediaList and Wt must be in place first. If any load call throws, the exception leaves the
 * constructor and every later field stays null.
 */
public Global_Media() {
	// Counter for the debris loop at the end of the constructor.
	int i;
	
	//LOADING SCREEN
	WTLogo = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/LOGO",0,0,0,false),false,true);
	
	//EFFECTS WRAPPER
	if ( Main.MainRef.ActorBaseColor > 0) {
		// A positive ActorBaseColor picks the "21" variant of each effect file. The same field
		// later sets the colour of every flare.
		FireEffects = Main.MainRef.Wt.createGroupFromFile("MEDIA/EFFECTS/fire21.wssc");
		FireEffectsLarge = Main.MainRef.Wt.createGroupFromFile("MEDIA/EFFECTS/firelarge21.wssc");
		PlasmaEffects = Main.MainRef.Wt.createGroupFromFile("MEDIA/EFFECTS/plasma21.wssc");
		GPlasmaEffects = Main.MainRef.Wt.createGroupFromFile("MEDIA/EFFECTS/gplasma21.wssc");	
	}
	else {
		// Plain effect files, used when ActorBaseColor is zero or negative.
		FireEffects = Main.MainRef.Wt.createGroupFromFile("MEDIA/EFFECTS/fire.wssc");
		FireEffectsLarge = Main.MainRef.Wt.createGroupFromFile("MEDIA/EFFECTS/firelarge.wssc");
		PlasmaEffects = Main.MainRef.Wt.createGroupFromFile("MEDIA/EFFECTS/plasma.wssc");
		GPlasmaEffects = Main.MainRef.Wt.createGroupFromFile("MEDIA/EFFECTS/gplasma.wssc");	
	}
	
	//MOUSE POINTER
	MousePointer = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/MENUS/POINTER",false),false,true);
	FlightPointer = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/MENUS/FLIGHTPOINTER",false),false,true);
	
	//WEAPONS, MISSILES
	
		//ION
	Ion_Bolt = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/ION_BOLT"
		,.003f,.003f,.003f,false),false,true);
	Ion_Bolt_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/ION_BOLT",false),false,true);
	// This material call, with 0.0f as its fourth argument, is applied to the bolt, muzzle flash,
	// glow and Raker trail models, and each of them then takes an alpha texture. The spark model
	// gets its alpha without this call.
	Ion_Bolt.Model.setMaterial(255,255,255,0.0f,255,255,255);
	// Reads Ion_Bolt_Alpha, so the alpha load above has to stay before this line or the model
	// would be given a null texture.
	Ion_Bolt.setTexture(Ion_Bolt_Alpha);	
	
		//MESON
	Meson_Bolt = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/MESON_BOLT"
		,.003f,.003f,.003f,false),false,true);
	// The meson, laser and proton bolts repeat the ion pattern: a model at .003 on each axis, an
	// alpha from the same path, the white material, and then the texture.
	Meson_Bolt_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/MESON_BOLT"
		,false),false,true);
	Meson_Bolt.Model.setMaterial(255,255,255,0.0f,255,255,255);
	Meson_Bolt.setTexture(Meson_Bolt_Alpha);
	
		//LASER
	Laser_Bolt = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/LASER_BOLT"
		,.003f,.003f,.003f,false),false,true);
	Laser_Bolt_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/LASER_BOLT"
		,false),false,true);
	Laser_Bolt.Model.setMaterial(255,255,255,0.0f,255,255,255);
	Laser_Bolt.setTexture(Laser_Bolt_Alpha);	
	
		//PROTON
	Proton_Bolt = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/PROTON_BOLT"
		,.003f,.003f,.003f,false),false,true);
	Proton_Bolt_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/PROTON_BOLT",false),false,true);
	Proton_Bolt.Model.setMaterial(255,255,255,0.0f,255,255,255);
	Proton_Bolt.setTexture(Proton_Bolt_Alpha);
	
	// Built with the model constructor that takes no scale arguments, unlike the bolts. Its model
	// and its alpha share one path.
	Proton_Muzzle_Flash = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/LASER_BOLT/MUZZLE_FLASH"
		,false),false,true);
	Proton_Muzzle_Flash_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/LASER_BOLT/MUZZLE_FLASH"
		,false),false,true);
	Proton_Muzzle_Flash.Model.setMaterial(255,255,255,0.0f,255,255,255);
	Proton_Muzzle_Flash.setTexture(Proton_Muzzle_Flash_Alpha);	
	

	//ENGINE JETS
	
	Blue_Glow = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/GLOWS/BLUE_GLOW"
		,.6f,.6f,false),false,true);
	// Glow models are built with two values of .6 instead of three scales. Unlike the bolt alphas,
	// the glow alphas are created with true.
	Blue_Glow_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/GLOWS/BLUE_GLOW",true),false,true);
	Blue_Glow.Model.setMaterial(255,255,255,0.0f,255,255,255);
	Blue_Glow.setTexture(Blue_Glow_Alpha);
	
	Green_Glow = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/GLOWS/GREEN_GLOW"
		,.6f,.6f,false),false,true);
	Green_Glow_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/GLOWS/GREEN_GLOW",true),false,true);
	Green_Glow.Model.setMaterial(255,255,255,0.0f,255,255,255);
	Green_Glow.setTexture(Green_Glow_Alpha);	
	
		//WOLFHOUND
	WolfHound_Missile = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/MISSILE/WOLFHOUND"
		,false),false,true);
	// The missile is textured with an image rather than an alpha, and it gets no material call.
	// The setTexture call on the next line reads this field.
	WolfHound_Image = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/OBJECTS/MISSILE/WOLFHOUND",false),false,true);
	WolfHound_Missile.setTexture(WolfHound_Image);
	WolfHound_Trail_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/MISSILE/WOLFHOUND/TRAIL"
		,false),false,true);
	
		//GANTH
	Ganth_Missile = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/MISSILE/GANTH"
		,false),false,true);
	Ganth_Image = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/OBJECTS/MISSILE/GANTH",false),false,true);
	Ganth_Missile.setTexture(Ganth_Image);
	Ganth_Trail_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/MISSILE/GANTH/TRAIL"
		,false),false,true);

		//TORPEDO
	Torpedo_Missile = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/MISSILE/TORPEDO"
		,false),false,true);
	Torpedo_Image = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/OBJECTS/MISSILE/TORPEDO"
		,false),false,true);
	Torpedo_Missile.setTexture(Torpedo_Image);
	Torpedo_Trail_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/MISSILE/TORPEDO/TRAIL"
		,false),false,true);
		//RAKER
	Raker_Trail = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/MISSILE/RAKER/TRAIL"
		,false),false,true);
	// Raker has only a trail model here, with no missile body. Like the bolts, it gets the white
	// material before its alpha.
	Raker_Trail_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/OBJECTS/MISSILE/RAKER/TRAIL"
		,false),false,true);
	Raker_Trail.Model.setMaterial(255,255,255,0.0f,255,255,255);
	Raker_Trail.setTexture(Raker_Trail_Alpha);	
	
	//COUNTER MEASURES
		//ECM
	ECM = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/OBJECTS/ECM"
		,false),false,true);
	// The ECM model follows the missile pattern: an image texture from the same path, and no
	// material call.
	ECM_Image = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/OBJECTS/ECM",false),false,true);
	ECM.setTexture(ECM_Image);
	
	//HUD
	Pip_Blue = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/PIP_BLUE"
		,false),false,true);
	// The HUD pips are loaded as alphas only and are not attached to any model here.
	Pip_Red = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/HUD/PIP_RED"
		,false),false,true);
	//PARTICLES
	
	Spark_Model = (Media_Object_Model) Main.MainRef.MediaList.add(new Media_Object_Model("MEDIA/PARTICLES/SPARK"
		,false),false,true);
	Spark_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/PARTICLES/SPARK",false),false,true);
	// The spark model takes its alpha from the same path but gets no setMaterial call, unlike the
	// bolts.
	Spark_Model.setTexture(Spark_Alpha);
	
	Line_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/GLOWS/LINE",false),false,true);
	// Made directly through Wt, so this patch is not in MediaList. Its texture is
	// Line_Alpha.Image, which is why Line_Alpha is loaded on the line just above.
	DebrisModel = Main.MainRef.Wt.createPatch( 2,2,.001f,.001f,-.0005f,.0005f,true);
	DebrisModel.setMaterial(255,255,255,0.0f,255,255,255);
	DebrisModel.setTexture(Line_Alpha.Image);
		
	// The explosion alphas are created with true, like the glow alphas. They are not attached to
	// any model here.
	Explosion1_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/PARTICLES/EXPLOSION1",true),false,true);
	Explosion2_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/PARTICLES/EXPLOSION2",true),false,true);
	Explosion3_Alpha = (Media_Object_Alpha) Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/PARTICLES/EXPLOSION2",true),false,true);
	
	// Flares are the only assets added to MediaList with true as the first flag. Each is built
	// with two equal scale values, then 1.0f, then the flags true and false.
	Flare_1 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE9"
		,.01034040f,.01034040f,1.0f,true,false),true,true);
	// ActorBaseColor is passed for all three colour channels, so the flare gets the same value for
	// red, green and blue. The same field chose the effect files at the start of the constructor.
	Flare_1.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
			
	Flare_2 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE2"
		,.00295440f,.00295440f,1.0f,true,false),true,true);
	Flare_2.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
		
	Flare_3 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE6"
		,.00123100f,.00123100f,1.0f,true,false),true,true);
	Flare_3.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
		
	Flare_4 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE4"
		,.00196960f,.00196960f,1.0f,true,false),true,true);
	Flare_4.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
		
	Flare_5 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE1"
		,.00265896f,.00265896f,1.0f,true,false),true,true);
	Flare_5.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
		
	Flare_6 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE3"
		,.000984800f,.000984800f,1.0f,true,false),true,true);
	Flare_6.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
		
	Flare_7 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE8"
		,.004431599999f,.004431599999f,1.0f,true,false),true,true);
	Flare_7.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
		
	Flare_8 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE7"
		,.00196960f,.00196960f,1.0f,true,false),true,true);
	Flare_8.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
		
	Flare_9 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE5"
		,.00418540f,.00418540f,1.0f,true,false),true,true);
	Flare_9.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
		
	// Reuses the FLARE4 asset already loaded for Flare_4, but at .0027082 instead of .0019696.
	Flare_10 = (Media_Object_Actor) Main.MainRef.MediaList.add(new Media_Object_Actor("MEDIA/EFFECTS/FLARE4"
		,.0027082f,.0027082f,1.0f,true,false),true,true);
	Flare_10.Model.setColor(Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
	
	// Sounds are built from a path alone and added with the same false, true flags as the other
	// non-actor assets.
	Sound_Explosion1 = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/EXPLOSION/EXPLOSION1")
		,false,true);
	Sound_Explosion2  = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/EXPLOSION/EXPLOSION2")
		,false,true);
	Sound_Explosion3  = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/EXPLOSION/EXPLOSION3")
		,false,true);
		
	Sound_ECM  = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/ECM")
		,false,true);
		
	Sound_EngineWash  = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/ENGINE/WASH")
		,false,true);
	
	Sound_Launch = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/LAUNCH")
		,false,true);

	Sound_JumpIn  = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/JUMPIN")
		,false,true);
	Sound_JumpOut  = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/JUMPOUT")
		,false,true);
	Sound_JumpDrive = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/JUMPDRIVE")
		,false,true);
		
	Sound_Impact_Thud = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/IMPACT/THUD")
		,false,true);
	Sound_Impact_Zap = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/IMPACT/ZAP")
		,false,true);
		
	Sound_HUD_Beep1 = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/HUD/BEEP1")
		,false,true);
	Sound_HUD_Beep2 = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/HUD/BEEP2")
		,false,true);
	Sound_HUD_Target_Loop = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/HUD/TARGET_LOOP")
		,false,true);
	
	Sound_HUD_Target_Lock_Loop = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/HUD/TARGET_LOCK_LOOP")
		,false,true);	
	
	Sound_HUD_Warning = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/HUD/WARNING")
		,false,true);
	Sound_HUD_Damage_Warning = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/HUD/DAMAGE_WARNING")
		,false,true);
	Sound_HUD_Comm = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/HUD/COMM")
		,false,true);

	// The title music is registered alongside the sound effects, using the same object type and
	// flags.
	TitleMusic = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/MUSIC/TRACK1")
		,false,true);
		
	Sound_Afterburner_Start = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/AFTERBURNER/START")
		,false,true);
	Sound_Afterburner_Loop = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/AFTERBURNER/LOOP")
		,false,true);
	Sound_Afterburner_End = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/AFTERBURNER/END")
		,false,true);
		
	Sound_TextPrint = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/SOUNDS/TEXTPRINT")
		,false,true);
	
	//VOICE
	Voice_Afterburner_Depleted = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/AFTERBURNER_DEPLETED")
		,false,true);
	Voice_Afterburner_Low = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/AFTERBURNER_LOW")
		,false,true);	
	Voice_Jump_Online = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/JUMP_ONLINE")
		,false,true);
	Voice_Missile_Inbound = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/MISSILE_INBOUND")
		,false,true);		
	Voice_New_Objective = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/NEW_OBJECTIVE")
		,false,true);
	Voice_Objective_Complete = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/OBJECTIVE_COMPLETE")
		,false,true);
	Voice_Ordinance_Depleted = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/ORDINANCE_DEPLETED")
		,false,true);	
	Voice_Target_Eliminated = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/TARGET_ELIMINATED")
		,false,true);
	Voice_Target_Lock_Aquired = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/TARGET_LOCK_AQUIRED")
		,false,true);
	Voice_Weapons_Linked = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/WEAPONS_LINKED")
		,false,true);
	Voice_Wingman_Down = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/WINGMAN_DOWN")
		,false,true);
	Voice_Mission_Complete = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/MISSION_COMPLETE")
		,false,true);
	Voice_Mission_Failed = (Media_Object_Sound) Main.MainRef.MediaList.add(new Media_Object_Sound("MEDIA/COMM/COMPUTER/MISSION_FAILED")
		,false,true);				
	
	//DEBRIS
	Debris_Image = (Media_Object_Image) Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/OBJECTS/DEBRIS",true),false,true);
	// Slot 0 loads 1.wt and slot 10 loads 11.wt, because the file number is i + 1. These models
	// are created through Wt, not MediaList.
	for(i=0;i<11;++i) {
		DebrisBits[i] = Main.MainRef.Wt.createModel("MEDIA/OBJECTS/DEBRIS/" + ( i + 1) + ".wt");
		// Each debris piece is scaled to .001 on every axis before it gets the shared debris
		// texture.
		DebrisBits[i].setAbsoluteScale( .001f,.001f,.001f);
		DebrisBits[i].setTexture(Debris_Image.Image);
	}
	
}

/**
 * Replaces each effect group with its child named "effects", cast to WTGroup. A second call would
 * search for "effects" inside the children already stored, not inside the groups loaded from the
 * files. If the object found is not a WTGroup, the cast throws.
 */
void createEffects() {
	FireEffects = (WTGroup) FireEffects.getObjectByName("effects");
	FireEffectsLarge = (WTGroup) FireEffectsLarge.getObjectByName("effects");
	PlasmaEffects = (WTGroup) PlasmaEffects.getObjectByName("effects");
	GPlasmaEffects = (WTGroup) GPlasmaEffects.getObjectByName("effects");
}

/**
 * Returns true only when all four effect groups report loaded, and stops at the first one that
 * does not. None of the MediaList assets or debris models are checked here. After createEffects
 * has run, the checks apply to the stored child groups.
 */
boolean isLoaded() {	
	if(!FireEffects.isLoaded()) {
		return false;
	}
	if(!FireEffectsLarge.isLoaded()) {
		return false;
	}
	if(!PlasmaEffects.isLoaded()) {
		return false;
	}
	if(!GPlasmaEffects.isLoaded()) {
		return false;
	}
	return true;
}

} //END MEDIA
