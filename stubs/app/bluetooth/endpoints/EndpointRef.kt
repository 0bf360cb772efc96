// Stand-in for core-telecom's CallEndpointCompat under the tree's app.bluetooth.endpoints name (alias of app.telecom.CallEndpoint).
package app.bluetooth.endpoints

typealias EndpointRef = app.telecom.CallEndpoint
