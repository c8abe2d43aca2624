package br.gov.branotor.comum.ui.snippets;

import android.app.ProgressDialog;
import android.view.View;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.ui.core.BaseActivity;

/**
 * Loading indicators of a BaseActivity: the spinner view that BaseActivity adds to its layout
 * (showProgress) and a modal dialog with a message (showProgressMessage). Both may be called from
 * any thread; the work is posted to the UI thread.
 */
public class Progress {

    private final BaseActivity activity;
    private ProgressDialog progressDialog;

    public Progress(BaseActivity activity) {
        this.activity = activity;
    }

    public void showProgress(final boolean show) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View progressView = activity.getProgressView();
                if (progressView != null) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (show) {
                        progressView.bringToFront();
                    }
                }
            }
        });
    }

    /**
     * @param msg the message: a String, or a string resource id (Integer). Boolean false closes the
     *            dialog; Boolean true shows it with the default "wait" message.
     */
    public void showProgressMessage(final Object msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msg instanceof Boolean && !((Boolean) msg)) {
                    fechaDialogo();
                    return;
                }

                String mensagem;
                if (msg instanceof Integer) {
                    mensagem = activity.getString((Integer) msg);
                } else if (msg instanceof String) {
                    mensagem = (String) msg;
                } else {
                    mensagem = activity.getString(R.string.msg_aguarde);
                }

                if (progressDialog == null) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(mensagem);
                    progressDialog.show();
                } else {
                    progressDialog.setMessage(mensagem);
                }
            }
        });
    }

    private void fechaDialogo() {
        if (progressDialog != null) {
            if (progressDialog.isShowing() && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
