/*
 * Base for custom list views whose layout resource is inflated into this RelativeLayout, with
 * subclasses filling their views in bindData from an item and its position. Images are loaded
 * through the shared ImgLoader loader.
 */
package com.landevex.framework.view;

import android.content.Context;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.landevex.framework.cache.ImgLoader;
import com.landevex.framework.data.BasePo;

public abstract class BaseHolderView extends RelativeLayout {

    private Context mContext;

    public BaseHolderView(Context context, int id) {
        super(context);
        this.mContext = context;
        inflate(mContext, id, this);
        // Injection must come after inflate, because ButterKnife looks up the child views that
        // inflate just attached under this view.
        ButterKnife.inject(this);
    }

    protected ImageLoader getImageLoader() {
        return ImgLoader.getImageLoader();
    }

    abstract protected void bindData(BasePo pPo, int pDataPosition);

}
