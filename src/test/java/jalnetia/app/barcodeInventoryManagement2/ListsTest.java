/*
 * Robolectric tests of the read-only lists and the edit-products list over three products and four
 * movements. The areas covered are group inventory, keyword and barcode search, the product detail
 * with totals by movement type, search by name, barcode and group, and deleting marked rows
 * together with their movements. Scanner results come back through the activity-result path, so
 * the screens' IntentIntegrator handling runs without a camera.
 */
package jalnetia.app.barcodeInventoryManagement2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

public class ListsTest extends AppCase {

    @Before
    public void products() {
        // Tea has 5 in, 2 out and 1 returned, so its stock is 5 − 2 − 1 = 2. Coffee has 1 in. Soap
        // has no movements and an empty group.
        start();
        product(1, "880001", "Tea", 1000, 1500, "Drinks", "green");
        product(2, "880002", "Coffee", 2000, 3000, "Drinks", "");
        product(3, "880003", "Soap", 500, 800, "", "");
        movement(1, "1", "20260301090000", 1000, 5);
        movement(1, "2", "20260302090000", 1500, -2);
        movement(1, "3", "20260303090000", 1000, -1);
        movement(2, "1", "20260301090000", 2000, 1);
    }

    /**
     * Joins the three total labels with "|" for one comparison.
     */
    static String totals(Activity a, int products, int stock, int amount) {
        return text(a, products) + "|" + text(a, stock) + "|" + text(a, amount);
    }

    /** The scanner's stand-in: the result intent that IntentIntegrator reads, for the scan it started. */
    static void scanned(Activity a, String code) {
        // The scan must have been started for a result, on the portrait capture screen.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), scan.intent.getComponent().getClassName());
        // Intents.Scan.RESULT is the extra that the barcode library reads the scanned code from.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    @Test
    public void inventoryByGroupListsStockAndAmountsAndOpensTheProduct() throws Exception {
        dataview screen = Robolectric.buildActivity(dataview.class).setup().get();
        Spinner groups = screen.findViewById(R.id.spinner_field);
        // Position 1 is the empty group, which lists Soap below, and position 2 is Drinks.
        assertEquals(3, groups.getCount());
        assertEquals("Drinks", groups.getItemAtPosition(2));
        // Over all products the stock is 2 + 1 + 0 = 3 and the amount is 2 × 1500 + 1 × 3000 =
        // 6,000.
        assertEquals("Products 3|Stock 3|Amount 6,000",
                totals(screen, R.id.dataview_totalcount, R.id.datavie_totalea, R.id.datavie_totalmoney));

        groups.setSelection(2);
        screen.findViewById(R.id.dataview_find).performClick();
        assertEquals("Products 2|Stock 3|Amount 6,000",
                totals(screen, R.id.dataview_totalcount, R.id.datavie_totalea, R.id.datavie_totalmoney));
        // Tea's amount is its stock 2 × sale price 1,500 = 3,000.
        assertEquals("Tea|880001|green|Drinks|1,500|2|3,000", row(screen, R.id.dataview_listview, 0, R.id.dataview_item1,
                R.id.dataview_item2, R.id.dataview_item3, R.id.dataview_item4, R.id.dataview_item5, R.id.dataview_item6, R.id.dataview_item7));

        groups.setSelection(1);
        screen.findViewById(R.id.dataview_find).performClick();
        assertEquals("Soap", row(screen, R.id.dataview_listview, 0, R.id.dataview_item1));

        ListView list = screen.findViewById(R.id.dataview_listview);
        list.performItemClick(null, 0, 0);
        // A click opens the detail with the product's key, here Soap's key 3, in the extra "1".
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("1"));
    }

