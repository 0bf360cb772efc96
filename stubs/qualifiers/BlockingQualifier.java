// Stand-in for Firebase's @Blocking executor qualifier (named qualifiers.BlockingQualifier).
package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BlockingQualifier {
}
