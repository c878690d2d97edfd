/*
 * Loads one Product_tbl row, chosen by the "masterkey" extra, into six text fields. On save it
 * writes every field back to that row with one UPDATE and finishes. onCreate stores the key in
 * masterkey, and the save listener reuses it, so both steps touch the same row. An empty name
 * stops the save with a dialog and leaves the screen open.
 */
package jalnetia.app.barcodeInventoryManagement2;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

/**
 * Edits one product (extras "name" = "2" and "masterkey"): its barcode, name, prices, group and
 * memo. Saving updates the row and closes the screen; the callers reload on return.
 */
public class regprouducts extends AppCompatActivity {

    EditText et_barcode, et_name, et_price1, et_price2, et_group, et_memo;
    Button bt_save;
    /**
     * Set once in onCreate and bound in both the load query and the save's WHERE clause.
     */
    String masterkey = "";
    /**
     * "#.##" keeps at most two decimals, drops trailing zeros and adds no grouping separator, so
     * 1500.0 shows as 1500 and 2.50 as 2.5, and the text can be saved back as typed.
     */
    DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regprouducts);

        // getExtras() is dereferenced at once, so this screen must be started with extras.
        masterkey = getIntent().getExtras().getString("masterkey");

        et_barcode = findViewById(R.id.regprouducts_barcode);
        et_name = findViewById(R.id.regprouducts_name);
        et_price1 = findViewById(R.id.regprouducts_price1);
        et_price2 = findViewById(R.id.regprouducts_price2);
        et_group = findViewById(R.id.regprouducts_group);
        et_memo = findViewById(R.id.regprouducts_memo);

        SQLiteDatabase mydb = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        // ifnull makes a product without prices show 0 in both price fields; a key with no row
        // leaves every field empty.
        Cursor c = mydb.rawQuery("SELECT barcode, product_name, ifnull(price1,0), ifnull(price2,0), barcode_group, memo from Product_tbl Where master_key=?", new String[]{masterkey});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            et_barcode.setText(c.getString(0));
            et_name.setText(c.getString(1));
            et_price1.setText(df.format(c.getDouble(2)));
            et_price2.setText(df.format(c.getDouble(3)));
            et_group.setText(c.getString(4));
            et_memo.setText(c.getString(5));
        }
        c.close();
        mydb.close();

        bt_save = findViewById(R.id.regprouducts_save);
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A regex of "" matches only the empty string, so a name made of spaces passes.
                if (et_name.getText().toString().matches("")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(regprouducts.this);
                    b.setTitle(getString(R.string.regprouducts_msg3)).setMessage(getString(R.string.regprouducts_tle3));
                    b.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    b.create().show();
                    return;
                }

                SQLiteDatabase db = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
                // Each value is bound rather than spliced into the SQL. Prices are bound as the
                // typed text, and SQLite's REAL affinity stores numeric text such as 1000 as a
                // number.
                db.execSQL("Update Product_tbl set barcode=?, product_name=?, price1=?, price2=?, barcode_group=?, memo=? Where master_key=?",
                        new Object[]{et_barcode.getText().toString(), et_name.getText().toString(), et_price1.getText().toString(),
                                et_price2.getText().toString(), et_group.getText().toString(), et_memo.getText().toString(), masterkey});
                db.close();
                // No result is set; the screen that opened this one reloads when control returns
                // to it.
                finish();
            }
        });
    }
}
