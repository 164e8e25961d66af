/**
 *
 * Semi Constants used throughout the code
 *
 */
public interface Global
{

    // Controls

    public static final int CONTROL_KEYBOARD = 0;
    /**
     * Members of an interface are implicitly public, static and final, so these modifiers only
     * restate that. Any class that implements Global can use every name here without the Global
     * prefix. The control modes run from 0 to 5 with no gaps.
     */
    public static final int CONTROL_MOUSE = 1;
    public static final int CONTROL_JOYSTICK = 2;
    public static final int CONTROL_JOYSTICKTHROTTLE = 3;
    public static final int CONTROL_JOYSTICKTHROTTLETWIST = 4;
    public static final int CONTROL_JOYSTICKTWIST = 5;

    // Difficulties

    public static final int DIFFICULTY_EASY = 0;
    /**
     * The difficulty levels rise in value from easy at 0 to insane at 3. That four-level count
     * matches the four entries of CAPITALMISSILE_LIKELIHOOD further down.
     */
    public static final int DIFFICULTY_MEDIUM = 1;
    public static final int DIFFICULTY_HARD = 2;
    public static final int DIFFICULTY_INSANE = 3;

    // Options

    public static final int LOW = 0;
    /**
     * The LOW, MEDIUM and HIGH detail levels run from 0 to 2, the same count as the three entries
     * in PARTICLE_LIKELIHOOD and CAPITALPARTICLE_LIKELIHOOD. Each option group below restarts at
     * 0, including HUD modes, screen sides, icon sizing and text size. A stored option value
     * therefore means something only alongside the setting it was read for.
     */
    public static final int MEDIUM = 1;
    public static final int HIGH = 2;
    public static final int HUD_ALWAYSON = 0;
    public static final int HUD_BARE = 1;
    public static final int HUD_TEMPORARY = 2;
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int ICON_SCALING = 0;
    public static final int ICON_FIXED = 1;
    public static final int TEXT_16 = 0;
    public static final int TEXT_8 = 1;

    // Menu Screens

    public static final int MENU_LOADING = 0;
    /**
     * Menu screen ids form one numeric space, so no two screens may share a value.
     */
    public static final int MENU_CREATE = 1;
    public static final int MENU_BRIEFING = 2;
    public static final int MENU_MAIN = 3;
    public static final int MENU_PILOT = 4;
    public static final int MENU_CAMPAIGN = 5;
    public static final int MENU_DEBRIEFING = 6;
    public static final int MENU_TECHNICAL = 7;
    public static final int MENU_OPTIONS = 8;
    public static final int MENU_DETAIL = 9;
    public static final int MENU_CONTROLS = 10;
    public static final int MENU_CREDITS = 11;
    public static final int MENU_ENDSCREEN = 12;
    /**
     * MENU_QUEUING sits at 100, outside the run 0 to 13. MENU_INSTANT takes 13, the next value
     * after MENU_ENDSCREEN, even though it is listed after the queuing entry.
     */
    public static final int MENU_QUEUING = 100;
    public static final int MENU_INSTANT = 13;

    // Briefing Events

    public static final int BRIEFING_EVENT_CAMERA_MOVE = 0;
    /**
     * Briefing event codes 0 to 3 are their own space and overlap both the trigger and the effect
     * codes below.
     */
    public static final int BRIEFING_EVENT_TARGET_MOVE = 1;
    public static final int BRIEFING_EVENT_CAMERA_SET = 2;
    public static final int BRIEFING_EVENT_TARGET_SET = 3;

    // Conditional Events (Triggers)

