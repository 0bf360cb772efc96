// Stand-in for a library's listener list (named views.ListenerList): keeps its listeners in order and tells each.
package views;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerList extends CopyOnWriteArrayList<ViewListener> {
    public void dispatch(Object event) {
        for (ViewListener listener : this) listener.onViewEvent(event);
    }
}
