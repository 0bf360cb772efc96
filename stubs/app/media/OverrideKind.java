// Stand-in for Media3's DecoderInputBuffer as Decoder.queueInputBuffer names it (app.media.OverrideKind, subtype of app.errors.EndpointKind).
package app.media;

public class OverrideKind extends app.errors.EndpointKind {
}
