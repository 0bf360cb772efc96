/*
 * Immutable holder for a single count, with equality, hashing and text form all derived from that
 * one int field.
 */
package app.dashboard;

import app.camera.FormatUtil;

public final class AuthenticatorSection {
    public final int count;
    public AuthenticatorSection(int count) {
        this.count = count;
    }
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AuthenticatorSection)) {
            return false;
        }
        AuthenticatorSection authenticatorSection = (AuthenticatorSection)object;
        // Two instances are equal exactly when their counts match, which keeps equals consistent
        // with the Integer.hashCode used below.
        return this.count == authenticatorSection.count;
    }
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }
    @Override
    public final String toString() {
        // Passes the count, a labelled prefix and a closing parenthesis to FormatUtil.wrapInt to
        // build the text form.
        return FormatUtil.wrapInt(this.count, "AuthenticatorSection(count=", ")");
    }
}
