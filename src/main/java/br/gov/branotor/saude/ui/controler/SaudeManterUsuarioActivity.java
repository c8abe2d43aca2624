/*
 * Form that creates or edits a Saude record holding a name, either a CPF or a CNS number, and a
 * birth date. onPostCreate loads the record whose id arrives in ID_USUARIO. If it exists, the form
 * is filled and the document-type choice is hidden; if not, the tipoPessoa extra decides which
 * number field shows. The footer button validates the fields and checks the number against local
 * records. It then sends the record with POST when new, or with PUT and its id when existing.
 * executeReturn stores the server's copy locally, records the server date for TBSAUDE and closes
 * with RESULT_OK.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.facade.saude.SaudeFacade;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.saude.Saude;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoUsuariosSaude;
import br.gov.branotor.saude.R;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;

public class SaudeManterUsuarioActivity extends BaseActivity<RelativeLayout> {

    private FindElements findElements;

    private Context contexto;

    /**
     * The record being edited: null for a new user. A Saude whose id is null is also treated as
     * new by clickSalvaUsuario.
     */
    private Saude saude;

    /**
     * Holds "1" or "2", or "" when the tipoPessoa extra is absent. When an existing record is
     * saved, it is overwritten with that record's stored type.
     */
    private String tipoDocumento;
    
    private Boolean isUsuarioCartaoVacina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_manter_usuario);
        // The up arrow is handled in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The footer button gets the save label, and its press reaches clickSalvaUsuario through
        // actionButtonFooter.
        setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
        contexto = this;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (findElements == null)
            findElements = new FindElements();
	
	Intent intent = getIntent();
        // The "" default keeps tipoDocumento non-null, so the switch in visibilidadeCampos never
        // receives null.
        tipoDocumento = intent.getExtras().getString("tipoPessoa","");
        // Listeners and masks are attached before the form is filled, so they are already active
        // when preencheTela writes the stored CPF, CNS and date.
        setaEventos();

        TextView txtSubtituloFormulario = (TextView) findViewById(R.id.txtSubtituloFormulario);
        txtSubtituloFormulario.setText(getString(R.string.cadastro_paciente));

        try {
            // The id falls back to 0 when the extra is missing. A null result from findByPK means
            // a new user, and the layout then follows tipoDocumento.
            saude = SaudeFacade.getInstance().findByPK(intent.getLongExtra("ID_USUARIO", 0L));

            if (saude != null)
                preencheTela();
            else
                visibilidadeCampos();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Leaving by the up arrow also reports RESULT_OK to the caller.
            setResult(Constantes.RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        clickSalvaUsuario();
    }

    @Override
    public void executeReturn(Retorno ret) {

        try {

            // The Saude returned by the server is written locally, then the TBSAUDE date is set
            // from the server's date. Any failure in these steps shows the save-error toast and
            // keeps the form open.
            SaudeFacade.getInstance().createOrUpdate((Saude) ret.getObjeto());
            Util.atualizaTBTabela("TBSAUDE", ret.getDataServidor());
            Toast.makeText(contexto, getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();

            setResult(Constantes.RESULT_OK);
            finish();
        } catch (Exception e) {
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void setaEventos() {
        // The CPF mask has 11 digit slots. The date mask "##/##/####" matches the dd/MM/yyyy
        // format that validaCampos checks.
        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));

        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));

        // Switching the radio choice clears the fields and swaps the visible number block through
        // alteraFiltroPesquisa.
        findElements.getRdgTipoFiltro().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                alteraFiltroPesquisa(id);
            }
        });

    }

    private void clickSalvaUsuario() {

        String cpfCns;
        // The number comes from the CPF field unless its block is GONE, otherwise from the CNS
        // field. It is unmasked and trimmed before validation runs.
        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            cpfCns = Mask.unmask(findElements.getEdtCPF().getText().toString().trim());
        } else {
            cpfCns = Mask.unmask(findElements.getEdtCNS().getText().toString().trim());
        }

        if (!validaCampos())
            return;

        try {
            String metodo;
           
            ServicoUsuariosSaude webService = new ServicoUsuariosSaude();

            // Saude is replaced before the duplicate check. If the check aborts, saude is left as
            // a Saude with a null id, so the next tap again takes this new-record path.
            if (saude == null || saude.getId() == null) {
                saude = new Saude();

                    // A true result is treated as an already registered number. The error is set
                    // on whichever field is visible, and the save stops.
                    if (SaudeFacade.getInstance().verificaCpf(cpfCns)) {
                    if (findElements.getLinearCpf().getVisibility() != View.GONE) {
                        findElements.getEdtCPF().setError(getResources().getString(R.string.cpf_ja_cadastrado));
                        return;
                    } 

                    findElements.getEdtCNS().setError(getResources().getString(R.string.cns_ja_cadastrado));
                    return;

                }

                metodo = "POST";

            } else {

                // When editing, the duplicate check runs only if the number changed, so keeping
                // the record's own number does not count as a duplicate.
                if (!saude.getCpfCns().equals(cpfCns)) {

                    if (SaudeFacade.getInstance().verificaCpf(cpfCns)) {
                        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
                            findElements.getEdtCPF().setError(getResources().getString(R.string.cpf_ja_cadastrado));
                            return;
                        }

                        findElements.getEdtCNS().setError(getResources().getString(R.string.cns_ja_cadastrado));
                        return;

                    }

                }

                // The existing id goes to the service, and the stored document type is kept, so an
                // edit never changes CPF to CNS or back.
                metodo = "PUT";
                webService.setIdUsuario(saude.getId());
                tipoDocumento = saude.getTipoDocumento();

            }
            saude.setNome(findElements.getEdtNome().getText().toString().trim());
            saude.setCpfCns(cpfCns);

            // A non-empty tipoDocumento, whether from the extra or the stored record, wins.
            // Otherwise the radio decides: rdbCpf checked gives "1", anything else gives "2".
            if (!Strings.isNullOrEmpty(tipoDocumento))
                saude.setTipoDocumento(tipoDocumento);
            else if (findElements.getRdbCpf().isChecked())
                saude.setTipoDocumento("1");
            else
                saude.setTipoDocumento("2");

            // The text has already passed the dd/MM/yyyy check in validaCampos before it is parsed
            // here.
            saude.setDataNascimento(Util.parseStringToDateShort(findElements.getEdtDataNascimento().getText().toString()));
            saude.setCidadao(getIdUsuarioLogado());
            // The last sync date kept locally for TBSAUDE travels with the record.
            saude.setDataSincronizacao(TabelaFacade.getInstance().getDataSincronizacao("TBSAUDE"));

            Type type = new TypeToken<Retorno<Saude>>() {
            }.getType();
            // The Saude object itself is the request body, sent with the verb chosen above.
            requestResults(webService.getUrl(), metodo, type, saude);


        } catch (Exception e) {
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    private void alteraFiltroPesquisa(int tipo) {

        // The CPF, CNS and date fields are cleared first, so a number typed for one document type
        // is not kept under the other.
        limpaCampos();

        // Choosing rdbCpf shows the CPF block and hides CNS; any other id shows CNS and hides CPF.
        if (tipo == R.id.rdbCpf) {
            findElements.getLinearCns().setVisibility(View.GONE);
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
        } else {
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCns().setVisibility(View.VISIBLE);
        }

    }

    private boolean validaCampos() {

        // Every check runs without stopping at the first failure, so all invalid fields show their
        // errors at once.
        boolean camposValidos = true;

        if (!findElements.getEdtNome().validateWith(Validator.regexpValidatorCampoObrigatorio()))
            camposValidos = false;

        // Only the visible number block is validated. A hidden CPF or CNS field is never checked.
        if (findElements.getLinearCpf().getVisibility() == View.VISIBLE) {
            if (!findElements.getEdtCPF().validateWith(Validator.regexpValidatorCampoObrigatorio()))
                camposValidos = false;
            else if (!Validator.isCPF(findElements.getEdtCPF().getText().toString().trim())) {
                findElements.getEdtCPF().setError(getString(R.string.msg_cpf_invalido));
                camposValidos = false;
            }
        }

        if (findElements.getLinearCns().getVisibility() == View.VISIBLE) {
            if (!findElements.getEdtCNS().validateWith(Validator.regexpValidatorCampoObrigatorio()))
                camposValidos = false;
            else if (!Validator.isCNS(findElements.getEdtCNS().getText().toString().trim())) {
                findElements.getEdtCNS().setError(getString(R.string.saude_cns_invalido));
                camposValidos = false;
            }
        }

        if (!findElements.getEdtDataNascimento().validateWith(Validator.regexpValidatorCampoObrigatorio()))
            camposValidos = false;
        else if (!Validator.isValidDate("dd/MM/yyyy", findElements.getEdtDataNascimento().getText().toString())) {
            // The message is filled with "DD/MM/AAAA" as the expected pattern.
            findElements.getEdtDataNascimento().setError(String.format(getString(R.string.data_invalida), "DD/MM/AAAA"));
            camposValidos = false;
        }

        return camposValidos;
    }

    private void limpaCampos() {
        findElements.getEdtCPF().setText("");
        findElements.getEdtCNS().setText("");
        findElements.getEdtDataNascimento().setText("");
    }

    private void preencheTela() {
        // When editing, the type choice is hidden. The stored type "1" shows the CPF block, and
        // any other value shows CNS.
        findElements.getLinearTipoDocumento().setVisibility(View.GONE);
        findElements.getEdtNome().setText(saude.getNome());

        if (saude.getTipoDocumento().equals("1")) {
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
            findElements.getLinearCns().setVisibility(View.GONE);
            findElements.getEdtCPF().setText(saude.getCpfCns());
        } else {
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCns().setVisibility(View.VISIBLE);
            findElements.getEdtCNS().setText(saude.getCpfCns());
        }

        // The stored date is written back as text, where the date mask is already attached.
        findElements.getEdtDataNascimento().setText(Util.formatDateToString(saude.getDataNascimento()));
    }
    
    private void visibilidadeCampos() {

        // "1" hides CNS and the type choice; "2" shows CNS and hides CPF and the type choice. Any
        // other value, including "", leaves the layout as it is and the type choice visible.
        switch (tipoDocumento) {
            case "1":
                findElements.getLinearCns().setVisibility(View.GONE);
                findElements.getLinearTipoDocumento().setVisibility(View.GONE);
                break;
            case "2":
                findElements.getLinearCpf().setVisibility(View.GONE);
                findElements.getLinearCns().setVisibility(View.VISIBLE);
                findElements.getLinearTipoDocumento().setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

   
    /**
     * Each getter looks its view up on the first call and returns the cached view on every later
     * call.
     */
    private class FindElements {

    	private LinearLayout linearTipoDocumento;
    	
        private MaterialEditText edtNome;

        private MaterialEditText edtCPF;
    
        private MaterialEditText edtCNS;
    
        private LinearLayout linearCpf;
    
        private LinearLayout linearCns;

        private MaterialEditText edtDataNascimento;

        private RadioGroup rdgTipoFiltro;

        private RadioButton rdbCpf;
    
        private RadioButton rdbCns;
        
        private LinearLayout getLinearTipoDocumento() {
            if (linearTipoDocumento == null)
                linearTipoDocumento = (LinearLayout) findViewById(R.id.linearTipoDocumento);
            return linearTipoDocumento;
        }
        
        private MaterialEditText getEdtNome() {
            if (edtNome == null)
                edtNome = (MaterialEditText) findViewById(R.id.edtNome);
            return edtNome;
        }

        private MaterialEditText getEdtCPF() {
            if (edtCPF == null)
                edtCPF = (MaterialEditText) findViewById(R.id.edtCPF);
            return edtCPF;
        }
    
        private MaterialEditText getEdtCNS() {
            if (edtCNS == null)
                edtCNS = (MaterialEditText) findViewById(R.id.edtCNS);
            return edtCNS;
        }
    
        private LinearLayout getLinearCpf() {
            if (linearCpf == null)
                linearCpf = (LinearLayout) findViewById(R.id.linearCpf);
            return linearCpf;
        }
    
        private LinearLayout getLinearCns() {
            if (linearCns == null)
                linearCns = (LinearLayout) findViewById(R.id.linearCns);
            return linearCns;
        }
    
        private MaterialEditText getEdtDataNascimento() {
            if (edtDataNascimento == null)
                edtDataNascimento = (MaterialEditText) findViewById(R.id.edtDataNascimento);
            return edtDataNascimento;
        }

        private RadioGroup getRdgTipoFiltro() {
            if (rdgTipoFiltro == null)
                rdgTipoFiltro = (RadioGroup) findViewById(R.id.rdgTipoFiltro);
            return rdgTipoFiltro;
        }
    
        private RadioButton getRdbCpf() {
            if (rdbCpf == null)
                rdbCpf = (RadioButton) findViewById(R.id.rdbCpf);
            return rdbCpf;
        }

        private RadioButton getRdbCns() {
            if (rdbCns == null)
                rdbCns = (RadioButton) findViewById(R.id.rdbCns);
            return rdbCns;
        }
    }
}
