/*
 * Opens this fragment's menu link in a custom browser tab and closes the host activity once that
 * tab returns. onCreate captures the host activity, onCreateView inflates a layout and starts the
 * tab with fade animations, and onActivityResult finishes the captured activity, so the code
 * relies on the order onCreate, then onCreateView, then the result callback.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.socialminas.R;

public class SMChromeCustomTabFragment extends BaseFragment {
    protected WebView webview;
    private View rootView;
    private Activity rootActivity;

    /**
     * Request code for the tab launch; onActivityResult never compares against it, so any result
     * reaching this fragment finishes the host.
     */
    private final int CHROME_CUSTOM_TAB_REQUEST_CODE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootActivity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.sm_webview_default_fragment, container, false);
        launchCustomTabs(getMenu().getLink());
        return this.rootView;
    }

    @Override
    public void actionButtonFooter() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.rootActivity.finish();
    }

    public void launchCustomTabs(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(rootActivity, android.R.anim.fade_in, android.R.anim.fade_out);
        builder.setExitAnimations(rootActivity, android.R.anim.fade_in, android.R.anim.fade_out);
        CustomTabsIntent customTabsIntent = builder.build();
        // The URL is set on the built intent, which goes to startActivityForResult together with
        // the start-animation bundle, so the fragment receives a result callback when the tab
        // closes.
        customTabsIntent.intent.setData(Uri.parse(url));
        startActivityForResult(customTabsIntent.intent, CHROME_CUSTOM_TAB_REQUEST_CODE,
                customTabsIntent.startAnimationBundle);
    }
}
