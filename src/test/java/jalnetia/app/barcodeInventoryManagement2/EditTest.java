/*
 * Robolectric tests of the product edit screen, reached through the app's own navigation and also
 * built directly from extras. They check three things: a save shows up on every screen that lists
 * the product, an empty name is refused and the row stays unchanged, and the edit-products list
 * reloads after a long-click edit. AppCase supplies the shared database, the app start and the
 * dialog helpers.
 */
package jalnetia.app.barcodeInventoryManagement2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

public class EditTest extends AppCase {

    /**
     * Types into every field except the barcode and presses save, so the caller sees the save
     * listener's effect as soon as this returns.
     */
    static void fill(regprouducts edit, String name, String price1, String price2, String group, String memo) {
        ((EditText) edit.findViewById(R.id.regprouducts_name)).setText(name);
        ((EditText) edit.findViewById(R.id.regprouducts_price1)).setText(price1);
        ((EditText) edit.findViewById(R.id.regprouducts_price2)).setText(price2);
        ((EditText) edit.findViewById(R.id.regprouducts_group)).setText(group);
        ((EditText) edit.findViewById(R.id.regprouducts_memo)).setText(memo);
        edit.findViewById(R.id.regprouducts_save).performClick();
    }

    @Test
    public void aScannedProductEditedFromItsDetailShowsItsNewValues() throws Exception {
        // A scanned product starts with the name "New product" and zero prices, as the assertion
        // on the edit screen below expects.
        getbarcode in = ScanTest.scanScreen(R.id.main_menu1);
        ScanTest.scan(in, "880009");
        ScanTest.save(in);

        dataview groups = Robolectric.buildActivity(dataview.class).setup().get();
        ((ListView) groups.findViewById(R.id.dataview_listview)).performItemClick(null, 0, 0);
        ActivityController<dataviewpopup> popup = next(groups);
        popup.get().findViewById(R.id.popup_editbt).performClick();
        // next() builds whichever screen the popup started last, with the popup's extras, here the
        // edit screen.
        regprouducts edit = AppCase.<regprouducts>next(popup.get()).get();
        assertEquals("880009|New product|0|0", text(edit, R.id.regprouducts_barcode) + "|" + text(edit, R.id.regprouducts_name)
                + "|" + text(edit, R.id.regprouducts_price1) + "|" + text(edit, R.id.regprouducts_price2));
        fill(edit, "Tea", "1000", "1500", "Drinks", "green");
        // isFinishing shows that the save passed the empty-name check and ran the UPDATE.
        assertTrue(edit.isFinishing());

        // Pausing and resuming the detail makes it read the product again, as it does when the
        // edit screen closes over it.
        popup.pause().resume();
        // The detail groups thousands, so 1000 reads 1,000; the stock reads 1 after the single
        // scan.
        assertEquals("Tea|880009|green|Drinks|1,000|1,500|1", text(popup.get(), R.id.dataviewpopup_item1) + "|"
                + text(popup.get(), R.id.dataviewpopup_item2) + "|" + text(popup.get(), R.id.dataviewpopup_item3) + "|"
                + text(popup.get(), R.id.dataviewpopup_item4) + "|" + text(popup.get(), R.id.dataviewpopup_item5) + "|"
                + text(popup.get(), R.id.dataviewpopup_item6) + "|" + text(popup.get(), R.id.dataviewpopup_item7));

        dataview again = Robolectric.buildActivity(dataview.class).setup().get();
        // The new group becomes a spinner entry after the two entries that come before any named
        // group.
        assertEquals("Drinks", ((Spinner) again.findViewById(R.id.spinner_field)).getItemAtPosition(2));
        // The list prices the row at the sale price, so the amount is stock 1 × 1,500 = 1,500.
        assertEquals("Tea|880009|green|Drinks|1,500|1|1,500", row(again, R.id.dataview_listview, 0, R.id.dataview_item1,
                R.id.dataview_item2, R.id.dataview_item3, R.id.dataview_item4, R.id.dataview_item5, R.id.dataview_item6, R.id.dataview_item7));
        regprouductsedit products = Robolectric.buildActivity(regprouductsedit.class).setup().get();
        assertEquals("Drinks", ((Spinner) products.findViewById(R.id.regprductedit_spinner_field)).getItemAtPosition(2));
    }

    @Test
    public void anEmptyNameIsRefusedAndTheRowStaysAsItWas() {
        start();
        product(1, "880001", "Tea", 1000, 1500, "Drinks", "green");
        // Built directly with the two extras that the detail screen's edit button passes.
        regprouducts edit = Robolectric.buildActivity(regprouducts.class,
                new Intent().putExtra("name", "2").putExtra("masterkey", "1")).setup().get();
        fill(edit, "", "1", "2", "", "");
        assertEquals("No product name", title(dialog()));
        assertEquals("Enter a product name.", message(dialog()));
        assertFalse(edit.isFinishing());
        // The form held prices 1 and 2, yet the row keeps 1000 and 1500, so no UPDATE ran.
        assertEquals(Collections.singletonList("Tea|1000|1500|Drinks"), rows("SELECT product_name, price1, price2, barcode_group FROM Product_tbl"));
    }

    @Test
    public void aLongClickInEditProductsEditsThatRowAndTheListReloads() {
        start();
        product(1, "880001", "Tea", 1000, 1500, "Drinks", "green");
        regprouductsedit screen = Robolectric.buildActivity(regprouductsedit.class).setup().get();
        screen.findViewById(R.id.regprductedit_name_find).performClick();
        ListView list = screen.findViewById(R.id.regpdructedit_listview);
        // The listener is invoked directly with a null row view; only the position, 0, chooses the
        // product.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);

        // The long click starts the editor for a result and passes the row's key as "masterkey".
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("1", started.intent.getStringExtra("masterkey"));
        regprouducts edit = Robolectric.buildActivity(regprouducts.class, started.intent).setup().get();
        fill(edit, "Green tea", "1000", "1600", "Drinks", "green");
        // Delivers the editor's result code and data back to the list, as the system does when the
        // editor closes.
        shadowOf(screen).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Row 0 now shows the new name and the new sale price, 1600 grouped as 1,600.
        assertEquals("Green tea|1,600", row(screen, R.id.regpdructedit_listview, 0, R.id.regprductedit_barcodename, R.id.regprductedit_price2));
    }
}
