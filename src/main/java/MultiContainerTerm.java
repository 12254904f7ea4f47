/*
 * Lays out, paints and navigates a term that holds a fixed number of child containers, each an
 * independently sized formula. Subclasses fill the per-container sizes and offsets in calcDim, and
 * painting, hit-testing and the middle-line queries then read those arrays. Cursor moves pass
 * through the containers in array order, from con[0] down to con[nTerm-1]. The main container is
 * reached at external index 0, and the others follow in array order, skipping it.
 */
import java.awt.Graphics;

abstract class MultiContainerTerm extends Term {

    /**
     * Containers in layout order; each has a matching Dim and offset (dx, dy) relative to this
     * term's origin.
     */
    Term con[];
    Dim d[];
    int dx[], dy[];
    int nTerm;
    int mainTermNr;

    public MultiContainerTerm(FormulaPanel fp, Term parent, int n, int m) {
	super(fp, parent);
	this.nTerm = n;
	this.mainTermNr = m;
	con = new Term[n];
	d = new Dim[n];
	dx = new int[n];
	dy = new int[n];
	for(int i = 0; i < n; i++) {
	    con[i] = new EmptyTerm(fp, this);
	    d[i] = new Dim();
	}
    }

    public int getNCon() {
	return nTerm;
    }

    // index 0 addresses the main term, the others follow in order
    public void setCon(Term t, int i) {
	// Maps the external index to an array slot. For example, with nTerm=3 and mainTermNr=1, index
	// 0 maps to slot 1, index 1 to slot 0 and index 2 to slot 2.
	int k = i;
	if(i == 0)
	    k = mainTermNr;
	else if(i <= mainTermNr)
	    k--;
	// An index that maps past the last slot is ignored, so nothing is replaced.
	if(k < nTerm) {
	    con[k] = t;
	    con[k].setParentAll(this);
	}
    }

    public Term getCon(int i) {
	int k = i;
	if(i == 0)
	    k = mainTermNr;
	else if(i <= mainTermNr)
	    k--;
	if(k < nTerm)
	    return con[k];
	else
	    return null;
    }

    int getBehavior() {
	return ENTER_UPDOWN;
    }

    int getLowestMiddle() {
	// Each child's value is shifted by its vertical offset so all values are in this term's frame,
	// and the smallest wins. This needs at least one container.
	int ret = con[0].getLowestMiddleAll()-dy[0];
	for(int i = 1; i < nTerm; i++) {
	    int h = con[i].getLowestMiddleAll()-dy[i];
	    if(h < ret)
		ret = h;
	}
	return ret;
    }

    int getHighestMiddle() {
	// Same as getLowestMiddle, but the largest value wins.
	int ret = con[0].getHighestMiddleAll()-dy[0];
	for(int i = 1; i < nTerm; i++) {
	    int h = con[i].getHighestMiddleAll()-dy[i];
	    if(h > ret)
		ret = h;
	}
	return ret;
    }

    int getTermNr(Term t) {
	for(int i = 0; i < nTerm; i++)
	    if(con[i] == t)
		return i;
	return -1;
    }

    public void paint(Graphics g, int x, int y) {
	for(int i = 0; i < nTerm; i++)
	    con[i].paintAll(g, x+dx[i], y+dy[i]);
    }
    
    /**
     * With next set, the cursor goes to the preceding sibling; otherwise it enters the last term
     * of the main container.
     */
    Term left(boolean next) {
	return next?prev:con[mainTermNr].last().cursorByLeft(next);
    }

    Term cursorByLeft(boolean next) {
	return this;
    }
    
    Term cursorByRight(boolean next) {
	return next?this:con[mainTermNr].cursorByRight(next);
    }

    Term cursorByLeftFromChild(Term t, boolean next) {
	return prev;
    }

    /**
     * Entering from above lands in the bottom container, and entering from below (up) lands in the
     * top one.
     */
    Term down(boolean next, Term t) {
	return next?this:con[nTerm-1].last().cursorByLeft(next);
    }

    Term up(boolean next, Term t) {
	return next?this:con[0].last().cursorByLeft(next);
    }

    Term cursorByDown(boolean next, int px) {
	return con[0].cursorByDown(next, px);
    }

    Term cursorByUp(boolean next, int px) {
	return con[nTerm-1].cursorByUp(next, px);
    }

    /**
     * Moving down out of the bottom container leaves this term through the parent, or yields null
     * at the root. From any other container the cursor goes to the one below it, found by the
     * child chain's head.
     */
    Term cursorByDownFromChild(Term t, boolean next, int px) {
	if(t.first() == con[nTerm-1])
	    if(parent != null)
		return parent.cursorByDownFromChild(this, next, px);
	    else
		return null;
	return next?this:con[getTermNr(t.first())+1].cursorByDown(next, px);
    }

    Term cursorByUpFromChild(Term t, boolean next, int px) {
	if(t.first() == con[0])
	    if(parent != null)
		return parent.cursorByUpFromChild(this, next, px);
	    else
		return null;
	return next?this:con[getTermNr(t.first())-1].cursorByUp(next, px);
    }

    Term cursorEnterUp() {
	return con[0];
    }
    Term cursorEnterDown() {
	return con[nTerm-1];
    }

    /**
     * A point right of this term goes to the next sibling. Otherwise the first container whose
     * box, shifted by its offset, contains the point handles it. If none does, the main container
     * is returned.
     */
    Term fromXY(int _x, int _y) {
	if(_x > x+dim.w && next != null)
	    return next.fromXY(_x, _y);
	else {
	    for(int i = 0; i < nTerm; i++)
		if(d[i].isIn(_x-x-dx[i], _y-y-dy[i]))
		    return con[i].fromXY(_x, _y);
	    return con[mainTermNr];
	}
    }

    public String toString() {
	String s = "";
	// getCon is used, so the main container is written first.
	for(int i = 0; i < nTerm; i++)
	    s += "{"+getCon(i).toString()+"}";
	return s;
    }
}
