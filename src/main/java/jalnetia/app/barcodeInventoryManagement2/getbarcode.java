/*
 * Runs one scanning session for the mode passed in the launching intent. Camera decoding feeds
 * each new code into a list of rows, and the rows are written to a local SQLite database in one
 * transaction when the user confirms. Each read goes through the callback, which drops a repeat of
 * the last code; addlist then looks the barcode up in Product_tbl and either raises the quantity
 * of the row already holding that code or appends a new row. A one-second timer clears the last
 * code so that the same barcode can count again. arr_ord and totalcount are shared by the adapter,
 * the totals, the edit and delete dialogs and the save loop, and must stay in step.
 */
package jalnetia.app.barcodeInventoryManagement2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//바코드 (상품등록판매, 입고, 출고) 구분

public class getbarcode extends Activity {

    /**
     * Rows of the session in screen order. This first instance is replaced in onCreate before the
     * adapter binds to the list, so every later change goes to that second list.
     */
    ArrayList<Order> arr_ord=new ArrayList<Order>();

    private DecoratedBarcodeView barcodeScannerView; //ZXING을 이용한 바코드 읽기
    private Button bt1; //입력목록 확인버튼, 정보등륵버튼
    private Button bt2; //취소버튼

    private CaptureManager capture;
    /**
     * Last decoded text. A read equal to it is ignored until the timer task empties it.
     */
    private String lastText;
    private BeepManager beepManager;

    private AdView mAdView; //구글 AD 변수
    private BackPressCloseHandler backPressCloseHandler; //AD뒤로가기 버튼 변수

    ListView list; //읽은 바코드 리스트뷰
    /**
     * Number of rows in the list. addlist raises it for a new row and the delete dialog lowers it,
     * so it equals arr_ord.size() and bounds every loop over the list.
     */
    private int totalcount=0; //총읽은 갯수 확인 변수
    OrderAdapter ord_adapter= null; //리스트 뷰 어탭터
    Order[] ooder = null; //리스트 뷰 Order 변수

    TextView sell_meth_title; //판매/입고/출고 텍스트 변수
    ImageView im_sell_meth; //판매/입고/출고 이미지 변수

    /**
     * Mode from the intent. "1" writes a positive sell_count and takes price1 as the row price.
     * "2" takes price2, and any value other than "1" writes a negative count.
     */
    String sell_meth = "1"; //판매/입고/출고 구분 변수

    TextView tv_ea; //결재상품 변수
    TextView tv_totalea; //결재금액 변수

    /**
     * Groups thousands, so 1200 shows as "1,200". Quantities can be stored in this form, which is
     * why every parse of a quantity strips commas first.
     */
    DecimalFormat df = new DecimalFormat("###,###.##");

    int ea = 0; //결재상품
    int totalea = 0; //결재금액

    TimerTask tt; //겹처리 제어 타이머 Task 변수
    String barcode_beep = "1"; //바코드 읽을때 소리제어 변수
    String barcode_speed = "0"; //바코드 읽기 속도 제어 변수

