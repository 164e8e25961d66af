/*
 * Draws text with fixed-cell bitmap fonts, either by copying glyph cells from a font sheet into a
 * WTBitmap or by setting each tile's texture coordinates on a WTModel patch, and also holds
 * key-code name tables for key bindings. Every draw method subtracts 32 from a character to get
 * its cell index, splits that index into a row and a column for the sheet's grid width, and steps
 * x by one cell per glyph. The constructor allocates the name and key arrays, fills the default
 * key map and registers the font sheets with the shared media list. isLoaded reports whether five
 * of those sheets have finished loading, and fillCharacterNames must be called on the constructed
 * object before any name lookup.
 */
import java.util.StringTokenizer;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTModel;

public class Text implements Global
{
	Media_Object_Alpha Font16_Alpha;
	Media_Object_Alpha Font16_Sharp;
	Media_Object_Image Font16_Image;
	
	Media_Object_Image Font12_Image;
	Media_Object_Alpha Font12_Sharp;
	Media_Object_Image Font8_Image;
	Media_Object_Image Font8_Image_Transparent;
	
	/**
	 * Names indexed by key code, as the table in fillCharacterNames shows (37 is "LEFT", 188 is
	 * ","). The array has 256 slots, and any slot that fillCharacterNames does not set stays null.
	 */
	String[] CharacterNames;
	
	/**
	 * Number of key-map slots in use: fillDefaultKeyMap and fillCharacterNames both fill indices 0
	 * through 32, which is 33 of the 128 allocated.
	 */
	int MapCount = 33;
	
	/**
	 * Slot i holds the key code for one binding, and MappedCharacterNames[i] holds that slot's
	 * label, so the two arrays are read in parallel.
	 */
	int[] MappedChars;
	String[] MappedCharacterNames;
	
	/**
	 * Draws text on one row from the 12-pixel sheet, which has 16 cells per row; 'A' (65) gives
	 * index 33, row 2, column 1, so the cell at (12, 24) is copied to (x, y) and x advances by 12.
	 */
	void drawText12(WTBitmap bitmap, int x, int y, String text)
	{
		int bufx = 0;
		int length = text.length();
		int temp;
		int modx;
		char current_character;
		char character;
		int size = 12;
		for(int a=0; a<length; a++)
		{
			current_character = text.charAt(a);
			// Codes below space wrap around in the unsigned char type, and the upper bound then
			// sends them, along with anything past index 127, to cell 0.
			character = (char)(current_character-32);
			if(character < 0) {character = 0;}
			if(character > 127) {character = 0;}
			temp = (int)(Math.floor(character/16));
			modx = character-(temp*16);
			bitmap.copyRect(Font12_Image.Image, bufx, modx*size, temp*size,
							size, size, x, y, size, size);
			x+=size;
		}
	}

	/**
	 * Word-wrapping version of drawText12: StringTokenizer returns each space and comma as a token
	 * of its own, so lines break between words and those separators.
	 */
	void drawText12(WTBitmap bitmap, int x, int y, String text, int length_limit, int offset)
	{
		int bufx = 0;
		int length;
		int temp;
		int modx;
		char current_character;
		char character;
		int size = 12;
		int tx = x;
		boolean doit;
		StringTokenizer stk = new StringTokenizer(text, " ,", true);
		String string_buffer;
		while(stk.hasMoreTokens())
		{
			doit=true;
			string_buffer=stk.nextToken();
			length = string_buffer.length();
			// The limit is measured from the bitmap's left edge, not from x: with length_limit 20
			// and x at 228, a four-letter token needs 228 + 48 = 276 > 240, so it moves to the
			// next row at the starting x plus offset cells.
			if((x+(length*size))>(length_limit*size))
			{
				x=tx+(size*offset);
				y+=size;
				// A space that triggers the wrap is not drawn, so the new line does not start with
				// a blank; a token longer than the limit still wraps only once and then runs past
				// it.
				if(string_buffer.equalsIgnoreCase(" ")){doit=false;}
			}
			if(doit)
				for(int a=0; a<length; a++)
				{
				current_character = string_buffer.charAt(a);
				character = (char)(current_character-32);
				if(character < 0) {character = 0;}
				if(character > 127) {character = 0;}
				temp = (int)(Math.floor(character/16));
				modx = character-(temp*16);
				// '|' in the text starts a new line
				if(character == 92)
				{
					// The '|' glyph itself is not drawn, and the next token's wrap test starts
					// from this reset x.
					x=tx+(size*offset);
					y+=size;
				}
				else
				{
					bitmap.copyRect(Font12_Image.Image, bufx, modx*size, temp*size,
					size, size, x, y, size, size);
					x+=size;
				}
			}
		}
	}

