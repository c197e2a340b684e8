/**
 * Zero-terminated byte string.
 */
public final class Bytes {

    /**
     * Holds the string's bytes up to the first zero; any bytes after that zero are ignored by
     * append and by the length helpers.
     */
    public byte[] data;

    public Bytes() {
        data = new byte[1];
    }

    public Bytes(byte[] data) {
        this.data = data;
    }

    public Bytes(Bytes bytes) {
        data = new byte[bytes.data.length];
        System.arraycopy(bytes.data, 0, data, 0, data.length);
    }

    /**
     * Adds the zero-terminated string in text.
     */
    public void append(byte[] text) {
        // nullTerminatedLength throws when an array holds no zero byte, so both data and text need
        // a terminator.
        int length = RecordUtil.nullTerminatedLength(data);
        int added = RecordUtil.nullTerminatedLength(text);
        // The extra byte stays zero, so the result is still terminated; "Hi" plus "A" gives H, i,
        // A, 0.
        byte[] joined = new byte[length + added + 1];
        System.arraycopy(data, 0, joined, 0, length);
        System.arraycopy(text, 0, joined, length, added);
        data = joined;
    }
}
