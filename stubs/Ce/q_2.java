// Stand-in for kotlin.Result.Failure (obfuscated Ce.q_2): the failed value of a Result.
package Ce;

import java.io.Serializable;

public final class q_2 implements Serializable {
    public final Throwable exception;

    public q_2(Throwable exception) {
        this.exception = exception;
    }
}
