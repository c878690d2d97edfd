/*
 * Lets the user search products by name, barcode or group, tick rows, delete the ticked products
 * with their inout_tbl rows, and export the shown list as CSV. Search buttons, a returned scan, a
 * finished delete and a return from the product screen all end in getbarcode, which replaces
 * arr_ord, totalcount and the OrderAdapter from one SQLite query. The select-all box, row taps and
 * the delete button read and write the Item9 flag of those Order rows, so they act on whatever the
 * last search loaded. ShareMenuClick writes that same list to a timestamped file, then shows its
 * path or sends it through a share chooser.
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
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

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

/**
 * Every handler walks arr_ord from 0 up to totalcount, so the two are always replaced together, as
 * getbarcode does.
 */
public class regprouductsedit extends AppCompatActivity {


    EditText et_prductname, et_prductbarcode;
    Spinner product_spinner;
    Button bt_name_find, bt_barcode_find;
    Button bt_group_fine;
    ListView list;
    Button bt_del;
    CheckBox all_check;
    /**
     * Formats prices and counts with grouping and at most two decimals, dropping trailing zeros:
     * 1234567.891 becomes "1,234,567.89", 12.50 becomes "12.5" and 3.0 becomes "3".
     */
    DecimalFormat     df                = new DecimalFormat("###,###.##");
    ImageView im_sharebt ;


    private AdView mAdView;  //Google




