/*
 * Stores game points in an SQLite table Users1 keyed by an integer id, with the points kept as
 * text. On first open, the table is created and seeded with row 1 holding '0', which MainActivity
 * later reads as the lowest-id row. addUsers1 opens the writable database, inserts one row and
 * closes it.
 */
package velvinia.in.bouncingball;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "piggibird";
    private static final String TABLE_USERS1 = "Users1";
    private static final String KEY_ID = "id";
    private static final String KEY_GPOINT = "gpoint";
    private static final String CREATE_USERS1_TABLE =
            "CREATE TABLE " + TABLE_USERS1 + "("
                    + KEY_ID + " INTEGER PRIMARY KEY," + KEY_GPOINT + " TEXT" + ")";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USERS1_TABLE);
        // Seed the single points row
        db.execSQL("insert into Users1(id,gpoint) values(1,'0')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS1);
    }
    void addUsers1(Users1 users1) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_GPOINT, users1.getGpoints());
        // No id value is given, so SQLite picks the next rowid for the INTEGER PRIMARY KEY, and
        // new rows sort after the seeded row 1.
        db.insert(TABLE_USERS1, null, values);
        db.close();
    }


}
