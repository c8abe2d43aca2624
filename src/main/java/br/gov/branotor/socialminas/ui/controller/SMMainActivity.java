/*
 * Runs the main screen: a toolbar, a bottom navigation bar that swaps the menu, favorites and
 * configuration fragments into one container, and a title row with help and view-mode buttons.
 * When started with the sincBackGround extra, onPostCreate asks the server for a minimum version.
 * If the installed version passes that check, it syncs the logged user. A successful sync
 * refreshes the menu and favorites and then sends the device token once. Before each server call
 * the code sets currentRequestCode, and executeReturn, showError and both showErrorServerView
 * overrides switch on that shared field to route the reply, so any new request must set it before
 * calling requestResults.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import br.gov.branotor.comum.facade.socialminas.MensagemNotificacaoFacade;
import br.gov.branotor.comum.facade.socialminas.MenuFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoCidadaos;
import br.gov.branotor.comum.webservice.Sync;
import br.gov.branotor.comum.webservice.TokenException;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.ConfiguracaoVO;
import br.gov.branotor.socialminas.webservice.ServicoLogout;
import br.gov.branotor.socialminas.webservice.ServicoVersaoMinima;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SMMainActivity extends BaseActivity<RelativeLayout> implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * These are not Android request codes; they are the values stored in currentRequestCode to tag
     * which server call is in flight, so the shared callbacks can tell the replies apart.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_VERSAO = 2;
    private static final int REQUEST_CODE_TOKEN_DISPOSITIVO = 3;
    private static final int REQUEST_CODE_LOGOUT = 4;

    private Context context;
    /**
     * fragmentCorrente is the fragment last given to loadFragment; back presses go to it first,
     * and showMenuFragment checks its type.
     */
    private BaseFragment smFavoritoFragment, smMenuFragment, smConfigMainFragment, fragmentCorrente;
    private FindElements findElements;
    private Toolbar toolbar;
    /**
     * Unread message count, last read in onPostCreate or contadorMensagens; it stays null until
     * one of those reads succeeds.
     */
    private Long count;
    /**
     * Zero matches no case in the switches below, so replies and errors that arrive before any
     * request is tagged are ignored.
     */
    private int currentRequestCode = 0;
    /**
     * Only when the launching intent sets this extra to true does the version check, and the sync
     * that follows it, run.
     */
    private boolean sincBackGround;

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_main);
        setCurrentActivity(this);
        if(fragmentCorrente==null){
            // After recreation this picks up the fragment restored in the container, so the
            // instanceof check in showMenuFragment sees it before the first loadFragment replaces
            // it.
            fragmentCorrente = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container_body);
        }
        setUpLoading();
        this.context = this;
        this.session = new SessionManager(context);
        if(findElements==null){
            findElements = new FindElements();
        }
        // New fragment instances are built on every onCreate; loadFragment replaces whatever the
        // container held with them.
        smFavoritoFragment = new FavoritosFragment();
        smConfigMainFragment = new SMConfigMainFragment();
        smMenuFragment = new MenuFragment();

        setToolbar();

        sincBackGround = getIntent().getBooleanExtra("sincBackGround", false);

        showMenuFragment();
        // The launch intent goes through onNewIntent only on first creation, so a message id it
        // carries opens the detail screen once and not again after a rotation.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }

        // This assumes a logged user. Without a CPF the registration screen opens, and its
        // REQUEST_CODE_CADASTRA_CPF result makes onActivityResult finish this activity.
        if (Strings.isNullOrEmpty(getUsuarioLogado().getCPF())) {
            Intent intent = new Intent(this, SMCadastroCpfCidadaoActivity.class);
            startActivityForResult(intent, Constantes.REQUEST_CODE_CADASTRA_CPF);
        }
        setaEventos();
    }

    private void setaEventos(){
        // The listener is set before the item is selected, so the selection goes through
        // onNavigationItemSelected.
        findElements.getNavigationView().setOnNavigationItemSelectedListener(this);
        findElements.getNavigationView().setSelectedItemId(R.id.navigation_menu);

        findElements.getBtnAjuda().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SMHelpActivity.class);
                startActivity(intent);
            }
        });
        findElements.getBtnModoVizualizacao().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current favorites mode, set by setTituloFragmentNavigation,
                // and the icon shows the mode a click switches to. Example: with tag GRID the icon
                // is ic_view_list; a click stores LISTA in the tag and in application, shows
                // ic_view_grid, and redraws the favorites.
                if(v.getTag().equals(Constantes.VIEW_FAVORITOS_GRID)){
                    findElements.getBtnModoVizualizacao().setImageResource(R.drawable.ic_view_grid);
                    findElements.getBtnModoVizualizacao().setTag(Constantes.VIEW_FAVORITOS_LISTA);
                    application.setViewFavorito(Constantes.VIEW_FAVORITOS_LISTA);
                }else{
                    findElements.getBtnModoVizualizacao().setImageResource(R.drawable.ic_view_list);
                    findElements.getBtnModoVizualizacao().setTag(Constantes.VIEW_FAVORITOS_GRID);
                    application.setViewFavorito(Constantes.VIEW_FAVORITOS_GRID);
                }
                ((FavoritosFragment)smFavoritoFragment).preencheTela();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0L, which means there is no message to open.
        Long id = intent.getLongExtra("ID_MENSAGEM", 0L);
        if(id!=0L){
            Intent in = new Intent(this, SMDetalheMensagemNotificacaoActivity.class);
            in.putExtra("ID_MENSAGEM", id);
            startActivityForResult(in, Constantes.FLAG_NUMERO_UTILIZADO);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The unread count is read even when the version check is skipped; a failure only prints
        // the stack trace and leaves count unchanged.
        if(sincBackGround){
            verificaVersaoWeb();
        }

        try {
             count = MensagemNotificacaoFacade.getInstance().mensagensNaoLidas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is always made visible. The visibilidade argument applies to the help and
     * view-mode buttons together, and the mode icon and tag are synced with the stored mode only
     * when those buttons are shown.
     */
    private void setTituloFragmentNavigation(String titulo, int visibilidade){
        findElements.getTxtTitleFragmentNavigation().setText(titulo);
        findElements.getTxtTitleFragmentNavigation().setVisibility(View.VISIBLE);
        findElements.getBtnAjuda().setVisibility(visibilidade);
        findElements.getBtnModoVizualizacao().setVisibility(visibilidade);
        if(findElements.getBtnModoVizualizacao().getVisibility()==View.VISIBLE){
            if(application.getViewFavorito().equals(Constantes.VIEW_FAVORITOS_GRID)){
                findElements.getBtnModoVizualizacao().setImageResource(R.drawable.ic_view_list);
                findElements.getBtnModoVizualizacao().setTag(Constantes.VIEW_FAVORITOS_GRID);
            }else{
                findElements.getBtnModoVizualizacao().setImageResource(R.drawable.ic_view_grid);
                findElements.getBtnModoVizualizacao().setTag(Constantes.VIEW_FAVORITOS_LISTA);
            }
        }
    }

    /**
     * The GET carries no body; its reply reaches executeReturn under REQUEST_CODE_VERSAO, and
     * errors are dropped by the showErrorServerView overrides.
     */
    private void verificaVersaoWeb() {
        Type type = new TypeToken<Retorno<ConfiguracaoVO>>() {
        }.getType();
        ServicoVersaoMinima servicoVersaoMinima = new ServicoVersaoMinima();
        setCurrentRequestCode(REQUEST_CODE_VERSAO);
        requestResults(servicoVersaoMinima.getUrl(), "GET", type, null, false);
    }

    /**
     * Sync runs only when Util.versaoAtualizada passes for this minimum and a user is logged in.
     * If the check throws, the catch still runs sync with the logged user.
     */
    private void verificaVersaoLocal(int versaoMinima) {
        try {
            showProgressMessage(false);
            if (Util.versaoAtualizada(context, versaoMinima)) {
                if (getUsuarioLogado() != null) {
                    LogUtils.LOGD("logoutUser", " MAIN usuario não nulo");
                    sync(getUsuarioLogado());

                } else {
                    LogUtils.LOGD("logoutUser", " MAIN usuario nulo");
                }
            }
        } catch (Exception e) {
            sync(getUsuarioLogado());
            e.getStackTrace();
        }
    }

    public int getCurrentRequestCode() {
        return currentRequestCode;
    }

    private void setCurrentRequestCode(int requestCode) {
        currentRequestCode = requestCode;
    }

    /**
     * This does nothing without a logged user and sends only the user id. The local logout in sair
     * happens only after the server replies under REQUEST_CODE_LOGOUT.
     */
    private void logoutServer() {
        if(getUsuarioLogado()==null){
            return;
        }
        Type type = new TypeToken<Retorno<ConfiguracaoVO>>() {
        }.getType();
        ServicoLogout servicoLogout = new ServicoLogout();
        setCurrentRequestCode(REQUEST_CODE_LOGOUT);
        Cidadao cidadao = new Cidadao();
        cidadao.setId(getIdUsuarioLogado().getId());
        requestResults(servicoLogout.getUrl(), "POST", type, cidadao, getString(R.string.msg_sair));
    }

    /**
     * Only login and logout failures reach the base error view. Version and token failures, and
     * any reply with code 0, are dropped without a message.
     */
    @Override
    protected void showErrorServerView(Exception e) {
        switch (currentRequestCode) {
            case REQUEST_CODE_LOGIN:
            case REQUEST_CODE_LOGOUT:
                super.showErrorServerView(e);
                break;
            case REQUEST_CODE_VERSAO:
                break;
            case REQUEST_CODE_TOKEN_DISPOSITIVO:
                break;
        }
    }

    @Override
    protected void showErrorServerView(String[] mensagens) {
        switch (currentRequestCode) {
            case REQUEST_CODE_LOGIN:
            case REQUEST_CODE_LOGOUT:
                super.showErrorServerView(mensagens);
                break;
            case REQUEST_CODE_VERSAO:
                break;
            case REQUEST_CODE_TOKEN_DISPOSITIVO:
                break;
        }
    }

    /**
     * The success callback treats an empty response list as a clean sync; then it refreshes the
     * menu and favorites and tries the device token. A non-empty list shows the background sync
     * error.
     */
    private void sync(Cidadao cidadao) {
        try {
            Sync sync = new Sync(getApplicationContext());
            sync.setOnSuccess(new Sync.OnSuccessCallback() {
                @Override
                public void call(List<Sync.SyncReponseObject> responseObjects) {
                    if (responseObjects.isEmpty()) {
                        ((MenuFragment) smMenuFragment).updateaMenu();
                        ((FavoritosFragment) smFavoritoFragment).updateFavoritos();
                        verificaSeEnviouToken();
                    } else {
                        showError(getString(R.string.msg_error_sync_background));
                    }
                }
            });
            sync.setOnFailure(new Sync.OnFailureCallback() {
                @Override
                public void call(final Exception e) {
                    // The message handling is posted to the UI thread. A TokenException logs the
                    // user out and shows the exception's own message; any other failure shows the
                    // generic sync error.
                    showProgress(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(e instanceof TokenException){
                                application.logoutUser();
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            } else{
                                showError(getString(R.string.msg_error_sync_background));
                            }
                        }
                    });
                }
            });
            // The code is set to LOGIN before initialSync so that showError, which only acts under
            // LOGIN, shows the sync errors as toasts.
            setCurrentRequestCode(REQUEST_CODE_LOGIN);
            sync.initialSync(cidadao, false);
        } catch (Exception e) {
            showError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The token is sent at most until the session flag is set, and executeReturn sets it only
     * after a successful PUT. An empty token or a failed request leaves the flag false, so a later
     * sync tries again.
     */
    private void verificaSeEnviouToken() {
        if (!this.session.isDeviceTokeSent()) {
            String token = Util.getDeviceToken();
            if (!Strings.isNullOrEmpty(token)) {
                try {
                    Type type = new TypeToken<Retorno<Cidadao>>() {
                    }.getType();
                    ServicoCidadaos servicoCidadaos = new ServicoCidadaos();
                    Cidadao cidadao = getUsuarioLogado();
                    cidadao.setTokenDispositivo(token);
                    servicoCidadaos.setIdCidadao(cidadao.getId());
                    setCurrentRequestCode(REQUEST_CODE_TOKEN_DISPOSITIVO);
                    requestResults(servicoCidadaos.getUrl(), "PUT", type, cidadao, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only errors raised while the code is LOGIN become toasts; every other code swallows the
     * message.
     */
    @Override
    protected void showError(String erro) {
        switch (currentRequestCode) {
            case REQUEST_CODE_LOGIN:
                Toast.makeText(this, erro, Toast.LENGTH_LONG).show();
        }
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setLogo(R.drawable.logo_topo);
        Util.setToolbarColor(toolbar, SMMainActivity.this, SMMainActivity.this.getClass().getName());
    }

    /**
     * The current fragment may consume the back press by returning false. Otherwise the activity
     * finishes with the BACKBUTTON result.
     */
    @Override
    public void onBackPressed() {
        boolean back = true;

        if(fragmentCorrente!=null){
            back = fragmentCorrente.onBackPressed();
        }

        if(back==true){
            setResult(Constantes.BACKBUTTON);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Leaving starts the server logout first; sair runs only from the logout reply in
        // executeReturn.
        if (id == R.id.action_sair) {
            logoutServer();
            return true;
        } else if (id == R.id.action_notificacao) {
            gravarEventoAnalytics("MAIN_NOTIFICACAO", true);
            Intent i = new Intent("MODULO_SOCIALMINAS_MENSAGENS");
            startActivityForResult(i, Constantes.FLAG_NUMERO_UTILIZADO);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The badge text is String.valueOf(count); for example, 3 unread messages show "3". If the
     * facade throws, the badge is left as it was.
     */
    public void contadorMensagens(LayerDrawable icon) {
        try {
            count = MensagemNotificacaoFacade.getInstance().mensagensNaoLidas();
            Util.setBadgeCount(context, icon, String.valueOf(count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sair(){
        application.setEventoBaseCorrente("");
        gravarEventoAnalytics("MAIN_SAIR", true);
        application.logoutUser();
    }

    private void showFavoritoFragment() {
        smFavoritoFragment.setCollapsingToolbar(toolbar);
        setTituloFragmentNavigation(getString(R.string.favoritos), View.VISIBLE);
        loadFragment(smFavoritoFragment);
    }

    /**
     * refreshMenu runs only when the menu is already the current fragment, for example when its
     * tab is selected again, before the fragment is replaced.
     */
    private void showMenuFragment() {
        smMenuFragment.setCollapsingToolbar(toolbar);
        setTituloFragmentNavigation(getString(R.string.menu), View.GONE);
        if (fragmentCorrente instanceof MenuFragment) {
            ((MenuFragment) smMenuFragment).refreshMenu();
        }
        loadFragment(smMenuFragment);
    }

    private void showConfigFragment(){
        smConfigMainFragment.setCollapsingToolbar(toolbar);
        setTituloFragmentNavigation(getString(R.string.configuracoes), View.GONE);
        loadFragment(smConfigMainFragment);
    }

    /**
     * fragmentCorrente is set first so back presses reach the new fragment at once.
     * commitAllowingStateLoss lets the swap run even after state is saved, at the risk of losing
     * it on restore. The container then fades from alpha 0 to 1 over 500 ms.
     */
    private void loadFragment(BaseFragment fragment) {
        fragmentCorrente = fragment;
        final ViewGroup container = (ViewGroup) findViewById(R.id.container_body);
        container.setAlpha(1f);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, fragment);
        transaction.commitAllowingStateLoss();

        final ObjectAnimator oa = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f);
        oa.setDuration(500);

        final AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.play(oa);
        mAnimationSet.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is checked first, so a favorites refresh wins over any result code.
        // ACESSAR needs a non-null data intent carrying COD_RECURSO_SSC. Other results go to the
        // base class and then through the result-code cases, and anything unmatched is forwarded
        // to the fragment in the container.
        if(requestCode == Constantes.REQUEST_CODE_ATUALIZA_FAVORITOS){
            ((FavoritosFragment)smFavoritoFragment).updateFavoritos();
        } else if(resultCode == Constantes.RESULT__CODE_ACESSAR){
            String codigoRecurso = data.getStringExtra("COD_RECURSO_SSC");
            trataNotificacaoMenu(codigoRecurso);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if(resultCode == Constantes.ATUALIZA_PERFIL){
                findElements.getNavigationView().setSelectedItemId(R.id.navigation_menu);
                showMenuFragment();
            } else if(resultCode==Constantes.REQUEST_CODE_CADASTRA_CPF) {
                finish();
            } else if(resultCode==Constantes.REQUEST_CODE_FAZER_LOGOUT){
                logoutServer();
            } else {
                getSupportFragmentManager().findFragmentById(R.id.container_body).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The first stored menu with this resource code is opened. If the lookup throws or finds
     * nothing, the caught exception leaves the bare Menu holding only the code, and that menu is
     * opened.
     */
    public void trataNotificacaoMenu(String codigoRecurso){
        Menu menu = new Menu();
        menu.setCodigoRecursoSsc(codigoRecurso);
        try {
            menu = MenuFacade.getInstance().findByObj(menu).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        carregarMenu(menu);
    }

    public void carregarMenu(Menu menu){
        Intent in = new Intent(context, SMNavigationMenuActivity.class);
        in.putExtra("MENU", menu);
        startActivity(in);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Permission results are passed on to whichever fragment is in the container.
        getSupportFragmentManager().findFragmentById(R.id.container_body).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setVisibleTitleFragmentNavigation(int visibility){
        findElements.getTxtTitleFragmentNavigation().setVisibility(visibility);
    }

    /**
     * Replies are routed by the tag set when the request was made. For the version reply, a server
     * minimum of 15 calls verificaVersaoLocal(15) and a minimum of 0 passes 0. A null
     * configuration stops the chain, so no sync happens.
     */
    @Override
    public void executeReturn(Retorno retorno) {
        switch (currentRequestCode) {
            case REQUEST_CODE_LOGIN:
                break;
            case REQUEST_CODE_VERSAO:
                ConfiguracaoVO configuracaoVO = (ConfiguracaoVO) retorno.getObjeto();
                showProgressMessage(false);
                if (configuracaoVO != null) {
                    int versaoMinima = 0;
                    if (configuracaoVO.getVersaoMinima() != 0) {
                        versaoMinima = configuracaoVO.getVersaoMinima();
                    }
                    verificaVersaoLocal(versaoMinima);
                }
                break;
            case REQUEST_CODE_TOKEN_DISPOSITIVO:
                session.setDeviceTokeSent(true);
                break;
            case REQUEST_CODE_LOGOUT:
                sair();
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true always marks the tapped item as selected; item ids outside the three tabs
        // change nothing.
        int itemId = item.getItemId();
        if (itemId == R.id.navigation_favorito) {
            showFavoritoFragment();
        } else if (itemId == R.id.navigation_configuracoes) {
            showConfigFragment();
        } else if (itemId == R.id.navigation_menu) {
            showMenuFragment();
        }
        return true;
    }

    /**
     * Each view is looked up on first use and cached. A lookup that returns null is not cached, so
     * it is tried again on the next call.
     */
    public class FindElements {
        private BottomNavigationView bnvNavigationView;
        private TextView txtTitleFragmentNavigation;
        private ImageButton btnAjuda, btnModoVizualizacao;

        private BottomNavigationView getNavigationView() {
            if (bnvNavigationView == null) {
                bnvNavigationView = (BottomNavigationView) findViewById(R.id.navigationView);
            }
            return bnvNavigationView;
        }

        private TextView getTxtTitleFragmentNavigation() {
            if (txtTitleFragmentNavigation == null) {
                txtTitleFragmentNavigation = (TextView) findViewById(R.id.txtTitleFragmentNavigation);
            }
            return txtTitleFragmentNavigation;
        }

        private ImageButton getBtnAjuda() {
            if (btnAjuda == null) {
                btnAjuda = (ImageButton) findViewById(R.id.btnAjuda);
            }
            return btnAjuda;
        }

        private ImageButton getBtnModoVizualizacao() {
            if (btnModoVizualizacao == null) {
                btnModoVizualizacao = (ImageButton) findViewById(R.id.btnModoVizualizacao);
            }
            return btnModoVizualizacao;
        }
    }
}
