/*
 * Exercises records saved through the database that the Application opened. A new record gets a
 * negative key and a state of A, which becomes M on its next save. Related records are saved with
 * their owner, and those left out are marked D. A record built from JSON holds the JSON values.
 * The sync version is worked out from a stored LAST_SYNC value.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.AppDatabase;
import app.model.SharedRecordC;
import app.model.TextRecord;
import app.model.UserProfile;
import app.model.UserSession;
import app.model.WorldTable;
import app.prefs.Preferences;

/**
 * Records over the database that the Application's start opened.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Reads the state column straight from SQL, keyed on the table's first key column, so the
     * check does not depend on findRecord. It returns null when no row matches.
     */
    private static String state(BaseTable table, Object id) {
        try (Cursor c = AppDatabase.instance.rawQuery(String.format("SELECT %s FROM %s WHERE %s = ?",
                table.stateField.columnName, table.tableName, table.keys.get(0).columnName), new Object[]{id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static long id(SyncRecord record) {
        return ((Number) record.getKeyValue()).longValue();
    }

    @Test
    public void aNewRecordGetsANegativeIdAndStateAThenMOnUpdate() {
        UserSession world = new UserSession();
        world.values.put(world.table.columns.get(4), "Demo");
        world.save();
        long first = id(world);
        assertTrue(first < 0);
        assertEquals("A", state(SharedRecordC.instance, first));

        UserSession other = new UserSession();
        other.save();
        // New keys count down: the next new record takes the previous key minus one, e.g. -3 then
        // -4.
        assertEquals(first - 1, id(other));

        world.save();
        assertEquals("M", state(SharedRecordC.instance, first));
        assertNotNull(SharedRecordC.instance.findRecord(first));
    }

    @Test
    public void relatedRecordsAreSavedWithTheirOwnerAndDroppedOnesAreDeleted() {
        UserSession world = new UserSession();
        TextRecord kept = new TextRecord();
        TextRecord dropped = new TextRecord();
        ArrayList<TextRecord> avatars = new ArrayList<>();
        avatars.add(kept);
        avatars.add(dropped);
        world.putRelation(avatars, "avatars");
        world.transactional = true;
        world.save();

        Object worldId = world.getKeyValue();
        // The avatars' column that points to their world; after the save, both avatars must carry
        // the world's key in it.
        FieldKey worldKey = ((AppDatabase) WorldTable.instance.database).avatars.worldIdColumn;
        assertEquals(worldId, kept.getValue(worldKey));
        assertEquals(worldId, dropped.getValue(worldKey));
        assertNotNull(WorldTable.instance.findRecord(id(dropped)));

        ArrayList<TextRecord> fewer = new ArrayList<>();
        fewer.add(kept);
        // Saving with the shorter list marks the left-out avatar's row D. findRecord then no
        // longer returns it, though the row is still there to be read by state().
        world.putRelation(fewer, "avatars");
        world.save();
        assertEquals("D", state(WorldTable.instance, id(dropped)));
        assertNull(WorldTable.instance.findRecord(id(dropped)));
        assertNotNull(WorldTable.instance.findRecord(id(kept)));
    }

    @Test
    public void aRecordBuiltFromJsonHoldsTheJsonValues() throws Exception {
        UserProfile user = new UserProfile(new JSONObject(
                "{\"id\":7,\"user_world_id\":70,\"name\":\"Ana\",\"username\":\"ana\",\"rank\":3}"));
        assertEquals(Long.valueOf(7), user.getId());
        assertEquals("Ana", user.getName());
        assertEquals("ana", user.getUsername());
        // user_world_id has no getter here, so it is read from values through its column key, and
        // the JSON number 70 comes back as a long.
        assertEquals(70L, user.values.get(user.columns.userWorldIdColumn));
    }

    @Test
    public void theSyncVersionFollowsTheLastStoredOne() {
        UserSession world = new UserSession();
        // With no LAST_SYNC_null stored, the given 90 is returned unchanged. With 100 stored, the
        // result is one past it, 101. A given value that is larger, such as 150, is returned as it
        // is.
        assertEquals(Long.valueOf(90), world.computeSyncVersion(90L));
        Preferences.getInstance().putLong(100L, "LAST_SYNC_null");
        assertEquals(Long.valueOf(101), world.computeSyncVersion(90L));
        assertEquals(Long.valueOf(150), world.computeSyncVersion(150L));
    }
}
