// Stand-in for Firebase Sessions' component lookup (named sessions.SessionComponents in the tree): one sessions component per app name.
package sessions

import firebase.AppInstance

class SessionComponents private constructor(@JvmField val app: AppInstance) {
    companion object {
        private val byApp = HashMap<String, SessionComponents>()

        @JvmStatic
        @Synchronized
        fun forApp(app: AppInstance): SessionComponents = byApp.getOrPut(app.name) { SessionComponents(app) }
    }
}
