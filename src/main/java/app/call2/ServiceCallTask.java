/*
 * Runnable that carries one call state update to a specific ArxCallService instance. It captures
 * the service, the CallState, the call id and two flags when built, then forwards them to
 * updateCallState on run. The update is dropped when ArxCallService.instance no longer points at
 * the captured service, so a task queued for a service that has since been replaced does nothing.
 */
package app.call2;

import com.landevan.pro.callnative.ArxCallService;

import app.calls.notify.CallState;

public final class ServiceCallTask implements Runnable {
    public final ArxCallService service;
    public final CallState state;
    public final String callId;
    public final boolean isBackstop;
    public final boolean checkIntentExtras;

    public ServiceCallTask(ArxCallService service, CallState state, String callId, boolean isBackstop, boolean checkIntentExtras) {
        super();
        this.service = service;
        this.state = state;
        this.callId = callId;
        this.isBackstop = isBackstop;
        this.checkIntentExtras = checkIntentExtras;
    }

    @Override
    public final void run() {
        ArxCallService arxCallService = this.service;
        CallState callState = this.state;
        String callId = this.callId;
        boolean isBackstop = this.isBackstop;
        boolean checkIntentExtras = this.checkIntentExtras;
        // Only the service instance that is still the current one handles the update.
        if(ArxCallService.instance == arxCallService) {
            // The check uses reference identity, so a different instance that merely looks equal
            // does not match. Arguments are forwarded in the order they were captured.
            arxCallService.updateCallState(callState, callId, isBackstop, checkIntentExtras);
        }
    }
}
