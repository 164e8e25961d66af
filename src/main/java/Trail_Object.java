/*
 * Draws a fading trail as two crossed ribbon patches whose rows follow a ring buffer of Length
 * sampled points. Each point holds a position in Top and side vectors in Up and Right: the first
 * ribbon spans ±Up around each point and the second spans ±Right. A caller moves the head with
 * addSegment, fills it with updateHead, then calls updateTimeSlice to copy the ring into patch
 * rows. updateTimeOut fades both models and removes the trail from the navigation trail list.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

public class Trail_Object
{

Trail_Object Next;
Trail_Object Last;

WTModel Model;
WTGroup Container;

WTModel Model2;
WTGroup Container2;

/**
 * Ring size; it also sets the patch row count, so the arrays and both patches must agree on it.
 */
int Length=20;
int CurrentNode=0;
Vector Top[];
Vector Up[];
Vector Right[];

float OriginX=0;
float OriginY=0;
float OriginZ=0;
float Scale=0.1f;


boolean Active=false;

float Opacity=255;

/**
 * No real node index equals this sentinel, so it forces a full rebuild on the first
 * updateTimeSlice call and from offset.
 */
int LastCurrentNode=-99;



void updateTimeOut(float timeslice)
{
float tempop;

tempop = Opacity;
// Opacity falls by 1/8 per unit of timeslice, so from 255 it reaches zero after 2040 units.
Opacity -= timeslice / 8f;

if (Opacity <= 0f) {Main.MainRef.MissionManager.nav.TrailList.remove(this); return;}

// Models are only updated when the integer part changes: 255 to 254.5 becomes 254 and updates, but
// 254.5 to 254.1 does not.
if ( (int)Opacity != (int)tempop)
{
  Model.setOpacity((int)Opacity);
  Model2.setOpacity((int)Opacity);
}

}



public Trail_Object(float x, float y, float z, WTBitmap image)
{
Main mMain=Main.MainRef;

Top=new Vector[Length];
Up=new Vector[Length];
Right=new Vector[Length];

Model=mMain.Wt.createPatch(2,Length, 1,1, 0,0, true);
Model.setMaterial(255,255,255, 0, 255,255,255);
Model.setTexture(image);
Model.setPatchAreaUV(0,0,1,Length-1, 1,1, 0,0);

Model2=mMain.Wt.createPatch(2,Length, 1,1, 0,0, true);
Model2.setMaterial(255,255,255, 0, 255,255,255);
Model2.setTexture(image);
Model2.setPatchAreaUV(0,0,1,Length-1, 1,1, 0,0);

Container=mMain.Wt.createGroup();
((WTContainer)Container).attach(Model);
mMain.wt_stage.StageGroup.addObject(Container);

Container2=mMain.Wt.createGroup();
((WTContainer)Container2).attach(Model2);
mMain.wt_stage.StageGroup.addObject(Container2);

// clear must run before updateHead or updateTimeSlice, because it creates the Vector objects those
// methods write into.
clear(x,y,z);

Active=true;
}

void updateHead(float x, float y, float z, float rx, float ry, float rz, float ux, float uy, float uz)
{
//Update the head of the trail chain

Top[CurrentNode].X=x; Top[CurrentNode].Y=y; Top[CurrentNode].Z=z;

// Side vectors are scaled here and again by Scale in updateTimeSlice, so a unit vector ends up as
// a 0.01 half-width.
Right[CurrentNode].X=rx * Scale;  Right[CurrentNode].Y=ry * Scale;  Right[CurrentNode].Z=rz * Scale;
Up[CurrentNode].X=ux * Scale;  Up[CurrentNode].Y=uy * Scale;  Up[CurrentNode].Z=uz * Scale;


}

void destroy()
{
Main mMain=Main.MainRef;

mMain.wt_stage.StageGroup.removeObject(Container);
((WTContainer)Container).detach(); Container=null;
Model.removeTexture(); Model=null;

mMain.wt_stage.StageGroup.removeObject(Container2);
((WTContainer)Container2).detach(); Container2=null;
Model2.removeTexture(); Model2=null;
}