    public static final int EVENT_ENEMY_ACTIVE_SHIPS_DEAD = 0;
    /**
     * Trigger codes run from 0 to 42 with no gaps. They reuse the same small numbers as the effect
     * codes, so a code only has meaning once it is known to be a condition or an effect.
     */
    public static final int EVENT_TIME_EQUALS = 1;
    public static final int EVENT_SHIP_ALIVE = 2;
    public static final int EVENT_ENEMY_SHIPS_DEAD = 3;
    public static final int EVENT_JUMP = 4;
    public static final int EVENT_SHIP_DEAD = 5;
    public static final int EVENT_OBJECTIVE_COMPLETE = 6;
    public static final int EVENT_OBJECTIVE_INCOMPLETE = 7;
    public static final int EVENT_MISSIONFLAG_TRUE = 8;
    public static final int EVENT_MISSIONFLAG_FALSE = 9;
    public static final int EVENT_NAVFLAG_TRUE = 10;
    public static final int EVENT_NAVFLAG_FALSE = 11;
    public static final int EVENT_SHIP_DISTANCE_LESS = 12;
    public static final int EVENT_SHIP_TARGETED = 13;
    public static final int EVENT_SHIP_MATCHING = 14;
    public static final int EVENT_SHIP_DISTANCE_MORE = 15;
    public static final int EVENT_SHIP_SPEED_EQUALS = 16;
    public static final int EVENT_SHIP_LOOKING_AT = 17;
    public static final int EVENT_SHIP_LINKEDFIRE = 18;
    public static final int EVENT_SHIP_DOCKED = 19;
    public static final int EVENT_SHIP_DOCKING = 20;
    public static final int EVENT_ENEMY_ACTIVE_SHIPS_LESS = 21;
    public static final int EVENT_ENEMY_ACTIVE_SHIPS_MORE = 22;
    public static final int EVENT_ENEMY_SHIPS_LESS = 23;
    public static final int EVENT_ENEMY_SHIPS_MORE = 24;
    public static final int EVENT_FRIENDLY_ACTIVE_SHIPS_LESS = 25;
    public static final int EVENT_FRIENDLY_ACTIVE_SHIPS_MORE = 26;
    public static final int EVENT_FRIENDLY_SHIPS_LESS = 27;
    public static final int EVENT_FRIENDLY_SHIPS_MORE = 28;
    public static final int EVENT_FRIENDLY_SHIPS_DEAD = 29;
    public static final int EVENT_FRIENDLY_ACTIVE_SHIPS_DEAD = 30;
    public static final int EVENT_SHIP_SHIELD_LESS = 31;
    public static final int EVENT_SHIP_SHIELD_MORE = 32;
    public static final int EVENT_CAMPAIGNFLAG_TRUE = 33;
    public static final int EVENT_CAMPAIGNFLAG_FALSE = 34;
    /**
     * The difficulty tests take codes 35 to 42. The exact-level checks for easy, medium and hard
     * come first, the insane check comes at 40, and the comparison checks fill 38, 39, 41 and 42.
     */
    public static final int EVENT_DIFFICULTY_EASY = 35;
    public static final int EVENT_DIFFICULTY_MEDIUM = 36;
    public static final int EVENT_DIFFICULTY_HARD = 37;
    public static final int EVENT_DIFFICULTY_LESSTHANHARD = 38;
    public static final int EVENT_DIFFICULTY_MORETHANEASY = 39;
    public static final int EVENT_DIFFICULTY_INSANE = 40;
    public static final int EVENT_DIFFICULTY_LESSTHANINSANE = 41;
    public static final int EVENT_DIFFICULTY_MORETHANMEDIUM = 42;

    // Events (Effects)

