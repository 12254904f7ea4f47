/*
 * Stacks con2 above con1 with both centred on the wider width, measuring con2 at the next font
 * size index; con1's baseline stays on this term's baseline.
 */
import java.awt.Graphics;

class OverTerm extends DoubleContainerTerm {

    public OverTerm(FormulaPanel fp, Term parent) {
	super(fp, parent, false);
    }

    void calcDim(int iFontSize, Graphics g) {
	d1.copy(0, 0, 0);
	con1.calcDimAll(iFontSize, d1, g);
	d2.copy(0, 0, 0);
	con2.calcDimAll(iFontSize+1, d2, g);
	int lw = fp.getLineThickness(iFontSize);
	dim.w = d1.w>d2.w?d1.w:d2.w;
	// Centring example: with d1.w=10 and d2.w=6, dim.w is 10, dx1 is 0 and dx2 is 2.
	dx1 = (dim.w-d1.w)/2;
	dy1 = 0;
	dx2 = (dim.w-d2.w)/2;
	dy2 = -d2.h1-lw-d1.h2;
	dim.h1 = d2.h1-dy2;
	dim.h2 = d1.h2;
    }


    public String toString() {
	return "\\over{"+con1+"}{"+con2+"}";
    }

    public String toMPad() {
	return "{"+con1.toMPadAll()+"}\\ontop{"+con2.toMPadAll()+"}";
    }
}
