// Stand-in for Coil's BaseRequestDelegate (obfuscated t6.a_2): the request's lifecycle (d) and job.
package t6

import kotlinx.coroutines.Job

class a_2(@JvmField val d: ObserverHost, @JvmField val e: Job)