    public static final int EVENT_DO_ACTIVATE_SHIP = 0;
    public static final int EVENT_DO_ACTIVATE_SHIP_JUMP = 1;
    /**
     * Effect codes come in several numbered blocks: 0 to 31, 101 to 125, 212 to 214, 300 and 500
     * to 504. Checked one by one, no two effect constants share a value. A new effect needs a
     * value unused in every block, not just the next number after its neighbour in the source.
     */
    public static final int EVENT_DO_ACTIVATE_SHIP_LAUNCH = 101;
    public static final int EVENT_DO_DEACTIVATE_SHIP_LAND = 102;
    public static final int EVENT_DO_DEACTIVATE_SHIP = 103;
    public static final int EVENT_DO_DEACTIVATE_SHIP_JUMP = 2;
    public static final int EVENT_DO_SHIP_KILL = 3;
    public static final int EVENT_DO_SHIP_THROTTLE = 4;
    public static final int EVENT_DO_SHIP_IMPULSE = 5;
    public static final int EVENT_DO_SHIP_SPEED = 6;
    public static final int EVENT_DO_SHIP_POSITION = 7;
    public static final int EVENT_DO_SHIP_ORIENT = 8;
    public static final int EVENT_DO_SHIP_JUMPDRIVE = 9;
    public static final int EVENT_DO_SHIP_TARGETSHIP = 10;
    public static final int EVENT_DO_SHIP_FLYTOPOINT = 11;
    public static final int EVENT_DO_SHIP_ENABLE_DOCK = 111;
    public static final int EVENT_DO_SHIP_DISABLE_DOCK = 112;
    public static final int EVENT_DO_SHIP_SCRIPT = 113;
    public static final int EVENT_DO_SHIP_UNSCRIPT = 114;
    public static final int EVENT_DO_SHIP_FLYTOPOINTCONTINUAL = 115;
    public static final int EVENT_DO_SHIP_STOP = 116;
    public static final int EVENT_DO_SHIP_SETSHIELD = 117;
    public static final int EVENT_DO_SHIP_POSITION_LAUNCHBAY = 118;
    public static final int EVENT_DO_SHIP_MAKEFRIEND = 119;
    public static final int EVENT_DO_SHIP_MAKEFOE = 120;
    /**
     * This code sits among the ship effects in the source but is numbered with the 213 and 214
     * jump and comm codes.
     */
    public static final int EVENT_DO_END_MISSION = 212;

    /**
     * Comm, jump, cinematic and camera effects mix the low block with the 2xx and 1xx blocks. For
     * example, jump activate is 13 while jump deactivate is 213, and comm play is 12 while comm
     * clear is 214.
     */
    public static final int EVENT_DO_PLAY_COMM = 12;
    public static final int EVENT_DO_JUMP_ACTIVATE = 13;
    public static final int EVENT_DO_JUMP_DEACTIVATE = 213;
    public static final int EVENT_DO_JUMP = 14;
    public static final int EVENT_DO_CLEAR_COMM = 214;
    public static final int EVENT_DO_ENGAGE_CINEMATIC = 15;
    public static final int EVENT_DO_DISENGAGE_CINEMATIC = 16;
    public static final int EVENT_DO_CAMERA_COCKPIT = 17;
    public static final int EVENT_DO_CAMERA_FLYBY = 18;
    public static final int EVENT_DO_CAMERA_LAUNCH = 19;
    public static final int EVENT_DO_CAMERA_JUMPOUT = 20;
    public static final int EVENT_DO_CAMERA_JUMPIN = 21;
    public static final int EVENT_DO_CAMERA_MANUAL = 121;
    public static final int EVENT_DO_CAMERA_SNAPTO = 122;
    public static final int EVENT_DO_CAMERA_UNLOOK = 123;
    public static final int EVENT_DO_CAMERA_FOLLOW = 124;
    public static final int EVENT_DO_CAMERA_RELATIVE = 125;
    public static final int EVENT_DO_WAIT = 22;
    public static final int EVENT_DO_ADD_MISSION_OBJECTIVE = 23;
    public static final int EVENT_DO_TRUE_MISSION_OBJECTIVE = 24;
    public static final int EVENT_DO_FALSE_MISSION_OBJECTIVE = 25;
    public static final int EVENT_DO_TRUE_MISSIONFLAG = 26;
    public static final int EVENT_DO_FALSE_MISSIONFLAG = 27;
    public static final int EVENT_DO_TRUE_NAVFLAG = 28;
    public static final int EVENT_DO_FALSE_NAVFLAG = 29;
    public static final int EVENT_DO_TRUE_CAMPAIGNFLAG = 30;
    public static final int EVENT_DO_FALSE_CAMPAIGNFLAG = 31;

    public static final int EVENT_DO_PLAY_MUSIC = 300;

    /**
     * Mission outcome and debriefing effects take 500 to 504, well clear of every other effect
     * code.
     */
    public static final int EVENT_DO_MISSION_FAILED = 500;
    public static final int EVENT_DO_MISSION_SUCCEEDED = 501;
    public static final int EVENT_DO_ADD_MISSION_DEBRIEFINGTEXT = 502;
    public static final int EVENT_DO_CLEAR_MISSION_DEBRIEFINGTEXT = 503;
    public static final int EVENT_DO_CAMPAIGN_WON = 504;

