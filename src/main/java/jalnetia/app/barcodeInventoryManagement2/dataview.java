/*
 * Shows a product stock list read from the app's SQLite database, filtered by barcode group, with
 * the count, quantity and value totals, and exports the shown rows to a CSV file that can be
 * displayed or shared. The spinner is filled once by getgroup, and its position picks which query
 * getbarcode runs. getbarcode rebuilds arr_ord, the totals and the list adapter, and it runs on
 * create, on resume and on the find button. The share popup writes arr_ord to a timestamped file,
 * bounded by totalcount, before acting on the chosen menu item.
 */
package jalnetia.app.barcodeInventoryManagement2;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

public class dataview extends AppCompatActivity {
	private AdView mAdView;
	/**
	 * Row count of the last query, set by getbarcode; the export refuses to run at zero and uses
	 * it as the row bound when writing the CSV.
	 */
	private int totalcount = 0;
	/**
	 * Replaced with a new list on every getbarcode call, so the click handler and the export
	 * always read the rows currently shown.
	 */
	ArrayList<Order> arr_ord = new ArrayList<Order>();

	OrderAdapter ord_adapter = null;
	Order[] ooder = null;
	Spinner product_spinner;
	ListView list;
	Button bt_find;
	TextView tv_totalproduct;
	TextView tv_totalea;
	TextView tv_money;
	TextView dataview_titl;
	ImageView im_sharebt;
	ImageView dataview_graphbt;

	/**
	 * Groups thousands and keeps at most two decimals, for example 1234.5 becomes "1,234.5"; these
	 * commas are why the export strips commas from every field.
	 */
	DecimalFormat df = new DecimalFormat("###,###.##");

