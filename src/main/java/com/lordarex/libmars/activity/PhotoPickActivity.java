/*
 * Starts the gallery picker or the camera with its own request codes, then turns the matching
 * onActivityResult into one listener callback: onPhotoPicked with a Uri and, when known, a file
 * path, or onPickCancelled. The camera path keeps state across the round trip: takePhoto creates
 * the output file and keeps it in photoFile, which onActivityResult reads back. The listener is
 * set before either pick is started.
 */
package com.lordarex.libmars.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * A screen that can ask for a picture, from the gallery or from the camera, and hands the result
 * to its OnPhotoPickListener.
 */
public class PhotoPickActivity extends MartianActivity {

	/**
	 * Request codes that tell this screen's two pick results apart from any other result passing
	 * through onActivityResult.
	 */
	private static final int REQUEST_GALLERY = 1001;
	private static final int REQUEST_CAMERA = 1002;

	public interface OnPhotoPickListener {
		void onPhotoPicked(Uri uri, String path);

		void onPickCancelled();
	}

	private OnPhotoPickListener photoPickListener;
	/**
	 * Set by takePhoto and read when the camera result returns. The camera gives no Uri back
	 * because it wrote to this file.
	 */
	private File photoFile;

	public void setOnPhotoPickListener(OnPhotoPickListener listener) {
		photoPickListener = listener;
	}

	public void pickImageFromGallery() {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
	}

	/** The camera writes the photo into a new file named prefix...suffix in dir. */
	public void takePhoto(String prefix, String suffix, String dir) {
		try {
			File folder = new File(dir);
			// The mkdirs result is ignored. A folder that still does not exist shows up as the
			// IOException from createTempFile, which is reported as a cancel.
			folder.mkdirs();
			photoFile = File.createTempFile(prefix, suffix, folder);
		} catch (IOException e) {
			photoPickListener.onPickCancelled();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes, or results with no listener set, are left alone.
		if ((requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) || photoPickListener == null) {
			return;
		}
		// Any result other than OK cancels either kind. A gallery result also counts as cancelled
		// unless it carries a Uri.
		if (resultCode != RESULT_OK || (requestCode == REQUEST_GALLERY && (data == null || data.getData() == null))) {
			photoPickListener.onPickCancelled();
		} else if (requestCode == REQUEST_CAMERA) {
			photoPickListener.onPhotoPicked(Uri.fromFile(photoFile), photoFile.getAbsolutePath());
		} else {
			Uri uri = data.getData();
			// Only a file: Uri has a usable path. For content: and other schemes the path is null,
			// and the caller reads through the Uri.
			photoPickListener.onPhotoPicked(uri, "file".equals(uri.getScheme()) ? uri.getPath() : null);
		}
	}
}
