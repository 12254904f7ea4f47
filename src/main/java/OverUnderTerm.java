/*
 * Stacks three containers centred on the widest: the middle slot con[1] sits at the base size on
 * this term's baseline, and con[0] above and con[2] below use the next font size index. Because
 * mainTermNr is 1, external index 0 addresses the middle.
 */
import java.awt.Graphics;

class OverUnderTerm extends MultiContainerTerm {

    public OverUnderTerm(FormulaPanel fp, Term parent) {
	super(fp, parent, 3, 1);
    }

    void calcDim(int iFontSize, Graphics g) {
	d[0].copy(0, 0, 0);
	con[0].calcDimAll(iFontSize+1, d[0], g);
	d[1].copy(0, 0, 0);
	con[1].calcDimAll(iFontSize, d[1], g);
	d[2].copy(0, 0, 0);
	con[2].calcDimAll(iFontSize+1, d[2], g);
	int lw = fp.getLineThickness(iFontSize);
	dim.w = d[0].w>d[1].w?d[0].w:d[1].w;
	if(d[2].w > dim.w)
	    dim.w = d[2].w;

	dx[1] = (dim.w-d[1].w)/2;
	dy[1] = 0;
	dx[0] = (dim.w-d[0].w)/2;
	// The upper box's bottom sits one line thickness above the middle box's top.
	dy[0] = -d[1].h1-lw-d[0].h2;
	dx[2] = (dim.w-d[2].w)/2;
	// Likewise, the lower box's top sits one line thickness below the middle box's bottom.
	dy[2] = d[1].h2+lw+d[2].h1;

	dim.h1 = d[0].h1-dy[0];
	dim.h2 = d[2].h2+dy[2];
    }
    
    public String toString() {
	return "\\overunder"+super.toString();
    }

    public String toMPad() {
	return "{"+con[0].toMPadAll()+"}\\ontop{"+con[1].toMPadAll()+"}\\below{"+con[2].toMPadAll()+"}";
    }
}
