/*
 * Flips the product list layout when the column-style icon is tapped. The icon's selected state
 * stands for multi-column. Each tap inverts that state and passes the matching style to the
 * fragment, which ignores a style equal to its current one.
 */
package app.design;

import android.view.View;

import com.lanvinor.mtdesign.R;

/**
 * 列表样式切换点击事件
 */
class ColumnStyleToggleListener implements View.OnClickListener {

	final ProductListFragment2 fragment;

	ColumnStyleToggleListener(ProductListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_change_column_style:
			if (fragment.columnToggle.isSelected()) {
				fragment.columnToggle.setSelected(false);
				fragment.setColumnStyle(ProductListFragment2.ColumnStyle.SINGLE_COL);
			} else {
				fragment.columnToggle.setSelected(true);
				fragment.setColumnStyle(ProductListFragment2.ColumnStyle.MULTI_COL);
			}
			break;
        default:
            break;
		}
	}

}
