/**
 * Converts formula text in a linear operator syntax into markup with backslash commands. toFormula
 * decodes a few entities and renames names that clash with operators. It then runs Text2mh, which
 * recursively splits the text at its loosest top-level operator, index marker or bracket group,
 * with DoBracket and GetIndExp serving that recursion. Operator translations mark commands with
 * '@', and the last step turns each '@' into a backslash.
 */
class MathePadConverter {
	boolean oldStyle;
	
	/**
	 * A lower priority binds more loosely and is split first. A translation starting with 2 takes
	 * the left and right operands as two arguments, and 2R takes them swapped. One starting with 1
	 * wraps only the right operand after the left text; any other text goes between the operands.
	 */
	static MCode[] mCode = {
		new MCode ("=>", 0, "\u21d2"),
		new MCode ("<=>", 0, "\u21d4"),
		new MCode (";", 0, "; "),
		new MCode ("\\in", 0, "\u220a"),
		new MCode ("\\notin", 0, "\u2209"),
		new MCode ("\\subset", 2, "\u2282"),
		new MCode ("\\subseteq", 1, "\u2286"),
		new MCode ("\\supset", 2, "\u2283"),
		new MCode ("\\supseteq", 1, "\u2287"),
		new MCode ("\\notsubset", 2, "\u2284"),
		new MCode ("\\all", 2, "\u2200"),
		new MCode ("\\exist", 2, "\u2203"),
		new MCode ("<=", 3, "\u2264"),
		new MCode (">=", 3, "\u2265"),
		new MCode ("\\asymp", 4, "\u2248"),
		new MCode ("\\to", 4, "\u2192"),
		new MCode ("=", 4, " = "),
		new MCode ("\\ne", 4, "\u2260"),
		new MCode ("<", 4, " < "),
		new MCode (">", 4, " > "),
		new MCode ("| ", 4, "| "),
		new MCode ("|", 4, "|"),
		new MCode ("\\over", 4, "2@above"),
		new MCode ("\\cup", 5, "\u22c3"),
		new MCode ("\\cap", 6, "\u22c2"),
		new MCode ("+", 7, "+"),
		new MCode ("-", 7, "-"),
		new MCode ("\\pm", 7, "\u00b1"),
		new MCode ("*", 8, "\u2027"),
		new MCode (": ", 8, ": "),
		new MCode (":", 8, ":"),
		new MCode ("/", 8, "2@frac"),
		new MCode ("_", 9, "_"),
		new MCode ("^", 9, "^"),
		new MCode ("\\root", 10, "1@root"),
		new MCode ("\\nroot", 10, "2R@rootn"),
		new MCode ("\\per", 10, "1@overline"),
		new MCode ("\\u", 10, "1@underline"),
		new MCode ("\\du", 10, "1@dunderline"),
	};
	
	/**
	 * Name/character pairs at even and odd indexes are replaced in order, with longer names listed
	 * before their prefixes, as \\Pi before \\P and \\sigmaf before \\sigma.
	 */
	static String[] mChar = {
		"\\null", "\u2205",
		"\\sigmaf", "\u03c2",
		"\\thetasym", "\u03d1",
		"\\ypsih", "\u03d2",
		
		"\\asterisk", "\u22c6",
		
		"\\Alpha", "\u0391",
		"\\Beta", "\u0392",
		"\\Gamma", "\u0393",
		"\\Delta", "\u0394",
		"\\Epsilon", "\u0395",
		"\\Zeta", "\u0396",
		"\\Eta", "\u0397",
		"\\Theta", "\u0398",
		"\\Iota", "\u0399",
		"\\Kappa", "\u039a",
		"\\Lambda", "\u039b",
		"\\Mu", "\u039c",
		"\\Nu", "\u039d",
		"\\Xi", "\u039e",
		"\\Omicron", "\u039f",
		"\\Pi", "\u03a0",
		"\\Rho", "\u03a1",
		"\\Sigma", "\u03a3",
		"\\Tau", "\u03a4",
		"\\Upsilon", "\u03a5",
		"\\Phi", "\u03a6",
		"\\Chi", "\u03a7",
		"\\Psi", "\u03a8",
		"\\Omega", "\u03a9",
		
		"\\alpha", "\u03b1",
		"\\beta", "\u03b2",
		"\\gamma", "\u03b3",
		"\\delta", "\u03b4",
		"\\epsilon", "\u03b5",
		"\\zeta", "\u03b6",
		"\\eta", "\u03b7",
		"\\theta", "\u03b8",
		"\\iota", "\u03b9",
		"\\kappa", "\u03ba",
		"\\lambda", "\u03bb",
		"\\mu", "\u03bc",
		"\\nu", "\u03bd",
		"\\xi", "\u03be",
		"\\omicron", "\u03bf",
		"\\pi", "\u03c0",
		"\\rho", "\u03c1",
		"\\sigma", "\u03c3",
		"\\tau", "\u03c4",
		"\\ypsilon", "\u03c5",
		"\\phi", "\u03c6",
		"\\chi", "\u03c7",
		"\\psi", "\u03c8",
		"\\omega", "\u03c9",
		
		"\\C", "\u2102",
		"\\N", "\u2115",
		"\\P", "\u2119",
		"\\Q", "\u211a",
		"\\R", "\u211d",
		"\\Z", "\u2124",
		"\\L", "\u2124",
	};
	
