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

/**
 * Maps each tab position to a region fragment. getCount must match the branch count.
 */
public class GSMViewPagerAdapter extends FragmentPagerAdapter {

    public GSMViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            USA usa = new USA();
            return usa;
        }

        else if (position == 1) {
            Australia australia = new Australia();
            return australia;
        }

        else if (position == 2) {
            Europe europe = new Europe();
            return europe;
        }

        else if (position == 3) {
            Asia asia = new Asia();
            return asia;
        }

        else if (position == 4) {
            LatinAmerica latinAmerica = new LatinAmerica();
            return latinAmerica;
        }

        else if (position == 5) {
            Africa africa = new Africa();
            return africa;
        }

        else {
            MiddleEast middleEast = new MiddleEast();
            return middleEast;
        }

    }

    @Override
    public int getCount() {
        // Seven tabs, positions 0 to 6.
        return 7;
    }

}
