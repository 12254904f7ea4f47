/*
 * Parses formula text into a Term tree and draws it centred on an AWT canvas. paint calls calcDim,
 * which lets the tree measure itself into d and derives the drawing origin x and baseline y.
 * Before that, its first call fills the font-metrics table from the Graphics and captures the
 * size. update renders through an offscreen image, laying a chain of ColorArea rectangles under
 * the formula. The Term code reads fonts, metrics and line sizes back through the getters here.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

class FormulaPanel extends Canvas {
	int width, height;
	private Image offscreen;
	boolean resizeForced;
	
	static int nFontType = 2, nFontSize = 5;
	static String[] FontType = { 
		"SansSerif", 
		"Lucida Sans Unicode" 
	};
	/**
	 * Font tables are indexed [type][size], where size index 0 is the largest (18) and index 4 the
	 * smallest (1); baseFontSize is such an index.
	 */
	static int[] FontSize = { 18, 13, 8, 3, 1 };
	Font font[][];
	FontMetrics fontMetrics[][];
	int baseFontSize;
	
	boolean first;
	
	Term term;
	
	Dim d;
	int x, y, baseline;
	
	ColorArea area;
	
	public FormulaPanel () {
		width = height = -1;
		baseline = -1;
		
		baseFontSize = 0;
		resizeForced = false;
		first = true;
		
		area = null;
		
		init (null, baseFontSize);
	}
	
	public FormulaPanel (String Text) {
		width = height = -1;
		baseline = -1;
		
		baseFontSize = 0;
		resizeForced = false;
		first = true;
		
		area = null;
		
		init (Text, baseFontSize);
	}
	
	public FormulaPanel (String Text, int baseFontSize) {
		width = height = -1;
		baseline = -1;
		
		resizeForced = false;
		first = true;
		
		area = null;
		
		init (Text, baseFontSize);
	}
	
	public void init (String Text, int baseFontSize) {
		if (Text != null) term = Term.readString (Text, this, null);
		else term = new EmptyTerm (this, null);
		this.baseFontSize = baseFontSize;
		d = new Dim (0, 0, 0);
		font = new Font[nFontType][];
		fontMetrics = new FontMetrics[nFontType][];
		for (int i = 0; i < nFontType; i++) {
			font[i] = new Font[nFontSize];
			fontMetrics[i] = new FontMetrics[nFontSize];
			for (int j = 0; j < nFontSize; j++) {
				font[i][j] = new Font (FontType[i], Font.PLAIN, FontSize[j]);
			}
		}
	}
	
	public void calcDim (Graphics g) {
		int i, j;
		
		// Metrics need a Graphics, so they stay null until this first call, and getFontMetrics and
		// the methods built on it rely on a paint having run.
		if (first) {
			for (i = 0; i < nFontType; i++)
				for (j = 0; j < nFontSize; j++)
					fontMetrics[i][j] = g.getFontMetrics (font[i][j]);
			
			Dimension size = getSize ();
			width = size.width;
			height = size.height;
			first = false;
		}
		
		d.copy (0, 0, 0);
		term.calcDimAll (baseFontSize, d, g);
		// Width 200, height 100, d.w 80, h1 30 and h2 10 give x = 60 and y = (100-40)/2+30 = 60.
		x = (width - d.w) / 2;
		if (baseline == -1) y = (height - d.h1 - d.h2) / 2 + d.h1;
		else y = baseline;
	}
	
	public void setDim (int width, int height, int baseline) {
		this.width = width;
		this.height = height;
		// A baseline of -1 keeps the current one; resizeForced makes the next update rebuild the
		// offscreen image, and update takes width and height from getSize.
		if (baseline != -1) this.baseline = baseline;
		resizeForced = true;
		repaint ();
	}
	
	public void paint (Graphics g) {
		calcDim (g);
		
		// addColorArea pushes to the front, so areas added earlier are painted later and cover
		// newer ones; a -1 coordinate means the matching panel edge.
		for (ColorArea i = area; i != null; i = i.next) {
			g.setColor (i.c);
			int x1 = i.x1 == -1 ? 0 : i.x1;
			int y1 = i.y1 == -1 ? 0 : i.y1;
			int x2 = i.x2 == -1 ? width : i.x2;
			int y2 = i.y2 == -1 ? height : i.y2;
			g.fillRect (x1, y1, x2 - x1, y2 - y1);
		}
		
		g.setColor (getForeground ());
		term.paintAll (g, x, y);
	}
	
	public Font getFont (int type, int size) {
		return font[type][size];
	}
	
	public FontMetrics getFontMetrics (int type, int size) {
		return fontMetrics[type][size];
	}
	
	public Dim getFontDim (int type, int size) {
		FontMetrics metrics = getFontMetrics (type, size);
		return new Dim (Term.correctAscent (metrics.getAscent ()), metrics.getDescent (), metrics.stringWidth ("n") / 2);
	}
	
	public int getMiddleDelta (int size) {
		return fontMetrics[0][size].getAscent () / 3;
	}
	
	public int getLineThickness (int size) {
		// Index 0 gives 2, indexes 1 to 3 give 1 (-1/2 truncates to 0), index 4 gives 0.
		return (2 - size) / 2 + 1;
	}
	
	public String getMPad () {
		return term.toMPadAll ();
	}
	
	public void setValue (String Text) {
		term = Term.readString (Text, this, null);
	}
	
	public boolean requestRedim () {
		// Compares the d measured in the last calcDim against the fixed baseline or the panel
		// height, and against the panel width.
		if ((baseline != -1 && d.h1 > baseline) ||
				(baseline == -1 && d.h1 + d.h2 > height) ||
				d.w > width) return true;
		return false;
	}
	
	public void update (Graphics g) {
		Dimension size = getSize ();
		// update is overridden so the canvas is not cleared first; the image is rebuilt when
		// missing, resized or forced.
		if (offscreen == null || width != size.width || height != size.height || resizeForced) {
			width = size.width;
			height = size.height;
			resizeForced = false;
			
			// no offscreen image for an empty area
			if (width <= 0 || height <= 0) offscreen = null;
			else offscreen = createImage (width, height);
		}
		
		if (offscreen == null) return;
		
		Graphics offscreenG = offscreen.getGraphics ();
		offscreenG.setColor (getBackground ());
		offscreenG.fillRect (0, 0, width, height);
		offscreenG.setColor (getForeground ());
		paint (offscreenG);
		offscreenG.dispose ();
		g.drawImage (offscreen, 0, 0, null);
	}
	
	public boolean isDoubleBuffered () {
		return true;
	}
	
	public void addColorArea (ColorArea area) {
		area.next = this.area;
		this.area = area;
	}
}
