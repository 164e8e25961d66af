// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.ArrayList;

// Reads the whole text file at once; a missing file never loads.
public class WTFile extends WTObject
{
	List<String> Lines = new ArrayList<String>();
	int Next;

	WTFile(String path)
	{
		Type = 60;
		try
		{
			for (String s : Files.readAllLines(new File(path).toPath(), StandardCharsets.ISO_8859_1))
				Lines.add(s);
		}
		catch (Exception e)
		{
			System.err.println("WTFile: cannot read " + path);
			Loaded = false;
		}
	}

	public String readLine() { return Next < Lines.size() ? Lines.get(Next++) : null; }
	public boolean eof() { return Next >= Lines.size(); }
	public void close() { Next = Lines.size(); }
}
