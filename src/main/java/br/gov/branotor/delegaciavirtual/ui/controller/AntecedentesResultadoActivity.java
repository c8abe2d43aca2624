/*
 * Shows the antecedents certificate returned by the consultation service and lets the user save
 * it. onCreate reads the AtestadoAntecedenteVO passed as dadosAntecedentes and POSTs it to the
 * service URL, with a TypeToken describing the expected Retorno<AtestadoAntecedenteVO>.
 * executeReturn takes the Retorno, keeps the certificate bytes in imagem, renders them in a
 * WebView and only then shows the save button. Saving requires storage permission and an enabled
 * download notification channel; it writes the bytes to the public Downloads folder and posts a
 * notification that opens the file.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.dto.AtestadoAntecedenteVO;
import br.gov.branotor.delegaciavirtual.webservice.ServicoConsultaAtestadoAntecedentes;

import com.google.common.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;

public class AntecedentesResultadoActivity extends BaseActivity {
    private FindElements findElements;
    private Context mContext;
    private AtestadoAntecedenteVO atestadoAntecedenteVO;
    private String subTitulo;
    /**
     * Stays null until a result has been shown, and salvarImagem does nothing while it is null.
     */
    private byte[] imagem = null;

    /**
     * Serves as both the notification id and the PendingIntent request code, so each save replaces
     * the previous notification instead of adding another.
     */
    private static final int ID = 1110;
    private NotificationCompat.Builder mBuilder;
    private NotificationManagerCompat mNotifyManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setUpActivity(this, R.layout.dv_activity_antecedentes_resultado);
        this.setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
        // The button stays hidden until executeReturn has filled the screen, so saving cannot
        // start before there is an image.
        this.setVisibilityButtonActionFooter(View.GONE);

        if (findElements == null) {
            findElements = new FindElements();
        }

        mContext = this;
        // The idDownload channel is created before the builder that posts to it;
        // actionButtonFooter later checks that this same channel is enabled.
        Util.createNotificationChannel(mContext, "idDownload", "Download de arquivos", "Download de arquivos", NotificationManager.IMPORTANCE_LOW);
        mNotifyManager = NotificationManagerCompat.from(mContext);
        mBuilder = new NotificationCompat.Builder(mContext, "idDownload");

        this.gravarEventoAnalytics(savedInstanceState, "_2");

        atestadoAntecedenteVO = (AtestadoAntecedenteVO) getIntent().getExtras().getSerializable("dadosAntecedentes");

        ServicoConsultaAtestadoAntecedentes servico = new ServicoConsultaAtestadoAntecedentes();
        // The anonymous subclass keeps the generic argument, so the Type describes
        // Retorno<AtestadoAntecedenteVO> rather than a raw Retorno.
        Type requestType = new TypeToken<Retorno<AtestadoAntecedenteVO>>() {
        }.getType();

        requestResults(servico.getUrl(), "POST", requestType, atestadoAntecedenteVO);
    }

    @Override
    protected void actionButtonFooter() {
        // Request code 0 must match the check in onRequestPermissionsResult, which runs this
        // method again once the permission is granted.
        if(Util.validadaPermissao(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,0)){
            if (Util.isNotificationChannelEnabled(mContext, "idDownload")) {
                salvarImagem();
            } else{
                // With the channel disabled nothing is saved, and the user is told to enable
                // notifications manually.
                Toast.makeText(mContext, R.string.habilitacaoNotificacaoManual, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
           actionButtonFooter();
        }
    }

    private void salvarImagem() {
        if (imagem != null) {
            try {
                gravarEventoAnalytics("_2_DLD", true);
                // For example, an RG of 1234567 gives Atestado_Antecedentes_RG_1234567.jpg in
                // Downloads, and the same RG always maps to the same file.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + "Atestado_Antecedentes_RG_" + atestadoAntecedenteVO.getRg() + ".jpg";
                LogUtils.LOGD("abrirPdf", path);
                File file = new File(path);


                String encoded = Base64.encodeToString(imagem, Base64.DEFAULT);
                // Encoding and then decoding again yields bytes equal to imagem, so the file holds
                // the certificate bytes unchanged.
                byte[] pdfAsBytes = Base64.decode(encoded, Base64.DEFAULT);
                // With append set to false the file is truncated, so saving again overwrites an
                // earlier file for that RG; the finally block closes the stream even if the write
                // fails.
                FileOutputStream os = new FileOutputStream(file, false);
                try {
                    os.write(pdfAsBytes);
                    os.flush();
                } finally {
                    os.close();
                }

                Intent intentOpenFile = new Intent(Intent.ACTION_VIEW);
                String mimetype = Util.retornaDataTypeFile(file.toString());
                intentOpenFile.setDataAndType(FileUtil.criaUriToFile(mContext, file), mimetype);
                // Read permission on the FileUtil URI lets the chosen viewer open the file, and
                // NO_HISTORY keeps that viewer out of the back stack.
                intentOpenFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentOpenFile.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Intent chooserIntent = Intent.createChooser(intentOpenFile, getString(R.string.abrir_com));

                // Android 12 and later require an explicit mutability flag; FLAG_UPDATE_CURRENT
                // puts the newest chooser intent under request code ID.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, ID, chooserIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // setProgress(0, 0, false) removes any progress bar, and auto-cancel dismisses the
                // notification once it is tapped.
                mBuilder.setContentText(getString(R.string.abrir_arquivo)) // descrição do status do download
                        .setContentTitle(getString(R.string.dv_atestado_antecedentes)) // titulo de download
                        .setProgress(0, 0, false)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setOngoing(false)
                        .setSmallIcon(R.drawable.ic_file_download_white_24dp_4);
                mNotifyManager.notify(ID, mBuilder.build());


                // Atualiza galeria
               Util.escanearArquivo(mContext, file);

            } catch (Exception e) {
                LogUtils.LOGD("Exception", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void executeReturn(Retorno result) {
        preencheTela(result.getObjeto());
        this.setVisibilityButtonActionFooter(View.VISIBLE);
    }

    private void preencheTela(Object object) {
        // imagem is set first, so the save button, shown right after this returns, has bytes to
        // write.
        AtestadoAntecedenteVO atestado = (AtestadoAntecedenteVO) object;
        imagem = atestado.getAtestado();
        String encodedImage = Base64.encodeToString(atestado.getAtestado(), Base64.DEFAULT);
        String image = "<html>\n" +
                "<body TOPMARGIN=0 LEFTMARGIN=0 MARGINHEIGHT=0 MARGINWIDTH=0>\n" +
                "    <center><img src=\"data:image/jpeg;base64,%1$s\" /></center>\n" +
                "</body>\n" +
                "</html>";
        // %1$s is replaced by the Base64 text, which embeds the JPEG as a data URI, so the WebView
        // needs no file or network fetch.
        image = String.format(image, encodedImage);
        // Overview mode with a wide viewport fits the image to the screen width, and the zoom
        // controls let the user enlarge it.
        findElements.geWebVwAtestado().getSettings().setLoadWithOverviewMode(true);
        findElements.geWebVwAtestado().getSettings().setUseWideViewPort(true);
        findElements.geWebVwAtestado().getSettings().setBuiltInZoomControls(true);
        findElements.geWebVwAtestado().loadData(image, "text/html", "utf-8");
    }


    public class FindElements {
        private WebView imgVwAtestado;

        public WebView geWebVwAtestado() {
            if (imgVwAtestado == null)
                imgVwAtestado = (WebView) AntecedentesResultadoActivity.this.findViewById(R.id.imagem_atestado_antecedentes);
            return imgVwAtestado;
        }
    }
}
