// Stand-in for AppCompat's ToolbarActionBar as its menu invalidator sees it (named app.core3.CommandQueue): the window callback and the toolbar's menu.
package app.core3;

import android.view.Menu;
import android.view.Window;

public class CommandQueue {
    public final Window.Callback callback;
    private final Menu menu;

    public CommandQueue(Window.Callback callback, Menu menu) {
        this.callback = callback;
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }
}
