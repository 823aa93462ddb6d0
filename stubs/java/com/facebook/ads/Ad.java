// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): only the members this app calls.
package com.facebook.ads;

public interface Ad {
}
