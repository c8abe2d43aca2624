/*
 * Shows the installed app's version on the about screen. onCreate sets the layout first, then
 * reads this app's package info and writes the version through FindElements, which looks up the
 * text view once and caches it; setUpActivity has to run before that lookup or findViewById finds
 * nothing.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.socialminas.R;

public class SMConfigAboutActivity extends BaseActivity<RelativeLayout> {
    private FindElements findElements;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.sm_activity_config_about);
        if (findElements == null) {
            findElements = new FindElements();
        }

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For versionName 2.1 and versionCode 35 this yields 2.1:35.
            String appVersion = pInfo.versionName + ":" + pInfo.versionCode;
            findElements.getTxtVwVersaoApp().setText(appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {
    }

    class FindElements {
        TextView txtVwVersaoApp;

        public TextView getTxtVwVersaoApp() {
            if (txtVwVersaoApp == null) {
                txtVwVersaoApp = SMConfigAboutActivity.this.findViewById(R.id.textview_about_app_version);
            }
            return txtVwVersaoApp;
        }
    }
}
