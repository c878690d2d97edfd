package jalnetia.app.barcodeInventoryManagement2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;

/**
 * Start screen: creates the database and the export folder, then opens every screen from its menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        createdb();

        // Every export makes only the cvs folder inside this one.
        File fol = new File(Environment.getExternalStorageDirectory().toString() + "/BarcodeInventorySavedatas");
        try {
            if (!fol.exists()) {
                fol.mkdir();
            }
        } catch (Exception e) {
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        menu(R.id.main_menu1, getbarcode.class, "1");
        menu(R.id.main_menu2, getbarcode.class, "2");
        menu(R.id.main_menu3, getbarcode.class, "3");
        menu(R.id.main_menu4, dataview.class, null);
        menu(R.id.main_menu5, dataview2.class, null);
        menu(R.id.main_menu6, dataview3.class, null);
        menu(R.id.main_menu7, dataview4.class, null);
        menu(R.id.main_menu8, regprouductsedit.class, null);
    }

    /**
     * The button opens the screen, with the extra "name" when one is given.
     */
    private void menu(int id, final Class<?> screen, final String name) {
        Button bt = findViewById(id);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, screen);
                if (name != null) {
                    intent.putExtra("name", name);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the two tables where they are missing. The screens read Product_tbl's a.* by index,
     * so its columns keep this order. getbarcode takes the next product key from the first row of
     * sqlite_sequence, so Product_tbl has its row there from the start.
     */
    private void createdb() {
        SQLiteDatabase mydb = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db", Context.MODE_PRIVATE, null);
        mydb.execSQL("CREATE TABLE IF NOT EXISTS Product_tbl (master_key INTEGER PRIMARY KEY AUTOINCREMENT, barcode TEXT, product_name TEXT, "
                + "price1 REAL, price2 REAL, barcode_group TEXT, bar_code_status TEXT, memo TEXT)");
        mydb.execSQL("CREATE TABLE IF NOT EXISTS inout_tbl (master_key INTEGER, sell_meth TEXT, sell_datetime TEXT, sell_money REAL, sell_count INTEGER)");
        mydb.execSQL("INSERT INTO sqlite_sequence (name, seq) SELECT 'Product_tbl', 0 WHERE NOT EXISTS (SELECT 1 FROM sqlite_sequence WHERE name = 'Product_tbl')");
        mydb.close();
    }
}
