// Stand-in for Media3's DefaultExtractorInput (named app.core.CardModel in the tree), here over an in-memory byte array.
package app.core;

import java.util.Arrays;

public class CardModel implements AudioPlayerConfig {
    private final byte[] bytes;
    private int position;
    private int peekPosition;

    public CardModel(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        if (position >= bytes.length) return -1;
        int n = Math.min(length, bytes.length - position);
        System.arraycopy(bytes, position, target, offset, n);
        position += n;
        peekPosition = position;
        return n;
    }

    /** Moves the peek position on; false when the input ends first and that is allowed. */
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        if (peekPosition + length > bytes.length) {
            if (allowEndOfInput) return false;
            throw new IllegalStateException(new java.io.EOFException());
        }
        peekPosition += length;
        return true;
    }

    /** Copies the next bytes at the peek position and moves it on. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int start = peekPosition;
        if (!advancePeekPosition(length, allowEndOfInput)) return false;
        System.arraycopy(Arrays.copyOfRange(bytes, start, start + length), 0, target, offset, length);
        return true;
    }
}
