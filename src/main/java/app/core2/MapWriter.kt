package app.core2

/** The JSON writer under the name the VPN status text calls it by. */
typealias MapWriter = BackEventJson
