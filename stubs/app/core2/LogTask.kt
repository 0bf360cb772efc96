// Stand-in for two library runnables merged as app.core2.LogTask: AndroidX appcompat's CascadingMenuPopup hover runnable (closes the
// next menu showing, then opens the hovered item's submenu), and ML Kit's log runnable (kind 0: sends a ModelEventLogger event).
package app.core2

import android.util.Log
import app.menu.CascadingPopup
import app.menu.MenuEntry
import app.menu.MenuGroup
import vpn.keywrap.Task2

class LogTask private constructor(
    private val owner: Any?,
    private val nextMenu: CascadingPopup.ShowingMenu?,
    private val item: MenuEntry?,
    private val menu: MenuGroup?,
    private val task: Task2?,
    private val eventKey: EventKey?,
    private val sessionId: String?,
    private val kind: Int,
) : Runnable {
    constructor(owner: Any?, nextMenu: CascadingPopup.ShowingMenu?, item: MenuEntry, menu: MenuGroup) :
        this(owner, nextMenu, item, menu, null, null, null, -1)

    constructor(logger: ModelEventLogger, task: Task2, eventKey: EventKey, sessionId: String, kind: Int) :
        this(logger, null, null, null, task, eventKey, sessionId, kind)

    override fun run() {
        if (kind == 0) {
            sendEvent(owner as ModelEventLogger)
            return
        }
        nextMenu?.menu?.close(false)
        // 4 is MenuBuilder's FLAG_KEEP_OPEN_ON_SUBMENU_OPENED.
        if (item!!.isEnabled && item.hasSubMenu()) menu!!.performIdentifierAction(item.itemId, 4)
    }

    // The event goes to the logger's transport (here the log) with the app, module version and SDK instance id.
    private fun sendEvent(logger: ModelEventLogger) {
        val instanceId = if (logger.installIdTask.isDone) logger.installIdTask.result else logger.scheduler.mlSdkInstanceId
        Log.i(logger.config.transportName, "${eventKey!!.name} app=${logger.packageName}@${logger.appVersion} version=$sessionId " +
            "instance=$instanceId dynamite=${logger.dynamiteVersion} input=${task!!.input} settings=${task.settings}")
    }
}
