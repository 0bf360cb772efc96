package app.vpn.bridge

/** The recovery token a recovery request is authorised with. */
class EmptyValue(val value: String)
