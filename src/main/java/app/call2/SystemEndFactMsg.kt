/*
 * Immutable end fact with a nullable telecom cause and a beforeAttach flag.
 */
package app.call2

data class SystemEndFactMsg(val telecomCause: Long?, val beforeAttach: Boolean)
