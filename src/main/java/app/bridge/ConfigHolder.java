/*
 * Wraps one ApiHandler in a final field set at construction; null is not rejected.
 */
package app.bridge;

public final class ConfigHolder {
    public final ApiHandler config;

    public ConfigHolder(ApiHandler config) {
        this.config = config;
    }
}