	/**
	 * Writes glyph UVs into consecutive patch tiles from tile 0, one tile per character, using the
	 * 16-pixel sheet with 12 cells per row. Each pixel value is scaled by POS_TO_UV_SMALL from
	 * Global, and the corners run (left, top), (right, top), (right, bottom), (left, bottom). For
	 * 'A', index 33 gives row 2 and column 9, so the cell spans pixels 144 to 160 across and 32 to
	 * 48 down.
	 */
	void drawText16Patch(WTModel model, String text)
	{
		int length = text.length();
		int temp;
		int modx;
		char current_character;
		char character;
		// sizem is the grid pitch and size is the glyph extent; both are 16, so each UV rectangle
		// covers exactly one cell.
		int sizem = 16;
		int size = 16;
		int totalCount = 0;
		for(int a=0; a<length; a++)
		{
			current_character = text.charAt(a);
			character = (char)(current_character-32);
			if(character < 0) {character = 0;}
			if(character > 127) {character = 0;}
			temp = (int)(Math.floor(character/12));
			modx = character-(temp*12);
			model.setPatchTileUV(totalCount, 0,

				modx*sizem*POS_TO_UV_SMALL, temp*sizem*POS_TO_UV_SMALL,
				((modx*sizem)+size)*POS_TO_UV_SMALL, temp*sizem*POS_TO_UV_SMALL,
				((modx*sizem)+size)*POS_TO_UV_SMALL, ((temp*sizem)+size)*POS_TO_UV_SMALL,
				modx*sizem*POS_TO_UV_SMALL, ((temp*sizem)+size)*POS_TO_UV_SMALL
			);
			totalCount++;
		}
	}
	/**
	 * Same as the overload above, but it begins at tile start_value, so several strings can fill
	 * successive runs of tiles on one model; tiles past the string's end are not touched.
	 */
	void drawText16Patch(WTModel model, String text, int start_value)
	{
		int length = text.length();
		int temp;
		int modx;
		char current_character;
		char character;
		int sizem = 16;
		int size = 16;
		int totalCount = start_value;
		for(int a=0; a<length; a++)
		{
			current_character = text.charAt(a);
			character = (char)(current_character-32);
			if(character < 0) {character = 0;}
			if(character > 127) {character = 0;}
			temp = (int)(Math.floor(character/12));
			modx = character-(temp*12);
			model.setPatchTileUV(totalCount, 0,
				modx*sizem*POS_TO_UV_SMALL, temp*sizem*POS_TO_UV_SMALL,
				((modx*sizem)+size)*POS_TO_UV_SMALL, temp*sizem*POS_TO_UV_SMALL,
				((modx*sizem)+size)*POS_TO_UV_SMALL, ((temp*sizem)+size)*POS_TO_UV_SMALL,
				modx*sizem*POS_TO_UV_SMALL, ((temp*sizem)+size)*POS_TO_UV_SMALL
			);
			totalCount++;
		}
	}

