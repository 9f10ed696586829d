/*
 * Binds and clears the two TextView fields of an IncomeRecordHView. inject looks up each required
 * view by id in the source and casts it into the target field.
 */
package com.landevex.business.rentout.hview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class IncomeRecordHView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.landevex.business.rentout.hview.IncomeRecordHView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left, "field 'left'");
        target.left = (TextView) view;
        view = finder.findRequiredView(source, R.id.right, "field 'right'");
        target.right = (TextView) view;
    }

    /**
     * Drops both view references so the holder no longer keeps the old layout's views.
     */
    public static void reset(com.landevex.business.rentout.hview.IncomeRecordHView target) {
        target.left = null;
        target.right = null;
    }
}
