/*
 * Immutable value record of eight fields: six booleans (usedNew, clean, nativeReady, activeSeen,
 * engineStarted, coreReady) and two long counters (pushes, pushesDone). equals compares all eight
 * fields one after another and stops at the first mismatch. hashCode folds the same fields in
 * declaration order, and toString renders them as name=value pairs in that order.
 */
package app.call2;

import hash.HashCombiner;

import text.TextAppender;

public final class PreviousProcessMsg {
    public final boolean usedNew;
    public final boolean clean;
    public final boolean nativeReady;
    /**
     * Plain long with no range check here, so nothing stops pushesDone from exceeding it or either
     * counter from being negative.
     */
    public final long pushes;
    public final long pushesDone;
    public final boolean activeSeen;
    public final boolean engineStarted;
    public final boolean coreReady;

    public PreviousProcessMsg(boolean usedNew, boolean clean, boolean nativeReady, long pushes, long pushesDone, boolean activeSeen, boolean engineStarted, boolean coreReady) {
        super();
        this.usedNew = usedNew;
        this.clean = clean;
        this.nativeReady = nativeReady;
        this.pushes = pushes;
        this.pushesDone = pushesDone;
        this.activeSeen = activeSeen;
        this.engineStarted = engineStarted;
        this.coreReady = coreReady;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof PreviousProcessMsg)) {
            return false;
        }
        // Field checks follow declaration order. The result equals comparing all eight fields, and
        // the order only decides where a mismatch is found.
        if(this.usedNew != ((PreviousProcessMsg)other).usedNew) {
            return false;
        }
        if(this.clean != ((PreviousProcessMsg)other).clean) {
            return false;
        }
        if(this.nativeReady != ((PreviousProcessMsg)other).nativeReady) {
            return false;
        }
        if(this.pushes != ((PreviousProcessMsg)other).pushes) {
            return false;
        }
        if(this.pushesDone != ((PreviousProcessMsg)other).pushesDone) {
            return false;
        }
        if(this.activeSeen != ((PreviousProcessMsg)other).activeSeen) {
            return false;
        }
        if(this.engineStarted != ((PreviousProcessMsg)other).engineStarted) {
            return false;
        }
        return this.coreReady == ((PreviousProcessMsg)other).coreReady;
    }

    @Override
    public final int hashCode() {
        // Starts with usedNew's hash times 31. The running value then passes, with multiplier 0x1F
        // (31), through HashCombiner helpers for clean and nativeReady.
        int hash = HashCombiner.combineBoolean(HashCombiner.combineBoolean(Boolean.hashCode(this.usedNew) * 0x1F, 0x1F, this.clean), 0x1F, this.nativeReady);
        int withPushes = HashCombiner.combineLong(this.pushes, hash, 0x1F);
        // Continues the chain with pushesDone, activeSeen and engineStarted. Reordering these
        // steps changes every hash value but not equality.
        int withFlags = HashCombiner.combineBoolean(HashCombiner.combineBoolean(HashCombiner.combineLong(this.pushesDone, withPushes, 0x1F), 0x1F, this.activeSeen), 0x1F, this.engineStarted);
        // coreReady's hash is added last with no further multiply. Only the fields compared in
        // equals feed the hash, which keeps the two consistent.
        return Boolean.hashCode(this.coreReady) + withFlags;
    }

    @Override
    public final String toString() {
        // Labels and values are added in declaration order. The later pairs go through
        // TextAppender.appendLong and I0_2.m, with the labels and the closing parenthesis passed
        // as arguments.
        StringBuilder builder = new StringBuilder("PreviousProcessMsg(usedNew=");
        builder.append(this.usedNew);
        builder.append(", clean=");
        builder.append(this.clean);
        builder.append(", nativeReady=");
        builder.append(this.nativeReady);
        builder.append(", pushes=");
        builder.append(this.pushes);
        TextAppender.appendLong(builder, ", pushesDone=", this.pushesDone, ", activeSeen=");
        return com.google.android.gms.internal.play_billing.I0_2.m(builder.append(this.activeSeen).append(", engineStarted=")
                .append(this.engineStarted).append(", coreReady="), this.coreReady, ")");
    }
}
