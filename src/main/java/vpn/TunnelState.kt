/*
 * Lets the connection state be referred to from the vpn package.
 */
package vpn

typealias TunnelState = app.tunnel.ConnectionState
