// Stand-in for Media3's Loader.Loadable (obfuscated L3.l_2).
package L3

interface l_2
