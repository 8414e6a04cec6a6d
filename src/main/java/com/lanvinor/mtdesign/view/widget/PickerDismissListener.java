package com.lanvinor.mtdesign.view.widget;

import android.content.DialogInterface;

/**
 * A picker closed in mid-scroll never hears that the wheel settled, so its lower wheels may still
 * list the sub areas of the item selected before. On closing they are matched to the selection
 * again, keeping the items they show where that is still possible.
 */
class PickerDismissListener implements DialogInterface.OnDismissListener {
    final CSDialogPicker picker;

    PickerDismissListener(CSDialogPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (picker.provinceWheel.getViewAdapter() == null
                || picker.provinceWheel.getViewAdapter().getItemsCount() == 0) {
            return;
        }
        int city = picker.cityWheel.getCurrentItem();
        int district = picker.districtWheel.getCurrentItem();
        picker.selectCity(0);
        if (city < picker.cityWheel.getViewAdapter().getItemsCount()) {
            picker.cityWheel.setCurrentItem(city);
        }
        if (picker.cityWheel.getViewAdapter().getItemsCount() == 0) {
            return;
        }
        picker.selectDistrict(0);
        if (district < picker.districtWheel.getViewAdapter().getItemsCount()) {
            picker.districtWheel.setCurrentItem(district);
        }
    }
}
