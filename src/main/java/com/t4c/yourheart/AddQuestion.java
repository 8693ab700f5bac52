/*
 * Lets the user pick an image from the gallery, previews a downscaled copy and uploads it from a
 * background task. selectImageFromGallery launches a chooser; onActivityResult resolves the
 * returned Uri to a file path and hands it to decodeFile, which stores the decoded bitmap in the
 * bitmap field and shows it. sendImageToServer then starts SendQuestionToServer, which passes that
 * bitmap and the url field to JSONParser.uploadImageToServer off the main thread.
 */
package com.t4c.yourheart;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.t4c.yourheart.backend.JSONParser;

public class AddQuestion extends AppCompatActivity {

	/**
	 * Request code sent with the chooser intent and checked in onActivityResult to recognise the
	 * gallery result.
	 */
	private int PICK_IMAGE_REQUEST = 1;
	public static final String UPLOAD_URL = "http://upload-host.example/ImageUpload/upload.php";
	public static final String UPLOAD_KEY = "name";
	public static final String TAG = "MY MESSAGE";
	/**
	 * Set by decodeFile on the main thread and read by SendQuestionToServer on its worker thread.
	 */
	Bitmap bitmap;
	ImageView imageViewSample;
	String url = "http://app-backend.example/add_question.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_question);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView textViewTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
		textViewTitle.setText(getResources().getString(R.string.add_question));

		imageViewSample = (ImageView) findViewById(R.id.imageview_sample);

	}


	public void selectImageFromGallery(View view) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(
				Intent.createChooser(intent, "Select Picture")
				, PICK_IMAGE_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful gallery result with data is handled; a cancelled chooser returns
		// RESULT_CANCELED and leaves the current preview in place.
		if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			Uri filePath = data.getData();

			String[] filemanagerstring = {MediaStore.Images.Media.DATA};
			// Resolves the content Uri to a file path through the DATA column, because decodeFile
			// needs a path and not a Uri. A provider with no file behind the Uri gives no cursor,
			// no row or no DATA column; that pick is left out.
			Cursor cursor = getContentResolver().query(filePath, filemanagerstring, null, null, null);
			if (cursor == null) {
				return;
			}
			String selectedImagePath = null;
			try {
				int columnIndex = cursor.getColumnIndex(filemanagerstring[0]);
				if (cursor.moveToFirst() && columnIndex != -1) {
					selectedImagePath = cursor.getString(columnIndex);
				}
			} finally {
				cursor.close();
			}
			if (selectedImagePath != null) {
				decodeFile(selectedImagePath);
			}

		}
	}

	public void decodeFile(String filePath) {

		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);

		// halve the sample size until both sides are below this bound
		final int REQUIRED_SIZE = 1024;
		// For a 3000x2000 image: 1500x1000 at scale 2, then 750x500 at scale 4, which ends the
		// loop.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// The decoder keeps one pixel in every scale along each side, so a scale of 4 yields about
		// a quarter of each dimension.
		o2.inSampleSize = scale;
		bitmap = BitmapFactory.decodeFile(filePath, o2);

		imageViewSample.setImageBitmap(bitmap);

	}


	public void sendImageToServer(View view) {
		new SendQuestionToServer().execute();
	}

	/**
	 * Runs the upload on an AsyncTask worker thread, since network access is not allowed on the
	 * main thread; the result is not reported back to the UI.
	 */
	public class SendQuestionToServer extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser.uploadImageToServer(url, bitmap);
			return null;
		}
	}
}
