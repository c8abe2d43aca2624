/*
 * Collects a name, email and message for a new occurrence, checks them, and posts them to a web
 * service. onCreate fills the name and email from the logged-in user, or clears logado when there
 * is none. The footer button runs enviar, which validates the fields and picks one of two
 * services. Replies arrive in executeReturn, and CURRENT_REQUEST_CODE tells a save reply from a
 * lookup reply. A saved record with a positive id is fetched again, and the protocol shown in the
 * closing dialog is then handed back to the caller through setResult.
 */
package br.gov.branotor.faleconosco.ui.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoFaleConosco;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.faleconosco.R;
import br.gov.branotor.faleconosco.model.dto.Ocorrencia;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class OcorrenciaActivity extends BaseActivity<RelativeLayout> {

    /**
     * Starts true and is set false only by setDadosUsuario when no user is logged in. enviar reads
     * it to choose between the generic save service and the contact service.
     */
    private boolean logado = true;
    private Context contexto;
    private ProgressDialog progressDialog;
    private String valEdtNome, valEdtEmail, valEdtDescricao;
    private FindElements findElements;
    /**
     * Tells executeReturn which request a reply belongs to. enviar sets it to ADICIONA_OCORRENCIA
     * on the logged-in path, and buscaOcorrencia sets it to a different code.
     */
    private int CURRENT_REQUEST_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setUpActivity(this, R.layout.faleconosco_form_abertura_demanda_fragment);
        this.setUpConfigurationButtonActionFooter(this.getString(R.string.btnEnviar));
        this.gravarEventoAnalytics("_B_2", true);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        contexto = this;

        // FindElements caches its view lookups, so one instance is kept and shared by
        // setDadosUsuario and validaCampos.
        if (findElements == null) {
            findElements = new FindElements();
        }

        findElements.gettxtVwSubitulo().setText(R.string.fale_conosco_title_activity_ocorrencia);

        // Must run after setUpActivity, because it reaches the name and email fields through
        // FindElements.
        setDadosUsuario();
    }

    @Override
    public void executeReturn(Retorno retornoGenerico) {

        // 274: resposta da gravação da ocorrência
        if(CURRENT_REQUEST_CODE == Constantes.ADICIONA_OCORRENCIA ){

            Ocorrencia ocorrencia = (Ocorrencia) retornoGenerico.getObjeto();

            // An id of zero or less gives no record to fetch, so only the progress message is
            // stopped and the screen stays open.
            if(ocorrencia.getId() > 0){
                // A positive id starts a second request that loads the stored record, so its
                // protocol can be shown.
                buscaOcorrencia(ocorrencia.getId());
            } else {
                this.showProgressMessage(false);
            }

        } else {
            this.showProgressMessage(false);

            Ocorrencia ocorrencia = (Ocorrencia) retornoGenerico.getObjeto();

            // The dialog needs a process id or a non-empty protocol. For example, a reply with a
            // null idProcesso and protocol "" closes the screen instead.
            if (ocorrencia != null && (ocorrencia.getIdProcesso() != null || !Strings.isNullOrEmpty(ocorrencia.getProtocolo()))) {
                MostraDialogoAtencao(contexto, contexto.getString(R.string.fale_conosco_msg_ocorrencia_criada) +
                        String.format(contexto.getString(R.string.codigo_consulta), ocorrencia.getProtocolo()), ocorrencia);
            } else {
                fechaTelaBuscaTodosOcorrencias();
            }
        }
    }

    private void fechaTelaBuscaTodosOcorrencias() {
        Intent returnIntent = new Intent();

        // Returns BUSCA_TODAS_OCORRENCIA with an empty intent, so the caller gets no occurrence
        // details.
        setResult(Constantes.BUSCA_TODAS_OCORRENCIA, returnIntent);
        finish();
    }

    /**
     * Sends an Ocorrencia holding only the process id, wrapped in an Entrada that names the server
     * entity class. The request code set afterwards is not ADICIONA_OCORRENCIA, so the reply goes
     * to the else branch of executeReturn.
     */
    private void buscaOcorrencia(long idProcesso) {
        // The anonymous TypeToken subclass keeps the generic Retorno<Ocorrencia> type, so the
        // reply can be turned into an Ocorrencia.
        Type type = new TypeToken<Retorno<Ocorrencia>>() {
        }.getType();
        ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();

        Entrada entrada = new Entrada();
        Ocorrencia ocorrencia = new Ocorrencia();
        ocorrencia.setIdProcesso(idProcesso);

        entrada.setClasse("br.gov.branotor.egov.entidades.ligminas.OcorrenciaVO");
        entrada.setObjeto(ocorrencia);

        requestResults(servicoRecuperarObjeto.getUrl(), "POST", type, entrada, getString(br.gov.branotor.comum.R.string.msg_aguarde), true);
        CURRENT_REQUEST_CODE = 273;
    }

    private void showProgressDialog(boolean estado) {

        if (estado) {
            String mensagemEspera = contexto.getString(R.string.enviando_mensagem);

            progressDialog = new ProgressDialog(contexto);
            progressDialog.setMessage(mensagemEspera);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }

    }

    /**
     * With a logged-in user the name and email fields are prefilled. Without one they stay as laid
     * out and logado becomes false.
     */
    private void setDadosUsuario() {

        if (this.getUsuarioLogado() != null) {
            findElements.getEdtNome().setText(this.getUsuarioLogado().getNome());
            findElements.getEdtEmail().setText(this.getUsuarioLogado().getEmail());
        } else {
            logado = false;
        }

    }

    @Override
    protected void showItemNaoEncontrado(String descricaoItem) {
        super.showItemNaoEncontrado(descricaoItem);

        // A not-found report from the base class closes the screen with the same result as a reply
        // without a protocol.
        fechaTelaBuscaTodosOcorrencias();
    }

    /**
     * The OK button has no handler of its own and the dialog is cancelable. Closing it by OK, back
     * or an outside tap runs the dismiss listener, which returns the protocol, abertura, situacao,
     * pergunta and idProcesso extras under ADICIONA_OCORRENCIA and then finishes.
     */
    private void MostraDialogoAtencao(Context context, String mensagem, final Ocorrencia ocorrencia) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(mensagem);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, null);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("protocolo", ocorrencia.getProtocolo());
                returnIntent.putExtra("abertura", ocorrencia.getAbertura());
                returnIntent.putExtra("situacao", ocorrencia.getSituacao());
                returnIntent.putExtra("pergunta", ocorrencia.getPergunta());
                returnIntent.putExtra("idProcesso", ocorrencia.getIdProcesso());

                setResult(Constantes.ADICIONA_OCORRENCIA, returnIntent);
                finish();
            }
        });

        builder.show();
    }

    /**
     * Sends only when validaCampos passes. Logged-in users' data goes to the generic save service
     * wrapped in an Entrada with the server class name. Otherwise the bare Ocorrencia is posted to
     * the contact service. An exception thrown while building or starting the request shows a long
     * toast with its message.
     */
    public void enviar() {
        if (validaCampos()) {

            try {
                // This TypeToken is Guava's rather than Gson's, and it also yields the
                // Retorno<Ocorrencia> Type.
                Type type = new com.google.common.reflect.TypeToken<Retorno<Ocorrencia>>() {
                }.getType();

                Ocorrencia ocorrencia = new Ocorrencia();
                ocorrencia.setNome(valEdtNome);
                ocorrencia.setEmail(valEdtEmail);
                ocorrencia.setPergunta(valEdtDescricao);

                Entrada entrada = new Entrada();
                entrada.setClasse("br.gov.branotor.egov.entidades.ligminas.OcorrenciaVO");
                entrada.setObjeto(ocorrencia);

                if (logado) {
                    ServicoGravarEgov servicoGravar = new ServicoGravarEgov();
                    requestResults(servicoGravar.getUrl(), "POST", type,entrada, getString(br.gov.branotor.comum.R.string.msg_aguarde), true);
                    CURRENT_REQUEST_CODE = Constantes.ADICIONA_OCORRENCIA;
                } else {
                    ServicoFaleConosco servico = new ServicoFaleConosco();
                    requestResults(servico.getUrl(), "POST", type,ocorrencia, getString(br.gov.branotor.comum.R.string.msg_aguarde), true);

                }
            } catch (Exception e) {
                Toast.makeText(contexto, this.getString(R.string.msg_falha_enviar_mensagem) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation finishes with a fixed result code instead of going through the
                // parent activity.
                this.setResult(2081);
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {

        enviar();
        // The analytics event is recorded after enviar returns, whether validation passed or not.
        this.gravarEventoAnalytics("_B_3", true);

    }

    /**
     * Checks every field rather than stopping at the first failure, so all errors show at once. It
     * also stores the text in the val fields that enviar reads. An empty email gets the
     * required-field message, and a non-empty one is checked by Validator.isEmail.
     */
    private boolean validaCampos() {

        boolean valido = true;

        valEdtNome = findElements.getEdtNome().getText().toString();

        if (valEdtNome.equals("")) {
            findElements.getEdtNome().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        valEdtEmail = findElements.getEdtEmail().getText().toString();

        if (valEdtEmail.equals("")) {
            findElements.getEdtEmail().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        } else if (!Validator.isEmail(valEdtEmail)) {
            findElements.getEdtEmail().setError(getResources().getString(R.string.msg_email_invalido));
            valido = false;
        }

        valEdtDescricao = findElements.getEdtDescricao().getText().toString();

        if (valEdtDescricao.equals("")) {
            findElements.getEdtDescricao().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        return valido;
    }

    /**
     * Looks up each view by id on first request and caches it. This works only once setUpActivity
     * has set the layout.
     */
    public class FindElements {
        private EditText edtNome, edtEmail, edtDescricao;
        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;

        public TextView gettxtVwSubitulo() {
            if (txtVwSubitulo == null) {
                this.txtVwSubitulo = (TextView) findViewById(R.id.txtSubtituloFormulario);
            }

            return txtVwSubitulo;
        }

        public ImageButton getBtnFavorito() {
            if (btnFavorito == null) {
                this.btnFavorito = (ImageButton) findViewById(R.id.btnFavorito);
            }

            return btnFavorito;
        }

        public EditText getEdtNome() {
            if (edtNome == null) {
                this.edtNome = (EditText) findViewById(R.id.edtNome);
            }

            return edtNome;
        }

        public EditText getEdtEmail() {
            if (edtEmail == null) {
                this.edtEmail = (EditText) findViewById(R.id.edtEmail);
            }

            return edtEmail;
        }

        public EditText getEdtDescricao() {
            if (edtDescricao == null) {
                this.edtDescricao = (EditText) findViewById(R.id.edtMensagem);
            }

            return edtDescricao;
        }

    }
}