    /**
     * Message priority has only two levels, low at 0 and high at 1.
     */
    public static final int MESSAGE_PRIORITY_LOW = 0;
    public static final int MESSAGE_PRIORITY_HIGH = 1;

    public static final int COMM_CLOSED = 0;
    /**
     * The comm panel states 0 to 3 follow the sequence closed, opening, animating, closing.
     */
    public static final int COMM_OPENING = 1;
    public static final int COMM_ANIMATING = 2;
    public static final int COMM_CLOSING = 3;


    /**
     * Camera effect codes 0 to 3 are separate from the CAMERA_ view codes further down, which also
     * start at 0.
     */
    public static final int CAMERA_EFFECTS_NONE = 0;
    public static final int CAMERA_EFFECTS_RATTLE = 1;
    public static final int CAMERA_EFFECTS_AFTERBURNSHAKE = 2;
    public static final int CAMERA_EFFECTS_AFTERBURNEND = 3;


    // Game Objects

    public static final int OBJECT_SHIP = 0;
    /**
     * OBJECT_SHIP and OBJECT_PROJECTILE share the values 0 and 1 with OBJECT_STANDARD and
     * OBJECT_ENVIRONMENT under Projectile Constants. A bare value does not say which group it came
     * from.
     */
    public static final int OBJECT_PROJECTILE = 1;

    // General

    public static final float BASESCREENUNITSIZE640x480 = 0.00001562f;    // 1 / 64000
    /**
     * Each base unit is one over a hundred times the screen width. For 800x600 that is 1 / (800 ×
     * 100) = 0.0000125 exactly, and for 1024x768 it is 1 / 102400 = 0.000009765625 exactly. The
     * 640x480 value is 1 / 64000 = 0.000015625 cut short to 0.00001562.
     */
    public static final float BASESCREENUNITSIZE800x600 = 0.0000125f;    // 1 / 80000
    public static final float BASESCREENUNITSIZE1024x768 = 0.000009765625f;    // 1 / 102400
    /**
     * Each of these sizes is about 1.576 times its base size above: 0.00002462 / 0.00001562,
     * 0.000019702 / 0.0000125 and 0.000015392 / 0.000009765625 all come to that. The 640 size over
     * the 800 size is 0.00002462 / 0.000019702, about 1.25, which is the 800 over 640 width ratio.
     * The 640 size over the 1024 size is likewise about 1.6.
     */
    public static final float SCREENUNITSIZE640x480 = 0.00002462f;
    public static final float SCREENUNITSIZE800x600 = 0.000019702f;
    public static final float SCREENUNITSIZE1024x768 = 0.000015392f;
    /**
     * The font factors equal the width ratios to 640: 800 / 640 = 1.25 and 1024 / 640 = 1.6. Text
     * sized for 640x480 scales by these factors for the larger modes.
     */
    public static final float FONTFACTOR800x600 = 1.25f;
    public static final float FONTFACTOR1024x768 = 1.6f;
    public static final int FONT_SMALL = 0;
    public static final int FONT_MEDIUM = 1;

    // Physics + Rendering Constants

    public static final float PIXELSIZE512 = 1.0f / 512.0f;
    /**
     * PIXELSIZE512 is one texel of a 512-wide texture, 0.001953125 in normalized coordinates, and
     * PIXELSIZE256 is 0.00390625.
     */
    public static final float PIXELSIZE256 = 1.0f / 256.0f;
    /**
     * POS_TO_UV_SMALL holds the same value as PIXELSIZE256, 1 / 256.
     */
    public static final float POS_TO_UV_SMALL = 1.0f / 256.0f;
    public static final boolean BACKGROUND = true;

    // Cinematic Controller Constants

    public static final int CAMERA_HUD = 0;
    /**
     * The view codes 0 to 4 form a run, and the jump, launch, snap and follow views use 20, 30,
     * 40, 50 and 51.
     */
    public static final int CAMERA_FLYBY = 1;
    public static final int CAMERA_CHASE = 2;
    public static final int CAMERA_CHASE2 = 3;
    public static final int CAMERA_CHASE3 = 4;
    /**
     * These values differ from the matching EVENT_DO_CAMERA_ effect codes. Jump-out is 20 in both,
     * but jump-in is 30 here and 21 there, and launch is 40 here and 19 there, so one set cannot
     * be passed where the other is expected.
     */
    public static final int CAMERA_JUMPOUT = 20;
    public static final int CAMERA_JUMPIN = 30;
    public static final int CAMERA_LAUNCH = 40;
    public static final int CAMERA_SNAPTO = 50;
    public static final int CAMERA_FOLLOW = 51;

