package crypto

/** The keystore wrapper under the name the Xray service uses. */
typealias KeyWrap = vpn.keywrap.KeyWrapper
