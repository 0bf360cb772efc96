// Stand-in for AndroidX core's MenuProvider (named app.lifecycle.observer.CompressionConfig in the tree).
package app.lifecycle.observer

interface CompressionConfig
