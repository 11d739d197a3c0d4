// Stand-in for the ad SDK's interstitial load callback: a on failure, b with the loaded ad.
package m2;

import b2.k_2;

public abstract class b_2 {
    public void a(k_2 loadAdError) {
    }

    public void b(a_2 ad) {
    }
}
