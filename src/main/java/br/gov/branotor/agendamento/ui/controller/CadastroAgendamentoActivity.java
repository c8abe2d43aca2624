/*
 * Hosts the scheduling flow. It works out which service is being booked, copies that service's
 * data into its own intent extras for the step fragments, and swaps steps inside container_body.
 * When the launch intent carries a Menu with a positive id, onCreate first posts a lookup and the
 * flow continues in executeReturn; otherwise the intent's extras are used directly. The footer
 * button, back navigation and activity results all find the visible step through fragmentCorrente
 * and fragmentAnterior, which loadFragment sets. An information overlay switches the toolbar home
 * button between back and close through menuPadrao.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.gov.branotor.agendamento.util.UtilAgendamento;
import br.gov.branotor.comum.model.Agendamento.ServicoAgendamentoVO;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class CadastroAgendamentoActivity extends BaseActivity<RelativeLayout> {

    private FrameLayout frameLayout;
    /**
     * True while the information overlay is closed. onOptionsItemSelected uses it to choose
     * between normal up-navigation and closing the overlay.
     */
    public boolean menuPadrao = true;
    private String informacoes;
    private Menu menu;
    private List<ServicoAgendamentoVO> listServicoAgendamento;
    /**
     * The step on show and the step it replaced, both set by loadFragment. Back navigation only
     * goes one step back, by showing fragmentAnterior again.
     */
    private AgendamentoBaseFragment fragmentCorrente;
    private AgendamentoBaseFragment fragmentAnterior;
    /**
     * Held because the Menu path delays carregaInformacoesFragment until the lookup returns.
     */
    private Bundle estadoSalvo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.agendamento_activity_cadastro);
        setUpConfigurationButtonActionFooter(getString(R.string.btnAvancar));

        menu = (Menu) getIntent().getSerializableExtra("MENU_SERIALIZADO");
        estadoSalvo = savedInstanceState;

        // A missing Menu, or an id of 0 or below, skips the server lookup.
        if (menu != null && menu.getId() > 0) {
            listaServicos(menu);
        } else {
            carregaInformacoesFragment(savedInstanceState);
        }

    }

    private void carregaInformacoesFragment(Bundle savedInstanceState) {

        // Only the first service returned is used. Its fields become intent extras under the same
        // keys as the else branch, so later steps read one set of values either way.
        if (listServicoAgendamento != null && listServicoAgendamento.size() > 0) {
            informacoes = listServicoAgendamento.get(0).getInformacoes();
            setSubtitle(listServicoAgendamento.get(0).getDescricao());
            getIntent().putExtra("CODIGO", listServicoAgendamento.get(0).getCodigo());
            getIntent().putExtra("CODIGO_SERVICO_INTERNO", listServicoAgendamento.get(0).getCodigoInterno());
            getIntent().putExtra("CODIGO_CLIENTE", listServicoAgendamento.get(0).getClienteVO().getCodigo());
            getIntent().putExtra("INFORMACOES", listServicoAgendamento.get(0).getInformacoes());
            getIntent().putExtra("NOME_SERVICO", listServicoAgendamento.get(0).getDescricao());
            getIntent().putExtra("TIPO_PESSOA", listServicoAgendamento.get(0).getTipoPessoa());
            getIntent().putExtra("CODIGO_SISTEMA", listServicoAgendamento.get(0).getClienteVO().getCodigoSistema());
            getIntent().putExtra("CODIGO_SUB_SERVICO", listServicoAgendamento.get(0).getCodigoSubservico());


        } else {
            // Writing each extra back under its own key fills in defaults where it is missing. For
            // example, CODIGO_CLIENTE becomes 5 and the other numeric codes become 0, while the
            // string extras stay null.
            getIntent().putExtra("CODIGO", getIntent().getIntExtra("CODIGO", 0));
            getIntent().putExtra("CODIGO_SERVICO_INTERNO", getIntent().getStringExtra("CODIGO_SERVICO_INTERNO"));
            getIntent().putExtra("CODIGO_CLIENTE", getIntent().getIntExtra("CODIGO_CLIENTE", 5));
            getIntent().putExtra("INFORMACOES", getIntent().getStringExtra("INFORMACOES"));
            getIntent().putExtra("NOME_SERVICO", getIntent().getStringExtra("NOME_SERVICO"));
            getIntent().putExtra("TIPO_PESSOA", getIntent().getIntExtra("TIPO_PESSOA", 0));
            informacoes = getIntent().getStringExtra("INFORMACOES");
            setSubtitle(getIntent().getStringExtra("NOME_SERVICO"));
            getIntent().putExtra("CODIGO_SISTEMA", getIntent().getIntExtra("CODIGO_SISTEMA", 0));
            getIntent().putExtra("CODIGO_SUB_SERVICO", getIntent().getIntExtra("CODIGO_SUB_SERVICO", 0));
        }

        try {
            // On a fresh start the first step is added with fragmentCorrente, still null, as the
            // previous step. After a restore the fragment manager has recreated the fragments, so
            // nothing is added.
            if (savedInstanceState == null) {
                loadFragment(CadastroAgendamentoLocalHorarioFragment.class.newInstance(), fragmentCorrente);
            }

            // This is reached after a restore, when the fields are null. The visible step is taken
            // from container_body, and unless it is the final confirmation step the activity
            // closes instead of resuming mid-flow.
            if (fragmentCorrente == null) {
                LogUtils.LOGD("fragmentCorrente", "fragmentCorrente null");
                fragmentCorrente = (AgendamentoBaseFragment) getSupportFragmentManager().findFragmentById(R.id.container_body);

                if(!(fragmentCorrente instanceof ConfirmacaoFinalFragment)){
                    finish();
                }
            }

        } catch (Exception exception) {
            // Failures here, such as newInstance throwing or the cast failing, show the
            // service-not-configured message and leave the activity open.
            Toast.makeText(this, R.string.msg_servico_nao_configurado, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void actionButtonFooter() {

        // The press goes to the step that is not hidden, trying fragmentCorrente first. After back
        // navigation has re-shown fragmentAnterior, that step advances instead.
        if(fragmentCorrente != null && !fragmentCorrente.isHidden()) {
            fragmentCorrente.avancar();
        }else if(fragmentAnterior != null && !fragmentAnterior.isHidden()){
            fragmentAnterior.avancar();
        }
    }

    private void listaServicos(Menu menu) {

        ServicoAgendamentoVO servicoAgendamentoVO = new ServicoAgendamentoVO();
        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(0);
        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(0);

        // carregaInformacoesFragment reads every one of these fields except clienteVO.descricao,
        // including the nested clienteVO codigo and codigoSistema.
        String[] projecoes = new String[9];
        projecoes[0] = "descricao";
        projecoes[1] = "codigo";
        projecoes[2] = "codigoInterno";
        projecoes[3] = "informacoes";
        projecoes[4] = "clienteVO.codigo";
        projecoes[5] = "clienteVO.descricao";
        projecoes[6] = "clienteVO.codigoSistema";
        projecoes[7] = "tipoPessoa";
        projecoes[8] = "codigoSubservico";

        listarObjetoBaseadoNoExemploCMDVO.setProjecoes(Arrays.asList(projecoes));

        // The service object carries only the Menu and is sent as the example for the query.
        servicoAgendamentoVO.setMenu(menu);

        listarObjetoBaseadoNoExemploCMDVO.setExemplo(servicoAgendamentoVO);

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.ServicoAgendamentoVO");
        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);

        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a class
        // literal cannot do. executeReturn casts getObjeto() to that list type.
        Type type = new TypeToken<Retorno<List<ServicoAgendamentoVO>>>() {
        }.getType();
        String url = new ServicoListarBaseadoExemplo().getUrl();
        requestResults(url, "POST", type, entrada);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // While the overlay is closed, home acts like back. While it is open, home closes it, and
        // every item is consumed without reaching the superclass.
        if (menuPadrao) {
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        } else {
            if (id == android.R.id.home) {
                fecharInformacoes();
            }
            return true;
        }
    }

    /**
     * This is the only place frameLayout is assigned, and the overlay text comes from informacoes
     * as it stands at call time.
     */
    public void setClickInformacoes(LinearLayout llToolbar) {

        WebView webView = (WebView) findViewById(R.id.web_view);
        frameLayout = (FrameLayout) findViewById(R.id.frame_informacoes);

        UtilAgendamento.setWebviewInformacoes(webView, informacoes, llToolbar);

        llToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirInformacoes();
            }
        });
    }

    private void abrirInformacoes() {
        menuPadrao = false;
        // The menu is rebuilt for the new menuPadrao state and the home icon becomes a close icon.
        invalidateOptionsMenu();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        frameLayout.setVisibility(View.VISIBLE);
    }

    private void fecharInformacoes() {
        menuPadrao = true;
        invalidateOptionsMenu();
        // The back arrow is restored, tinted white.
        getSupportActionBar().setHomeAsUpIndicator(Util.alteraCorDrawable(this.getApplicationContext(), R.drawable.ic_arrow_left, R.color.colorWhite));
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

        // frameLayout stays null until setClickInformacoes runs, and until then back simply
        // finishes.
        if (frameLayout == null) {
            finish();
        } else {
            if (frameLayout.getVisibility() == View.VISIBLE) {
                fecharInformacoes();
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();

                //na primeira ou na ultima tela do fluxo, encerra a activity
                if(fragmentCorrente instanceof ConfirmacaoFinalFragment || fragmentCorrente instanceof CadastroAgendamentoLocalHorarioFragment ||
                        (fragmentAnterior instanceof CadastroAgendamentoLocalHorarioFragment && !fragmentAnterior.isHidden())){
                    finish();
                }else{
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragmentCorrente);
                    transaction.show(fragmentAnterior);
                    transaction.commit();
                }

            }
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // A null or empty result makes carregaInformacoesFragment fall back to the intent extras.
        listServicoAgendamento = (List<ServicoAgendamentoVO>) retorno.getObjeto();

        // The saved state from onCreate decides whether the first step is loaded or recovered.
        carregaInformacoesFragment(estadoSalvo);
    }

    public void loadFragment(AgendamentoBaseFragment fragmentPara, AgendamentoBaseFragment fragmentDe) {

        // Both fields are set before the transaction, so the footer button and back navigation
        // target the new step immediately.
        this.fragmentCorrente = fragmentPara;
        this.fragmentAnterior = fragmentDe;

        ViewGroup targetLayout = (ViewGroup) findViewById(R.id.container_body);
        // Alpha is reset to full here, and the animation below then fades the container from 0 to
        // 1 over 500 ms.
        targetLayout.setAlpha(1f);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(fragmentDe != null)
            transaction.hide(fragmentDe);

        // A step that was added before and later hidden is shown again rather than added a second
        // time. A new step is added to container_body.
        if (fragmentPara.isHidden()){
            transaction.show(fragmentPara);
        }
        else {
            transaction.add(R.id.container_body,fragmentPara);
        }


        // commit schedules the transaction rather than running it at once.
        transaction.commit();

        ObjectAnimator objectAnimatorBottom = ObjectAnimator.ofFloat(targetLayout, "alpha", 0f, 1f);
        objectAnimatorBottom.setDuration(500L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorBottom);
        animatorSet.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the visible step, trying fragmentCorrente first, in the same order as
        // actionButtonFooter.
        if(fragmentCorrente != null && !fragmentCorrente.isHidden())
            fragmentCorrente.onActivityResult(requestCode, resultCode, data);
        else
        if(fragmentAnterior != null && !fragmentAnterior.isHidden())
            fragmentAnterior.onActivityResult(requestCode, resultCode, data);
    }
}
