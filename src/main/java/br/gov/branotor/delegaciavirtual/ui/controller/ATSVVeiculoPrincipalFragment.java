/*
 * Runs the screen where the user enters the main vehicle of a traffic-accident report: plate,
 * renavam, vehicle type, damaged parts and photos. onCreate loads the stored main vehicle and its
 * images through the facades, and onCreateView wires the views, the photo grid, the damage control
 * and an optional spinner of registered vehicles, then fills the fields from saved data. Leaving
 * the plate or renavam field, or picking a registered vehicle, sends a lookup that fills year,
 * color and make/model. The footer button validates and sends a validation request; its reply
 * saves the vehicle and opens the involved-vehicles list. Both requests set the shared
 * CURRENT_REQUEST_CODE field, which executeReturn and showError read to tell the replies apart, so
 * a reply arriving after a newer call is handled as the newer kind.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.DadosVeiculo;
import br.gov.branotor.delegaciavirtual.model.dto.ATSVConsultarDadosVeiculoVO;
import br.gov.branotor.delegaciavirtual.model.enuns.Cor;
import br.gov.branotor.delegaciavirtual.model.enuns.TipoVeiculo;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVImagensAcidentesAdapter;
import br.gov.branotor.delegaciavirtual.ui.component.ATSVControleDanosVeiculo;
import br.gov.branotor.delegaciavirtual.util.Constantes;
import br.gov.branotor.delegaciavirtual.util.DanosVeiculoUtil;
import br.gov.branotor.delegaciavirtual.util.ImagensUtil;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ATSVVeiculoPrincipalFragment extends BaseFragment {

    /**
     * View cache created in onCreateView and set to null in onDestroy; each getter reads from
     * rootView, so rootView must be inflated before the first getter call.
     */
    private FindElements findElements;
    private View rootView;
    /**
     * Created with the fragment, so it already exists when onCreateView configures it;
     * validaCampos later replaces its damage list with the parts the user selected.
     */
    private ATSVControleDanosVeiculo controleDanosVeiculo = new ATSVControleDanosVeiculo();
    private ImagensUtil imagensUtil;
    private Activity rootActivity;
    private Context mContext;
    /**
     * Plate, upper-cased, from the last lookup or validation; callWebserviceConsultaPlacaRenavam
     * sends it and retornoWebservice stores it.
     */
    private String valPlaca;
    /**
     * Renavam as typed, with no upper-casing; it is read and used together with valPlaca.
     */
    private String valRenavam;
    /**
     * Loaded in onCreate; onCreateView and retornoWebservice dereference it directly, so that load
     * must have succeeded.
     */
    private ATSVVeiculoOcorrencia veiculoPrincipal;
    /**
     * Starts as an empty list, so if the query in onCreate fails, ImagensUtil still receives a
     * non-null list.
     */
    private List<ATSVOcorrenciaAcidenteTransitoImagem> listImagens = new ArrayList<>();
    /**
     * Kind of the most recent request, set right before it is sent; executeReturn and showError
     * branch on it.
     */
    private int CURRENT_REQUEST_CODE;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        // A failure in either facade call is only printed, leaving veiculoPrincipal null and
        // listImagens at its empty initial value.
        try {
            mContext = getActivity();
            veiculoPrincipal = ATSVOcorrenciaFacade.getInstance().recuperaVeiculoPrincipal();
            // Loads only the image rows whose TIPO_IMAGEM equals the main-vehicle type and names
            // the ID and IMAGEM_CAMINHO columns, so photos stored for other vehicles are not shown
            // here.
            listImagens = ATSVOcorrenciaImagemFacade.getInstance().findColumnsbyValue("TIPO_IMAGEM", ImagensUtil.TIPO_IMAGEM_VEICULO_PRINCIPAL, "ID", "IMAGEM_CAMINHO");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.atsv_fragment_veiculo_principal, container, false);
        setVisibilityButtonActionFooter(View.VISIBLE);

        // Created once per fragment instance; its getters look a view up on first access and keep
        // it.
        if (findElements == null) {
            findElements = new FindElements();
        }
        setSubtitleBaseActivity(getString(R.string.dv_dados_veiculo_principal));
        gravarEventoAnalytics(savedInstanceState, "_7");
        // Both the renavam block and the type spinner are forced visible on this screen.
        findElements.getLinearRenanvam().setVisibility(View.VISIBLE);
        findElements.getSpinner().setVisibility(View.VISIBLE);

        if (imagensUtil == null) {
            imagensUtil = new ImagensUtil(rootActivity);
        }
        // Photo thumbnails are shown two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // ImagensUtil is fully configured here (type, inflater, container, expanded view,
        // animation time, recycler, decode options and list) before its adapter is built further
        // down.
        imagensUtil.setTipoImagem(ImagensUtil.TIPO_IMAGEM_VEICULO_PRINCIPAL);
        imagensUtil.setLayoutInflater(getActivity().getLayoutInflater());
        imagensUtil.setContainer(findElements.getContainer());
        imagensUtil.setExpandedImageView(findElements.getImageExpanded());
        imagensUtil.setmShortAnimationDuration(getResources().getInteger(
                android.R.integer.config_shortAnimTime));
        imagensUtil.setRecyclerViewImagens(findElements.getRecyclerViewImagensVeiculo());
        imagensUtil.getRecyclerViewImagens().setLayoutManager(gridLayoutManager);
        imagensUtil.setOptions(new BitmapFactory.Options());
        imagensUtil.setListImagemOcorrencia(listImagens);
        // The label text is formatted with the image limit that ImagensUtil reports.
        findElements.getTextViewImagensVeiculo().setText(String.format(getString(R.string.dv_adicionar_imagem_veiculo_principal), imagensUtil.getLimiteImagens()));

        // validaCampos treats position 0 of this spinner as nothing chosen.
        Util.fillSpinner(mContext, findElements.getSpinner(), TipoVeiculo.valuesATSV());

        // The damage control gets the car and motorcycle image panels, the type spinner and the
        // damage label it works with.
        controleDanosVeiculo.setContext(mContext);
        controleDanosVeiculo.setLinearImagensCarro(findElements.getLinearImagensCarro());
        controleDanosVeiculo.setLinearImagensMoto(findElements.getLinearImgMoto());
        controleDanosVeiculo.setSpnVeiculoTipo(findElements.getSpinner());
        controleDanosVeiculo.setTxtViewDanoVeiculo(findElements.getTextViewDanoVeiculo());

        // Saved damages are reused when present; otherwise an empty list is passed, so
        // carregaListaDanos never receives null.
        List lstDanosVeiculo = veiculoPrincipal.getDanosVeiculo() != null ? veiculoPrincipal.getDanosVeiculo() : new ArrayList<>();
        controleDanosVeiculo.setDanoVeiculo(lstDanosVeiculo);
        DanosVeiculoUtil.carregaListaDanos(controleDanosVeiculo);


        findElements.getSpnVeiculo().setHint(getString(R.string.veiculo_selecionar));
        findElements.getSpnVeiculo().setFloatingLabelText(R.string.veiculo_selecionado);
        // Must run after findElements exists, because it fills and shows the registered-vehicle
        // spinner.
        setUpMainSpinner();

        // With no stored photo, one blank image object is added so the adapter starts with one
        // entry instead of none.
        if (imagensUtil.getListImagensOcorrencia().isEmpty()) {
            ATSVOcorrenciaAcidenteTransitoImagem imagem = new ATSVOcorrenciaAcidenteTransitoImagem();
            imagensUtil.getListImagensOcorrencia().add(imagem);
        }
        imagensUtil.setImagensAcidentesAdapter(new ATSVImagensAcidentesAdapter(imagensUtil));

        imagensUtil.getRecyclerViewImagens().setAdapter(imagensUtil.getImagensAcidentesAdapter());

        // Restores saved data. Year and color are stored as numbers: year 2015 is shown as "2015",
        // and a color id is turned into its Cor constant by matching getValue, then printed.
        if (veiculoPrincipal.getDadosAutomovel() != null) {
            findElements.getTxtPlaca().setText(Util.valorOuVazio(veiculoPrincipal.getDadosAutomovel().getPlaca()));
            findElements.getTxtRenavam().setText(Util.valorOuVazio(veiculoPrincipal.getDadosAutomovel().getRenavam()));
            findElements.getTxtAnoFabricacao().setText(Util.valorOuVazio(veiculoPrincipal.getDadosAutomovel().getAnoFabricacao() != null ? veiculoPrincipal.getDadosAutomovel().getAnoFabricacao().toString() : null));
            findElements.getTxtCor().setText(Util.valorOuVazio(veiculoPrincipal.getDadosAutomovel().getCorId() != null ? br.gov.branotor.delegaciavirtual.util.Util.getEnum(Cor.class, "getValue", veiculoPrincipal.getDadosAutomovel().getCorId().intValue()).toString() : null));
            findElements.getTxtMarcaModelo().setText(Util.valorOuVazio(veiculoPrincipal.getDadosAutomovel().getDescricaoMarcaModelo()));

            // Selects the type whose getValue equals the saved tipoVeiculoId.
            Util.setSelectionSpinner(findElements.getSpinner(), veiculoPrincipal.getDadosAutomovel().getTipoVeiculoId(), "getValue");
        } else {
            // A fresh DadosVeiculo guarantees that retornoWebservice can set fields on
            // getDadosAutomovel without a null check.
            veiculoPrincipal.setDadosAutomovel(new DadosVeiculo());
        }

        // Losing focus on either field triggers the lookup; removeFocusListeners detaches both
        // listeners before saving or going back so no lookup starts then.
        findElements.getTxtRenavam().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    consultaDadosAdicionaisVeiculo();
                }
            }
        });
        findElements.getTxtPlaca().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    consultaDadosAdicionaisVeiculo();
                }
            }
        });

        // Added after the saved values are written above, so restoring does not clear the
        // looked-up fields; from here on any plate edit clears them.
        findElements.getTxtPlaca().addTextChangedListener(new TextWatcherDadosAdicionaisVeiculo());
        return rootView;
    }

    private void consultaDadosAdicionaisVeiculo() {
        // Fields are cleared first, so stale data disappears even when no request is sent.
        limpaCamposDadosAdicionaisVeiculo();
        // Upper-casing lets a plate typed as "abc1d23" be checked and sent as "ABC1D23".
        valPlaca = findElements.getTxtPlaca().getText().toString().toUpperCase();
        valRenavam = findElements.getTxtRenavam().getText().toString();
        // The lookup runs only when both fields are filled and the plate passes Validator.isPlaca;
        // the renavam format is not checked here.
        if (!valPlaca.equals("") && !valRenavam.equals("")) {
            if (Validator.isPlaca(valPlaca)) {
                callWebserviceConsultaPlacaRenavam(Constantes.REQUEST_CODE_BUSCA_ADICIONAIS_VEICULO);
            }
        }
    }

    /**
     * A null reply leaves the fields empty, since consultaDadosAdicionaisVeiculo already cleared
     * them.
     */
    private void preencheDadosAdicionaisVeiculo(ATSVConsultarDadosVeiculoVO veiculoVO) {
        if (veiculoVO != null) {
            findElements.getTxtAnoFabricacao().setText(!Strings.isNullOrEmpty(veiculoVO.getAnoFabricacao()) ? veiculoVO.getAnoFabricacao() : null );
            // The color code arrives as text and is parsed with Integer.parseInt before the Cor
            // lookup, so a non-numeric code throws NumberFormatException, which this method does
            // not catch.
            findElements.getTxtCor().setText(!Strings.isNullOrEmpty(veiculoVO.getCodigoCorPredominante()) ? br.gov.branotor.delegaciavirtual.util.Util.getEnum(Cor.class, "getValue", Integer.parseInt(veiculoVO.getCodigoCorPredominante())).toString(): null);
            findElements.getTxtMarcaModelo().setText(!Strings.isNullOrEmpty(veiculoVO.getDescricao()) ? veiculoVO.getDescricao() : null);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the menu_vazio resource with the activity's inflater, not the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // Errors from a previous attempt are cleared first so only the current validation's errors
        // show.
        limpaErro();
        if (validaCampos()) {

            // Nothing is saved here; saving happens in retornoWebservice when the validation reply
            // arrives.
            callWebserviceConsultaPlacaRenavam(Constantes.REQUEST_CODE_VALIDA_VEICULO);
        }
    }

    @Override
    public void onDestroy() {
        // Views are released and every field is set to null, so no callback may touch this
        // fragment's state afterwards.
        super.onDestroy();
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    private void nulaVariaveis() {
        this.findElements = null;
        this.rootView = null;
        this.controleDanosVeiculo = null;
        this.imagensUtil = null;
        this.rootActivity = null;
        this.mContext = null;
        this.valPlaca = null;
        this.valRenavam = null;
        this.veiculoPrincipal = null;
        this.listImagens = null;
    }

    // 656: validation from the footer button; 657: lookup after editing plate/renavam
    private void callWebserviceConsultaPlacaRenavam(int requestCode) {
        ServicoRecuperarObjeto servico;
        // The Entrada carries the server-side class name as a string plus the VO with plate,
        // renavam and device id.
        Entrada entrada = new Entrada();
        ATSVConsultarDadosVeiculoVO veiculoVO = new ATSVConsultarDadosVeiculoVO();
        veiculoVO.setPlaca(valPlaca);
        veiculoVO.setRenavam(valRenavam);
        veiculoVO.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(rootActivity));
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarDadosVeiculoVO");
        entrada.setObjeto(veiculoVO);
        servico = new ServicoRecuperarObjeto();
        // The TypeToken tells the request code to parse the reply as
        // Retorno<ATSVConsultarDadosVeiculoVO>.
        Type typeSerializador = new TypeToken<Retorno<ATSVConsultarDadosVeiculoVO>>() {
        }.getType();
        // Stored before sending so the reply handlers can tell which request answered.
        CURRENT_REQUEST_CODE = requestCode;
        // Validation passes a progress message; the lookup uses the overload without one and then
        // calls showProgress(false), so it runs without a progress display. Any other code sends
        // nothing.
        if(CURRENT_REQUEST_CODE==Constantes.REQUEST_CODE_VALIDA_VEICULO){
            requestResults(servico.getUrl(), "POST", typeSerializador, entrada, getString(R.string.dv_msg_validando_veiculo));
        }else if(CURRENT_REQUEST_CODE==Constantes.REQUEST_CODE_BUSCA_ADICIONAIS_VEICULO){
            requestResults(servico.getUrl(), "POST", typeSerializador, entrada);
            showProgress(false);
        }

    }

    @Override
    protected void executeReturn(Retorno<Object> ret) {
        // The reply object is cast to ATSVConsultarDadosVeiculoVO in both branches, matching the
        // type given in the TypeToken.
        if (CURRENT_REQUEST_CODE==Constantes.REQUEST_CODE_BUSCA_ADICIONAIS_VEICULO) {
            preencheDadosAdicionaisVeiculo((ATSVConsultarDadosVeiculoVO) ret.getObjeto());
        }else if (CURRENT_REQUEST_CODE==Constantes.REQUEST_CODE_VALIDA_VEICULO) {
            retornoWebservice((ATSVConsultarDadosVeiculoVO) ret.getObjeto());
        }
    }

    @Override
    protected void showError(Retorno<Object> retorno) {
        // Lookup errors are silently dropped; a validation error clears the looked-up fields and
        // then shows the base class error.
        if(CURRENT_REQUEST_CODE!=Constantes.REQUEST_CODE_BUSCA_ADICIONAIS_VEICULO) {
            limpaCamposDadosAdicionaisVeiculo();
            super.showError(retorno);
        }
    }

    private void limpaErro() {
        findElements.getTxtPlaca().setError(null);
        findElements.getTxtRenavam().setError(null);
    }

    private void limpaCamposDadosAdicionaisVeiculo() {
        findElements.getTxtAnoFabricacao().setText(null);
        findElements.getTxtCor().setText(null);
        findElements.getTxtMarcaModelo().setText(null);
    }

    private void retornoWebservice(ATSVConsultarDadosVeiculoVO dadosVeiculoVO) {
        // A null reply does nothing, so the user stays on this screen.
        if (dadosVeiculoVO != null) {
            try {
                // Plate and renavam come from validaCampos, not from the reply.
                veiculoPrincipal.getDadosAutomovel().setPlaca(valPlaca);
                veiculoPrincipal.getDadosAutomovel().setRenavam(valRenavam);
                // Year, color and make codes arrive as text and are stored as Long; a non-numeric
                // value throws and falls into the catch below.
                veiculoPrincipal.getDadosAutomovel().setAnoFabricacao(!Strings.isNullOrEmpty(dadosVeiculoVO.getAnoFabricacao()) ? Long.valueOf(dadosVeiculoVO.getAnoFabricacao()) : null);
                veiculoPrincipal.getDadosAutomovel().setCorId(!Strings.isNullOrEmpty(dadosVeiculoVO.getCodigoCorPredominante()) ? Long.valueOf(dadosVeiculoVO.getCodigoCorPredominante()) : null);
                veiculoPrincipal.getDadosAutomovel().setMarcaId(!Strings.isNullOrEmpty(dadosVeiculoVO.getCodigoMarcaModelo()) ? Long.valueOf(dadosVeiculoVO.getCodigoMarcaModelo()) : null);
                // The type comes from the spinner the user chose, not from the server.
                veiculoPrincipal.getDadosAutomovel().setTipoVeiculoId(((TipoVeiculo) findElements.getSpinner().getSelectedItem()).getValue() != null ? ((TipoVeiculo) findElements.getSpinner().getSelectedItem()).getValue() : null);
                // tipoCarro is true only when the type id prints as "1": id 1 gives true, id 2
                // gives false, and a null id gives null.
                veiculoPrincipal.getDadosAutomovel().setTipoCarro(veiculoPrincipal.getDadosAutomovel().getTipoVeiculoId() != null ? Boolean.valueOf(veiculoPrincipal.getDadosAutomovel().getTipoVeiculoId().toString().equals("1")) : null);
                veiculoPrincipal.getDadosAutomovel().setDescricaoMarcaModelo(dadosVeiculoVO.getDescricao());
                // Damages come from the control, which validaCampos just filled with the selected
                // parts.
                veiculoPrincipal.setDanosVeiculo(controleDanosVeiculo.getDanoVeiculo());
                veiculoPrincipal.setNumeroImagensUpload(imagensUtil.getImagecount());
                // Detached before saving and navigating so the fields losing focus does not start
                // a lookup.
                removeFocusListeners();
                // Writes the whole vehicle object to the VEICULOPRINCIPAL column.
                ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOPRINCIPAL", veiculoPrincipal);

                // Only when photos exist, every main-vehicle image row gets
                // PLACA_VEICULO_RELACIONADO set to this plate.
                if(imagensUtil.getImagecount() > 0 ){
                    ATSVOcorrenciaImagemFacade.getInstance().updateColumnValueByValue("TIPO_IMAGEM", ImagensUtil.TIPO_IMAGEM_VEICULO_PRINCIPAL, "PLACA_VEICULO_RELACIONADO", veiculoPrincipal.getDadosAutomovel().getPlaca());
                }

                // Marks the main-vehicle menu entry as done before leaving the screen.
                ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUVEICULOPRINCIPAL", true);

                ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVVeiculosEnvolvidosListaFragment());
            } catch (Exception e) {
                // Steps that already ran before the failure stay written; the user only sees a
                // short toast.
                e.printStackTrace();
                Toast.makeText(mContext, "Não foi possivel salvar dados", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Every check runs even after one fails, so all invalid fields show their errors at once.
     */
    private boolean validaCampos() {

        try {
            boolean valido = true;

            if (!findElements.getTxtPlaca().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valido = false;
            } else {
                // valPlaca is updated as soon as the field is filled, even if the format check
                // below then fails.
                valPlaca = findElements.getTxtPlaca().getText().toString().toUpperCase();
                if (!Validator.isPlaca(valPlaca)) {
                    findElements.getTxtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
                    valido = false;
                }else{
                    // A plate already used by an involved vehicle is rejected; vehicles without
                    // automobile data are skipped.
                    List<ATSVVeiculoOcorrencia> veiculoOcorrencias = ATSVOcorrenciaFacade.getInstance().recuperaVeiculosEnvolvidos();
                    if(!veiculoOcorrencias.isEmpty()){
                        for(ATSVVeiculoOcorrencia veiculoOcorrencia : veiculoOcorrencias){
                            if(veiculoOcorrencia.getDadosAutomovel()!= null){
                                if(valPlaca.equals(veiculoOcorrencia.getDadosAutomovel().getPlaca())){
                                    findElements.getTxtPlaca().setError("Placa já cadastrada em veiculo envolvido");
                                    valido = false;
                                }
                            }
                        }
                    }
                }
            }

            if (!findElements.getTxtRenavam().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valido = false;
            } else {
                // Only presence is checked for renavam, not its format.
                valRenavam = findElements.getTxtRenavam().getText().toString();
            }

            // Damages are read only once a type is chosen; with none selected a toast is shown and
            // validation fails.
            if (findElements.getSpinner().getSelectedItemPosition() == 0) {
                findElements.getSpinner().setError(getString(R.string.campo_obrigatorio));
                valido = false;
            } else {
                controleDanosVeiculo.setDanoVeiculo(DanosVeiculoUtil.getDanosVeiculosSelecionado(controleDanosVeiculo));
                if (controleDanosVeiculo.getDanoVeiculo().isEmpty()) {
                    Toast.makeText(mContext, R.string.dv_acidente_transito_selecione_dano, Toast.LENGTH_SHORT).show();
                    valido = false;
                }
            }
            return valido;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded without checking the request code.
        imagensUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // When a photo is shown enlarged, performClick runs that view's own click handler and the
        // activity is told an image was expanded; otherwise focus listeners are removed so leaving
        // does not trigger a lookup.
        if (findElements.getImageExpanded().getVisibility() == View.VISIBLE) {
            findElements.getImageExpanded().performClick();
            ((CadastroBoletimATSVActivity) getActivity()).setImagemExpandida(true);
        } else {
            ((CadastroBoletimATSVActivity) getActivity()).setImagemExpandida(false);
            removeFocusListeners();
        }
        // Returns false in both branches.
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the request code and results are forwarded; the permissions array is not used.
        imagensUtil.onRequestPermissionsResult(requestCode, grantResults);

    }


    /**
     * Each getter finds its view on the first call and keeps it, so it always returns the view
     * from the rootView that existed at that first call.
     */
    class FindElements {
        private MaterialEditText txtPlaca;
        private MaterialEditText txtMarcaModelo;
        private MaterialEditText txtCor;
        private MaterialEditText txtAnoFabricacao;
        private MaterialEditText txtRenavam;
        private MaterialSpinner spinner;
        private LinearLayout linearRenavam;
        private LinearLayout linearImgCarro;
        private LinearLayout llImgMoto;
        private RelativeLayout container;
        private ImageView imageExpanded;
        private TextView textViewImagensVeiculo;
        private TextView textViewDanoVeiculo;
        private RecyclerView recyclerViewImagensVeiculo;
        private MaterialSpinner spnVeciulo;


        public MaterialEditText getTxtPlaca() {
            if (txtPlaca == null) {
                txtPlaca = (MaterialEditText) rootView.findViewById(R.id.veic_placa);
            }
            return txtPlaca;
        }

        public MaterialEditText getTxtMarcaModelo() {
            if (txtMarcaModelo == null) {
                txtMarcaModelo = (MaterialEditText) rootView.findViewById(R.id.veic_marca_modelo);
            }
            return txtMarcaModelo;
        }

        public MaterialEditText getTxtCor() {
            if (txtCor == null) {
                txtCor = (MaterialEditText) rootView.findViewById(R.id.veic_cor);
            }
            return txtCor;
        }

        public MaterialEditText getTxtAnoFabricacao() {
            if (txtAnoFabricacao == null) {
                txtAnoFabricacao = (MaterialEditText) rootView.findViewById(R.id.veic_ano_fabricacao);
            }
            return txtAnoFabricacao;
        }

        public MaterialEditText getTxtRenavam() {
            if (txtRenavam == null) {
                txtRenavam = (MaterialEditText) rootView.findViewById(R.id.veic_renavam);
            }
            return txtRenavam;
        }

        public MaterialSpinner getSpinner() {
            if (spinner == null) {
                spinner = (MaterialSpinner) rootView.findViewById(R.id.spn_veic_tipo);
                // Padding is zeroed once, when the view is first found.
                spinner.setPaddingSafe(0, 0, 0, 0);
            }
            return spinner;
        }

        public LinearLayout getLinearRenanvam() {
            if (linearRenavam == null) {
                linearRenavam = (LinearLayout) rootView.findViewById(R.id.layou_veiculo_renavan);
            }
            return linearRenavam;
        }

        public LinearLayout getLinearImgMoto() {
            if (llImgMoto == null) {
                llImgMoto = (LinearLayout) rootView.findViewById(R.id.ll_image_moto);
            }
            return llImgMoto;
        }

        public LinearLayout getLinearImagensCarro() {
            if (linearImgCarro == null) {
                linearImgCarro = (LinearLayout) rootView.findViewById(R.id.linear_image_carro);
            }
            return linearImgCarro;
        }

        public ImageView getImageExpanded() {
            if (imageExpanded == null) {
                imageExpanded = (ImageView) rootView.findViewById(R.id.expanded_image);
            }
            return imageExpanded;
        }

        public RelativeLayout getContainer() {
            if (container == null) {
                container = (RelativeLayout) rootView.findViewById(R.id.container_dados_veiculo);
            }
            return container;
        }

        public TextView getTextViewImagensVeiculo() {
            if (textViewImagensVeiculo == null) {
                textViewImagensVeiculo = (TextView) rootView.findViewById(R.id.text_view_fotos_info);
            }
            return textViewImagensVeiculo;
        }

        public TextView getTextViewDanoVeiculo() {
            if (textViewDanoVeiculo == null) {
                textViewDanoVeiculo = (TextView) rootView.findViewById(R.id.txt_vw_dano_veiculo);
            }
            return textViewDanoVeiculo;
        }

        public RecyclerView getRecyclerViewImagensVeiculo() {
            if (recyclerViewImagensVeiculo == null) {
                recyclerViewImagensVeiculo = (RecyclerView) rootView.findViewById(R.id.recycler_view_fotos);
            }
            return recyclerViewImagensVeiculo;
        }

        public MaterialSpinner getSpnVeiculo() {
            if (spnVeciulo == null) {
                spnVeciulo = (MaterialSpinner) rootView.findViewById(R.id.spVeiculo);
                spnVeciulo.setPaddingSafe(0, 0, 0, 0);
            }
            return spnVeciulo;
        }
    }

    private void setUpMainSpinner() {
        try {
            // The cast expects findAll to return an ArrayList; if it throws, the catch below
            // prints the error and the spinner is left unset.
            ArrayList<Veiculo> listaVeiculos = (ArrayList<Veiculo>) VeiculoFacade.getInstance().findAll();
            if (listaVeiculos.size() > 0) {
                // The registered-vehicle spinner is shown only when at least one vehicle exists;
                // otherwise it is hidden.
                findElements.getSpnVeiculo().setVisibility(View.VISIBLE);
                Util.fillSpinner(rootActivity, findElements.getSpnVeiculo(), listaVeiculos);
                findElements.getSpnVeiculo().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        gravarEventoAnalytics("_7_VEICCAD", true);
                        // The instanceof check ignores selections that are not a Veiculo.
                        if (findElements.getSpnVeiculo().getSelectedItem() instanceof Veiculo) {
                            Veiculo veiculoSelect = (Veiculo) findElements.getSpnVeiculo().getSelectedItem();
                            // setText also fires the plate watcher, which clears the looked-up
                            // fields before the lookup below runs.
                            findElements.getTxtPlaca().setText(!Strings.isNullOrEmpty(veiculoSelect.getPlaca()) ? veiculoSelect.getPlaca().toUpperCase() : "");
                            findElements.getTxtRenavam().setText(!Strings.isNullOrEmpty(veiculoSelect.getRenavam()) ? veiculoSelect.getRenavam() : "");
                            // Called directly because filling the fields by code does not change
                            // focus, so the focus listeners would not start the lookup.
                            consultaDadosAdicionaisVeiculo();

                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                findElements.getSpnVeiculo().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the focus listeners are removed; the plate text watcher stays attached.
     */
    private void removeFocusListeners() {
        findElements.getTxtRenavam().setOnFocusChangeListener(null);
        findElements.getTxtPlaca().setOnFocusChangeListener(null);

    }


    /**
     * Clears year, color and make/model on every plate change, so data looked up for an older
     * plate is never left beside a new one.
     */
    private class TextWatcherDadosAdicionaisVeiculo implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            limpaCamposDadosAdicionaisVeiculo();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    }
}
