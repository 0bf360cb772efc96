// Stand-in for the background_fetch plugin's config builder (named fetch.ConfigBuilder): the settings of one fetch task.
package fetch;

public final class ConfigBuilder {
    public String taskId;
    public boolean isFetchTask;
    public int minimumFetchInterval = 15;
    public boolean stopOnTerminate = true;
    public int requiredNetworkType;
    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;
    public boolean startOnBoot;
    public String jobService;
    public boolean forceAlarmManager;
    public boolean periodic;
    public long delay = -1L;

    public void setRequiredNetworkType(int type) {
        requiredNetworkType = type;
    }
}
