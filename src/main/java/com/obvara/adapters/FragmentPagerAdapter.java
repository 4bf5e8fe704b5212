/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager2: createFragment returns the
 * fragment stored at the page index, and getItemCount is the list size, so pages map one-to-one
 * onto list positions.
 */
package com.obvara.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentPagerAdapter<V extends Fragment> extends FragmentStateAdapter {
    private List<V> fragments;

    public FragmentPagerAdapter(FragmentActivity fragmentActivity, List<V> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public V createFragment(int position) {
        // The instance already held in the list is returned instead of a new one; a position
        // outside 0 to size-1 makes List.get throw.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
