/*
 * Single-method predicate that answers true or false for one event object.
 */
package app.maps;

import la.o;

public interface MapFilter {

  boolean accept(o event);
}
