/*
 * Runnable that invokes a stored Function0 on whatever thread runs it, with an integer kind
 * deciding how failures are handled. Kinds 9 and 10 catch any Exception from the action and log it
 * through LogInstrumentation.e under a tag for one placement service, so the failure does not
 * leave run. Every other kind, including values that fall to default, invokes the action directly
 * and lets its exceptions propagate to the caller.
 */
package app.call2;

import com.landevan.pro.vpn.wg.ArxPlacementVpnService;
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import kotlin.jvm.functions.Function0;

public final class PlacementTask implements Runnable {
    /**
     * Only 9 and 10 change behavior. Any other value runs the action without a catch.
     */
    public final int kind;
    public final Function0 action;

    public PlacementTask(int kind, Function0 action) {
        super();
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Function0 function0 = this.action;
        // Kinds 0 to 8 are separate cases but behave like default: they invoke and return.
        switch(kind) {
            case 0: {
                function0.invoke();
                return;
            }
            case 1: {
                function0.invoke();
                return;
            }
            case 2: {
                function0.invoke();
                return;
            }
            case 3: {
                function0.invoke();
                return;
            }
            case 4: {
                function0.invoke();
                return;
            }
            case 5: {
                function0.invoke();
                return;
            }
            case 6: {
                function0.invoke();
                return;
            }
            case 7: {
                function0.invoke();
                return;
            }
            case 8: {
                function0.invoke();
                return;
            }
            case 9: {
                int flagNone = ArxPlacementVpnService.FLAG_NONE;
                // Only Exception is caught, so an Error thrown by the action still escapes run.
                try {
                    function0.invoke();
                }
                catch(Exception exception) {
                    // Logged with the throwable, so the stack trace is kept while the task returns
                    // normally.
                    LogInstrumentation.e("ArxPlacementVpnService", "placement task failed", exception);
                }

                return;
            }
            case 10: {
                int flagNone = ArxXrayPlacementVpnService.sslFactoryCache;
                try {
                    function0.invoke();
                }
                catch(Exception exception) {
                    // Same handling as kind 9, logged under a different tag.
                    LogInstrumentation.e("ArxXrayPlacementService", "placement task failed", exception);
                }

                return;
            }
            // An unexpected kind still runs the action, with no error handling.
            default: {
                function0.invoke();
                return;
            }
        }
    }
}
