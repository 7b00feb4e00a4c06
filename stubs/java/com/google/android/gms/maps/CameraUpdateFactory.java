// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps): not served at a version that fits; the real maps client binds to the Play services app, which this host lacks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                return CameraPosition.fromLatLngZoom(latLng, GoogleMap.clampZoom(zoom));
            }
        };
    }

    /**
     * Centres the bounds and picks the largest zoom at which they fit inside the map less the
     * padding on each side. Before the map view has a size, only the centre moves.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                double west = GoogleMap.worldX(bounds.southwest.longitude);
                double east = GoogleMap.worldX(bounds.northeast.longitude);
                if (east < west) {
                    east += 1;
                }
                double north = GoogleMap.worldY(bounds.northeast.latitude);
                double south = GoogleMap.worldY(bounds.southwest.latitude);
                LatLng center = GoogleMap.fromWorld((west + east) / 2, (north + south) / 2);
                if (mapWidth <= 0 || mapHeight <= 0) {
                    return CameraPosition.fromLatLngZoom(center, current.zoom);
                }
                double width = Math.max(1, mapWidth - 2 * padding);
                double height = Math.max(1, mapHeight - 2 * padding);
                double zoom = Math.min(GoogleMap.zoomToFit(width, east - west), GoogleMap.zoomToFit(height, south - north));
                return CameraPosition.fromLatLngZoom(center, GoogleMap.clampZoom((float) zoom));
            }
        };
    }
}
