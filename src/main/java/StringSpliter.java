/**
 * Splits a string at every comma into trimmed pieces. A first pass counts the commas to size the
 * array, and a second pass fills it; empty pieces are kept, so "a, b,," yields "a", "b", "" and
 * "".
 */
class StringSpliter {

    private String[] ss;

    StringSpliter(String s) {
	int i, n = 0, ns = 1;
	while((n=s.indexOf(',', n)) != -1) {
	    n++;
	    ns += 1;
	}
	ss = new String[ns];
	int ip = 0, op = 0;
	while((i=s.indexOf(',', ip)) != -1) {
	    ss[op++] = s.substring(ip, i).trim();
	    ip = i+1;
	}
	// The text after the last comma, or the whole string if there is no comma, fills the final
	// slot.
	ss[op] = s.substring(ip).trim();
    }

    public String get(int i) {
	return ss[i];
    }

    public int length() {
	return ss.length;
    }
}
