// Stand-in for Guava's AbstractFuture.TrustedFuture (named app.core2.CancelReason in the tree): the BaseFuture that trusted tasks extend.
package app.core2;

public abstract class CancelReason extends BaseFuture {
}
