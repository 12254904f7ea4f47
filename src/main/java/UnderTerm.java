/*
 * Stacks two child chains vertically, each centred on the wider width; the second chain is sized
 * with font size index plus one.
 */
import java.awt.Graphics;

class UnderTerm extends DoubleContainerTerm {

    public UnderTerm(FormulaPanel fp, Term parent_) {
        super(fp, parent_, true);
    }

    void calcDim(int iFontSize, Graphics g) {
        int lt;

        d1.copy(0, 0, 0);
        con1.calcDimAll(iFontSize, d1, g);
        d2.copy(0, 0, 0);
        con2.calcDimAll(iFontSize + 1, d2, g);
        lt = fp.getLineThickness(iFontSize);

        dim.w = (d1.w > d2.w) ? d1.w : d2.w;
        dx1 = (dim.w - d1.w) / 2;
        dy1 = 0;
        dx2 = (dim.w - d2.w) / 2;
        // The second chain sits a line thickness below the first: d1.h2 4, lt 1 and d2.h1 6 give
        // dy2 11.
        dy2 = d1.h2 + lt + d2.h1;

        dim.h1 = d1.h1;
        dim.h2 = d2.h2 + dy2;
    }

    public String toString() {
        return "\\under{" + con1 + "}{" + con2 + "}";
    }

    public String toMPad() {
        return "{" + con1.toMPadAll() + "}\\below{" + con2.toMPadAll() + "}";
    }
}
