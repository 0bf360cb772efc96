package engine

/** The clock the Xray service's power tracker stamps changes with: the wall clock. */
typealias PowerPolicy = SessionCodec
