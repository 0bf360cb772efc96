/*
 * Pairs an Android Context with a label copied from the constructor's name argument.
 */
package app.maps;

import android.content.Context;

public final class MapContext {

  public final Context context;

  public final String label;

  public MapContext(Context context, String name) {
    this.context = context;
    this.label = name;
  }
}
