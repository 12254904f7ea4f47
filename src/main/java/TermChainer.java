/**
 * Builds a doubly linked path of wrappers from the outermost ancestor down to the given term by
 * walking parent links upward, and returns the root's wrapper.
 */
class TermChainer {

    TermChainer prev;
    TermChainer next;
    Term term;

    TermChainer(Term term_, TermChainer next_) {
        next = next_;
        prev = null;
        if (next_ != null) {
            next_.prev = this;
        }
        term = term_;
    }

    static TermChainer MakeTermChainer(Term StartTerm) {
        TermChainer tc;

        tc = new TermChainer(StartTerm, null);

        while (tc.term.parent != null) {
            tc = new TermChainer(tc.term.parent, tc);
        }

        return tc;
    }
}
