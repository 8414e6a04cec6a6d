/*
 * Shows one sample text row per font and colours the selected row differently. The caller sets the
 * number of fonts and the selected index through setItems. Taps go to the caller's own click
 * listener, which reads the row index from the tag under tvContent.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.DesignActivity;

import app.data.ConfigManager;

public class TypefaceAdapter extends RecyclerView.Adapter {

	static class FontHolder extends RecyclerView.ViewHolder {
	    public TextView textView;

	    public FontHolder(View root) {
	       super(root);
	       this.textView = (TextView)root.findViewById(R.id.tvContent);
	    }
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindFontHolder((FontHolder)holder, position);
	}

	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int itemViewType) {
		return this.createFontHolder(parent, itemViewType);
	}

	/**
	 * Font count set by setItems; the list shows one row more than this.
	 */
	private int count;
	private int selectedColor;
	private View.OnClickListener clickListener;
	private DesignActivity activity;
	private int selectedPosition;
	private int normalColor;

	public TypefaceAdapter(DesignActivity activity, View.OnClickListener clickListener) {
	    super();
	    this.activity = activity;
	    this.clickListener = clickListener;
	    this.selectedColor = activity.getResources().getColor(R.color.sixColor);
	    this.normalColor = activity.getResources().getColor(R.color.twoColor);
	}

	public void setItems(int total, int selected) {
		this.count = total;
		this.selectedPosition = selected;
		this.notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int selected) {
		if (this.selectedPosition != selected) {
			this.selectedPosition = selected;
			this.notifyDataSetChanged();
		}
	}

	public int getItemCount() {
		// Example: setItems(5, 2) gives 6 rows, positions 0 to 5, with row 2 drawn in the selected
		// colour; a count of 0 or less hides every row.
		return this.count > 0 ? this.count + 1 : 0;
	}

	public void bindFontHolder(FontHolder holder, int position) {
		if (this.getItemCount() > position) {
			// The adapter position is passed directly to ConfigManager as the font index, so row n
			// shows font n.
			holder.textView.setTypeface(ConfigManager.getInstance().getTypeface(
				this.activity.getApplicationContext(), position));
			// Every row gets an explicit colour because recycled views keep their previous one.
			holder.textView.setTextColor(selectedPosition == position ? this.selectedColor : this.normalColor);
			// Integer index read back by the caller's click listener.
			holder.textView.setTag(R.id.tvContent, Integer.valueOf(position));
			holder.textView.setOnClickListener(this.clickListener);
		}
	}

	public FontHolder createFontHolder(ViewGroup parent, int itemViewType) {
		return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(
			R.layout.item_effect_typeface, null));
	}

	public void release() {
		
	}
}
