/*
 * Draws an n-th root: con1 holds the radicand at base size, and con2 holds the index at the next
 * size, set left and raised. calcDim fills the offsets that paint and fromXY later read.
 */
import java.awt.Graphics;

class RootNTerm extends DoubleContainerTerm {

    public RootNTerm(FormulaPanel fp, Term parent) {
	super(fp, parent, false);
    }

    void calcDim(int iFontSize, Graphics g) {
	d1.copy(0, 0, 0);
	con1.calcDimAll(iFontSize, d1, g);
	d2.copy(0, 0, 0);
	con2.calcDimAll(iFontSize+1, d2, g);
	int dhm = fp.getMiddleDelta(iFontSize);
	int lw = fp.getLineThickness(iFontSize);
	// Radicand offset example: with lw=1 and d2.w=6, dx1 is 10, leaving room for the index and the
	// sign strokes.
	dx1 = d2.w+4*lw;
	dy1 = 0;
	dx2 = lw;
	dy2 = -d2.h2-dhm-lw;
	dim.w = dx1+d1.w+2*lw;
	int dh1 = d1.h1+2*lw;
	int dh2 = d2.h1-dy2;
	// The ascent is whichever is taller, the radicand plus its overline or the raised index.
	dim.h1 = dh1>dh2?dh1:dh2;
	dim.h2 = d1.h2;
    }

    /**
     * After the children, four strokes are drawn: a bar under the index at the middle line, a
     * stroke down to the radicand's descent, a stroke up to its top, and the overline.
     */
    public void paint(Graphics g, int _x, int _y) {
	super.paint(g, _x, _y);
	int lw = fp.getLineThickness(iFontSize);
	int dy = lw/2+fp.getMiddleDelta(iFontSize);
	g.fillRect(_x+lw, _y-dy, d2.w, lw);
	g.drawLine(_x+lw+d2.w, _y-dy, _x+2*lw+d2.w, _y+d1.h2);
	g.drawLine(_x+2*lw+d2.w, _y+d1.h2, _x+dx1, _y-d1.h1-lw);
	g.fillRect(_x+dx1, _y-d1.h1-2*lw, 2*lw+d1.w-1, lw);
    }

    /**
     * Points within the index's width from the left edge go to the index; all other points go to
     * the radicand.
     */
    Term fromXY(int _x, int _y) {
	if(_x > x+dim.w && next != null)
	    return next.fromXY(_x, _y);
	else
	    return (_x <= x+d2.w)?con2.fromXY(_x, _y):con1.fromXY(_x, _y);
    }

    public String toString() {
	return "\\rootn{"+con1+"}{"+con2+"}";
    }

    public String toMPad() {
	// Writes the index before the radicand, the reverse of toString.
	return "{"+con2.toMPadAll()+"}\\nroot{"+con1.toMPadAll()+"}";
    }
}
