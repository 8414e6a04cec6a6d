package com.lanvinor.mtdesign.view.widget;

import android.view.View;

/**
 * The confirm button hands the three selected indexes to the listener and closes the picker.
 */
class PickerConfirmListener implements View.OnClickListener {
    final CSDialogPicker picker;

    PickerConfirmListener(CSDialogPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.listener != null) {
            picker.listener.onAreaSelected(picker.provinceWheel.getCurrentItem(),
                    picker.cityWheel.getCurrentItem(), picker.districtWheel.getCurrentItem());
        }
        picker.dismiss();
    }
}
