package app.mtls

import app.recovery.IdentityStatus
import app.recovery.RecoveryPolicyConfig

/**
 * A status answer of the control server: the decoded [view], the [identity] judged from it, the
 * recovery policy, the poll delay and etag it asks for, and the recovery token it hands out.
 */
class PlacementViewData(
    val view: Any,
    val identity: IdentityStatus,
    val policy: RecoveryPolicyConfig?,
    val pollAfterSeconds: Int?,
    val etag: String?,
    val recoveryToken: RecoveryToken?,
)
