/**
 * Keeps turrets in a doubly linked list, with new entries pushed at Root, and passes show, hide,
 * timeSlice and destroy on to each entry. remove unlinks one turret and destroys it.
 * findDeadTurrets checks this list against another by local mount coordinates and removes the
 * turrets missing there.
 */
public class Turret_List
{

Turret_Object Root=null;

int Turret_Count=0;

public Turret_List()
{
Root=null;
}

public Turret_Object add(Turret_Object Obj)
{
Turret_Count++;
// New turrets are prepended, so every walk visits them newest first.
if (Root!=null) { Obj.Next=Root; Obj.Last=null; Root.Last=Obj; Root=Obj; }
  else  { Root=Obj; Root.Next=null; Root.Last=null; }

return Obj;
}

void hide()
{
Turret_Object Search=Root;

while (Search != null) {Search.hide(); Search=Search.Next;}
}

public void destroy()
{
Turret_Object Search=Root;
Turret_Object Kill=null;

while (Search != null)
{
  Kill=Search; Search=Search.Next;
  Kill.destroy();
  Kill.Next=null;  Kill.Last=null; Kill=null;
}

Root=null; Kill=null; Search=null;
Turret_Count=0;
}

public void update(float timeslice)
{
Turret_Object Search=Root;

while (Search != null) {Search.timeSlice(timeslice); Search=Search.Next;}
}

void show()
{
Turret_Object Search=Root;

while (Search != null) {Search.show(); Search=Search.Next;}
}

void findDeadTurrets(Turret_List ExtList)
{
Turret_Object Search=Root;
Turret_Object Kill=null;

while (Search != null)
{
  // Next is read before remove, because remove destroys Kill and the walk must not touch it
  // afterwards.
  Kill=Search; Search=Search.Next;
  if (!ExtList.TurretExists(Kill.LocalX,Kill.LocalY,Kill.LocalZ)) {remove(Kill);}
}

}

boolean TurretExists(float lx, float ly, float lz)
{
Turret_Object Search=Root;

// Matching uses exact float equality on mount coordinates, so only turrets built from identical
// values are found.
while (Search != null){if (Search.LocalX==lx && Search.LocalY==ly && Search.LocalZ==lz) {return true;} Search=Search.Next;}

return false;
}

public void remove(Turret_Object Obj)
{
// The count drops before the try, so it is lowered even if unlinking throws.
Turret_Count--;
try
{
if (Obj == Root)
{
  // Removing Root promotes its successor and clears that node's back link; removing the only entry
  // leaves the list empty.
  if (Obj.Next!=null) {Obj.Next.Last=null;}
  if (Obj.Next!=null) {Root=Obj.Next; Root.Last=null;} else {Root=null;}
  Obj.destroy(); Obj=null;
  return;
}

if (Obj.Last!=null) {Obj.Last.Next=Obj.Next;}
if (Obj.Next!=null) {Obj.Next.Last=Obj.Last;}
Obj.destroy(); Obj=null;
}

catch (Exception e) {Main.MainRef.showAlert("ERROR DELETING TURRET FROM LIST");}
}

}
