/*
 * Tests that start fp from name=value params, call its public methods by name and compare the
 * strings they return. show closes any earlier page, builds and shows a new one, then waits until
 * getDim reports a size other than "0,0,0", so size and picture checks follow a first layout.
 * Sizes come back as "w,h1,h2" and are split by numbers, with index 1 and 2 summed for height.
 * picture renders the panel's update into an off-screen image, and contains scans it for one exact
 * RGB value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/**
 * Starts fp through the stand-in page, as the page starts it, and calls it as the page's script
 * does. Fonts differ between machines, so sizes are compared with each other.
 */
public class FpTest {

    /**
     * The current test's page; null until a test builds one, and close disposes its frame after
     * each test.
     */
    AppletPage page;

    AppletPage show(String... params) throws Exception {
        // Closing first lets a test call show twice without leaving the earlier frame open.
        close();
        page = new AppletPage(params);
        page.show();
        dimOtherThan("0,0,0");
        return page;
    }

    @After
    public void close() {
        // A page built but never shown has no frame, so both checks are needed.
        if (page != null && page.frame != null) {
            page.frame.dispose();
        }
    }

    String call(String line) throws Exception {
        // Returns null for a void method, so only compare results of methods that return a value.
        return page.call(line);
    }

    /** Waits at most five seconds for the panel to paint a size other than old. */
    String dimOtherThan(String old) throws Exception {
        String dim = call("getDim");
        // 250 waits of 20 ms make the five seconds; if the size never changes, old comes back and
        // the caller's assertion decides.
        for (int i = 0; i < 250 && dim.equals(old); i++) {
            Thread.sleep(20);
            dim = call("getDim");
        }
        return dim;
    }

