// Stand-in for Media3's DecoderInputBuffer (named app.errors.EndpointKind in the tree): flags and the sample time of an input buffer.
package app.errors;

public class EndpointKind extends app.buffer.Buffer {
    public long timeUs;

    @Override
    public void clear() {
        super.clear();
        timeUs = 0;
    }
}
