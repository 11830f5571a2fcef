// Stand-in for SectionedRecyclerViewAdapter's StatelessSection (1.x API): one section with a header layout
// and an item layout; SectionedRecyclerViewAdapter inflates them and calls these callbacks.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the header-and-item constructor exists here; the library also builds header-less sections.
 */
public abstract class StatelessSection {

    int headerResourceId;
    int itemResourceId;

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
