/**
 * Keeps menu buttons in a doubly linked list through their Next/Last fields, newest first. Every
 * walk starts at Root, so where two visible buttons overlap, update reports the one added last.
 */
public class Button_3DList
{
	Button_3D Root;

	public Button_3DList()
	{
		Root = null;
	}

	public Button_3D add(Button_3D b)
	{
		if(Root != null)
		{
			b.Next = Root;
			b.Last = null;
			Root.Last = b;
			Root = b;
		}
		else
		{
			Root = b;
			Root.Next = null;
			Root.Last = null;
		}
		return b;
	}

	public void destroy()
	{
		Button_3D cb = Root;
		Button_3D nb;
		while(cb != null)
		{
			// Next is saved before the node's links are cleared, so the walk can go on.
			nb = cb.Next;
			cb.destroy();
			cb.Next = null;
			cb.Last = null;
			cb = nb;
		}
		Root = null;
	}

	public void showAll()
	{
		for(Button_3D cb = Root; cb != null; cb = cb.Next)
			cb.show();
	}

	public void hideAll()
	{
		for(Button_3D cb = Root; cb != null; cb = cb.Next)
			cb.hide();
	}

	// The name of the visible button under the mouse when the left button is down, else null
	public String update(int x, int y, int buttonState)
	{
		// Only bit 0 of buttonState counts as a press; with it clear no button is reported.
		if((buttonState & 1) == 0)
			return null;
		for(Button_3D cb = Root; cb != null; cb = cb.Next)
			if(cb.isMouseOver(x, y))
				return cb.Name;
		return null;
	}

	public boolean isMouseOver(int x, int y)
	{
		for(Button_3D cb = Root; cb != null; cb = cb.Next)
			if(cb.isMouseOver(x, y))
				return true;
		return false;
	}
}
