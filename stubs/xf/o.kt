// Stand-in for okio's FileSystem (obfuscated xf.o): g = list, h = metadata (c = isDirectory), d = delete, forwarded to a real okio file system.
package xf

open class o(@JvmField val fileSystem: okio.FileSystem = okio.FileSystem.SYSTEM) {
    class Metadata(@JvmField val c: Boolean)

    /** The children of a directory; a missing directory throws FileNotFoundException. */
    fun g(dir: A_2): List<A_2> = fileSystem.list(dir.path).map(::A_2)

    fun h(path: A_2): Metadata = Metadata(fileSystem.metadata(path.path).isDirectory)

    fun d(path: A_2) = fileSystem.delete(path.path)
}
