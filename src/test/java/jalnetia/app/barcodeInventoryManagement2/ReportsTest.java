/*
 * Checks the two report screens against one fixed set of movements: dataview3 totals every
 * movement type over a date range, and dataview4 totals only the type picked in its spinner.
 * Before each test, movements() seeds two products and five movements around March 2026. Each test
 * then opens a screen and uses range(), which calls pick() for the start label and then the end
 * label before pressing find. The assertions compare the totals, the list rows read in ROW order
 * and the dialog shown for an empty range; the rows show type "1" as In, "2" as Out and "3" as
 * Return.
 */
package jalnetia.app.barcodeInventoryManagement2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ReportsTest extends AppCase {

    /**
     * The seven view ids of a report row, in the order row() joins their texts: type, date and
     * time, product, barcode, quantity, unit price and line total, as in
     * "In|2026-03-01\n09:00:00|Tea|880001|5|1,000|5,000".
     */
    static final int[] ROW = {R.id.dataviepop_row_meth, R.id.dataviepop_row_date, R.id.dataviepop_row_productname,
            R.id.dataviepop_row_barcode, R.id.dataviepop_row_ea, R.id.dataviepop_row_money, R.id.dataviepop_row_totalmoney};

    /** Movements of every type inside March 2026, on its last day, and just outside it. */
    @Before
    public void movements() {
        start();
        product(1, "880001", "Tea", 1000, 1500, "", "");
        product(2, "880002", "Coffee", 2000, 3000, "", "");
        // One second before March 1, so it is left out only if the start date bounds the range;
        // its stored quantity is negative, like every out and return here, while rows and totals
        // show it as positive.
        movement(1, "2", "20260228235959", 1500, -4);
        movement(1, "1", "20260301090000", 1000, 5);
        movement(1, "2", "20260315120000", 1500, -2);
        // One minute before midnight on the 31st, so it counts only if the end date reaches to the
        // end of that day.
        movement(2, "3", "20260331235900", 2000, -1);
        // The first second of April, just past the end of the range.
        movement(2, "1", "20260401000000", 2000, 7);
    }

    /** Taps the date label and sets that day in the picker it opens. */
    static void pick(Activity a, int label, int year, int month, int day) {
        a.findViewById(label).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0 to 11, so the calendar month is lowered by one.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Sets the start day, then the end day, both in March 2026, and then presses find, so the
     * query uses both picked dates.
     */
    static void range(Activity a, int start, int end, int find, int firstDay, int lastDay) {
        pick(a, start, 2026, 3, firstDay);
        pick(a, end, 2026, 3, lastDay);
        a.findViewById(find).performClick();
    }

    @Test
    public void periodReportTotalsAndListsTheRangeToItsLastDay() {
        dataview3 screen = Robolectric.buildActivity(dataview3.class).setup().get();
        range(screen, R.id.dataview3_tv_startdate, R.id.dataview3_tv_enddate, R.id.dataview3_find, 1, 31);
        assertEquals("2026-03-01|2026-03-31", text(screen, R.id.dataview3_tv_startdate) + "|" + text(screen, R.id.dataview3_tv_enddate));
        int[] totals = {R.id.dataview3_totalinputea, R.id.dataview3_totaloutputea, R.id.dataview3_totalrejectea,
                R.id.dataview3_totalinputmoney, R.id.dataview3_totaloutputmoney, R.id.dataview3_totalrejectmoney, R.id.dataview3_total_money};
        StringBuilder shown = new StringBuilder();
        for (int id : totals) {
            shown.append(text(screen, id)).append("|");
        }
        // In 5 is only the March 1 row, because the February out is outside the range; out 2 is 2
        // × 1,500 = 3,000 and return 1 is 1 × 2,000 = 2,000; the last total, 0, equals 5,000 −
        // 3,000 − 2,000.
        assertEquals("5|2|1|5,000|3,000|2,000|0|", shown.toString());
        assertEquals(3, count(screen, R.id.dataview3_listview));
        assertEquals("In|2026-03-01\n09:00:00|Tea|880001|5|1,000|5,000", row(screen, R.id.dataview3_listview, 0, ROW));
        // Row 2 is the last of the three rows and holds the 23:59 return, so the list is in time
        // order and includes the whole last day.
        assertEquals("Return|2026-03-31\n23:59:00|Coffee|880002|1|2,000|2,000", row(screen, R.id.dataview3_listview, 2, ROW));
    }

    @Test
    public void periodReportOfAnEmptyRangeSaysSoAndListsNothing() {
        dataview3 screen = Robolectric.buildActivity(dataview3.class).setup().get();
        // No seeded movement falls between March 20 and 25.
        range(screen, R.id.dataview3_tv_startdate, R.id.dataview3_tv_enddate, R.id.dataview3_find, 20, 25);
        assertEquals("There are no movements in this period.", message(dialog()));
        assertEquals(0, count(screen, R.id.dataview3_listview));
        assertEquals("0", text(screen, R.id.dataview3_totalinputea));
    }

    @Test
    public void typeReportTotalsOneTypeUnderItsOwnTitlesAndColour() {
        dataview4 screen = Robolectric.buildActivity(dataview4.class).setup().get();
        Spinner type = screen.findViewById(R.id.dataview4_spinner_group);
        SpinnerAdapter types = type.getAdapter();
        assertEquals("In", ((TextView) types.getView(0, null, type).findViewById(R.id.custom_spinner_name)).getText());
        // The spinner shows its names through custom_spinner_name both in the closed view and in
        // the drop-down; position 0 is In and position 2 is Return.
        assertEquals("Return", ((TextView) types.getDropDownView(2, null, type).findViewById(R.id.custom_spinner_name)).getText());

        // Position 1 is Out, so only the March 15 sale is counted, at its sale price: 2 × 1,500 =
        // 3,000.
        type.setSelection(1);
        range(screen, R.id.dataview4_tv_startdate, R.id.dataview4_tv_enddate, R.id.dataview4_find, 1, 31);
        assertEquals("Total quantity out|2|Total amount out|3,000", text(screen, R.id.dataview4_total_ea_title) + "|"
                + text(screen, R.id.dataview4_total_ea) + "|" + text(screen, R.id.dataview4_total_money_title) + "|"
                + text(screen, R.id.dataview4_total_money));
        assertEquals(Color.parseColor("#D81B60"), ((TextView) screen.findViewById(R.id.dataview4_total_ea)).getCurrentTextColor());
        assertEquals(1, count(screen, R.id.dataview4_listview));
        assertEquals("Out|2026-03-15\n12:00:00|Tea|880001|2|1,500|3,000", row(screen, R.id.dataview4_listview, 0, ROW));

        // The dates picked above stay set, so pressing find again reruns the same range for
        // Return.
        type.setSelection(2);
        screen.findViewById(R.id.dataview4_find).performClick();
        assertEquals("Total quantity returned|1", text(screen, R.id.dataview4_total_ea_title) + "|" + text(screen, R.id.dataview4_total_ea));
        assertEquals("Return|2026-03-31\n23:59:00|Coffee|880002|1|2,000|2,000", row(screen, R.id.dataview4_listview, 0, ROW));
    }

    @Test
    public void typeReportOfAnEmptyRangeSaysSo() {
        dataview4 screen = Robolectric.buildActivity(dataview4.class).setup().get();
        range(screen, R.id.dataview4_tv_startdate, R.id.dataview4_tv_enddate, R.id.dataview4_find, 20, 25);
        // This screen's empty-range text differs from the period report's message.
        assertEquals("No matching data was found.", message(dialog()));
        assertEquals("0", text(screen, R.id.dataview4_total_ea));
        assertEquals(0, count(screen, R.id.dataview4_listview));
    }
}