    // Weapons Constants

    public static final int BOLT_ION = 0;
    /**
     * The bolt types run from 0 to 5, six values in all, the same count as the entries in each
     * WEAPON_ array below.
     */
    public static final int BOLT_PROTON = 1;
    public static final int BOLT_LASER = 2;
    public static final int BOLT_MESON = 3;
    public static final int BOLT_PROTONBLAST = 4;
    public static final int BOLT_GPROTONBLAST = 5;

    public static final int MISSILE_WOLFHOUND = 0;
    public static final int MISSILE_RAKER = 1;
    public static final int MISSILE_GANTH = 2;
    public static final int MISSILE_TORPEDO = 3;
    public static final int MISSILE_ADZE = 4;
    public static final int MISSILE_DUMBFIRE = 5;

    /**
     * The four weapon arrays are parallel, with six entries each, and the entry at a given
     * position belongs to the same weapon in every array. For position 1, the arrays give reload
     * 0.1, power cost 0.03, speed 3.25 and lifespan 2.5. Positions 4 and 5 stand apart with reload
     * 0.7, speed 0.9 and lifespan 10.0. Any added weapon needs a value at the same position in all
     * four arrays.
     */
    public static final float WEAPON_RELOAD[] = {0.7f, 0.1f, 0.1f, 0.125f, 0.7f, 0.7f};
    /**
     * The final keyword here fixes only the array reference, so a write to an element is seen by
     * every user of Global.
     */
    public static final float WEAPON_COST[] = {0.05f, 0.03f, 0.03f, 0.04f, 0.06f, 0.06f};    // power cost of shot
    public static final float WEAPON_SPEED[] = {3.1f, 3.25f, 3.25f, 2.25f, 0.9f, 0.9f};  // speed of blasts
    public static final float WEAPON_LIFESPAN[] = {2.5f, 2.5f, 2.5f, 2.5f, 10.0f, 10.0f};   // lifespan of blasts


    /**
     * The five missile arrays are parallel, with five entries each, read by position 0 to 4.
     * Position 1 is the only one needing no lock, not seeking, with a lock time of 0.0 and a
     * reload of 0.5. Positions 3 and 4 are the ones marked as torpedoes, with the longest lock
     * times of 9.0 and 12.0.
     */
    public static final boolean MISSILE_REQUIRES_LOCK[] = {true, false, true, true, true};
    public static final boolean MISSILE_SEEKING[] = {true, false, true, true, true};
    public static final boolean MISSILE_ISTORPEDO[] = {false, false, false, true, true};
    public static final float MISSILE_LOCK_TIME[] = {4.0f, 0.0f, 4.0f, 9.0f, 12.0f};
    public static final float MISSILE_RELOAD[] = {1.0f, 0.5f, 1.0f, 3.0f, 5.0f};
    public static final float MISSILE_LIFESPAN[] = {15.0f, 15.0f, 15.0f, 15.0f, 20.0f}; // lifespan of missile
    /**
     * Three entries, one per position 0 to 2, the same count as the LOW, MEDIUM and HIGH detail
     * levels.
     */
    public static final float PARTICLE_LIKELIHOOD[] = {0.05f, 0.1f, 0.2f};
    public static final float CAPITALPARTICLE_LIKELIHOOD[] = {0.03f, 0.05f, 0.1f};
    /**
     * Four entries, the same count as the four difficulty levels. The values are not in rising
     * order: 0.5 at position 1 is the largest.
     */
    public static final float CAPITALMISSILE_LIKELIHOOD[] = {0.025f, 0.5f, 0.1f, 0.25f};


    // Entity Renderer

    public static final int MEDIA_MODEL = 0;
    /**
     * Media kinds 0 to 3 separate models, images, alpha images and sounds.
     */
    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_ALPHA = 2;
    public static final int MEDIA_SOUND = 3;

