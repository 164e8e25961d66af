/*
 * Loads the event script kept in an event.wdat file under one mission directory and turns it into
 * Event_Object entries in an Event_List. processEvents then runs those entries against the current
 * time. The constructor parses the script at once when the shared descriptor cache already holds
 * its text. Otherwise it starts a WTFile read whose completion reaches onLoadComplete, which
 * gathers the lines with assembleFileString, caches them when caching is on, and parses them.
 * parseDescriptor walks <EVENT> ... </EVENT> blocks: "if" lines add conditions, other lines add
 * outcomes, and each keyword becomes a numeric code on the event. Script problems are reported
 * through Main.MainRef.showAlert with the script name, line count and text, and destroy releases
 * the list after the last processEvents call.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

/**
 * Acts as its own load listener: the WTFile opened in the constructor reports completion to
 * onLoadComplete on this same object, so one instance owns one script read, one parse and one
 * Event_List. Shared settings (Caching, DescriptorList, Wt, MediaPath, CacheType) are read from
 * Main.MainRef rather than passed in.
 */
public class Event_Manager implements WTOnLoadEvent, Global
{
    /**
     * File being read; it is set only when the text did not come from the descriptor cache, and
     * assembleFileString closes it and sets it back to null once its lines have been taken.
     */
    WTFile      File; 
    /**
     * Holds every Event_Object created by parseDescriptor. It is created in the constructor before
     * either load path can parse, and destroy sets it to null, after which processEvents can no
     * longer be called.
     */
    Event_List       EventList;
    
    /**
     * Set true at the end of parseDescriptor on both load paths; onLoadComplete checks it so a
     * script that has already been parsed is not parsed a second time.
     */
    boolean     Loaded = false;
    /**
     * Raised as onLoadComplete starts a parse and never lowered, so together with Loaded it lets
     * at most one load callback trigger parsing.
     */
    boolean     Parsing = false;
    /**
     * Directory of the script relative to MediaPath. The file actually read is MediaPath + Path +
     * "/event.wdat", while the cache key and every alert text use Path + "/event.wdat" without
     * MediaPath.
     */
    String      Path = "";
    
    /**
     * Load callback registered through setOnLoad in the constructor; the object argument is not
     * used. The file's lines are read through assembleFileString inside the guard, so the file is
     * read and closed only on the first completion that gets through.
     */
    public void onLoadComplete(WTObject object)
    {
        if ((Loaded == false) && (Parsing == false))
        {
            // Raised before parsing begins, so any later callback finds it set and does nothing.
            Parsing = true;
            // assembleFileString runs first, consuming and closing File and caching the text when
            // caching is on; the returned text is then parsed into EventList.
            parseDescriptor(assembleFileString());
        }
    }
    
    /**
     * Starts loading the script for the given directory. With caching on and the text already
     * stored, parsing happens synchronously inside this constructor. Otherwise the file is
     * requested and parsing waits for onLoadComplete, so callers cannot assume events exist right
     * after construction.
     */
    public Event_Manager(String PathName)
    {
        // Created before the branch below because the cached path parses immediately, and
        // parseDescriptor adds its events to this list.
        EventList = new Event_List();
        Path = PathName;
        
        // Caching decides two things: whether the cache is consulted here, and whether
        // assembleFileString stores freshly read text for later instances using the same Path.
        if (Main.MainRef.Caching == true)
        {
            // The lookup uses the relative name Path + "/event.wdat". A null result means no
            // earlier instance cached this script, so it has to be read from the media location.
            String Content = Main.MainRef.DescriptorList.retrieveExistingDescriptor(Path+"/event.wdat");
            if (Content == null)
            {
                // Reads from MediaPath + Path using the configured CacheType. The WTFile is cast
                // to WTObject so this instance can register as its load listener and receive
                // onLoadComplete.
                File = Main.MainRef.Wt.readFile (Main.MainRef.MediaPath + Path+"/event.wdat", Main.MainRef.CacheType);
                ((WTObject) File).setOnLoad(this);
            }            
            else
            {
                // Cached text goes straight to the parser. Loaded is therefore already true when
                // the constructor returns, and no file or load listener is set up for this
                // instance.
                loadComplete(Content);
            }
        }
        else
        {
            // Without caching, the file is read on every construction, even if another instance
            // loaded the same path earlier.
            File = Main.MainRef.Wt.readFile (Main.MainRef.MediaPath + Path+"/event.wdat", Main.MainRef.CacheType);
            ((WTObject) File).setOnLoad(this);
        }
        
    }
    
    /**
     * Parses text obtained elsewhere; the constructor uses it for cached text. Unlike
     * onLoadComplete it has no Loaded or Parsing guard, so each call adds another full set of
     * events to EventList.
     */
    public void loadComplete(String Content)
    {
        parseDescriptor(Content);
    }
    
    /**
     * Releases the events held in the list and then drops the list. processEvents dereferences
     * EventList, so it must not be called after this.
     */
    public void destroy()
    {
        EventList.destroy();
        EventList = null;
    }
    
