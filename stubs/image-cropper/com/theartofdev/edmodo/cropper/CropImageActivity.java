// Stand-in for Android-Image-Cropper's crop screen (not served by any registry here): it crops the
// picture with no user interaction, to the largest centred square when the aspect ratio is fixed (the
// whole picture otherwise, and never below the minimum crop window that the picture allows), writes the
// crop to the cache folder and returns its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try (InputStream stream = getContentResolver().openInputStream((Uri) in.getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            Bitmap picture = BitmapFactory.decodeStream(stream);
            int width = picture.getWidth(), height = picture.getHeight();
            if (in.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                int side = Math.min(width, height);
                width = Math.min(picture.getWidth(), Math.max(side, in.getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0)));
                height = Math.min(picture.getHeight(), Math.max(side, in.getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0)));
            }
            Bitmap crop = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            try (OutputStream file = new FileOutputStream(out)) {
                crop.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
