// Stand-in for Play services' identity-credentials callback binder (named identity.ResultStub in the tree): the task source the answer completes.
package identity;

import tasks.CompletionSource;

public class ResultStub extends V9.BaseStub {
    public final CompletionSource completion;

    public ResultStub(int kind, CompletionSource completion) {
        super(kind);
        this.completion = completion;
    }
}
