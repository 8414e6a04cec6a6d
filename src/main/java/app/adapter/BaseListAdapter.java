/*
 * Holds a growing list of items for a RecyclerView and gives subclasses shared state: the context,
 * a click listener and an edit-mode flag whose every change rebinds all rows.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected View.OnClickListener itemClickListener;
    protected List<T> items = new ArrayList<T>();
    protected boolean editMode;
    public BaseListAdapter(Context context){
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        this.itemClickListener = listener;
    }

    public void setEditMode(boolean mode){
        this.editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        return items.size();
    }


    public T getItem(int index){
        // Returns null for an index past the end instead of throwing.
        return index < items.size() ? items.get(index) : null;
    }

    public void addItems(List<T> infos){
        if(infos != null && infos.size() > 0){
            items.addAll(infos);
        }
        // Notifies even when nothing was added, so setItems with a null or empty list still
        // refreshes to an empty view.
        notifyDataSetChanged();
    }

    public void setItems(List<T> infos){
        this.items.clear();
        addItems(infos);
    }

    public List<T> getItems() {
        return items;
    }


    public void clear(){
        this.items.clear();
        notifyDataSetChanged();
    }
}
