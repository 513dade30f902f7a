/*
 * Draws text from one sprite-sheet image using per-glyph widths, heights and sheet offsets held in
 * arrays indexed like charSet. The constructor finds where the uppercase, lowercase and digit runs
 * start in charSet. glyphIndex then maps those characters by arithmetic and searches for any other
 * symbol. drawString measures the string, shifts its origin for the anchor flags, then clips and
 * blits each glyph in turn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    private Image sheet;
    private byte[] charSet;
    private byte[] widths;
    private byte[] heights;
    /**
     * Start indices in charSet for 'A'-'Z', 'a'-'z', '0'-'9' and the symbol search; -1 means the
     * run was not found. They are bytes, so each index must fit in 0..127.
     */
    private byte[] rangeStarts = {-1, -1, -1, -1};
    private byte lineHeight;
    private byte spacing;
    private int[] srcX;
    private int[] srcY;
    private int clipWidth;
    private int clipHeight;

    public BitmapFont(String path, byte lineHeight, byte[] charSet,
                      byte[] widths, byte[] heights, int[] srcX, int[] srcY,
                      byte symbolStart, byte spacing, int clipWidth, int clipHeight) {
        this.charSet = charSet;
        this.lineHeight = lineHeight;
        this.widths = widths;
        this.heights = heights;
        this.srcX = srcX;
        this.srcY = srcY;
        this.spacing = spacing;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
        this.rangeStarts[3] = symbolStart;

        // Each run is taken as contiguous, so after its first character the loop skips the rest of
        // the run (25 more letters or 9 more digits) before its own increment.
        for (byte i = 0; i < charSet.length; i++) {
            if (charSet[i] == 'A') {
                this.rangeStarts[0] = i;
                i += 25;
            } else if (charSet[i] == 'a') {
                this.rangeStarts[1] = i;
                i += 25;
            } else if (charSet[i] == '0') {
                this.rangeStarts[2] = i;
                i += 9;
            }
        }

        // If the image fails to load, the exception is ignored and sheet stays null.
        try {
            this.sheet = Image.createImage(path);
        } catch (Exception e) {
        }
    }

    public final void drawString(Graphics g, String text, int x, int y, int alignment) {
        int totalWidth = 0;

        for (int i = 0; i < text.length(); i++) {
            int idx = glyphIndex(text.charAt(i));
            // An unknown character advances 4 pixels and each glyph adds its width plus spacing,
            // so the total includes one trailing spacing. E.g. widths 5 and 4 with spacing 1 give
            // 11, and HCENTER at x=64 starts drawing at 59.
            totalWidth += (idx == -1) ? 4 : (widths[idx] + spacing);
        }

        int drawX = x;
        if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
            drawX = x - totalWidth / 2;
        } else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
            drawX = x - totalWidth;
        }

        int drawY = y;
        if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
            drawY = y - lineHeight / 2;
        } else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
            drawY = y - lineHeight;
        }

        int curX = drawX;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            int idx = glyphIndex(ch);
            if (idx != -1) {
                // The clip is reset first because clipRect only narrows the current clip. The
                // whole sheet is then drawn shifted so the glyph at (srcX, srcY) lands at (curX,
                // drawY), and only its cell shows.
                g.setClip(0, 0, clipWidth, clipHeight);
                g.clipRect(curX, drawY, widths[idx], heights[idx]);
                g.drawImage(sheet, curX - srcX[idx], drawY - srcY[idx], Graphics.TOP | Graphics.LEFT);
                curX += widths[idx] + spacing;
            } else {
                curX += 4;
            }
        }
        g.setClip(0, 0, clipWidth, clipHeight);
    }

    private int glyphIndex(char c) {
        if (c >= 'A' && c <= 'Z') {
            return rangeStarts[0] + (c - 'A');
        }
        if (c >= 'a' && c <= 'z') {
            return rangeStarts[1] + (c - 'a');
        }
        if (c >= '0' && c <= '9') {
            return rangeStarts[2] + (c - '0');
        }
        // Other characters are searched linearly from symbolStart and compared as bytes, so a
        // match needs only the low 8 bits to equal a charSet entry.
        if (rangeStarts[3] >= 0 && rangeStarts[3] < charSet.length) {
            int i;
            for (i = rangeStarts[3]; i < charSet.length && charSet[i] != (byte)c; i++) {
                // empty
            }
            return (i < charSet.length) ? i : -1;
        }
        return -1;
    }
}
