/*
 * Keeps one shared cache of watermark objects keyed by an integer type, together with the latest
 * location, weather and note data. getOrCreatePrint builds a watermark on its first request, calls
 * init and hands it the stored location and weather; each of the three setters pushes new data
 * into every cached watermark whose flag says it uses that kind of data, then stores it for
 * watermarks created later. It also tracks the current print name, an index and an opacity value.
 * The cache and data methods are synchronized on the instance.
 */
package com.tencent.camera.WaterPrint;

import com.tencent.camera.WaterPrint.ui.AbstractWatermark;
import com.tencent.camera.WaterPrint.ui.AirQualityWatermark;
import com.tencent.camera.WaterPrint.ui.AltitudePrint;
import com.tencent.camera.WaterPrint.ui.DateTimePrint;
import com.tencent.camera.WaterPrint.ui.LunarPrint;
import com.tencent.camera.WaterPrint.ui.TextWatermark;
import com.tencent.camera.WaterPrint.ui.TimeWatermark;
import com.tencent.camera.WaterPrint.ui.WeatherWatermark;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.info.NoteInfo;
import com.tencent.camera.res.info.WeatherInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocationProvider {
    private static LocationProvider instance = new LocationProvider();

    public static LocationProvider getInstance() {
        return instance;
    }

    /**
     * Keys are boxed type ints; a value is null when createPrint had no class for that type.
     */
    private Map prints;

    public LocationProvider() {
        prints = new HashMap();
    }

    private LocationInfo locationInfo;
    private WeatherInfo theme;
    private NoteInfo weatherInfo;

    public synchronized void setTheme(WeatherInfo theme) {
        // Only cached watermarks whose isHeaderAnchored is true receive the new value, and it is
        // stored afterwards in every case; the next two setters work the same way, gated by
        // showsSubtitle and showsCaption.
        for (Iterator it = prints.keySet().iterator(); it.hasNext();) {
            AbstractWatermark print = (AbstractWatermark) prints.get(it.next());
            if (print.isHeaderAnchored())
                print.setWeather(theme);
        }
        this.theme = theme;
    }

    public synchronized void setLocationInfo(LocationInfo locationInfo) {
        for (Iterator it = prints.keySet().iterator(); it.hasNext();) {
            AbstractWatermark print = (AbstractWatermark) prints.get(it.next());
            if (print.showsSubtitle())
                print.setLocation(locationInfo);
        }
        this.locationInfo = locationInfo;
    }

    public synchronized void setWeatherInfo(NoteInfo weatherInfo) {
        for (Iterator it = prints.keySet().iterator(); it.hasNext();) {
            AbstractWatermark print = (AbstractWatermark) prints.get(it.next());
            if (print.showsCaption())
                print.setNote(weatherInfo);
        }
        this.weatherInfo = weatherInfo;
    }

    private String printName;

    /**
     * Returns true when the stored name changes: with null stored, "A" stores "A" and gives true,
     * "A" again gives false, and null while "A" is stored stores null and gives true.
     */
    public synchronized boolean updatePrintName(String print) {
        boolean res = false;
        if (printName == null || (printName != null && !printName.equals(print))) {
            printName = print;
            res = true;
        }
        return res;
    }

    public synchronized String getPrintName() {
        return printName;
    }

    // Returns the print name for the given type, or null if it has none
    public String getPrintTypeName(int type) {
        String name = null;
        // Only types 0, 3 and 5 have names; every other type, including the other four that
        // createPrint builds, gives null.
        switch (type) {
            case 0:
                name = "PadPrint";
                break;
            case 5:
                name = "TimePrint";
                break;
            case 3:
                name = "AltitudePrint";
                break;
            default:
        }
        return name;
    }

    public synchronized AbstractWatermark getOrCreatePrint(int type) {
        // Example: the first request for type 3 builds an AltitudePrint, whose showsSubtitle is
        // true and isHeaderAnchored false, so it receives only the stored location; later requests
        // return that same object.
        AbstractWatermark print = (AbstractWatermark) prints.get(type);
        if (print == null) {
            print = createPrint(type);
            if (print != null) {
                print.init();
                if (print.showsSubtitle())
                    print.setLocation(locationInfo);
                if (print.isHeaderAnchored())
                    print.setWeather(theme);
            }
            // A null result is stored as well, so an unknown type is created again, and is still
            // null, on every call.
            prints.put(type, print);
        }
        return print;
    }

    public AbstractWatermark createPrint(int type) {
        // Builds a new instance on every call, with no caching and no init; types outside 0 to 6
        // give null.
        AbstractWatermark print = null;
        // Create the Print corresponding to the type
        switch (type) {
            case 0:
                print = new TextWatermark();
                break;
            case 1:
                print = new WeatherWatermark();
                break;
            case 2:
                print = new AirQualityWatermark();
                break;
            case 3:
                print = new AltitudePrint();
                break;
            case 4:
                print = new DateTimePrint();
                break;
            case 5:
                print = new TimeWatermark();
                break;
            case 6:
                print = new LunarPrint();
            default:
                break;
        }
        return print;
    }

    public int getPrintCount() {
        // Matches the seven types, 0 to 6, that createPrint builds.
        return 7;
    }

    private int currentIndex = 0;

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Stored as given, with no check against getPrintCount.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void resetCurrentIndex() {
        currentIndex = 0;
    }

    /**
     * Stays 0 until setOpacity stores a value.
     */
    private float opacity = 0.0f;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }
}
