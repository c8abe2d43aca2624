package br.gov.branotor.comum.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo helpers for the occurrence forms: reading a picture at a bounded size, encoding it as
 * Base64 JPEG for the server and the zoom from a thumbnail to the full picture.
 */
public class ImageUtil {

    private static final int QUALIDADE_JPEG = 90;

    private ImageUtil() {
    }

    /**
     * Reads the picture at uri so that it fits in maxW x maxH: it is sampled down by powers of two
     * while the sampled picture stays at least minW x minH, then scaled to fit. Returns null when
     * the picture cannot be read.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int maxW, int maxH, int minW, int minH) {
        try {
            BitmapFactory.Options limites = new BitmapFactory.Options();
            limites.inJustDecodeBounds = true;
            InputStream entrada = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(entrada, null, limites);
            } finally {
                fecha(entrada);
            }
            if (limites.outWidth <= 0 || limites.outHeight <= 0) {
                return null;
            }

            BitmapFactory.Options opcoes = new BitmapFactory.Options();
            opcoes.inSampleSize = fatorAmostragem(limites.outWidth, limites.outHeight, maxW, maxH, minW, minH);
            entrada = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(entrada, null, opcoes);
            } finally {
                fecha(entrada);
            }
            if (bitmap == null) {
                return null;
            }
            return ajustaAoMaximo(bitmap, maxW, maxH);
        } catch (IOException | SecurityException e) {
            LogUtils.LOGD("ImageUtil", "decodeUri: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fits a picture in maxW x maxH. A picture below minW x minH (the camera's small preview) is
     * replaced by the full picture read from uri, when that can be read.
     */
    public static Bitmap redimensionarImagem(Context context, Bitmap bitmap, Uri uri, int maxW, int maxH, int minW, int minH) {
        if ((bitmap.getWidth() < minW || bitmap.getHeight() < minH) && uri != null) {
            Bitmap completa = decodeUri(context, uri, maxW, maxH, minW, minH);
            if (completa != null) {
                return completa;
            }
        }
        return ajustaAoMaximo(bitmap, maxW, maxH);
    }

    /**
     * The picture as JPEG in Base64 (no line breaks); null for a null picture.
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALIDADE_JPEG, saida);
        return Base64.encodeToString(saida.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes a Base64 picture sampled down to about reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromString(String base64, int reqWidth, int reqHeight) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);

        BitmapFactory.Options opcoes = new BitmapFactory.Options();
        opcoes.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opcoes);

        int amostragem = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (opcoes.outWidth / (amostragem * 2) >= reqWidth && opcoes.outHeight / (amostragem * 2) >= reqHeight) {
                amostragem *= 2;
            }
        }
        opcoes.inSampleSize = amostragem;
        opcoes.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opcoes);
    }

    /**
     * Shows expandedImageView (already holding the picture) growing from the thumbnail to fill
     * container, and hides the thumbnail. A tap on the expanded picture shrinks it back.
     */
    public static void zoomImageFromThumb(final View thumbView, View container, final ImageView expandedImageView, final int animationDuration) {
        final Rect inicio = new Rect();
        final Rect fim = new Rect();
        final Point deslocamento = new Point();

        thumbView.getGlobalVisibleRect(inicio);
        container.getGlobalVisibleRect(fim, deslocamento);
        inicio.offset(-deslocamento.x, -deslocamento.y);
        fim.offset(-deslocamento.x, -deslocamento.y);

        // Keeps the thumbnail's aspect: the start box is widened or heightened to the end's ratio.
        float escalaInicial;
        if (fim.height() > 0 && inicio.height() > 0
                && (float) fim.width() / fim.height() > (float) inicio.width() / inicio.height()) {
            escalaInicial = (float) inicio.height() / fim.height();
            float larguraInicial = escalaInicial * fim.width();
            float delta = (larguraInicial - inicio.width()) / 2;
            inicio.left -= delta;
            inicio.right += delta;
        } else {
            escalaInicial = fim.width() > 0 ? (float) inicio.width() / fim.width() : 1f;
            float alturaInicial = escalaInicial * fim.height();
            float delta = (alturaInicial - inicio.height()) / 2;
            inicio.top -= delta;
            inicio.bottom += delta;
        }
        final float escala = escalaInicial;

        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);

        AnimatorSet abre = new AnimatorSet();
        abre.play(ObjectAnimator.ofFloat(expandedImageView, View.X, inicio.left, fim.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, inicio.top, fim.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, escala, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, escala, 1f));
        abre.setDuration(animationDuration);
        abre.setInterpolator(new DecelerateInterpolator());
        abre.start();

        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatorSet fecha = new AnimatorSet();
                fecha.play(ObjectAnimator.ofFloat(expandedImageView, View.X, inicio.left))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, inicio.top))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, escala))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, escala));
                fecha.setDuration(animationDuration);
                fecha.setInterpolator(new DecelerateInterpolator());
                fecha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageView.setVisibility(View.GONE);
                    }
                });
                fecha.start();
            }
        });
    }

    /**
     * Largest power of two that keeps the sampled size at or above the minimum while it is still
     * above the maximum.
     */
    private static int fatorAmostragem(int largura, int altura, int maxW, int maxH, int minW, int minH) {
        int amostragem = 1;
        while ((largura / amostragem > maxW || altura / amostragem > maxH)
                && largura / (amostragem * 2) >= minW && altura / (amostragem * 2) >= minH) {
            amostragem *= 2;
        }
        return amostragem;
    }

    private static Bitmap ajustaAoMaximo(Bitmap bitmap, int maxW, int maxH) {
        int largura = bitmap.getWidth();
        int altura = bitmap.getHeight();
        if (largura <= maxW && altura <= maxH) {
            return bitmap;
        }
        float escala = Math.min((float) maxW / largura, (float) maxH / altura);
        int novaLargura = Math.max(1, Math.round(largura * escala));
        int novaAltura = Math.max(1, Math.round(altura * escala));
        return Bitmap.createScaledBitmap(bitmap, novaLargura, novaAltura, true);
    }

    private static void fecha(InputStream entrada) {
        if (entrada != null) {
            try {
                entrada.close();
            } catch (IOException e) {
                LogUtils.LOGD("ImageUtil", "close: " + e.getMessage());
            }
        }
    }
}
