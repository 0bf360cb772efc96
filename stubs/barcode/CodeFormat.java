// Stand-in for ZXing's BarcodeFormat (named barcode.CodeFormat here); no caller names a format.
package barcode;

public enum CodeFormat {
}
