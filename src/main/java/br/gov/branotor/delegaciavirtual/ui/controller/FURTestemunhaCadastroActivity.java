/*
 * Runs the witness registration form for the furto occurrence flow. It extends the base witness
 * form with civil status, schooling, occupation, parents' names, a foreign-or-native choice,
 * birthplace, residence country, work phone and e-mail. setaEventos wires listeners that swap
 * visible fields between the foreign and native branches and between a Brazilian and a foreign
 * residence. Two fields hold the chosen birthplace state and city and are shared by those
 * listeners, buscaEntidade, executeReturn, preencheObjeto, preencheTela and validaCampos. Replies
 * to the async requests are routed by CURRENT_REQUEST_CODE. A passing e-mail check copies the form
 * into testemunha and saves listTestemunhas through FUROcorrenciaFacade.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Escolaridade;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.EstadoCivil;
import br.gov.branotor.comum.model.enums.Nacionalidade;
import br.gov.branotor.comum.model.enums.TipoDocumento;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.DadosEstrangeiro;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPessoaComMesmoEmailVO;
import br.gov.branotor.delegaciavirtual.model.enuns.Pais;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every extra widget lives in the inner FindElements subclass, so the inherited findElements
 * reference is cast to it wherever those widgets are needed. The casts rely on setFindElements
 * having installed that subclass.
 */
public class FURTestemunhaCadastroActivity extends BaseTestemunhaCadastroActivity {
    /** Estado da naturalidade selecionado */
    private Estado naturalidadeEstadoSelecionado;

    /** Cidade da naturalidade selecionada */
    private Cidade naturalidadeCidadeSelecionada;

    /** Dados do declarante */
    private Pessoa declarante;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setFindElements() {
        // Creates the subclass only when nothing was installed yet. If another FindElements
        // instance were set first, every cast to the inner FindElements in this class would fail.
        if (findElements == null)
            findElements = new FindElements();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setaEventos() {
        // The base wiring runs first, so the visibility, masks and listeners set below are applied
        // after whatever the base configures.
        super.setaEventos();

        // exibe apenas no furto
        Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.dv_tag_testemunha_furto), View.VISIBLE);
        // The residence country is shown for this flow. The nationality, document type and
        // passport/RNE fields start hidden and appear only when the foreign "yes" radio is
        // checked.
        findElements.getSpnPaisResidencial().setVisibility(View.VISIBLE);

        ((FindElements) findElements).getSpnNacionalidade().setVisibility(View.GONE);
        ((FindElements) findElements).getSpnTipoDocumento().setVisibility(View.GONE);
        ((FindElements) findElements).getEdtPassaporteRne().setVisibility(View.GONE);

        ((FindElements) findElements).getEdtContatoTelefoneComercial().addTextChangedListener(Mask.insert("(##)####-####", ((FindElements) findElements).getEdtContatoTelefoneComercial()));
        // Each spinner is filled from its enum's values and given a hint. preencheObjeto later
        // casts getSelectedItem back to that same enum. validaCampos treats selected position 0 as
        // no choice.
        Util.fillSpinner(mContext, ((FindElements) findElements).getSpnEstadoCivil(), EstadoCivil.values());
        ((FindElements) findElements).getSpnEstadoCivil().setHint(getString(R.string.sel_estado_civil));
        Util.fillSpinner(mContext, ((FindElements) findElements).getSpnNacionalidade(), Nacionalidade.values());
        ((FindElements) findElements).getSpnNacionalidade().setHint(getString(R.string.sel_nacionalidade));
        Util.fillSpinner(mContext, ((FindElements) findElements).getSpnNaturalidade(), Estado.values());
        ((FindElements) findElements).getSpnNaturalidade().setHint(getString(R.string.sel_uf_naturalidade));
        Util.fillSpinner(mContext, ((FindElements) findElements).getSpnEscolaridade(), Escolaridade.values());
        ((FindElements) findElements).getSpnEscolaridade().setHint(getString(R.string.sel_escolaridade));
        Util.fillSpinner(mContext, ((FindElements) findElements).getSpnTipoDocumento(), TipoDocumento.values());
        ((FindElements) findElements).getSpnTipoDocumento().setHint(getString(R.string.sel_tipo_documento));
        Util.fillSpinner(mContext, findElements.getSpnPaisResidencial(), Pais.values());
        findElements.getSpnPaisResidencial().setHint(getString(R.string.pais));

