/*
 * Collects the inputs for a pay-slip query and opens ResultadoConsultaContraChequeActivity with
 * them as Intent extras. The inputs are a MASP and password, or the logged-in user's CPF, plus a
 * month in MM/yyyy. onCreateView inflates the form, prefills the MASP from stored citizen data in
 * non-debuggable builds, and hides the MASP and password fields for users whose profile equals
 * Constantes.PERFIL_VERIFICADO. When the footer button fires, validaCampos reads and checks the
 * fields. actionButtonFooter then saves a typed MASP back to the stored data and starts the
 * activity. FindElements caches views found in rootView, so rootView must be inflated before any
 * getter is called.
 */
package br.gov.branotor.servidor.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.servidor.R;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class ConsultaContraChequeFragment extends BaseFragment {
    /**
     * Created in onCreateView after rootView is set, because its getters search rootView.
     */
    private FindElements findElements;
    private View rootView;
    private Context rootActivity;
    /**
     * Loaded only in non-debuggable builds; stays null otherwise or when the lookup throws.
     */
    private DadosAdicionaisCidadao dadosAdicionaisCidadao = null;
    /**
     * validaCampos never assigns this for verified users, so it stays null for them, and
     * actionButtonFooter then skips saving the MASP.
     */
    private String valMasp;
    /**
     * Assigned only for verified users, from the logged-in user's CPF.
     */
    private String valCpf;
    private String valData;
    private String valSenha;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflar o layout com esta classe de fragment
        rootView = inflater.inflate(R.layout.servidor_fragment_consulta_contracheque, container, false);

        findElements = new FindElements();

        // define subtítulo
        setSubtitulo(findElements.gettxtVwSubitulo());

        setClickFavorito(findElements.getBtnFavorito());

        // Installs a watcher built from the pattern "##/####", which matches the seven-character
        // MM/yyyy text that validaCampos later reads by character position.
        findElements.getEdtData().addTextChangedListener(Mask.insert("##/####", findElements.getEdtData()));

        // ANDing the flags with FLAG_DEBUGGABLE gives a nonzero result only in a debuggable build;
        // in that case the stored MASP is not loaded.
        boolean isDebug = 0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);

        //Código para habilitar um link no Text view
        findElements.getTxtDuvidasSenha().setClickable(true);
        findElements.getTxtDuvidasSenha().setMovementMethod(LinkMovementMethod.getInstance());
        String text = "* A senha informada acima deve ser igual a senha cadastrada no portal do servidor. Para cadastrar a sua senha, <a href='https://www.portaldoservidor.mg.gov.br/index.php/servicos/senha-de-acesso/cadastrar-senha-1'><strong>clique aqui</strong></a>.";
        // Html.fromHtml turns the anchor into a link span, which responds to taps only because
        // LinkMovementMethod was set just above.
        findElements.getTxtDuvidasSenha().setText(Html.fromHtml(text));

        if (!isDebug) {
            try {
                // Any exception from the lookup or from reading the MASP is printed and ignored,
                // and the MASP field keeps its current text.
                dadosAdicionaisCidadao = DadosAdicionaisCidadaoFacade.getInstance().findById(getUsuarioLogado().getId());
                findElements.getEdtMasp().setText(dadosAdicionaisCidadao.getMasp());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Verified users are queried by CPF, so the MASP, password and help text are hidden;
        // everyone else must type a MASP and password.
        if (getUsuarioLogado(true).getVerificado() != null && getUsuarioLogado().getVerificado().equals(Constantes.PERFIL_VERIFICADO)) {
            findElements.getTxtMasp().setVisibility(View.GONE);
            findElements.getTxtSenha().setVisibility(View.GONE);
            findElements.getTxtDuvidasSenha().setVisibility(View.GONE);
        } else {
            findElements.getTxtMasp().setVisibility(View.VISIBLE);
            findElements.getTxtSenha().setVisibility(View.VISIBLE);
            findElements.getTxtDuvidasSenha().setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    protected void executeReturn(Retorno<Object> resultado) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    /**
     * Returns true only when every required field is filled and the date passes all checks. It
     * also stores the values it reads in the val fields that actionButtonFooter sends. An empty
     * MASP and an empty password both get their error before returning, while any date problem
     * returns false at once.
     */
    private boolean validaCampos() {
        boolean valCamposRotina = true;

        if (getUsuarioLogado().getVerificado() != null && getUsuarioLogado().getVerificado().equals(Constantes.PERFIL_VERIFICADO)) {
            valCpf = getUsuarioLogado().getCPF();
        } else {
            valMasp = findElements.getEdtMasp().getText().toString();
            if (valMasp.equals("")) {
                findElements.getEdtMasp().setError(getResources().getString(R.string.campo_obrigatorio));
                valCamposRotina = false;
            }
            valSenha = findElements.getEdtSenha().getText().toString();
            if (valSenha.equals("")) {
                findElements.getEdtSenha().setError(getResources().getString(R.string.campo_obrigatorio));
                valCamposRotina = false;
            }
        }


        // The date is checked for every user, verified or not.
        valData = findElements.getEdtData().getText().toString();

        if (valData.equals("")) {
            findElements.getEdtData().setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        } else if (!Validator.isValidDate("MM/yyyy", valData)) {
            findElements.getEdtData().setError(String.format(getResources().getString(R.string.data_invalida), "MM/AAAA"));
            return false;
        }

        //Verifica se data é referente ao mes atual e se é validação só se aplica a ultimo dia do mes.
        int mes = Integer.parseInt(new DateTime().toString("MM"));
        // Current month and year as numbers; for example, in March the month is 3, matching an
        // entry like "03/…" after parseInt.
        int ano = Integer.parseInt(new DateTime().toString("yyyy"));

        // substring(0, 2) and substring(3, 7) read the month and the year from the already
        // validated MM/yyyy text. Only a query for the current month and year reaches the last-day
        // check; any other month skips it.
        if (mes == Integer.parseInt(valData.substring(0, 2)) && ano == Integer.parseInt(valData.substring(3, 7))) {
            Calendar calendario = Calendar.getInstance();
            calendario.setTime(new Date());
            // When Validator.verificaUltimoDiaMes rejects today's date, a Toast explains why and
            // the query is blocked.
            if (!Validator.verificaUltimoDiaMes(calendario)) {
                Toast.makeText(getContext(), getResources().getString(R.string.servidor_msg_ultima_dia_mes), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return valCamposRotina;
    }

    @Override
    public void actionButtonFooter() {
        // Stops before any saving or navigation; the field errors or the Toast have already been
        // shown.
        if (!validaCampos())
            return;

        try {
            // Saves only when a MASP was typed, that is, for non-verified users. Any exception
            // while saving is printed, and the query still opens.
            if (valMasp != null) {
                dadosAdicionaisCidadao.setMasp(valMasp);
                DadosAdicionaisCidadaoFacade.getInstance().createOrUpdate(dadosAdicionaisCidadao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For a verified user, validaCampos assigns only valCpf and valData, so the masp and senha
        // extras carry whatever those fields already hold, which is null on a first query.
        Intent intencao = new Intent(rootActivity, ResultadoConsultaContraChequeActivity.class);
        intencao.putExtra("data", valData);
        intencao.putExtra("masp", valMasp);
        intencao.putExtra("senha", valSenha);
        intencao.putExtra("cpf", valCpf);
        startActivity(intencao);
    }

    /**
     * Clears the three inputs through the cached fields, so each getter must already have been
     * called once, or that field is still null.
     */
    public void limpaCampos() {
        findElements.edtMasp.setText("");
        findElements.edtSenha.setText("");
        findElements.edtData.setText("");
    }

    /**
     * Finds each view lazily: a getter calls findViewById on rootView the first time and returns
     * the cached view afterwards. A new instance is made in each onCreateView, so the cache always
     * refers to the current rootView.
     */
    private class FindElements {

        private TextView txtVwSubtitulo;
        private TextView txtDuvidasSenha;
        private ImageButton btnFavorito;
        private ImageView btnAddServidor;
        private EditText edtCpf;
        private EditText edtMasp;
        private EditText edtSenha;
        private EditText edtData;
        private TextInputLayout txtSenha;
        private TextInputLayout txtMasp;

        private TextView gettxtVwSubitulo() {
            if (txtVwSubtitulo == null) {
                txtVwSubtitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubtitulo;
        }

        private ImageButton getBtnFavorito() {
            if (btnFavorito == null) {
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        private ImageView getBtnAddServidor() {
            if (btnAddServidor == null) {
                btnAddServidor = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return btnAddServidor;
        }

        private EditText getEdtMasp() {
            if (edtMasp == null) {
                edtMasp = (EditText) rootView.findViewById(R.id.edtMasp);
            }
            return edtMasp;
        }

        private EditText getEdtSenha() {
            if (edtSenha == null) {
                edtSenha = (EditText) rootView.findViewById(R.id.edtSenha);
            }
            return edtSenha;
        }

        private EditText getEdtData() {
            if (edtData == null) {
                edtData = (EditText) rootView.findViewById(R.id.edtData);
            }
            return edtData;
        }

        private TextView getTxtDuvidasSenha() {
            if (txtDuvidasSenha == null) {
                txtDuvidasSenha = (TextView) rootView.findViewById(R.id.txt_duvidas_senha);
            }
            return txtDuvidasSenha;
        }

        private EditText getEdtCpf() {
            if (edtCpf == null) {
                edtCpf = (EditText) rootView.findViewById(R.id.edt_cpf);
            }
            return edtCpf;
        }

        private TextInputLayout getTxtSenha() {
            if (txtSenha == null) {
                txtSenha = (TextInputLayout) rootView.findViewById(R.id.txt_senha);
            }
            return txtSenha;
        }

        private TextInputLayout getTxtMasp() {
            if (txtMasp == null) {
                txtMasp = (TextInputLayout) rootView.findViewById(R.id.txt_masp);
            }
            return txtMasp;
        }
    }
}
