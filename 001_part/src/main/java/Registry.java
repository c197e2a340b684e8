/**
 * The one registry node, whose slot 5 holds the source stack, and the conversion between strings
 * and the game's zero-terminated byte strings, one byte a char.
 */
public final class Registry {

    private static Node node;

    public static Node current() {
        if (node == null) {
            // Made on first use with six slots, so slot 5 exists for the source stack.
            node = new Node(6);
        }
        return node;
    }

    public static Bytes encode(String text) {
        byte[] data = new byte[text.length() + 1];
        for (int i = 0; i < text.length(); i++) {
            // Only a char's low byte is kept, and a char 0 ends the string early.
            data[i] = (byte) text.charAt(i);
        }
        return new Bytes(data);
    }

    public static String decode(Bytes bytes, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Masking maps negative bytes back to chars 128 to 255.
            chars[i] = (char) (bytes.data[offset + i] & 255);
        }
        return new String(chars);
    }
}