        ((FindElements) findElements).getRdgEstrangeiro().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				// First clears the "required" error that validaCampos put on the label. Then it
				// shows one branch and hides the other. Hidden fields are also reset, so
				// preencheObjeto and validaCampos never see stale values from the branch that was
				// left.
				public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
					((FindElements) findElements).getTxtEstrangeiro().setError(null);
					// Choosing "yes" hides the birthplace fields, sets the state spinner back to
					// position 0 and empties the city text. Choosing "no", or clearing the group,
					// resets nationality and document type to position 0 and empties the
					// passport/RNE text.
					if (((FindElements) findElements).getRdbEstrangeiroSim().isChecked()) {
						((FindElements) findElements).getSpnNacionalidade().setVisibility(View.VISIBLE);
						((FindElements) findElements).getSpnTipoDocumento().setVisibility(View.VISIBLE);
						((FindElements) findElements).getEdtPassaporteRne().setVisibility(View.VISIBLE);
	
						((FindElements) findElements).getSpnNaturalidade().setVisibility(View.GONE);
						((FindElements) findElements).getEdtMunicipioNaturalidade().setVisibility(View.GONE);
						((FindElements) findElements).getSpnNaturalidade().setSelection(0);
						((FindElements) findElements).getEdtMunicipioNaturalidade().setText(null);
						// Both birthplace fields are nulled together. buscaEntidade therefore has
						// no state to search with, and no earlier city pick can outlive the
						// switch.
						naturalidadeEstadoSelecionado = null;
						naturalidadeCidadeSelecionada = null;
					} else {
						((FindElements) findElements).getSpnNacionalidade().setVisibility(View.GONE);
						((FindElements) findElements).getSpnTipoDocumento().setVisibility(View.GONE);
						((FindElements) findElements).getEdtPassaporteRne().setVisibility(View.GONE);
	
						((FindElements) findElements).getSpnNaturalidade().setVisibility(View.VISIBLE);
						((FindElements) findElements).getEdtMunicipioNaturalidade().setVisibility(View.VISIBLE);
						((FindElements) findElements).getSpnNacionalidade().setSelection(0);
						((FindElements) findElements).getSpnTipoDocumento().setSelection(0);
						((FindElements) findElements).getEdtPassaporteRne().setText("");
					}
				}
			});

        // Switches the residence address between the Brazilian layout (UF spinner plus city
        // autocomplete) and a free-text international city.
        findElements.getSpnPaisResidencial().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Handles only a position above -1. Errors on the address fields are cleared
					// first, so a country change does not keep messages from an earlier
					// validation.
					if (position > -1) {
						atualizarSetErrorCamposEnderecoResidencial();
						// Compares country codes with Pais.BRASIL rather than instances. For
						// Brasil the international city text is emptied, which makes
						// preencheObjeto store null for it.
						if (((Pais) parent.getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo())) {
							findElements.getSpnUFTestemunha().setVisibility(View.VISIBLE);
							findElements.getEdtMunicipioTestemunha().setVisibility(View.VISIBLE);
	
							findElements.getEdtMunicipioInternacional().setVisibility(View.GONE);
							findElements.getEdtMunicipioInternacional().setText("");
						} else {
							// For any other country the UF spinner goes back to position 0, the
							// typed city is cleared and testemunhaMunicipioSelecionado is nulled.
							// No Brazilian city choice survives the change.
							findElements.getSpnUFTestemunha().setVisibility(View.GONE);
							findElements.getEdtMunicipioTestemunha().setVisibility(View.GONE);
	
							findElements.getEdtMunicipioInternacional().setVisibility(View.VISIBLE);
							findElements.getSpnUFTestemunha().setSelection(0);
							findElements.getEdtMunicipioTestemunha().setText(null);
							testemunhaMunicipioSelecionado = null;
						}
					}
	
				}
	
				// Nothing is reset when the selection disappears; the last state of the address
				// fields stays as it was.
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

        ((FindElements) findElements).getSpnNaturalidade().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // On a real selection the state is recorded and the city field is enabled. Any other
            // position locks and empties the city field and forgets the state.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    // Only a change from one state to a different one clears the typed city.
                    // Example: state A then state B empties the city, while picking A again keeps
                    // it. Enum constants are compared by identity, which is exact for enums.
                    if (naturalidadeEstadoSelecionado != null && naturalidadeEstadoSelecionado != parent.getSelectedItem()) {
                        ((FindElements) findElements).getEdtMunicipioNaturalidade().setText(null);
                        naturalidadeEstadoSelecionado = null;
                    }
                    // Enabling the city field only once a state is known matches buscaEntidade,
                    // which needs the state's sigla to build its search.
                    naturalidadeEstadoSelecionado = (Estado) parent.getSelectedItem();
                    ((FindElements) findElements).getEdtMunicipioNaturalidade().setEnabled(true);
                } else {
                    naturalidadeEstadoSelecionado = null;
                    ((FindElements) findElements).getEdtMunicipioNaturalidade().setEnabled(false);
                    ((FindElements) findElements).getEdtMunicipioNaturalidade().setText(null);
                }
            }

            // No reset is needed here; the state field keeps its last value.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ((FindElements) findElements).getEdtMunicipioNaturalidade().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The popup list's adapter supplies the clicked Cidade, which holds the id and
            // descricao that preencheObjeto later stores.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                naturalidadeCidadeSelecionada = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });
        ((FindElements) findElements).getEdtMunicipioNaturalidade().addTextChangedListener(new TextWatcherOnline());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void buscaEntidade(String s) {
        // Only text typed while the birthplace city field has focus is searched here. Every other
        // field's search is delegated to the base class.
        if (((FindElements) findElements).getEdtMunicipioNaturalidade().isFocused()) {
            ListarObjetoBaseadoNoExemploCMDVO listar = new ListarObjetoBaseadoNoExemploCMDVO();
            // First record and record count are both 0 in the listing command sent to the service.
            listar.setPrimeiroRegistro(0);
            listar.setQuantidadeRegistros(0);
            Entrada entrada = new Entrada();
            Type type = null;

            // The example object is set only when a state is chosen. With no state the getExemplo
            // check below finds nothing to send, and no request goes out.
            if (((FindElements) findElements).getEdtMunicipioNaturalidade().isFocused() && naturalidadeEstadoSelecionado != null) {
                // Any earlier city pick is dropped as soon as the text changes. The user must
                // choose again from the new results before validation accepts the field.
                naturalidadeCidadeSelecionada = null;
                type = new TypeToken<Retorno<List<Cidade>>>() {}.getType();
                Cidade cidade = new Cidade();
                // Wrapping the text in % builds a contains-style pattern. Example: typing "bel"
                // sends "%bel%" as the descricao.
                cidade.setDescricao("%" + s + "%");
                // The chosen state's sigla is sent with the example to restrict the match to that
                // state's cities.
                cidade.setSigla(naturalidadeEstadoSelecionado.getSigla());
                entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
                // Recording the request code before the call is what makes executeReturn feed the
                // reply into the birthplace city dropdown.
                CURRENT_REQUEST_CODE = br.gov.branotor.delegaciavirtual.util.Constantes.REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE;
                listar.setExemplo(cidade);
            }

            if (listar.getExemplo() != null) {
                // Only descricao and id are requested. These are the two values preencheObjeto
                // reads from the chosen Cidade.
                List<String> projecoes = new ArrayList<String>();
                projecoes.add("descricao");
                projecoes.add("id");
                listar.setProjecoes(projecoes);
                entrada.setObjeto(listar);
                // The Retorno<List<Cidade>> type token tells requestResults how to read the reply.
                // The reply is handled in executeReturn under the birthplace search request code.
                requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada);
                showProgress(false);
            }
        } else {
            super.buscaEntidade(s);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeReturn(Retorno retorno) {
        // The base handler runs first for every reply. The switch then handles only the two
        // request codes set in this class and ignores any other.
        super.executeReturn(retorno);
        switch (CURRENT_REQUEST_CODE) {
            case br.gov.branotor.delegaciavirtual.util.Constantes.REQUEST_CODE_VALIDA_EMAIL:
                // A false resultado means no other person was found with this e-mail, so the form
                // is copied into testemunha and saved right away. True hides the progress message,
                // puts the repeated-e-mail error on the field and focuses it, leaving the screen
                // open.
                ConsultarPessoaComMesmoEmailVO verificaEmailExiste = (ConsultarPessoaComMesmoEmailVO) retorno.getObjeto();
                if (!verificaEmailExiste.getResultado()) {
                    preencheObjeto();
                    salvarTestemunha();
                } else {
                    showProgressMessage(false);
                    ((FindElements) findElements).getEdtContatoEmail().setError(getString(R.string.dv_email_repetido));
                    ((FindElements) findElements).getEdtContatoEmail().requestFocus();
                }
                break;

            case br.gov.branotor.delegaciavirtual.util.Constantes.REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE:
                // The reply object is cast to a list of Cidade. An empty list leaves the previous
                // adapter and its suggestions in place instead of replacing them.
                ArrayList<Cidade> lista = (ArrayList<Cidade>) retorno.getObjeto();
                if (!lista.isEmpty()) {
                    ((FindElements) findElements).getEdtMunicipioNaturalidade().setAdapter(new HRArrayAdapter<Cidade>(mContext, android.R.layout.simple_dropdown_item_1line, (List) retorno.getObjeto()));
                }
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void recuperaTestemunhas() {
        // Reloads the stored witness list on every call but fetches the declarante only while the
        // field is still null. A thrown exception is only printed, so both fields keep whatever
        // they held before.
        try {
            listTestemunhas = FUROcorrenciaFacade.getInstance().recuperaTestemunhas();
            if (declarante == null)
                declarante = FUROcorrenciaFacade.getInstance().recuperaDeclarante();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void preencheObjeto() {
        // Base fields are filled first. The rest copies this screen's widgets into testemunha,
        // reading enum spinners through getSelectedItem, so each spinner needs a real choice,
        // which validaCampos checks.
        super.preencheObjeto();
        testemunha.setEstadoCivilId(((EstadoCivil) ((FindElements) findElements).getSpnEstadoCivil().getSelectedItem()).getValue());
        testemunha.setGrauInstrucaoId(((Escolaridade) ((FindElements) findElements).getSpnEscolaridade().getSelectedItem()).getValue());
        testemunha.setProfissao(((FindElements) findElements).getEdtOcupacao().getText().toString().trim());
        testemunha.setNomeMae(((FindElements) findElements).getEdtNomeMae().getText().toString().trim());
        // An empty father's name is stored as null rather than "". Text of only spaces passes this
        // test and is stored trimmed, as "".
        if (!Strings.isNullOrEmpty(((FindElements) findElements).getEdtNomePai().getText().toString())) {
            testemunha.setNomePai(((FindElements) findElements).getEdtNomePai().getText().toString().trim());
        } else {
            testemunha.setNomePai(null);
        }
        // tipoBrasileiro is the inverse of the "yes" radio. With neither radio checked it becomes
        // true.
        if (((FindElements) findElements).getRdbEstrangeiroSim().isChecked()) { // EH ESTRANGEIRO
            testemunha.setTipoBrasileiro(false);
        } else {
            testemunha.setTipoBrasileiro(true);
        }
        // A DadosEstrangeiro is created when missing so the foreign branch can write into it. The
        // native branch below sets it back to null.
        if (testemunha.getDadosEspecificosEstrangeiro() == null)
            testemunha.setDadosEspecificosEstrangeiro(new DadosEstrangeiro());
        if (((FindElements) findElements).getRdbEstrangeiroSim().isChecked()) { // EH ESTRANGEIRO
            testemunha.getDadosEspecificosEstrangeiro().setNacionalidadeId(
					((Nacionalidade) ((FindElements) findElements).getSpnNacionalidade().getSelectedItem()).getValue());
			// The document type is kept only when the spinner is past position 0; otherwise it is
			// null. A blank passport/RNE number becomes null as well.
			if (((FindElements) findElements).getSpnTipoDocumento().getSelectedItemPosition() > 0)
				testemunha.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(
                        ((TipoDocumento) ((FindElements) findElements).getSpnTipoDocumento().getSelectedItem()).getValue());
            else
            	testemunha.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(null);
			if (!Strings.isNullOrEmpty(((FindElements) findElements).getEdtPassaporteRne().getText().toString()))
				testemunha.getDadosEspecificosEstrangeiro().setNumeroDocumento(((FindElements) findElements).getEdtPassaporteRne().getText().toString().trim());
            else
            	testemunha.getDadosEspecificosEstrangeiro().setNumeroDocumento(null);
            // For a foreigner all three birthplace values are cleared, so values saved earlier on
            // the native branch are not kept.
            testemunha.setUfNaturalidadeId(null);
            testemunha.setMunicipioNaturalidadeId(null);
            testemunha.setMunicipioNaturalidadeDescricao(null);
        }
        // Checked separately from the foreign block. With no radio checked neither block runs, and
        // the birthplace and foreign data keep whatever testemunha already held.
        if (((FindElements) findElements).getRdbEstrangeiroNao().isChecked()) { // NAO ESTRANGEIRO
            testemunha.setDadosEspecificosEstrangeiro(null);
            // The city id and description come from naturalidadeCidadeSelecionada, the Cidade
            // picked in the dropdown or rebuilt by preencheTela, not from the typed text.
            testemunha.setUfNaturalidadeId(((Estado) ((FindElements) findElements).getSpnNaturalidade().getSelectedItem()).getValue());
            testemunha.setMunicipioNaturalidadeId(naturalidadeCidadeSelecionada.getId());
            testemunha.setMunicipioNaturalidadeDescricao(naturalidadeCidadeSelecionada.getDescricao());
        }
        // The residence country code is stored for every country. The international city is stored
        // only when text is present, and the country listener empties it for Brasil.
        testemunha.getEndereco().setPaisId(((Pais) findElements.getSpnPaisResidencial().getSelectedItem()).getCodigo());
        if (!Strings.isNullOrEmpty(findElements.getEdtMunicipioInternacional().getText().toString())){
        	testemunha.getEndereco().setMunicipioInternacional(findElements.getEdtMunicipioInternacional().getText().toString().trim());
        } else {
        	testemunha.getEndereco().setMunicipioInternacional(null);
        }
        if (!Strings.isNullOrEmpty(((FindElements) findElements).getEdtContatoTelefoneComercial().getText().toString())) {
            // The work phone is stored through Mask.unmask, not as shown with the "(##)####-####"
            // mask added in setaEventos. An empty field becomes null.
            testemunha.setTelefoneComercial(Mask.unmask(((FindElements) findElements).getEdtContatoTelefoneComercial().getText().toString().trim()));
        } else {
            testemunha.setTelefoneComercial(null);
        }

        // The e-mail is trimmed before storing, and an empty field becomes null.
        if (!Strings.isNullOrEmpty(((FindElements) findElements).getEdtContatoEmail().getText().toString())) {
            testemunha.setEmail(((FindElements) findElements).getEdtContatoEmail().getText().toString().trim());
        } else {
            testemunha.setEmail(null);
        }
    }

    @Override
    protected void preencheTela() {
        // Mirror of preencheObjeto. Spinners are matched by passing the stored id and the name of
        // the item getter (getValue, or getCodigo for the country). Both e-mail fields receive the
        // same stored value, so the confirmation check in validaCampos passes on reopen.
        super.preencheTela();

        Util.setSelectionSpinner(((FindElements) findElements).getSpnEstadoCivil(), testemunha.getEstadoCivilId(), "getValue");
        Util.setSelectionSpinner(((FindElements) findElements).getSpnEscolaridade(), testemunha.getGrauInstrucaoId(), "getValue");
        ((FindElements) findElements).getEdtOcupacao().setText(testemunha.getProfissao());
        ((FindElements) findElements).getEdtNomeMae().setText(testemunha.getNomeMae() != null ? testemunha.getNomeMae() : "");
        ((FindElements) findElements).getEdtNomePai().setText(testemunha.getNomePai() != null ? testemunha.getNomePai() : "");
        // A null tipoBrasileiro clears both radios. Checking a radio fires the group listener from
        // setaEventos, which resets the other branch's fields, so the foreign and birthplace
        // values are written after this step.
        if (testemunha.isTipoBrasileiro() != null) {
            if (testemunha.isTipoBrasileiro()) {
                ((FindElements) findElements).getRdbEstrangeiroNao().setChecked(true);
            } else {
                ((FindElements) findElements).getRdbEstrangeiroSim().setChecked(true);
            }
        } else {
            ((FindElements) findElements).getRdgEstrangeiro().clearCheck();
        }

        // The foreign spinners and document number are restored only when foreign data exists.
        // preencheObjeto sets it to null on the native branch.
        if (testemunha.getDadosEspecificosEstrangeiro() != null) {
            Util.setSelectionSpinner(((FindElements) findElements).getSpnNacionalidade(), testemunha.getDadosEspecificosEstrangeiro().getNacionalidadeId(), "getValue");
            Util.setSelectionSpinner(((FindElements) findElements).getSpnTipoDocumento(), testemunha.getDadosEspecificosEstrangeiro().getTipoDocumentoEstrangeiroId(), "getValue");
            ((FindElements) findElements).getEdtPassaporteRne().setText(testemunha.getDadosEspecificosEstrangeiro().getNumeroDocumento() != null ? testemunha.getDadosEspecificosEstrangeiro().getNumeroDocumento() : "");
        }
        Util.setSelectionSpinner(((FindElements) findElements).getSpnNaturalidade(), testemunha.getUfNaturalidadeId(), "getValue");
        // A stored city is rebuilt as a Cidade from its id and description. validaCampos then
        // accepts it without a new search, and preencheObjeto can save it again unchanged.
        if (testemunha.getMunicipioNaturalidadeId() != null) {
            naturalidadeCidadeSelecionada = new Cidade();
            naturalidadeCidadeSelecionada.setDescricao(testemunha.getMunicipioNaturalidadeDescricao());
            naturalidadeCidadeSelecionada.setId(testemunha.getMunicipioNaturalidadeId());
            ((FindElements) findElements).getEdtMunicipioNaturalidade().setText(testemunha.getMunicipioNaturalidadeDescricao());
        } else {
        	((FindElements) findElements).getEdtMunicipioNaturalidade().setText("");
        }
        // The country and international city are restored only when the witness has an endereco.
        // The country is matched by getCodigo, the same value preencheObjeto stores.
        if (testemunha.getEndereco() != null){
        	Util.setSelectionSpinner(findElements.getSpnPaisResidencial(), testemunha.getEndereco().getPaisId(), "getCodigo");
        	findElements.getEdtMunicipioInternacional().setText(testemunha.getEndereco().getMunicipioInternacional() != null ? testemunha.getEndereco().getMunicipioInternacional() : "");
        }
        ((FindElements) findElements).getEdtContatoTelefoneComercial().setText(testemunha.getTelefoneComercial() != null ? testemunha.getTelefoneComercial() : "");
        ((FindElements) findElements).getEdtContatoEmail().setText(testemunha.getEmail() != null ? testemunha.getEmail() : "");
        ((FindElements) findElements).getEdtContatoEmailConfirmar().setText(testemunha.getEmail() != null ? testemunha.getEmail() : "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void salvarTestemunha() {
        try {
            // Writes the whole listTestemunhas under the TESTEMUNHAS column. Only when that
            // reports success is MENU_TESTEMUNHAS marked, RESULT_OK set on the launching intent
            // and the activity finished. A false result or either reflection exception leaves the
            // screen open.
            boolean updateColumn = FUROcorrenciaFacade.getInstance().updateColumn("TESTEMUNHAS", listTestemunhas);
            if (updateColumn) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_TESTEMUNHAS", true);
                setResult(Constantes.RESULT_OK, getIntent());
                finish();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears errors on the UF, city, street type, street name and number/KM fields, so a country
     * change does not keep messages for fields that may now be hidden.
     */
    private void atualizarSetErrorCamposEnderecoResidencial() {
    	findElements.getSpnUFTestemunha().setError(null);
		findElements.getEdtMunicipioTestemunha().setError(null);
		findElements.getSpnTipoLogradouroTestemunha().setError(null);
		findElements.getEdtNomeCompLogradouroTestemunha().setError(null);
		findElements.getEdtNumeroKMTestemunha().setError(null);
	}

    @Override
    protected boolean verificaNecessidadeValidarEmail() {
        // The server e-mail check applies only when something was typed, since the e-mail is
        // optional.
        return !Strings.isNullOrEmpty(((FindElements) findElements).getEdtContatoEmail().getText().toString());
    }

    @Override
    protected void webServiceCall_ConsultaExistenciaPessoasComMesmoEmail() {
        // Picks the document sent with the e-mail in this order: a typed CPF first; otherwise, for
        // a foreigner, the passport/RNE number with its type name. If neither applies, both stay
        // empty strings.
        String tipoDocumento = "";
        String numeroDocumento = "";
        String cpf = findElements.getEdtCpfTestemunha().getText().toString();

        if (!Strings.isNullOrEmpty(cpf)) {
            tipoDocumento = getString(R.string.cpf);
            numeroDocumento = cpf;
        } else if (((FindElements) findElements).getRdbEstrangeiroSim().isChecked()) {
            // Only PASSAPORTE is tested. Any other selected document type is sent with the RNE
            // name.
            tipoDocumento = (((TipoDocumento) ((FindElements) findElements).getSpnTipoDocumento().getSelectedItem()).getValue().equals(TipoDocumento.PASSAPORTE.getValue())
                    ? TipoDocumento.PASSAPORTE.getNome() : TipoDocumento.RNE.getNome());
            numeroDocumento = ((FindElements) findElements).getEdtPassaporteRne().getText().toString();
        }

        ConsultarPessoaComMesmoEmailVO vo = new ConsultarPessoaComMesmoEmailVO();
        vo.setEmail(((FindElements) findElements).getEdtContatoEmail().getText().toString());
        vo.setTipoDocumento(tipoDocumento);
        vo.setNumeroDocumento(numeroDocumento);
        // The device id from the app's Util goes with the e-mail and document in the query.
        vo.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(mContext));

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarPessoaComMesmoEmailVO");
        entrada.setObjeto(vo);
        // The Guava TypeToken captures the generic reply type, so the reply is read as
        // Retorno<ConsultarPessoaComMesmoEmailVO>, which executeReturn casts.
        Type typePDODadosPessoais = new TypeToken<Retorno<ConsultarPessoaComMesmoEmailVO>>() {}.getType();
        ServicoRecuperarObjeto verificaEmail = new ServicoRecuperarObjeto();

        // The request code must be set before the call so executeReturn takes the e-mail branch.
        // The validating message string is shown while the request runs.
        CURRENT_REQUEST_CODE = br.gov.branotor.delegaciavirtual.util.Constantes.REQUEST_CODE_VALIDA_EMAIL;
        requestResults(verificaEmail.getUrl(), "POST", typePDODadosPessoais, entrada,
                getString(R.string.dv_msg_validando_email), true);
    }

    @Override
    protected boolean checkDuplicidadeTestemunhas() {
        // The CPF is unmasked and the other identifiers trimmed before they are compared with the
        // PDODadosPessoais and PDOMenorIncapaz records and with listTestemunhas.
        String cpf = Mask.unmask(findElements.getEdtCpfTestemunha().getText().toString().trim());
        String rg = findElements.getEdtRgTestemunha().getText().toString().trim();
        String passaporteRne = ((FindElements) findElements).getEdtPassaporteRne().getText().toString().trim();
        // The RG state is null unless the UF spinner is past position 0.
        Integer idUfRg = (findElements.getSpnUfdoRg().getSelectedItemPosition() > 0)
                ? ((Estado) findElements.getSpnUfdoRg().getSelectedItem()).getValue() : null;

        // Empty records are created first, so if loading throws, the checks below still receive
        // objects rather than null.
        PDODadosPessoais pdo = new PDODadosPessoais();
        PDOMenorIncapaz menor = new PDOMenorIncapaz();

        try {
            pdo = FUROcorrenciaFacade.getInstance().recuperaDadosPessoais();
            menor = FUROcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        boolean cpfExiste = br.gov.branotor.delegaciavirtual.util.Util.isCPFExiste(cpf, pdo, menor, listTestemunhas);
        boolean rgExiste = br.gov.branotor.delegaciavirtual.util.Util.isRGExiste(rg, idUfRg, pdo, menor, listTestemunhas);
        boolean passaporteOuRneExiste = br.gov.branotor.delegaciavirtual.util.Util.isDocumentoEstrangeiroExiste(passaporteRne, pdo, menor, listTestemunhas);
        // The name, mother's name, birth date and nationality match runs only when the "yes" radio
        // is checked; otherwise it counts as false.
        boolean dadosEstrangeiroExiste = ((FindElements) findElements).getRdbEstrangeiroSim().isChecked() ?
                br.gov.branotor.delegaciavirtual.util.Util.isDadosEstrangeiroExiste(
                        findElements.getEdtNomeTestemunha().getText().toString().trim(),
                        ((FindElements) findElements).getEdtNomeMae().getText().toString().trim(),
                        br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtDataNascTestemunha().getText().toString().trim()),
                        ((Nacionalidade) ((FindElements) findElements).getSpnNacionalidade().getSelectedItem()).getValue(),
                        pdo, menor, listTestemunhas) : false;

        // Only the first match in the order CPF, RG, passport/RNE, foreign data gets an error and
        // focus. Example: if both CPF and RG match, only the CPF field is marked. True reports a
        // duplicate.
        if (cpfExiste) {
            findElements.getEdtCpfTestemunha().setError(String.format(
                    getResources().getString(R.string.dv_msg_cpf_existe),
                    cpf));
            findElements.getEdtCpfTestemunha().requestFocus();
            return true;
        } else if (rgExiste) {
            // The RG message also names the sigla of the selected RG state.
            findElements.getEdtRgTestemunha().setError(String.format(
                    getResources().getString(R.string.dv_msg_rg_existe),
                    rg, ((Estado) findElements.getSpnUfdoRg().getSelectedItem()).getSigla()));
            findElements.getEdtRgTestemunha().requestFocus();
            return true;
        } else if (passaporteOuRneExiste) {
            ((FindElements) findElements).getEdtPassaporteRne().setError(getString(R.string.dv_msg_passaporte_rne_existe, passaporteRne));
            ((FindElements) findElements).getEdtPassaporteRne().requestFocus();
            return true;
        } else if (dadosEstrangeiroExiste) {
            // The foreign-data message is filled with a fixed list of who was compared.
            findElements.getEdtNomeTestemunha().setError(getString(R.string.dv_msg_dados_estrangeiro_existe, "solicitante, menor incapaz ou testemunha"));
            findElements.getEdtNomeTestemunha().requestFocus();
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean validaCampos() {
        // The name check sets the starting value, and every later check can only turn it false.
        // Each check still runs after a failure, so all invalid fields show their errors in one
        // pass.
        boolean valido = true;
        valido = findElements.getEdtNomeTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio());
        // An empty date fails the required validator. Otherwise the text must parse as dd/MM/yyyy,
        // and the parsed date must then pass isBetween18_120years, each with its own message.
        if (!findElements.getEdtDataNascTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valido = false;
        } else {   //Seta erro correspondente ao fato da data ser inválida (ou não) e se a idade está dentro da faixa permitida.
            String dataNascimento = findElements.getEdtDataNascTestemunha().getText().toString();
            if (!Validator.isValidDate("dd/MM/yyyy", dataNascimento)) {
                findElements.getEdtDataNascTestemunha().setError(String.format(
                        getString(R.string.data_invalida),
                        "DD/MM/AAAA"));
                    valido = false;
            } else if (!Validator.isBetween18_120years(Util.parseStringToDate(dataNascimento, "dd/MM/yyyy"))) {
                findElements.getEdtDataNascTestemunha().setError(String.format(
                    getResources().getString(R.string.dv_msg_ocorrencia_idade_minina_maxima),
                    getResources().getString(R.string.dv_a_testemunha)));
                valido = false;
            }
        }
        // For every spinner checked here, position 0 counts as no choice and gets the required
        // message.
        if (findElements.getSpnSexo().getSelectedItemPosition() == 0){
            findElements.getSpnSexo().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }

        if (((FindElements) findElements).getSpnEstadoCivil().getSelectedItemPosition() == 0){
            ((FindElements) findElements).getSpnEstadoCivil().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }
        if (((FindElements) findElements).getSpnEscolaridade().getSelectedItemPosition() == 0){
            ((FindElements) findElements).getSpnEscolaridade().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }
        if(!((FindElements) findElements).getEdtOcupacao().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            valido = false;
        }
        if(!((FindElements) findElements).getEdtNomeMae().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            valido = false;
        }
        // No checked radio (id -1) marks the label, and both branch blocks below are skipped.
        if (((FindElements) findElements).getRdgEstrangeiro().getCheckedRadioButtonId() == -1) {
            ((FindElements) findElements).getTxtEstrangeiro().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }
        if (((FindElements) findElements).getRdgEstrangeiro().getCheckedRadioButtonId() != -1) {
            if (((FindElements) findElements).getRdbEstrangeiroSim().isChecked()) { //eh estrangeiro
                // On the foreign branch nationality, document type and the passport/RNE number are
                // required. Selecting Nacionalidade.ASIL is rejected with the
                // pdo_msg_nacionalidade_diferente_brasil message.
                if (((FindElements) findElements).getSpnNacionalidade().getSelectedItemPosition() == 0) {
                    ((FindElements) findElements).getSpnNacionalidade().setError(getString(R.string.campo_obrigatorio));
                    valido = false;
                } else if (((Nacionalidade) ((FindElements) findElements).getSpnNacionalidade().getSelectedItem()).getValue().equals(Nacionalidade.ASIL.getValue())) {
					((FindElements) findElements).getSpnNacionalidade().setError(getString(R.string.pdo_msg_nacionalidade_diferente_brasil));
					valido = false;
				}
                if (((FindElements) findElements).getSpnTipoDocumento().getSelectedItemPosition() == 0) {
                    ((FindElements) findElements).getSpnTipoDocumento().setError(getString(R.string.campo_obrigatorio));
                    valido = false;
                }
                if (!((FindElements) findElements).getEdtPassaporteRne().validateWith(Validator.regexpValidatorCampoObrigatorio())){
                    valido = false;
                }
            }
        }
        if (((FindElements) findElements).getRdgEstrangeiro().getCheckedRadioButtonId() != -1) {
            if (((FindElements) findElements).getRdbEstrangeiroNao().isChecked()) { // NAO ESTRANGEIRO
                // On the native branch the CPF is required and must pass isCPF. Birthplace state
                // and city, RG, RG state and issuing body are required too.
                if (!findElements.getEdtCpfTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    valido = false;
                } else {
                    if (!Validator.isCPF(findElements.getEdtCpfTestemunha().getText().toString().trim())) {
                        findElements.getEdtCpfTestemunha().setError(getString(R.string.msg_cpf_invalido));
                        valido = false;
                    }
                }
                if (((FindElements) findElements).getSpnNaturalidade().getSelectedItemPosition() == 0){
                    ((FindElements) findElements).getSpnNaturalidade().setError(getString(R.string.campo_obrigatorio));
                    valido = false;
                }
                // The city must be a dropdown pick. Text typed without a chosen Cidade is wiped
                // and flagged as required.
                if (naturalidadeCidadeSelecionada == null || !((FindElements) findElements).getEdtMunicipioNaturalidade().validateWith(Validator.regexpValidatorCampoObrigatorio())){
                    ((FindElements) findElements).getEdtMunicipioNaturalidade().setText(null);
                    ((FindElements) findElements).getEdtMunicipioNaturalidade().setError(getResources().getString(R.string.campo_obrigatorio));
                    valido = false;
                }
                if (!findElements.getEdtRgTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    valido = false;
                }
                if (findElements.getSpnUfdoRg().getSelectedItemPosition() == 0){
                    findElements.getSpnUfdoRg().setError(getString(R.string.campo_obrigatorio));
                    valido = false;
                }
                if (findElements.getSpnOrgaoExpedidor().getSelectedItemPosition() == 0){
                    findElements.getSpnOrgaoExpedidor().setError(getString(R.string.campo_obrigatorio));
                    valido = false;
                }
            }
        }

        // A filled CPF is checked on either branch, so a foreigner may give a CPF, but it must
        // still pass isCPF.
        if (!Strings.isNullOrEmpty(findElements.getEdtCpfTestemunha().getText().toString())) {
            if (!Validator.isCPF(findElements.getEdtCpfTestemunha().getText().toString().trim())) {
                findElements.getEdtCpfTestemunha().setError(getString(R.string.msg_cpf_invalido));
                valido = false;
            }
        }
        // A filled RG is rejected whenever Validator.differentDigits returns false for it,
        // whichever branch is checked.
        if (!Strings.isNullOrEmpty(findElements.getEdtRgTestemunha().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtRgTestemunha().getText().toString())) {
                findElements.getEdtRgTestemunha().setError(getString(R.string.msg_rg_invalido));
                valido = false;
            }
        }
        // A residence country is required. The Brazilian address block below applies only when the
        // selected code equals Pais.BRASIL.
        if (findElements.getSpnPaisResidencial().getSelectedItemPosition() == 0) {
			findElements.getSpnPaisResidencial().setError(getString(R.string.campo_obrigatorio));
			valido = false;
		}
		if (findElements.getSpnPaisResidencial().getSelectedItemPosition() > 0 && ((Pais) findElements.getSpnPaisResidencial().getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo())) {
			if (findElements.getSpnUFTestemunha().getSelectedItemPosition() == 0){
	            findElements.getSpnUFTestemunha().setError(getString(R.string.campo_obrigatorio));
	            valido = false;
	        }
			// As with birthplace, the residence city needs testemunhaMunicipioSelecionado set as
			// well as non-empty text; otherwise the text is wiped and flagged.
			if (testemunhaMunicipioSelecionado == null || !findElements.getEdtMunicipioTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())){
				findElements.getEdtMunicipioTestemunha().setText(null);
				findElements.getEdtMunicipioTestemunha().setError(getString(R.string.campo_obrigatorio));
				valido = false;
			}
			if (findElements.getSpnTipoLogradouroTestemunha().getSelectedItemPosition() == 0){
	            findElements.getSpnTipoLogradouroTestemunha().setError(getString(R.string.campo_obrigatorio));
	            valido = false;
			}
			if (!findElements.getEdtNomeCompLogradouroTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())){
				valido = false;
			}
			// validaNumeroKM reports its own result, and a false one fails the form.
			if (!validaNumeroKM()){
				valido = false;
			}
		}
        if (!Strings.isNullOrEmpty(findElements.getEdtCEPTestemunha().getText().toString())) {
        	// A filled CEP must pass differentDigits and be exactly 9 characters long. Example:
        	// "30100-000" has 9 characters and passes the length test, while "30100000" has 8 and
        	// fails.
        	if (!Validator.differentDigits(findElements.getEdtCEPTestemunha().getText().toString()) || !(findElements.getEdtCEPTestemunha().getText().length() == 9)) {
        		findElements.getEdtCEPTestemunha().setError(getString(R.string.msg_cep_invalido));
        		valido = false;
        	}
        }
        // Each phone is optional, but a filled one must pass both differentDigits and isTelefone.
        if (!Strings.isNullOrEmpty(findElements.getEdtTelResidTestemunha().getText().toString())) {
        	if (!Validator.differentDigits(findElements.getEdtTelResidTestemunha().getText().toString()) || !Validator.isTelefone(findElements.getEdtTelResidTestemunha().getText().toString())) {
        		findElements.getEdtTelResidTestemunha().setError(getString(R.string.msg_telefone_invalido));
        		valido = false;
        	}
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtTelCelularTestemunha().getText().toString())) {
        	if (!Validator.differentDigits(findElements.getEdtTelCelularTestemunha().getText().toString()) || !Validator.isTelefone(findElements.getEdtTelCelularTestemunha().getText().toString())) {
        		findElements.getEdtTelCelularTestemunha().setError(getString(R.string.msg_telefone_invalido));
        		valido = false;
        	}
        }
        if (!Strings.isNullOrEmpty(((FindElements) findElements).getEdtContatoTelefoneComercial().getText().toString())) {
        	if (!Validator.differentDigits(((FindElements) findElements).getEdtContatoTelefoneComercial().getText().toString()) || !Validator.isTelefone(((FindElements) findElements).getEdtContatoTelefoneComercial().getText().toString())) {
        		((FindElements) findElements).getEdtContatoTelefoneComercial().setError(getString(R.string.msg_telefone_invalido));
        		valido = false;
        	}
        }
        // A filled e-mail must be well formed and not match the declarante (nulls fill the other
        // two slots). The confirmation must be present, well formed and equal to it. An empty
        // e-mail clears the confirmation field instead.
        if (!Strings.isNullOrEmpty(((FindElements) findElements).getEdtContatoEmail().getText().toString())) {
            String email = ((FindElements) findElements).getEdtContatoEmail().getText().toString();
            if (!Validator.isEmail(email)) {
                ((FindElements) findElements).getEdtContatoEmail().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
                valido = false;
            } else {
                // Focus moves to the e-mail field when the declarante already uses this address.
                boolean emailDuplicado = br.gov.branotor.delegaciavirtual.util.Util.isEmailDuplicado(email, declarante, null, null);
                if (emailDuplicado) {
                    ((FindElements) findElements).getEdtContatoEmail().setError(String.format(
                            getResources().getString(R.string.dv_msg_email_duplicado)
                            , ((FindElements) findElements).getEdtContatoEmail().getText().toString().trim()));
                    ((FindElements) findElements).getEdtContatoEmail().requestFocus();
                    valido = false;
                }
            }

            if (!((FindElements) findElements).getEdtContatoEmailConfirmar().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valido = false;
            } else if (!Validator.isEmail(((FindElements) findElements).getEdtContatoEmailConfirmar().getText().toString())) {
                ((FindElements) findElements).getEdtContatoEmailConfirmar().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
                valido = false;
            } else if (!((FindElements) findElements).getEdtContatoEmailConfirmar().getText().toString().equals(email)) {
                // The mismatch error is shown only when the main e-mail is itself valid, so one
                // bad address does not produce two messages.
                if (Validator.isEmail(email)) {
                    ((FindElements) findElements).getEdtContatoEmailConfirmar().setError(getResources().getString(R.string.email_diferente));
                    valido = false;
                }
            }
        } else {
            ((FindElements) findElements).getEdtContatoEmailConfirmar().setText("");
        }

        return valido;
    }

    /** Encapsula os elementos de tela */
    private class FindElements extends BaseTestemunhaCadastroActivity.FindElements {
        /**
         * Each getter looks its view up by id on first use and caches it, so later calls return
         * the same widget. A failed lookup returns null and is retried on the next call.
         */
        private MaterialSpinner spnEstadoCivil;
        private MaterialSpinner spnEscolaridade;
        private MaterialEditText edtOcupacao;
        private MaterialEditText edtNomeMae;
        private MaterialEditText edtNomePai;
        private RadioGroup rdgEstrangeiro;
        private TextView txtEstrangeiro;
        private RadioButton rdbEstrangeiroSim;
        private RadioButton rdbEstrangeiroNao;
        private MaterialSpinner spnNaturalidade;
        private MaterialAutoCompleteTextView edtMunicipioNaturalidade;
        private MaterialSpinner spnNacionalidade;
        private MaterialSpinner spnTipoDocumento;
        private MaterialEditText edtPassaporteRne;
        private MaterialEditText edtContatoTelefoneComercial;
        private MaterialEditText edtContatoEmail;
        private MaterialEditText edtContatoEmailConfirmar;

        private MaterialSpinner getSpnEstadoCivil() {
            if (spnEstadoCivil == null)
                spnEstadoCivil = (MaterialSpinner) findViewById(R.id.spnEstadoCivil);
            return spnEstadoCivil;
        }

        private MaterialSpinner getSpnEscolaridade() {
            if (spnEscolaridade == null)
                spnEscolaridade = (MaterialSpinner) findViewById(R.id.spnEscolaridade);
            return spnEscolaridade;
        }

        private MaterialEditText getEdtOcupacao() {
            if (edtOcupacao == null)
            	edtOcupacao = ((MaterialEditText) findViewById(R.id.edtOcupacao));
            return edtOcupacao;
        }

        private MaterialEditText getEdtNomeMae() {
            if (edtNomeMae == null)
            	edtNomeMae = ((MaterialEditText) findViewById(R.id.edtNomeMae));
            return edtNomeMae;
        }

        private MaterialEditText getEdtNomePai() {
            if (edtNomePai == null)
            	edtNomePai = ((MaterialEditText) findViewById(R.id.edtNomePai));
            return edtNomePai;
        }

        private TextView getTxtEstrangeiro() {
            if (txtEstrangeiro == null)
            	txtEstrangeiro = ((TextView) findViewById(R.id.txtEstrangeiro));
            return txtEstrangeiro;
        }

        private RadioGroup getRdgEstrangeiro() {
            if (rdgEstrangeiro == null)
                rdgEstrangeiro = (RadioGroup) findViewById(R.id.rdgEstrangeiro);
            return rdgEstrangeiro;
        }

        private RadioButton getRdbEstrangeiroSim() {
            if (rdbEstrangeiroSim == null)
                rdbEstrangeiroSim = (RadioButton) findViewById(R.id.rdbEstrangeiroSim);
            return rdbEstrangeiroSim;
        }

        private RadioButton getRdbEstrangeiroNao() {
            if (rdbEstrangeiroNao == null)
                rdbEstrangeiroNao = (RadioButton) findViewById(R.id.rdbEstrangeiroNao);
            return rdbEstrangeiroNao;
        }

        /**
         * The field is found under R.id.spnNaturalidadeUf, whose name differs from the field's.
         */
        private MaterialSpinner getSpnNaturalidade() {
            if (spnNaturalidade == null)
                spnNaturalidade = (MaterialSpinner) findViewById(R.id.spnNaturalidadeUf);
            return spnNaturalidade;
        }

        /**
         * Found under R.id.edtNaturalidade. The autocomplete view receives the city adapter from
         * executeReturn and the item clicks that set naturalidadeCidadeSelecionada.
         */
        private MaterialAutoCompleteTextView getEdtMunicipioNaturalidade() {
            if(edtMunicipioNaturalidade == null)
                edtMunicipioNaturalidade = (MaterialAutoCompleteTextView) findViewById(R.id.edtNaturalidade);
            return edtMunicipioNaturalidade;
        }

        private MaterialSpinner getSpnNacionalidade() {
            if (spnNacionalidade == null)
                spnNacionalidade = (MaterialSpinner) findViewById(R.id.spnNacionalidade);
            return spnNacionalidade;
        }

        private MaterialSpinner getSpnTipoDocumento() {
            if (spnTipoDocumento == null)
                spnTipoDocumento = (MaterialSpinner) findViewById(R.id.spnTipoDocumento);
            return spnTipoDocumento;
        }

        private MaterialEditText getEdtPassaporteRne() {
            if (edtPassaporteRne == null)
                edtPassaporteRne = (MaterialEditText) findViewById(R.id.edtPassaporteRne);
            return edtPassaporteRne;
        }

        /**
         * Found under R.id.edtTelComercial, the field that carries the "(##)####-####" mask added
         * in setaEventos.
         */
        private MaterialEditText getEdtContatoTelefoneComercial() {
            if (edtContatoTelefoneComercial == null)
                edtContatoTelefoneComercial = ((MaterialEditText) findViewById(R.id.edtTelComercial));
            return edtContatoTelefoneComercial;
        }

        private MaterialEditText getEdtContatoEmail() {
            if (edtContatoEmail == null)
                edtContatoEmail = (MaterialEditText) findViewById(R.id.edtEmail);
            return edtContatoEmail;
        }

        /**
         * Found under R.id.edtEmailConf. validaCampos compares its text with the main e-mail
         * field, R.id.edtEmail.
         */
        private MaterialEditText getEdtContatoEmailConfirmar() {
            if (edtContatoEmailConfirmar == null)
                edtContatoEmailConfirmar = (MaterialEditText) findViewById(R.id.edtEmailConf);
            return edtContatoEmailConfirmar;
        }
    }
}
