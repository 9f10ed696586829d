/*
 * Lets the started main screen settle for three seconds, then draws its whole window into a
 * bitmap, saves it as a PNG and prints the visible texts. It asserts nothing.
 */
package com.landevex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric as its host (README: mvn test -Dtest=Start): the launcher
 * screen, then the main screen, drawn into target/start.png, with its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		MainActivity main = TestSupport.start();
		TestSupport.settle(3000);
		View decor = main.getWindow().getDecorView();
		// setup has laid out the decor view, so its size gives the bitmap's size; the NATIVE
		// graphics mode makes the drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen (target/start.png): " + TestSupport.texts(decor));
	}
}
