/*
 * Immutable value of four answer-step flags, compared, hashed and printed by value, so two
 * instances with the same flags are interchangeable as map keys or in equality checks.
 */
package app.calls.notify;

import hashing.HashCombiner;

/** Which steps run when a call is answered. */
public final class AnswerSteps {
    public final boolean queueInput;

    public final boolean telecomAnswer;

    public final boolean openApp;

    public final boolean armBackstop;

    public AnswerSteps(boolean queueInput, boolean telecomAnswer, boolean openApp, boolean armBackstop) {
        this.queueInput = queueInput;
        this.telecomAnswer = telecomAnswer;
        this.openApp = openApp;
        this.armBackstop = armBackstop;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so null and any other type fall out here before the cast.
        if (!(o instanceof AnswerSteps)) return false;
        AnswerSteps other = (AnswerSteps) o;
        return queueInput == other.queueInput && telecomAnswer == other.telecomAnswer
                && openApp == other.openApp && armBackstop == other.armBackstop;
    }

    @Override
    public final int hashCode() {
        // The first three flags are folded through HashCombiner with multiplier 31; armBackstop's
        // Boolean hash (1231 for true, 1237 for false) is then added without a multiplier.
        int result = HashCombiner.combine(HashCombiner.combine(Boolean.hashCode(queueInput) * 31, 31, telecomAnswer), 31, openApp);
        return Boolean.hashCode(armBackstop) + result;
    }

    @Override
    public final String toString() {
        return "AnswerSteps(queueInput=" + queueInput + ", telecomAnswer=" + telecomAnswer + ", openApp=" + openApp
                + ", armBackstop=" + armBackstop + ")";
    }
}
