/**
 * Holds one operator entry with its text, priority and translation; getTrans returns "FONT1" plus
 * the font only when bIsCA is set and font is non-empty.
 */
class MCode {
	String name;
	int priority;
	private String trans;
	private String font;
	
	MCode (String name, int priority, String trans) {
		this.name = name;
		this.priority = priority;
		this.trans = trans;
		
		this.font = "";
	}
	
	MCode (String name, int priority, String trans, String font) {
		this.name = name;
		this.priority = priority;
		this.trans = trans;
		this.font = font;
	}
	
	String getTrans (boolean bIsCA) {
		if (!bIsCA || font.equals ("")) {
			return trans;
		} else {
			return "FONT1" + font;
		}
	}
}
