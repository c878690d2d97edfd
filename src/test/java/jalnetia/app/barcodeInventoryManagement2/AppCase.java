package jalnetia.app.barcodeInventoryManagement2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * What every test needs: one database file under both names the app opens, and the app's own
 * start, dialogs and SQL seen from outside.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    static final String DB = "/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db";

    /**
     * The screens open the device path and getbarcode the bare name master_i.db: on a device both
     * are one file, so the device path's databases folder links to this test's databases folder.
     */
    @Before
    public void linkDatabases() throws IOException {
        File dbDir = RuntimeEnvironment.getApplication().getDatabasePath("master_i.db").getParentFile();
        dbDir.mkdirs();
        Path device = Paths.get(DB).getParent();
        Files.createDirectories(device.getParent());
        Files.deleteIfExists(device);
        Files.createSymbolicLink(device, dbDir.toPath());
    }

    /** Starts the app as a user does: its start screen creates the tables. */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Its permission request goes to the system, not to a screen of the app.
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Opens the screen that the activity started last, with the intent it gave. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Products and movements as data in the tables the app created. */
    static void product(int key, String barcode, String name, int price1, int price2, String group, String memo) {
        sql("INSERT INTO Product_tbl VALUES (?, ?, ?, ?, ?, ?, '1', ?)", key, barcode, name, price1, price2, group, memo);
    }

    static void movement(int key, String meth, String datetime, int money, int count) {
        sql("INSERT INTO inout_tbl VALUES (?, ?, ?, ?, ?)", key, meth, datetime, money, count);
    }

    /** The texts of the given views in the list's row at that position, joined by "|". */
    static String row(Activity a, int listId, int position, int... ids) {
        ListView list = a.findViewById(listId);
        View v = list.getAdapter().getView(position, null, list);
        StringBuilder row = new StringBuilder();
        for (int id : ids) {
            row.append(row.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
        }
        return row.toString();
    }

    static int count(Activity a, int listId) {
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static String title(Dialog d) {
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    static void sql(String sql, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }

    /** Each row of the query as its columns joined by "|". */
    static List<String> rows(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
