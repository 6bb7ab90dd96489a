package green.dao.jiaping.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import green.dao.jiaping.DaoMaster;

/**
 * Opens the app's database. Its tables only cache what the server sends, so a new schema
 * version rebuilds them and the next load fills them again.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop first, then create. No data is carried over; the tables come back empty at every
        // version change.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
