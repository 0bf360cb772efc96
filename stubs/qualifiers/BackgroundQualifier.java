// Stand-in for Firebase's @Background executor qualifier (named qualifiers.BackgroundQualifier).
package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundQualifier {
}
