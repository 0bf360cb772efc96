// Stand-in for AndroidX DataStore's State and ReadException under obfuscated names (L2.s0_2, L2.j0_2); the fuller ones are callstate.CallStatus / ReplaceableStatus.
package L2

typealias s0_2 = callstate.CallStatus

typealias j0_2 = callstate.ReplaceableStatus
