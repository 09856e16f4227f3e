/* Stand-in for a helper of the ads SDK that BackActivity keeps: called members only. */
package app.crypto;

public final class kn0 {
    /** The activity that the helper was made for. */
    public final Object i;

    public kn0(Object activity) {
        this.i = activity;
    }
}
