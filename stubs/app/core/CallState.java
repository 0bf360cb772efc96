// Stand-in for Media3's SingleSampleExtractor (named app.core.CallState in the tree): the whole input as one image sample.
package app.core;

public final class CallState {
    private final int fileSignature;
    private final int fileSignatureLength;
    private final String containerMimeType;
    private OutputSink output;
    private int size;
    private boolean ended;

    public CallState(int fileSignature, int fileSignatureLength, String containerMimeType) {
        this.fileSignature = fileSignature;
        this.fileSignatureLength = fileSignatureLength;
        this.containerMimeType = containerMimeType;
    }

    public void init(AudioPlayerConfigPigeon extractorOutput) {
        output = extractorOutput.track(1024, 4);
        extractorOutput.endTracks();
        output.format(containerMimeType);
    }

    public void seek(long position, long timeUs) {
        if (position == 0) {
            size = 0;
            ended = false;
        }
    }

    /** 0 to continue, -1 once the sample is out. */
    public int read(AudioPlayerConfig input, ConnectRequest seekPosition) {
        if (ended) return -1;
        byte[] buffer = new byte[4096];
        int n = input.read(buffer, 0, buffer.length);
        if (n == -1) {
            output.sampleMetadata(0, 1, size);
            ended = true;
            return -1;
        }
        output.sampleData(buffer, 0, n);
        size += n;
        return 0;
    }
}
