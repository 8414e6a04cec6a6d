/*
 * A dropdown adapter over the given list that supplies no row views: getView returns null for
 * every position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmptyDropdownAdapter extends ListBaseAdapter {

    public EmptyDropdownAdapter(Context ctx, List data) {
        super(ctx, data);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
