import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTObject;

// Plain entity: a ship hull, an engine glow or an <OBJECT_STANDARD> sub-object at a local position.
public class Entity_Object_Standard extends Entity_Object implements Global
{
    public void onLoadComplete(WTObject object)
    {
        // The flags make the descriptor parse only once, even if the load event repeats.
        if(!Loaded && !Parsing)
        {
            Parsing = true;

            // Assemble the file string and parse it.
            parseDescriptor(assembleFileString());
        }
    }

    public Entity_Object_Standard(Entity_Object parent, String MeshName, float x, float y, float z)
    {
        super(parent, MeshName);

        // Subclasses overwrite this after super() returns: 1 for environment, 2 for decal.
        Type = 0;

        // Define the position (a cached descriptor is already parsed: keep its <POSITION> when placed at 0,0,0).
        if(x != 0 || y != 0 || z != 0)
        {
            X = x;
            Y = y;
            Z = z;
        }

        // Local Representation.
        LocalX = X;
        LocalY = Y;
        LocalZ = Z;

        ((WTContainer)Group).setPosition(X, Y, Z);
    }


    /**
     * Same parse as onLoadComplete, but on a descriptor string handed in directly.
     */
    public void loadComplete(String Return)
    {
        parseDescriptor(Return);
    }


    public void hide()
    {
        if(Visible)
        {
            Visible = false;

            // Detaches from where show attached it: the parent's group, or the stage for a
            // top-level entity.
            if(Parent != null)
                Parent.Group.removeObject(Group);
            else
                Main.MainRef.wt_stage.StageGroup.removeObject(Group);
        }
    }

    public void show()
    {
        if(!Visible)
        {
            Visible = true;

            // Visible keeps each add paired with exactly one remove in hide.
            if(Parent != null)
                Parent.Group.addObject(Group);
            else
                Main.MainRef.wt_stage.StageGroup.addObject(Group);
        }
    }
}
