/*
 * Wraps the activity's support FragmentManager to move fragments in and out of one container view.
 * Each navigation method opens a fresh transaction in the shared transaction field and queues its
 * operations. It then calls commitTransaction, which applies the current transition value and
 * commits. Commits run asynchronously, and executePendingTransactions forces them to run at once.
 */
package com.solsavo.scm_mobile.utilities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentNavigator {

    /**
     * Public so callers can change the animation before a navigation call; the value is read on
     * every commit.
     */
    public int transition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    ViewGroup container;
    FragmentActivity activity;

    public FragmentNavigator(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        // Looked up only once, so the layout holding containerId must already be set on the
        // activity. Otherwise container is null and every later getId call fails.
        this.container = activity.findViewById(containerId);
    }

    private void beginTransaction() {
        transaction = fragmentManager.beginTransaction();
    }

    /**
     * Adds the fragment on top of whatever the container already holds, so the previous fragment
     * stays attached underneath. The step is recorded on the back stack under tag, which may be
     * null.
     */
    public void showFragment(Fragment fragment, Bundle args, String tag) {
        beginTransaction();
        if (args != null) {
            fragment.setArguments(args);
        }
        if (tag != null) {
            transaction.add(container.getId(), fragment, tag);
        } else {
            transaction.add(container.getId(), fragment);
        }
        transaction.addToBackStack(tag);
        commitTransaction();
    }

    /**
     * Must follow a call that began a transaction, because transaction is null until then. commit
     * throws IllegalStateException if the activity has already saved its state.
     */
    public void commitTransaction() {
        transaction.setTransition(transition);
        transaction.commit();
    }

    public void replaceFragment(Fragment oldFragment, Fragment newFragment, String tag, Bundle args) {
        beginTransaction();
        // Unlike the other methods, this sets args even when they are null.
        newFragment.setArguments(args);
        transaction.remove(oldFragment);
        transaction.add(container.getId(), newFragment, tag);
        transaction.addToBackStack(tag);
        commitTransaction();
    }

    /**
     * Only changes visibility: nothing is added or removed and no back-stack entry is made, so
     * Back does not undo the switch.
     */
    public void switchFragment(Fragment oldFragment, Fragment newFragment, Bundle args) {
        beginTransaction();
        if (args != null) {
            newFragment.setArguments(args);
        }
        transaction.hide(oldFragment);
        transaction.show(newFragment);
        commitTransaction();
    }

    public FragmentManager getFragmentManager() {
        // Asks the activity each time instead of using the cached fragmentManager field.
        return this.activity.getSupportFragmentManager();
    }

    public void executePendingTransactions() {
        getFragmentManager().executePendingTransactions();
    }

    /**
     * Replaces every fragment currently in the container. The step goes on the back stack only
     * when backstackTag is non-null, regardless of tag.
     */
    public void addFragment(Fragment fragment, Bundle args, String tag, String backstackTag) {
        beginTransaction();
        if (args != null) {
            fragment.setArguments(args);
        }
        if (tag != null) {
            transaction.replace(container.getId(), fragment, tag);
        } else {
            transaction.replace(container.getId(), fragment);
        }
        // Use only the backstackTag for the back stack
        if (backstackTag != null) {
            transaction.addToBackStack(backstackTag);
        }
        commitTransaction();
    }
}