void updateTimeSlice(float timeslice)
{
int CurrentSlice=0;
int i=CurrentNode;
float mx,my,mz;

if (CurrentNode != LastCurrentNode)  //head node changed (or first timeslice): rebuild every patch row starting at the head
{
  while (CurrentSlice < Length)
  {
    // Row edges sit at Top minus and plus the scaled Up; Model2 uses Right the same way, so the
    // two ribbons cross.
    mx=Top[i].X + Up[i].X * -Scale;  my=Top[i].Y + Up[i].Y * -Scale;  mz=Top[i].Z + Up[i].Z * -Scale;
    Model.setPatchPtPos(0,CurrentSlice, mx,my,mz);

    mx=Top[i].X + Up[i].X * Scale;  my=Top[i].Y + Up[i].Y * Scale;  mz=Top[i].Z + Up[i].Z * Scale;
    Model.setPatchPtPos(1,CurrentSlice, mx,my,mz);
    
    
    mx=Top[i].X + Right[i].X * Scale;  my=Top[i].Y + Right[i].Y * Scale;  mz=Top[i].Z + Right[i].Z * Scale;
    Model2.setPatchPtPos(0,CurrentSlice, mx,my,mz);

    mx=Top[i].X + Right[i].X * -Scale;  my=Top[i].Y + Right[i].Y * -Scale;  mz=Top[i].Z + Right[i].Z * -Scale;
    Model2.setPatchPtPos(1,CurrentSlice, mx,my,mz);

    CurrentSlice++;
    // The walk from the head wraps at Length, so row 0 is the newest point and row Length-1 the
    // oldest.
    i++; if (i == Length) {i=0;}
  }
}
else  //head node unchanged, only update the first patch row
{
  // With the head index unchanged, only the head point can have moved, so rewriting row 0 keeps
  // the older rows valid.
  i=CurrentNode;
    
    mx=Top[i].X + Up[i].X * -Scale;  my=Top[i].Y + Up[i].Y * -Scale;  mz=Top[i].Z + Up[i].Z * -Scale;
    Model.setPatchPtPos(0,0, mx,my,mz);

    mx=Top[i].X + Up[i].X * Scale;  my=Top[i].Y + Up[i].Y * Scale;  mz=Top[i].Z + Up[i].Z * Scale;
    Model.setPatchPtPos(1,0, mx,my,mz);


    mx=Top[i].X + Right[i].X * Scale;  my=Top[i].Y + Right[i].Y * Scale;  mz=Top[i].Z + Right[i].Z * Scale;
    Model2.setPatchPtPos(0,0, mx,my,mz);

    mx=Top[i].X + Right[i].X * -Scale;  my=Top[i].Y + Right[i].Y * -Scale;  mz=Top[i].Z + Right[i].Z * -Scale;
    Model2.setPatchPtPos(1,0, mx,my,mz);

  
}

LastCurrentNode = CurrentNode;
}


void clear(float x, float y, float z)
{
int CurrentSlice=0;

// Every row and stored point collapses onto one spot with zero side vectors, so both ribbons have
// no width until updateHead fills points.
while (CurrentSlice < Length)
{

Model.setPatchPtPos(0,CurrentSlice, x,y,z);
Model.setPatchPtPos(1,CurrentSlice, x,y,z);

Model2.setPatchPtPos(0,CurrentSlice, x,y,z);
Model2.setPatchPtPos(1,CurrentSlice, x,y,z);

Top[CurrentSlice]=new Vector(x,y,z);
Up[CurrentSlice]=new Vector(0,0,0);
Right[CurrentSlice]=new Vector(0,0,0);
CurrentSlice++;
}

}

void addSegment()
{

// Moving the head backward reuses the oldest node, whose old data stays until updateHead
// overwrites it; the changed index triggers a full rebuild.
CurrentNode--;
if (CurrentNode<0) {CurrentNode=Length-1;}


}

void offset(float x, float y, float z)
{
int CurrentSlice=0;

while (CurrentSlice<Length)
{
  Top[CurrentSlice].X-=x;  
  Top[CurrentSlice].Y-=y;
  Top[CurrentSlice].Z-=z;
  CurrentSlice++;
}

// When Active is false, the patches are rebuilt here at once, with the sentinel making every row
// take the shifted positions.
if (!Active) {LastCurrentNode=-99; updateTimeSlice(0);}
}

}
