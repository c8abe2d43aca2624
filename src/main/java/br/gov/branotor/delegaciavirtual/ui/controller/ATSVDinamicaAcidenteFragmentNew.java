/*
 * Runs the accident-dynamics step of a traffic-accident report: it loads the stored occurrence and
 * its accident images, then fills the driver, traffic-direction and movement spinners, the
 * narrative sentences and a RecyclerView with one row per other involved vehicle. On the footer
 * action it validates every field and builds listEnvolvimentoVeiculoSalvar from the top block plus
 * each row. It rejects repeated plates, then posts a duplicate-occurrence query. executeReturn
 * either opens a single-choice dialog to link an existing occurrence or saves at once, and both
 * paths write the dynamics and associated-occurrence columns before loading the confirmation
 * screen. FindElements caches the top-level views, while row views are looked up on each call by
 * child index.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransito;
import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.TipoLogradouro;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVDinamicaAcidente;
import br.gov.branotor.delegaciavirtual.model.ATSVEnvolvimentoVeiculo;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ATSVConsultarDuplicidadeOcorrenciaVO;
import br.gov.branotor.delegaciavirtual.model.dto.ATSVOcorrenciaDuplicadaVO;
import br.gov.branotor.delegaciavirtual.model.dto.ATSVVeiculoOcorrenciaDuplicadaVO;
import br.gov.branotor.delegaciavirtual.model.enuns.NaturezaMovimentoEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.SentidoTrafegoEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.TipoAcidenteEnum;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVDinamicaAcidenteAdapterNew;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVImagensAcidentesAdapter;
import br.gov.branotor.delegaciavirtual.util.ImagensUtil;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps one occurrence in memory while the user edits it, and several methods share the fields
 * below, so the call order in onViewCreated matters.
 */
public class ATSVDinamicaAcidenteFragmentNew extends BaseFragment{

