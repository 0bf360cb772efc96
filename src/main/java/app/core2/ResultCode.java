package app.core2;

/**
 * Four result types, each carrying a fixed integer code that getCode returns.
 */
public enum ResultCode implements CodedValue {
  TYPE_UNKNOWN(0),
  TYPE_THIN(1),
  TYPE_THICK(2),
  TYPE_GMV(3);

  private final int code;

  private ResultCode(int code) {
    this.code = code;
  }

  @Override
  public int getCode() {
    return code;
  }
}
