// Stand-in for DataTransport's TransportImpl (named e9.s_2 here): a = the transport context it sends to.
package e9

class s_2(@JvmField val a: j_2)
