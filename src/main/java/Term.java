/*
 * Models a formula as doubly linked chains of terms, where container terms hold child chains whose
 * members point back to them through parent. readString builds chains from a tagged text format.
 * calcDimAll then sizes each term and passes its Dim to the parent's Dim. paintAll draws the chain
 * left to right and records each term's x and y. The cursor methods (left, right, up, down,
 * fromXY) read those recorded positions, so they only give sensible answers after painting.
 */
import java.awt.Graphics;

abstract class Term {

    /**
     * Codes returned by getBehavior; this base class reports SIMPLE_DELETE, and subclasses may
     * override it.
     */
    static int SIMPLE_DELETE = 1;
    static int ENTER_UPDOWN = 2;

    /**
     * Neighbours in the same chain; parent is the container that owns the chain, or null at top
     * level.
     */
    Term next;
    Term prev;
    Term parent;
    /**
     * Filled by calcDim; x and y are set only in paintAll.
     */
    Dim dim;
    int x;
    int y;
    FormulaPanel fp;
    int iFontSize;

    public Term(FormulaPanel fp_, Term parent_) {
        fp = fp_;
        parent = parent_;
        dim = new Dim(0, 0, 0);
    }

    /**
     * Number of child chains; readString calls setCon for each index from 0 to getNCon()-1, so a
     * plain term with 0 gets no parameters.
     */
    public int getNCon() {
        return 0;
    }

    public void setCon(Term con, int iNr) {
    }

    public Term getCon(int iNr) {
        return null;
    }

    /**
     * Links one term between this and the old next; el's previous links are overwritten, so any
     * chain after el is cut off.
     */
    public void insertAsNext(Term el) {
        el.prev = this;
        el.next = next;
        next = el;
        if (el.next != null) {
            el.next.prev = el;
        }
    }

    /**
     * Splices a whole chain headed by ft after this, joining ft.last() to the old next; for A-B
     * with X-Y inserted after A the result is A-X-Y-B.
     */
    public void insertChainAsNext(Term ft) {
        ft.prev = this;
        if (next != null) {
            Term last;
            last = ft.last();
            last.next = next;
            if (last.next != null) {
                last.next.prev = last;
            }
        }
        next = ft;
    }

    int getBehavior() {
        return SIMPLE_DELETE;
    }

    Dim getDim() {
        return dim;
    }

    Dim getCursorDim() {
        return dim;
    }

    abstract void calcDim(int iFontSize_, Graphics g);

    /**
     * Recurses once per following term, so a long chain uses one stack frame per term; iFontSize
     * is stored first because getLowestMiddle reads it later.
     */
    void calcDimAll(int iFontSize_, Dim parentdim, Graphics g) {
        iFontSize = iFontSize_;
        calcDim(iFontSize_, g);
        parentdim.add(dim);
        if (next != null) {
            next.calcDimAll(iFontSize_, parentdim, g);
        }
    }

    public abstract void paint(Graphics g, int xPos, int yPos);

    /**
     * Each term is drawn after the summed widths of its predecessors: widths 5 and 7 starting at
     * 10 put terms at 10, 15 and 22; calcDimAll must run first so dim.w is valid.
     */
    void paintAll(Graphics g, int xPos, int yPos) {
        x = xPos;
        y = yPos;
        paint(g, xPos, yPos);
        if (next != null) {
            next.paintAll(g, xPos + dim.w, yPos);
        }
    }

    Term first() {
        return (prev != null) ? prev.first() : this;
    }

    Term last() {
        return (next != null) ? next.last() : this;
    }

    /**
     * Searches only backward through prev links.
     */
    boolean inSameChainInfront(Term f) { //Ohne eigener selbst
        Term fDummy;

        fDummy = prev;
        while (fDummy != null) {
            if (fDummy == f) {
                return true;
            }
            fDummy = fDummy.prev;
        }
        return false;
    }

    boolean inSameChainAfter(Term f) { //Ohne eigener selbst
        Term fDummy;

        fDummy = next;
        while (fDummy != null) {
            if (fDummy == f) {
                return true;
            }
            fDummy = fDummy.next;
        }
        return false;
    }

    boolean inSameChain(Term f) { //Ohne eigener selbst
        return inSameChainAfter(f) || inSameChainInfront(f);
    }

    void setParentAll(Term parent_) {
        parent = parent_;
        if (next != null) {
            next.setParentAll(parent_);
        }
    }

    int getLowestMiddle() {
        return fp.getMiddleDelta(iFontSize);
    }

