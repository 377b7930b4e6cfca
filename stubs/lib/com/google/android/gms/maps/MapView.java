// Stand-in for Google Play services maps (com.google.android.gms.maps.MapView): only the members this app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The map's place in the layout (the app binds it and calls nothing on it); it shows no map. */
public class MapView extends FrameLayout {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
