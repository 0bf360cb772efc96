// Stand-in for the login SDK's login request: the permissions asked for and the app id.
package login

class LoginRequest(@JvmField val applicationId: String, @JvmField val permissions: Set<String>)
