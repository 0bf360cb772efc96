// Stand-in for Glide's GlideSupplier (obfuscated a8.g_2): get() yields the supplied value.
package a8;

public interface g_2 {
    Object get();
}
