// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): only the members this app calls.
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {

    public static void addTestDevice(String deviceHash) {
    }

    public static void addTestDevices(Collection<String> deviceHashes) {
    }
}
