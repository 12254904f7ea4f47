// ---------------------------------------------------------------------------------------------
// for dimensions of formulas or positions
// ---------------------------------------------------------------------------------------------
class Dim {
	/**
	 * Vertical extents are measured from the baseline: the top edge is at y-h1 and the bottom at
	 * y+h2, since screen y grows downward.
	 */
	int h1; // Hoehe ueber der "Grundlinie"
	int h2; // Hoehe unter der "Grundlinie"
	int w;  // Breite

	// ---------------------------------------------------------------------------------------------
	// Konstruktoren
	// ---------------------------------------------------------------------------------------------
	public Dim() {
	}

	public Dim(int nh1, int nh2, int nw) {
		h1 = nh1;
		h2 = nh2;
		w = nw;
	}

	public Dim(Dim d) {
		h1 = d.h1;
		h2 = d.h2;
		w = d.w;
	}

	// ---------------------------------------------------------------------------------------------
	// add()
	// ---------------------------------------------------------------------------------------------
	public Dim add(Dim d) {
		// Joins a box to the right of this one: width sums, and each half-height takes the larger
		// value. Example: (5, 2; 10).add((3, 4; 6)) yields (5, 4; 16).
		h1 = (h1 > d.h1 ? h1 : d.h1); // max(h1, d.h1)
		h2 = (h2 > d.h2 ? h2 : d.h2); // max(h2, d.h2)
		w = w + d.w;
		return this;
	}

	// ---------------------------------------------------------------------------------------------
	// copy()
	// ---------------------------------------------------------------------------------------------
	public Dim copy(Dim d) {
		h1 = d.h1;
		h2 = d.h2;
		w = d.w;
		return this;
	}

	/**
	 * Returns this, so callers can reset a box to (0,0,0) before accumulating children into it.
	 */
	public Dim copy(int nh1, int nh2, int nw) {
		h1 = nh1;
		h2 = nh2;
		w = nw;
		return this;
	}

	// ---------------------------------------------------------------------------------------------
	// isIn()
	// ---------------------------------------------------------------------------------------------
	public boolean isIn(int x, int y) {
		// x and y are relative to the left end of the baseline, with negative y above it. Example:
		// for (5, 2; 10), the point (4, -5) is inside but (4, -6) is not.
		return -h1 <= y && y <= h2 && 0 <= x && x <= w;
	}

	// ---------------------------------------------------------------------------------------------
	// toString() .. mainly for testing
	// ---------------------------------------------------------------------------------------------
	public String toString() {
		return "(" + h1 + ", " + h2 + "; " + w + ")";
	}
}
