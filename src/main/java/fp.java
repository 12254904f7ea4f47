/*
 * Applet that hosts one FormulaPanel. init chooses the formula text, colours and an optional
 * colour area from applet parameters. The public methods read and replace the formula in MathePad
 * form, set colours, and report dimensions as strings. The measuring methods lay out a formula in
 * a separate panel while borrowing the displayed panel's Graphics.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Graphics;

public class fp extends Applet {

    FormulaPanel fop = null;
    Toolbar toolbar;
    boolean oldStyle = true;

    public void init() {
        String strValue;
        String strParam;

        setLayout(new BorderLayout());
        // "value" wins over "mpad"; if both are missing, null reaches the FormulaPanel
        // constructor.
        if ((strValue = getParameter("value")) == null) {
            if ((strValue = getParameter("mpad")) != null) {
                strValue = MathePadConverter.toFormula(strValue, oldStyle);
            }
        }

        add("Center", fop = new FormulaPanel(strValue));

        if ((strParam = getParameter("bgcolor")) != null) {
            fop.setBackground(ColorParser.parse(strParam));
        }
        if ((strParam = getParameter("fgcolor")) != null) {
            fop.setForeground(ColorParser.parse(strParam));
        }
        // Field 0 is the colour and fields 1 to 4 are x1, x2, y1, y2. Missing fields stay -1, and
        // a parse failure leaves that field and all later ones at -1: fields c, 5, q, 7 give x1 5
        // and the rest -1.
        if ((strParam = getParameter("area")) != null) {
            StringSpliter str = new StringSpliter(strParam);
            int x1 = -1, x2 = -1, y1 = -1, y2 = -1;

            try {
                if (str.length() > 1) {
                    x1 = Integer.parseInt(str.get(1));
                }
                if (str.length() > 2) {
                    x2 = Integer.parseInt(str.get(2));
                }
                if (str.length() > 3) {
                    y1 = Integer.parseInt(str.get(3));
                }
                if (str.length() > 4) {
                    y2 = Integer.parseInt(str.get(4));
                }
            } catch (Exception exp) {}
            fop.addColorArea(new ColorArea(ColorParser.parse(str.get(0)), x1, x2, y1, y2));
        }
    }

    public String getMPad() {
        return fop.getMPad();
    }

    public void setMPad(String strValue) {
        fop.setValue(MathePadConverter.toFormula(strValue, oldStyle));
        fop.repaint();
    }

    public void setBgColor(String strValue) {
        fop.setBackground(ColorParser.parse(strValue));
        repaint();
    }

    public String getBgColor() {
        return ColorParser.generate(fop.getBackground());
    }

    /**
     * Returns the new dimensions string, or "" when the panel reports no redimension.
     */
    public String setDim(int w, int h1, int h2) {
        fop.setDim(w, h1, h2);
        return requestRedim();
    }

    public String getDim() {
        return "" + fop.d.w + "," + fop.d.h1 + "," + fop.d.h2;
    }

    /**
     * getLocationOnScreen throws when the applet is not showing, giving -1.
     */
    public int getYPositionOnScreen() {
        try {
            return (getLocationOnScreen().y);
        } catch (Exception exp) {
        }

        return -1;
    }

    public String requestRedim() {
        return fop.requestRedim() ? getDim() : "";
    }

    public void setBGColor(String strBGColor) {
        fop.setBackground(ColorParser.parse(strBGColor));
        repaint();
    }

    /**
     * The local fop shadows the field, so the displayed panel is untouched. The margins are added
     * to the measured size: width 100 with x 10 gives width="110".
     */
    public String calcAppletSizeMPad(String strFormula, int x, int y) {
        FormulaPanel fop;
        Graphics g;
        int w, h;

        fop = new FormulaPanel(MathePadConverter.toFormula(strFormula, oldStyle));
        g = this.fop.getGraphics();
        fop.calcDim(g);
        g.dispose();

        w = fop.d.w + x;
        h = fop.d.h1 + fop.d.h2 + y;

        return "width=\"" + w + "\" height=\"" + h + "\"";
    }

    public String calcDimMPad(String strFormula) {
        FormulaPanel fop;
        Graphics g;

        fop = new FormulaPanel(MathePadConverter.toFormula(strFormula, oldStyle));
        g = this.fop.getGraphics();
        fop.calcDim(g);
        g.dispose();

        return "" + fop.d.w + "," + fop.d.h1 + "," + fop.d.h2;
    }
}
