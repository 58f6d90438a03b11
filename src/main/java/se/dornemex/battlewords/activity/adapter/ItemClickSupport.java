/*
 * Adds item click handling to a RecyclerView by storing one helper in the view's tag and setting a
 * shared click listener on each child as it attaches. A click looks up the child's view holder and
 * reports its adapter position to the registered listener.
 */
package se.dornemex.battlewords.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import se.dornemex.battlewords.R;

public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The click listener is only set on children that attach while an item listener is
                // registered, so setOnItemClickListener has to come before rows appear; rows
                // already on screen get no click handler until they attach again.
                if (itemClickListener != null) {
                    // Route clicks on the child view to the item click listener
                    view.setOnClickListener(clickListener);
                }
            }
        });
    }

    public static ItemClickSupport of(RecyclerView view) {
        // Reusing the tagged instance keeps one helper per RecyclerView, so repeated calls do not
        // add more attach listeners.
        ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(view);
        }
        return itemClickSupport;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                int position = holder.getAdapterPosition();
                itemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };


    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
