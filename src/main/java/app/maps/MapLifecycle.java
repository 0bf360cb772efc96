/*
 * Single-callback interface whose onDestroy takes no arguments and returns nothing.
 */
package app.maps;

public interface MapLifecycle {

  void onDestroy();
}
