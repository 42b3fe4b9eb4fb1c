/*
 * Tests of the add-text screen that work only through its views. Each test places a fresh 320x320
 * white picture in the shared ImageProcessor, as the launcher does, then adds, drags and sticks
 * text, picks colours, and checks pixels, stored choices and saved files. Stick's command runs on
 * another thread and posts its result to the main looper, so waitForCommand sleeps and drains that
 * looper until the progress bar hides. The singleton outlives each screen, which the rebuild and
 * recreate steps depend on.
 */
package com.jalvinex.free.editoractivity;

import static com.jalvinex.free.graphics.commands.CommandsTest.darkestGreen;
import static com.jalvinex.free.graphics.commands.CommandsTest.filled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Semaphore;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvinex.free.graphics.ImageProcessor;
import com.jalvinex.free.graphics.commands.EmptyCommand;
import com.jalvinex.free.utils.LakRun;
import com.jalvinex.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextActivityTest {

	/**
	 * The same singleton serves every screen instance a test builds. setBitmap in openScreen also
	 * clears any previous result.
	 */
	private final ImageProcessor processor = ImageProcessor.getInstance();
	private Bitmap picture;
	private ActivityController<AddTextActivity> controller;
	private AddTextActivity activity;

	@Before
	public void openScreen() {
		// As the launcher hands the picture in.
		picture = filled(320, 320, Color.WHITE);
		processor.setBitmap(picture);
		controller = Robolectric.buildActivity(AddTextActivity.class).setup();
		activity = controller.get();
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		// Idling the main looper runs work the click posted, such as showing a dialog, before the
		// test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView addText(String text, String size) {
		((EditText) view(R.id.edtext)).setText(text);
		((EditText) view(R.id.textsize)).setText(size);
		click(R.id.btnadd);
		ViewGroup overlay = view(R.id.relative1);
		// The overlay's first child is taken as the preview, and null means Add placed nothing.
		return overlay.getChildCount() == 0 ? null : (TextView) overlay.getChildAt(0);
	}

	private void drag(View preview, float dx, float dy) {
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The preview takes the drag offset, which the later pixel checks at the dragged spot
		// depend on.
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy, 0));
	}

	private void waitForCommand() throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds. Each idle runs the runnable that
		// ImageProcessor's thread posted through its main handler.
		for (int i = 0; i < 500 && view(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(view(R.id.progressBar).getVisibility() == View.VISIBLE);
	}

	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) view(R.id.image_view)).getDrawable()).getBitmap();
	}

	@Test
	public void opensShowingThePictureWithTheStoredSize() {
		assertSame(picture, shown());
		// The image view is sized as a square with the screen's width as its side.
		assertEquals(LakRun.GetWidthDevice(activity), view(R.id.image_view).getLayoutParams().height);
		// 30 is LakRun's size when none is stored.
		assertEquals("30", ((EditText) view(R.id.textsize)).getText().toString());
	}

	@Test
	public void addPlacesThePreviewOrSaysWhatIsMissing() {
		assertNull(addText("", "30"));
		assertEquals("Please input Text!", ShadowToast.getTextOfLatestToast());

		TextView preview = addText("Hello", "40");
		assertEquals("Hello", preview.getText().toString());
		assertEquals(40f, preview.getTextSize(), 0.01f);
		assertEquals(Color.BLACK, preview.getCurrentTextColor());

		// Cancel removes the preview first, since addText reads the overlay's first child.
		click(R.id.btn_cancel_stick);
		assertNull(addText("Hello", "0"));
		assertEquals("Size invalid!", ShadowToast.getTextOfLatestToast());

		click(R.id.btn_cancel_stick);
		// A fractional size is refused like zero. The three toasts come from the empty text, the
		// zero and 12.5.
		assertNull(addText("Hello", "12.5"));
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Size invalid!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTapOnTheSizeFieldOffersTheSizeList() {
		click(R.id.textsize);
		// Item 2 of the size list is the one that writes 12.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

		assertEquals("12", ((EditText) view(R.id.textsize)).getText().toString());
	}

	@Test
	public void stickDrawsTheTextAtTheDraggedSpotAndStoresTheChoices() throws Exception {
		((SeekBar) view(R.id.seekBarAlpha)).setProgress(50);
		drag(addText("Hello", "40"), 100, 150);
		click(R.id.btn_stick);
		waitForCommand();
		Bitmap result = shown();
		assertSame(processor.getLastResultBitmap(), result);
		// Nothing is drawn above the dragged row 150. Black at 50 percent opacity over white gives
		// green near 255 / 2 = 127, hence the 110..145 window.
		assertEquals(255, darkestGreen(result, 0, 0, 320, 150));
		int green = darkestGreen(result, 100, 150, 320, 200);
		assertTrue("half-opaque black text gives " + green, green > 110 && green < 145);
		assertEquals(View.VISIBLE, view(R.id.bottom_bar_ref).getVisibility());

		// A second text, left where its preview appears, is drawn in the top left corner.
		addText("Hi", "40");
		click(R.id.btn_stick);
		waitForCommand();
		assertTrue(darkestGreen(shown(), 0, 0, 100, 60) < 145);

		// A new screen instance reads back the size and opacity that Stick stored through LakRun.
		activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
		assertEquals("40", ((EditText) view(R.id.textsize)).getText().toString());
		assertEquals(50, LakRun.GetAlpha(activity));
	}

	@Test
	public void cancelBesideStickRemovesThePreviewAndDrawsNothing() {
		addText("Hello", "40");
		click(R.id.btn_cancel_stick);

		assertEquals(0, ((ViewGroup) view(R.id.relative1)).getChildCount());
		// No command ran, so there is no result.
		assertNull(processor.getLastResultBitmap());
	}

	@Test
	public void okKeepsAndWritesTheResultCancelKeepsNothing() throws Exception {
		drag(addText("Hello", "40"), 10, 10);
		click(R.id.btn_stick);
		waitForCommand();
		Bitmap result = processor.getLastResultBitmap();

		// OK makes the result the picture, writes one PNG and finishes with RESULT_OK.
		click(R.id.ok_button);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertSame(result, processor.getBitmap());
		File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, saved.length);
		// Fully opaque black text leaves green below 30 in the region next to the dragged spot.
		assertTrue(darkestGreen(BitmapFactory.decodeFile(saved[0].getPath()), 10, 10, 320, 60) < 30);

		activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
		// Cancel on a fresh screen finishes with RESULT_CANCELED and writes no second file.
		click(R.id.cancel_button);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(1, saved[0].getParentFile().listFiles().length);
	}

	@Test
	public void rotationKeepsTheResultAndTheSliderAndDeliversARunningCommand() throws Exception {
		((SeekBar) view(R.id.seekBarAlpha)).setProgress(70);
		// With no permits, the command's thread blocks until the screen has been recreated.
		final Semaphore release = new Semaphore(0);
		final Bitmap result = filled(320, 320, Color.RED);
		// As Stick runs its command, one held back until the screen is recreated.
		processor.setProcessListener(activity);
		processor.runCommand(new EmptyCommand() {
			@Override
			public Bitmap process(Bitmap input) {
				release.acquireUninterruptibly();
				return result;
			}
		});

		// While the command is held, the recreated screen shows the busy state: the progress bar
		// is visible and OK is disabled.
		activity = controller.recreate().get();
		assertEquals(View.VISIBLE, view(R.id.progressBar).getVisibility());
		assertFalse(view(R.id.ok_button).isEnabled());
		// Once released, the result goes to whichever listener is current at that point, which is
		// the recreated screen.
		release.release();
		waitForCommand();
		assertSame(result, shown());

		// A second recreate shows the same result again and keeps the slider at 70.
		activity = controller.recreate().get();
		assertSame(result, shown());
		assertEquals(70, ((SeekBar) view(R.id.seekBarAlpha)).getProgress());
	}

	private void pickGreenAndPress(int button) {
		click(R.id.btnColor);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		View hue = picker.findViewById(R.id.ambilwarna_viewHue);
		View square = picker.findViewById(R.id.ambilwarna_viewKotak);
		// A third down the hue bar is green; the square's top right corner is the pure colour.
		hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, hue.getHeight() / 3f, 0));
		// x at the full width and y = 0 give saturation 1 and value 1, which is Color.GREEN.
		square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
		picker.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void thePickedColourGoesToTheTextFieldAndThePreviewUnlessCancelled() {
		// Cancel leaves the text colour at its black default.
		pickGreenAndPress(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.BLACK, ((EditText) view(R.id.edtext)).getCurrentTextColor());

		TextView preview = addText("Hello", "40");
		// OK recolours both the text field and the preview that is already placed.
		pickGreenAndPress(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.GREEN, ((EditText) view(R.id.edtext)).getCurrentTextColor());
		assertEquals(Color.GREEN, preview.getCurrentTextColor());
	}
}
