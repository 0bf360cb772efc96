// Stand-in for New Relic's shaded Gson JsonIOException (obfuscated o).
package com.newrelic.com.google.gson;

public final class o extends RuntimeException {
    public o(String message) {
        super(message);
    }
}
