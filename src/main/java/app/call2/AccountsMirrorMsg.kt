package app.call2

/** The accounts mirror Dart saves: its accounts and the registration id of the active one. */
data class AccountsMirrorMsg(
    val accounts: List<Any?>,
    val activeRegistrationId: String?,
)
