/*
 * Collects and checks the data of the driver of an occurrence's main vehicle, then stores it
 * through ATSVOcorrenciaFacade and opens ATSVVeiculoPrincipalFragment. After setaEventos wires the
 * listeners, preencheTela fills the spinners and prefills fields from one of three sources: the
 * saved condutor, the vehicle owner or the logged-in citizen, chosen by the questionnaire answers.
 * The footer button runs validaCampos and checkDuplicidadeCondutor, then a chain of server checks:
 * CNH, e-mail, street, full address. Their replies return through executeReturn, dispatched on the
 * shared CURRENT_REQUEST_CODE, before salvarOcorrencia persists the result. FindElements lazily
 * caches the views, and TextWatcherOnline drives the city autocomplete.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.CategoriaCNH;
import br.gov.branotor.comum.model.enums.Escolaridade;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.EstadoCivil;
import br.gov.branotor.comum.model.enums.Nacionalidade;
import br.gov.branotor.comum.model.enums.OrgaoExpeditor;
import br.gov.branotor.comum.model.enums.TipoCNH;
import br.gov.branotor.comum.model.enums.TipoDocumento;
import br.gov.branotor.comum.model.enums.TipoLogradouro;
import br.gov.branotor.comum.model.enums.TipoPessoa;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.component.ImagemCNH;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVCondutor;
import br.gov.branotor.delegaciavirtual.model.ATSVDadosProprietario;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.DadosEstrangeiro;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.Endereco;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ATSVValidarDadosCNHVO;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPessoaComMesmoEmailVO;
import br.gov.branotor.delegaciavirtual.model.enuns.IdentidadeGeneroEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.OrientacaoSexualEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.SexoEnum;
import br.gov.branotor.delegaciavirtual.util.AlertDialogEnderecosCallback;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment must be hosted by CadastroBoletimATSVActivity, because onCreate and
 * salvarOcorrencia cast the activity to that type. It passes itself to alertaEscolhaEndereco as
 * the callback, so the address choice dialogs report back through alertDialogEnderecoCallback.
 */
public class ATSVVeiculoPrincipalCondutorFragment extends BaseFragment implements AlertDialogEnderecosCallback<ConsultarEnderecoVO> {

    /**
     * Created once in onCreateView and reused afterwards. All view access goes through its
     * getters, which look each view up in rootView on first use and cache it.
     */
    private FindElements findElements;
    private Context mContext;
    private View rootView;
    /**
     * The UF chosen in the address spinner. Its sigla limits the municipality search in
     * buscaEntidade. Picking a different UF clears the municipality text, and a hint position sets
     * this back to null.
     */
    private Estado condutorEstadoEnderecoSelecionado;
    /**
     * The city picked for the address. validaCampos requires it for a Brazilian condutor. Its id
     * is sent as codigoMunicipio in both address lookups, and preencheCondutorVeiculoPrincipal
     * copies its id and description into the saved endereço.
     */
    private Cidade condutorMunicipioSelecionado;
    /**
     * Same role as the address UF, but for the birthplace spinner and its autocomplete field.
     */
    private Estado condutorEstadoNaturalidadeSelecionado;
    /**
     * The city picked from the birthplace dropdown. buscaEntidade sets it back to null on every
     * search, so it is non-null only after a pick or a prefill. validaCampos requires it for a
     * Brazilian condutor.
     */
    private Cidade condutorNaturalidadeSelecionada;
    /**
     * Set in preencheTela from the two questionnaire flags to PROPRIETARIO_CONDUTOR,
     * SOMENTE_CONTUDOR or SOMENTE_PROPRIETARIO. It stays null when neither flag is set. It decides
     * the prefill source, which fields are locked, whether e-mail and mobile are validated, and
     * whether a declarante is built on save.
     */
    private Integer relacaoVeiculo;
    /**
     * Holds the latest non-empty city result. That list backs the dropdown adapter of whichever
     * autocomplete field asked for it.
     */
    private List<Cidade> listCidade = new ArrayList();
    /**
     * Tells executeReturn which request a reply belongs to. Every server call in the save chain
     * and every city search overwrites it, so the last one set decides how the next reply is
     * handled.
     */
    private int CURRENT_REQUEST_CODE;
    private TipoPessoa tipoPessoa;
    private ATSVOcorrencia ocorrencia;
    /**
     * The last list of addresses returned by the street lookup or the full-address lookup.
     * alertDialogEnderecoCallback reads its size to decide whether the chosen street replaces the
     * typed one.
     */
    private List<ConsultarEnderecoVO> listaEnderecos;
    /**
     * The address chosen in the last dialog, or null when the user went on without one.
     * preencheCondutorVeiculoPrincipal copies its codigoLocal into the saved endereço as idLocal.
     */
    private ConsultarEnderecoVO enderecoSelecionado;
    // Alternado pelo item de menu dv_webservice; quando falso, salva sem validar nos serviços
    private boolean webService = true;
    /**
     * The street name of the match chosen in the street lookup. It is sent as the logradouro of
     * the following full-address lookup instead of the text the user typed.
     */
    private String valLogradouro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        // The cast requires CadastroBoletimATSVActivity as the host; mContext is that same
        // activity.
        ocorrencia = ((CadastroBoletimATSVActivity) getActivity()).getOcorrencia();

        // A failure is only printed, and the calls after the failing one are skipped. If the
        // questionnaire is still missing afterwards, preencheTela sends the user back with a
        // message.
        try {
            ocorrencia.setQuestionarioOcorrencia(ATSVOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia());
            ocorrencia.setVeiculoPrincipal(ATSVOcorrenciaFacade.getInstance().recuperaVeiculoPrincipal());
            ocorrencia.setVeiculosEnvolvidos(ATSVOcorrenciaFacade.getInstance().recuperaVeiculosEnvolvidos());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.atsv_fragment_veiculo_principal_condutor, container, false);
        setVisibilityButtonActionFooter(View.VISIBLE);
        // Kept across view recreation, so only the first call creates it.
        if (findElements == null) {
            findElements = new FindElements();
        }
        setSubtitleBaseActivity(getString(R.string.dv_dados_condutor));

