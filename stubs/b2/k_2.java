// Stand-in for the ad SDK's load error.
package b2;

public class k_2 {
    final int code;
    final String message;

    public k_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
