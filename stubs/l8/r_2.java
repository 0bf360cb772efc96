// Stand-in for Facebook's FacebookException (obfuscated l8.r_2).
package l8;

public class r_2 extends RuntimeException {
    public r_2(String message, Throwable cause) {
        super(message, cause);
    }
}
