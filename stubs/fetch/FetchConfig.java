// Stand-in for the background_fetch plugin's task config (named fetch.FetchConfig): the builder's settings, fixed.
package fetch;

public final class FetchConfig {
    public final ConfigBuilder settings;

    public FetchConfig(ConfigBuilder builder) {
        settings = builder;
    }

    public String getTaskId() {
        return settings.taskId;
    }
}
