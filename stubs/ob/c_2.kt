// Stand-in for Crashlytics' ReportQueue (obfuscated ob.c_2): h = the transport its reports go through.
package ob

class c_2(@JvmField val h: e9.s_2)
