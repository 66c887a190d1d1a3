package unnamed;

import android.content.Context;

/**
 * Stand-in for the app's ad helper: there is no ad network, so it shows nothing.
 */
public class AdHelper {

    public static void showAd(Context context) {
    }
}
