/*
 * Handles taps on the style, color and size items of StyleChoosePopupWindow. The item's view id
 * gives its section, and its R.id.tv_name tag gives its list position. Each case updates the
 * owner's index and the TempGoodsTrans selection, redraws what depends on it, and then reports the
 * section to the owner's listener.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.View;

import com.lanvinor.mtdesign.R;

class StyleChooseClickListener implements View.OnClickListener {

    final StyleChoosePopupWindow owner;

    StyleChooseClickListener(StyleChoosePopupWindow popup) {
        owner = popup;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while there is no listener or no goods, so no index or view changes.
        if(owner.selectionListener == null ||
        owner.trans.getGoodList() == null ||
        owner.trans.getGoodList().size() == 0){
        	return;
        }

		int index = (Integer) v.getTag(R.id.tv_name);

		switch (v.getId()) {
		case StyleChoosePopupWindow.TYPE_STYLE:
			if(owner.styleIndex == index || owner.trans.getGoodList().size() <= index){
				return;
			}

			owner.styleIndex = index;
			owner.updateSelection(owner.styleContainer, index); //更新款式选择的视图
			
			// The prior color and size ids go into setGoods, and the indices trans settles on are
			// read back so the rebuilt rows highlight them.
			int lastColorId = owner.trans.getColorId(); //获取修改款式前的颜色id
			int lastSizeId = owner.trans.getSizeId(); //获取修改款式前的尺寸id
			owner.trans.setGoods(owner.context, index, lastColorId, lastSizeId);

			owner.colorIndex = owner.trans.getColorsIndex();
			owner.sizeIndex = owner.trans.getSizeIndex();
			owner.populateColors(owner.colorIndex);
			owner.populateSizes(owner.sizeIndex);
			break;

		case StyleChoosePopupWindow.TYPE_COLOR:
			if(owner.colorIndex == index){
				return;
			}

			owner.colorIndex = index;
			// The size id is read before the color changes, so it can be looked up in the new
			// color's size list.
			int lastSize = owner.trans.getSizeId();
			owner.trans.setColorsIndex(owner.context, index);
			owner.trans.setSizeIndex(owner.trans.getSizeIndexByGoodsProperty(lastSize)); // 根据前一个尺寸，设置下一个尺寸

			owner.sizeIndex = owner.trans.getSizeIndex();
			owner.updateSelection(owner.colorContainer, index);
			owner.populateSizes(owner.sizeIndex);
			break;

		case StyleChoosePopupWindow.TYPE_SIZE:
			if(owner.sizeIndex == index){
				return;
			}

			owner.sizeIndex = index;
			owner.trans.setSizeIndex(index);
			owner.updateSelection(owner.sizeContainer, index);
			break;

		default:
			break;
		}

        // Reached only when no case returned early, and that includes an unknown id.
        owner.selectionListener.onSelected(v.getId());
    }
}
