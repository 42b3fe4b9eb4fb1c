/*
 * Launcher screen: a button sends an ACTION_GET_CONTENT request for any image type, and a
 * successful pick is decoded and given to the shared ImageProcessor singleton before the add-text
 * screen opens. The Intent that opens that screen carries no extras, so the picture reaches it
 * only through the singleton, and setBitmap has to run before startActivity.
 */
package com.jalvinex.free;

import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalvinex.free.editoractivity.AddTextActivity;
import com.jalvinex.free.graphics.ImageProcessor;
import com.jalvinex.pro.R;

/**
 * The launcher: asks for a picture and opens the add-text screen on it.
 */
public class MainActivity extends Activity {

	/**
	 * Request code that ties the result in onActivityResult back to this pick.
	 */
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		findViewById(R.id.choose_from_sd_button).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of other requests, cancelled picks and returns without data are ignored.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			ImageProcessor.getInstance().setBitmap(BitmapFactory.decodeStream(in));
			startActivity(new Intent(this, AddTextActivity.class));
		} catch (IOException e) {
			// An IOException, including a file that cannot be opened, skips startActivity.
			Log.e("MainActivity", "Could not read " + data.getData(), e);
		}
	}
}
