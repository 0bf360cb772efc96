package app.vpn.tunnel

/** The Xray client config writer under the name the status parser uses. */
typealias XrayConfigRenderer = xray.XrayConfigFormatter
