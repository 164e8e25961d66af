import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTObject;

// Backdrop of the menus and of a nav (<OBJECT_ENVIRONMENT>): shown inside camera.Environment, which follows the camera.
public class Entity_Object_Environment extends Entity_Object implements Global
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

    public Entity_Object_Environment(Entity_Object parent, String MeshName, float x, float y, float z)
    {
        super(parent, MeshName);

        Type = 1;

        // Define the position (a cached descriptor is already parsed: keep its <POSITION> when placed at 0,0,0).
        if(x != 0 || y != 0 || z != 0)
        {
            X = x;
            Y = y;
            Z = z;
        }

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
            Main.MainRef.camera.Environment.removeObject(Group);
        }
    }

    public void show()
    {
        if(!Visible)
        {
            Visible = true;
            Main.MainRef.camera.Environment.addObject(Group);
        }
    }
}
