/*
 * Gathers helpers used with GameState and Registry. Nodes are pushed and attached through the
 * current registry, and slot buffers are read and written as three-int entries. Packed numeric
 * rows are unpacked from short tables. RMS record stores are written or read under names decoded
 * from null-terminated Bytes. There is also a seeded random generator kept in rootNode.values[0],
 * an application-property lookup, a recursive selection mover along node chains, fixed resource
 * names and big-endian UTF-16 encoding.
 */
import javax.microedition.rms.RecordStore;

public final class RecordUtil {

    /**
     * With mode -2 the node is pushed onto the chain headed by root.refs[5], keeping the old head
     * in its refs[4], and GameState.sendToSlot later walks back down that link. The type goes into
     * root.flags[5] and the root is refreshed before attaching, so after a push the node is
     * attached to itself as head.
     */
    public static void attachNode(byte type, Node node, int mode) {
        Node root = Registry.current();
        if (mode == -2) {
            node.refs[4] = root.refs[5];
            root.refs[5] = node;
        }
        root.flags[5] = type;
        Registry.current().refresh(root);
        node.attach((Node) root.refs[5], -117, mode);
    }

    /**
     * Entries are three ints wide, matching growBuffer: index 2 writes and getSlotValue reads
     * buffer[7].
     */
    public static void setSlotValue(Node node, int index, int value) {
        int[] buffer = (int[]) node.refs[0];
        buffer[index * 3 + 1] = value;
    }

    public static int getSlotValue(Node node, int index) {
        int[] buffer = (int[]) node.refs[0];
        return buffer[index * 3 + 1];
    }

    /**
     * The row is first wrapped or clamped by wrapIndex, and data starts at table[0] + 7. Width 4
     * joins two shorts, width 2 reads one short, and otherwise one sign-extended byte is read, the
     * high byte at even positions. With width 2 and 3 per row, row 1 starts 3 shorts into the
     * data.
     */
    public static void unpackRow(int index, int[] output, int outputOffset, short[] table) {
        short rowCount = table[0];
        short bytesPerValue = table[2];
        short valuesPerRow = table[1];
        int dataOffset = rowCount + 7;
        // Multiplying by width and row length gives the row start in bytes. Row 2 with width 2 and
        // three values is byte 12, which becomes short 6 after halving.
        int sourceIndex = GameState.wrapIndex(index, table) * bytesPerValue * valuesPerRow;
        if (bytesPerValue > 1) {
            sourceIndex >>= 1;
            sourceIndex += dataOffset;
        }
        for (int i = 0; i < valuesPerRow; i++) {
            int value;
            if (bytesPerValue == 4) {
                // A width-4 value spans two shorts, high one first, and masking the low one keeps
                // its sign out of the high half. With the shared increment below, sourceIndex
                // advances two shorts per value.
                int high = table[sourceIndex++] << 16;
                int low = table[sourceIndex] & 0xFFFF;
                value = high | low;
            } else if (bytesPerValue == 2) {
                value = table[sourceIndex];
            } else {
                // Byte-wide data stays addressed in bytes, so the header offset is added per read
                // here. Byte position 5 reads short dataOffset + 2 and takes its low half, since
                // the shift is then 0.
                int packed = table[dataOffset + (sourceIndex >> 1)];
                int shift = (~sourceIndex & 1) << 3;
                value = (byte) (packed >> shift);
            }
            sourceIndex++;
            output[i + outputOffset] = value;
        }
    }

