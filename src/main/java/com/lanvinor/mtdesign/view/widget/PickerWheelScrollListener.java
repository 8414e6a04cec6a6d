package com.lanvinor.mtdesign.view.widget;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * When a wheel settles, the wheels below it list the sub areas of its new item, starting at the
 * first one.
 */
class PickerWheelScrollListener implements OnWheelScrollListener {
    final CSDialogPicker picker;

    PickerWheelScrollListener(CSDialogPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // The lists change only once the wheel has settled.
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel == picker.provinceWheel) {
            picker.selectCity(0);
            if (picker.cityWheel.getViewAdapter().getItemsCount() > 0) {
                picker.selectDistrict(0);
            }
        } else if (wheel == picker.cityWheel) {
            picker.selectDistrict(0);
        }
    }
}
