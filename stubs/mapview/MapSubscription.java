// Stand-in for the Google Maps plugin's controller (named mapview.MapSubscription): the map it listens to, once ready.
package mapview;

import mapdelegate.MapDelegate;

public class MapSubscription {
    public MapDelegate delegate;
}
