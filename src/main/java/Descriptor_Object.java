/**
 * Holds one cached descriptor: its text, its source path (matched case-insensitively) and the
 * links used by Descriptor_List; destroy has nothing to release.
 */
public class Descriptor_Object
{
	Descriptor_Object Next;
	Descriptor_Object Last;
	String DescriptorText = "";
	String DescriptorPath = "";
		
	public Descriptor_Object(String Text, String Path)
	{
		DescriptorText = Text;
		DescriptorPath = Path;	
	}
	public boolean matchPath(String Test)
	{
		if(Test.equalsIgnoreCase(DescriptorPath))
			return true;
		else
			return false;
	}
	
	public void destroy()
	{

	}
}
