// Stand-in for Coil's ImageLoader (obfuscated f_2, sitting in app.image).
package app.image

interface f_2
