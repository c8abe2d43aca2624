/*
 * Drives the accident-dynamics step of a traffic-occurrence registration. It reads the stored
 * occurrence, shows a narrative sentence about the principal vehicle with its own direction and
 * movement spinners, lists the other involved vehicles in a RecyclerView, and manages accident
 * photos through ImagensUtil. onViewCreated loads the occurrence and saved images before wiring
 * the photo grid, filling the spinners and then populating the screen, and that last step needs
 * the spinners already filled. The advance menu item validates every field and then posts a
 * duplicate-occurrence query. executeReturn either opens a chooser of possible duplicates or saves
 * directly, and both paths persist the dynamics through salvaOcorrencia before loading the final
 * confirmation fragment.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVDinamicaAcidenteAdapter;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVImagensAcidentesAdapter;
import br.gov.branotor.delegaciavirtual.util.ImagensUtil;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in fields rather than in the saved Bundle. onViewCreated rebuilds everything
 * from the facades, and onDestroy drops it all through nulaVariaveis.
 */
public class ATSVDinamicaAcidenteFragment extends BaseFragment {

    /**
     * Finds the fixed views of rootView lazily and caches them. onCreateView creates it only when
     * it is null, so an existing instance is reused.
     */
    private FindElements findElements;
    private View rootView;
    private RecyclerView mRecyclerView;
    private ATSVDinamicaAcidenteAdapter mAdapter;
    private Context mContext;
    /**
     * Reads the per-vehicle inputs inside the involved-vehicles RecyclerView by row index. Used by
     * validaCampos and salvaOcorrencia.
     */
    private FindElementsRecyclerViewDadosAcidente findElementsRecyclerViewDadosAcidente;
    private ATSVOcorrencia ocorrencia;
    /**
     * Entry for the principal vehicle. The blank object set in onViewCreated is replaced in
     * preencheTela by a saved or newly built entry, and salvaOcorrencia inserts it at index 0 of
     * the saved list.
     */
    private ATSVEnvolvimentoVeiculo envolvimentoVeiculoPrincipal;
    /**
     * Plates of the other vehicles, sent in the duplicate query. preencheTela refills it only when
     * the occurrence has other vehicles, so otherwise it stays the initial empty list.
     */
    private List<String> placaVeiculosEnvolvidos = new ArrayList<>();
    private String placaVeiculoPrincipal;
    /**
     * Code of the duplicate occurrence picked in the chooser dialog. It is null until a duplicate
     * is picked, and choosing the final "none" entry resets it to null. salvaOcorrencia writes it
     * into ocorrenciaAssociada.
     */
    private String numeroOcorrenciaRedsOuDv;
    private ImagensUtil imagensUtil;
    /**
     * Saved accident images. onViewCreated loads them with only the ID and IMAGEM_CAMINHO columns
     * and hands them to imagensUtil.
     */
    private List<ATSVOcorrenciaAcidenteTransitoImagem> listImagens = new ArrayList<>();
    private Activity rootActivity;

    /*
     * ====================================================================================================================================
     * ==== MÉTODOS HERDADOS DO CICLO DE VIDA DA CLASSE ====
     * ====================================================================================================================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for building dialogs, filling spinners and creating ImagensUtil. Cleared in
        // nulaVariaveis.
        rootActivity = getActivity();
    }

    /**
     * Inflates through the activity's menu inflater instead of the one passed in. The menu
     * supplies the btnAvancar item handled in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_avancar, menu);
    }

    /**
     * Advance runs validaCampos first. Only a fully valid form triggers the duplicate query and
     * consumes the event. Otherwise Util.setFocusOnError moves focus and the click falls through
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btnAvancar) {
            if (validaCampos()) {

                webServiceCall_ConsultaDuplicidadeOcorrencia();

                return true;
            } else {
                Util.setFocusOnError(rootView);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container, as the fragment framework adds the returned
        // view itself.
        rootView = inflater.inflate(R.layout.atsv_fragment_dinamica_acidente, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_dinamica_acidente);
        mContext = getActivity();
        // Finders are created only when missing, so views cached in them are kept until
        // nulaVariaveis clears them.
        if (findElements == null) {
            findElements = new FindElements();
        }
        if (findElementsRecyclerViewDadosAcidente == null) {
            findElementsRecyclerViewDadosAcidente = new FindElementsRecyclerViewDadosAcidente();
        }

        setSubtitleBaseActivity(getString(R.string.dv_dinamica_acidente));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created once and reused; initControleImagens configures it on every view creation.
        if (imagensUtil == null) {
            imagensUtil = new ImagensUtil(rootActivity);
        }

        try {

            // The occurrence must be loaded before setaEventos and preencheTela, which read its
            // vehicles and accident data.
            ocorrencia = ATSVOcorrenciaFacade.getInstance().recuperaOcorrencia();
            envolvimentoVeiculoPrincipal = new ATSVEnvolvimentoVeiculo();

            // Only images of the accident type are loaded, and only their ID and path columns.
            listImagens = ATSVOcorrenciaImagemFacade.getInstance().findColumnsbyValue("TIPO_IMAGEM", ImagensUtil.TIPO_IMAGEM_ACIDENTE, "ID", "IMAGEM_CAMINHO");

            // Order matters: the photo grid needs imagensUtil and listImagens, and setaEventos
            // must fill the spinners before preencheTela selects saved values in them.
            initControleImagens();
            setaEventos();
            preencheTela();

        } catch (Exception e) {
            // Any failure while loading or filling the screen leaves this step by simulating back
            // navigation.
            e.printStackTrace();
            getActivity().onBackPressed();
        }
    }

    /**
     * Handles the duplicate-check response, casting its object to the VO type declared by the
     * TypeToken in webServiceCall_ConsultaDuplicidadeOcorrencia. A non-empty list opens the
     * chooser, which saves and navigates once the user confirms a pick. A null or empty list saves
     * and moves on immediately.
     */
    @Override
    protected void executeReturn(Retorno<Object> retorno) {

        ATSVConsultarDuplicidadeOcorrenciaVO objeto = (ATSVConsultarDuplicidadeOcorrenciaVO) retorno.getObjeto();

        if (objeto.getOcorrencias() != null && !objeto.getOcorrencias().isEmpty()) {
            mostraDialogoAssociacaoOcorrenciaDuplicada(objeto.getOcorrencias());
        } else {
            salvaOcorrencia();
            chamaProximaTela();
        }

    }

