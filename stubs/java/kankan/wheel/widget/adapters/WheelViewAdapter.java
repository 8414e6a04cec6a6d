// Stand-in for the android-wheel library (kankan.wheel.widget.adapters.WheelViewAdapter), which cannot be had.
package kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	int getItemsCount();

	/** The view of item index, reusing convertView when it is not null. */
	View getItem(int index, View convertView, ViewGroup parent);

	/** The view for a place without an item, or null to leave it blank. */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
