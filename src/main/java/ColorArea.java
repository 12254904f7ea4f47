import java.awt.Color;

/**
 * A coloured rectangle painted behind the formula. A coordinate of -1 stands for the panel edge,
 * and next links the areas of one FormulaPanel.
 */
class ColorArea {
	Color c;
	int x1, x2, y1, y2;
	ColorArea next;
	
	ColorArea (Color c, int x1, int x2, int y1, int y2) {
		this.c = c;
		this.x1 = x1;
		this.x2 = x2;
		this.y1 = y1;
		this.y2 = y2;
	}
}
