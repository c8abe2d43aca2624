/*
 * Shows a vehicle's situation record on an Android screen. newInstance packs a SituacaoVeiculo
 * into the fragment arguments, onCreate reads it back, and onCreateView inflates the layout and
 * calls preencheTela to fill it. preencheTela writes the record into labels through the inner
 * FindElements helper, whose getters find views inside rootView on first use and keep them. The
 * fine and defense counts decide the colour of the fines message, a non-empty Minas Gerais message
 * replaces the DETRAN data section, and the AR tracking number appears only for current-year
 * emissions. The order matters: arguments must be set before onCreate, and onCreate must run
 * before onCreateView, because preencheTela reads both situacaoVeiculo and rootView.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.SituacaoVeiculo;

import com.google.common.base.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DadoVeiculoFragment extends Fragment implements FragmentInterface {

    /**
     * Bundle key under which newInstance stores the record and onCreate reads it, so both sides
     * must use this same constant.
     */
    private static final String SITUACAO_VEICULO_KEY = "SITUACAO_VEICULO";

    /**
     * Null until onCreateView runs, so anything that uses it before then fails with a
     * NullPointerException.
     */
    private FindElements findElements;
    /**
     * Layout inflated in onCreateView; FindElements searches inside it, and the click listeners
     * take their Context from it.
     */
    private View rootView;
    /**
     * Restored from the arguments in onCreate; preencheTela assumes it is non-null.
     */
    private SituacaoVeiculo situacaoVeiculo;
    /**
     * Set in preencheTela only when the AR section is shown, and read by the Correios button's
     * listener at click time.
     */
    private String urlCorreios;
    /**
     * Starts false and is only ever set to true, by preencheTela when it finds a positive fine or
     * defense count; mudaCorMensagemMultas turns it into red or green.
     */
    private boolean temOcorrencia = false;

    /**
     * Puts the record into the argument Bundle rather than a constructor, because Android restores
     * a fragment's arguments when it recreates the fragment. putSerializable needs SituacaoVeiculo
     * to be Serializable.
     */
    public static DadoVeiculoFragment newInstance(SituacaoVeiculo situacaoVeiculo) {
        DadoVeiculoFragment fragment = new DadoVeiculoFragment();
        Bundle args = new Bundle();
        args.putSerializable(SITUACAO_VEICULO_KEY, situacaoVeiculo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through newInstance, since a fragment built without arguments gets
        // null from getArguments() and fails here.
        situacaoVeiculo = (SituacaoVeiculo) getArguments().getSerializable(SITUACAO_VEICULO_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.detran_fragment_dado_veiculo, container, false);

        // Created anew for each inflated view. Its getters look up views lazily in rootView and
        // cache them after the first call.
        findElements = new FindElements();

        // Must follow both the inflation and the creation of findElements, since every getter
        // searches rootView.
        preencheTela();

        return rootView;
    }

    /**
     * Reads temOcorrencia, so it must run after the counts are checked. It also runs when the
     * fines section is hidden; the flag is then still false and green is applied.
     */
    private void mudaCorMensagemMultas() {
        if (temOcorrencia)
            findElements.getTxtViewMensagemMultas().setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        else
            findElements.getTxtViewMensagemMultas().setTextColor(ContextCompat.getColor(getContext(), R.color.green));
    }

    /**
     * Fills the screen from situacaoVeiculo in a fixed order. First come the fines message and its
     * colour, then the plate, then either the Minas Gerais notice with an early return or the
     * DETRAN fields, licensing, AR number and notice.
     */
    private void preencheTela() {
        if (!Strings.isNullOrEmpty(situacaoVeiculo.getMensagem_multas())) {
            findElements.getTxtViewMensagemMultas().setText(situacaoVeiculo.getMensagem_multas());
            // Counts arrive as strings. An empty value is skipped, and a non-numeric one makes
            // Integer.parseInt throw NumberFormatException. Example: defesa "0" and multa "2"
            // leave this test false, the next one sets temOcorrencia, and the message turns red.
            if (!Strings.isNullOrEmpty(situacaoVeiculo.getQuantidade_defesa()) && Integer.parseInt(situacaoVeiculo.getQuantidade_defesa()) > 0)
                temOcorrencia = true;

            if (!Strings.isNullOrEmpty(situacaoVeiculo.getQuantidade_multa()) && Integer.parseInt(situacaoVeiculo.getQuantidade_multa()) > 0)
                temOcorrencia = true;
        } else {
            // Without a fines message the whole section is hidden, and temOcorrencia stays false
            // because the counts are never checked.
            findElements.getLnlSecaoMensagemMultas().setVisibility(View.GONE);
        }

        mudaCorMensagemMultas();

        // A recovered-vehicle message is appended to the plate as "placa - mensagem"; otherwise
        // the plate is shown alone.
        if (!Strings.isNullOrEmpty(situacaoVeiculo.getMensagem_veiculo_recuperado()))
            findElements.getSnlPlaca().setContentText(situacaoVeiculo.getPlaca() + " - " + situacaoVeiculo.getMensagem_veiculo_recuperado());
        else
            findElements.getSnlPlaca().setContentText(situacaoVeiculo.getPlaca());

        // The Minas Gerais message takes over the screen: its section is shown and the DETRAN data
        // section is hidden. The return then skips everything below, including the AR number, the
        // notice and the AR copy listener.
        if (!Strings.isNullOrEmpty(situacaoVeiculo.getMensagem_base_minas_gerais())) {
            findElements.getTxtViewMensagemBaseMinasGerais().setText(situacaoVeiculo.getMensagem_base_minas_gerais());
            findElements.getLnlSecaoMensagemBaseDadosMG().setVisibility(View.VISIBLE);
            findElements.getLnlSecaoDadosDetran().setVisibility(View.GONE);

            return;
        }

        // DETRAN fields are copied as received, one label per record field, with no formatting or
        // empty checks.
        findElements.getSnlMunicipio().setContentText(situacaoVeiculo.getMunicipio());
        findElements.getSnlMarca().setContentText(situacaoVeiculo.getMarca_modelo());
        findElements.getSnlAnoFabricao().setContentText(situacaoVeiculo.getAno_fabricacao());
        findElements.getSnlAnoModelo().setContentText(situacaoVeiculo.getAno_modelo());
        findElements.getSnlIpva().setContentText(situacaoVeiculo.getAno_ipva());
        findElements.getSnlIPVAParcela().setContentText(situacaoVeiculo.getParcela());
        findElements.getSnlSeguro().setContentText(situacaoVeiculo.getSeguro());
        findElements.getSnlParcelaSeguro().setContentText(situacaoVeiculo.getParcela_seguro_atual());
        findElements.getSnlSeguroAnterior().setContentText(situacaoVeiculo.getAno_seguro_anterior());
        findElements.getSnlParcelaSeguroAnterior().setContentText(situacaoVeiculo.getParcela_seguro_anterior());

        findElements.getSnlTaxaLicenciamento().setContentText(situacaoVeiculo.getTaxa_licenciamento());

        // Sem situação de licenciamento, a data e a situação ficam ocultas
        if (!Strings.isNullOrEmpty(situacaoVeiculo.getSituacao_licenciamento())) {
            findElements.getSnlDataLicenciamento().setContentText(situacaoVeiculo.getData_licenciamento());
            findElements.getSnlSituacaoLicenciamento().setContentText(situacaoVeiculo.getSituacao_licenciamento());
        } else {
            findElements.getSnlDataLicenciamento().setVisibility(View.GONE);
            findElements.getLnlSitucaoLicenciamento().setVisibility(View.GONE);
        }

        // Formats the current date with pattern "yyyy" to get the year as text, which is compared
        // as a string with the year cut from data_licenciamento.
        SimpleDateFormat anoAtual = new SimpleDateFormat("yyyy");

        // O ano da data de licenciamento começa na posição 6 (dd/MM/yyyy)
        if (situacaoVeiculo.getFlag_emissao().equals("2") && Strings.nullToEmpty(situacaoVeiculo.getData_licenciamento()).length() >= 6
                && anoAtual.format(new Date()).equals(situacaoVeiculo.getData_licenciamento().substring(6)) &&
                !Strings.isNullOrEmpty(situacaoVeiculo.getNumero_ar())) {
            // Reached only when flag_emissao is "2", the licensing year equals the current year
            // and an AR number exists. The code is built as sigla + numero + "BR"; for example,
            // sigla "XY" and numero "123456789" give "XY123456789BR".
            String numeroAR = situacaoVeiculo.getSigla_ar() + situacaoVeiculo.getNumero_ar() + "BR";
            findElements.getSnlNumeroAR().setContentText(numeroAR);

            // Kept in a field so the listener below reads it when the button is clicked.
            urlCorreios = "http://www2.correios.com.br/sistemas/rastreamento/";

            findElements.getImagemCorreios().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens urlCorreios through Util.goToUrl, using the Context taken from
                            // rootView when the click happens.
                            Util.goToUrl(rootView.getContext(), urlCorreios);
                        }
                    });
        } else
            findElements.getLnlSecaoNumeroAR().setVisibility(View.GONE);

        // There is no else branch, so with an empty notice the section keeps whatever visibility
        // the layout gives it.
        if (!Strings.isNullOrEmpty(situacaoVeiculo.getComunicado())) {
            findElements.getSnlComunicado().setContentText(situacaoVeiculo.getComunicado());
            findElements.getLnlSecaoComunicado().setVisibility(View.VISIBLE);
        }

        // Attached even when the AR section was hidden above. The listener copies whatever text
        // the AR label holds at click time, and shows the Toast only when Util.copyToClipBoard
        // returns true.
        findElements.getLnlSecaoNumeroAR().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.copyToClipBoard(rootView.getContext(),
                        findElements.getSnlNumeroAR().getContentText())) {
                    Toast.makeText(
                            rootView.getContext(),
                            rootView.getContext().getString(R.string.msg_codigo_ar_copiado),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public String getTitleFragment() {
        // Fixed title returned through FragmentInterface, independent of the record.
        return "Veículo";
    }

    /**
     * Non-static inner class, so each getter reads the enclosing fragment's current rootView; a
     * getter called before onCreateView would dereference a null rootView.
     */
    public class FindElements {
        private TextView txtViewMensagemMultas;
        private TextView txtViewMensagemBaseMinasGerais;
        private SnippetLabel snlPlaca;
        private SnippetLabel snlMunicipio;
        private SnippetLabel snlSeguroAnterior;
        private SnippetLabel snlMarca;
        private SnippetLabel slnAnoFabricacao;
        private SnippetLabel slnAnoModelo;
        private SnippetLabel snlIpva;
        private SnippetLabel snlIPVAParcela;
        private SnippetLabel snlSeguro;
        private SnippetLabel snlParcelaSeguro;
        private SnippetLabel snlParcelaSeguroAnterior;
        private SnippetLabel snlTaxaLicenciamento;
        private SnippetLabel snlDataLicenciamento;
        private SnippetLabel snlSituacaoLicenciamento;
        private SnippetLabel snlNumeroAR;
        private SnippetLabel snlComunicado;
        private LinearLayout lnlSecaoAvisoAutuacaoMulta;
        private LinearLayout lnlSecaoAvisoBaseDadosMG;
        private LinearLayout lnlSecaoDadosDetran;
        private LinearLayout lnlSecaoSitucaoLicenciamento;
        private LinearLayout lnlSecaoSeguroAnterior;
        private LinearLayout lnlSecaoNumeroAR;
        private LinearLayout lnlSecaoComunicado;
        private ImageButton imagemCorreios;

        /**
         * The pattern shared by every getter here: look the view up once and keep it in a field. A
         * null from findViewById is not kept, so a missing id is searched again on each call, and
         * a view of another type makes the cast throw ClassCastException.
         */
        public TextView getTxtViewMensagemMultas() {
            if (txtViewMensagemMultas == null) {
                txtViewMensagemMultas = (TextView) rootView.findViewById(R.id.mensagem_multas);
            }
            return txtViewMensagemMultas;
        }

        public TextView getTxtViewMensagemBaseMinasGerais() {
            if (txtViewMensagemBaseMinasGerais == null) {
                txtViewMensagemBaseMinasGerais = (TextView) rootView.findViewById(R.id.mensagem_base_minas_gerais);
            }
            return txtViewMensagemBaseMinasGerais;
        }

        public SnippetLabel getSnlPlaca() {
            if (snlPlaca == null) {
                snlPlaca = (SnippetLabel) rootView.findViewById(R.id.placa);
            }
            return snlPlaca;
        }

        public SnippetLabel getSnlMunicipio() {
            if (snlMunicipio == null) {
                snlMunicipio = (SnippetLabel) rootView.findViewById(R.id.municipio);
            }
            return snlMunicipio;
        }

        public SnippetLabel getSnlMarca() {
            if (snlMarca == null) {
                snlMarca = (SnippetLabel) rootView.findViewById(R.id.marca);
            }
            return snlMarca;
        }

        public SnippetLabel getSnlAnoFabricao() {
            if (slnAnoFabricacao == null) {
                slnAnoFabricacao = (SnippetLabel) rootView.findViewById(R.id.anoFabricao);
            }
            return slnAnoFabricacao;
        }

        public SnippetLabel getSnlAnoModelo() {
            if (slnAnoModelo == null) {
                slnAnoModelo = (SnippetLabel) rootView.findViewById(R.id.anoModelo);
            }
            return slnAnoModelo;
        }

        public SnippetLabel getSnlIpva() {
            if (snlIpva == null) {
                snlIpva = (SnippetLabel) rootView.findViewById(R.id.ipva);
            }
            return snlIpva;
        }

        public SnippetLabel getSnlIPVAParcela() {
            if (snlIPVAParcela == null) {
                snlIPVAParcela = (SnippetLabel) rootView.findViewById(R.id.ipvaParcela);
            }
            return snlIPVAParcela;
        }

        public SnippetLabel getSnlSeguro() {
            if (snlSeguro == null) {
                snlSeguro = (SnippetLabel) rootView.findViewById(R.id.seguro);
            }
            return snlSeguro;
        }

        public SnippetLabel getSnlParcelaSeguro() {
            if (snlParcelaSeguro == null) {
                snlParcelaSeguro = (SnippetLabel) rootView.findViewById(R.id.parcelaSeguro);
            }
            return snlParcelaSeguro;
        }

        public SnippetLabel getSnlSeguroAnterior() {
            if (snlSeguroAnterior == null) {
                snlSeguroAnterior = (SnippetLabel) rootView.findViewById(R.id.seguroAnterior);
            }
            return snlSeguroAnterior;
        }

        public SnippetLabel getSnlParcelaSeguroAnterior() {
            if (snlParcelaSeguroAnterior == null) {
                snlParcelaSeguroAnterior = (SnippetLabel) rootView.findViewById(R.id.parcelaSeguroAnterior);
            }
            return snlParcelaSeguroAnterior;
        }

        public SnippetLabel getSnlTaxaLicenciamento() {
            if (snlTaxaLicenciamento == null) {
                snlTaxaLicenciamento = (SnippetLabel) rootView.findViewById(R.id.taxaLicenciamento);
            }
            return snlTaxaLicenciamento;
        }

        public SnippetLabel getSnlDataLicenciamento() {
            if (snlDataLicenciamento == null) {
                snlDataLicenciamento = (SnippetLabel) rootView.findViewById(R.id.dataLicenciamento);
            }
            return snlDataLicenciamento;
        }

        public SnippetLabel getSnlSituacaoLicenciamento() {
            if (snlSituacaoLicenciamento == null) {
                snlSituacaoLicenciamento = (SnippetLabel) rootView.findViewById(R.id.situacaoLicenciamento);
            }
            return snlSituacaoLicenciamento;
        }

        public SnippetLabel getSnlNumeroAR() {
            if (snlNumeroAR == null) {
                snlNumeroAR = (SnippetLabel) rootView.findViewById(R.id.numeroAR);
            }
            return snlNumeroAR;
        }

        public SnippetLabel getSnlComunicado() {
            if (snlComunicado == null) {
                snlComunicado = (SnippetLabel) rootView.findViewById(R.id.comunicado);
            }
            return snlComunicado;
        }

        /**
         * Returns the section that preencheTela hides when there is no fines message; the cached
         * field is lnlSecaoAvisoAutuacaoMulta.
         */
        public LinearLayout getLnlSecaoMensagemMultas() {
            if (lnlSecaoAvisoAutuacaoMulta == null) {
                lnlSecaoAvisoAutuacaoMulta = (LinearLayout) rootView.findViewById(R.id.secaoMensagemMultas);
            }
            return lnlSecaoAvisoAutuacaoMulta;
        }

        /**
         * Made visible only in the Minas Gerais branch of preencheTela.
         */
        public LinearLayout getLnlSecaoMensagemBaseDadosMG() {
            if (lnlSecaoAvisoBaseDadosMG == null) {
                lnlSecaoAvisoBaseDadosMG = (LinearLayout) rootView.findViewById(R.id.secaoMensagemBaseMinasGerais);
            }

            return lnlSecaoAvisoBaseDadosMG;
        }

        /**
         * Hidden only in the Minas Gerais branch, where preencheTela returns before filling any
         * DETRAN label.
         */
        public LinearLayout getLnlSecaoDadosDetran() {
            if (lnlSecaoDadosDetran == null) {
                lnlSecaoDadosDetran = (LinearLayout) rootView.findViewById(R.id.secaoDadosVeiculoDetran);
            }

            return lnlSecaoDadosDetran;
        }

        public LinearLayout getLnlSitucaoLicenciamento() {
            if (lnlSecaoSitucaoLicenciamento == null) {
                lnlSecaoSitucaoLicenciamento = (LinearLayout) rootView.findViewById(R.id.secaoSitucaoLicenciamento);
            }

            return lnlSecaoSitucaoLicenciamento;
        }

        public LinearLayout getLnlSecaoSeguroAnterior() {
            if (lnlSecaoSeguroAnterior == null) {
                lnlSecaoSeguroAnterior = (LinearLayout) rootView.findViewById(R.id.secaoSeguroAnterior);
            }

            return lnlSecaoSeguroAnterior;
        }

        /**
         * Gets the Correios listener only in the current-year AR branch.
         */
        public ImageButton getImagemCorreios() {
            if (imagemCorreios == null) {
                imagemCorreios = (ImageButton) rootView.findViewById(R.id.imagem_correios);
            }

            return imagemCorreios;
        }
        /**
         * Hidden outside the AR branch, yet always given the copy-to-clipboard listener when
         * preencheTela gets past the Minas Gerais check.
         */
        public LinearLayout getLnlSecaoNumeroAR() {
            if (lnlSecaoNumeroAR == null) {
                lnlSecaoNumeroAR = (LinearLayout) rootView.findViewById(R.id.secaoNumeroAR);
            }

            return lnlSecaoNumeroAR;
        }

        /**
         * Made visible only when the record has a notice text.
         */
        public LinearLayout getLnlSecaoComunicado() {
            if (lnlSecaoComunicado == null) {
                lnlSecaoComunicado = (LinearLayout) rootView.findViewById(R.id.secaoComunicado);
            }

            return lnlSecaoComunicado;
        }
    }
}