    /**
     * With delete true, the store is removed, created afresh and given one record from data, where
     * length -1 means the whole array. It returns data, or null if writing fails. With delete
     * false, the existing store is opened and the record with the last issued id is returned, and
     * on failure the passed data comes back unchanged. The store is closed in every case, with
     * close errors ignored.
     */
    public static byte[] accessRecord(Bytes id, byte[] data, int length, boolean delete) {
        String name = Registry.decode(id, 0, nullTerminatedLength(id.data));
        RecordStore store = null;
        if (delete) {
            try {
                // Errors here, such as the store not existing yet, are ignored so creation can
                // still proceed.
                RecordStore.deleteRecordStore(name);
            } catch (Exception ex) {
            }
        }
        try {
            store = RecordStore.openRecordStore(name, delete);
            if (delete) {
                if (length == -1) {
                    length = data.length;
                }
                store.addRecord(data, 0, length);
            } else {
                data = store.getRecord(store.getNextRecordID() - 1);
            }
        } catch (Exception ex) {
            if (delete) {
                data = null;
            }
        }
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
        }
        return data;
    }

    public static short[] copyPair(short[] pair) {
        short[] copy = new short[2];
        copy[0] = pair[0];
        copy[1] = pair[1];
        return copy;
    }

    /**
     * Counts the bytes before the first zero. An array without a zero runs past its end and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int nullTerminatedLength(byte[] data) {
        int length = 0;
        while (data[length] != 0) {
            length++;
        }
        return length;
    }

    /**
     * Returns a value from minimum to maximum inclusive. The seed advances on every call except
     * when the bounds are equal.
     */
    public static short randomRange(short minimum, short maximum) {
        if (maximum == minimum) {
            return minimum;
        }
        // Linear congruential step on the seed kept in the root node
        int next = GameState.rootNode.values[0] * 214013 + 2531011;
        GameState.rootNode.values[0] = next;
        // Bits 16 to 30 of the new seed give 0 to 32767. For bounds 1 and 6 the result is 1 +
        // value % 6.
        int value = (next >> 16) & 32767;
        return (short) (minimum + value % (maximum - minimum + 1));
    }

    /**
     * A missing property and a null app, caught as NullPointerException, both yield the text NULL.
     */
    public static Bytes readAppProperty(Bytes id) {
        String key = Registry.decode(id, 0, nullTerminatedLength(id.data));
        String value = "NULL";
        try {
            value = GameState.app.getAppProperty(key);
        } catch (NullPointerException ex) {
        }
        if (value == null) {
            value = "NULL";
        }
        return Registry.encode(value);
    }

    /**
     * Recursion ends only when node and target meet. Zero or negative steps clear node's
     * selection, advance it, and select target if they then meet. Zero or positive steps advance
     * target and select the one left behind after the recursive call returns, so those selections
     * are applied from the far end back.
     */
    public static void moveNode(Node node, Node target, int steps) {
        if (node == target) {
            return;
        }
        int remaining = steps;
        Node tracked = null;
        if (steps <= 0) {
            node.setSelected(false);
            node = node.next();
            remaining = steps + 1;
            if (node == target) {
                target.setSelected(true);
            }
        }
        if (steps >= 0) {
            tracked = target;
            target = target.next();
            remaining--;
        }
        moveNode(node, target, remaining);
        if (tracked != null) {
            tracked.setSelected(true);
        }
    }

    /**
     * Types 0, 1 and 2 each append one fixed file name, and any other type returns an empty Bytes.
     */
    public static Bytes openResource(byte type) {
        Bytes path = new Bytes();
        switch (type) {
            case 0: {
                path.append(Registry.encode("app.bin").data);
                break;
            }
            case 1: {
                path.append(Registry.encode("n.bin").data);
                break;
            }
            case 2: {
                path.append(Registry.encode("t.bin").data);
                break;
            }
        }
        return path;
    }

    /**
     * Writes each char as two bytes, high byte first, and returns the offset just past the last
     * byte. "A" at offset 4 writes 0 and 65 and returns 6. output needs room for twice the text
     * length.
     */
    public static int writeUtf16(String text, byte[] output, int offset) {
        int length = text.length();
        int position = offset;
        for (int i = 0; i < length; i++) {
            char value = text.charAt(i);
            output[position++] = (byte) (value >>> 8);
            output[position++] = (byte) (value & 255);
        }
        return position;
    }

}
