// Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves.
// It draws no map: it keeps the markers and the camera it is given and writes them on its view.
package com.google.android.gms.maps;

import android.widget.TextView;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final TextView view;
    private CameraUpdate camera;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public List<MarkerOptions> getMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraUpdate getCamera() {
        return camera;
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map");
        for (MarkerOptions marker : markers) {
            text.append('\n').append(marker.getTitle()).append(" (").append(marker.getPosition().latitude)
                    .append(", ").append(marker.getPosition().longitude).append(')');
        }
        view.setText(text);
    }
}
