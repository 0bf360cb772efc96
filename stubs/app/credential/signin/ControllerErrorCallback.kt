// Stand-in for AndroidX credentials' launch-failure callback (named app.credential.signin.ControllerErrorCallback in the tree): reports on the controller's executor that the selector UI could not be launched (kind 0 a BeginSignIn controller, 2 a sign-in intent controller).
package app.credential.signin

import app.credential.intent.SignInIntentController

class ControllerErrorCallback(private val controller: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val (executor, callback) = when (kind) {
            0 -> (controller as BeginSignInController).let { it.executor to it.callback }
            else -> (controller as SignInIntentController).let { it.executor to it.callback }
        }
        val error = IllegalStateException(
            "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
        )
        if (callback != null) (executor ?: java.util.concurrent.Executor { it.run() }).execute { callback.onError(error) }
    }
}
