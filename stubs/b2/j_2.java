// Stand-in for the ad SDK's full-screen content callback: b is called when the ad is dismissed.
package b2;

public abstract class j_2 {
    public void b() {
    }
}
