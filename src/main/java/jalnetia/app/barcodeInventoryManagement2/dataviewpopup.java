/*
 * Shows one product's details, its movement totals and its movement history, and exports them as a
 * CSV file that can be shared. The product key comes from the launching intent; getprductinfo,
 * gettotalcurrent and inoutlist each open the same SQLite database, read that product's rows and
 * return or store display strings formatted by df. onCreate and onResume both run all three
 * loaders, so the screen is rebuilt whenever it comes back to the front, including after the edit
 * screen closes. The share menu builds its CSV from what is currently on screen: the text in
 * tv_items and the Order list in arr_ord.
 */
package jalnetia.app.barcodeInventoryManagement2;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import java.util.Date;

public class dataviewpopup extends AppCompatActivity {

    ListView list;
    /**
     * Fourteen views in a fixed order: indexes 0-6 take the product fields from getprductinfo and
     * indexes 7-13 take the totals from gettotalcurrent. The CSV export reads them back by these
     * same indexes.
     */
    TextView[] tv_items;
    /**
     * Replaced with a new list on every inoutlist call and handed to the adapter. The CSV export
     * reads the first totalcount entries, so it expects both to come from the same load.
     */
    ArrayList<Order> arr_ord = new ArrayList<>();
    OrderAdapter ord_adapter = null;
    Order[] ooder = null;
    ImageView im_edit,im_sharebt;
    /**
     * Adds grouping separators and keeps at most two decimals, so 1234567.891 becomes
     * "1,234,567.89". The export strips these commas again.
     */
    DecimalFormat df = new DecimalFormat("###,###.##");

