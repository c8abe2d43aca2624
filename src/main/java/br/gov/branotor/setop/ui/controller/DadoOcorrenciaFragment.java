/*
 * Shows the read-only details of one OcorrenciaSetop. newInstance puts the record into the
 * fragment arguments, onCreate reads it back, and onCreateView inflates the layout and then calls
 * setaEventos before preencheTela. setaEventos makes visible the views tagged for the record's
 * subject. preencheTela fills the shared header labels, then fills only the panels whose
 * LinearLayout is VISIBLE at that moment, so the order of those two calls decides which panels get
 * data. The inner FindElements class looks up each label in rootView on first use and keeps it for
 * later calls.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;
import br.gov.branotor.setop.model.enuns.StatusOcorrenciaEnum;
import br.gov.branotor.setop.model.enuns.TipoOcorrenciaEnum;

import com.google.common.base.Strings;

public class DadoOcorrenciaFragment extends Fragment implements FragmentInterface {

    /**
     * Record being displayed, read from the arguments in onCreate. When it is null, preencheTela
     * writes empty strings into the labels instead of record data.
     */
    private OcorrenciaSetop ocorrenciaSetop;
    /**
     * Inflated layout. Every FindElements lookup searches inside it, so it must be assigned before
     * findElements is used.
     */
    private View rootView;
    /**
     * View cache whose lookups are bound to the rootView that exists when it is first used.
     */
    private FindElements findElements;
    /**
     * Activity captured in onCreate; used to resolve the tag strings in setaEventos.
     */
    private Context rootActivity;

    /**
     * Stores the record in the fragment arguments under "OCORRENCIA". Fragment arguments are kept
     * when the framework recreates the fragment, which a constructor parameter would not be.
     * putSerializable needs the record to be Serializable.
     */
    public static DadoOcorrenciaFragment newInstance(OcorrenciaSetop ocorrenciaSetop) {
        DadoOcorrenciaFragment dadoOcorrenciaFragment = new DadoOcorrenciaFragment();

        Bundle args = new Bundle();
        args.putSerializable("OCORRENCIA", ocorrenciaSetop);
        dadoOcorrenciaFragment.setArguments(args);

        return dadoOcorrenciaFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity() returns the host here.
        rootActivity = getActivity();
        // Reads back the record under the same key that newInstance wrote.
        ocorrenciaSetop = (OcorrenciaSetop) getArguments().getSerializable("OCORRENCIA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot set to false, the container only supplies layout parameters, and the
        // fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.setop_fragment_dado_ocorrencia, container, false);
        // Built anew for each inflated rootView, so its cached views always belong to the current
        // layout.
        findElements = new FindElements();
        // Must run before preencheTela, because it sets the panel visibility that preencheTela
        // checks to decide which sections to fill.
        setaEventos();
        preencheTela();

        return rootView;
    }

    /**
     * Makes visible the views tagged for the record's subject. It only ever sets VISIBLE, so views
     * tagged for other subjects keep whatever visibility the layout declares. Nothing changes when
     * the record is null or its subject code resolves to no AssuntoOcorrenciaEnum constant.
     */
    private void setaEventos() {
        if (ocorrenciaSetop != null) {
            // Util.getEnum is given the enum class, the method name "getCodigo" and the subject
            // code. The null check below handles a code that matches no constant.
            AssuntoOcorrenciaEnum ao = Util.getEnum(AssuntoOcorrenciaEnum.class, "getCodigo", ocorrenciaSetop.getIdAssunto());
            if (ao != null) {
                switch (ao) {
                    case RODOVIAS: // Rodovias
                        Util.showOrGoneFieldsByTag(rootView, rootActivity.getString(R.string.setop_tag_ocorrencia_rodovias), View.VISIBLE);
                        break;
                    // TRANSPORTE_RMBH and TRANSPORTE_INTERMUNICIPAL use the same tag, so both
                    // reveal the same panel. preencheTela tells the two subjects apart again when
                    // it picks which record fields feed that panel.
                    case TRANSPORTE_RMBH:
                        Util.showOrGoneFieldsByTag(rootView, rootActivity.getString(R.string.setop_tag_ocorrencia_transporte_rmbh_inter), View.VISIBLE);
                        break;
                    case TRANSPORTE_INTERMUNICIPAL: // Transporte Intermunicipal
                        Util.showOrGoneFieldsByTag(rootView, rootActivity.getString(R.string.setop_tag_ocorrencia_transporte_rmbh_inter), View.VISIBLE);
                        break;
                    case TAXI_METROPOLITANO:
                        Util.showOrGoneFieldsByTag(rootView, rootActivity.getString(R.string.setop_tag_ocorrencia_taxi_metropolitano), View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Copies the record into the labels. Each field receives either its value or an empty string,
     * so no label keeps text from the layout. The header labels are always written. The subject
     * panels are written only when visible, which relies on setaEventos having run first.
     */
    private void preencheTela() {
        if (ocorrenciaSetop != null) {
            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getNumOcorrencia())) {
                // Joins number and year with a slash: number "15" with year Y shows "15/Y". Only
                // the number is tested for emptiness.
                findElements.getCampoNumeroOcorrencia().setContentText(ocorrenciaSetop.getNumOcorrencia() + "/" + ocorrenciaSetop.getAnoOcorrencia());
            } else {
                findElements.getCampoNumeroOcorrencia().setContentText("");
            }

            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getDataHoraOcorrencia())) {
                // Parses the timestamp with a pattern that has milliseconds and a zone offset, and
                // formats it with day, month, year, hour and minute only. Seconds, milliseconds
                // and the offset are not shown.
                findElements.getCampoDataOcorrencia().setContentText(Util.formatStringDateToString(ocorrenciaSetop.getDataHoraOcorrencia(),"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                        "dd/MM/yyyy HH:mm"));
            } else {
                findElements.getCampoDataOcorrencia().setContentText("");
            }

            if (ocorrenciaSetop.getStatusOcorrencia() != null) {
                // The status code is resolved to a StatusOcorrenciaEnum constant through the same
                // getCodigo lookup, and that constant's description is shown.
                findElements.getCampoStatusOcorrencia()
                        .setContentText(Util.getEnum(StatusOcorrenciaEnum.class, "getCodigo", ocorrenciaSetop.getStatusOcorrencia())
                                .getDescricao());
            } else {
                findElements.getCampoStatusOcorrencia().setContentText("");
            }

            if (ocorrenciaSetop.getIdTipoOcorrencia() != null) {
                findElements.getCampoTipoOcorrencia()
                        .setContentText(Util.getEnum(TipoOcorrenciaEnum.class, "getCodigo", ocorrenciaSetop.getIdTipoOcorrencia())
                                .getDescricao());
            } else {
                findElements.getCampoTipoOcorrencia().setContentText("");
            }

            if (ocorrenciaSetop.getIdAssunto() != null) {
                // If the subject code matches no constant, the label is left empty instead of
                // showing a description.
                AssuntoOcorrenciaEnum assunto = Util.getEnum(AssuntoOcorrenciaEnum.class, "getCodigo", ocorrenciaSetop.getIdAssunto());
                findElements.getCampoAssunto().setContentText(assunto != null ? assunto.getDescricao() : "");
            } else {
                findElements.getCampoAssunto().setContentText("");
            }

            // Reads the visibility left by the layout and by setaEventos, so the highway fields
            // are filled only when that panel is showing.
            if (findElements.getLinearLayoutInfoRodovias().getVisibility() == View.VISIBLE) {
                if (!Strings.isNullOrEmpty(ocorrenciaSetop.getNomeRodovia())) {
                    findElements.getCampoNomeRodovia().setContentText(ocorrenciaSetop.getNomeRodovia());
                } else {
                    findElements.getCampoNomeRodovia().setContentText("");
                }

                if (ocorrenciaSetop.getMunicipioOcor() != null) {
                    // The municipality is an object; its description is what the label shows.
                    findElements.getCampoMunicipio().setContentText(ocorrenciaSetop.getMunicipioOcor().getDescricao());
                } else {
                    findElements.getCampoMunicipio().setContentText("");
                }

                if (!Strings.isNullOrEmpty(ocorrenciaSetop.getNomeTrechoRodovia())) {
                    findElements.getCampoTrecho().setContentText(ocorrenciaSetop.getNomeTrechoRodovia());
                } else {
                    findElements.getCampoTrecho().setContentText("");
                }

            }

            if (findElements.getLinearLayoutInfoTransporteRMBHInter().getVisibility() == View.VISIBLE) {
                // The subject is resolved again because this shared panel serves two subjects, and
                // each takes its line, name and plate from different record fields.
                AssuntoOcorrenciaEnum ao = Util.getEnum(AssuntoOcorrenciaEnum.class, "getCodigo", ocorrenciaSetop.getIdAssunto());

                if (ao != null) {
                    switch (ao) {
                        // The RMBH subject fills all five labels of the panel, including the
                        // external vehicle number.
                        case TRANSPORTE_RMBH:
                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getNumeroLinhaRmbh())) {
                                findElements.getCampoNumeroLinha().setContentText(ocorrenciaSetop.getNumeroLinhaRmbh());
                            } else {
                                findElements.getCampoNumeroLinha().setContentText("");
                            }

                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getNomeLinhaHistAtendRmbh())) {
                                findElements.getCampoNomeLinha().setContentText(ocorrenciaSetop.getNomeLinhaHistAtendRmbh());
                            } else {
                                findElements.getCampoNomeLinha().setContentText("");
                            }

                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getNroExternoVeiculoRmbh())) {
                                findElements.getCampoNumeroVeiculo().setContentText(ocorrenciaSetop.getNroExternoVeiculoRmbh());
                            } else {
                                findElements.getCampoNumeroVeiculo().setContentText("");
                            }

                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getPlacaVeiculoRmbh())) {
                                findElements.getCampoPlaca().setContentText(ocorrenciaSetop.getPlacaVeiculoRmbh());
                            } else {
                                findElements.getCampoPlaca().setContentText("");
                            }

                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getLocal())) {
                                findElements.getCampoLocal().setContentText(ocorrenciaSetop.getLocal());
                            } else {
                                findElements.getCampoLocal().setContentText("");
                            }

                            break;
                        // The intermunicipal subject reads the line number, service name and plate
                        // from its own fields. It shares only the location field with RMBH.
                        case TRANSPORTE_INTERMUNICIPAL: // Transporte Intermunicipal
                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getNumeroLinhaInter())) {
                                findElements.getCampoNumeroLinha().setContentText(ocorrenciaSetop.getNumeroLinhaInter());
                            } else {
                                findElements.getCampoNumeroLinha().setContentText("");
                            }

                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getNomeServicoLinhaInter())) {
                                findElements.getCampoNomeLinha().setContentText(ocorrenciaSetop.getNomeServicoLinhaInter());
                            } else {
                                findElements.getCampoNomeLinha().setContentText("");
                            }

                            // This subject has no vehicle number to show, so that label is hidden
                            // rather than filled.
                            findElements.getCampoNumeroVeiculo().setVisibility(View.GONE);

                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getPlacaVeiculoInter())) {
                                findElements.getCampoPlaca().setContentText(ocorrenciaSetop.getPlacaVeiculoInter());
                            } else {
                                findElements.getCampoPlaca().setContentText("");
                            }

                            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getLocal())) {
                                findElements.getCampoLocal().setContentText(ocorrenciaSetop.getLocal());
                            } else {
                                findElements.getCampoLocal().setContentText("");
                            }
                            break;
                    }
                } else {
                    // The panel is visible but the subject code did not resolve, so every label in
                    // the panel is blanked.
                    findElements.getCampoNumeroLinha().setContentText("");
                    findElements.getCampoNomeLinha().setContentText("");
                    findElements.getCampoLocal().setContentText("");
                    findElements.getCampoNumeroVeiculo().setContentText("");
                    findElements.getCampoPlaca().setContentText("");
                }
            }

            // The metropolitan taxi panel shows only the plate.
            if (findElements.getLinearLayoutInfoTaxiMetropolitano().getVisibility() == View.VISIBLE) {
                if (!Strings.isNullOrEmpty(ocorrenciaSetop.getPlacaTaxiMetropolitano())) {
                    findElements.getCampoPlacaTaxi().setContentText(ocorrenciaSetop.getPlacaTaxiMetropolitano());
                } else {
                    findElements.getCampoPlacaTaxi().setContentText("");
                }
            }

        } else {
            // With no record, setaEventos revealed nothing. The header labels are cleared, and a
            // panel is cleared only if the layout itself shows it.
            findElements.getCampoNumeroOcorrencia().setContentText("");
            findElements.getCampoDataOcorrencia().setContentText("");
            findElements.getCampoStatusOcorrencia().setContentText("");
            findElements.getCampoTipoOcorrencia().setContentText("");
            findElements.getCampoAssunto().setContentText("");

            if (findElements.getLinearLayoutInfoRodovias().getVisibility() == View.VISIBLE) {
                findElements.getCampoNomeRodovia().setContentText("");
                findElements.getCampoMunicipio().setContentText("");
                findElements.getCampoTrecho().setContentText("");
            }

            if (findElements.getLinearLayoutInfoTransporteRMBHInter().getVisibility() == View.VISIBLE) {
                findElements.getCampoNumeroLinha().setContentText("");
                findElements.getCampoNomeLinha().setContentText("");
                findElements.getCampoNumeroVeiculo().setContentText("");
                findElements.getCampoPlaca().setContentText("");
                findElements.getCampoLocal().setContentText("");
            }

            if (findElements.getLinearLayoutInfoTaxiMetropolitano().getVisibility() == View.VISIBLE) {
                findElements.getCampoPlacaTaxi().setContentText("");
            }

        }

    }

    /**
     * Fixed title text this fragment reports through FragmentInterface.
     */
    @Override
    public String getTitleFragment() {
        return "Dados";
    }


    /**
     * Lazy view holder. Each getter calls findViewById on rootView the first time and returns the
     * stored view afterwards. As an inner class, it reads the outer fragment's current rootView
     * field.
     */
    public class FindElements {

        private SnippetLabel campoNumeroOcorrencia;

        private SnippetLabel campoDataOcorrencia;

        private SnippetLabel campoStatusOcorrencia;

        private SnippetLabel campoTipoOcorrencia;

        private SnippetLabel campoAssunto;

        private LinearLayout linearLayoutInfoRodovias;

        private SnippetLabel campoNomeRodovia;

        private SnippetLabel campoMunicipio;

        private SnippetLabel campoTrecho;

        private LinearLayout linearLayoutInfoTransporteRMBHInter;

        private SnippetLabel campoNumeroLinha;

        private SnippetLabel campoNomeLinha;

        private SnippetLabel campoNumeroVeiculo;

        private SnippetLabel campoPlaca;

        private SnippetLabel campoLocal;

        private LinearLayout linearLayoutInfoTaxiMetropolitano;

        private SnippetLabel campoPlacaTaxi;

        private SnippetLabel getCampoNumeroOcorrencia() {
            if (campoNumeroOcorrencia == null) {
                // The cast assumes the view with this id is a SnippetLabel. If the lookup returns
                // null, the field stays null and the search is repeated on the next call.
                campoNumeroOcorrencia = (SnippetLabel) rootView.findViewById(R.id.campo_numero);
            }

            return campoNumeroOcorrencia;
        }

        private SnippetLabel getCampoDataOcorrencia() {
            if (campoDataOcorrencia == null) {
                campoDataOcorrencia = (SnippetLabel) rootView.findViewById(R.id.campo_data);
            }

            return campoDataOcorrencia;
        }

        private SnippetLabel getCampoStatusOcorrencia() {
            if (campoStatusOcorrencia == null) {
                campoStatusOcorrencia = (SnippetLabel) rootView.findViewById(R.id.campo_status);
            }

            return campoStatusOcorrencia;
        }

        private SnippetLabel getCampoTipoOcorrencia() {
            if (campoTipoOcorrencia == null) {
                campoTipoOcorrencia = (SnippetLabel) rootView.findViewById(R.id.campo_tipo);
            }

            return campoTipoOcorrencia;
        }

        private SnippetLabel getCampoAssunto() {
            if (campoAssunto == null) {
                campoAssunto = (SnippetLabel) rootView.findViewById(R.id.campo_assunto);
            }

            return campoAssunto;
        }

        /**
         * The panel LinearLayouts are fetched only so preencheTela can test their visibility.
         * Their children are reached through their own getters.
         */
        private LinearLayout getLinearLayoutInfoRodovias() {
            if (linearLayoutInfoRodovias == null) {
                linearLayoutInfoRodovias = (LinearLayout) rootView.findViewById(R.id.panelInfoRodovias);
            }

            return linearLayoutInfoRodovias;
        }

        private SnippetLabel getCampoNomeRodovia() {
            if (campoNomeRodovia == null) {
                campoNomeRodovia = (SnippetLabel) rootView.findViewById(R.id.campo_nome_rodovia);
            }

            return campoNomeRodovia;
        }

        private SnippetLabel getCampoMunicipio() {
            if (campoMunicipio == null) {
                campoMunicipio = (SnippetLabel) rootView.findViewById(R.id.campo_municipio);
            }

            return campoMunicipio;
        }

        private SnippetLabel getCampoTrecho() {
            if (campoTrecho == null) {
                campoTrecho = (SnippetLabel) rootView.findViewById(R.id.campo_trecho);
            }

            return campoTrecho;
        }

        private LinearLayout getLinearLayoutInfoTransporteRMBHInter() {
            if (linearLayoutInfoTransporteRMBHInter == null) {
                linearLayoutInfoTransporteRMBHInter = (LinearLayout) rootView.findViewById(R.id.panelInfoTransporteRMBHInter);
            }

            return linearLayoutInfoTransporteRMBHInter;
        }

        private SnippetLabel getCampoNumeroLinha() {
            if (campoNumeroLinha == null) {
                campoNumeroLinha = (SnippetLabel) rootView.findViewById(R.id.campo_numero_linha);
            }

            return campoNumeroLinha;
        }

        private SnippetLabel getCampoNomeLinha() {
            if (campoNomeLinha == null) {
                campoNomeLinha = (SnippetLabel) rootView.findViewById(R.id.campo_nome_linha);
            }

            return campoNomeLinha;
        }

        public SnippetLabel getCampoNumeroVeiculo() {
            if (campoNumeroVeiculo == null) {
                campoNumeroVeiculo = (SnippetLabel) rootView.findViewById(R.id.campo_numero_veiculo);
            }

            return campoNumeroVeiculo;
        }

        public SnippetLabel getCampoPlaca() {
            if (campoPlaca == null) {
                campoPlaca = (SnippetLabel) rootView.findViewById(R.id.campo_placa);
            }

            return campoPlaca;
        }

        private SnippetLabel getCampoLocal() {
            if (campoLocal == null) {
                campoLocal = (SnippetLabel) rootView.findViewById(R.id.campo_local);
            }

            return campoLocal;
        }

        private LinearLayout getLinearLayoutInfoTaxiMetropolitano() {
            if (linearLayoutInfoTaxiMetropolitano == null) {
                linearLayoutInfoTaxiMetropolitano = (LinearLayout) rootView.findViewById(R.id.panelInfoTaxiMetropolitano);
            }

            return linearLayoutInfoTaxiMetropolitano;
        }

        private SnippetLabel getCampoPlacaTaxi() {
            if (campoPlacaTaxi == null) {
                campoPlacaTaxi = (SnippetLabel) rootView.findViewById(R.id.campo_placa_taxi);
            }

            return campoPlacaTaxi;
        }

    }
}
