/*
 * Binds two parallel arrays, names and image resource ids, to one row layout that shows an image
 * beside a name. The drop-down builds its rows through the same binding as the closed spinner, so
 * both look alike.
 */
package jalnetia.app.barcodeInventoryManagement2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Spinner adapter that shows each entry's image and name, closed and in the drop-down.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    private String[] names;
    /**
     * Read at the same position as names; the adapter's count comes from names, so this array must
     * be at least as long or getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] images;

    public CustomSpinnerAdapter(Context context, String[] names, int[] images) {
        super(context, R.layout.custom_spinner_row, names);
        this.names = names;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only a missing recycled row is inflated; a recycled one is rebound in place.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_row, parent, false);
        }
        ((ImageView) v.findViewById(R.id.custom_spinner_image)).setImageResource(images[position]);
        ((TextView) v.findViewById(R.id.custom_spinner_name)).setText(names[position]);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
