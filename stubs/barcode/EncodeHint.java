// Stand-in for ZXing's EncodeHintType (named barcode.EncodeHint here).
package barcode;

public enum EncodeHint {
    MARGIN
}
