/*
 * Popup that lists a product's styles, colors and sizes as wrapped rows of selectable text items,
 * driven by a TempGoodsTrans that holds the current selection. The constructor binds the views and
 * fills all three sections from trans. Taps go to StyleChooseClickListener, which changes trans
 * and the package-visible index fields, then updates the rows through populateColors,
 * populateSizes and updateSelection. Changing the style rebuilds colors and sizes, changing the
 * color rebuilds sizes, and changing the size only moves the highlight.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;

import java.util.ArrayList;

public class StyleChoosePopupWindow extends AnimatedPopupWindow {

    /**
     * Callbacks for the screen using the popup. onSelected gets the TYPE_ value of the section
     * that changed, after the views are updated, and onDismissed runs when the popup closes.
     */
    public interface StyleSelectionListener {

        void onSelected(int type);
        void onDismissed();
    }

    /**
     * Also used as the view id of every item in a section, so the click listener switches on
     * v.getId() to find the section.
     */
    public static final int TYPE_STYLE = 0;
    public static final int TYPE_COLOR = 1;
    public static final int TYPE_SIZE = 2;

    private TextView styleTitleView;
    private TextView colorTitleView;
    private TextView sizeTitleView;

    /**
     * Package-visible so the click listener can pass them to updateSelection. Each one holds
     * horizontal row layouts, not the items directly.
     */
    LinearLayout styleContainer;
    LinearLayout colorContainer;
    LinearLayout sizeContainer;

    /**
     * Screen width minus the horizontal margins of the style container's parent. This one value is
     * used for wrapping all three sections.
     */
    private int maxRowWidth;
    /**
     * Single instances shared by every row and every item. itemLayoutParams gets its margins in
     * bindViews, and those margins also count toward row width.
     */
    private LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private View.OnClickListener itemClickListener = new StyleChooseClickListener(this);
    Context context;
    TempGoodsTrans trans;
    public StyleSelectionListener selectionListener;

    private LayoutInflater inflater;

    /**
     * Positions currently highlighted in the style, color and size lists, kept in step with trans
     * so that a repeated tap is ignored.
     */
    int styleIndex, colorIndex, sizeIndex;

    public StyleChoosePopupWindow(Context context, TempGoodsTrans trans, StyleSelectionListener selectionListener) {
        super(LayoutInflater.from(context).inflate(R.layout.popwin_design_style_choose, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With no trans the popup keeps its inflated layout, but no views are bound, no rows are
        // built and no dismiss listener is set.
        if(trans == null){
            return;
        }

        // context must be set before bindViews, which reads resources through it.
        this.context = context;
        this.trans = trans;
        this.selectionListener = selectionListener;
        inflater = LayoutInflater.from(context);
        setOnDismissListener(new StyleChooseDismissListener(this));
        bindViews(getContentView());

        styleIndex = trans.getCurrentStyleIndex();
        colorIndex = trans.getColorsIndex();
        sizeIndex = trans.getSizeIndex();

        populateStyles();
        populateColors(colorIndex);
        populateSizes(sizeIndex);
    }

    private void bindViews(View contentView) {
        styleTitleView = (TextView)contentView.findViewById(R.id.tv_style_title);
        colorTitleView = (TextView)contentView.findViewById(R.id.tv_color_title);
        sizeTitleView = (TextView)contentView.findViewById(R.id.tv_size_title);
        styleContainer = (LinearLayout)contentView.findViewById(R.id.ll_style);
        colorContainer = (LinearLayout)contentView.findViewById(R.id.ll_color);
        sizeContainer = (LinearLayout)contentView.findViewById(R.id.ll_size);

        // The cast requires the parent's layout params to carry margins. For example, a 1080 px
        // screen with 24 px margins on each side gives maxRowWidth 1032.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)((View)styleContainer.getParent()).getLayoutParams();
        maxRowWidth = context.getResources().getDisplayMetrics().widthPixels 
        - layoutParams.leftMargin - layoutParams.rightMargin;
        
        itemLayoutParams.leftMargin = itemLayoutParams.rightMargin =
        context.getResources().getDimensionPixelOffset(R.dimen.style_selected_item_margin_leftright);
        itemLayoutParams.topMargin = itemLayoutParams.bottomMargin =
        context.getResources().getDimensionPixelOffset(R.dimen.style_selected_item_margin_topbottom);
    }

    /**
     * 构建面料选择区
     */
    private void populateStyles() {
        styleContainer.removeAllViews();

        ArrayList<Goods> list = trans.getGoodList();
        if(list == null || list.size() == 0){
            styleTitleView.setVisibility(View.GONE);
            styleContainer.setVisibility(View.GONE);
            return;
        }

        LinearLayout rowLayout = null;
        // The highlighted style is found by matching GoodsId against trans.getGoods(), not by
        // styleIndex.
        String currentStyleId = trans.getGoods().GoodsId;
        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(wrapLayoutParams);
        styleContainer.addView(rowLayout);
        int linearLayoutLength = 0;
        
        for (int i = 0; i < list.size(); i++) {
            Goods goods = list.get(i);
            
            TextView itemView = (TextView)inflater.inflate(R.layout.item_style_selected_text, null);
            // The id marks the section and the tag holds the list position;
            // StyleChooseClickListener reads both.
            itemView.setId(TYPE_STYLE);
            itemView.setText(goods.Title);
            itemView.setTag(R.id.tv_name, i);
            itemView.setOnClickListener(itemClickListener);
            itemView.setSelected(currentStyleId.equals(goods.GoodsId));
            
            // measure(0, 0) uses UNSPECIFIED specs, so getMeasuredWidth is the item's natural
            // width before margins.
            itemView.measure(0, 0);
            linearLayoutLength = linearLayoutLength + itemView.getMeasuredWidth() + 
            itemLayoutParams.leftMargin + itemLayoutParams.rightMargin;

            // Wrap example: with maxRowWidth 1032 and items 300 px wide plus 10 px margins on each
            // side, each item adds 320. The running totals are 320, 640, 960 and then 1280, so the
            // fourth item starts a new row and the total resets to 320. A total exactly equal to
            // maxRowWidth also wraps, and a first item that alone reaches the limit leaves the
            // first row empty.
            if(linearLayoutLength >= maxRowWidth){ //　如果长度超出机型视图长度，进行分行操作
                linearLayoutLength = itemView.getMeasuredWidth() + itemLayoutParams.leftMargin + itemLayoutParams.rightMargin;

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
    void populateColors(int colorIndex) {
        colorContainer.removeAllViews();

        ArrayList<GoodsProperty> list = trans.getColorsList();
        // An empty color list hides the title and the container. The colorIndex parameter, not the
        // field, picks the highlight.
        if(list.size() == 0){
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

            TextView itemView = (TextView)inflater.inflate(R.layout.item_style_selected_text, null);
            itemView.setId(TYPE_COLOR);
            itemView.setText(item.Name);
            itemView.setTag(R.id.tv_name, i);
            itemView.setOnClickListener(itemClickListener);
            itemView.setSelected(colorIndex == i);

            itemView.measure(0, 0);
            linearLayoutLength = linearLayoutLength + itemView.getMeasuredWidth() + 
            itemLayoutParams.leftMargin + itemLayoutParams.rightMargin;

            if(linearLayoutLength >= maxRowWidth){ //　如果长度超出机型视图长度，进行分行操作
                linearLayoutLength = itemView.getMeasuredWidth() + itemLayoutParams.leftMargin + itemLayoutParams.rightMargin;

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
    final void populateSizes(int sizeIndex) {
        sizeContainer.removeAllViews();

        ArrayList<GoodsProperty> list = trans.getSizesList();
        if(list.size() <= 1){ // 只有一个默认尺寸，就不显示尺码的选项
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

            TextView itemView = (TextView)inflater.inflate(R.layout.item_style_selected_text, null);
            itemView.setId(TYPE_SIZE);
            itemView.setText(item.Name);
            itemView.setTag(R.id.tv_name, i);
            itemView.setOnClickListener(itemClickListener);
            itemView.setSelected(sizeIndex == i);

            itemView.measure(0, 0);
            linearLayoutLength = linearLayoutLength + itemView.getMeasuredWidth() + 
            itemLayoutParams.leftMargin + itemLayoutParams.rightMargin;

            if(linearLayoutLength >= maxRowWidth){ //　如果长度超出机型视图长度，进行分行操作
                linearLayoutLength = itemView.getMeasuredWidth() + itemLayoutParams.leftMargin + itemLayoutParams.rightMargin;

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
     * Moves the highlight without rebuilding. It counts items across rows in order, so the running
     * count matches the list position used when the rows were built. For example, rows holding 3,
     * 3 and 1 items with index 4 select the second item of the second row, and an index past the
     * end clears every highlight.
     */
    final void updateSelection(LinearLayout container, int index){
        int number = 0;
        LinearLayout rowContainer;
        TextView textview = null;
        for(int i=0; i<container.getChildCount(); i++){
            rowContainer = (LinearLayout) container.getChildAt(i);

            for(int j=0; j<rowContainer.getChildCount(); j++){
                textview = (TextView) rowContainer.getChildAt(j);
                textview.setSelected(index == number);

                number++;
            }
        }
    }
}
