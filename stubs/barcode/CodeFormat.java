// Stand-in for ZXing's BarcodeFormat (named barcode.CodeFormat here): the formats callers name.
package barcode;

public enum CodeFormat {
    EAN_13,
    UPC_A
}
