/*
 * Places con1 as a raised script and con2 as a lowered script, both at the next font size index.
 * Their heights are taken relative to the preceding term's highest and lowest middles, with a
 * 1-pixel margin.
 */
import java.awt.Graphics;

class PowIndTerm extends DoubleContainerTerm {

    boolean left = false;
    
    public PowIndTerm(FormulaPanel fp, Term parent) {
	super(fp, parent, true);
    }

    public PowIndTerm(FormulaPanel fp, Term parent, boolean leftFix) {
	super(fp, parent, true);
	left = leftFix;
    }

    void calcDim(int iFontSize, Graphics g) {
	d1.copy(0, 0, 0);
	con1.calcDimAll(iFontSize+1, d1, g);
	d2.copy(0, 0, 0);
	con2.calcDimAll(iFontSize+1, d2, g);

	dim.w = d1.w>d2.w?d1.w:d2.w;
	// Reads prev, so a preceding term must exist when calcDim runs.
	int dmy = prev.getHighestMiddle();
	int margin = 1;
	// With left set, the scripts are right-aligned. For example, dim.w=8 and d1.w=5 give dx1=3.
	dx1 = left?dim.w-d1.w:0;
	dy1 = -d1.h2-dmy-margin;
	dmy = prev.getLowestMiddle();
	dx2 = left?dim.w-d2.w:0;
	dy2 = d2.h1-dmy+margin;
	dim.h1 = -dy1+d1.h1;
	dim.h2 = dy2+d2.h2;
    }

    public String toString() {
	return "^{"+con1+"}_{"+con2+"}";
    }

    public String toMPad() {
	return "^{"+con1.toMPadAll()+"}_{"+con2.toMPadAll()+"}";
    }

}
