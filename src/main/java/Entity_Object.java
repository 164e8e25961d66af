import java.util.StringTokenizer;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;
import wildtangent.webdriver.WTStage;

/**
 * An entity built from an object.wdat descriptor. It owns a group in the scene, at most one model
 * or actor and one texture, plus any sub-objects the descriptor lists.
 */
public class Entity_Object implements WTOnLoadEvent
	{
	// Our Object's File//
	WTFile File;
	
	// Shared Screen Position Vector//
	public static final Vector ScreenPosition = new Vector();
	
	// Entity Attributes //
	Entity_Object Next,Last;
	Entity_Object Parent = null;
	/**
	 * Fixed at 10 slots. ActiveRefs counts the filled ones, and parsing never fills more than 9.
	 */
	Entity_Ref ActiveRef[];
	int ActiveRefs = 0;
	Entity_List SubObjects;

	// Object References //
	WTGroup Group,Container;
	Media_Object ModelReference;
	Media_Object TextureReference;
	
	// Object Type //
	int Type = -1;
		
	// Status Booleans //
	boolean Loaded = false;
	boolean Parsing = false;
	boolean Visible = false;
		
	/**
	 * Each of these flags allows only one such item per entity. A later duplicate tag is skipped.
	 */
	boolean ActorCreated = false;
	boolean ModelCreated = false;
	boolean TextureCreated = false;
	boolean SkyboxCreated = false;
	
	// Location Variables //
	float X = 0;
	float Y = 0;
	float Z = 0;
	float LocalX = 0;
	float LocalY = 0;
	float LocalZ = 0;
	
	// Object Descriptor Path //
	String Path = "";
	
	// Orientation //
	Vector Forward = new Vector();
	Vector Up = new Vector();
	Vector Right = new Vector();
	
	/**
	 * _Path "null", in any letter case, means there is no descriptor, and the entity is loaded at
	 * once. Otherwise the descriptor is taken from the cache when caching is on and the text is
	 * cached. If not, it is read asynchronously and this entity receives the load event.
	 */
	public Entity_Object (Entity_Object _Parent,String _Path)
		{
		Path = _Path;
		
		// INITIALIZE OBJECT LISTS //
		ActiveRef = new Entity_Ref [10];
		SubObjects = new Entity_List ();
		
		// CREATE OBJECT GROUP //
		Group = Main.MainRef.Wt.createGroup();
		((WTContainer)Group).setCollisionMask (0);
		
		// Only an entity with a parent has its group placed in the scene graph and starts Visible.
		// A root entity stays invisible here.
		if (_Parent!=null)
			{			
			// ADD GROUP TO PARENT GROUP //
			_Parent.Group.addObject (Group);
			
			// SET PARENT //
			Parent = _Parent;
			
			// SET VISISBLE //
			Visible = true;
			}
		
		// IF A PATH WAS PASSED //
		if (!_Path.equalsIgnoreCase ("null"))
			{			
			// LOAD FROM CACHE //
			if (Main.MainRef.Caching)
				{
				// CHECK TO SEE IF DAT FILE IS CACHED //
				String Temp = Main.MainRef.DescriptorList.retrieveExistingDescriptor (Path + "/object.wdat");
				
				// A cache miss falls through to a normal file read. The early return leaves Loaded
				// false until the load event arrives.
				if (Temp==null)
					{
					// CREATE DESCRIPTOR FILE //
					File = Main.MainRef.Wt.readFile 
						(Main.MainRef.MediaPath + Path + "/object.wdat",Main.MainRef.CacheType);
					
					// SET DEESCRIPTOR FILE LISTENER //
					((WTObject)File).setOnLoad (this);
					
					// Construction ends here without the descriptor. Parsing happens only after
					// the file load completes.
					return;
					}
						
				// SET VALUE AS LOADED //
				loadComplete (Temp);
				}
			else
				{
				// CREATE DESCRIPTOR FILE //
				File = Main.MainRef.Wt.readFile 
					(Main.MainRef.MediaPath + Path + "/object.wdat",Main.MainRef.CacheType);
				
				// SET DEESCRIPTOR FILE LISTENER //
				((WTObject)File).setOnLoad (this);
				
				return;
				}
			}
		else
			{
			// NOTHING TO LOAD //
			Loaded = true;
			}
		}
	public void updateTimeSlice (float _TS)
		{
		
		
		
		
		}
	public void show ()
		{
		
		
		
		
		
		}
	
	public void hide ()			
		{
		
		
		
		
		}
	
	/**
	 * Tears the entity down in order. First the global active references are removed, then
	 * sub-objects are destroyed, then the model container is unhooked, and finally the group is
	 * detached from whatever owns it.
	 */
	public void destroy ()
		{

		// CLEAR ENTITY REFERENCES //
		Parent = null;
		
		// RESET SCALE //
		if (Container!=null)
			{
			((WTContainer)Container).setAbsoluteScale (1,1,1);
			}
		
		// REMOVE ACTIVE OBJECTS //
		if (ActiveRefs>0)
			{
			for (int c=0;c<ActiveRefs;c++)
				{
				// These refs live in the global active list. Leaving them there would keep the
				// objects in the active list after this entity is gone.
				Main.MainRef.EntityListActive.remove (ActiveRef[c]);
				ActiveRef[c] = null;
				}
			}
		
		// DE-REFERENCE ARRAY //
		ActiveRef = null;
					
		// DESTROY ALL SUBOBJECTS //
		SubObjects.destroy ();
		// After this, SubObjects is null, so isLoaded must not be called on a destroyed entity.
		SubObjects = null;
			
		// DESTROY OBJECT CONTAINER CHILDREN //
		if (ModelCreated)
			{
			// REMOVE CONTAINER FROM GROUP //
			Group.removeObject (Container);
				
			// The texture-bearing container is also detached from the model it holds.
			if (TextureCreated)
				{
				((WTContainer)Container).detach ();
				}
			}
		
		// DISSOCIATE MEDIA REFERENCES //
		ModelReference = null;
		TextureReference = null;
		
		WTObject Owner = ((WTObject)Group).getOwner ();
		// A group with no owner was never attached, so there is nothing more to remove.
		if (Owner == null) return;
		
		// This local Type is the owner's engine object type and shadows the entity's own Type
		// field.
		int Type = Owner.getObjectType ();
		
		// 8194 = STAGE OWNER, 54 = GROUP OWNER //
		if (Type==8194)
			((WTStage)((WTObject)Group).getOwner ()).removeObject (Group);
		else if (Type == 54)
			((WTGroup)((WTObject)Group).getOwner ()).removeObject (Group);
		}

	public void onLoadComplete(WTObject _Object)
		{

		
		
		}
	
	public void loadComplete (String _Descriptor)
		{
		
		
		
		}
	
	
	/**
	 * True only when this descriptor has been parsed and every sub-object reports itself loaded.
	 * The check recurses down the sub-object tree.
	 */
	boolean isLoaded ()
		{
		if (!Loaded) return false;
		if (!SubObjects.allLoaded ()) return false;
		
		return true;
		}
		
	/**
	 * Reads the descriptor one line at a time. Each line starts with a tag, and order matters:
	 * model or actor tags must come before texture, position, scale, orientation and opacity tags.
	 * An entity with no skybox, model, actor or sub-object raises an alert. On normal completion,
	 * that alert reports the count one past the last line.
	 */
	void parseDescriptor (String DAT)
		{
		// DECLARE TEMPORARY VARIABLES //
		int Item = 0;
		// Line counts tokens, not raw file lines. StringTokenizer skips empty tokens, so blank
		// lines are never counted and a reported line number can be lower than the line's position
		// in the file.
		int Line = 1;
		
		// CREATE STRING TOKENIZER OBJECT //
		StringTokenizer ST = new StringTokenizer (DAT,"\n");
			
		// READ THROUGH DESCRIPTOR FILE FROM TOP TO BOTTOM, CREATING OBJECTS ACCORDINGLY //
		for (;ST.hasMoreTokens ();Line++)
			{
			// PROCURE STRING TOKENIZER SUB OBJECT FROM MAIN STRING TOKENIZER//
			StringTokenizer SST = new StringTokenizer (ST.nextToken (),": ,");
			
			// Lines made only of delimiters yield no tokens and are skipped. Colon, space and
			// comma all separate tokens, so "<POSITION>: 100, 0, 2500" gives four tokens.
			if (SST.hasMoreTokens ())
				{
				// PROCURE TOKEN //
				String Token = SST.nextToken ();
				
				// CHECK FOR TOKEN MATCH //
				if (Token.equalsIgnoreCase ("<MODEL>"))
					{
					// VERIFY ONE OBJECT PER ENTITY //
					if (ModelCreated) continue;
					
					// CHECK FOR VALID PATH //
					if (SST.hasMoreTokens ())
						{
						// PROCURE MODEL PATH //
						String Path = SST.nextToken ();
						
						// ADD MEADIA OBJECT TO MEDIA LIST //
						ModelReference = Main.MainRef.MediaList.add (new Media_Object_Model (Path,false),false,false);
						
						// SET MODEL CREATED FLAG //
						ModelCreated = true;
						
						// ALLOCATE CONTAINER //
						Container = Main.MainRef.Wt.createGroup ();
						
						// ATTACH MODEL TO CONTAINER //
						((WTContainer)Container).attach (((Media_Object_Model)ModelReference).Model);
						
						// SET COLLISION MASK //
						((WTContainer)Container).setCollisionMask (0);
						
						// ADD CONTAINER TO MAIN GROUP //
						Group.addObject (Container);
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}
					
					
				// Only one tag can match a token, so these separate ifs behave like the else-if
				// chain that begins at <PLANE>.
				if (Token.equalsIgnoreCase ("<MODEL_UNIQUE>"))
					{
					// VERIFY ONE OBJECT PER ENTITY //
					if (ModelCreated) continue;
					
					// CHECK FOR VALID PATH //
					if (SST.hasMoreTokens ())
						{
						// PROCURE MODEL PATH //
						String Path = SST.nextToken ();
						
						// ADD MEADIA OBJECT TO MEDIA LIST //
						ModelReference = Main.MainRef.MediaList.add (new Media_Object_Model (Path,true),true,false);
						
						// SET MODEL CREATED FLAG //
						ModelCreated = true;
						
						// ALLOCATE CONTAINER //
						Container = Main.MainRef.Wt.createGroup ();
						
						// ATTACH MODEL TO CONTAINER //
						((WTContainer)Container).attach (((Media_Object_Model)ModelReference).Model);
						
						// SET COLLISION MASK //
						((WTContainer)Container).setCollisionMask (0);
						
						// ADD CONTAINER TO MAIN GROUP //
						Group.addObject (Container);
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}

									
				// An actor sets ActorCreated but never ModelCreated. Tags that check only
				// ModelCreated (the image tags, <POSITION>, <OPACITY>, <BRIGHTNESS>) therefore
				// reject an actor-only entity. Its model is shrunk to 0.001 inside a container at
				// unit scale.
				if (Token.equalsIgnoreCase ("<ACTOR>"))
					{
					// VERIFY ONE OBJECT PER ENTITY //
					if (ActorCreated) continue;
					
					// CHECK FOR VALID PATH //
					if (SST.hasMoreTokens ())
						{
						// PROCURE MODEL PATH //
						String Path = SST.nextToken ();
						
						// ADD MEADIA OBJECT TO MEDIA LIST //
						ModelReference = Main.MainRef.MediaList.add (new Media_Object_Actor (Path,true,true),true,false);
												
						// SET MODEL CREATED FLAG //
						ActorCreated = true;
						
						// ALLOCATE CONTAINER //
						Container = Main.MainRef.Wt.createGroup ();
												
						// ADD CONTAINER TO MAIN GROUP //
						Group.addObject (Container);
						
						// APPLY MODEL TO CONTAINER //
						Container.addObject ( ((Media_Object_Actor)ModelReference).Model );
						
						// SET MODEL PARAMS //
						((WTContainer)((Media_Object_Actor)ModelReference).Model).setPosition (0,0,0);
						((WTContainer)((Media_Object_Actor)ModelReference).Model).setOrientation (0,1,0,0 );
						((WTContainer)((Media_Object_Actor)ModelReference).Model).setAbsoluteScale (0.001f,
						0.001f,0.001f);
						((WTContainer)((Media_Object_Actor)ModelReference).Model).setCollisionMask (0);
						
						// SET CONTAINER PARAMS //
						((WTContainer)Container).setAbsoluteScale (1,1,1);
						
						// SET PARENT CONTAINER PARAMS //
						((WTContainer)Group).setAbsoluteScale (1,1,1);
						((WTContainer)Group).setOrientation (0,1,0,0);
						
						// SET CONTAINER ORIENT //
						((WTContainer)Container).setOrientation (0,1,0,0);
							
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}

										
				// A plane takes a texture path and one size in thousandths, used for both sides.
				// For example, 2000 gives a 2.0 by 2.0 plane.
				if (Token.equalsIgnoreCase ("<PLANE>"))
					{
					// VERIFY ONE OBJECT PER ENTITY //
					if (ModelCreated) continue;
					
					// CHECK FOR VALID PATH //
					if (SST.hasMoreTokens ())
						{
						// PROCURE TEXTURE PATH //
						String Path = SST.nextToken ();
						
						// CHECK FOR VALID DIMENSIONS //
						if (SST.countTokens ()<1)
							{
							// FAILURE - MISSING DATA //
							Main.MainRef.showAlert ("MISSING TOKEN IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							// A break here leaves the whole read loop, not just this line, so
							// every later line is ignored. The code after the loop still runs and
							// marks the entity Loaded. The same holds for every other break in
							// this method.
							break;
							}
						
						// PROCURE PLANE DIMENSIONS //
						float Width = Float.valueOf (SST.nextToken ()) / 1000;
						
						// ADD MEDIA OBJECT TO MEDIA LIST //
						ModelReference = Main.MainRef.MediaList.add (new Media_Object_Model (Path,Width,Width,false),false,false);
						
						// SET MODEL CREATED FLAG //
						ModelCreated = true;
						
						// ALLOCATE CONTAINER //
						Container = Main.MainRef.Wt.createGroup ();
						
						// ATTACH MODEL TO CONTAINER //
						((WTContainer)Container).attach (((Media_Object_Model)ModelReference).Model);
						
						// SET COLLISION MASK //
						((WTContainer)Container).setCollisionMask (0);
						
						// ADD CONTAINER TO MAIN GROUP //
						Group.addObject (Container);
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}
					
				else if (Token.equalsIgnoreCase ("<IMAGE>"))
					{
					// VERIFY ONE OBJECT PER ENTITY //
					if (TextureCreated) continue;
					
					// CHECK FOR VALID PATH //
					if (SST.hasMoreTokens ())
						{
						// Textures need a model first. The model must be a Media_Object_Model,
						// because setTexture is called on it.
						if (!ModelCreated)
							{
							// FAILURE - ILLEGAL SEQUENCE //
							Main.MainRef.showAlert ("TEXTURE MUST BE CREATED AFTER MODEL IN " + (Path + "/object.wdat") + " - Line " + Line);
							}
						else
							{
							// PROCURE TEXTURE PATH //
							String Path = SST.nextToken ();
							
							// ADD MEADIA OBJECT TO MEDIA LIST //
							TextureReference = Main.MainRef.MediaList.add (new Media_Object_Image (Path,true),false,false);
														
							// ATTACH TEXTURE TO MODEL //
							((Media_Object_Model)ModelReference).setTexture ((Media_Object_Image)TextureReference);
							
							// SET TEXTURE CREATED FLAG //
							TextureCreated = true;
							}						
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}
					
				else if (Token.equalsIgnoreCase ("<IMAGE_COLORKEY>"))
					{
					// VERIFY ONE OBJECT PER ENTITY //
					if (TextureCreated) continue;
					
					// CHECK FOR VALID PATH //
					if (SST.hasMoreTokens ())
						{
						if (!ModelCreated)
							{
							// FAILURE - ILLEGAL SEQUENCE //
							Main.MainRef.showAlert ("TEXTURE MUST BE CREATED AFTER MODEL IN " + (Path + "/object.wdat") + " - Line " + Line);
							}
						else
							{
							// PROCURE TEXTURE PATH //
							String Path = SST.nextToken ();
							
							// PROCURE COLOR KEY //
							if (SST.countTokens ()<3)
								{
								// FAILURE - INVALID DATA //
								Main.MainRef.showAlert ("INVALID IMAGE_COLORKEY IN " + (this.Path + "/object.wdat") + " - Line " + Line);
								break;
								}
							
							// PROCURE COLOR VALUES //
							int KeyR = Float.valueOf (SST.nextToken ()).intValue ();
							// Colour key components are truncated toward zero, so 127.9 gives 127.
							int KeyG = Float.valueOf (SST.nextToken ()).intValue ();
							int KeyB = Float.valueOf (SST.nextToken ()).intValue ();
							
							// ADD MEADIA OBJECT TO MEDIA LIST //
							TextureReference = Main.MainRef.MediaList.add (new Media_Object_Image (Path,KeyR,KeyG,KeyB,true),false,false);
														
							// ATTACH TEXTURE TO MODEL //
							((Media_Object_Model)ModelReference).setTexture ((Media_Object_Image)TextureReference);
							
							// SET TEXTURE CREATED FLAG //
							TextureCreated = true;
							}						
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}										
					
				else if (Token.equalsIgnoreCase ("<ALPHA>"))
					{
					// VERIFY ONE OBJECT PER ENTITY //
					if (TextureCreated) continue;
					
					// CHECK FOR VALID PATH //
					if (SST.hasMoreTokens ())
						{
						if (!ModelCreated)
							{
							// FAILURE - ILLEGAL SEQUENCE //
							Main.MainRef.showAlert ("TEXTURE MUST BE CREATED AFTER MODEL IN " + (Path + "/object.wdat") + " - Line " + Line);
							}
						else
							{
							// PROCURE TEXTURE PATH //
							String Path = SST.nextToken ();
							
							// ADD MEADIA OBJECT TO MEDIA LIST //
							TextureReference = Main.MainRef.MediaList.add (new Media_Object_Alpha (Path,true),false,false);
														
							// ATTACH TEXTURE TO MODEL //
							((Media_Object_Model)ModelReference).setTexture ((Media_Object_Alpha)TextureReference);
							
							// SET TEXTURE CREATED FLAG //
							TextureCreated = true;
							}						
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}
														
				else if (Token.equalsIgnoreCase ("<ALPHA_BLANK>"))
					{
					// VERIFY ONE OBJECT PER ENTITY //
					if (TextureCreated) continue;
					
					// CHECK FOR VALID PATH //
					if (SST.hasMoreTokens ())
						{
						if (!ModelCreated)
							{
							// FAILURE - ILLEGAL SEQUENCE //
							Main.MainRef.showAlert ("TEXTURE MUST BE CREATED AFTER MODEL IN " + (Path + "/object.wdat") + " - Line " + Line);
							}
						else
							{
							// PROCURE TEXTURE PATH //
							String Path = SST.nextToken ();
							
							// PROCURE ALPHA BLANK DIMENSIONS //
							if (SST.countTokens ()<5)
								{
								// FAILURE - INVALID DATA //
								Main.MainRef.showAlert ("INVALID ALPHA_BLANK IN " + (this.Path + "/object.wdat") + " - Line " + Line);
								break;
								}
							
							// CREATE PARAMETER OBJECTS //
							float X = Float.valueOf (SST.nextToken ()).intValue ();
							// All five alpha blank values are truncated to whole numbers before
							// use.
							float Y = Float.valueOf (SST.nextToken ()).intValue ();
							int Width = Float.valueOf (SST.nextToken ()).intValue ();
							int Height = Float.valueOf (SST.nextToken ()).intValue ();
							int Depth = Float.valueOf (SST.nextToken ()).intValue ();
															
							// ADD MEADIA OBJECT TO MEDIA LIST //
							TextureReference = Main.MainRef.MediaList.add (new Media_Object_Alpha 
								(Path,(int)X,(int)Y,Width,Height,Depth,true),false,false);
														
							// ATTACH TEXTURE TO MODEL //
							((Media_Object_Model)ModelReference).setTexture ((Media_Object_Alpha)TextureReference);
							
							// SET TEXTURE CREATED FLAG //
							TextureCreated = true;
							}						
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}
														
					
						
				else if (Token.equalsIgnoreCase ("<OBJECT_STANDARD>"))
					{
					if (SST.hasMoreTokens ())	
						{
						// PROCURE OBJECT PATH //
						String Path = SST.nextToken ();
						
						// PROCURE OBJECT POSITION //
						if (SST.countTokens ()<3)
							{
							// FAILURE - MISSING DATA //
							Main.MainRef.showAlert ("INVALID OBJECT_STANDARD IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
						
						// PARSE POSITION STRINGS //
						float X = Float.valueOf (SST.nextToken ()) / 1000;
						// Positions are written in thousandths, so 1500 becomes 1.5 units. A token
						// that is not a number throws NumberFormatException out of this method.
						float Y = Float.valueOf (SST.nextToken ()) / 1000;
						float Z = Float.valueOf (SST.nextToken ()) / 1000;
												
						// Passing this as parent nests the sub-object under this entity, and it
						// now counts toward isLoaded.
						SubObjects.add(new Entity_Object_Standard (this,Path,X,Y,Z));
						
						// ACKNOWLEDGE NEW OBJECT //
						Item+=1;
						}
					else
						{
						// FAILURE - INVALID ADDRESS //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					}
					
				else if (Token.equalsIgnoreCase ("<OBJECT_DECAL>"))
					{
					if (SST.hasMoreTokens ())	
						{
						// PROCURE OBJECT PATH //
						String Path = SST.nextToken ();
						
						// PROCURE OBJECT POSITION //
						if (SST.countTokens ()<3)
							{
							// FAILURE - MISSING DATA //
							Main.MainRef.showAlert ("INVALID OBJECT_DECAL IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
						
						// PARSE POSITION STRINGS //
						float X = Float.valueOf (SST.nextToken ()) / 1000;
						float Y = Float.valueOf (SST.nextToken ()) / 1000;
						float Z = Float.valueOf (SST.nextToken ()) / 1000;
												
						SubObjects.add(new Entity_Object_Decal (this,Path,X,Y,Z));
						
						// ACKNOWLEDGE NEW OBJECT //
						Item+=1;
						}
					else
						{
						// FAILURE - INVALID ADDRESS //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					}	
													
				else if (Token.equalsIgnoreCase ("<OBJECT_LENSFLARE>"))
					{
					if (SST.hasMoreTokens ())	
						{
						// PROCURE OBJECT PATH //
						String Path = SST.nextToken ();
						
						// PROCURE OBJECT POSITION //
						if (SST.countTokens ()<3)
							{
							// FAILURE - MISSING DATA //
							Main.MainRef.showAlert ("INVALID OBJECT_LENSFLARE IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
						
						// CHECK FOR MAX REFERENCES //
						if (ActiveRefs>=9) 	
							{
							// FAILURE - TOO MANY REFERENCES //
							Main.MainRef.showAlert ("ACTIVE OBJECT OVERFLOW IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
											
						// PARSE POSITION STRINGS //
						float X = Float.valueOf (SST.nextToken ()) / 1000;
						float Y = Float.valueOf (SST.nextToken ()) / 1000;
						float Z = Float.valueOf (SST.nextToken ()) / 1000;
												
						// CREATE NEW REFERENCES //
						Entity_Object_LensFlare LF = 
							(Entity_Object_LensFlare)SubObjects.add(new Entity_Object_LensFlare (null,Path,X,Y,Z));
						// The check above allows at most 9 active objects, one fewer than the 10
						// slots in ActiveRef. This sub-object gets null rather than this as its
						// parent. Each active sub-object is also registered in the global active
						// list, and destroy removes it from there.
						ActiveRef[ActiveRefs] = Main.MainRef.EntityListActive.add (
							new Entity_Ref ( LF ));
							
						// TALLY NEW ACTIVE OBJECT //
						ActiveRefs+=1;
						
						// ACKNOWLEDGE NEW OBJECT //
						Item+=1;
						}
					else
						{
						// FAILURE - INVALID ADDRESS //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					}											
					
				else if (Token.equalsIgnoreCase ("<OBJECT_CORONA>"))
					{
					if (SST.hasMoreTokens ())	
						{
						// PROCURE OBJECT PATH //
						String Path = SST.nextToken ();
						
						// PROCURE OBJECT POSITION //
						if (SST.countTokens ()<3)
							{
							// FAILURE - MISSING DATA //
							Main.MainRef.showAlert ("INVALID OBJECT_CORONA IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
						
						// CHECK FOR MAX REFERENCES //
						if (ActiveRefs>=9) 	
							{
							// FAILURE - TOO MANY REFERENCES //
							Main.MainRef.showAlert ("ACTIVE OBJECT OVERFLOW IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
											
						// PARSE POSITION STRINGS //
						float X = Float.valueOf (SST.nextToken ()) / 1000;
						float Y = Float.valueOf (SST.nextToken ()) / 1000;
						float Z = Float.valueOf (SST.nextToken ()) / 1000;
												
						// CREATE NEW REFERENCES //
						Entity_Object_Corona C = 
							(Entity_Object_Corona)SubObjects.add(new Entity_Object_Corona (this,Path,X,Y,Z));
						ActiveRef[ActiveRefs] = Main.MainRef.EntityListActive.add (
							new Entity_Ref (C));
							
						// TALLY NEW ACTIVE OBJECT //
						ActiveRefs+=1;
						
						// ACKNOWLEDGE NEW OBJECT //
						Item+=1;
						}
					else
						{
						// FAILURE - INVALID ADDRESS //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					}	
													
				else if (Token.equalsIgnoreCase ("<OBJECT_CORONA_FLICKER>"))
					{
					if (SST.hasMoreTokens ())	
						{
						// PROCURE OBJECT PATH //
						String Path = SST.nextToken ();
						
						// PROCURE OBJECT POSITION //
						if (SST.countTokens ()<3)
							{
							// FAILURE - MISSING DATA //
							Main.MainRef.showAlert ("INVALID OBJECT_CORONA_FLICKER IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
						
						// CHECK FOR MAX REFERENCES //
						if (ActiveRefs>=9) 	
							{
							// FAILURE - TOO MANY REFERENCES //
							Main.MainRef.showAlert ("ACTIVE OBJECT OVERFLOW IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
											
						// PARSE POSITION STRINGS //
						float X = Float.valueOf (SST.nextToken ()) / 1000;
						float Y = Float.valueOf (SST.nextToken ()) / 1000;
						float Z = Float.valueOf (SST.nextToken ()) / 1000;
												
						// CREATE NEW REFERENCES //
						Entity_Object_Corona_Flicker C = 
							(Entity_Object_Corona_Flicker)SubObjects.add(new Entity_Object_Corona_Flicker (this,Path,X,Y,Z));
						ActiveRef[ActiveRefs] = Main.MainRef.EntityListActive.add (
							new Entity_Ref (C));
							
						// TALLY NEW ACTIVE OBJECT //
						ActiveRefs+=1;
						
						// ACKNOWLEDGE NEW OBJECT //
						Item+=1;
						}
					else
						{
						// FAILURE - INVALID ADDRESS //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					}	
													
					
				else if (Token.equalsIgnoreCase ("<OBJECT_BLINKER>"))
					{
					if (SST.hasMoreTokens ())	
						{
						// PROCURE OBJECT PATH //
						String Path = SST.nextToken ();
						
						// PROCURE OBJECT POSITION //
						if (SST.countTokens ()<4)
							{
							// FAILURE - MISSING DATA //
							Main.MainRef.showAlert ("INVALID OBJECT_BLINKER IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
						
						// CHECK FOR MAX REFERENCES //
						if (ActiveRefs>=9) 	
							{
							// FAILURE - TOO MANY REFERENCES //
							Main.MainRef.showAlert ("ACTIVE OBJECT OVERFLOW IN " + (this.Path + "/object.wdat") + " - Line " + Line);
							break;
							}
											
						// PARSE POSITION STRINGS //
						float X = Float.valueOf (SST.nextToken ()) / 1000;
						float Y = Float.valueOf (SST.nextToken ()) / 1000;
						float Z = Float.valueOf (SST.nextToken ()) / 1000;
						
						// The node rate is a fourth token and is used as written, without the
						// division by 1000.
						float NodeRate = Float.valueOf (SST.nextToken ());
												
						// CREATE NEW REFERENCES //
						Entity_Object_Blinker BL = 
							(Entity_Object_Blinker)SubObjects.add(new Entity_Object_Blinker (this,Path,X,Y,Z,NodeRate));
						ActiveRef[ActiveRefs] = Main.MainRef.EntityListActive.add (
							new Entity_Ref (BL));
							
						// TALLY NEW ACTIVE OBJECT //
						ActiveRefs+=1;
						
						// ACKNOWLEDGE NEW OBJECT //
						Item+=1;
						}
					else
						{
						// FAILURE - INVALID ADDRESS //
						Main.MainRef.showAlert ("MISSING PATH IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					}														
					
				else if (Token.equalsIgnoreCase ("<POSITION>"))
					{
					// PROCURE OBJECT POSITION //
					if (SST.countTokens ()<3)
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("INVALID POSITION IN " + (Path + "/object.wdat") + " - Line " + Line);
						break;
						}
					
					// SET POSITION //
					if (X == 0 && Y == 0 && Z == 0)
						{
						// A position is parsed only while X, Y and Z are all zero. After that,
						// later <POSITION> lines reapply the stored position and their numbers are
						// ignored. A parsed 0,0,0 leaves the gate open for the next <POSITION>
						// line.
						if (!ModelCreated)
							{
							// FAILURE - ILLEGAL SEQUENCE //
							Main.MainRef.showAlert ("POSITIONING MUST BE PERFORMED AFTER MODEL CREATION IN " + (Path + "/object.wdat") + " - Line " + Line);
							}
						else
							{
							// PARSE STRING DATA //
							float PX = Float.valueOf (SST.nextToken ()) / 1000;
							float PY = Float.valueOf (SST.nextToken ()) / 1000;
							float PZ = Float.valueOf (SST.nextToken ()) / 1000;
								
							// APPLY TO LOCATION ATTRIBUTES //
							X = PX;
							Y = PY;
							Z = PZ;
							
							((WTContainer)Group).setPosition (PX,PY,PZ);
							}
						}
					else
						{
						((WTContainer)Group).setPosition (X,Y,Z);
						}
					}		
					
					
				else if (Token.equalsIgnoreCase ("<COLOR>"))
					{

					// VERIFY COLOR DATA //
					if (SST.countTokens ()<3)
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("INVALID COLOR IN " + (Path + "/object.wdat") + " - Line " + Line);
						break;
						}
					
					// SET COLOR //
					if (ActorCreated)
						{						
						// PARSE STRING DATA //
						float RED = Float.valueOf (SST.nextToken ()).intValue ();
						float GREEN = Float.valueOf (SST.nextToken ()).intValue () / 1000f;
						float BLUE = Float.valueOf (SST.nextToken ()).intValue () / 1000f;
						
						// SET MODEL //
						((Media_Object_Actor)ModelReference).Model.setColor (Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor,Main.MainRef.ActorBaseColor);
						}
					else
						{
							// FAILURE - ILLEGAL SEQUENCE //
							Main.MainRef.showAlert ("POSITIONING MUST BE PERFORMED AFTER MODEL CREATION IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					}																	
					
				else if (Token.equalsIgnoreCase ("<SCALE>"))
					{
					// VERIFY SCALE DATA //
					if (SST.countTokens ()<3)
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("INVALID SCALE IN " + (Path + "/object.wdat") + " - Line " + Line);
						break;
						}
					
					// SET SCALE //
					if (!ModelCreated && !ActorCreated)
						{
						// FAILURE - ILLEGAL SEQUENCE //
						Main.MainRef.showAlert ("SCALING MUST BE PERFORMED AFTER MODEL CREATION IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					else
						{
						// PARSE STRING DATA //
						float SX = Float.valueOf (SST.nextToken ()) / 1000;
						// Scale is in thousandths too: 1000 keeps the size, and 500 halves it.
						float SY = Float.valueOf (SST.nextToken ()) / 1000;
						float SZ = Float.valueOf (SST.nextToken ()) / 1000;

						// APPLY SCALE TO CONTAINER //
						((WTContainer)Container).setScale (SX,SY,SZ);
						}
					}		
					
					
				else if (Token.equalsIgnoreCase ("<ORIENT>"))
					{
					// VERIFY ORIENTATION DATA //
					if (SST.countTokens ()<6)
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("INVALID ORIENTATION IN " + (Path + "/object.wdat") + " - Line " + Line);
						break;
						}
					
					// SET ORIENTATION //
					if (!ModelCreated && !ActorCreated)
						{
						// FAILURE - ILLEGAL SEQUENCE //
						Main.MainRef.showAlert ("ORIENTATION MUST BE PERFORMED AFTER MODEL CREATION IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					else
						{
						// PARSE STRING DATA //
						float OX = Float.valueOf (SST.nextToken ());
						// Orientation values are passed through unscaled, unlike position and
						// scale, which are divided by 1000.
						float OY = Float.valueOf (SST.nextToken ());
						float OZ = Float.valueOf (SST.nextToken ());
						float OT = Float.valueOf (SST.nextToken ());
						float P = Float.valueOf (SST.nextToken ());
						float S = Float.valueOf (SST.nextToken ());
						
						// APPLY ORIENTATION TO CONTAINER //
						((WTContainer)Container).setAbsoluteOrientationVector (OX,OY,OZ,OT,P,S);
						
						// FILL ENTITY ORIENTATION //
						fillOrientation (OX,OY,OZ,OT,P,S);
						}
					}							
					
				else if (Token.equalsIgnoreCase ("<CONSTANT_ROTATION>"))
					{
					// VERIFY ROTATION DATA //
					if (SST.countTokens ()<4)
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("INVALID CONSTANT ROTATION IN " + (Path + "/object.wdat") + " - Line " + Line);
						break;
						}
					
					// SET CONSTANT ROTATION //
					if (!ModelCreated && !ActorCreated)
						{
						// FAILURE - ILLEGAL SEQUENCE //
						Main.MainRef.showAlert ("CONSTANT ROTATION MUST BE PERFORMED AFTER MODEL CREATION IN " + (Path + "/object.wdat") + " - Line " + Line);
						}
					else
						{
						// PARSE STRING DATA //
						float RX = Float.valueOf (SST.nextToken ());
						float RY = Float.valueOf (SST.nextToken ());
						float RZ = Float.valueOf (SST.nextToken ());
						float RR = Float.valueOf (SST.nextToken ());
						
						// APPLY ROTATION TO CONTAINER //
						((WTContainer)Container).setConstantRotation (RX,RY,RZ,RR);
						}
					}													
					
					
				else if (Token.equalsIgnoreCase ("<OPACITY>"))
					{
					// PROCURE OPACITY VALUE //
					if (SST.hasMoreTokens ())
						{
						// Opacity truncates the value to an int and needs a model, not an actor.
						if (!ModelCreated)
							{
							// FAILURE - ILLEGAL SEQUENCE //
							Main.MainRef.showAlert ("OPACITY MUST BE SET AFTER MODEL CREATION IN " + (Path + "/object.wdat") + " - Line " + Line);
							}
						else
							{
							// PARSE OPACITY VALUE //
							float Temp = Float.valueOf (SST.nextToken ()).intValue ();
							
							// APPLY OPACITY //
							((Media_Object_Model)ModelReference).Model.setOpacity ((int)Temp);
							}
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING OPACITY VALUE IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}
					
					
				else if (Token.equalsIgnoreCase ("<BRIGHTNESS>"))
					{
					// PROCURE BRIGHTNESS VALUE //
					if (SST.hasMoreTokens ())
						{
						// Brightness uses one value for all three material components. The
						// remaining arguments are fixed at 0, 255, 255, 255.
						if (!ModelCreated)
							{
							// FAILURE - ILLEGAL SEQUENCE //
							Main.MainRef.showAlert ("OPACITY MUST BE SET AFTER MODEL CREATION IN " + (Path + "/object.wdat") + " - Line " + Line);
							}
						else
							{
							// PARSE BRIGHTNESS VALUE //
							float Temp = Float.valueOf (SST.nextToken ()).intValue ();
							
							// APPLY BRIGHTNESS //
							((Media_Object_Model)ModelReference).Model.setMaterial ((int)Temp,(int)Temp,(int)Temp,0,255,255,255);
							}
						}
					else
						{
						// FAILURE - MISSING DATA //
						Main.MainRef.showAlert ("MISSING BRIGHTNESS VALUE IN " + (Path + "/object.wdat") + " - Line " + Line);
						}					
					}
					
					
				}
			}
		
		// CHECK FOR OBJECT CREATION //
		if (!SkyboxCreated &&
			!ModelCreated && 
			Item==0 &&
			!ActorCreated)
			{
			// FAILURE - INVALID OBJECT //
			Main.MainRef.showAlert ("INVALID OBJECT - " + (Path + "/object.wdat") + " Line - " + Line);
			}			
		
		// SET COLLISION MASK //
		if (Container!=null) ((WTContainer)Container).setCollisionMask (0);
		
		// AFFIRM COMPLETED PARSING //
		Loaded = true;
		
		// SET ROOT POSITION //
		((WTContainer)Group).setPosition (X,Y,Z);
		}

	public void fillOrientation (float ForwardX,float ForwardY,float ForwardZ,float RightX,float RightY,float RightZ)
		{
		// FILL VECTORS WITH VALUES //
		Forward.fill (ForwardX,ForwardY,ForwardZ);
		// The second triple, named Right in the parameters, is stored as Up. Right is then derived
		// as Up cross Forward.
		Up.fill (RightX,RightY,RightZ);
		
		// COMPLETE ORIENTATION //
		Right.X = (Up.Y * Forward.Z - Up.Z * Forward.Y);
		// Example: Forward (0,0,1) and Up (0,1,0) give Right (1,0,0).
		Right.Y = (Up.Z * Forward.X - Up.X * Forward.Z);
		Right.Z = (Up.X * Forward.Y - Up.Y * Forward.X);
		}
	
	/**
	 * Joins all lines of the loaded file, each ending in a newline, so parseDescriptor can split
	 * them again. An empty file gives an empty string. File must be loaded and not yet closed.
	 */
	String assembleFileString ()
		{		
		// begin constructing local string buffer //
		String Temp = "";
		
		// traverse file until eof //
		while (!File.eof ())
			{
			Temp += File.readLine ();
			Temp += "\n";
			}
		
		// deallocate file //
		File.close ();
		// The file is released here, so this may run only once per read. When caching is on, later
		// entities with the same path take the text from the cache instead of reading the file.
		File = null;
		
		// register new descriptor with array //
		if (Main.MainRef.Caching)
			Main.MainRef.DescriptorList.add (new Descriptor_Object (Temp,Path + "/object.wdat"));
			
		// return finished descriptor string //
		return Temp;
		}

	}
