/*
 * Shows the stock movements of one chosen kind, stored as sell_meth code 1, 2 or 3, within a
 * chosen date range, read from the SQLite database master_i.db, as a list with a total count and a
 * total amount, and can export them as a CSV file. The two date fields share one calendar and one
 * picker callback, and datepickermode decides which field a picked date lands in. The Find button
 * runs getbarcode, which fills the totals, arr_ord and totalcount. The share popup writes a CSV
 * from arr_ord and totalcount, so it has rows to write only after a search that found some.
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
import android.util.Log;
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
import android.widget.Spinner;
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

public class dataview4 extends AppCompatActivity {
    Spinner  spinner_gubun;
    TextView tv_startdate;
    TextView tv_enddate;
    int datepickermode = 0;
    Button bt_find;
    TextView tv_total_ea_title;
    TextView tv_total_money_title;
    TextView tv_total_ea;
    TextView tv_total_money;
    Calendar myCalendar = Calendar.getInstance();
    int totalcount = 0;
    ListView list;
    DecimalFormat df = new DecimalFormat("###,###.##");
    private AdView mAdView;
    /**
     * Rows of the last search, in ascending sell_datetime order; getbarcode replaces it with a new
     * list on each search, and the CSV export reads it by index up to totalcount.
     */
    ArrayList<Order> arr_ord = new ArrayList<>();
    OrderAdapter ord_adapter = null;
    Order[] ooder = null;
    ImageView im_sharebt;
    ///////////////////////////////////////////////////////////////
    String  [] spinnerNames;
    /**
     * Drawables for the spinner entries; index 0 to 2 pairs with spinnerNames and with sell_meth
     * codes 1 to 3.
     */
    int  [] spinnerImages;


    /**
     * One listener serves both date fields: it stores the picked day in myCalendar and lets
     * updateLabel pick the target field from datepickermode, so datepickermode must be set before
     * the dialog is shown.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dataview4);
        spinner_gubun = findViewById(R.id.dataview4_spinner_group);

        // Spinner position p selects sell_meth code p + 1, so this array's order must match the
        // codes 1, 2 and 3 used in getbarcode and in the row labels.
        spinnerNames = new String[] {getString(R.string.dataviewpopup_11), getString(R.string.dataviewpopup_12), getString(R.string.dataviewpopup_13)};
        spinnerImages = new int[] {R.drawable.bt_0, R.drawable.bt_1, R.drawable.bt_2};
        // Spinner에 어댑터 설정
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, spinnerNames, spinnerImages);
        spinner_gubun.setAdapter(adapter);



        tv_startdate = findViewById(R.id.dataview4_tv_startdate);
        tv_enddate = findViewById(R.id.dataview4_tv_enddate);

        // Both fields start at today in yyyy-MM-dd, the form getbarcode expects when it strips the
        // dashes to build its query bounds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String getTime = sdf.format(new Date());

        tv_startdate.setText(getTime);
        tv_enddate.setText(getTime);

        tv_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepickermode = 0;
                // The dialog opens at myCalendar's day, which is the last date picked in either
                // field rather than the date shown in this field.
                new DatePickerDialog(dataview4.this, myDatePicker, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        tv_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepickermode = 1;
                new DatePickerDialog(dataview4.this, myDatePicker, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        bt_find = findViewById(R.id.dataview4_find);
        bt_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getbarcode();
            }
        });
        tv_total_ea_title = findViewById(R.id.dataview4_total_ea_title);
        tv_total_money_title = findViewById(R.id.dataview4_total_money_title);

        tv_total_ea = findViewById(R.id.dataview4_total_ea);
        tv_total_money = findViewById(R.id.dataview4_total_money);

        // The totals read 0 until the first search; the titles are replaced by getbarcode with
        // texts for the chosen kind.
        tv_total_ea_title.setText("0");
        tv_total_money_title.setText("0");

        tv_total_ea.setText("0");
        tv_total_money.setText("0");


        im_sharebt = findViewById(R.id.dataview4_sharebt);
        im_sharebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getApplicationContext(), v); //v는 클릭된 뷰를 의미
                getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String fileName = "";
                        String savefilepath = "";
                        // A file is written only when external storage is mounted; otherwise
                        // savefilepath stays empty and the menu action below still runs with that
                        // empty path.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //외부 메모리 상태 체크(마운트 여부)
                            // totalcount is 0 before any search and after a search with no rows,
                            // so the export stops here with a message.
                            if (totalcount <=0) {
                                msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item14));
                                return false;
                            }
                            long mNow;
                            Date mReDate;
                            // The time part uses dashes rather than colons, so the file name
                            // contains no colon; two exports in the same second get the same name.
                            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

                            // mkdirs also creates "BarcodeInventorySavedatas" when it is missing.
                            String filepath = Environment.getExternalStorageDirectory().toString() + "/BarcodeInventorySavedatas/" + "cvs";
                            File file = new File(filepath);
                            try {
                                if (!file.exists())  //file에 지정된 파일이 있는지 확인 (기기내에 파일이 있는지 확인)
                                    file.mkdirs();    //file에 지정된 파일이 없는 경우 mkdir를 통해 폴더 새성
                            } catch (Exception e) {

                            }

                            mNow = System.currentTimeMillis();
                            mReDate = new Date(mNow);

                            fileName = mFormat.format(mReDate);
                            savefilepath = filepath + "/" + fileName + ".csv";
                            File csvFile = new File(filepath + "/", fileName + ".csv");

                            FileWriter fw = null;
                            try {
                                // Opening with append set to false replaces any file of the same
                                // name.
                                fw = new FileWriter(csvFile, false);

                                StringBuilder buffer = new StringBuilder();
                                buffer.append(new String(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}));     /// 엔코딩설정 (UTF-8 BOM)
                                ///////////////////////////////////////// 자료타이틀 입력
                                buffer.append(getString(R.string.dataview4_1) + ":" + spinnerNames[spinner_gubun.getSelectedItemPosition()] + "\n");
                                buffer.append(getString(R.string.dataview3_1) + ":" + tv_startdate.getText() + "\n");
                                buffer.append(getString(R.string.dataview3_2) + ":" + tv_enddate.getText() + "\n");
                                buffer.append(tv_total_ea_title.getText().toString() + "\n");
                                // The totals are shown with grouping commas; removing them keeps
                                // the number intact in the CSV, so a shown 1,234.5 is written as
                                // 1234.5.
                                buffer.append(tv_total_ea.getText().toString().replace(",", "") + "\n");
                                buffer.append(tv_total_money_title.getText().toString() + "\n");
                                buffer.append(tv_total_money.getText().toString().replace(",", "") + "\n");
                                buffer.append(getString(R.string.dataviewpopup_8) + ",");
                                buffer.append(getString(R.string.dataviewpopup_9) + ",");
                                buffer.append(getString(R.string.regprouducts_item2) + ",");
                                buffer.append(getString(R.string.regprouducts_item1) + ",");
                                buffer.append(getString(R.string.dataviewpopup_10) + ",");
                                buffer.append(getString(R.string.dataviewpopup_14) + ",");
                                buffer.append(getString(R.string.dataviewpopup_15) + "\n");

                                ///////////////////////////////////////// 자료 입력
                                for (int i = 0; i < totalcount; i++) {
                                    // Each row begins with the kind label for its code, followed
                                    // by date-time, product name, barcode, count, unit price and
                                    // amount, matching the header order.
                                    if (arr_ord.get(i).getItem0().equals("1"))
                                        buffer.append(getString(R.string.dataviewpopup_11) + ",");
                                    else if (arr_ord.get(i).getItem0().equals("2"))
                                        buffer.append(getString(R.string.dataviewpopup_12) + ",");
                                    else if (arr_ord.get(i).getItem0().equals("3"))
                                        buffer.append(getString(R.string.dataviewpopup_13) + ",");

                                    // Values are written unquoted, so commas are removed to keep
                                    // each value in one column, and the newline that getbarcode
                                    // puts between date and time becomes a space so the row stays
                                    // on one line.
                                    buffer.append(arr_ord.get(i).getItem1().replace(",", "").replace("\n", " ") + ","); ///날짜시간
                                    buffer.append(arr_ord.get(i).getItem5().replace(",", "") + ","); /////상품명
                                    buffer.append(arr_ord.get(i).getItem6().replace(",", "") + ","); /////바코드
                                    buffer.append(arr_ord.get(i).getItem2().replace(",", "") + ","); /////수량
                                    buffer.append(arr_ord.get(i).getItem3().replace(",", "") + ","); /////단가
                                    buffer.append(arr_ord.get(i).getItem4().replace(",", "") );  /////금액
                                    buffer.append("\n");
                                }
                                fw.write(buffer.toString());
                                fw.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A file that was not written is closed, and neither shown nor shared.
                                try {
                                    if (fw != null) fw.close();
                                } catch (IOException ignored) {
                                }
                                msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item34));
                                return false;
                            }
                        }
                        // Both menu items first write a fresh file through the code above; popup_1
                        // then shows its path and popup_2 sends it to another app.
                        switch (item.getItemId()) {
                            case R.id.popup_1:
                                // 파일 경로 보기
                                msgboxshow(getString(R.string.dataview_item15), savefilepath);

                                break;
                            case R.id.popup_2:
                                // 파일 전달
                                try {
                                    File upfile = new File(savefilepath);
                                    Uri path;
                                    // From API 24 the file is shared as a content URI from
                                    // FileProvider, which needs a provider declared under the
                                    // authority built from the package name plus .fileprovider;
                                    // older versions use a plain file URI.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // API 24 이상
                                        path = FileProvider.getUriForFile(dataview4.this,
                                                getApplicationContext().getPackageName() + ".fileprovider", upfile);
                                    } else {
                                        // API 24 미만
                                        path = Uri.fromFile(upfile);
                                    }
                                    Intent shareIntent = new Intent();

                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.setType("text/csv");
                                    // The grant flags let the receiving app open the content URI
                                    // without a storage permission of its own.
                                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                                    shareIntent.putExtra(Intent.EXTRA_STREAM, path);

                                    Intent chooser = Intent.createChooser(shareIntent, getString(R.string.setting_15));
                                    startActivity(chooser);
                                } catch (Exception e) {
                                    msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item35));
                                }
                                break;
                            default:
                                return false;
                        }
                        // Every path of this listener returns false, including the two handled
                        // items.
                        return false;
                    }
                });
                popup.show();//Popup Menu 보이기
            }
        });
        list    = findViewById(R.id.dataview4_listview);
    }
    /**
     * Writes myCalendar's day as yyyy-MM-dd to the start field when datepickermode is 0 and to the
     * end field otherwise.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());


        if (datepickermode == 0)
            tv_startdate.setText(sdf.format(myCalendar.getTime()));
        else
            tv_enddate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Shows a dialog with the given title and message and a single OK button that only closes it.
     */
    private void msgboxshow(String title, String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();

    }

    /**
     * Runs two queries for the chosen kind and date range: an aggregate for the totals and a
     * detail query for the list, then binds the list and colors the totals for the kind.
     */
    private void getbarcode() {
        int color = 0;
        SQLiteDatabase db;
        Cursor  cs;
        StringBuilder sb = new StringBuilder();

        // Spinner position 0, 1 or 2 gives code "1", "2" or "3"; the final else handles code "3".
        int item = spinner_gubun.getSelectedItemPosition() + 1;
        String selitem = Integer.toString(item);

        if (selitem.equals("1")) {
            tv_total_ea_title.setText(getString(R.string.dataview4_2));
            tv_total_money_title.setText(getString(R.string.dataview4_5));
            color = Color.parseColor("#3897f1");
        }
        else if (selitem.equals("2")) {
            tv_total_ea_title.setText(getString(R.string.dataview4_3));
            tv_total_money_title.setText(getString(R.string.dataview4_6));
            color = Color.parseColor("#D81B60");
        }
        else {
            tv_total_ea_title.setText(getString(R.string.dataview4_4));
            tv_total_money_title.setText(getString(R.string.dataview4_7));
            color = Color.parseColor("#FFA500");
        }

        // The count total is the absolute value of the summed counts and the money total the
        // absolute value of the summed count times price, so a kind whose counts are stored as
        // negative still shows positive totals; ifnull turns the NULL of an empty range into 0.
        sb.append(" SELECT ifnull(abs(sum(sell_count)),0),  ifnull(abs(sum(sell_money * sell_count)),0)  from inout_tbl WHERE sell_meth = '" + selitem + "' ");
        // sell_datetime is read as fourteen digits yyyyMMddHHmmss, as the substr calls below show;
        // a field showing yyyy-MM-dd becomes yyyyMMdd plus 000000 for the start and yyyyMMdd plus
        // 235959 for the end, so both whole days are included.
        sb.append(" and sell_datetime BETWEEN '" + tv_startdate.getText().toString().replace("-", "") + "000000' AND '" + tv_enddate.getText().toString().replace("-", "") + "235959'");

        db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", MODE_PRIVATE, null);
        cs = db.rawQuery(sb.toString(), null);
        // An aggregate query without GROUP BY returns one row even when nothing matches, so this
        // branch writes the totals each time, as 0 for an empty range.
        if (cs != null && cs.getCount() > 0)
        {
            cs.moveToFirst();
            tv_total_money.setText( df.format(cs.getDouble(1)));
            // df groups thousands and keeps at most two decimals, so 1234.5 is shown as 1,234.5
            // and 2000 as 2,000.
            tv_total_ea.setText(df.format(cs.getInt(0)));
        }
        cs.close();
        db.close();

        sb = new StringBuilder();
        // The second column turns yyyyMMddHHmmss into yyyy-MM-dd, a newline, then HH:mm:ss, giving
        // a two-line date in the list.
        sb.append(" select a.sell_meth,  substr(a.sell_datetime,1,4)|| '-' || substr(a.sell_datetime,5,2) || '-' ||substr(a.sell_datetime,7,2) || '\n' ||  substr(a.sell_datetime,9,2) || ':' ||  substr(a.sell_datetime,11,2) || ':' ||  substr(a.sell_datetime,13,2), ");
        // A left join keeps movement rows that have no matching product. For those rows
        // product_name and barcode come back as NULL, and are read as empty text. The result
        // columns line up with Order's Item0 to Item6 in order.
        sb.append(" abs(a.sell_count), a.sell_money, abs(a.sell_count) * a.sell_money, b.product_name, b.barcode  from inout_tbl as a left join Product_tbl as b on a.master_key = b.master_key ");
        // The detail query uses the same bounds and kind as the totals, so the list and the totals
        // cover the same rows.
        sb.append(" where a.sell_datetime BETWEEN '" + tv_startdate.getText().toString().replace("-", "") + "000000' AND '" + tv_enddate.getText().toString().replace("-", "") + "235959'");
        sb.append(" and a.sell_meth = '" + selitem + "' ");
        sb.append(" ORDER BY a.sell_datetime ");

        Log.e("1111", sb.toString());

        db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", MODE_PRIVATE, null);
        cs = db.rawQuery(sb.toString(), null);

        if (cs != null && cs.getCount() > 0)
        {
            // totalcount is set from the cursor before the loop and is what the CSV export uses as
            // its row count.
            totalcount = cs.getCount();
            cs.moveToFirst();
            ooder = new Order[totalcount];

            arr_ord = new ArrayList<Order>();

            for (int idx=0; idx<totalcount; idx++)
            {
                try {

                    // Count, unit price and amount are stored already formatted by df, with
                    // grouping commas; the CSV export removes those commas again. Here the count
                    // is the absolute value per row and the amount is that absolute count times
                    // the price.
                    arr_ord.add(new Order(cs.getString(0), cs.getString(1), df.format(cs.getDouble(2)), df.format(cs.getDouble(3)), df.format(cs.getDouble(4)), cs.isNull(5) ? "" : cs.getString(5), cs.isNull(6) ? "" : cs.getString(6)));
                    cs.moveToNext();
                }
                catch (Exception ex)
                {
                }
            }

        }
        else
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(getString(R.string.dataview_item30)).setMessage(getString(R.string.dataview_item31));
            adb.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            adb.create().show();
            arr_ord = new ArrayList<Order>();
            // An empty result clears the list and sets totalcount to 0, which blocks the export
            // until a search finds rows.
            totalcount = 0;

        }
        // The layout passed here goes only to the ArrayAdapter superclass; getView inflates
        // listview_item_row4 for each row.
        ord_adapter = new OrderAdapter(this, R.layout.listview_item_row3, arr_ord);
        list.setAdapter(ord_adapter);
        tv_total_money.setTextColor(color);
        tv_total_ea.setTextColor(color);
        tv_total_ea_title.setTextColor(color);
        tv_total_money_title.setTextColor(color);

        db.close();
        cs.close();
    }

    /**
     * One result row held as text: Item0 is the sell_meth code, Item1 the two-line date and time,
     * Item2 the count, Item3 the unit price, Item4 the amount, Item5 the product name and Item6
     * the barcode, in the query's column order.
     */
    class Order
    {
        private String Item0;
        private String Item1;
        private String Item2;
        private String Item3;
        private String Item4;

        private String Item5;
        private String Item6;


        public Order(String item0, String item1, String item2, String item3, String item4, String item5, String item6)
        {
            Item0 = item0;
            Item1 = item1;
            Item2 = item2;
            Item3 = item3;
            Item4 = item4;
            Item5 = item5;
            Item6 = item6;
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
    }
    /**
     * Binds Order rows to list rows, labelling and coloring each row by its sell_meth code.
     */
    class OrderAdapter extends ArrayAdapter<Order>
    {
        private ArrayList<Order> items; //Order list
        private Context context;
        ImageView im;
        TextView t1, t2, t3, t4, t5, t6, t7;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<Order> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.context = context;
            // These views are placeholders; getView replaces each one with the view found in the
            // row layout before using it.
            im = new ImageView(this.context);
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
            // A recycled row view is reused as it is, and every field present in the layout is set
            // again below, so nothing from the previous row's text survives for codes 1 to 3.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.listview_item_row4, null);
            }

            Order o = items.get(position);
            if (o != null) {

                im = v.findViewById(R.id.dataviepop_row_meth_image);
                t1 = v.findViewById(R.id.dataviepop_row_date);//날    짜
                t2 = v.findViewById(R.id.dataviepop_row_ea);//수   량
                t3 = v.findViewById(R.id.dataviepop_row_meth);//구   분
                t4 = v.findViewById(R.id.dataviepop_row_money);   //단   가
                t5 = v.findViewById(R.id.dataviepop_row_totalmoney); //금  액
                t6 = v.findViewById(R.id.dataviepop_row_productname);//상 품 명
                t7 = v.findViewById(R.id.dataviepop_row_barcode);   //바코드

                // The first color is the default; when t3 is missing from the layout, the color is
                // never changed and all other fields use this default.
                int color =  Color.parseColor("#3897f1");

                if (t3 != null)
                {
                    // Codes 1, 2 and 3 get the same labels and colors as the totals in getbarcode;
                    // another code leaves t3's label unchanged and uses the default color.
                    if (o.getItem0().equals("1")) {
                        t3.setText(getString(R.string.dataviewpopup_11));
                        color = Color.parseColor("#3897f1");
                    }
                    else if (o.getItem0().equals("2")) {
                        t3.setText(getString(R.string.dataviewpopup_12));
                        color = Color.parseColor("#D81B60");
                    }
                    else if (o.getItem0().equals("3")) {
                        t3.setText(getString(R.string.dataviewpopup_13));
                        color = Color.parseColor("#FFA500");
                    }

                    t3.setTextColor(color);
                }
                if (im!= null)
                {
                    // The image follows the same code order as spinnerImages, so code 1 shows bt_0
                    // and code 3 shows bt_2.
                    if (o.getItem0().equals("1")) {
                        im.setImageResource(R.drawable.bt_0);
                    }
                    else if (o.getItem0().equals("2")) {
                        im.setImageResource(R.drawable.bt_1);
                    }
                    else if (o.getItem0().equals("3")) {
                        im.setImageResource(R.drawable.bt_2);
                    }
                }


                if (t1!= null)
                {
                    // Item1 holds the date and time with a newline between them, so this field
                    // shows two lines.
                    t1.setText(o.getItem1());
                    t1.setTextColor(color);
                }

                if (t2!= null)
                {
                    t2.setText(o.getItem2());
                    t2.setTextColor(color);
                }

                if (t4!= null)
                {
                    // The unit price goes to the money field and the amount to the total field
                    // below, following Order's column order rather than the t numbering.
                    t4.setText(o.getItem3());
                    t4.setTextColor(color);
                }

                if (t5!= null)
                {
                    t5.setText(o.getItem4());
                    t5.setTextColor(color);
                }
                if (t6!= null)
                {
                    t6.setText(o.getItem5());
                    t6.setTextColor(color);
                }
                if (t7!= null)
                {
                    t7.setText(o.getItem6());
                    t7.setTextColor(color);
                }

            }
            return v;
        }
    }
}
