/**
 * Holds one queued communication, made of optional image frames, a voice-over sound and display
 * text, linked into Comm_Message_List. Active marks a message that getMessage has handed out,
 * which keeps it through a flush.
 */
public class Comm_Message
{
	Comm_Message Next;
	Comm_Message Last;
	Media_Object_Sound AudioReference;	
	Media_Object_Image VideoReference;
	String MessageText = "";
	boolean Active = false;
		
	public Comm_Message(Media_Object_Image Frames, Media_Object_Sound VoiceOver, String TextDisplay)	
	{
		AudioReference = VoiceOver;
		VideoReference = Frames;
		MessageText = TextDisplay;
	}
	
	public void destroy()
	{
		AudioReference = null;
		VideoReference = null;
	}
}
