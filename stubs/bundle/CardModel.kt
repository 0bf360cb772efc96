// Stand-in for Play services' BeginSignInResult (named bundle.CardModel).
package bundle

typealias CardModel = com.google.android.gms.auth.api.identity.BeginSignInResult