	/**
	 * Patch version for the 12-pixel sheet, using its 16-per-row grid of 12-pixel cells from tile
	 * 0; 'A' gives row 2, column 1, so pixels 12 to 24 across and 24 to 36 down.
	 */
	void drawText12Patch(WTModel model, String text)
	{
		int length = text.length();
		int temp;
		int modx;
		char current_character;
		char character;
		int sizem = 12;
		int size = 12;
		int totalCount = 0;
		for(int a=0; a<length; a++)
		{
			current_character = text.charAt(a);
			character = (char)(current_character-32);
			if(character < 0) {character = 0;}
			if(character > 127) {character = 0;}
			temp = (int)(Math.floor(character/16));
			modx = character-(temp*16);
			model.setPatchTileUV(totalCount, 0,
				modx*sizem*POS_TO_UV_SMALL, temp*sizem*POS_TO_UV_SMALL,
				((modx*sizem)+size)*POS_TO_UV_SMALL, temp*sizem*POS_TO_UV_SMALL,
				((modx*sizem)+size)*POS_TO_UV_SMALL, ((temp*sizem)+size)*POS_TO_UV_SMALL,
				modx*sizem*POS_TO_UV_SMALL, ((temp*sizem)+size)*POS_TO_UV_SMALL
			);
			totalCount++;
		}
	}

	/**
	 * Single-row drawing from the 16-pixel sheet and its 12-per-row grid.
	 */
	void drawText16(WTBitmap bitmap, int x, int y, String text)
	{
		int bufx = 0;
		int length = text.length();
		int temp;
		int modx;
		char current_character;
		char character;
		int size = 16;
		for(int a=0; a<length; a++)
		{
			current_character = text.charAt(a);
			character = (char)(current_character-32);
			if(character < 0) {character = 0;}
			if(character > 127) {character = 0;}
			temp = (int)(Math.floor(character/12));
			modx = character-(temp*12);
			bitmap.copyRect(Font16_Image.Image, bufx, modx*size, temp*size,
							size, size, x, y, size, size);
			x+=size;
		}
	}

	/**
	 * Single-row drawing from the 8-pixel sheet, which has 32 cells per row, so 'A' (index 33) is
	 * row 1, column 1, at (8, 8).
	 */
	void drawText8(WTBitmap bitmap, int x, int y, String text)
	{
		int bufx = 0;
		int length = text.length();
		int temp;
		int modx;
		char current_character;
		char character;
		int size = 8;
		for(int a=0; a<length; a++)
		{
			current_character = text.charAt(a);
			character = (char)(current_character-32);
			if(character < 0) {character = 0;}
			if(character > 127) {character = 0;}
			temp = (int)(Math.floor(character/32));
			modx = character-(temp*32);
			bitmap.copyRect(Font8_Image.Image, bufx, modx*size, temp*size,
							size, size, x, y, size, size);
			x+=size;
		}
	}
	/**
	 * Word-wrapping version for the 8-pixel font. Unlike the 12-pixel one, the limit here is
	 * measured from the starting x: a token wraps when it would end past tx + length_limit*8. It
	 * has no '|' handling.
	 */
	void drawText8(WTBitmap bitmap, int x, int y, String text, int length_limit, int offset)
	{
		int bufx = 0;
		int length;
		int temp;
		int modx;
		char current_character;
		char character;
		int size = 8;
		int tx = x;
		boolean doit;
		StringTokenizer stk = new StringTokenizer(text, " ,", true);
		String string_buffer;
		while(stk.hasMoreTokens())
		{
			doit=true;
			string_buffer=stk.nextToken();
			length = string_buffer.length();
			if((x+(length*size))>(tx+(length_limit*size)))
			{
				x=tx+(size*offset);
				y+=size;
				if(string_buffer.equalsIgnoreCase(" ")){doit=false;}
			}
			if(doit)
				for(int a=0; a<length; a++)
				{
				current_character = string_buffer.charAt(a);
				character = (char)(current_character-32);
				if(character < 0) {character = 0;}
				if(character > 127) {character = 0;}
				temp = (int)(Math.floor(character/32));
				modx = character-(temp*32);
				bitmap.copyRect(Font8_Image.Image, bufx, modx*size, temp*size,
								size, size, x, y, size, size);
				x+=size;
			}
		}
	}
	/**
	 * Same layout as drawText8, but copies from Font8_Image_Transparent, a second media object
	 * built from the same 8-pixel sheet path with extra constructor arguments 0, 0, 0.
	 */
	void drawText8Transparent(WTBitmap bitmap, int x, int y, String text)
	{
		int bufx = 0;
		int length = text.length();
		int temp;
		int modx;
		char current_character;
		char character;
		int size = 8;
		for(int a=0; a<length; a++)
		{
			current_character = text.charAt(a);
			character = (char)(current_character-32);
			if(character < 0) {character = 0;}
			if(character > 127) {character = 0;}
			temp = (int)(Math.floor(character/32));
			modx = character-(temp*32);
			bitmap.copyRect(Font8_Image_Transparent.Image, bufx, modx*size, temp*size,
							size, size, x, y, size, size);
			x+=size;
		}
	}
	
