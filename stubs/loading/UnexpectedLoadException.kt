// Stand-in for Media3's Loader.UnexpectedLoaderException (named loading.UnexpectedLoadException in the tree); the same class as L3.n_2.
package loading

typealias UnexpectedLoadException = L3.n_2
