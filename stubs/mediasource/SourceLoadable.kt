// Stand-in for Media3's Loader.Loadable (named mediasource.SourceLoadable).
package mediasource

interface SourceLoadable
