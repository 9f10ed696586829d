/*
 * Starts the app at its launcher and checks the main screen it reaches: the map page, the drawer
 * open, its menu and login texts visible, and the action area shown.
 */
package com.landevex;

import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.landevex.business.map.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void splashHandsOverToTheMapPageWithItsDrawer() throws Exception
	{
		MainActivity main = TestSupport.start();
		assertTrue(TestSupport.content(main) instanceof MapFragment);
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer).getParent();
		assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.drawer)));
		// Only shown views contribute texts, so a hidden menu item fails the check below.
		List<String> texts = TestSupport.texts(main.getWindow().getDecorView());
		for (String item : new String[] { "登录", "注册", "首页", "我的租用", "我的出租", "我的账户", "意见反馈", "关于", main.getString(R.string.release_carport) })
		{
			// The failure message lists every text that was seen.
			assertTrue(item + " in " + texts, texts.contains(item));
		}
		assertTrue(main.findViewById(R.id.abs_action_layout).getVisibility() == View.VISIBLE);
	}
}
