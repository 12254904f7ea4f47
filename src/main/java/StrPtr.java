/**
 * A cursor over a string for sequential parsing: reads advance i, while back, peeking and prefix
 * checks leave it in place or move it by one. At the end, character reads return the char 0, and
 * skip clamps to the length.
 */
class StrPtr {

    String s;
    int i;

    StrPtr(String s) {
	this.s = s;
	i = 0;
    }

    void back() {
	if(i > 0)
	    i--;
    }

    boolean eof() {
	return i >= s.length();
    }

    char nextChar() {
	return eof()?0:s.charAt(i++);
    }

    char checkNextChar() {
	return eof()?0:s.charAt(i);
    }

    boolean check(String res) {
	// True only when res occurs starting exactly at the current position.
	return s.indexOf(res, i) == i;
    }

    void skip(int n) {
	i+=n;
	if(i > s.length())
	    i = s.length();
    }
}
