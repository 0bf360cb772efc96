// Stand-in for Firebase encoders' @Protobuf field annotation (named app.core2.FieldAnnotation).
package app.core2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAnnotation {
    int tag();

    EncodingStrategy intEncoding();
}
