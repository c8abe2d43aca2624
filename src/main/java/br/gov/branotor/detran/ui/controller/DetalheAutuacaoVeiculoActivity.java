/*
 * Shows one DetalheAutuacaoVeiculo record at a time and lets the user page through the records
 * with next and previous buttons. onCreate picks one of two web service objects, depending on
 * whether orgaoTransito is DETRAN or DER, fills it from Intent extras and sends the first GET
 * through requestResults. Each record that arrives in executeReturn is added to listaAutuacoes,
 * and its index is kept as the zero-padded string sequencial. preencheTela fills the labels and
 * sets the buttons from that index and the record's total. Moving forward reuses a cached record
 * or asks for the next one; moving back always reads from the cache.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.DetalheAutuacaoVeiculo;
import br.gov.branotor.detran.webservice.ServicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos;
import br.gov.branotor.detran.webservice.ServicoConsultaDetalheAutucaoVeiculoDERDETRAN;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por apresentar a tela com os detalhes da autuação do veículo.
 */

public class DetalheAutuacaoVeiculoActivity extends BaseActivity<RelativeLayout> {
    /**
     * Cache of view lookups; created once in onCreate and used by preencheTela on every fill.
     */
    private FindElements findElements;
    private ServicoConsultaDetalheAutucaoVeiculoDERDETRAN servicoConsultaDetalheAutucaoVeiculoDERDETRAN;
    private ServicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos;
    /**
     * Picks which service object is set up and queried. It also sets how wide sequencial is
     * padded: 3 digits when true and 5 when false, in executeReturn and proximaAutuacao.
     */
    private boolean outrosOrgaos;
    /**
     * Zero-based index of the record on screen, stored as padded text. Every comparison first runs
     * Integer.parseInt on it, so the padding width does not change the arithmetic.
     */
    private String sequencial = "000";
    /**
     * Always zero. In preencheTela its terms therefore reduce to "0 > 0" and "total != 1".
     */
    private final String sequencialOutrosOrgaos = "00000";
    /**
     * Processing number of the record shown last. It is sent with the next DER/DETRAN request and
     * starts as "000" for the first one.
     */
    private String numeroProcessamentoAnterior = "000";
    /**
     * Gson TypeToken that keeps the generic argument, which erasure would drop, so the response
     * can be read as Retorno<DetalheAutuacaoVeiculo>.
     */
    private final Type collectionType = new TypeToken<Retorno<DetalheAutuacaoVeiculo>>(){}.getType();
    /**
     * Records in the order they arrived. Index i is the record the counter shows as i + 1. The
     * list is only appended to, never cleared.
     */
    private final List<DetalheAutuacaoVeiculo> listaAutuacoes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before any FindElements getter runs, because each getter
        // calls findViewById once and keeps the result.
        setUpActivity(this, R.layout.detran_activity_detalhe_autuacao_veiculo);

        if (findElements == null) {
            findElements = new FindElements();
        }

        servicoConsultaDetalheAutucaoVeiculoDERDETRAN = new ServicoConsultaDetalheAutucaoVeiculoDERDETRAN();
        // Both services are created, but only the one chosen below gets parameters. The
        // orgaoTransito extra must be present, or toUpperCase throws NullPointerException.
        servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos = new ServicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos();

        // Verdadeiro quando o órgão de trânsito é DETRAN ou DER
        outrosOrgaos = getIntent().getStringExtra("orgaoTransito").toUpperCase().equals("DETRAN") || getIntent().getStringExtra("orgaoTransito").toUpperCase().equals("DER");

