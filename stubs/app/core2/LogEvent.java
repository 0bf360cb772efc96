// Stand-in for a Firebase encoders property key type (obfuscated, named app.core2.LogEvent).
package app.core2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LogEvent {
}
