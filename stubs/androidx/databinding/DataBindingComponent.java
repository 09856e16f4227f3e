/* Stand-in for the androidx.databinding runtime (not served): the members that the app calls. */
package androidx.databinding;

public interface DataBindingComponent {
}