        gravarEventoAnalytics(savedInstanceState, "_6");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setaEventos();
        preencheTela();
    }

    /**
     * Inflates menu_vazio through the activity's inflater, not through the inflater passed in.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.dv_webservice) {
            item.setChecked(!item.isChecked());
            webService = item.isChecked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void actionButtonFooter() {
        // The && stops at the first false. checkDuplicidadeCondutor therefore runs only after
        // validaCampos succeeds, so duplicate errors never appear while other fields are still
        // invalid.
        if (validaCampos() && checkDuplicidadeCondutor()) {
            if (webService) {
                if (validaNecessidadeValicacaoCnh()) {
                    webService_call_validacaoDadosCnh();
                } else if (validaNecessidadeValicacaoEmail()) {
                    webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
                } else if (validaNecessidadeValicacaoEndereco()) {
                    webServiceCall_ConsultaLogradouro();
                } else {
                    salvarOcorrencia();
                }
            } else {
                salvarOcorrencia();
            }
        } else {
            // Reached when either check fails. The errors are already set on the fields, so this
            // step only moves focus within rootView.
            Util.setFocusOnError(rootView);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    /**
     * Runs only from onDestroy, after the view's drawables have been unbound.
     */
    private void nulaVariaveis(){
        listCidade = null;
        relacaoVeiculo = null;
        tipoPessoa = null;
        enderecoSelecionado = null;
        listaEnderecos = null;
    }

    /**
     * An e-mail lookup is needed whenever the e-mail field holds any text. The text is not trimmed
     * here, so a lone space also counts as filled.
     */
    private boolean validaNecessidadeValicacaoEmail() {
        return !Strings.isNullOrEmpty(findElements.getEdtEmail().getText().toString());
    }

    /**
     * An address lookup needs both the street and the number. With either one empty, the chain
     * skips straight to saving.
     */
    private boolean validaNecessidadeValicacaoEndereco() {
        return !Strings.isNullOrEmpty(findElements.getEdtCondutorNomeCompletoLogradouro().getText().toString()) &&
                !Strings.isNullOrEmpty(findElements.getEdtCondutorNumeroKM().getText().toString());
    }

    /**
     * A CNH lookup is needed for a Brazilian condutor, or for any condutor who answered yes to
     * having a CNH. A foreigner without a CNH skips it.
     */
    private boolean validaNecessidadeValicacaoCnh() {
        return findElements.getRdbCondutorEstrangeiroNao().isChecked() || findElements.getRdbCondutorPossuiCnhSim().isChecked();
    }

    /**
     * Attaches the masks, the radio listeners, the UF and city listeners, the info buttons and the
     * autocomplete watchers. It must run after onCreateView has set rootView, because every
     * FindElements getter reads rootView.
     */
    private void setaEventos() {

        // The pattern lengths matter elsewhere. The CEP pattern #####-### is nine characters,
        // matching the length check in validaCampos. The CNH pattern ###.###.###.## is fourteen
        // characters, matching the padding check in webService_call_validacaoDadosCnh.
        findElements.getEdtCondutorDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtCondutorDataNascimento()));
        findElements.getEdtCondutorCnhValidade().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtCondutorCnhValidade()));
        findElements.getEdtTelResidencial().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelResidencial()));
        findElements.getEdtTelefoneCelular().addTextChangedListener(Mask.insert("(##)#####-####", findElements.getEdtTelefoneCelular()));
        findElements.getEdtCondutorCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCondutorCpf()));
        findElements.getEdtCondutorCnh().addTextChangedListener(Mask.insert("###.###.###.##", findElements.getEdtCondutorCnh()));
        findElements.getEdtCondutorCEP().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtCondutorCEP()));


        // Switches between the Brazilian and the foreign layout by showing and hiding tagged field
        // groups. The visibility changes come first and limpaCampos(false) runs last, so it clears
        // exactly the fields that the new answer hid.
        findElements.getRdgCondutorEstrangeiro().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (findElements.getRdbCondutorEstrangeiroSim().isChecked()) {

                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_brasileiro), View.GONE);
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_estrangeiro), View.VISIBLE);

                    // Forcing the CNH answer to no fires the CNH listener, which hides the CPF
                    // block and clears it. A foreigner therefore starts without a CPF and without
                    // a CNH UF or category.
                    findElements.getRdbCondutorPossuiCnhNao().setChecked(true);
                    findElements.getLinearCondutorCpf().setVisibility(View.GONE);
                    findElements.getEdtCondutorOcupacao().setText(null);
                    findElements.getSpnCondutorEscolaridade().setError(null);
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_somente_condudor), View.GONE);

                } else {
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_brasileiro), View.VISIBLE);
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_estrangeiro), View.GONE);
                    findElements.getLinearCondutorCpf().setVisibility(View.VISIBLE);

                    // The somente_condudor group is shown only for a Brazilian when the declarant
                    // is only the driver. relacaoVeiculo is null until preencheTela sets it, and
                    // in that case the group stays hidden.
                    if (relacaoVeiculo != null && relacaoVeiculo == Constantes.SOMENTE_CONTUDOR) {
                        Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_somente_condudor), View.VISIBLE);
                    } else {
                        Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_somente_condudor), View.GONE);
                    }
                }
                limpaCampos(false);
            }
        });

        // Answering yes shows the CPF block and clears only the hidden fields. Answering no hides
        // the block and, through limpaCampos(false), also resets the CNH UF and category.
        findElements.getRdgCondutorPossuiCnh().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (findElements.getRdbCondutorPossuiCnhSim().isChecked()) {
                    findElements.getLinearCondutorCpf().setVisibility(View.VISIBLE);

                    limpaCampos(true);
                } else {
                    findElements.getLinearCondutorCpf().setVisibility(View.GONE);
                    limpaCampos(false);
                }

            }
        });

        // region Naturalidade
        findElements.getSpnCondutorNaturalidadeUf().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A negative position means the hint is showing, so the birthplace field is
                // disabled and emptied. A real UF enables the field.
                if (position > -1) {
                    // The enum identity check tells whether a different UF was picked. Only then
                    // is the typed city dropped, so reselecting the same UF keeps it.
                    if (condutorEstadoNaturalidadeSelecionado != null && condutorEstadoNaturalidadeSelecionado != adapterView.getSelectedItem()) {
                        findElements.getEdtCondutorNaturalidade().setText(null);
                        condutorEstadoNaturalidadeSelecionado = null;
                    }
                    condutorEstadoNaturalidadeSelecionado = (Estado) adapterView.getSelectedItem();
                    findElements.getEdtCondutorNaturalidade().setEnabled(true);
                } else {
                    condutorEstadoNaturalidadeSelecionado = null;
                    findElements.getEdtCondutorNaturalidade().setEnabled(false);
                    findElements.getEdtCondutorNaturalidade().setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // AutoCompleteTextView replaces the text before calling this listener. The search
        // triggered by that text change first clears the selection, and this assignment then
        // restores it with the picked item.
        findElements.getEdtCondutorNaturalidade().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                condutorNaturalidadeSelecionada = (Cidade) ((ListView) adapterView).getAdapter().getItem(i);
            }
        });
        // endregion

        // region Municipio
        findElements.getEdtCondutorMunicipio().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same rule as the birthplace field: the picked city is kept only when it comes
                // from the dropdown.
                condutorMunicipioSelecionado = (Cidade) ((ListView) adapterView).getAdapter().getItem(i);
            }
        });
        // endregion

        // region UF - Endereço
        findElements.getSpnCondutorUF().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Mirrors the birthplace UF listener. Clearing the municipality text produces a
                // zero-length change, which TextWatcherOnline ignores, so no search is sent.
                if (position > -1) {
                    if (condutorEstadoEnderecoSelecionado != null && condutorEstadoEnderecoSelecionado != adapterView.getSelectedItem()) {
                        findElements.getEdtCondutorMunicipio().setText(null);
                        condutorEstadoEnderecoSelecionado = null;
                    }
                    condutorEstadoEnderecoSelecionado = (Estado) adapterView.getSelectedItem();
                    findElements.getEdtCondutorMunicipio().setEnabled(true);
                } else {
                    condutorEstadoEnderecoSelecionado = null;
                    findElements.getEdtCondutorMunicipio().setEnabled(false);
                    findElements.getEdtCondutorMunicipio().setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // endregion

        // region Identidade Gênero
        findElements.getSpnCondutorIdentidadeGenero().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // IGNORADO and NAO_SE_APLICA hide the identidade_genero tagged fields and move
                // focus to the occupation field. Any other identity shows those fields and focuses
                // the social name. The hint position hides them as well.
                if (position > -1) {
                    IdentidadeGeneroEnum identidadeGeneroSelecionada = (IdentidadeGeneroEnum) parent.getSelectedItem();

                    if (identidadeGeneroSelecionada.equals(IdentidadeGeneroEnum.IGNORADO) || identidadeGeneroSelecionada.equals(IdentidadeGeneroEnum.NAO_SE_APLICA)) {
                        Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_identidade_genero), View.GONE);
                        findElements.getEdtCondutorOcupacao().requestFocus();
                    } else {
                        Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_identidade_genero), View.VISIBLE);
                        findElements.getEdtCondutorNomeSocial().requestFocus();
                    }

                } else {
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_identidade_genero), View.GONE);
                    findElements.getEdtCondutorOcupacao().requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // endregion

        findElements.getBtnInfoOrientacaoSexual().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exibeMensagemInformativa(getString(R.string.dv_informacao_orientacao_sexual));
            }
        });

        findElements.getBtnInfoIdentidadeGenero().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exibeMensagemInformativa(getString(R.string.dv_informacao_identidade_genero));
            }
        });

        findElements.getBtnInfoNomeSocial().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exibeMensagemInformativa(getString(R.string.dv_informacao_nome_social));
            }
        });


        findElements.getBtnInfoCnh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the ImagemCNH activity; nothing is returned to this fragment.
                Intent it = new Intent(mContext, ImagemCNH.class);
                startActivity(it);
            }
        });

        // Aqui quem segura qualquer alteração do texto é a classe TextWatcherOnline
        findElements.getEdtCondutorNaturalidade().addTextChangedListener(new TextWatcherOnline());
        // Both watchers call buscaEntidade, which sends a search only for the focused field whose
        // UF is chosen. A setText during prefill therefore reaches the server only if that field
        // happens to have focus.
        findElements.getEdtCondutorMunicipio().addTextChangedListener(new TextWatcherOnline());
    }

    /**
     * Without a questionnaire or a person type, the user is sent back with a message. Otherwise
     * relacaoVeiculo is derived first, because the nationality listener fired by the radio checks
     * below reads it. Then every spinner is filled and preencherOcorrencia prefills the fields.
     */
    private void preencheTela() {
        ATSVQuestionarioOcorrencia questionarioOcorrencia = ocorrencia.getQuestionarioOcorrencia();

        if (questionarioOcorrencia == null || questionarioOcorrencia.getTipoPessoa() == null) {
            Toast.makeText(mContext, getString(R.string.dv_pergutas_inicias_nao_respondidas), Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        } else {
            if (questionarioOcorrencia.getTipoPessoa() != null) {
                tipoPessoa = questionarioOcorrencia.getTipoPessoa();
            }

            // Both flags give PROPRIETARIO_CONDUTOR; only the condutor flag gives
            // SOMENTE_CONTUDOR; only the owner flag gives SOMENTE_PROPRIETARIO. With neither flag,
            // relacaoVeiculo stays null.
            if (questionarioOcorrencia.isDeclaranteCondutorDoVeiculoPrincipal() && questionarioOcorrencia.isDeclaranteProprietarioDoVeiculoPrincipal()) {
                relacaoVeiculo = Constantes.PROPRIETARIO_CONDUTOR;
            } else if (questionarioOcorrencia.isDeclaranteCondutorDoVeiculoPrincipal()) {
                relacaoVeiculo = Constantes.SOMENTE_CONTUDOR;
            } else if (questionarioOcorrencia.isDeclaranteProprietarioDoVeiculoPrincipal()) {
                relacaoVeiculo = Constantes.SOMENTE_PROPRIETARIO;
            }

            // Checking yes here and no further below guarantees a real change of the radio group.
            // Its listener therefore runs and applies the Brazilian layout, whatever state the
            // layout started in.
            findElements.getRdbCondutorEstrangeiroSim().setChecked(true);

            // Each spinner is loaded from enum values and then given a hint. validaCampos treats
            // position 0 as nothing chosen, and the item listeners treat a negative position as
            // the hint.
            Util.fillSpinner(mContext, findElements.getSpnCondutorSexo(), SexoEnum.values());
            findElements.getSpnCondutorSexo().setHint(getString(R.string.sel_sexo));

            Util.fillSpinner(mContext, findElements.getSpnCondutorOrientacaoSexual(), OrientacaoSexualEnum.values());
            findElements.getSpnCondutorOrientacaoSexual().setHint(getString(R.string.sel_orientacao_sexual));

            Util.fillSpinner(mContext, findElements.getSpnCondutorIdentidadeGenero(), IdentidadeGeneroEnum.values());
            findElements.getSpnCondutorIdentidadeGenero().setHint(getString(R.string.sel_identidade_genero));


            Util.fillSpinner(mContext, findElements.getSpnCondutorEstadoCivil(), EstadoCivil.values());
            findElements.getSpnCondutorEstadoCivil().setHint(getString(R.string.sel_estado_civil));

            Util.fillSpinner(mContext, findElements.getSpnCondutorEscolaridade(), Escolaridade.values());
            findElements.getSpnCondutorEscolaridade().setHint(getString(R.string.sel_escolaridade));

            Util.fillSpinner(mContext, findElements.getSpnCondutorCnhUf(), Estado.values());
            findElements.getSpnCondutorCnhUf().setHint(getString(R.string.sel_condutor_uf_cnh));

            Util.fillSpinner(mContext, findElements.getSpnCondutorCnhTipo(), TipoCNH.values());
            findElements.getSpnCondutorCnhTipo().setHint(getString(R.string.sel_condutor_tipo_cnh));

            Util.fillSpinner(mContext, findElements.getSpnCondutorCnhCategoria(), CategoriaCNH.values());
            findElements.getSpnCondutorCnhCategoria().setHint(getString(R.string.sel_condutor_categoria_cnh));

            Util.fillSpinner(mContext, findElements.getSpnCondutorNaturalidadeUf(), Estado.values());
            findElements.getSpnCondutorNaturalidadeUf().setHint(getString(R.string.sel_uf_naturalidade));

            Util.fillSpinner(mContext, findElements.getSpnCondutorRgUf(), Estado.values());
            findElements.getSpnCondutorRgUf().setHint(getString(R.string.sel_uf_rg));

            Util.fillSpinner(mContext, findElements.getSpnCondutorRgOrgaoExpedidor(), OrgaoExpeditor.values());
            findElements.getSpnCondutorRgOrgaoExpedidor().setHint(getString(R.string.sel_orgao_expedidor));

            Util.fillSpinner(mContext, findElements.getSpnCondutorNacionalidade(), Nacionalidade.values());
            findElements.getSpnCondutorNacionalidade().setHint(getString(R.string.sel_nacionalidade));

            Util.fillSpinner(mContext, findElements.getSpnCondutorTipoDocumento(), TipoDocumento.values());
            findElements.getSpnCondutorTipoDocumento().setHint(getString(R.string.sel_tipo_documento));

            Util.fillSpinner(mContext, findElements.getSpnCondutorUF(), Estado.values());
            findElements.getSpnCondutorUF().setHint(getString(R.string.sel_condutor_uf_endereco));

            Util.fillSpinner(mContext, findElements.getSpnCondutorTipoLogradouro(), TipoLogradouro.values());
            findElements.getSpnCondutorTipoLogradouro().setHint(getString(R.string.sel_tipo_logradouro));

            // The saved-conductor spinner is shown by default; setUpMainSpinner hides it again
            // when no Condutor is stored.
            findElements.getSpnCondutor().setVisibility(View.VISIBLE);
            findElements.getSpnCondutor().setHint(getString(R.string.condutor_selecionar));
            findElements.getSpnCondutor().setFloatingLabelText(R.string.condutor_selecionado);
            setUpMainSpinner();

            findElements.getRdbCondutorEstrangeiroNao().setChecked(true);

            preencherOcorrencia();
        }
    }

    /**
     * Prefill order: a condutor already saved on the main vehicle wins. Otherwise relacaoVeiculo
     * picks the source: the logged-in citizen for SOMENTE_CONTUDOR, or the owner plus the
     * citizen's address for PROPRIETARIO_CONDUTOR. SOMENTE_PROPRIETARIO and null prefill nothing.
     */
    private void preencherOcorrencia() {
        ATSVCondutor condutor = ocorrencia.getVeiculoPrincipal().getCondutor();
        if (condutor != null) {
            findElements.getEdtCondutorNome().setText(condutor.getNome());
            findElements.getEdtCondutorDataNascimento().setText(br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(condutor.getDataNascimento()));
            Util.setSelectionSpinner(findElements.getSpnCondutorSexo(), condutor.getSexoId(), "getValue");
            Util.setSelectionSpinner(findElements.getSpnCondutorOrientacaoSexual(), condutor.getOrientacaoSexual(), "getValue");
            Util.setSelectionSpinner(findElements.getSpnCondutorIdentidadeGenero(), condutor.getIdentidadeGenero(), "getValue");

            if (!Strings.isNullOrEmpty(condutor.getNomeSocial())) {
                findElements.getEdtCondutorNomeSocial().setText(condutor.getNomeSocial());
            }
            Util.setSelectionSpinner(findElements.getSpnCondutorEstadoCivil(), condutor.getEstadoCivilId(), "getValue");
            Util.setSelectionSpinner(findElements.getSpnCondutorEscolaridade(), condutor.getGrauInstrucaoId(), "getValue");

            if (condutor.isTurista()) {
                findElements.getRdbCondutorTuristaSim().setChecked(true);
                findElements.getRdbCondutorTuristaNao().setChecked(false);
            } else {
                findElements.getRdbCondutorTuristaSim().setChecked(false);
                findElements.getRdbCondutorTuristaNao().setChecked(true);
            }

            // The nationality radios are set before most text fields because their listener calls
            // limpaCampos. Doing it later would clear values that happen to be hidden at that
            // moment.
            if (condutor.isEstrangeiro()) {
                findElements.getRdbCondutorEstrangeiroSim().setChecked(true);
                findElements.getRdbCondutorEstrangeiroNao().setChecked(false);
                // For a foreign condutor, a stored CPF is read as having a CNH, so the CPF block
                // is shown again. Without a documento, neither CNH answer is changed.
                if (condutor.getDocumento() != null) {
                    if (!Strings.isNullOrEmpty(condutor.getDocumento().getCpf())) {
                        findElements.getRdbCondutorPossuiCnhNao().setChecked(false);
                        findElements.getRdbCondutorPossuiCnhSim().setChecked(true);
                    } else {
                        findElements.getRdbCondutorPossuiCnhNao().setChecked(true);
                        findElements.getRdbCondutorPossuiCnhSim().setChecked(false);
                    }
                }
            } else {
                findElements.getRdbCondutorEstrangeiroSim().setChecked(false);
                findElements.getRdbCondutorEstrangeiroNao().setChecked(true);
            }


            findElements.getEdtCondutorOcupacao().setText(condutor.getProfissao());
            findElements.getEdtCondutorNomeMae().setText(condutor.getNomeMae());
            findElements.getEdtCondutorNomePai().setText(condutor.getNomePai());

            Util.setSelectionSpinner(findElements.getSpnCondutorNaturalidadeUf(), condutor.getUfNaturalidadeId(), "getValue");

            // The birthplace city is rebuilt from the stored id and description so that validation
            // accepts it without a new pick. This happens even when both values are null.
            if (condutorNaturalidadeSelecionada == null) {
                condutorNaturalidadeSelecionada = new Cidade();
            }
            condutorNaturalidadeSelecionada.setId(condutor.getMunicipioNaturalidadeId());
            condutorNaturalidadeSelecionada.setDescricao(condutor.getMunicipioNaturalidadeDescricao());
            findElements.getEdtCondutorNaturalidade().setText(condutor.getMunicipioNaturalidadeDescricao());

            findElements.getEdtTelResidencial().setText(condutor.getTelefone());

            if (condutor.getDocumento() != null) {
                findElements.getEdtCondutorCpf().setText(condutor.getDocumento().getCpf());
                findElements.getEdtCondutorRg().setText(condutor.getDocumento().getRg());
                Util.setSelectionSpinner(findElements.getSpnCondutorRgUf(), condutor.getDocumento().getUfRgId(), "getValue");
                Util.setSelectionSpinner(findElements.getSpnCondutorRgOrgaoExpedidor(), condutor.getDocumento().getOrgaoEmissorRgId(), "getValue");
                findElements.getEdtCondutorCnh().setText(condutor.getDocumento().getCnh());
                Util.setSelectionSpinner(findElements.getSpnCondutorCnhUf(), condutor.getDocumento().getUfCnhId(), "getValue");
                findElements.getEdtCondutorCnhValidade().setText(br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(condutor.getDocumento().getDataValidadeCnh()));
                Util.setSelectionSpinner(findElements.getSpnCondutorCnhTipo(), condutor.getDocumento().getTipoCnhId(), "getValue");
                Util.setSelectionSpinner(findElements.getSpnCondutorCnhCategoria(), condutor.getDocumento().getCategoriaCnhId(), "getValue");
            }

            // The address is restored only when a municipality id was stored.
            // preencheCondutorVeiculoPrincipal stores one only for a Brazilian condutor with a
            // chosen city.
            if (condutor.getEndereco() != null && condutor.getEndereco().getMunicipioId() != null) {
                Util.setSelectionSpinner(findElements.getSpnCondutorUF(), condutor.getEndereco().getUfId(), "getValue");
                if (condutorMunicipioSelecionado == null) {
                    condutorMunicipioSelecionado = new Cidade();
                }
                condutorMunicipioSelecionado.setId(condutor.getEndereco().getMunicipioId());
                condutorMunicipioSelecionado.setDescricao(condutor.getEndereco().getMunicipioDescricao());
                findElements.getEdtCondutorMunicipio().setText(condutor.getEndereco().getMunicipioDescricao());
                Util.setSelectionSpinner(findElements.getSpnCondutorTipoLogradouro(), condutor.getEndereco().getTipoLogradouroId(), "getValue");
                findElements.getEdtCondutorNomeCompletoLogradouro().setText(condutor.getEndereco().getLogradouro());
                // The number is kept as a Long, parsed in preencheCondutorVeiculoPrincipal, and is
                // turned back into text here.
                findElements.getEdtCondutorNumeroKM().setText(condutor.getEndereco().getNumero().toString());
                findElements.getEdtCondutorComplemento().setText(condutor.getEndereco().getComplemento());
                findElements.getEdtCondutorBairro().setText(condutor.getEndereco().getBairro());
                findElements.getEdtCondutorCEP().setText(condutor.getEndereco().getCep());
            }

            if (condutor.getDadosEspecificosEstrangeiro() != null) {
                Util.setSelectionSpinner(findElements.getSpnCondutorNacionalidade(), condutor.getDadosEspecificosEstrangeiro().getNacionalidadeId(), "getValue");
                findElements.getEdtCondutorPassaporteRne().setText(condutor.getDadosEspecificosEstrangeiro().getNumeroDocumento());
                Util.setSelectionSpinner(findElements.getSpnCondutorTipoDocumento(), condutor.getDadosEspecificosEstrangeiro().getTipoDocumentoEstrangeiroId(), "getValue");

            }

            // For SOMENTE_CONTUDOR, the e-mail and mobile come from the stored declarante, because
            // preencheCondutorVeiculoPrincipal saves them there and not on the condutor. The
            // nationality choice is then locked.
            if (relacaoVeiculo == Constantes.SOMENTE_CONTUDOR) {
                Pessoa declarante = null;
                try {
                    declarante = ATSVOcorrenciaFacade.getInstance().recuperaDeclarante();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (declarante != null) {
                    findElements.getEdtEmail().setText(declarante.getEmail());
                    findElements.getEdtEmailConf().setText(declarante.getEmail());
                    findElements.getEdtTelefoneCelular().setText(declarante.getTelefoneCelular());
                }
                findElements.getRdbCondutorEstrangeiroSim().setEnabled(false);
                findElements.getRdbCondutorEstrangeiroNao().setEnabled(false);
            } else if (relacaoVeiculo == Constantes.PROPRIETARIO_CONDUTOR) {
                // For PROPRIETARIO_CONDUTOR, the owner's identity overrides the saved values and
                // those fields are locked, so driver and owner stay the same person.
                visibilidadeCondutorProprietario();
                preencheTelaDadosProprietario();
            }
        } else if (relacaoVeiculo == Constantes.SOMENTE_CONTUDOR) {
            // With no saved condutor and a declarant who only drives, the form is forced to
            // Brazilian and locked before the citizen's data is copied. The listener's clearing
            // therefore happens before the fields are filled.
            findElements.getRdbCondutorEstrangeiroNao().setChecked(true);
            findElements.getRdbCondutorEstrangeiroSim().setEnabled(false);
            findElements.getRdbCondutorEstrangeiroNao().setEnabled(false);

            preencheTelaCidadaoLogado();
        } else if (relacaoVeiculo == Constantes.PROPRIETARIO_CONDUTOR) {
            // Identity comes from the owner and the address from the logged-in citizen. The
            // citizen's extra data is loaded on demand when it is not already attached.
            preencheTelaDadosProprietario();
            Cidadao cidadao = getUsuarioLogado();
            if (cidadao.getCidadaoExtra() == null) {
                cidadao.setCidadaoExtra(getCidadaoExtra(cidadao.getId()));
            }

            preencheTelaCidadaoLogadoEndereco(cidadao);
        }
    }

    /**
     * Copies name, birth date, CPF, RG with its UF, e-mail and mobile from the owner and locks
     * them. Without owner data, the user is sent back with a message, because this relation
     * depends on it.
     */
    private void preencheTelaDadosProprietario() {
        ATSVDadosProprietario dadosProprietario = ocorrencia.getVeiculoPrincipal().getDadosProprietario();

        if (dadosProprietario != null && dadosProprietario.getPessoaProprietariaVeiculo() != null) {
            Pessoa pessoaProprietario = dadosProprietario.getPessoaProprietariaVeiculo();

            findElements.getEdtCondutorNome().setText(pessoaProprietario.getNome());
            findElements.getEdtCondutorDataNascimento().setText(null);
            findElements.getEdtCondutorDataNascimento().setText(br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(pessoaProprietario.getDataNascimento()));
            if (pessoaProprietario.getDocumento() != null) {
                findElements.getEdtCondutorCpf().setText(null);
                findElements.getEdtCondutorCpf().setText(pessoaProprietario.getDocumento().getCpf());
                findElements.getEdtCondutorRg().setText(pessoaProprietario.getDocumento().getRg());
                Util.setSelectionSpinner(findElements.getSpnCondutorRgUf(), pessoaProprietario.getDocumento().getUfRgId(), "getValue");
            }
            findElements.getEdtEmail().setText(pessoaProprietario.getEmail());
            findElements.getEdtEmailConf().setText(pessoaProprietario.getEmail());
            findElements.getEdtTelefoneCelular().setText(pessoaProprietario.getTelefoneCelular());
            visibilidadeCondutorProprietario();

        } else {
            Toast.makeText(mContext, getString(R.string.dv_dado_proprietario_nao_respondido), Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        }
    }

    /**
     * Locks the identity fields and forces the Brazilian answer. Checking no fires the nationality
     * listener, which applies the Brazilian layout and clears the hidden fields.
     */
    private void visibilidadeCondutorProprietario() {
        findElements.getEdtCondutorNome().setEnabled(false);
        findElements.getEdtCondutorRg().setEnabled(false);
        findElements.getEdtCondutorCpf().setEnabled(false);
        findElements.getEdtCondutorDataNascimento().setEnabled(false);
        findElements.getSpnCondutorRgUf().setEnabled(false);

        findElements.getRdbCondutorEstrangeiroNao().setChecked(true);
        findElements.getRdbCondutorEstrangeiroSim().setEnabled(false);
        findElements.getRdbCondutorEstrangeiroNao().setEnabled(false);
    }

    /**
     * Looks up the citizen's extra data by id. A lookup failure is printed and returns null, just
     * like a missing record. Callers then skip the address prefill.
     */
    private DadosAdicionaisCidadao getCidadaoExtra(Long idCidadao) {
        DadosAdicionaisCidadao cidadaoExtra = null;
        try {
            cidadaoExtra = DadosAdicionaisCidadaoFacade.getInstance().findById(idCidadao);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cidadaoExtra != null) {
            return cidadaoExtra;
        } else {
            return null;
        }
    }

    /**
     * Fills name, CPF, birth date, e-mail and its confirmation from the logged-in citizen, then
     * moves on to the address.
     */
    private void preencheTelaCidadaoLogado() {
        Cidadao cidadao = getUsuarioLogado();
        if (cidadao.getCidadaoExtra() == null) {
            cidadao.setCidadaoExtra(getCidadaoExtra(cidadao.getId()));
        }

        findElements.getEdtCondutorNome().setText(cidadao.getNome());
        findElements.getEdtCondutorCpf().setText(cidadao.getCPF());
        // The extra data keeps the birth date as yyyy-MM-dd, e.g. 1990-05-20. It is parsed with a
        // US locale so the parse does not depend on the device language. A ParseException leaves
        // dataNascimento null, and that null is still passed to formatDateToString.
        if (cidadao.getCidadaoExtra() != null && cidadao.getCidadaoExtra().getNascimento() != null) {
            String nascimento = cidadao.getCidadaoExtra().getNascimento();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date dataNascimento = null;
            try {
                dataNascimento = formatter.parse(nascimento);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            findElements.getEdtCondutorDataNascimento().setText(Util.formatDateToString(dataNascimento));
        }

        findElements.getEdtEmail().setText(cidadao.getEmail());
        findElements.getEdtEmailConf().setText(cidadao.getEmail());

        preencheTelaCidadaoLogadoEndereco(cidadao);
    }

    /**
     * Returns at once when there is no extra data. Only the values present there are filled. The
     * city also becomes the selected municipality, so validation accepts it without a new pick.
     */
    private void preencheTelaCidadaoLogadoEndereco(Cidadao cidadao) {
        if (cidadao.getCidadaoExtra() == null) {
            return;
        }
        findElements.getEdtCondutorNomeCompletoLogradouro().setText(cidadao.getCidadaoExtra().getRua());

        String numero = cidadao.getCidadaoExtra().getNumero();
        // The number is copied only when Util.isOnlyNumbers accepts it. This field is later read
        // with Long.parseLong in preencheCondutorVeiculoPrincipal.
        if (Util.isOnlyNumbers(numero)) {
            findElements.getEdtCondutorNumeroKM().setText(numero);
        }

        findElements.getEdtCondutorBairro().setText(cidadao.getCidadaoExtra().getBairro());
        findElements.getEdtCondutorComplemento().setText(cidadao.getCidadaoExtra().getComplemento());
        findElements.getEdtCondutorCEP().setText(cidadao.getCidadaoExtra().getCep());

        if (cidadao.getCidadaoExtra().getSiglaEstado() != null) {
            // The UF spinner is matched through getSigla, because the extra data holds the state
            // sigla and not a numeric value.
            Util.setSelectionSpinner(findElements.getSpnCondutorUF(), cidadao.getCidadaoExtra().getSiglaEstado(), "getSigla");
        }
        if (cidadao.getCidadaoExtra().getCidade() != null) {
            findElements.getEdtCondutorMunicipio().setText(cidadao.getCidadaoExtra().getCidade().getDescricao());
            condutorMunicipioSelecionado = cidadao.getCidadaoExtra().getCidade();
        }
    }

    //region Metodos Validacao

    private boolean validaCampos() {
        // Every check runs even after a failure, so all invalid fields get their error in a single
        // pass; ok only ever goes from true to false. A spinner at position 0 counts as nothing
        // chosen.
        boolean ok = true;

        // <editor-fold desc="Condutor">
        if (!findElements.getEdtCondutorNome().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            ok = false;
        }
        // The birth date must be present, must pass isValidDate for dd/MM/yyyy, and must then pass
        // isBetween18_120years. A text that fails the date check never reaches the age check.
        if (!findElements.getEdtCondutorDataNascimento().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            ok = false;
        } else {

            String dataNascimento = findElements.getEdtCondutorDataNascimento().getText().toString();
            if (!Validator.isValidDate("dd/MM/yyyy", dataNascimento)) {
                findElements.getEdtCondutorDataNascimento().setError(String.format(getString(R.string.data_invalida), "DD/MM/AAAA"));
                ok = false;
            } else {
                if (!Validator.isBetween18_120years(Util.parseStringToDate(dataNascimento, "dd/MM/yyyy"))) {
                    findElements.getEdtCondutorDataNascimento().setError(String.format((getResources().getString(R.string.dv_msg_ocorrencia_idade_minina_maxima)), getResources().getString(R.string.dv_o_condutor)));
                    ok = false;
                }
            }
        }
        if (findElements.getSpnCondutorSexo().getSelectedItemPosition() == 0) {
            findElements.getSpnCondutorSexo().setError(getString(R.string.campo_obrigatorio));
            ok = false;
        }
        if (findElements.getSpnCondutorOrientacaoSexual().getSelectedItemPosition() == 0) {
            findElements.getSpnCondutorOrientacaoSexual().setError(getString(R.string.campo_obrigatorio));
            ok = false;
        }
        if (findElements.getSpnCondutorIdentidadeGenero().getSelectedItemPosition() == 0) {
            findElements.getSpnCondutorIdentidadeGenero().setError(getString(R.string.campo_obrigatorio));
            ok = false;
        }
        if (findElements.getSpnCondutorEstadoCivil().getSelectedItemPosition() == 0) {
            findElements.getSpnCondutorEstadoCivil().setError(getString(R.string.campo_obrigatorio));
            ok = false;
        }

        // The CNH number, type and validity checks sit outside both nationality branches, so they
        // apply to every condutor. isCNH receives the unmasked text and differentDigits the masked
        // text; both failures set the same message.
        if (!findElements.getEdtCondutorCnh().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            ok = false;
        } else {
            if (!Validator.isCNH(Mask.unmask(findElements.getEdtCondutorCnh().getText().toString()))) {
                findElements.getEdtCondutorCnh().setError(getResources().getString(R.string.msg_cnh_invalido_ma));
                ok = false;
            }
            if (!Validator.differentDigits(findElements.getEdtCondutorCnh().getText().toString())) {
                findElements.getEdtCondutorCnh().setError(getResources().getString(R.string.msg_cnh_invalido_ma));
                ok = false;
            }

        }
        if (findElements.getSpnCondutorCnhTipo().getSelectedItemPosition() == 0) {
            findElements.getSpnCondutorCnhTipo().setError(getString(R.string.campo_obrigatorio));
            ok = false;
        }
        // The validity date must pass isValidDate for dd/MM/yyyy and also differentDigits. Both
        // checks can fail together, and in that case the second message replaces the first.
        if (!findElements.getEdtCondutorCnhValidade().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            ok = false;
        } else {

            String validadeCnh = findElements.getEdtCondutorCnhValidade().getText().toString();

            if (!Validator.isValidDate("dd/MM/yyyy", validadeCnh)) {
                findElements.getEdtCondutorCnhValidade().setError(String.format(getString(R.string.data_invalida), "DD/MM/AAAA"));
                ok = false;
            }
            if (!Validator.differentDigits(validadeCnh)) {
                findElements.getEdtCondutorCnhValidade().setError(getString(R.string.msg_validade_cnh_invalido));
                ok = false;
            }

        }

        // The home phone is required for everyone. Its masked text must pass both differentDigits
        // and isTelefone.
        if (!findElements.getEdtTelResidencial().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            ok = false;
        } else {
            if (!Validator.differentDigits(findElements.getEdtTelResidencial().getText().toString())
                    || !Validator.isTelefone(findElements.getEdtTelResidencial().getText().toString())) {
                findElements.getEdtTelResidencial().setError(getString(R.string.msg_telefone_invalido));
                ok = false;
            }
        }
        if (findElements.getSpnCondutorEscolaridade().getSelectedItemPosition() == 0) {
            findElements.getSpnCondutorEscolaridade().setError(getString(R.string.campo_obrigatorio));
            ok = false;
        }
        //</editor-fold>

        if (findElements.getRdbCondutorEstrangeiroNao().isChecked()) {

            // <editor-fold desc="Condutor - Brasileiro">
            if (findElements.getSpnCondutorNaturalidadeUf().getSelectedItemPosition() == 0) {
                // Brazilian branch: birthplace, CPF, RG with UF and issuer, CNH UF and category,
                // and the full address become mandatory.
                findElements.getSpnCondutorNaturalidadeUf().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            // Text typed without a dropdown pick leaves the selection null. The text is then wiped
            // and the field marked, which forces a choice from the list.
            if (condutorNaturalidadeSelecionada == null
                    || !findElements.getEdtCondutorNaturalidade().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                findElements.getEdtCondutorNaturalidade().setText(null);
                findElements.getEdtCondutorNaturalidade().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            // The CPF is checked with its mask kept; it is only trimmed.
            if (!findElements.getEdtCondutorCpf().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                ok = false;
            } else {
                if (!Validator.isCPF(findElements.getEdtCondutorCpf().getText().toString().trim())) {
                    findElements.getEdtCondutorCpf().setError(getString(R.string.msg_cpf_invalido));
                    ok = false;
                }
            }
            if (!findElements.getEdtCondutorRg().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                ok = false;
            } else {
                if (!Validator.differentDigits(findElements.getEdtCondutorRg().getText().toString())) {
                    findElements.getEdtCondutorRg().setError(getString(R.string.msg_rg_invalido));
                    ok = false;
                }
            }
            if (findElements.getSpnCondutorRgUf().getSelectedItemPosition() == 0) {
                findElements.getSpnCondutorRgUf().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            if (findElements.getSpnCondutorRgOrgaoExpedidor().getSelectedItemPosition() == 0) {
                findElements.getSpnCondutorRgOrgaoExpedidor().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }

            if (findElements.getSpnCondutorCnhUf().getSelectedItemPosition() == 0) {
                findElements.getSpnCondutorCnhUf().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            if (findElements.getSpnCondutorCnhCategoria().getSelectedItemPosition() == 0) {
                findElements.getSpnCondutorCnhCategoria().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            if (findElements.getSpnCondutorNaturalidadeUf().getSelectedItemPosition() == 0) {
                findElements.getSpnCondutorNaturalidadeUf().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            if (findElements.getSpnCondutorUF().getSelectedItemPosition() == 0) {
                findElements.getSpnCondutorUF().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            // Same rule as the birthplace: the municipality must come from the dropdown, because
            // its id is sent in the address lookups.
            if (condutorMunicipioSelecionado == null
                    || !findElements.getEdtCondutorMunicipio().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                findElements.getEdtCondutorMunicipio().setText(null);
                findElements.getEdtCondutorMunicipio().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            if (findElements.getSpnCondutorTipoLogradouro().getSelectedItemPosition() == 0) {
                findElements.getSpnCondutorTipoLogradouro().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            if (!findElements.getEdtCondutorNomeCompletoLogradouro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                ok = false;
            }

            if (!findElements.getEdtCondutorNumeroKM().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                ok = false;
            }

            if (!findElements.getEdtCondutorCEP().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                ok = false;
            } else {
                // The masked CEP must be exactly nine characters, as in 30130-010, and must pass
                // differentDigits. A partial entry such as 3013-0 has six characters and fails.
                if (!Validator.differentDigits(findElements.getEdtCondutorCEP().getText().toString())
                        || findElements.getEdtCondutorCEP().getText().length() != 9) {
                    findElements.getEdtCondutorCEP().setError(getString(R.string.msg_cep_invalido));
                    ok = false;
                }
            }

            // E-mail, its confirmation and the mobile are checked only when the declarant is only
            // the driver, because they are then stored on the declarante. PROPRIETARIO_CONDUTOR,
            // for instance, skips all three.
            if (relacaoVeiculo == Constantes.SOMENTE_CONTUDOR) {
                if (!findElements.getEdtEmail().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    ok = false;
                } else {
                    // The trimmed e-mail must pass isEmail and must not already appear on an
                    // involved vehicle, as checked by isEmailDuplicado.
                    if (!Validator.isEmail(findElements.getEdtEmail().getText().toString().trim())) {
                        findElements.getEdtEmail().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
                        ok = false;
                    } else if (br.gov.branotor.delegaciavirtual.util.Util.isEmailDuplicado(findElements.getEdtEmail().getText().toString().trim(), null, null, ocorrencia.getVeiculosEnvolvidos())) {
                        findElements.getEdtEmail().setError(String.format(getResources().getString(R.string.dv_msg_email_duplicado), findElements.getEdtEmail().getText().toString().trim()));
                        findElements.getEdtEmail().requestFocus();
                        ok = false;
                    }
                }

                if (!findElements.getEdtEmailConf().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    ok = false;
                } else {
                    if (!Validator.isEmail(findElements.getEdtEmailConf().getText().toString().trim())) {
                        findElements.getEdtEmailConf().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
                        ok = false;
                    } else if (!Validator.checkPasswordsMatch(findElements.getEdtEmail().getText().toString(), findElements.getEdtEmailConf().getText().toString())) {
                        // A mismatch is reported only when the first e-mail is itself valid. An
                        // invalid first field therefore does not also mark the confirmation as
                        // different.
                        if (Validator.isEmail(findElements.getEdtEmail().getText().toString().trim())) {
                            findElements.getEdtEmailConf().setError(getResources().getString(R.string.email_diferente));
                            ok = false;
                        }
                    }
                }

                // The mobile goes through the same two checks as the home phone: differentDigits
                // and isTelefone.
                if (!findElements.getEdtTelefoneCelular().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    ok = false;
                } else {
                    if (!Validator.differentDigits(findElements.getEdtTelefoneCelular().getText().toString())
                            || !Validator.isTelefone(findElements.getEdtTelefoneCelular().getText().toString())) {
                        findElements.getEdtTelefoneCelular().setError(getResources().getString(R.string.msg_telefone_invalido));
                        ok = false;
                    }
                }
            }

            if (!findElements.getEdtCondutorBairro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                ok = false;
            }
            //</editor-fold>
        } else {

            // <editor-fold desc="Condutor - Estrangeiro / Turista">
            if (findElements.getSpnCondutorTipoDocumento().getSelectedItemPosition() == 0) {
                // Foreign branch: document type, a passport or RNE number that passes
                // differentDigits, and a nationality are required. CPF, CNH UF and category are
                // added only when the condutor says he has a CNH.
                findElements.getSpnCondutorTipoDocumento().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }
            if (!findElements.getEdtCondutorPassaporteRne().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                ok = false;
            } else {
                if (!Validator.differentDigits(findElements.getEdtCondutorPassaporteRne().getText().toString())) {
                    findElements.getEdtCondutorPassaporteRne().setError(getString(R.string.msg_passaporte_invalido));
                    ok = false;
                }
            }
            if (findElements.getSpnCondutorNacionalidade().getSelectedItemPosition() == 0) {
                findElements.getSpnCondutorNacionalidade().setError(getString(R.string.campo_obrigatorio));
                ok = false;
            }

            if (findElements.getRdbCondutorPossuiCnhSim().isChecked()) {
                if (!findElements.getEdtCondutorCpf().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    ok = false;
                } else {
                    if (!Validator.isCPF(findElements.getEdtCondutorCpf().getText().toString().trim())) {
                        findElements.getEdtCondutorCpf().setError(getString(R.string.msg_cpf_invalido));
                        ok = false;
                    }
                }
                if (findElements.getSpnCondutorCnhUf().getSelectedItemPosition() == 0) {
                    findElements.getSpnCondutorCnhUf().setError(getString(R.string.campo_obrigatorio));
                    ok = false;
                }
                if (findElements.getSpnCondutorCnhCategoria().getSelectedItemPosition() == 0) {
                    findElements.getSpnCondutorCnhCategoria().setError(getString(R.string.campo_obrigatorio));
                    ok = false;
                }
            }
            //</editor-fold>


        }
        return ok;
    }

    //endregion

    // Envia o logradouro para webservice de consulta de logradouro.
    private void webServiceCall_ConsultaLogradouro() {
        // First step of the address check: asks for matches of the typed street alone. The reply
        // is handled under REQUEST_CODE_BUSCA_LOGRADOURO.
        webServiceCall_ConsultaEndereco(Constantes.REQUEST_CODE_BUSCA_LOGRADOURO);
    }

    private void webServiceCall_ConsultaEndereco(){
        // Second step, started from alertDialogEnderecoCallback after a street is chosen. It sends
        // valLogradouro together with the number.
        webServiceCall_ConsultaEndereco(Constantes.REQUEST_CODE_BUSCA_ENDERECO);
    }

    // Envia o endereço para webservice de consulta de endereco.
    private void webServiceCall_ConsultaEndereco(int enderecoConsultado) {
        // Builds a list-by-example request whose example is a ConsultarEnderecoVO. The
        // municipality id and the device id are added in both modes, and the reply is expected as
        // a list of ConsultarEnderecoVO.
        Entrada entrada = new Entrada();
        ServicoListarBaseadoExemplo service = new ServicoListarBaseadoExemplo();
        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        ConsultarEnderecoVO consultarEndereco = new ConsultarEnderecoVO();

        String mensagem = null;

        // A code other than the two handled cases leaves logradouro unset and mensagem null.
        switch (enderecoConsultado) {
            case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO:
                consultarEndereco.setLogradouro(findElements.getEdtCondutorNomeCompletoLogradouro().getText().toString().trim());
                mensagem = getString(R.string.dv_msg_validando_logradouro);
                break;
            case Constantes.REQUEST_CODE_BUSCA_ENDERECO:
                consultarEndereco.setLogradouro(valLogradouro);
                consultarEndereco.setNumero(findElements.getEdtCondutorNumeroKM().getText().toString().trim());
                mensagem = getString(R.string.dv_msg_validando_endereco);
                break;
        }

        // Needs a selected municipality. validaCampos makes it non-null for a Brazilian condutor,
        // and this lookup runs only when the street and number are filled.
        consultarEndereco.setCodigoMunicipio(condutorMunicipioSelecionado.getId().toString());
        consultarEndereco.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(mContext));

        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(consultarEndereco);
        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);

        // The anonymous TypeToken subclass keeps the generic type
        // Retorno<List<ConsultarEnderecoVO>> at runtime, so the reply can be read as that list
        // type.
        Type typeOfT = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() {
        }.getType();
        // Stored so that executeReturn routes the reply to either the street handling or the
        // full-address handling.
        CURRENT_REQUEST_CODE = enderecoConsultado;

        requestResults(service.getUrl(), "POST", typeOfT, entrada, mensagem, true);
    }

    /**
     * Valida os dados da CNH do condutor no servidor; estrangeiro sem CNH segue direto para a consulta de e-mail.
     */
    private void webService_call_validacaoDadosCnh() {
        // A foreign condutor without a CNH has nothing to validate, so the chain moves on to the
        // e-mail lookup.
        if (findElements.getRdbCondutorEstrangeiroSim().isChecked() && findElements.getRdbCondutorPossuiCnhNao().isChecked()) {
            webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
        } else {
            Entrada entrada = new Entrada();
            ATSVValidarDadosCNHVO validarDadosCNHVO = new ATSVValidarDadosCNHVO();


            validarDadosCNHVO.setCpf(findElements.getEdtCondutorCpf().getText().toString().trim());
            if (findElements.getEdtCondutorCnh().getText().toString().trim().length() <= 14) {
                findElements.getEdtCondutorCnh().setText(br.gov.branotor.delegaciavirtual.util.Util.preencherZeroEsquerda(Mask.unmask(findElements.getEdtCondutorCnh().getText().toString())));
            }
            validarDadosCNHVO.setCnh(findElements.getEdtCondutorCnh().getText().toString().trim());
            // Type, UF and category are read without checking the position. This relies on
            // validaCampos, which requires all three in the cases that reach this call.
            validarDadosCNHVO.setCodigoTipoCnh(Long.valueOf(((TipoCNH) findElements.getSpnCondutorCnhTipo().getSelectedItem()).getValue()));
            validarDadosCNHVO.setCodigoUfCnh(((Estado) findElements.getSpnCondutorCnhUf().getSelectedItem()).getValue());
            // The validity date is passed with the source pattern dd/MM/yyyy and the target
            // pattern yyyy-MM-dd'T'HH:mm:ss'Z'.
            validarDadosCNHVO.setDataValidadeCnh(br.gov.branotor.comum.util.Util.formatStringDateToString(
                    findElements.getEdtCondutorCnhValidade().getText().toString().trim(),
                    "dd/MM/yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"));

            validarDadosCNHVO.setCodigoCategoriaCnh(Long.valueOf(((CategoriaCNH) findElements.getSpnCondutorCnhCategoria().getSelectedItem()).getValue()));
            validarDadosCNHVO.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(mContext));

            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ValidarDadosCNHVO");
            entrada.setObjeto(validarDadosCNHVO);

            ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();

            Type typeOfT = new TypeToken<Retorno<ATSVValidarDadosCNHVO>>() {
            }.getType();
            // The reply is handled under REQUEST_CODE_BUSCA_CNH, where any reply continues the
            // chain with e-mail, address or saving.
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CNH;

            requestResults(servico.getUrl(), "POST", typeOfT, entrada, getString(R.string.dv_msg_validando_cnh), true);
        }
    }

    /**
     * Recebe o endereço escolhido na consulta de logradouro ou de endereço.
     */
    @Override
    public void alertDialogEnderecoCallback(ConsultarEnderecoVO enderecoSelecionado) {
        // Called by the choice dialog, and directly by executeReturn when there is a single street
        // match. A null choice offers to save without a confirmed address. Otherwise
        // CURRENT_REQUEST_CODE tells whether this was the street step or the full-address step.
        this.enderecoSelecionado = enderecoSelecionado;

        if (this.enderecoSelecionado == null) {
            mostraDialogoEnderecoNaoEncontrado();
        } else {
            switch (CURRENT_REQUEST_CODE) {
                case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO:
                    // With several matches, the chosen street replaces the typed one. With a
                    // single match the typed text stays, but valLogradouro still takes the match's
                    // street.
                    if (listaEnderecos.size() > 1) {
                        if (!Strings.isNullOrEmpty(this.enderecoSelecionado.getLogradouro())) {
                            findElements.getEdtCondutorNomeCompletoLogradouro().setText(this.enderecoSelecionado.getLogradouro());
                        }
                    }

                    valLogradouro = this.enderecoSelecionado.getLogradouro();
                    webServiceCall_ConsultaEndereco();
                    break;
                // Full-address step: the non-empty parts of the chosen address overwrite the form,
                // the type spinner is matched by getValue, and saving follows at once.
                case Constantes.REQUEST_CODE_BUSCA_ENDERECO:
                    if (!Strings.isNullOrEmpty(this.enderecoSelecionado.getLogradouro())) {
                        findElements.getEdtCondutorNomeCompletoLogradouro().setText(this.enderecoSelecionado.getLogradouro());
                    }

                    if (!Strings.isNullOrEmpty(this.enderecoSelecionado.getNumero())) {
                        findElements.getEdtCondutorNumeroKM().setText(this.enderecoSelecionado.getNumero());
                    }

                    if (!Strings.isNullOrEmpty(this.enderecoSelecionado.getBairro())) {
                        findElements.getEdtCondutorBairro().setText(this.enderecoSelecionado.getBairro());
                    }

                    if (this.enderecoSelecionado.getTipoLogradouro() != null) {
                        Util.setSelectionSpinner(findElements.getSpnCondutorTipoLogradouro(), this.enderecoSelecionado.getTipoLogradouro(), "getValue");
                    }

                    salvarOcorrencia();

                    break;
            }

        }
    }

    /**
     * Sends the e-mail together with the CPF, labelled with the cpf string from resources, and the
     * device id. In the reply, a true resultado marks the e-mail as repeated.
     */
    private void webServiceCall_ConsultaExistenciaPessoasComMesmoEmail() {
        ConsultarPessoaComMesmoEmailVO consultarPessoaComMesmoEmail = new ConsultarPessoaComMesmoEmailVO();
        consultarPessoaComMesmoEmail.setEmail(findElements.getEdtEmail().getText().toString());
        consultarPessoaComMesmoEmail.setTipoDocumento(getString(R.string.cpf));
        consultarPessoaComMesmoEmail.setNumeroDocumento(findElements.getEdtCondutorCpf().getText().toString());
        consultarPessoaComMesmoEmail.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(mContext));

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarPessoaComMesmoEmailVO");
        entrada.setObjeto(consultarPessoaComMesmoEmail);

        Type typeOfT = new TypeToken<Retorno<ConsultarPessoaComMesmoEmailVO>>() {
        }.getType();

        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();
        requestResults(servico.getUrl(), "POST", typeOfT, entrada, getString(R.string.dv_msg_validando_email), true);
        // Set right after requestResults; executeReturn uses it to select the e-mail handling.
        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_VALIDA_EMAIL;
    }

    /**
     * Lets the user save without a confirmed address. The positive button's listener is replaced
     * in onShow so that it dismisses the dialog and then calls salvarOcorrencia. The negative
     * button only closes it, leaving the user on the form.
     */
    private void mostraDialogoEnderecoNaoEncontrado() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.dv_endereco_nao_encontrado));
        builder.setPositiveButton(mContext.getString(R.string.sim), null);
        builder.setNegativeButton(R.string.nao, null);

        final AlertDialog mAlertDialog = builder.create();
        // Not cancelable, so back or a tap outside cannot close it; one of the two buttons has to
        // be used.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlertDialog.dismiss();
                        salvarOcorrencia();
                    }
                });
            }
        });
        mAlertDialog.show();
    }

    /**
     * Builds a new ATSVCondutor from the form on every call and places it on the main vehicle,
     * replacing any earlier one. Fields that do not belong to the chosen nationality are skipped:
     * a foreigner gets no address or RG, and a Brazilian gets no foreign data.
     */
    private void preencheCondutorVeiculoPrincipal() {
        ATSVCondutor condutor = new ATSVCondutor();
        Pessoa declarante = new Pessoa();
        // When the declarant is only the driver, a declarante is built from the same name, CPF,
        // RG, birth date, e-mail and unmasked mobile and set on the occurrence. salvarOcorrencia
        // persists it.
        if (relacaoVeiculo == Constantes.SOMENTE_CONTUDOR) {
            declarante.setDocumento(new Documento());

            declarante.setNome(findElements.getEdtCondutorNome().getText().toString());
            declarante.getDocumento().setCpf(findElements.getEdtCondutorCpf().getText().toString());
            declarante.getDocumento().setRg(findElements.getEdtCondutorRg().getText().toString());
            declarante.getDocumento().setUfRgId(((Estado) findElements.getSpnCondutorRgUf().getSelectedItem()).getValue());
            declarante.setDataNascimento(br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtCondutorDataNascimento().getText().toString()));
            declarante.setEmail(findElements.getEdtEmail().getText().toString());
            declarante.setTelefoneCelular(Mask.unmask(findElements.getEdtTelefoneCelular().getText().toString()));

            ocorrencia.setDeclarante(declarante);
        }

        condutor.setNome(findElements.getEdtCondutorNome().getText().toString());
        condutor.setDataNascimento(br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtCondutorDataNascimento().getText().toString()));
        condutor.setSexoId(((SexoEnum) findElements.getSpnCondutorSexo().getSelectedItem()).getValue());
        condutor.setOrientacaoSexual(((OrientacaoSexualEnum) findElements.getSpnCondutorOrientacaoSexual().getSelectedItem()).getValue());
        // These spinner items are read without a position check. This relies on validaCampos
        // having required sex, orientation, identity and marital status.
        IdentidadeGeneroEnum identidadeGeneroSelecionada = ((IdentidadeGeneroEnum) findElements.getSpnCondutorIdentidadeGenero().getSelectedItem());
        condutor.setIdentidadeGenero(identidadeGeneroSelecionada.getValue());

        // The social name is kept only for HOMEM_TRANSEXUAL, MULHER_TRANSEXUAL and TRAVESTI. Every
        // other identity stores null, even when the field was filled.
        if (identidadeGeneroSelecionada.equals(IdentidadeGeneroEnum.HOMEM_TRANSEXUAL) ||
                identidadeGeneroSelecionada.equals(IdentidadeGeneroEnum.MULHER_TRANSEXUAL) ||
                identidadeGeneroSelecionada.equals(IdentidadeGeneroEnum.TRAVESTI)) {
            condutor.setNomeSocial(findElements.getEdtCondutorNomeSocial().getText().toString().trim());
        } else {
            condutor.setNomeSocial(null);
        }

        condutor.setEstadoCivilId(((EstadoCivil) findElements.getSpnCondutorEstadoCivil().getSelectedItem()).getValue());

        if (findElements.getSpnCondutorEscolaridade().getSelectedItemPosition() > 0) {
            condutor.setGrauInstrucaoId(((Escolaridade) findElements.getSpnCondutorEscolaridade().getSelectedItem()).getValue());
        }

        condutor.setProfissao(findElements.getEdtCondutorOcupacao().getText().toString());

        condutor.setNomeMae(findElements.getEdtCondutorNomeMae().getText().toString());
        condutor.setNomePai(findElements.getEdtCondutorNomePai().getText().toString());

        if (findElements.getRdbCondutorTuristaSim().isChecked()) {
            condutor.setTurista(true);
        } else {
            condutor.setTurista(false);
        }

        // Makes sure a documento exists for the CPF and CNH writes further down.
        if (condutor.getDocumento() == null) {
            condutor.setDocumento(new Documento());
        }

        // The estrangeiro flag and the foreign data follow the nationality radio, and
        // possuiCnhBrasileira mirrors the CNH radio.
        if (findElements.getRdbCondutorEstrangeiroSim().isChecked()) {

            // Ocorrências feitas por estrangeiros devem possuir um cadastro de estrangeiro
            condutor.setEstrangeiro(true);

            if (condutor.getDadosEspecificosEstrangeiro() == null) {
                condutor.setDadosEspecificosEstrangeiro(new DadosEstrangeiro());
            }

            if (findElements.getSpnCondutorNacionalidade().getSelectedItemPosition() > 0) {
                condutor.getDadosEspecificosEstrangeiro().setNacionalidadeId(((Nacionalidade) findElements.getSpnCondutorNacionalidade().getSelectedItem()).getValue());
            }
            condutor.getDadosEspecificosEstrangeiro().setNumeroDocumento(findElements.getEdtCondutorPassaporteRne().getText().toString());
            if (findElements.getRdbCondutorPossuiCnhSim().isChecked()) {
                condutor.getDadosEspecificosEstrangeiro().setPossuiCnhBrasileira(true);
            } else {
                condutor.getDadosEspecificosEstrangeiro().setPossuiCnhBrasileira(false);
            }

            if (findElements.getSpnCondutorTipoDocumento().getSelectedItemPosition() > 0) {
                condutor.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(((TipoDocumento) findElements.getSpnCondutorTipoDocumento().getSelectedItem()).getValue());
            }

        } else {

            // Ocorrências feitas por cidadãos brasileiros não devem possuir cadastro de estrangeiro
            condutor.setEstrangeiro(false);

            // Brazilian branch: birthplace, RG and address are copied, each spinner value only
            // when something is chosen.
            if (findElements.getSpnCondutorNaturalidadeUf().getSelectedItemPosition() > 0) {
                condutor.setUfNaturalidadeId(((Estado) findElements.getSpnCondutorNaturalidadeUf().getSelectedItem()).getValue());
            }

            if (condutorNaturalidadeSelecionada != null) {
                condutor.setMunicipioNaturalidadeId(condutorNaturalidadeSelecionada.getId());
                condutor.setMunicipioNaturalidadeDescricao(condutorNaturalidadeSelecionada.getDescricao());
            }

            condutor.getDocumento().setRg(findElements.getEdtCondutorRg().getText().toString());

            if (findElements.getSpnCondutorRgUf().getSelectedItemPosition() > 0) {
                condutor.getDocumento().setUfRgId(((Estado) findElements.getSpnCondutorRgUf().getSelectedItem()).getValue());
            }

            if (findElements.getSpnCondutorRgOrgaoExpedidor().getSelectedItemPosition() > 0) {
                condutor.getDocumento().setOrgaoEmissorRgId(((OrgaoExpeditor) findElements.getSpnCondutorRgOrgaoExpedidor().getSelectedItem()).getValue());
            }

            if (condutor.getEndereco() == null) {
                condutor.setEndereco(new Endereco());
            }

            // The address's idLocal comes from the address last confirmed in a dialog. It is null
            // when none was chosen or the chosen one has no codigoLocal.
            if (enderecoSelecionado != null && enderecoSelecionado.getCodigoLocal() != null) {
                condutor.getEndereco().setIdLocal(Long.valueOf(enderecoSelecionado.getCodigoLocal()));
            } else {
                condutor.getEndereco().setIdLocal(null);
            }

            if (findElements.getSpnCondutorUF().getSelectedItemPosition() > 0) {
                condutor.getEndereco().setUfId(((Estado) findElements.getSpnCondutorUF().getSelectedItem()).getValue());
            }

            if (condutorMunicipioSelecionado != null) {
                condutor.getEndereco().setMunicipioId(condutorMunicipioSelecionado.getId());
                condutor.getEndereco().setMunicipioDescricao(condutorMunicipioSelecionado.getDescricao());
            }

            if (findElements.getSpnCondutorTipoLogradouro().getSelectedItemPosition() > 0) {
                condutor.getEndereco().setTipoLogradouroId(((TipoLogradouro) findElements.getSpnCondutorTipoLogradouro().getSelectedItem()).getValue());
            }

            condutor.getEndereco().setLogradouro(findElements.getEdtCondutorNomeCompletoLogradouro().getText().toString());

            // An empty number leaves numero unset. Any other text goes through Long.parseLong, so
            // 120 becomes 120L.
            if (findElements.getEdtCondutorNumeroKM().getText().length() > 0) {
                condutor.getEndereco().setNumero(Long.parseLong(findElements.getEdtCondutorNumeroKM().getText().toString()));
            }

            condutor.getEndereco().setComplemento(findElements.getEdtCondutorComplemento().getText().toString());
            condutor.getEndereco().setBairro(findElements.getEdtCondutorBairro().getText().toString());
            condutor.getEndereco().setCep(Mask.unmask(findElements.getEdtCondutorCEP().getText().toString()));
        }

        // CPF and CNH are copied for every condutor, masks included.
        condutor.getDocumento().setCpf(findElements.getEdtCondutorCpf().getText().toString());
        condutor.getDocumento().setCnh(findElements.getEdtCondutorCnh().getText().toString());

        if (findElements.getSpnCondutorCnhUf().getSelectedItemPosition() > 0) {
            condutor.getDocumento().setUfCnhId(((Estado) findElements.getSpnCondutorCnhUf().getSelectedItem()).getValue());
        }

        condutor.getDocumento().setDataValidadeCnh(br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtCondutorCnhValidade().getText().toString()));
        condutor.getDocumento().setTipoCnhId(((TipoCNH) findElements.getSpnCondutorCnhTipo().getSelectedItem()).getValue());

        if (findElements.getSpnCondutorCnhCategoria().getSelectedItemPosition() > 0) {
            condutor.getDocumento().setCategoriaCnhId(((CategoriaCNH) findElements.getSpnCondutorCnhCategoria().getSelectedItem()).getValue());
        }

        condutor.setTelefone(Mask.unmask(findElements.getEdtTelResidencial().getText().toString()));


        ocorrencia.getVeiculoPrincipal().setCondutor(condutor);
    }

    /**
     * Builds the condutor, persists the declarante when there is one, persists the main vehicle,
     * marks the condutor menu as filled and loads ATSVVeiculoPrincipalFragment. An exception is
     * printed and the user stays on this screen.
     */
    private void salvarOcorrencia() {
        showProgressMessage(false);

        preencheCondutorVeiculoPrincipal();

        try {
            // Written only when present, for instance after preencheCondutorVeiculoPrincipal has
            // set it for SOMENTE_CONTUDOR.
            if (ocorrencia.getDeclarante() != null) {
                ATSVOcorrenciaFacade.getInstance().updateColumn("DECLARANTE", ocorrencia.getDeclarante());
            }

            ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOPRINCIPAL", ocorrencia.getVeiculoPrincipal());

            // marca o menu de dados do condutor como preenchido
            ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDADOSCONDUTOR", true);

            ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVVeiculoPrincipalFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that the condutor's documents are not already used in this occurrence. It compares
     * against the owner of the main vehicle, against involved vehicles and witnesses through the
     * Util helpers, and, for a foreign document, against involved vehicles. Like validaCampos, it
     * runs every check and marks each offending field.
     */
    private boolean checkDuplicidadeCondutor() {
        boolean ok = true;
        String cpf = findElements.getEdtCondutorCpf().getText().toString().trim();
        String rg = findElements.getEdtCondutorRg().getText().toString().trim();
        // Stays null when no RG UF is chosen, and is passed to isRGExiste that way.
        Integer idUfRg = null;

        if (findElements.getSpnCondutorRgUf().getSelectedItemPosition() > 0) {
            idUfRg = ((Estado) findElements.getSpnCondutorRgUf().getSelectedItem()).getValue();
        }

        List<DVTestemunha> testemunhas = new ArrayList<>();
        List<ATSVVeiculoOcorrencia> veiculos = new ArrayList<>();

        // A facade failure is printed. The checks then run against whichever lists were loaded
        // before it, starting from empty lists.
        try {
            testemunhas = ATSVOcorrenciaFacade.getInstance().recuperaTestemunhas();
            veiculos = ATSVOcorrenciaFacade.getInstance().recuperaVeiculosEnvolvidos();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The owner comparison is skipped when the condutor is the owner, since matching documents
        // are then expected. It is also skipped when there is no owner data or the vehicle belongs
        // to a company.
        if (relacaoVeiculo != Constantes.PROPRIETARIO_CONDUTOR && ocorrencia.getVeiculoPrincipal().getDadosProprietario() != null
                && !ocorrencia.getVeiculoPrincipal().getDadosProprietario().isVeiculoDeEmpresa()) {

            if (ocorrencia.getVeiculoPrincipal() != null && ocorrencia.getVeiculoPrincipal().getDadosProprietario() != null &&
                    ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo().getDocumento() != null &&
                    ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo().getDocumento().getCpf()
                            .equals(findElements.getEdtCondutorCpf().getText().toString())) {
                findElements.getEdtCondutorCpf().setError(getString(R.string.dv_msg_cpf_duplicado_proprietario));
                ok = false;
            }

            if (ocorrencia.getVeiculoPrincipal() != null && ocorrencia.getVeiculoPrincipal().getDadosProprietario() != null &&
                    ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo().getDocumento() != null &&
                    ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo().getDocumento().getRg()
                            .equals(findElements.getEdtCondutorRg().getText().toString()) &&
                    ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo().getDocumento().getUfRgId()
                            .equals(((Estado) findElements.getSpnCondutorRgUf().getSelectedItem()).getValue())) {
                findElements.getEdtCondutorRg().setError(getString(R.string.dv_msg_rg_duplicado_proprietario));
                ok = false;
            }
        }

        // CPF and RG are compared against involved vehicles and witnesses; the RG is sent together
        // with idUfRg.
        boolean cpfExiste = br.gov.branotor.delegaciavirtual.util.Util.isCPFExiste(cpf, null, null, veiculos, testemunhas);
        if (cpfExiste) {
            findElements.getEdtCondutorCpf().setError(String.format(getResources().getString(R.string.dv_msg_cpf_existe), cpf));
            ok = false;
        }

        boolean rgExiste = br.gov.branotor.delegaciavirtual.util.Util.isRGExiste(rg, idUfRg, null, null, veiculos, testemunhas);
        if (rgExiste) {
            findElements.getEdtCondutorRg().setError(String.format(getResources().getString(R.string.dv_msg_rg_existe), rg, ((Estado) findElements.getSpnCondutorRgUf().getSelectedItem()).getSigla()));
            ok = false;
        }

        // The foreign document is checked only when a nationality is chosen. The message names the
        // document type, or uses an empty name when the spinner does not hold a TipoDocumento.
        if (findElements.getSpnCondutorNacionalidade().getSelectedItemPosition() > 0) {
            String passaporte = findElements.getEdtCondutorPassaporteRne().getText().toString();
            boolean existeDocEstrangeiro = br.gov.branotor.delegaciavirtual.util.Util.isDocEstrangeiroDuplicado(passaporte, null, veiculos);

            if (existeDocEstrangeiro) {
                Object tipoDocumentoEstrangeiro = findElements.getSpnCondutorTipoDocumento().getSelectedItem();
                String nomeDoc = "";
                if (tipoDocumentoEstrangeiro instanceof TipoDocumento) {
                    nomeDoc = ((TipoDocumento) tipoDocumentoEstrangeiro).getNome();
                }

                findElements.getEdtCondutorPassaporteRne().setError(String.format(Locale.getDefault(), getResources().getString(R.string.dv_msg_doc_extra_duplicado), nomeDoc, passaporte));
                ok = false;
            }
        }

        return ok;
    }

    /**
     * Fills the saved-conductor spinner from CondutorFacade.findAll and hides it when the list is
     * empty. Picking an entry copies only its CNH data. A facade failure is printed and leaves the
     * spinner visible but empty.
     */
    private void setUpMainSpinner() {

        try {
            // The result is cast to ArrayList. Any other list type would throw, and the exception
            // is printed by the catch below.
            List<Condutor> condutores = (ArrayList<Condutor>) CondutorFacade.getInstance().findAll();

            if (condutores.size() > 0) {

                Util.fillSpinner(mContext, findElements.getSpnCondutor(), condutores);
                findElements.getSpnCondutor().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Every selection is recorded in analytics. After that, only a real
                        // Condutor item, and not the hint, fills the fields.
                        gravarEventoAnalytics("_6_CONDCAD", true);
                        // Algum condutor cadastrado foi selecionado: preenche os dados da CNH
                        if (findElements.getSpnCondutor().getSelectedItem() instanceof Condutor) {
                            Condutor condutor = (Condutor) findElements.getSpnCondutor().getSelectedItem();


                            // Cleared before the new number is written; a null or empty CNH leaves
                            // the field empty.
                            findElements.getEdtCondutorCnh().setText(null);
                            findElements.getEdtCondutorCnh().setText(Strings.isNullOrEmpty(condutor.getCnh()) ? "" : condutor.getCnh());

                            // Condutor tipo 1 selects spinner value 2, and every other tipo
                            // selects 1; tipo 3, for example, also gives 1.
                            String codigoTipo = condutor.getTipo().toString().equals("1") ? "2" : "1";
                            Util.setSelectionSpinner(findElements.getSpnCondutorCnhTipo(), codigoTipo, "getValue");

                            if (condutor.getCategoriaCNH() != null){
                                // The category is compared against each enum's getNome rather than
                                // getValue. Without a category, the spinner goes back to position
                                // 0.
                                Util.setSelectionSpinner(findElements.getSpnCondutorCnhCategoria(), condutor.getCategoriaCNH(), "getNome");
                            }else{
                                findElements.getSpnCondutorCnhCategoria().setSelection(0);
                            }

                            if (condutor.getDataValidadeCNH() != null) {
                                findElements.getEdtCondutorCnhValidade().setText(null);
                                findElements.getEdtCondutorCnhValidade().setText(Util.formatDateToString(condutor.getDataValidadeCNH()));
                            } else {
                                findElements.getEdtCondutorCnhValidade().setText(null);
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else {
                findElements.getSpnCondutor().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable message with a single OK button that only closes it; the info buttons
     * use it.
     */
    private void exibeMensagemInformativa(String mensagem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setMessage(mensagem);
        alert.setPositiveButton(mContext.getString(android.R.string.ok), null);

        AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Este método irá limpar os dados dos campos conforme a resposta dada pelo usuário.
     *
     * @param respostaEhSim indica se o condutor possui CNH; quando falso, a UF e a categoria da CNH também são limpas.
     */
    private void limpaCampos(Boolean respostaEhSim) {

        // region # DADOS CONDUTOR
        if (findElements.getEdtCondutorNome().getVisibility() == View.GONE) {
            // limpaCampos resets every field whose view is GONE at the moment it runs, so callers
            // must change visibility first. When respostaEhSim is false, it also resets the
            // visible CNH UF and category.
            findElements.getEdtCondutorNome().setText(null);
        }

        if (findElements.getEdtCondutorDataNascimento().getVisibility() == View.GONE) {
            findElements.getEdtCondutorDataNascimento().setText(null);
        }

        if (findElements.getSpnCondutorSexo().getVisibility() == View.GONE) {
            findElements.getSpnCondutorSexo().setSelection(0);
            findElements.getSpnCondutorSexo().setError(null);
        }

        if (findElements.getSpnCondutorEstadoCivil().getVisibility() == View.GONE) {
            findElements.getSpnCondutorEstadoCivil().setSelection(0);
            findElements.getSpnCondutorEstadoCivil().setError(null);
        }

        if (findElements.getSpnCondutorEscolaridade().getVisibility() == View.GONE) {
            findElements.getSpnCondutorEscolaridade().setSelection(0);
            findElements.getSpnCondutorEscolaridade().setError(null);
        }

        if (findElements.getEdtCondutorNomeMae().getVisibility() == View.GONE) {
            findElements.getEdtCondutorNomeMae().setText(null);
        }

        if (findElements.getEdtCondutorNomePai().getVisibility() == View.GONE) {
            findElements.getEdtCondutorNomePai().setText(null);
        }

        if (findElements.getLinearCondutorCpf().getVisibility() == View.GONE) {
            findElements.getEdtCondutorCpf().setText(null);
        }

        // Limpa dados da CNH que estejam invisíveis
        if (findElements.getEdtCondutorCnh().getVisibility() == View.GONE) {
            findElements.getEdtCondutorCnh().setText(null);
        }
        if (findElements.getSpnCondutorCnhUf().getVisibility() == View.GONE) {
            findElements.getSpnCondutorCnhUf().setSelection(0);
            findElements.getSpnCondutorCnhUf().setError(null);
        } else if (respostaEhSim == false) {
            // With respostaEhSim false, the CNH UF is cleared even while still visible, as when
            // the condutor answers that he has no CNH.
            findElements.getSpnCondutorCnhUf().setSelection(0);
            findElements.getSpnCondutorCnhUf().setError(null);
        }

        if (findElements.getSpnCondutorCnhCategoria().getVisibility() == View.GONE) {
            findElements.getSpnCondutorCnhCategoria().setSelection(0);
            findElements.getSpnCondutorCnhCategoria().setError(null);
        } else if (respostaEhSim == false) {
            findElements.getSpnCondutorCnhCategoria().setSelection(0);
            findElements.getSpnCondutorCnhCategoria().setError(null);
        }

        if (findElements.getSpnCondutorCnhTipo().getVisibility() == View.GONE) {
            findElements.getSpnCondutorCnhTipo().setSelection(0);
            findElements.getSpnCondutorCnhTipo().setError(null);
        }

        if (findElements.getEdtCondutorCnhValidade().getVisibility() == View.GONE) {
            findElements.getEdtCondutorCnhValidade().setText(null);
        }

        if (findElements.getSpnCondutorNaturalidadeUf().getVisibility() == View.GONE) {
            //Apenas dados do condutor
            findElements.getSpnCondutorNaturalidadeUf().setSelection(0);
            findElements.getSpnCondutorNaturalidadeUf().setError(null);
            //Apenas dados do endereço do condutor
            findElements.getSpnCondutorUF().setSelection(0);
            findElements.getSpnCondutorUF().setError(null);
            findElements.getEdtCondutorMunicipio().setText(null);
            findElements.getSpnCondutorTipoLogradouro().setSelection(0);
            findElements.getSpnCondutorTipoLogradouro().setError(null);
            findElements.getEdtCondutorNomeCompletoLogradouro().setText(null);
            findElements.getEdtCondutorNumeroKM().setText(null);
            findElements.getEdtCondutorComplemento().setText(null);
            findElements.getEdtCondutorBairro().setText(null);
            findElements.getEdtCondutorCEP().setText(null);

            // Reseta as cidades escolhidas
            condutorNaturalidadeSelecionada = null;
            condutorMunicipioSelecionado = null;
        }


        if (findElements.getEdtCondutorNaturalidade().getVisibility() == View.GONE) {
            findElements.getEdtCondutorNaturalidade().setText(null);
        }

        if (findElements.getEdtCondutorOcupacao().getVisibility() == View.GONE) {
            findElements.getEdtCondutorOcupacao().setText(null);
        }

        // The RG text follows the visibility of its container, just as the CPF does above.
        if (findElements.getLinearCondutorRg().getVisibility() == View.GONE) {
            findElements.getEdtCondutorRg().setText(null);
        }

        if (findElements.getSpnCondutorRgUf().getVisibility() == View.GONE) {
            findElements.getSpnCondutorRgUf().setSelection(0);
            findElements.getSpnCondutorRgUf().setError(null);
        }

        if (findElements.getSpnCondutorRgOrgaoExpedidor().getVisibility() == View.GONE) {
            findElements.getSpnCondutorRgOrgaoExpedidor().setSelection(0);
            findElements.getSpnCondutorRgOrgaoExpedidor().setError(null);
        }

        if (findElements.getSpnCondutorNacionalidade().getVisibility() == View.GONE) {
            findElements.getSpnCondutorNacionalidade().setSelection(0);
            findElements.getSpnCondutorNacionalidade().setError(null);
        }

        if (findElements.getSpnCondutorTipoDocumento().getVisibility() == View.GONE) {
            findElements.getSpnCondutorTipoDocumento().setSelection(0);
            findElements.getSpnCondutorTipoDocumento().setError(null);
        }

        if (findElements.getEdtCondutorPassaporteRne().getVisibility() == View.GONE) {
            findElements.getEdtCondutorPassaporteRne().setText(null);
        }

        if (findElements.getEdtTelResidencial().getVisibility() == View.GONE) {
            findElements.getEdtTelResidencial().setText(null);
        }

        // endregion
    }

    /**
     * Busca no servidor as cidades para o campo de município ou de naturalidade que estiver em foco.
     */
    private void buscaEntidade(final String texto) {
        // Sends a search only for the focused field whose UF is chosen. That field's selected city
        // is reset first, so only a dropdown pick can set it again.
        Entrada entrada = null;
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        // First record 0 and quantity 0 are sent as the paging values of the list request.
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        entrada = new Entrada();

        Type typeOfT = null;
        ServicoListarBaseadoExemplo service = null;

        if (findElements.getEdtCondutorMunicipio().isFocused() && condutorEstadoEnderecoSelecionado != null) {

            condutorMunicipioSelecionado = null;

            // The reply type is kept as Retorno<List<Cidade>>, which executeReturn casts back to a
            // list.
            typeOfT = new TypeToken<Retorno<List<Cidade>>>() {
            }.getType();

            Cidade cidade = new Cidade();
            // The typed text is wrapped in percent signs and paired with the UF sigla. Typing bel
            // with UF MG, for example, sends %bel% and MG.
            cidade.setDescricao("%" + texto + "%");
            cidade.setSigla(condutorEstadoEnderecoSelecionado.getSigla());
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");

            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE;

            cmdvo.setExemplo(cidade);

        }
        if (findElements.getEdtCondutorNaturalidade().isFocused() && condutorEstadoNaturalidadeSelecionado != null) {

            condutorNaturalidadeSelecionada = null;

            typeOfT = new TypeToken<Retorno<List<Cidade>>>() {
            }.getType();
            Cidade cidade = new Cidade();
            cidade.setDescricao("%" + texto + "%");
            cidade.setSigla(condutorEstadoNaturalidadeSelecionado.getSigla());
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE;

            cmdvo.setExemplo(cidade);
        }

        // Without an example no request is made. Typing before choosing a UF, or typing in a field
        // without focus, therefore brings no suggestions.
        if (cmdvo.getExemplo() != null) {

            List<String> projecoes = new ArrayList<>();
            projecoes.add("descricao");

            cmdvo.setProjecoes(projecoes);

            entrada.setObjeto(cmdvo);
            service = new ServicoListarBaseadoExemplo();
            requestResults(service.getUrl(), "POST", typeOfT, entrada, false);
        }
    }

    @Override
    protected void executeReturn(Retorno<Object> object) {

        // Routes each reply by CURRENT_REQUEST_CODE. City lists feed the matching autocomplete
        // field; street and address lists open choice or not-found dialogs; the CNH and e-mail
        // replies continue the save chain in the same order as actionButtonFooter.
        switch (CURRENT_REQUEST_CODE) {

            case Constantes.REQUEST_CODE_BUSCA_CIDADE:
                // An empty city list keeps the previous adapter, so the old suggestions remain.
                if (!((ArrayList) object.getObjeto()).isEmpty()) {
                    listCidade = (List<Cidade>) object.getObjeto();
                    findElements.getEdtCondutorMunicipio().setAdapter(new HRArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, listCidade));
                }
                break;
            case Constantes.REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE:
                if (!((ArrayList) object.getObjeto()).isEmpty()) {
                    listCidade = (List<Cidade>) object.getObjeto();
                    findElements.getEdtCondutorNaturalidade().setAdapter(new HRArrayAdapter(mContext, android.R.layout.simple_dropdown_item_1line, listCidade));
                }
                break;
            case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO:
                if (!((ArrayList) object.getObjeto()).isEmpty()) {
                    listaEnderecos = (List<ConsultarEnderecoVO>) object.getObjeto();
                    // Several streets open a choice dialog. Exactly one is taken at once as if the
                    // user had chosen it, which starts the full-address lookup. None offers to
                    // save without an address.
                    if (listaEnderecos.size() > 1) {
                        showProgressMessage(false);
                        br.gov.branotor.delegaciavirtual.util.Util.alertaEscolhaEndereco(mContext, listaEnderecos, this, getString(R.string.dv_selecione_logradouro));
                    } else if (listaEnderecos.size() == 1) {
                        alertDialogEnderecoCallback(listaEnderecos.get(0));
                    }

                } else {
                    showProgressMessage(false);
                    mostraDialogoEnderecoNaoEncontrado();
                }
                break;
            case Constantes.REQUEST_CODE_BUSCA_ENDERECO:
                // Any non-empty result, even a single address, is shown for confirmation before
                // saving.
                showProgressMessage(false);
                if (!((ArrayList) object.getObjeto()).isEmpty()) {
                    listaEnderecos = (List<ConsultarEnderecoVO>) object.getObjeto();
                    br.gov.branotor.delegaciavirtual.util.Util.alertaEscolhaEndereco(mContext, listaEnderecos, this, getString(R.string.dv_confirma_endereco));
                } else {
                    showProgressMessage(false);
                    mostraDialogoEnderecoNaoEncontrado();
                }

                break;

            // The CNH reply's content is not inspected here. The chain moves on to e-mail, then
            // address, then saving, skipping any step whose fields are empty.
            case Constantes.REQUEST_CODE_BUSCA_CNH:
                if (validaNecessidadeValicacaoEmail()) {
                    webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
                } else if (validaNecessidadeValicacaoEndereco()) {
                    webServiceCall_ConsultaLogradouro();
                } else {
                    salvarOcorrencia();
                }
                break;
            case Constantes.REQUEST_CODE_VALIDA_EMAIL:
                // The cast matches the Retorno<ConsultarPessoaComMesmoEmailVO> type given when the
                // request was made.
                ConsultarPessoaComMesmoEmailVO consultarPessoaComMesmoEmailVO = (ConsultarPessoaComMesmoEmailVO) object.getObjeto();
                // A false resultado lets the chain continue. True marks the e-mail as repeated and
                // stops there, leaving the user on the form.
                if (!consultarPessoaComMesmoEmailVO.getResultado()) {
                    if (validaNecessidadeValicacaoEndereco()) {
                        webServiceCall_ConsultaLogradouro();
                    } else {
                        salvarOcorrencia();
                    }
                } else {
                    findElements.getEdtEmail().setError(getString(R.string.dv_email_repetido));
                    findElements.getEdtEmail().requestFocus();
                    showProgressMessage(false);
                }

                break;
        }
    }

    /**
     * Any change that leaves at least one character starts a search with accents removed. Clearing
     * a field gives length 0, so nothing is sent.
     */
    private class TextWatcherOnline implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * A lazy view holder: each getter resolves its view from rootView on its first call and caches
     * it. The cached views therefore belong to the rootView that existed at that first lookup.
     */
    public class FindElements {

        //region Condutor
        private MaterialEditText edtCondutorNome, edtCondutorDataNascimento, edtCondutorNomeSocial, edtCondutorOcupacao, edtCondutorNomeMae, edtCondutorNomePai,
                edtCondutorCpf, edtCondutorCnh, edtCondutorCnhValidade, edtCondutorRg, edtCondutorPassaporteRne, edtTelResidencial, edtTelefoneCelular, edtEmail,
                edtEmailConf, edtCondutorNomeCompletoLogradouro, edtCondutorNumeroKM, edtCondutorComplemento, edtCondutorBairro, edtCondutorCEP;

        private TextView txtCondutorEstrangeiro, txtCondutorPossuiCnh, txtCondutorTurista;

        private RadioGroup rdgCondutorEstrangeiro, rdgCondutorPossuiCnh, rdgCondutorTurista;

        private RadioButton rdbCondutorEstrangeiroSim, rdbCondutorEstrangeiroNao, rdbCondutorPossuiCnhSim,
                rdbCondutorPossuiCnhNao, rdbCondutorTuristaSim, rdbCondutorTuristaNao;

        private MaterialSpinner spnCondutorSexo, spnCondutorOrientacaoSexual, spnCondutorIdentidadeGenero, spnCondutorEstadoCivil, spnCondutorEscolaridade,
                spnCondutorCnhUf, spnCondutorCnhTipo, spnCondutorCnhCategoria, spnCondutorNaturalidadeUf, spnCondutorRgUf, spnCondutorRgOrgaoExpedidor,
                spnCondutorNacionalidade, spnCondutorTipoDocumento, spnCondutorUF, spnCondutorTipoLogradouro;

        private MaterialAutoCompleteTextView edtCondutorNaturalidade, edtCondutorMunicipio;
        private LinearLayout linearCondutorCpf, linearCondutorRg;
        private MaterialSpinner spnCondutor;
        private ImageButton btnInfoOrientacaoSexual;
        private ImageButton btnInfoIdentidadeGenero;
        private ImageButton btnInfoNomeSocial;
        private ImageButton btnInfoCnh;
        private ImageButton btnInfoSexo;


        //endregion

        private MaterialEditText getEdtCondutorNome() {
            if (edtCondutorNome == null) {
                edtCondutorNome = (MaterialEditText) rootView.findViewById(R.id.edtCondutorNome);
            }
            return edtCondutorNome;
        }

        private MaterialEditText getEdtCondutorDataNascimento() {
            if (edtCondutorDataNascimento == null) {
                edtCondutorDataNascimento = (MaterialEditText) rootView.findViewById(R.id.edtCondutorDataNascimento);
            }
            return edtCondutorDataNascimento;
        }

        private MaterialSpinner getSpnCondutorSexo() {
            if (spnCondutorSexo == null) {
                spnCondutorSexo = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorSexo);
            }
            return spnCondutorSexo;
        }

        private MaterialSpinner getSpnCondutorOrientacaoSexual() {
            if (spnCondutorOrientacaoSexual == null) {
                spnCondutorOrientacaoSexual = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorOrientacaoSexual);
            }
            return spnCondutorOrientacaoSexual;
        }

        private MaterialSpinner getSpnCondutorIdentidadeGenero() {
            if (spnCondutorIdentidadeGenero == null) {
                spnCondutorIdentidadeGenero = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorIdentidadeGenero);
            }
            return spnCondutorIdentidadeGenero;
        }

        private MaterialEditText getEdtCondutorNomeSocial() {
            if (edtCondutorNomeSocial == null) {
                edtCondutorNomeSocial = (MaterialEditText) rootView.findViewById(R.id.edtCondutorNomeSocial);
            }
            return edtCondutorNomeSocial;
        }

        private MaterialSpinner getSpnCondutorEstadoCivil() {
            if (spnCondutorEstadoCivil == null) {
                spnCondutorEstadoCivil = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorEstadoCivil);
            }
            return spnCondutorEstadoCivil;
        }

        private MaterialSpinner getSpnCondutorEscolaridade() {
            if (spnCondutorEscolaridade == null) {
                spnCondutorEscolaridade = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorEscolaridade);
            }
            return spnCondutorEscolaridade;
        }

        private MaterialEditText getEdtCondutorOcupacao() {
            if (edtCondutorOcupacao == null) {
                edtCondutorOcupacao = (MaterialEditText) rootView.findViewById(R.id.edtCondutorOcupacao);
            }
            return edtCondutorOcupacao;
        }

        private MaterialEditText getEdtCondutorNomeMae() {
            if (edtCondutorNomeMae == null) {
                edtCondutorNomeMae = (MaterialEditText) rootView.findViewById(R.id.edtCondutorNomeMae);
            }
            return edtCondutorNomeMae;
        }

        private MaterialEditText getEdtCondutorNomePai() {
            if (edtCondutorNomePai == null) {
                edtCondutorNomePai = (MaterialEditText) rootView.findViewById(R.id.edtCondutorNomePai);
            }
            return edtCondutorNomePai;
        }

        private TextView getTxtCondutorTurista() {
            if (txtCondutorTurista == null) {
                txtCondutorTurista = (TextView) rootView.findViewById(R.id.txtCondutorTurista);
            }
            return txtCondutorTurista;
        }

        private RadioGroup getRdgCondutorTurista() {
            if (rdgCondutorTurista == null) {
                rdgCondutorTurista = (RadioGroup) rootView.findViewById(R.id.rdgCondutorTurista);
            }
            return rdgCondutorTurista;
        }

        private RadioButton getRdbCondutorTuristaSim() {
            if (rdbCondutorTuristaSim == null) {
                rdbCondutorTuristaSim = (RadioButton) rootView.findViewById(R.id.rdbCondutorTuristaSim);
            }
            return rdbCondutorTuristaSim;
        }

        private RadioButton getRdbCondutorTuristaNao() {
            if (rdbCondutorTuristaNao == null) {
                rdbCondutorTuristaNao = (RadioButton) rootView.findViewById(R.id.rdbCondutorTuristaNao);
            }
            return rdbCondutorTuristaNao;
        }

        private TextView getTxtCondutorEstrangeiro() {
            if (txtCondutorEstrangeiro == null) {
                txtCondutorEstrangeiro = (TextView) rootView.findViewById(R.id.txtCondutorEstrangeiro);
            }
            return txtCondutorEstrangeiro;
        }

        private RadioGroup getRdgCondutorEstrangeiro() {
            if (rdgCondutorEstrangeiro == null) {
                rdgCondutorEstrangeiro = (RadioGroup) rootView.findViewById(R.id.rdgCondutorEstrangeiro);
            }
            return rdgCondutorEstrangeiro;
        }

        private RadioButton getRdbCondutorEstrangeiroSim() {
            if (rdbCondutorEstrangeiroSim == null) {
                rdbCondutorEstrangeiroSim = (RadioButton) rootView.findViewById(R.id.rdbCondutorEstrangeiroSim);
            }
            return rdbCondutorEstrangeiroSim;
        }

        private RadioButton getRdbCondutorEstrangeiroNao() {
            if (rdbCondutorEstrangeiroNao == null) {
                rdbCondutorEstrangeiroNao = (RadioButton) rootView.findViewById(R.id.rdbCondutorEstrangeiroNao);
            }
            return rdbCondutorEstrangeiroNao;
        }

        private MaterialSpinner getSpnCondutorNacionalidade() {
            if (spnCondutorNacionalidade == null) {
                spnCondutorNacionalidade = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorNacionalidade);
            }
            return spnCondutorNacionalidade;
        }

        private MaterialAutoCompleteTextView getEdtCondutorNaturalidade() {
            if (edtCondutorNaturalidade == null) {
                edtCondutorNaturalidade = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtCondutorNaturalidade);
                // The floating label is set once, on first lookup; the municipality field does the
                // same.
                edtCondutorNaturalidade.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }

            return edtCondutorNaturalidade;
        }

        private MaterialSpinner getSpnCondutorNaturalidadeUf() {
            if (spnCondutorNaturalidadeUf == null) {
                spnCondutorNaturalidadeUf = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorNaturalidadeUf);
            }
            return spnCondutorNaturalidadeUf;
        }

        private LinearLayout getLinearCondutorCpf() {
            if (linearCondutorCpf == null) {
                linearCondutorCpf = (LinearLayout) rootView.findViewById(R.id.linearCondutorCpf);
            }
            return linearCondutorCpf;
        }

        private LinearLayout getLinearCondutorRg() {
            if (linearCondutorRg == null) {
                linearCondutorRg = (LinearLayout) rootView.findViewById(R.id.linearCondutorRg);
            }
            return linearCondutorRg;
        }

        private MaterialEditText getEdtCondutorCpf() {
            if (edtCondutorCpf == null) {
                edtCondutorCpf = (MaterialEditText) rootView.findViewById(R.id.edtCondutorCpf);
            }
            return edtCondutorCpf;
        }

        private MaterialEditText getEdtCondutorRg() {
            if (edtCondutorRg == null) {
                edtCondutorRg = (MaterialEditText) rootView.findViewById(R.id.edtCondutorRg);
            }
            return edtCondutorRg;
        }

        private MaterialSpinner getSpnCondutorRgUf() {
            if (spnCondutorRgUf == null) {
                spnCondutorRgUf = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorRgUf);
            }
            return spnCondutorRgUf;
        }

        private MaterialSpinner getSpnCondutorRgOrgaoExpedidor() {
            if (spnCondutorRgOrgaoExpedidor == null) {
                spnCondutorRgOrgaoExpedidor = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorRgOrgaoExpedidor);
            }
            return spnCondutorRgOrgaoExpedidor;
        }

        private TextView getTxtCondutorPossuiCnh() {
            if (txtCondutorPossuiCnh == null) {
                txtCondutorPossuiCnh = (TextView) rootView.findViewById(R.id.txtCondutorPossuiCnh);
            }
            return txtCondutorPossuiCnh;
        }

        private RadioGroup getRdgCondutorPossuiCnh() {
            if (rdgCondutorPossuiCnh == null) {
                rdgCondutorPossuiCnh = (RadioGroup) rootView.findViewById(R.id.rdgCondutorPossuiCnh);
            }
            return rdgCondutorPossuiCnh;
        }

        private RadioButton getRdbCondutorPossuiCnhSim() {
            if (rdbCondutorPossuiCnhSim == null) {
                rdbCondutorPossuiCnhSim = (RadioButton) rootView.findViewById(R.id.rdbCondutorPossuiCnhSim);
            }
            return rdbCondutorPossuiCnhSim;
        }

        private RadioButton getRdbCondutorPossuiCnhNao() {
            if (rdbCondutorPossuiCnhNao == null) {
                rdbCondutorPossuiCnhNao = (RadioButton) rootView.findViewById(R.id.rdbCondutorPossuiCnhNao);
            }
            return rdbCondutorPossuiCnhNao;
        }

        private MaterialEditText getEdtCondutorCnh() {
            if (edtCondutorCnh == null) {
                edtCondutorCnh = (MaterialEditText) rootView.findViewById(R.id.edtCondutorCnh);
            }
            return edtCondutorCnh;
        }

        private MaterialSpinner getSpnCondutorCnhUf() {
            if (spnCondutorCnhUf == null) {
                spnCondutorCnhUf = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorCnhUf);
            }
            return spnCondutorCnhUf;
        }

        private MaterialEditText getEdtCondutorCnhValidade() {
            if (edtCondutorCnhValidade == null) {
                edtCondutorCnhValidade = (MaterialEditText) rootView.findViewById(R.id.edtCondutorCnhValidade);
            }
            return edtCondutorCnhValidade;
        }

        private MaterialSpinner getSpnCondutorCnhTipo() {
            if (spnCondutorCnhTipo == null) {
                spnCondutorCnhTipo = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorCnhTipo);
            }
            return spnCondutorCnhTipo;
        }

        private MaterialSpinner getSpnCondutorCnhCategoria() {
            if (spnCondutorCnhCategoria == null) {
                spnCondutorCnhCategoria = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorCnhCategoria);
            }
            return spnCondutorCnhCategoria;
        }

        private MaterialSpinner getSpnCondutorTipoDocumento() {
            if (spnCondutorTipoDocumento == null) {
                spnCondutorTipoDocumento = (MaterialSpinner) rootView.findViewById(R.id.spnCondutorTipoDocumento);
            }
            return spnCondutorTipoDocumento;
        }

        private MaterialEditText getEdtCondutorPassaporteRne() {
            if (edtCondutorPassaporteRne == null) {
                edtCondutorPassaporteRne = (MaterialEditText) rootView.findViewById(R.id.edtCondutorPassaporteRne);
            }
            return edtCondutorPassaporteRne;
        }

        private MaterialSpinner getSpnCondutorUF() {
            if (spnCondutorUF == null) {
                spnCondutorUF = (MaterialSpinner) rootView.findViewById(R.id.spnUF);
            }
            return spnCondutorUF;
        }

        private MaterialAutoCompleteTextView getEdtCondutorMunicipio() {
            if (edtCondutorMunicipio == null) {
                edtCondutorMunicipio = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtMunicipio);
                edtCondutorMunicipio.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtCondutorMunicipio;
        }

        private MaterialSpinner getSpnCondutorTipoLogradouro() {
            if (spnCondutorTipoLogradouro == null) {
                spnCondutorTipoLogradouro = (MaterialSpinner) rootView.findViewById(R.id.spnTipoLogradouro);
            }
            return spnCondutorTipoLogradouro;
        }

        private MaterialEditText getEdtCondutorNomeCompletoLogradouro() {
            if (edtCondutorNomeCompletoLogradouro == null) {
                edtCondutorNomeCompletoLogradouro = (MaterialEditText) rootView.findViewById(R.id.edtNomeCompletoLogradouro);
            }
            return edtCondutorNomeCompletoLogradouro;
        }

        private MaterialEditText getEdtCondutorNumeroKM() {
            if (edtCondutorNumeroKM == null) {
                edtCondutorNumeroKM = (MaterialEditText) rootView.findViewById(R.id.edtNumeroKM);
            }
            return edtCondutorNumeroKM;
        }

        private MaterialEditText getEdtCondutorComplemento() {
            if (edtCondutorComplemento == null) {
                edtCondutorComplemento = (MaterialEditText) rootView.findViewById(R.id.edtComplemento);
            }
            return edtCondutorComplemento;
        }

        private MaterialEditText getEdtCondutorBairro() {
            if (edtCondutorBairro == null) {
                edtCondutorBairro = (MaterialEditText) rootView.findViewById(R.id.edtBairro);
            }
            return edtCondutorBairro;
        }

        private MaterialEditText getEdtCondutorCEP() {
            if (edtCondutorCEP == null) {
                edtCondutorCEP = (MaterialEditText) rootView.findViewById(R.id.edtCEP);
            }
            return edtCondutorCEP;
        }

        private MaterialEditText getEdtTelResidencial() {
            if (edtTelResidencial == null) {
                edtTelResidencial = (MaterialEditText) rootView.findViewById(R.id.edtTelResidencial);
            }
            return edtTelResidencial;
        }

        private MaterialEditText getEdtTelefoneCelular() {
            if (edtTelefoneCelular == null) {
                edtTelefoneCelular = (MaterialEditText) rootView.findViewById(R.id.edtTelefoneCelular);
            }
            return edtTelefoneCelular;
        }

        public MaterialEditText getEdtEmail() {
            if (edtEmail == null) {
                edtEmail = (MaterialEditText) rootView.findViewById(R.id.edtEmail);
            }
            return edtEmail;
        }

        public MaterialEditText getEdtEmailConf() {
            if (edtEmailConf == null) {
                edtEmailConf = (MaterialEditText) rootView.findViewById(R.id.edtEmailConf);
            }
            return edtEmailConf;
        }

        public ImageButton getBtnInfoCnh() {
            if (btnInfoCnh == null) {
                btnInfoCnh = (ImageButton) rootView.findViewById(R.id.btnInfoCnh);
            }
            return btnInfoCnh;
        }

        private ImageButton getBtnInfoOrientacaoSexual() {
            if (btnInfoOrientacaoSexual == null) {
                btnInfoOrientacaoSexual = (ImageButton) rootView.findViewById(R.id.btnInfoOrientacaoSexual);
            }
            return btnInfoOrientacaoSexual;
        }

        private ImageButton getBtnInfoIdentidadeGenero() {
            if (btnInfoIdentidadeGenero == null) {
                btnInfoIdentidadeGenero = (ImageButton) rootView.findViewById(R.id.btnInfoIdentidadeGenero);
            }
            return btnInfoIdentidadeGenero;
        }

        private ImageButton getBtnInfoNomeSocial() {
            if (btnInfoNomeSocial == null) {
                btnInfoNomeSocial = (ImageButton) rootView.findViewById(R.id.btnInfoNomeSocial);
            }
            return btnInfoNomeSocial;
        }

        private MaterialSpinner getSpnCondutor() {
            if (spnCondutor == null) {
                spnCondutor = (MaterialSpinner) rootView.findViewById(R.id.spCondutor);
                spnCondutor.setPaddingSafe(0, 0, 0, 0);
            }
            return spnCondutor;
        }
    }
}
