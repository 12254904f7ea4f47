/*
 * Converts color text to Color and back. Input may be "#rrggbb", one of the listed names, or
 * "r;g;b" decimal components. generate always emits the "#RRGGBB" form.
 */
import java.awt.Color;

// ---------------------------------------------------------------------------
// color ... parses and generates color strings
// ---------------------------------------------------------------------------
class ColorParser {

	/**
	 * Parallel to stdCol: a match at index i returns stdCol[i]. Input is lowercased first, so only
	 * lowercase names belong here.
	 */
	final static String stdColName[] = {"black", "blue", "cyan", "darkgray", "gray", "green", "lightgray", "magenta", "orange", "pink", "red", "white", "yellow"};
	final static Color stdCol[] = {Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow};

	private static int HexCharToInt(char c) {
		if ('0' <= c && c <= '9')
			return c - '0';
		if ('A' <= c && c <= 'F')
			return c - 'A' + 10;
		if ('a' <= c && c <= 'f')
			return c - 'a' + 10;
		// Any non-hex character counts as 0.
		return (0);
	}

	private static int HexToInt(String s) {
		if (s.length() < 2)
			return (0);
		return (16 * HexCharToInt(s.charAt(0)) + HexCharToInt(s.charAt(1)));
	}

	private static String IntToHex(int i) {
		String s = "0123456789ABCDEF";
		// Expects 0..255, which is what Color's getters return.
		return ("" + s.charAt(i / 16) + s.charAt(i % 16));
	}

	static Color parse(String in) {
		if (in == null)
			return new Color(99, 99, 99);
		String s = in.trim().toLowerCase();
		int[] c = new int[3];
		if (s.startsWith("#"))
			try {
				// After "#", fewer than six characters make substring throw, and the result is
				// black.
				return new Color(HexToInt(s.substring(1, 3)), HexToInt(s.substring(3, 5)), HexToInt(s.substring(5, 7)));
			} catch (StringIndexOutOfBoundsException e1) {
				return Color.black;
			}
		else {
			for (int i = 0; i < stdColName.length; i++)
				if (s.equals(stdColName[i]))
					return stdCol[i];
		}
		int pos = 0;
		// Reads up to three semicolon-separated integers. Missing or unparsable parts stay 0.
		// Example: "purple" fails parseInt, giving black. Components must be 0..255 for Color to
		// accept them.
		for (int i = 0; pos < s.length() && i < 3; i++) {
			int o = s.indexOf(';', pos);
			if (o == -1)
				o = s.length();
			try {
				c[i] = Integer.parseInt(s.substring(pos, o).trim());
			} catch (NumberFormatException e) {
				c[i] = 0;
			}
			pos = o + 1;
		}
		return new Color(c[0], c[1], c[2]);
	}

	static String generate(Color c) {
		return "#" + IntToHex(c.getRed()) + IntToHex(c.getGreen()) + IntToHex(c.getBlue());
	}
}
