package command

/** The Xray side's name for the merged service actions (kind 9 builds the mTLS factory, 11 answers a status). */
typealias CommandCallback = app.mtls.SwitchedAction
