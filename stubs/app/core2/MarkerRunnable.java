// Stand-in for Guava's InterruptibleTask.DoNothingRunnable (named app.core2.MarkerRunnable): a marker put in a task's runner slot.
package app.core2;

public final class MarkerRunnable implements Runnable {
    @Override
    public void run() {
    }
}