    int getHighestMiddle() {
        return fp.getMiddleDelta(iFontSize);
    }

    /**
     * Minimum of getLowestMiddle over this term and all later terms; getHighestMiddleAll below
     * takes the maximum.
     */
    int getLowestMiddleAll() {
        int y = getLowestMiddle();
        int y2;
        if (next == null) {
            return y;
        }
        y2 = next.getLowestMiddleAll();
        return (y2 < y) ? y2 : y;
    }

    int getHighestMiddleAll() {
        int y = getHighestMiddle();
        int y2;
        if (next == null) {
            return y;
        }
        y2 = next.getHighestMiddleAll();
        return (y2 > y) ? y2 : y;
    }

    /**
     * The predecessor's cursorByLeft decides where the cursor lands. At the start of a chain
     * without bEnter, the parent chooses through cursorByLeftFromChild; otherwise the cursor stays
     * here.
     */
    Term left(boolean bEnter) {
        if (prev != null) {
            return prev.cursorByLeft(bEnter);
        } else if (!bEnter && (parent != null)) {
            return parent.cursorByLeftFromChild(this, bEnter);
        } else {
            return this;
        }
    }

    /**
     * At the end of a child chain without bEnter, the cursor moves onto the parent term itself.
     */
    Term right(boolean bEnter) {
        if (next != null) {
            return next.cursorByRight(bEnter);
        } else if (!bEnter && (parent != null)) {
            return parent;
        } else {
            return this;
        }
    }

    Term cursorByLeft(boolean bEnter) {
        return this;
    }

    Term cursorByRight(boolean bEnter) {
        return this;
    }

    Term cursorByLeftFromChild(Term child, boolean bEnter) {
        return this;
    }

    /**
     * Tries to enter the next term downward unless bEnter is set and the cursor has not moved.
     * Plain terms decline because the base cursorEnterDown returns null. On decline, the parent is
     * asked with this term's right edge x+dim.w, and a null answer keeps the cursor here.
     */
    Term down(boolean bEnter, Term oldPos) {
        Term term = null;

        if ((!(bEnter && oldPos == this)) && (next != null)) {
            term = next.cursorEnterDown();
        }
        if (term == null) {
            if (parent == null) {
                return this;
            } else {
                Term term2 = parent.cursorByDownFromChild(this, bEnter, x + dim.w);
                return (term2 != null) ? term2 : this;
            }
        } else {
            return bEnter ? next : term;
        }
    }

    Term up(boolean bEnter, Term oldPos) {
        Term term = null;

        if ((!(bEnter && oldPos == this)) && (next != null)) {
            term = next.cursorEnterUp();
        }
        if (term == null) {
            if (parent == null) {
                return this;
            } else {
                Term term2 = parent.cursorByUpFromChild(this, bEnter, x + dim.w);
                return (term2 != null) ? term2 : this;
            }
        } else {
            return bEnter ? next : term;
        }
    }

    /**
     * Walks right while xPos is at or past a term's right edge, then snaps to prev in the left
     * half. For x=20, w=10: xPos 32 moves on, xPos 24 gives prev (20+5>=24), xPos 27 gives this.
     */
    Term cursorByDown(boolean bEnter, int xPos) {
        if ((xPos >= x + dim.w) && (next != null)) {
            return next.cursorByDown(bEnter, xPos);
        } else if ((prev != null) && (x + dim.w / 2 >= xPos)) {
            return prev;
        } else {
            return this;
        }
    }

    Term cursorByUp(boolean bEnter, int xPos) {
        if ((xPos >= x + dim.w) && (next != null)) {
            return next.cursorByUp(bEnter, xPos);
        } else if ((prev != null) && (x + dim.w / 2 >= xPos)) {
            return prev;
        } else {
            return this;
        }
    }

    Term cursorByDownFromChild(Term child, boolean bEnter, int xPos) {
        return null;
    }

    Term cursorByUpFromChild(Term child, boolean bEnter, int xPos) {
        return null;
    }

    Term cursorEnterUp() {
        return null;
    }

    Term cursorEnterDown() {
        return null;
    }

    /**
     * Same horizontal rule as cursorByDown applied to the mouse x; this base version ignores
     * yMouse.
     */
    Term fromXY(int xMouse, int yMouse) {
        if ((xMouse >= x + dim.w) && (next != null)) {
            return next.fromXY(xMouse, yMouse);
        } else if ((prev != null) && (x + dim.w / 2 >= xMouse)) {
            return prev;
        } else {
            return this;
        }
    }

