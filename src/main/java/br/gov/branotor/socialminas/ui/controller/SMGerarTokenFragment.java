/*
 * Pairs the device with a TOTP seed read from a QR code and shows the current 6-digit code with a
 * countdown. The seed is kept in the "OTP" SharedPreferences under "seed". When it is missing, the
 * view opens a barcode reader. When it is stored or newly scanned, sincronizar starts a Timer task
 * that runs every 10 ms and posts through the Handler to update a progress bar across the
 * 30-second window, regenerating the code when the window rolls over. The footer button toggles
 * between scanning and the paired screen, the delete button wipes the stored values and restarts
 * scanning, and onDestroy stops the timer.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import br.gov.branotor.component.BarcodeReaderFragment;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.util.GeradorTOTP;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class SMGerarTokenFragment extends BaseFragment implements BarcodeReaderFragment.BarcodeReaderListener {
    /**
     * Timer tasks run on a background thread; posting through this Handler moves the view updates
     * onto the thread that constructed the fragment.
     */
    final Handler handler = new Handler();
    /**
     * One Timer serves every pairing and only its task is replaced; onDestroy cancels the Timer
     * for good.
     */
    Timer timer = new Timer();
    private SharedPreferences prefUser;
    private SharedPreferences.Editor prefUserEditor;
    /**
     * The single live tick task; pararTarefaAtual cancels it before a new one is scheduled.
     */
    TimerTask tarefa;
    /**
     * Length of one TOTP time window, and also the progress bar maximum, so the progress equals
     * the milliseconds elapsed in the window.
     */
    private final long timeCountInMilliSeconds = 30000;
    private View rootView;
    /**
     * Set true by the first tick of a running task and false when that task is cancelled;
     * onScanned reads it to tell whether a code display is live.
     */
    private boolean timeRun = false;
    private ProgressBar progressBarCircle;
    private TextView token;
    private static final String KEY_OTP = "OTP";
    private final String DEFAULT_UTC = "UTC-3";
    private final String RETURN_DIGITS = "6";
    private final String CRYPTO = "HmacSHA1";
    String seed;
    private boolean SHOW_BUTTON_DELETE = true;
    /**
     * True while the reader was started from the footer button, so that the next press cancels the
     * scan instead of starting another.
     */
    private boolean REQUEST_SCANNING = false;

    private BarcodeReaderFragment mBarcodeReaderFragment;

    private Activity rootActivity;

    private Context mContexto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootActivity = getActivity();
        mContexto = getActivity();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pararTarefaAtual();
        this.timer.cancel();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.sm_fragment_gerar_token, container, false);
        setClickFavorito(((ImageButton) rootView.findViewById(R.id.btnFavorito)));

        ((TextView) rootView.findViewById(R.id.txtSubtituloFormulario)).setText(getMenu().getDescricao());

        //obter referencia ao sharedpreferences
        this.prefUser = mContexto.getSharedPreferences(KEY_OTP, Context.MODE_PRIVATE);
        // One editor is kept and reused for every write, and each batch of writes ends with
        // commit.
        this.prefUserEditor = prefUser.edit();

        setUpConfigurationButtonActionFooter(getString(R.string.btnSincronizar));
        setProgressBarProps();
        // Must come after setProgressBarProps, because a stored seed starts the tick task that
        // writes to the progress bar.
        this.carregaSeedSharedPreferences();

        if(this.SHOW_BUTTON_DELETE){
            setOnClickBtnDelete();
        }

        return this.rootView;
    }

    @Override
    public void actionButtonFooter (){

        if(!REQUEST_SCANNING){
            this.chamaQRCode();
            this.exibeTelaPareando();
            this.REQUEST_SCANNING = true;
        } else {
            this.removeFragmentScan();
            this.exibeTelaPareado();
        }
    }

    /**
     * A null or empty stored seed counts as unpaired: the scanner is attached and the footer
     * button stays hidden until a seed is accepted.
     */
    private void carregaSeedSharedPreferences() {
        this.seed = this.prefUser.getString("seed", null);
        if(seed == null || "".equals(seed)) {
            this.chamaQRCode();
            this.rootView.findViewById(R.id.secao_dispositivo_notOTP).setVisibility(View.VISIBLE);

            setVisibilityButtonActionFooter(View.GONE);
        } else {
            this.sincronizar(seed, new Date());
            this.exibeTelaPareado();
        }
    }

    private void setOnClickBtnDelete() {
        // Stops ticking and flushes pending edits. Then clear plus commit removes every key in the
        // OTP preferences, both the seed and the other scanned pairs, before the scanner restarts.
        rootView.findViewById(R.id.btnExcluirOTP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               pararTarefaAtual();
                prefUserEditor.commit();
                prefUserEditor.clear();
                prefUserEditor.commit();
                chamaQRCode();
                exibeTelaNaoPareado();
            }
        });
    }

    private void exibeTelaNaoPareado(){
        this.rootView.findViewById(R.id.secao_dispositivo_OTP).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.txtDescricao).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.secao_dispositivo_notOTP).setVisibility(View.VISIBLE);
        if(this.SHOW_BUTTON_DELETE) {
            this.rootView.findViewById(R.id.btnExcluirOTP).setVisibility(View.GONE);
        }
        setVisibilityButtonActionFooter(View.GONE);
    }

    private void exibeTelaPareando(){

        this.rootView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.txtDescricao).setVisibility(View.GONE);

        this.rootView.findViewById(R.id.secao_dispositivo_OTP).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.secao_dispositivo_notOTP).setVisibility(View.VISIBLE);
        if(this.SHOW_BUTTON_DELETE) {
            this.rootView.findViewById(R.id.btnExcluirOTP).setVisibility(View.GONE);
        }

        setUpConfigurationButtonActionFooter(getString(R.string.btnCancelar));
    }

    private void exibeTelaPareado(){
        this.rootView.findViewById(R.id.secao_dispositivo_notOTP).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.secao_dispositivo_OTP).setVisibility(View.VISIBLE);

        if(this.SHOW_BUTTON_DELETE) {
            this.rootView.findViewById(R.id.btnExcluirOTP).setVisibility(View.VISIBLE);
        }

        setVisibilityButtonActionFooter(View.VISIBLE);
        setUpConfigurationButtonActionFooter(getString(R.string.btnSincronizar));
    }

    /**
     * INVISIBLE rather than GONE keeps the token section's space in the layout while the reader is
     * shown.
     */
    private void chamaQRCode() {
        this.mBarcodeReaderFragment = this.attachBarcodeReaderFragment();

        this.rootView.findViewById(R.id.secao_dispositivo_OTP).setVisibility(View.INVISIBLE);
    }

    private boolean autoFocus = true;
    private boolean useFlash = false;
    /**
     * Attach fragment that performs the barcode reading.
     */
    private BarcodeReaderFragment attachBarcodeReaderFragment() {
        // replace swaps out any reader already in fm_containerOTP, so repeated calls leave a
        // single reader. commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        BarcodeReaderFragment fragment = BarcodeReaderFragment.newInstance(this.autoFocus, this.useFlash);
        fragment.setListener(this);
        ft.replace(R.id.fm_containerOTP, fragment);
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Resets REQUEST_SCANNING even when no reader exists, so the footer always goes back to its
     * start-scan behaviour.
     */
    private void removeFragmentScan(){
        if(this.mBarcodeReaderFragment != null) {
            this.mBarcodeReaderFragment.pauseScanning();

            getActivity().getSupportFragmentManager().beginTransaction().remove(this.mBarcodeReaderFragment).commit();
        }

        this.REQUEST_SCANNING = false;
    }

    /**
     * Stops any earlier task so that only one ticks, then schedules ticks 100 ms from now every 10
     * ms. It shows a code at once, because ticks only refresh the code on rollover, and it stores
     * the seed.
     */
    private void sincronizar(final String keyString, Date dataLida) {
        this.pararTarefaAtual();

        this.tarefa = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        timeRun = true;
                        try {
                            setProgressBarValues(keyString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        this.timer.schedule(tarefa, 100, 10);
        this.generateNewToken(keyString, Calendar.getInstance(TimeZone.getTimeZone(this.DEFAULT_UTC)));

        //Salvar KeyString no storage
        this.prefUserEditor.putString("seed",keyString);
        this.prefUserEditor.commit();

    }

    private void pararTarefaAtual(){
        if(this.tarefa != null){
            this.tarefa.cancel();
            this.timeRun = false;
        }
    }

    private void setProgressBarProps(){
        // Barra de progresso;
        this.progressBarCircle = (ProgressBar)this.rootView.findViewById(R.id.progressOTP);
        this.progressBarCircle.setMax((int)this.timeCountInMilliSeconds);

    }

    /**
     * Starts at 0, so the first tick never counts as a rollover; the first code comes from
     * sincronizar itself.
     */
    long rest_old = 0;

    private void setProgressBarValues(String keyString) {

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(this.DEFAULT_UTC));
        // Adding one window before the modulo leaves the result unchanged for positive times,
        // giving the milliseconds into the current 30 s window: 1,000,000 ms gives 10,000.
        // getTimeInMillis is epoch time, so the UTC-3 zone does not change it.
        long rest = (cal.getTimeInMillis()+this.timeCountInMilliSeconds) % this.timeCountInMilliSeconds;

        // O resto diminui quando uma nova janela de tempo comeca
         if (this.rest_old > rest) {
            this.generateNewToken(keyString,cal);
        }
        this.rest_old = rest;

        this.progressBarCircle.setProgress((int)(rest));
    }


    private void generateNewToken(String keyString,Calendar cal){

        // Counts 30-second steps since the epoch: 1,000,000 ms gives 1,000 s / 30 = 33, passed as
        // hex "21" to GeradorTOTP with 6 digits and HmacSHA1.
        long hora = cal.getTimeInMillis()/1000/30;
        String timeWindowHex = Long.toHexString (hora).toUpperCase();
        this.token = (TextView) rootView.findViewById(R.id.tokenOTP);
        this.token.setText(GeradorTOTP.generateTOTP (keyString, timeWindowHex, this.RETURN_DIGITS, this.CRYPTO));
    }




    /**
     * Accepts an optional leading minus followed by one or more hex digits in either case. An
     * empty string fails, and a null argument throws NullPointerException, which the catch in
     * onScanned turns into errScan.
     */
    private boolean isHex(String sCheck){
        String regex = "-?[0-9a-fA-F]+";
        return sCheck.matches(regex);
    }



    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {
    }

    /**
     * Scanning is paused first so that no second result arrives while this one is handled. The
     * payload is read as &-separated key=value pairs.
     */
    @Override
    public void onScanned(Barcode barcode) {

        if(this.mBarcodeReaderFragment != null) {
            this.mBarcodeReaderFragment.pauseScanning();
        }

        if(barcode != null){
            try {
                String seedlidaAux = null;
                String valImed = barcode.rawValue;
                // "seed=ABC123&x=1" gives the seed ABC123 and stores x as "1". A pair without '='
                // makes entry[1] throw, and the catch reports it through errScan.
                String[] keyValuePairs = valImed.split("&");

                for(String pair : keyValuePairs) {
                    String[] entry = pair.split("=");
                    if("seed".equals(entry[0])){
                        seedlidaAux = entry[1];
                    } else {
                        this.prefUserEditor.putString(entry[0], entry[1]);
                    }
                }
                // The other pairs are committed even when the seed then fails the hex check; the
                // seed is stored by sincronizar.
                this.prefUserEditor.commit();

                // If the check passes, the scanner is removed and the paired screen is shown with
                // a success toast; otherwise scanning resumes with an error toast.
                if(this.isHex(seedlidaAux)){
                    this.sincronizar(seedlidaAux, new Date());
                    this.removeFragmentScan();
                    this.exibeTelaPareado();

                    Toast.makeText(this.mContexto, getString(R.string.msg_dispositivo_sincronizado_sucesso), Toast.LENGTH_LONG).show();
                } else {
                    errScan();
                }

                // If the hex check failed while an earlier pairing's task is still ticking, this
                // removes the scanner that errScan just resumed and returns to the paired screen,
                // which shows the earlier seed's code.
                if (this.timeRun) {
                    this.removeFragmentScan();
                    this.exibeTelaPareado();
                }

            } catch (Exception e){
               errScan();
            }
        }

    }

    /**
     * Needs mBarcodeReaderFragment to be set; it resumes the reader so the user can try another
     * code.
     */
    private void errScan(){
        this.mBarcodeReaderFragment.resumeScanning();

        Toast.makeText(this.mContexto, getString(R.string.erro_barcode_not_hex), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScanError(String errorMessage) {
        // A scan error shows the token section again, which chamaQRCode had made invisible.
        this.rootView.findViewById(R.id.secao_dispositivo_OTP).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCameraPermissionDenied() {
    }



}
