package app.bridge

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Base64
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidComposeView
import app.camera.FormatUtil
import app.share2.VpnActionAdapter
import app.vpn.HostPortKey
import app.vpn.NativeBridge
import app.vpn.NativeInvoker
import app.vpn.describe
import app.vpn.NativesMatch
import app.vpn.ServiceTickRunnable
import app.vpn.TunnelError
import app.vpn.WgFailureException
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.core2.D6
import app.core2.a7_2
import app.core2.x8_2
import app.bridge.B0_2
import app.plugin.bridge.C1_2
import app.plugin.bridge.y1_2
import java.io.FileNotFoundException
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.CountDownLatch

/**
 * Each instance serves exactly one role, set by the constructor that built it. Every method casts
 * target to the type its role expects, so calling a method that belongs to a different role throws
 * ClassCastException. The constructors record kind values 6, 7, 9, 11, 12, 13, 14, 19, 20, 22 and
 * 23, and the two-argument constructor accepts any value.
 */
class AdapterHolder : Ga.r_2, q.w_2, C1_2, NativeBridge, q.j_2, re.r_2, sa.d_2, sa.c_2,
    sa.b_2, v2.c_2, t0.n_2, L3.j_2 {

    // Selects which of the combined behaviours this instance provides.
    @JvmField
    val kind: Int

    /**
     * This is mutable and untyped. Its runtime class decides which methods can be called, and with
     * kind 13 it stays null.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Session lookups here always return null, and the session and command callbacks do nothing.
     * onCommand reports every command as not handled.
     */
    fun findSession(id: Int): q2.e_2? = null

    fun onSessionCommand(id: Int, session: q2.e_2?, key: String?, extras: Bundle?) {}

    fun getSession(id: Int): q2.e_2? = null

    fun onCommand(id: Int, action: Int, arguments: Bundle?) = false

    /**
     * The error is always logged first. It reaches the dispatcher only when the dispatcher has a
     * Handler, so with a null handler nothing else happens.
     */
    fun onAudioSinkError(error: Exception) {
        m3.a_2.r("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher: N3.I_2 = (target as t3.F_2).z1
        val handler: Handler? = dispatcher.a
        if (handler != null) {
            handler.post(t3.m_2(dispatcher, error, 8))
        }
    }

    /**
     * The tick is posted to the service's main handler rather than run here, so it runs later on
     * that handler's thread.
     */
    fun onVpnStart() {
        val service = target as ArxPlacementVpnService
        service.mainHandler.post(ServiceTickRunnable(service, 1))
    }

    /**
     * This forwards the menu-open notice to the window callback, if there is one, and reports true
     * whether or not a callback exists.
     */
    override fun D(menu: q.l_2): Boolean {
        val callback: Window.Callback? = (target as n.z_2).Z.callback
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    /** The WireGuard service this listener serves. */
    val service: Any? get() = target

    /** No tunnel is left: the service leaves the foreground and stops, unless a tunnel came up meanwhile. */
    fun onInactive() {
        val service = target as ArxPlacementVpnService
        service.mainHandler.post {
            if (!service.runtime.hasActiveSession()) {
                service.stopForeground(true)
                service.stopSelf()
            }
        }
    }

    fun startWireGuard() {
        val service = target as ArxPlacementVpnService
        // This sends the current session, described with the "wireguard" tag, to the bridge under
        // command 11.
        service.sendToBridge(11, NativesMatch.describe(service.currentSession(), "wireguard"))
    }

    /**
     * This builds a new change map with one entry per incoming change, keyed by change id. Each
     * entry pairs the change's current values with the time, position and pressed flag of the last
     * stored state for that id. The target map only keeps ids that are still pressed, because each
     * loop pass either stores a fresh state or removes the id.
     */
    fun updateSnapshot(event: l9.i_2, view: AndroidComposeView): l9.i_2 {
        val previous = target as q0.p_2
        val changes = event.e as List<*>
        val produced = q0.p_2(changes.size)
        val size = changes.size
        for (index in 0 until size) {
            val change = changes[index] as p1.t_2
            val id = change.a
            val last = previous.b(id) as p1.s_2?
            val previousTime: Long
            val previousPosition: Long
            val previousPressed: Boolean
            // With no stored state for the id, the change's own time and position become its
            // previous values, and previousPressed is false.
            if (last == null) {
                previousTime = change.b
                previousPosition = change.d
                previousPressed = false
            } else {
                previousTime = last.a
                previousPressed = last.c
                // The stored position is passed through view.C before it is used as the previous
                // position.
                previousPosition = view.C(last.b)
            }
            val changeId = change.a
            produced.d(
                changeId,
                p1.r_2(
                    changeId, change.b, change.d, change.e, change.f, previousTime, previousPosition,
                    previousPressed, change.g, change.i, change.j, change.k
                )
            )
            val pressed = change.e
            // A pressed change replaces the stored state with its own time, c value and pressed
            // flag. A released change deletes the entry, so the next change for that id is treated
            // as having no history.
            if (pressed) {
                previous.d(id, p1.s_2(change.b, change.c, pressed))
            } else {
                previous.e(id)
            }
        }
        return l9.i_2(15, produced, event)
    }

    /**
     * Every call counts the latch down. With the single-count latch from kind 14, the first call
     * releases the waiters and later calls have no further effect.
     */
    override fun O(error: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun a(value: Float) {
        (target as la.l_2).L = value
    }

    override fun b(result: Any?) {
        // Only kind 0 passes the result to the completer in target. Every other kind treats the
        // call as a signal and counts down the latch.
        when (kind) {
            0 -> {
                B0_2.c(result as H.J_2?, target as E6.v_2)
            }
            else -> {
                (target as CountDownLatch).countDown()
            }
        }
    }

    override fun c(u: Float, v: Float) {
        val options = target as la.l_2
        options.X = u
        options.Y = v
    }

    override fun d(transparency: Float) {
        val options = target as la.l_2
        // The check runs before the store, so a value outside 0 to 1 fails before Q changes.
        E9.C_2.a("Transparency must be in the range [0..1]", transparency >= 0.0f && transparency <= 1.0f)
        options.Q = transparency
    }

    /**
     * The click is handled if the toolbar's A0.a() returns true, or if the C0 listener's
     * onMenuItemSelected returns true. It returns false when there is no listener on the menu
     * view, or when neither of those handles it.
     */
    override fun e(menu: q.l_2, item: MenuItem): Boolean {
        val listener: r.j_2? = (target as ActionMenuView).u0
        if (listener != null) {
            val toolbar = (listener as j4.e_2).e as Toolbar
            val handled: Boolean
            if (toolbar.A0.a(item)) {
                handled = true
            } else {
                val menuListener: r.w0? = toolbar.C0
                handled = if (menuListener != null) {
                    ((menuListener as j4.e_2).e as app.core3.G_2).b.onMenuItemSelected(0, item)
                } else false
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    override fun f(menu: q.l_2) {
        // The menu is passed on to the p0 callback only when one is set.
        val callback: q.j_2? = (target as ActionMenuView).p0
        if (callback != null) {
            callback.f(menu)
        }
    }

    override fun g(descriptor: la.c_2) {
        (target as la.l_2).d = descriptor
    }

    override fun get(index: Int): t0.x_2 = target as t0.x_2

    override fun h(appId: String?, name: String?, params: Bundle?) {
        val service = target as y1_2
        // TextUtils.isEmpty treats null as empty. A missing app id therefore logs the event name
        // against owner.H, when an owner exists, and nothing is queued.
        if (TextUtils.isEmpty(appId)) {
            val owner = service.Z
            if (owner != null) {
                val log = owner.H
                oa.g0_2.j(log)
                log.H.b(name, "AppId not known when logging event")
            }
            return
        }
        // The event is queued as an x8_2 task on f().o0 rather than handled on this call.
        service.f().o0(x8_2(this, appId, name, params))
    }

    override fun i(menu: q.l_2, allMenusAreClosing: Boolean) {
        (target as n.z_2).s(menu)
    }

    override fun j(bounds: LatLngBounds) {
        val options = target as la.l_2
        val position: LatLng? = options.e
        // The text is built before the check, so it reads "null" whenever position is unset and
        // the check passes.
        val text = position.toString()
        // Bounds and position are mutually exclusive. This call is rejected once a position is
        // stored, and q() rejects a position once bounds are stored.
        E9.C_2.j("Position has already been set using position: ".plus(text), position == null)
        options.w = bounds
    }

    override fun k(failure: Any?) {
        val error = failure as w2.a_2
        a7_2.a(target as me.c_2, se.e_2("Clear Failed", error.message))
    }

    /**
     * This maps any bearing into the range 0 up to 360. For example, -30 gives (-30 + 360) % 360 =
     * 330, and 370 gives (10 + 360) % 360 = 10.
     */
    override fun l(bearing: Float) {
        (target as la.l_2).H = (bearing % 360.0f + 360.0f) % 360.0f
    }

    @Throws(WgFailureException::class)
    override fun runCommand(
        interfaceName: String,
        tunFd: Int,
        uapiSettings: String,
        protect: VpnActionAdapter,
    ): com.android.billingclient.api.e_2 {
        val api = target as NativeInvoker
        // A result that is not an Int becomes -1, which takes the same failure path as a negative
        // handle returned by the engine.
        val handle = api.call("wgTurnOn", interfaceName, tunFd, uapiSettings) as? Int ?: -1
        if (handle < 0) {
            throw WgFailureException(TunnelError.TURN_ON_FAILED, FormatUtil.wrap(handle, "wgTurnOn failed (", ")"), null)
        }
        val socketV4 = api.call("wgGetSocketV4", handle) as? Int ?: -1
        val socketV6 = api.call("wgGetSocketV6", handle) as? Int ?: -1
        // Each socket is checked in turn, IPv4 first. A value of -1 means the call returned
        // nothing usable, and the protect call is skipped for it.
        for (socket in kotlin.collections.x_2.i(*arrayOf(socketV4, socketV6)) as List<Number>) {
            val fd = socket.toInt()
            if (fd >= 0 && !(protect.invoke(fd) as Boolean)) {
                // The engine is switched off before throwing, so a failed protect does not leave
                // the handle running without a returned tunnel to close it.
                api.call("wgTurnOff", handle)
                throw WgFailureException(TunnelError.PROTECT_FAILED, "could not protect an engine socket", null)
            }
        }
        // The returned object keeps both this instance (in c) and the engine handle (in a), so
        // later calls on it can reach the same native API and handle.
        val tunnel = com.android.billingclient.api.e_2()
        tunnel.c = this
        tunnel.a = handle
        return tunnel
    }

    override fun n(loadable: L3.l_2, elapsedMs: Long, loadDurationMs: Long, attempt: Int) {
        val manifestLoadable = loadable as L3.r_2
        val source = target as u3.f_2
        // On attempt 0 the load info holds only the loadable's e value and the elapsed time. Later
        // attempts also record the data source's fields and the load duration.
        val loadInfo: H3.u_2 = if (attempt == 0) {
            val sharedState = H3.u_2.b
            val sequence = manifestLoadable.d
            H3.u_2(manifestLoadable.e, elapsedMs)
        } else {
            val sharedState = H3.u_2.b
            val sequence = manifestLoadable.d
            val dataSource = manifestLoadable.v
            H3.u_2(manifestLoadable.e, dataSource.i, dataSource.v, elapsedMs, loadDurationMs, dataSource.e)
        }
        // The -1 and null arguments, along with the two long constants, are passed unchanged with
        // the load info and the loadable's type.
        source.h0.h(loadInfo, manifestLoadable.i, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, attempt)
    }

    override fun o(loadable: L3.l_2, elapsedMs: Long, loadDurationMs: Long, released: Boolean) {
        val manifestLoadable = loadable as L3.r_2
        (target as u3.f_2).z(manifestLoadable, elapsedMs, loadDurationMs)
    }

    override fun onFailure(error: Throwable) {
        val completer = target as E6.v_2
        if (error is H.n_2) {
            B0_2.c(null, completer)
            return
        }
        B0_2.b(error, completer)
    }

    override fun onResult(result: Any?) {
        a7_2.b(target as me.c_2)
    }

    override fun p(clickable: Boolean) {
        (target as la.l_2).Z = clickable
    }

    /**
     * A non-null height stores both dimensions, and without one the stored height is -1. In both
     * cases width must be non-null (width!! throws otherwise) and non-negative, and no bounds may
     * already be set.
     */
    override fun q(position: LatLng?, width: Float?, height: Float?) {
        val options = target as la.l_2
        if (height != null) {
            val widthValue: Float = width!!
            val heightValue: Float = height
            E9.C_2.j("Position has already been set using positionFromBounds", options.w == null)
            E9.C_2.a("Width must be non-negative", widthValue >= 0.0f)
            E9.C_2.a("Height must be non-negative", heightValue >= 0.0f)
            options.e = position
            options.i = widthValue
            options.v = heightValue
            return
        }
        val widthValue: Float = width!!
        E9.C_2.j("Position has already been set using positionFromBounds", options.w == null)
        E9.C_2.a("Width must be non-negative", widthValue >= 0.0f)
        options.e = position
        options.i = widthValue
        options.v = -1.0f
    }

    override fun r() {
        (target as CountDownLatch).countDown()
    }

    /**
     * This reports the completed load. It then decides whether to accept the new manifest or
     * schedule a reload, and finally works out the time offset through the manifest's timing
     * element before calling B(true).
     */
    override fun s(loadable: L3.l_2, elapsedMs: Long, loadDurationMs: Long) {
        val manifestLoadable = loadable as L3.r_2
        val source = target as u3.f_2
        val sharedState = H3.u_2.b
        val sequence = manifestLoadable.d
        val dataSource = manifestLoadable.v
        val loadInfo = H3.u_2(manifestLoadable.e, dataSource.i, dataSource.v, elapsedMs, loadDurationMs, dataSource.e)
        source.h0.d(loadInfo, manifestLoadable.i)
        val manifest = manifestLoadable.H as v3.c_2
        val current = source.x0
        val size = if (current == null) {
            0
        } else {
            current.m.size
        }
        val firstStart = manifest.b(0).b
        var index = 0
        // This counts the leading periods of the current manifest that start before the new
        // manifest's first period. For example, current starts of 0, 10 and 20 against a new first
        // start of 10 give index 1.
        while ((index < size) && (source.x0.b(index).b < firstStart)) {
            ++index
        }
        val ns: Boolean
        if (manifest.d) {
            // For a manifest with d set, more remaining old periods than new periods marks it out
            // of sync. Otherwise it is stale unless D0 is the unset constant or h times 1000
            // exceeds D0. For example, h = 5 with D0 = 6000 gives 5000, which is not greater, so
            // it is stale.
            if ((size - index) > manifest.m.size) {
                m3.a_2.M("DashMediaSource", "Loaded out of sync manifest")
                ns = true
            } else {
                val staleLimit = source.D0
                if ((staleLimit == -9223372036854775807L) || ((manifest.h * 1000L) > staleLimit)) {
                    source.C0 = 0
                    ns = false
                } else {
                    m3.a_2.M("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.h + ", " + source.D0)
                    ns = true
                }
            }
        } else {
            ns = false
        }

        if (ns) {
            // The post-increment compares the old count with the limit from d0.o. The delay is
            // then the old count times 1000, capped at 5000: the first retry waits 0 ms and the
            // third waits 2000 ms. Once the limit is reached, t0 is set instead and no reload is
            // posted.
            if (source.C0++ < source.d0.o(manifestLoadable.i)) {
                val delayMs = Math.min((source.C0 - 1) * 1000, 5000).toLong()
                source.u0.postDelayed(source.m0, delayMs)
                return
            }
            source.t0 = D3.v_2()
            return
        }

        source.x0 = manifest
        // y0 stays true only while every accepted manifest has d set. Once a manifest without it
        // is loaded, y0 stays false.
        source.y0 = manifest.d and source.y0
        source.z0 = elapsedMs - loadDurationMs
        source.A0 = elapsedMs
        // E0 advances by the number of old periods dropped from the front, as counted above.
        source.E0 += index
        // v0 is read and written under the k0 lock. It is replaced only when this loadable's e.a
        // still equals v0, and it takes the manifest's k value or, when k is null, D6.f of the
        // data source's i value.
        synchronized(source.k0) {
            if (manifestLoadable.e.a == source.v0) {
                val location = source.x0.k
                source.v0 = if (location == null) D6.f(manifestLoadable.v.i) else location
            }
        }

        val latest = source.x0
        // The timing lookup happens only for manifests with d set and while B0 is still the unset
        // constant. Every other case goes straight to B(true).
        if (latest.d && (source.B0 == -9223372036854775807L)) {
            val timing = latest.i
            if (timing != null) {
                val scheme = timing.b
                // The direct schemes parse the offset from timing.c with no request. The http-iso
                // and http-xsdate schemes are handed to C with different parsers, ntp goes to y(),
                // and any other scheme fails through A.
                if ((scheme != "urn:mpeg:dash:utc:direct:2014") && (scheme != "urn:mpeg:dash:utc:direct:2012")) {
                    if ((scheme != "urn:mpeg:dash:utc:http-iso:2014") && (scheme != "urn:mpeg:dash:utc:http-iso:2012")) {
                        if ((scheme != "urn:mpeg:dash:utc:http-xsdate:2014") && (scheme != "urn:mpeg:dash:utc:http-xsdate:2012")) {
                            if ((scheme != "urn:mpeg:dash:utc:ntp:2014") && (scheme != "urn:mpeg:dash:utc:ntp:2012")) {
                                source.A(IOException("Unsupported UTC timing scheme"))
                                return
                            }
                            source.y()
                            return
                        }
                        source.C(timing, l8.i_2(25))
                        return
                    }
                    source.C(timing, u3.e_2())
                    return
                }
                try {
                    // The offset is the parsed time minus A0, the elapsed time at which this
                    // manifest load finished.
                    source.B0 = m3.H_2.S(timing.c) - source.A0
                    source.B(true)
                } catch (parseError: j3.K_2) {
                    source.A(parseError)
                }
                return
            }
            // A manifest without a timing element falls back to y(), the same path as the ntp
            // schemes.
            source.y()
            return
        }
        source.B(true)
    }

    override fun setVisible(visible: Boolean) {
        (target as la.l_2).M = visible
    }

    override fun t(loadable: L3.l_2, elapsedMs: Long, loadDurationMs: Long, error: IOException, attempt: Int): L3.i_2 {
        val manifestLoadable = loadable as L3.r_2
        val source = target as u3.f_2
        val sharedState = H3.u_2.b
        val sequence = manifestLoadable.d
        val dataSource = manifestLoadable.v
        val loadInfo = H3.u_2(manifestLoadable.e, dataSource.i, dataSource.v, elapsedMs, loadDurationMs, dataSource.e)
        val dataType = manifestLoadable.i
        var cause: Throwable? = error
        var retryDelayMs: Long = 0L

        // This walks the cause chain from the error itself. The listed exception types, or an
        // o3.j_2 whose d is 2008, anywhere in the chain stop retries. Reaching the end of the
        // chain without a match means a retry.
        while (true) {
            if (cause == null) {
                // The retry delay grows by one second per attempt and is capped at five seconds.
                // For example, attempt 1 gives 0 ms, attempt 3 gives 2000 ms and attempt 8 gives
                // 5000 ms.
                retryDelayMs = Math.min((attempt - 1) * 1000, 5000).toLong()
                break
            }
            if ((cause is j3.K_2) || (cause is FileNotFoundException) || (cause is o3.s_2) || (cause is L3.n_2)
                || ((cause is o3.j_2) && (cause.d == 2008))
            ) {
                retryDelayMs = -9223372036854775807L
                break
            }
            cause = cause.cause
        }

        // The unset constant acts as the no-retry marker here and selects the shared L3.o.H
        // action.
        val action: L3.i_2 = if (retryDelayMs == -9223372036854775807L) {
            L3.o.H
        } else {
            L3.i_2(0, retryDelayMs, false)
        }
        // The listener is told whether this error ends the load, based on the chosen action's a()
        // result, before the action is returned.
        val notRetrying = !action.a()
        source.h0.g(loadInfo, dataType, error, notRetrying)
        return action
    }

    /**
     * The value is read from the parcel's current position, so calls must follow the order in
     * which the values were written.
     */
    fun readTimestamp(): Long {
        val ignoredMarker = d1.r_2.h
        val raw = (target as Parcel).readLong()
        val low = 0x3fL and raw
        // Low six bits of 16 or more are stored one lower and restored here.
        val value = if (low >= 16L) raw and 0x3fL.inv() or (low + 1L) else raw
        val ignoredType: Ce.D_2 = Ce.E_2.e
        return value
    }

    fun readRate(): Long {
        val parcel = target as Parcel
        val typeByte = parcel.readByte()
        // Type bytes 1 and 2 select two distinct constants, and any other byte gives 0. When the
        // S1.p_2.a check matches 0, the method returns S1.o.c without reading the float that would
        // otherwise follow.
        val type: Long = if (typeByte.toInt() == 1) {
            4294967296L
        } else if (typeByte.toInt() == 2) {
            8589934592L
        } else {
            0L
        }
        if (S1.p_2.a(type, 0L)) {
            return S1.o.c
        }
        return fa.g_2.d(type, parcel.readFloat())
    }

    /**
     * The output is built in a StringWriter from the four settings held by target. An IOException
     * is ignored, so the caller gets whatever text was written before the failure, which may be
     * empty.
     */
    fun serialize(value: Any?): String {
        val writer = StringWriter()
        try {
            val settings = target as wb.d_2
            val encoder = wb.e_2(writer, settings.d, settings.e, settings.i, settings.v)
            encoder.h(value)
            encoder.j()
            // This flushes encoder.b so that any output still held there reaches the StringWriter
            // before its text is read.
            encoder.b.flush()
        } catch (ignored: IOException) {
        }
        return writer.toString()
    }

    fun establishTunnel(spec: app.video.compress.ViewTintAndBufferHelper): vpn.keywrap.Task2? {
        val builder = (target as ArxXrayPlacementVpnService).Builder().setSession(spec.pool as String)
            .setMtu(spec.maxQueued)
        for (address in spec.freeBuffers as List<*>) {
            val entry = address as HostPortKey
            // Each entry's port field is passed as the second argument, which VpnService.Builder
            // takes as the prefix length.
            builder.addAddress(entry.host, entry.port)
        }
        for (route in spec.target as List<*>) {
            val entry = route as HostPortKey
            builder.addRoute(entry.host, entry.port)
        }
        for (dns in spec.queue as List<*>) {
            builder.addDnsServer(dns as String)
        }
        for (domain in spec.pending as List<*>) {
            builder.addSearchDomain(domain as String)
        }
        // VpnService.Builder.establish() returns null when the service is not prepared, and in
        // that case no wrapper is created.
        val descriptor: ParcelFileDescriptor? = builder.establish()
        if (descriptor == null) {
            return null
        }
        // The wrapper keeps the tunnel descriptor together with this instance.
        return vpn.keywrap.Task2(descriptor, this)
    }

    constructor(context: Context) {
        kind = 19
        // The context-based providers are built bottom-up, and each za.f_2.a call wraps the
        // provider before it is used by the next step. The final target is the wrapped
        // app.core3.F_2.
        val contextHolder = A4.C_2(context, 0.toByte())
        val defaultProvider = za.f_2.a(ua.j_2.b)
        val contextProvider = ua.c_2(contextHolder)
        val combinedProvider = za.f_2.a(r5.r_2(contextHolder, defaultProvider, contextProvider))
        target = za.f_2.a(app.core3.F_2(combinedProvider, 19))
    }

    constructor(service: ArxXrayPlacementVpnService) {
        kind = 11
        target = service
    }

    constructor(view: View) {
        kind = 6
        // From API 30 the target is the lifecycle controller, with its i field pointing back at
        // the view. Older versions use app.core3.F_2 built from the view with tag 4.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = app.lifecycle.observer.C_2(view, 4)
            controller.i = view
            target = controller
        } else {
            target = app.core3.F_2(view, 4)
        }
    }

    constructor(api: NativeInvoker) {
        kind = 9
        target = api
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                // Kind 7 chooses its q2 implementation by API level, using q2.g_2 from API 26.
                // Both implementations receive this instance.
                target = if (Build.VERSION.SDK_INT >= 26) {
                    q2.g_2(this)
                } else {
                    q2.f_2(this)
                }
            }
            12 -> {
                // Kind 12 starts with M true, Q 0, X and Y at 0.5, and Z false. The setters above
                // then adjust these values.
                val options = la.l_2()
                options.M = true
                options.Q = 0.0f
                options.X = 0.5f
                options.Y = 0.5f
                options.Z = false
                target = options
            }
            13 -> {}
            // A count of one means that any single O, r or non-zero-kind b call releases every
            // thread waiting on this latch.
            14 -> target = CountDownLatch(1)
            22 -> target = SparseArray<Any?>()
            else -> target = q0.p_2(null)
        }
    }

    constructor(encoded: String) {
        kind = 20
        val parcel = Parcel.obtain()
        target = parcel
        // Flag 0 selects default Base64 decoding. Resetting the data position to zero after
        // unmarshall is required because unmarshall leaves the position at the end, and
        // readTimestamp and readRate would otherwise read past the data.
        val bytes = Base64.decode(encoded, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
    }

    constructor(sink: ge.h_2) {
        kind = 23
        target = sink
    }
}
