// Stand-in for Coil's EngineInterceptor (obfuscated o6.i_2): the loader, its system callbacks and request service.
package o6

class i_2(@JvmField val a: Any, @JvmField val b: y6.n_2, @JvmField val c: Any)