    static int[] numbers(String s) {
        // Needs at least three comma-separated integers, for example "12,8,3" gives {12, 8, 3};
        // fewer parts or a non-number throws.
        String[] parts = s.split(",");
        return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    /** The panel as its update draws it on the screen. */
    BufferedImage picture() throws Exception {
        FormulaPanel panel = page.applet.fop;
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Painting on the event thread keeps it ordered after the calls page.call has already
        // queued there.
        EventQueue.invokeAndWait(() -> panel.update(image.getGraphics()));
        return image;
    }

    static boolean contains(BufferedImage image, int rgb) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // The mask drops the alpha byte, so 0xFF000080 matches 0x000080.
                if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void valueIsReadInTheFormulaSyntax() throws Exception {
        show("value=x^2_1+\\frac{a}{b}\\above{c}{d}\\root{e}\\rootn{f}{3}\\bracket1{g}\\bracket7{h}"
                + "\\index;i\\power;p\\powind{u}{v}\\lindex{l}\\lpower{m}\\lpowind{n}{o}\\under{s}{t}"
                + "\\over{o}{q}\\overunder{m}{n}{k}\\\\FONT1z", "fgcolor=#000080", "width=500");
        // Each tag is read and written back in the mpad notation, for example \frac{a}{b} becomes
        // {a}/{b}.
        assertEquals("x^{2}_{1}+{a}/{b}{c}\\over{d}\\root{e}{3}\\nroot{f}[g](h)_{i}^{p}^{u}_{v}_{l}^{m}^{n}_{o}"
                + "{s}\\below{t}{o}\\ontop{q}{n}\\ontop{m}\\below{k}\\z", call("getMPad"));
        assertTrue(contains(picture(), 0x000080));
        Term text = Term.readString("ab", page.applet.fop, null);
        // The term read from "#y", given the term for "ab", is expected to print as "aby".
        assertEquals("aby", Term.readString("#y", page.applet.fop, null, text).toMPadAll());
    }

    @Test
    public void noFormulaShowsTheGreyPlaceholder() throws Exception {
        show("bgcolor=white");
        // Without value or mpad the formula is empty, yet the panel still paints the grey
        // 0xC0C0C0.
        assertEquals("", call("getMPad"));
        assertTrue(contains(picture(), 0xC0C0C0));
    }

    @Test
    public void mpadIsConvertedToTheFormula() throws Exception {
        // HTML entities such as &lt; are decoded before the formula is read.
        show("mpad=\\alpha \\in \\N \\cup \\R; x &lt;= y \\ne (a+b)/2 \\pm [c]*\\{d\\} &gt; 0");
        assertEquals("α∊ℕ⋃ℝ; x≤y≠{(a+b)}/{2}±[c]‧\\{d\\} > 0", call("getMPad"));
        call("setMPad 3\\nroot{z} \\over x_\\{a\\}b => \\Omega^2_i");
        assertEquals("{{3}\\nroot{z}}\\over{x_{\\{a\\}}b}⇒Ω^{2}_{i}", call("getMPad"));

        // When both params are given, value wins over mpad.
        show("value=v", "mpad=m");
        assertEquals("v", call("getMPad"));
    }

    @Test
    public void lineTagsAreDrawnWithTheirLines() throws Exception {
        show("mpad=\\per x + \\u y + \\du z");
        assertEquals("\\per{x}+\\u{y}+\\du{z}", call("getMPad"));
        int[] plain = numbers(call("calcDimMPad x"));
        int[] over = numbers(call("calcDimMPad \\per x"));
        int[] under = numbers(call("calcDimMPad \\u x"));
        int[] twice = numbers(call("calcDimMPad \\du x"));
        assertTrue(over[1] > plain[1] && over[2] == plain[2]);
        assertTrue(under[1] == plain[1] && under[2] > plain[2] && twice[2] > under[2]);
    }

    @Test
    public void relationAndUmlautEntitiesAreConverted() throws Exception {
        show("mpad=a<=>b");
        assertEquals("a⇔b", call("getMPad"));
        call("setMPad M&auml;rz &szlig; &ouml;&uuml;&Auml;&Ouml;&Uuml;");
        assertEquals("März ß öüÄÖÜ", call("getMPad"));
    }

    @Test
    public void getMPadGivesNotationThatReadsBack() throws Exception {
        show("mpad=(a/b)^2 + 3\\nroot x - a \\over b + [\\root{c}]_1^2");
        String mpad = call("getMPad");
        // Reading getMPad's output back must give the same text, so its notation stays parseable.
        call("setMPad " + mpad);
        assertEquals(mpad, call("getMPad"));
    }

    @Test
    public void setMPadRepaintsThePanel() throws Exception {
        show("mpad=a+b");
        String old = call("getDim");
        call("setMPad x^2/y");
        assertEquals("{x^{2}}/{y}", call("getMPad"));
        // setMPad returns before the repaint, so the new size is awaited; the fraction is taller
        // than a+b.
        int[] before = numbers(old), after = numbers(dimOtherThan(old));
        assertTrue(after[1] + after[2] > before[1] + before[2]);
    }

    @Test
    public void colourParamsColourThePanel() throws Exception {
        // The colour is given as decimal parts split by semicolons, here 0, 128 and 255, which is
        // 0x0080FF.
        show("value=x", "bgcolor=#102030", "fgcolor=0;128;255");
        assertEquals("#102030", call("getBgColor"));
        BufferedImage picture = picture();
        // Pixel (0,0) lies outside the formula, so it shows the background.
        assertEquals(0x102030, picture.getRGB(0, 0) & 0xFFFFFF);
        assertTrue(contains(picture, 0x0080FF));
    }

    @Test
    public void backgroundColourIsSetAndRead() throws Exception {
        show("value=x");
        call("setBgColor red");
        assertEquals("#FF0000", call("getBgColor"));
        assertEquals(0xFF0000, picture().getRGB(0, 0) & 0xFFFFFF);
        // Methods are found by exact name, so setBGColor is its own method; the missing blue part
        // reads as 0: 10 and 20 give 0A and 14.
        call("setBGColor 10; 20");
        assertEquals("#0A1400", call("getBgColor"));
        call("setBgColor #12");
        assertEquals("#000000", call("getBgColor"));
    }

    @Test
    public void areaIsPaintedBehindTheFormula() throws Exception {
        show("area=red, 10, 40, 5, 30", "bgcolor=white");
        BufferedImage picture = picture();
        // The params follow ColorArea's order c, x1, x2, y1, y2; filled pixels run 10 to 39 and 5
        // to 29, so x2 and y2 are exclusive.
        assertEquals(0xFF0000, picture.getRGB(10, 5) & 0xFFFFFF);
        assertEquals(0xFF0000, picture.getRGB(39, 29) & 0xFFFFFF);
        assertEquals(0xFFFFFF, picture.getRGB(40, 29) & 0xFFFFFF);
        assertEquals(0xFFFFFF, picture.getRGB(39, 30) & 0xFFFFFF);

        // The unreadable x2 stops reading, so x2, y1 and y2 stand for the panel's edges.
        show("area=blue, 10, x, 5, 30", "bgcolor=white");
        picture = picture();
        // Column 9 lies left of x1 and stays white.
        assertEquals(0xFFFFFF, picture.getRGB(9, 0) & 0xFFFFFF);
        assertEquals(0x0000FF, picture.getRGB(10, 0) & 0xFFFFFF);
        assertEquals(0x0000FF, picture.getRGB(picture.getWidth() - 1, picture.getHeight() - 1) & 0xFFFFFF);
    }

    @Test
    public void setDimTellsWhetherTheFormulaFits() throws Exception {
        show("mpad=a/b");
        String dim = call("getDim");
        assertEquals("", call("requestRedim"));
        // Too small a size returns the current getDim string, a size that fits returns "".
        assertEquals(dim, call("setDim 1 1 -1"));
        assertEquals("", call("setDim 1000 1000 -1"));
        // The third number alone turns the fitting result back into the size string.
        assertEquals(dim, call("setDim 1000 1000 2"));
    }

    @Test
    public void calcDimMPadMeasuresWithoutShowing() throws Exception {
        show("mpad=a");
        String shown = call("getDim");
        int[] a = numbers(shown), frac = numbers(call("calcDimMPad a/b"));
        assertTrue(frac[1] + frac[2] > a[1] + a[2]);
        // The two trailing ints are added as margins, for example a size of 30,20,15 gives
        // width="40" height="55".
        assertEquals("width=\"" + (frac[0] + 10) + "\" height=\"" + (frac[1] + frac[2] + 20) + "\"",
                call("calcAppletSizeMPad a/b 10 20"));
        // Measuring must leave the shown formula and its size unchanged.
        assertEquals("a", call("getMPad"));
        assertEquals(shown, call("getDim"));
    }

    @Test
    public void yPositionIsMinusOneUntilTheAppletShows() throws Exception {
        page = new AppletPage(new String[] {"mpad=a"});
        // Before show there is no frame on screen, and the position reads -1.
        assertEquals("-1", call("getYPositionOnScreen"));
        page.show();
        dimOtherThan("0,0,0");
        assertNotEquals("-1", call("getYPositionOnScreen"));
    }
}
