/*
 * Chooses which pop note to show from server entries filtered by current conditions. Twelve
 * PopSlots, keyed 0 to 11, each hold one numeric field value and the current entry of that kind. A
 * refresh writes the slots that have data into a CLAUSE, saves it as lastClause, drops entries
 * that no longer match and sends it as the request; the response offers entries to slots, and
 * rebuildCandidates collects the valid ones in priority order. start registers location and
 * weather listeners and a repeating timer that all call refresh, and a non-null locationListener
 * marks the started state.
 */
package com.tencent.camera.res.pop;

import MTT.PopReq;

import com.tencent.camera.res.Resource;
import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.callback.ResourceCallback;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.info.NoteInfo;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.res.network.ServantRequest;
import com.tencent.camera.res.timing.TimedController;
import com.tencent.camera.tool.AppCollectionUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PopManager extends Resource {
    /**
     * -100 matches no kind, so the first selection starts at the head of candidates.
     */
    private int lastKind = -100;
    private PopCond.CLAUSE lastClause = new PopCond.CLAUSE();
    private List candidates = AppCollectionUtils.listOf();
    private Map slots = AppCollectionUtils.hashMapOf();
    private ServantRequest popRequest;
    private TimedController timer;
    private ResourceCallback locationListener = null;
    private ResourceCallback weatherListener = null;

    private void updateTimeSlots() {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        ((PopSlot) this.slots.get(Integer.valueOf(2))).setData("" + c.get(11));
        // Calendar field 11 is HOUR_OF_DAY; slots 7, 8 and 9 share MONTH:DAY_OF_MONTH with a
        // zero-based month, so 14 March gives "2:14", and slot 10 gets DAY_OF_WEEK.
        String datePart = c.get(2) + ":" + c.get(5);
        ((PopSlot) this.slots.get(Integer.valueOf(9))).setData(datePart);
        ((PopSlot) this.slots.get(Integer.valueOf(8))).setData(datePart);
        ((PopSlot) this.slots.get(Integer.valueOf(7))).setData(datePart);
        ((PopSlot) this.slots.get(Integer.valueOf(10))).setData("" + c.get(7));
    }

    void applyLocation(LocationInfo li) {
        if (li != null) {
            Boolean weatherEnabled = ResourceManager.getWeatherRes().getGpsAvailable();
            // A zero altitude is written to slot 0 only when GPS is reported available; otherwise
            // the slot keeps its old value.
            if (li.getAltitude() != 0.0d || (weatherEnabled != null && weatherEnabled.booleanValue())) {
                ((PopSlot) this.slots.get(Integer.valueOf(0))).setData("" + (int) li.getAltitude());
            }
        }
    }

    void applyWeather(WeatherInfo weather) {
        // AQI goes to slot 3 and temperature to slot 4.
        if (weather != null) {
            ((PopSlot) this.slots.get(Integer.valueOf(3))).setData(weather.getAQI());
            ((PopSlot) this.slots.get(Integer.valueOf(4))).setData(weather.getTemperature());
        }
    }

    final void offerEntry(PopEntry entry) {
        PopSlot slot = (PopSlot) this.slots.get(Integer.valueOf(entry.getKind()));
        // Entries whose kind is outside 0 to 11 have no slot and are dropped.
        if (slot != null) {
            slot.setCurrent(entry);
        }
    }

    final void rebuildCandidates() {
        NoteInfo pop;
        // A TreeSet in priority order; entries with equal priority are ordered by kind, so none
        // is dropped.
        TreeSet validEntries = new TreeSet(new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                int c = ((Comparable) a).compareTo(b);
                return c != 0 ? c : ((PopEntry) a).getKind() - ((PopEntry) b).getKind();
            }
        });
        for (PopSlot slot : (Collection<PopSlot>) this.slots.values()) {
            // Revalidating against lastClause first discards entries that the latest request's
            // values no longer satisfy.
            slot.revalidate(this.lastClause);
            PopEntry entry = slot.getCurrent();
            if (entry != null && entry.isValid()) {
                validEntries.add(entry);
            }
        }
        this.candidates.clear();
        this.candidates.addAll(validEntries);
        // Selecting here advances lastKind and rotates that entry's items, so the pop sent to
        // entry resource 6 counts as shown.
        pop = selectPop();
        if (pop != null) {
            ResourceManager.getEntryRes(6).notifyEvent(pop);
        }
    }

    public NoteInfo nextPop() {
        NoteInfo pop = selectPop();
        start();
        return pop;
    }

    // Picks the valid entry following the one of the last shown kind, else the first entry.
    private NoteInfo selectPop() {
        if (!this.candidates.isEmpty()) {
            boolean skipLast = false;
            PopEntry selected = null;
            // Example: kinds [1, 3, 5] with lastKind 3 select 5; with lastKind 5 no later entry
            // exists, so the head, 1, is taken.
            for (PopEntry item : (List<PopEntry>) this.candidates) {
                if (item.isValid()) {
                    if (skipLast) {
                        selected = item;
                        break;
                    }
                    skipLast = this.lastKind == item.getKind();
                }
            }
            PopEntry popEntry = selected;
            if (popEntry == null) {
                popEntry = (PopEntry) this.candidates.get(0);
            }
            this.lastKind = popEntry.getKind();
            // May still return null when the chosen entry has no items.
            return popEntry.takeNextPop();
        }
        return null;
    }

    final void refresh() {
        // Does nothing until start; sendRequest runs first so that startNow sends the new clause.
        if (this.locationListener != null) {
            updateTimeSlots();
            sendRequest();
            this.popRequest.startNow();
        }
    }

    private void sendRequest() {
        PopCond.CLAUSE clause = new PopCond.CLAUSE();
        for (PopSlot slot : (Collection<PopSlot>) this.slots.values()) {
            // Slots without data are left out of the clause, so any term on their key fails.
            if (!(slot.getData() == null)) {
                slot.writeTo(clause);
            }
        }
        PopReq req = new PopReq();
        req.vData = clause;
        // Saved so rebuildCandidates revalidates against it when the response arrives.
        this.lastClause = clause;
        for (PopSlot slot : (Collection<PopSlot>) this.slots.values()) {
            slot.revalidate(clause);
        }
        this.popRequest.setValue(req);
    }

    public void start() {
        // Cached location and weather are applied before the first refresh so that its clause
        // carries them.
        if (this.locationListener == null) {
            ResourceManager.getEntryRes(6).open();
            this.locationListener = new PopLocationListener(this, 3);
            this.locationListener.register();
            applyLocation(ResourceManager.getWeatherRes().getLocation());
            this.weatherListener = new PopWeatherListener(this, 4);
            this.weatherListener.register();
            applyWeather(ResourceManager.getCommonRes().getWeather());
            refresh();
            this.timer.start();
        }
    }

    public void stop() {
        if (this.locationListener != null) {
            this.timer.stop();
            this.weatherListener.release();
            this.locationListener.release();
            this.locationListener = null;
            ResourceManager.getEntryRes(6).close();
            ResourceManager.getWeatherRes().stop();
            ResourceManager.getCommonRes().stop();
        }
    }

    @Override
    protected void onCreate() {
        // Slots must exist before updateTimeSlots dereferences them; this sendRequest only sets
        // the request value, because startNow is called only from refresh.
        for (int k = 0; k < 12; k++) {
            this.slots.put(Integer.valueOf(k), new PopSlot(k));
        }
        updateTimeSlots();
        sendRequest();
    }

    @Override
    protected void onRelease() {
        stop();
        this.popRequest.stop();
        this.timer.release();
    }

    public PopManager() {
        this.timer = new PopTimer(this, 1800);
        this.popRequest = new PopListTask(this, 6, "qpublic.getPopList", 5, "http://203.0.113.10:10000");
    }
}