    /**
     * Number of rows loaded by the last search and the loop bound for the delete, select-all and
     * export code; it is 0 before any search and after an empty one.
     */
    private int totalcount = 0;
    /**
     * Rows of the last search in cursor order, replaced by a new list on each search; the adapter
     * holds this same list, so flag changes made here show after notifyDataSetChanged.
     */
    ArrayList<Order> arr_ord = new ArrayList<Order>();
    /**
     * Null until the first search, which is why the select-all box and row taps check it before
     * notifying.
     */
    OrderAdapter ord_adapter = null;
    Order[] ooder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regprouductsedit);



        et_prductname = findViewById(R.id.regprductedit_name_find_text);
        bt_name_find = findViewById(R.id.regprductedit_name_find);
        // The name button and the group button run the same search; the query reads the spinner
        // and both text boxes each time.
        bt_name_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getbarcode();
            }
        });

        final Activity activity =this;
        et_prductbarcode = findViewById(R.id.regprductedit_barcod_find_text);
        bt_barcode_find = findViewById(R.id.regprductedit_barcode_find);
        bt_barcode_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the ZXing scan in a portrait capture screen on camera 0 for all barcode
                // formats; the scanned text comes back through onActivityResult.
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



        product_spinner = findViewById(R.id.regprductedit_spinner_field);
        // The spinner is filled only here, so groups added later appear only after the activity is
        // created again. Its positions match the branches in getbarcode: 0 and 1 are the two fixed
        // entries, 2 onward are group names.
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, getgroup());
        product_spinner.setAdapter(adapter);


        bt_group_fine = findViewById(R.id.regprductedit_group_find);
        bt_group_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getbarcode();
            }
        });

        bt_del = findViewById(R.id.regprductedit_del);
        bt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts ticked rows first so an empty selection gets a notice instead of a
                // confirm dialog; with rows 1 and 3 of 5 ticked, linetotal is 2 and the dialog
                // reads "Total selected  : 2".
                int linetotal = 0;

                for (int i = 0; i < totalcount; i++) {
                    if (arr_ord.get(i).getItem9() == true) {
                        linetotal += 1;
                    }
                }


                if (linetotal == 0) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(regprouductsedit.this);
                    builder1.setTitle(getString(R.string.regproudctedit_2));
                    builder1.setMessage(getString(R.string.regproudctedit_3));
                    builder1.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {}
                    });
                    AlertDialog dialog = builder1.create();
                    dialog.show();
                    return;
                }



                AlertDialog.Builder builder = new AlertDialog.Builder(regprouductsedit.this);
                builder.setTitle(getString(R.string.regproudctedit_4));
                builder.setMessage("Total selected  : " + Integer.toString(linetotal) + "\n\n" + getString(R.string.regproudctedit_5));

                // OK is registered as the negative button and CANCEL as the positive one; only OK
                // deletes anything.
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        SQLiteDatabase db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
                        StringBuilder isq = new StringBuilder();
                        // For each ticked row, deletes the product and every inout_tbl row with
                        // the same master_key, whose value is spliced into the SQL text from
                        // Item8. arr_ord is read here before getbarcode replaces it, so the loop
                        // still sees the ticked set.
                        for (int i=0; i<totalcount; i++) {
                            if (arr_ord.get(i).getItem9() == true) {
                                isq = new StringBuilder();
                                isq.append (" Where master_key=" + arr_ord.get(i).getItem8());
                                db.execSQL(" Delete from Product_tbl " + isq);

                                isq = new StringBuilder();
                                isq.append (" Where master_key=" + arr_ord.get(i).getItem8());
                                db.execSQL(" Delete from inout_tbl " + isq);
                            }
                        }
                        db.close();
                        // Runs the search again so the deleted rows leave the list; if nothing
                        // matches any more, getbarcode shows its no-data notice.
                        getbarcode();


                    }});
                builder.setPositiveButton("CANCEL",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { } });
                builder.create().show();


            }
        });

        all_check = findViewById(R.id.regproductcheck1);
        all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the box state into every loaded row; rows loaded by a later search start
                // unticked whatever this box shows.
                for (int i = 0; i < totalcount; i++) {
                    arr_ord.get(i).Item9 = all_check.isChecked(); }
                if(ord_adapter != null) {
                    ord_adapter.notifyDataSetChanged(); }
            }
        });



        im_sharebt = findViewById(R.id.regpdructedit_sharebt);
        im_sharebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the popup on each tap; ShareMenuClick writes the file and then acts on
                // the chosen item.
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                ShareMenuClick f = new ShareMenuClick();
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(f);
                popup.show();
            }
        });



        list = findViewById(R.id.regpdructedit_listview);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap flips the row's Item9 flag and redraws, which is how single rows are
                // ticked or unticked.
                view.setSelected(true);
                if (arr_ord.get(position).getItem9() == true) {
                    arr_ord.get(position).Item9 = false;
                } else {
                    arr_ord.get(position).Item9 = true; }

                if(ord_adapter != null) {
                    ord_adapter.notifyDataSetChanged(); }

            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // A long press opens the product screen with "name" set to "2" and the row's
                // master key, under request code 1, so onActivityResult reruns the search when
                // that screen returns, whatever its result code.
                Intent inte = new Intent(regprouductsedit.this, regprouducts.class);
                inte.putExtra("name", "2");
                inte.putExtra("masterkey", arr_ord.get(position).getItem8());
                startActivityForResult(inte, 1);
                return true;
            }
        });


    }

    /**
     * One-button dialog used for the empty-list, write and share errors and for showing the saved
     * path.
     */
    private void msgboxshow(String msg_t, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(msg_t);
        builder.setMessage(msg);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}});
        builder.create().show();
    }


    /**
     * Handles any popup item: first writes the CSV when external storage is mounted, then acts on
     * the item, popup_1 showing the path and popup_2 sending the file. It returns false on every
     * path.
     */
    class ShareMenuClick implements PopupMenu.OnMenuItemClickListener {

        ShareMenuClick() { }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            String destPath = "";

            if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
                // With no rows loaded no file is made and the item is not acted on.
                if (totalcount <= 0) {
                    msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item14));
                    return false;
                }
                String sdPath;
                File filetmp;
                File file;

                // Files go into a fixed BarcodeInventorySavedatas/cvs folder on external storage,
                // created with its parents when missing.
                sdPath = Environment.getExternalStorageDirectory().toString()+"/BarcodeInventorySavedatas/cvs";
                filetmp = new File(sdPath);
                try {
                    if (!filetmp.exists()) {
                        filetmp.mkdirs();
                    }
                } catch (Exception e) {}
                long mNow = System.currentTimeMillis();
                Date mReDate = new Date(mNow);
                // The hyphenated time pattern keeps colons out of the file name; exports in
                // different seconds get separate files, while FileWriter(file, false) replaces a
                // file of the same name.
                SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                String filename = mFormat.format(mReDate);

                destPath = sdPath + "/" + filename + ".csv";
                file = new File(sdPath + "/", filename +".csv");
                try {
                    FileWriter fw=new FileWriter(file,false);

                    StringBuilder si = new StringBuilder();
                    // UTF-8 byte order mark
                    byte bom[] = new byte[] {(byte)0xEF, (byte)0xBB, (byte)0xBF };
                    // On Android the default charset is UTF-8, so these bytes decode to the single
                    // mark character and FileWriter writes it back as the same three bytes at the
                    // start of the file.
                    si.append(new String(bom));

                    si.append(getString(R.string.regproudctedit_6) + "\n");  // 제품 일괄수정

                    // These header lines record the name, barcode and group inputs as they stand
                    // at export time, which can differ from those used for the loaded rows if the
                    // user changed them since.
                    si.append(getString(R.string.dataview_item25) + " " + et_prductname.getText().toString() + "\n");
                    si.append(getString(R.string.dataview_item29) + " " + et_prductbarcode.getText().toString() + "\n");
                    si.append(getString(R.string.dataview_item17) + " " + product_spinner.getSelectedItem().toString() + "\n");

                    // Header row of eight columns, in the same order as the Item0 to Item7 values
                    // written for each row below.
                    si.append(getString(R.string.dataview_item18) + ",");
                    si.append(getString(R.string.dataview_item19) + ",");
                    si.append(getString(R.string.dataview_item21) + ",");
                    si.append(getString(R.string.dataview_item20) + ",");

                    si.append(getString(R.string.regprouducts_item3) + ",");
                    si.append(getString(R.string.regprouducts_item4) + ",");
                    si.append(getString(R.string.dataview_item11) + ",");
                    si.append(getString(R.string.dataview_item12) + "\n");

                    for(int i=0 ; i< totalcount ; i++){
                        // Commas are removed from each value so no field splits: a formatted
                        // "1,234.5" is written as 1234.5 and a name "A, B" as "A B".
                        si.append(arr_ord.get(i).getItem0().replace(",", "") + ",");
                        si.append(arr_ord.get(i).getItem1().replace(",", "") + ",");
                        si.append(arr_ord.get(i).getItem2().replace(",", "") + ",");
                        si.append(arr_ord.get(i).getItem3().replace(",", "") + ",");
                        si.append(arr_ord.get(i).getItem4().replace(",", "") + ",");
                        si.append(arr_ord.get(i).getItem5().replace(",", "") + ",");
                        si.append(arr_ord.get(i).getItem6().replace(",", "") + ",");
                        si.append(arr_ord.get(i).getItem7().replace(",", "") + "\n");
                    }
                    fw.write(si.toString());
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A file that was not written is neither shown nor shared.
                    msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item34));
                    return false;
                }

            }
            switch (item.getItemId()) {
                case R.id.popup_1:
                    msgboxshow(getString(R.string.dataview_item15), destPath);
                    break;
                case R.id.popup_2:
                    try {
                        File file = new File(destPath);
                        Uri contentUri;
                        // Before Android 7.0 a plain file Uri is shared; from 7.0 on, file Uris
                        // may not leave the app, so a content Uri from the FileProvider with
                        // authority "<package>.fileprovider" is used.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            contentUri = Uri.fromFile(file);
                        } else {
                            contentUri = FileProvider.getUriForFile(regprouductsedit.this, getApplicationContext().getPackageName() +  ".fileprovider", file);
                        }
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/csv");
                        // The grant flags let the receiving app open the content Uri; any
                        // exception while building or starting the share shows an error dialog
                        // instead.
                        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        i.putExtra(Intent.EXTRA_STREAM, contentUri);
                        Intent chooser = Intent.createChooser(i, getString(R.string.setting_15));
                        startActivity(chooser);
                    } catch (Exception e) {
                        msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item35));
                    }
                    break;
                default:
            }
            return false;
        }
    }



    /**
     * Returns the spinner entries: two fixed strings at positions 0 and 1, then each distinct
     * non-empty barcode_group from Product_tbl in query order.
     */
    private ArrayList getgroup() {
        ArrayList<String> groups = new ArrayList<String>();
        groups.add(getString(R.string.dataview_item8)); //  전체
        groups.add(getString(R.string.dataview_item9)); // 미등록

        SQLiteDatabase db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        StringBuilder isq = new StringBuilder();
        // GROUP BY collapses duplicates, so a group used by ten products appears once.
        isq.append (" select barcode_group"  +
                " from Product_tbl " +
                " Where barcode_group != ''" +
                " group by barcode_group ");

        Cursor cr = db.rawQuery(isq.toString(), null);
        if (cr != null) {
            if (cr.getCount() > 0) {
                cr.moveToFirst();
                for (int j = 0; j < cr.getCount(); j++) {
                    groups.add(cr.getString(0));
                    cr.moveToNext();
                }
            }
        }
        db.close();
        cr.close();
        return groups;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for request codes other than the scanner's, so request 1
        // is tested first and other unrelated results go to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            getbarcode();
        } else {
            if (result != null) {
                // A scanned code replaces the barcode box and runs the search at once. A
                // cancelled scan has no contents and changes nothing.
                if (result.getContents() == null) {
                    return;
                }
                et_prductbarcode.setText(result.getContents());
                getbarcode();
            } else {
                super.onActivityResult(requestCode, resultCode, data); }
        }
    }






    /**
     * Builds and runs the product query from the spinner position and the two text boxes, then
     * replaces the list. Each branch selects all Product_tbl columns plus the summed sell_count
     * from inout_tbl per master_key (0 when a product has no rows there) and that sum times
     * price2; a product with price2 1500 and sell counts 2 and 3 gets count 5 and total 7500.
     */
    private void getbarcode() {

        StringBuilder isq = new StringBuilder();
        ArrayList<String> args = new ArrayList<String>();
        if (product_spinner.getSelectedItemId() == 0) {
            isq.append (" SELECT  a.*,  ifnull( b.p_count, 0), ifnull( b.p_count, 0)  * a.price2" +
                    " from Product_tbl as a" +
                    " left join (SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key " +  // 판매수량
                    " Where a.barcode_group != '@#$@#$#@$#@$@$@$#@$#@$#@$#@$#@$#@$32'");
            // Name and barcode filters are substring matches passed as parameters, so typing "88"
            // matches barcode "8801234"; an empty box adds no condition.
            if (!et_prductname.getText().toString().matches("")) {
                isq.append(" and a.product_name like ? ");
                args.add("%" + et_prductname.getText() + "%");
            }
            if (!et_prductbarcode.getText().toString().matches("")) {
                isq.append(" and a.barcode like ?");
                args.add("%" + et_prductbarcode.getText() + "%");
            }
        } else if (product_spinner.getSelectedItemId() == 1)  {
            isq.append (" SELECT  a.*,  ifnull( b.p_count, 0), ifnull( b.p_count, 0)  * a.price2" +
                    " from Product_tbl as a" +
                    " left join (SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key " +  // 판매수량
                    " Where a.barcode_group = ''");

        } else {

            isq.append (" SELECT  a.*,  ifnull( b.p_count, 0), ifnull( b.p_count, 0)  * a.price2" +
                    " from Product_tbl as a" +
                    " left join (SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key " +  // 판매수량
                    " Where a.barcode_group = ?");
            // The group is matched whole, so selecting group "A" lists only the products of "A".
            args.add(product_spinner.getSelectedItem().toString());
            if (!et_prductname.getText().toString().matches("")) {
                isq.append(" and a.product_name like ? ");
                args.add("%" + et_prductname.getText() + "%");
            }
            if (!et_prductbarcode.getText().toString().matches("")) {
                isq.append(" and a.barcode like ?");
                args.add("%" + et_prductbarcode.getText() + "%");
            }
        }

        Log.e("11111", isq.toString());
        SQLiteDatabase db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        // args holds one value per ? in the order they appear, which the code keeps by appending
        // each condition and its value together.
        Cursor cursor = db.rawQuery(isq.toString(), args.toArray(new String[0]));

        // With no rows the list is emptied and a notice shown; an adapter is still set below so
        // the previous rows disappear.
        if (cursor != null && cursor.getCount() > 0) {
            totalcount = cursor.getCount ();
            cursor.moveToFirst();
            ooder = new Order[totalcount];
            arr_ord = new ArrayList<Order>();

            for (int i = 0; i < totalcount; i++) {
                try {
                    // Column 2 becomes Item0, 1 Item1, 5 Item2, 7 Item3, 3 and 4 become Item4 and
                    // Item5 through df, the computed columns 8 and 9 become Item6 and Item7, and
                    // column 0, the key the delete matches on master_key, becomes Item8; each row
                    // starts unticked.
                    arr_ord.add(new Order(cursor.getString(2), cursor.getString(1), cursor.getString(5), cursor.getString(7), df.format(cursor.getDouble(3)), df.format(cursor.getDouble(4)), df.format(cursor.getDouble(8)), df.format(cursor.getDouble(9)), cursor.getString(0), false));
                    cursor.moveToNext();
                } catch (Exception ignored) {}
            }
        } else {
            arr_ord = new ArrayList<Order>();
            totalcount = 0;
            AlertDialog.Builder builder1 = new AlertDialog.Builder(regprouductsedit.this);
            builder1.setTitle(getString(R.string.dataview_item30));
            builder1.setMessage(getString(R.string.dataview_item31));
            builder1.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {}
            });
            AlertDialog dialog = builder1.create();
            dialog.show();
        }

        // A new adapter is made for each search over the new arr_ord, so later
        // notifyDataSetChanged calls redraw this list.
        ord_adapter = new OrderAdapter(this, R.layout.listview_item_row5, arr_ord);
        list.setAdapter(ord_adapter);

        db.close();
        cursor.close();
    }

    //-- ArrayAdapter를 상속하는 객체를 만들고 그 객체에 기존아이템과 아이템을 연결시켜 준다 ------------
    class OrderAdapter extends ArrayAdapter<Order> {
        /**
         * Scratch references that getView points at each row's own views; the ones made in the
         * constructor are only placeholders.
         */
        TextView t1, t2, t3, t4, t5, t6, t7, t8;
        CheckBox t9;
        private ArrayList<Order> items;
        private Context context;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<Order> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.context = context;
            t1 = new TextView(context); t2 = new TextView(context);
            t3 = new TextView(context); t4 = new TextView(context);
            t5 = new TextView(context); t6 = new TextView(context);
            t7 = new TextView(context); t8 = new TextView(context);
            t9 = new CheckBox(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates listview_item_row5 only
            // otherwise; every field is set on each call so reused rows show no stale values.
            View view = convertView;
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.listview_item_row5, null);
            }
            Order order = items.get(position);
            if (order != null) {
                t1 = view.findViewById(R.id.regprductedit_barcodename);  // 이름
                t2 = view.findViewById(R.id.regprductedit_barcode);  // 바코드
                t3 = view.findViewById(R.id.regprductedit_group);  // 그룹
                t4 = view.findViewById(R.id.regprductedit_memo);  // 메모
                t5 = view.findViewById(R.id.regprductedit_price1); // 구매금액
                t6 = view.findViewById(R.id.regprductedit_price2); // 판매금액
                t7 = view.findViewById(R.id.regprductedit_ea);  // 본수
                t8 = view.findViewById(R.id.regprductedit_totalprice);  // 판매총액
                t9 = view.findViewById(R.id.regprductedit_check); // 선택

                if (t1 != null)  { t1.setText(order.getItem0()); }
                if (t2 != null)  { t2.setText(order.getItem1()); }
                if (t3 != null)  { t3.setText(order.getItem2()); }
                if (t4 != null)  { t4.setText(order.getItem3()); }
                if (t5 != null)  { t5.setText(order.getItem4()); }
                if (t6 != null)  { t6.setText(order.getItem5()); }
                if (t7 != null)  { t7.setText(order.getItem6()); }
                if (t8 != null)  { t8.setText(order.getItem7()); }
                // The checkbox mirrors Item9 and gets no listener here, so ticking goes through
                // the row tap and the select-all box.
                if (t9 != null )  { t9.setChecked(order.getItem9()); }


            } return view;
        }
    }

    /**
     * One list row: eight display strings in column order as Item0 to Item7, the product key as
     * Item8 and the tick flag Item9, which the activity reads and writes directly.
     */
    class Order {

        private String Item0 = "";// 이름
        private String Item1 = "";// 바코드
        private String Item2= "";// 그룹

        private String Item3 = "";// 메모
        private String Item4 = "";// 구매금액
        private String Item5 = "";// 판매금액
        private String Item6 = "";// 본수
        private String Item7 = "";// 판매총액
        private String Item8 = "";// 마스터키
        private Boolean Item9 = false;


        public Order(String item0, String item1, String item2, String item3, String item4, String item5, String item6, String item7, String item8, Boolean item9) {
            Item0 = item0;
            Item1 = item1;
            Item2 = item2;
            Item3 = item3;
            Item4 = item4;
            Item5 = item5;
            Item6 = item6;
            Item7 = item7;
            Item8 = item8;
            Item9 = item9;
        }

        public String getItem0() { return Item0; }
        public String getItem1() { return Item1; }
        public String getItem2() { return Item2; }
        public String getItem3() { return Item3; }
        public String getItem4() { return Item4; }
        public String getItem5() { return Item5; }
        public String getItem6() { return Item6; }
        public String getItem7() { return Item7; }
        public String getItem8() { return Item8; }
        public Boolean getItem9() { return Item9; }
    }
}
