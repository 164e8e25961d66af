// Backdrop of the menus and of a nav (<OBJECT_ENVIRONMENT>): shown inside camera.Environment, which follows the camera.
public class Entity_Object_Environment extends Entity_Object_Standard
{
    public Entity_Object_Environment(Entity_Object parent, String MeshName, float x, float y, float z)
    {
        super(parent, MeshName, x, y, z);

        // Overwrites the 0 set by the Entity_Object_Standard constructor.
        Type = 1;
    }


    public void hide()
    {
        if(Visible)
        {
            Visible = false;
            // Attached to camera.Environment, not to Parent or the stage as in
            // Entity_Object_Standard.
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
