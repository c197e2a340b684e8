import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class RichItemTest {

    private static final int WIDTH = 120;
    private static final int HIGHLIGHT = 0xFF0000;
    private static final int PICTURE = 0x123456;
    private static TextScreen screen;
    private static Font plain;
    private static Font large;

    @BeforeClass
    public static void start() {
        Emulator.start();
        screen = new TextScreen(Font.FACE_PROPORTIONAL, Font.SIZE_LARGE, 0);
        plain = TextScreen.fontFor(Font.FACE_PROPORTIONAL);
        large = TextScreen.fontFor(Font.FACE_PROPORTIONAL | Font.SIZE_LARGE);
    }

    private static TextScreen$RichItem item(int type, int align, String[] lines, String[] keys, Image image) {
        return new TextScreen$RichItem(screen, type, align, 0xFFFFFF, 0x000000, 0x0000FF, HIGHLIGHT, 0x00FF00, lines,
                null, keys, image, 0, WIDTH);
    }

    /** The item painted at the top left of a white image, as RGB pixels row by row. */
    private static int[] paint(TextScreen$RichItem item, int height) {
        Image image = Image.createImage(WIDTH, height);
        item.paint(image.getGraphics(), 0, 0, true);
        int[] rgb = new int[WIDTH * height];
        image.getRGB(rgb, 0, WIDTH, 0, 0, WIDTH, height);
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }

    private static int count(int[] rgb, int color) {
        int count = 0;
        for (int i = 0; i < rgb.length; i++) {
            count += rgb[i] == color ? 1 : 0;
        }
        return count;
    }

    private static Image picture() {
        Image image = Image.createImage(10, 10);
        Graphics g = image.getGraphics();
        g.setColor(PICTURE);
        g.fillRect(0, 0, 10, 10);
        return image;
    }

    @Test
    public void mousableTextIsAlignedBoundedAndHighlightedWhenFocused() {
        int textWidth = large.stringWidth("Go");
        int[] anchors = {2, WIDTH / 2, WIDTH - 2};
        int[] lefts = {2, WIDTH / 2 - textWidth / 2, WIDTH - 2 - textWidth};
        for (int align = 0; align < 3; align++) {
            TextScreen$RichItem item = item(0, align, new String[] {"\u00010Go\u0001"}, new String[] {"go"}, null);
            item.focusIndex = 1;
            int[] rgb = paint(item, large.getHeight());
            assertEquals(anchors[align], item.itemX[0]);
            assertEquals(0, item.itemY[0]);
            assertEquals(textWidth, item.itemWidth[0]);
            assertEquals(large.getHeight(), item.itemHeight[0]);
            assertEquals("highlight left of the text", HIGHLIGHT, rgb[(large.getHeight() - 2) * WIDTH + lefts[align] - 1]);
            item.focusIndex = 0;
            assertEquals(0, count(paint(item, large.getHeight()), HIGHLIGHT));
        }
    }

    @Test
    public void boldLinesUseTheBoldFont() {
        int bold = count(paint(item(0, 0, new String[] {"\u00000MMMM"}, null, null), plain.getHeight()), 0);
        int regular = count(paint(item(0, 0, new String[] {"MMMM"}, null, null), plain.getHeight()), 0);
        assertTrue(bold + " > " + regular, bold > regular);
    }

    @Test
    public void imagesStandAloneOrLeftOrRightOfText() {
        int[] rgb = paint(item(1, 0, new String[0], null, picture()), 10);
        assertEquals(PICTURE, rgb[0]);
        rgb = paint(item(1, 1, new String[0], null, picture()), 10);
        assertEquals(PICTURE, rgb[WIDTH / 2 - 5]);
        assertEquals(0xFFFFFF, rgb[WIDTH / 2 - 6]);
        rgb = paint(item(1, 2, new String[0], null, picture()), 10);
        assertEquals(PICTURE, rgb[WIDTH - 1]);

        TextScreen$RichItem left = item(2, 0, new String[] {"Hi"}, null, picture());
        rgb = paint(left, left.height);
        assertEquals(PICTURE, rgb[left.height / 2 * WIDTH + 2]);
        assertEquals(0xFFFFFF, rgb[left.height / 2 * WIDTH + WIDTH - 3]);
        TextScreen$RichItem right = item(3, 0, new String[] {"Hi"}, null, picture());
        rgb = paint(right, right.height);
        assertEquals(PICTURE, rgb[right.height / 2 * WIDTH + WIDTH - 3]);
        assertEquals(0xFFFFFF, rgb[right.height / 2 * WIDTH + 2]);
    }

    @Test
    public void rowOfImagesKeepsEachBoundAndHighlightsTheFocusedOne() {
        TextScreen$RichItem row = new TextScreen$RichItem(screen, 5, 0xFFFFFF, HIGHLIGHT, new String[] {"a", "b", "c"},
                new Image[] {picture(), picture(), picture()}, 0, WIDTH);
        row.focusIndex = 2;
        int[] rgb = paint(row, row.height);
        for (int i = 0; i < 3; i++) {
            assertEquals(i * 40 + 15, row.itemX[i]);
            assertEquals(2, row.itemY[i]);
            assertEquals(10, row.itemWidth[i]);
            assertEquals(10, row.itemHeight[i]);
            assertEquals(PICTURE, rgb[2 * WIDTH + i * 40 + 15]);
        }
        boolean highlighted = false;
        for (int x = 0; x < WIDTH; x++) {
            highlighted |= rgb[x] == HIGHLIGHT;
            assertFalse("only the focused image", rgb[x] == HIGHLIGHT && (x < 53 || x > 66));
        }
        assertTrue(highlighted);
    }

    @Test
    public void textColumnsWrapToTheirWidthAndStayOneItemEach() {
        TextScreen$RichItem columns = item(7, 0, new String[] {"one two three four five", "six"},
                new String[] {"a", "b"}, null);
        String[] wrapped = TextScreen.wrapText(plain, columns.lines[0], WIDTH / 2);
        assertTrue(wrapped.length > 1);
        for (int i = 0; i < wrapped.length; i++) {
            assertTrue(wrapped[i], wrapped[i].startsWith("\u00010"));
            assertTrue(wrapped[i], plain.stringWidth(wrapped[i].substring(2).trim()) <= WIDTH / 2);
        }
        assertEquals(wrapped.length * plain.getHeight(), columns.height);
        paint(columns, columns.height);
        assertEquals(WIDTH / 4, columns.itemX[0]);
        assertEquals(wrapped.length * large.getHeight(), columns.itemHeight[0]);
        assertEquals(WIDTH * 3 / 4, columns.itemX[1]);
        assertEquals(0, columns.itemY[1]);
        assertEquals(large.getHeight(), columns.itemHeight[1]);
    }
}
