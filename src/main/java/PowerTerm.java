/*
 * Raises a single exponent, measured at the next font size index, so its bottom sits 1 pixel above
 * the preceding term's highest middle.
 */
import java.awt.Graphics;

class PowerTerm extends SingleContainerTerm {

    public PowerTerm(FormulaPanel fp, Term parent) {
	super(fp, parent);
    }

    void calcDim(int iFontSize, Graphics g) {
	d.copy(0, 0, 0);
	con.calcDimAll(iFontSize+1, d, g);
	int dmp = prev.getHighestMiddle();
	int margin = 1;
	dx = 0;
	dy = -d.h2-dmp-margin;
	dim.w = d.w;
	dim.h1 = -dy+d.h1;
	dim.h2 = dy+d.h2;
    }


    /**
     * Uses the font Dim for index 0 at this term's size, widened to the exponent's width.
     */
    public Dim getCursorDim() {
	Dim cd = fp.getFontDim(0, iFontSize);
	cd.w = dim.w;
	return cd;
    }

    public String toString() {
	return "^{"+con+"}";
    }

    public String toMPad() {
	return "^{"+con.toMPadAll()+"}";
    }

}
