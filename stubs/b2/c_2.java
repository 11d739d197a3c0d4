// Stand-in for the ad SDK's banner listener: k reports a failed load, p a loaded ad.
package b2;

public abstract class c_2 {
    public void k(k_2 loadAdError) {
    }

    public void p() {
    }
}