    public abstract String toString();

    public String toStringAll() {
        return toString() + ((next != null) ? next.toStringAll() : "");
    }

    public abstract String toMPad();

    public String toMPadAll() {
        return toMPad() + ((next != null) ? next.toMPadAll() : "");
    }

    public int containsBrackets() {
        return (next != null) ? next.containsBrackets() : 0;
    }

    /**
     * Returns the larger of iDummy and the count from the rest of the chain, e.g. iDummy 2 and
     * rest 3 give 3.
     */
    public int containsBrackets(int iDummy) {
        int iResult;

        if (next == null) {
            return iDummy;
        }

        iResult = next.containsBrackets();
        return (iDummy > iResult) ? iDummy : iResult;
    }

    /**
     * Maps a tag name to a new term. lindex and lpower create the same classes as index and power,
     * lpowind differs from powind only by the true flag, and an unknown name yields null.
     */
    static Term createTerm(String strName, FormulaPanel fp, Term parent) {
        if (strName.equals("frac")) {
            return new FracTerm(fp, parent);
        } else if (strName.equals("above")) {
            return new AboveTerm(fp, parent);
        } else if (strName.equals("root")) {
            return new RootTerm(fp, parent);
        } else if (strName.equals("rootn")) {
            return new RootNTerm(fp, parent);
        } else if (strName.startsWith("bracket")) {
            // The text after the seven letters of "bracket" must be an integer, otherwise
            // Integer.parseInt throws NumberFormatException.
            return new BracketTerm(fp, parent, Integer.parseInt(strName.substring(7)));
        } else if (strName.equals("index")) {
            return new IndexTerm(fp, parent);
        } else if (strName.equals("power")) {
            return new PowerTerm(fp, parent);
        } else if (strName.equals("powind")) {
            return new PowIndTerm(fp, parent, false);
        } else if (strName.equals("lindex")) {
            return new IndexTerm(fp, parent);
        } else if (strName.equals("lpower")) {
            return new PowerTerm(fp, parent);
        } else if (strName.equals("lpowind")) {
            return new PowIndTerm(fp, parent, true);
        } else if (strName.equals("under")) {
            return new UnderTerm(fp, parent);
        } else if (strName.equals("over")) {
            return new OverTerm(fp, parent);
        } else if (strName.equals("overunder")) {
            return new OverUnderTerm(fp, parent);
        } else if (strName.equals("overline")) {
            return new LineTerm(fp, parent, 0);
        } else if (strName.equals("underline")) {
            return new LineTerm(fp, parent, 1);
        } else if (strName.equals("dunderline")) {
            return new LineTerm(fp, parent, 2);
        } else {
            return null;
        }
    }

    /**
     * Parses a full string as a top-level chain with no parent; the Term argument is what each '#'
     * in the text is replaced by.
     */
    static Term readString(String strText, FormulaPanel fp, Term parent) {
        return readString(new StrPtr(strText), fp, null, true, parent);
    }

    static Term readString(String strText, FormulaPanel fp, Term parent, Term TextTerm) {
        return readString(new StrPtr(strText), fp, parent, true, TextTerm);
    }