    /**
     * Entity render kinds run from 0 to 6. The decal, environment and standard codes here are
     * ordered differently from OBJECT_STANDARD, OBJECT_ENVIRONMENT and OBJECT_DECAL under
     * Projectile Constants.
     */
    public static final int ENTITY_DECAL = 0;
    public static final int ENTITY_ENVIRONMENT = 1;
    public static final int ENTITY_STANDARD = 2;
    public static final int ENTITY_CORONA = 3;
    public static final int ENTITY_LENSFLARE = 4;
    public static final int ENTITY_CORONA_FLICKER = 5;
    public static final int ENTITY_BLINKER = 6;

    // Teams

    public static final int FRIEND = 0;
    /**
     * Teams take 0 to 2, with neutral as the third value after friend and foe.
     */
    public static final int FOE = 1;
    public static final int NEUTRAL = 2;

    // Damage types

    public static final int DAMAGE_TYPE_COLLISION = 0;
    /**
     * The damage types 0 to 3 are collision, fire, blast and wash.
     */
    public static final int DAMAGE_TYPE_FIRE = 1;
    public static final int DAMAGE_TYPE_BLAST = 2;
    public static final int DAMAGE_TYPE_WASH = 3;

    // Pilot Skill constants

    public static final int PILOT_SKILL_STATIONARY = 0;
    /**
     * The pilot skills run from 0 to 6, seven values, the same count as the entries in each pilot
     * array below.
     */
    public static final int PILOT_SKILL_NOVICE = 1;
    public static final int PILOT_SKILL_ADVANCED = 2;
    public static final int PILOT_SKILL_EXPERT = 3;
    public static final int PILOT_SKILL_CAPITAL = 4;
    public static final int PILOT_SKILL_DRONE = 5;
    public static final int PILOT_SKILL_TURRET = 6;

    public static final int PILOT_ATTENTION_DETERMINED = 0;
    public static final int PILOT_ATTENTION_FOCUSED = 1;
    public static final int PILOT_ATTENTION_SHORT = 2;

    public static final int PILOT_DEMEANOR_AGGRESSIVE = 0;
    public static final int PILOT_DEMEANOR_PASSIVE = 1;
    public static final int PILOT_DEMEANOR_EVASIVE = 2;

    /**
     * The four pilot arrays are parallel, with seven entries each. Position 3 has the highest
     * evasion at 0.5 and dodge at 0.4, a lead variance of 0.0 and the shortest nonzero firing
     * range of 4.0. Position 5 has the largest lead variance at 3.0 and the longest range at 20.0.
     * Positions 0 and 4 are 0.0 in all four arrays.
     */
    public static final float EVASION_LIKELIHOOD[] = {0.0f, 0.05f, 0.1f, 0.5f, 0.0f, 0.0f, 0.0f};
    public static final float DODGE_LIKELIHOOD[] = {0.0f, 0.05f, 0.2f, 0.4f, 0.0f, 0.0f, 0.0f};
    public static final float LEAD_VARIANCE[] = {0.0f, 1.0f, 0.25f, 0.0f, 0.0f, 3.0f, 0.25f};
    public static final float RANGE_OF_FIRE[] = {0.0f, 18.0f, 9.0f, 4.0f, 0.0f, 20.0f, 10.0f};

    /**
     * Pilot states 0 to 4 are a separate space from the AI_STATE_ codes below, which also start at
     * 0.
     */
    public static final int PILOT_STATE_FLYING = 0;
    public static final int PILOT_STATE_DYING = 1;
    public static final int PILOT_STATE_INACTIVE = 2;
    public static final int PILOT_STATE_SCRIPTED = 3;
    public static final int PILOT_STATE_LANDING = 4;

    /**
     * Obedience has only the two values never and always.
     */
    public static final int PILOT_OBEDIENCE_NEVER = 0;
    public static final int PILOT_OBEDIENCE_ALWAYS = 1;

    // AI constants

