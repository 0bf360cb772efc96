// Stand-in for the Google identity library's GetSignInWithGoogleOption (named app.credential.option.SignInOption).
package app.credential.option

class SignInOption(val serverClientId: String)
