// Stand-in for a releasable codec resource (named codec.ResourceCloser).
package codec;

public interface ResourceCloser {
    void release() throws Exception;
}
