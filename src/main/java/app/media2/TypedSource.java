/*
 * Wraps a SizeOption as a CommitRekeyAction whose getType always returns the fixed integer
 * 1718776947.
 */
package app.media2;

import app.media.SizeOption;

public final class TypedSource implements CommitRekeyAction {
    public final SizeOption source;

    public TypedSource(SizeOption sizeOption) {
        this.source = sizeOption;
    }

    @Override
    public final int getType() {
        return 1718776947;
    }
}
