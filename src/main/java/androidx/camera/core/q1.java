/*
 * Holds two untyped values and implements several unrelated callback interfaces, each method
 * casting the pair to the types it needs: streaming a body to a sink, loading stored events with
 * their metadata, storing a completer, recording payload failures, handling an intent and dropping
 * a pending request. Each instance must be built with the pair its one method expects, since every
 * method casts e and f without checking.
 */
package androidx.camera.core;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.core.GalleryResultCallback;
import http.ResponseWriter;
import le.EventRecord;
import logging.Logger;
import messaging.IntentHandler;
import messaging.PendingRequests;
import tasks.Mapper;
import tasks.Result;
import tasks.ResultListener;
import uploads.EventStoreWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class q1
    implements g0.b_2.c_2, le.r_2.a_2, me.b_2.a_2, ResultListener, Mapper {
    public final Object e;
    public final Object f;

    public q1(Object target, Object argument) {
        this.e = target;
        this.f = argument;
    }

    /**
     * Streams the body's input stream into the sink through the writer's stream writer; a null
     * stream throws IllegalStateException before anything is written.
     */
    public void a(za.c_2 sink) throws IOException {
        wc.h_2 body = (wc.h_2) e;
        ResponseWriter writer = (ResponseWriter) f;
        InputStream stream = body.P();
        if (stream == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        writer.streamWriter.write(stream, sink);
    }

    @Override
    public Object apply(Object object) {
        le.r_2 store = (le.r_2) e;
        de.s_2 transportContext = (de.s_2) f;
        SQLiteDatabase database = (SQLiteDatabase) object;
        Logger logger = le.r_2.n;
        ArrayList events = new ArrayList();
        Long contextId = le.r_2.P(database, transportContext);
        int i = 0;
        // With no context id the events query is skipped, events stays empty and the metadata
        // query below gets an empty id list.
        if (contextId != null) {
            le.o_2 collector = new le.o_2(store, events, transportContext, 0);
            // The context id is bound as a parameter, no grouping or ordering is applied, and rows
            // are capped at store.l.c() through the limit argument.
            le.r_2.Y(
                    database.query(
                            "events",
                            new String[]{
                                "_id",
                                "transport_name",
                                "timestamp_ms",
                                "uptime_ms",
                                "payload_encoding",
                                "payload",
                                "code",
                                "inline"
                            },
                            "context_id = ?",
                            new String[]{contextId.toString()},
                            null,
                            null,
                            null,
                            String.valueOf(store.l.c())),
                    collector);
        }
        // The metadata of the loaded events is read in a second query and merged into rebuilt events.
        HashMap map = new HashMap();
        // Ids are joined with commas only between them, so ids 4, 7 and 9 give "event_id IN
        // (4,7,9)".
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (; i < events.size(); i++) {
            builder.append(((EventRecord) events.get(i)).getId());
            if (i < events.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder builder1 = builder.append(')');
        GalleryResultCallback callback = new GalleryResultCallback(5, map);
        le.r_2.Y(
                database.query(
                        "event_metadata",
                        new String[]{"event_id", "name", "value"},
                        builder1.toString(),
                        null,
                        null,
                        null,
                        null),
                callback);
        // map is read as event id to a set of metadata entries; events without a key stay as they
        // are, and the rest are replaced in place so list order is kept.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            EventRecord record = (EventRecord) iterator.next();
            if (!map.containsKey(record.getId())) {
                continue;
            }
            // Each entry's a and b go to the builder taken from the event, and the built event is
            // wrapped in a new le.b_2 with the original id and transport context.
            de.h_2.a_2 eventBuilder = record.getEvent().i();
            for (le.r_2.b_2 metadata : (Set<le.r_2.b_2>) map.get(record.getId())) {
                eventBuilder.a(metadata.a, metadata.b);
            }
            long eventId = record.getId();
            de.s_2 eventTransportContext = record.getTransportContext();
            de.h_2 newEvent = eventBuilder.b();
            iterator.set(new le.b_2(eventId, eventTransportContext, newEvent));
        }
        return events;
    }

    @Override
    public String b(g0.b_2.a_2 completer) {
        // Publishes the completer through the AtomicReference and returns the name with a suffix,
        // so "upload" gives "upload-status".
        AtomicReference reference = (AtomicReference) e;
        String name = (String) f;
        reference.set(completer);
        return name + "-status";
    }

    @Override
    public Object c() {
        // Reports one INVALID_PAYLOD failure per map entry, with the Integer count widened to long
        // and the key as its string; always returns null.
        EventStoreWriter writer = (EventStoreWriter) e;
        Map failures = (Map) f;
        for (Map.Entry entry : (Set<Map.Entry>) failures.entrySet()) {
            long count = ((Integer) entry.getValue()).intValue();
            he.c_2.a_2 reason = he.c_2.a_2.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            writer.recorder.recordFailure(count, reason, key);
        }
        return null;
    }

    @Override
    public void onResult(Result result) {
        // Passes the stored intent to the handler; the result itself is not read.
        IntentHandler handler = (IntentHandler) e;
        Intent intent = (Intent) f;
        int requestCode = IntentHandler.REQUEST_CODE;
        handler.handle(intent);
    }

    @Override
    public Object map(Result result) {
        // Removes the key from the pending map while holding the requests object's monitor, then
        // returns the result unchanged.
        PendingRequests requests = (PendingRequests) e;
        String key = (String) f;
        synchronized (requests) {
            requests.pending.remove(key);
            return result;
        }
    }
}
