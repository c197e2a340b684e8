/*
 * Tests the rectangle, index, row-unpacking, character-class and byte-string helpers shared by
 * GameState and RecordUtil. Rectangles and rows are short arrays whose leading entries act as a
 * header. The emulator is started first so that resource lookups run against the suite.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordUtilTest {

    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    @Test
    public void rectanglesAreMadeAndCopied() {
        short[] rect = GameState.makeRect((short) 1, (short) 2, (short) 3, (short) 4);
        assertArrayEquals(new short[] {1, 2, 3, 4}, rect);
        short[] copy = GameState.copyRect(rect);
        assertNotSame(rect, copy);
        assertArrayEquals(rect, copy);
        assertArrayEquals(new short[] {1, 2}, RecordUtil.copyPair(rect));
    }

    @Test
    public void intersectsIsHalfOpen() {
        // Edges at x + w and y + h are outside. Rectangles 0,0,10,10 and 9,9,5,5 share the cell at
        // 9,9, but a rectangle starting at x or y 10 only touches.
        assertTrue(GameState.intersects((short) 0, (short) 0, (short) 10, (short) 10, (short) 9, (short) 9, (short) 5, (short) 5));
        assertFalse(GameState.intersects((short) 0, (short) 0, (short) 10, (short) 10, (short) 10, (short) 0, (short) 5, (short) 5));
        assertFalse(GameState.intersects((short) 0, (short) 0, (short) 10, (short) 10, (short) 0, (short) 10, (short) 5, (short) 5));
        assertFalse(GameState.intersects((short) 10, (short) 0, (short) 5, (short) 5, (short) 0, (short) 0, (short) 10, (short) 10));
    }

    @Test
    public void wrapIndexWrapsOrClamps() {
        // Entry 0 is the count, 5, and entry 5 chooses the mode: 1 wraps 5 to 0 and -1 to 4, while
        // 0 clamps them to 4 and 0.
        short[] wrap = {5, 0, 0, 0, 0, 1};
        short[] clamp = {5, 0, 0, 0, 0, 0};
        assertEquals(0, GameState.wrapIndex(5, wrap));
        assertEquals(4, GameState.wrapIndex(-1, wrap));
        assertEquals(4, GameState.wrapIndex(5, clamp));
        assertEquals(0, GameState.wrapIndex(-1, clamp));
        assertEquals(3, GameState.wrapIndex(3, clamp));
    }

    /** Two rows, with wrapping off; the data starts at 2 + 7. */
    private static short[] rows(int width, int count, short[] data) {
        short[] rect = new short[9 + data.length];
        rect[0] = 2;
        // rect[1] is the number of values in each row and rect[2] the bytes per value. rect[5]
        // stays 0, which turns wrapping off.
        rect[1] = (short) count;
        rect[2] = (short) width;
        System.arraycopy(data, 0, rect, 9, data.length);
        return rect;
    }

    @Test
    public void unpackRowReadsWidthsOneTwoAndFour() {
        int[] output = new int[4];
        // The shorts hold bytes 01 02 03 04 05 FF. Row 1 of three single bytes is 04, 05, FF, read
        // as signed (4, 5, -1) and written from output[1].
        RecordUtil.unpackRow(1, output, 1, rows(1, 3, new short[] {0x0102, 0x0304, 0x05FF}));
        assertArrayEquals(new int[] {0, 4, 5, -1}, output);
        RecordUtil.unpackRow(1, output, 0, rows(2, 3, new short[] {1, 2, 3, 4, 5, -6}));
        assertArrayEquals(new int[] {4, 5, -6, -1}, output);
        // Row 1 is the shorts 1, 2, -1, -1, joined high first into 0x10002 and -1. Output[2] and
        // output[3] keep the last call's values.
        RecordUtil.unpackRow(1, output, 0, rows(4, 2, new short[] {0, 0, 0, 0, 1, 2, -1, -1}));
        assertArrayEquals(new int[] {0x10002, -1, -6, -1}, output);
    }

    @Test
    public void classifyCharSortsBytesIntoClasses() {
        byte[] bytes = {0, 32, 9, -83, 10, 13, 31, '!', '5', 'A', '[', 'z', '{', (byte) 200};
        // 14 marks the separators and 30 the line breaks that TextScreen.wrapText breaks at.
        int[] classes = {14, 14, 14, 14, 30, 30, 32, 2180, 1156, 644, 2180, 644, 2180, 644};
        for (int i = 0; i < bytes.length; i++) {
            assertEquals("byte " + bytes[i], classes[i], GameState.classifyChar(bytes[i]));
        }
    }

    @Test
    public void isLinkedToFollowsTheCharTable() {
        // The relation is not symmetric: 3 links to 32, but 32 does not link to 3. A byte also
        // links to itself.
        assertTrue(GameState.isLinkedTo((byte) 3, (byte) 32));
        assertTrue(GameState.isLinkedTo((byte) 3, (byte) 3));
        assertFalse(GameState.isLinkedTo((byte) 32, (byte) 3));
        assertFalse(GameState.isLinkedTo((byte) 14, (byte) 26));
    }


    @Test
    public void byteStringsAreMadeEncodedAndNamed() {
        assertArrayEquals(new byte[] {7, 0}, GameState.makeBytes((byte) 7).data);
        assertArrayEquals(new byte[] {'H', 'i', 0}, Registry.encode("Hi").data);
        assertEquals("Hi", Emulator.text(Registry.encode("Hi")));
        assertEquals(2, RecordUtil.nullTerminatedLength(new byte[] {1, 2, 0, 5}));
        byte[] output = new byte[5];
        // Each char becomes two bytes, high first, starting at offset 1, so the result is the end
        // offset: 1 + 2 * 2 = 5. output[0] is left as it was.
        assertEquals(5, RecordUtil.writeUtf16("A\u00e9", output, 1));
        assertArrayEquals(new byte[] {0, 0, 'A', 0, (byte) 0xE9}, output);
        assertEquals("app.bin", Emulator.text(RecordUtil.openResource((byte) 0)));
        assertEquals("n.bin", Emulator.text(RecordUtil.openResource((byte) 1)));
        assertEquals("t.bin", Emulator.text(RecordUtil.openResource((byte) 2)));
        // Codes past the three known ones give an empty string.
        assertEquals("", Emulator.text(RecordUtil.openResource((byte) 3)));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void nullTerminatedLengthThrowsWithoutAZero() {
        RecordUtil.nullTerminatedLength(new byte[] {1, 2});
    }
}