    private View rootView;
    private Context mContext;
    private Activity rootActivity;
    private RecyclerView mRecyclerView;
    private ATSVDinamicaAcidenteAdapterNew mAdapter;
    /**
     * Rebuilt on every footer action: element 0 is the vehicle chosen in the drivers spinner,
     * followed by one entry per adapter row in adapter order; salvaOcorrencia stores this list as
     * the dynamics' involved vehicles.
     */
    private List<ATSVEnvolvimentoVeiculo> listEnvolvimentoVeiculoSalvar;
    private FindElements findElements;
    private FindElementsRecyclerViewDadosAcidente findElementsRecyclerViewDadosAcidente;
    private ATSVOcorrencia ocorrencia;
    private ImagensUtil imagensUtil;
    /**
     * Plates sent in the duplicate query; preencheTela replaces the list only when the occurrence
     * has involved vehicles, otherwise it stays empty.
     */
    private List<String> placaVeiculosEnvolvidos = new ArrayList<>();
    /**
     * The vehicle shown in the top block, restored from saved data or built from the main vehicle,
     * and handed to the row adapter.
     */
    private ATSVEnvolvimentoVeiculo primeiroEnvolvimentoVeiculo;
    /**
     * Accident images read from the image facade; initControleImagens hands this list to
     * imagensUtil.
     */
    private List<ATSVOcorrenciaAcidenteTransitoImagem> listImagens = new ArrayList<>();
    /**
     * Set only by the duplicate dialog: the chosen occurrence's code, or null for the last option;
     * when the query returns no duplicates it keeps its current value, which starts as null.
     */
    private String numeroOcorrenciaRedsOuDv;
    /**
     * Plate of the main vehicle, set in preencheTela; isVeiculoPrincipal compares against it and
     * the duplicate query sends it.
     */
    private String placaVeiculoPrincipal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before any view exists; later used as the context for spinners, the dialog,
        // ImagensUtil and the device id.
        rootActivity = getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater instead of the one passed in, so the menu_vazio resource
        // defines this screen's menu.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    /**
     * The footer flow stops at the first failing stage: invalid fields only move focus to an
     * error, repeated plates only show a toast, and only a clean list triggers the network query.
     */
    @Override
    public void actionButtonFooter() {

        if (validaCampos()) {
            // Must run before the duplicity check, which reads the list this call builds.
            criaListaEnvolvimentoVeiculo();

            if (verificaDuplicidadeVeiculosEnvolvidos()) {
                // Asynchronous; the reply is handled in executeReturn, which saves and navigates.
                webServiceCall_ConsultaDuplicidadeOcorrencia();
            }

        } else {
            Util.setFocusOnError(rootView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.atsv_fragment_dinamica_acidente_new, container, false);

        mRecyclerView = rootView.findViewById(R.id.recycler_view_dinamica_acidente_new);
        // Shows the footer button so actionButtonFooter can be reached from this screen.
        setVisibilityButtonActionFooter(View.VISIBLE);
        mContext = getActivity();

        // The helpers are created once per fragment instance and kept across later onCreateView
        // calls.
        if (findElements == null) {
            findElements = new FindElements();
        }

        if (findElementsRecyclerViewDadosAcidente == null) {
            findElementsRecyclerViewDadosAcidente = new FindElementsRecyclerViewDadosAcidente();
        }

        setSubtitleBaseActivity(getString(R.string.dv_dinamica_acidente));
        gravarEventoAnalytics(savedInstanceState, "_10");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built lazily with the activity captured in onCreate.
        if(imagensUtil == null){
            imagensUtil = new ImagensUtil(rootActivity);
        }

        // Any failure while loading shows a message and leaves the screen.
        try {
            // Order matters: the occurrence must be loaded before setaEventos and preencheTela
            // read it, images must be loaded before initControleImagens, and setaEventos fills the
            // spinners that preencheTela then selects values in.
            ocorrencia = ATSVOcorrenciaFacade.getInstance().recuperaOcorrencia();
            primeiroEnvolvimentoVeiculo = new ATSVEnvolvimentoVeiculo();
            // Asks the image facade for rows whose TIPO_IMAGEM equals the accident image type,
            // naming the ID and IMAGEM_CAMINHO columns.
            listImagens = ATSVOcorrenciaImagemFacade.getInstance().findColumnsbyValue("TIPO_IMAGEM", ImagensUtil.TIPO_IMAGEM_ACIDENTE, "ID", "IMAGEM_CAMINHO");
            initControleImagens();
            setaEventos();
            preencheTela();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, getString(R.string.dv_dados_dinamica_acidente_nao_preenchidos), Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        }
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // The cast depends on the TypeToken passed in the request; a non-empty list of occurrences
        // opens the association dialog, while null or empty skips it and saves directly.
        ATSVConsultarDuplicidadeOcorrenciaVO response = (ATSVConsultarDuplicidadeOcorrenciaVO) retorno.getObjeto();
        if (response.getOcorrencias() != null && !response.getOcorrencias().isEmpty()) {
            mostraDialogoAssociacaoOcorrenciaDuplicada(response.getOcorrencias());
        } else {
            salvaOcorrencia();
            chamaProximaTela();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases drawables held by the view tree before the references are dropped.
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    /**
     * Drops the views, context, occurrence and helpers so the destroyed fragment no longer holds
     * them; any callback that touches these fields afterwards sees null.
     */
    private void nulaVariaveis() {
        imagensUtil = null;
        rootView = null;
        rootActivity = null;
        mContext = null;
        mRecyclerView = null;
        mAdapter = null;
        findElements = null;
        findElementsRecyclerViewDadosAcidente = null;
        ocorrencia = null;
        primeiroEnvolvimentoVeiculo = null;
        placaVeiculosEnvolvidos = null;
        listImagens = null;
    }

    /**
     * The host must be CadastroBoletimATSVActivity, otherwise the cast throws ClassCastException.
     */
    private void chamaProximaTela() {
        ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVConfirmacaoFinalFragment());
    }

    /**
     * Lists each returned occurrence plus a final option for none of them; the OK handler is
     * attached after show so a press without a selection leaves the dialog open.
     */
    private void mostraDialogoAssociacaoOcorrenciaDuplicada(final List<ATSVOcorrenciaDuplicadaVO> listOcorrenciasDuplicadas) {

        String descricaoAcidente;
        String placasVeiculosEnvolvidos;
        // One slot per duplicate plus one: with two duplicates the array has three items, indexes
        // 0 and 1 for occurrences and 2 for the none option.
        String[] listItenDialog = new String[listOcorrenciasDuplicadas.size() + 1];

        int t = 0;
        for (ATSVOcorrenciaDuplicadaVO ocorrenciaDuplicada : listOcorrenciasDuplicadas) {
            // Reset for each occurrence so plates from one item do not carry into the next.
            placasVeiculosEnvolvidos = "";

            if (ocorrenciaDuplicada.getVeiculos() != null) {
                for (ATSVVeiculoOcorrenciaDuplicadaVO veiculoDuplicado : ocorrenciaDuplicada.getVeiculos()) {
                    // Each vehicle appends plate, model and a separator, so two vehicles give "P1
                    // M1 | P2 M2 | " with a trailing separator.
                    placasVeiculosEnvolvidos += veiculoDuplicado.getPlaca() + " " + veiculoDuplicado.getModelo() +  " | ";
                }
            }

            // Date and hour are both parsed from the server's dataHora using the explicit UTC
            // pattern given here.
            descricaoAcidente = "Acidente " + br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(ocorrenciaDuplicada.getDataHora(), "yyyy-MM-dd'T'HH:mm:ss'Z'") + ", horário " +
                    br.gov.branotor.delegaciavirtual.util.Util.getHourDVDataTime(ocorrenciaDuplicada.getDataHora(), "yyyy-MM-dd'T'HH:mm:ss'Z'") + ", " +
                    ocorrenciaDuplicada.getLocal();

            // The plates line is added only when at least one vehicle was appended.
            if (!Strings.isNullOrEmpty(placasVeiculosEnvolvidos)) {
                descricaoAcidente += System.getProperty("line.separator") + "Placas veículos envolvidos: " + placasVeiculosEnvolvidos;
            }

            listItenDialog[t] = descricaoAcidente;
            t++;
        }

        // Opção referente a "Nenhum envolvido é citado"
        listItenDialog[t] = mContext.getString(R.string.dv_nenhum_citados);

        // The built-in two-line layout supplies the title and subtitle TextViews used below.
        View dialogTitle = LayoutInflater.from(rootActivity).inflate(
                android.R.layout.simple_expandable_list_item_2, null);

        TextView title = dialogTitle.findViewById(android.R.id.text1);
        TextView subTitle = dialogTitle.findViewById(android.R.id.text2);
        title.setText(mContext.getString(R.string.dv_associacao_ocorrencia));  // Título
        subTitle.setText(mContext.getString(R.string.dv_msg_confirmacao_ocorrencia_associada)); // Sub-Título

        AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
        builder.setCustomTitle(dialogTitle);
        // Null listener here; the real click handler is attached in onShow so that pressing OK
        // does not dismiss automatically.
        builder.setPositiveButton(mContext.getString(android.R.string.ok), null);
        // Back and outside taps are ignored, so the only way out is choosing an item and pressing
        // OK.
        builder.setCancelable(false);
        // Starting at -1 means no item is checked, so getCheckedItemPosition stays negative until
        // the user picks one.
        builder.setSingleChoiceItems(listItenDialog, -1, null);

        final AlertDialog mAlertDialog = builder.create();
        // The positive button exists only once the dialog is shown, which is why its listener is
        // set here.
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positionSelecionado = mAlertDialog.getListView().getCheckedItemPosition();

                        // With two duplicates: position 0 or 1 stores that occurrence's code, 2
                        // clears the link to null, and -1 does nothing.
                        if (positionSelecionado >= 0) {
                            if (positionSelecionado < listOcorrenciasDuplicadas.size()) {
                                numeroOcorrenciaRedsOuDv = listOcorrenciasDuplicadas.get(positionSelecionado).getCodigo();
                            } else if (positionSelecionado == listOcorrenciasDuplicadas.size()) {
                                numeroOcorrenciaRedsOuDv = null;
                            }

                            // Saves before dismissing and navigating so the next screen finds the
                            // updated occurrence.
                            salvaOcorrencia();
                            mAlertDialog.dismiss();
                            chamaProximaTela();
                        }
                    }
                });
            }
        });
        mAlertDialog.show();
    }

    /**
     * Sends the declarant's CPF and CNPJ (valorOuVazio applied to each), the date and time of the
     * event, the main plate, the involved plates and the device id; any exception is only logged,
     * so no request is made and the screen stays put.
     */
    private void webServiceCall_ConsultaDuplicidadeOcorrencia() {
        try {
            Entrada entrada = new Entrada();
            ATSVConsultarDuplicidadeOcorrenciaVO objeto = new ATSVConsultarDuplicidadeOcorrenciaVO();
            Pessoa declarante = new Pessoa();
            declarante.setDocumento(new Documento());
            declarante.getDocumento().setCpf(Util.valorOuVazio(ocorrencia.getDeclarante().getDocumento().getCpf()));
            declarante.getDocumento().setCnpj(Util.valorOuVazio(ocorrencia.getDeclarante().getDocumento().getCnpj()));
            objeto.setDeclarante(declarante);
            objeto.setDataHoraFato(ocorrencia.getDadosAcidente().getDataHoraFato());
            objeto.setPlacaVeiculoPrincipal(placaVeiculoPrincipal);
            objeto.setPlacaVeiculosEnvolvidos(placaVeiculosEnvolvidos);
            objeto.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(rootActivity));

            // Entrada carries a fully qualified class name alongside the payload object.
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarDuplicidadeOcorrenciaVO");
            entrada.setObjeto(objeto);

            ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();
            // The anonymous TypeToken subclass captures the generic type so the reply can be read
            // as Retorno of ATSVConsultarDuplicidadeOcorrenciaVO.
            Type retornoClass = new TypeToken<Retorno<ATSVConsultarDuplicidadeOcorrenciaVO>>() {
            }.getType();
            requestResults(servicoRecuperarObjeto.getUrl(), "POST", retornoClass, entrada, true);

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível carregar a ocorrência!");
        }
    }

    /**
     * Builds the drivers spinner options: the main vehicle when it has automobile data, then each
     * involved vehicle whose driver has a non-null name; vehicles without a named driver are left
     * out.
     */
    private List<ATSVEnvolvimentoVeiculo> getListaCondutores() {

        List<ATSVEnvolvimentoVeiculo> listEnvolvimentoVeiculoCombo = new ArrayList<>();

        // Veículo principal
        if (ocorrencia.getVeiculoPrincipal() != null && ocorrencia.getVeiculoPrincipal().getDadosAutomovel() != null) {
            listEnvolvimentoVeiculoCombo.add(criarVeiculoEnvolvimento(ocorrencia.getVeiculoPrincipal()));
        }

        // getVeiculosEnvolvidos must not be null here, since isEmpty is called on it directly.
        if (!ocorrencia.getVeiculosEnvolvidos().isEmpty()) {
            for (ATSVVeiculoOcorrencia veiculo : ocorrencia.getVeiculosEnvolvidos()) {
                // Navegar este array somente se possuir condutor associado!!
                if (veiculo.getCondutor() != null && veiculo.getCondutor().getNome() != null) {
                    listEnvolvimentoVeiculoCombo.add(criarVeiculoEnvolvimento(veiculo));
                }
            }
        }

        return listEnvolvimentoVeiculoCombo;
    }

    private void setaEventos() {
        // Filled before the listeners are set and before preencheTela selects the saved driver.
        Util.fillSpinner(rootActivity, findElements.getSpnCondutores(), getListaCondutores());
        findElements.getSpnCondutores().setHint("Condutores");
        findElements.getSpnCondutores().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int posicao, long id) {
                // A non-negative position rewrites the vehicle sentence from the selected item,
                // and a negative one resets it to the placeholder wording.
                if (posicao >= 0) {
                    ATSVEnvolvimentoVeiculo veiculo = (ATSVEnvolvimentoVeiculo) findElements.getSpnCondutores().getSelectedItem();
                    setDadosVeiculoDadosAcidente(veiculo);
                } else {
                    setDadosVeiculoDadosAcidente(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Util.fillSpinner(rootActivity, findElements.getSpnSentidoTrafego(), SentidoTrafegoEnum.values());
        findElements.getSpnSentidoTrafego().setHint(getResources().getString(R.string.dv_sentido_trafego));

        Util.fillSpinner(rootActivity, findElements.getSpnNaturezaMovimento(), NaturezaMovimentoEnum.values());
        findElements.getSpnNaturezaMovimento().setHint(getResources().getString(R.string.dv_natureza_movimento));

        findElements.getSpnSentidoTrafego().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing OUTROS reveals the complement field, which validaCampos then requires;
                // other choices hide it.
                if (findElements.getSpnSentidoTrafego().getSelectedItem().equals(SentidoTrafegoEnum.OUTROS)) {
                    findElements.getEdtComplementoSentidoTrafego().setVisibility(View.VISIBLE);
                } else {
                    findElements.getEdtComplementoSentidoTrafego().setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The accident-type sentence appears only when there are no other involved vehicles;
        // otherwise the adapter rows carry that information.
        if (ocorrencia.getVeiculosEnvolvidos().size() == 0) {
            findElements.getTextoTipoAcidente().setVisibility(View.VISIBLE);
        } else {
            findElements.getTextoTipoAcidente().setVisibility(View.GONE);
        }

        // Both radio buttons share one listener whose only job is clearing the agreement error.
        findElements.getRdbAcordoEnvolvidosNao().setOnClickListener(new myOnClickListener());
        findElements.getRdbAcordoEnvolvidosSim().setOnClickListener(new myOnClickListener());
    }

    /**
     * Fills the screen only when the earlier sections are complete; otherwise it shows a toast and
     * leaves, as onViewCreated does on failure.
     */
    private void preencheTela() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        if (isExisteDadosAcidenteVeiculoPrincipal()) {
            // Must be set here because isVeiculoPrincipal and the duplicate query read it later.
            placaVeiculoPrincipal = ocorrencia.getVeiculoPrincipal().getDadosAutomovel().getPlaca();
            // Opening words of the narrative; the drivers spinner and the vehicle sentence
            // continue it on screen.
            String dadosInicisaisAcidente = "No dia "
                    + br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(ocorrencia.getDadosAcidente().getDataHoraFato()) + " às "
                    + br.gov.branotor.delegaciavirtual.util.Util.getHourDVDataTime(ocorrencia.getDadosAcidente().getDataHoraFato()) + ", o condutor ";

            findElements.getTextoDadosIniciaisAcidente().setText(dadosInicisaisAcidente);

            // A non-null list means this screen was saved before, so the top block is restored
            // from it.
            List<ATSVEnvolvimentoVeiculo> listEnvolvimentos = (ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos());

            if (listEnvolvimentos != null) {
                // Ajusta os dados do condutor caso tenham sido alterados nas telas do Veículo Principal
                atualizaDadosVeiculoPrincipal();

                // Preenchemos o primeiro veículo envolvido no TOPO!
                primeiroEnvolvimentoVeiculo = ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos().get(0);
                Util.setSelectionSpinner(findElements.getSpnCondutores(), primeiroEnvolvimentoVeiculo.getNome(), "getNome");
                setDadosVeiculoDadosAcidente(primeiroEnvolvimentoVeiculo);
            } else {
                // First visit: the top block is built from the main vehicle with the accident type
                // from the accident data, and the sentence shows the placeholder until a driver is
                // chosen.
                primeiroEnvolvimentoVeiculo = criarVeiculoEnvolvimento(ocorrencia.getVeiculoPrincipal());
                primeiroEnvolvimentoVeiculo.setTipoAcidenteId(ocorrencia.getDadosAcidente().getTipoAcidenteId());
                primeiroEnvolvimentoVeiculo.setTipoAcidenteLabel(ocorrencia.getDadosAcidente().getTipoAcidenteLabel());
                setDadosVeiculoDadosAcidente(null);
            }

            // The stored id is used directly as the spinner position, with 0 when it is null.
            findElements.getSpnSentidoTrafego().setSelection(primeiroEnvolvimentoVeiculo.getSentidoTrafegoId() != null ? primeiroEnvolvimentoVeiculo.getSentidoTrafegoId() : 0);

            findElements.getEdtComplementoSentidoTrafego().setText(!Strings.isNullOrEmpty(primeiroEnvolvimentoVeiculo.getComplementoSentidoTrafego()) ? primeiroEnvolvimentoVeiculo.getComplementoSentidoTrafego() : "");
            // Selects the item whose getValue equals the stored movement id.
            Util.setSelectionSpinner(findElements.getSpnNaturezaMovimento(), primeiroEnvolvimentoVeiculo.getNaturezaMovimentoId(), "getValue");

            if (ocorrencia.getVeiculosEnvolvidos().size() == 0) {
                findElements.getTextoTipoAcidente().setText("quando ocorreu o(a) "
                        + ocorrencia.getDadosAcidente().getTipoAcidenteLabel() + ".");
            } else if (ocorrencia.getVeiculosEnvolvidos().size() > 0) {

                List<ATSVEnvolvimentoVeiculo> listVeiculosEnvolvidos = new ArrayList<>();
                placaVeiculosEnvolvidos = new ArrayList<>();

                // With more than one saved entry, the rows are restored from the saved list minus
                // its first element, which belongs to the top block.
                if(ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos() != null && ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos().size() > 1) {
                    listVeiculosEnvolvidos.addAll(ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos());
                    // Index 1 becomes row 0 after remove(0) and takes the accident type from the
                    // accident data, matching criaListaEnvolvimentoVeiculo; for example saved
                    // [top, A, B] gives rows [A, B] with A carrying the type.
                    listVeiculosEnvolvidos.get(1).setTipoAcidenteId(ocorrencia.getDadosAcidente().getTipoAcidenteId());
                    listVeiculosEnvolvidos.get(1).setTipoAcidenteLabel(ocorrencia.getDadosAcidente().getTipoAcidenteLabel());

                    listVeiculosEnvolvidos.remove(0);
                    placaVeiculosEnvolvidos.addAll(getListaPlacasEnvolvidos(listVeiculosEnvolvidos));

                    mAdapter = new ATSVDinamicaAcidenteAdapterNew(rootActivity, listVeiculosEnvolvidos, primeiroEnvolvimentoVeiculo);
                    mRecyclerView.setAdapter(mAdapter);
                    findElements.getTextoDadosIniciaisAcidente().setFocusableInTouchMode(true);

                }else{
                    // Percorre todos os veículos envolvidos a partir de 0(zero)
                    for (int i = 0; i < ocorrencia.getVeiculosEnvolvidos().size(); i++) {
                        ATSVVeiculoOcorrencia veiculoOcorrencia = ocorrencia.getVeiculosEnvolvidos().get(i);
                        // Every involved vehicle here needs automobile data, since its plate is
                        // read without a null check.
                        placaVeiculosEnvolvidos.add(veiculoOcorrencia.getDadosAutomovel().getPlaca());

                        ATSVEnvolvimentoVeiculo veiculo = criarVeiculoEnvolvimento(veiculoOcorrencia);

                        // SETA TIPO ACIDENTE
                        if (i == 0) {
                            veiculo.setTipoAcidenteId(ocorrencia.getDadosAcidente().getTipoAcidenteId());
                            veiculo.setTipoAcidenteLabel(ocorrencia.getDadosAcidente().getTipoAcidenteLabel());
                        }

                        listVeiculosEnvolvidos.add(veiculo);
                    }

                    mAdapter = new ATSVDinamicaAcidenteAdapterNew(rootActivity, listVeiculosEnvolvidos, primeiroEnvolvimentoVeiculo);
                    mRecyclerView.setAdapter(mAdapter);
                    findElements.getTextoDadosIniciaisAcidente().setFocusableInTouchMode(true);
                }
            }

            // The agreement flag is a nullable Boolean; null leaves both buttons unchecked, so
            // validaCampos will require a choice.
            if (ocorrencia.getDinamicaAcidente().isHouveAcordoEntreEnvolvidos() != null) {
                if (ocorrencia.getDinamicaAcidente().isHouveAcordoEntreEnvolvidos()) {
                    findElements.getRdbAcordoEnvolvidosSim().setChecked(true);
                } else {
                    findElements.getRdbAcordoEnvolvidosNao().setChecked(true);
                }
            }
        } else {
            Toast.makeText(mContext, getString(R.string.dv_dados_dinamica_acidente_nao_preenchidos), Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        }
    }

    /**
     * Copies the current main-vehicle plate, driver name, type, brand and description into the
     * first saved entry flagged as principal, so edits made on earlier screens show up here; the
     * break stops at that first match.
     */
    private void atualizaDadosVeiculoPrincipal(){
        List<ATSVEnvolvimentoVeiculo> listEnvolvimentos = (ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos());
        if(!listEnvolvimentos.isEmpty() && listEnvolvimentos.size() > 0) {
            for (ATSVEnvolvimentoVeiculo veiculo : listEnvolvimentos) {
                if (veiculo.isVeiculoPrincipal()) {
                    veiculo.setPlaca(ocorrencia.getVeiculoPrincipal().getDadosAutomovel().getPlaca());
                    veiculo.setNome(ocorrencia.getVeiculoPrincipal().getCondutor().getNome());
                    veiculo.setTipoVeiculoId(String.valueOf(ocorrencia.getVeiculoPrincipal().getDadosAutomovel().getTipoVeiculoId()));
                    veiculo.setMarcaId(ocorrencia.getVeiculoPrincipal().getDadosAutomovel().getMarcaId());
                    veiculo.setDescricaoMarcaModelo(ocorrencia.getVeiculoPrincipal().getDadosAutomovel().getDescricaoMarcaModelo());
                    break;
                }
            }
        }
    }

    /**
     * Returns the plates in row order, copying null plates as they are.
     */
    private List<String> getListaPlacasEnvolvidos(List<ATSVEnvolvimentoVeiculo> listVeiculosEnvolvidos){
        List<String> listPlacasEnvolvidos = new ArrayList<>();
        if(!listVeiculosEnvolvidos.isEmpty() && listVeiculosEnvolvidos.size() > 0){
            for(ATSVEnvolvimentoVeiculo veiculo: listVeiculosEnvolvidos){
                listPlacasEnvolvidos.add(veiculo.getPlaca());
            }
        }

        return listPlacasEnvolvidos;
    }

    /**
     * Builds the vehicle-and-address sentence; a null vehicle keeps the placeholder wording
     * instead of the model and plate.
     */
    private void setDadosVeiculoDadosAcidente(ATSVEnvolvimentoVeiculo veiculo) {
        String descrVeiculo = "do veículo [Modelo, Marca, Placa] estava no(a) ";

        if (veiculo != null) {
            descrVeiculo = "do veículo " + veiculo.getDescricaoMarcaModelo() + ", " + veiculo.getPlaca() + " estava no(a) ";
        }

        // The street type is looked up by matching getValue against the stored id; String.valueOf
        // renders a null result as the text null.
        String enderecoAcidente = descrVeiculo
                + String.valueOf(br.gov.branotor.delegaciavirtual.util.Util.getEnum(TipoLogradouro.class, "getValue", ocorrencia.getEnderecoAcidente().getTipoLogradouroId())) + " "
                + ocorrencia.getEnderecoAcidente().getLogradouro() + ", bairro "
                + ocorrencia.getEnderecoAcidente().getBairro() + ", município "
                + ocorrencia.getEnderecoAcidente().getMunicipioDescricao() + ", MG no sentido";
        findElements.getTextoDadosVeiculoDadosAcidente().setText(enderecoAcidente);
    }

    /**
     * Configures ImagensUtil with the type, views, animation time and a two-column grid, then
     * attaches the adapter last, after the list is in place.
     */
    private void initControleImagens() {

        GridLayoutManager gridLayoutManagerFotosAcidente = new GridLayoutManager(mContext, 2);

        imagensUtil.setTipoImagem(ImagensUtil.TIPO_IMAGEM_ACIDENTE);
        imagensUtil.setLayoutInflater(getActivity().getLayoutInflater());
        imagensUtil.setContainer(findElements.getContainer());
        imagensUtil.setExpandedImageView(findElements.getImageExpanded());
        imagensUtil.setmShortAnimationDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        imagensUtil.setRecyclerViewImagens(findElements.getRecyclerViewImagensAcidente());
        imagensUtil.getRecyclerViewImagens().setLayoutManager(gridLayoutManagerFotosAcidente);
        imagensUtil.setOptions(new BitmapFactory.Options());

        // The label text is formatted with the image limit that ImagensUtil reports.
        findElements.getTextViewImagensAcidente().setText(String.format(getString(R.string.dv_adicionar_imagem_acidente), imagensUtil.getLimiteImagens()));

        imagensUtil.setListImagemOcorrencia(listImagens);

        // When no image is stored, one empty image object is added, so the grid always has at
        // least one item.
        if (imagensUtil.getListImagensOcorrencia().isEmpty()) {
            ATSVOcorrenciaAcidenteTransitoImagem atsvOcorrenciaAcidenteTransitoImagem = new ATSVOcorrenciaAcidenteTransitoImagem();
            imagensUtil.getListImagensOcorrencia().add(atsvOcorrenciaAcidenteTransitoImagem);
        }

        imagensUtil.setImagensAcidentesAdapter(new ATSVImagensAcidentesAdapter(imagensUtil));
        imagensUtil.getRecyclerViewImagens().setAdapter(imagensUtil.getImagensAcidentesAdapter());
    }

    /**
     * Copies plate, driver name when a driver exists, vehicle type as a string, brand and
     * description; the automobile data must be non-null.
     */
    private ATSVEnvolvimentoVeiculo criarVeiculoEnvolvimento(ATSVVeiculoOcorrencia veiculoOcorrencia) {
        ATSVEnvolvimentoVeiculo veiculo = new ATSVEnvolvimentoVeiculo();

        veiculo.setPlaca(veiculoOcorrencia.getDadosAutomovel().getPlaca());
        if (veiculoOcorrencia.getCondutor() != null) {

            veiculo.setNome(veiculoOcorrencia.getCondutor().getNome());
        }
        veiculo.setTipoVeiculoId(String.valueOf(veiculoOcorrencia.getDadosAutomovel().getTipoVeiculoId()));
        veiculo.setMarcaId(veiculoOcorrencia.getDadosAutomovel().getMarcaId());
        veiculo.setDescricaoMarcaModelo(veiculoOcorrencia.getDadosAutomovel().getDescricaoMarcaModelo());

        return veiculo;
    }

    /**
     * The plate must be non-null; if placaVeiculoPrincipal is still null the result is false.
     */
    private boolean isVeiculoPrincipal(String placaVeiculo) {
        return placaVeiculo.equals(placaVeiculoPrincipal);
    }

    /**
     * The top entry comes from the drivers spinner plus the top fields; each row entry comes from
     * the vehicle picked in that row's plate spinner plus that row's fields.
     */
    private void criaListaEnvolvimentoVeiculo() {
        listEnvolvimentoVeiculoSalvar = new ArrayList<>();

        // validaCampos has already rejected position 0, so the selected item is an
        // ATSVEnvolvimentoVeiculo.
        ATSVEnvolvimentoVeiculo envolvimentoVeiculo = criarEnvolvimentoVeiculoSalvar((ATSVEnvolvimentoVeiculo) findElements.getSpnCondutores().getSelectedItem());
        envolvimentoVeiculo.setTipoAcidenteId(ocorrencia.getDadosAcidente().getTipoAcidenteId());
        envolvimentoVeiculo.setTipoAcidenteLabel(ocorrencia.getDadosAcidente().getTipoAcidenteLabel());
        envolvimentoVeiculo.setSentidoTrafegoId(((SentidoTrafegoEnum) findElements.getSpnSentidoTrafego().getSelectedItem()).getValue());
        envolvimentoVeiculo.setComplementoSentidoTrafego(findElements.getEdtComplementoSentidoTrafego().getText().toString().trim());
        envolvimentoVeiculo.setNaturezaMovimentoId(((NaturezaMovimentoEnum) findElements.getSpnNaturezaMovimento().getSelectedItem()).getValue());
        envolvimentoVeiculo.setVeiculoPrincipal(isVeiculoPrincipal(envolvimentoVeiculo.getPlaca()));

        listEnvolvimentoVeiculoSalvar.add(envolvimentoVeiculo);

        if (mAdapter != null && mAdapter.getListEnvolvimentoVeiculos().size() > 0) {
            List<ATSVEnvolvimentoVeiculo> listEnvolvimentoView = mAdapter.getListEnvolvimentoVeiculos();

            for (ATSVEnvolvimentoVeiculo envVeiculo : listEnvolvimentoView) {
                // cont is the row's index in the adapter list and is also used as the child index
                // to reach that row's views.
                int cont = listEnvolvimentoView.indexOf(envVeiculo);
                // The plate chosen in the row is resolved through the adapter back to a vehicle,
                // which is then copied.
                envolvimentoVeiculo = criarEnvolvimentoVeiculoSalvar(mAdapter.buscarEnvolvimentoVeiculo((String) findElementsRecyclerViewDadosAcidente.getSpnPlacasVeiculos(cont).getSelectedItem()));
                // Rows after the first take the type id from their own spinner, without a label;
                // row 0 uses the accident type and label from the accident data.
                if (cont > 0) {
                    envolvimentoVeiculo.setTipoAcidenteId(((TipoAcidenteEnum) findElementsRecyclerViewDadosAcidente.getSpnTipoAcidente(cont).getSelectedItem()).getValue());
                } else {
                    envolvimentoVeiculo.setTipoAcidenteId(ocorrencia.getDadosAcidente().getTipoAcidenteId());
                    envolvimentoVeiculo.setTipoAcidenteLabel(ocorrencia.getDadosAcidente().getTipoAcidenteLabel());
                }
                envolvimentoVeiculo.setSentidoTrafegoId(((SentidoTrafegoEnum) findElementsRecyclerViewDadosAcidente.getSpnSentidoTrafego(cont).getSelectedItem()).getValue());
                envolvimentoVeiculo.setComplementoSentidoTrafego(findElementsRecyclerViewDadosAcidente.getEdtComplementoSentidoTrafego(cont).getText().toString().trim());
                envolvimentoVeiculo.setNaturezaMovimentoId(((NaturezaMovimentoEnum) findElementsRecyclerViewDadosAcidente.getSpnNaturezaMovimento(cont).getSelectedItem()).getValue());
                envolvimentoVeiculo.setVeiculoPrincipal(isVeiculoPrincipal(envolvimentoVeiculo.getPlaca()));
                listEnvolvimentoVeiculoSalvar.add(envolvimentoVeiculo);
            }
        }
    }

    /**
     * Returns false and shows a toast when any plate repeats; for example [P1, P2, P1] gives a set
     * of size 2 against 3 entries. A single entry is always accepted.
     */
    private boolean verificaDuplicidadeVeiculosEnvolvidos() {
        if (listEnvolvimentoVeiculoSalvar.size() > 1) {
            List<String> listPlacas = new ArrayList<>();

            for (ATSVEnvolvimentoVeiculo envolvVeiculo : listEnvolvimentoVeiculoSalvar) {
                listPlacas.add(envolvVeiculo.getPlaca());
            }

            Set<String> listPlacasSemduplicidades = new HashSet<>(listPlacas);
            if (listPlacasSemduplicidades.size() < listPlacas.size()) {
                Toast.makeText(mContext, getString(R.string.dv_msg_duplicidade_veiculos_envolvidos), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Writes the current form state into the in-memory occurrence, then persists two columns
     * through the facade.
     */
    private void salvaOcorrencia() {
        if (ocorrencia.getDinamicaAcidente() == null) {
            ocorrencia.setDinamicaAcidente(new ATSVDinamicaAcidente());
        }

        ocorrencia.getDinamicaAcidente().setVeiculosEnvolvidos(listEnvolvimentoVeiculoSalvar);

        // When neither button is checked, the previously stored agreement value is kept.
        if (findElements.getRdbAcordoEnvolvidosSim().isChecked()) {
            ocorrencia.getDinamicaAcidente().setHouveAcordoEntreEnvolvidos(true);
        } else if (findElements.getRdbAcordoEnvolvidosNao().isChecked()) {
            ocorrencia.getDinamicaAcidente().setHouveAcordoEntreEnvolvidos(false);
        }

        // getOcorrenciaAssociada must be non-null; the value written is null unless the dialog
        // picked an occurrence.
        ocorrencia.getOcorrenciaAssociada().setNumeroOcorrenciaRedsOuDv(numeroOcorrenciaRedsOuDv);

        ocorrencia.getDinamicaAcidente().setNumeroImagensUpload(imagensUtil.getImagecount());

        // Failures are only printed, so callers still move on to the next screen.
        try {
            ATSVOcorrenciaFacade.getInstance().updateColumn("DINAMICAACIDENTE", ocorrencia.getDinamicaAcidente());
            ATSVOcorrenciaFacade.getInstance().updateColumn("OCORRENCIAASSOCIADA", ocorrencia.getOcorrenciaAssociada());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a fresh object holding only the identity fields; the caller sets accident type,
     * direction, movement and the principal flag.
     */
    private ATSVEnvolvimentoVeiculo criarEnvolvimentoVeiculoSalvar(ATSVEnvolvimentoVeiculo veiculo) {
        ATSVEnvolvimentoVeiculo veiculoSave = new ATSVEnvolvimentoVeiculo();
        veiculoSave.setPlaca(veiculo.getPlaca());

        if (veiculo.getNome() != null) {
            veiculoSave.setNome(veiculo.getNome());
        }

        veiculoSave.setTipoVeiculoId(veiculo.getTipoVeiculoId());
        veiculoSave.setMarcaId(veiculo.getMarcaId());
        veiculoSave.setDescricaoMarcaModelo(veiculo.getDescricaoMarcaModelo());

        return veiculoSave;
    }

    /**
     * True only when all five section flags are set; any exception while reading them yields
     * false.
     */
    private boolean isExisteDadosAcidenteVeiculoPrincipal() {
        boolean retorno = false;
        try {

            // This local variable shadows the ocorrencia field and holds only the menu flags.
            ATSVOcorrenciaAcidenteTransito ocorrencia = ATSVOcorrenciaFacade.getInstance().recuperaMenus();

            if (ocorrencia.isMenuDadosAcidente()
                    && ocorrencia.isMenuEnderecoAcidente()
                    && ocorrencia.isMenuDadosProprietario()
                    && ocorrencia.isMenuDadosCondutor()
                    && ocorrencia.isMenuVeiculoPrincipal()
                    ) {
                retorno = true;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Checks every field without stopping at the first failure, so each empty field gets its own
     * error; position 0 counts as empty in every spinner.
     */
    private boolean validaCampos() {
        boolean retorno = true;

        if (findElements.getSpnCondutores().getSelectedItemPosition() == 0) {
            findElements.getSpnCondutores().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        }

        // Validate Sentido Trafego
        if (findElements.getSpnSentidoTrafego().getSelectedItemPosition() == 0) {
            findElements.getSpnSentidoTrafego().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        } else if (findElements.getSpnSentidoTrafego().getSelectedItem().equals(SentidoTrafegoEnum.OUTROS)) {
            if (!findElements.getEdtComplementoSentidoTrafego().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                retorno = false;
            }
        }

        if (findElements.getSpnNaturezaMovimento().getSelectedItemPosition() == 0) {
            findElements.getSpnNaturezaMovimento().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        }

        // Row checks run only when the occurrence has involved vehicles, and they use the adapter
        // list for positions.
        if (ocorrencia.getVeiculosEnvolvidos().size() > 0) {
            List<ATSVEnvolvimentoVeiculo> listEnvolvimentoView = mAdapter.getListEnvolvimentoVeiculos();

            for (ATSVEnvolvimentoVeiculo envVeiculo : listEnvolvimentoView) {
                int cont = listEnvolvimentoView.indexOf(envVeiculo);

                // Validate Tipo Acidente - Demais envolvidos
                if (cont > 0 && findElementsRecyclerViewDadosAcidente.getSpnTipoAcidente(cont).getSelectedItemPosition() == 0) {
                    findElementsRecyclerViewDadosAcidente.getSpnTipoAcidente(cont).setError(getString(R.string.campo_obrigatorio));
                    retorno = false;
                }

                // Validate Placa
                if (findElementsRecyclerViewDadosAcidente.getSpnPlacasVeiculos(cont).getSelectedItemPosition() == 0) {
                    findElementsRecyclerViewDadosAcidente.getSpnPlacasVeiculos(cont).setError(getString(R.string.campo_obrigatorio));
                    retorno = false;
                }

                // Validate Sentido Trafego
                if (findElementsRecyclerViewDadosAcidente.getSpnSentidoTrafego(cont).getSelectedItemPosition() == 0) {
                    findElementsRecyclerViewDadosAcidente.getSpnSentidoTrafego(cont).setError(getString(R.string.campo_obrigatorio));
                    retorno = false;
                } else if (findElementsRecyclerViewDadosAcidente.getSpnSentidoTrafego(cont).getSelectedItem().equals(SentidoTrafegoEnum.OUTROS)) {
                    if (!findElementsRecyclerViewDadosAcidente.getEdtComplementoSentidoTrafego(cont).validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                        retorno = false;
                    }
                }

                // Validate Natureza Movimento
                if (findElementsRecyclerViewDadosAcidente.getSpnNaturezaMovimento(cont).getSelectedItemPosition() == 0) {
                    findElementsRecyclerViewDadosAcidente.getSpnNaturezaMovimento(cont).setError(getString(R.string.campo_obrigatorio));
                    retorno = false;
                }
            }
        }

        // Validates Acordo
        if (findElements.getRdgAcordoEnvolvidos().getCheckedRadioButtonId() <= 0) {
            findElements.getTextoAcordoEnvolvidos().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        }

        return retorno;
    }

    /**
     * Each getter looks its view up in rootView on the first call and returns the cached reference
     * afterwards.
     */
    public class FindElements {


        private MaterialSpinner spnCondutores;
        private TextView txtDadosIniciaisAcidente;
        private TextView txtDadosVeiculoDadosAcidente;
        private MaterialSpinner spnSentidoTrafego;
        private MaterialEditText edtComplementoSentidoTrafego;
        private MaterialSpinner spnNaturezaMovimento;
        public RadioGroup rdgAcordoEnvolvidos;
        private TextView textoAcordoEnvolvidos;
        private TextView textoTipoAcidente;
        public RadioButton rdbAcordoEnvolvidosSim;
        public RadioButton rdbAcordoEnvolvidosNao;

        private TextView textoViewImagensAcidente;
        private ImageView imageExpanded;
        private RelativeLayout container;
        private RecyclerView recyclerViewImagensAcidente;

        public TextView getTextoDadosIniciaisAcidente() {
            if (txtDadosIniciaisAcidente == null) {
                txtDadosIniciaisAcidente = rootView.findViewById(R.id.txtDadosIniciaisAcidente);
            }
            return txtDadosIniciaisAcidente;
        }

        public TextView getTextoDadosVeiculoDadosAcidente() {
            if (txtDadosVeiculoDadosAcidente == null) {
                txtDadosVeiculoDadosAcidente = rootView.findViewById(R.id.txtDadosVeiculoDadosAcidente);
            }
            return txtDadosVeiculoDadosAcidente;
        }

        public MaterialSpinner getSpnCondutores() {
            if (spnCondutores == null) {
                spnCondutores = rootView.findViewById(R.id.spnCondutores);
            }
            return spnCondutores;
        }

        public MaterialSpinner getSpnSentidoTrafego() {
            if (spnSentidoTrafego == null) {
                spnSentidoTrafego = rootView.findViewById(R.id.spnSentidoTrafego);
            }
            return spnSentidoTrafego;
        }

        public MaterialEditText getEdtComplementoSentidoTrafego() {
            if (edtComplementoSentidoTrafego == null) {
                edtComplementoSentidoTrafego = rootView.findViewById(R.id.edtComplementoSentidoTrafego);
            }
            return edtComplementoSentidoTrafego;
        }

        public MaterialSpinner getSpnNaturezaMovimento() {
            if (spnNaturezaMovimento == null) {
                spnNaturezaMovimento = rootView.findViewById(R.id.spnNaturezaMovimento);
            }
            return spnNaturezaMovimento;
        }

        public TextView getTextoAcordoEnvolvidos() {
            if (textoAcordoEnvolvidos == null) {
                textoAcordoEnvolvidos = rootView.findViewById(R.id.txtAcordoEnvolvidos);
            }
            return textoAcordoEnvolvidos;
        }

        public TextView getTextoTipoAcidente() {
            if (textoTipoAcidente == null) {
                textoTipoAcidente = rootView.findViewById(R.id.txtTipoAcidente);
            }
            return textoTipoAcidente;
        }

        public RadioGroup getRdgAcordoEnvolvidos() {
            if (rdgAcordoEnvolvidos == null) {
                rdgAcordoEnvolvidos = rootView.findViewById(R.id.rdgAcordoEnvolvidos);
            }
            return rdgAcordoEnvolvidos;
        }

        public RadioButton getRdbAcordoEnvolvidosSim() {
            if (rdbAcordoEnvolvidosSim == null) {
                rdbAcordoEnvolvidosSim = rootView.findViewById(R.id.rdbAcordoEnvolvidosSim);
            }
            return rdbAcordoEnvolvidosSim;
        }

        public RadioButton getRdbAcordoEnvolvidosNao() {
            if (rdbAcordoEnvolvidosNao == null) {
                rdbAcordoEnvolvidosNao = rootView.findViewById(R.id.rdbAcordoEnvolvidosNao);
            }
            return rdbAcordoEnvolvidosNao;
        }

        public TextView getTextViewImagensAcidente() {
            if (textoViewImagensAcidente == null) {
                textoViewImagensAcidente = rootView.findViewById(R.id.text_view_fotos_info);
            }
            return textoViewImagensAcidente;
        }

        public ImageView getImageExpanded() {
            if (imageExpanded == null) {
                imageExpanded = rootView.findViewById(R.id.expanded_image);
            }
            return imageExpanded;
        }

        public RelativeLayout getContainer() {
            if (container == null) {
                container = rootView.findViewById(R.id.container_dinamica_acidente);
            }
            return container;
        }

        public RecyclerView getRecyclerViewImagensAcidente() {
            if (recyclerViewImagensAcidente == null) {
                recyclerViewImagensAcidente = rootView.findViewById(R.id.recycler_view_fotos);
            }
            return recyclerViewImagensAcidente;
        }
    }

    /**
     * Nothing is cached: each call takes the RecyclerView child at the given index and finds the
     * view inside it.
     */
    public class FindElementsRecyclerViewDadosAcidente {

        public MaterialSpinner getSpnPlacasVeiculos(int position) {
            return mRecyclerView.getChildAt(position).findViewById(R.id.spnPlacasVeiculos);
        }

        public MaterialSpinner getSpnTipoAcidente(int position) {
            return mRecyclerView.getChildAt(position).findViewById(R.id.spnTipoAcidente);
        }

        public MaterialSpinner getSpnSentidoTrafego(int position) {
            return mRecyclerView.getChildAt(position).findViewById(R.id.spnSentidoTrafego);
        }

        public MaterialEditText getEdtComplementoSentidoTrafego(int position) {
            return mRecyclerView.getChildAt(position).findViewById(R.id.edtComplementoSentidoTrafego);
        }

        public MaterialSpinner getSpnNaturezaMovimento(int position) {
            return mRecyclerView.getChildAt(position).findViewById(R.id.spnNaturezaMovimento);
        }
    }

    /**
     * Clears the agreement error as soon as either option is tapped, but only when one is showing.
     */
    private class myOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (findElements.getTextoAcordoEnvolvidos().getError() != null) {
                findElements.getTextoAcordoEnvolvidos().setError(null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to imagensUtil, which handles the accident images.
        imagensUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the enlarged image is visible, clicking it closes it and the activity is told an image
     * was expanded; the method always returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (findElements.getImageExpanded().getVisibility() == View.VISIBLE) {
            findElements.getImageExpanded().performClick();
            ((CadastroBoletimATSVActivity) getActivity()).setImagemExpandida(true);
        } else {
            ((CadastroBoletimATSVActivity) getActivity()).setImagemExpandida(false);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Forwards the request code and grant results to imagensUtil; the permission names are not
        // passed on.
        imagensUtil.onRequestPermissionsResult(requestCode, grantResults);
    }
}
