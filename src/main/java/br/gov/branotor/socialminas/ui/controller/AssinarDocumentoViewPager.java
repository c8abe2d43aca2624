/*
 * Lets the user pick any file, reads it as Base64 and sends it in a signing request, together with
 * a time-based one-time code and credentials loaded from private preferences. The returned
 * signature is then offered for download. The pick button opens the system chooser.
 * onActivityResult reads the bytes and calls carregaSeedSharedPreferences, which also fills the
 * user, password and alias fields, and only then calls getJson, so that order matters. assinar
 * runs DownloadDados; its callback keeps the first raw signature in fileContent, which the
 * download button decodes and hands to Util.abrirPdf as a .p7s file.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.SignatureResponse;
import br.gov.branotor.socialminas.util.DownloadDados;
import br.gov.branotor.socialminas.util.GeradorTOTP;

import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssinarDocumentoViewPager extends Fragment {

    private static final int PICKFILE_REQUEST_CODE = 100;
    /**
     * Name of the private SharedPreferences file holding user, password, alias and seed.
     */
    private static final String KEY_OTP = "OTP";
    private View rootView;
    public Button btnFile;
    public Button btnDownloadFile;
    public String fileContent;
    private SharedPreferences preferences;
    private String user;
    private String password;
    private String alias;

    //CONSTANTES -> TEMPO EM MILISSEGUNDOS
    private final long timeCountInMilliSeconds = 1 * 30000;

    /**
     * Zone for the Calendar in carregaSeedSharedPreferences; generateToken reads only
     * getTimeInMillis, which counts from the epoch, so the zone does not change the code.
     */
    private final String DEFAULT_UTC = "UTC-3";

    //Número de dígitos retornados
    private final String RETURN_DIGITS = "6";

    //Algoritmo HMAC usado na geração do TOTP
    private final String CRYPTO = "HmacSHA1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sm_fragment_assinar_documento, container, false);
        // Opened only here, so preferences stays null until the view has been created.
        preferences = getActivity().getSharedPreferences(KEY_OTP, Context.MODE_PRIVATE);

        btnFile = (Button) rootView.findViewById(R.id.btnFile);

        btnFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent chooseFile;
                chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("*/*");
                // Started through the fragment rather than the activity, so the result comes back
                // to this fragment's onActivityResult.
                AssinarDocumentoViewPager.this.startActivityForResult(chooseFile, PICKFILE_REQUEST_CODE);
            }
        });

        btnDownloadFile = (Button) rootView.findViewById(R.id.btnDownloadFile);

        btnDownloadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // fileContent is set only by the signing callback, so the button does nothing
                    // until a signature has been received.
                    if (fileContent != null) {
                        // Turns the Base64 signature back into raw bytes; malformed input throws,
                        // and the catch below shows the message as a toast.
                        final byte[] arquivo = Base64.decode(fileContent, Base64.NO_WRAP);

                        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());
                        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext(), "idDownload");
                        final String nomeArquivo = "arquivo_assinado.p7s";
                        Util.abrirPdf(getContext(), nomeArquivo, R.string.abrir_com, R.string.download_finalizado, 0, notificationManager,  notificationBuilder, arquivo);
                        Toast.makeText(getContext(), R.string.download_finalizado, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; a cancelled pick sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            try {
                Uri fileUri = data.getData();
                String fileToString;
                try (InputStream inputStream = getActivity().getContentResolver().openInputStream(fileUri)) {
                    // The whole file is loaded into memory and encoded without line breaks;
                    // try-with-resources closes the stream before the request is built.
                    fileToString = Base64.encodeToString(IOUtils.toByteArray(inputStream), Base64.NO_WRAP);
                }
                // Must run before getJson: besides returning the code, it loads the user, password
                // and alias fields that getJson sends. A null or empty result means no seed is
                // stored.
                String otp = carregaSeedSharedPreferences();
                if(otp != null && !"".equals(otp)) {
                    JSONObject postData = getJson(fileToString, otp);
                    assinar(postData);
                }else{
                    Toast.makeText(getContext(), "Celular não pareado", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds the request body: credentials, the one-time code, the certificate alias, an email
     * block, and a one-element hashes array whose hash field carries the Base64 file content, with
     * CMS as the signature format.
     */
    private JSONObject getJson(String fileToString, String otp) throws JSONException {
        JSONObject postData = new JSONObject();
        JSONObject email = new JSONObject();
        email.put("from", "certificadora@mail.example");
        email.put("to", "usuario.teste@mail.example");
        email.put("subject", "teste email assinado");
        email.put("message", "teste menssagem assinada com anexo");
        email.put("signed", "true");
        postData.put("user", user);
        postData.put("password", password);
        postData.put("otp", otp);
        postData.put("email", email);
        postData.put("certificate_alias", alias);
        JSONObject hash = new JSONObject();
        hash.put("id", "contrato.pdf");
        hash.put("alias", "contrato.pdf");
        hash.put("hash", fileToString);
        hash.put("hash_algorithm", "2.16.840.1.101.3.4.2.1");
        hash.put("signature_format", "CMS");
        JSONArray hashes = new JSONArray();
        hashes.put(hash);
        postData.put("hashes", hashes);
        return postData;
    }

    private void assinar(JSONObject postData ){
        DownloadDados downloadDados = new DownloadDados(postData, new DownloadDados.Callback() {
            @Override
            public void onComplete (SignatureResponse response) {
                try {
                    // Takes only the first signature; a null response or an empty list throws here
                    // and is reported as a signing failure instead of crashing.
                    fileContent = response.getSignatures().get(0).getRawSignature();
                    rootView.findViewById(R.id.cv2).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Falha ao assinar arquivo.", Toast.LENGTH_LONG).show();
                }
            }
        });
        downloadDados.execute();
    }



    /**
     * As a side effect, copies the stored credentials into fields. Returns a one-time code from
     * the stored seed, or null when the seed is missing or empty.
     */
    private String carregaSeedSharedPreferences () {

        user = preferences.getString("user", null);
        password = preferences.getString("password", null);
        alias = preferences.getString("alias", null);
        String seed = preferences.getString("seed", null);
        String token = null;

        if(seed != null && !"".equals(seed)) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(DEFAULT_UTC));

            token = generateToken(seed, calendar);
        }

        return token;

    }

    /**
     * Counts whole 30-second steps since the epoch, writes the count as uppercase hex, and passes
     * it to GeradorTOTP with 6 digits and HmacSHA1. Example: 1,000,000 ms gives 1000 s, then 33
     * steps after integer division, then "21". Every moment in the same 30-second window gives the
     * same code.
     */
    private String generateToken(String seed, Calendar calendar) {

        long timeWindow = calendar.getTimeInMillis();

        timeWindow = timeWindow / 1000;

        timeWindow = timeWindow / 30;

        String timeWindowHex = Long.toHexString(timeWindow).toUpperCase();

        return GeradorTOTP.
                generateTOTP(seed, timeWindowHex, RETURN_DIGITS, CRYPTO);

    }

}
