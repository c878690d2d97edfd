/*
 * Checks what start() sets up and where the start screen leads. It checks the tables, the
 * "BarcodeInventorySavedatas" folder under external storage, the camera and storage permissions
 * requested together, and the activity each of the eight menu buttons starts. The first three
 * buttons all open getbarcode and differ only in the "name" extra "1", "2" or "3". The other two
 * tests show that screens opened after start() read those tables, which are still empty.
 */
package jalnetia.app.barcodeInventoryManagement2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

public class StartTest extends AppCase {

    @Test
    public void startCreatesTablesAndExportFolderAndEachButtonOpensItsScreen() {
        MainActivity main = start();
        // Product_tbl is the only table with a row in sqlite_sequence, and its value is still 0.
        assertEquals(Arrays.asList("Product_tbl|0"), rows("SELECT name, seq FROM sqlite_sequence"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "BarcodeInventorySavedatas").isDirectory());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        int[] buttons = {R.id.main_menu1, R.id.main_menu2, R.id.main_menu3, R.id.main_menu4,
                R.id.main_menu5, R.id.main_menu6, R.id.main_menu7, R.id.main_menu8};
        Class<?>[] screens = {getbarcode.class, getbarcode.class, getbarcode.class, dataview.class,
                dataview2.class, dataview3.class, dataview4.class, regprouductsedit.class};
        // Null means the button's intent carries no "name" extra.
        String[] names = {"1", "2", "3", null, null, null, null, null};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Each call removes the intent it returns, so every loop pass sees only the intent its
            // own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(names[i], started.getStringExtra("name"));
        }
    }

    @Test
    public void aScreenReadsTheTablesTheStartMade() {
        start();
        Robolectric.buildActivity(dataview.class).setup();
        AlertDialog d = dialog();
        // On the still-empty tables, dataview opens and reports that there is nothing to show.
        assertEquals("No matching data was found.", message(d));
    }

    @Test
    public void productSearchRefusesAnEmptyKeyword() {
        start();
        dataview2 screen = Robolectric.buildActivity(dataview2.class).setup().get();
        // The search is pressed with the keyword field left empty.
        screen.findViewById(R.id.dataview2_find).performClick();
        AlertDialog d = dialog();
        assertEquals("No product name", title(d));
        assertEquals("Enter a product name.", message(d));
    }
}
