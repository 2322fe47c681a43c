/*
 * Stand-in for the phone's SMS provider (authority "sms", android.provider.Telephony.Sms): serves
 * content://sms/inbox with the columns _id, address, date, body and type (1 = inbox), honouring the
 * projection, selection (e.g. "date > ?"), its arguments and the sort order like the real, SQLite-backed
 * provider. Reading needs READ_SMS, as on a phone.
 * The messages come from the data file sms/inbox.json (each with a day offset and a time of day; the date is
 * computed when they are loaded), unless setMessages() gives others.
 */
package com.symelix.stubs;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SmsInboxProvider extends ContentProvider {

    public static final String AUTHORITY = "sms";
    private static final String SAMPLE_FILE = "/sms/inbox.json";
    private static final String TABLE = "inbox";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** One received message. */
    public static final class Message {
        public final String address;
        public final String body;
        /** Time received, ms since the epoch. */
        public final long date;

        public Message(String address, String body, long date) {
            this.address = address;
            this.body = body;
            this.date = date;
        }
    }

    private static List<Message> messages;
    private static int version;

    private SQLiteDatabase database;
    private int loadedVersion = -1;

    /** Replaces the inbox of every provider instance; _id follows the list order, from 1. */
    public static synchronized void setMessages(List<Message> list) {
        messages = Collections.unmodifiableList(new ArrayList<>(list));
        version++;
    }

    /** The inbox served now: the messages given to setMessages(), else the sample file's. */
    public static synchronized List<Message> getMessages() {
        if (messages == null) {
            messages = sampleMessages();
        }
        return messages;
    }

    /**
     * The messages of the data file sms/inbox.json, dated now: each entry's date is its time of day
     * ("HH:mm") on the day daysAgo days before today (for today, scaled into the hours passed so far).
     */
    public static List<Message> sampleMessages() {
        long now = System.currentTimeMillis();
        List<Message> list = new ArrayList<>();
        try (InputStream in = SmsInboxProvider.class.getResourceAsStream(SAMPLE_FILE)) {
            if (in == null) {
                throw new IllegalStateException(SAMPLE_FILE + " is not on the classpath");
            }
            JSONArray entries = new JSONArray(read(in));
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                String[] time = entry.getString("time").split(":");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                calendar.add(Calendar.DAY_OF_MONTH, -entry.getInt("daysAgo"));
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long date = calendar.getTimeInMillis();
                if (entry.getInt("daysAgo") == 0) {
                    // Today's times are scaled into the part of today that has passed, so they stay today,
                    // in their order, and none lies in the future.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    long dayStart = calendar.getTimeInMillis();
                    date = dayStart + (date - dayStart) * (now - dayStart) / DAY_MS;
                }
                list.add(new Message(entry.getString("address"), entry.getString("body"), date));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + SAMPLE_FILE, e);
        }
        return list;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        checkInbox(uri);
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading " + uri + " requires "
                    + Manifest.permission.READ_SMS);
        }
        return inbox().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The inbox as an in-memory table, refilled when setMessages() has changed it. */
    private synchronized SQLiteDatabase inbox() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            // Only these five columns exist. The phone's sms table has more, such as thread_id,
            // read and seen, so a projection or selection naming one of those fails here.
            database.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY,"
                    + " address TEXT, date INTEGER, body TEXT, type INTEGER DEFAULT 1)");
        }
        int current;
        List<Message> list;
        synchronized (SmsInboxProvider.class) {
            current = version;
            list = getMessages();
        }
        if (loadedVersion != current) {
            database.beginTransaction();
            try {
                database.delete(TABLE, null, null);
                for (int i = 0; i < list.size(); i++) {
                    Message message = list.get(i);
                    ContentValues values = new ContentValues();
                    values.put("_id", i + 1);
                    values.put("address", message.address);
                    values.put("date", message.date);
                    values.put("body", message.body);
                    database.insert(TABLE, null, values);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            loadedVersion = current;
        }
        return database;
    }

    private static void checkInbox(Uri uri) {
        if (!AUTHORITY.equals(uri.getAuthority()) || !"/inbox".equals(uri.getPath())) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        checkInbox(uri);
        return "vnd.android-dir/mms-sms";
    }

    /** The inbox is read-only here; tests give messages through setMessages(). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The phone's provider accepts writes from the default SMS app, but this one refuses every
        // write.
        throw new UnsupportedOperationException("The SMS inbox stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The SMS inbox stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The SMS inbox stand-in is read-only");
    }
}
