// Stand-in for AndroidX credentials' GetSignInIntentController (named app.credential.signin.SignInIntentController).
package app.credential.signin

typealias SignInIntentController = app.credential.intent.SignInIntentController
