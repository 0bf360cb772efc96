// Stand-in for Guava's InterruptibleTask (named app.core2.InterruptibleTask in the tree): a task run once by one thread.
package app.core2;

public abstract class InterruptibleTask implements Runnable {
}
