package app.ads;

/**
 * A synchronized counter that runs a callback once it drops to zero.
 */
public class BusyCounter {
    public int count = 0;
    public Runnable onIdle;

    public BusyCounter() {
        this.count = 0;
    }

    public synchronized void increment() {
        count++;
    }

    public synchronized void decrement() {
        count--;
        // Runs onIdle on every decrement that leaves count at zero or below, while still holding
        // the lock.
        if (count <= 0 && onIdle != null) {
            onIdle.run();
        }
    }
}
