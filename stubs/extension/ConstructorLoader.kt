// Stand-in for Media3's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier (named extension.ConstructorLoader in the tree): finds an extension extractor's constructor.
package extension

import java.lang.reflect.Constructor

fun interface ConstructorLoader {
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun loadConstructor(): Constructor<*>?
}
