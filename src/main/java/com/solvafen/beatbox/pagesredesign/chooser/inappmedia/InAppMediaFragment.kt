/*
 * Shows beats and loops as two swipeable tabs and passes their item callbacks and back navigation
 * through to whichever tab is showing. onViewCreated wires both child fragments and then builds
 * the pager. The adapter's instantiateItem swaps in any fragment instance that the FragmentManager
 * restores and rewires it, so the two fields follow the instances the pager displays. Each page
 * change stops playback in the hidden tab and refreshes the back button, which shows only while
 * the current tab's canBeBack is true.
 */
package com.solvafen.beatbox.pagesredesign.chooser.inappmedia

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.FragmentInAppMediaBinding
import com.solvafen.beatbox.pagesredesign.chooser.inappmedia.beats.BeatsFragment
import com.solvafen.beatbox.pagesredesign.chooser.inappmedia.loops.LoopsFragment
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment

class InAppMediaFragment : Fragment(), BackPressFragment {
    lateinit var binding: FragmentInAppMediaBinding

    private lateinit var fragmentPagerAdapter: InAppMediaPagerAdapter

    private var beatsFragment = BeatsFragment()
    private var loopsFragment = LoopsFragment()

    private fun fragmentByPos(pos: Int): Fragment{
        return fragmentPagerAdapter.getFragment(pos)
    }

    private fun getCurrentFragment() = fragmentByPos(binding.pager.currentItem)

    /**
     * The init functions copy this value into the children, so it must be assigned before
     * onViewCreated; a later reassignment reaches a child only when it is initialized again.
     */
    var onAudioItemChosen = fun(_: String) {}

    var onAudioItemClick = fun() {}

    private fun initBeatsFragment() {
        beatsFragment.openFor = ""
        // Opening a group changes what canBeBack returns, so the back button is refreshed from
        // here.
        beatsFragment.onGroupOpened = {
            updateBackButtonVisibility()
        }
        beatsFragment.onAudioItemClick = onAudioItemClick
        beatsFragment.onAudioItemChosen = onAudioItemChosen
    }

    private fun initLoopsFragment() {
        loopsFragment.openFor = ""
        loopsFragment.onGroupOpened = {
            updateBackButtonVisibility()
        }
        loopsFragment.onAudioItemClick = onAudioItemClick
        loopsFragment.onAudioItemChosen = onAudioItemChosen
    }

    private fun initPager() {
        fragmentPagerAdapter = InAppMediaPagerAdapter(childFragmentManager)
        binding.pager.adapter = fragmentPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) { }

            override fun onPageSelected(position: Int) {
                // Stop playback in the tabs that are no longer visible
                val visibleFragment = fragmentByPos(position)
                // Identity comparison is used because both fields can be replaced by restored
                // instances in instantiateItem.
                if (visibleFragment !== beatsFragment) beatsFragment.stopCurrentPlaying()
                if (visibleFragment !== loopsFragment) loopsFragment.stopCurrentPlaying()
                updateBackButtonVisibility()
            }
        })
        // Setting the adapter first is required, because updateBackButtonVisibility resolves the
        // current page through fragmentPagerAdapter.
        binding.pager.currentItem = 0
        updateBackButtonVisibility()
    }

    private fun updateBackButtonVisibility() {
        // This depends on initPager having assigned fragmentPagerAdapter and on binding being
        // inflated.
        val visibleFragment = getCurrentFragment()
        val isVisible = when (visibleFragment) {
            is BeatsFragment -> visibleFragment.canBeBack()
            is LoopsFragment -> visibleFragment.canBeBack()
            else -> false
        }
        binding.back.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun backClick() {
        onBackPressed()
    }

    /**
     * The result is forwarded to every tab that is attached, not only the visible one; a tab that
     * is not attached is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (beatsFragment.isAdded) {
            beatsFragment.onActivityResult(requestCode, resultCode, data)
        }
        if (loopsFragment.isAdded) {
            loopsFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * This returns the child's own result, or false when the current page is neither tab. The
     * button is refreshed afterwards because going back can change canBeBack.
     */
    override fun onBackPressed(): Boolean {
        val result = when (val visibleFragment = getCurrentFragment()) {
            is BeatsFragment -> visibleFragment.onBackPressed()
            is LoopsFragment -> visibleFragment.onBackPressed()
            else -> false
        }
        updateBackButtonVisibility()
        return result
    }

    inner class InAppMediaPagerAdapter(fm: FragmentManager): FragmentStatePagerAdapter(fm) {
        override fun getCount() = 2

        /**
         * Any position outside 0..1 falls back to the beats tab; for example, 5 gives
         * beatsFragment.
         */
        fun getFragment(position: Int): Fragment = when (position) {
            0 -> beatsFragment
            1 -> loopsFragment
            else -> beatsFragment
        }

        override fun getItem(position: Int): Fragment { return getFragment(position) }

        /**
         * After a restore, the superclass can return a fragment that the FragmentManager recreated
         * instead of the one from getItem. The field is then replaced and its callbacks are
         * attached again, so a restored LoopsFragment becomes loopsFragment.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            if (fragment is BeatsFragment && fragment !== beatsFragment) {
                beatsFragment = fragment
                initBeatsFragment()
            } else if (fragment is LoopsFragment && fragment !== loopsFragment) {
                loopsFragment = fragment
                initLoopsFragment()
            }
            return fragment
        }

        /**
         * The else branch applies only to positions the pager does not request while getCount
         * returns 2.
         */
        override fun getPageTitle(position: Int): CharSequence? = when (position) {
            0 -> requireActivity().getString(R.string.beats)
            1 -> requireActivity().getString(R.string.loops)
            else -> requireActivity().getString(R.string.all)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_in_app_media, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Children are wired before the pager creates pages, and initPager needs binding, which
        // onCreateView has already set.
        initBeatsFragment()
        initLoopsFragment()
        initPager()
        binding.back.setOnClickListener { backClick() }
    }

    /**
     * This stops playback in both tabs regardless of which one is visible.
     */
    fun stopCurrentPlaying() {
        beatsFragment.stopCurrentPlaying()
        loopsFragment.stopCurrentPlaying()
    }

    companion object {
        const val TAG = "InAppMediaFragment"
    }
}
