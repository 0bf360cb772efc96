// Stand-in for Glide's ModelLoaderFactory (obfuscated K7.t_2): m builds its loader.
package K7

interface t_2 {
    fun m(factory: z_2): s_2
}
