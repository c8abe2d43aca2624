/*
 * Static helpers for the occurrence screens: a timestamp ID, launching the camera and formatting a
 * time string.
 */
package br.gov.branotor.setop.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import br.gov.branotor.comum.util.Util;

import java.util.Date;

public class SetopUtil {

    /**
     * In this pattern "ss" is seconds and "SSS" is milliseconds. For example,
     * 14:05:07.042 gives "...140507042".
     */
    public static String getIDString(){
        return Util.formatDateToString(new Date(), "yyyyMMddHHmmssSSS");
    }

    /**
     * The camera writes the full photo to picUri and answers with REQUEST_CAMERA.
     */
    public static void chamaCamera(Activity contexto, Uri picUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        contexto.startActivityForResult(intent, SetopImagensUtil.REQUEST_CAMERA);
    }

    /**
     * Inserts a colon before the last two characters, so "1430" gives "14:30" and "930" gives
     * "9:30"; under two characters the offset is negative and insert throws.
     */
    public static String formataHoraPartidaProgramada(String hora) {
        StringBuilder timeFormat = new StringBuilder(hora);
        timeFormat.insert(hora.length() - 2, ':');
        return timeFormat.toString();
    }
}
