/*
 * Binds the fragment's ListView to the view with id list in the source, and reset sets it back to
 * null; inject must run before the list is used.
 */
package com.landevex.business.order;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.landevex.R;

public class RentParkingListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RentParkingListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = (ListView) view;
    }

    public static void reset(RentParkingListFragment target) {
        target.mListView = null;
    }
}
