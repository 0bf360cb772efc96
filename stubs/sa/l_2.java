// Stand-in for Play services' task completion listener entry (obfuscated sa.l_2): told when the task completes.
package sa;

import com.google.android.gms.tasks.Task;

public interface l_2 {
    void a(Task<?> task);
}
