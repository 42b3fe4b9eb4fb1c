/*
 * Unit tests of the image commands on small filled bitmaps, each checking single pixels. filled
 * and darkestGreen are shared with the screen tests: green is 255 on white and 0 under red or
 * black, so that one channel separates drawn pixels from the background. device is the screen
 * width the commands divide by to turn screen positions into bitmap pixels. Pictures twice that
 * wide therefore double every screen coordinate.
 */
package com.jalvinex.free.graphics.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalvinex.free.utils.LakRun;
import com.jalvinex.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommandsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The same divisor the commands read through LakRun, so the expected coordinates scale with
	 * it.
	 */
	private final int device = LakRun.GetWidthDevice(context);

	public static Bitmap filled(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** The lowest green value in the rows top..bottom-1: 255 on white, 0 where red or black is drawn. */
	public static int darkestGreen(Bitmap bitmap, int left, int top, int right, int bottom) {
		// Starting at 255 means an empty range reports white.
		int darkest = 255;
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++)
				darkest = Math.min(darkest, Color.green(bitmap.getPixel(x, y)));
		return darkest;
	}

	@Test
	public void addTextDrawsAtTheScaledSpotAndWrapsWordsThatDoNotFitTheDeviceWidth() {
		String words = "ab cd ef gh ij kl mn op qr st uv wx yz ab cd ef gh";
		Bitmap out = new AddTextCommand(context, null, words, Color.RED, 100, 20, 40, 50).process(filled(2 * device, 2 * device, Color.WHITE));

		// Screen spot (40, 50) is bitmap spot (80, 100) on a picture twice the screen's width, and the
		// line spacing doubles with the text, so the wrapped lines stay apart.
		assertEquals(255, darkestGreen(out, 0, 0, 2 * device, 100));
		// No column left of 78 is touched, so the text starts near x 80.
		assertEquals(255, darkestGreen(out, 0, 0, 78, 2 * device));
		assertTrue(darkestGreen(out, 80, 100, 200, 160) < 30);
		// Rows 164 to 177 are a blank gap between the first and the wrapped second line, and the
		// next check finds the second line in rows 180 to 219.
		assertEquals(255, darkestGreen(out, 0, 164, 2 * device, 178));
		assertTrue(darkestGreen(out, 0, 180, 2 * device, 220) < 30);
	}

	@Test
	public void bitmapCommandsReplaceOrDrawOverThePicture() {
		Bitmap picture = filled(8, 8, Color.BLUE);
		Bitmap overlay = filled(2, 2, Color.TRANSPARENT);
		overlay.setPixel(0, 0, Color.RED);

		// The 2x2 overlay is stretched over the 8x8 picture, so each overlay pixel covers a 4x4
		// block. (3, 3) falls in the red block, and (6, 6) falls in a transparent block that
		// replaces the blue.
		Bitmap replaced = new AddtextCm(context, overlay).process(picture);
		assertEquals(Color.RED, replaced.getPixel(3, 3));
		assertEquals(Color.TRANSPARENT, replaced.getPixel(6, 6));

		// Drawn over instead, the transparent block leaves the blue showing.
		Bitmap drawn = new DrawCommand(context, overlay).process(picture);
		assertEquals(Color.RED, drawn.getPixel(3, 3));
		assertEquals(Color.BLUE, drawn.getPixel(6, 6));

		int mixed = new GalaxyComand(context, overlay, 128).process(picture).getPixel(3, 3);
		// With 128 the two are blended about half and half, each channel within 2 of 128 or 127.
		assertTrue(Math.abs(Color.red(mixed) - 128) < 3 && Math.abs(Color.blue(mixed) - 127) < 3);

		Bitmap framed = new FrameComand(context, R.drawable.ok_button).process(picture);
		assertEquals(Color.rgb(0x2E, 0x7D, 0x32), framed.getPixel(1, 1));
	}

	@Test
	public void convolutionsBlurAndEmbossInsideTheBorder() {
		Bitmap dot = filled(5, 5, Color.BLACK);
		dot.setPixel(2, 2, Color.rgb(160, 160, 160));
		Bitmap blurred = new GaussianBlurCommand().process(dot);
		// With every neighbour black, only the centre's 160 contributes, and the kernel brings it
		// to 40.
		assertEquals(Color.rgb(40, 40, 40), blurred.getPixel(2, 2));
		// (0, 0) is a border pixel, copied unchanged by computeConvolution.
		assertEquals(Color.BLACK, blurred.getPixel(0, 0));

		// Emboss weighs the upper left negatively: a bright pixel to the upper left goes dark
		// (clamped to 0), one to the lower right doubles.
		Bitmap emboss = new EmbossCommand().process(dot);
		assertEquals(Color.BLACK, emboss.getPixel(3, 3));
		// Seen from (1, 1), the bright pixel is at the lower right, so 160 doubles to 320 and is
		// clamped to 255.
		assertEquals(Color.rgb(255, 255, 255), emboss.getPixel(1, 1));
	}

	@Test
	public void emptyFlipAndMirrorCommands() {
		Bitmap picture = filled(2, 2, Color.BLACK);
		picture.setPixel(0, 0, Color.RED);

		// EmptyCommand hands back the very same bitmap.
		assertSame(picture, new EmptyCommand().process(picture));
		// A vertical flip moves the red top-left pixel to the bottom left, and a horizontal flip
		// moves it to the top right.
		assertEquals(Color.RED, new FlipCommand(FlipCommand.FLIP_VERTICAL).process(picture).getPixel(0, 1));
		assertEquals(Color.RED, new FlipCommand(FlipCommand.FLIP_HORIZONTAL).process(picture).getPixel(1, 0));
		// Any mode other than the two constants yields null.
		assertNull(new FlipCommand(3).process(picture));
		assertEquals(Color.RED, new MirrorCommand().process(picture).getPixel(1, 0));
	}

	@Test
	public void sticksCommandScalesTheStickerBySizeAndPosition() {
		Bitmap out = new SticksCommand(context, filled(3, 3, Color.RED), 20, 20, 10, 30).process(filled(2 * device, 2 * device, Color.WHITE));

		// One pixel inside the scaled sticker and two just outside its edges on a picture twice
		// the device width.
		assertEquals(Color.RED, out.getPixel(59, 99));
		assertEquals(Color.WHITE, out.getPixel(19, 60));
		assertEquals(Color.WHITE, out.getPixel(20, 100));
	}
}
