// Stand-in for innodroid's ExpandableRecyclerAdapter, under the library's member names: a list of
// header rows (type TYPE_HEADER) each followed by its rows.
// At first only the headers show; a tap on a header shows or hides the rows under it. In MODE_ACCORDION
// opening one header closes the others.
package com.innodroid.expandablerecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem> extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 1000;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCORDION = 1;

    protected Context mContext;
    /** The rows shown, by adapter position. */
    protected List<T> visibleItems = new ArrayList<>();
    private List<T> allItems = new ArrayList<>();
    private Set<T> expandedHeaders = new HashSet<>();
    private int mode = MODE_NORMAL;

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    protected View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
    }

    public void setItems(List<T> items) {
        allItems = items;
        expandedHeaders.clear();
        showVisibleItems();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).ItemType;
    }

    public boolean isExpanded(int position) {
        return expandedHeaders.contains(visibleItems.get(position));
    }

    /** Shows the rows under the header at this position, or hides them when they show. */
    public void toggleExpanded(int position) {
        T header = visibleItems.get(position);
        if (expandedHeaders.contains(header)) {
            expandedHeaders.remove(header);
        } else {
            if (mode == MODE_ACCORDION) {
                expandedHeaders.clear();
            }
            expandedHeaders.add(header);
        }
        showVisibleItems();
    }

    private void showVisibleItems() {
        List<T> visible = new ArrayList<>();
        boolean open = false;
        for (T item : allItems) {
            if (item.ItemType == TYPE_HEADER) {
                open = expandedHeaders.contains(item);
                visible.add(item);
            } else if (open) {
                visible.add(item);
            }
        }
        visibleItems = visible;
        notifyDataSetChanged();
    }

    /** Lets a header holder reach this adapter before the subclass binds it. */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).adapter = this;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    public static class ListItem {
        public int ItemType;

        public ListItem(int itemType) {
            ItemType = itemType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        ImageView arrow;
        ExpandableRecyclerAdapter<?> adapter;

        public HeaderViewHolder(View view, ImageView arrow) {
            super(view);
            this.arrow = arrow;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (adapter != null && position != RecyclerView.NO_POSITION) {
                        adapter.toggleExpanded(position);
                    }
                }
            });
        }

        /** Turns the arrow to show whether the header is open. */
        public void bind(int position) {
            if (arrow != null && adapter != null) {
                arrow.setRotation(adapter.isExpanded(position) ? 180f : 0f);
            }
        }
    }
}