    /**
     * Number of movement rows found by the last inoutlist call. It is 0 when the product has none,
     * and then the export shows a message instead of writing a file.
     */
    private int totalcount = 0;
    private AdView mAdView;
    /**
     * Primary key used in every query's master_key filter.
     */
    String masterkey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dataviewpopup);

        // The activity must be started with extras holding key "1". Without extras, getExtras()
        // returns null and this line throws.
        masterkey = getIntent().getExtras().getString("1");

        // 상품 정보 텍스트 사용할 것들 지정
        tv_items = new TextView[]{
                findViewById(R.id.dataviewpopup_item1),
                findViewById(R.id.dataviewpopup_item2),
                findViewById(R.id.dataviewpopup_item3),
                findViewById(R.id.dataviewpopup_item4),
                findViewById(R.id.dataviewpopup_item5),
                findViewById(R.id.dataviewpopup_item6),
                findViewById(R.id.dataviewpopup_item7),
                findViewById(R.id.dataviewpopup_totalinputea),
                findViewById(R.id.dataviewpopup_totaloutputea),
                findViewById(R.id.dataviewpopup_totalrejectea),
                findViewById(R.id.dataviewpopup_totalinputmoney),
                findViewById(R.id.dataviewpopup_totaloutputmoney),
                findViewById(R.id.dataviewpopup_totalrejectmoney),
                findViewById(R.id.dataviewpopup_totalonoutputmoney)};

        // A null entry means the query found no row, and the view keeps whatever text it already
        // had.
        String[] s_productinfo = getprductinfo(masterkey);
        for(int cnt=0 ; cnt<7 ;cnt++) {
            if(s_productinfo[cnt]!=null) {
                tv_items[cnt].setText(s_productinfo[cnt]);
            }
        }
        // The seven totals go to views 7-13, so index cnt is shifted by seven.
        s_productinfo = gettotalcurrent(masterkey);
        for(int cnt=0 ; cnt<7 ;cnt++) {
            if(s_productinfo[cnt]!=null) {
                tv_items[cnt+7].setText(s_productinfo[cnt]);
            }
        }

        list = findViewById(R.id.dataviewpopup_listview);

        // Must run after list is assigned, because it sets the adapter on it.
        inoutlist(masterkey);

        im_edit = findViewById(R.id.popup_editbt);
        im_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(dataviewpopup.this, regprouducts.class);
                intent.putExtra("name", "2");
                intent.putExtra("masterkey", masterkey);
                // Opens the product edit screen for this key. The screen reloads its data through
                // onResume when that screen closes.
                startActivityForResult(intent, 1);
            }
        });

        // 공유 버튼 눌러 리스트 저장하는 부분
        im_sharebt = findViewById(R.id.dataviewpopup_sharebt);
        im_sharebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both menu entries first write a fresh CSV file. The entry that was picked then
                // decides whether the path is shown or the file is shared.
                PopupMenu popupMenu = new PopupMenu(getApplicationContext(), view);
                getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        String savePath = "";
                        // When external storage is not mounted, no file is written and savePath
                        // stays empty for the switch below.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // inoutlist sets totalcount to the number of movements it loaded. With
                            // no rows a message is shown and no file is written.
                            if (totalcount > 0) {
                                // 양식 만들기
                                String Fileroot = Environment.getExternalStorageDirectory().toString() + "/BarcodeInventorySavedatas/cvs";
                                // The folder is created on first export. A failure here is ignored
                                // and only shows up when FileWriter throws below.
                                File file = new File(Fileroot);

                                try {
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                } catch (Exception e) {
                                }

                                long now = System.currentTimeMillis();
                                Date date = new Date(now);
                                // The file name is the time to the second, so two exports within
                                // the same second write to the same file.
                                SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                                String formatDate = sdfNow.format(date);
                                savePath = Fileroot + "/" + formatDate + ".csv";
                                File csvfile = new File(Fileroot + "/", formatDate + ".csv");

                                try {
                                    // Passing false truncates any existing file instead of
                                    // appending to it.
                                    FileWriter fw = new FileWriter(csvfile, false);

                                    StringBuilder builder = new StringBuilder();
                                    // These three bytes are turned into a string and written
                                    // before any text, ahead of every row.
                                    byte[] bom = new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf};
                                    builder.append(new String(bom));

                                    // Commas are removed from every value because the comma is the
                                    // field separator and no quoting is used. For example,
                                    // "1,234.5" is written as 1234.5. Each of these seven lines is
                                    // a label,value pair.
                                    builder.append(getString(R.string.dataview_item18) + "," + tv_items[0].getText().toString().replace(",", "") + "\n");
                                    builder.append(getString(R.string.dataview_item19) + "," + tv_items[1].getText().toString().replace(",", "") + "\n");
                                    builder.append(getString(R.string.dataview_item20) + "," + tv_items[2].getText().toString().replace(",", "") + "\n");
                                    builder.append(getString(R.string.dataview_item21) + "," + tv_items[3].getText().toString().replace(",", "") + "\n");
                                    builder.append(getString(R.string.regprouducts_item3) + "," + tv_items[4].getText().toString().replace(",", "") + "\n");
                                    builder.append(getString(R.string.regprouducts_item4) + "," + tv_items[5].getText().toString().replace(",", "") + "\n");
                                    builder.append(getString(R.string.dataview_item16) + "," + tv_items[6].getText().toString().replace(",", "") + "\n");

                                    // A row of three labels, then the three quantities from views
                                    // 7-9. After that, three more labels and the three amounts
                                    // from views 10-12.
                                    builder.append(getString(R.string.dataviewpopup_1) + "," + getString(R.string.dataviewpopup_2) + "," + getString(R.string.dataviewpopup_6) + "\n");
                                    builder.append(tv_items[7].getText().toString().replace(",", "") + "," + tv_items[8].getText().toString().replace(",", "") + "," + tv_items[9].getText().toString().replace(",", "") + "\n");

                                    builder.append(getString(R.string.dataviewpopup_3) + "," + getString(R.string.dataviewpopup_4) + "," + getString(R.string.dataviewpopup_7) + "\n");
                                    builder.append(tv_items[10].getText().toString().replace(",", "") + "," + tv_items[11].getText().toString().replace(",", "") + "," + tv_items[12].getText().toString().replace(",", "") + "\n");

                                    // A single label followed by the balance from view 13.
                                    builder.append(getString(R.string.dataviewpopup_5) + "\n");
                                    builder.append(tv_items[13].getText().toString().replace(",", "") + "\n");

                                    // Header for the five-column movement table. Each row below
                                    // follows the same order as the Order fields.
                                    builder.append(getString(R.string.dataviewpopup_8) + ",");
                                    builder.append(getString(R.string.dataviewpopup_9) + ",");
                                    builder.append(getString(R.string.dataviewpopup_10) + ",");
                                    builder.append(getString(R.string.dataviewpopup_14) + ",");
                                    builder.append(getString(R.string.dataviewpopup_15) + "\n");

                                    for (int cnt = 0; cnt < totalcount; cnt++) {
                                        // A type label is written only for sell_meth "1", "2" or
                                        // "3". Any other value adds no cell, so that row's
                                        // remaining values move one column to the left.
                                        if (arr_ord.get(cnt).getItem0().equals("1"))
                                            builder.append(getString(R.string.dataviewpopup_11) + ",");
                                        else if (arr_ord.get(cnt).getItem0().equals("2"))
                                            builder.append(getString(R.string.dataviewpopup_12) + ",");
                                        else if (arr_ord.get(cnt).getItem0().equals("3"))
                                            builder.append(getString(R.string.dataviewpopup_13) + ",");
                                        // The date text has a newline between day and time (see
                                        // inoutlist). It is replaced with a space so one movement
                                        // stays on one CSV line.
                                        builder.append(arr_ord.get(cnt).getItem1().replace(",", "").replace("\n"," ") + ",");
                                        builder.append(arr_ord.get(cnt).getItem2().replace(",","") + ",");
                                        builder.append(arr_ord.get(cnt).getItem3().replace(",","") + ",");
                                        builder.append(arr_ord.get(cnt).getItem4().replace(",","") + "\n");
                                    }

                                    fw.write(builder.toString());
                                    fw.close();
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                    // A file that was not written is neither shown nor shared.
                                    msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item34));
                                    return false;
                                }
                            } else {
                                msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item14));
                                return false;
                            }
                        }

                        // Runs only after a file was written or storage was unmounted. The error
                        // paths above have already returned.
                        switch (menuItem.getItemId()) {
                            case R.id.popup_1:
                                // Shows the full path of the file that was just written.
                                msgboxshow(getString(R.string.dataview_item15), savePath);
                                break;
                            case R.id.popup_2:
                                try {
                                    File f = new File(savePath);
                                    Uri uri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(dataviewpopup.this, getApplicationContext().getPackageName() + ".fileprovider", f);
                                    } else {
                                        uri = Uri.fromFile(f);
                                    }

                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/csv");
                                    // setFlags replaces any existing flags. These two flags let
                                    // the receiving app open the content URI.
                                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                                    // The chooser lets the user pick the target app instead of
                                    // going to a default handler.
                                    Intent chooser = Intent.createChooser(intent, getString(R.string.setting_15));
                                    startActivity(chooser);

                                } catch (Exception e) {
                                    msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item35));
                                }
                                break;
                        }
                        // Returning false tells the menu the click was not consumed.
                        return false;
                    }
                });

                popupMenu.show();
            }
        });
    }

    /**
     * Reads one product row, plus the sum of all its inout_tbl sell_count values (0 when it has
     * none), and returns seven display strings. If no row matches, every entry stays null.
     */
    private String[] getprductinfo(String masterkey) {

        String queryString = "SELECT  a.*,  ifnull( b.p_count, 0)  from Product_tbl as a left join  " +
                "(SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key " +
                "Where a.master_key=?";

        // Opens the database by its absolute path. Each loader opens and closes it on its own.
        SQLiteDatabase db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery(queryString, new String[]{masterkey});

        String[] temps = new String[7];
        if(cursor!=null){
            if (cursor.getCount()>0){
                cursor.moveToFirst();
                // Indexes point into a.* in table column order, so reordering Product_tbl columns
                // shifts these fields.
                temps[0] = cursor.getString(2);//전표
                temps[1] = cursor.getString(1);//상품명
                temps[2] = cursor.getString(7);//브랜드
                temps[3] = cursor.getString(5);//색
                temps[4] = df.format(cursor.getDouble(3));//매입1
                temps[5] = df.format(cursor.getDouble(4));//매출1

                // Index 8 is read as the joined sum column. This holds only if a.* fills indexes
                // 0-7.
                temps[6] = df.format(cursor.getDouble(8));//재고수량

            }
        }

        db.close();
        cursor.close();

        return temps;
    }

    @Override
    protected void onResume() {
        super.onResume();

        String[] s_productinfo = getprductinfo(masterkey);
        for(int cnt=0 ; cnt<7 ;cnt++) {
            if(s_productinfo[cnt]!=null) {
                tv_items[cnt].setText(s_productinfo[cnt]);
            }
        }
        s_productinfo = gettotalcurrent(masterkey);
        for(int cnt=0 ; cnt<7 ;cnt++) {
            if(s_productinfo[cnt]!=null) {
                tv_items[cnt+7].setText(s_productinfo[cnt]);
            }
        }
        inoutlist(masterkey);
    }

    /**
     * Returns seven strings: in, out and reject quantities (indexes 0-2), the amount for each of
     * the three kinds (3-5), and a balance (6). Each value is the absolute value of a sum filtered
     * by sell_meth.
     */
    private String[] gettotalcurrent(String masterkey) {
        // The six scalar subqueries do not depend on the outer row, so DISTINCT collapses the
        // result to one row. If inout_tbl has no rows at all, the result is empty and every entry
        // stays null.
        String queryString = " select  DISTINCT ";
        queryString += " (select  ifnull(abs(sum(sell_count)),0)  from inout_tbl Where master_key=? and sell_meth='1'),";
        queryString += " (select ifnull(abs(sum(sell_count)),0) from inout_tbl Where master_key=? and sell_meth='2'),";
        queryString += " (select ifnull(abs(sum(sell_count)),0)  from inout_tbl Where master_key=? and sell_meth='3'),";
        // Each amount sums every row's count times that row's own sell_money, so movements of one
        // kind at different prices add up to their real total.
        queryString += " (select  ifnull(abs(sum(sell_count * sell_money)),0)  from inout_tbl Where master_key=? and sell_meth='1'),";
        queryString += " (select ifnull(abs(sum(sell_count * sell_money)),0) from inout_tbl Where master_key=? and sell_meth='2'),";
        queryString += " (select ifnull(abs(sum(sell_count * sell_money)),0)  from inout_tbl Where master_key=? and sell_meth='3')";
        queryString += " from inout_tbl";



        SQLiteDatabase db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        // One parameter for each "?" in the query, and all six are the same key.
        Cursor cursor = db.rawQuery(queryString, new String[]{masterkey, masterkey, masterkey, masterkey, masterkey, masterkey});
        Log.e("222222222", "jflkdsajflkdjsal;fdsa");
        String[] temps = new String[7];
        if(cursor!=null){
            if (cursor.getCount()>0){
                cursor.moveToFirst();

                temps[0] = df.format(cursor.getDouble(0)); // 입고수량
                temps[1] = df.format(cursor.getDouble(1)); // 출고수량
                temps[2] = df.format(cursor.getDouble(2)); // 반품수량
                double db3 = cursor.getDouble(3); // 입고총액
                double db4 = cursor.getDouble(4); // 출고총액
                double db5 = cursor.getDouble(5); // 반품총액
                temps[3] = df.format(db3);
                temps[4] = df.format(db4);
                temps[5] = df.format(db5);
                // The balance is out minus (in minus reject). For example, in 1000, out 1500 and
                // reject 200 give 1500 - (1000 - 200) = 700.
                temps[6] = df.format(db4 - (db3 - db5)); // 입/출금 잔고
            }
        }

        db.close();
        cursor.close();

        return temps;
    }

    /**
     * Loads every movement for the product, newest first, into arr_ord as Order objects. It sets
     * totalcount and binds a new adapter to list.
     */
    private void inoutlist(String masterkey) {
        String queryString = " select";
        queryString += " sell_meth, ";
        // Reads sell_datetime as a digit string and splits characters 1-4, 5-6 and 7-8 with '-',
        // then a newline, then characters 9-10, 11-12 and 13-14 with ':'. The newline puts the
        // time under the date in the row.
        queryString += " substr(sell_datetime,1,4)|| '-' || substr(sell_datetime,5,2) || '-' ||substr(sell_datetime,7,2)  || '\n' ||  substr(sell_datetime,9,2) || ':' ||  substr(sell_datetime,11,2) || ':' ||  substr(sell_datetime,13,2),";
        // The per-row total uses the absolute count, just as the displayed count does.
        queryString += " abs(sell_count), sell_money, abs(sell_count) * sell_money";
        queryString += " from inout_tbl  Where master_key=?";
        // Newest first, as long as sell_datetime sorts as text in date order.
        queryString += "  ORDER BY sell_datetime desc";

        SQLiteDatabase db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery(queryString, new String[]{masterkey});

        if(cursor!=null){
            if (cursor.getCount()>0){
                // Set before the loop, because both the loop and the export use it as the row
                // count.
                totalcount = cursor.getCount();
                cursor.moveToFirst();
                ooder = new Order[totalcount];
                arr_ord = new ArrayList<>();
                for(int count = 0; count < totalcount; count++){
                    try{
                        // Constructor arguments follow the query's column order: sell_meth, date
                        // text, count, price, total.
                        arr_ord.add(new Order(cursor.getString(0), cursor.getString(1),
                                                df.format(cursor.getDouble(2)),
                                                df.format(cursor.getDouble(3)),
                                                df.format(cursor.getDouble(4))));
                        cursor.moveToNext();
                    }catch (Exception e){}
                }
            }
            else {
                // With no rows, the list is emptied so the ListView shows nothing and the export
                // is refused.
                arr_ord = new ArrayList<>();
                totalcount = 0;
            }
        }
        else {
            arr_ord = new ArrayList<>();
            totalcount = 0;
        }

        // A new adapter is built on each load because arr_ord is a new list each time.
        ord_adapter = new OrderAdapter(this, R.layout.listview_item_row3, arr_ord);
        list.setAdapter(ord_adapter);

        db.close();
        cursor.close();
    }

    /**
     * Shows a simple message dialog.
     */
    private void msgboxshow(String st_title, String st_msg){
        AlertDialog.Builder msgbox = new AlertDialog.Builder(this);
        msgbox.setTitle(st_title);
        msgbox.setMessage(st_msg);
        // The button needs no action of its own; a dialog button dismisses the dialog when tapped.
        msgbox.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        final AlertDialog dialog = msgbox.create();
        dialog.show();
    }

    /**
     * Fills each listview_item_row3 row from an Order. Text and icon colour depend on the movement
     * kind in getItem0.
     */
    class OrderAdapter extends ArrayAdapter<Order>{
        private ArrayList<Order> items;
        ImageView t0;
        TextView t1, t2, t3, t4, t5;
        private Context context;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<Order> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;

            // Placeholder views only. getView replaces all six with views found in the row being
            // filled.
            t0 = new ImageView(this.context);
            t1 = new TextView(this.context);
            t2 = new TextView(this.context);
            t3 = new TextView(this.context);
            t4 = new TextView(this.context);
            t5 = new TextView(this.context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused as it is; a new one is inflated only when none is given.
            if (v == null) {
                LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = li.inflate(R.layout.listview_item_row3, null);
            }

            Order o = items.get(position);
            if (o != null) {
                t0 = v.findViewById(R.id.dataviepop_row_imagview);
                t1 = v.findViewById(R.id.dataviepop_row_date);
                t2 = v.findViewById(R.id.dataviepop_row_ea);
                t3 = v.findViewById(R.id.dataviepop_row_meth);
                t4 = v.findViewById(R.id.dataviepop_row_money);
                t5 = v.findViewById(R.id.dataviepop_row_totalmoney);

                int odercolor;

                // Blue is the default. It is also what is used when the row has no image view,
                // because the colour is chosen only inside the t0 check.
                odercolor = Color.parseColor("#3897f1");

                // sell_meth "1", "2" and "3" pick icons bt_0, bt_1 and bt_2 and colours blue, pink
                // and orange. Any other value keeps the default colour and leaves the icon
                // unchanged.
                if(t0 != null){
                    if(o.getItem0().equals("1")) {
                        t0.setImageResource(R.drawable.bt_0);
                        odercolor = Color.parseColor("#3897f1");
                    }
                    else if(o.getItem0().equals("2")) {
                        t0.setImageResource(R.drawable.bt_1);
                        odercolor = Color.parseColor("#D81B60");
                    }
                    else if(o.getItem0().equals("3")) {
                        t0.setImageResource(R.drawable.bt_2);
                        odercolor = Color.parseColor("#FFA500");
                    }
                }

                // Uses the same three type labels as the CSV export.
                if (t3 != null) {
                    if(o.getItem0().equals("1")) {
                        t3.setText(getString(R.string.dataviewpopup_11));
                    } else if(o.getItem0().equals("2")) {
                        t3.setText(getString(R.string.dataviewpopup_12));
                    } else if(o.getItem0().equals("3")) {
                        t3.setText(getString(R.string.dataviewpopup_13));
                    }
                    t3.setTextColor(odercolor);
                }
                if (t1 != null) {
                    t1.setText(o.getItem1());
                    t1.setTextColor(odercolor);
                }
                if (t2 != null) {
                    t2.setText(o.getItem2());
                    t2.setTextColor(odercolor);
                }
                if (t4 != null) {
                    t4.setText(o.getItem3());
                    t4.setTextColor(odercolor);
                }
                if (t5 != null) {
                    t5.setText(o.getItem4());
                    t5.setTextColor(odercolor);
                }
            }

            return v;
        }
    }

    /**
     * A display-only record of one movement. Every field holds already formatted text.
     */
    class Order {
        private String date;
        private String count;
        private String money;
        private String total;
        private String sellMethod;

        /**
         * Parameter order differs from the field declaration order. Callers pass the type first,
         * as inoutlist does.
         */
        public Order(String sellMethod, String date, String count, String money, String total) {
            this.sellMethod = sellMethod;
            this.date = date;
            this.count = count;
            this.money = money;
            this.total = total;
        }

        /**
         * getItem0 to getItem4 return type, date, count, price and total in the same order as the
         * constructor. The adapter and the export rely on this order.
         */
        public String getItem0(){
            return sellMethod;
        }

        public String getItem1() {
            return date;
        }

        public String getItem2() {
            return count;
        }

        public String getItem3() {
            return money;
        }

        public String getItem4() {
            return total;
        }
    }
}
