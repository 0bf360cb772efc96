/*
 * Single-callback interface that receives one event object per onEvent call.
 */
package app.maps;

import la.o;

public interface MapEventListener {

  void onEvent(o event);
}
