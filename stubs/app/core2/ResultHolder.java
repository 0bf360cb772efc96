// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (named app.core2.ResultHolder in the tree): a mutable slot a lambda writes and its caller reads.
package app.core2;

public class ResultHolder<T> {
    public final int kind;
    public T value;

    public ResultHolder() {
        this(0);
    }

    public ResultHolder(int kind) {
        this.kind = kind;
    }
}
