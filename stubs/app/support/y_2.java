// Stand-in for Glide's AppGlideModule (obfuscated app.support.y_2).
package app.support;

public abstract class y_2 {
}
