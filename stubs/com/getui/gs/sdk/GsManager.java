/*
 * Stand-in for the Getui analytics SDK's GsManager (com.getui.gs.sdk), which no registry serves. It
 * sends nothing: it records the events, timed events and profiles it is given, in order.
 */
package com.getui.gs.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GsManager {

    private static final GsManager INSTANCE = new GsManager();

    private final List<Event> events = new ArrayList<>();

    /**
     * One recorded call: its kind ("event", "begin", "end" or "profile"), the event id (null for a
     * profile), the properties and the label, each null when not given.
     */
    public static class Event {
        public final String kind;
        public final String id;
        public final JSONObject props;
        public final String label;

        Event(String kind, String id, JSONObject props, String label) {
            this.kind = kind;
            this.id = id;
            this.props = props;
            this.label = label;
        }
    }

    public static GsManager getInstance() {
        return INSTANCE;
    }

    private synchronized void record(String kind, String id, JSONObject props, String label) {
        events.add(new Event(kind, id, props, label));
    }

    /**
     * A copy of everything recorded so far, oldest first.
     */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public void onEvent(String eventId) {
        record("event", eventId, null, null);
    }

    public void onEvent(String eventId, JSONObject props) {
        record("event", eventId, props, null);
    }

    public void onEvent(String eventId, JSONObject props, String label) {
        record("event", eventId, props, label);
    }

    public void onBeginEvent(String eventId) {
        record("begin", eventId, null, null);
    }

    public void onBeginEvent(String eventId, JSONObject props) {
        record("begin", eventId, props, null);
    }

    public void onEndEvent(String eventId, JSONObject props) {
        record("end", eventId, props, null);
    }

    public void onEndEvent(String eventId, JSONObject props, String label) {
        record("end", eventId, props, label);
    }

    public void setProfile(JSONObject profile) {
        record("profile", null, profile, null);
    }

    public void setProfile(JSONObject profile, String label) {
        record("profile", null, profile, label);
    }
}
