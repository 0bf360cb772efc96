// Stand-in for Play services' connected BaseGmsClient (named app.gmsservice.ServiceClient).
package app.gmsservice

interface ServiceClient {
    fun getService(): Any
}
