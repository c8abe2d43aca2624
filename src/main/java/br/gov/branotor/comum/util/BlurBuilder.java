/*
 * Produces a blurred, downscaled copy of a bitmap with RenderScript's intrinsic blur. The image is
 * first shrunk to 40% on each side, so the result is smaller than the input: 1000x500 becomes
 * 400x200.
 */
package br.gov.branotor.comum.util;

import android.content.Context;
import android.graphics.Bitmap;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {

    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 20.5f;

    public static Bitmap blur(Context context, Bitmap image) {
        final int width = Math.round(image.getWidth() * BITMAP_SCALE);
        final int height = Math.round(image.getHeight() * BITMAP_SCALE);

        final Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // The output starts as a copy of the scaled input and is then overwritten by the blur.
        final Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // RenderScript accepts blur radii above 0 and up to 25, so 20.5 is within range.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Every RenderScript object is destroyed before returning; only outputBitmap is kept.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }
}
