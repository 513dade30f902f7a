import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules all text rests on: each character from its own glyph, and the anchors. */
public class BitmapFontTest {
    /**
     * The order of these characters gives each glyph's index: capitals 0 to 25, digits 26 to 35,
     * lower case from 36. So 'b' is 37, '5' is 31 and '.' is 62.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz.";
    private static BitmapFont font;

    @BeforeClass
    public static void stripWithOneColourAGlyph() throws Exception {
        // Starts MicroEmulator first, which provides the Image and Graphics used below.
        Phone.start();
        int n = CHARS.length();
        byte[] widths = new byte[n];
        byte[] heights = new byte[n];
        int[] srcX = new int[n];
        int[] srcY = new int[n];
        Image strip = Image.createImage(3 * n, 5);
        Graphics g = strip.getGraphics();
        for (int i = 0; i < n; i++) {
            widths[i] = 3;
            heights[i] = 5;
            srcX[i] = 3 * i;
            // Red is 4 times the index, at most 4 x 62 = 248, so it fits a byte and glyphAt can
            // divide it back. Green 128 and blue 64 mark a drawn pixel.
            g.setColor(4 * i, 128, 64); // the glyph's index in the red channel
            g.fillRect(3 * i, 0, 3, 5);
        }
        // line height 5, spacing 1; the sheet is the strip made here
        font = new BitmapFont("/none.png", (byte) 5, CHARS.getBytes(), widths, heights, srcX, srcY, (byte) 36, (byte) 1, 128, 160);
        // Replaces the font's sheet with this strip, so each glyph draws as one solid colour of
        // its own.
        Phone.set(font, "sheet", strip);
    }

    /** The glyph index drawn at (x, y), or -1 where nothing is drawn. */
    private static int glyphAt(Image screen, int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Green 128, blue 64 is 0x8040. A blank screen pixel lacks it, so it gives -1.
        return (rgb[0] & 0xFFFF) == 0x8040 ? ((rgb[0] >> 16) & 0xFF) / 4 : -1;
    }

    private static Image draw(String text, int x, int y, int anchor) {
        Image screen = Image.createImage(128, 160);
        font.drawString(screen.getGraphics(), text, x, y, anchor);
        return screen;
    }

    @Test
    public void capitalsLowerCaseDigitsAndSymbolsEachDrawTheirGlyph() {
        // Each glyph advances 3 + 1 = 4, so from x 10 the letters start at 10, 14, 18, 22, the
        // space at 26 and Z at 30.
        Image screen = draw("Ab5. Z", 10, 10, Graphics.TOP | Graphics.LEFT);
        assertEquals(0, glyphAt(screen, 10, 10));      // A
        assertEquals(37, glyphAt(screen, 14, 12));     // b
        assertEquals(31, glyphAt(screen, 18, 14));     // 5
        assertEquals(62, glyphAt(screen, 22, 10));     // .
        assertEquals(-1, glyphAt(screen, 26, 10));     // a space is a gap of 4
        assertEquals(25, glyphAt(screen, 30, 10));     // Z
        assertEquals(-1, glyphAt(screen, 10, 15));     // below the glyphs' height
    }

    @Test
    public void anchorsPlaceTheWholeString() {
        Image centred = draw("AB", 64, 50, Graphics.TOP | Graphics.HCENTER); // 2 x (3 + 1) wide
        // The string is 8 wide, so centred on 64 it starts at 64 - 4 = 60.
        assertEquals(-1, glyphAt(centred, 59, 50));
        assertEquals(0, glyphAt(centred, 60, 50));
        Image right = draw("AB", 64, 50, Graphics.TOP | Graphics.RIGHT);
        // Right-anchored at 64, the 8-wide string starts at 56: A at 56, B at 60.
        assertEquals(0, glyphAt(right, 56, 50));
        assertEquals(1, glyphAt(right, 60, 50));
        Image bottom = draw("AB", 10, 50, Graphics.BOTTOM | Graphics.LEFT);
        // With the bottom at 50 and height 5, the glyphs fill rows 45 to 49.
        assertEquals(-1, glyphAt(bottom, 10, 44));
        assertEquals(0, glyphAt(bottom, 10, 45));
        assertEquals(-1, glyphAt(bottom, 10, 50));
    }
}
