package app.task;

import connection.AudioHostApi;
import connection.ConnectionHandler;

import futures.FutureResult;

import consent.ConsentState;

import references.ReferenceEntry;

import placement.PlacementAction;

import events.ErrorEvent;

import animation.ChangeListener;
import animation.FadeAnimator;
import animation.PendingChanges;

import scheduling.ScheduledCancel;

import refresh.Refresher;

import sequencing.AudioStreamCallback;
import sequencing.Canceller;
import sequencing.RunState;

import subscriptions.Subscription;

import mapview.MapSubscription;

import ipc.MapRemote;

import codec.CodecHolder;
import codec.ResourceCloser;

import parcel.ParcelWriter;

import mapdelegate.MapDelegate;

import proxy.MapProxy;

import errors.MapException;

import hashing.HashCombiner;

import rpc.CompletionCallback;

import menu.MenuBuilder;

import app.audio.player.CallbackDispatcher;

import app.call.CardDensity;

import app.call2.PhoneCallChecker;
import app.call2.ProcessGuard;

import app.core2.EventKey;
import app.core2.LogTag;
import app.core2.ZoomController;

import app.core3.CommandQueue;

import app.maps.MapCallbackStub;
import app.maps.MapEventListener;
import app.maps.MapFilter;
import app.maps.MapInteraction;
import app.maps.MapSetup;

import app.media3.MultiAdapter;

import app.plugin.bridge.MeasurementApp;
import app.plugin.bridge.MeasurementHolder;
import app.plugin.bridge.MeasurementScheduler;
import app.plugin.bridge.MeasurementUploader;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Menu;
import android.view.Window;

import androidx.fragment.app.V;
import androidx.fragment.app.r_2;
import androidx.fragment.app.z_2;
import androidx.lifecycle.F_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.billingclient.api.A_2;
import com.android.billingclient.api.B_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.q_2;
import com.google.android.gms.internal.play_billing.I0_2;
import com.google.android.gms.internal.play_billing.g1_2;
import com.google.firebase.messaging.v_2;
import com.bumptech.glide.l_2;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.Future;

