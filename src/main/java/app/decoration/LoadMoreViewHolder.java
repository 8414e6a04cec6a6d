package app.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the "load more" footer row that the list adapters append after their items. The row
 * needs no binding.
 */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }
}
