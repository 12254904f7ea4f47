/*
 * Base for terms holding two child containers, such as AboveTerm. Subclasses compute d1, d2 and
 * the offsets dx1, dy1, dx2, dy2 in calcDim. paint and fromXY then reuse those offsets. mainIsTop
 * maps con1 and con2 to upper and lower, so cursor moves, ENTER behavior and hit testing work
 * regardless of which container is the main one.
 */
import java.awt.Graphics;

// ---------------------------------------------------------------------------
// Superclass for all Terminals with two containers
// (e.g. AboveTerm)
// ---------------------------------------------------------------------------
abstract class DoubleContainerTerm extends Term {
    /**
     * Both containers start as EmptyTerm placeholders and are never null afterwards unless setCon
     * is given null.
     */
    Term    con1;               // container 1
    Term    con2;               // container 2
    Dim     d1;                 // dimension of container 1
    Dim     d2;                 // dimension of container 2
    int     dx1,dy1;            // position of container 1
    int     dx2,dy2;            // position of container 2
    boolean mainIsTop = true;   // true: container 1 is "upper" container

    // ---------------------------------------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------------------------------------
    public DoubleContainerTerm(FormulaPanel _fp, Term _parent, boolean _mainIsTop) {
        super(_fp, _parent);
        // Placeholders give each container something to measure, paint and place the cursor in
        // before content is added.
        con1         = new EmptyTerm(_fp, this);
        con2         = new EmptyTerm(_fp, this);
        d1           = new Dim();
        d2           = new Dim();
        mainIsTop    = _mainIsTop;
    }

    // ---------------------------------------------------------------------------------------------
    // getNCon()
    // ---------------------------------------------------------------------------------------------
    public int getNCon() { return 2; }


    // ---------------------------------------------------------------------------------------------
    // setCon()
    // ---------------------------------------------------------------------------------------------
    public void setCon(Term con, int nr) {
        // Reparents the whole new container to this term. An index other than 0 or 1 is silently
        // ignored.
        if      (nr==0) { con1 = con; con1.setParentAll(this); }
        else if (nr==1) { con2 = con; con2.setParentAll(this); }
    }

    // ---------------------------------------------------------------------------------------------
    // getCon()
    // ---------------------------------------------------------------------------------------------
    public Term getCon(int nr) {
        // Index order matches setCon: 0 is con1 and 1 is con2. Any other index gives null.
        if      (nr == 0) return con1;
        else if (nr == 1) return con2;
        else              return null;
    }
        
    // ---------------------------------------------------------------------------------------------
    // getBehavior()
    //   for pressing ENTER key
    // ---------------------------------------------------------------------------------------------
    int getBehavior() { return ENTER_UPDOWN; }

    // ---------------------------------------------------------------------------------------------
    // getUpper(), getLower()
    //   Return upper/lower container
    // ---------------------------------------------------------------------------------------------
    Term getUpper() { return mainIsTop ? con1 : con2; }
    Term getLower() { return mainIsTop ? con2 : con1; }

    // ---------------------------------------------------------------------------------------------
    // getLowestMiddle(), getHighestMiddle()
    // ---------------------------------------------------------------------------------------------
    int getLowestMiddle() {
        // Takes the value from whichever container is lower, adjusted by that container's vertical
        // offset into this term's frame.
        return mainIsTop
            ? con2.getLowestMiddleAll() - dy2
            : con1.getLowestMiddleAll() - dy1;
    }
    int getHighestMiddle() {
        return mainIsTop
            ? con1.getHighestMiddleAll() - dy1
            : con2.getHighestMiddleAll() - dy2;
    }
            
    // ---------------------------------------------------------------------------------------------
    // paint()
    // ---------------------------------------------------------------------------------------------
    public void paint(Graphics g, int ax, int ay) {
        con1.paintAll(g, ax+dx1, ay+dy1);
        con2.paintAll(g, ax+dx2, ay+dy2);
    }

    // ---------------------------------------------------------------------------------------------
    // left(), cursorByLeft(), cursorByRight(), cursorByLeftFromChild()
    // ---------------------------------------------------------------------------------------------
    Term left(boolean from_right) {
        // Arriving from the right steps past this term. Otherwise the cursor enters at the end of
        // con1.
        return from_right ? prev : con1.last().cursorByLeft(from_right);
    }
    Term cursorByLeft(boolean    from_right) { return this; }
    /**
     * Moving right from inside stops on this term; entering from the left goes into con1.
     */
    Term cursorByRight(boolean    from_right) { return from_right ? this          : con1.cursorByRight(from_right);  }
    Term cursorByLeftFromChild (Term own_con, boolean from_right) { return prev; }

    // ---------------------------------------------------------------------------------------------
    // down(), up(), cursorByDown(), cursorByUp(), cursorByDownFromChild()
    // ---------------------------------------------------------------------------------------------
    Term down(boolean from_above, Term nt)  { return from_above ? this : this.getLower().last().cursorByLeft(from_above); }
    Term up(boolean   from_under, Term nt)  { return from_under ? this : this.getUpper().last().cursorByLeft(from_under); }
    /**
     * Coming from above, the cursor moves down into the upper container first, carrying the x
     * position.
     */
    Term cursorByDown(boolean from_above, int x)           { return getUpper().cursorByDown(from_above, x); }
    Term cursorByUp(boolean   from_under, int x)           { return getLower().cursorByUp(from_under, x);   }
    /**
     * The child's list head tells which container it belongs to. Only a move out of the upper
     * container can be handled here; anything else goes up to the parent.
     */
    Term cursorByDownFromChild(Term child, boolean from_above, int x) {
        if (child.first() == getUpper())     // aus dem oberen Container nach unten
            return from_above ? this : getLower().cursorByDown(from_above, x);
        else if (parent != null)            // weitergeben an den Vater ..
            return parent.cursorByDownFromChild(this, from_above, x);
        else return null;
    }
    /**
     * Mirror of cursorByDownFromChild: only a move up out of the lower container stays inside this
     * term.
     */
    Term cursorByUpFromChild(Term child, boolean from_under, int x) {
        if (child.first() == getLower())             // aus dem unteren Container nach oben
            return from_under ? this : getUpper().cursorByUp(from_under, x);
        else if (parent != null)                    // weitergeben an den Vater ..
            return parent.cursorByUpFromChild(this, from_under, x);
        else return null;
    }
    Term cursorEnterUp()   { return getUpper();         }
    Term cursorEnterDown() { return getLower();         } 
    
    // ---------------------------------------------------------------------------------------------
    // DoubleContainerTerm.fromXY(nx, ny)
    // ---------------------------------------------------------------------------------------------
    Term fromXY(int nx, int ny) {
        // Hit test order: points right of this term go to next, then each container's box is
        // checked. Gaps are split at the midpoint between the upper box's bottom and the lower
        // box's top. Example for AboveTerm with md=3, lt=2: (-6+0)/2 gives -3, the middle line.
        if (nx > x + dim.w && next != null)           return next.fromXY(nx,ny);  // wegschieben
        else if (d1.isIn(nx - x-dx1, ny-y-dy1))       return con1.fromXY(nx,ny);
        else if (d2.isIn(nx - x-dx2, ny-y-dy2))       return con2.fromXY(nx,ny);
        else if (ny < y + (dy1+dy2 + (mainIsTop ? d1.h2 - d2.h1 : d2.h2 - d1.h1))/2)  return getUpper().fromXY(nx,ny);
        else                                                                          return getLower().fromXY(nx,ny);
    }
}
