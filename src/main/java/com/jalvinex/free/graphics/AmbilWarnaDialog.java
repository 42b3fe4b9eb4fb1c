/*
 * Colour-picker dialog that keeps the colour being built as hue, saturation and value in one
 * shared array. Touches on the hue bar set the hue and repaint the square's gradient. Touches on
 * the square set saturation and value. Every touch repaints the swatch. OK turns the array back
 * into a colour for the listener, and Cancel passes on only the dialog.
 */
package com.jalvinex.free.graphics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.jalvinex.pro.R;

/**
 * The colour picker: a hue bar, a saturation-value square and the colour picked so far. OK hands
 * the picked colour on; Cancel calls onCancel.
 */
public class AmbilWarnaDialog
{
	public interface OnAmbilWarnaListener
	{
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final AlertDialog dialog;
	/**
	 * Hue in degrees 0..360, then saturation and value in 0..1, written by both touch listeners
	 * and read by update and OK.
	 */
	private final float[] hsv = new float[3];

	private final View viewKotak;
	private final View viewWarnaBaru;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener)
	{
		Color.colorToHSV(color, hsv);

		View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
		viewKotak = view.findViewById(R.id.ambilwarna_viewKotak);
		viewWarnaBaru = view.findViewById(R.id.ambilwarna_warnaBaru);

		// Top to bottom of the bar runs through the hues, 0 to 360 degrees.
		view.findViewById(R.id.ambilwarna_viewHue).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch one third of the way down a 300-pixel bar gives 360 * 100 / 300 = 120
				// degrees.
				hsv[0] = 360f * fraction(event.getY(), v.getHeight());
				showHue();
				update();
				return true;
			}
		});
		viewKotak.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Saturation grows to the right. Value is inverted so the top row is full value:
				// the top right corner of the square gives saturation 1 and value 1.
				hsv[1] = fraction(event.getX(), v.getWidth());
				hsv[2] = 1f - fraction(event.getY(), v.getHeight());
				update();
				return true;
			}
		});
		// Paints the square and the swatch for the starting colour before any touch arrives.
		showHue();
		update();

		dialog = new AlertDialog.Builder(context)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// HSVToColor always returns an opaque colour, so any alpha in the colour
						// passed to the constructor is lost.
						listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.create();
	}

	public void show()
	{
		dialog.show();
	}

	private static float fraction(float position, int length)
	{
		// Clamps to 0..1 so drags past the view's edges stay in range, for example 450 / 300 = 1.5
		// becomes 1. A view with zero length, which has not been laid out yet, gives 0 instead of
		// a division by zero.
		return length == 0 ? 0f : Math.max(0f, Math.min(1f, position / length));
	}

	/**
	 * The square for the picked hue: saturation grows to the right, value falls downwards.
	 */
	private void showHue()
	{
		int hue = Color.HSVToColor(new float[] { hsv[0], 1f, 1f });
		// A white-to-hue sweep lies under a transparent-to-black sweep, so the top right corner
		// shows the pure hue and the bottom row is black.
		viewKotak.setBackgroundDrawable(new LayerDrawable(new Drawable[] {
				new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.WHITE, hue }),
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.TRANSPARENT, Color.BLACK }) }));
	}

	private void update()
	{
		viewWarnaBaru.setBackgroundColor(Color.HSVToColor(hsv));
	}
}
