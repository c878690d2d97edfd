/*
 * Looks up inventory products, either by exact barcode (typed or scanned with ZXing) or by a
 * keyword in product name or memo, and lists them with quantities and money totals. It can also
 * export the current result to a CSV file whose path is shown or which is shared. Both searches
 * run the same joined SQLite query, refill the shared arr_ord list and the
 * totalcount/totalea/totalmoney fields, and rebuild the list adapter. The CSV export and item taps
 * then read that same state, so a search must have run before an export produces rows. Scan
 * results come back through onActivityResult and go into the barcode lookup; Order holds one row
 * as display strings and OrderAdapter binds it to a row layout.
 */
package jalnetia.app.barcodeInventoryManagement2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class dataview2 extends AppCompatActivity {
    /**
     * Number of rows the last query returned. The CSV export uses it both to refuse an empty
     * export and as its loop bound over arr_ord, so it has to stay in step with that list.
     */
    private int totalcount = 0 ;
    /**
     * Rows of the current result in display order. Every search replaces this with a new list, so
     * the adapter and item taps always work on the latest search.
     */
    ArrayList<Order> arr_ord = new ArrayList<Order>();
    OrderAdapter ord_adapter = null;

    Order[] ooder = null;
    ListView list;
    TextView tv_totalproduct, tv_money;
    TextView tv_totalea;
    /**
     * Groups thousands and keeps at most two fraction digits, using the device locale's symbols:
     * 2501.0 becomes "2,501" and 1250.5 becomes "1,250.5".
     */
    DecimalFormat df = new DecimalFormat("###,###.##");
    Button bt_find, bt_scan;
    ImageView im_sharebt;
    EditText et_productname;
    EditText tv_barcode;
    /**
     * Running sums for the current result: quantity across all rows, and quantity times unit price
     * added up over the rows.
     */
    double totalea= 0, totalmoney = 0;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_dataview2);

        list = findViewById(R.id.dataview2_listview);
        // A tap opens dataviewpopup with the row's Item6, which is cursor column 0 of that row,
        // under the extra key "1". The position indexes arr_ord directly because the adapter wraps
        // that same list.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent in = new Intent(getApplicationContext(), dataviewpopup.class);
                in.putExtra("1", arr_ord.get(i).getItem6());
                startActivity(in);
            }
        });


        tv_barcode = findViewById(R.id.datavie2_prductscantext);
        tv_barcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a lookup. Returning true below consumes
                // every editor action, including the ones that are ignored.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // An empty field shows a notice instead of querying, so getproduct is never
                    // called from here with an empty barcode.
                    if (tv_barcode.getText().toString().matches("")) {
                        AlertDialog.Builder b = new AlertDialog.Builder(dataview2.this);

                        b.setTitle(getString(R.string.dataview_item32)).setMessage(getString(R.string.dataview_item31));

                        b.setNegativeButton("Ok",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                    }
                                });

                        b.create().show();
                    }


                    else {

                        getproduct(tv_barcode.getText().toString());

                    }

                }

                return true;
            }
        });


        final Activity activity = this;
        bt_scan = findViewById(R.id.dataview2_scan);
        bt_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the ZXing scanner in the portrait capture activity, accepting any barcode
                // format, with the beep on and no barcode image kept. The result arrives in
                // onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setOrientationLocked(false);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setCaptureActivity(CaptureActivityPortrait.class);
                integrator.setBeepEnabled(true);
                integrator.setBarcodeImageEnabled(false);

                integrator.initiateScan();
            }
        });

        et_productname = findViewById(R.id.datavie2_prductedittext);
        et_productname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The keyboard's search action takes the same path as the find button, getbarcode,
                // by simulating its click. bt_find is assigned further down, but this only runs
                // after onCreate has finished.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    bt_find.performClick();

                }

                // As with the barcode field, every editor action is consumed.
                return true;
            }
        });


        tv_totalproduct = findViewById(R.id.dataview2_totalcount);

        tv_totalea = findViewById(R.id.datavie2_totalea);


        tv_money = findViewById(R.id.datavie2_totalmoney);
        bt_find = findViewById(R.id.dataview2_find);
        bt_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getbarcode();
            }
        });




        im_sharebt = findViewById(R.id.dataview2_sharebt);
        // Both popup entries first write the current result to a new CSV file, then either show
        // its path or share it.
        im_sharebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(getApplicationContext(), v);

                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.popup_menu, menu.getMenu());

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem menuItem) {

                        /////////////// data csv
                        String csvfielink = "";
                        // Without mounted external storage no file is written and csvfielink stays
                        // empty, so the menu actions below work with that empty path.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                            // Refuses the export when the last search found nothing or when no
                            // search has run yet.
                            if (totalcount <=0){
                                msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item14));
                                return false;
                            }

                            // Files go into a fixed folder under the external storage root, which
                            // is created on first use. A failure to create it is ignored here and
                            // shows up as an IOException when the file is opened below.
                            String path = Environment.getExternalStorageDirectory().toString() + "/BarcodeInventorySavedatas/cvs";
                            File file = new File(path);

                            try {
                                if (!file.exists()){
                                    file.mkdirs();
                                }
                            }catch (Exception ex){}
                            //파일명 현재시간으로 저장
                            long now = System.currentTimeMillis();
                            // The file name is the current time to the second. A second export
                            // within the same second therefore overwrites the first, because the
                            // writer below truncates.
                            Date mDate = new Date(now);
                            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                            String getTime = simpleDate.format(mDate);
                            csvfielink = path + "/"+ getTime +".csv";

                            File csvFile;
                            FileWriter write;
                            csvFile = new File(path + "/",getTime + ".csv");



                            try {

                                // false truncates an existing file instead of appending to it.
                                write = new FileWriter(csvFile, false);
                                StringBuffer csvText = new StringBuffer();
                                byte[] bytes = new byte[3];
                                bytes[0] = (byte)0xef;
                                bytes[1] = (byte)0xbb;
                                bytes[2] = (byte)0xbf;//UTF-8 byte order mark

                                // The mark goes first so that readers which look for a byte order
                                // mark detect the text as UTF-8.
                                csvText.append(new String(bytes));

                                /////////타이틀

                                csvText.append(getString(R.string.MainActivity_menu5)+"\n");
                                ////////// 조회 타이틀 및 관련 내용
                                csvText.append(getString( R.string.dataview_item25) + ":");

                                // The header records whatever keyword and barcode are in the
                                // fields at export time. These may differ from the search that
                                // produced the rows if either field was edited afterwards.
                                csvText.append(et_productname.getText() +"\n");

                                ////////// 조회 바코드
                                csvText.append(getString(R.string.regprouducts_item1)+":");
                                csvText.append(tv_barcode.getText() +"\n");

                                ///////// 검색관련 내용
                                csvText.append(getString(R.string.dataview_item18) +",");
                                csvText.append(getString(R.string.dataview_item19) +",");
                                csvText.append(getString(R.string.dataview_item20) +",");
                                csvText.append(getString(R.string.dataview_item21) +",");
                                csvText.append(getString(R.string.dataview_item22) +",");
                                csvText.append(getString(R.string.dataview_item23) +",");
                                csvText.append(getString(R.string.dataview_item24) +"\n");


                                // Writes one line per row, in the column order of the header;
                                // Item6 (cursor column 0) is left out, as on screen. Commas are
                                // stripped from every value, so a formatted number such as "2,501"
                                // becomes "2501" and cannot shift the columns.
                                for (int i = 0; i < totalcount; i++) {

                                    csvText.append(arr_ord.get(i).getItem0().replace(",","")+",");
                                    csvText.append(arr_ord.get(i).getItem1().replace(",","")+",");

                                    csvText.append(arr_ord.get(i).getItem2().replace(",","")+",");

                                    csvText.append(arr_ord.get(i).getItem3().replace(",","")+",");

                                    csvText.append(arr_ord.get(i).getItem4().replace(",","")+",");
                                    csvText.append(arr_ord.get(i).getItem5().replace(",","")+",");

                                    csvText.append(arr_ord.get(i).getItem7().replace(",","")+"\n");
                                }


                                // The whole text is built in memory and written in a single call.
                                write.write(csvText.toString());

                                write.close();


                            } catch (IOException e) {
                                e.printStackTrace();
                                // A file that was not written is neither shown nor shared.
                                msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item34));
                                return false;
                            }
                        }

                        Uri uri;
                        File file;

                        // Reached only after the file step above succeeded or was skipped; every
                        // branch ends by returning false.
                        switch (menuItem.getItemId()) {
                            case R.id.popup_1:

                                // popup_1 tells the user where the file was saved.
                                msgboxshow(getString(R.string.dataview_item15), csvfielink );

                                return false;

                            case R.id.popup_2:
                                try {

                                    file = new File(csvfielink);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(dataview2.this, getApplicationContext().getPackageName() + ".fileprovider", file);
                                    } else {
                                        uri = Uri.fromFile(file);
                                    }

                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    i.setType("text/csv");
                                    // The read grant lets the receiving app open the content URI.
                                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    i.putExtra(Intent.EXTRA_STREAM, uri);

                                    // The chooser lets the user pick the app to share with. Any
                                    // exception while building the URI or starting the chooser
                                    // shows an error message instead.
                                    Intent chooserIntent = Intent.createChooser(i, getString(R.string.setting_15));
                                    startActivity(chooserIntent);
                                    break;
                                }catch (Exception ex){
                                    msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item35));
                                    break;}


                        }
                        return false;
                    }
                });

                menu.show();
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when the request code is not the scanner's; such
        // results are passed on to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            //qrcode 가 없으면
            if (result.getContents() == null) {

            } else {
                //qrcode 결과가 있으면
                if (tv_barcode != null) {
                    // Null contents mean the scan was cancelled, and nothing changes. Otherwise
                    // the scanned text fills the barcode field and is looked up at once, just as a
                    // typed search would be.
                    tv_barcode.setText(result.getContents());
                    getproduct(result.getContents());
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Shows a dialog with the given title and message and an OK button that only dismisses it. It
     * is used for export errors and for the saved path.
     */
    private void msgboxshow(String subject, String message) {
        //////////// message box 호출
        AlertDialog.Builder msgbox = new AlertDialog.Builder(dataview2.this);
        msgbox.setTitle(subject);
        msgbox.setMessage(message);
        msgbox.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


            }
        });
        msgbox.create().show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        // The action bar menu uses the same popup_menu resource, but its items go to
        // onOptionsItemSelected, not to the export code in the share popup.
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.popup_menu, menu);

        return true;
    }

    /**
     * Shows a short toast reading "dd".
     */
    public void dd(View v){

        Toast.makeText(getApplicationContext(), "dd", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only an item whose id is 1 is consumed here; all others fall through to the default
        // handling.
        if (item.getItemId() == 1) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Finds products by exact barcode, rebuilds arr_ord and the three totals from the rows, and
     * refreshes the labels and the list. When nothing matches, it clears the list and shows a
     * notice.
     */
    private void getproduct(String barcode) {

        String creatSQL;

        // The left join gives every product the sum of sell_count over its inout_tbl rows with the
        // same master_key, as the last column. ifnull turns a product with no such rows into 0
        // rather than null. The barcode is bound as a parameter.
        creatSQL = "SELECT  a.*,  ifnull( b.p_count, 0)  from Product_tbl as a left join  (SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key Where a.barcode=?";
        // Totals are reset before the query, so an empty result shows zeros instead of the
        // previous search's figures.
        totalea = 0 ;
        totalcount = 0;
        totalmoney = 0;
        // The database is opened by absolute path on every lookup and closed at the end of the
        // method.
        SQLiteDatabase mydb = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        Cursor mrdb = mydb.rawQuery(creatSQL, new String[]{barcode});
        if(mrdb != null && mrdb.getCount() > 0) {
            totalcount = mrdb.getCount();
            Log.e("11111111111", "Total count : " + Integer.toString(totalcount));

            mrdb.moveToFirst();
            ooder = new Order[totalcount];
            arr_ord = new ArrayList<Order>();

            for (int i = 0; i < totalcount; i++) {

                try{

                    // Column 8 is read as the row's quantity and added to totalea.
                    totalea += mrdb.getDouble(8);

                    double totalAmount;
                    // The line total uses column 4 (price2) as the unit price, like the keyword
                    // search and dataview, for example 2 × 1250.5 = 2501, shown as "2,501".
                    totalAmount = mrdb.getDouble(8) * mrdb.getDouble(4);
                    // Line totals add up across rows: a second row of 3 × 100 next to the 2501 row
                    // gives totalmoney 2801, shown as "2,801", and totalea 5.
                    totalmoney += totalAmount;

                    // Order takes columns 2, 1, 7 and 5 as stored text, then the formatted price,
                    // quantity and line total, with column 0 kept in Item6 for the detail popup.
                    // The adapter and the CSV read these values by the same positions.
                    arr_ord.add(new Order(mrdb.getString(2), mrdb.getString(1),mrdb.getString(7),mrdb.getString(5),df.format(mrdb.getDouble(4)),df.format(mrdb.getDouble(8)),mrdb.getString(0),df.format(totalAmount)));

                    mrdb.moveToNext();
                }catch (Exception ex){}

            }



        }else{
            ///////// 자료가 없을경우 arraylist 제초기화
            arr_ord = new ArrayList<Order>();

            // No match: the new empty list clears the view and the alert tells the user; the
            // labels below then show zero counts.
            AlertDialog.Builder b = new AlertDialog.Builder(this);

            b.setTitle(getString(R.string.dataview_item30)).setMessage(getString(R.string.dataview_item31));

            b.setNegativeButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {

                        }
                    });

            b.create().show();


        }


        // The labels, and a fresh adapter over arr_ord, are set in both branches.
        tv_totalproduct.setText( getString(R.string.dataview_item10) + " " + df.format(totalcount));
        tv_totalea.setText(getString(R.string.dataview_item11) + " " + df.format(totalea));
        tv_money.setText(getString(R.string.dataview_item12)  + " " + df.format(totalmoney) );
        ord_adapter = new OrderAdapter(this,R.layout.dataview_item_row, arr_ord);
        list.setAdapter(ord_adapter);
        mydb.close();
        mrdb.close();
    }

    /**
     * Keyword search. After an empty-field check it runs the same joined query as getproduct, but
     * matches product_name or memo with LIKE, then refills the same shared state and views.
     */
    private void getbarcode() {

        if (et_productname.getText().toString().matches("")){
            AlertDialog.Builder b = new AlertDialog.Builder(this);

            b.setTitle(getString(R.string.regprouducts_msg3)).setMessage(getString(R.string.regprouducts_tle3));

            b.setNegativeButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {

                        }
                    });

            b.create().show();
        }else{

            String creatSQL;

            creatSQL = "SELECT  a.*,  ifnull( b.p_count, 0)  from Product_tbl as a left join  (SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key Where a.product_name like ? or a.memo like ?";
            // The keyword is wrapped in % so it matches anywhere in the text. A % or _ typed by
            // the user acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case by default.
            // The same value is bound to both placeholders.
            String keyword = "%" + et_productname.getText().toString() + "%";
            totalea =  0;
            totalcount = 0;
            totalmoney = 0;
            SQLiteDatabase mydb = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
            Cursor mrdb = mydb.rawQuery(creatSQL, new String[]{keyword, keyword});
            if(mrdb != null && mrdb.getCount() > 0) {
                totalcount = mrdb.getCount();
                Log.e("11111111111", "Total count : " + Integer.toString(totalcount));

                mrdb.moveToFirst();
                ooder = new Order[totalcount];
                arr_ord = new ArrayList<Order>();


                for(int i = 0; i < totalcount; i++) {
                    try{
                        // Here column 8 is read with getInt, so a fractional quantity counts by
                        // its integer part in totalea and in the line total. The list still shows
                        // the formatted double.
                        totalea +=  mrdb.getInt(8);

                        double totalAmount;
                        totalAmount = mrdb.getInt(8)  * mrdb.getDouble(4);
                        totalmoney += totalAmount;
                        arr_ord.add(new Order(mrdb.getString(2), mrdb.getString(1),mrdb.getString(7),mrdb.getString(5),df.format(mrdb.getDouble(4)),df.format(mrdb.getDouble(8)),mrdb.getString(0),df.format(totalAmount)));

                        mrdb.moveToNext();
                    }catch (Exception ex){}


                }
            }else{
                ///////// 자료가 없을경우 arraylist 제초기화
                arr_ord = new ArrayList<Order>();

                AlertDialog.Builder b = new AlertDialog.Builder(this);

                b.setTitle(getString(R.string.dataview_item30)).setMessage(getString(R.string.dataview_item31));

                b.setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                            }
                        });

                b.create().show();


            }

            tv_totalproduct.setText( getString(R.string.dataview_item10) + " " +df.format(totalcount));

            tv_totalea.setText(getString(R.string.dataview_item11)  + " " + df.format(totalea));
            tv_money.setText(getString(R.string.dataview_item12) + " " + df.format(totalmoney));
            ord_adapter = new OrderAdapter(this,R.layout.dataview_item_row, arr_ord);
            list.setAdapter(ord_adapter);
            mydb.close();
            mrdb.close();
        }

    }

    /**
     * One result row held as display strings. Item0 to Item5 and Item7 are shown and exported;
     * Item6 is only passed to the detail popup.
     */
    class Order {
        private String Item0;
        private String Item1;
        private String Item2;
        private String Item3;
        private String Item4;
        private String Item5;
        private String Item6;
        private String Item7;

        public Order(String item0, String item1,String item2, String item3, String item4, String item5,String item6,String item7) {

            this.Item0 = item0;
            this.Item1 = item1;
            this.Item2 = item2;
            this.Item3 = item3;
            this.Item4 = item4;
            this.Item5 = item5;
            this.Item6 = item6;
            this.Item7 = item7;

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
        }

        public String getItem7() {
            return Item7;
        }


    }

    /**
     * Binds Order rows to dataview_item_row. It keeps the list it was given, so it shows the list
     * from the search that created it.
     */
    class OrderAdapter extends ArrayAdapter<Order> {
        private ArrayList<Order> items;
        private Context context;
        TextView t1, t2, t3, t4, t5, t6,t7;

        public OrderAdapter(Context context,int textViewResourceId, ArrayList<Order> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.context = context;
            t1 = new TextView(this.context);
            t2 = new TextView(this.context);
            t3 = new TextView(this.context);
            t4 = new TextView(this.context);
            t5 = new TextView(this.context);
            t6 = new TextView(this.context);
            t7 = new TextView(this.context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled row views are reused, and a new one is inflated only when none is
            // available. Inflating with a null parent means the root's layout parameters from the
            // XML are not applied.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.dataview_item_row, null);
            }
            Order order = items.get(position);
            if (order != null) {
                t1 = v.findViewById(R.id.dataview_item1);
                t2 = v.findViewById(R.id.dataview_item2);
                t3 = v.findViewById(R.id.dataview_item3);
                t4 = v.findViewById(R.id.dataview_item4);
                t5 = v.findViewById(R.id.dataview_item5);
                t6 = v.findViewById(R.id.dataview_item6);
                t7 = v.findViewById(R.id.dataview_item7);

                // Each view is filled only if the layout contains it. The seven views show Item0
                // to Item5 and Item7, the same values that are written to the CSV.
                if(t1 != null) t1.setText(order.getItem0());
                if(t2 != null) t2.setText(order.getItem1());
                if(t3 != null) t3.setText(order.getItem2());
                if(t4 != null) t4.setText(order.getItem3());
                if(t5 != null) t5.setText(order.getItem4());
                if(t6 != null) t6.setText(order.getItem5());
                if(t7 != null) t7.setText(order.getItem7());
            }
            return v;
        }
    }


}
