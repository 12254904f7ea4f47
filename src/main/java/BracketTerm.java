/*
 * Draws one of eight bracket kinds around a single container. calcDim measures the content, widens
 * it by a border on each side and decides whether font glyphs may be used. paint then either draws
 * glyphs or builds the bracket from arcs, rectangles and lines. It relies on dim, d and addBorder
 * being set by the preceding calcDim.
 */
import java.awt.Graphics;

// ---------------------------------------------------------------------------
// ( con )           type=0
// [ con ]           type=1
// { con }           type=2
// < con >           type=3
// | con |           type=4
// || con ||           type=5
// _ con _           type=6
// Â‾ con Â‾           type=7
// ---------------------------------------------------------------------------
class BracketTerm extends SingleContainerTerm {
	/**
	 * Selects the bracket shape, 0..7 as listed above. It also indexes borderFactor, so any other
	 * value fails in calcDim.
	 */
	int type;
	int addBorder;
	/**
	 * When true, the bracket height is made symmetric about the middle line instead of following
	 * the content's own ascent and descent.
	 */
	boolean centerBr = false;
	/**
	 * Cleared by calcDim when this bracket must be taller than a nested one of equal height. Font
	 * glyphs would then look the same size, so paint draws the bracket as lines instead.
	 */
	boolean canUseFont = true;
	/**
	 * Horizontal padding per type, in line thicknesses. The double bar (type 5) needs 5 to fit its
	 * second stroke.
	 */
	final static int borderFactor[] = {3, 3, 3, 3, 3, 5, 3, 3};

	public BracketTerm(FormulaPanel _fp, Term _parent, int _type) {
		super(_fp, _parent);
		type = _type;
	}

	void calcDim(int actFontSize, Graphics g) {
		d.copy(0, 0, 0);
		con.calcDimAll(actFontSize, d, g);
		int md = fp.getMiddleDelta(actFontSize);
		// oh is the larger half of the content measured from the middle line. Example: h1=12,
		// h2=4, md=3 gives max(9, 7)=9.
		int oh = (d.h1 - md > d.h2 + md ? d.h1 - md : d.h2 + md); // old height
		int lt = fp.getLineThickness(actFontSize);
		addBorder = borderFactor[type] * lt; // Abstand zum Klammerrand
		dx = addBorder;
		dy = 0;
		dim.w = d.w + 2 * addBorder;
		canUseFont = true;
		if (centerBr) {
			dim.h1 = oh + 2 * lt + md;
			dim.h2 = oh + 2 * lt - md;
		} else {
			dim.h1 = d.h1;
			dim.h2 = d.h2;
			// enthaelt die Klammer eine gleich hohe Klammer, wird sie groesser gezeichnet
			if (con.containsBrackets() == dim.h1 + dim.h2) {
				canUseFont = false;
				dim.h1 = d.h1 + 2 * lt;
				dim.h2 = d.h2 + 2 * lt;
			}
		}
	}

