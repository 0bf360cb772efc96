// Stand-in for Glide's ModelLoader (named app.imageloader.Loader).
package app.imageloader

interface Loader
