// Stand-in for ZXing's BitMatrix under the name raster.BitGrid (the same class as matrix.ModuleGrid).
package raster

typealias BitGrid = matrix.ModuleGrid
