/*
 * Lists shipping options in a ListView. Each row shows a title, a freight price prefixed with the
 * configured currency symbol, an explanation, and a check icon on the row at selectedPosition.
 * Rows are recycled through a holder kept in the view tag. The rate given to the constructor is
 * passed with each option to FormatUtils.calculateFreight to produce the price shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Logistics;
import app.data.ConfigManager;
import app.ui.FormatUtils;

import java.util.ArrayList;

public class LogisticsAdapter extends BaseAdapter {
    class LogisticsViewHolder {
        public TextView titleText; //快递的标题
        public TextView priceText; //快递价格
        public TextView explainText; //快递的说明
        public ImageView selectedIcon; //快递的选择标识
    }

    @Override
    public Object getItem(int i) {
        return getLogistics(i);
    }

    /**
     * -1 matches no row, so no check icon is shown. Nothing in this class changes the value after
     * construction.
     */
    private int selectedPosition = -1;
    private float rate;
    private ArrayList<Logistics> logisticsList;
    private LayoutInflater inflater = null;
    private String pricePrefix;

    public LogisticsAdapter(Context context, ArrayList<Logistics> logisticsList, int selectedPosition,float rate) {
        inflater = LayoutInflater.from(context);
        this.logisticsList = logisticsList;
        this.selectedPosition = selectedPosition;
        this.rate=rate;
        // Read once from the application context; every row reuses the same prefix.
        pricePrefix = ConfigManager.getInstance().getCurrencySymbol(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return logisticsList != null ? logisticsList.size() : 0;
    }

    public Logistics getLogistics(int position) {
        // A null list or an out-of-range position yields null, and getView then sets nothing on
        // that row.
        return logisticsList != null && logisticsList.size() > position ? logisticsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LogisticsViewHolder vh;
        // A new row inflates the layout and caches its child views in a holder stored as the tag.
        // A recycled row reads that holder back instead of calling findViewById again.
        if (null == view) {
            vh = new LogisticsViewHolder();
            // 装载Item
            view = inflater.inflate(R.layout.item_shipping, null);

            vh.titleText = (TextView) view.findViewById(R.id.tvName);
            vh.priceText = (TextView) view.findViewById(R.id.tv_money);
            vh.explainText = (TextView) view.findViewById(R.id.tvContent);
            vh.selectedIcon = (ImageView) view.findViewById(R.id.ivIcon0);

            view.setTag(vh);
        } else {
            vh = (LogisticsViewHolder) view.getTag();
        }

        Logistics logisticsItem = getLogistics(i);
        if (logisticsItem != null) {
            vh.titleText.setText(logisticsItem.Title);

            vh.priceText.setText(pricePrefix + FormatUtils.formatPrice(FormatUtils.calculateFreight(rate,logisticsItem)));
            vh.explainText.setText(logisticsItem.Explain);
            // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows
            // keep the same layout.
            vh.selectedIcon.setVisibility(selectedPosition==i?View.VISIBLE:View.INVISIBLE);
        }

        return view;
    }
}
