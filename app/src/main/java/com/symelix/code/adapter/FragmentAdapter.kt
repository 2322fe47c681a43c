/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2, one page per entry and in list order.
 */
package com.symelix.code.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

class FragmentAdapter(val fragments: ArrayList<Fragment>, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance rather than a new one.
        return fragments[position]
    }
}
