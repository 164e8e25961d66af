// <OBJECT_DECAL> sub-object: a flat model (plane or alpha) at a local position on its parent.
public class Entity_Object_Decal extends Entity_Object_Standard
{
    public Entity_Object_Decal(Entity_Object parent, String MeshName, float x, float y, float z)
    {
        super(parent, MeshName, x, y, z);

        // Overwrites the 0 set by the Entity_Object_Standard constructor, which runs first.
        Type = 2;
    }
}
