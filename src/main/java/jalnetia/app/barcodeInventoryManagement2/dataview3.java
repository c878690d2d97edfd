/*
 * Shows stock movements between two chosen days from a local SQLite database: quantity totals and
 * money totals for movement codes '1', '2' and '3', plus a list with one row per movement. The two
 * date labels share one DatePickerDialog listener, and datepickermode tells updateLabel which
 * label to rewrite. The find button runs getbarcode, which fills the total TextViews, arr_ord and
 * totalcount, then attaches a new OrderAdapter to the list. The share popup reads those same
 * TextViews, arr_ord and totalcount to write a CSV file, so the popup only exports after a search
 * that returned rows.
 */
package jalnetia.app.barcodeInventoryManagement2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class dataview3 extends AppCompatActivity {

    private AdView mAdView;

    ListView list;
    TextView tv_startdate;
    TextView tv_enddate;
    TextView tv_total_input_ea;
    TextView tv_total_output_ea;
    TextView tv_total_reject_ea;
    TextView tv_total_input_money;
    TextView tv_total_output_money;
    TextView tv_total_reject_money;
    TextView tv_total_money;
    Button bt_find;

    ImageView im_sharebt;

    /**
     * 0 means the start label and 1 the end label; each label's click sets it before opening the
     * dialog, and updateLabel reads it once a date is picked.
     */
    int datepickermode = 0;
    /**
     * Both pickers share this one Calendar, so either dialog opens on the last date picked in
     * either one, not on the text its label currently shows.
     */
    Calendar myCalendar = Calendar.getInstance();
    double totalea = 0;
    /**
     * Set to the row count of the last list query, or 0 when that query found nothing; the CSV
     * loop uses it as its bound, and the share popup refuses to export while it is 0 or less.
     */
    int totalcount = 0;
    int totalmoney = 0;

    /**
     * Adds grouping commas and keeps at most two decimals, e.g. 1234.5 becomes "1,234.5" and 1000
     * becomes "1,000"; the CSV code removes these commas again.
     */
    DecimalFormat df = new DecimalFormat("###,###.##");

    /**
     * getbarcode replaces this with a new list on each search, and the adapter built there holds
     * that same list.
     */
    ArrayList<Order> arr_ord = new ArrayList<Order>();
    OrderAdapter ord_adapter = null;

    Order[] ooder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dataview3);

        tv_startdate = findViewById(R.id.dataview3_tv_startdate);
        tv_enddate = findViewById(R.id.dataview3_tv_enddate);

        // Both labels start on today, so the first search covers a single day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String getTime = dateFormat.format(date);

        tv_startdate.setText(getTime);
        tv_enddate.setText(getTime);

        tv_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepickermode = 0;
                new DatePickerDialog(dataview3.this, myDatePicker, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        tv_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepickermode = 1;
                new DatePickerDialog(dataview3.this, myDatePicker, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        bt_find = findViewById(R.id.dataview3_find);
        bt_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs all three queries and rebuilds the list from the dates currently shown in
                // the two labels.
                getbarcode();

            }
        });


        tv_total_input_ea = findViewById(R.id.dataview3_totalinputea);
        tv_total_output_ea = findViewById(R.id.dataview3_totaloutputea);
        tv_total_reject_ea = findViewById(R.id.dataview3_totalrejectea);
        tv_total_input_money = findViewById(R.id.dataview3_totalinputmoney);
        tv_total_output_money = findViewById(R.id.dataview3_totaloutputmoney);
        tv_total_reject_money = findViewById(R.id.dataview3_totalrejectmoney);
        tv_total_money = findViewById(R.id.dataview3_total_money);

        // Totals read 0 until the first search, and stay 0 when the table has no rows.
        tv_total_input_ea.setText("0");
        tv_total_output_ea.setText("0");
        tv_total_reject_ea.setText("0");

        tv_total_input_money.setText("0");
        tv_total_output_money.setText("0");
        tv_total_reject_money.setText("0");
        tv_total_money.setText("0");

        im_sharebt = findViewById(R.id.dataview3_sharebt);
        im_sharebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popup = new PopupMenu(getApplicationContext(), v);//v는 클릭된 뷰를 의미

                getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {


                        // csvPath stays empty when external storage is not mounted. In that case
                        // the actions below get an empty path.
                        String csvPath = "";
                        // Nothing is written unless external storage is mounted.
                        String sState = Environment.getExternalStorageState();

                        // the CSV file is written before either menu action is handled
                        if (sState.equals(Environment.MEDIA_MOUNTED)) {

                            // Refuses to write a file that would have no movement rows, e.g.
                            // before any search or after a search over an empty range.
                            if(totalcount <=0) {
                                msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item14));
                                return false;

                            }

                            String path = Environment.getExternalStorageDirectory().toString() + "/BarcodeInventorySavedatas/cvs";

                            final File file = new File(path);
                            // The result of mkdirs is not checked; if the folder still does not
                            // exist, the FileWriter below throws an IOException, which the catch
                            // handles.
                            try{
                                if(!file.exists()) {
                                    file.mkdirs();
                                }
                            }catch (Exception e){
                            }

                            long now = System.currentTimeMillis();
                            Date date = new Date(now);
                            // The name has one-second resolution, so two exports within the same
                            // second get the same name, and the second one replaces the first.
                            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                            String formatDate = sdfNow.format(date);
                            csvPath = path + "/" + formatDate + ".csv";

                            File csvFile = new File(path + "/", formatDate + ".csv");

                            try {
                                // false opens the file in overwrite mode rather than append mode.
                                FileWriter fileWriter = new FileWriter(csvFile, false);


                                StringBuilder builder = new StringBuilder();

                                byte[] bom = new byte[]{(byte)0xEF, (byte)0xBB, (byte)0xBF};
                                builder.append(new String(bom));

                                // File layout, one line each: title, start date, end date,
                                // quantity header, quantities, money header, money totals, total
                                // label, total, then a column header followed by one line per
                                // movement.
                                builder.append( getString(R.string.MainActivity_menu6) + "\n");

                                builder.append( getString(R.string.dataview3_1)  + ":" + tv_startdate.getText () + "\n");
                                builder.append( getString(R.string.dataview3_2)  + ":" + tv_enddate.getText () + "\n");
                                builder.append( getString(R.string.dataviewpopup_1) + "," + getString(R.string.dataviewpopup_2) + "," + getString(R.string.dataviewpopup_6) +  "\n");
                                // The labels hold df output with grouping commas, which would
                                // split one number across CSV fields, so the commas are removed;
                                // e.g. "1,234.5" is written as 1234.5.
                                builder.append(tv_total_input_ea.getText ().toString().replace(",","") + "," +  tv_total_output_ea.getText ().toString().replace(",","") + "," + tv_total_reject_ea.getText ().toString().replace(",","") +  "\n");
                                builder.append( getString(R.string.dataviewpopup_3) + "," + getString(R.string.dataviewpopup_4) + "," + getString(R.string.dataviewpopup_7) +  "\n");
                                builder.append(tv_total_input_money.getText ().toString().replace(",","") + "," + tv_total_output_money.getText ().toString().replace(",","") + "," + tv_total_reject_money.getText ().toString().replace(",","") +  "\n");
                                builder.append(getString(R.string.dataviewpopup_5) +  "\n");
                                builder.append(tv_total_money.getText ().toString().replace(",","") +  "\n");
                                builder.append(getString(R.string.dataviewpopup_8) + ",");
                                builder.append(getString(R.string.dataviewpopup_9) + ",");
                                builder.append(getString(R.string.regprouducts_item2) + ",");
                                builder.append(getString(R.string.regprouducts_item1) + ",");
                                builder.append(getString(R.string.dataviewpopup_10) + ",");
                                builder.append(getString(R.string.dataviewpopup_14) + ",");
                                builder.append(getString(R.string.dataviewpopup_15) + "\n");

                                // Rows follow arr_ord, which is in sell_datetime order. Each line
                                // is written as type label, date/time, product name, barcode,
                                // quantity, unit money, amount; this differs from the order of the
                                // Order fields.
                                for (int i = 0; i < totalcount; i++)
                                {
                                    if(arr_ord.get(i).getItem0().equals("1")) {

                                        builder.append(getString(R.string.dataviewpopup_11) + ",");
                                    }
                                    else if(arr_ord.get(i).getItem0().equals("2")) {

                                        builder.append(getString(R.string.dataviewpopup_12) + ",");
                                    }
                                    else if(arr_ord.get(i).getItem0().equals("3")) {

                                        builder.append(getString(R.string.dataviewpopup_13) + ",");
                                    }
                                    // The date/time text from the query has a newline between the
                                    // date and the time, so it is replaced with a space to keep
                                    // each movement on a single CSV line.
                                    builder.append(arr_ord.get(i).getItem1 ().replace(",","").replace("\n"," ") + ",");
                                    builder.append(arr_ord.get(i).getItem5 ().replace(",","")  + ",");
                                    builder.append(arr_ord.get(i).getItem6 ().replace(",","")  + ",");
                                    builder.append(arr_ord.get(i).getItem2 ().replace(",","")  + ",");
                                    builder.append(arr_ord.get(i).getItem3 ().replace(",","")  + ",");
                                    builder.append(arr_ord.get(i).getItem4 ().replace(",","")  + "\n");

                                }

                                fileWriter.write(builder.toString());

                                fileWriter.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                                // A file that was not written is neither shown nor shared.
                                msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item34));
                                return false;
                            }

                        }


                        // This runs after the file is written, and both actions use csvPath.
                        switch (item.getItemId()) {
                            case R.id.popup_1: //1번째 항목을 눌렀을 때
                                // Shows where the file was saved; the message is empty when
                                // storage was not mounted.
                                msgboxshow(getString(R.string.dataview_item15), csvPath);
                                break;

                            case R.id.popup_2: //2번째 항목을 눌렀을 때
                                try {

                                    File filepath = new File(csvPath);

                                    Uri csvUri = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        csvUri = FileProvider.getUriForFile(dataview3.this, getApplicationContext().getPackageName() +".fileprovider", filepath);
                                    } else {
                                        csvUri = Uri.fromFile(filepath);
                                    }

                                    Intent shareIntent;
                                    shareIntent = new Intent(Intent.ACTION_SEND);

                                    shareIntent.setType("text/csv");
                                    // Lets the app chosen to receive the file open the content
                                    // Uri.
                                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, csvUri);

                                    Intent chooser = Intent.createChooser(shareIntent, getString(R.string.setting_15));
                                    startActivity(chooser);
                                } catch (Exception e) {
                                    // Reached when getUriForFile rejects the path, for example
                                    // when it is not under a root the provider exposes, or when no
                                    // activity can be started.
                                    msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item35));
                                }

                                break;


                        }
                        return false;
                    }
                });

                popup.show();//이 코드를 추가해줘야 메뉴가 나타납니다.


            }
        });

        list = findViewById(R.id.dataview3_listview);
    }

    /**
     * This listener is shared by both date labels; it stores the picked day in myCalendar and lets
     * updateLabel choose which label receives it.
     */
    DatePickerDialog.OnDateSetListener myDatePicker = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    /**
     * Formats the shared calendar as yyyy-MM-dd, the format getbarcode expects when it strips the
     * dashes.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

        if (datepickermode == 0) {
            tv_startdate.setText(sdf.format(myCalendar.getTime()));
        } else {
            tv_enddate.setText(sdf.format(myCalendar.getTime()));
        }

    }

    /**
     * A dialog whose OK button only closes it.
     */
    private void msgboxshow(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });


        builder.create().show();
    }

    /**
     * Runs three queries on the same database: quantity totals, then money totals, then the
     * movement rows for the list. Each query compares sell_datetime as text against the label
     * dates with dashes removed, so yyyy-MM-dd becomes yyyyMMdd, then from 000000 to 235959, which
     * covers both whole end days.
     */
    private void getbarcode() {


        // Each fragment ends with ")" to close the subquery opened in the SELECT. The first two
        // also end with "," to separate the result columns; the third has none because FROM
        // follows it.
        String sql_wherein = " and sell_datetime BETWEEN '" + tv_startdate.getText ().toString().replace("-","") + "000000' AND '" +  tv_enddate.getText ().toString().replace("-","")   + "235959'),";
        String sql_whereout = " and sell_datetime BETWEEN '" + tv_startdate.getText ().toString().replace("-","")  + "000000' AND '" +  tv_enddate.getText ().toString().replace("-","")  + "235959'),";
        String sql_wherereject = " and sell_datetime BETWEEN '" + tv_startdate.getText ().toString().replace("-","")  + "000000' AND '" + tv_enddate.getText ().toString().replace("-","")   + "235959')";

        // Opened by full path inside this app's databases folder; openOrCreateDatabase creates an
        // empty file there if none exists.
        SQLiteDatabase inputsddb = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);

        // The three scalar subqueries repeat once for each row of inout_tbl, and DISTINCT
        // collapses those copies into one row. If inout_tbl is empty, no row comes back, and the
        // labels keep their earlier text.
        Cursor cursor = inputsddb.rawQuery(" SELECT DISTINCT" +
                        " (SELECT ifnull(abs(sum(sell_count)),0) from inout_tbl WHERE sell_meth = '1'" + sql_wherein +
                        " (SELECT ifnull(abs(sum(sell_count)),0) from inout_tbl WHERE sell_meth = '2'" + sql_whereout +
                        " (SELECT ifnull(abs(sum(sell_count)),0) from inout_tbl WHERE sell_meth = '3'" + sql_wherereject +
                        " FROM inout_tbl" ,
                null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            // abs() in the SQL makes the shown totals positive whatever sign sell_count is stored
            // with, e.g. a sum of -12 shows as 12.
            tv_total_input_ea.setText(df.format(cursor.getDouble(0)));
            tv_total_output_ea.setText(df.format(cursor.getDouble(1)));
            tv_total_reject_ea.setText(df.format(cursor.getDouble(2)));
        }
        cursor.close();


        // These fragments add the sell_meth test on alias a, because the money subqueries join
        // inout_tbl as a with Product_tbl as b.
        sql_wherein = " WHERE a.sell_meth = '1' " + " and sell_datetime BETWEEN '" + tv_startdate.getText ().toString().replace("-","") + "000000' AND '" +  tv_enddate.getText ().toString().replace("-","")   + "235959'),";
        sql_whereout = " WHERE a.sell_meth = '2' " + " and sell_datetime BETWEEN '" + tv_startdate.getText ().toString().replace("-","")  + "000000' AND '" +  tv_enddate.getText ().toString().replace("-","")  + "235959'),";
        sql_wherereject = " WHERE a.sell_meth = '3' " + " and sell_datetime BETWEEN '" + tv_startdate.getText ().toString().replace("-","")  + "000000' AND '" + tv_enddate.getText ().toString().replace("-","")   + "235959')";


        // Money is the absolute quantity times price1 for codes '1' and '3', and times price2 for
        // code '2'. With the left join, a movement that has no matching product gets a null price,
        // so its product is null and sum skips it.
        cursor = inputsddb.rawQuery(
                        "SELECT DISTINCT" +
                        " ( SELECT  ifnull(abs( sum(   abs(a.sell_count) * b.price1 )),0) from inout_tbl  as a left join Product_tbl as b on a.master_key = b.master_key " +  sql_wherein  +
                        " ( SELECT  ifnull(abs( sum(   abs(a.sell_count) * b.price2 )),0) from inout_tbl  as a left join Product_tbl as b on a.master_key = b.master_key " +  sql_whereout  +
                        " ( SELECT  ifnull(abs( sum(   abs(a.sell_count) * b.price1 )),0) from inout_tbl  as a left join Product_tbl as b on a.master_key = b.master_key " +  sql_wherereject +
                        " FROM inout_tbl"
                , null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            tv_total_input_money.setText(df.format(cursor.getDouble(0)));
            tv_total_output_money.setText(df.format(cursor.getDouble(1)));
            tv_total_reject_money.setText(df.format(cursor.getDouble(2)));
            // Column 1 minus column 0, plus column 2; e.g. 500 out, 300 in and 100 rejected give
            // 500 - (300 - 100) = 300.
            tv_total_money.setText(df.format(cursor.getDouble(1) - (cursor.getDouble(0) - cursor.getDouble(2))));
        }
        cursor.close();
        inputsddb.close();


        String Sql_Where =
                " where a.sell_datetime BETWEEN '" + tv_startdate.getText ().toString().replace("-","") + "000000' AND '" +  tv_enddate.getText ().toString().replace("-","")   + "235959'";


        SQLiteDatabase sddb = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        // The SQL rebuilds the 14-character sell_datetime into yyyy-MM-dd, a newline, then
        // HH:mm:ss. The seven columns map in order onto the seven Order fields.
        cursor = sddb.rawQuery(
                " select a.sell_meth, " +
                        " substr(a.sell_datetime,1,4)|| '-' || substr(a.sell_datetime,5,2) || '-' || substr(a.sell_datetime,7,2) || '\n' ||  substr(a.sell_datetime,9,2) || ':' ||  substr(a.sell_datetime,11,2) || ':' ||  substr(a.sell_datetime,13,2) , " +
                        " abs(a.sell_count), a.sell_money, abs(a.sell_count) * a.sell_money, b.product_name, b.barcode " +
                        " from inout_tbl as a left join Product_tbl as b on a.master_key = b.master_key " +
                         Sql_Where +
                        " ORDER BY a.sell_datetime "
                , null);


        if (cursor != null && cursor.getCount() > 0) {

            // Set before the loop, so it equals the cursor's row count.
            totalcount = cursor.getCount();
            cursor.moveToFirst();


            // Each search starts from a fresh list rather than adding to the previous results.
            ooder = new Order[totalcount];
            arr_ord = new ArrayList<Order>();

            for (int i = 0; i < totalcount; i++) {

                try {

                        // Column order here fixes the Order fields: type code, date/time text,
                        // quantity, unit money, amount, product name, barcode. The three numeric
                        // columns are stored already formatted with df. A movement whose product
                        // is gone has no name or barcode, and gets empty text for them.
                        arr_ord.add(new Order(   cursor.getString(0)
                                , cursor.getString(1)
                                , df.format(cursor.getDouble(2))
                                , df.format(cursor.getDouble(3))
                                , df.format(cursor.getDouble(4))
                                , cursor.isNull(5) ? "" : cursor.getString(5)
                                , cursor.isNull(6) ? "" : cursor.getString(6)));

                        cursor.moveToNext();

                } catch (Exception e) {
                }
            }

        } else {

            // An empty range shows a message and resets totalcount and the list. This clears the
            // list view and makes the share popup refuse to export, while the total labels are
            // left as the first two queries set them.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);


            builder.setTitle(getString(R.string.dataview_item30)).setMessage(getString(R.string.dataview_item33));

            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });


            builder.create().show();
            totalcount = 0;
            arr_ord = new ArrayList<Order>();
        }

        // A new adapter is attached on every search so the list shows the new arr_ord.
        ord_adapter = new OrderAdapter(this, R.layout.listview_item_row3, arr_ord);
        list.setAdapter(ord_adapter);

        sddb.close();
        cursor.close();


    }

    /**
     * Holds one list row as seven display strings, in this order: type code, date/time text,
     * formatted quantity, unit money, amount, product name and barcode.
     */
    class Order {
        private String Item0;
        private String Item1;
        private String Item2;
        private String Item3;
        private String Item4;
        private String Item5;
        private String Item6;

        public Order(String item0, String item1, String item2, String item3, String item4, String item5, String item6) {
            super();

            this.Item0 = item0;
            this.Item1 = item1;
            this.Item2 = item2;
            this.Item3 = item3;
            this.Item4 = item4;
            this.Item5 = item5;
            this.Item6 = item6;

        }

        public String getItem0() {
            return Item0;
        }
        public String getItem1() {
            return Item1;
        }
        public String getItem2() {
            return Item2;
        }
        public String getItem3() {
            return Item3;
        }
        public String getItem4() {
            return Item4;
        }
        public String getItem5() {
            return Item5;
        }
        public String getItem6() {
            return Item6;
        }  }


    /**
     * Draws one movement per row, coloring every text field and choosing the icon by the type code
     * in Item0.
     */
    class OrderAdapter extends ArrayAdapter<Order> {

        private ArrayList<Order> items;
        private Context mContext;

        ImageView im;
        TextView t1, t2, t3, t4, t5, t6, t7;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<Order> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.mContext = context;

            // These placeholder views are replaced on each getView call by the views found in the
            // row being drawn; they are shared fields, so they only ever refer to the last row
            // drawn.
            im = new ImageView(mContext);
            t1 = new TextView(mContext);
            t2 = new TextView(mContext);
            t3 = new TextView(mContext);
            t4 = new TextView(mContext);
            t5 = new TextView(mContext);
            t6 = new TextView(mContext);
            t7 = new TextView(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // This default color stays for any type code other than '1', '2' or '3'.
            int ttcolor = Color.parseColor("#3897f1");

            if (v == null) {

                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflates listview_item_row4 no matter which layout id was passed to the
                // constructor, since that id only goes to the ArrayAdapter superclass; recycled
                // rows skip this inflation.
                v = vi.inflate(R.layout.listview_item_row4, null);

            }

            Order p = items.get(position);

            if (p != null) {

                im = v.findViewById(R.id.dataviepop_row_meth_image);
                t1 = v.findViewById(R.id.dataviepop_row_date);
                t2 = v.findViewById(R.id.dataviepop_row_ea);
                t3 = v.findViewById(R.id.dataviepop_row_meth);
                t4 = v.findViewById(R.id.dataviepop_row_money);
                t5 = v.findViewById(R.id.dataviepop_row_totalmoney);
                t6 = v.findViewById(R.id.dataviepop_row_productname);
                t7 = v.findViewById(R.id.dataviepop_row_barcode);

                // The type code sets both the label text and the color, and every text field below
                // reuses that color.
                if (t3 != null) {

                    if (p.getItem0().equals("1")) {
                        t3.setText(getString(R.string.dataviewpopup_11));
                        ttcolor = Color.parseColor("#3897f1");
                    } else if (p.getItem0().equals("2")) {
                        t3.setText(getString(R.string.dataviewpopup_12));
                        ttcolor = Color.parseColor("#D81B60");//빨간깔
                    } else if (p.getItem0().equals("3")) {
                        t3.setText(getString(R.string.dataviewpopup_13));
                        ttcolor = Color.parseColor("#FFA500");
                    }
                    t3.setTextColor(ttcolor);
                }

                if (im != null) {
                    if (p.getItem0().equals("1")) {
                        im.setImageResource(R.drawable.bt_0);
                    } else if (p.getItem0().equals("2")) {
                        im.setImageResource(R.drawable.bt_1);
                    } else if (p.getItem0().equals("3")) {
                        im.setImageResource(R.drawable.bt_2);
                    }
                }



                // Each text field is null-checked, so a row layout without one of these ids still
                // shows the rest of its fields.
                if (t1 != null) {
                    t1.setText(p.getItem1());
                    t1.setTextColor(ttcolor);
                }

                if (t2 != null) {
                    t2.setText(p.getItem2());
                    t2.setTextColor(ttcolor);
                }

                if (t4 != null) {
                    t4.setText(p.getItem3());
                    t4.setTextColor(ttcolor);
                }

                if (t5 != null) {
                    t5.setText(p.getItem4());
                    t5.setTextColor(ttcolor);
                }

                if (t6 != null) {
                    t6.setText(p.getItem5());
                    t6.setTextColor(ttcolor);
                }

                if (t7 != null) {
                    t7.setText(p.getItem6());
                    t7.setTextColor(ttcolor);
                }



            }

            return v;
        }
    }

}
