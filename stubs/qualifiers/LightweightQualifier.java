// Stand-in for Firebase's @Lightweight executor qualifier (named qualifiers.LightweightQualifier).
package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LightweightQualifier {
}
