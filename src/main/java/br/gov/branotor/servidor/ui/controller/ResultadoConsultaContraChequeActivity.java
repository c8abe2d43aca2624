/*
 * Looks up a public servant's payslips for one month and guides the user through the results
 * inside a single fragment container. onCreate builds a query-by-example request from the intent
 * extras and posts it. executeReturn hands a non-empty reply to preencherTela, which shows a masp
 * picker, a payslip list or one payslip's detail. Picking a masp calls carregarContraChequeMaps,
 * which sends the query again and comes back through executeReturn. The flags fragmentConsulta,
 * contraChequeUnico and maisDeUmMasp record which screen is showing, so onBackPressed can rebuild
 * the previous one or finish.
 */
package br.gov.branotor.servidor.ui.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.servidor.R;
import br.gov.branotor.servidor.model.dto.ContraCheque;
import br.gov.branotor.servidor.model.dto.Servidor;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoConsultaContraChequeActivity extends BaseActivity<RelativeLayout> {

    /**
     * Set only when a reply lists more than one masp; later used to rebuild the masp picker and to
     * show that a masp was already chosen.
     */
    List<Servidor> servidores;
    /**
     * Payslips of the latest reply, kept so back navigation can rebuild the list.
     */
    private ArrayList<ContraCheque> contraCheques;
    /**
     * True while a list or picker is showing, false once a payslip detail is loaded.
     */
    private boolean fragmentConsulta = true;
    private boolean cpfMasps;
    /**
     * Query example reused by every request: it keeps cpf, password and month from onCreate, and
     * each reply or picker choice overwrites its masp.
     */
    private final Servidor servidor = new Servidor();
    /**
     * Static, so these two flags are shared by all instances of this activity and keep their
     * values after it finishes.
     */
    private static boolean contraChequeUnico;
    private static boolean maisDeUmMasp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, br.gov.branotor.servidor.R.layout.servidor_activity_resultado_consulta_contra_cheque);
        setUpConfigurationButtonActionFooter((getString(R.string.btnPDF)));
        setVisibilityButtonActionFooter(View.GONE);

        gravarEventoAnalytics(savedInstanceState, "_2");

        final Type TYPE = new TypeToken<Retorno<List<Servidor>>>() {
        }.getType();
        Bundle extras = getIntent().getExtras();
        ArrayList<ContraCheque> contraCheques = new ArrayList<>();
        // The month arrives with slashes and is sent with dots, for example "05/2020" becomes
        // "05.2020".
        String format = extras.getString("data").replace("/", ".");
        contraCheques.add(new ContraCheque(format));
        servidor.setSenha(extras.getString("senha"));
        servidor.setCpf(extras.getString("cpf"));
        servidor.setContraCheques(contraCheques);
        ListarObjetoBaseadoNoExemploCMDVO<Servidor> vo = new ListarObjetoBaseadoNoExemploCMDVO<>();
        vo.setPrimeiroRegistro(0);
        vo.setQuantidadeRegistros(0);
        vo.setExemplo(servidor);

        List<String> projecoes = new ArrayList<>();
        projecoes.add("nrVersao");
        vo.setProjecoes(projecoes);

        Entrada<ListarObjetoBaseadoNoExemploCMDVO<Servidor>> entrada = new Entrada<>();
        // Without a cpf the query goes by masp under ServidorVO; with a cpf it uses ServidorCpfVO
        // and the masp comes from the reply.
        if (Strings.isNullOrEmpty(servidor.getCpf())) {
            entrada.setClasse("br.gov.branotor.egov.entidades.folhapagamento.ServidorVO");
            servidor.setMasp(extras.getString("masp"));
        } else {
            entrada.setClasse("br.gov.branotor.egov.entidades.folhapagamento.ServidorCpfVO");
        }
        entrada.setObjeto(vo);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();
        // The reply arrives later in executeReturn.
        requestResults(servico.getUrl(), "POST", TYPE, entrada);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to whichever fragment currently fills container_body.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void preencherTela(List<Servidor> servidoresRetorno) {
        // Only the first servant of the reply is read.
        contraCheques = servidoresRetorno.get(0).getContraCheques();
        if ((servidoresRetorno.get(0).getMasps() != null) && (servidoresRetorno.get(0).getMasps().size() > 1)) {
            servidores = servidoresRetorno;
            maisDeUmMasp = true;
            loadFragment(ContraChequeListaMaspsFragment.newInstance(servidoresRetorno.get(0).getMasps()));
        } else {
            servidor.setMasp(servidoresRetorno.get(0).getMasp());
            // servidores is non-null only if the masp picker was shown earlier, so back navigation
            // must return to it.
            maisDeUmMasp = servidores != null;
            // One payslip opens its detail directly; a reply with three payslips shows the list
            // instead.
            if (contraCheques.size() == 1) {
                contraChequeUnico = true;
                carregarContraCheque(contraCheques.get(0));
            } else {
                contraChequeUnico = false;
                loadFragment(ContraChequeListaFragment.newInstance(contraCheques));
                fragmentConsulta = true;
            }
        }
    }

    /**
     * Clearing fragmentConsulta afterwards makes back return to a list.
     */
    public void carregarContraCheque(ContraCheque contraCheque) {
        loadFragment(new ContraChequeDetalheFragment().newInstance(contraCheque, servidor, contraChequeUnico));
        fragmentConsulta = false;
    }

    public void carregarContraChequeMaps(String masp) {
        final Type TYPE = new TypeToken<Retorno<List<Servidor>>>() {
        }.getType();
        ListarObjetoBaseadoNoExemploCMDVO<Servidor> vo = new ListarObjetoBaseadoNoExemploCMDVO<>();
        vo.setPrimeiroRegistro(0);
        vo.setQuantidadeRegistros(0);
        // Only the masp changes; cpf, password and month are still those set in onCreate.
        servidor.setMasp(masp);
        vo.setExemplo(servidor);

        List<String> projecoes = new ArrayList<>();
        projecoes.add("nrVersao");
        vo.setProjecoes(projecoes);

        Entrada<ListarObjetoBaseadoNoExemploCMDVO<Servidor>> entrada = new Entrada<>();
        // Always the cpf variant here, whatever class onCreate used.
        entrada.setClasse("br.gov.branotor.egov.entidades.folhapagamento.ServidorCpfVO");
        entrada.setObjeto(vo);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();
        requestResults(servico.getUrl(), "POST", TYPE, entrada);
        cpfMasps = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vazio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; home runs the same back logic as the
        // system back button.
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void executeReturn(Retorno status) {
        // Replies that arrive while the activity is not in front, or with an empty list, are
        // ignored, so the screen stays as it is.
        if (this.isInFront() && !((List) status.getObjeto()).isEmpty()) {
            List<Servidor> servidoresRetorno = (List<Servidor>) status.getObjeto();
            preencherTela(servidoresRetorno);
        }
    }

    @Override
    public void onBackPressed() {
        // Reads as (not on a list and not a single payslip) or more than one masp; anything else,
        // such as back on the list with one masp, finishes the activity.
        if(!fragmentConsulta && !contraChequeUnico || maisDeUmMasp) {
            setVisibilityButtonActionFooter(View.GONE);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);

            if (!contraChequeUnico) {
                if (fragment instanceof ContraChequeListaFragment) {
                    if (maisDeUmMasp) {
                        maisDeUmMasp = false;
                        // Back on the picker itself closes the screen; from any other screen the
                        // picker is rebuilt and the flag set again so a later back reaches it.
                        if (fragment instanceof ContraChequeListaMaspsFragment) {
                            finish();
                        } else {
                            maisDeUmMasp = true;
                            loadFragment(ContraChequeListaMaspsFragment.newInstance(servidores.get(0).getMasps()));
                        }
                    }
                } else {
                    if (fragment instanceof ContraChequeListaMaspsFragment) {
                        finish();
                    } else {
                        // With one masp and three payslips, back from a detail rebuilds the list,
                        // and the next back finishes.
                        loadFragment(ContraChequeListaFragment.newInstance(contraCheques));
                    }
                }
            } else {
                // A single payslip with several masps: back from the detail returns to the picker,
                // and back on the picker finishes.
                if (maisDeUmMasp) {
                    maisDeUmMasp = false;
                    if (fragment instanceof ContraChequeListaMaspsFragment) {
                        finish();
                    } else {
                        maisDeUmMasp = true;
                        loadFragment(ContraChequeListaMaspsFragment.newInstance(servidores.get(0).getMasps()));
                    }
                } else {
                    loadFragment(ContraChequeListaFragment.newInstance(contraCheques));
                }
            }
            fragmentConsulta = true;
        }else{
            finish();
        }
    }

    private void loadFragment(BaseFragment fragment) {
        // The container is made fully opaque, then animated from 0 to 1 over 500 ms after the
        // replace, so the new fragment fades in.
        ViewGroup viewGroup = findViewById(R.id.container_body);
        viewGroup.setAlpha(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // No back stack entry is added, which is why onBackPressed rebuilds earlier screens
        // itself.
        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(viewGroup, "alpha", 0f, 1f);
        fadeOut.setDuration(500);
        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.play(fadeOut);
        mAnimationSet.start();
    }
}
