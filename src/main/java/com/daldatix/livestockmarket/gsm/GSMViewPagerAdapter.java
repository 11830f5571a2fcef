/*
 * Supplies the fragments for a seven-page pager, one region per position. Page 0 is `USA`,
 * followed by `Australia`, `Europe`, `Asia`, `LatinAmerica` and `Africa`, with `MiddleEast` on the
 * last page. `getItem` creates a new fragment instance each time the pager asks for one.
 */
package com.daldatix.livestockmarket.gsm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldatix.livestockmarket.gsm.fragments.Africa;
import com.daldatix.livestockmarket.gsm.fragments.Asia;
import com.daldatix.livestockmarket.gsm.fragments.Australia;
import com.daldatix.livestockmarket.gsm.fragments.Europe;
import com.daldatix.livestockmarket.gsm.fragments.LatinAmerica;
import com.daldatix.livestockmarket.gsm.fragments.MiddleEast;
import com.daldatix.livestockmarket.gsm.fragments.USA;

public class GSMViewPagerAdapter extends FragmentPagerAdapter {

    public GSMViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new USA();
        }

        else if (position == 1) {
            return new Australia();
        }

        else if (position == 2) {
            return new Europe();
        }

        else if (position == 3) {
            return new Asia();
        }

        else if (position == 4) {
            return new LatinAmerica();
        }

        else if (position == 5) {
            return new Africa();
        }

        else {
            // The `else` branch catches every position not matched above, so position 6 and any
            // out-of-range value both yield `MiddleEast`.
            return new MiddleEast();
        }

    }

    @Override
    public int getCount() {
        // This count must match the branches in `getItem`: positions 0–5 plus the final `else`
        // give 7 pages.
        return 7;
    }

}
