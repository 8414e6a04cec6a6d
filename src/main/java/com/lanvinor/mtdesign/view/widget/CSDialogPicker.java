/*
 * Presents a three-wheel province, city and district picker over a tree of AreaCN nodes. Each
 * wheel's items come from the level above: provinces are the top-level list, cities are the sub
 * list of the province on the first wheel, and districts are the sub list of the city on the
 * second wheel. Each select method reads the current item of the wheels above it. They must
 * therefore run in province, city, district order, as the constructor and setSelectedAreas do.
 * Wheel scrolling, the confirm button and dismissal are handled by listener classes that receive
 * this dialog.
 */
package com.lanvinor.mtdesign.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.AreaCN;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class CSDialogPicker extends Dialog {
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView districtWheel;

    public CSDialogPicker(Context context, OnAreaSelectedListener onAreaSelectedListener, ArrayList<AreaCN> areaList) {
        super(context, R.style.dialog);
        listener = onAreaSelectedListener;
        areas = areaList;
        setContentView(R.layout.dialog_address_picker);

        provinceWheel = (WheelView) findViewById(R.id.wheelView1);
        cityWheel = (WheelView) findViewById(R.id.wheelView2);
        districtWheel = (WheelView) findViewById(R.id.wheelView3);
        // scrollListener is already set here, because field initializers run after super() and
        // before the constructor body.
        provinceWheel.addScrollingListener(scrollListener);
        cityWheel.addScrollingListener(scrollListener);
        districtWheel.addScrollingListener(scrollListener);
        provinceWheel.setViewAdapter(new AreaWheelAdapter());
        cityWheel.setViewAdapter(new AreaWheelAdapter());
        districtWheel.setViewAdapter(new AreaWheelAdapter());

        LinearLayout rootLayout = (LinearLayout) provinceWheel.getParent();
        // Sets the wheels' parent to the full screen width and 200 dp of height.
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, (int) DensityUtils.dpToPx(getContext(), 200f));
        rootLayout.setLayoutParams(rootLayoutParams);
        findViewById(R.id.ids_confirm).setOnClickListener(new PickerConfirmListener(this));
        setOnDismissListener(new PickerDismissListener(this));
        // With no data, the initial selection is skipped and all three wheels stay empty, since
        // each adapter starts with no values.
        if (areas != null && areas.size() != 0) {
            selectProvince(0);
            selectCity(0);
            selectDistrict(0);
        }
    }

    /**
     * 所有省市区的总数据
     */
    private ArrayList<AreaCN> areas;

    /**
     * WheelView 滚动事件监听器
     */
    private OnWheelScrollListener scrollListener = new PickerWheelScrollListener(this);

    /**
     * 地址选中事件监听器
     */
    public OnAreaSelectedListener listener;

    /**
     * 设置选中好的地址列表
     * @param provinceIndex 省份的索引值
     * @param cityIndex 市的索引值
     * @param districtIndex 区县的索引值
     */
    public void setSelectedAreas(int provinceIndex, int cityIndex, int districtIndex) {
        // Order matters: selectCity reads the province wheel, and selectDistrict reads both
        // earlier wheels.
        selectProvince(provinceIndex);
        selectCity(cityIndex);
        selectDistrict(districtIndex);
    }

    /**
     * 选中指定的省份
     * @param provinceIndex 省份的索引值
     */
    public void selectProvince(int provinceIndex) {
        if (provinceWheel != null && areas != null) {
            // The province items are rebuilt from areas on every call before the index is applied.
            updateWheelItems((AreaWheelAdapter) provinceWheel.getViewAdapter(), areas);
            provinceWheel.setCurrentItem(provinceIndex);
        }
    }

    /**
     * 选中指定的城市
     * @param cityIndex 城市的索引值
     */
    public void selectCity(int cityIndex) {
        if (cityWheel != null && areas != null) {
            // A province whose sub list is null or empty gives an empty city wheel through
            // updateWheelItems.
            updateWheelItems((AreaWheelAdapter) cityWheel.getViewAdapter(), areas.get(provinceWheel.getCurrentItem()).sub);
            cityWheel.setCurrentItem(cityIndex);
        }
    }

    /**
     * 选中指定的区县
     * @param districtIndex 区县的索引值
     */
    public void selectDistrict(int districtIndex) {
        if (districtWheel != null && areas != null) {
            ArrayList<AreaCN> cities = areas.get(provinceWheel.getCurrentItem()).sub;
            int cityIndex = cityWheel.getCurrentItem();
            // Guards against a null city list or a city index past its end. For example, a
            // province with 0 cities and cityIndex 0 gives an empty district wheel instead of an
            // exception.
            updateWheelItems((AreaWheelAdapter) districtWheel.getViewAdapter(), cities == null || cityIndex >= cities.size() ? null : cities.get(cityIndex).sub);
            districtWheel.setCurrentItem(districtIndex);
        }
    }

    /**
     * 更新地址列表
     * @param adapter 地址列表适配器
     * @param areaList 地址数组
     */
    private void updateWheelItems(AreaWheelAdapter adapter, ArrayList<AreaCN> areaList) {
        if (areaList == null || areaList.size() == 0) {
            // Null and empty both clear the adapter, so the wheel shows zero items.
            adapter.setValues(null);
        } else {
            int size = areaList.size();
            String[] items = new String[size];
            for (int i = 0; i < size; i++)
                items[i] = areaList.get(i).name;
            adapter.setValues(items);
        }
    }

    /**
     * 地址列表选中事件监听器
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(int provinceIndex, int cityIndex, int districtIndex);
    }

    /**
     * 地址列表适配器
     */
    class AreaWheelAdapter extends AbstractWheelAdapter {

        private String[] values;

        private AreaWheelAdapter() {
        }

        public void setValues(String[] values) {
            this.values = values;
            // The data-changed event lets the WheelView redraw with the new item count.
            notifyDataChangedEvent();
        }

        @Override
        public int getItemsCount() {
            return values == null ? 0 : values.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            // Reuses recycled rows, and the holder stored in the tag avoids repeated findViewById
            // lookups.
            if (convertView == null) {
                viewHolder = new ItemViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_text, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(values[index]);
            return convertView;
        }

        class ItemViewHolder {
            public TextView textView;
        }
    }
}
