/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (the class lives
 * in play-services-analytics-impl, which is not served). Only the members the app calls. Nothing
 * is sent anywhere: each Tracker keeps its last hits in memory.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final Map<String, Tracker> trackers = new HashMap<>();
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One instance per process, like the library's.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    /**
     * Tracker configured by an XML resource; the tracking id is its string "ga_trackingId".
     */
    public synchronized Tracker newTracker(int configResId) {
        return newTracker(leTrackingId(configResId));
    }

    /**
     * The tracker of this tracking id (one per id).
     */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    /**
     * Kept only; there is nothing to dispatch.
     */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        this.localDispatchPeriod = dispatchPeriodInSeconds;
    }

    private String leTrackingId(int configResId) {
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            int evento = parser.getEventType();
            while (evento != XmlPullParser.END_DOCUMENT) {
                if (evento == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    return parser.nextText().trim();
                }
                evento = parser.next();
            }
            return null;
        } catch (Exception e) {
            throw new IllegalArgumentException("Configuração de tracker ilegível: " + configResId, e);
        } finally {
            parser.close();
        }
    }
}
