/*
 * Lets the user pick an origin and a destination for an intercity line search through four
 * autocomplete fields, where each non-empty edit sends a query-by-example request shaped by
 * whichever field has focus. The focused field decides both the example sent and the code stored
 * in CURRENT_REQUEST_CODE. executeReturn uses that code to put the returned list into the matching
 * field's dropdown. Clicking a suggestion stores its PontoSecaoVO in one of four selection fields,
 * and picking an origin municipality empties and enables the origin locality. The footer button
 * validates these selections and opens the result screen with the chosen points as extras.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.PontoSecaoVO;
import br.gov.branotor.setop.util.ConstantesSetop;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConsultaLinhaTransporteIntermunicipalActivity extends BaseActivity<RelativeLayout> {

    /**
     * Created in onPostCreate, after onCreate has set the layout, so the lazy view lookups inside
     * it find their views.
     */
    private FindElements findElements;
    private Context context;
    /**
     * Set only by clicking a suggestion, and cleared by buscaEntidade when their focused field
     * sends a new search. Emptying a field sends no search, so pesquisar and validaCampos also
     * check the field text before trusting a selection.
     */
    private PontoSecaoVO municipioOrigemSelecionado, municipioDestinoSelecionado, localidadeOrigemSelecionado, localidadeDestinoSelecionado;
    /**
     * Code of the most recent search sent; executeReturn reads it to decide which field a reply
     * belongs to. Only one code is kept, so every reply is routed by the code of the latest
     * search.
     */
    private int CURRENT_REQUEST_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.setop_activity_consulta_linha_transporte_intermunicipal);
        setUpConfigurationButtonActionFooter(null);
        gravarEventoAnalytics(savedInstanceState, "_4");
        context = this;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Reuses the already-built lookup object if onPostCreate runs again, keeping the cached
        // views.
        if (findElements == null) {
            findElements = new FindElements();
        }
        setaEventos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        // Searches only when validaCampos passes; on failure validaCampos has already marked the
        // offending fields.
        if (validaCampos()) {
            pesquisar();
        }
    }

    private void setaEventos() {
        // Origin locality starts disabled because its search needs the chosen origin
        // municipality's id; the municipality click handler enables it.
        findElements.getEdtLocalidadeOrigem().setEnabled(false);
        findElements.getEdtMunicipioOrigem().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtMunicipioOrigem().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The dropdown's adapter holds the PontoSecaoVO list set in executeReturn, so the
                // clicked position gives the chosen point directly.
                municipioOrigemSelecionado = (PontoSecaoVO) ((ListView) parent).getAdapter().getItem(position);
                // A new municipality invalidates any locality chosen under the previous one, so
                // that selection and its suggestions are dropped before the field is enabled and
                // emptied.
                localidadeOrigemSelecionado = null;
                findElements.getEdtLocalidadeOrigem().setAdapter(null);
                habilitarDesabilitarCampoOrigem(true);
            }
        });
        findElements.getEdtLocalidadeOrigem().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtLocalidadeOrigem().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                localidadeOrigemSelecionado = (PontoSecaoVO) ((ListView) parent).getAdapter().getItem(position);
            }
        });

        findElements.getEdtMunicipioDestino().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtMunicipioDestino().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                municipioDestinoSelecionado = (PontoSecaoVO) ((ListView) parent).getAdapter().getItem(position);
                // Same reset as on the origin side, but the destination locality is never
                // disabled, since its search can run without a municipality.
                localidadeDestinoSelecionado = null;
                findElements.getEdtLocalidadeDestino().setAdapter(null);
                findElements.getEdtLocalidadeDestino().setText("");
            }
        });
        findElements.getEdtLocalidadeDestino().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtLocalidadeDestino().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                localidadeDestinoSelecionado = (PontoSecaoVO) ((ListView) parent).getAdapter().getItem(position);
            }
        });
    }

    // Monta a consulta por exemplo conforme o campo que tem o foco
    private void buscaEntidade(String recurso) {
        Entrada entrada = new Entrada();
        ListarObjetoBaseadoNoExemploCMDVO parm = new ListarObjetoBaseadoNoExemploCMDVO();
        Type returnType = null;
        parm.setPrimeiroRegistro(0);
        parm.setQuantidadeRegistros(0);

        // Only one view holds focus at a time, so at most one of these four independent checks
        // builds an example. If none applies, no example is set and no request goes out.
        if (findElements.getEdtMunicipioOrigem().isFocused()) {
            municipioOrigemSelecionado = null;
            returnType = new TypeToken<Retorno<List<PontoSecaoVO>>>() {
            }.getType();
            PontoSecaoVO exemplo = new PontoSecaoVO();
            // The typed text is wrapped in % on both sides, e.g. typing "bel" sends the name
            // pattern "%bel%".
            exemplo.setNome("%" + recurso + "%");
            exemplo.setTipo(1L);
            entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgti.PontoSecaoVO");
            parm.setExemplo(exemplo);
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE;
        }
        if (findElements.getEdtMunicipioDestino().isFocused()) {
            municipioDestinoSelecionado = null;
            returnType = new TypeToken<Retorno<List<PontoSecaoVO>>>() {
            }.getType();
            PontoSecaoVO exemplo = new PontoSecaoVO();
            exemplo.setNome("%" + recurso + "%");
            exemplo.setTipo(1L);
            entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgti.PontoSecaoVO");
            parm.setExemplo(exemplo);
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE_DESTINO;
        }
        // Origin locality is searched only after an origin municipality is picked, because the
        // example filters by that municipality's id; otherwise this block is skipped and nothing
        // is sent.
        if (findElements.getEdtLocalidadeOrigem().isFocused() && municipioOrigemSelecionado != null) {
            localidadeOrigemSelecionado = null;
            returnType = new TypeToken<Retorno<List<PontoSecaoVO>>>() {
            }.getType();
            PontoSecaoVO exemplo = new PontoSecaoVO();
            exemplo.setNome("%" + recurso + "%");
            exemplo.setIdMunicipio(municipioOrigemSelecionado.getId());
            exemplo.setTipo(3L);
            entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgti.PontoSecaoVO");
            parm.setExemplo(exemplo);
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_LOCALIDADE_ORIGEM;
        }
        if (findElements.getEdtLocalidadeDestino().isFocused()) {
            localidadeDestinoSelecionado = null;
            returnType = new TypeToken<Retorno<List<PontoSecaoVO>>>() {
            }.getType();
            PontoSecaoVO exemplo = new PontoSecaoVO();
            exemplo.setNome("%" + recurso + "%");
            // The municipality filter applies only when a destination municipality is selected and
            // its field still shows text. Otherwise idMunicipio is null, and localities are
            // searched by name alone.
            if (municipioDestinoSelecionado != null && !Strings.isNullOrEmpty(findElements.getEdtMunicipioDestino().getText().toString())) {
                exemplo.setIdMunicipio(municipioDestinoSelecionado.getId());
            } else {
                exemplo.setIdMunicipio(null);
            }
            exemplo.setTipo(3L);
            entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgti.PontoSecaoVO");
            parm.setExemplo(exemplo);
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_LOCALIDADE_DESTINO;
        }
        // Still null when the focused field built no example, e.g. origin locality focused with no
        // municipality chosen.
        if (parm.getExemplo() != null) {
            if (parm.getExemplo() instanceof PontoSecaoVO) {
                // Asks the service for just the name, type and municipality id of each matching
                // point.
                List<String> projecoes = new ArrayList<>();
                projecoes.add("nome");
                projecoes.add("tipo");
                projecoes.add("idMunicipio");
                parm.setProjecoes(projecoes);
            }
           
            entrada.setObjeto(parm);
            // The reply comes back through executeReturn, and returnType tells the request how to
            // parse the Retorno list.
            requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", returnType, entrada, false);
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // Routes the reply by the code stored when its search was sent. An empty list leaves the
        // field's current adapter in place, so earlier suggestions stay visible.
        if(CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE){
            if (!((ArrayList<PontoSecaoVO>) retorno.getObjeto()).isEmpty()) {
                findElements.getEdtMunicipioOrigem().setAdapter(new HRArrayAdapter<PontoSecaoVO>(this,
                        android.R.layout.simple_dropdown_item_1line,
                        (List<PontoSecaoVO>) retorno.getObjeto()));
            }
        }
        if(CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE_DESTINO){
            if (!((ArrayList<PontoSecaoVO>) retorno.getObjeto()).isEmpty()) {
                findElements.getEdtMunicipioDestino().setAdapter(new HRArrayAdapter<PontoSecaoVO>(this,
                        android.R.layout.simple_dropdown_item_1line,
                        (List<PontoSecaoVO>) retorno.getObjeto()));
            }
        }
        if(CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_LOCALIDADE_ORIGEM){
            if (!((ArrayList<PontoSecaoVO>) retorno.getObjeto()).isEmpty()) {
                findElements.getEdtLocalidadeOrigem().setAdapter(new HRArrayAdapter<PontoSecaoVO>(this,
                        android.R.layout.simple_dropdown_item_1line,
                        (List<PontoSecaoVO>) retorno.getObjeto()));
            }
        }
        if(CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_LOCALIDADE_DESTINO){
            if (!((ArrayList<PontoSecaoVO>) retorno.getObjeto()).isEmpty()) {
                findElements.getEdtLocalidadeDestino().setAdapter(new HRArrayAdapter<PontoSecaoVO>(this,
                    android.R.layout.simple_dropdown_item_1line,
                    (List<PontoSecaoVO>) retorno.getObjeto()));

            }
        }
    }

    private void pesquisar() {
        Intent it = new Intent(context, ResultadoConsultaLinhaTransporteIntermunicipalActivity.class);
        // A locality is sent only if one was picked and its field still has text; otherwise the
        // municipality is used. E.g. origin municipality picked and locality field left empty
        // sends the municipality as PONTOORIGEM.
        if (localidadeOrigemSelecionado == null || (Strings.isNullOrEmpty(findElements.getEdtLocalidadeOrigem().getText().toString().trim()))) {
            it.putExtra("PONTOORIGEM", municipioOrigemSelecionado);
        } else {
            it.putExtra("PONTOORIGEM", localidadeOrigemSelecionado);
        }
        // Same rule for the destination. When only a destination locality was chosen, validaCampos
        // has let it through and it is sent here.
        if (localidadeDestinoSelecionado == null || (Strings.isNullOrEmpty(findElements.getEdtLocalidadeDestino().getText().toString().trim()))) {
            it.putExtra("PONTODESTINO", municipioDestinoSelecionado);
        } else {
            it.putExtra("PONTODESTINO", localidadeDestinoSelecionado);
        }
        startActivity(it);
    }

    /**
     * Emptying the text on every toggle discards whatever locality was typed, whether the field is
     * being enabled or disabled.
     */
    private void habilitarDesabilitarCampoOrigem(boolean acao) {
        findElements.getEdtLocalidadeOrigem().setEnabled(acao);
        findElements.getEdtLocalidadeOrigem().setText("");
    }

    private boolean validaCampos() {
        // Origin municipality is required: it must have been picked from the list, and its text
        // must pass the required-field validator. On failure the text is wiped, an error is shown,
        // and the origin locality is disabled again because it depends on the municipality.
        if (municipioOrigemSelecionado == null || !findElements.getEdtMunicipioOrigem().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            findElements.getEdtMunicipioOrigem().setText(null);
            findElements.getEdtMunicipioOrigem().setError(getResources().getString(R.string.campo_obrigatorio));
            habilitarDesabilitarCampoOrigem(false);
            return false;
        } else if ((municipioDestinoSelecionado == null || Strings.isNullOrEmpty(findElements.getEdtMunicipioDestino().getText().toString()))
                && (localidadeDestinoSelecionado == null || Strings.isNullOrEmpty(findElements.getEdtLocalidadeDestino().getText().toString()))) {
            // Reached when neither destination municipality nor destination locality counts, each
            // counting only if it is selected and its text is non-empty. Both fields are wiped and
            // a toast explains that one is required.
            findElements.getEdtMunicipioDestino().setText(null);
            findElements.getEdtLocalidadeDestino().setText(null);
            Toast.makeText(context, R.string.municipio_localidade_obrigatorio, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private class TextWatcherOnline implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text, such as that set by the click handlers' setText(""), sends no search.
            // Accents are stripped before the query is built.
            if (s.length() >= 1) {
                buscaEntidade(Util.removeAcentos(s.toString()));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Looks up each field on first use and caches it; the floating label is set at that moment,
     * once per view.
     */
    private class FindElements {
        private MaterialAutoCompleteTextView edtMunicipioOrigem;
        private MaterialAutoCompleteTextView edtLocalidadeOrigem;
        private MaterialAutoCompleteTextView edtMunicipioDestino;
        private MaterialAutoCompleteTextView edtLocalidadeDestino;

        private MaterialAutoCompleteTextView getEdtMunicipioOrigem() {
            if (edtMunicipioOrigem == null) {
                edtMunicipioOrigem = (MaterialAutoCompleteTextView) findViewById(R.id.edtMunicipioOrigem);
                edtMunicipioOrigem.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMunicipioOrigem;
        }

        private MaterialAutoCompleteTextView getEdtLocalidadeOrigem() {
            if (edtLocalidadeOrigem == null) {
                edtLocalidadeOrigem = (MaterialAutoCompleteTextView) findViewById(R.id.edtLocalidadeOrigem);
                edtLocalidadeOrigem.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtLocalidadeOrigem;
        }

        private MaterialAutoCompleteTextView getEdtMunicipioDestino() {
            if (edtMunicipioDestino == null) {
                edtMunicipioDestino = (MaterialAutoCompleteTextView) findViewById(R.id.edtMunicipioDestino);
                edtMunicipioDestino.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMunicipioDestino;
        }

        private MaterialAutoCompleteTextView getEdtLocalidadeDestino() {
            if (edtLocalidadeDestino == null) {
                edtLocalidadeDestino = (MaterialAutoCompleteTextView) findViewById(R.id.edtLocalidadeDestino);
                edtLocalidadeDestino.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtLocalidadeDestino;
        }

    }
}
