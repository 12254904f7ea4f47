/*
 * Sets a subscript one font size smaller, lowered so that its top sits h-1 above the baseline,
 * where h comes from the preceding term's getLowestMiddle.
 */
import java.awt.Graphics;

class IndexTerm extends SingleContainerTerm {
	public IndexTerm (FormulaPanel fp, Term parent) {
		super (fp, parent);
	}
	
	void calcDim (int iFontSize, Graphics g) {
		d.copy (0, 0, 0);
		con.calcDimAll (iFontSize + 1, d, g);
		
		int h = prev.getLowestMiddle ();
		
		dx = 0;
		dy = (d.h1 - h) + 1;
		
		dim.w = d.w;
		dim.h1 = -dy + d.h1;
		dim.h2 = dy + d.h2;
	}
	
	public Dim getCursorDim () {
		Dim d = fp.getFontDim (0, iFontSize);
		d.w = dim.w;
		return d;
	}
	
	public String toString () {
		return "_{" + con + "}";
	}
	
	public String toMPad () {
		return "_{" + con.toMPadAll () + "}";
	}
}
