// Stand-in for ZXing's BarcodeFormat and Writer under the names barcode.BarcodeType and barcode.BarcodeEncoder.
package barcode

typealias BarcodeType = CodeFormat
typealias BarcodeEncoder = CodeWriter
