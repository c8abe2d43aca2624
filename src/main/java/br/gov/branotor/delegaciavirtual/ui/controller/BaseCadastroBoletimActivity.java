/*
 * Hosts the report registration flow, showing one fragment at a time in container_body. It
 * forwards the footer button, back navigation, activity results and permission results to that
 * fragment. fragmentCorrente first holds whatever fragment the layout already has in the
 * container, and loadFragment replaces it. Back navigation closes the activity with RESULT_OK only
 * when the current fragment returns true, or when there is no fragment.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.GroupItemMenu;

import java.util.List;

/**
 * Activity Cadastro de Boletim de Ocorrência.
 */
public abstract class BaseCadastroBoletimActivity extends BaseActivity<RelativeLayout> {

    private BaseFragment fragmentCorrente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.activity_cadastro_boletim_ocorrencia);
        // The footer button gets the btnAvancar label, and its clicks arrive in
        // actionButtonFooter.
        setUpConfigurationButtonActionFooter(getString(R.string.btnAvancar));
        if (fragmentCorrente == null) {
            // Picks up a fragment already in the container, for example one restored with the
            // activity. This may be null.
            fragmentCorrente = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container_body);
        }
    }

    @Override
    protected void actionButtonFooter() {
        if (fragmentCorrente != null)
            fragmentCorrente.actionButtonFooter();
    }


    /**
     * Menu groups supplied by subclasses; this class does not read them.
     */
    abstract List<GroupItemMenu> getListaMenu();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same back logic, so the fragment can keep the
        // activity open.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        boolean acao = true;

        if (fragmentCorrente != null) {
            // A fragment that returns false keeps the activity open and no result is set.
            acao = fragmentCorrente.onBackPressed();
        }

        if (acao) {
            setResult(Constantes.RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(getContainerView());
        // Drops the fragment reference after the views are unbound.
        nulaVariaveis();
    }

    protected void nulaVariaveis() {
        fragmentCorrente = null;
    }


    public void loadFragment(BaseFragment baseFragment) {
        // Updated before the transaction so forwarded callbacks reach the new fragment right away.
        fragmentCorrente = baseFragment;
        ViewGroup containerBody = (ViewGroup) findViewById(R.id.container_body);
        containerBody.setAlpha(1f);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, baseFragment);
        // Allows the replacement even after state has been saved, at the cost that it may not
        // survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
        // Alpha goes from 0 to 1 over 500 ms, so each new fragment fades in.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(containerBody, "alpha", 0f, 1f);
        fadeOut.setDuration(500);
        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.play(fadeOut);
        mAnimationSet.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentCorrente != null) {
            // Passes results on to the fragment, for example results of activities its fragments
            // start through getActivity().startActivityForResult.
            fragmentCorrente.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragmentCorrente != null) {
            fragmentCorrente.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Service replies that reach this activity are ignored.
     */
    @Override
    public void executeReturn(Retorno retorno) {

    }
}