    public static final int AI_STATE_INACTIVE = 0;
    /**
     * AI states run from 0 to 10 with no gaps. Scripted is 6 here but 3 among the PILOT_STATE_
     * codes.
     */
    public static final int AI_STATE_ATTACK = 1;
    public static final int AI_STATE_FLYTOPOINT = 2;
    public static final int AI_STATE_EVADE = 3;
    public static final int AI_STATE_ATTACKFLYTOPOINT = 4;
    public static final int AI_STATE_STATIONARY = 5;
    public static final int AI_STATE_SCRIPTED = 6;
    public static final int AI_STATE_CIRCUMNAVIGATE = 7;
    public static final int AI_STATE_FOLLOW = 8;
    public static final int AI_STATE_FLYTOPOINTCONTINUAL = 9;
    public static final int AI_STATE_DODGE = 10;

    // Ships Constants

    public static final int SHIP_FIGHTER = 0;
    /**
     * The ship classes are fighter, capital and support at 0 to 2.
     */
    public static final int SHIP_CAPITAL = 1;
    public static final int SHIP_SUPPORT = 2;

    // Projectile Constants

    public static final int OBJECT_STANDARD = 0;
    /**
     * These share values 0 and 1 with OBJECT_SHIP and OBJECT_PROJECTILE under Game Objects.
     */
    public static final int OBJECT_ENVIRONMENT = 1;
    public static final int OBJECT_DECAL = 2;

    // Particle System Constants

    public static final int PARTICLE_EXPLOSION1 = 0;
    /**
     * Particle kinds run from 0 to 8. The three explosion kinds sit at 0, 4 and 7 rather than side
     * by side.
     */
    public static final int PARTICLE_FIRE_PUFF = 1;
    public static final int PARTICLE_ELECTRIC_PUFF = 2;
    public static final int PARTICLE_DEBRIS = 3;
    public static final int PARTICLE_EXPLOSION2 = 4;
    public static final int PARTICLE_SHIELD_HIT = 5;
    public static final int PARTICLE_JUMP_GLOW = 6;
    public static final int PARTICLE_EXPLOSION3 = 7;
    public static final int PARTICLE_JUMP_GATE = 8;

    /**
     * The emitter kinds 0 to 3 come in pairs: fire and large fire, then plasma and the G plasma
     * variant.
     */
    public static final int EMITTER_FIRE = 0;
    public static final int EMITTER_FIRELARGE = 1;
    public static final int EMITTER_PLASMA = 2;
    public static final int EMITTER_GPLASMA = 3;

    /**
     * The shockwave has two parts, the ring at 0 and the core at 1.
     */
    public static final int SHOCKWAVE_RING = 0;
    public static final int SHOCKWAVE_CORE = 1;

    // Asteroids

    public static final int ASTEROID_SMALL = 0;
    /**
     * The asteroid sizes rise from small at 0 to large at 2.
     */
    public static final int ASTEROID_MEDIUM = 1;
    public static final int ASTEROID_LARGE = 2;

    // GameState

    public static final int GAMESTATE_NULL = -1;

    /**
     * Game states are not in flow order. Loading is 0 and active is 1, but the preactive state
     * takes 11 and the null state takes -1, so a new state must avoid -1 and 0 to 11 as well as
     * any other used value.
     */
    public static final int GAMESTATE_MISSION_LOADING = 0;
    public static final int GAMESTATE_MISSION_PREACTIVE = 11;
    public static final int GAMESTATE_MISSION_ACTIVE = 1;
    public static final int GAMESTATE_MISSION_CINEMATIC = 2;
    public static final int GAMESTATE_MENU = 3;
    public static final int GAMESTATE_MISSION_CLOSE = 4; // mission closing - not mission close event or menu
    public static final int GAMESTATE_MISSION_TIMEOUT = 5;
    public static final int GAMESTATE_PRELOAD = 6;
    public static final int GAMESTATE_MISSION_PAUSED = 7;            // game paused
    public static final int GAMESTATE_MISSION_PAUSEDEXIT = 8;            // exiting from paused game

    // Comm message menu

    public static final int COMM_MENU_SHIPLIST = 0;
    /**
     * The comm menu pages 0 to 4 are the ship list followed by friendly and enemy fighters and
     * capitals.
     */
    public static final int COMM_MENU_FRIENDLY_FIGHTER = 1;
    public static final int COMM_MENU_FRIENDLY_CAPITAL = 2;
    public static final int COMM_MENU_ENEMY_FIGHTER = 3;
    public static final int COMM_MENU_ENEMY_CAPITAL = 4;

