/*
 * Holds the program's shared static state: running and enabled flags, the two game references, the
 * root, menu and current nodes, a callback and a small scratch array. Rectangle helpers treat
 * four-short arrays as x, y, width and height. wrapIndex is used by RecordUtil.unpackRow to bound
 * row lookups. Other helpers size three-int slot buffers, sort bytes into character classes and
 * follow parent chains in charTable. getMainNode and getEffectNode lazily hang child nodes off
 * rootNode, and sendToSlot walks the node chain that RecordUtil.attachNode builds.
 */
import javax.microedition.lcdui.Font;

public final class GameState {

    public static boolean running = true;
    public static Game app;
    public static Game game;
    public static Node rootNode;
    public static Node menuNode;
    public static Node currentNode;
    public static Callback handler;
    public static int[] scratch = new int[8];

    static {
        // Sine table for 0..90 degrees, scaled by 1024; built but not kept
        int[] sineTable = {
                0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
                178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
                350, 367, 384, 400, 416, 433, 449, 465, 481, 496,
                512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
                658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
                784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
                887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
                962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
                1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024,
                1024
        };
    }

    /**
     * Needs at least four entries. Only the first four are copied, in the x, y, width, height
     * order that makeRect lays out.
     */
    public static short[] copyRect(short[] rect) {
        short[] copy = new short[4];
        copy[0] = rect[0];
        copy[1] = rect[1];
        copy[2] = rect[2];
        copy[3] = rect[3];
        return copy;
    }

    public static short[] makeRect(short x, short y, short width, short height) {
        short[] rect = new short[4];
        rect[0] = x;
        rect[1] = y;
        rect[2] = width;
        rect[3] = height;
        return rect;
    }

    /**
     * Indices below 0 or from table[0] up wrap to the other end when table[5] is nonzero and clamp
     * otherwise. With table[0] of 5, index 5 gives 0 or 4. Needs at least six entries, so
     * makeRect's four-entry arrays do not qualify.
     */
    public static int wrapIndex(int index, short[] table) {
        short limit = table[0];
        if (index < 0) {
            return table[5] != 0 ? limit - 1 : 0;
        }
        return index >= limit ? (table[5] != 0 ? 0 : limit - 1) : index;
    }

    /**
     * Edges that only touch do not count as overlap. For a at (0,0) 10x10 and b at (10,0) 5x5, the
     * third test fails because 0 + 10 <= 10. The sums are taken in int, so they cannot wrap at
     * short range.
     */
    public static boolean intersects(short ax, short ay, short aw, short ah, short bx, short by, short bw, short bh) {
        if (bx + bw <= ax) {
            return false;
        }
        if (by + bh <= ay) {
            return false;
        }
        if (ax + aw <= bx) {
            return false;
        }
        return ay + ah > by;
    }

    /**
     * Sizes the buffer in refs[0] at three ints per entry, keeps a longer existing array length,
     * and records the chosen size in values[1]. For 4 entries and no array the size is 12, while
     * an existing length of 20 stays 20.
     */
    public static void growBuffer(Node node, int size) {
        int[] array = (int[]) node.refs[0];
        int length = array == null ? 0 : array.length;
        int minimum = size * 3;
        node.resize(length > minimum ? length : minimum);
        node.values[1] = (length > minimum) ? length : minimum;
    }

    /**
     * Maps a byte to one of six codes. 0, space, tab, 29 and -83 (unsigned 173) give 14, CR and LF
     * give 30, and 31 gives 32. Digits give 1156, ASCII letters and unsigned 192 to 255 give 644,
     * and all other codes give 2180.
     */
    public static int classifyChar(byte value) {
        int code = value & 255;
        if (value != 0 && value != 32 && value != 29 && value != -83 && value != 9) {
            if (value == 13 || value == 10) {
                return 30;
            }
            if (value == 31) {
                return 32;
            }
            if (code <= 47) {
                return 2180;
            }
            if (code <= 57) {
                return 1156;
            }
            if (code <= 64) {
                return 2180;
            }
            if (code <= 90) {
                return 644;
            }
            if (code <= 96) {
                return 2180;
            }
            if (code <= 122) {
                return 644;
            }
            if (code <= 191) {
                return 2180;
            }
            if (code <= 255) {
                return 644;
            }
            return 2180;
        }
        return 14;
    }

    public static Object lock = new Object();

    public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /**
     * Follows charTable one link at a time, so a byte is linked to itself and to every entry up
     * its chain, and reaching -1 first gives false. For example, 20 leads to 8, then 32, then -1,
     * so isLinkedTo(20, 32) is true.
     */
    public static boolean isLinkedTo(byte source, byte target) {
        byte current = source;
        while (current != target) {
            if (current == -1) {
                return false;
            }
            current = charTable[current];
        }
        return true;
    }

    /**
     * The trailing zero terminates the data, so nullTerminatedLength gives 1 for a nonzero byte
     * and 0 for a zero byte.
     */
    public static Bytes makeBytes(byte b1) {
        byte[] value = new byte[2];
        value[0] = b1;
        value[1] = 0;
        return new Bytes(value);
    }

    /**
     * Created on the first call and cached in rootNode.refs[2], so later calls return the same
     * node. rootNode must be set before this runs.
     */
    public static Node getMainNode() {
        Node root = rootNode;
        Node node = (Node) root.refs[2];
        if (node == null) {
            node = new Node(7);
            root.refs[2] = node;
        }
        return node;
    }

    /**
     * Follows the same lazy pattern as getMainNode, cached in rootNode.refs[4].
     */
    public static Node getEffectNode() {
        Node root = rootNode;
        Node node = (Node) root.refs[4];
        if (node == null) {
            node = new Node(43);
            root.refs[4] = node;
        }
        return node;
    }

    /**
     * Walks the chain built by attachNode, where registry.refs[5] is the head and each node's
     * refs[4] is the one below it. If a lower node exists, it is attached to slot with type 1.
     * Otherwise the registry is refreshed, the head is cleared and its parent is unset.
     */
    public static void sendToSlot(int slot) {
        Node registry = Registry.current();
        Node source = (Node) registry.refs[5];
        Node current = (Node) source.refs[4];
        if (current != null) {
            RecordUtil.attachNode((byte) 1, current, slot);
            return;
        }
        Registry.current().refresh(registry);
        registry.refs[5] = null;
        source.setParent(null);
    }

    public static short mode = 1;
    public static boolean enabled = true;

    // Parent links followed by isLinkedTo; -1 ends a chain
    public static byte[] charTable = new byte[]{
            -1, -1, -1, 34, -1, -1, -1, -1,
            32, -1, -1, -1, 26, -1, 32, -1,
            -1, -1, -1, 70, 8, -1, 65, 51,
            23, -1, 14, -1, 31, -1, -1, 77,
            -1, 34, 71, -1, -1, -1, -1, -1,
            12, -1, 33, -1, -1, 26, 60, 65,
            1, -1, -1, 14, -1, -1, 51, -1,
            26, -1, -1, -1, 26, -1, 33, 34,
            34, -1, 32, -1, -1, -1, -1, 26,
            -1, -1, -1, 34, 34, -1, 32, -1
    };
}
