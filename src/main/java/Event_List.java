//**************************************************************************************************************
//Game Engine Class
//**************************************************************************************************************

@SuppressWarnings("unused")

public class Event_List{

//Primary Data
Event_Object Root;
/**
 * Round-robin cursor for update(); remove() nulls it to signal that the item being processed was
 * removed.
 */
private Event_Object Update;
int Event_Count = 0;

//**************************************************************************************************************
//Constructor
//**************************************************************************************************************

public Event_List(){ 
   
   //Initalize
   Root = null;

}

//**************************************************************************************************************
//Object Functions
//**************************************************************************************************************

//add
public Event_Object add(Event_Object item){
      
      //Increase Event Count
      Event_Count++;

      //Add Event to List
      if ( Root != null) { item.Next = Root; item.Last = null; Root.Last = item; Root = item;    } 
      else { Root = item; Root.Next = null; Root.Last = null;  }

      // New items go to the head. An item must not already be in the list, or the links and the
      // count go wrong.
      return item;      


}

//destroy
public void destroy(){
  
   Event_Object curr = Root;
   Event_Object next;
    while (curr != null) { 
       // Next is read first because the item's links are cleared after destroy.
       next = curr.Next;      
	   curr.destroy();
	   curr.Next = null;
	   curr.Last = null;
	   curr = null;
	   curr = next;
	}
   Root = null;
    Event_Count = 0;
    
   
}

//updateAll *Stops as soon as an object's process returns false.*
public void updateAll(float parameter){
      
      Event_Object current = Root;
      
      while (current != null){
      
        if (!current.process(parameter)){ return; }
        if (current == null){ current = Root; if (current == null){ return; } }
        else{ current = current.Next; } 

      }
}

//update *Returns false if the processed object returned false or was removed while being processed.*
public boolean update(float parameter){
      
      //Increase Processed List Pointer and Delete dead members if they are being processed
      if (Update != null){         
        if (!Update.process(parameter)){ return false; }
        // Update is null only if process removed this item; the cursor restarts at Root.
        if (Update == null){
            Update = Root;                    
            return false; }
        Update = Update.Next;
        // Past the tail, the cursor wraps to Root so each call advances one item.
        if (Update == null) { Update = Root; }
        }
        //If Update List reached the end then restart
        else{ Update = Root; }          
        
        return true;

}

//remove 
public void remove(Event_Object Event){
  
      // The count drops before unlinking, even if the removal then fails.
      Event_Count--;
      
      try{
      // Clearing the cursor lets update() see that its current item was removed.
      if (Event == Update) { Update = null; }      
      if (Event == Root){   
      
        if (Event.Next != null) { Event.Next.Last = null;  }
		// Removing the head promotes the next item; an empty list leaves Root null.
		if (Event.Next != null){ Root = Event.Next; Root.Last = null; } 
		else { Root = null; }
		Event.destroy();	
		
		}
       else{ 	   
			if (Event.Last != null) { Event.Last.Next = Event.Next; }  
			if (Event.Next != null) { Event.Next.Last = Event.Last; }			
			Event.destroy();	
	    }        
	 }
    catch(Exception excpt){ Main.MainRef.showAlert("ERROR DELETING EVENT FROM LIST"); }

}

}