    /**
     * Order codes skip 2, running 0, 1 and then 3 to 6.
     */
    public static final int ORDER_FOLLOW = 0;
    public static final int ORDER_ATTACK_MY_TARGET = 1;
    public static final int ORDER_ASSIST = 3;
    public static final int ORDER_BREAK_AND_ATTACK = 4;
    public static final int ORDER_TAUNT = 5;
    public static final int ORDER_REQUEST_DOCK = 6;


    // Keys

    public static final int KEY_LEFTARROW = 37;                // rotate Left
    /**
     * Arrow codes run from 37 to 40 in the order left, up, right, down, not in the order listed
     * here.
     */
    public static final int KEY_RIGHTARROW = 39;    // rotate Right
    public static final int KEY_UPARROW = 38;                // rotate Up
    public static final int KEY_DOWNARROW = 40;    // rotate Down
    public static final int KEY_ROLLLEFT = 188;                // roll Left
    public static final int KEY_ROLLRIGHT = 190;                // roll Right
    public static final int KEY_BIGPLUS = 107;                // increase throttle
    public static final int KEY_LITTLEPLUS = 187;    // increase throttle
    public static final int KEY_BIGMINUS = 109;                // decrease throttle
    public static final int KEY_LITTLEMINUS = 189;     // decrease throttle
    public static final int KEY_FIRE = 17;        // fire weapon
    public static final int KEY_MISSILE = 13;                // fire missile
    public static final int KEY_WEAPON_CYCLE = 71;    // cycle weapon
    public static final int KEY_MISSILE_CYCLE = 191;                // cycle missile
    public static final int KEY_FIREMODE = 222;    // weapon firemode toggle
    public static final int KEY_MATCHSPEED = 77;            // match speed

    /**
     * Letter keys use the upper-case character code, as the notes for V at 86, Q at 81, F at 70
     * and A at 65 show.
     */
    public static final int KEY_ECM = 69;

    public static final int KEY_AFTERBURNER = 90;
    public static final int KEY_JUMP = 74;    // jump

    public static final int KEY_ADVANCETARGET = 84;    // advance target
    public static final int KEY_TARGETNEXTENEMY = 72;    // target next enemy
    public static final int KEY_TARGETNEARESTENEMY = 89;    // target nearest enemy
    public static final int KEY_ADVANCETARGETSUBSYSTEM = 83;    // advance target subsystem
    public static final int KEY_ADVANCETARGETCENTER = 85;    // advance target center

    public static final int KEY_COMM = 67;
    public static final int KEY_AUTODOCK = 68;

    public static final int KEY_TOGGLEHUD = 50;    // toggle hud
    public static final int KEY_TOGGLEOBJECTIVES = 51;    // toggle objectives
    public static final int KEY_TOGGLETARGET = 52;    // toggle target
    public static final int KEY_TOGGLEWEAPONS = 53;    // toggle weapons

    public static final int KEY_CAMERA = 86;    // v

    public static final int KEY_PAUSE = 80;
    public static final int KEY_EXIT = 81;    // Q

    public static final int KEY_FULLSCREEN = 70;    // F
    public static final int KEY_CONTROLMODE = 77;    //  M

    public static final int KEY_SHIFT = 16;

    /**
     * The comm keys run from 49 to 57 in steps of one, so comm choice n has code 48 + n. For
     * example, KEY_COMM5 is 48 + 5 = 53.
     */
    public static final int KEY_COMM1 = 49;
    public static final int KEY_COMM2 = 50;
    public static final int KEY_COMM3 = 51;
    public static final int KEY_COMM4 = 52;
    public static final int KEY_COMM5 = 53;
    public static final int KEY_COMM6 = 54;
    public static final int KEY_COMM7 = 55;
    public static final int KEY_COMM8 = 56;
    public static final int KEY_COMM9 = 57;

    /**
     * The kill key uses code 75.
     */
    public static final int KEY_KILL = 75;

    /**
     * The always-roll key is A, with code 65.
     */
    public static final int KEY_ALWAYSROLL = 65; // A

}