/** Runs one of several small tasks on its target, chosen by {@link #kind}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch taken by run(). Any value without its own case, including values above
     * 28, falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Null is rejected here, when the task is built, rather than later when run() reaches the
     * event sink.
     */
    public DispatchRunnable(AudioHostApi audioHostApi) {
        this.kind = 3;
        Objects.requireNonNull(audioHostApi);
        this.target = audioHostApi;
    }

    /**
     * Always uses kind 28. The boolean is ignored.
     */
    public DispatchRunnable(B_2 billingClientHolder, boolean flag) {
        this.kind = 28;
        this.target = billingClientHolder;
    }

    @Override
    public final void run() {
        // Each case casts target to its own type, so a kind paired with the wrong target fails
        // with ClassCastException when run.
        switch (this.kind) {
            case 0:
                CompletionCallback completionCallback = (CompletionCallback) this.target;
                IOException timeout = new IOException("TIMEOUT");
                // The warning is logged only when completeExceptionally reports true. Either way
                // the branch returns normally.
                if (completionCallback.completeExceptionally(timeout)) {
                    LogInstrumentation.w("Rpc", "No response");
                    return;
                }
                return;
            case 1:
                ((ConnectionHandler) this.target).disconnect();
                return;
            case 2:
                ConnectionHandler connectionHandler = (ConnectionHandler) ((MultiAdapter) this.target).target;
                String name = connectionHandler.client.getClass().getName();
                PlacementAction client = connectionHandler.client;
                String message = name.concat(" disconnecting because it was signed out.");
                ((CardDensity) client).report(message);
                return;
            case 3:
                ErrorEvent errorEvent = new ErrorEvent(4, null, null);
                ((AudioHostApi) this.target).eventSink.send(errorEvent);
                return;
            case 4:
                v_2 referenceCleaner = (v_2) this.target;
                // This loop has no exit. remove() blocks until an entry is enqueued, so this task
                // occupies its thread for good. An interrupt only restores the flag and the loop
                // continues.
                while (true) {
                    try {
                        referenceCleaner.u((ReferenceEntry) ((ReferenceQueue) referenceCleaner.i).remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 5:
                FadeAnimator fadeAnimator = (FadeAnimator) this.target;
                ValueAnimator animator = fadeAnimator.animator;
                int animationState = fadeAnimator.animationState;
                // State 1 cancels the running animation before fading. State 2 fades directly. Any
                // other state leaves the animator untouched.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                // fade out from the current value
                fadeAnimator.animationState = 3;
                // This assumes the animator produces Float values. The fade starts from the value
                // shown now, so there is no visible jump.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                animator.setDuration(500);
                animator.start();
                return;
            case 6:
                ChangeListener changeListener = ((RecyclerView) this.target).x0;
                if (changeListener != null) {
                    PendingChanges pending = (PendingChanges) changeListener;
                    ArrayList removals = pending.pendingRemovals;
                    ArrayList additionsList = pending.additionsList;
                    ArrayList changesList = pending.changesList;
                    ArrayList movesList = pending.movesList;
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = pending.pendingMoves;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = pending.pendingChanges;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList additions = pending.pendingAdditions;
                    boolean additionsEmpty = additions.isEmpty();
                    // The four *Empty flags are captured before any list is cleared. Every later
                    // check reads that snapshot, not the current list contents.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator iterator = removals.iterator();
                        if (iterator.hasNext()) {
                            iterator.next().getClass();
                            throw new ClassCastException();
                        }
                        removals.clear();
                        if (!movesEmpty) {
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            movesList.add(moveBatch);
                            moves.clear();
                            if (!removalsEmpty) {
                                HashCombiner.combine(moveBatch.get(0));
                                throw null;
                            }
                            Iterator moveIterator = moveBatch.iterator();
                            if (moveIterator.hasNext()) {
                                HashCombiner.combine(moveIterator.next());
                                throw null;
                            }
                            moveBatch.clear();
                            movesList.remove(moveBatch);
                        }
                        if (!changesEmpty) {
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            changesList.add(changeBatch);
                            changes.clear();
                            if (!removalsEmpty) {
                                HashCombiner.combine(changeBatch.get(0));
                                throw null;
                            }
                            Iterator changeIterator = changeBatch.iterator();
                            if (changeIterator.hasNext()) {
                                HashCombiner.combine(changeIterator.next());
                                throw null;
                            }
                            changeBatch.clear();
                            changesList.remove(changeBatch);
                        }
                        if (!additionsEmpty) {
                            ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            additionsList.add(additionBatch);
                            additions.clear();
                            // Additions run without waiting only when nothing else was pending.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                Iterator additionIterator = additionBatch.iterator();
                                if (additionIterator.hasNext()) {
                                    additionIterator.next().getClass();
                                    throw new ClassCastException();
                                }
                                additionBatch.clear();
                                additionsList.remove(additionBatch);
                                return;
                            }
                            // The wait is the longer of the move and change durations, counting
                            // only the kinds that were pending. With moves 250 and no changes, it
                            // is 250.
                            Math.max(!movesEmpty ? pending.moveDuration : 0L, changesEmpty ? 0L : pending.changeDuration);
                            throw I0_2.f(0, additionBatch);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                ((StaggeredGridLayoutManager) this.target).J();
                return;
            case 8:
                PhoneCallChecker phoneCallChecker = (PhoneCallChecker) this.target;
                // Only the instance currently registered as the callback does work. Once it is
                // replaced or cleared, it stops and never re-posts itself.
                if (phoneCallChecker.callback == this) {
                    Boolean isMobileIdle = null;
                    try {
                        isMobileIdle = phoneCallChecker.isMobileIdle();
                    } catch (SecurityException unused) {
                        // Without the permission, polling stops. Posted runs are removed and the
                        // callback is cleared, so the check below skips the re-post.
                        DispatchRunnable pendingCallback = phoneCallChecker.callback;
                        if (pendingCallback != null) {
                            phoneCallChecker.main.removeCallbacks(pendingCallback);
                        }
                        phoneCallChecker.callback = null;
                    }
                    if (isMobileIdle != null) {
                        boolean idle = isMobileIdle;
                        String description = null;
                        ConsentState tracker = phoneCallChecker.tracker;
                        // The tracker is read and updated under its own lock. reported is set once
                        // a description is produced, so describe yields a result at most once.
                        synchronized (tracker) {
                            if (!((LinkedHashSet) tracker.keys).isEmpty() && idle) {
                                tracker.sticky = true;
                            }
                            if (!tracker.reported && !tracker.locked) {
                                String described = tracker.describe(idle);
                                if (described != null) {
                                    tracker.reported = true;
                                    description = described;
                                }
                            }
                        }
                        if (description != null) {
                            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(23, phoneCallChecker, description);
                            phoneCallChecker.listener = callbackDispatcher;
                            // The description is delivered one second later on the main handler.
                            phoneCallChecker.main.postDelayed(callbackDispatcher, 1000L);
                        }
                    }
                    PhoneCallChecker phoneCallChecker2 = (PhoneCallChecker) this.target;
                    // Polls again every 1000 ms while still registered.
                    if (phoneCallChecker2.callback == this) {
                        phoneCallChecker2.main.postDelayed(this, 1000L);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ProcessGuard processGuard = ProcessGuard.INSTANCE;
                Application application = (Application) this.target;
                ProcessGuard.enforceKillPolicy(application);
                ((Handler) ProcessGuard.handler.getValue()).postDelayed(this, 300000L);
                return;
            case 10:
                ((Refresher) this.target).refresh();
                return;
            case 11:
                ScheduledCancel scheduledCancel = (ScheduledCancel) this.target;
                // getAndSet(null) lets only one caller claim the pending value. The handler
                // callback is removed only when it was still pending.
                if (((Canceller) scheduledCancel.canceller).pending.getAndSet(null) != null) {
                    ((Handler) scheduledCancel.handler).removeCallbacks((Canceller) scheduledCancel.canceller);
                    return;
                }
                return;
            case 12:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((AudioStreamCallback) this.target).queue) {
                        ((AudioStreamCallback) this.target).state = RunState.IDLE;
                        throw error;
                    }
                }
            case 13:
                ((FutureResult) this.target).cancel(true);
                return;
            case 14:
                Subscription subscription = (Subscription) this.target;
                // Drops both references so neither is retained by the subscription after
                // unsubscribing.
                subscription.listener = null;
                subscription.subscriber = null;
                return;
            case 15:
                MapSubscription subscription2 = (MapSubscription) this.target;
                MapDelegate delegate = subscription2.delegate;
                if (delegate != null) {
                    MapRemote remote = (MapProxy) delegate.remote;
                    try {
                        // The same object is registered under five listener roles, in the fixed
                        // order 32, 84, 30, 31, 33, so it must implement all five types. The first
                        // RemoteException is wrapped in MapException and skips the remaining
                        // registrations. Nothing happens when there is no delegate.
                        MapCallbackStub mapCallbackStub = new MapCallbackStub(delegate, (MapEventListener) subscription2);
                        Parcel newParcel = remote.newParcel();
                        ParcelWriter.write(newParcel, mapCallbackStub);
                        remote.transact(newParcel, 32);
                        try {
                            MapCallbackStub mapCallbackStub2 = new MapCallbackStub(delegate, (MapSetup) subscription2);
                            Parcel newParcel2 = remote.newParcel();
                            ParcelWriter.write(newParcel2, mapCallbackStub2);
                            remote.transact(newParcel2, 84);
                            try {
                                MapCallbackStub mapCallbackStub3 = new MapCallbackStub(delegate, (MapFilter) subscription2);
                                Parcel newParcel3 = remote.newParcel();
                                ParcelWriter.write(newParcel3, mapCallbackStub3);
                                remote.transact(newParcel3, 30);
                                try {
                                    MapCallbackStub mapCallbackStub4 = new MapCallbackStub(delegate, (MapInteraction) subscription2);
                                    Parcel newParcel4 = remote.newParcel();
                                    ParcelWriter.write(newParcel4, mapCallbackStub4);
                                    remote.transact(newParcel4, 31);
                                    try {
                                        MapCallbackStub mapCallbackStub5 = new MapCallbackStub(delegate, subscription2);
                                        Parcel newParcel5 = remote.newParcel();
                                        ParcelWriter.write(newParcel5, mapCallbackStub5);
                                        remote.transact(newParcel5, 33);
                                    } catch (RemoteException exception) {
                                        throw new MapException(exception);
                                    }
                                } catch (RemoteException exception) {
                                    throw new MapException(exception);
                                }
                            } catch (RemoteException exception) {
                                throw new MapException(exception);
                            }
                        } catch (RemoteException exception) {
                            throw new MapException(exception);
                        }
                    } catch (RemoteException exception) {
                        throw new MapException(exception);
                    }
                }
                return;
            case 16:
                MediaCodec mediaCodec = ((CodecHolder) this.target).state.codec;
                if (mediaCodec != null) {
                    // Skipped when no codec is held.
                    mediaCodec.signalEndOfInputStream();
                    return;
                }
                return;
            case 17:
                try {
                    ((ResourceCloser) this.target).release();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 18:
                r_2 dismissHolder = (r_2) this.target;
                dismissHolder.S0.onDismiss(dismissHolder.a1);
                return;
            case 19:
                z_2 fragment = (z_2) this.target;
                if (fragment.B0 != null) {
                    fragment.i().getClass();
                    return;
                }
                return;
            case 20:
                ((V) this.target).z(true);
                return;
            case 21:
                F_2 liveDataHolder = (F_2) this.target;
                Object value;
                synchronized (liveDataHolder.a) {
                    value = liveDataHolder.f;
                    liveDataHolder.f = F_2.k;
                }
                liveDataHolder.l(value);
                return;
            case 22:
                q_2 billingTask = (q_2) this.target;
                b_2 billingClient = billingTask.v;
                billingClient.s(0);
                g1_2 timeoutEvent = g1_2.EXECUTE_ASYNC_TIMEOUT;
                f_2 result = A_2.k;
                billingClient.r(result, timeoutEvent);
                billingTask.c(result);
                return;
            case 23:
                l_2 requestHolder = (l_2) this.target;
                requestHolder.i.c(requestHolder);
                return;
            case 24:
                // Always throws, raising the built message on whichever thread runs this task.
                throw new NullPointerException(((StringBuilder) this.target).toString());
            case 25:
                // Always throws, rethrowing the stored exception unchecked on the running thread.
                throw new RuntimeException((Exception) this.target);
            case 26:
                ZoomController zoomController = (ZoomController) this.target;
                synchronized (zoomController.lock) {
                    // The whole check and reset run under the controller's lock. A reset needs
                    // state 2, a controller not released, and a live, uncancelled future.
                    if (zoomController.state == 2 && !zoomController.released.get()) {
                        Future activeFuture = zoomController.activeFuture;
                        // reset a raised zoom once it has been held long enough
                        if (activeFuture != null && !activeFuture.isCancelled() && (zoomController.zoomRatio > 1.0F && zoomController.elapsedSinceZoom() >= zoomController.config.autoResetDelay)) {
                            ZoomController.logger.debug("Reset zoom = 1");
                            zoomController.setZoom(1.0F, EventKey.SCANNER_AUTO_ZOOM_AUTO_RESET, null);
                        }
                    }
                }
                return;
            case 27:
                CommandQueue commandQueue = (CommandQueue) this.target;
                Window.Callback callback = commandQueue.callback;
                Menu menu = commandQueue.getMenu();
                // Dispatch brackets apply only when the menu is a MenuBuilder. The finally block
                // ends dispatch even if a callback throws.
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (menuBuilder != null) {
                    menuBuilder.startDispatch();
                }
                try {
                    menu.clear();
                    // If creation fails, prepare is not called. If either step returns false, the
                    // menu is cleared again so no partial items remain.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.endDispatch();
                    }
                }
            case 28:
                ((MeasurementScheduler) ((B_2) this.target).d).flush();
                return;
            default:
                MeasurementHolder measurementHolder = (MeasurementHolder) this.target;
                MeasurementUploader measurementUploader = measurementHolder.uploader;
                MeasurementApp measurementApp = (MeasurementApp) measurementUploader.app;
                // Binds to the measurement service by class name, resolved within this
                // application's own package.
                measurementUploader.bindService(new ComponentName(measurementApp.context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
        }
    }

    /** Runs the queued tasks one after another until the queue is empty. */
    public final void drainQueue() {
        boolean interrupted = false;
        boolean started = false;
        try {
            while (true) {
                Runnable runnable;
                synchronized (((AudioStreamCallback) this.target).queue) {
                    // Checked only on the first pass. If a drain is already RUNNING, this call
                    // returns without taking any task. counter grows once per drain that actually
                    // starts.
                    if (!started) {
                        AudioStreamCallback executionSequencer = (AudioStreamCallback) this.target;
                        if (executionSequencer.state == RunState.RUNNING) {
                            return;
                        }
                        executionSequencer.counter += 1L;
                        executionSequencer.state = RunState.RUNNING;
                        started = true;
                    }
                    runnable = (Runnable) ((AudioStreamCallback) this.target).queue.poll();
                    // The empty check and the switch to IDLE happen as one step under the queue
                    // lock.
                    if (runnable == null) {
                        ((AudioStreamCallback) this.target).state = RunState.IDLE;
                        return;
                    }
                }
                // Each task starts with the interrupt flag cleared, so one task's interrupt does
                // not reach the next. The flag is restored in finally.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException exception) {
                    LogTag.error("SequentialExecutor", "Exception while executing runnable " + runnable, exception);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