    /**
     * Releases drawables in the view tree before every reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    /**
     * Clears every view, helper and data reference. After this any callback reading these fields
     * finds them null, and within this class it is only called from onDestroy.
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
        envolvimentoVeiculoPrincipal = null;
        placaVeiculosEnvolvidos = null;
        listImagens = null;
    }

    /*
     * ====================================================================================================================================
     * ==== OUTROS MÉTODOS ====
     * ====================================================================================================================================
     */

    private void chamaProximaTela() {
        ((CadastroBoletimATSVActivity)getActivity()).loadFragment(new ATSVConfirmacaoFinalFragment());
    }

    /**
     * Builds one line per possible duplicate plus a final "none of these" entry, so there are size
     * + 1 items. For example, two duplicates take indices 0 and 1 and the "none" entry takes index
     * 2.
     */
    private void mostraDialogoAssociacaoOcorrenciaDuplicada(final List<ATSVOcorrenciaDuplicadaVO> listOcorrenciasDuplicadas) {

        String[] items = new String[listOcorrenciasDuplicadas.size() + 1];

        int indice = 0;

        // indice is the next free slot. After the loop it equals the number of duplicates, which
        // is exactly where the "none" entry goes.
        for (ATSVOcorrenciaDuplicadaVO ocorrenciaDuplicada : listOcorrenciasDuplicadas) {

            String placas = "";

            if (ocorrenciaDuplicada.getVeiculos() != null) {
                for (ATSVVeiculoOcorrenciaDuplicadaVO veiculoDuplicado : ocorrenciaDuplicada.getVeiculos()) {
                    // Each vehicle appends "placa modelo | ". Two vehicles therefore give "P1 M1 |
                    // P2 M2 | ", ending with a trailing separator.
                    placas = placas + veiculoDuplicado.getPlaca() + " " + veiculoDuplicado.getModelo() + " | ";
                }
            }

            // Date and hour are both parsed from the same timestamp pattern, which ends in a
            // literal Z.
            String texto =
                    "Acidente " + br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(ocorrenciaDuplicada.getDataHora(), "yyyy-MM-dd'T'HH:mm:ss'Z'") +
                            ", horário " + br.gov.branotor.delegaciavirtual.util.Util.getHourDVDataTime(ocorrenciaDuplicada.getDataHora(), "yyyy-MM-dd'T'HH:mm:ss'Z'") +
                            ", " + ocorrenciaDuplicada.getLocal();

            // The plates line is appended on a new line only when at least one vehicle was listed.
            if (!Strings.isNullOrEmpty(placas)) {
                texto += System.getProperty("line.separator") + "Placas veículos envolvidos: " + placas;
            }

            items[indice] = texto;

            indice++;
        }

        items[indice] = mContext.getString(R.string.dv_nenhum_citados);

        // A two-line system layout serves as the custom title, carrying a heading and the
        // confirmation message.
        View header = LayoutInflater.from(rootActivity).inflate(android.R.layout.simple_expandable_list_item_2, null);

        TextView text1 = (TextView) header.findViewById(android.R.id.text1);
        TextView text2 = (TextView) header.findViewById(android.R.id.text2);
        text1.setText(mContext.getString(R.string.dv_associacao_ocorrencia));
        text2.setText(mContext.getString(R.string.dv_msg_confirmacao_ocorrencia_associada));

        AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);

        builder.setCustomTitle(header);
        // The null listener is replaced once the dialog is shown, so pressing OK no longer
        // dismisses the dialog by default.
        builder.setPositiveButton(mContext.getString(android.R.string.ok), null);
        // The dialog cannot be cancelled and nothing is preselected (-1), so the user has to check
        // an entry and press OK to continue.
        builder.setCancelable(false);
        builder.setSingleChoiceItems(items, -1, null);

        final AlertDialog mAlertDialog = builder.create();

