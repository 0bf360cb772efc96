/*
 * Routes messages for one of four roles chosen by `kind`: codec input queueing (0), draining
 * pending broadcasts (1), dialog clicks and dismissal (2), and bound-service replies (any other
 * kind, which the ServiceReplyClient constructor sets to 3). The constructor used fixes both the
 * role and `target`, and handleMessage casts `target` to the type that role expects, so a
 * mismatched pair fails with a ClassCastException on the first message. Codec errors are not
 * thrown out of the handler; the first one is kept in the enqueuer's pendingException. Parameter
 * objects from codec messages 1 and 2 go back to a shared pool after each message.
 */
package app.media

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import broadcast.ActivityRequestHolder
import broadcast.ReceiverEntry
import crashguard.CrashGuard
import messaging.MessageReply
import platform.ServiceReplyClient
import java.lang.ref.WeakReference

class DispatchHandler : Handler {
    /** Selects which set of messages this handler processes. */
    @JvmField
    val kind: Int
    /**
     * Cast on each message to the type the role needs: EndpointKind for kind 0,
     * ActivityRequestHolder for 1, a WeakReference to a DialogInterface for 2, and
     * ServiceReplyClient otherwise. The no-argument constructor leaves it null, so it must be
     * assigned before a button message arrives.
     */
    @JvmField
    var target: Any? = null

    /** `kind` selects the handler role; `target` is the object the messages act on. */
    constructor(kind: Int, looper: android.os.Looper, target: Any?) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /** Dialog button and dismiss messages; `target` holds a weak reference to the dialog. */
    @Suppress("DEPRECATION")
    constructor() : super() {
        // The deprecated no-argument Handler constructor binds to the calling thread's Looper, so
        // this must be created on a thread that has one.
        kind = 2
    }

    /** Delivers the reply of a bound service to `target`. */
    @Suppress("DEPRECATION")
    constructor(target: ServiceReplyClient) : super() {
        kind = 3
        this.target = target
    }

    override fun handleMessage(message: Message) {
        when (kind) {
            0 -> {
                val enqueuer = target as EndpointKind
                val what = message.what
                var params: CardDensity? = null
                // what 1 queues a plain input buffer, 2 a secure buffer with cryptoInfo, 3 opens
                // conditionVariable and 4 applies a parameter Bundle; any other value is recorded
                // as an IllegalStateException whose message is that what value.
                if (what == 1) {
                    params = message.obj as CardDensity
                    val obj = params
                    val index = obj.index
                    val size = obj.size
                    val presentationTimeUs = obj.presentationTimeUs
                    val flags = obj.flags
                    try {
                        // The offset is always 0, so `size` counts bytes from the start of the
                        // buffer.
                        enqueuer.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
                    } catch (e: RuntimeException) {
                        // Keeps only the first failure: the loop ends once the compare-and-set
                        // stores e or another exception is already present, so a later error never
                        // replaces an earlier one.
                        while (!enqueuer.pendingException.compareAndSet(null, e) &&
                            (enqueuer.pendingException.get() == null)) {}
                    }
                } else if (what == 2) {
                    params = message.obj as CardDensity
                    val obj = params
                    val index = obj.index
                    val cryptoInfo = obj.cryptoInfo
                    val presentationTimeUs = obj.presentationTimeUs
                    val flags = obj.flags
                    try {
                        // Secure queueing is serialized through the static QUEUE_LOCK, shared by
                        // every enqueuer; the plain path under what 1 takes no lock.
                        synchronized(EndpointKind.QUEUE_LOCK) {
                            enqueuer.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
                        }
                    } catch (e: RuntimeException) {
                        while (!enqueuer.pendingException.compareAndSet(null, e) &&
                            (enqueuer.pendingException.get() == null)) {}
                    }
                } else if (what == 3) {
                    enqueuer.conditionVariable.open()
                } else if (what == 4) {
                    // A null Bundle is handed to setParameters unchanged.
                    val bundle = message.obj as Bundle?
                    try {
                        enqueuer.codec.setParameters(bundle)
                    } catch (e: RuntimeException) {
                        while (!enqueuer.pendingException.compareAndSet(null, e) &&
                            (enqueuer.pendingException.get() == null)) {}
                    }
                } else {
                    val failureException = IllegalStateException(message.what.toString())
                    while (!enqueuer.pendingException.compareAndSet(null, failureException) &&
                        (enqueuer.pendingException.get() == null)) {}
                }
                // Queued parameter objects go back to the shared pool for reuse
                if (params != null) {
                    val pool = EndpointKind.MESSAGE_PARAMS_POOL
                    synchronized(pool) {
                        pool.add(params)
                    }
                }
            }

            1 -> {
                // Drains the pending broadcasts and delivers them to their live receivers
                if (message.what == 1) {
                    val manager = target as ActivityRequestHolder
                    // Repeats until a snapshot finds nothing pending, so broadcasts queued while
                    // receivers run are delivered by this same message; the return inside the lock
                    // leaves handleMessage entirely.
                    while (true) {
                        var count: Int
                        var records: Array<MessageReply>
                        // Snapshot and clear happen under the receivers lock, while onReceive runs
                        // after the lock is released.
                        synchronized(manager.receivers) {
                            count = manager.pendingBroadcasts.size
                            if (count <= 0) return
                            records = manager.pendingBroadcasts.toTypedArray()
                            manager.pendingBroadcasts.clear()
                        }
                        for (i in 0 until count) {
                            val record = records[i]
                            val entries = record.receivers as ArrayList<*>
                            val size = entries.size
                            for (j in 0 until size) {
                                val entry = entries[j] as ReceiverEntry
                                // The dead flag is read at delivery time, so a receiver marked
                                // dead after the snapshot is still skipped.
                                if (!entry.dead) {
                                    entry.receiver.onReceive(manager.appContext, record.intent as Intent?)
                                }
                            }
                        }
                    }
                } else {
                    // The base Handler does nothing with other what values.
                    super.handleMessage(message)
                }
            }

            2 -> {
                // Dialog button clicks and dismiss requests
                val what = message.what
                // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL; the listener receives the dialog from the weak reference, which
                // is null once the dialog has been collected.
                if (what == -3 || what == -2 || what == -1) {
                    val onClickListener = message.obj as DialogInterface.OnClickListener
                    onClickListener.onClick((target as WeakReference<DialogInterface>).get(), message.what)
                } else if (what == 1) {
                    (message.obj as DialogInterface).dismiss()
                }
            }

            else -> {
                // Reply from a bound platform service
                if (!CrashGuard.isBlocked(this)) {
                    // Throwables from the reply path go to CrashGuard.handle instead of escaping
                    // handleMessage.
                    try {
                        if (!CrashGuard.isBlocked(this)) {
                            try {
                                val client = target as ServiceReplyClient
                                // Messages whose what differs from replyMessageId are ignored and
                                // leave the service bound.
                                if (message.what == client.replyMessageId) {
                                    val data = message.data
                                    // Any error type in the reply makes the client receive null
                                    // instead of the Bundle; unbinding follows in both cases.
                                    if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                        client.onReply(null)
                                    } else {
                                        client.onReply(data)
                                    }
                                    try {
                                        // Unbinding follows onReply. The IllegalArgumentException
                                        // thrown when the connection is no longer bound is
                                        // swallowed.
                                        client.context.unbindService(client)
                                    } catch (ignored: IllegalArgumentException) {
                                        // ignore if service is already unbound
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handle(e, this)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, this)
                    }
                }
            }
        }
    }
}
