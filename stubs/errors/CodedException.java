// Stand-in for ML Kit's MlKitException (named errors.CodedException in the tree): a message and an error code.
package errors;

public class CodedException extends Exception {
    private final int code;

    public CodedException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
