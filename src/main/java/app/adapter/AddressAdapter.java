/*
 * Shows saved addresses as swipeable list rows. The swipe library calls generateView to inflate a
 * row and store its view holder in the row's tag, then calls fillValues to write that position's
 * name, phone and address text. setAddresses fills in each entry's country name before replacing
 * the list and refreshing. One click listener is shared by the status icon and the row body of
 * every row, and the listener gets the row's position from a tag keyed by that view's own id.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.AddressInfo;

import constant.AppConfig;

import java.util.ArrayList;

public class AddressAdapter extends BaseSwipeAdapter {

    private final String separator = "  ";

    private Context context;

    private ArrayList<AddressInfo> addresses ;

    private View.OnClickListener clickListener;

    /**
     * The list is kept by reference and setAddresses replaces it; the last int argument is not
     * stored.
     */
    public AddressAdapter(Context context, ArrayList<AddressInfo> as, View.OnClickListener listener,int pt){
        this.context = context;
        this.addresses = as;
        this.clickListener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library looks up this id inside each row to find the layout that slides.
        return R.id.swipe;
    }

    public void setAddresses(ArrayList<AddressInfo> addrs){
        // Country names are resolved here, before any row is bound, so that fillValues can print
        // CountryName in the test environment.
        Context c = context.getApplicationContext();

        // addrs must not be null, because its size is read before anything else.
        int count = addrs.size();
        for (int i = 0; i < count; i++){
            AddressInfo info = addrs.get(i);
            info.findCountryName(c);
        }

        this.addresses = addrs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return null != addresses ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != addresses ? addresses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {

        // A new holder is made for each inflated row and kept in the row's tag, so fillValues can
        // reach the child views without searching for them again.
        AddressViewHolder vh = new AddressViewHolder();

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_address_mgr, parent, false);
        vh.icon = itemView.findViewById(R.id.ivIcon1);
        vh.nameAndPhone = (TextView) itemView.findViewById(R.id.tv_name_phone);
        vh.content = (TextView) itemView.findViewById(R.id.tvContent);
        vh.statusIcon = (ImageView) itemView.findViewById(R.id.ivIcon0);
        vh.layout = itemView.findViewById(R.id.relativeLayout1);
        itemView.setTag(vh);
        return itemView;
    }


    @Override
    public void fillValues(int position, View convertView) {
        AddressViewHolder vh = (AddressViewHolder)convertView.getTag();
        AddressInfo data = addresses.get(position);

        StringBuilder sb = new StringBuilder();

        // Only the first row shows this icon; the other rows use INVISIBLE, so the icon's space is
        // kept and the rows stay aligned.
        vh.icon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        // Only the first and last names are separated, so "Ann", "Lee" and "555" show as "Ann
        // Lee555".
        vh.nameAndPhone.setText(sb.append(data.FirstName).append(separator).append(data.LastName).append(data.Phone));

        // The builder is cleared and reused for the address line.
        sb.setLength(0);

        if (AppConfig.currentEnv == AppConfig.envTest){
            sb.append(data.CountryName).append(separator);
        }

        // The parts are joined with no separator, and Villages is added only when it is non-null
        // and not empty.
        sb.append(data.Area).append(data.City);
        //if not empty, add Villages
        if (null != data.Villages && data.Villages.length() > 0){
            sb.append(data.Villages);
        }
        sb.append(data.Address1);

        vh.content.setText(sb);

        // The position is tagged under the view's own id, so the shared listener can read it back
        // with getTag on that id.
        vh.statusIcon.setTag(R.id.ivIcon0, position);
        vh.statusIcon.setOnClickListener(clickListener);
        vh.layout.setTag(R.id.relativeLayout1, position);
        vh.layout.setOnClickListener(clickListener);
    }

    class AddressViewHolder{
        View icon;

        TextView nameAndPhone;

        TextView content;

        ImageView statusIcon;

        View layout;
    }

}