        // The button exists only after show, which is why its listener is attached inside
        // OnShowListener.
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Returns -1 when nothing is checked. In that case OK does nothing and the
                        // dialog stays open.
                        int indice = mAlertDialog.getListView().getCheckedItemPosition();

                        if (indice >= 0) {

                            // Positions below the list size map to that duplicate's code. The
                            // extra last position clears any earlier association.
                            if (indice < listOcorrenciasDuplicadas.size()) {
                                numeroOcorrenciaRedsOuDv = listOcorrenciasDuplicadas.get(indice).getCodigo();
                            } else if (indice == listOcorrenciasDuplicadas.size()) {
                                numeroOcorrenciaRedsOuDv = null;
                            }

                            // Saving happens before dismiss and navigation, so the chosen
                            // association is persisted along with the dynamics.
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
     * Builds the duplicate-check request from the declarant's CPF and CNPJ, the accident date and
     * time, the principal plate, the other plates and the device id, then posts it. An exception
     * while building it is only logged, and the screen stays as it is.
     */
    private void webServiceCall_ConsultaDuplicidadeOcorrencia() {

        try {
            final Entrada entrada = new Entrada();

            ATSVConsultarDuplicidadeOcorrenciaVO consultarDuplicidadeOcorrenciaVO = new ATSVConsultarDuplicidadeOcorrenciaVO();

            // A new Pessoa carries only the CPF and CNPJ copied from the declarant's document.
            Pessoa pessoa = new Pessoa();
            pessoa.setDocumento(new Documento());
            pessoa.getDocumento().setCpf(Util.valorOuVazio(ocorrencia.getDeclarante().getDocumento().getCpf()));
            pessoa.getDocumento().setCnpj(Util.valorOuVazio(ocorrencia.getDeclarante().getDocumento().getCnpj()));

            consultarDuplicidadeOcorrenciaVO.setDeclarante(pessoa);
            consultarDuplicidadeOcorrenciaVO.setDataHoraFato(ocorrencia.getDadosAcidente().getDataHoraFato());
            // Both plate values come from preencheTela, so it must have run before this request is
            // built.
            consultarDuplicidadeOcorrenciaVO.setPlacaVeiculoPrincipal(placaVeiculoPrincipal);
            consultarDuplicidadeOcorrenciaVO.setPlacaVeiculosEnvolvidos(placaVeiculosEnvolvidos);
            consultarDuplicidadeOcorrenciaVO.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(rootActivity));

            // Server-side class name of the command object, sent together with the payload.
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarDuplicidadeOcorrenciaVO");
            entrada.setObjeto(consultarDuplicidadeOcorrenciaVO);

            ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();

            // Generic response type used to parse the reply into a Retorno of the duplicate-check
            // VO, the same type executeReturn casts to.
            final Type type = new TypeToken<Retorno<ATSVConsultarDuplicidadeOcorrenciaVO>>() {}.getType();

            requestResults(servicoRecuperarObjeto.getUrl(), "POST", type, entrada, true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível carregar a ocorrência!");
        }
    }

    private void setaEventos() {
        // Sentido de trânsito
        Util.fillSpinner(rootActivity, findElements.getSpnSentidoTrafego(), SentidoTrafegoEnum.values());
        // The hint is set after filling so the spinner shows the field label.
        findElements.getSpnSentidoTrafego().setHint(getResources().getString(R.string.dv_sentido_trafego));

        // Natureza do movimento
        Util.fillSpinner(rootActivity, findElements.getSpnNaturezaMovimento(), NaturezaMovimentoEnum.values());
        findElements.getSpnNaturezaMovimento().setHint(getResources().getString(R.string.dv_natureza_movimento));

        // The complement field is visible only while OUTROS is selected. validaCampos checks the
        // complement only in that same case.
        findElements.getSpnSentidoTrafego().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (findElements.getSpnSentidoTrafego().getSelectedItem().equals(SentidoTrafegoEnum.OUTROS)) {
                    findElements.getEdtComplementoSentidoTrafego().setVisibility(View.VISIBLE);
                } else {
                    findElements.getEdtComplementoSentidoTrafego().setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The accident-type sentence is shown only when there are no other vehicles. With other
        // vehicles, each later row carries its own type spinner instead.
        if (ocorrencia.getVeiculosEnvolvidos().size() == 0) {
            findElements.getTextoTipoAcidente().setVisibility(View.VISIBLE);
        } else {
            findElements.getTextoTipoAcidente().setVisibility(View.GONE);
        }

        // Both radio buttons share one listener that clears the required-field error validaCampos
        // may have set on the agreement label.
        findElements.getRdbAcordoEnvolvidosNao().setOnClickListener(new myOnClickListener());
        findElements.getRdbAcordoEnvolvidosSim().setOnClickListener(new myOnClickListener());
    }

    /**
     * Clears the agreement label's error as soon as either answer is clicked, and only if an error
     * is present.
     */
    private class myOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (findElements.getTextoAcordoEnvolvidos().getError() != null) {
                findElements.getTextoAcordoEnvolvidos().setError(null);
            }
        }
    }

