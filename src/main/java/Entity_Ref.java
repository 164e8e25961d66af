// Node of Entity_List_Ref: refers to an entity it does not own.
public class Entity_Ref
{
    Entity_Ref Next, Last;
    Entity_Object Entity;

    public Entity_Ref(Entity_Object e)
    {
        // Entity_List_Ref.destroy clears this reference but does not destroy the entity.
        Entity = e;
    }
}
