/*
 * Marker interface that adds no members to the raw Future type.
 */
package app.core2;

import java.util.concurrent.Future;

public interface CancellableFuture extends Future {}