    @Test
    public void productSearchFindsByNameOrMemoAndByTypedOrScannedBarcode() {
        dataview2 screen = Robolectric.buildActivity(dataview2.class).setup().get();
        EditText keyword = screen.findViewById(R.id.datavie2_prductedittext);
        keyword.setText("green");
        // The keyword matches Tea through its memo "green", not its name.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Tea|2|3,000", row(screen, R.id.dataview2_listview, 0, R.id.dataview_item1, R.id.dataview_item6, R.id.dataview_item7));

        EditText barcode = screen.findViewById(R.id.datavie2_prductscantext);
        // An empty barcode box is refused with a dialog instead of running a search.
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Enter a barcode", title(dialog()));

        barcode.setText("880001");
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The barcode search prices the row with price2, as the keyword search does.
        assertEquals("Tea|1,500|2|3,000", row(screen, R.id.dataview2_listview, 0, R.id.dataview_item1,
                R.id.dataview_item5, R.id.dataview_item6, R.id.dataview_item7));
        assertEquals("Products 1|Stock 2|Amount 3,000",
                totals(screen, R.id.dataview2_totalcount, R.id.datavie2_totalea, R.id.datavie2_totalmoney));

        screen.findViewById(R.id.dataview2_scan).performClick();
        scanned(screen, "880002");
        // The scanned code fills the barcode box and runs the search straight away.
        assertEquals("880002", barcode.getText().toString());
        assertEquals("Coffee|3,000|1|3,000", row(screen, R.id.dataview2_listview, 0, R.id.dataview_item1,
                R.id.dataview_item5, R.id.dataview_item6, R.id.dataview_item7));

        ((ListView) screen.findViewById(R.id.dataview2_listview)).performItemClick(null, 0, 0);
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("1"));
    }

    @Test
    public void productDetailShowsFieldsTotalsByTypeAndMovementsNewestFirst() {
        dataviewpopup screen = Robolectric.buildActivity(dataviewpopup.class, new Intent().putExtra("1", "1")).setup().get();
        int[] fields = {R.id.dataviewpopup_item1, R.id.dataviewpopup_item2, R.id.dataviewpopup_item3, R.id.dataviewpopup_item4,
                R.id.dataviewpopup_item5, R.id.dataviewpopup_item6, R.id.dataviewpopup_item7, R.id.dataviewpopup_totalinputea,
                R.id.dataviewpopup_totaloutputea, R.id.dataviewpopup_totalrejectea, R.id.dataviewpopup_totalinputmoney,
                R.id.dataviewpopup_totaloutputmoney, R.id.dataviewpopup_totalrejectmoney, R.id.dataviewpopup_totalonoutputmoney};
        StringBuilder shown = new StringBuilder();
        for (int id : fields) {
            shown.append(text(screen, id)).append("|");
        }
        // In is 5 × 1000 = 5,000, out is 2 × 1500 = 3,000 and returned is 1 × 1000 = 1,000. The
        // balance is out − in + returned = 3,000 − 5,000 + 1,000 = −1,000.
        assertEquals("Tea|880001|green|Drinks|1,000|1,500|2|5|2|1|5,000|3,000|1,000|-1,000|", shown.toString());
        assertEquals(3, count(screen, R.id.dataviewpopup_listview));
        // Newest first, so the return of the 3rd is on top. The date wraps onto a second line, and
        // the stored −1 shows as 1.
        assertEquals("Return|2026-03-03\n09:00:00|1|1,000|1,000", row(screen, R.id.dataviewpopup_listview, 0,
                R.id.dataviepop_row_meth, R.id.dataviepop_row_date, R.id.dataviepop_row_ea, R.id.dataviepop_row_money, R.id.dataviepop_row_totalmoney));

        screen.findViewById(R.id.popup_editbt).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(regprouducts.class.getName(), edit.getComponent().getClassName());
        // These are the two extras that regprouducts reads.
        assertEquals("2|1", edit.getStringExtra("name") + "|" + edit.getStringExtra("masterkey"));
    }

    @Test
    public void editProductsSearchesByNameBarcodeAndGroup() {
        // "Soft Drinks" contains "Drinks", so the group search below must match the whole name to
        // leave it out.
        product(4, "880004", "Lemonade", 700, 900, "Soft Drinks", "");
        regprouductsedit screen = Robolectric.buildActivity(regprouductsedit.class).setup().get();
        ((EditText) screen.findViewById(R.id.regprductedit_name_find_text)).setText("Co");
        screen.findViewById(R.id.regprductedit_name_find).performClick();
        assertEquals(1, count(screen, R.id.regpdructedit_listview));
        // Coffee's memo is empty, which leaves an empty field between the group and the 2,000
        // purchase price.
        assertEquals("Coffee|880002|Drinks||2,000|3,000|1|3,000", row(screen, R.id.regpdructedit_listview, 0,
                R.id.regprductedit_barcodename, R.id.regprductedit_barcode, R.id.regprductedit_group, R.id.regprductedit_memo,
                R.id.regprductedit_price1, R.id.regprductedit_price2, R.id.regprductedit_ea, R.id.regprductedit_totalprice));

        ((EditText) screen.findViewById(R.id.regprductedit_name_find_text)).setText("");
        screen.findViewById(R.id.regprductedit_barcode_find).performClick();
        scanned(screen, "880003");
        assertEquals(1, count(screen, R.id.regpdructedit_listview));
        assertEquals("Soap", row(screen, R.id.regpdructedit_listview, 0, R.id.regprductedit_barcodename));
        // A scan the user cancels changes nothing.
        screen.findViewById(R.id.regprductedit_barcode_find).performClick();
        ShadowActivity.IntentForResult cancelled = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled scan comes back with no data.
        shadowOf(screen).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertEquals("880003", text(screen, R.id.regprductedit_barcod_find_text));
        assertEquals(1, count(screen, R.id.regpdructedit_listview));

        ((EditText) screen.findViewById(R.id.regprductedit_barcod_find_text)).setText("");
        // Drinks lists its own products, and not those of Soft Drinks.
        ((Spinner) screen.findViewById(R.id.regprductedit_spinner_field)).setSelection(2);
        screen.findViewById(R.id.regprductedit_group_find).performClick();
        // Only Tea and Coffee belong to Drinks.
        assertEquals(2, count(screen, R.id.regpdructedit_listview));
    }

    @Test
    public void productDetailPricesEachMovementAtItsOwnPrice() {
        // A second In at a different price: the quantity is 5 + 2 = 7, the amount is 5 × 1000 + 2
        // × 1200 = 7,400 and the balance is 3,000 − 7,400 + 1,000 = −3,400.
        movement(1, "1", "20260304090000", 1200, 2);
        dataviewpopup screen = Robolectric.buildActivity(dataviewpopup.class, new Intent().putExtra("1", "1")).setup().get();
        assertEquals("7|7,400|-3,400", text(screen, R.id.dataviewpopup_totalinputea) + "|"
                + text(screen, R.id.dataviewpopup_totalinputmoney) + "|" + text(screen, R.id.dataviewpopup_totalonoutputmoney));
    }

    @Test
    public void editProductsMarksRowsAndDeletesThemWithTheirMovements() {
        regprouductsedit screen = Robolectric.buildActivity(regprouductsedit.class).setup().get();
        screen.findViewById(R.id.regprductedit_name_find).performClick();
        // Deleting with no row marked is refused.
        screen.findViewById(R.id.regprductedit_del).performClick();
        assertEquals("Nothing selected", title(dialog()));

        ListView list = screen.findViewById(R.id.regpdructedit_listview);
        CheckBox all = screen.findViewById(R.id.regproductcheck1);
        all.setChecked(true);
        // Checking select-all marks every row, the third included.
        assertEquals(true, ((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.regprductedit_check)).isChecked());
        all.setChecked(false);
        // Each click toggles a row's mark: row 1, clicked twice, ends unmarked and row 0 ends
        // marked, leaving one row selected.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        CheckBox second = list.getAdapter().getView(1, null, list).findViewById(R.id.regprductedit_check);
        assertEquals(false, second.isChecked());

        screen.findViewById(R.id.regprductedit_del).performClick();
        AlertDialog confirm = dialog();
        assertEquals("Total selected  : 1\n\nThe selected products and all their movements will be deleted.", message(confirm));
        // On this dialog the negative button confirms the deletion.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);

        // Tea and its three movements are gone; Coffee's movement stays, and the list reloads with
        // two rows.
        assertEquals(Arrays.asList("2", "3"), rows("SELECT master_key FROM Product_tbl ORDER BY master_key"));
        assertEquals(Collections.singletonList("2"), rows("SELECT master_key FROM inout_tbl"));
        assertEquals(2, count(screen, R.id.regpdructedit_listview));
    }
}
