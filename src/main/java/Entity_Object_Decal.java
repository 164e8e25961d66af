import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTObject;

// <OBJECT_DECAL> sub-object: a flat model (plane or alpha) at a local position on its parent.
public class Entity_Object_Decal extends Entity_Object implements Global
{
    public void onLoadComplete(WTObject object)
    {
        if(!Loaded && !Parsing)
        {
            Parsing = true;

            // Assemble the file string and parse it.
            parseDescriptor(assembleFileString());
        }
    }

    public Entity_Object_Decal(Entity_Object parent, String MeshName, float x, float y, float z)
    {
        super(parent, MeshName);

        Type = 2;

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


    public void loadComplete(String Return)
    {
        parseDescriptor(Return);
    }


    public void hide()
    {
        if(Visible)
        {
            Visible = false;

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

            if(Parent != null)
                Parent.Group.addObject(Group);
            else
                Main.MainRef.wt_stage.StageGroup.addObject(Group);
        }
    }
}
