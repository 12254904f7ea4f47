import java.awt.Graphics;

// ---------------------------------------------------------------------------
// line over con          type=0  tag overline
// line under con         type=1  tag underline
// two lines under con    type=2  tag dunderline
// ---------------------------------------------------------------------------
class LineTerm extends SingleContainerTerm {
	int type;
	final static String tag[] = {"overline", "underline", "dunderline"};
	final static String mpad[] = {"\\per", "\\u", "\\du"};

	public LineTerm(FormulaPanel _fp, Term _parent, int _type) {
		super(_fp, _parent);
		type = _type;
	}

	/**
	 * Each line is one line thickness thick and set off from the content by another.
	 */
	void calcDim(int actFontSize, Graphics g) {
		d.copy(0, 0, 0);
		con.calcDimAll(actFontSize, d, g);
		int lt = fp.getLineThickness(actFontSize);
		dx = 0;
		dy = 0;
		dim.w = d.w;
		dim.h1 = d.h1 + (type == 0 ? 2 * lt : 0);
		dim.h2 = d.h2 + 2 * lt * type;
	}

	public void paint(Graphics g, int ax, int ay) {
		con.paintAll(g, ax, ay);
		int lt = fp.getLineThickness(iFontSize);
		if (type == 0)
			g.fillRect(ax, ay - dim.h1, d.w, lt);
		for (int i = 1; i <= type; i++)
			g.fillRect(ax, ay + d.h2 + (2 * i - 1) * lt, d.w, lt);
	}

	public String toString() {
		return "\\" + tag[type] + "{" + con + "}";
	}

	public String toMPad() {
		return mpad[type] + "{" + con.toMPadAll() + "}";
	}
}
