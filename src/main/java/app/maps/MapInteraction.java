/*
 * Callback interface with three handlers, one each for tap, long press and drag events.
 */
package app.maps;

import la.o;

public interface MapInteraction {

  void onTap(o event);

  void onLongPress(o event);

  void onDrag(o event);
}
