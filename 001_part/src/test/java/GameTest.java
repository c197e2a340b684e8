import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

    @BeforeClass
    public static void start() {
        Emulator.start();
    }


    @Test
    public void startShowsTheNameInBoldOverVendorAndVersion() {
        assertSame(GameState.app, GameState.game);
        TextScreen screen = (TextScreen) Display.getDisplay(GameState.app).getCurrent();
        TextScreen$RichItem item = (TextScreen$RichItem) screen.items.elementAt(0);
        assertArrayEquals(new String[] {"\u00000Game", "Developers", "1.0.0"}, item.lines);
        assertEquals(1, item.align);

        Image image = Image.createImage(screen.getWidth(), screen.getHeight());
        screen.paint(image.getGraphics());
        int lineHeight = item.height / 3;
        for (int line = 0; line < 3; line++) {
            int[] row = new int[screen.getWidth() * lineHeight];
            image.getRGB(row, 0, screen.getWidth(), 0, line * lineHeight, screen.getWidth(), lineHeight);
            boolean dark = false;
            for (int i = 0; i < row.length; i++) {
                dark |= (row[i] & 0xFFFFFF) == 0;
            }
            assertTrue("line " + line + " drawn", dark);
        }
    }

    @Test
    public void readAppPropertyReadsTheJad() {
        assertEquals("Developers", Emulator.text(RecordUtil.readAppProperty(Registry.encode("MIDlet-Vendor"))));
    }

    @Test
    public void missingAppPropertyAnswersNull() {
        assertEquals("NULL", Emulator.text(RecordUtil.readAppProperty(Registry.encode("No-Such-Property"))));
    }

    @Test
    public void accessRecordSavesAndLoadsTheNewest() {
        Bytes id = Registry.encode("scores");
        byte[] first = {1, 2, 3};
        assertSame(first, RecordUtil.accessRecord(id, first, -1, true));
        RecordUtil.accessRecord(id, new byte[] {9, 8}, 1, true);
        assertArrayEquals(new byte[] {9}, RecordUtil.accessRecord(id, new byte[0], 0, false));
    }

    @Test
    public void loadingAMissingStoreGivesThePassedDataBack() {
        byte[] data = {5};
        assertSame(data, RecordUtil.accessRecord(Registry.encode("missing"), data, 0, false));
    }

    @Test
    public void randomRangeIsInclusiveAndEqualBoundsLeaveTheSeed() {
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 200; i++) {
            short value = RecordUtil.randomRange((short) 3, (short) 5);
            assertTrue(value >= 3 && value <= 5);
            seen[value - 3] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
        int seed = GameState.rootNode.values[0];
        assertEquals(4, RecordUtil.randomRange((short) 4, (short) 4));
        assertEquals(seed, GameState.rootNode.values[0]);
    }
}
