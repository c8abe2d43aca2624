/*
 * Collects static helpers that the app's screens and services call directly: fixed-pattern date
 * parsing and formatting, intents that hand work to dialers, browsers, mail and store apps,
 * spinner filling, runtime permission checks, notification and download handling, and tag-driven
 * bulk changes to form fields. The only shared state is the set of static SimpleDateFormat
 * instances, which every caller of the matching methods uses. Both abrirPdf overloads write bytes
 * to the public Downloads folder, pick a MIME type with retornaDataTypeFile and post a
 * notification. On success they call escanearArquivo, and any failure goes to erroDownload. The
 * tag-driven form helpers reach their targets through getViewsByTag, and several methods cast
 * their Context to Activity, so they must be given an Activity.
 */
package br.gov.branotor.comum.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.model.Tabela;
import br.gov.branotor.comum.ui.component.BadgeDrawable;
import br.gov.branotor.comum.ui.core.BaseActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.base.Strings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * The lint suppression covers the SimpleDateFormat instances built throughout the class without an
 * explicit Locale; they all use the device's default locale, so weekday and month names in
 * patterns such as "EEE, d MMM" follow the device language.
 */
@SuppressLint("SimpleDateFormat")
public class Util {
    /**
     * Request code passed to the Play Services error dialog; when the user finishes the resolution
     * flow, the result returns to the calling activity's onActivityResult with this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Timestamp pattern used by parseStringToDate(String); the sentinel value written in
     * atualizaTBTabela is parsed with it, so that literal must keep this shape.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Day-first pattern shared by formatDateToString(Date) and parseStringToDateShort, so a string
     * produced by one is accepted by the other.
     */
    private static SimpleDateFormat sdfShort = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Day-first pattern with 24-hour time and no seconds, used only by parseStringToDateTime.
     */
    private static SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Date-only pattern used only by formatDateShortToDBString.
     */
    private static SimpleDateFormat sdfStringShort = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatDateToString(Date date) {
        return sdfShort.format(date);
    }

    /**
     * Builds a new formatter from the caller's pattern on every call, so a malformed pattern
     * throws IllegalArgumentException here; a null date yields null instead of a string.
     */
    public static String formatDateToString(Date date, String format) {
        SimpleDateFormat sd = new SimpleDateFormat(format);

        return date != null ? sd.format(date) : null;
    }

    public static String formatDateShortToDBString(Date date) {
        return sdfStringShort.format(date);
    }