    /**
     * Runs one update pass of the loaded events for the given mission time and returns whatever
     * Event_List.update reports. Until the asynchronous load has completed and been parsed, the
     * list holds no events.
     */
    public boolean processEvents(float CurrentTime)
    {
        return EventList.update(CurrentTime);
    }
    
    
    /**
     * Builds events from script text. Inside each <EVENT> ... </EVENT> block the first "if" line
     * creates one Event_Object, further "if" lines add conditions to it, and every other line adds
     * an outcome to it. Keywords compare case-insensitively, and an unknown keyword is skipped
     * without an alert. A missing argument raises an alert and breaks out of the block loop. The
     * outer loop then skips the rest of that block, and the event keeps whatever had been added to
     * it so far.
     */
    void parseDescriptor( String Content )
    {
        // tok walks the lines of the whole text. LocalTokens is rebuilt for each line and splits
        // it on colon, comma and space.
        StringTokenizer tok, LocalTokens;
        String Read, Read2, Read3, Read4, Read5, Event;
        float tempX, tempY, tempZ, UpX, UpY, UpZ;
        // The event being filled for the current block; it is assigned on the block's first "if"
        // line and receives every later condition and outcome of that block.
        Event_Object  tempEvent = null;
        // Delay read by the most recent WAIT line; it is applied only when waitCount marks that
        // the current line began with WAIT, so a stale value from an earlier line is not used.
        float EventWaitTime = 0;
        // Set to 1 by </EVENT>. The block loop ends on this or when the text runs out of lines.
        int eventDone = 0;
        // Index of the next outcome slot in the current block. Extra per-outcome data (EventX/Y/Z,
        // EventUp, EventName, EventName2, EventProperty) is written at this index before it is
        // incremented, so a block's first outcome uses slot 0 and its second uses slot 1.
        int outcomeCount = 0;
        // Counts lines read by both loops so alerts can name the script line. StringTokenizer
        // skips the empty token between two newlines, so blank lines are not counted: with one
        // blank line above a faulty line, the alert reports one less than its position in the
        // file.
        int lineNumber = 0;
       
        
        // Splits on newline alone. A line made only of spaces, commas or colons still arrives as a
        // line here but yields no tokens below.
        tok = new StringTokenizer( Content, "\n");
        while ( tok.hasMoreTokens() )
        {            
            // Both counters restart on each outer iteration. A whole block is consumed inside a
            // single outer iteration, so in effect they restart once per <EVENT> block.
            outcomeCount = 0;
            int waitCount = 0;
            Event = tok.nextToken();
            lineNumber++;
            // Colon, comma and space are the separators; tabs and any other characters stay inside
            // tokens, so a tab-separated argument would be read as part of the keyword.
            LocalTokens = new StringTokenizer( Event, ":, " );
            Read = "";
            // A line without tokens leaves Read as "", which matches no keyword, so such a line
            // between blocks is skipped silently.
            if (LocalTokens.hasMoreTokens()) Read = LocalTokens.nextToken();
            // Local to one outer iteration, so each <EVENT> block creates its own Event_Object and
            // lines outside blocks never create one.
            boolean eventDefined = false;

            
            // At this level, lines that do not start with <EVENT> are skipped without an alert.
            // These include comments, stray </EVENT> lines and the remainder of a block abandoned
            // by a break.
            if ( Read.equalsIgnoreCase("<EVENT>") )
            {
                eventDone = 0;
                // Reads the block's lines until </EVENT> or the end of the text. A block left open
                // simply runs to the end of the file without an alert.
                while ((tok.hasMoreTokens()) && (eventDone == 0) )
                {
                    
                    Event = tok.nextToken();
                    lineNumber++;
                    LocalTokens = new StringTokenizer( Event, ":, " );
                    // A line with tokens is parsed. A line without tokens reaches the MALFORMED
                    // EVENT alert in the else branch, and the block continues after it.
                    if (LocalTokens.hasMoreTokens())
                    {                                                
                        Read = LocalTokens.nextToken();
                        // </EVENT> is recognised only as a line's first token. It closes the block
                        // even when the block had no "if" line, in which case no event is created
                        // for that block.
                        if (Read.equalsIgnoreCase("</EVENT>"))
                        {
                            eventDone = 1;
                            break;
                        }
                        // Condition lines begin with if, as in "if Ship_Dead Alpha". Each matching
                        // keyword adds one conditional, and all if lines of a block attach to the
                        // same event.
                        if (Read.equalsIgnoreCase("if"))
                        {	
                            // The event is created lazily on the first if line, so it exists
                            // before any condition or outcome is stored. Outcome lines that come
                            // before any if are rejected further down.
                            if (eventDefined==false)
                            {
                                eventDefined = true;
                                 // tempEvent is the value EventList.add returns; every later
                                 // condition and outcome of this block is written to it.
                                 tempEvent = EventList.add(new Event_Object());
                            }
                            // A bare "if" line is reported as MALFORMED IF STATEMENT in the else
                            // branch but does not end the block, and the event created just above
                            // stays in the list.
                            if (LocalTokens.hasMoreTokens())
                            {

                            Read = LocalTokens.nextToken();

                            // The keyword tests are separate ifs rather than an else chain. Each
                            // compares against a different string, so at most one matches, and a
                            // keyword that matches none adds nothing and raises no alert.
                            if ( Read.equalsIgnoreCase("All_Enemy_Active_Ships_Dead") )
                                tempEvent.addConditional(0);
                            // The difficulty keywords take no argument; each adds a single
                            // conditional code with no value attached.
                            if ( Read.equalsIgnoreCase("DIFFICULTY_EASY") )
                                tempEvent.addConditional(35);
                            if ( Read.equalsIgnoreCase("DIFFICULTY_MEDIUM") )
                                tempEvent.addConditional(36);
                            if ( Read.equalsIgnoreCase("DIFFICULTY_HARD") )
                                tempEvent.addConditional(37);
                            if ( Read.equalsIgnoreCase("DIFFICULTY_INSANE") )
                                tempEvent.addConditional(40);
                            if ( Read.equalsIgnoreCase("DIFFICULTY_LESSTHANHARD") )
                                tempEvent.addConditional(38);
                            if ( Read.equalsIgnoreCase("DIFFICULTY_LESSTHANINSANE") )
                                tempEvent.addConditional(41);
                            if ( Read.equalsIgnoreCase("DIFFICULTY_MORETHANEASY") )
                                tempEvent.addConditional(39);
                            if ( Read.equalsIgnoreCase("DIFFICULTY_MORETHANMEDIUM") )
                                tempEvent.addConditional(42);
                            // All_Enemy_Ships_Dead is a separate keyword from
                            // All_Enemy_Active_Ships_Dead above and adds a different code.
                            if ( Read.equalsIgnoreCase("All_Enemy_Ships_Dead") )
                                tempEvent.addConditional(3);
                            // The count comparisons take one numeric argument passed unscaled. For
                            // example, "if ENEMY_ACTIVE_SHIPS_LESS 3" adds code 21 with the value
                            // 3.0.
                            if ( Read.equalsIgnoreCase("ENEMY_ACTIVE_SHIPS_LESS") )
                            {            
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    // Float.valueOf throws NumberFormatException for a token that
                                    // is not a number. Nothing in this method catches it, so
                                    // parsing stops there and Loaded is not set.
                                    tempEvent.addConditional(21,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    // The alert text names the script and the counted line, then
                                    // repeats the offending line after a newline. The break leaves
                                    // the block loop, so the rest of this block is skipped by the
                                    // outer loop.
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                            }
                             // Same one-number form as the test above, with code 22.
                             if ( Read.equalsIgnoreCase("ENEMY_ACTIVE_SHIPS_MORE") )
                             {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(22,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                             // The ENEMY_SHIPS_LESS and ENEMY_SHIPS_MORE tests take the same
                             // single unscaled number as the active-ship tests, with codes 23 and
                             // 24.
                             if ( Read.equalsIgnoreCase("ENEMY_SHIPS_LESS") )
                             {  
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(23,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                             if ( Read.equalsIgnoreCase("ENEMY_SHIPS_MORE") )
                             {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(24,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                             // The two friendly ...Dead keywords take no argument. The four
                             // friendly count tests below take one unscaled number each, with
                             // codes 25 to 28.
                             if ( Read.equalsIgnoreCase("All_FRIENDLY_Active_Ships_Dead") )
                             {
                                tempEvent.addConditional(30);
                            }
                             if ( Read.equalsIgnoreCase("All_FRIENDLY_Ships_Dead") )
                             {
                                tempEvent.addConditional(29);
                            }
                             // Parsed exactly like the enemy count tests: "if
                             // FRIENDLY_ACTIVE_SHIPS_LESS 2" adds code 25 with the value 2.0.
                             if ( Read.equalsIgnoreCase("FRIENDLY_ACTIVE_SHIPS_LESS") )
                             {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(25,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                             if ( Read.equalsIgnoreCase("FRIENDLY_ACTIVE_SHIPS_MORE") )
                             {    
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(26,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                             if ( Read.equalsIgnoreCase("FRIENDLY_SHIPS_LESS") )
                             { 
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(27,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                             if ( Read.equalsIgnoreCase("FRIENDLY_SHIPS_MORE") )
                             {  
                                if (LocalTokens.hasMoreTokens()) 
                                {                               			                               
                                Read2 = LocalTokens.nextToken();
                                tempEvent.addConditional(28,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                            // The objective tests pass the next token as a string, not a number.
                            // Space is a separator, so an objective name containing a space is cut
                            // at the first space.
                            if ( Read.equalsIgnoreCase("OBJECTIVE_COMPLETE") )
                            {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(6,Read2);
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING OBJECTIVE NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                            }
                            // Same string argument as OBJECTIVE_COMPLETE, with code 7.
                            if ( Read.equalsIgnoreCase("OBJECTIVE_INCOMPLETE") )
                            {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(7,Read2);
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING OBJECTIVE NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                            }
                            // The mission flag tests parse their argument as a float, so "if
                            // MISSIONFLAG_TRUE 4" passes 4.0, and a non-numeric flag name stops
                            // the parse as described above.
                            if ( Read.equalsIgnoreCase("MISSIONFLAG_TRUE") )
                            {  
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(8,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                             if ( Read.equalsIgnoreCase("MISSIONFLAG_FALSE") )
                             {                               			                               
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(9,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING MISSION FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                              // The campaign flag tests follow the same numeric form, with codes
                              // 33 and 34.
                              if ( Read.equalsIgnoreCase("CAMPAIGNFLAG_TRUE") )
                              {    
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(33,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING CAMPAIGN FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                             if ( Read.equalsIgnoreCase("CAMPAIGNFLAG_FALSE") )
                             {                               			                               
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(34,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING CAMPAIGN FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                            // The nav flag tests follow the same numeric form, with codes 10 and
                            // 11.
                            if ( Read.equalsIgnoreCase("NAVFLAG_TRUE") )
                            {  
                                if (LocalTokens.hasMoreTokens()) 
                                {                                                          
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(10,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING NAV FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                             if ( Read.equalsIgnoreCase("NAVFLAG_FALSE") )
                             {   
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(11,Float.valueOf(Read2).floatValue());
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING NAV FLAG NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                             // The time is passed as written, so "if Time_Equals 30" gives 30.0;
                             // unlike the distance and speed tests, it is not divided by 1000.
                             if ( Read.equalsIgnoreCase("Time_Equals") )
                             {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(1,Float.valueOf(Read2).floatValue());                                    
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING TIME VALUE IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                             // Takes no argument and adds code 4.
                             if ( Read.equalsIgnoreCase("JUMP_ENGAGED") )
                             {
                                tempEvent.addConditional(4);
                            }
                             // Ship_Alive and Ship_Dead each take one string token, with codes 2
                             // and 5. A missing token ends the block with an alert.
                             if ( Read.equalsIgnoreCase("Ship_Alive") )
                             {     
                                 if (LocalTokens.hasMoreTokens())
                                 {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(2,Read2);
                                 }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                             if ( Read.equalsIgnoreCase("Ship_Dead") )
                             {  
                                if (LocalTokens.hasMoreTokens()) 
                                {                              			                     
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(5,Read2);
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                             // Needs two name tokens and a distance. countTokens is checked before
                             // reading, so nextToken cannot run out. The distance is divided by
                             // 1000: "if SHIP_DISTANCE_LESS Alpha Beta 2500" passes 2.5. Tokens
                             // after the third are ignored.
                             if ( Read.equalsIgnoreCase("SHIP_DISTANCE_LESS") )
                             {
                                if (LocalTokens.countTokens()<3)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();

                                tempEvent.addConditional(12,Read2,Read3,Float.valueOf(Read4).floatValue()/1000);
                           }
                            // The shield tests take one name and one value, and the value is
                            // passed as written with no scaling.
                            if ( Read.equalsIgnoreCase("SHIP_SHIELD_LESS") )
                            {                                                 
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();

                                tempEvent.addConditional(31,Read2,Float.valueOf(Read3).floatValue());
                            }
                            if ( Read.equalsIgnoreCase("SHIP_SHIELD_MORE") )
                            {     
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();

                                tempEvent.addConditional(32,Read2,Float.valueOf(Read3).floatValue());

                            }
                             // Takes two string tokens, passed in file order with code 17.
                             if ( Read.equalsIgnoreCase("SHIP_LOOKING_AT") )
                             {
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();

                                tempEvent.addConditional(17,Read2,Read3);
                            }
                            // Same layout and /1000 scaling as SHIP_DISTANCE_LESS, with code 15.
                            if ( Read.equalsIgnoreCase("SHIP_DISTANCE_MORE") )
                            {
                                if (LocalTokens.countTokens()<3)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();

                                tempEvent.addConditional(15,Read2,Read3,Float.valueOf(Read4).floatValue()/1000);
                            }
                            // The speed is scaled like the distances: "if SHIP_SPEED_EQUALS Alpha
                            // 250" passes 0.25.
                            if ( Read.equalsIgnoreCase("SHIP_SPEED_EQUALS") )
                            {
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();

                                tempEvent.addConditional(16,Read2,Float.valueOf(Read3).floatValue()/1000);

                            }       
                            // SHIP_TARGETED, SHIP_DOCKED and SHIP_DOCKING each take two string
                            // tokens in file order, with codes 13, 19 and 20.
                            if ( Read.equalsIgnoreCase("SHIP_TARGETED") )
                            {
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.addConditional(13,Read2,Read3);
                            }
                            if ( Read.equalsIgnoreCase("SHIP_DOCKED") )
                            {
                                 if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.addConditional(19,Read2,Read3);
                            }
                            if ( Read.equalsIgnoreCase("SHIP_DOCKING") )
                            {
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.addConditional(20,Read2,Read3);
                            }  
                            // countTokens()<1 is the same test as the !hasMoreTokens() check used
                            // by the other one-argument keywords.
                            if ( Read.equalsIgnoreCase("SHIP_MATCHING") )
                            {
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.addConditional(14,Read2);
                            }            
                            // The same one-token check written the other way round, with the alert
                            // in the else branch.
                            if ( Read.equalsIgnoreCase("SHIP_LINKEDFIRE") )
                            {
                                if (LocalTokens.countTokens()>=1)
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.addConditional(18,Read2);
                                }
                                else
                                {
                                    Main.MainRef.showAlert("CONDITIONAL : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                             }
                        }
                        else
                        {
                            // Reached for an if line with nothing after it. There is no break
                            // here, so the following lines of the block are still read.
                            Main.MainRef.showAlert("MALFORMED IF STATEMENT IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                        }
                        }
                        else
                        {
                            // Every non-if line inside a block is treated as an outcome. One that
                            // appears before the block's first if has no event to attach to, so
                            // the whole block is abandoned with an alert.
                            if (eventDefined==false)
                            {
                                Main.MainRef.showAlert("MISSING CONDITIONALS IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                break;
                            }
                            // WAIT <time> <outcome> ... : the outcome on this line is delayed by <time>
                            if ( Read.equalsIgnoreCase("WAIT") )
                            {
                                // At least the delay and the outcome keyword must follow WAIT.
                                // That keyword's own arguments are checked later by its branch.
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                // Read is replaced by the outcome keyword, so the branches below
                                // treat the rest of the line like a plain outcome line. "WAIT 5
                                // SHIP_KILL Alpha" sets EventWaitTime to 5.0 and then matches
                                // SHIP_KILL with Alpha.
                                EventWaitTime = Float.valueOf(LocalTokens.nextToken()).floatValue();
                                Read = LocalTokens.nextToken();
                                // Marks the line so the delay is attached after the outcome
                                // branches have run.
                                waitCount = 1;
                            }

                            // The outcome keywords, like the conditions, are independent ifs. A
                            // keyword that matches none leaves outcomeCount unchanged and raises
                            // no alert.
                            if ( Read.equalsIgnoreCase("ACTIVATE_SHIP") )
                            {
                                 if (LocalTokens.hasMoreTokens())
                                 {
                                    Read2 = LocalTokens.nextToken();
                                    // Single-name outcomes store only the name through setOutcome.
                                    // outcomeCount still advances, so the slot data of later
                                    // outcomes stays aligned with their order in the block.
                                    tempEvent.setOutcome(0,Read2);
                                    outcomeCount++;
                                 }
                                 else
                                 {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                 }
                             }
                             // SHIP_MAKEFRIEND and SHIP_MAKEFOE each take one name token, with
                             // codes 119 and 120.
                             if ( Read.equalsIgnoreCase("SHIP_MAKEFRIEND") )
                             {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.setOutcome(119,Read2);
                                    outcomeCount++;
                                 }
                                 else
                                 {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                 }
                             }
                             if ( Read.equalsIgnoreCase("SHIP_MAKEFOE") )
                             {   
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.setOutcome(120,Read2);
                                    outcomeCount++;
                                 }
                                 else
                                 {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                 }
                             }

                             // SCRIPT_SHIP and UNSCRIPT_SHIP each take one name token, with codes
                             // 113 and 114.
                             if ( Read.equalsIgnoreCase("SCRIPT_SHIP") )
                             {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.setOutcome(113,Read2);
                                    outcomeCount++;
                                 }
                                 else
                                 {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                 }
                             }
                             if ( Read.equalsIgnoreCase("UNSCRIPT_SHIP") )
                             {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.setOutcome(114,Read2);
                                    outcomeCount++;
                                 }
                                 else
                                 {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                 }
                             }
                             // Takes two names. The first goes through setOutcome and the second
                             // into EventName2 at the current outcome index. If "SHIP_TARGETSHIP
                             // Alpha Beta" is a block's second outcome, Beta lands in
                             // EventName2[1].
                             if ( Read.equalsIgnoreCase("SHIP_TARGETSHIP") )
                             { 
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.setOutcome(10,Read2);
                                tempEvent.EventName2[outcomeCount] = Read3;
                                outcomeCount++;
                             }
                             // A name plus three coordinates, each divided by 1000 and stored in
                             // EventX/Y/Z at the outcome index. "SHIP_FLYTOPOINT Alpha 1500 0
                             // -2000" stores 1.5, 0.0 and -2.0.
                             if ( Read.equalsIgnoreCase("SHIP_FLYTOPOINT") )
                             {
                                if (LocalTokens.countTokens()<4)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();

                                tempX = Float.valueOf(Read3).floatValue()/1000;
                                tempY = Float.valueOf(Read4).floatValue()/1000;
                                tempZ = Float.valueOf(Read5).floatValue()/1000;
                                tempEvent.setOutcome(11,Read2);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                outcomeCount++;
                             }
                             // Same arguments and /1000 scaling as SHIP_FLYTOPOINT, with code 115.
                             if ( Read.equalsIgnoreCase("SHIP_FLYTOPOINTCONTINUAL") )
                             {
                                if (LocalTokens.countTokens()<4)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();

                                tempX = Float.valueOf(Read3).floatValue()/1000;
                                tempY = Float.valueOf(Read4).floatValue()/1000;
                                tempZ = Float.valueOf(Read5).floatValue()/1000;
                                tempEvent.setOutcome(115,Read2);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                outcomeCount++;
                             }
                             // Takes one token passed as a string, which the alert calls the jump
                             // path.
                             if ( Read.equalsIgnoreCase("JUMP_ACTIVATE") )
                             {
                                if (LocalTokens.hasMoreTokens())
                                {
                                    Read2 = LocalTokens.nextToken();
                                    tempEvent.setOutcome(13,Read2);
                                    outcomeCount++;
                                 }
                                 else
                                 {
                                    Main.MainRef.showAlert("OUTCOME : MISSING JUMP PATH IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                 }
                             }
                             // Takes no arguments, so setOutcome gets only the code; the outcome
                             // still takes a slot.
                             if ( Read.equalsIgnoreCase("JUMP_DEACTIVATE") )
                             {
                                tempEvent.setOutcome(213);
                                outcomeCount++;
                             }
                             // COMM <name>:<portrait> <speed> <text...> ; the name may contain spaces
                             if ( Read.equalsIgnoreCase("COMM") )
                             {    
                                // countTokens counts the space-, comma- and colon-separated words
                                // after COMM, so the name and the text together need at least
                                // three words. "COMM Bob:face 50 Hi" has four words and is
                                // rejected.
                                if (LocalTokens.countTokens()<5)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING COMM DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                // With colon as the only delimiter the name keeps its inner
                                // spaces. Reading resumes right after COMM, so the separator there
                                // becomes part of the name: for "COMM Alpha Leader:pilot 50 Hello
                                // there", Name is " Alpha Leader".
                                String Name = LocalTokens.nextToken(":");
                                // Back on the normal delimiters, the colon after the name is
                                // skipped and the next word is the portrait ("pilot" in that
                                // example); Speed then reads "50".
                                String Portrait = LocalTokens.nextToken(":, ");
                                String Speed = LocalTokens.nextToken();
                                // An empty delimiter set makes the next token the whole rest of
                                // the line, " Hello there". substring(1) drops its first
                                // character, the single separator after the speed, leaving "Hello
                                // there"; a second space there would remain in the text.
                                String Text = LocalTokens.nextToken("");
                                Text = Text.substring(1,Text.length());
                                // The speed is read as a float and truncated, so "50.9" becomes
                                // 50. Name and Portrait go to setOutcome, and the text goes into
                                // EventName at the outcome index.
                                tempEvent.setOutcome(12, Float.valueOf(Speed).intValue(), Name, Portrait);
                                tempEvent.EventName[outcomeCount] = Text;
                                outcomeCount++;
                             }
                             // Takes a name that may contain spaces. It is stored through
                             // setOutcomeMusic rather than setOutcome, but it still takes an
                             // outcome slot.
                             if ( Read.equalsIgnoreCase("PLAY_MUSIC") )
                             {
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING COMM DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                // With colon as the only delimiter, the name runs from just after
                                // the keyword to the next colon or the end of the line. It keeps
                                // its spaces and the separator that followed the keyword, so
                                // "PLAY_MUSIC battle theme" passes " battle theme".
                                String Text = LocalTokens.nextToken(":");
                                tempEvent.setOutcomeMusic(300, Text);
                                outcomeCount++;
                             }
                             // SHIP_KILL and SHIP_STOP each take one name token, with codes 3 and
                             // 116.
                             if ( Read.equalsIgnoreCase("SHIP_KILL") )
                             {
                                if (LocalTokens.hasMoreTokens()) 
                                {                             			                   	
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(3,Read2);
                                outcomeCount++;
                                }
                                else
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                             if ( Read.equalsIgnoreCase("SHIP_STOP") )
                             {  
                                if (LocalTokens.hasMoreTokens())                                  
                                {     
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(116,Read2);
                                outcomeCount++;
                                }
                                else
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                              }
                              // Takes a name plus one value. The value is kept unscaled in
                              // EventProperty at the outcome index, unlike the SHIP_SPEED_EQUALS
                              // condition, which divides by 1000.
                              if ( Read.equalsIgnoreCase("SHIP_THROTTLE") )
                              {   
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.setOutcome(4,Read2);
                                // "SHIP_THROTTLE Alpha 0.5" stores 0.5 in this outcome's
                                // EventProperty slot.
                                tempEvent.EventProperty[outcomeCount] = Float.valueOf(Read3).floatValue();
                                outcomeCount++;
                             }
                             // Same name-and-value layout as SHIP_THROTTLE, with code 117.
                             if ( Read.equalsIgnoreCase("SHIP_SETSHIELD") )
                             {    
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.setOutcome(117,Read2);
                                tempEvent.EventProperty[outcomeCount] = Float.valueOf(Read3).floatValue();
                                outcomeCount++;
                             }
                             // The outcomes from here to SHIP_IMPULSE (END_MISSION, CLEAR_COMM,
                             // ENGAGE_CINEMATIC, DISENGAGE_CINEMATIC) pass only a code, and each
                             // still takes an outcome slot.
                             if ( Read.equalsIgnoreCase("END_MISSION") )
                             {    
                                tempEvent.setOutcome(212); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("CLEAR_COMM") )
                             {   
                                tempEvent.setOutcome(214); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("ENGAGE_CINEMATIC") )
                             {    
                                tempEvent.setOutcome(15); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("DISENGAGE_CINEMATIC") )
                             {    
                                tempEvent.setOutcome(16); 
                                outcomeCount++;
                             }
                             // Same name-plus-three-values form and /1000 scaling as
                             // SHIP_FLYTOPOINT, with code 5; "SHIP_IMPULSE Alpha 0 0 3000" stores
                             // 0.0, 0.0 and 3.0.
                             if ( Read.equalsIgnoreCase("SHIP_IMPULSE") )
                             {
                                if (LocalTokens.countTokens()<4)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();

                                tempX = Float.valueOf(Read3).floatValue()/1000;
                                tempY = Float.valueOf(Read4).floatValue()/1000;
                                tempZ = Float.valueOf(Read5).floatValue()/1000;
                                tempEvent.setOutcome(5,Read2);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                outcomeCount++;
                             }
                             // The value is stored as written in EventProperty, as for
                             // SHIP_THROTTLE, with code 6.
                             if ( Read.equalsIgnoreCase("SHIP_SPEED") )
                             {
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();

                                tempEvent.setOutcome(6,Read2);
                                tempEvent.EventProperty[outcomeCount] = Float.valueOf(Read3).floatValue();
                                outcomeCount++;
                             }
                             // SHIP_ENABLE_DOCK and SHIP_DISABLE_DOCK each take one name token,
                             // with codes 111 and 112.
                             if ( Read.equalsIgnoreCase("SHIP_ENABLE_DOCK") )
                             {   
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(111,Read2);
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("SHIP_DISABLE_DOCK") )
                             {  
                                 if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(112,Read2);
                                outcomeCount++;
                             }
                             // SHIP_JUMPDRIVE and ACTIVATE_SHIP_JUMP below each take one name
                             // token, with codes 9 and 1.
                             if ( Read.equalsIgnoreCase("SHIP_JUMPDRIVE") )
                             {  
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(9,Read2);
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("ACTIVATE_SHIP_JUMP") )
                             {    
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(1,Read2);
                                outcomeCount++;
                             }
                             // Takes two names: the first goes through setOutcome and the second
                             // into EventName2 at the outcome index, as with SHIP_TARGETSHIP.
                             if ( Read.equalsIgnoreCase("ACTIVATE_SHIP_LAUNCH") ) 
                             {   
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.setOutcome(101,Read2);
                                tempEvent.EventName2[outcomeCount] = Read3;
                                outcomeCount++;
                             }                     
                             // Same two-name layout as ACTIVATE_SHIP_LAUNCH, with code 118.
                             if ( Read.equalsIgnoreCase("SHIP_POSITION_LAUNCHBAY") ) 
                             {   
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.setOutcome(118,Read2);
                                tempEvent.EventName2[outcomeCount] = Read3;
                                outcomeCount++;
                             }        
                             // DEACTIVATE_SHIP and DEACTIVATE_SHIP_JUMP each take one name token,
                             // with codes 103 and 2.
                             if ( Read.equalsIgnoreCase("DEACTIVATE_SHIP") ) 
                             {  
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(103,Read2);
                                outcomeCount++; 
                             }
                             if ( Read.equalsIgnoreCase("DEACTIVATE_SHIP_JUMP") ) 
                             {                   
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(2,Read2);
                                outcomeCount++; 
                             }
                             // Two names with the second in EventName2, with code 102.
                             if ( Read.equalsIgnoreCase("DEACTIVATE_SHIP_LAND") ) 
                             { 
                                 if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING SHIP NAMES IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.setOutcome(102,Read2);
                                tempEvent.EventName2[outcomeCount] = Read3;
                                outcomeCount++; 
                             }
                             // The camera mode outcomes CAMERA_COCKPIT and CAMERA_FLYBY take no
                             // arguments, with codes 17 and 18.
                             if ( Read.equalsIgnoreCase("CAMERA_COCKPIT") ) 
                             {  
                                tempEvent.setOutcome(17);
                                outcomeCount++; 
                             }
                             if ( Read.equalsIgnoreCase("CAMERA_FLYBY") ) 
                             {   
                                tempEvent.setOutcome(18);
                                outcomeCount++; 
                             }
                             // Two tokens: the first through setOutcome, the second into
                             // EventName2 at the outcome index.
                             if ( Read.equalsIgnoreCase("CAMERA_LAUNCH") )
                             {   
                                if (LocalTokens.countTokens()<2)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                tempEvent.setOutcome(19,Read2);
                                tempEvent.EventName2[outcomeCount] = Read3;
                                outcomeCount++;
                             }
                             // CAMERA_JUMPOUT, CAMERA_JUMPIN and CAMERA_UNLOOK take no arguments,
                             // with codes 20, 21 and 123.
                             if ( Read.equalsIgnoreCase("CAMERA_JUMPOUT") ) 
                             {    
                                tempEvent.setOutcome(20);
                                outcomeCount++; 
                             }
                             if ( Read.equalsIgnoreCase("CAMERA_JUMPIN") ) 
                             {       
                                tempEvent.setOutcome(21);
                                outcomeCount++; 
                             }
                             if ( Read.equalsIgnoreCase("CAMERA_UNLOOK") ) 
                             {   
                                tempEvent.setOutcome(123);
                                outcomeCount++; 
                             }
                             // CAMERA_MANUAL, CAMERA_FOLLOW and CAMERA_RELATIVE each take a name
                             // and three values divided by 1000 into EventX/Y/Z, with codes 121,
                             // 124 and 125.
                             if ( Read.equalsIgnoreCase("CAMERA_MANUAL") ) 
                             {    
                                if (LocalTokens.countTokens()<4)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();

                                tempX = Float.valueOf(Read3).floatValue()/1000;
                                tempY = Float.valueOf(Read4).floatValue()/1000;
                                tempZ = Float.valueOf(Read5).floatValue()/1000;
                                tempEvent.setOutcome(121,Read2);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                outcomeCount++;
                             }
                             // Same layout as CAMERA_MANUAL; "CAMERA_FOLLOW Alpha 0 200 -500"
                             // stores 0.0, 0.2 and -0.5.
                             if ( Read.equalsIgnoreCase("CAMERA_FOLLOW") ) 
                             { 
                                if (LocalTokens.countTokens()<4)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();

                                tempX = Float.valueOf(Read3).floatValue()/1000;
                                tempY = Float.valueOf(Read4).floatValue()/1000;
                                tempZ = Float.valueOf(Read5).floatValue()/1000;
                                tempEvent.setOutcome(124,Read2);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                outcomeCount++;
                             }
                             // Same layout and scaling as CAMERA_MANUAL, with code 125.
                             if ( Read.equalsIgnoreCase("CAMERA_RELATIVE") )
                             {  
                                if (LocalTokens.countTokens()<4)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();

                                tempX = Float.valueOf(Read3).floatValue()/1000;
                                tempY = Float.valueOf(Read4).floatValue()/1000;
                                tempZ = Float.valueOf(Read5).floatValue()/1000;
                                tempEvent.setOutcome(125,Read2);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                outcomeCount++;
                             }
                             // Takes only three coordinates and no name, so setOutcome receives
                             // just the code and the values start at the first token:
                             // "CAMERA_SNAPTO 0 500 -1000" stores 0.0, 0.5 and -1.0.
                             if ( Read.equalsIgnoreCase("CAMERA_SNAPTO") ) 
                             {   
                                if (LocalTokens.countTokens()<3)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();    

                                tempX = Float.valueOf(Read2).floatValue()/1000;
                                tempY = Float.valueOf(Read3).floatValue()/1000;
                                tempZ = Float.valueOf(Read4).floatValue()/1000;
                                tempEvent.setOutcome(122);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                outcomeCount++;
                            }
                            // A name plus three values divided by 1000, with code 7;
                            // "SHIP_POSITION Alpha 1000 2000 3000" stores 1.0, 2.0 and 3.0.
                            if ( Read.equalsIgnoreCase("SHIP_POSITION") )
                            {                                    
                                if (LocalTokens.countTokens()<4) 
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();                                

                                tempX = Float.valueOf(Read3).floatValue()/1000;
                                tempY = Float.valueOf(Read4).floatValue()/1000;
                                tempZ = Float.valueOf(Read5).floatValue()/1000;
                                tempEvent.setOutcome(7,Read2);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                outcomeCount++;
                            }
                            // Needs seven tokens: a name, a position scaled by 1/1000, then an up
                            // vector taken as written. Read3 to Read5 are reused for the second
                            // triple only after the first has been converted.
                            if ( Read.equalsIgnoreCase("SHIP_ORIENT") )
                            { 
                                if (LocalTokens.countTokens()<7)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DATA IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();    

                                tempX = Float.valueOf(Read3).floatValue()/1000;
                                tempY = Float.valueOf(Read4).floatValue()/1000;
                                tempZ = Float.valueOf(Read5).floatValue()/1000;                                

                                Read3 = LocalTokens.nextToken();
                                Read4 = LocalTokens.nextToken();
                                Read5 = LocalTokens.nextToken();                                

                                // The up vector is not divided by 1000: "SHIP_ORIENT Alpha 1000 0
                                // 0 0 1 0" stores X = 1.0 and Up = (0, 1, 0).
                                UpX = Float.valueOf(Read3).floatValue();
                                UpY = Float.valueOf(Read4).floatValue();
                                UpZ = Float.valueOf(Read5).floatValue();

                                tempEvent.setOutcome(8,Read2);
                                tempEvent.EventX[outcomeCount] = tempX;
                                tempEvent.EventY[outcomeCount] = tempY;
                                tempEvent.EventZ[outcomeCount] = tempZ;
                                tempEvent.EventUpX[outcomeCount] = UpX;
                                tempEvent.EventUpY[outcomeCount] = UpY;
                                tempEvent.EventUpZ[outcomeCount] = UpZ;
                                outcomeCount++;
                           }
                             // JUMP takes no argument, with code 14.
                             if ( Read.equalsIgnoreCase("JUMP") )
                             {                                                     
                                tempEvent.setOutcome(14); 
                                outcomeCount++;
                             }
                             // MISSION_FAILED, MISSION_SUCCEEDED, CAMPAIGN_WON and
                             // CLEAR_MISSION_DEBRIEFINGTEXT take no arguments, with codes 500,
                             // 501, 504 and 503.
                             if ( Read.equalsIgnoreCase("MISSION_FAILED") )
                             {                                       
                                tempEvent.setOutcome(500); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("MISSION_SUCCEEDED") )
                             {                                     
                                tempEvent.setOutcome(501); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("CAMPAIGN_WON") )
                             {                                    
                                tempEvent.setOutcome(504); 
                                outcomeCount++;
                             }
                             // Clearing and adding debriefing text are separate outcomes, so a
                             // block can clear the text and then add lines in file order.
                             if ( Read.equalsIgnoreCase("CLEAR_MISSION_DEBRIEFINGTEXT") )
                             {                                      
                                tempEvent.setOutcome(503); 
                                outcomeCount++;
                             }
                             // Needs at least one word of text after the keyword; commas and
                             // colons inside the text are kept because the whole rest of the line
                             // is taken below.
                             if ( Read.equalsIgnoreCase("ADD_MISSION_DEBRIEFINGTEXT") )
                             {                                    
                                if (LocalTokens.countTokens()<1) 
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING DEBRIEFING TEXT IN " + Path+"/event.wdat" + " - Line "+ lineNumber + "\n" + Event);
                                    break;
                                }
                                // The empty delimiter set returns everything after the keyword,
                                // and substring(1) drops the one separator character:
                                // "ADD_MISSION_DEBRIEFINGTEXT Well done, pilot" stores "Well done,
                                // pilot".
                                String Name = LocalTokens.nextToken("");
                                Name = Name.substring(1,Name.length());
                                tempEvent.setOutcome(502,Name); 
                                outcomeCount++;
                             }
                             // The objective outcomes take one word token, with codes 23, 24 and
                             // 25. Space is a separator, so an objective name is cut at its first
                             // space.
                             if ( Read.equalsIgnoreCase("ADD_MISSION_OBJECTIVE") )
                             {                                         
                                if (LocalTokens.countTokens()<1) 
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING OBJECTIVE NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                String Name = LocalTokens.nextToken();
                                tempEvent.setOutcome(23,Name); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("TRUE_MISSION_OBJECTIVE") )
                             {                                             
                                if (LocalTokens.countTokens()<1) 
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING OBJECTIVE NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                String Name = LocalTokens.nextToken();
                                tempEvent.setOutcome(24,Name); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("FALSE_MISSION_OBJECTIVE") )
                             {                                
                                if (LocalTokens.countTokens()<1) 
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING OBJECTIVE NAME IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                String Name = LocalTokens.nextToken();
                                tempEvent.setOutcome(25,Name); 
                                outcomeCount++;
                             }
                           // The flag outcomes parse a float and truncate it to int. The codes are
                           // 26/27 for mission flags, 30/31 for campaign flags and 28/29 for nav
                           // flags.
                           if ( Read.equalsIgnoreCase("TRUE_MISSIONFLAG") )
                           {                                          
                                if (LocalTokens.countTokens()<1) 
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING MISSION FLAG IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                // "TRUE_MISSIONFLAG 3" passes 3, and "3.7" would also pass 3
                                // because intValue truncates.
                                tempEvent.setOutcome(26,Float.valueOf(Read2).intValue()); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("FALSE_MISSIONFLAG") )
                             { 
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING MISSION FLAG IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;                                
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(27,Float.valueOf(Read2).intValue()); 
                                outcomeCount++;
                             }
                             // Same numeric form as the mission flag outcomes, with code 30.
                             if ( Read.equalsIgnoreCase("TRUE_CAMPAIGNFLAG") )
                             {                                        
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING CAMPAIGN FLAG IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;                                    
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(30,Float.valueOf(Read2).intValue()); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("FALSE_CAMPAIGNFLAG") )
                             {                                        
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING CAMPAIGN FLAG IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;                                
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(31,Float.valueOf(Read2).intValue());
                                outcomeCount++;
                             }
                             // Same numeric form, with codes 28 and 29 for the nav flags.
                             if ( Read.equalsIgnoreCase("TRUE_NAVFLAG") )
                             {                                       
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING NAV FLAG IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;                                    
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(28,Float.valueOf(Read2).intValue()); 
                                outcomeCount++;
                             }
                             if ( Read.equalsIgnoreCase("FALSE_NAVFLAG") )
                             {                                         
                                if (LocalTokens.countTokens()<1)
                                {
                                    Main.MainRef.showAlert("OUTCOME : MISSING NAV FLAG IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                                    break;
                                }
                                Read2 = LocalTokens.nextToken();
                                tempEvent.setOutcome(29,Float.valueOf(Read2).intValue()); 
                                outcomeCount++;
                             }
                             // Attaches the WAIT delay to index outcomeCount - 1, the last outcome
                             // recorded, which is this line's outcome when its keyword matched a
                             // branch. A branch that failed has already broken out of the loop, so
                             // no delay is applied for it.
                             if (waitCount!=0)
                             {
                                tempEvent.delayEvent(outcomeCount-1, EventWaitTime);
                                // Cleared because waitCount lives for the whole block, and later
                                // lines without WAIT must not be delayed.
                                waitCount=0;
                             }
                        }
                    }
                    else
                    {
                        // Fires only for lines made of spaces, commas or colons, since truly empty
                        // lines are dropped by the line tokenizer. The block continues after the
                        // alert.
                        Main.MainRef.showAlert("MALFORMED EVENT IN " + Path+"/event.wdat" + " - Line " + lineNumber + "\n" + Event);
                    }
                }
            }
        }
        tempEvent = null;
        // Set even when a block was abandoned after an alert, so onLoadComplete will not parse
        // this script again.
        Loaded = true;
        return;
    }
    
    /**
     * Reads all remaining lines of File, appending a newline to each, then closes File and drops
     * it. It may run only while File is set, which the Loaded/Parsing guard in onLoadComplete
     * ensures by calling it once. With caching on, the text is stored under the same key the
     * constructor looks up, so later instances for this Path skip the file read.
     */
    public String assembleFileString()
    {
        String Content = "";
        // eof is checked before each readLine, so if it reports true at once, Content stays empty
        // and parsing creates no events.
        while (File.eof() == false)
        {
            // The appended "\n" is the separator parseDescriptor splits on. Concatenation rebuilds
            // the whole string once per line.
            Content = Content + File.readLine() + "\n";
        }
        // Closed only after every line has been read, since the loop above reads until eof.
        File.close();
        // Set to null after closing so the closed file cannot be read again through this field.
        File = null;
        if (Main.MainRef.Caching == true)
        {
            // The cache entry pairs the text with Path + "/event.wdat", so the key does not
            // include MediaPath.
            Main.MainRef.DescriptorList.add(new Descriptor_Object(Content,Path+"/event.wdat"));
        }
        return Content;
    }
    
}
