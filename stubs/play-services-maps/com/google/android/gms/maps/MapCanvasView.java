// Part of the stand-in for play-services-maps: the view of a stand-in GoogleMap. It paints a plain
// background, the tiles of the tile overlays and the markers (their icon, or a red dot), and turns a
// tap into a marker click (within 24 dp of a marker) or a map click.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws the map each frame from the GoogleMap's own overlay and marker lists and reports only
 * taps. Unlike the real map view, it shows no base map, and dragging, pinching or double-tapping
 * never moves the camera.
 */
@SuppressLint("ViewConstructor")
final class MapCanvasView extends View {

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<TileOverlay, Map<String, Bitmap>> tiles = new HashMap<>();
    private float downX;
    private float downY;

    MapCanvasView(Context context) {
        super(context);
        map = new GoogleMap(this);
    }

    GoogleMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 234, 237));
        Projection projecao = map.getProjection();
        tiles.keySet().retainAll(map.tileOverlays());
        for (TileOverlay overlay : map.tileOverlays()) {
            drawTiles(canvas, projecao, overlay);
        }
        float raio = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers()) {
            Point p = projecao.toScreenLocation(marker.getPosition());
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                Bitmap icone = marker.getIcon().getBitmap();
                canvas.drawBitmap(icone, p.x - icone.getWidth() / 2f, p.y - icone.getHeight(), paint);
            } else {
                paint.setColor(Color.rgb(219, 68, 55));
                canvas.drawCircle(p.x, p.y, raio, paint);
            }
        }
    }

    private void drawTiles(Canvas canvas, Projection projecao, TileOverlay overlay) {
        int zoom = (int) Math.max(0, Math.min(21, Math.floor(map.getCameraPosition().zoom)));
        int quantos = 1 << zoom;
        double tamanho = projecao.escala / quantos;
        double origemX = projecao.largura / 2.0 - projecao.centroX;
        double origemY = projecao.altura / 2.0 - projecao.centroY;
        Map<String, Bitmap> cache = tiles.get(overlay);
        if (cache == null) {
            cache = new HashMap<>();
            tiles.put(overlay, cache);
        }
        int x0 = (int) Math.floor(-origemX / tamanho), x1 = (int) Math.floor((projecao.largura - origemX) / tamanho);
        int y0 = Math.max(0, (int) Math.floor(-origemY / tamanho)), y1 = Math.min(quantos - 1, (int) Math.floor((projecao.altura - origemY) / tamanho));
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                int xMundo = ((x % quantos) + quantos) % quantos;
                String chave = zoom + "/" + xMundo + "/" + y;
                if (!cache.containsKey(chave)) {
                    Tile tile = overlay.getTileProvider().getTile(xMundo, y, zoom);
                    cache.put(chave, tile == null || tile == TileProvider.NO_TILE || tile.data == null ? null
                            : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length));
                }
                Bitmap imagem = cache.get(chave);
                if (imagem != null) {
                    float esquerda = (float) (origemX + x * tamanho), topo = (float) (origemY + y * tamanho);
                    canvas.drawBitmap(imagem, null, new RectF(esquerda, topo, esquerda + (float) tamanho, topo + (float) tamanho), paint);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int folga = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // A press that moves further than the touch slop is dropped here, where the real map
            // would pan the camera.
            if (Math.abs(event.getX() - downX) <= folga && Math.abs(event.getY() - downY) <= folga) {
                tap(event.getX(), event.getY());
            }
        }
        return true;
    }

    private void tap(float x, float y) {
        Projection projecao = map.getProjection();
        float alcance = 24 * getResources().getDisplayMetrics().density;
        List<Marker> marcadores = new ArrayList<>(map.markers());
        // The marker drawn last is on top, so it is hit first.
        for (int i = marcadores.size() - 1; i >= 0; i--) {
            Point p = projecao.toScreenLocation(marcadores.get(i).getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= alcance) {
                map.markerTapped(marcadores.get(i));
                return;
            }
        }
        map.mapTapped(projecao.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }
}
