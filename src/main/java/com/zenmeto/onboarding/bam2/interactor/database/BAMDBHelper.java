/*
 * Stores onboarding events and the currently open onboarding components in a local SQLite database
 * with one table for each, and maps their rows to and from entity objects. Every data method
 * except cleanUpDatabase opens the database through SQLiteOpenHelper, runs one insert, update,
 * delete or query, and catches any exception, turning failure into false, null or an empty list.
 * Events are written with a state code from ObEventState, read back by state, by span, or as the
 * set with codes 0 or -2, and then rewritten whole by updateEvent using their row id. Components
 * are looked up by sourceID, by spanID or by newest creationDate, and are removed by spanID.
 */
package com.zenmeto.onboarding.bam2.interactor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmeto.onboarding.bam2.entity.BAMComponentDB;
import com.zenmeto.onboarding.bam2.entity.BAMEvent;
import com.zenmeto.onboarding.bam2.entity.BAMEventDB;
import com.zenmeto.onboarding.bam2.entity.enums.ObEventState;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Local database to store BAM events and Onboarding Components
 */
public class BAMDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bameventsdb";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, and onUpgrade
     * is empty, so a schema change also needs migration code there.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Table names are joined straight into the SQL strings below, so they must stay plain
     * identifiers with no spaces or quotes.
     */
    private static final String OB_EVENTS_TABLE_NAME = "ObEvents";
    private static final String CURRENT_OB_COMPONENTS_TABLE_NAME = "CurrentObComponents";
    private Context context;

    public BAMDBHelper(Context context) {
        // A null cursor factory gives the default cursors that rawQuery returns in the read
        // methods.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Opening the database from inside onCreate can throw; databaseExists catches that and
        // returns false, so in that case the tables are created.
        if (!databaseExists())
            createTables(db);
    }

    /**
     * Empty, so nothing is migrated when DATABASE_VERSION changes; old tables stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Create database tables
     */
    private void createTables(SQLiteDatabase db) {
        //Bam Events table
        db.execSQL(
                "create table " + OB_EVENTS_TABLE_NAME + " " +
                        "(id integer primary key, processID text, dobID text, sourceName text, " +
                        "sourceID integer, screenName text, screenID integer," +
                        "parentSpan text, spanID text, level text, startDate integer, " +
                        "finishDate integer, properties text, state integer)"
        );
        //Bam Ob Components
        db.execSQL(
                "create table " + CURRENT_OB_COMPONENTS_TABLE_NAME + " " +
                        "(id integer primary key, sourceName text, " +
                        "sourceID integer, spanID text, creationDate integer)"
        );
    }

    /**
     * Check if database exists
     */
    private boolean databaseExists() {
        // This stays null if getWritableDatabase throws, and the null is the only signal the
        // method uses for a database that does not exist.
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            // The handle is closed at once because the open is only a probe; later callers reopen
            // it through the helper.
            database.close();
        } catch (Exception databaseNotFound) {
            //do nothing - database doesn't exist
        }
        // The result is true whenever the open succeeded, even though the handle has already been
        // closed.
        return database != null;
    }

    /**
     * Insert a new Onboarding Component in the local database
     */
    public boolean insertComponent(int sourceID, String sourceName, String spanID, Long creationDate) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put("sourceID", sourceID);
            contentValues.put("sourceName", sourceName);
            contentValues.put("spanID", spanID);
            // A null creationDate is stored as SQL NULL; in getLastComponent's descending order
            // SQLite sorts such rows last.
            contentValues.put("creationDate", creationDate);

            // The id column is an integer primary key and is left out here, so SQLite assigns the
            // next rowid and that becomes the component's database id.
            db.insert(CURRENT_OB_COMPONENTS_TABLE_NAME, null, contentValues);

            // True only means no exception was thrown; the row id returned by insert is not
            // checked.
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Delete an onboarding component by its spanID
     */
    public boolean deleteComponentBySpanID(String spanID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // spanID is bound as an argument rather than joined into the SQL, so any text value
            // matches literally.
            int rows = db.delete(CURRENT_OB_COMPONENTS_TABLE_NAME, "spanID=?",
                    new String[]{String.valueOf(spanID)});
            // Every row with that spanID is deleted; the result is false both when none matched
            // and when an exception was caught.
            return rows > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Get an onboarding component by its sourceID
     */
    public BAMComponentDB getComponentBySourceID(int sourceID) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // The int is written into the SQL as a quoted literal, for example sourceID 7 gives
            // WHERE sourceID="7", which SQLite compares against the integer column by value.
            Cursor rs = db.rawQuery("select * from " + CURRENT_OB_COMPONENTS_TABLE_NAME +
                    " WHERE sourceID=\"" + sourceID + "\"", null);

            // If no row matches, moveToFirst returns false, the cursor is closed and the method
            // returns null. If several rows share the sourceID, only the first one the
            // query yields is returned.
            if (!rs.moveToFirst()) {
                rs.close();
                return null;
            }

            BAMComponentDB component = new BAMComponentDB();
            // Columns are looked up by name, so the column order in createTables does not matter
            // to this mapping.
            component.setDatabaseID(rs.getInt(rs.getColumnIndex("id")));
            component.setSourceID(rs.getInt(rs.getColumnIndex("sourceID")));
            component.setSourceName(rs.getString(rs.getColumnIndex("sourceName")));
            component.setSpanID(rs.getString(rs.getColumnIndex("spanID")));
            component.setCreationDate(rs.getLong(rs.getColumnIndex("creationDate")));

            // A cursor that is already closed is skipped, so closing it is never attempted twice.
            if (!rs.isClosed()) {
                rs.close();
            }

            return component;

        } catch (Exception ex) {
            // Any failure, including a missing column, returns the same null as a missing row, so
            // callers cannot tell the two apart.
            return null;
        }
    }

    /**
     * Get an onboarding component by its spanID
     */
    public BAMComponentDB getComponentBySpanID(String spanID) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Unlike the sourceID lookup, this one binds spanID as a query argument.
            Cursor rs = db.rawQuery("select * from " + CURRENT_OB_COMPONENTS_TABLE_NAME +
                    " WHERE spanID=?", new String[]{String.valueOf(spanID)});

            // No matching row closes the cursor and returns null; if several rows share the
            // spanID, the first one the query yields is used.
            if (!rs.moveToFirst()) {
                rs.close();
                return null;
            }

            BAMComponentDB component = new BAMComponentDB();
            component.setDatabaseID(rs.getInt(rs.getColumnIndex("id")));
            component.setSourceID(rs.getInt(rs.getColumnIndex("sourceID")));
            component.setSourceName(rs.getString(rs.getColumnIndex("sourceName")));
            component.setSpanID(rs.getString(rs.getColumnIndex("spanID")));
            component.setCreationDate(rs.getLong(rs.getColumnIndex("creationDate")));

            if (!rs.isClosed()) {
                rs.close();
            }

            return component;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Get the most recently created onboarding component
     */
    public BAMComponentDB getLastComponent() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Newest means the largest creationDate, for example rows at 100 and 250 return the
            // one at 250; on a tie, whichever row SQLite yields first wins.
            Cursor rs = db.rawQuery("select * from " + CURRENT_OB_COMPONENTS_TABLE_NAME +
                    " ORDER BY creationDate DESC LIMIT 1", null);

            // An empty table closes the cursor, so the caller gets null.
            if (!rs.moveToFirst()) {
                rs.close();
                return null;
            }

            BAMComponentDB component = new BAMComponentDB();
            component.setDatabaseID(rs.getInt(rs.getColumnIndex("id")));
            component.setSourceID(rs.getInt(rs.getColumnIndex("sourceID")));
            component.setSourceName(rs.getString(rs.getColumnIndex("sourceName")));
            component.setSpanID(rs.getString(rs.getColumnIndex("spanID")));
            component.setCreationDate(rs.getLong(rs.getColumnIndex("creationDate")));

            if (!rs.isClosed()) {
                rs.close();
            }

            return component;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Insert an event in the local database
     *
     * @param state Event state
     */
    public boolean insertEvent(BAMEvent bamEvent, ObEventState state) {
        // Any exception, including one from bamEvent or state being null, is caught below and
        // reported as false.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put("processID", bamEvent.getProcessID());
            contentValues.put("dobID", bamEvent.getDobID());
            contentValues.put("sourceID", bamEvent.getSourceID());
            contentValues.put("sourceName", bamEvent.getSourceName());
            contentValues.put("screenID", bamEvent.getScreenID());
            contentValues.put("screenName", bamEvent.getScreenName());
            contentValues.put("parentSpan", bamEvent.getParentSpan());
            contentValues.put("spanID", bamEvent.getSpanID());
            contentValues.put("level", bamEvent.getLevel());
            contentValues.put("startDate", bamEvent.getStartDate());
            contentValues.put("finishDate", bamEvent.getFinishDate());

            try {
                // A properties map that cannot be serialized still lets the event be saved, with
                // an empty string in place of the JSON.
                String jsonProperties = bamEvent.propertiesToJSON().toString();
                contentValues.put("properties", jsonProperties);
            } catch (JSONException e) {
                contentValues.put("properties", "");
            }

            // The enum's numeric code is stored rather than its name, and the state queries below
            // filter on these codes.
            contentValues.put("state", state.code());

            // The new rowid becomes the databaseID that BAMEventDB later carries into updateEvent.
            db.insert(OB_EVENTS_TABLE_NAME, null, contentValues);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Update an event in the local database by its database ID
     */
    public boolean updateEvent(BAMEventDB bamEvent) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            // Every column is overwritten from the object, so fields left unset on a BAMEventDB
            // replace the stored values too.
            contentValues.put("processID", bamEvent.getProcessID());
            contentValues.put("dobID", bamEvent.getDobID());
            contentValues.put("sourceID", bamEvent.getSourceID());
            contentValues.put("sourceName", bamEvent.getSourceName());
            contentValues.put("screenID", bamEvent.getScreenID());
            contentValues.put("screenName", bamEvent.getScreenName());
            contentValues.put("parentSpan", bamEvent.getParentSpan());
            contentValues.put("spanID", bamEvent.getSpanID());
            contentValues.put("level", bamEvent.getLevel());
            contentValues.put("startDate", bamEvent.getStartDate());
            contentValues.put("finishDate", bamEvent.getFinishDate());
            // Properties are already a string here, the JSON text read back by the query methods,
            // so no serialization happens on update.
            contentValues.put("properties", bamEvent.getProperties());
            contentValues.put("state", bamEvent.getState());

            // Only the row whose id equals getDatabaseID is changed; if no row has that id nothing
            // is updated and true is still returned.
            db.update(OB_EVENTS_TABLE_NAME, contentValues, "id=" + bamEvent.getDatabaseID(), null);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Get all events for a specific state value
     */
    public ArrayList<BAMEventDB> getEventsByState(ObEventState state) {
        try {
            // The list is built before the query so a cursor with no rows yields an empty list
            // rather than null.
            ArrayList<BAMEventDB> events = new ArrayList<>();

            SQLiteDatabase db = this.getReadableDatabase();

            // state.code() is an int joined into the SQL, so the filter is an exact match on the
            // stored code.
            Cursor rs = db.rawQuery("select * from " + OB_EVENTS_TABLE_NAME +
                    " where state=" + state.code(), null);

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // below runs zero times.
            rs.moveToFirst();

            // Each pass maps one row into a new BAMEventDB with all fourteen columns, then
            // advances; the loop ends when isAfterLast turns true.
            while (!rs.isAfterLast()) {

                BAMEventDB bamEvent = new BAMEventDB();
                bamEvent.setDatabaseID(rs.getInt(rs.getColumnIndex("id")));
                bamEvent.setProcessID(rs.getString(rs.getColumnIndex("processID")));
                bamEvent.setDobID(rs.getString(rs.getColumnIndex("dobID")));
                bamEvent.setSourceID(rs.getInt(rs.getColumnIndex("sourceID")));
                bamEvent.setSourceName(rs.getString(rs.getColumnIndex("sourceName")));
                bamEvent.setScreenID(rs.getInt(rs.getColumnIndex("screenID")));
                bamEvent.setScreenName(rs.getString(rs.getColumnIndex("screenName")));
                bamEvent.setParentSpan(rs.getString(rs.getColumnIndex("parentSpan")));
                bamEvent.setSpanID(rs.getString(rs.getColumnIndex("spanID")));
                bamEvent.setLevel(rs.getString(rs.getColumnIndex("level")));
                bamEvent.setStartDate(rs.getLong(rs.getColumnIndex("startDate")));
                bamEvent.setFinishDate(rs.getLong(rs.getColumnIndex("finishDate")));
                bamEvent.setProperties(rs.getString(rs.getColumnIndex("properties")));
                bamEvent.setState(rs.getInt(rs.getColumnIndex("state")));

                events.add(bamEvent);

                rs.moveToNext();
            }

            if (!rs.isClosed()) {
                rs.close();
            }

            return events;
        } catch (Exception ex) {
            // Failure returns a fresh empty list, which looks the same to callers as having no
            // events in that state.
            return new ArrayList<>();
        }
    }

    /**
     * Get all events for sending (state 0 or -2)
     */
    public ArrayList<BAMEventDB> getEventsToSend() {
        try {
            ArrayList<BAMEventDB> events = new ArrayList<>();

            SQLiteDatabase db = this.getReadableDatabase();

            // The codes 0 and -2 are written here as literals, while stored states come from
            // ObEventState.code(), so this filter only stays in step with the enum while those
            // codes keep these values.
            Cursor rs = db.rawQuery("select * from " + OB_EVENTS_TABLE_NAME +
                    " where state=0 or state=-2", null);

            // Rows come back in whatever order SQLite yields, since the query has no ORDER BY.
            rs.moveToFirst();

            while (!rs.isAfterLast()) {

                BAMEventDB bamEvent = new BAMEventDB();
                bamEvent.setDatabaseID(rs.getInt(rs.getColumnIndex("id")));
                bamEvent.setProcessID(rs.getString(rs.getColumnIndex("processID")));
                bamEvent.setDobID(rs.getString(rs.getColumnIndex("dobID")));
                bamEvent.setSourceID(rs.getInt(rs.getColumnIndex("sourceID")));
                bamEvent.setSourceName(rs.getString(rs.getColumnIndex("sourceName")));
                bamEvent.setScreenID(rs.getInt(rs.getColumnIndex("screenID")));
                bamEvent.setScreenName(rs.getString(rs.getColumnIndex("screenName")));
                bamEvent.setParentSpan(rs.getString(rs.getColumnIndex("parentSpan")));
                bamEvent.setSpanID(rs.getString(rs.getColumnIndex("spanID")));
                bamEvent.setLevel(rs.getString(rs.getColumnIndex("level")));
                bamEvent.setStartDate(rs.getLong(rs.getColumnIndex("startDate")));
                bamEvent.setFinishDate(rs.getLong(rs.getColumnIndex("finishDate")));
                bamEvent.setProperties(rs.getString(rs.getColumnIndex("properties")));
                bamEvent.setState(rs.getInt(rs.getColumnIndex("state")));

                events.add(bamEvent);

                rs.moveToNext();
            }

            if (!rs.isClosed()) {
                rs.close();
            }

            return events;
        } catch (Exception ex) {
            // Like the other readers, a caught exception gives an empty list, so an error looks
            // like nothing to send.
            return new ArrayList<>();
        }
    }

    /**
     * Get all events with the given spanID or parentSpan
     */
    public ArrayList<BAMEventDB> getEventsBySpanID(String spanID) {
        try {
            ArrayList<BAMEventDB> events = new ArrayList<>();

            SQLiteDatabase db = this.getReadableDatabase();

            // The same value is bound to both placeholders, so an event is returned whether it is
            // the span itself or a direct child of it; each matching row is listed once even if
            // both columns match.
            Cursor rs = db.rawQuery("select * from " + OB_EVENTS_TABLE_NAME +
                    " WHERE spanID=? or parentSpan=?",
                    new String[]{String.valueOf(spanID), String.valueOf(spanID)});

            // Only one level is matched: a grandchild whose parentSpan is a child's spanID is not
            // returned.
            rs.moveToFirst();

            while (!rs.isAfterLast()) {

                BAMEventDB bamEvent = new BAMEventDB();
                bamEvent.setDatabaseID(rs.getInt(rs.getColumnIndex("id")));
                bamEvent.setProcessID(rs.getString(rs.getColumnIndex("processID")));
                bamEvent.setDobID(rs.getString(rs.getColumnIndex("dobID")));
                bamEvent.setSourceID(rs.getInt(rs.getColumnIndex("sourceID")));
                bamEvent.setSourceName(rs.getString(rs.getColumnIndex("sourceName")));
                bamEvent.setScreenID(rs.getInt(rs.getColumnIndex("screenID")));
                bamEvent.setScreenName(rs.getString(rs.getColumnIndex("screenName")));
                bamEvent.setParentSpan(rs.getString(rs.getColumnIndex("parentSpan")));
                bamEvent.setSpanID(rs.getString(rs.getColumnIndex("spanID")));
                bamEvent.setLevel(rs.getString(rs.getColumnIndex("level")));
                bamEvent.setStartDate(rs.getLong(rs.getColumnIndex("startDate")));
                bamEvent.setFinishDate(rs.getLong(rs.getColumnIndex("finishDate")));
                bamEvent.setProperties(rs.getString(rs.getColumnIndex("properties")));
                bamEvent.setState(rs.getInt(rs.getColumnIndex("state")));

                events.add(bamEvent);

                rs.moveToNext();
            }

            if (!rs.isClosed()) {
                rs.close();
            }

            return events;
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    /**
     * Delete all events for a specific state value
     */
    public boolean deleteEventsByState(ObEventState state) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The int code is joined into the WHERE clause, so only rows whose stored state equals
            // that code are removed.
            int rows = db.delete(OB_EVENTS_TABLE_NAME, "state=" + state.code(), null);
            // False covers both "nothing matched" and "an exception was caught".
            return rows > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Drop and recreate all tables
     */
    public void cleanUpDatabase() {
        // No try block here, unlike the other methods, so an exception from opening, dropping or
        // creating reaches the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        // IF EXISTS lets the drop succeed even when a table is missing, so the cleanup can run on
        // a partly created database.
        db.execSQL("DROP TABLE IF EXISTS " + OB_EVENTS_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CURRENT_OB_COMPONENTS_TABLE_NAME);
        // The tables are recreated empty with the same schema, so row ids start again from the
        // beginning.
        createTables(db);
        // The handle is closed after the rebuild; the next data method reopens it through
        // getWritableDatabase or getReadableDatabase.
        db.close();
    }
}
