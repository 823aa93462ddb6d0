// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
        setTextColor(Color.DKGRAY);
    }
}