	/**
	 * Fills the key-code name table and the labels for the 33 binding slots. It must run after the
	 * constructor has allocated the arrays. words needs at least 106 entries, because it reads
	 * words[43] through words[74] and words[105]; a shorter array throws
	 * ArrayIndexOutOfBoundsException after CharacterNames has already been filled.
	 */
	void fillCharacterNames(String[] words)
	{
		CharacterNames[0] = "NA";
		CharacterNames[1] = "NA";
		CharacterNames[2] = "NA";
		CharacterNames[3] = "NA";
		CharacterNames[4] = "NA";
		CharacterNames[5] = "NA";
		CharacterNames[6] = "NA";
		CharacterNames[7] = "NA";
		CharacterNames[8] = "NA";

		CharacterNames[9] = "NA";
		CharacterNames[10] = "NA";
		CharacterNames[11] = "NA";
		CharacterNames[12] = "CENTER";
		CharacterNames[13] = "ENTER";
		CharacterNames[14] = "NA";
		CharacterNames[15] = "NA";


		CharacterNames[16] = "SHIFT";
		CharacterNames[17] = "CTRL";
		CharacterNames[18] = "ALT";

		CharacterNames[19] = "NA";
		CharacterNames[20] = "NA";
		CharacterNames[21] = "NA";
		CharacterNames[22] = "NA";
		CharacterNames[23] = "NA";
		CharacterNames[24] = "NA";
		CharacterNames[25] = "NA";
		CharacterNames[26] = "NA";
		CharacterNames[27] = "NA";
		CharacterNames[29] = "NA";
		CharacterNames[30] = "NA";
		CharacterNames[31] = "NA";

		CharacterNames[32] = "SPACE";
		CharacterNames[33] = "PGUP";
		CharacterNames[34] = "PGDN";
		CharacterNames[35] = "END";
		CharacterNames[36] = "HOME";

		CharacterNames[37] = "LEFT";
		CharacterNames[38] = "UP";
		CharacterNames[39] = "RIGHT";
		CharacterNames[40] = "DOWN";

		CharacterNames[41] = ")";
		CharacterNames[42] = "*";
		CharacterNames[43] = "+";
		CharacterNames[44] = ",";

		CharacterNames[45] = "INSERT";
		CharacterNames[46] = "DEL";
		CharacterNames[47] = "/";
		CharacterNames[48] = "0";
		CharacterNames[49] = "1";
		CharacterNames[50] = "2";
		CharacterNames[51] = "3";
		CharacterNames[52] = "4";
		CharacterNames[53] = "5";
		CharacterNames[54] = "6";
		CharacterNames[55] = "7";
		CharacterNames[56] = "8";
		CharacterNames[57] = "9";
		CharacterNames[58] = ":";
		CharacterNames[59] = ";";
		CharacterNames[60] = "<";
		CharacterNames[61] = "=";
		CharacterNames[62] = ">";
		CharacterNames[63] = "?";
		CharacterNames[64] = "@";
		CharacterNames[65] = "A";
		CharacterNames[66] = "B";
		CharacterNames[67] = "C";
		CharacterNames[68] = "D";
		CharacterNames[69] = "E";
		CharacterNames[70] = "F";
		CharacterNames[71] = "G";
		CharacterNames[72] = "H";
		CharacterNames[73] = "I";
		CharacterNames[74] = "J";
		CharacterNames[75] = "K";
		CharacterNames[76] = "L";
		CharacterNames[77] = "M";
		CharacterNames[78] = "N";
		CharacterNames[79] = "O";
		CharacterNames[80] = "P";
		CharacterNames[81] = "Q";
		CharacterNames[82] = "NA";
		CharacterNames[83] = "S";
		CharacterNames[84] = "T";
		CharacterNames[85] = "U";
		CharacterNames[86] = "V";
		CharacterNames[87] = "W";
		CharacterNames[88] = "X";
		CharacterNames[89] = "Y";
		CharacterNames[90] = "Z";
		CharacterNames[91] = "[";
		CharacterNames[92] = "\\";
		CharacterNames[93] = "]";
		CharacterNames[94] = "^";
		CharacterNames[95] = "_";
		CharacterNames[96] = "`";
		CharacterNames[97] = "NA";
		CharacterNames[98] = "NA";
		CharacterNames[99] = "NA";
		CharacterNames[100] = "NA";
		CharacterNames[101] = "NA";
		CharacterNames[102] = "NA";
		CharacterNames[103] = "NA";
		CharacterNames[104] = "NA";
		CharacterNames[105] = "NA";
		CharacterNames[106] = "*";
		CharacterNames[107] = "BIG PLUS";
		CharacterNames[108] = "NA";
		CharacterNames[109] = "BIG MINUS";
		CharacterNames[110] = "NA";
		CharacterNames[111] = "/";
		CharacterNames[112] = "NA";
		CharacterNames[113] = "NA";
		CharacterNames[114] = "NA";
		CharacterNames[115] = "NA";
		CharacterNames[116] = "NA";
		CharacterNames[117] = "NA";
		CharacterNames[118] = "NA";
		CharacterNames[119] = "NA";
		CharacterNames[120] = "NA";

		CharacterNames[121] = "NA";
		CharacterNames[122] = "NA";
		CharacterNames[123] = "{";
		CharacterNames[124] = "|";
		CharacterNames[125] = "}";
		CharacterNames[126] = "~";

		// Key codes above the printable range name punctuation keys; slots 127 to 185, 193 to 218
		// and 223 to 255 are never set and stay null.
		CharacterNames[186] = ";";
		CharacterNames[187] = "=";
		CharacterNames[188] = ",";
		CharacterNames[189] = "-";
		CharacterNames[190] = ".";
		CharacterNames[191] = "/";
		CharacterNames[192] = "`";

		CharacterNames[219] = "[";
		CharacterNames[220] = "\\";
		CharacterNames[221] = "]";
		CharacterNames[222] = "'";

		MappedCharacterNames[0] = words[43];
		MappedCharacterNames[1] = words[44];
		MappedCharacterNames[2] = words[45];
		MappedCharacterNames[3] = words[46];
		MappedCharacterNames[4] = words[47];
		MappedCharacterNames[5] = words[48];
		MappedCharacterNames[6] = words[49];
		MappedCharacterNames[7] = words[50];
		MappedCharacterNames[8] = words[51];
		MappedCharacterNames[9] = words[52];
		MappedCharacterNames[10] = words[53];
		MappedCharacterNames[11] = words[54];
		MappedCharacterNames[12] = words[55];
		MappedCharacterNames[13] = words[56];
		MappedCharacterNames[14] = words[57];
		MappedCharacterNames[15] = words[58];
		MappedCharacterNames[16] = words[59];
		MappedCharacterNames[17] = words[60];
		MappedCharacterNames[18] = words[61];
		MappedCharacterNames[19] = words[62];
		MappedCharacterNames[20] = words[63];
		MappedCharacterNames[21] = words[64];
		MappedCharacterNames[22] = words[65];
		MappedCharacterNames[23] = words[66];
		MappedCharacterNames[24] = words[67];
		MappedCharacterNames[25] = words[68];
		MappedCharacterNames[26] = words[69];
		MappedCharacterNames[27] = words[70];
		MappedCharacterNames[28] = words[71];
		MappedCharacterNames[29] = words[72];
		MappedCharacterNames[30] = words[73];
		MappedCharacterNames[31] = words[74];
		MappedCharacterNames[32] = words[105];
	}

