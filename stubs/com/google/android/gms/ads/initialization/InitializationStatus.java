// Stand-in for the ad SDK's initialisation status; it carries no adapter states here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
