/*
 * Lays out two containers one above the other, each centered horizontally, with no line drawn
 * between them. calcDim measures both into d1 and d2, then sets offsets that paint uses. It must
 * run before paint.
 */
import java.awt.Graphics;

// ---------------------------------------------------------------------------
// \above{main}{sub}
// ---------------------------------------------------------------------------
class AboveTerm extends DoubleContainerTerm {
	public AboveTerm(FormulaPanel _fp, Term _parent) {
		super(_fp, _parent, true);
	}

	void calcDim(int actFontSize, Graphics g) {
		d1.copy(0, 0, 0);
		con1.calcDimAll(actFontSize, d1, g);
		d2.copy(0, 0, 0);
		con2.calcDimAll(actFontSize, d2, g);
		// ausgleichen in der x Richtung
		int md = fp.getMiddleDelta(actFontSize);
		int lt = fp.getLineThickness(actFontSize);
		int TerminalWidth = (d1.w > d2.w ? d1.w : d2.w);
		// The narrower container is centered inside a margin of 2*lt on each side. Example: lt=2
		// and widths 10 and 6 give dx1=4 and dx2=6.
		dx1 = lt + lt + (TerminalWidth - d1.w) / 2;
		dx2 = lt + lt + (TerminalWidth - d2.w) / 2;
		// Splitting 3*lt into lt*3/2 and the remainder keeps the gap exact for odd lt. Example:
		// lt=1 gives 1 above and 2 below the middle line -md.
		dy1 = -md - lt * 3 / 2 - d1.h2;
		dy2 = -md + (lt * 3 - lt * 3 / 2) + d2.h1;
		dim.w = TerminalWidth + 4 * lt;
		dim.h1 = -dy1 + d1.h1;
		dim.h2 = dy2 + d2.h2;
	}

	public void paint(Graphics g, int ax, int ay) {
		con1.paintAll(g, ax + dx1, ay + dy1);
		con2.paintAll(g, ax + dx2, ay + dy2);
	}

	public String toString() {
		return "\\above{" + con1 + "}{" + con2 + "}";
	}

	public String toMPad() {
		return "{" + con1.toMPadAll() + "}\\over{" + con2.toMPadAll() + "}";
	}
}
