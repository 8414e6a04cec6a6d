/*
 * Lists the styles available for the current print resolution behind a leading intro icon, and
 * tracks which style is selected. setStyles filters the given styles by dpi and places the
 * selection on the style matching the given one. Taps go to StyleClickListener, which moves the
 * selection and asks the activity to refresh. selectedPosition is an index into the filtered list,
 * one less than the adapter position because of the intro row.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsStyle;
import com.lanvinor.mtdesign.view.ui.activity.DesignActivity;

import java.util.ArrayList;

public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<GoodsStyle> styles;
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;
	/**
	 * Index into styles, not an adapter position; it is 0 after a reset, even when the list is
	 * empty.
	 */
	int selectedPosition;
	DesignActivity activity;
	private DisplayImageOptions imageOptions;
	
	public StyleAdapter(DesignActivity activity) {
		super();
		this.imageOptions = (new DisplayImageOptions.Builder())
				.cacheInMemory(true).cacheOnDisk(true).build();
		this.styles = new ArrayList<>();
		this.clickListener = new StyleClickListener(this);
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setStyles(ArrayList<GoodsStyle> styles, String dpi, GoodsStyle selected) {
		// Null or empty styles or an empty dpi leave the current list and selection untouched.
		if (styles != null && styles.size() != 0 && !TextUtils.isEmpty(dpi)) {
			this.selectedPosition = 0;
			this.styles.clear();
			String filterId = "";
			if (selected != null && !TextUtils.isEmpty(selected.StyleId)) {
				filterId = selected.StyleId;
			}
			String styleId;
			for (int i = 0, length = styles.size(); i < length; i++) {
				GoodsStyle style = styles.get(i);
				// Only styles whose Dpi equals the given dpi are kept. Example: with styles
				// A(300), B(150), C(300) and dpi 300 the list becomes A, C, and if the selected
				// style has C's id, selectedPosition becomes 1.
				if (dpi.equals(style.Dpi)) {
					this.styles.add(style);
					styleId = style.StyleId;
					if (filterId.equals(styleId)) {
						// With several matches the last one wins; with none the selection stays at
						// 0.
						this.selectedPosition = this.styles.size() - 1;
					}
				}
			}
			this.notifyDataSetChanged();
		}
	}

	final void setSelectedPosition(int position) {
		if (this.selectedPosition != position) {
		    this.selectedPosition = position;
		    this.notifyDataSetChanged();
		}
	}

	public void reset() {
	    this.selectedPosition = 0;
	    this.styles.clear();
	    this.notifyDataSetChanged();
	}

	public ArrayList<GoodsStyle> getStyles() {
		return this.styles;
	}

	public GoodsStyle getSelectedStyle() {
		// Returns null when the list is empty or the index is past its end.
		return this.styles.size() > selectedPosition ? this.styles.get(selectedPosition) : null;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public int getItemCount() {
		// One more than the number of styles, for the intro icon at position 0, so the count is 1
		// even with no styles.
		return this.styles.size() + 1;
	}

	static class MaskIntroHolder extends RecyclerView.ViewHolder {
	    public ImageView imageView;

	    public MaskIntroHolder(View root) {
	       super(root);
	       this.imageView = (ImageView)root.findViewById(R.id.iv_mask_intro);
	    }
	}

	static class StyleHolder extends RecyclerView.ViewHolder {
	    public ImageView imageView;
	    public View selectedIndicator;

	    public StyleHolder(View root) {
	       super(root);
	       this.imageView = (ImageView)root.findViewById(R.id.ivIcon0);
	       this.selectedIndicator = root.findViewById(R.id.view_1);
	    }
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (this.getItemViewType(position) == 0) {
			((MaskIntroHolder)holder).imageView.setOnClickListener(this.clickListener);
		} else {
			StyleHolder styleHolder = (StyleHolder) holder;
			// Shifts past the intro row to index the styles list.
			position -= 1;
			GoodsStyle style = this.styles.get(position);
			styleHolder.imageView.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(style.ProductUrl, styleHolder.imageView, this.imageOptions);
			// INVISIBLE keeps the indicator's space, so tiles do not change size when the
			// selection moves.
			styleHolder.selectedIndicator.setVisibility(position != this.selectedPosition ? View.INVISIBLE : View.VISIBLE);
			// The list index tagged here is what StyleClickListener passes to setSelectedPosition.
			styleHolder.imageView.setTag(R.id.ivIcon0, position);
			styleHolder.imageView.setOnClickListener(this.clickListener);
		}
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
		if (itemViewType == 0) {
			View introView = this.inflater.inflate(R.layout.mask_intro_icon, null);
			return new MaskIntroHolder(introView);
		} else {
			View styleView = this.inflater.inflate(R.layout.item_effect_photo_mask, null);
			return new StyleHolder(styleView);
		}
	}

	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	public void clearStyles() {
	    // Unlike reset, this leaves selectedPosition unchanged and does not notify the view.
	    this.styles.clear();
	}
}
