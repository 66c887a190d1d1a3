/*
 * A single no-argument callback, onDismiss, for implementers to run on dismissal.
 */
package unnamed;

public interface DismissCallback {
    void onDismiss();
}
