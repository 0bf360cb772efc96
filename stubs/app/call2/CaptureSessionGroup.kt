// Stand-in name for a library callback DispatchAdapter forwards packets to (named app.call2.CaptureSessionGroup in the tree).
package app.call2

typealias CaptureSessionGroup = (Any?) -> Any?
