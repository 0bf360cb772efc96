// Stand-in for a library's view listener (named views.ViewListener): told of a view event.
package views;

public interface ViewListener {
    void onViewEvent(Object event);
}