    /**
     * The screen is filled only when every prerequisite section is complete. Otherwise it shows a
     * warning and navigates back.
     */
    private void preencheTela() {

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (isExisteDadosAcidenteVeiculoPrincipal()) {
            // Remembered for the duplicate query.
            placaVeiculoPrincipal = ocorrencia.getVeiculoPrincipal().getDadosAutomovel().getPlaca();

            // Reuses a saved entry matched by plate so earlier answers survive. A new entry is
            // built when nothing was saved or no saved plate matches.
            if (ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos() != null) {
                envolvimentoVeiculoPrincipal = buscarVeiculoEnvolvimento(ocorrencia.getVeiculoPrincipal());

                if (envolvimentoVeiculoPrincipal == null) {
                    envolvimentoVeiculoPrincipal = criarVeiculoEnvolvimento(ocorrencia.getVeiculoPrincipal());
                }
            } else {
                envolvimentoVeiculoPrincipal = criarVeiculoEnvolvimento(ocorrencia.getVeiculoPrincipal());
            }

            // The accident type from the accident data always overrides the principal entry's own
            // value.
            envolvimentoVeiculoPrincipal.setTipoAcidenteId(ocorrencia.getDadosAcidente().getTipoAcidenteId());
            envolvimentoVeiculoPrincipal.setTipoAcidenteLabel(ocorrencia.getDadosAcidente().getTipoAcidenteLabel());

            // Monta texto de dados do veículo principal

            String dataHora = "No dia " + br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(ocorrencia.getDadosAcidente().getDataHoraFato()) +
                    " às " + br.gov.branotor.delegaciavirtual.util.Util.getHourDVDataTime(ocorrencia.getDadosAcidente().getDataHoraFato());

            // The driver name may be null when the vehicle had no driver.
            String condutor = ", o condutor " + envolvimentoVeiculoPrincipal.getNome();

            String veiculo = " do veículo " + envolvimentoVeiculoPrincipal.getDescricaoMarcaModelo() + ", " + envolvimentoVeiculoPrincipal.getPlaca();

            // The street-type label is looked up in TipoLogradouro by its getValue id. The
            // sentence stops at "no sentido" because the direction comes from the spinner, not
            // from this text.
            String endereco = ", estava no(a) " +
                    String.valueOf(br.gov.branotor.delegaciavirtual.util.Util.getEnum(TipoLogradouro.class, "getValue", ocorrencia.getEnderecoAcidente().getTipoLogradouroId())) + " " +
                    ocorrencia.getEnderecoAcidente().getLogradouro() + ", bairro " + ocorrencia.getEnderecoAcidente().getBairro() +
                    ", município " + ocorrencia.getEnderecoAcidente().getMunicipioDescricao() + ", MG no sentido";

            String sentidoTrafego = dataHora + condutor + veiculo + endereco;

            findElements.getTextoDadosVeiculoPrincipal().setText(sentidoTrafego);
            // The saved direction id is passed straight in as the spinner position. A null id
            // falls back to 0, the position validaCampos treats as nothing chosen.
            findElements.getSpnSentidoTrafego().setSelection(envolvimentoVeiculoPrincipal.getSentidoTrafegoId() != null ? envolvimentoVeiculoPrincipal.getSentidoTrafegoId() : 0);
            findElements.getEdtComplementoSentidoTrafego().setText(!Strings.isNullOrEmpty(envolvimentoVeiculoPrincipal.getComplementoSentidoTrafego()) ? envolvimentoVeiculoPrincipal.getComplementoSentidoTrafego() : "");
            // Passes the saved id together with the name of the getter used to compare it against
            // the spinner items.
            Util.setSelectionSpinner(findElements.getSpnNaturezaMovimento(), envolvimentoVeiculoPrincipal.getNaturezaMovimentoId(), "getValue");

            // With no other vehicles, the sentence is closed here with the accident type label.
            if (ocorrencia.getVeiculosEnvolvidos().size() == 0) {
                findElements.getTextoTipoAcidente().setText("quando ocorreu o(a) " + ocorrencia.getDadosAcidente().getTipoAcidenteLabel() + ".");
            } else if (ocorrencia.getVeiculosEnvolvidos().size() > 0) {
                List<ATSVEnvolvimentoVeiculo> listEnvolvimentoVeiculos = new ArrayList<>();

                // Rebuilt from scratch so repeated calls do not accumulate plates.
                placaVeiculosEnvolvidos = new ArrayList<>();

                for (int i = 0; i < ocorrencia.getVeiculosEnvolvidos().size(); i++) {
                    ATSVVeiculoOcorrencia veiculoOcorrencia = ocorrencia.getVeiculosEnvolvidos().get(i);

                    placaVeiculosEnvolvidos.add(veiculoOcorrencia.getDadosAutomovel().getPlaca());

                    ATSVEnvolvimentoVeiculo envolvimentoVeiculo;

                    // The same rule as for the principal: reuse the saved entry with this plate,
                    // or build a fresh one.
                    if (ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos() != null) {
                        envolvimentoVeiculo = buscarVeiculoEnvolvimento(veiculoOcorrencia);

                        if (envolvimentoVeiculo == null) {
                            envolvimentoVeiculo = criarVeiculoEnvolvimento(veiculoOcorrencia);
                        }
                    } else {
                        envolvimentoVeiculo = criarVeiculoEnvolvimento(veiculoOcorrencia);
                    }

                    // The first other vehicle inherits the accident type from the accident data.
                    // The others keep theirs, and salvaOcorrencia later reads them from each row's
                    // type spinner.
                    if (i == 0) {
                        envolvimentoVeiculo.setTipoAcidenteId(ocorrencia.getDadosAcidente().getTipoAcidenteId());
                        envolvimentoVeiculo.setTipoAcidenteLabel(ocorrencia.getDadosAcidente().getTipoAcidenteLabel());
                    }

                    listEnvolvimentoVeiculos.add(envolvimentoVeiculo);
                }

                mAdapter = new ATSVDinamicaAcidenteAdapter(rootActivity, listEnvolvimentoVeiculos);

                mRecyclerView.setAdapter(mAdapter);

                findElements.getTextoDadosVeiculoPrincipal().setFocusableInTouchMode(true);
            }

            // This is a Boolean wrapper where null means never answered. Neither button is then
            // checked, and validaCampos will demand a choice.
            if (ocorrencia.getDinamicaAcidente().isHouveAcordoEntreEnvolvidos() != null) {
                if (ocorrencia.getDinamicaAcidente().isHouveAcordoEntreEnvolvidos()) {
                    findElements.getRdbAcordoEnvolvidosSim().setChecked(true);
                } else {
                    findElements.getRdbAcordoEnvolvidosNao().setChecked(true);
                }
            }
        } else {
            // Reached when isExisteDadosAcidenteVeiculoPrincipal returns false, including when
            // reading the menu flags failed.
            Toast.makeText(mContext,getString(R.string.dv_dados_dinamica_acidente_nao_preenchidos),Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        }
    }

    private void initControleImagens() {
        /*====================================INICIA COMPONENTES RELACIONADOS AO CONTROLE DE IMAGENS ===================================*/
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);

        // Points ImagensUtil at this screen's container, expanded-image view, photo RecyclerView
        // and short animation time, then attaches the two-column grid.
        imagensUtil.setTipoImagem(ImagensUtil.TIPO_IMAGEM_ACIDENTE);
        imagensUtil.setLayoutInflater(getActivity().getLayoutInflater());
        imagensUtil.setContainer(findElements.getContainer());
        imagensUtil.setExpandedImageView(findElements.getImageExpanded());
        imagensUtil.setmShortAnimationDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        imagensUtil.setRecyclerViewImagens(findElements.getRecyclerViewImagensAcidente());
        imagensUtil.getRecyclerViewImagens().setLayoutManager(gridLayoutManager);
        imagensUtil.setOptions(new BitmapFactory.Options());
        // The hint text is formatted with ImagensUtil's image limit.
        findElements.getTextViewImagensAcidente().setText(String.format(getString(R.string.dv_adicionar_imagem_acidente), imagensUtil.getLimiteImagens()));
        // Hands over the saved image list before the empty check below reads it back through
        // imagensUtil.
        imagensUtil.setListImagemOcorrencia(listImagens);

        // With no saved images a blank entry is added, so the grid starts with one item.
        if (imagensUtil.getListImagensOcorrencia().isEmpty()) {
            ATSVOcorrenciaAcidenteTransitoImagem imagemOcorrencia = new ATSVOcorrenciaAcidenteTransitoImagem();
            imagensUtil.getListImagensOcorrencia().add(imagemOcorrencia);
        }

        // The adapter receives the whole ImagensUtil rather than just the list.
        imagensUtil.setImagensAcidentesAdapter(new ATSVImagensAcidentesAdapter(imagensUtil));
        imagensUtil.getRecyclerViewImagens().setAdapter(imagensUtil.getImagensAcidentesAdapter());
        /* =================================FINALIZADOS COMPONENTES RELACIONADOS ==========================================*/
    }

