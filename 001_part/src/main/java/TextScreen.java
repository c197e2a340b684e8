import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Screen of rich items, painted top to bottom, each below the last by its height and padding.
 */
public class TextScreen extends Canvas {

    public final Vector items = new Vector();
    private final int fontFlags;
    private final int largeFlag;
    private final int baselineOffset;

    public TextScreen(int fontFlags, int largeFlag, int baselineOffset) {
        this.fontFlags = fontFlags;
        this.largeFlag = largeFlag;
        this.baselineOffset = baselineOffset;
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        int y = 0;
        for (int i = 0; i < items.size(); i++) {
            TextScreen$RichItem item = (TextScreen$RichItem) items.elementAt(i);
            item.paint(g, 0, y, true);
            y += item.height + item.padding;
        }
    }

    public static int getFontFlags(TextScreen owner) {
        return owner.fontFlags;
    }

    public static int getLargeFlag(TextScreen owner) {
        return owner.largeFlag;
    }

    public static int getBaselineOffset(TextScreen owner) {
        return owner.baselineOffset;
    }

    /**
     * The font of the face (32, 64), style (1, 2, 4) and size (8, 16) bits in flags.
     */
    public static Font fontFor(int flags) {
        return Font.getFont(flags & 96, flags & 7, flags & 24);
    }

    /**
     * Lines no wider than width where words allow, broken at the separators and line breaks that
     * GameState.classifyChar finds. A leading two-character marker (\0 bold, \1 mousable) is
     * carried onto each line.
     */
    public static String[] wrapText(Font font, String text, int width) {
        String marker = "";
        if (text.length() > 1 && (text.charAt(0) == '\u0000' || text.charAt(0) == '\u0001')) {
            marker = text.substring(0, 2);
            text = text.substring(2);
        }
        Vector lines = new Vector();
        int start = 0;
        int lastBreak = -1;
        for (int i = 0; i <= text.length(); i++) {
            int kind = i < text.length() ? GameState.classifyChar((byte) text.charAt(i)) : 30;
            if (kind != 14 && kind != 30) {
                continue;
            }
            if (lastBreak >= start && font.stringWidth(text.substring(start, i)) > width) {
                lines.addElement(marker + text.substring(start, lastBreak));
                start = lastBreak + 1;
            }
            if (kind == 30) {
                lines.addElement(marker + text.substring(start, i));
                start = i + 1;
            }
            lastBreak = i;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
