package com.solsavo.scm_mobile.utilities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Wraps the activity's support FragmentManager, and each operation commits its own transaction.
 * The container is looked up once here, so the layout holding containerId must already be set.
 */
public class FragmentNavigator {

    /**
     * Read on every commit, so a change applies to later transactions.
     */
    public int transition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    FragmentManager fragmentManager;
    /**
     * Holds only the most recent transaction. Each public method replaces it before use.
     */
    FragmentTransaction transaction;
    ViewGroup container;
    FragmentActivity activity;

    public FragmentNavigator(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.container = activity.findViewById(containerId);
    }

    private void beginTransaction() {
        transaction = fragmentManager.k();
    }

    public void showFragment(Fragment fragment, Bundle args, String tag) {
        beginTransaction();
        if (args != null) {
            fragment.n2(args);
        }
        if (tag != null) {
            transaction.c(container.getId(), fragment, tag);
        } else {
            transaction.b(container.getId(), fragment);
        }
        transaction.g(tag);
        commitTransaction();
    }

    /**
     * Relies on a transaction begun by one of the methods here; calling it first finds transaction
     * null.
     */
    public void commitTransaction() {
        transaction.x(transition);
        transaction.i();
    }

    public void replaceFragment(Fragment oldFragment, Fragment newFragment, String tag, Bundle args) {
        beginTransaction();
        // args is passed even when null, unlike the other methods.
        newFragment.n2(args);
        transaction.p(oldFragment);
        transaction.c(container.getId(), newFragment, tag);
        transaction.g(tag);
        commitTransaction();
    }

    public void switchFragment(Fragment oldFragment, Fragment newFragment, Bundle args) {
        beginTransaction();
        if (args != null) {
            newFragment.n2(args);
        }
        transaction.q(oldFragment);
        transaction.y(newFragment);
        commitTransaction();
    }

    public FragmentManager getFragmentManager() {
        // Fetched again from the activity, not from the cached field.
        return this.activity.getSupportFragmentManager();
    }

    public void executePendingTransactions() {
        getFragmentManager().S0();
    }

    public void addFragment(Fragment fragment, Bundle args, String tag, String backstackTag) {
        beginTransaction();
        if (args != null) {
            fragment.n2(args);
        }
        if (tag != null) {
            transaction.s(container.getId(), fragment, tag);
        } else {
            transaction.r(container.getId(), fragment);
        }
        // Use only the backstackTag for the back stack
        if (backstackTag != null) {
            transaction.g(backstackTag);
        }
        commitTransaction();
    }
}