	/**
	 * Glyphs are used only when the content fits within the font's own ascent and descent and
	 * calcDim allowed it. Otherwise the shapes are drawn to the full dim height.
	 */
	public void paint(Graphics g, int ax, int ay) {
		con.paintAll(g, ax + dx, ay + dy);
		Dim d = fp.getFontDim(0, iFontSize);
		int lt = fp.getLineThickness(iFontSize);
		if (type == 0) {
			if (this.d.h1 > d.h1 || this.d.h2 > d.h2 || !canUseFont) {
				int m = (dim.h1 + dim.h2) / 2;
				int l = lt + lt; // korrigieter Linienabstand
				// r is the circle radius that gives chord height 2m a bulge of l, from
				// r=(l²+m²)/(2l). w is the half-angle in degrees. Example: m=20, l=4 gives r=52
				// and w=22.
				int r = (l * l + m * m) / 2 / l;
				int w = (int) (Math.atan((double) (2 * l * m) / (m * m - l * l)) * 180.0 / Math.PI);
				g.drawArc(ax + lt / 2, ay - dim.h1 + m - r, r + r, r + r, 180 - w, w + w);
				g.drawArc(ax + addBorder + this.d.w + 3 * lt / 2 - r - r, ay - dim.h1 + m - r, r + r, r + r, 360 - w, w + w);
				// A second arc with a one-pixel smaller bulge, shifted by one pixel, thickens the
				// curve.
				l = lt + lt - 1; // korrigieter Linienabstand
				r = (l * l + m * m) / 2 / l;
				w = (int) (Math.atan((double) (2 * l * m) / (m * m - l * l)) * 180.0 / Math.PI);
				g.drawArc(ax + lt / 2 + 1, ay - dim.h1 + m - r, r + r, r + r, 180 - w, w + w);
				g.drawArc(ax + addBorder + this.d.w + 3 * lt / 2 - r - r - 1, ay - dim.h1 + m - r, r + r, r + r, 360 - w, w + w);
			} else {
				g.setFont(fp.getFont(0, iFontSize));
				g.drawString("(", ax, ay - lt);
				// Right-aligns the closing glyph to the term's right edge. With addBorder=3*lt
				// that edge is d.w+6*lt, which equals dim.w.
				g.drawString(")", ax + addBorder + this.d.w + lt + lt + lt - fp.getFontMetrics(0, iFontSize).stringWidth(")"), ay - lt);
			}
		} else if (type == 1) {
			if (this.d.h1 > d.h1 || this.d.h2 > d.h2 || !canUseFont) {
				// Two vertical bars of width lt, plus horizontal serifs of 2*lt at the top and
				// bottom of each bar.
				g.fillRect(ax + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
				g.fillRect(ax + addBorder + this.d.w + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
				g.fillRect(ax + lt + lt, ay - dim.h1, lt + lt, lt);
				g.fillRect(ax + lt + lt, ay + dim.h2 - lt, lt + lt, lt);
				g.fillRect(ax - lt + addBorder + this.d.w, ay - dim.h1, lt + lt, lt);
				g.fillRect(ax - lt + addBorder + this.d.w, ay + dim.h2 - lt, lt + lt, lt);
			} else {
				g.setFont(fp.getFont(0, iFontSize));
				g.drawString("[", ax, ay - lt);
				g.drawString("]", ax + addBorder + this.d.w + lt + lt + lt - fp.getFontMetrics(0, iFontSize).stringWidth("]"), ay - lt);
			}
		} else if (type == 2) {
			if (this.d.h1 > d.h1 || this.d.h2 > d.h2 || !canUseFont) {
				int m = (dim.h1 + dim.h2) / 2;
				// c is the vertical center where each brace half points toward or away from the
				// content.
				int c = ay - dim.h1 + m;   // Mitte des großen Rechteckes

				DrawRelLine(g, ax + lt + lt, ay - dim.h1 + lt, lt, -lt, lt);
				g.fillRect(ax + lt + lt, ay - dim.h1 + lt, lt, m - lt - lt);
				DrawRelLine(g, ax + lt + lt, c - lt, -lt, lt, lt);

				DrawRelLine(g, ax + lt + lt, c + lt, -lt, -lt, lt);
				g.fillRect(ax + lt + lt, c + lt, lt, m - lt - lt);
				DrawRelLine(g, ax + lt + lt, c + m - lt, lt, lt, lt);

				DrawRelLine(g, ax + addBorder + this.d.w, ay - dim.h1 + lt, -lt, -lt, lt);
				g.fillRect(ax + addBorder + this.d.w, ay - dim.h1 + lt, lt, m - lt - lt);
				DrawRelLine(g, ax + addBorder + this.d.w, c - lt, lt, lt, lt);

				DrawRelLine(g, ax + addBorder + this.d.w, c + lt, lt, -lt, lt);
				g.fillRect(ax + addBorder + this.d.w, c + lt, lt, m - lt - lt);
				DrawRelLine(g, ax + addBorder + this.d.w, c + m - lt, -lt, lt, lt);
				g.fillRect(ax + addBorder + this.d.w, ay - dim.h1 + lt, lt, m - lt - lt);

			} else {
				g.setFont(fp.getFont(0, iFontSize));
				g.drawString("{", ax, ay - lt);
				g.drawString("}", ax + addBorder + this.d.w + lt + lt + lt - fp.getFontMetrics(0, iFontSize).stringWidth("}"), ay - lt);
			}
		} else if (type == 3) {
			// my lies halfway between the top and the bottom, giving the point of the angle
			// bracket.
			int my = ay + (dim.h2 - dim.h1) / 2; // Spitze der Winkelklammer
			g.drawLine(ax + lt, my, ax + lt + lt + lt, ay - dim.h1);
			g.drawLine(ax + lt, my, ax + lt + lt + lt, ay + dim.h2);

			g.drawLine(ax + addBorder + this.d.w + lt + lt, my, ax + addBorder + this.d.w, ay - dim.h1);
			g.drawLine(ax + addBorder + this.d.w + lt + lt, my, ax + addBorder + this.d.w, ay + dim.h2);

		} else if (type == 4) {
			g.fillRect(ax + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
			g.fillRect(ax + addBorder + this.d.w + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
		} else if (type == 5) {
			// Each side has two bars of width lt with an lt gap between them. This relies on
			// borderFactor 5 for the inner bar to clear the content.
			g.fillRect(ax + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
			g.fillRect(ax + lt + lt + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
			g.fillRect(ax + addBorder + this.d.w + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
			g.fillRect(ax + addBorder + this.d.w + lt + lt + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
		} else if (type == 6) {
			g.fillRect(ax + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
			g.fillRect(ax + addBorder + this.d.w + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
			g.fillRect(ax + lt + lt, ay + dim.h2 - lt, lt + lt, lt);
			g.fillRect(ax - lt + addBorder + this.d.w, ay + dim.h2 - lt, lt + lt, lt);
		} else if (type == 7) {
			g.fillRect(ax + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
			g.fillRect(ax + addBorder + this.d.w + lt, ay - dim.h1, lt, dim.h1 + dim.h2);
			g.fillRect(ax + lt + lt, ay - dim.h1, lt + lt, lt);
			g.fillRect(ax - lt + addBorder + this.d.w, ay - dim.h1, lt + lt, lt);
		}
	}

	public String toString() {
		return "\\bracket" + type + "{" + con + "}";
	}

	/**
	 * Only types 0..2 have their own output; every other type is written as parentheses.
	 */
	public String toMPad() {
		if (type == 0)
			return "(" + con.toMPadAll() + ")";
		if (type == 1)
			return "[" + con.toMPadAll() + "]";
		if (type == 2)
			return "\\{" + con.toMPadAll() + "\\}";
		return "(" + con.toMPadAll() + ")";
	}

	/**
	 * Reports this bracket's own total height, which an enclosing BracketTerm compares with its
	 * own height.
	 */
	public int containsBrackets() {
		return containsBrackets(dim.h1 + dim.h2);
	}

}
