/*
 * Supplies seven ViewPager pages as new fragment instances: business news, watchlist, indices,
 * movers, commodities, crypto and world indices. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged makes the pager remove and re-add every page instead of keeping them as
 * they are.
 */
package com.daldatix.livestockmarket.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.daldatix.livestockmarket.fragment.GN_BusinessNew;
import com.daldatix.livestockmarket.fragment.MTM_Commodity;
import com.daldatix.livestockmarket.fragment.MTM_CryptoCurrency;
import com.daldatix.livestockmarket.fragment.MTM_Indices;
import com.daldatix.livestockmarket.fragment.MTM_Mover;
import com.daldatix.livestockmarket.fragment.MTM_Watchlist;
import com.daldatix.livestockmarket.fragment.MTM_WorldIndices;

public class MTMViewPager extends FragmentPagerAdapter {
    public MTMViewPager(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    @Override
    public int getItemPosition(Object object)
    {
        return PagerAdapter.POSITION_NONE;
    }
    @Override
    public int getCount() {
        // The count must match the branches in getItem. Positions 6 and above all fall through to
        // the world indices page.
        return 7;
    }
    @Override
    public Fragment getItem(int i) {
        if(i==0){
            return new GN_BusinessNew();
        }else if(i==1){
            return new MTM_Watchlist();
        }else if(i==2) {
            return new MTM_Indices();
        } else if(i==3) {
            return new MTM_Mover();
        } else if (i==4) {
            return new MTM_Commodity();
        } else if (i==5) {
            return new MTM_CryptoCurrency();
        } else  {
            return new MTM_WorldIndices();
        }
    }
}
