/*
 * ButterKnife binding for AboutFragment: inject finds the required R.id.imageView view in the
 * source and forwards its clicks to the fragment's onClick. reset has nothing to clear because no
 * view field is held.
 */
package com.landevex.business.about;

import android.view.View;

import butterknife.ButterKnife;

import com.landevex.R;

public class AboutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(AboutFragment target) {
  }
}
