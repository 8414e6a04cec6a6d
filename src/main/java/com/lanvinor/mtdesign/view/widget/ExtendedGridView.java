package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with full-width header rows above and footer rows below the adapter's items. Header
 * and footer rows take whole rows, so a click position p maps to adapter item
 * p - getHeaderViewCount() * getNumColumnsCompatible().
 */
public class ExtendedGridView extends GridView {

    private ArrayList<View> headerViews;
    private ArrayList<View> footerViews;
    private RowAdapter rowAdapter;
    /**
     * Column count from setNumColumns. It has no initializer, because GridView's constructor sets it
     * before the fields of this class are initialized.
     */
    private int requestedColumns;
    private int measuredColumns;

    public ExtendedGridView(Context context) {
        super(context);
    }

    public ExtendedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeader(View view) {
        if (headerViews == null) {
            headerViews = new ArrayList<View>();
        }
        headerViews.add(wrapRow(view));
        notifyRowsChanged();
    }

    public void addFooterView(View view) {
        if (footerViews == null) {
            footerViews = new ArrayList<View>();
        }
        footerViews.add(wrapRow(view));
        notifyRowsChanged();
    }

    public int getHeaderViewCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews == null ? 0 : footerViews.size();
    }

    /**
     * The laid-out column count; before the first measure (or with auto_fit) the requested count,
     * and at least 1.
     */
    public int getNumColumnsCompatible() {
        int columns = getNumColumns();
        if (columns > 0) {
            return columns;
        }
        return requestedColumns > 0 ? requestedColumns : 1;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        requestedColumns = numColumns;
        notifyRowsChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        rowAdapter = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(rowAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rows of headers and footers span the columns; when measuring changed the column count
        // the grid must count its cells again.
        int columns = getNumColumnsCompatible();
        if (columns != measuredColumns) {
            measuredColumns = columns;
            notifyRowsChanged();
        }
    }

    private View wrapRow(View view) {
        FullRowLayout row = new FullRowLayout(getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        row.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void notifyRowsChanged() {
        if (rowAdapter != null) {
            rowAdapter.notifyRowsChanged();
        }
    }

    /**
     * Holds one header or footer and measures it to the grid's full inner width, although the grid
     * places it in the first column.
     */
    class FullRowLayout extends FrameLayout {
        FullRowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = ExtendedGridView.this.getMeasuredWidth() - ExtendedGridView.this.getPaddingLeft()
                    - ExtendedGridView.this.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Empty cell that fills the rest of a row. It takes the height of the row's first cell so the
     * row keeps that height: of its header or footer, or, after the last item, of the cell before it.
     */
    class FillerView extends View {
        final View rowView;

        FillerView(Context context, View rowView) {
            super(context);
            this.rowView = rowView;
            setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (rowView != null) {
                height = rowView.getMeasuredHeight();
            } else {
                int index = ExtendedGridView.this.indexOfChild(this);
                if (index > 0) {
                    height = ExtendedGridView.this.getChildAt(index - 1).getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * Lays header rows, the wrapped adapter's items, filler cells completing the last item row,
     * and footer rows out as one cell list.
     */
    class RowAdapter implements WrapperListAdapter {
        final ListAdapter adapter;
        final DataSetObservable rowObservable = new DataSetObservable();

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        void notifyRowsChanged() {
            rowObservable.notifyChanged();
        }

        private int headerCells() {
            return getHeaderViewCount() * getNumColumnsCompatible();
        }

        private int fillerCells() {
            int columns = getNumColumnsCompatible();
            if (getFooterViewCount() == 0) {
                return 0;
            }
            return (columns - adapter.getCount() % columns) % columns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount() + fillerCells()
                    + getFooterViewCount() * getNumColumnsCompatible();
        }

        /**
         * The adapter position of a grid position, or -1 for a header, filler or footer cell.
         */
        private int adapterPosition(int position) {
            int adjusted = position - headerCells();
            return adjusted >= 0 && adjusted < adapter.getCount() ? adjusted : -1;
        }

        @Override
        public Object getItem(int position) {
            int adjusted = adapterPosition(position);
            return adjusted >= 0 ? adapter.getItem(adjusted) : null;
        }

        @Override
        public long getItemId(int position) {
            int adjusted = adapterPosition(position);
            return adjusted >= 0 ? adapter.getItemId(adjusted) : -1L;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = getNumColumnsCompatible();
            int headerCells = headerCells();
            if (position < headerCells) {
                View row = headerViews.get(position / columns);
                return position % columns == 0 ? row : new FillerView(getContext(), row);
            }
            int adjusted = position - headerCells;
            if (adjusted < adapter.getCount()) {
                return adapter.getView(adjusted, convertView, parent);
            }
            adjusted -= adapter.getCount();
            int fillers = fillerCells();
            if (adjusted < fillers) {
                return new FillerView(getContext(), null);
            }
            adjusted -= fillers;
            View row = footerViews.get(adjusted / columns);
            return adjusted % columns == 0 ? row : new FillerView(getContext(), row);
        }

        @Override
        public int getItemViewType(int position) {
            int adjusted = adapterPosition(position);
            return adjusted >= 0 ? adapter.getItemViewType(adjusted) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(1, adapter.getViewTypeCount());
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headerViews == null && footerViews == null && adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int adjusted = adapterPosition(position);
            return adjusted >= 0 && adapter.isEnabled(adjusted);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
            rowObservable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
            rowObservable.unregisterObserver(observer);
        }
    }
}
