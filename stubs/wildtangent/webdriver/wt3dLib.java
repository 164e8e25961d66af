// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

import java.awt.Component;

public class wt3dLib
{
	public wt3dLib() { }

	// ob: the plug-in object; when it is an AWT Component, its key and mouse events become engine input.
	public static WT getWT(Object ob)
	{
		WT w = new WT();
		WT.Engine = w;
		if (ob instanceof Component)
		{
			w.Comp = (Component)ob;
			w.Comp.addKeyListener(w);
			w.Comp.addMouseListener(w);
			w.Comp.addMouseMotionListener(w);
		}
		return w;
	}
}
