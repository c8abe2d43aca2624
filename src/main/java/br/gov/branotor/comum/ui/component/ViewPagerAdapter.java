package br.gov.branotor.comum.ui.component;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.gov.branotor.comum.ui.controller.FragmentInterface;

import java.util.ArrayList;

/**
 * Pager over a list of fragments that implement FragmentInterface; each page's tab title is the
 * fragment's getTitleFragment(). The list is kept by reference.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<FragmentInterface> fragments;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<FragmentInterface> fragments) {
        // Pages are told when they become visible through setUserVisibleHint (detran's extrato tabs
        // load on it).
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages are keyed by their fragment, so a screen that reloads its tabs with a new adapter over new
     * fragments (the vaccination card after a dose is saved) shows the new ones instead of getting back
     * the old fragments kept under the same position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitleFragment();
    }
}
