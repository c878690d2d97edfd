/*
 * Drives the scan screen getbarcode the way a user does, from one of the start screen's first
 * three buttons, which save movements of types 1, 2 and 3 in these tests. The tests feed decoded
 * barcodes straight into the BarcodeCallback the screen keeps, edit or delete rows through their
 * dialogs and save through a confirm dialog. After that they check the counts on screen and what
 * reached Product_tbl and inout_tbl. On these dialogs the negative button is the one that saves,
 * deletes or discards, and the positive one keeps the list.
 */
package jalnetia.app.barcodeInventoryManagement2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

public class ScanTest extends AppCase {

    /**
     * Opens the scan screen from the start screen's button, as a user does. The speaker is a
     * device: Robolectric's player takes the beep as a short sound that plays.
     */
    static getbarcode scanScreen(int button) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = start();
        main.findViewById(button).performClick();
        // The type argument is given explicitly because a generic call followed by .get() has no
        // target type to infer it from.
        return ScanTest.<getbarcode>next(main).get();
    }

    /** The camera's stand-in: a decoded barcode handed to the callback the screen gave decodeContinuous. */
    static void scan(getbarcode screen, String code) {
        // Reads the private field named "callback" by reflection, so renaming that field in
        // getbarcode breaks every test that scans.
        BarcodeCallback callback = ReflectionHelpers.getField(screen, "callback");
        // The raw bytes, result points and source image are all null; only the text and the format
        // are given.
        callback.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.EAN_13), null));
    }

    static String row(getbarcode screen, int position) {
        // Joins a row's name, barcode and quantity texts.
        return row(screen, R.id.getbarcodelistview, position, R.id.barcodelistname, R.id.barcodelistbarcode, R.id.barcodelistea);
    }

    static View rowView(getbarcode screen, int position) {
        ListView list = screen.findViewById(R.id.getbarcodelistview);
        // Builds a new row view from the adapter, and the tests click the buttons on that view.
        return list.getAdapter().getView(position, null, list);
    }

    static void save(getbarcode screen) {
        screen.findViewById(R.id.getbarcodebt1).performClick();
        // Opens the confirm dialog and presses its negative button, which saves, as the first test
        // shows.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void stockInSavesNewProductsWithTheirCounts() throws Exception {
        getbarcode screen = scanScreen(R.id.main_menu1);
        scan(screen, "880001");
        scan(screen, "880002");
        scan(screen, "880001");
        // Scanning 880001 again raises its count to 2 instead of adding a row, giving 2 distinct
        // items and 3 units in total.
        assertEquals("2 items", text(screen, R.id.getbarcode_ea));
        assertEquals("3 EA", text(screen, R.id.getbarcode_total_ea));
        assertEquals("New product|880001|2", row(screen, 0));

        screen.findViewById(R.id.getbarcodebt1).performClick();
        AlertDialog confirm = dialog();
        assertEquals("Save these as stock in?", title(confirm));
        // Each row is listed as "name(barcode) : nEA " followed by a line break, in scan order.
        assertEquals("New product(880001) : 2EA \nNew product(880002) : 1EA \n", message(confirm));
        press(confirm, DialogInterface.BUTTON_NEGATIVE);

        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("1|880001|New product|0|0", "2|880002|New product|0|0"),
                rows("SELECT master_key, barcode, product_name, price1, price2 FROM Product_tbl ORDER BY master_key"));
        // Stock in is sell_meth 1 and is saved with positive counts.
        assertEquals(Arrays.asList("1|1|2", "2|1|1"), rows("SELECT master_key, sell_meth, sell_count FROM inout_tbl ORDER BY master_key"));
    }

    @Test
    public void stockOutAndReturnOfAKnownProductAreNegativeAtTheirPrices() throws Exception {
        getbarcode out = scanScreen(R.id.main_menu2);
        // The product is added after the screen opens, so the lookup happens when the barcode is
        // scanned.
        sql("INSERT INTO Product_tbl (barcode, product_name, price1, price2, barcode_group, bar_code_status, memo) VALUES ('880001', 'Tea', 1000, 1500, '', '1', '')");
        scan(out, "880001");
        // A known product is shown with its sale price, price2.
        assertEquals("Tea(Sale price1,500)|880001|1", row(out, 0));
        save(out);

        getbarcode back = scanScreen(R.id.main_menu3);
        scan(back, "880001");
        save(back);

        // The out is stored at price2 (1,500) and the return at price1 (1,000), both with count
        // −1.
        assertEquals(Arrays.asList("1|2|1500|-1", "1|3|1000|-1"),
                rows("SELECT master_key, sell_meth, sell_money, sell_count FROM inout_tbl ORDER BY sell_meth"));
        // Scanning a known barcode adds no product row.
        assertEquals(Collections.singletonList("1"), rows("SELECT count(*) FROM Product_tbl"));
    }

    @Test
    public void editedQuantityAndDeletedRowChangeWhatIsSaved() throws Exception {
        getbarcode screen = scanScreen(R.id.main_menu1);
        scan(screen, "880001");
        scan(screen, "880002");

        rowView(screen, 0).findViewById(R.id.barcodelistea).performClick();
        AlertDialog cleared = dialog();
        ((EditText) cleared.findViewById(R.id.input)).setText("");
        press(cleared, DialogInterface.BUTTON_POSITIVE);
        // An emptied quantity leaves the row at 1 instead of clearing it.
        assertEquals("New product|880001|1", row(screen, 0));

        rowView(screen, 0).findViewById(R.id.barcodelistea).performClick();
        AlertDialog quantity = dialog();
        ((EditText) quantity.findViewById(R.id.input)).setText("1200");
        press(quantity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("New product|880001|1,200", row(screen, 0));
        // 1,200 for 880001 plus 1 for 880002 gives 1,201, shown with a thousands separator.
        assertEquals("1,201 EA", text(screen, R.id.getbarcode_total_ea));

        rowView(screen, 1).findViewById(R.id.barcodelistdelbt).performClick();
        AlertDialog delete = dialog();
        // The delete dialog names the row's product, barcode and quantity.
        assertEquals("Name: New product\nBarcode: 880002\nQuantity: 1\n", message(delete));
        press(delete, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1 items", text(screen, R.id.getbarcode_ea));
        // Removing 880002 drops its 1 unit from the total, leaving 1,200.
        assertEquals("1,200 EA", text(screen, R.id.getbarcode_total_ea));

        save(screen);
        // A deleted row never becomes a product, because products are written only when saving.
        assertEquals(Collections.singletonList("880001"), rows("SELECT barcode FROM Product_tbl"));
        assertEquals(Collections.singletonList("1|1200"), rows("SELECT master_key, sell_count FROM inout_tbl"));
    }

    @Test
    public void deletingTheOnlyRowShowsZeroAsAtTheStart() throws Exception {
        getbarcode screen = scanScreen(R.id.main_menu1);
        scan(screen, "880001");
        rowView(screen, 0).findViewById(R.id.barcodelistdelbt).performClick();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0 items", text(screen, R.id.getbarcode_ea));
        assertEquals("0 EA", text(screen, R.id.getbarcode_total_ea));
    }

    @Test
    public void aSaveThatFailsWritesNothingSaysSoAndKeepsTheList() throws Exception {
        getbarcode screen = scanScreen(R.id.main_menu1);
        product(1, "880001", "Tea", 1000, 1500, "", "");
        product(2, "880002", "Soap", 500, 800, "", "");
        // With the two products seeded, this fill on the edit screen for master key 2 is the setup
        // that makes the save below fail.
        EditTest.fill(Robolectric.buildActivity(regprouducts.class, new Intent().putExtra("name", "2").putExtra("masterkey", "2"))
                .setup().get(), "Soap", "", "800", "", "");
        scan(screen, "880001");
        scan(screen, "880002");
        save(screen);
        assertEquals("Not saved", title(dialog()));
        // The screen stays open and keeps both rows so that the save can be tried again.
        assertFalse(screen.isFinishing());
        assertEquals(2, count(screen, R.id.getbarcodelistview));
        // Nothing reaches inout_tbl, not even 880001's row, so a failed save writes no partial
        // result.
        assertEquals(Collections.singletonList("0"), rows("SELECT count(*) FROM inout_tbl"));
    }

    @Test
    public void saveWithNothingScannedWritesNothingAndBackThenCloses() throws Exception {
        getbarcode screen = scanScreen(R.id.main_menu1);
        screen.findViewById(R.id.getbarcodebt1).performClick();
        AlertDialog empty = dialog();
        assertEquals("Nothing scanned", title(empty));
        press(empty, DialogInterface.BUTTON_NEGATIVE);
        // Closing the "Nothing scanned" dialog does not finish the screen.
        assertFalse(screen.isFinishing());
        assertEquals(Collections.singletonList("0"), rows("SELECT count(*) FROM inout_tbl"));

        // With an empty list, back closes at once without asking.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelAndBackAskBeforeDiscardingScannedRows() throws Exception {
        getbarcode screen = scanScreen(R.id.main_menu1);
        scan(screen, "880001");

        screen.findViewById(R.id.getbarcodebt2).performClick();
        AlertDialog ask = dialog();
        assertEquals("Discard the list?", title(ask));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        // The positive answer keeps the list and the screen.
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
        // Discarding unsaved rows leaves no new product behind.
        assertEquals(Collections.singletonList("0"), rows("SELECT count(*) FROM Product_tbl"));
    }
}
