package com.jalvinex.free.graphics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.jalvinex.pro.R;

/**
 * The colour picker: a hue bar and a saturation-value square, the colour it opened with beside
 * the colour picked so far. OK hands the picked colour on; Cancel or back calls onCancel.
 */
public class AmbilWarnaDialog
{
	public interface OnAmbilWarnaListener
	{
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final AlertDialog dialog;
	private final float[] hsv = new float[3];

	private final View viewHue;
	private final AmbilWarnaKotak viewKotak;
	private final View viewKeker;
	private final View viewPanah;
	private final View viewWarnaBaru;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener)
	{
		Color.colorToHSV(color, hsv);

		View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
		viewHue = view.findViewById(R.id.ambilwarna_viewHue);
		viewKotak = (AmbilWarnaKotak) view.findViewById(R.id.ambilwarna_viewKotak);
		viewKeker = view.findViewById(R.id.ambilwarna_keker);
		viewPanah = view.findViewById(R.id.ambilwarna_panah);
		viewWarnaBaru = view.findViewById(R.id.ambilwarna_warnaBaru);
		view.findViewById(R.id.ambilwarna_warnaLama).setBackgroundColor(color);

		// Top to bottom of the bar runs through the hues, 0 to 360 degrees.
		viewHue.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hsv[0] = 360f * fraction(event.getY(), v.getHeight());
				viewKotak.setHue(hsv[0]);
				update();
				return true;
			}
		});
		viewKotak.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hsv[1] = fraction(event.getX(), v.getWidth());
				hsv[2] = 1f - fraction(event.getY(), v.getHeight());
				update();
				return true;
			}
		});
		// The markers can be placed only once the views have their sizes.
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				update();
			}
		});
		viewKotak.setHue(hsv[0]);
		update();

		dialog = new AlertDialog.Builder(context)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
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
		return length == 0 ? 0f : Math.max(0f, Math.min(1f, position / length));
	}

	private void update()
	{
		viewWarnaBaru.setBackgroundColor(Color.HSVToColor(hsv));
		viewKeker.setX(viewKotak.getX() + hsv[1] * viewKotak.getWidth() - viewKeker.getWidth() / 2f);
		viewKeker.setY(viewKotak.getY() + (1f - hsv[2]) * viewKotak.getHeight() - viewKeker.getHeight() / 2f);
		viewPanah.setX(viewHue.getX());
		viewPanah.setY(viewHue.getY() + hsv[0] / 360f * viewHue.getHeight() - viewPanah.getHeight() / 2f);
	}
}
