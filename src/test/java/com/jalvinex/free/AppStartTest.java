/*
 * Drives the launch path under Robolectric with native graphics. It clicks the launcher's button
 * and checks the picker request it sends. It then writes a 6x6 red PNG, returns it as an OK
 * result, builds the add-text screen from the intent the launcher started, and checks that the
 * screen shows the red picture.
 */
package com.jalvinex.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.jalvinex.free.editoractivity.AddTextActivity;
import com.jalvinex.free.graphics.commands.CommandsTest;
import com.jalvinex.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The app's start, as a user starts it: README names the command that runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherOpensTheAddTextScreenOnThePickedPicture() throws Exception {
		// Fails unless the run uses Platform as its Application class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof Platform);
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();

		launcher.findViewById(R.id.choose_from_sd_button).performClick();
		// The shadow records startActivityForResult instead of launching anything, so the request
		// can be inspected and later answered.
		ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		assertEquals("image/*", request.intent.getType());

		// A file URI under the cache directory is readable through the launcher's content
		// resolver.
		File picked = new File(launcher.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			CommandsTest.filled(6, 6, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivers the result to onActivityResult with the request code of the recorded request.
		shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		Intent opened = shadowOf(launcher).getNextStartedActivity();
		assertEquals(AddTextActivity.class.getName(), opened.getComponent().getClassName());
		// Started activities are only recorded, so the screen is built from the recorded intent.
		// Pixel (3, 3) lies inside the 6x6 picture.
		AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class, opened).setup().get();
		ImageView imageView = screen.findViewById(R.id.image_view);
		assertEquals(Color.RED, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getPixel(3, 3));
	}
}
