// Stand-in alias of TaskCompletionSource (Play services; named tasks.CompletionSource).
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CompletionSource extends TaskCompletionSource<Object> {
}