	/**
	 * Replaces non-overlapping occurrences left to right: Replace("aXXa", "XX", "b") gives "aba".
	 */
	static String Replace (String text, String s1, String s2) {
		int i, j;
		StringBuffer erg = new StringBuffer (text.length ());
		
		i = 0;
		while (i < text.length () && (j = text.indexOf (s1, i)) != -1) {
			erg.append (text.substring (i, j));
			erg.append (s2);
			
			i = j + s1.length ();
		}
		if (i < text.length ()) erg.append (text.substring (i));
		
		return erg.toString ();
	}
	
	static String HTML2MetaHTML (String text) {
		text = Replace (text, "&auml;", "\u00e4");
		text = Replace (text, "&ouml;", "\u00f6");
		text = Replace (text, "&uuml;", "\u00fc");
		text = Replace (text, "&Auml;", "\u00c4");
		text = Replace (text, "&Ouml;", "\u00d6");
		text = Replace (text, "&Uuml;", "\u00dc");
		text = Replace (text, "&szlig;", "\u00df");
		
		return text;
	}
	
	static String toFormula (String s, boolean bIsCA) {
		String s2;
		
		s2 = HTML2MetaHTML (s);
		s2 = Replace (s2, "\\upsilon", "\\ypsilon");
		s2 = Replace (s2, "\\upsih", "\\ypsih");
		s2 = Replace (s2, "\\infin", "\\irfin");
		s2 = Replace (s2, "&lt;", "<");
		s2 = Replace (s2, "&gt;", ">");
		s2 = Text2mh (s2, bIsCA);
		for (int i = 0; i < mChar.length; i += 2) s2 = Replace (s2, mChar[i], mChar[i + 1]);
		s2 = Replace (s2, "\\irfin", "\u221e");
		// Backslashes are doubled before '@' becomes a single backslash, so "a/b" ends as
		// \frac{a}{b}.
		s2 = Replace (s2, "\\", "\\\\");
		s2 = Replace (s2, "@", "\\");
		
		return s2;
	}
	
	/**
	 * Returns the index just past an index expression starting at i1. It consumes at least one
	 * character, then continues while any bracket count is open, and stops at i2, where 99999
	 * means the string's end. For "a_{bc}d" with i1 2 it returns 6.
	 */
	static int GetIndExp (String s, int i1, int i2) {
		int i, bc, bsqc, bsuc, sqc;
		
		i = i1;
		if (i2 == 99999) i2 = s.length ();
		if (i >= i2) return i;
		bc = sqc = bsqc = bsuc = 0;
		do {
			char ch = s.charAt (i);
			if (ch == '(') bc++;
			else if (ch == ')') {
				if (bc > 0) bc--;
			} else if (ch == '[') bsqc++;
			else if (ch == ']') {
				if (bsqc > 0) bsqc--;
			} else if (ch == '\\' && i > 0 && s.charAt (i + 1) == '{') {
				bsuc++;
				i++;
			} else if (ch == '\\' && i > 0 && s.charAt (i + 1) == '}') {
				if (bsuc > 0) bsuc--;
				i++;
			} else if (ch == '{') sqc++;
			else if (ch == '}') {
				if (sqc > 0) sqc--;
			}
			
			if (++i >= i2) break;
		} while ((bc != 0 || bsqc != 0 || sqc != 0 || bsuc != 0));
		
		return i;
	}
	
