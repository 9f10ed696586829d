/*
 * Returns the image loader singleton, initialising it with the default configuration on first
 * call; MyApplication.context must already be set, so callers run after the application's
 * onCreate.
 */
package com.landevex.framework.cache;

import com.landevex.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The app's one image loader, set up on first use. */
public class ImgLoader
{
	public static ImageLoader getImageLoader()
	{
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited())
		{
			loader.init(ImageLoaderConfiguration.createDefault(MyApplication.context));
		}
		return loader;
	}
}
