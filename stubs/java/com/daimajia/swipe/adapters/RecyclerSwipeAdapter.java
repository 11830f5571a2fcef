// Stand-in for daimajia swipe's RecyclerSwipeAdapter: a RecyclerView.Adapter whose item manager (the field
// is spelled mItemManger, as the code uses it) keeps which rows are open across rebinds, closes the
// others when a row opens in Single mode, and closes them all on closeAllItems.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.mode = mode;
    }

    public class ItemManager {

        /**
         * Rows may stay open together until setMode is called, whereas the library's item manager
         * starts in Single mode.
         */
        private Attributes.Mode mode = Attributes.Mode.Multiple;
        private Set<Integer> openPositions = new HashSet<>();
        /** The swipe layouts bound so far, with the position each now shows. */
        private Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();
        private Set<SwipeLayout> watched = new HashSet<>();

        public void bindView(View target, int position) {
            final SwipeLayout layout = (SwipeLayout) target.findViewById(getSwipeLayoutResourceId(position));
            shownLayouts.put(layout, position);
            if (watched.add(layout)) {
                layout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout opened) {
                        Integer at = shownLayouts.get(opened);
                        if (at == null) {
                            return;
                        }
                        if (mode == Attributes.Mode.Single) {
                            openPositions.clear();
                            for (SwipeLayout other : new ArrayList<>(shownLayouts.keySet())) {
                                if (other != opened) {
                                    other.close();
                                }
                            }
                        }
                        openPositions.add(at);
                    }

                    @Override
                    public void onClose(SwipeLayout closed) {
                        Integer at = shownLayouts.get(closed);
                        if (at != null) {
                            openPositions.remove(at);
                        }
                    }
                });
            }
            if (openPositions.contains(position)) {
                layout.open();
            } else {
                layout.close();
            }
        }

        public void removeShownLayouts(SwipeLayout layout) {
            shownLayouts.remove(layout);
        }

        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout layout : new ArrayList<>(shownLayouts.keySet())) {
                layout.close();
            }
        }
    }
}
