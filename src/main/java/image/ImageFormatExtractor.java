/*
 * Wraps a single delegate extractor held in format and forwards init, seek and read to it, while
 * doing header sniffing itself. The constructor fixes the delegate's MIME string (webp for type 1,
 * avif otherwise) and allocates a four-byte sniff buffer. sniff works only through peek calls on
 * the input, cast to CardModel, and reuses that one buffer for every four-byte check.
 */
package image;

import app.core.AudioPlayerConfig;
import app.core.AudioPlayerConfigPigeon;
import app.core.CallState;
import app.core.CardModel;
import app.core.CompressionConfig;
import app.core.ConnectRequest;

import media.CompletionCallback;

/** Sniffs an image container and hands reading to a single-sample extractor: type 1 is WebP, any other AVIF. */
public final class ImageFormatExtractor implements CompressionConfig {
    /**
     * Selects the branch in the constructor and in sniff; only the value 1 changes construction,
     * while sniff tests for 0.
     */
    public final int type;
    /**
     * A four-byte scratch buffer shared by every sniff call, so one instance should not be sniffed
     * from two threads at once.
     */
    public final CompletionCallback sniffBuffer;
    /**
     * The delegate that does all reading; its -1, -1 arguments and its MIME string are fixed at
     * construction.
     */
    public final CallState format;

    public ImageFormatExtractor(int type) {
        this.type = type;
        // Both branches allocate the same buffer size and differ only in the MIME string, so 0, 2
        // or any value other than 1 yields avif.
        switch (type) {
            case 1:
                this.sniffBuffer = new CompletionCallback(4);
                this.format = new CallState(-1, -1, "image/webp");
                return;
            default:
                this.sniffBuffer = new CompletionCallback(4);
                this.format = new CallState(-1, -1, "image/avif");
                return;
        }
    }

    @Override
    public final void init(AudioPlayerConfigPigeon audioPlayerConfigPigeon) {
        int i = this.type;
        CallState callState = this.format;
        // Both branches forward the same call, so the delegate is initialized whatever the type.
        switch (i) {
            case 0:
                callState.init(audioPlayerConfigPigeon);
                return;
            default:
                callState.init(audioPlayerConfigPigeon);
                return;
        }
    }

    private final void skipReservedA() {
    }

    @Override
    public final void seek(long position, long time) {
        int i = this.type;
        CallState callState = this.format;
        // Both branches forward position and time unchanged to the delegate.
        switch (i) {
            case 0:
                callState.seek(position, time);
                return;
            default:
                callState.seek(position, time);
                return;
        }
    }

    @Override
    public final void release() {
        int i = this.type;
    }

    @Override
    public final boolean sniff(AudioPlayerConfig audioPlayerConfig) {
        boolean r;
        // Type 0 takes the first branch; every other type, including 1, takes the second.
        switch (this.type) {
            case 0:
                // skip the box size, then expect an "ftyp" box with the "avif" brand
                CardModel cardModel = (CardModel)audioPlayerConfig;
                // The first four bytes are passed over unread, then the next eight bytes are
                // peeked as two four-byte words.
                cardModel.advancePeekPosition(4, false);
                CompletionCallback buffer = this.sniffBuffer;
                buffer.reset(4);
                cardModel.peekFully(buffer.data, 0, 4, false);
                // The second word is peeked only when the first one matches, so a mismatch stops
                // after eight bytes of peeking.
                if (buffer.readUnsignedInt() == 1718909296L) {
                    buffer.reset(4);
                    cardModel.peekFully(buffer.data, 0, 4, false);
                    // The result is true only when both words match their expected constants; a
                    // header that differs in either word gives false.
                    r = buffer.readUnsignedInt() == 1635150182L;
                } else {
                    r = false;
                }
                break;
            default:
                // expect a "RIFF" header, skip its size, then the "WEBP" form type
                CompletionCallback buffer2 = this.sniffBuffer;
                buffer2.reset(4);
                ((CardModel) (audioPlayerConfig)).peekFully(buffer2.data, 0, 4, false);
                // Here the first four bytes are checked before anything is skipped, so a wrong
                // header stops after only four bytes.
                if (buffer2.readUnsignedInt() == 1380533830L) {
                    ((CardModel) (audioPlayerConfig)).advancePeekPosition(4, false);
                    buffer2.reset(4);
                    ((CardModel) (audioPlayerConfig)).peekFully(buffer2.data, 0, 4, false);
                    r = buffer2.readUnsignedInt() == 1464156752L;
                } else {
                    r = false;
                }
                break;
        }
        return r;
    }

    @Override
    public final int read(AudioPlayerConfig audioPlayerConfig, ConnectRequest connectRequest) {
        // Returns the delegate's result code unchanged, whichever branch runs.
        switch (this.type) {
            case 0:
                return this.format.read(audioPlayerConfig, connectRequest);
            default:
                return this.format.read(audioPlayerConfig, connectRequest);
        }
    }

    private final void skipReservedB() {
    }
}