        if (outrosOrgaos) {
            servicoConsultaDetalheAutucaoVeiculoDERDETRAN.setOrgaoTransito(getIntent().getStringExtra("orgaoTransito"));
            servicoConsultaDetalheAutucaoVeiculoDERDETRAN.setPlaca(getIntent().getStringExtra("placa"));
            servicoConsultaDetalheAutucaoVeiculoDERDETRAN.setSequencial(sequencial);
            servicoConsultaDetalheAutucaoVeiculoDERDETRAN.setQuantidadeTotal(getIntent().getStringExtra("quantidadeTotal"));
            servicoConsultaDetalheAutucaoVeiculoDERDETRAN.setNumeroProcessamento(numeroProcessamentoAnterior);
            servicoConsultaDetalheAutucaoVeiculoDERDETRAN.setChassi(getIntent().getStringExtra("chassi"));
        } else {
            // For other agencies the agency is sent as the fixed value "outros". The processing
            // numbers come from the numeros_processamentos extra, and proximaAutuacao never
            // changes them on this path.
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setOrgaoTransito("outros");
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setPlaca(getIntent().getStringExtra("placa"));
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setOrgaoAutuado(getIntent().getStringExtra("orgaoAutuado"));
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setSequencial(sequencialOutrosOrgaos);
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setQuantidadeTotal(getIntent().getStringExtra("quantidadeTotal"));
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setOrgaoNotificacaoAtributo(getIntent().getStringExtra("orgaoNotificacao"));
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setNumeroProcessamento(getIntent().getStringExtra("numeros_processamentos"));
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setChassi(getIntent().getStringExtra("chassi"));
        }

        // First request: GET with no body, typed by collectionType. Its result is handled in
        // executeReturn.
        requestResults(outrosOrgaos ? servicoConsultaDetalheAutucaoVeiculoDERDETRAN.getUrl() : servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.getUrl(), "GET", collectionType, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home/up arrow closes the screen; any other item goes to BaseActivity.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // The cast needs objeto to be a DetalheAutuacaoVeiculo. A null objeto is not cached, and
        // preencheTela ignores it, so the screen stays as it was.
        DetalheAutuacaoVeiculo objeto = (DetalheAutuacaoVeiculo) retorno.getObjeto();

        if (objeto != null) {
            listaAutuacoes.add(objeto);
            // Points sequencial at the new last index. Example: the second record makes size 2, so
            // sequencial becomes "001" for DER/DETRAN and "00001" otherwise.
            sequencial = String.format(outrosOrgaos ? "%03d" : "%05d", listaAutuacoes.size() - 1);
        }

        preencheTela(objeto);
    }