    /**
     * Returns null both for null or empty input and for text that does not match the timestamp
     * pattern, so callers cannot tell those cases apart; the parse error is only printed.
     * SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls over
     * into the next year instead of failing.
     */
    public static Date parseStringToDate(String dateStr) {
        if (dateStr != null && dateStr.length() > 0) {
            try {
                return sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same contract as the single-argument version, but the pattern comes from the caller and a
     * new formatter is built each time.
     */
    public static Date parseStringToDate(String dateStr, String format) {
        if (dateStr != null && dateStr.length() > 0) {

            SimpleDateFormat sd = new SimpleDateFormat(format);
            try {
                return sd.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Converts a date string between two patterns by parsing with inputFormat and formatting with
     * outputFormat; with "dd/MM/yyyy" in and "yyyy-MM-dd" out, the day, month and year fields are
     * simply reordered. Null, empty or unparseable input gives an empty string, never null.
     */
    public static String formatStringDateToString(String date, String inputFormat, String outputFormat) {
        if (Strings.isNullOrEmpty(date)) {
            return "";
        }

        DateFormat df = new SimpleDateFormat(inputFormat);
        DateFormat df1 = new SimpleDateFormat(outputFormat);
        Date dt = null;

        try {
            dt = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dt != null ? df1.format(dt) : "";
    }

    /**
     * Parses day-first dates without a time part, so the resulting Date falls at midnight in the
     * default time zone; null, empty or non-matching input returns null.
     */
    public static Date parseStringToDateShort(String dateStr) {
        if (dateStr != null && dateStr.length() > 0) {
            try {
                return sdfShort.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Input must carry hours and minutes after the date; a date-only string fails to parse and
     * returns null.
     */
    public static Date parseStringToDateTime(String dateStr) {
        if (dateStr != null && dateStr.length() > 0) {
            try {
                return sdfDateTime.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and the first check covers that
     * before isAvailable is read on a second call.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Remove o acento dos carecteres
     */
    public static String removeAcentos(String str) {
        // NFD splits each accented letter into its base letter plus a combining mark, and the
        // regex then drops every non-ASCII code point, so "ação" becomes "acao"; characters with
        // no ASCII base letter vanish entirely. A null str makes Normalizer throw.
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Remove o acento e os caracteres especiais
     */
    public static String removeAcentosECaracteresEspeciais(String str) {
        // After the accent removal, a second pass deletes every run of characters that is not an
        // ASCII letter, digit or whitespace, so "Ação-1!" becomes "Acao1" while spaces are kept.
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").replaceAll("[^0-9a-zA-Z\\s]+",
                "");
    }

    /**
     * ACTION_DIAL only opens the dial pad with the number filled in and does not place the call,
     * so no call permission is needed; null or empty numbers do nothing, and a device without a
     * dialer gets a short toast.
     */
    public static void abrirDiscador(Context context, String telefone) {
        if (Strings.isNullOrEmpty(telefone)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + telefone);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.msg_erro_sem_discador, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The address goes through formataUrl before the VIEW intent is built, so a bare host still
     * opens in a browser; an empty url is ignored and the toast covers devices with no app for the
     * intent.
     */
    public static void goToUrl(Context context, String url) {
        if (Strings.isNullOrEmpty(url)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(formataUrl(url)));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.msg_erro_sem_navegador, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Launches with startActivityForResult so the caller's activity later receives inRequestCode
     * in onActivityResult; context must be an Activity, because the cast throws ClassCastException
     * and the catch only covers ActivityNotFoundException.
     */
    public static void goToUrl(Context context, String url, int inRequestCode) {
        if (Strings.isNullOrEmpty(url)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(formataUrl(url)));

            ((Activity) context).startActivityForResult(intent, inRequestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.msg_erro_sem_navegador, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps an ACTION_SENDTO mailto intent in a chooser titled "Enviar email", so the user picks
     * among installed mail apps; a null or empty recipient returns without opening anything.
     */
    public static void goToMailApp(Context context, String destinatario) {
        if (Strings.isNullOrEmpty(destinatario)) {
            return;
        }

        try {
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + destinatario)), "Enviar email"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.msg_erro_sem_navegador, Toast.LENGTH_SHORT).show();
        }
    }

    private static String formataUrl(String url) {
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }

        return url;
    }

    /**
     * Each fillSpinner overload returns the spinner it was given so calls can be chained, and
     * leaves it untouched when the spinner or the data is null; items are shown through their
     * toString in the platform's simple spinner row layout.
     */
    public static <T> Spinner fillSpinner(Context context, Spinner sp, List<T> lista) {
        if (sp != null && lista != null) {

            ArrayAdapter<T> spinnerAdapter = new ArrayAdapter<T>(context,
                    android.R.layout.simple_spinner_item, lista);

            setSpinnerAdapter(sp, spinnerAdapter);
        }

        return sp;
    }

    /**
     * The items arrive as Object and are cast to T[], so this only works with an array of
     * reference types; a List or a primitive array throws ClassCastException at the cast.
     */
    public static <T> Spinner fillSpinner(Context context, Spinner sp, Object lista) {
        if (sp != null && lista != null) {

            @SuppressWarnings("unchecked")
            ArrayAdapter<T> spinnerAdapter = new ArrayAdapter<T>(context,
                    android.R.layout.simple_spinner_item, (T[]) lista);

            setSpinnerAdapter(sp, spinnerAdapter);
        }

        return sp;
    }

    /**
     * Looks the spinner up by id inside view; if no view has that id, nothing is filled and null
     * is returned.
     */
    public static <T> Spinner fillSpinner(Context context, View view, int spinnerId, List<T> lista) {
        Spinner sp = (Spinner) view.findViewById(spinnerId);

        if (sp != null && lista != null) {

            ArrayAdapter<T> spinnerAdapter = new ArrayAdapter<T>(context,
                    android.R.layout.simple_spinner_item, lista);

            setSpinnerAdapter(sp, spinnerAdapter);
        }

        return sp;
    }

    /**
     * Enum constants are shown through toString, which gives the constant name unless the enum
     * overrides it.
     */
    public static Spinner fillSpinner(Context context, Spinner sp, Enum[] lista) {
        if (sp != null && lista != null) {

            ArrayAdapter<Enum> spinnerAdapter = new ArrayAdapter<Enum>(context,
                    android.R.layout.simple_spinner_item, lista);

            setSpinnerAdapter(sp, spinnerAdapter);
        }

        return sp;
    }

    /**
     * Loads the items from an array resource id as CharSequence values through
     * ArrayAdapter.createFromResource; only the spinner is null-checked, so an unknown id fails
     * inside the resource lookup.
     */
    public static Spinner fillSpinner(Context context, Spinner sp, int id) {
        if (sp != null) {
            ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(context, id,
                    android.R.layout.simple_spinner_item);

            setSpinnerAdapter(sp, spinnerAdapter);
        }

        return sp;
    }

    /**
     * Shared last step of every fillSpinner overload: gives the open list the platform drop-down
     * row layout, which differs from the collapsed row layout passed to the adapter constructor,
     * then installs the adapter.
     */
    private static <T> void setSpinnerAdapter(Spinner sp, ArrayAdapter<T> spinnerAdapter) {
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp.setAdapter(spinnerAdapter);
    }

    /**
     * The multi-argument URI constructor quotes characters that are illegal in a path, and
     * toASCIIString also percent-encodes non-ASCII text, so path "/a b" becomes "/a%20b". Port -1
     * leaves the port out, and a syntax error returns null after printing the trace.
     */
    public static String encodeURL(String scheme, String host, int port, String path) {
        try {
            URI url = new URI(scheme, null, host, port, path, null, null);
            return url.toASCIIString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same encoding as the port variant, through the constructor taking scheme, host, path and
     * fragment, with no fragment and no explicit port.
     */
    public static String encodeURL(String scheme, String host, String path) {
        try {
            URI url = new URI(scheme, host, path, null);
            return url.toASCIIString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds a generated resource id by reflection on the nested class packageName + ".R$" +
     * resourceName, for example "color", and returns the static field whose name equals fieldname.
     * It returns 0 when the class or field is missing, and Android never assigns 0 as a resource
     * id, so callers can treat 0 as not found.
     */
    public static int getResourceByName(String resourceName, String packageName, String fieldname) {
        try {
            Class<?> res = Class.forName(packageName + ".R$" + resourceName);

            Field[] fields = res.getDeclaredFields();

            for (Field field : fields) {
                if (fieldname.equals(field.getName())) {
                    return field.getInt(null);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static int getColorResourceByName(String packageName, String fieldName) {
        return getResourceByName("color", packageName, fieldName);
    }

    /**
     * The split array becomes the varargs of String.format, so only the first four dot-separated
     * segments survive: "a.b.c.d.e" gives "a.b.c.d", while fewer than four segments throw
     * MissingFormatArgumentException.
     */
    public static String getAppPackageName(String packageName) {
        String[] splittedPackageName = packageName.split("\\.");

        return String.format("%s.%s.%s.%s", splittedPackageName);
    }

    /**
     * On Jelly Bean and later the toolbar gets the gradient drawable and the system bars are
     * recolored too; older releases get only the solid primary color, since View.setBackground
     * first appeared in Jelly Bean.
     */
    public static void setToolbarColor(Toolbar toolbar, Context context, String dbColorName) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_color));

            setStatusNavigationBarColor(context);
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }


    public static void setStatusNavigationBarColor(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The window cast requires an Activity context. Bar colors only take effect when the
            // window draws its own system bar backgrounds and the status bar is not translucent,
            // which is why both flag changes come before the color calls.
            Window window = ((Activity) context).getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }

    public static void setViewColor(View view, Context context, String dbColorName) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * SRC_IN keeps the indeterminate drawable's shape and alpha but replaces its pixels with the
     * primary color.
     */
    public static void setProgressColor(ProgressBar progress, Context context, String dbColorName) {
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Only builds a File object named part + ext inside the public Pictures directory; the file
     * itself is not created here, so "foto" and ".jpg" give a path ending in "foto.jpg". mkdir
     * creates only the last directory level.
     */
    public static File createTemporaryFile(String part, String ext) {
        File tempDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        tempDir = new File(tempDir.getAbsolutePath());

        if (!tempDir.exists()) {
            tempDir.mkdir();
        }

        return new File(tempDir, part + ext);
    }

    /**
     * Returns true only when non-empty text was placed on the primary clip; null or empty text
     * leaves the clipboard unchanged. "label" is the clip's description, not part of the copied
     * content.
     */
    public static boolean copyToClipBoard(Context context, String textToCopy) {
        if (textToCopy != null && textToCopy.length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", textToCopy);
            clipboard.setPrimaryClip(clip);

            return true;
        }

        return false;
    }

    /**
     * Records a table's synchronization time through TabelaFacade: an unknown table gets a new row
     * whose date is the fixed sentinel timestamp parsed with the shared pattern, while a known
     * table gets data, and createOrUpdate then persists the row either way. Any exception from the
     * facade reaches the caller.
     */
    public static void atualizaTBTabela(String nomeTabela, Date data) throws Exception {
        TabelaFacade dao = TabelaFacade.getInstance();

        Tabela modelTabela = dao.findByPK(nomeTabela);

        if (modelTabela == null) {
            modelTabela = new Tabela();

            modelTabela.setNome(nomeTabela);
            modelTabela.setDataSincronizacao(parseStringToDate("1900-01-01 00:00:00"));
        } else {
            modelTabela.setDataSincronizacao(data);
        }

        dao.createOrUpdate(modelTabela);
    }

    /**
     * Returns the human-readable versionName of the app's own package; versaoAtualizada compares
     * the integer versionCode instead.
     */
    public static String getVersionName(Context contextView) throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = contextView.getPackageManager().getPackageInfo(contextView.getPackageName(), 0);
        return pInfo.versionName;
    }

    /**
     * Single-permission entry point that delegates to overiderValidadaPermissao: true means
     * already granted, false means a request dialog was just started.
     */
    public static boolean validadaPermissao(Context contextView, String permisao, int requestCode)
    {
        return overiderValidadaPermissao(contextView,permisao,requestCode);
    }

    public static boolean possuiPermissao(Context contextView, String permisao){
        return ContextCompat.checkSelfPermission(contextView, permisao)== PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Collects only the permissions not yet granted and requests them in one call, so the user is
     * not asked again for those already allowed; returns true when all are granted, including for
     * an empty array. On false the answers arrive later in the activity's
     * onRequestPermissionsResult with requestCode, and the context must be an Activity.
     */
    public static boolean validadaPermissao(Context contextView, String[] permisao, int requestCode)
    {
        List<String> naoAutorizados = new ArrayList<>();

        for(String permision : permisao)
        {
            if (ContextCompat.checkSelfPermission(contextView, permision) != PackageManager.PERMISSION_GRANTED) {
                naoAutorizados.add(permision);
            }
        }

        if(!naoAutorizados.isEmpty())
        {
            ActivityCompat.requestPermissions((Activity) contextView,
                    naoAutorizados.toArray(new String[naoAutorizados.size()]), requestCode);

            return false;
        }

        return true;
    }

    /**
     * When the permission is missing it asks for it and returns false at once; the grant result
     * arrives asynchronously in onRequestPermissionsResult with requestCode, so false does not
     * mean the user refused.
     */
    public static boolean overiderValidadaPermissao(Context contextView, String permisao, int requestCode)
    {
        if (ContextCompat.checkSelfPermission(contextView, permisao) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) contextView,
                    new String[]{permisao}, requestCode);

            return false;
        }

        return true;
    }

    /**
     * NameNotFoundException is the only signal for a missing package; the PackageInfo fetched with
     * GET_ACTIVITIES is discarded.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;

        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * Starts the package's launcher activity when the package manager provides one; packages
     * without a launch intent, uninstalled ones included, are skipped without notice.
     */
    public static void startAppWithPackage(Context context, String packageName) {
        Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (LaunchIntent != null) {
            context.startActivity(LaunchIntent);
        }
    }

    /**
     * Null and empty both map to "", so callers can concatenate or display the value without null
     * checks; stringOuNull maps the same two cases to null instead.
     */
    public static String valorOuVazio(String valor) {
        return Strings.isNullOrEmpty(valor) ? "" : valor;
    }

    public static String stringOuNull(String valor) {
        return Strings.isNullOrEmpty(valor) ? null : valor;
    }

    /**
     * A null v matches only null elements; otherwise an element matches by identity or by
     * v.equals, so equals is always called on v and never on an element. A null list throws
     * NullPointerException.
     */
    public static <T> boolean contains(final List<T> list, final T v) {
        if (v == null) {
            for (final T e : list)
                if (e == null)
                    return true;
        } else {
            for (final T e : list)
                if (e == v || v.equals(e))
                    return true;
        }

        return false;
    }

    /**
     * Writes the bytes to the public Downloads folder under nomeArquivo, guesses the MIME type
     * from the name, then reissues the notification with the same id so tapping it opens a chooser
     * for the file. Any exception, from writing through building the URI, turns the notification
     * into the download_error text via erroDownload.
     */
    public static void abrirPdf(@NonNull Context contextView,
                                @NonNull String nomeArquivo,
                                @StringRes int titulo,
                                @StringRes int msg,
                                int id,

                                @NonNull NotificationManagerCompat notificationManager,
                                @NonNull NotificationCompat.Builder builder, @NonNull byte[] endereco) {
        try {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + nomeArquivo;
            LogUtils.LOGD("abrirPdf", path);
            File file = new File(path);
            // Encoding then decoding with the same flags gives back the original bytes, so b holds
            // exactly the content of endereco.
            byte[] b = Base64.decode(Base64.encodeToString(endereco, Base64.DEFAULT), Base64.DEFAULT);
            // false opens the file in overwrite mode, so an earlier download with the same name is
            // truncated; the finally block closes the stream even when write fails, and the
            // exception still reaches the outer catch.
            FileOutputStream fos = new FileOutputStream(file, false);
            try {
                fos.write(b);
                fos.flush();
            } finally {
                fos.close();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String dataType = retornaDataTypeFile(file.toString());
            intent.setDataAndType(FileUtil.criaUriToFile(contextView, file), dataType);
            // The read grant lets the chosen viewer open the URI from FileUtil.criaUriToFile, and
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // id doubles as the PendingIntent request code, so downloads with different ids keep
            // separate intents, while FLAG_UPDATE_CURRENT makes a repeated id carry this latest
            // chooser.
            PendingIntent pintent = PendingIntent.getActivity(contextView, id, Intent.createChooser(intent, contextView.getString(titulo)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // setProgress(0, 0, false) removes the progress bar, setOngoing(false) lets the user
            // swipe the notification away, and setAutoCancel dismisses it once tapped.
            builder.setContentText(contextView.getString(msg))
                    .setProgress(0, 0, false)
                    .setAutoCancel(true)

                    .setContentIntent(pintent)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.ic_file_download_white_24dp_4);    // Icone

            // Posting with the same id replaces the earlier progress notification for this
            // download instead of adding a second one.
            notificationManager.notify(id, builder.build());

            Util.escanearArquivo(contextView, file);
        } catch (Exception e) {
            LogUtils.LOGD("Erro no pdf", e.getMessage());
            erroDownload(contextView.getString(R.string.download_error), id, notificationManager, builder);
        }
    }

    /**
     * Picks a MIME type by substring search over the whole path, tested top to bottom with the
     * first match winning; ".docx" already contains ".doc", so it lands in the first branch. A
     * name matching none of the extensions gives an empty string.
     */
    public static String retornaDataTypeFile(String file) {
        String dataType = "";
        dataType = "";
        if (file.contains(".doc") || file.contains(".docx"))
            dataType = "application/msword";
        else if (file.contains(".pdf"))
            dataType = "application/pdf";
        else if (file.contains(".ppt") || file.contains(".pptx"))
            dataType = "application/vnd.ms-powerpoint";
        else if (file.contains(".xls") || file.contains(".xlsx"))
            dataType = "application/vnd.ms-excel";
        else if (file.contains(".zip") || file.contains(".rar"))
            dataType = file.contains(".zip") ? "application/zip" : "application/x-rar-compressed";
        else if (file.contains(".rtf"))
            dataType = "application/rtf";
        else if (file.contains(".wav") || file.contains(".mp3"))
            dataType = "audio/x-wav";
        else if (file.contains(".jpg") || file.contains(".jpeg") || file.contains(".png") || file.contains(".gif"))
            dataType = "image/*";
        else if (file.contains(".txt"))
            dataType = "text/plain";
        else if (file.contains(".3gp") || file.contains(".mpg") ||
                file.contains(".mpeg") || file.contains(".mpe") || file.contains(".mp4") || file.contains(".avi"))
            dataType = "video/*";
        return dataType;
    }

    public static void escanearArquivo(@NonNull Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }

    /**
     * Reuses the download's builder and id so the error text replaces the progress notification in
     * place; like the success path, it removes the progress bar and lets the user dismiss the
     * notification.
     */
    public static void erroDownload(@NonNull String erro, int id, @NonNull NotificationManagerCompat notificationManager, @NonNull NotificationCompat.Builder builder) {
        builder.setContentText(erro)
                .setSmallIcon(R.drawable.ic_file_download_white_24dp_4)
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setOngoing(false);
        notificationManager.notify(id, builder.build());
    }

    /**
     * Depth-first search below root for views whose tag equals tag; a matching child's descendants
     * are added before the child itself, and root's own tag is never checked. Tags are compared
     * with equals, so a String tag only matches an equal String.
     */
    public static ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> allViews = new ArrayList<>();
        final int childCount = root.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);

            // Recursion reaches nested layouts, and a ViewGroup can match too, since its own tag
            // is tested after its subtree.
            if (child instanceof ViewGroup) {
                allViews.addAll(getViewsByTag((ViewGroup) child, tag));
            }

            final Object tagObj = child.getTag();

            if (tagObj != null && tagObj.equals(tag)) {
                allViews.add(child);
            }
        }

        return allViews;
    }

    /**
     * view must be a ViewGroup or the cast throws; visibility takes View.VISIBLE, INVISIBLE or
     * GONE.
     */
    public static void showOrGoneFieldsByTag(View view, String tag, int visibility) {
        for (View v : Util.getViewsByTag((ViewGroup) view, tag)) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Besides enabling or disabling each tagged view, Material text fields hide their clear button
     * while disabled, so a locked field cannot be emptied through it.
     */
    public static void enableFieldsByTag(View view, String tag, boolean isEnable) {
        for (View v : Util.getViewsByTag((ViewGroup) view, tag)) {

            v.setEnabled(isEnable);

            if (v instanceof com.rengwuxian.materialedittext.MaterialEditText) {
                ((com.rengwuxian.materialedittext.MaterialEditText) v).setShowClearButton(isEnable);
            }

            if (v instanceof MaterialAutoCompleteTextView) {
                ((MaterialAutoCompleteTextView) v).setShowClearButton(isEnable);
            }
        }
    }

    /**
     * Resets tagged fields by type: Material text fields lose text and error, any TextView loses
     * its error, Material spinners select position 0 and check boxes are unchecked. The checks are
     * independent ifs, so a view matching several types gets every matching reset, and other view
     * types are left as they are.
     */
    public static void clearFieldsByTag(View view, String tag) {
        for (View v : Util.getViewsByTag((ViewGroup) view, tag)) {
            if (v instanceof MaterialEditText) {
                ((MaterialEditText) v).setText("");
                ((MaterialEditText) v).setError(null);
            }
            if (v instanceof MaterialAutoCompleteTextView) {
                ((MaterialAutoCompleteTextView) v).setText("");
                ((MaterialAutoCompleteTextView) v).setError(null);
            }
            if (v instanceof TextView) {
                ((TextView) v).setError(null);
            }
            if (v instanceof MaterialSpinner) {
                ((MaterialSpinner) v).setSelection(0);
            }
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(false);
            }
        }
    }

    /**
     * Only direct children are toggled, which for a RadioGroup are its radio buttons; the group's
     * own enabled state stays as it was.
     */
    public static void enableOrDisableRadioGroup(RadioGroup rg, boolean b) {
        for (int i = 0; i < rg.getChildCount(); i++) {
            rg.getChildAt(i).setEnabled(b);
        }
    }

    /**
     * Flattens a view tree for setFocusOnError; a view that is not a ViewGroup comes back as a
     * one-element list, and parents are listed before their descendants.
     */
    private static ArrayList<View> getAllChildren(View v) {

        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Walks the flattened tree in order and gives touch focus to the first view whose error is
     * set, then stops; since every type check ends the loop on a hit, only the first erroring view
     * in tree order gets focus. requestFocusFromTouch works in touch mode, where plain
     * requestFocus can be refused.
     */
    public static void setFocusOnError(View v) {
        for (View view : Util.getAllChildren(v)) {

            if (view instanceof MaterialEditText) {
                if (((MaterialEditText) view).getError() != null) {
                    view.requestFocusFromTouch();
                    break;
                }
            }

            if (view instanceof MaterialSpinner) {
                if (((MaterialSpinner) view).getError() != null) {
                    view.requestFocusFromTouch();
                    break;
                }
            }

            if (view instanceof CheckBox) {
                if (((CheckBox) view).getError() != null) {
                    view.requestFocusFromTouch();
                    break;
                }
            }

            if (view instanceof RadioButton) {
                if (((RadioButton) view).getError() != null) {
                    view.requestFocusFromTouch();
                    break;
                }
            }

            if (view instanceof EditText) {
                if (((EditText) view).getError() != null) {
                    view.requestFocusFromTouch();
                    break;
                }
            }

            if (view instanceof MaterialAutoCompleteTextView) {
                if (((MaterialAutoCompleteTextView) view).getError() != null) {
                    view.requestFocusFromTouch();
                    break;
                }
            }

            if (view instanceof TextView) {
                if (((TextView) view).getError() != null) {
                    view.requestFocusFromTouch();
                    break;
                }
            }
        }
    }

    /**
     * Selects the first item whose no-argument method named anotacao returns a value equal to id,
     * called by reflection so private getters work too; String items are skipped. A failure on one
     * item, including a null return, is logged and the search moves on, and if nothing matches,
     * position 0 is selected.
     */
    public static void setSelectionSpinner(MaterialSpinner view, Object id, String anotacao) {
        int index = 0;
        Method method = null;
        for (int i = 0; i < view.getCount(); i++) {
            if (!(view.getItemAtPosition(i) instanceof String)) {
                try {
                    method = view.getItemAtPosition(i).getClass().getDeclaredMethod(anotacao);
                    method.setAccessible(true);
                    Object o = method.invoke(view.getItemAtPosition(i));
                    if (o.equals(id)) {
                        index = i;
                        break;
                    }
                } catch (Exception e) {
                    LogUtils.LOGD("DV_UTILS", "getIndex: " + e.getMessage());
                }
            }
        }
        view.setSelection(index);
    }


    /**
     * Any result other than SUCCESS returns false; only errors the user can fix, such as an
     * outdated Play Services, also show the platform resolution dialog, which needs an Activity
     * context.
     */
    public static boolean checkPlayServices(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog((Activity) context, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            LogUtils.LOGD("SERVICES", "This device is not supported.");
            return false;
        }
        return true;
    }

    /**
     * Reuses an existing BadgeDrawable in the ic_badge layer, otherwise puts a new one there; a
     * null icon does nothing.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {
        if (icon != null) {
            BadgeDrawable badge;
            Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
            if (reuse != null && reuse instanceof BadgeDrawable) {
                badge = (BadgeDrawable) reuse;
            } else {
                badge = new BadgeDrawable(context);
            }

            // mutate gives this icon its own drawable state, so changing the layer does not alter
            // other icons loaded from the same resource.
            icon.mutate();
            badge.setCount(count);
            icon.setDrawableByLayerId(R.id.ic_badge, badge);
        }
    }

    /**
     * True only for one or more ASCII digits: "0123" passes, while "", "12a", "-1" and "1.5" fail.
     */
    public static boolean isOnlyNumbers(String text) {
        return !Strings.isNullOrEmpty(text) && text.matches("[0-9]+");
    }

    /**
     * Returns false and shows the blocking update dialog only when the required versao is greater
     * than the installed versionCode; equal or lower values pass, and a failure reading package
     * info is swallowed and treated as up to date.
     */
    public static boolean versaoAtualizada(Context contexto, int versao) {
        try {
            int versionCode = contexto.getPackageManager().getPackageInfo(contexto.getPackageName(), 0).versionCode;

            if (versao > versionCode) {
                mostraDialogoAtualizacao(contexto);
                return false;
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
        return true;
    }

    /**
     * Builds a dialog the user cannot close: it is not cancelable, Back finishes the activity, and
     * the positive button's listener is replaced after showing, so a tap opens the store page
     * while the dialog stays. contexto must be a BaseActivity for the Back handling.
     */
    public static void mostraDialogoAtualizacao(final Context contexto) {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(contexto);
        dialogo.setTitle(R.string.msg_dialog_atualizar_app_title);
        dialogo.setMessage(R.string.msg_dialog_atualizar_app_msg);

        // Passing null here and installing the real listener in onShow keeps the dialog open on
        // tap; a listener given to setPositiveButton would dismiss it automatically.
        dialogo.setPositiveButton(R.string.msg_dialog_atualizar_app_positive_button, null);
        dialogo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        final AlertDialog mAlertDialog = dialogo.create();

        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // If the request was BACK
                    // Back is consumed on both its down and up events, but the work runs on the
                    // non-down event, so each press hides the progress view, dismisses the dialog
                    // and finishes the activity once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        ((BaseActivity) contexto).showProgress(false);
                        mAlertDialog.dismiss();
                        ((Activity) contexto).finish();
                    }
                    return true;
                }
                return false;
            }
        });

        // Blocks dismissal by touching outside and the default Back cancel, leaving the key
        // listener above as the only Back behavior.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button okButton = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                // Opens the store listing with request code 275 through startActivityForResult;
                // the dialog stays visible, so on return the user still faces it.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToUrl(contexto, "https://play.google.com/store/apps/details?id=br.gov.branotor.projetosocialminas", 275);
                    }
                });
            }
        });

        mAlertDialog.show();
    }

    /**
     * Returns the Firebase token, or null when Firebase has none yet or throws; IllegalAccessError
     * is caught on its own because it is an Error, which catch Exception does not cover.
     */
    public static String getDeviceToken() {
        String token = null;

        try {
            if (FirebaseInstanceId.getInstance() != null && FirebaseInstanceId.getInstance().getToken() != null) {
                token = FirebaseInstanceId.getInstance().getToken();
                LogUtils.LOGD("TOKEN FIREBASE", "Token gerado");
            } else {
                LogUtils.LOGD("TOKEN FIREBASE", "Token não gerado");
            }

        } catch (Exception ex) {
            LogUtils.LOGD("TOKEN FIREBASE", "Token não gerado por erro no firebase");
            ex.printStackTrace();
        } catch (IllegalAccessError illAx) {
            LogUtils.LOGD("TOKEN FIREBASE", "Token não gerado por erro no firebase");
            illAx.printStackTrace();
        }

        return token;
    }

    /**
     * Opens the crop screen for uri with a fixed square frame of at least 200 by 200 pixels and
     * rotation and flipping off; the cropped result returns to activity through onActivityResult.
     */
    public static void cropImageActivity(final Uri uri, final Activity activity) {
        CropImage.activity(uri)
                .setMinCropWindowSize(200, 200)
                .setFixAspectRatio(true)
                .setAllowRotation(false)
                .setAllowFlipping(false)
                .start(activity);
    }

    /**
     * Tints the loaded drawable with SRC_IN, so its shape and alpha stay while its pixels take the
     * color of resource cor; cor must be a color resource id, not a color value.
     */
    public static Drawable alteraCorDrawable(Context context, int drawableInt, int cor) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableInt);
        drawable.setColorFilter(ContextCompat.getColor(context, cor), PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    /**
     * Does nothing below Android O, which has no channels; from O on it registers the channel with
     * red lights enabled. Registering an id that already exists keeps the importance the user
     * chose.
     */
    public static void createNotificationChannel(Context context, String channelId, String channelName, String channelDescription, int importance) {
        // Cria o NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Scans the constants of classe in declaration order and returns the first whose no-argument
     * method named metodo returns a value equal to valor, or null when none matches or reflection
     * fails; setAccessible allows private accessors.
     */
    public static <E extends Enum<E>> E getEnum(final Class<E> classe, String metodo, Object valor) {
        try {
            for (Object obj : EnumSet.allOf(classe)) {
                Method method = obj.getClass().getDeclaredMethod(metodo);
                method.setAccessible(true);
                if (method.invoke(obj).equals(valor)) {
                    return (E) obj;
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.LOGD("getEnum", "Método invalido");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.LOGD("getEnum", "Invocação invalido");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.LOGD("getEnum", "Acesso invalido");
        } catch (ClassCastException e) {
            e.printStackTrace();
            LogUtils.LOGD("getEnum", "Enum invalido");
        }

        return null;
    }

    /**
     * Builds labels for a day picker: index 0 is today, index 1 tomorrow, and index i the date i
     * days ahead in "EEE, d MMM" form, so quantidade 4 gives the two fixed labels plus two
     * formatted dates. quantidade must be at least 2, since both fixed slots are always written.
     */
    public static String[] getDateFormatPicker(int quantidade) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM");
        String[] datas = new String[quantidade];

        datas[0] = "Hoje";
        datas[1] = "Amanhã";

        for (int i = 2; i < quantidade; i++) {
//            -- Cria a data atual
            Date data = new Date();
//            -- Define o calendário com a data atual
            Calendar cal = Calendar.getInstance();
            cal.setTime(data);
//            -- Adiciona i dias
            cal.add(Calendar.DATE, i);
//            -- Cria e formata a nova data
            String dataN = dateFormat.format(cal.getTime());
//            -- Adiciona à lista
            datas[i] = dataN;
        }

        return datas;
    }

    /**
     * Reports a channel as enabled below Android O and when no channel with that id exists;
     * otherwise it is off only when its importance is IMPORTANCE_NONE.
     */
    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        boolean ativado = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel =
                    notificationManager.getNotificationChannel(channelId);

            if (notificationChannel != null) {
                ativado = notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
        }

        return ativado;
    }

    /**
     * Same flow as the byte-array overload, except the content arrives as Base64 text; malformed
     * text makes decode throw IllegalArgumentException, which the catch turns into the download
     * error notification.
     */
    public static void abrirPdf(@NonNull Context contextView,
                                @NonNull String nomeArquivo,
                                @StringRes int titulo,
                                @StringRes int msg,
                                int id,
                                @NonNull NotificationManagerCompat notificationManager,
                                @NonNull NotificationCompat.Builder builder, @NonNull String endereco) {
        try {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + nomeArquivo;
            LogUtils.LOGD("abrirPdf", path);
            File file = new File(path);


            byte[] b = Base64.decode(endereco, Base64.DEFAULT);
            FileOutputStream fos = new FileOutputStream(file, false);
            try {
                fos.write(b);

                fos.flush();
            } finally {
                fos.close();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            String dataType = retornaDataTypeFile(file.toString());
            intent.setDataAndType(FileUtil.criaUriToFile(contextView, file), dataType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            PendingIntent pintent = PendingIntent.getActivity(contextView, id, Intent.createChooser(intent, contextView.getString(titulo)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentText(contextView.getString(msg))
                    .setProgress(0, 0, false)
                    .setAutoCancel(true)

                    .setContentIntent(pintent)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.ic_file_download_white_24dp_4);    // Icone

            notificationManager.notify(id, builder.build());

            Util.escanearArquivo(contextView, file);
        } catch (Exception e) {
            LogUtils.LOGD("Erro no pdf", e.getMessage());
            erroDownload(contextView.getString(R.string.download_error), id, notificationManager, builder);
        }
    }

    /**
     * With isId true returns only the ANDROID_ID setting; otherwise joins brand, model, release
     * and that id with double underscores, shaped like "brand__model__release__id".
     */
    public static String getDispositivo(Context contexto, boolean isId) {
        return isId ? Settings.Secure.getString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID) :
                Build.BRAND + "__" + Build.MODEL + "__" + Build.VERSION.RELEASE + "__"
                        + Settings.Secure.getString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds a Base64 token from cpf, client and serial mixed with the current time in whole
     * seconds.
     */
    public static String getHashAutorizacao(Long cpf, String client, String serial) {
        // getTime is epoch milliseconds, currently 13 digits, so the first 10 digits are the whole
        // seconds: 1234567890123 yields "1234567890".
        String epochMilis = String.valueOf(new Date().getTime()).substring(0,10); //Pega o timestamp GMT sem milisegundos
        // The seconds are added to cpf as numbers before the separators, then appended again as
        // text after serial: seconds 1234567890, cpf 10, client "c" and serial "s" give
        // "1234567900;c;s1234567890".
        String str = String.valueOf((Long.parseLong(epochMilis) + cpf) + ";" + client + ";" + serial + Long.parseLong(epochMilis)); //Cria a string para codificar
        // getBytes uses the platform default charset, and Base64.DEFAULT ends the output with a
        // newline, which trim removes.
        String strEncoded = Base64.encodeToString(str.getBytes(), Base64.DEFAULT).trim();
        return strEncoded;
    }

    /**
     * Shows a frameless dialog with a banner loaded by Picasso from imgUrl, showing the
     * placeholder while loading and when loading fails; tapping the image opens urlDestino and
     * closes the dialog, while the close button only closes it.
     */
    public static void showDialogBanner(@NonNull Context contexto, @NonNull String imgUrl, final String urlDestino) {
        LayoutInflater layoutInflater = LayoutInflater.from(contexto);
        View popupInputDialogView = layoutInflater.inflate(R.layout.popup_banner, null);
        ImageButton btnFechar = (ImageButton) popupInputDialogView.findViewById(R.id.btnClose);
        ImageView imgBanner = (ImageView) popupInputDialogView.findViewById(R.id.imgBanner);
        Picasso.with(contexto)
                .load(imgUrl)
                .placeholder(R.drawable.place_holder_icon)
                .error(R.drawable.place_holder_icon)
                .into(imgBanner);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contexto);
        alertDialogBuilder.setView(popupInputDialogView);
        final AlertDialog mAlertDialog = alertDialogBuilder.create();
        // The title feature must be dropped before the dialog is shown, and the transparent window
        // background lets the popup layout's own shape show instead of the default dialog frame.
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goToUrl ignores a null or empty destination, so a banner without a link simply
                // closes.
                goToUrl(contexto, urlDestino);
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();
    }
}
