// Stand-in for a task a handler runs to refresh something (named refresh.Refresher).
package refresh;

public interface Refresher {
    void refresh();
}
