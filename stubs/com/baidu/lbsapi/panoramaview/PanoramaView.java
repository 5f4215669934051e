// Stand-in for the Baidu panorama SDK (not served): a plain FrameLayout with no renderer; setPanorama finds the nearest panorama in the places data, shows its name and id, and reports load end or error from the main looper.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import localserver.Places;

public class PanoramaView extends FrameLayout {
    public enum ImageDefinition {
        ImageDefinitionMiddle
    }

    private final TextView label;
    private PanoramaViewListener listener;

    public PanoramaView(Context context) {
        this(context, null);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The chosen definition is ignored and nothing is drawn, whereas the Baidu SDK uses it to pick
     * the panorama image resolution.
     */
    public void setPanoramaImageLevel(ImageDefinition definition) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    /** Opens the panorama nearest to a BD-09 point; as the SDK's load, the listener hears of it after this returns. */
    public void setPanorama(double lon, double lat) {
        Places.Place p = Places.nearestPano(lat, lon);
        label.setText(p == null ? "此位置无全景" : p.name + "\n" + p.panoId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onLoadPanoramaBegin();
            if (p == null) listener.onLoadPanoramaError("no panorama within " + (int) Places.PANO_RADIUS_M + " m");
            else listener.onLoadPanoramaEnd("{\"ID\":\"" + p.panoId + "\"}");
        });
    }

    public void destroy() {
        listener = null;
    }
}
