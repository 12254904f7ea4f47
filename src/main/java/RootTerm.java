/*
 * Draws a square root around one container kept at the same font size. Five line widths on the
 * left leave room for the sign, and one extra width trails the radicand.
 */
import java.awt.Graphics;

class RootTerm extends SingleContainerTerm {

    public RootTerm(FormulaPanel fp, Term parent) {
	super(fp, parent);
    }

    void calcDim(int iFontSize, Graphics g) {
	d.copy(0, 0, 0);
	con.calcDimAll(iFontSize, d, g);
	int lw = fp.getLineThickness(iFontSize);
	// Example: with lw=2 and d.w=20, dx is 10 and dim.w is 32.
	dx = 5*lw;
	dy = 0;
	dim.w = 6*lw+d.w;
	dim.h1 = d.h1+2*lw;
	dim.h2 = d.h2;
    }

    public void paint(Graphics g, int _x, int _y) {
	con.paintAll(g, _x+dx, _y+dy);
	int lw = fp.getLineThickness(iFontSize);
	int dhm = lw/2+fp.getMiddleDelta(iFontSize);
	// The strokes are a small tick at the middle line, a descent to the radicand's bottom, a rise
	// to above its top, and an overline across it.
	g.fillRect(_x+lw, _y-dhm, lw, lw);
	g.drawLine(_x+2*lw, _y-dhm, _x+3*lw, _y+d.h2);
	g.drawLine(_x+3*lw, _y+d.h2, _x+4*lw, _y-d.h1-lw);
	g.fillRect(_x+4*lw, _y-d.h1-2*lw, 2*lw+d.w-1, lw);
    }

    public String toString() {
	return "\\root{"+con+"}";
    }

    public String toMPad() {
	return "\\root{"+con.toMPadAll()+"}";
    }
}
