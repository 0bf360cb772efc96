// Stand-in names for Compose graphics' Color, its ARGB conversion and Shadow (named app.graphics.* in the tree): aliases of the obfuscated stand-ins d1.r_2, d1.H_2 and d1.K_2.
package app.graphics

typealias ColorValue = d1.r_2

typealias ColorMath = d1.H_2

typealias ShadowAttrs = d1.K_2
