// Stand-in for a library's view host (named views.ViewHost): its registry holds the listener list, made on first use.
package views;

public final class ViewHost {
    public final Registry registry = new Registry();

    public static final class Registry {
        public ListenerList listeners;
    }
}
