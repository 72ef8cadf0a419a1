/*
 * Opens an SQLite database by name at schema version 1. Creation only logs the file path and
 * upgrades do nothing, so no tables are created here.
 */
package velravan.alexey.cinderella_story.GLES;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBManager extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public DBManager(Context context, String DATABASE_NAME) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v(MeshLoader.TAG,"On create Called:"+db.getPath());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }



}
