// Stand-in for DataTransport's TransportContext (obfuscated e9.j_2), one with eventing.TransportRequest.
package e9

typealias j_2 = eventing.TransportRequest
