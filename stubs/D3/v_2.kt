// Stand-in for Media3 DASH's DashManifestStaleException (obfuscated D3.v_2).
package D3

import java.io.IOException

class v_2 : IOException()
