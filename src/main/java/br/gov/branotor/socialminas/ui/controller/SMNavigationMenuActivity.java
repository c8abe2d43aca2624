/*
 * Hosts a service chosen from a serialized Menu. On first creation it reads the Menu from the
 * Intent extra "MENU" and either starts the Activity named by the Menu's class name for a result,
 * or instantiates the named BaseFragment into container_body. After a recreation it reuses the
 * fragment the FragmentManager restored. The last loaded Menu is kept in mMenuSavedInstance and
 * saved under MENU_KEY, which is how onCreate tells the two cases apart. onPostCreate then shows a
 * banner for the Menu's resource code, and later results and permission callbacks are forwarded to
 * the fragment in container_body.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.gov.branotor.comum.facade.BannerFacade;
import br.gov.branotor.comum.model.BannerVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;

import java.util.List;

public class SMNavigationMenuActivity extends BaseActivity<RelativeLayout> {
    
	private static final int REQUEST_CODE_LOGIN = 1;
    private Context context;
    private BaseFragment fragment;
    private Toolbar mToolbar;
    private Menu mMenuSavedInstance = null;
    /**
     * Bundle key for the Menu saved in onSaveInstanceState; finding it in onCreate means the
     * Activity is being recreated.
     */
    private String MENU_KEY = "MENU_KEY";
    /**
     * Starts at 0 and is compared with REQUEST_CODE_LOGIN in showError, so the error toast only
     * appears when the two are equal.
     */
    private int currentRequestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sm_activity_navigation_menu);

        setCurrentActivity(this);

        if ((savedInstanceState != null) && (savedInstanceState.containsKey(MENU_KEY))) {
            //Menu salvo antes da recriação da Activity
            mMenuSavedInstance = (Menu) savedInstanceState.getSerializable(MENU_KEY);
        }

        context = this;
        // Only carregarMenu assigns this field, so after a recreation it stays null and
        // onBackPressed finishes without asking the restored fragment.
        fragment = null;

        setToolbar();

        // With a saved Menu the fragment already exists and only needs the toolbar rebound;
        // otherwise the Menu from the Intent is loaded for the first time.
        if (mMenuSavedInstance != null) {
            showModuleFragment();
        } else {
            carregarMenu((Menu)getIntent().getSerializableExtra("MENU"));
        }
       
    } // end onCreate()

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        //  * Exibe o primeiro banner do serviço, se houver.
        try {
            BannerVO b = new BannerVO();
            // The banner query is a BannerVO example whose name is the resource code of the Menu
            // from the Intent.
            Menu menu = (Menu)getIntent().getSerializableExtra("MENU");
            b.setNome(menu.getCodigoRecursoSsc());

            List<?> l = BannerFacade.getInstance().findByObj(b);

            // Only the first matching banner is shown, even when several match.
            if (!l.isEmpty()) {
                b = (BannerVO) l.get(0);

                Util.showDialogBanner(context, b.getUrlImagem(), b.getUrlDestino());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(MENU_KEY, mMenuSavedInstance);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void showError(String errorMessage) {
        if (currentRequestCode == REQUEST_CODE_LOGIN) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    private void setToolbar() {
        //* Configura a Toolbar com cor padrão e configura ícone de voltar
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Util.setToolbarColor(mToolbar, this, null);
    }

    //* Carrega a classe do menu: abre a Activity ou carrega o fragment
    public void carregarMenu(Menu menu) {
        try {
            // Any class name containing "Activity" takes this path: for example,
            // "a.b.ConsultaActivity" starts a new Activity, while "a.b.ConsultaFragment" is loaded
            // as a fragment.
            if (menu.getClasse().contains("Activity")) {

                // The instance is created only to obtain its Class for the Intent, so the class
                // needs a no-argument constructor that reflection can call.
                Activity activity = (Activity) Class.forName(menu.getClasse()).newInstance();

                Intent it = new Intent(context, activity.getClass());

                it.putExtra("MENU_SERIALIZADO", menu);

                // When this child returns, onActivityResult sees FLAG_NUMERO_UTILIZADO and
                // finishes this host as well.
                startActivityForResult(it, Constantes.FLAG_NUMERO_UTILIZADO);
            } else {
                //* Instancia o objeto dinâmicamente caso ele não seja uma Activity
                fragment = (BaseFragment) Class.forName(menu.getClasse()).newInstance();

                // The Menu goes on this Activity's own Intent under the same key that the Activity
                // path puts on the child's Intent.
                getIntent().putExtra("MENU_SERIALIZADO", menu);

                if (fragment != null) {
                    loadFragment(fragment);
                    //* Seta a toolbar no fragment dinâmico
                    fragment.setCollapsingToolbar(mToolbar);
                }
            }

            // Recorded on both paths, so that onSaveInstanceState keeps it across recreation.
            mMenuSavedInstance = menu;

            application.setEventoBaseCorrente(menu.getCodigoRecursoSsc());

            gravarEventoAnalytics("_1");

        } catch (Exception e) {
            LogUtils.LOGD("Erro fragment", e.getMessage());
            Toast.makeText(context, this.getResources().getString(R.string.msg_servico_nao_configurado), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    //** Reconfigura o fragment restaurado após a recriação da Activity
    private void showModuleFragment() {
        // Uses the fragment recreated by the FragmentManager, not the fragment field.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container_body);

        if (fragment == null) {
            return;
        }

        fragment.setCollapsingToolbar(mToolbar);
        fragment.setTitulo(false);
    }

    //* Fragment
    private void loadFragment(BaseFragment fragment) {
        ViewGroup containerBody = findViewById(R.id.container_body);

        containerBody.setAlpha(1f);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.container_body, fragment);
        // Commits even if the state has already been saved; the Android API allows the replace to
        // be lost if the state is then restored.
        transaction.commitAllowingStateLoss();

        //* --------- Animação ao carregar os servicos - camuflar o carregamento do fragment. Com transparencia ao carregar
        ObjectAnimator o = ObjectAnimator.ofFloat(containerBody, "alpha", new float[]{0f, 1f});

        o.setDuration(500).getDuration();

        AnimatorSet sapp = new AnimatorSet();

        sapp.play(o);
        sapp.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The child Activity started by carregarMenu, or a request with code 100, returned; either
        // one closes the host.
        if (requestCode == Constantes.FLAG_NUMERO_UTILIZADO) {
	        	finish();
        } else if(requestCode == 100) {
        		finish();
        } else {
            //* Executa para os dois casos (Fragment e FragmentDinâmico)
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container_body);

            // Any other request code is handed to whatever fragment currently occupies
            // container_body.
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container_body);

        // Permission results are forwarded the same way, to the fragment in container_body.
        frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void executeReturn(Retorno retorno) {
        switch (currentRequestCode) {
        	
        }
    }    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //botão voltar da toolbar
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button goes through onBackPressed so that the fragment can veto
            // leaving.
            onBackPressed();
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {

        //Verificar se o fragment permite a saída, pela sua implementação de onBackPressed().
        boolean confirma = true;

        if (fragment != null) {
            // A fragment returns false from onBackPressed to keep the user on this screen.
            confirma = fragment.onBackPressed();
        }

        //Interromper a saída da classe, de acordo com o que a classe especializada retornou
        if (!confirma) {
            return;
        }

        // Callers receive BACKBUTTON as the result code when the user leaves by going back.
        setResult(Constantes.BACKBUTTON);
        finish();
    }
}