	/**
	 * The arrays must be allocated before fillDefaultKeyMap, which writes into MappedChars. Each
	 * font sheet is passed to Main.MainRef.MediaList.add with a boolean flag and BACKGROUND, and
	 * the returned object is cast back and kept; fillCharacterNames is not called here.
	 */
	public Text()
	{
		CharacterNames = new String[256];
		MappedChars = new int[128];
		MappedCharacterNames = new String[128];

		fillDefaultKeyMap();
		Font16_Alpha = (Media_Object_Alpha)Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/FONT/16ALPHA", 256, 256, (short)0xFF, (short)0xFF, (short)0xFF, false), true, BACKGROUND);
		Font16_Sharp = (Media_Object_Alpha)Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/FONT/16SHARP", false), true, BACKGROUND);
		Font12_Sharp = (Media_Object_Alpha)Main.MainRef.MediaList.add(new Media_Object_Alpha("MEDIA/IMAGES/FONT/12SHARP", 256, 256, (short)0xFF, (short)0xFF, (short)0xFF, false), true, BACKGROUND);
		Font16_Image = (Media_Object_Image)Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/FONT/16", false), false, BACKGROUND);
		Font12_Image = (Media_Object_Image)Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/FONT/12", false), false, BACKGROUND);
		Font8_Image = (Media_Object_Image)Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/FONT/8", false), false, BACKGROUND);
		Font8_Image_Transparent = (Media_Object_Image)Main.MainRef.MediaList.add(new Media_Object_Image("MEDIA/IMAGES/FONT/8", 0, 0, 0, false), true, BACKGROUND);
	}

