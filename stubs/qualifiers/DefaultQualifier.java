// Stand-in for Firebase's @Default executor qualifier (named qualifiers.DefaultQualifier).
package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultQualifier {
}
