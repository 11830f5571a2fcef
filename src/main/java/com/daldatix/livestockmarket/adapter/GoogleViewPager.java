/*
 * Supplies the nine news category pages for a ViewPager, mapping each position to a new fragment
 * instance.
 */
package com.daldatix.livestockmarket.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldatix.livestockmarket.fragment.GN_Business;
import com.daldatix.livestockmarket.fragment.GN_Entertainment;
import com.daldatix.livestockmarket.fragment.GN_Health;
import com.daldatix.livestockmarket.fragment.GN_Science;
import com.daldatix.livestockmarket.fragment.GN_Sports;
import com.daldatix.livestockmarket.fragment.GN_Technology;
import com.daldatix.livestockmarket.fragment.GN_Top_Story;
import com.daldatix.livestockmarket.fragment.GN_USA;
import com.daldatix.livestockmarket.fragment.GN_World;

public class GoogleViewPager extends FragmentPagerAdapter {
	
	public GoogleViewPager(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// Must match the branches below: positions 0 to 7 are tested explicitly, and 8 falls
		// through to the final else.
		return 9;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment for the position yet. The
		// order is Business, Top Story, USA, World, Health, Science, Technology, Sports, then
		// Entertainment for any position past 7.
		if(position == 0) {
			return new GN_Business();
		} else if(position == 1) {
			return new GN_Top_Story();
		} else if(position == 2) {
			return new GN_USA();
		} else if(position == 3) {
			return new GN_World();
		} else if(position ==  4) {
			return new GN_Health();
		} else if(position == 5) {
			return new GN_Science();
		} else if(position == 6) {
			return new GN_Technology();
		} else if(position == 7) {
			return new GN_Sports();
        }  else {
            return new GN_Entertainment();
        }
	}
}