    /**
     * Shows one record, given as an argument whether it is new or cached, using the sequencial set
     * just before by executeReturn, proximaAutuacao or anteriorAutuacao. It also saves that
     * record's processing number for the next request. A null record leaves everything unchanged.
     */
    private void preencheTela(DetalheAutuacaoVeiculo retorno) {
        if (retorno != null) {
            // The counter is one-based: sequencial "002" shows the label followed by " 3".
            findElements.getTxtContador().setText(getResources().getString(R.string.detran_autuacao_ma) + " " + (Integer.parseInt(sequencial) + 1));

            // Previous is enabled only past the first record; the second term is always false. A
            // disabled button is drawn at 0.26 alpha. anteriorAutuacao relies on this to never
            // read index -1.
            if (Integer.parseInt(sequencial) > 0 || Integer.parseInt(sequencialOutrosOrgaos) > 0) {
                findElements.getBtnAnterior().setEnabled(true);
                findElements.getBtnAnterior().setAlpha(1f);
            } else {
                findElements.getBtnAnterior().setEnabled(false);
                findElements.getBtnAnterior().setAlpha(0.26f);
            }

            // Next stays enabled until the position equals the total. Example: total "3" at index
            // 0 gives 3 ≠ 1 and 3 ≠ 1, so it is enabled; at index 2, 3 = 3, so it is disabled. A
            // total of 1 always disables it. A total that is not numeric throws
            // NumberFormatException.
            if (Integer.parseInt(retorno.getQuantidade_total_autuacao()) != Integer.parseInt(sequencial) + 1 && Integer.parseInt(retorno.getQuantidade_total_autuacao()) != Integer.parseInt(sequencialOutrosOrgaos) + 1) {
                findElements.getBtnProximo().setEnabled(true);
                findElements.getBtnProximo().setAlpha(1f);
            } else {
                findElements.getBtnProximo().setEnabled(false);
                findElements.getBtnProximo().setAlpha(0.26f);
            }

            // Saved so that proximaAutuacao sends the processing number of the record now on
            // screen with the following DER/DETRAN request.
            numeroProcessamentoAnterior = retorno.getNumero_processamento();

            // The listeners are set again on each fill, and each new one replaces the previous
            // one.
            findElements.getBtnProximo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proximaAutuacao();
                }
            });

            findElements.getBtnAnterior().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    anteriorAutuacao();
                }
            });

            // Text is copied from the record as it stands; the code does no formatting or null
            // substitution here.
            findElements.getSnlPlaca().setContentText(retorno.getPlaca());
            findElements.getSnlSituacaoLicenciamento().setContentText(retorno.getDescricao_situacao());
            findElements.getSnlMarca().setContentText(retorno.getMarca());
            findElements.getSnlCodigo().setContentText(retorno.getCodigo());
            findElements.getSnlData().setContentText(retorno.getData());
            findElements.getSnlHora().setContentText(retorno.getHora());
            findElements.getSnlDescricao().setContentText(retorno.getDescricao_infracao());
            findElements.getSnlLocal().setContentText(retorno.getEndereco());
            findElements.getSnlMunicipio().setContentText(retorno.getMunicipio());
            findElements.getSnlDataLimiteDefesa().setContentText(retorno.getData_limite_defesa());
            findElements.getSnlIncluidaEm().setContentText(retorno.getData_inclusao_infracao());
            findElements.getSnlNumeroAIT().setContentText(retorno.getNumero_serie_ait());
            findElements.getSnlNumeroProcessamento().setContentText(retorno.getNumero_processamento());
        }
    }

    /**
     * Moves one record forward. A record already in the cache is shown right away. Otherwise a
     * request goes out, and executeReturn moves sequencial forward once the record arrives.
     */
    private void proximaAutuacao() {
        String sequencialAtual = sequencial;
        // Next index, counting from 0, computed from the numeric value of sequencial.
        Integer proximaSequencial = Integer.valueOf(Integer.parseInt(sequencial)) + 1;

        // The service's sequencial is reformatted and set before the URL is read. The DER/DETRAN
        // request also carries the processing number of the record on screen.
        if (outrosOrgaos) {
            sequencial = String.format("%03d", proximaSequencial);
            servicoConsultaDetalheAutucaoVeiculoDERDETRAN.setSequencial(sequencial);
            servicoConsultaDetalheAutucaoVeiculoDERDETRAN.setNumeroProcessamento(numeroProcessamentoAnterior);
        } else {
            sequencial = String.format("%05d", proximaSequencial);
            servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.setSequencial(sequencial);
        }

        String url = outrosOrgaos ? servicoConsultaDetalheAutucaoVeiculoDERDETRAN.getUrl() : servicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos.getUrl();

        // Usa a autuação já carregada, se houver; senão consulta o serviço
        if (listaAutuacoes.size() > proximaSequencial) {
            // The cached path keeps the advanced sequencial. Example: after moving 0→1→0, the list
            // size is 2, so next gives 1, 2 > 1 holds and no request is sent.
            preencheTela(listaAutuacoes.get(proximaSequencial));
        } else {
            // sequencial advances only when executeReturn receives the autuação
            sequencial = sequencialAtual;
            // Example: list size 1 and sequencial "000" give a next index of 1, which is not
            // cached. sequencial goes back to "000", the request is sent, and on arrival
            // executeReturn makes it "001".
            requestResults(url, "GET", collectionType, null);
        }
    }

    /**
     * Moves one record back using only the cache, because every earlier index was loaded before.
     * The services are not touched here; proximaAutuacao sets their sequencial again before its
     * next request.
     */
    private void anteriorAutuacao() {
        Integer sequencialAnterior = Integer.valueOf(Integer.parseInt(sequencial)) - 1;

        // The width used here does not affect results, because later code parses the number.
        // executeReturn and proximaAutuacao rewrite the width on their next run.
        if (!outrosOrgaos) {
            sequencial = String.format("%03d", sequencialAnterior);
        } else {
            sequencial = String.format("%05d", sequencialAnterior);
        }

        // This would throw IndexOutOfBoundsException at index 0; preencheTela disables the button
        // there to prevent it.
        preencheTela(listaAutuacoes.get(sequencialAnterior));
    }

    /**
     * Inner, non-static class, so it can call the activity's findViewById. Each getter looks its
     * view up on first use and returns the cached reference after that.
     */
    public class FindElements {
        private SnippetLabel snlPlaca;
        private SnippetLabel snlSituacaoLicenciamento;
        private SnippetLabel snlMarca;
        private SnippetLabel snlCodigo;
        private SnippetLabel snlData;
        private SnippetLabel snlHora;
        private SnippetLabel snlDescricao;
        private SnippetLabel snlLocal;
        private SnippetLabel snlMunicipio;
        private SnippetLabel snlDataLimiteDefesa;
        private SnippetLabel snlIncluidaEm;
        private SnippetLabel snlNumeroAIT;
        private SnippetLabel snlNumeroProcessamento;
        private TextView txtContador;
        private ImageButton btnProximo;
        private ImageButton btnAnterior;

        public SnippetLabel getSnlPlaca() {
            if (snlPlaca == null) {
                snlPlaca = (SnippetLabel) findViewById(R.id.placa);
            }

            return snlPlaca;
        }

        public SnippetLabel getSnlSituacaoLicenciamento() {
            if (snlSituacaoLicenciamento == null) {
                snlSituacaoLicenciamento = (SnippetLabel) findViewById(R.id.situacaoLicenciamento);
            }

            return snlSituacaoLicenciamento;
        }

        public SnippetLabel getSnlMarca() {
            if (snlMarca == null) {
                snlMarca = (SnippetLabel) findViewById(R.id.marca);
            }

            return snlMarca;
        }

        public SnippetLabel getSnlCodigo() {
            if (snlCodigo == null) {
                snlCodigo = (SnippetLabel) findViewById(R.id.codigo);
            }

            return snlCodigo;
        }

        public SnippetLabel getSnlData() {
            if (snlData == null) {
                snlData = (SnippetLabel) findViewById(R.id.data);
            }

            return snlData;
        }

        public SnippetLabel getSnlHora() {
            if (snlHora == null) {
                snlHora = (SnippetLabel) findViewById(R.id.hora);
            }

            return snlHora;
        }

        public SnippetLabel getSnlDescricao() {
            if (snlDescricao == null) {
                snlDescricao = (SnippetLabel) findViewById(R.id.descricao);
            }

            return snlDescricao;
        }

        public SnippetLabel getSnlLocal() {
            if (snlLocal == null) {
                snlLocal = (SnippetLabel) findViewById(R.id.local);
            }

            return snlLocal;
        }

        public SnippetLabel getSnlMunicipio() {
            if (snlMunicipio == null) {
                snlMunicipio = (SnippetLabel) findViewById(R.id.municipio);
            }

            return snlMunicipio;
        }

        public SnippetLabel getSnlDataLimiteDefesa() {
            if (snlDataLimiteDefesa == null) {
                snlDataLimiteDefesa = (SnippetLabel) findViewById(R.id.data_limite_defesa);
            }

            return snlDataLimiteDefesa;
        }

        public SnippetLabel getSnlIncluidaEm() {
            if (snlIncluidaEm == null) {
                snlIncluidaEm = (SnippetLabel) findViewById(R.id.incluidaEm);
            }

            return snlIncluidaEm;
        }

        public SnippetLabel getSnlNumeroAIT() {
            if (snlNumeroAIT == null) {
                snlNumeroAIT = (SnippetLabel) findViewById(R.id.numeroAIT);
            }

            return snlNumeroAIT;
        }

        public SnippetLabel getSnlNumeroProcessamento() {
            if (snlNumeroProcessamento == null) {
                snlNumeroProcessamento = (SnippetLabel) findViewById(R.id.numeroProcessamento);
            }

            return snlNumeroProcessamento;
        }

        /**
         * Both buttons get their enabled state, alpha and click listeners from preencheTela, not
         * at creation.
         */
        public ImageButton getBtnProximo() {
            if (btnProximo == null) {
                btnProximo = (ImageButton) findViewById(R.id.btnProximo);
            }

            return btnProximo;
        }

        public ImageButton getBtnAnterior() {
            if (btnAnterior == null) {
                btnAnterior = (ImageButton) findViewById(R.id.btnAnterior);
            }

            return btnAnterior;
        }

        /**
         * Shows the one-based position written by preencheTela.
         */
        public TextView getTxtContador() {
            if (txtContador == null) {
                txtContador = (TextView) findViewById(R.id.txtContador);
            }

            return txtContador;
        }
    }
}
