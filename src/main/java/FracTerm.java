/*
 * Lays out a fraction: numerator and denominator are measured at the same size, centred over the
 * wider one, and placed above and below a bar drawn at the font's middle height.
 */
import java.awt.Graphics;

class FracTerm extends DoubleContainerTerm {
	public FracTerm (FormulaPanel fp, Term parent) {
		super (fp, parent, true);
	}
	
	void calcDim (int iFontSize, Graphics g) {
		d1.copy (0, 0, 0);
		con1.calcDimAll (iFontSize, d1, g);
		
		d2.copy (0, 0, 0);
		con2.calcDimAll (iFontSize, d2, g);
		
		int h = fp.getMiddleDelta (iFontSize);
		int lt = fp.getLineThickness (iFontSize);
		int len = d1.w > d2.w ? d1.w : d2.w;
		
		// With lt 2, h 6 and widths 30 and 20, dx1 is 4, dx2 is 9, dim.w is 38 and the bar's top
		// is y-7.
		dx1 = 2 * lt + (len - d1.w) / 2;
		dx2 = 2 * lt + (len - d2.w) / 2;
		dy1 = -(h + 3 * lt / 2) - d1.h2;
		dy2 = -h + (3 * lt - 3 * lt / 2) + d2.h1;
		
		dim.w = len + 4 * lt;
		dim.h1 = -dy1 + d1.h1;
		dim.h2 = dy2 + d2.h2;
	}
	
	public void paint (Graphics g, int x, int y) {
		con1.paintAll (g, x + dx1, y + dy1);
		con2.paintAll (g, x + dx2, y + dy2);
		
		int h = fp.getMiddleDelta (iFontSize);
		int lt = fp.getLineThickness (iFontSize);
		g.fillRect (x + lt, y - h - lt / 2, dim.w - 2 * lt, lt);
	}
	
	public String toString () {
		return "\\frac{" + con1 + "}{" + con2 + "}";
	}
	
	public String toMPad () {
		return "{" + con1.toMPadAll () + "}/{" + con2.toMPadAll () + "}";
	}
}
