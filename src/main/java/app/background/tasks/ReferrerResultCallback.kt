package app.background.tasks

import install.ReferrerListener
import io.flutter.plugin.common.MethodChannel

/**
 * The install-referrer answer to Dart: kind 4 answers the pending playReferrer call with the
 * referrer string, or null when none could be read. The delivery paths share a once-only flag, so
 * it runs at most once.
 */
class ReferrerResultCallback(private val kind: Int, private val result: MethodChannel.Result) : (String?) -> Unit, ReferrerListener {
    override fun invoke(referrer: String?) {
        result.success(referrer)
    }

    override fun onReferrer(referrer: String?) = invoke(referrer)
}
