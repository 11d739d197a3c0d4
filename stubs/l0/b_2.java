// Stand-in for the support library's Application base class that GoogleAnalyticsApp extends.
package l0;

import android.app.Application;

public class b_2 extends Application {
}