	/**
	 * Returns true only when the Loaded flags of Font12_Image, Font8_Image,
	 * Font8_Image_Transparent, Font16_Image and Font16_Alpha are all set; the two Sharp objects
	 * are not checked.
	 */
	boolean isLoaded()
	{
		if(!Font12_Image.Loaded) return false;
		if(!Font8_Image.Loaded) return false;
		if(!Font8_Image_Transparent.Loaded) return false;
		if(!Font16_Image.Loaded) return false;
		if(!Font16_Alpha.Loaded) return false;
		return true;
	}

	/**
	 * Sets the default key code for each of the 33 slots, readable through CharacterNames: slot 0
	 * is 37 ("LEFT"), slot 8 is 17 ("CTRL") and slot 9 is 13 ("ENTER").
	 */
	void fillDefaultKeyMap()
	{
		MappedChars[0] = 37;
		MappedChars[1] = 39;
		MappedChars[2] = 38;
		MappedChars[3] = 40;
		MappedChars[4] = 188;
		MappedChars[5] = 190;
		MappedChars[6] = 187;
		MappedChars[7] = 189;
		MappedChars[8] = 17;
		MappedChars[9] = 13;
		MappedChars[10] = 71;
		MappedChars[11] = 191;
		MappedChars[12] = 222;
		MappedChars[13] = 77;
		MappedChars[14] = 69;
		MappedChars[15] = 90;
		MappedChars[16] = 74;
		MappedChars[17] = 84;
		MappedChars[18] = 72;
		MappedChars[19] = 89;
		MappedChars[20] = 83;
		MappedChars[21] = 85;
		MappedChars[22] = 67;
		MappedChars[23] = 50;
		MappedChars[24] = 51;
		MappedChars[25] = 52;
		MappedChars[26] = 53;
		MappedChars[27] = 86;
		MappedChars[28] = 80;
		MappedChars[29] = 81;
		MappedChars[30] = 70;
		MappedChars[31] = 65;
		MappedChars[32] = 68;
	}
}
