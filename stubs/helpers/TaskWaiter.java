// Stand-in alias of Play services' Tasks (named helpers.TaskWaiter): await.
package helpers;

import com.google.android.gms.tasks.Tasks;

public final class TaskWaiter extends Tasks {
    private TaskWaiter() {}
}
