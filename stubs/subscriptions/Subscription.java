// Stand-in for a listener subscription (named subscriptions.Subscription): holds its listener and subscriber until unsubscribed.
package subscriptions;

public class Subscription {
    public Object listener;
    public Object subscriber;

    public Subscription(Object listener, Object subscriber) {
        this.listener = listener;
        this.subscriber = subscriber;
    }
}
