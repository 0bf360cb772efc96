// Stand-in for Media3's Renderer (obfuscated r3.a_2): f = the renderer's own media clock, or null.
package r3

interface a_2 {
    fun f(): N_2?
}