    /**
     * Index of the row the list scrolls to and whose quantity flashes. It is set to the row just
     * added or just raised.
     */
    int nSelectedItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getbarcode);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry "name": "1" is stock in, "2" stock out and "3" return.
        // Any other value leaves the default title and image.
        sell_meth = extras.getString("name");
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());

        // Nothing sets this preference, so it defaults to "1" (beep on), the field's own start value.
        barcode_beep = prefs.getString("1", "1");

        sell_meth_title = findViewById(R.id.getbarcode_sellmeth);
        im_sell_meth = findViewById(R.id.getbarcode_sellmeth_image);

        tv_ea = findViewById(R.id.getbarcode_ea);
        tv_totalea = findViewById(R.id.getbarcode_total_ea);

        //판매/입고/출고 구분에 따라 제목과 이미지 설정
        if(sell_meth.equals("1")){
            sell_meth_title.setText(getString(R.string.MainActivity_menu1));
            im_sell_meth.setImageResource(R.drawable.bt_0);
        }else if(sell_meth.equals("2")){
            sell_meth_title.setText(getString(R.string.MainActivity_menu2));
            im_sell_meth.setImageResource(R.drawable.bt_1);
        }else if(sell_meth.equals("3")){
            sell_meth_title.setText(getString(R.string.MainActivity_menu3));
            im_sell_meth.setImageResource(R.drawable.bt_2);
        }

        //결재상품및 결재금액 초기화
        tv_ea.setText("0 " +getString(R.string.getbarcode_itme4));
        tv_totalea.setText("0 " + getString(R.string.getbarcode_itme5));


        //ZXING 바코드 측정 클래스 활성화
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // Scanner settings are read from the same intent that carries the mode.
        barcodeScannerView.initializeFromIntent(getIntent());
        // Keeps sending results to callback until the view is paused. onResume and onPause start
        // and stop it with the screen.
        barcodeScannerView.decodeContinuous(callback);

        beepManager = new BeepManager(this);

        list = findViewById(R.id.getbarcodelistview);
        bt1 = findViewById(R.id.getbarcodebt1);
        bt2 = findViewById(R.id.getbarcodebt2);

        // With no rows, Confirm only shows a notice. Otherwise it lists every row and saves the
        // rows when Ok is pressed.
        bt1.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                //정보등록 버튼
                if(totalcount == 0) {
                    //상품 갯수가 0 일경우에는 메세지를 표시한다
                    AlertDialog.Builder builder = new AlertDialog.Builder(getbarcode.this);
                    builder.setTitle(getString(R.string.getbarcode_scanlist_contents2)).setMessage(getString(R.string.getbarcode_scanlist_title2));
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        //확인을 누루면 메세지 창을 종료한다
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }else{
                    // 등록할 목록을 확인 창에 표시한다
                    AlertDialog.Builder builder = new AlertDialog.Builder(getbarcode.this);
                    // Only the title depends on the mode here. Any value other than "1" or "2"
                    // gets the third title.
                    if(sell_meth.equals("1")) {
                        builder.setTitle(getString(R.string.getbarcode_itme1));
                    }else if(sell_meth.equals("2")){
                        builder.setTitle(getString(R.string.getbarcode_itme2));
                    }else{
                        builder.setTitle(getString(R.string.getbarcode_itme3));
                    }
                    String strtext = "";
                    for (int i=0; i<totalcount; i++){
                        // A row named Soap with barcode 880 and quantity 3 adds the line
                        // "Soap(880) : 3EA".
                        strtext = strtext + arr_ord.get(i).getItem1()+"("+ arr_ord.get(i).getItem2()+") : "+ arr_ord.get(i).getItem3() + "EA \n";
                    }
                    builder.setMessage(strtext);

                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        //OK 버튼을 눌러면 등록신청을 한다
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //DB 연결
                            SQLiteDatabase mydb = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);

                            // A transaction wraps the loop. An exception stops it, undoes the
                            // rows already written, and keeps the screen open with its list.
                            mydb.beginTransaction();
                            try {

                                // 등록신청된 자료를 DB에 등록한다
                                for (int i=0; i<totalcount; i++){

                                    //현재 시간 프리텟 변환
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                    Date currentTime = new Date();
                                    String mTime = formatter.format(currentTime);

                                    //신규등록일경우 상품정보저장을 먼저처리 한다
                                    if(arr_ord.get(i).getItem4().equals("0")) {

                                        //Master_key 시드 아이디 추출하여 추가한다
                                        String newid ="";
                                        // Takes seq+1 from the first row of sqlite_sequence as the
                                        // master_key for both the product and its movement. The
                                        // query runs again for each new row, so it sees inserts
                                        // made earlier in this transaction.
                                        Cursor c =  mydb.rawQuery("SELECT seq+1 from sqlite_sequence", null);
                                        if (c != null) {
                                            if (c.getCount() > 0) {
                                                c.moveToFirst();
                                                newid = c.getString(0);
                                            }
                                            c.close();
                                        }

                                        //상품정보등록
                                        String sqlString = "Insert into Product_tbl";
                                        sqlString = sqlString + "(barcode, product_name, bar_code_status, price1,price2, barcode_group, memo, master_key ) values(";
                                        sqlString = sqlString + "?,";
                                        sqlString = sqlString + "?,";
                                        sqlString = sqlString + "'1',0,0, '','', ";
                                        sqlString = sqlString + newid + ")";
                                        // The barcode is bound as a parameter with commas removed.
                                        // The product name is the same placeholder string shown in
                                        // the list, with status '1', both prices 0, and empty
                                        // group and memo.
                                        mydb.execSQL(sqlString, new Object[]{arr_ord.get(i).getItem2().replace(",", ""), getString(R.string.getbarcode_new_save_prut)});

                                        //주문저장 ( sell_meth 1 : 양수 / 그 외 : 음수)
                                        sqlString = "Insert into inout_tbl(master_key, sell_meth, sell_datetime, sell_count) values(";
                                        sqlString = sqlString + newid + ",";
                                        sqlString = sqlString + "?,";
                                        sqlString = sqlString + mTime + ",";
                                        // A quantity of "1,200" becomes 1200 in mode "1" and -1200
                                        // in any other mode.
                                        if(sell_meth.equals("1")) {
                                            sqlString = sqlString + arr_ord.get(i).getItem3().replace(",", "") + ")";
                                        }else {
                                            sqlString = sqlString + "-" + arr_ord.get(i).getItem3().replace(",", "") + ")";
                                        }
                                        // The mode is the only bound value. The key, time and
                                        // count are spliced into the SQL text.
                                        mydb.execSQL(sqlString, new Object[]{sell_meth});

                                        //신규등록아닐경우에는 주문만 저장
                                    }else{

                                        //주문저장
                                        String sqlString = "Insert into inout_tbl(master_key, sell_meth, sell_datetime, sell_money, sell_count) values(";
                                        // Item5 is the master_key from the lookup. Item6, the
                                        // price chosen by mode in regproductcheck, is written as
                                        // sell_money.
                                        sqlString = sqlString + arr_ord.get(i).getItem5().replace(",","")+ ",";
                                        sqlString = sqlString + "?,";
                                        sqlString = sqlString + mTime + ",";
                                        sqlString = sqlString + arr_ord.get(i).getItem6().replace(",","")+ ",";
                                        if(sell_meth.equals("1")) {
                                            sqlString = sqlString + arr_ord.get(i).getItem3().replace(",", "")+ ")";
                                        }else {
                                            sqlString = sqlString + "-" + arr_ord.get(i).getItem3().replace(",", "")+ ")";
                                        }

                                        mydb.execSQL(sqlString, new Object[]{sell_meth});
                                    }
                                }
                                // Reached only after every row has been inserted. The
                                // endTransaction call after the try then commits.
                                mydb.setTransactionSuccessful();

                            }catch(Exception e){
                                // endTransaction without the success mark discards the rows of
                                // this save. The database is closed before the failure dialog, and
                                // the return skips finish().
                                Log.e("1111",e.toString());
                                mydb.endTransaction();
                                mydb.close();
                                AlertDialog.Builder failed = new AlertDialog.Builder(getbarcode.this);
                                failed.setTitle(getString(R.string.getbarcode_scanlist_contents3)).setMessage(getString(R.string.getbarcode_scanlist_title3));
                                failed.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                });
                                failed.create().show();
                                return;
                            }

                            // Commits, closes the database and closes the screen, which ends the
                            // session.
                            mydb.endTransaction();
                            mydb.close(); //DB 닫음
                            finish(); //입력창 닫음
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        // With rows, Cancel asks first, and Ok there closes the screen without writing anything.
        // With no rows it closes at once.
        bt2.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                //취소버튼을 눌렀을때
                if(totalcount > 0){ //상품이 존재하는 경우에는 확인 창을 표시한다
                    AlertDialog.Builder builder = new AlertDialog.Builder(getbarcode.this);
                    builder.setTitle(getString(R.string.getbarcode_scanlist_contents)).setMessage(getString(R.string.getbarcode_scanlist_title));

                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        //전부 삭제 처리한다
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish(); //종료한다
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }else{ //상품이 없을 경우에는 바로 종료한다
                    finish();
                }
            }
        });

        /* *****************************************
        ** 바코드 중복처리를 위한 1초단위 Timer 처리
        * *******************************************
        */

        tt = new TimerTask() {
            @Override
            public void run() {
                lastText = "";
            }
        };

        Timer t = new Timer();
        t.schedule(tt, 0, 1000);

        // Must precede the adapter creation, because the adapter keeps this exact list object.
        arr_ord = new ArrayList<Order>();

        // The adapter shares arr_ord, so after any change to the list a call to
        // notifyDataSetChanged is enough to redraw it.
        ord_adapter = new OrderAdapter(this, R.layout.listview_item_row2, arr_ord);

        list.setAdapter(ord_adapter);
    }

    /**
     * Used for both continuous and single decoding, so both pass through the same repeat filter.
     */
    private BarcodeCallback callback = new BarcodeCallback(){
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A null text or a repeat of lastText does nothing. A code held under the camera for
            // about 2.5 seconds counts roughly three times, once per timer clear.
            if(result.getText() == null || result.getText().equals(lastText)) {
            }else{
                lastText = result.getText();
                addlist(lastText); //읽은 바코드를 목록에 추가한다
                // Beeps and vibrates only when barcode_beep is "1".
                if(barcode_beep.equals("1")){
                    beepManager.playBeepSoundAndVibrate(); //바코드 비프음 실행
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Looks the barcode up before the duplicate check. A code already in the list only has its
     * quantity raised. A new code gets a row with quantity "1". Any exception is logged and the
     * scan is dropped.
     */
    public void addlist(String curt){

        try {
            String[] item = regproductcheck(curt);

            if(listdoublechedk(curt)){ //중복되었으면 리턴
                return;
            }

            // The count is raised before the row is added. The row is then appended at index
            // totalcount-1, which nSelectedItem targets.
            totalcount += 1;
            ooder = new Order[1]; //Order 변수 및 선언

            Log.e("품명바코드 ",item[0]+"/"+item[1]);

            // Fields are name, barcode, quantity, found flag, master_key and price, in the order
            // regproductcheck returns them after the barcode.
            arr_ord.add(new Order(item[0], curt, "1",item[1], item[2], item[3]));

            ord_adapter.notifyDataSetChanged();

            // Points the scroll and the flash at the row just appended.
            nSelectedItem = totalcount-1;

            list.setSelection(nSelectedItem);
            
            caculatetotalea(); //계산

        }catch(Exception e){
            Log.e("gf1111s", e.toString() ); //로그 기록
        }
    }

    /**
     * tv_ea shows the number of rows and tv_totalea the sum of their quantities. For example, rows
     * with 3 and "1,200" show "2" and "1,203". With no rows both read 0, as at the start.
     */
    private void caculatetotalea() {
        int s = 0;
        for (int i=0; i<totalcount; i++){
            s = s + Integer.parseInt(arr_ord.get(i).getItem3().replace(",",""));
        }

       tv_ea.setText(df.format(totalcount) + " "+getString(R.string.getbarcode_itme4));
       tv_totalea.setText(df.format(s) + " "+getString(R.string.getbarcode_itme5));
    }

    /**
     * Returns name, found flag, master_key and price for a barcode. The name always carries
     * price2, so a product "Tea" with price2 1500 shows as "Tea(" plus the label plus "1,500)". An
     * unknown code gives the placeholder name and "0" for the other three values.
     */
    public String[] regproductcheck(String barcode){
        String[] result_1 = new String[4];

        SQLiteDatabase mydb = openOrCreateDatabase("master_i.db", Context.MODE_PRIVATE, null);

        // DB master 테이블에 barcode 검색
        String sqlString = "SELECT product_name, ifnull(price2,0), master_key, ifnull(price1,0)  From Product_tbl where ";
        sqlString = sqlString + "barcode=?";
        Cursor c = mydb.rawQuery(sqlString, new String[]{barcode});

        // master 테이블 죄회결과가 존재하는 경우
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            // Only the price differs by mode. Mode "2" takes column 1 (price2) and the other modes
            // take column 3 (price1), with null prices read as 0 through ifnull.
            if(sell_meth.equals("1")) {
                result_1[0] = c.getString(0) + "(" + getString(R.string.regprouducts_item4) + df.format(c.getDouble(1)) + ")";
                result_1[1] = "1";
                result_1[2] = c.getString(2);
                result_1[3] = c.getString(3);
            }else if(sell_meth.equals("2")) {
                result_1[0] = c.getString(0) + "(" + getString(R.string.regprouducts_item4) + df.format(c.getDouble(1)) + ")";
                result_1[1] = "1";
                result_1[2] = c.getString(2);
                result_1[3] = c.getString(1);
            }else{
                result_1[0] = c.getString(0) + "(" + getString(R.string.regprouducts_item4) + df.format(c.getDouble(1)) + ")";
                result_1[1] = "1";
                result_1[2] = c.getString(2);
                result_1[3] = c.getString(3);
            }
            //master 테이블에 바코드정보가 없는 경우 신규 상품으로 표시한다
        } else {
            result_1[0] = getString(R.string.getbarcode_new_save_prut);
            result_1[1] = "0";
            result_1[2] = "0";
            result_1[3] = "0";
        }
        // Cursor and database are closed on each call, since the lookup runs once per accepted
        // scan.
        c.close();
        mydb.close();
        return result_1;
    }

    /**
     * Returns true if a row already holds the barcode. Only the first match is raised by one, so
     * "1,200" becomes "1201", stored without grouping.
     */
    public boolean listdoublechedk(String barcode) {

        boolean res = false;

        for(int i=0; i < arr_ord.size(); i++) {
            if(arr_ord.get(i).getItem2().equals(barcode)){

                int ea = Integer.parseInt(arr_ord.get(i).getItem3().replace(",",""))+1;
                arr_ord.get(i).Item3 = Integer.toString(ea);

                ord_adapter.notifyDataSetChanged();

                nSelectedItem = i;
                list.setSelection(nSelectedItem);
                res = true;
                break;
            }
        }

        // Runs whether or not a row matched. On a miss addlist appends the row and recalculates
        // again.
        caculatetotalea();

        return res;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the screen is in front. onPause stops it.
        barcodeScannerView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeScannerView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tt.cancel(); // the duplicate timer stops with the screen
    }

    /**
     * These take a View, the signature of a click handler. They stop or start the camera by hand.
     */
    public void pause(View view) {
        barcodeScannerView.pause();
    }

    public void resume(View view) {
        barcodeScannerView.resume();
    }

    /**
     * Decodes one barcode through the same callback, so the repeat filter and the list update
     * apply as for continuous reads.
     */
    public void triggerScan(View view){
        barcodeScannerView.decodeSingle(callback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capture != null) {
            capture.onSaveInstanceState(outState);
        }
    }

    /**
     * super is not called. With items it asks first, and with an empty list it closes the screen as
     * Cancel does.
     */
    @Override
    public void onBackPressed() {

        if(totalcount > 0){ //상품이 존재할때는 확인 창을 띠운다
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.getbarcode_scanlist_contents)).setMessage(getString(R.string.getbarcode_scanlist_title));
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                //전부 삭제 처리한다
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish(); //종료한다
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }else{
            finish();
        }
    }


    /**
     * Binds each Order to a row layout with name, barcode, quantity and a delete button. Every
     * bind attaches fresh listeners that capture that row's position.
     */
    class OrderAdapter extends ArrayAdapter<Order> {

        private ArrayList<Order> items;
        private Context context;

        TextView t1;
        TextView t2;
        TextView t3;
        Button t4;

        public OrderAdapter(Context context, int textViewResourceId,
                            ArrayList<Order> objects) {

            super(context, textViewResourceId, objects);

            this.items = objects;
            this.context = context;

            // Placeholders only. getView reassigns all four to the views of the row being bound,
            // so they hold the last bound row.
            t1 = new TextView(this.context);
            t2 = new TextView(this.context);
            t3 = new TextView(this.context);
            t4 = new Button(this.context);
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = convertView;

            // A recycled row view is reused, and only a missing one is inflated.
            if (v == null) {

                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.listview_item_row2, null);

            }

            final Order o = items.get(position);

            if (o != null) {

                t1 = v.findViewById(R.id.barcodelistname);
                t2 = v.findViewById(R.id.barcodelistbarcode);
                t3 = v.findViewById(R.id.barcodelistea);
                t4 = v.findViewById(R.id.barcodelistdelbt);

                final View finalV = v;
                // Tapping the quantity opens a number-only edit dialog. The listener is set again
                // on every bind, so position always refers to the row now shown.
                t3.setOnClickListener(new View.OnClickListener() { //수량 수정 창
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                        alert.setTitle(getString(R.string.getbarcode_scanlist_edit_ea_title));
                        alert.setMessage(getString(R.string.getbarcode_scanlist_edit_ea_msg));
                        alert.setIcon(R.drawable.logo);

                        LayoutInflater factory = LayoutInflater.from(getContext());
                        // With attachToRoot false, the row view supplies only layout parameters
                        // for the inflated input.
                        final View textEntryView = factory.inflate(R.layout.text_inpu_password, (ViewGroup) finalV, false);

                        final EditText input = textEntryView.findViewById(R.id.input);

                        alert.setView(textEntryView);
                        input.setText(arr_ord.get(position).Item3);
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);

                        /*Dialog 에 확인 버튼 설정*/
                        alert.setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int value;
                                        // An empty or too long quantity leaves the row as it was.
                                        try {
                                            value = Integer.parseInt(input.getText().toString());
                                        } catch (NumberFormatException e) {
                                            return;
                                        }

                                        // Stored grouped, so 1200 becomes "1,200". A 0 is accepted
                                        // and the row is kept.
                                        arr_ord.get(position).Item3 = df.format(value);
                                        ord_adapter.notifyDataSetChanged();
                                        caculatetotalea();
                                        dialog.dismiss();
                                    }
                                });

                          /*Dialog 에 취소 버튼 설정*/
                        alert.setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                });
                        alert.show();
                        // Selecting all 100 ms after the dialog is shown makes typing replace the
                        // old quantity.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        input.setSelectAllOnFocus(true);
                                        input.selectAll();
                                    }
                                }, 100);
                    }});

                // The delete button shows the row's name, barcode and quantity before removing it.
                t4.setOnClickListener(new View.OnClickListener() { //삭제 이벤트
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getbarcode.this);

                        String strtext = getString(R.string.getbarcode_scanlist_one_del_contents)
                                +arr_ord.get(position).getItem1()+"\n";
                        strtext = strtext + getString(R.string.getbarcode_scanlist_one_del_barcode)
                                +arr_ord.get(position).getItem2()+"\n";
                        strtext = strtext + getString(R.string.getbarcode_scanlist_one_del_ea)
                                +arr_ord.get(position).getItem3()+"\n";

                        builder.setMessage(strtext);
                        builder.setTitle(getString(R.string.getbarcode_scanlist_one_del_title));

                        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            //선택한 항목을 삭제한다
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Lowering totalcount together with the removal keeps it equal to
                                // arr_ord.size() for the totals and the save loop.
                                totalcount -= 1; //총갯수 감소
                                arr_ord.remove(position);
                                list.clearChoices();
                                ord_adapter.notifyDataSetChanged();
                                caculatetotalea();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });

                if (t1 != null)
                {
                    t1.setText(o.getItem1());
                }

                if (t2 != null)
                {
                    t2.setText(o.getItem2());
                }

                if (t3 != null)
                {
                    t3.setText(o.getItem3());
                }

                if (t4 != null)
                {
                    t4.setText(getString(R.string.getbarcode_scanlist_del));
                }

                // The quantity of the selected row flashes from red to white over 200 ms, marking
                // the row a scan just added or raised.
                if(position == nSelectedItem)
                {
                    final ColorDrawable[] color = {new ColorDrawable(Color.RED), new ColorDrawable(Color.WHITE)};
                    final TransitionDrawable trans = new TransitionDrawable(color);
                    t3.setBackground(trans);
                    trans.startTransition(200);
                }

            }
            return v;
        }

    }

    /**
     * One list row. Item1 is the display name, Item2 the barcode, Item3 the quantity text
     * (possibly grouped), Item4 the found flag, Item5 the master_key and Item6 the price. The
     * outer class writes Item3 directly when the quantity changes.
     */
    class Order {

        private String Item1;
        private String Item2;
        private String Item3;
        private String Item4;
        private String Item5;
        private String Item6;
        public Order(String string1, String string2, String string3, String string4, String string5, String string6) {
            this.Item1 = string1;
            this.Item2 = string2;
            this.Item3 = string3;
            this.Item4 = string4;
            this.Item5 = string5;
            this.Item6 = string6;
        }

        public String getItem1(){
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

}
