import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

// ---------------------------------------------------------------------------
// EmptyTerm  ... or "placeholder" 
// ---------------------------------------------------------------------------
class EmptyTerm extends Term {
	String                        s;                // name of term as String
	int                            iFontIndex;        // index of used font

	// ---------------------------------------------------------------------------------------------
	// constructor EmptyTerm()
	// ---------------------------------------------------------------------------------------------
	public EmptyTerm(FormulaPanel _fp, Term _parent) {
		super(_fp, _parent);
	}

	// ---------------------------------------------------------------------------------------------
	// calcDim(fontSize, g)
	//   calculate height (h1,h2) and width (w) 
	// ---------------------------------------------------------------------------------------------
	void calcDim(int fontSize, Graphics g) {
		FontMetrics ft = fp.getFontMetrics(0, fontSize);
		// The height comes from font 0, so an empty container is as tall as a line of text.
		dim.h1 = correctAscent(ft.getAscent());
		dim.h2 = ft.getDescent();
		// Only the last term in a container gets width (half an "n"). A placeholder followed by
		// other terms takes no space.
		dim.w  = next == null ? ft.stringWidth("n") / 2 : 0;
	}

	// ---------------------------------------------------------------------------------------------
	// paint(g)
	//   fill background of EmptyTerm if it (EmptyTerm) is the last in a container
	// ---------------------------------------------------------------------------------------------
    public void paint(Graphics g, int ax, int ay) {
    	// Only the last term is drawn, which matches calcDim giving the others zero width.
    	if (next == null) {
            g.setColor(new Color(192,192,192));
            g.fillRect(ax, ay-dim.h1, dim.w, dim.h1+dim.h2); // better: don't use 'dim.w'
            // The colour is left as black afterwards, whatever it was before.
            g.setColor(Color.black);
    	}
	}

   // ---------------------------------------------------------------------------------------------
	// EmptyTerm.toString() .. only for testing
	// ---------------------------------------------------------------------------------------------
	public String toString() {
		return "EmtyTerm()";
	}
	public String toMPad() {
		return "";
	}
}
