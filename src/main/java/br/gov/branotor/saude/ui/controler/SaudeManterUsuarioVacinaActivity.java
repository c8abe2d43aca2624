/*
 * Android form for creating or editing a citizen's vaccination-card record. onPostCreate reads the
 * optional "CIDADAOVO" and "RESPONSAVEL" intent extras, installs input masks and spinner items,
 * and fills the form when a record was passed in. The footer button runs validaCampos, which
 * copies each field into the shared cidadaoVO and marks errors; only when every check passes is
 * the object sent by POST through requestResults. executeReturn handles the Retorno and, on code
 * 0, hands the saved object back to the caller through setResult. FindElements looks up each view
 * on first use and caches it.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Raca;
import br.gov.branotor.comum.model.enums.SexoEnum;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CidadaoVO;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.Date;

public class SaudeManterUsuarioVacinaActivity extends BaseActivity<RelativeLayout> {

    private Context contexto;
    /**
     * Record being edited. It stays null for a new citizen until the first save attempt creates
     * it. Validation writes into it field by field, so a failed attempt can leave it holding some
     * updated values.
     */
    private CidadaoVO cidadaoVO;
    /**
     * Id read from the "RESPONSAVEL" extra; it is set only on a record created in validaCampos.
     */
    private Long responsavel;
	private String tipoDocumento;

    /**
     * Created in onPostCreate; every view access goes through it, so methods using it must run
     * after that point.
     */
    private FindElements findElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setUpActivity(this, R.layout.saude_activity_manter_usuario_vacina);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
		// Kept for Util.fillSpinner in setaEventos, which runs in onPostCreate after this
		// assignment.
		this.contexto = this;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Keeps the existing view cache if onPostCreate runs again on the same instance.
        if (this.findElements == null){
            this.findElements = new FindElements();
        }

        Intent intent = getIntent();
        // Without extras both fields keep their current values (null on first start), so the form
        // opens empty for a new record.
        if (intent != null && intent.getExtras() != null){
            cidadaoVO = (CidadaoVO)intent.getExtras().get("CIDADAOVO");
            responsavel = (Long)intent.getExtras().get("RESPONSAVEL");
        }

        // Runs before preencheTela so the spinners already hold their items when a saved value is
        // selected in them.
        setaEventos();
        TextView txtTituloFormulario = (TextView)findViewById(R.id.txtSubtituloFormulario);
        txtTituloFormulario.setText(getString(R.string.saude_cadastro_usuario_cartao_vacina));

        if (cidadaoVO != null){
            preencheTela();
        }
    }

    @Override
	protected void actionButtonFooter() {
        clickSalvaUsuario();
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // Only code 0 counts as success; any other code leaves the screen open and shows no
        // message from this method. The object returned by the server replaces the "CIDADAOVO"
        // extra, so the caller receives the saved version.
        if (retorno.getCodigoMensagem() == 0){
            Toast.makeText(this, getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();
            getIntent().putExtra("CIDADAOVO", (CidadaoVO)retorno.getObjeto());
            setResult(Constantes.RESULT_OK, getIntent());
            finish();
        }
    }

    private void setaEventos(){
        // Each pattern lays out typed digits, e.g. 11 CPF digits appear in the ###.###.###-##
        // layout. Only the CPF is unmasked before storing; date and phone are validated and stored
        // in masked form.
        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", this.findElements.getEdtCPF()));
        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", this.findElements.getEdtDataNascimento()));
        findElements.getEdtTelefone().addTextChangedListener(Mask.insert("(##)####-####", this.findElements.getEdtTelefone()));

		Util.fillSpinner(contexto, findElements.getSpnRaca(), Raca.values());
		findElements.getSpnRaca().setHint(getString(R.string.sel_raca));

		Util.fillSpinner(contexto, findElements.getSpnSexo(), SexoEnum.values());
		findElements.getSpnSexo().setHint(getString(R.string.sel_sexo));
    }

    private void clickSalvaUsuario(){
        // validaCampos checks every field before returning, so all errors show at once rather than
        // only the first.
        boolean error = !validaCampos();

        if (error) {
            return;
        }

        webServiceCallGravarCidadao();
    }

    private void webServiceCallGravarCidadao() {
        try {
            // TypeToken keeps the generic type Retorno<CidadaoVO>, which erasure would otherwise
            // lose, so the reply can be read with CidadaoVO as its object.
            Type t = new TypeToken<Retorno<CidadaoVO>>() {}.getType();

            Entrada entrada = new Entrada();
            // Names the server-side type of the object being sent.
            entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.CidadaoVO");
            entrada.setObjeto(cidadaoVO);

			requestResults(new ServicoGravarEgov().getUrl(), "POST", t, entrada, getString(br.gov.branotor.comum.R.string.msg_aguarde), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Switches between the CPF and CNS input groups. It first clears CPF, CNS and birth date so
     * that a value from the hidden group is not carried over.
     */
    private void alteraFiltroPesquisa(int idOpcao){
        limpaCampos();

        if (idOpcao == R.id.rdbCpf) {
            findElements.getLinearCns().setVisibility(View.GONE);
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
        } else {
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCns().setVisibility(View.VISIBLE);
        }
    }

    private boolean validaCampos() {
        boolean resultado = true;

        // A record is created only on the first save of a new citizen and tied to responsavel;
        // later attempts reuse the same object.
        if (cidadaoVO == null){
            cidadaoVO = new CidadaoVO();
            cidadaoVO.setResponsavel(responsavel);
        }

        // The name is required; it is copied only when the required-field regex accepts it.
        if (findElements.getEdtNome().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            cidadaoVO.setNome(findElements.getEdtNome().getText().toString());
        } else {
            resultado = false;
        }

        // The CPF is optional. An empty field falls to the else branch and stores the unmasked
        // empty text; a filled field must pass isCPF after trimming.
        if (!Strings.isNullOrEmpty(findElements.getEdtCPF().getText().toString())
                && !Validator.isCPF(findElements.getEdtCPF().getText().toString().trim())) {
            findElements.getEdtCPF().setError(getString(R.string.msg_cpf_invalido));
            resultado = false;
        } else {
            cidadaoVO.setCpf(Mask.unmask(findElements.getEdtCPF().getText().toString()));
        }

        // The CNS is stored as typed when valid and as null when empty. An invalid value leaves
        // the previous CNS in the record.
        if (!Strings.isNullOrEmpty(findElements.getEdtCNS().getText().toString())) {
            if (!Validator.isCNS(findElements.getEdtCNS().getText().toString().trim())) {
                findElements.getEdtCNS().setError(getString(R.string.saude_cns_invalido));
			resultado = false;
			} else {
                cidadaoVO.setCns(findElements.getEdtCNS().getText().toString());
            }
        } else {
            cidadaoVO.setCns(null);
        }

        // The birth date is required, must parse as dd/MM/yyyy and must fall before the current
        // date. It is then rewritten to the yyyy-MM-dd'T'HH:mm:ss.SSSZ pattern that preencheTela
        // parses back.
        if (findElements.getEdtDataNascimento().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            String dataNascimento = findElements.getEdtDataNascimento().getText().toString();

            if (!dataNascimento.equals("")) {
                if (Validator.isValidDate("dd/MM/yyyy", dataNascimento)) {
                    if(Validator.isDateBeforeCurrent(Util.parseStringToDateShort(dataNascimento))){
                        cidadaoVO.setDataNascimento(Util.formatStringDateToString(findElements.getEdtDataNascimento().getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                    } else {
                        findElements.getEdtDataNascimento().setError(getResources().getString(R.string.data_nascimento_maior_data_atual));
                        resultado = false;
                    }
                } else{
                    findElements.getEdtDataNascimento().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
                    resultado = false;
                }
            }

        } else {
            resultado = false;
        }

        // Empty optional text fields are stored as null rather than as empty strings.
        if (!Strings.isNullOrEmpty(findElements.getEdtNomeMae().getText().toString())) {
            cidadaoVO.setNomeMae(findElements.getEdtNomeMae().getText().toString());
        } else {
            cidadaoVO.setNomeMae(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEmail().getText().toString())) {
            if (!Validator.isEmail(findElements.getEdtEmail().getText().toString().trim())) {
			findElements.getEdtEmail().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
			resultado = false;
			} else{
                cidadaoVO.setEmail(findElements.getEdtEmail().getText().toString());
            }
        } else {
            cidadaoVO.setEmail(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtTelefone().getText().toString())) {
            // The phone is checked in its masked (##)####-#### form, without trimming.
            if (!Validator.isTelefone(findElements.getEdtTelefone().getText().toString())) {
                findElements.getEdtTelefone().setError(getString(R.string.msg_telefone_invalido));
                resultado = false;
            } else{
                cidadaoVO.setTelefone(findElements.getEdtTelefone().getText().toString());
            }
        } else {
            cidadaoVO.setTelefone(null);
        }

        // Position 0 is treated as no selection. The race is stored as its name string, while the
        // sex below is stored as the enum value.
        if (findElements.getSpnRaca().getSelectedItemPosition() > 0){
			cidadaoVO.setRaca(((Raca)findElements.getSpnRaca().getSelectedItem()).getNome());
		} else {
            cidadaoVO.setRaca(null);
        }

        if (findElements.getSpnSexo().getSelectedItemPosition() > 0) {
            // Any selection other than MASCULINO is stored as FEMININO.
            if (findElements.getSpnSexo().getSelectedItem() == SexoEnum.MASCULINO) {
                cidadaoVO.setSexo(SexoEnum.MASCULINO);
            } else {
                cidadaoVO.setSexo(SexoEnum.FEMININO);
            }
        } else {
            cidadaoVO.setSexo(null);
        }

        // False if any check failed; cidadaoVO still keeps the values that passed.
        return resultado;
    }

    /**
     * Clears only the identifying fields that alteraFiltroPesquisa toggles, plus the birth date.
     */
    private void limpaCampos(){
        findElements.getEdtCPF().setText("");
        findElements.getEdtCNS().setText("");
        findElements.getEdtDataNascimento().setText("");
    }

    private void preencheTela(){
        findElements.getEdtNome().setText(cidadaoVO.getNome());
        findElements.getEdtCPF().setText(cidadaoVO.getCpf());
        // Converts the stored timestamp pattern back to the dd/MM/yyyy display format used by the
        // mask and validation.
        Date data = Util.parseStringToDate(cidadaoVO.getDataNascimento(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        findElements.getEdtDataNascimento().setText(Util.formatDateToString(data, "dd/MM/yyyy"));
        // Sets the name a second time with the same value as above.
        findElements.getEdtNome().setText(cidadaoVO.getNome());
        findElements.getEdtCNS().setText(cidadaoVO.getCns());
        findElements.getEdtTelefone().setText(cidadaoVO.getTelefone());
        findElements.getEdtEmail().setText(cidadaoVO.getEmail());
        findElements.getEdtNomeMae().setText(cidadaoVO.getNomeMae());
        // Selects the spinner item that matches the stored value, passing "getNome" as the
        // accessor to compare. The sex needs the null check because getNome is called on it here,
        // while the race string is passed directly.
        Util.setSelectionSpinner(findElements.getSpnRaca(), cidadaoVO.getRaca(), "getNome");
        if(cidadaoVO.getSexo() != null){
            Util.setSelectionSpinner(findElements.getSpnSexo(), cidadaoVO.getSexo().getNome(), "getNome");
        }

        // A record without a responsavel gets its name, CPF and birth date locked, and focus moves
        // to the CNS field.
        if (cidadaoVO.getResponsavel() == null){
            findElements.getEdtNome().setEnabled(false);
            findElements.getEdtCPF().setEnabled(false);
            findElements.getEdtDataNascimento().setEnabled(false);
            findElements.getEdtCNS().requestFocus();
        }
    }

    /**
     * Lazy view cache: each getter calls findViewById on first use and reuses the result
     * afterwards. A null result is not kept, so the next call looks the view up again.
     */
    private class FindElements {

        private MaterialEditText edtCPF, edtCNS, edtNome, edtEmail, edtDataNascimento, edtTelefone, edtNomeMae;
        private RadioGroup rdgTipoFiltro;
        private LinearLayout linearCns, linearCpf;
		private MaterialSpinner spnRaca, spnSexo;
        
        private MaterialEditText getEdtNome(){
            if (edtNome == null){
                edtNome = (MaterialEditText)findViewById(R.id.edtNome);
            }
            return edtNome;
        }

        private MaterialEditText getEdtCPF(){
            if (edtCPF == null){
                edtCPF = (MaterialEditText)findViewById(R.id.edtCPF);
            }
            return edtCPF;
        }

        private MaterialEditText getEdtCNS(){
            if (edtCNS == null){
                edtCNS = (MaterialEditText)findViewById(R.id.edtCNS);
            }
            return edtCNS;
        }

        private LinearLayout getLinearCpf(){
            if (linearCpf == null){
                linearCpf = (LinearLayout)findViewById(R.id.linearCpf);
            }
            return linearCpf;
        }

        private LinearLayout getLinearCns(){
            if (linearCns == null){
                linearCns = (LinearLayout)findViewById(R.id.linearCns);
            }
            return linearCns;
        }

        private MaterialEditText getEdtDataNascimento(){
            if (edtDataNascimento == null){
                edtDataNascimento = (MaterialEditText)findViewById(R.id.edtDataNascimento);
            }
            return edtDataNascimento;
        }

        private MaterialEditText getEdtEmail(){
            if (edtEmail == null){
                edtEmail = (MaterialEditText)findViewById(R.id.edt_email);
            }
            return edtEmail;
        }

        private RadioGroup getRdgTipoFiltro(){
            if (rdgTipoFiltro == null){
                rdgTipoFiltro = (RadioGroup)findViewById(R.id.rdgTipoFiltro);
            }
            return rdgTipoFiltro;
        }

        private MaterialEditText getEdtTelefone(){
            if (edtTelefone == null){
                edtTelefone = (MaterialEditText) findViewById(R.id.edt_numero_telefone);
            }
            return edtTelefone;
        }

        private MaterialEditText getEdtNomeMae(){
            if (edtNomeMae == null){
                edtNomeMae = (MaterialEditText) findViewById(R.id.edt_nome_mae);
            }
            return edtNomeMae;
        }
        private MaterialSpinner getSpnRaca(){
			if (spnRaca == null){
				spnRaca = (MaterialSpinner) findViewById(R.id.spn_raca);
			}
			return spnRaca;
        }
        private MaterialSpinner getSpnSexo(){
			if (spnSexo == null){
				spnSexo = (MaterialSpinner) findViewById(R.id.spn_sexo);
			}
			return spnSexo;
        }

    }
}
