/*
 * A leaf term that measures and draws one string in the font chosen by its font index and the
 * current size. Ascent, descent and width come from the font metrics, and paint draws with _y as
 * the baseline.
 */
import java.awt.FontMetrics;
import java.awt.Graphics;

class SimpleTerm extends Term {

    String s;
    int iFontIndex;

    public SimpleTerm(FormulaPanel fp, Term parent, String s, int fontIndex) {
	super(fp, parent);
	this.s = s;
	iFontIndex = fontIndex;
    }

    void calcDim(int iFontSize, Graphics g) {
	FontMetrics fm = fp.getFontMetrics(iFontIndex, iFontSize);
	// The metric ascent passes through correctAscent before becoming h1.
	dim.h1 = correctAscent(fm.getAscent());
	dim.h2 = fm.getDescent();
	dim.w = fm.stringWidth(s);
    }

    public void paint(Graphics g, int _x, int _y) {
	g.setFont(fp.getFont(iFontIndex, iFontSize));
	g.drawString(s, _x, _y);
    }

    public String toString() {
	return s;
    }

    public String toMPad() {
	return s;
    }
}
