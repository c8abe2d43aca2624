// Stand-in for com.google.android.gms.maps.Projection (play-services-maps): turns points of the map
// into screen pixels and back, in the Web Mercator projection of the real map (the world is
// 256 dp wide at zoom 0 and doubles with each zoom level), for the camera and the map view's size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private static final double LATITUDE_MAXIMA = 85.05112878;

    /** World size in pixels at the camera's zoom. */
    final double escala;
    /** The camera target in world pixels. */
    final double centroX;
    final double centroY;
    final int largura;
    final int altura;

    Projection(CameraPosition camera, int largura, int altura, float densidade) {
        this.escala = 256.0 * densidade * Math.pow(2.0, camera.zoom);
        this.centroX = mundoX(camera.target.longitude);
        this.centroY = mundoY(camera.target.latitude);
        this.largura = largura;
        this.altura = altura;
    }

    double mundoX(double longitude) {
        return (longitude + 180.0) / 360.0 * escala;
    }

    double mundoY(double latitude) {
        double seno = Math.sin(Math.toRadians(Math.max(-LATITUDE_MAXIMA, Math.min(LATITUDE_MAXIMA, latitude))));
        return (0.5 - Math.log((1 + seno) / (1 - seno)) / (4 * Math.PI)) * escala;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(mundoX(location.longitude) - centroX + largura / 2.0),
                (int) Math.round(mundoY(location.latitude) - centroY + altura / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        return ponto(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sudoeste = ponto(0, altura);
        LatLng nordeste = ponto(largura, 0);
        if (largura >= escala) {
            // The whole width of the world is on screen.
            sudoeste = new LatLng(sudoeste.latitude, -180.0);
            nordeste = new LatLng(nordeste.latitude, 179.999999);
        }
        return new VisibleRegion(new LatLngBounds(sudoeste, nordeste));
    }

    private LatLng ponto(double x, double y) {
        double mx = x - largura / 2.0 + centroX;
        double my = y - altura / 2.0 + centroY;
        double longitude = mx / escala * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * my / escala))));
        return new LatLng(latitude, longitude);
    }
}
