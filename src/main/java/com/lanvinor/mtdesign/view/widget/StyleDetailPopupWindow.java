/*
 * Popup for choosing a product's style, color and size, and in modes 1 and 2 also a quantity, with
 * a total price prefixed by a currency symbol from ConfigManager. The selection lives in a
 * TempGoodsTrans shared with the caller. The select methods change it, keep the private index
 * fields in step, rebuild the dependent rows, refresh the total and notify the
 * DetailSelectionListener. All taps go through StyleDetailClickListener, and showAt sets the mode
 * that decides whether the quantity areas appear and what confirm does.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;

import app.data.ConfigManager;
import app.util.AppUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;

public class StyleDetailPopupWindow extends AnimatedPopupWindow {

	/*
	 * 0:只选择款式 1、2:显示数量和总价，确认时回调监听器
	 */
	int mode = 0;
	/**
	 * Starts at 1 and is kept at 1 or more by changeQuantity. showAt does not reset it, so it
	 * carries over between shows.
	 */
	int quantity = 1;
	
	/**
	 * onSelected receives a TYPE_ value after the popup has updated itself, and onDismissed comes
	 * from the dismiss listener. onConfirm gets the mode and quantity when confirm is tapped in
	 * mode 1 or 2.
	 */
	public interface DetailSelectionListener {

		void onSelected(int type);

		void onDismissed();

	    void onConfirm(int mode, int quantity);
    }

	/**
	 * Used as the view id of every item in a section, so the click listener tells the sections
	 * apart by v.getId().
	 */
	public static final int TYPE_STYLE = 0;
	public static final int TYPE_COLOR = 1;
	public static final int TYPE_SIZE = 2;

	private TextView styleTitleView;
	private TextView colorTitleView;
	private TextView sizeTitleView;

	private LinearLayout styleContainer;
	private LinearLayout colorContainer;
	private LinearLayout sizeContainer;

	private TextView priceTotalView;
	private TextView quantityView;
	
	private RelativeLayout topCopingLayout;
	private RelativeLayout bottomAmountLayout;

	private ImageView subButton;

	/**
	 * Screen width minus the horizontal margins of the style container's parent, shared by all
	 * three sections for wrapping.
	 */
	private int maxRowWidth;

	private String currencySymbol;

	/**
	 * One instance is shared by all rows and another by all items. The item margins set in
	 * bindViews also count in each row's width.
	 */
	private LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	private View.OnClickListener clickListener = new StyleDetailClickListener(this);
	private Context context;
	TempGoodsTrans trans;
	private float designPrice;
	public DetailSelectionListener selectionListener;

	private LayoutInflater inflater;

	/**
	 * The currently highlighted positions. A select call with the same position changes nothing
	 * and returns false.
	 */
	private int styleIndex, colorIndex, sizeIndex;

	public StyleDetailPopupWindow(Context context, TempGoodsTrans trans,
			DetailSelectionListener listener) {
		// trans is used here before the other constructor runs, so it must not be null.
		this(context, trans, trans.getDesignPrice(), listener);
	}

	/**
	 * 创建具备排版出尺寸，款式，颜色等
	 */
	public StyleDetailPopupWindow(Context context, TempGoodsTrans trans,
			float designPrice, DetailSelectionListener listener) {
		super(LayoutInflater.from(context).inflate(
				R.layout.popwin_design_style_choose_deatil_use, null),
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// inflater, context, trans and designPrice are all set before bindViews, because bindViews
		// ends with refreshSummary, which needs them.
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.trans = trans;
		this.designPrice = designPrice;
		this.selectionListener = listener;

		setAnimationStyle(R.style.pop_anim_style);

		setOnDismissListener(new StyleDetailDismissListener(this));
		bindViews(getContentView());

		styleIndex = trans.getCurrentStyleIndex();
		colorIndex = trans.getColorsIndex();
		sizeIndex = trans.getSizeIndex();

		populateStyles();
		populateColors(colorIndex);
		populateSizes(sizeIndex);
	}

	private void bindViews(View contentView) {
		styleTitleView = (TextView) contentView
				.findViewById(R.id.tv_style_title);
		colorTitleView = (TextView) contentView
				.findViewById(R.id.tv_color_title);
		sizeTitleView = (TextView) contentView.findViewById(R.id.tv_size_title);

		styleContainer = (LinearLayout) contentView.findViewById(R.id.ll_style);
		colorContainer = (LinearLayout) contentView.findViewById(R.id.ll_color);
		sizeContainer = (LinearLayout) contentView.findViewById(R.id.ll_size);
		
		topCopingLayout = (RelativeLayout) contentView.findViewById(R.id.rl_top_coping);
		bottomAmountLayout = (RelativeLayout) contentView.findViewById(R.id.rl_bottom_amount);
		
		priceTotalView = (TextView) contentView
				.findViewById(R.id.tv_price_total);
		priceTotalView.setTypeface(AppUtils2.getTypeface(context));
		quantityView = (TextView) contentView.findViewById(R.id.tv_number);

		contentView.findViewById(R.id.iv_close).setOnClickListener(
				clickListener);
		subButton = (ImageView) contentView.findViewById(R.id.iv_sub);
		subButton.setOnClickListener(clickListener);
		contentView.findViewById(R.id.iv_add).setOnClickListener(clickListener);
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(
				clickListener);

		// The cast requires the parent's layout params to have margins. For example, a 1080 px
		// screen with 24 px side margins gives 1032.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((View) styleContainer
				.getParent()).getLayoutParams();
		maxRowWidth = context.getResources().getDisplayMetrics().widthPixels
				- layoutParams.leftMargin - layoutParams.rightMargin;

		itemLayoutParams.leftMargin = itemLayoutParams.rightMargin = context
				.getResources().getDimensionPixelOffset(
						R.dimen.style_selected_item_margin_leftright);
		itemLayoutParams.topMargin = itemLayoutParams.bottomMargin = context
				.getResources().getDimensionPixelOffset(
						R.dimen.style_selected_item_margin_topbottom);

		// currencySymbol must be ready before the first refreshSummary call just below.
		currencySymbol = ConfigManager.getInstance().getCurrencySymbol(context);

		refreshSummary();
	}

	/**
	 * Applies a style tap; an out-of-range or already selected position returns false and changes
	 * nothing. Otherwise the old color and size ids go into setGoods and the indices trans settles
	 * on are read back. The color and size rows are rebuilt around them, the total is refreshed,
	 * the listener is told, and the method returns true.
	 */
	public boolean selectStyle(int index) {
		boolean isChanged = false;
		if (styleIndex != index
				&& trans.getGoodList().size() > index) {
			isChanged = true;
			styleIndex = index;
			updateSelection(styleContainer, index); // 更新款式选择的视图

			int lastColorId = trans.getColorId(); // 获取修改款式前的颜色id
			int lastSizeId = trans.getSizeId(); // 获取修改款式前的尺寸id
			trans.setGoods(context, index, lastColorId, lastSizeId);

			colorIndex = trans.getColorsIndex();
			sizeIndex = trans.getSizeIndex();
			populateColors(colorIndex);
			populateSizes(sizeIndex);
			refreshSummary();
			if (selectionListener != null) {
				selectionListener.onSelected(StyleDetailPopupWindow.TYPE_STYLE);
			}
		}
		
		return isChanged;
	}

	/**
	 * Applies a color tap unless it is the current one. The size id is read before the color
	 * changes so getSizeIndexByGoodsProperty can find its position in the new color's size list,
	 * and then only the size rows are rebuilt. Returns whether anything changed.
	 */
	public boolean selectColor(int index) {
		boolean isChanged = false;
		if (colorIndex != index) {
			isChanged = true;
			colorIndex = index;
			int lastSize = trans.getSizeId();
			trans.setColorsIndex(context, index);
			trans.setSizeIndex(trans.getSizeIndexByGoodsProperty(lastSize)); // 根据前一个尺寸，设置下一个尺寸

			sizeIndex = trans.getSizeIndex();
			updateSelection(colorContainer, index);
			populateSizes(sizeIndex);
			refreshSummary();
			if (selectionListener != null) {
				selectionListener.onSelected(StyleDetailPopupWindow.TYPE_COLOR);
			}
		}
		
		return isChanged;
	}

	/**
	 * Applies a size tap unless it is the current one. Nothing is rebuilt; only the highlight and
	 * the total change. Returns whether anything changed.
	 */
	public boolean selectSize(int index) {
		boolean isChanged = false;
		if (sizeIndex != index) {
			isChanged = true;
			sizeIndex = index;
			trans.setSizeIndex(index);
			updateSelection(sizeContainer, index);
			refreshSummary();
			if (selectionListener != null) {
				selectionListener.onSelected(StyleDetailPopupWindow.TYPE_SIZE);
			}
		}
		
		return isChanged;
	}

	/**
	 * Adds delta and clamps at 1. For example, quantity 1 with delta -1 gives 0, which is reset to
	 * 1; there is no upper bound.
	 */
	final void changeQuantity(int delta) {
		quantity += delta;
		if (quantity <= 0) {
			quantity = 1;
		}

		refreshSummary();
	}

	private void refreshSummary() {
		quantityView.setText(String.valueOf(quantity));
		// The minus button's selected state is on while quantity sits at its floor of 1.
		subButton.setSelected(quantity <= 1);

		GoodsSku goodsSku = trans.getGoodsSku();
		if (goodsSku != null) {
			// Each BigDecimal is built from the float's string form, so it keeps the printed
			// digits. For example, price 99.9 plus design price 10.5 at quantity 3 gives 110.4 × 3
			// = 331.2, shown after currencySymbol. With no SKU the total text is left as it was.
			BigDecimal total = new BigDecimal(Float.toString(goodsSku.Price))
					.add(new BigDecimal(Float.toString(designPrice)))
					.multiply(BigDecimal.valueOf(quantity));
			priceTotalView.setText(context.getString(R.string.total, currencySymbol + total.toPlainString()));
		}
	}

	/**
	 * 构建面料选择区
	 */
	private void populateStyles() {
		styleContainer.removeAllViews();

		ArrayList<Goods> list = trans.getGoodList();
		if (list == null || list.size() == 0) {
			styleTitleView.setVisibility(View.GONE);
			styleContainer.setVisibility(View.GONE);
			return;
		}

		LinearLayout rowLayout = null;
		// The highlight is chosen by GoodsId match with trans.getGoods(), not by styleIndex.
		String currentStyleId = trans.getGoods().GoodsId;
		rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setLayoutParams(wrapLayoutParams);
		styleContainer.addView(rowLayout);
		int linearLayoutLength = 0;

		for (int i = 0; i < list.size(); i++) {
			Goods goods = list.get(i);

			TextView itemView = (TextView) inflater.inflate(
					R.layout.item_style_selected_text, null);
			// The id marks the section and the tag holds the list position; the click listener
			// reads both.
			itemView.setId(TYPE_STYLE);
			itemView.setText(goods.Title);
			itemView.setTag(R.id.tv_name, i);
			itemView.setOnClickListener(clickListener);
			itemView.setSelected(currentStyleId.equals(goods.GoodsId));

			// measure(0, 0) uses UNSPECIFIED specs, so the measured width is the item's natural
			// width without margins.
			itemView.measure(0, 0);
			linearLayoutLength = linearLayoutLength
					+ itemView.getMeasuredWidth() + itemLayoutParams.leftMargin
					+ itemLayoutParams.rightMargin;

			// Wrap example: with maxRowWidth 1032 and items 300 px wide plus 10 px margins on each
			// side, totals run 320, 640, 960 and 1280. The fourth item therefore opens a new row
			// and the total restarts at 320. Reaching the limit exactly also wraps, and a first
			// item that alone reaches it leaves the first row empty.
			if (linearLayoutLength >= maxRowWidth) { // 如果长度超出机型视图长度，进行分行操作
				linearLayoutLength = itemView.getMeasuredWidth()
						+ itemLayoutParams.leftMargin
						+ itemLayoutParams.rightMargin;

				rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(wrapLayoutParams);
				styleContainer.addView(rowLayout);
			}

			rowLayout.addView(itemView, itemLayoutParams);
		}

		styleTitleView.setVisibility(View.VISIBLE);
		styleContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 构建选择颜色区
	 */
	private void populateColors(int colorIndex) {
		colorContainer.removeAllViews();

		ArrayList<GoodsProperty> list = trans.getColorsList();
		// An empty color list hides the section. The highlight comes from the colorIndex
		// parameter, which shadows the field.
		if (list.size() == 0) {
			colorTitleView.setVisibility(View.GONE);
			colorContainer.setVisibility(View.GONE);
			return;
		}

		int linearLayoutLength = 0;
		LinearLayout rowLayout = null;
		rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setLayoutParams(wrapLayoutParams);
		colorContainer.addView(rowLayout);

		for (int i = 0; i < list.size(); i++) {
			GoodsProperty item = list.get(i);

			TextView itemView = (TextView) inflater.inflate(
					R.layout.item_style_selected_text, null);
			itemView.setId(TYPE_COLOR);
			itemView.setText(item.Name);
			itemView.setTag(R.id.tv_name, i);
			itemView.setOnClickListener(clickListener);
			itemView.setSelected(colorIndex == i);

			itemView.measure(0, 0);
			linearLayoutLength = linearLayoutLength
					+ itemView.getMeasuredWidth() + itemLayoutParams.leftMargin
					+ itemLayoutParams.rightMargin;

			if (linearLayoutLength >= maxRowWidth) { // 如果长度超出机型视图长度，进行分行操作
				linearLayoutLength = itemView.getMeasuredWidth()
						+ itemLayoutParams.leftMargin
						+ itemLayoutParams.rightMargin;

				rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(wrapLayoutParams);
				colorContainer.addView(rowLayout);
			}

			rowLayout.addView(itemView, itemLayoutParams);
		}

		colorTitleView.setVisibility(View.VISIBLE);
		colorContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 构建选择尺寸区
	 */
	private void populateSizes(int sizeIndex) {
		sizeContainer.removeAllViews();

		ArrayList<GoodsProperty> list = trans.getSizesList();
		if (list.size() <= 1) { // 只有一个默认尺寸，就不显示尺码的选项
			sizeTitleView.setVisibility(View.GONE);
			sizeContainer.setVisibility(View.GONE);
			return;
		}

		int linearLayoutLength = 0;
		LinearLayout rowLayout = null;
		rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setLayoutParams(wrapLayoutParams);
		sizeContainer.addView(rowLayout);

		for (int i = 0; i < list.size(); i++) {
			GoodsProperty item = list.get(i);

			TextView itemView = (TextView) inflater.inflate(
					R.layout.item_style_selected_text, null);
			itemView.setId(TYPE_SIZE);
			itemView.setText(item.Name);
			itemView.setTag(R.id.tv_name, i);
			itemView.setOnClickListener(clickListener);
			itemView.setSelected(sizeIndex == i);

			itemView.measure(0, 0);
			linearLayoutLength = linearLayoutLength
					+ itemView.getMeasuredWidth() + itemLayoutParams.leftMargin
					+ itemLayoutParams.rightMargin;

			if (linearLayoutLength >= maxRowWidth) { // 如果长度超出机型视图长度，进行分行操作
				linearLayoutLength = itemView.getMeasuredWidth()
						+ itemLayoutParams.leftMargin
						+ itemLayoutParams.rightMargin;

				rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(wrapLayoutParams);
				sizeContainer.addView(rowLayout);
			}

			rowLayout.addView(itemView, itemLayoutParams);
		}

		sizeTitleView.setVisibility(View.VISIBLE);
		sizeContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Moves the highlight without rebuilding, by counting items across rows in order; this count
	 * matches the list positions used when building. For example, rows of 3, 3 and 1 with index 4
	 * select the second item of the second row, and an index past the end clears all highlights.
	 */
	private void updateSelection(LinearLayout container, int index) {
		int number = 0;
		LinearLayout rowContainer;
		TextView textview = null;
		for (int i = 0; i < container.getChildCount(); i++) {
			rowContainer = (LinearLayout) container.getChildAt(i);

			for (int j = 0; j < rowContainer.getChildCount(); j++) {
				textview = (TextView) rowContainer.getChildAt(j);
				textview.setSelected(index == number);

				number++;
			}
		}
	}

	/**
	 * The mode is stored after the popup is shown, and the quantity areas are then shown or hidden
	 * to match. Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor's
	 * window.
	 */
	public void showAt(View anchor, int mode) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		this.mode = mode;
		
		updateBottomVisibility();
	}

	/* 
	 * 根据当前模式，显示或隐藏顶部和底部数量区
	 */
	private void updateBottomVisibility() {
		if(mode == 1 || mode == 2){
			topCopingLayout.setVisibility(View.VISIBLE);
			bottomAmountLayout.setVisibility(View.VISIBLE);
		}else{
			topCopingLayout.setVisibility(View.GONE);
			bottomAmountLayout.setVisibility(View.GONE);
		}
	}
}
