/*
 * Base for terms wrapping exactly one child container, which starts empty. Subclasses set d, dx
 * and dy in calcDim, and painting, middle queries and hit-testing read them. Cursor moves either
 * stop on this term or step into or out of the child.
 */
import java.awt.Graphics;

abstract class SingleContainerTerm extends Term {

    Term con;
    Dim d;
    int dx, dy;

    public SingleContainerTerm(FormulaPanel fp, Term parent) {
	super(fp, parent);
	con = new EmptyTerm(fp, this);
	d = new Dim();
    }

    public int getNCon() {
	return 1;
    }

    /**
     * Only index 0 is accepted; any other index leaves the child unchanged.
     */
    public void setCon(Term t, int nr) {
	if(nr == 0) {
	    con = t;
	    con.setParentAll(this);
	}
    }

    public Term getCon(int i) {
	return i == 0?con:null;
    }

    /**
     * The child's value is shifted by its vertical offset into this term's frame.
     */
    int getLowestMiddle() {
	return con.getLowestMiddleAll()-dy;
    }

    int getHighestMiddle() {
	return con.getHighestMiddleAll()-dy;
    }

    public void paint(Graphics g, int _x, int _y) {
	con.paintAll(g, _x+dx, _y+dy);
    }

    Term left(boolean next) {
	return next?prev:con.last().cursorByLeft(next);
    }
    Term cursorByLeft(boolean next) {
	return this;
    }
    
    Term cursorByRight(boolean next) {
	return next?this:con.cursorByRight(next);
    }

    Term cursorByLeftFromChild(Term t, boolean next) {
	return prev;
    }

    Term cursorByDown(boolean next, int px) {
	return con.cursorByDown(next, px);
    }

    Term cursorByUp(boolean next, int px) {
	return con.cursorByUp(next, px);
    }

    /**
     * With next set, the cursor stops on this term; otherwise it leaves through the parent, or
     * gets null at the root.
     */
    Term cursorByDownFromChild(Term t, boolean next, int px) {
	if(next)
	    return this;
	else
	    if(parent != null)
		return parent.cursorByDownFromChild(this, next, px);
	    else
		return null;
    }

    Term cursorByUpFromChild(Term t, boolean next, int px) {
	if(next)
	    return this;
	else
	    if(parent != null)
		return parent.cursorByUpFromChild(this, next, px);
	    else
		return null;
    }

    /**
     * Clicks in the right part of this term select it, and clicks in the left part go into the
     * child. Example: x=0, dx=5, d.w=20 and dim.w=26 give a threshold of 25 by integer division.
     */
    Term fromXY(int _x, int _y) {
	if(_x > x+dim.w && next != null)
	    return next.fromXY(_x, _y);
	else if(_x > x+(dx+d.w+dim.w)/2)
	    return this;
	else
	    return con.fromXY(_x, _y);
    }

    public String toString() {
	return "SingleTerm("+con+")";
    }
}
