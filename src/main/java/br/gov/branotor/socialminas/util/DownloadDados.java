/*
 * Posts a JSON object to a signing server on a background thread and hands the parsed
 * SignatureResponse to a callback on the UI thread. doInBackground writes the JSON as a UTF-8
 * request body, reads the whole reply and maps it with Gson. onPostExecute then passes the result
 * to Callback.onComplete. Any failure is logged and leaves the result null, so the callback
 * receives null instead of an exception.
 */
package br.gov.branotor.socialminas.util;

import android.os.AsyncTask;
import android.util.Log;

import br.gov.branotor.socialminas.model.dto.SignatureResponse;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class DownloadDados extends AsyncTask<Void, Void, SignatureResponse> {

    private final Callback callback;
    private final JSONObject json;

    public DownloadDados(JSONObject jsonObject, Callback callback) {
        this.json = jsonObject;
        this.callback = callback;
    }

    @Override
    protected SignatureResponse doInBackground(Void... voids) {
        HttpURLConnection conexao = null;
        SignatureResponse result = null;
        try {
            // The signing server's address; the system property "assinatura.url" points it elsewhere
            // (runs and tests: the local stand-in in stubs/assinatura).
            URL url = new URL(System.getProperty("assinatura.url", "http://10.181.79.196:8000/proid/v0/oauth/signature"));
            conexao = (HttpURLConnection)url.openConnection();

            // Output must be enabled before connect so the body can be written on a POST.
            conexao.setDoOutput(true);
            conexao.setRequestMethod("POST");
            conexao.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

            conexao.connect();

            // Envio do objeto JSON no corpo da requisicao
            DataOutputStream wr = new DataOutputStream(conexao.getOutputStream());
            wr.write(json.toString().getBytes("UTF-8"));
            wr.flush();
            wr.close();

            // For an error status code this throws, so the flow goes to the catch and the result
            // stays null.
            InputStream stream = conexao.getInputStream();

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(stream, "UTF-8"));

            String line;
            StringBuffer response = new StringBuffer();

            // readLine drops line breaks, so a reply spread over several lines is joined into one
            // string before parsing.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            // An empty reply body makes fromJson return null.
            result = new Gson().fromJson(response.toString(), SignatureResponse.class);

            conexao.disconnect();
        } catch (Exception exception) {
            Log.e("DownloadDados", "Falha ao obter assinatura", exception);
        } finally {
            // Runs on both the success and failure paths, so the connection is released even when
            // reading or parsing throws.
            if(conexao != null) {
                conexao.disconnect();
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(SignatureResponse result) {
        super.onPostExecute(result);
        // Called on the main thread; the callback must handle a null result.
        this.callback.onComplete(result);
    }


    public interface Callback {
        void onComplete(SignatureResponse result);
    }

}