    /**
     * Builds a fresh entry from the occurrence vehicle: plate, driver name when a driver exists,
     * vehicle type as text, brand, and brand/model description. Direction, complement and movement
     * stay unset until salvaOcorrencia reads them from the screen.
     */
    private ATSVEnvolvimentoVeiculo criarVeiculoEnvolvimento(ATSVVeiculoOcorrencia veiculoOcorrencia) {
        ATSVEnvolvimentoVeiculo envolvimentoVeiculo = new ATSVEnvolvimentoVeiculo();
        envolvimentoVeiculo.setPlaca(veiculoOcorrencia.getDadosAutomovel().getPlaca());

        if (veiculoOcorrencia.getCondutor() != null)
            envolvimentoVeiculo.setNome(veiculoOcorrencia.getCondutor().getNome());

        envolvimentoVeiculo.setTipoVeiculoId(String.valueOf(veiculoOcorrencia.getDadosAutomovel().getTipoVeiculoId()));
        envolvimentoVeiculo.setMarcaId(veiculoOcorrencia.getDadosAutomovel().getMarcaId());
        envolvimentoVeiculo.setDescricaoMarcaModelo(veiculoOcorrencia.getDadosAutomovel().getDescricaoMarcaModelo());

        return envolvimentoVeiculo;
    }

