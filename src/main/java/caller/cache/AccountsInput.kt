/*
 * Holds a mutable list of account inputs and an optional active registration id.
 */
package caller.cache

data class AccountsInput(
    val accounts: ArrayList<AccountInput>,
    val activeRegistrationId: String?
)
