// Stand-in for Firebase encoders' AtProtobuf value (a @Protobuf tag and int encoding), named app.core2.FieldSpec.
package app.core2;

import java.lang.annotation.Annotation;

public final class FieldSpec implements FieldAnnotation {
    private final int tag;
    private final EncodingStrategy intEncoding;

    public FieldSpec(int tag, EncodingStrategy intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public EncodingStrategy intEncoding() {
        return intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldAnnotation.class;
    }

    @Override
    public boolean equals(Object other) {
        // Only a FieldSpec matches, not any FieldAnnotation with these members, as the Annotation
        // contract requires.
        return other instanceof FieldSpec && ((FieldSpec) other).tag == tag && ((FieldSpec) other).intEncoding == intEncoding;
    }

    @Override
    public int hashCode() {
        return tag * 31 + intEncoding.hashCode();
    }
}
