// Stand-in name for Guava's InterruptibleTask as PendingTask holds it (named app.core2.InterruptibleRunner): the InterruptibleTask.
package app.core2;

public abstract class InterruptibleRunner extends InterruptibleTask {
}
