// Stand-in for the ad SDK's interstitial ad. No ad server can be reached here, so b reports
// "no fill" to the load callback and no interstitial is ever handed out.
package m2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b2.j_2;
import b2.k_2;

import com.google.android.gms.ads.AdRequest;

public abstract class a_2 {
    /** Loads an interstitial for adUnitId; the outcome reaches callback on the main thread. */
    public static void b(Context context, final String adUnitId, AdRequest request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.a(new k_2(3, "No ad to show for " + adUnitId));
            }
        });
    }

    /** Sets the callback told when the shown ad is dismissed. */
    public abstract void c(j_2 callback);

    /** Shows the ad over activity. */
    public abstract void e(Activity activity);
}
