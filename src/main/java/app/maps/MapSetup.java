/*
 * Single-method interface that receives one event object in configure and returns nothing.
 */
package app.maps;

import la.o;

public interface MapSetup {

  void configure(o event);
}
