/*
 * The header sits at position 0 of a wrapping adapter, measured to the grid's full inner width,
 * and the rest of its row is filled by empty cells of the same height, so real items start on the
 * second row. The number of header positions follows getNumColumns(), known only after measuring,
 * so onMeasure refreshes the wrapper whenever the column count changes.
 */
package se.dornemex.visible.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with an optional header drawn across the first row. The header takes one full row of
 * positions (getNumColumns() of them), so the adapter's item 0 is at position getNumColumns().
 */
public class HeaderGridView extends GridView {

    /**
     * Null until addHeaderView; setAdapter then passes the adapter through unwrapped.
     */
    private FrameLayout headerBox;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Call before setAdapter. */
    public void addHeaderView(View header) {
        headerBox = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // Replaces the cell width with the grid's inner width, e.g. 1080 minus 24 padding
                // per side gives 1032, so the header is measured as wide as a whole row rather
                // than one column.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            }
        };
        headerBox.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping is decided here; a header added afterwards is never shown.
        super.setAdapter(headerBox == null ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Read before super.onMeasure, which can change it under auto-fit.
        int columns = getNumColumns();
        super.onMeasure(widthSpec, heightSpec);
        // The header's share of positions follows the column count, known only once measured.
        if (columns != getNumColumns() && getAdapter() instanceof HeaderAdapter) {
            ((HeaderAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    private int headerPositions() {
        // At least 1, so while the column count is not yet positive the header still takes
        // position 0.
        return Math.max(getNumColumns(), 1);
    }

    /** Puts the header and empty cells of the header's height in front of the items. */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter items;

        HeaderAdapter(ListAdapter items) {
            this.items = items;
            // Forwards the inner adapter's changes so the grid recounts through the wrapper.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // With 3 columns and 10 items: 3 + 10 = 13 positions, the items at 3 to 12.
            return headerPositions() + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerPositions() ? null : items.getItem(position - headerPositions());
        }

        @Override
        public long getItemId(int position) {
            return position < headerPositions() ? -1 : items.getItemId(position - headerPositions());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because the header positions are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerPositions() && items.isEnabled(position - headerPositions());
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE keeps the grid from recycling header and filler views into item positions,
            // which lets getViewTypeCount stay the inner adapter's.
            return position < headerPositions() ? ITEM_VIEW_TYPE_IGNORE : items.getItemViewType(position - headerPositions());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // The same header view is returned each time; convertView is not used.
                return headerBox;
            }
            if (position < headerPositions()) {
                return new View(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthSpec, int heightSpec) {
                        // Fillers take the header's measured height so the rest of the first row
                        // lines up with it.
                        setMeasuredDimension(MeasureSpec.getSize(widthSpec), headerBox.getMeasuredHeight());
                    }
                };
            }
            return items.getView(position - headerPositions(), convertView, parent);
        }
    }
}
