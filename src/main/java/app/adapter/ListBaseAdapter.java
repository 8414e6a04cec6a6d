/*
 * Generic ListView adapter backed by a mutable list; subclasses supply getView. setItems replaces
 * and addItems appends, each followed by a refresh. getItem returns null past the end.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<>();
    protected Context context;
    protected View.OnClickListener clickListener;

    public ListBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so later setItems, addItems and clearItems modify that
     * same list.
     */
    public ListBaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    public void addItems(List<T> items) {
       // Null or empty input appends nothing but still triggers a refresh.
       if (items != null && items.size() > 0) {
           this.items.addAll(items);
       }
       notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Clears before appending, so setItems(null) leaves an empty list and still refreshes
        // through addItems.
        this.items.clear();
        addItems(items);
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * 清空数据
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

}
