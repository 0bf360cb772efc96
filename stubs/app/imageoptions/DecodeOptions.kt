// Stand-in for Glide's Options (named app.imageoptions.DecodeOptions).
package app.imageoptions

open class DecodeOptions
