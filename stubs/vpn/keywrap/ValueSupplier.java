// Stand-in for Guava's Supplier (named vpn.keywrap.ValueSupplier in the tree).
package vpn.keywrap;

public interface ValueSupplier {
    Object get();
}
