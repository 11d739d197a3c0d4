// Stand-in for the analytics SDK's screen view hit builder.
package w2;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    /** Builds a screen view hit. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}
