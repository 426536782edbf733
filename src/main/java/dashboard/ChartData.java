/*
 * Pager adapter that returns four pages. Each page is a new TutorialImageFragment made from the
 * step name at its position, so the page count and content both come from STEPS.
 * FragmentStatePagerAdapter can destroy and recreate pages, so a page's state must come from the
 * newInstance argument. The context argument is not kept.
 */
package dashboard;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.dashboard.TutorialImageFragment;

/**
 * Pager adapter of the tutorial (TutorialActivity): one TutorialImageFragment per step,
 * STEP1 to STEP4.
 */
public class ChartData extends FragmentStatePagerAdapter {

    /**
     * Positions index this array, and getCount returns its length, so the pager only asks for
     * valid indexes.
     */
    private static final String[] STEPS = {"STEP1", "STEP2", "STEP3", "STEP4"};

    public ChartData(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return TutorialImageFragment.newInstance(STEPS[position]);
    }

    @Override
    public int getCount() {
        return STEPS.length;
    }
}
