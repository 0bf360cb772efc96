// Stand-in for a Play services API call request (named app.gmsservice.ServiceRequest): carries its string argument.
package app.gmsservice

open class ServiceRequest(@JvmField val argument: String?)
