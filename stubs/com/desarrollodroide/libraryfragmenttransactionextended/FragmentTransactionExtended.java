// Stand-in for FragmentTransactionExtended (not served here): it puts the incoming fragment into
// the container through the given transaction, without the animated transition.
package com.desarrollodroide.libraryfragmenttransactionextended;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

public class FragmentTransactionExtended {
    private final FragmentTransaction transaction;
    private final Fragment secondFragment;
    private final int containerId;

    public FragmentTransactionExtended(Context context, FragmentTransaction transaction,
                                       Fragment firstFragment, Fragment secondFragment, int containerId) {
        this.transaction = transaction;
        this.secondFragment = secondFragment;
        this.containerId = containerId;
    }

    /** The transition is not animated here. */
    public void addTransition(int transition) {
    }

    public void commit() {
        transaction.replace(containerId, secondFragment);
        transaction.commit();
    }
}
