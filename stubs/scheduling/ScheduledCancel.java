// Stand-in for the cancel side of a callback posted with a delay (named scheduling.ScheduledCancel): its handler and the posted callback.
package scheduling;

import android.os.Handler;

import sequencing.Canceller;

public class ScheduledCancel {
    public final Object handler;
    public final Object canceller;

    public ScheduledCancel(Handler handler, Canceller canceller) {
        this.handler = handler;
        this.canceller = canceller;
    }
}
