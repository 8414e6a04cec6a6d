/*
 * Shows shopping cart lines in a list widget, each with a preview image, name, price, colour,
 * size, a quantity with minus and plus arrows, and a check box. setCarts fills the list and the
 * parallel checkStates array, getView binds rows from both, and the removal methods keep the two
 * in step. Arrow and check clicks all go to the one listener passed to the constructor. Each
 * clicked view carries its row position as a tag keyed by its own view id, so the listener can
 * tell rows apart. Edit mode swaps the arrows for the plain quantity view.
 */
package app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Cart;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayoutHolder;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Cart> carts = new ArrayList<Cart>();
    /**
     * Side of the square preview, a fifth of the screen width: on a screen 1080 pixels wide it is
     * 216.
     */
    private final int itemWidth;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    /**
     * Check flag per cart at the same index, 1 for checked and 0 for unchecked; setCarts creates
     * it, so it exists whenever carts has rows.
     */
    public int[] checkStates;
    private boolean editMode;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

    @Override
    public Object getItem(int position) {

        return getCart(position);
    }

    public CartAdapter(Context context, View.OnClickListener clickListener){
        this.clickListener = clickListener;
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        itemWidth = (int) (metrics.widthPixels / 5f);
    }

    public void setEditMode(boolean mode){
        this.editMode = mode;
        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the current contents alone. Each cart gets createAttr before it is
     * stored because getView reads cart.attr, and every cart starts checked.
     */
    public void setCarts(ArrayList<Cart> carts) {
        if(carts != null){
            this.carts.clear();
            int count = carts.size();
            checkStates = new int[count];
            for(int i = 0; i < count; i++){
                Cart cart = carts.get(i);
                cart.createAttr(context.getApplicationContext());
                this.carts.add(cart);
                checkStates[i] = 1;
            }
            notifyDataSetChanged();
        }
    }

    public void removeCart(Cart cart){
        int index = this.carts.indexOf(cart);
        if(index >= 0){
            this.carts.remove(index);
            // Shifts the flags after the removed index one place left so each still lines up with
            // its cart: flags 1,0,1 with index 0 removed become 0,1 followed by the old last flag,
            // since the array keeps its length.
            System.arraycopy(checkStates, index + 1, checkStates, index, checkStates.length - index - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions are gathered in ascending order because the outer loop walks the carts. With
     * matches at 1 and 4, index 1 is removed first and then 4 minus 1, which is 3. Afterwards
     * every remaining cart is left unchecked.
     */
    public void removeCartsById(ArrayList<String> ids){
        int selfCount = carts.size();
        ArrayList<Integer> sortList = new ArrayList<Integer>();
        for(int i = 0; i < selfCount; i++){
            int count = ids.size();
            for(int j = 0; j < count; j++){
                String id = ids.get(j);
                if(carts.get(i).CartId.equals(id)){
                    sortList.add(i);
                }
            }
        }
        int size = sortList.size();
        boolean isMove = false;
        for(int i = 0; i < size; i++){
            int index = sortList.get(i);
            // every earlier removal shifts the remaining indices left by one
            if(isMove)
                index -= i;
             carts.remove(index);
            isMove = true;
        }
        int count = carts.size();
        checkStates = new int[count];
        for(int i = 0; i < count; i++){
            checkStates[i] = 0;
        }
        notifyDataSetChanged();
    }

    public ArrayList<Cart> getCarts(){
        return carts;
    }

    @Override
    public int getCount() {
        return carts.size();
    }

    public Cart getCart(int index){
        return carts.size() > index ? carts.get(index) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        CartViewHolder holder;
        if(v==null){
            holder = new CartViewHolder();
            v = inflater.inflate(R.layout.item_cart_info, null);
            holder.imageHolder = (TSDesignPlanFrameLayoutHolder)v.findViewById(R.id.frameLayout1);
            holder.nameView = (TextView) v.findViewById(R.id.tv_goods_name);
            holder.priceView = (TextView) v.findViewById(R.id.tv_money);
            holder.colorView = (TextView) v.findViewById(R.id.tv_color_name);
            holder.sizeView = (TextView) v.findViewById(R.id.tv_size_name);
            holder.countView = (TextView) v.findViewById(R.id.tv_count);
            holder.leftArrow = (ImageView) v.findViewById(R.id.iv_left_arrow);
            holder.rightArrow = (ImageView)v.findViewById(R.id.iv_right_arrow);
            holder.checkContainer = (FrameLayout)v.findViewById(R.id.fr_check);
            holder.quantityView = (TextView)v.findViewById(R.id.tv_qty);
            holder.checkView = (ImageView)v.findViewById(R.id.iv_check);
            v.setTag(holder);
        }
        else{
            holder = (CartViewHolder)v.getTag();
        }
        if (position < carts.size()) {
            Cart cart = carts.get(position);
            // Row fields are filled only for a cart whose attr has a sku; edit-mode visibility and
            // the check state below are set regardless.
            if (cart != null && cart.attr.sku!=null) {
                if(cart.ImgList != null && cart.ImgList.size() > 0)
                {
                    holder.imageHolder.setupLayout(itemWidth, itemWidth, cart.attr.sku,
                            cart.ImgList.get(0), displayOptions);
                }
                holder.imageHolder.setBackgroundResource(R.drawable.tile_repeat_bg);
                holder.nameView.setText(cart.attr.goodsName);
                holder.priceView.setText(cart.attr.sPrice);
                holder.colorView.setText(context.getString(R.string.tv_color_name, cart.attr.colorName));
                holder.sizeView.setText(context.getString(R.string.goods_size, cart.attr.sizeName));
                holder.countView.setText(String.valueOf(cart.Num));
                // The position is stored under the arrow's own id so the shared listener can read
                // it back with that same key. The left arrow is selected while the quantity is 1
                // or less, which marks the lowest count.
                holder.leftArrow.setTag(R.id.iv_left_arrow, position);
                holder.leftArrow.setOnClickListener(clickListener);
                holder.leftArrow.setSelected(cart.Num <= 1);
                holder.rightArrow.setTag(R.id.iv_right_arrow, position);
                holder.rightArrow.setOnClickListener(clickListener);
            }
            // Edit mode shows the quantity view and hides both arrows; normal mode does the
            // reverse.
            holder.quantityView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.leftArrow.setVisibility(editMode ? View.GONE : View.VISIBLE);
            holder.rightArrow.setVisibility(editMode ? View.GONE : View.VISIBLE);
            holder.checkContainer.setTag(R.id.fr_check, position);
            holder.checkContainer.setOnClickListener(clickListener);
            // A flag of 1 shows the checked icon; any other value shows the unchecked one.
            if(checkStates[position] == 1){
                holder.checkView.setImageResource(R.drawable.cart_check);
            }
            else{
                holder.checkView.setImageResource(R.drawable.cart_no_check);
            }
        }
        return v;
    }

    /**
     * Changes only the on-screen row: from the clicked view's parent it finds the quantity text
     * and the left arrow and updates them, so a count of 1 selects the left arrow. The Cart's Num
     * is not touched, so a later rebind shows whatever Num holds.
     */
    public void updateCount(View v,int count){
        if(v.getParent() instanceof View ){
            View view = (View)v.getParent();
            TextView quantity = (TextView) view.findViewById(R.id.tv_count);
            if(quantity != null){
                quantity.setText(Integer.toString(count));
            }
            View leftView =  view.findViewById(R.id.iv_left_arrow);
            if(leftView != null){
                leftView.setSelected(count <= 1);
            }
        }
    }

    class CartViewHolder{
        TSDesignPlanFrameLayoutHolder imageHolder;
        TextView nameView;
        TextView priceView;
        TextView sizeView;
        TextView colorView;
        TextView quantityView;
        TextView countView;
        ImageView leftArrow;
        ImageView rightArrow;
        FrameLayout checkContainer;
        ImageView checkView;
    }
}