	static String Text2mh (String S, boolean bIsCA) {
		String erg = "", st1;
		while (S.length () > 0 && S.charAt (0) == ' ') S = S.substring (1);
		while (S.length () > 0 && S.charAt (S.length () - 1) == ' ') S = S.substring (0, S.length () - 1);
		if (S.equals ("")) return erg;
		
		int i, pos = S.length () - 1;
		int bc, bsqc, bsuc, sqc;
		bc = sqc = bsqc = bsuc = 0;
		int ba, be, saq, sae, sqa, sqe, aza, aze;
		ba = be = saq = sae = sqa = sqe = aza = aze = 99999;
		int ih = 100, pp = pos + 1, ip = -1;
		int cp = 99999, up = 99999;
		// Scans leftwards: closers are taken at first sighting and openers where their count
		// returns to zero, so for "(a)(b)" ba and be mark "(b)".
		while (pos >= 0) {
			char ch = S.charAt (pos);
			if (ch == ')') {
				bc++;
				if (be == 99999) be = pos;
			} else if (ch == '(') {
				if (bc > 0) bc--;
				if (ba == 99999 && bc == 0) ba = pos;
			} else if (ch == ']') {
				bsqc++;
				if (sae == 99999) sae = pos;
			} else if (ch == '[') {
				if (bsqc > 0) bsqc--;
				if (saq == 99999 && bsqc == 0) saq = pos;
			} else if (ch == '}' && pos > 0 && S.charAt (pos - 1) == '\\') {
				bsuc++;
				if (aze == 99999) aze = pos;
			} else if (ch == '{' && pos > 0 && S.charAt (pos - 1) == '\\') {
				if (bsuc > 0) bsuc--;
				if (aza == 99999 && bsuc == 0) aza = pos;
			} else if (ch == '}') {
				sqc++;
				if (sqe == 99999) sqe = pos;
			} else if (ch == '{') {
				if (sqc > 0) sqc--;
				if (sqa == 99999 && sqc == 0) sqa = pos;
			} else if (bc == 0 && sqc == 0 && bsqc == 0 && bsuc == 0) {
				for (i = 0; i < mCode.length; i++) {
					// Only text outside all brackets counts, and a strictly lower priority is
					// needed. Thus the rightmost of equally loose operators wins, so "a-b+c"
					// splits at '+', and "<=" beats "<" at the same position.
					if (S.startsWith (mCode[i].name, pos) && mCode[i].priority < ih) {
						ih = mCode[i].priority;
						pp = pos;
						ip = i;
					}
				}
				// A "=>" preceded by '<' is really "<=>", so the split point moves back one and
				// the next table row is used.
				if (ip == 0 && pp > 0 && S.charAt (pp - 1) == '<') { pp--; ip += 1; }
				if (ch == '^' && cp == 99999) cp = pos;
				if (ch == '_' && up == 99999) up = pos;
			}
			
			pos--;
		}
		
		if (ih != 100 && ih != 9) {
			st1 = Text2mh (S.substring (0, pp), bIsCA);
			erg = Text2mh (S.substring (pp + mCode[ip].name.length ()), bIsCA);
			S = mCode[ip].getTrans (bIsCA);
			if (S.startsWith ("2R")) { /* Spezialfall \nroot */
				erg = S.substring (2) + "{" + erg + "}{" + st1 + "}";
			} else if (S.startsWith ("2")) { /* 2 Komponenten */
				erg = S.substring (1) + "{" + st1 + "}{" + erg + "}";
			} else if (S.startsWith ("1")) { /* 1 Komponente */
				erg = st1 + S.substring (1) + "{" + erg + "}";
			} else {
				erg = st1 + S + erg;
			}
		} else if (ih == 9) {
			String sub, sup, subText, supText;
			
			pos = (cp < up) ? cp : up;
			st1 = Text2mh (S.substring (0, pos), bIsCA);
			subText = supText = sup = sub = "";
			
			if (up != 99999) {
				pos = GetIndExp (S, up + 1, (cp < up) ? 99999 : cp);
				// An index ending before the other marker or the end splits the text there, and
				// both parts are converted separately.
				if (pos != cp && pos != S.length ()) {
					erg = Text2mh (S.substring (0, pos), bIsCA);
					erg = erg + Text2mh (S.substring (pos), bIsCA);
					return erg;
				}
				subText = S.substring (up + 1, pos);
				sub = Text2mh (subText, bIsCA);
			}
			if (cp != 99999) {
				pos = GetIndExp (S, cp + 1, (up < cp) ? 99999 : up);
				if (pos != up && pos != S.length ()) {
					erg = Text2mh (S.substring (0, pos), bIsCA);
					erg = erg + Text2mh (S.substring (pos), bIsCA);
					return erg;
				}
				supText = S.substring (cp + 1, pos);
				sup = Text2mh (supText, bIsCA);
			}
			
			if (subText.equals ("")) {
				erg = st1 + "^{" + Text2mh (supText, bIsCA) + "}";
			} else if (supText.equals ("")) {
				erg = st1 + "_{" + Text2mh (subText, bIsCA) + "}";
			} else {
				erg = st1 + "@powind{" + sup + "}{" + sub + "}";
			}
		} else {
			
			// Of the bracket kinds with both ends found, only the one with the rightmost closer is
			// kept, so "(a)[b]" is handled at the square pair.
			pos = -1;
			if (ba != 99999 && be != 99999) {
				if (be > pos) pos = be;
			}
			if (sqa != 99999 && sqe != 99999) {
				if (sqe > pos) pos = sqe;
			}
			if (saq != 99999 && sae != 99999) {
				if (sae > pos) pos = sae;
			}
			if (aza != 99999 && aze != 99999) {
				if (aze > pos) pos = aze;
			}
			
			if (be < pos) be = 99999;
			if (sqe < pos) sqe = 99999;
			if (sae < pos) sae = 99999;
			if (aze < pos) aze = 99999;
			
			if (ba != 99999 && be != 99999) { // ( )
				erg = DoBracket (S, ba, be, 0, 0, bIsCA);
			} else if (saq != 99999 && sae != 99999) { // [ ]
				erg = DoBracket (S, saq, sae, 0, 1, bIsCA);
			} else if (aza != 99999 && aze != 99999) { // \{ \}
				erg = DoBracket (S, aza, aze, 1, 2, bIsCA);
			} else if (sqa != 99999 && sqe != 99999) { // { }
				// Plain braces only group, so their content is kept without them; with no closer
				// the '{' stays.
				st1 = Text2mh (S.substring (0, sqa), bIsCA);
				if (sqe < sqa) {
					erg = st1 + "{" + Text2mh (S.substring (sqa + 1), bIsCA);
				} else {
					String arg2 = Text2mh (S.substring (sqa + 1, sqe), bIsCA);
					erg = Text2mh (S.substring (sqe + 1), bIsCA);
					erg = st1 + arg2 + erg;
				}
			} else {
				erg = S;
			}
		}
		
		return erg;
	}
	
	static String DoBracket (String S, int ba, int be, int bo, int sz, boolean bIsCA) {
		String erg, st1, arg2;
		
		st1 = Text2mh (S.substring (0, ba - bo), bIsCA);
		if (be < ba) {
			erg = st1 + "@bracket" + sz + "{" + Text2mh (S.substring (ba + 1), bIsCA) + "}";
		} else {
			arg2 = Text2mh (S.substring (ba + 1, be - bo), bIsCA);
			erg = Text2mh (S.substring (be + 1), bIsCA);
			erg = st1 + "@bracket" + sz + "{" + arg2 + "}" + erg;
		}
		
		return erg;
	}
}