	/**
	 * Running sums over the query rows, reset at the start of each getbarcode call so repeated
	 * refreshes do not accumulate.
	 */
	double totalea = 0;
	double totalmoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dataview);

		list = findViewById(R.id.dataview_listview);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Passes the row's Item6 (column 0 of the query row) to the detail screen under
				// the extra key "1".
				Intent intent = new Intent(getApplicationContext(),
						dataviewpopup.class);
				intent.putExtra("1", arr_ord.get(position).getItem6());
				startActivity(intent);
			}
		});
		product_spinner = findViewById(R.id.spinner_field);
		tv_totalproduct = findViewById(R.id.dataview_totalcount);
		tv_totalea = findViewById(R.id.datavie_totalea);
		tv_money = findViewById(R.id.datavie_totalmoney);
		dataview_titl = findViewById(R.id.dataview_titl);

		// Positions 0 and 1 are the two fixed labels from getgroup; later positions are group
		// names, and getbarcode's branches depend on this order.
		ArrayAdapter ad = new ArrayAdapter(this.getApplicationContext(),
				android.R.layout.simple_list_item_1, getgroup());
		product_spinner.setAdapter(ad);
		// onResume runs getbarcode again right after create, so the first display queries twice.
		this.getbarcode();

		bt_find = findViewById(R.id.dataview_find);
		bt_find.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				getbarcode();
			}
		});

		im_sharebt = findViewById(R.id.dataview_sharebt);
		im_sharebt.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				//Creating the instance of PopupMenu
				PopupMenu popup = new PopupMenu(getApplicationContext(), v);
				//Inflating the Popup using xml file
				getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
				//registering popup with OnMenuItemClickListener
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						File filelocation = null;
						String path = "";
						// When storage is not mounted nothing is written and path stays empty, yet
						// the switch below still runs with that empty path.
						boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
						if (isSDPresent) {
							// Exporting an empty result is refused with a message and no file is
							// created.
							if (totalcount <= 0) {
								msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item14));
								return false;
							}

							String extstoragedir = Environment.getExternalStorageDirectory().toString();

							File fol = new File(extstoragedir + "/BarcodeInventorySavedatas/cvs");
							try {
								if (!fol.exists()) {
									fol.mkdirs();
								}
							} catch (Exception iex) {
							}
							long now = System.currentTimeMillis();
							Date date = new Date(now);
							// Hyphens replace colons in the time, so a save at 14:05:09 ends in
							// "14-05-09.csv"; two exports in the same second target the same name.
							SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
							String strDate = sdfNow.format(date);

							path = extstoragedir + "/BarcodeInventorySavedatas/cvs/" + strDate + ".csv";

							filelocation = new File(extstoragedir + "/BarcodeInventorySavedatas/cvs/", strDate + ".csv");

							try {
								// Append is false, so a file with the same name is overwritten
								// rather than extended.
								FileWriter fw = new FileWriter(filelocation, false);
								StringBuilder sb = new StringBuilder();

								byte[] utf8bom = new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf};
								sb.append(new String(utf8bom));

								// Layout: a title line, a line naming the selected filter, a
								// seven-column header, then one line per row with Item6 left out.
								sb.append(getString(R.string.MainActivity_menu4) + "\n");
								sb.append(getString(R.string.dataview_item17) + product_spinner.getSelectedItem().toString() + "\n");

								sb.append(getString(R.string.dataview_item18) + ",");
								sb.append(getString(R.string.dataview_item19) + ",");
								sb.append(getString(R.string.dataview_item20) + ",");
								sb.append(getString(R.string.dataview_item21) + ",");
								sb.append(getString(R.string.dataview_item22) + ",");
								sb.append(getString(R.string.dataview_item23) + ",");
								sb.append(getString(R.string.dataview_item24) + "\n");
								// Commas are removed, not quoted, so a formatted "4,500" is
								// written as 4500 and each line keeps exactly seven fields.
								for (int i = 0; i < totalcount; i++) {
									sb.append(arr_ord.get(i).getItem0().replace(",", "") + ",");
									sb.append(arr_ord.get(i).getItem1().replace(",", "") + ",");
									sb.append(arr_ord.get(i).getItem2().replace(",", "") + ",");
									sb.append(arr_ord.get(i).getItem3().replace(",", "") + ",");
									sb.append(arr_ord.get(i).getItem4().replace(",", "") + ",");
									sb.append(arr_ord.get(i).getItem5().replace(",", "") + ",");
									sb.append(arr_ord.get(i).getItem7().replace(",", "") + "\n");
								}
								fw.write(sb.toString());
								fw.close();
							} catch (IOException e) {
								e.printStackTrace();
								// A file that was not written is neither shown nor shared.
								msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item34));
								return false;
							}
						}
						// Both menu items reuse the file just written: popup_1 shows its path and
						// popup_2 shares it.
						switch (item.getItemId()) {
							case R.id.popup_1:
								msgboxshow(getString(R.string.dataview_item15), path);
								break;
							case R.id.popup_2:
								try {
									Uri csvUri = null;
									File f = new File(path);

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
										csvUri = FileProvider.getUriForFile(dataview.this, getApplicationContext().getPackageName() + ".fileprovider", new File(path));
									} else {
										csvUri = Uri.fromFile(f);
									}

									Intent sendIntent = new Intent(Intent.ACTION_SEND);
									sendIntent.setType("text/csv");
									// The grant flags let the receiving app open the content URI
									// without storage permission of its own.
									sendIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
									sendIntent.putExtra(Intent.EXTRA_STREAM, csvUri);

									Intent chooser = Intent.createChooser(sendIntent, getString(R.string.setting_15));

									startActivity(chooser);
								} catch (Exception ex) {
									msgboxshow(getString(R.string.dataview_item13), getString(R.string.dataview_item35));
								}
								break;
						}
						return false;
					}
				});

				popup.show();//showing popup menu
			}
		});

	}

	/**
	 * Shows a title and message with a single OK button that only dismisses the dialog.
	 */
	private void msgboxshow(String msgbox_titl, String msgbox_msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(msgbox_titl);
		alert.setMessage(msgbox_msg);
		alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();// 메시지 보여준다
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.popup_menu, menu);
		return true;
	}

	public void dd(View view) {
		Toast.makeText(getApplicationContext(), "dd", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An item whose id equals 1 is consumed here; every other item goes to the superclass.
		switch (item.getItemId()) {
			case 1:
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs one of three queries that join each product to the sum of its sell_count in inout_tbl,
	 * where products without movements get 0 through ifnull, then refills arr_ord, the three total
	 * labels and the list.
	 */
	private void getbarcode() {
		String qu = "";
		String[] args = null;
		// ArrayAdapter item ids equal positions, so 0 selects all products, 1 selects products
		// with an empty group, and any other position binds the selected group name as the query
		// argument.
		if (product_spinner.getSelectedItemId() == 0) {
			qu = "SELECT  a.*,  ifnull( b.p_count, 0)  from Product_tbl as a left join  (SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key";
		} else if (product_spinner.getSelectedItemId() == 1) {
			qu = "SELECT  a.*,  ifnull( b.p_count, 0)  from Product_tbl as a left join  (SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key Where a.barcode_group = ''";
		} else {
			qu = "SELECT  a.*,  ifnull( b.p_count, 0)  from Product_tbl as a left join  (SELECT sum(sell_count) as p_count, master_key from inout_tbl Group by master_key) as b on a.master_key = b.master_key Where a.barcode_group = ?";
			args = new String[]{product_spinner.getSelectedItem().toString()};
		}
		totalea = 0;
		totalcount = 0;
		totalmoney = 0;
		SQLiteDatabase db_read = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db"
				, Context.MODE_PRIVATE, null);
		Cursor c = db_read.rawQuery( qu , args);

		// Column 8 is read as the per-product quantity and column 4 as the unit value in the loop
		// below.
		if (c != null && c.getCount() > 0) {
			totalcount = c.getCount();
			Log.e("11111111111", "Total count : " + Integer.toString(totalcount));
			c.moveToFirst();

			ooder = new Order[totalcount];
			arr_ord = new ArrayList<Order>();

			for (int i = 0; i < totalcount; i++) {
				try {
					// A row with quantity 3 and value 1500 adds 3 to totalea and 4500 to
					// totalmoney, and stores "4,500" as Item7.
					totalea = totalea + c.getDouble(8);
					double totalAmount = c.getDouble(8) * c.getDouble(4);
					totalmoney = totalmoney + (totalAmount);

					// Item0 to Item3 take columns 2, 1, 7 and 5 as text, Item4 and Item5 the
					// formatted value and quantity, Item6 column 0 and Item7 the formatted product
					// of the two.
					arr_ord.add(new Order(c.getString(2), c.getString(1),
							c.getString(7), c.getString(5),
							df.format(c.getDouble(4)),
							df.format(c.getDouble(8)), c.getString(0),
							df.format(totalAmount)));
					c.moveToNext();
				} catch (Exception ex) {

				}
			}

		} else {
			// An empty result still clears the list and shows zero totals, because the labels and
			// adapter are set after this branch.
			arr_ord = new ArrayList<Order>();
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.dataview_item30)).setMessage(getString(R.string.dataview_item31));
			alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			AlertDialog al = alert.create();
			al.show();
		}
		tv_totalproduct.setText(getString(R.string.dataview_item10) + " " + df.format(totalcount));
		tv_totalea.setText(getString(R.string.dataview_item11) + " " + df.format(totalea));
		tv_money.setText(getString(R.string.dataview_item12) + " " + df.format(totalmoney));
		// A new adapter is bound on every call instead of notifying the old one, since arr_ord is
		// a new list each time.
		ord_adapter = new OrderAdapter(this, R.layout.dataview_item_row, arr_ord);
		list.setAdapter(ord_adapter);

		db_read.close();
		c.close();
	}

	/**
	 * Builds the spinner entries: the two fixed labels first, then each distinct non-empty
	 * barcode_group from Product_tbl.
	 */
	private ArrayList getgroup() {
		ArrayList groups = new ArrayList();
		groups.add(getString(R.string.dataview_item8));
		groups.add(getString(R.string.dataview_item9));
		SQLiteDatabase db_read = openOrCreateDatabase("/data/data/jalnetia.app.barcodeInventoryManagement2/databases/master_i.db"
				, Context.MODE_PRIVATE, null);

		Cursor c;
		// Grouping removes duplicate names, and the empty group is left out because position 1
		// already covers it.
		c = db_read.rawQuery("select barcode_group from Product_tbl Where barcode_group != '' group by barcode_group ", null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				groups.add(c.getString(0));
				c.moveToNext();
			}
		}
		db_read.close();
		c.close();
		return groups;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here shows changes made on other screens, such as the detail popup, when this
		// screen returns.
		getbarcode();
	}

	/**
	 * Binds each Order to a dataview_item_row view, where the seven text fields show Item0 to
	 * Item5 and Item7.
	 */
	class OrderAdapter extends ArrayAdapter<Order> {
		TextView t1;
		TextView t2;
		TextView t3;
		TextView t4;
		TextView t5;
		TextView t6;
		TextView t7;
		private ArrayList<Order> items;
		private Context context;


		public OrderAdapter(Context context, int textViewResourceId,
							ArrayList<Order> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.context = context;
			// These placeholder views are replaced in getView by the row's own views, and the
			// fields keep only the most recently bound row.
			t1 = new TextView(this.context);
			t2 = new TextView(this.context);
			t3 = new TextView(this.context);
			t4 = new TextView(this.context);
			t5 = new TextView(this.context);
			t6 = new TextView(this.context);
			t7 = new TextView(this.context);
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			View v = convertView;
			// A recycled row view is reused and only its texts are reset; a new one is inflated
			// only when none is passed in.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = vi.inflate(R.layout.dataview_item_row, null);
			}
			final Order o = items.get(position);
			if (o != null) {
				t1 = v.findViewById(R.id.dataview_item1);
				t2 = v.findViewById(R.id.dataview_item2);
				t3 = v.findViewById(R.id.dataview_item3);
				t4 = v.findViewById(R.id.dataview_item4);
				t5 = v.findViewById(R.id.dataview_item5);
				t6 = v.findViewById(R.id.dataview_item6);
				t7 = v.findViewById(R.id.dataview_item7);
				// Each id is checked separately, so a row layout that lacks one of the views still
				// shows the others.
				if (t1 != null) {
					t1.setText(o.getItem0());
				}
				if (t2 != null) {
					t2.setText(o.getItem1());
				}
				if (t3 != null) {
					t3.setText(o.getItem2());
				}
				if (t4 != null) {
					t4.setText(o.getItem3());
				}
				if (t5 != null) {
					t5.setText(o.getItem4());
				}
				if (t6 != null) {
					t6.setText(o.getItem5());
				}
				if (t7 != null) {
					t7.setText(o.getItem7());
				}
			}
			return v;
		}
	}

	/**
	 * Holds one query row as eight preformatted strings; Item6 is used only for the detail screen
	 * and is neither listed nor exported.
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

		public Order(String item0, String item1, String item2, String item3, String item4, String item5, String item6, String item7) {
			super();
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
}
