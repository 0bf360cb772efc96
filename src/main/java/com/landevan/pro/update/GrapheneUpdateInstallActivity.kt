package com.landevan.pro.update

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import Qe.F_2
import app.update.InstallCancelRunnable
import app.update.UpdateStore
import java.util.concurrent.Executors

/**
 * Installs a downloaded, verified update through a PackageInstaller session. The APK is staged off
 * the main thread; InstallCancelRunnable then commits it, or records the cancel or failure.
 */
class GrapheneUpdateInstallActivity : Activity() {

    @Volatile
    var cancelRequested = false
    lateinit var storage: UpdateStore
    var pendingSessionId = -1
    private val executor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storage = UpdateStore(this)
        if (savedInstanceState != null) {
            pendingSessionId = savedInstanceState.getInt(STATE_SESSION, -1)
            return
        }
        val key = intent.getStringExtra(EXTRA_KEY)
        if (key == null || installInProgress) {
            finish()
            return
        }
        installInProgress = true
        val session = F_2().apply { d = -1 }
        executor.execute {
            val mode = try {
                stage(key, session)
                0
            } catch (e: Exception) {
                1
            }
            runOnUiThread(InstallCancelRunnable(this, session, mode))
        }
    }

    private fun stage(key: String, session: F_2) {
        val apk = storage.getApkFile(key)
        val installer = packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL).apply {
            setAppPackageName(packageName)
            setSize(apk.length())
        }
        session.d = installer.createSession(params)
        check(getSharedPreferences("graphene-update-install", MODE_PRIVATE).edit().putString("key", key).commit())
        storage.setStatus(session.d, "preparing")
        installer.openSession(session.d).use { s ->
            apk.inputStream().use { input ->
                s.openWrite("update.apk", 0, apk.length()).use { out ->
                    input.copyTo(out)
                    s.fsync(out)
                }
            }
        }
    }

    /** Commits the staged session; the installer's answer comes back through onNewIntent. */
    fun continuePendingInstall() {
        val status = PendingIntent.getActivity(
            this, pendingSessionId,
            Intent(this, GrapheneUpdateInstallActivity::class.java).setAction(ACTION_STATUS)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        storage.setStatus(pendingSessionId, "awaiting")
        packageManager.packageInstaller.openSession(pendingSessionId).use { it.commit(status.intentSender) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action != ACTION_STATUS) return
        when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                storage.setStatus(pendingSessionId, "confirmation")
                @Suppress("DEPRECATION")
                (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.let { startActivity(it) }
            }
            PackageInstaller.STATUS_SUCCESS -> done("installed")
            else -> done(if (cancelRequested) "cancelled" else "failed")
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the confirmation screen: the installer now owns the session.
        if (pendingSessionId != -1 && storage.getStatus() == "confirmation") {
            storage.setStatus(pendingSessionId, "installing")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        cancelRequested = true
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SESSION, pendingSessionId)
    }

    private fun done(status: String) {
        storage.setStatus(pendingSessionId, status)
        installInProgress = false
        finish()
    }

    companion object {
        const val EXTRA_KEY = "com.landevan.pro.update.extra.KEY"
        const val ACTION_STATUS = "com.landevan.pro.update.INSTALL_STATUS"
        private const val STATE_SESSION = "session"

        @Volatile
        @JvmStatic
        var installInProgress = false
    }
}