    /**
     * Recursive-descent parser returning a chain headed by an EmptyTerm. A group ends at '}' or
     * end of input. With bRepeat false, exactly one element is read, which is how unbraced
     * parameters work.
     */
    static Term readString(StrPtr strPtr, FormulaPanel fp, Term parent, boolean bRepeat, Term TextTerm) {
        Term Dummy, Dummy2;
        Term ResultTerm;
        char c;
        Term NewTerm;
        StringBuffer strTagBuffer;
        String strTag;
        int iFontSize = 0;

        // The empty head gives every insertion a predecessor; Dummy always marks the current tail.
        Dummy = ResultTerm = new EmptyTerm(fp, parent);
        while (!strPtr.eof()) {
            if (strPtr.check("FONT")) {
                strPtr.skip(4);
                iFontSize = strPtr.nextChar() - '0';
                continue;
            }

            c = strPtr.nextChar();
            if (c == '}') {
                break;
            } else if (c == '#') {
                // The TextTerm chain itself is spliced in and reparented, not copied.
                if (TextTerm != null) {
                    TextTerm.setParentAll(parent);
                    Dummy.insertChainAsNext(TextTerm);
                    Dummy = Dummy.last();
                }
            } else if (c == '_') {
                // The script is read before its container exists, so it gets parent null and is
                // reparented by setParentAll afterwards.
                Dummy2 = readStringPara(strPtr, fp, null, TextTerm);
                if (strPtr.checkNextChar() == '^') {
                    DoubleContainerTerm dt;
                    Dummy.insertAsNext(dt = new PowIndTerm(fp, parent));
                    Dummy = Dummy.next;
                    Dummy2.setParentAll(Dummy);
                    dt.con2 = Dummy2;
                    c = strPtr.nextChar();
                    dt.con1 = readStringPara(strPtr, fp, dt, TextTerm);
                } else {
                    SingleContainerTerm st;
                    Dummy.insertAsNext(st = new IndexTerm(fp, parent));
                    Dummy = Dummy.next;
                    Dummy2.setParentAll(Dummy);
                    st.con = Dummy2;
                }
            } else if (c == '^') {
                Dummy2 = readStringPara(strPtr, fp, null, TextTerm);
                if (strPtr.checkNextChar() == '_') {
                    DoubleContainerTerm dt;
                    Dummy.insertAsNext(dt = new PowIndTerm(fp, parent));
                    Dummy = Dummy.next;
                    Dummy2.setParentAll(Dummy);
                    dt.con1 = Dummy2;
                    c = strPtr.nextChar();
                    dt.con2 = readStringPara(strPtr, fp, dt, TextTerm);
                } else {
                    SingleContainerTerm st;
                    Dummy.insertAsNext(st = new PowerTerm(fp, parent));
                    Dummy = Dummy.next;
                    Dummy2.setParentAll(Dummy);
                    st.con = Dummy2;
                }
            } else if (c == '\\') {
                // A doubled backslash yields a literal backslash term.
                if (strPtr.checkNextChar() == '\\') {
                    Dummy.insertAsNext(new SimpleTerm(fp, parent, "\\", iFontSize));
                    Dummy = Dummy.next;
                    c = strPtr.nextChar();
                } else {
                    // The tag runs up to ';', which is consumed, or up to '{', '\\' or '#', which
                    // are pushed back. "\frac{a}{b}" reads tag frac, then two parameters a and b.
                    strTagBuffer = new StringBuffer();
                    while (!strPtr.eof()) {
                        c = strPtr.nextChar();
                        if (c == ';') {
                            break;
                        } else if ((c == '{') || (c == '\\') || (c == '#')) {
                            strPtr.back();
                            break;
                        } else {
                            strTagBuffer.append(c);
                        }
                    }
                    strTag = strTagBuffer.toString();
                    NewTerm = createTerm(strTag, fp, parent);

                    // An unknown tag inserts nothing, but its name characters stay consumed.
                    if (NewTerm != null) {
                        Dummy.insertAsNext(NewTerm);
                        Dummy = Dummy.next;
                        for (int n = 0; n < Dummy.getNCon(); n++) {
                            Dummy.setCon(readStringPara(strPtr, fp, Dummy, TextTerm), n);
                        }
                    }
                }
            } else {
                Dummy.insertAsNext(new SimpleTerm(fp, parent, "" + c, iFontSize));
                Dummy = Dummy.next;
            }
            iFontSize = 0;
            if (!bRepeat) {
                break;
            }
        }

        return ResultTerm;
    }

    /**
     * Returns an empty chain at end of input. A '{' reads up to the matching '}'; otherwise the
     * character is pushed back and a single element is read, so in "x^2y" only 2 is raised.
     */
    static Term readStringPara(StrPtr strPtr, FormulaPanel fp, Term parent, Term TextTerm) {
        if (strPtr.eof()) {
            return new EmptyTerm(fp, parent);
        } else {
            if (strPtr.nextChar() == '{') {
                return readString(strPtr, fp, parent, true, TextTerm);
            } else {
                strPtr.back();
                return readString(strPtr, fp, parent, false, TextTerm);
            }
        }
    }

    /**
     * Draws dicke copies of the segment, each shifted one pixel right; dicke 3 starts them at x,
     * x+1 and x+2.
     */
    void DrawRelLine(Graphics g, int x, int y, int deltax, int deltay, int dicke) {
        for (int i = 0; i < dicke; i++) {
            g.drawLine(x + i, y, x + deltax + i, y + deltay);
        }
    }

    /**
     * Integer arithmetic: an ascent of 12 gives 12*3/4+1 = 10.
     */
    static int correctAscent(int iAscent_) {
        return iAscent_ * 3 / 4 + 1;
    }
}
