/*
 * A glow sprite that follows its topmost ancestor entity and appears only while its projected
 * position lies inside a fixed screen window. Each visible frame its size comes from the camera
 * distance, capped, with a random jitter, so it appears to flicker; it does not spin. It faces the
 * camera. Nothing happens until Loaded is true. Loading runs once through assembleFileString and
 * parseDescriptor, guarded by Loaded and Parsing.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTVector3D;

public class Entity_Object_Corona_Flicker extends Entity_Object implements Global
{
    WTVector3D
               TempVector;

    /**
     * The starting value of -1 makes the first visible frame apply a scale.
     */
    float LastScale = -1;

    Entity_Object ThisParent = null;

    public void onLoadComplete(WTObject object)
    {
        // Because Parsing is set first, later callbacks do not rebuild or reparse the descriptor.
        if(!Loaded && ! Parsing)
        {
            Parsing = true;

            String Return = "";

            // Assemble the file string and deliver it.
            Return = assembleFileString();

            // Parse the results.
            parseDescriptor(Return);
        }
    }

    public Entity_Object_Corona_Flicker(Entity_Object parent, String MeshName, float x, float y, float z)
    {
        super(parent, MeshName);

        Type = 5;

        // Define the position.
        X = x;
        Y = y;
        Z = z;

        // Local Representation.
        LocalX = x;
        LocalY = y;
        // The local offset survives because X, Y and Z are overwritten with world coordinates
        // every update.
        LocalZ = z;

        ((WTContainer)Group).setPosition(X, Y, Z);
    }


    public void loadComplete(String Return)
    {
        // Parses the supplied string directly, without the Loaded and Parsing guard.
        parseDescriptor(Return);
    }


    public void hide()
    {
        if(Visible)
        {
            // The Visible check stops the group from being removed twice.
            Visible = false;

            if(Parent != null)
                Parent.Group.removeObject(Group);
            else
                Main.MainRef.wt_stage.StageGroup.removeObject(Group);
        }
    }

    public void updateTimeSlice(float TimeElapsed)
    {
        if(Loaded)
        {
            // Establish a parent for motion.
            if(ThisParent == null && Parent != null)
            {
                ThisParent = Parent;
                // Finds the root ancestor once and caches it in ThisParent.
                while(ThisParent.Parent != null)
                    ThisParent = ThisParent.Parent;
            }

            if(ThisParent != null)
            {
                // World position is the ancestor position plus the offset rotated into the
                // ancestor's axes.
                X = ThisParent.X + (LocalX * ThisParent.Right.X + LocalY * ThisParent.Up.X + LocalZ * ThisParent.Forward.X);
                Y = ThisParent.Y + (LocalX * ThisParent.Right.Y + LocalY * ThisParent.Up.Y + LocalZ * ThisParent.Forward.Y);
                Z = ThisParent.Z + (LocalX * ThisParent.Right.Z + LocalY * ThisParent.Up.Z + LocalZ * ThisParent.Forward.Z);
            }

            Main.MainRef.wt_stage.worldToScreen(ScreenPosition, X, Y, Z);

            // The window is ±0.7 horizontally and ±0.575 vertically, with Z at least 0. Anything
            // outside it is hidden.
            if(ScreenPosition.X >= -0.7f && ScreenPosition.X <= 0.7f && ScreenPosition.Y >= -0.575f && ScreenPosition.Y <= 0.575f && ScreenPosition.Z >= 0)
            {
                show();

                // The scale grows by 1 per unit of distance and is capped at 5 before the jitter.
                float TempScale = 1 + (Library_Math.camDistance3DCheap(X, Y, Z));
                if(TempScale > 5)
                    TempScale = 5;
                
                // The jitter is applied after the cap, so the pre-multiplied value can pass 5. For
                // example, a distance of 2 gives 3, and a jitter of +0.2 makes 3.2, for a final
                // scale of 16. A distance of 10 is capped to 5, and a jitter of -0.4 makes 4.6,
                // for a final scale of 23.
                TempScale += ((Main.MainRef.random.nextFloat() - 0.5f));
                // Because the jitter changes every frame, this comparison almost always passes and
                // the scale is reapplied.
                if(LastScale != TempScale)
                {
                    // The floor of 1 keeps the final scale at 5 or more, even when the jitter
                    // pulls the value below 1.
                    if(TempScale < 1)
                        TempScale = 1;
                    TempScale = 5 * TempScale;
                    ((WTContainer)Container).setAbsoluteScale(TempScale, TempScale, 1);
                }
                LastScale = TempScale;

                // Orient towards the camera.
                ((WTContainer)Group).setAbsoluteOrientationVector(-Main.MainRef.camera.Forward.X, -Main.MainRef.camera.Forward.Y, -Main.MainRef.camera.Forward.Z, Main.MainRef.camera.Up.X, Main.MainRef.camera.Up.Y, Main.MainRef.camera.Up.Z);
            }
            else
                hide();
        }
    }

    /**
     * Attaches to the parent's group or the stage group, mirroring hide. Visible prevents a double
     * add.
     */
    public void show()
    {
        if(!Visible)
        {
            Visible = true;

            if(Parent != null)
                Parent.Group.addObject(Group);
            else
                Main.MainRef.wt_stage.StageGroup.addObject(Group);
        }
    }
}