    /**
     * Finds the first saved entry with the same plate, refreshes its driver and vehicle fields in
     * place from the occurrence vehicle, and returns it. Saved direction and movement choices are
     * kept. Returns null when no plate matches.
     */
    private ATSVEnvolvimentoVeiculo buscarVeiculoEnvolvimento(ATSVVeiculoOcorrencia veiculoOcorrencia) {
        for (ATSVEnvolvimentoVeiculo envolvimentoVeiculo : ocorrencia.getDinamicaAcidente().getVeiculosEnvolvidos()) {
            if (envolvimentoVeiculo.getPlaca().equals(veiculoOcorrencia.getDadosAutomovel().getPlaca())) {
                if (veiculoOcorrencia.getCondutor() != null)
                    envolvimentoVeiculo.setNome(veiculoOcorrencia.getCondutor().getNome());

                envolvimentoVeiculo.setTipoVeiculoId(String.valueOf(veiculoOcorrencia.getDadosAutomovel().getTipoVeiculoId()));
                envolvimentoVeiculo.setMarcaId(veiculoOcorrencia.getDadosAutomovel().getMarcaId());
                envolvimentoVeiculo.setDescricaoMarcaModelo(veiculoOcorrencia.getDadosAutomovel().getDescricaoMarcaModelo());

                return envolvimentoVeiculo;
            }
        }

        return null;
    }

