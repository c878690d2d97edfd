/*
 * Robolectric tests of the CSV export that every list screen offers through its share button's
 * popup menu. popup_1 writes a file and shows its path in a dialog; popup_2 writes the file again
 * and shares it through a chooser. Each test runs on a mounted shadow card that holds one product
 * and two movements, and compares the exact CSV text after the UTF-8 byte order mark. The tests
 * also cover empty lists, a deleted export folder, movements whose product is gone, and a folder
 * path taken by a plain file.
 */
package jalnetia.app.barcodeInventoryManagement2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExportTest extends AppCase {

    /**
     * Relative to the external storage root; every exported file must land directly in this
     * folder.
     */
    static final String FOLDER = "BarcodeInventorySavedatas/cvs";

    /**
     * External storage is a device: a test mounts Robolectric's shadow of the card. Its folder is
     * new in each test, so FileProvider forgets the roots it kept from an earlier one.
     */
    @Before
    public void card() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        start();
        // Tea gets 5 in and 2 out, so its stock is 5 − 2 = 3 and its amount at the 1500 sale price
        // is 3 × 1500 = 4500, the figures in the expected CSV rows.
        product(1, "880001", "Tea", 1000, 1500, "Drinks", "green");
        movement(1, "1", "20260301090000", 1000, 5);
        movement(1, "2", "20260315120000", 1500, -2);
    }

    /**
     * Opens the button's popup menu and fires the chosen item through its own listener, as a tap
     * on that item would.
     */
    static void menu(Activity a, int shareButton, int item) {
        a.findViewById(shareButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * Writes the file through popup_1, which shows its path, then shares it through popup_2, whose
     * chooser must carry a readable content URI of the same file. Returns the file's text after
     * its byte order mark.
     */
    static String export(Activity a, int shareButton) throws Exception {
        menu(a, shareButton, R.id.popup_1);
        // The dialog's message is the absolute path of the written file.
        File file = new File(message(dialog()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), FOLDER), file.getParentFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // EF BB BF is the UTF-8 byte order mark, which every export begins with.
        assertArrayEquals(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, Arrays.copyOf(bytes, 3));

        menu(a, shareButton, R.id.popup_2);
        // Sharing starts exactly one activity, a chooser that wraps the real send intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Without the read grant, the app that receives the intent could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("jalnetia.app.barcodeInventoryManagement2.fileprovider", uri.getAuthority());
        // Reading through the content resolver proves that the provider serves the URI, and the
        // bytes must equal those popup_1 wrote.
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            shared.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(bytes, shared.toByteArray());
        // Skips the three BOM bytes and decodes the rest as UTF-8.
        return new String(bytes, 3, bytes.length - 3, StandardCharsets.UTF_8);
    }

    /**
     * The In row that both period screens share: 5 units at 1000 give 5000.
     */
    static final String PERIOD_ROWS = "Type,Date,Product name,Barcode,Quantity,Unit price,Amount\n"
            + "In,2026-03-01 09:00:00,Tea,880001,5,1000,5000\n";

    @Test
    public void inventoryByGroup() throws Exception {
        dataview screen = Robolectric.buildActivity(dataview.class).setup().get();
        // The CSV writes plain numbers with no grouping, unlike the screen. The group filter line
        // joins its label and All with nothing between them.
        assertEquals("Inventory by group\nGroupAll\nProduct name,Barcode,Memo,Group,Price,Stock,Amount\n"
                + "Tea,880001,green,Drinks,1500,3,4500\n", export(screen, R.id.dataview_sharebt));
    }

    @Test
    public void productSearch() throws Exception {
        dataview2 screen = Robolectric.buildActivity(dataview2.class).setup().get();
        ((EditText) screen.findViewById(R.id.datavie2_prductedittext)).setText("Tea");
        screen.findViewById(R.id.dataview2_find).performClick();
        // Each filter is a label:value line, and the empty barcode filter still keeps its label.
        assertEquals("Product search\nProduct name:Tea\nBarcode:\nProduct name,Barcode,Memo,Group,Price,Stock,Amount\n"
                + "Tea,880001,green,Drinks,1500,3,4500\n", export(screen, R.id.dataview2_sharebt));
    }

    @Test
    public void movementsByPeriod() throws Exception {
        dataview3 screen = Robolectric.buildActivity(dataview3.class).setup().get();
        // After this search the header reads 2026-03-01 to 2026-03-31, the whole month of both
        // movements.
        ReportsTest.range(screen, R.id.dataview3_tv_startdate, R.id.dataview3_tv_enddate, R.id.dataview3_find, 1, 31);
        // Out is stored as −2 but exported as 2 at 1500 = 3000. The balance is out − in + returned
        // = 3000 − 5000 + 0 = −2000. Rows run oldest first.
        assertEquals("Movements by period\nStart date:2026-03-01\nEnd date:2026-03-31\n"
                + "Quantity in,Quantity out,Quantity returned\n5,2,0\nAmount in,Amount out,Amount returned\n5000,3000,0\n"
                + "Balance\n-2000\n" + PERIOD_ROWS + "Out,2026-03-15 12:00:00,Tea,880001,2,1500,3000\n",
                export(screen, R.id.dataview3_sharebt));
    }

    @Test
    public void movementsByType() throws Exception {
        dataview4 screen = Robolectric.buildActivity(dataview4.class).setup().get();
        ReportsTest.range(screen, R.id.dataview4_tv_startdate, R.id.dataview4_tv_enddate, R.id.dataview4_find, 1, 31);
        // The type screen starts on In, so the Out movement of the 15th is left out and both
        // totals count only the 5 units at 1000.
        assertEquals("Type:In\nStart date:2026-03-01\nEnd date:2026-03-31\nTotal quantity in\n5\nTotal amount in\n5000\n"
                + PERIOD_ROWS, export(screen, R.id.dataview4_sharebt));
    }

    @Test
    public void productDetail() throws Exception {
        // The detail screen takes the product key in the extra named "1".
        dataviewpopup screen = Robolectric.buildActivity(dataviewpopup.class, new Intent().putExtra("1", "1")).setup().get();
        // Unlike the period export, the detail lists its movements newest first, with the 15th
        // ahead of the 1st.
        assertEquals("Product name,Tea\nBarcode,880001\nMemo,green\nGroup,Drinks\nPurchase price,1000\nSale price,1500\nStock,3\n"
                + "Quantity in,Quantity out,Quantity returned\n5,2,0\nAmount in,Amount out,Amount returned\n5000,3000,0\n"
                + "Balance\n-2000\nType,Date,Quantity,Unit price,Amount\n"
                + "Out,2026-03-15 12:00:00,2,1500,3000\nIn,2026-03-01 09:00:00,5,1000,5000\n",
                export(screen, R.id.dataviewpopup_sharebt));
    }

    @Test
    public void editProducts() throws Exception {
        regprouductsedit screen = Robolectric.buildActivity(regprouductsedit.class).setup().get();
        // A name search with an empty box lists every product; each empty filter label in the
        // header is followed by a space.
        screen.findViewById(R.id.regprductedit_name_find).performClick();
        assertEquals("Edit products\nProduct name \nBarcode \nGroup All\n"
                + "Product name,Barcode,Group,Memo,Purchase price,Sale price,Stock,Amount\n"
                + "Tea,880001,Drinks,green,1000,1500,3,4500\n", export(screen, R.id.regpdructedit_sharebt));
    }

    @Test
    public void nothingToExportWritesNoFile() {
        // Before any search this screen's list is empty, so the write is refused.
        dataview3 screen = Robolectric.buildActivity(dataview3.class).setup().get();
        menu(screen, R.id.dataview3_sharebt, R.id.popup_1);
        assertEquals("There are no rows to export.", message(dialog()));

        // A list that had rows and then has none, after the movements are deleted or a search finds nothing.
        ActivityController<dataviewpopup> detail = Robolectric.buildActivity(dataviewpopup.class, new Intent().putExtra("1", "1")).setup();
        // After the movements are deleted, resuming reloads the detail with an empty movement
        // list, which is enough to refuse the export.
        sql("DELETE FROM inout_tbl");
        detail.pause().resume();
        menu(detail.get(), R.id.dataviewpopup_sharebt, R.id.popup_1);
        assertEquals("There are no rows to export.", message(dialog()));

        regprouductsedit products = Robolectric.buildActivity(regprouductsedit.class).setup().get();
        products.findViewById(R.id.regprductedit_name_find).performClick();
        ((EditText) products.findViewById(R.id.regprductedit_name_find_text)).setText("Soap");
        // A search for Soap finds no product; even with the select-all box checked, there is still
        // nothing to export.
        products.findViewById(R.id.regprductedit_name_find).performClick();
        ((CheckBox) products.findViewById(R.id.regproductcheck1)).setChecked(true);
        menu(products, R.id.regpdructedit_sharebt, R.id.popup_1);
        assertEquals("There are no rows to export.", message(dialog()));

        // None of the three refusals left a file in the export folder.
        String[] files = new File(Environment.getExternalStorageDirectory(), FOLDER).list();
        assertTrue(files == null || files.length == 0);
    }

    @Test
    public void movementsWhoseProductIsGoneExportWithAnEmptyNameAndBarcode() throws Exception {
        // No product has key 9, so its movement is exported with empty name and barcode fields.
        movement(9, "1", "20260310090000", 300, 1);
        dataview3 period = Robolectric.buildActivity(dataview3.class).setup().get();
        ReportsTest.range(period, R.id.dataview3_tv_startdate, R.id.dataview3_tv_enddate, R.id.dataview3_find, 1, 31);
        assertTrue(export(period, R.id.dataview3_sharebt).contains("\nIn,2026-03-10 09:00:00,,,1,300,300\n"));
        dataview4 type = Robolectric.buildActivity(dataview4.class).setup().get();
        ReportsTest.range(type, R.id.dataview4_tv_startdate, R.id.dataview4_tv_enddate, R.id.dataview4_find, 1, 31);
        // On the type screen the movement of the 10th is the latest In, so it is the last line.
        assertTrue(export(type, R.id.dataview4_sharebt).endsWith("\nIn,2026-03-10 09:00:00,,,1,300,300\n"));
    }

    /** Each list screen with the test's rows loaded, and its share button. */
    static Map<Activity, Integer> screens() {
        // A LinkedHashMap keeps the screens in a fixed order, so a failure names the same screen
        // on every run.
        Map<Activity, Integer> screens = new LinkedHashMap<>();
        screens.put(Robolectric.buildActivity(dataview.class).setup().get(), R.id.dataview_sharebt);
        dataview2 search = Robolectric.buildActivity(dataview2.class).setup().get();
        ((EditText) search.findViewById(R.id.datavie2_prductedittext)).setText("Tea");
        search.findViewById(R.id.dataview2_find).performClick();
        screens.put(search, R.id.dataview2_sharebt);
        dataview3 period = Robolectric.buildActivity(dataview3.class).setup().get();
        ReportsTest.range(period, R.id.dataview3_tv_startdate, R.id.dataview3_tv_enddate, R.id.dataview3_find, 1, 31);
        screens.put(period, R.id.dataview3_sharebt);
        dataview4 type = Robolectric.buildActivity(dataview4.class).setup().get();
        ReportsTest.range(type, R.id.dataview4_tv_startdate, R.id.dataview4_tv_enddate, R.id.dataview4_find, 1, 31);
        screens.put(type, R.id.dataview4_sharebt);
        screens.put(Robolectric.buildActivity(dataviewpopup.class, new Intent().putExtra("1", "1")).setup().get(), R.id.dataviewpopup_sharebt);
        regprouductsedit products = Robolectric.buildActivity(regprouductsedit.class).setup().get();
        products.findViewById(R.id.regprductedit_name_find).performClick();
        screens.put(products, R.id.regpdructedit_sharebt);
        return screens;
    }

    /**
     * Deletes depth first, because File.delete removes only empty folders. listFiles returns null
     * for a plain file or a missing path, so these end the recursion.
     */
    static void remove(File f) {
        File[] inside = f.listFiles();
        for (int i = 0; inside != null && i < inside.length; i++) {
            remove(inside[i]);
        }
        f.delete();
    }

    @Test
    public void everyScreenMakesTheWholeExportFolderWhenItIsGone() {
        File saved = new File(Environment.getExternalStorageDirectory(), "BarcodeInventorySavedatas");
        // All screens are built before the loop; for each one the whole tree is deleted just
        // before its export, so that screen alone must recreate both folder levels.
        for (Map.Entry<Activity, Integer> screen : screens().entrySet()) {
            remove(saved);
            menu(screen.getKey(), screen.getValue(), R.id.popup_1);
            assertTrue(screen.getKey().getClass().getSimpleName(), new File(message(dialog())).isFile());
        }
    }

    @Test
    public void aFileThatCannotBeWrittenIsReportedAndNeitherShownNorShared() throws Exception {
        File cvs = new File(Environment.getExternalStorageDirectory(), FOLDER);
        remove(cvs);
        // A plain file named cvs takes the folder's path, so no screen can create the folder or
        // write into it.
        assertTrue(cvs.createNewFile());
        for (Map.Entry<Activity, Integer> screen : screens().entrySet()) {
            // Writing and sharing must fail with the same message.
            for (int item : new int[]{R.id.popup_1, R.id.popup_2}) {
                menu(screen.getKey(), screen.getValue(), item);
                assertEquals(screen.getKey().getClass().getSimpleName(), "The CSV file could not be written.", message(dialog()));
            }
            // A failed write must not go on to start a chooser.
            assertNull(shadowOf(screen.getKey()).getNextStartedActivity());
        }
    }
}