    /**
     * Copies the screen into the occurrence's dynamics and persists them together with the
     * associated occurrence. The principal comes first, then the other vehicles in adapter order;
     * for example, with two others the saved list is [principal, first, second].
     */
    private void salvaOcorrencia() {
        // Created on demand so the setters below always have a target.
        if (ocorrencia.getDinamicaAcidente() == null) {
            ocorrencia.setDinamicaAcidente(new ATSVDinamicaAcidente());
        }

        List<ATSVEnvolvimentoVeiculo> listEnvolvimentoVeiculos = new ArrayList<>();

        // With no other vehicles the list starts empty and ends up holding only the principal.
        if (mAdapter != null && mAdapter.getListEnvolvimentoVeiculos().size() > 0) {
            listEnvolvimentoVeiculos = mAdapter.getListEnvolvimentoVeiculos();

            for (ATSVEnvolvimentoVeiculo envolvimentoVeiculo : listEnvolvimentoVeiculos) {
                // indexOf returns the first equal element. That index is also the RecyclerView row
                // read below, so entries and rows are matched by position.
                int indice = listEnvolvimentoVeiculos.indexOf(envolvimentoVeiculo);

                // Index 0 keeps the type copied from the accident data in preencheTela, and only
                // later rows take theirs from a spinner.
                if (indice > 0) {
                    envolvimentoVeiculo.setTipoAcidenteId(((TipoAcidenteEnum) findElementsRecyclerViewDadosAcidente.getSpnTipoAcidente(indice).getSelectedItem()).getValue());
                }

                envolvimentoVeiculo.setSentidoTrafegoId(((SentidoTrafegoEnum) findElementsRecyclerViewDadosAcidente.getSpnSentidoTrafego(indice).getSelectedItem()).getValue());
                envolvimentoVeiculo.setComplementoSentidoTrafego(findElementsRecyclerViewDadosAcidente.getEdtComplementoSentidoTrafego(indice).getText().toString().trim());
                envolvimentoVeiculo.setNaturezaMovimentoId(((NaturezaMovimentoEnum) findElementsRecyclerViewDadosAcidente.getSpnNaturezaMovimento(indice).getSelectedItem()).getValue());
            }
        }

        // Casting the selected item to the enum relies on validaCampos having rejected the
        // unselected position.
        envolvimentoVeiculoPrincipal.setSentidoTrafegoId(((SentidoTrafegoEnum) findElements.getSpnSentidoTrafego().getSelectedItem()).getValue());
        envolvimentoVeiculoPrincipal.setComplementoSentidoTrafego(findElements.getEdtComplementoSentidoTrafego().getText().toString().trim());
        envolvimentoVeiculoPrincipal.setNaturezaMovimentoId(((NaturezaMovimentoEnum) findElements.getSpnNaturezaMovimento().getSelectedItem()).getValue());

        // Veículo principal é sempre o primeiro.
        listEnvolvimentoVeiculos.add(0, envolvimentoVeiculoPrincipal);

        ocorrencia.getDinamicaAcidente().setVeiculosEnvolvidos(listEnvolvimentoVeiculos);

        // If neither button is checked, the previous agreement value is left as it was.
        if (findElements.getRdbAcordoEnvolvidosSim().isChecked()) {
            ocorrencia.getDinamicaAcidente().setHouveAcordoEntreEnvolvidos(true);
        } else if (findElements.getRdbAcordoEnvolvidosNao().isChecked()) {
            ocorrencia.getDinamicaAcidente().setHouveAcordoEntreEnvolvidos(false);
        }

        // Null when no duplicate was chosen, which clears any earlier association.
        ocorrencia.getOcorrenciaAssociada().setNumeroOcorrenciaRedsOuDv(numeroOcorrenciaRedsOuDv);

        // Records how many images ImagensUtil reports for upload.
        ocorrencia.getDinamicaAcidente().setNumeroImagensUpload(imagensUtil.getImagecount());

        try {
            // The two columns are updated separately. Any failure is only printed, and callers
            // still go on to the next screen.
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
     * True only when all five prerequisite sections are flagged complete. An exception while
     * reading the flags counts as incomplete.
     */
    private boolean isExisteDadosAcidenteVeiculoPrincipal() {
        boolean existe = false;
        try {
            ATSVOcorrenciaAcidenteTransito ocorrenciaAcidenteTransito = ATSVOcorrenciaFacade.getInstance()
                    .recuperaMenus();

            if (ocorrenciaAcidenteTransito.isMenuDadosAcidente()
                    && ocorrenciaAcidenteTransito.isMenuEnderecoAcidente()
                    && ocorrenciaAcidenteTransito.isMenuDadosProprietario()
                    && ocorrenciaAcidenteTransito.isMenuDadosCondutor()
                    && ocorrenciaAcidenteTransito.isMenuVeiculoPrincipal()) {

                existe = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return existe;
    }

    /**
     * Checks every required input and marks each failing field instead of stopping at the first,
     * so all errors show at once. Spinner position 0 counts as nothing chosen.
     */
    private boolean validaCampos() {
        boolean valid = true;

        if (findElements.getSpnSentidoTrafego().getSelectedItemPosition() == 0) {
            findElements.getSpnSentidoTrafego().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        } else if (findElements.getSpnSentidoTrafego().getSelectedItem().equals(SentidoTrafegoEnum.OUTROS) && !findElements.getEdtComplementoSentidoTrafego().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            // validateWith both tests the complement and displays its error. The complement is
            // required only when OUTROS is chosen.
            valid = false;
        }

        if (findElements.getSpnNaturezaMovimento().getSelectedItemPosition() == 0) {
            findElements.getSpnNaturezaMovimento().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        // The adapter exists whenever there are other vehicles, because preencheTela creates it in
        // exactly that case.
        if (ocorrencia.getVeiculosEnvolvidos().size() > 0) {
            List<ATSVEnvolvimentoVeiculo> listEnvolvimentoVeiculos = mAdapter.getListEnvolvimentoVeiculos();

            for (ATSVEnvolvimentoVeiculo envolvimentoVeiculo : listEnvolvimentoVeiculos) {
                int indice = listEnvolvimentoVeiculos.indexOf(envolvimentoVeiculo);

                // The first row's accident type comes from the accident data, so only later rows
                // must pick one.
                if (indice > 0) {
                    if (findElementsRecyclerViewDadosAcidente.getSpnTipoAcidente(indice).getSelectedItemPosition() == 0) {
                        findElementsRecyclerViewDadosAcidente.getSpnTipoAcidente(indice).setError(getString(R.string.campo_obrigatorio));
                        valid = false;
                    }
                }

                if (findElementsRecyclerViewDadosAcidente.getSpnSentidoTrafego(indice).getSelectedItemPosition() == 0) {
                    findElementsRecyclerViewDadosAcidente.getSpnSentidoTrafego(indice).setError(getString(R.string.campo_obrigatorio));
                    valid = false;
                } else if (findElementsRecyclerViewDadosAcidente.getSpnSentidoTrafego(indice).getSelectedItem().equals(SentidoTrafegoEnum.OUTROS) && !findElementsRecyclerViewDadosAcidente.getEdtComplementoSentidoTrafego(indice).validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    valid = false;
                }

                if (findElementsRecyclerViewDadosAcidente.getSpnNaturezaMovimento(indice).getSelectedItemPosition() == 0) {
                    findElementsRecyclerViewDadosAcidente.getSpnNaturezaMovimento(indice).setError(getString(R.string.campo_obrigatorio));
                    valid = false;
                }
            }
        }

        // getCheckedRadioButtonId returns -1 when neither answer is checked, so the error is set
        // on the agreement label.
        if (findElements.getRdgAcordoEnvolvidos().getCheckedRadioButtonId() <= 0) {
            findElements.getTextoAcordoEnvolvidos().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        return valid;
    }

    /**
     * Activity results are forwarded to ImagensUtil.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imagensUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While a photo is expanded, back clicks the expanded image and tells the activity an image
     * was expanded. Otherwise it tells the activity none was. Always returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (findElements.getImageExpanded().getVisibility() == View.VISIBLE) {
            findElements.getImageExpanded().performClick();
            ((CadastroBoletimATSVActivity) getActivity()).setImagemExpandida(true);
        } else {
            ((CadastroBoletimATSVActivity)getActivity()).setImagemExpandida(false);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int resquestCode, String[] permissions, int[] grantResults) {
        // Only the request code and grant results are passed on; the permissions array is not.
        imagensUtil.onRequestPermissionsResult(resquestCode, grantResults);
    }

    /*
     * ====================================================================================================================================
     * ==== MÉTODOS PARA ENCONTRAR OS ELEMENTOS ====
     * ====================================================================================================================================
     */

    public class FindElements {

        /**
         * Each getter finds its view in rootView on the first call and caches it, so rootView must
         * be inflated before any getter runs.
         */
        private MaterialSpinner spnSentidoTrafego;
        private MaterialEditText edtComplementoSentidoTrafego;
        private MaterialSpinner spnNaturezaMovimento;
        private TextView textoAcordoEnvolvidos;
        private TextView textoTipoAcidente;
        private TextView textoViewImagensAcidente;
        public RadioGroup rdgAcordoEnvolvidos;
        public RadioButton rdbAcordoEnvolvidosSim;
        public RadioButton rdbAcordoEnvolvidosNao;
        private ImageView imageExpanded;
        private RelativeLayout container;
        private RecyclerView recyclerViewImagensAcidente;
        private TextView textoDadosVeiculoPrincipal;

        /**
         * Holds the principal-vehicle sentence built in preencheTela.
         */
        public TextView getTextoDadosVeiculoPrincipal() {
            if (textoDadosVeiculoPrincipal == null) {
                textoDadosVeiculoPrincipal = (TextView) rootView.findViewById(R.id.txtDadosVeiculoPrincipal);
            }
            return textoDadosVeiculoPrincipal;
        }

        public MaterialSpinner getSpnSentidoTrafego() {
            if (spnSentidoTrafego == null) {
                spnSentidoTrafego = (MaterialSpinner) rootView.findViewById(R.id.spnSentidoTrafego);
            }
            return spnSentidoTrafego;
        }

        public MaterialEditText getEdtComplementoSentidoTrafego() {
            if (edtComplementoSentidoTrafego == null) {
                edtComplementoSentidoTrafego = (MaterialEditText) rootView.findViewById(R.id.edtComplementoSentidoTrafego);
            }
            return edtComplementoSentidoTrafego;
        }

        public MaterialSpinner getSpnNaturezaMovimento() {
            if (spnNaturezaMovimento == null) {
                spnNaturezaMovimento = (MaterialSpinner) rootView.findViewById(R.id.spnNaturezaMovimento);
            }
            return spnNaturezaMovimento;
        }

        public TextView getTextoAcordoEnvolvidos() {
            if (textoAcordoEnvolvidos == null) {
                textoAcordoEnvolvidos = (TextView) rootView.findViewById(R.id.txtAcordoEnvolvidos);
            }
            return textoAcordoEnvolvidos;
        }

        public TextView getTextoTipoAcidente() {
            if (textoTipoAcidente == null) {
                textoTipoAcidente = (TextView) rootView.findViewById(R.id.txtTipoAcidente);
            }
            return textoTipoAcidente;
        }

        public RadioGroup getRdgAcordoEnvolvidos() {
            if (rdgAcordoEnvolvidos == null) {
                rdgAcordoEnvolvidos = (RadioGroup) rootView.findViewById(R.id.rdgAcordoEnvolvidos);
            }
            return rdgAcordoEnvolvidos;
        }

        public RadioButton getRdbAcordoEnvolvidosSim() {
            if (rdbAcordoEnvolvidosSim == null) {
                rdbAcordoEnvolvidosSim = (RadioButton) rootView.findViewById(R.id.rdbAcordoEnvolvidosSim);
            }
            return rdbAcordoEnvolvidosSim;
        }

        public RadioButton getRdbAcordoEnvolvidosNao() {
            if (rdbAcordoEnvolvidosNao == null) {
                rdbAcordoEnvolvidosNao = (RadioButton) rootView.findViewById(R.id.rdbAcordoEnvolvidosNao);
            }
            return rdbAcordoEnvolvidosNao;
        }

        public TextView getTextViewImagensAcidente() {
            if (textoViewImagensAcidente == null) {
                textoViewImagensAcidente = (TextView) rootView.findViewById(R.id.text_view_fotos_info);
            }
            return textoViewImagensAcidente;
        }

        public ImageView getImageExpanded() {
            if (imageExpanded == null) {
                imageExpanded = (ImageView) rootView.findViewById(R.id.expanded_image);
            }
            return imageExpanded;
        }

        public RelativeLayout getContainer() {
            if (container == null) {
                container = (RelativeLayout) rootView.findViewById(R.id.container_dinamica_acidente);
            }
            return container;
        }

        public RecyclerView getRecyclerViewImagensAcidente() {
            if (recyclerViewImagensAcidente == null) {
                recyclerViewImagensAcidente = (RecyclerView) rootView.findViewById(R.id.recycler_view_fotos);
            }
            return recyclerViewImagensAcidente;
        }
    }

    /**
     * Unlike FindElements, nothing is cached here. Each call looks up the view in the RecyclerView
     * child at the given index among its attached children, and callers pass the row's position in
     * the adapter list.
     */
    public class FindElementsRecyclerViewDadosAcidente {
        public MaterialSpinner getSpnTipoAcidente(int position) {
            return (MaterialSpinner) mRecyclerView.getChildAt(position).findViewById(R.id.spnTipoAcidente);
        }

        public MaterialSpinner getSpnSentidoTrafego(int position) {
            return (MaterialSpinner) mRecyclerView.getChildAt(position).findViewById(R.id.spnSentidoTrafego);
        }

        public MaterialEditText getEdtComplementoSentidoTrafego(int position) {
            return (MaterialEditText) mRecyclerView.getChildAt(position).findViewById(R.id.edtComplementoSentidoTrafego);
        }

        public MaterialSpinner getSpnNaturezaMovimento(int position) {
            return (MaterialSpinner) mRecyclerView.getChildAt(position).findViewById(R.id.spnNaturezaMovimento);
        }
    }
}
