/*
 * Fragment page that shows the identifying data of one administrative process and opens its
 * notification PDF. newInstance packs the process, the CNH registration number and the PCNet
 * process number into the arguments bundle, and onCreate unpacks them into fields. onCreateView
 * inflates the layout and fills each label through a FindElements helper that caches view lookups
 * against the current rootView. The PDF button reads its URL from the process only when it is
 * tapped.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.ProcessoAdministrativo;

public class DetalheProcessoAdministrativoDadoProcessoFragment extends Fragment implements FragmentInterface {

    /**
     * Keys shared by newInstance and onCreate. A value stored under one key must be read back
     * under the same key, or onCreate gets null.
     */
    private static final String PROCESSO_ADMINISTRATIVO_KEY = "PROCESSO_ADMINISTRATIVO";
    private static final String NUMERO_REGISTRO_CNH_KEY = "NUMERO_REGISTRO_CNH_KEY";
    private static final String PROCESSO_PCNET_KEY = "PROCESSO_PCNET_KEY";

    private ProcessoAdministrativo processoAdministrativo;
    private String numeroRegistroCNH;
    private String processoPCNet;

    private View rootView;

    private FindElements findElements;
    /**
     * The values go into the arguments Bundle rather than constructor parameters because Android
     * restores arguments when it recreates a fragment. Plain fields set by a constructor would be
     * lost.
     */
    public static DetalheProcessoAdministrativoDadoProcessoFragment newInstance(ProcessoAdministrativo processoAdministrativo, String numeroRegistoCNH, String processoPCNet) {
        final DetalheProcessoAdministrativoDadoProcessoFragment detalheProcessoAdministrativoDadoProcessoFragment = new DetalheProcessoAdministrativoDadoProcessoFragment();
        final Bundle arguments = new Bundle();
        // putSerializable requires ProcessoAdministrativo to be Serializable. onCreate reads it
        // back with getSerializable and casts it to the same type.
        arguments.putSerializable(PROCESSO_ADMINISTRATIVO_KEY, processoAdministrativo);
        arguments.putString(NUMERO_REGISTRO_CNH_KEY, numeroRegistoCNH);
        arguments.putString(PROCESSO_PCNET_KEY, processoPCNet);
        detalheProcessoAdministrativoDadoProcessoFragment.setArguments(arguments);
        return detalheProcessoAdministrativoDadoProcessoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only for a fragment built through newInstance. A fragment
        // constructed any other way would throw NullPointerException here.
        processoAdministrativo = (ProcessoAdministrativo) getArguments().getSerializable(PROCESSO_ADMINISTRATIVO_KEY);
        numeroRegistroCNH = getArguments().getString(NUMERO_REGISTRO_CNH_KEY);
        processoPCNet = getArguments().getString(PROCESSO_PCNET_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_processo_administrativo_fragment_dado_processo, container, false);
        // One FindElements per inflated view. Its getters look each view up in rootView on
        // first use and keep the reference afterwards.
        findElements = new FindElements();
        // Runs before the view is returned and after rootView is assigned, because every
        // FindElements getter searches rootView.
        preencheTela();
        return rootView;
    }

    private void preencheTela() {
        findElements.getCampoRegistroCnh().setContentText(numeroRegistroCNH);
        findElements.getCampoNProcessoPcnet().setContentText(processoPCNet);
        // These calls dereference processoAdministrativo, so the process argument passed to
        // newInstance must not be null.
        findElements.getCampoUnidade().setContentText(processoAdministrativo.getUnidade_origem());
        findElements.getCampoTipoProcesso().setContentText(processoAdministrativo.getTipoProcesso());
        findElements.getCampoSituacaoAtual().setContentText(processoAdministrativo.getSituacao_processo());
        findElements.getCampoPontosProcesso().setContentText(processoAdministrativo.getQuantidade_pontos_processo());
        findElements.getCampoDataEmissaoNotificacao().setContentText(processoAdministrativo.getData_emissao_notificacao());


        // The URL is read inside onClick, so the value the process holds at tap time is used. The
        // context comes from rootView rather than a stored activity reference.
        findElements.getImagemPdf().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlPdfNotificacao = processoAdministrativo.getPdfNotificacao();
                Util.goToUrl(rootView.getContext(), urlPdfNotificacao);
            }
        });
    }

    @Override
    public String getTitleFragment() {
        return "Dados do Processo";
    }

    /**
     * Non-static inner class, so each getter reads the enclosing fragment's rootView. Each field
     * stays null until its getter first finds the view. If an id is missing from the layout, the
     * field stays null and the search is repeated on the next call.
     */
    public class FindElements {
        private SnippetLabel campoRegistroCnh;
        private SnippetLabel campoNProcessoPcnet;
        private SnippetLabel campoUnidade;
        private SnippetLabel campoTipoProcesso;
        private SnippetLabel campoSituacaoAtual;
        private SnippetLabel campoPontosProcesso;
        private SnippetLabel campoDataEmissaoNotificacao;
        private SnippetLabel campoNotificacao;
        private ImageButton imagemPdf;

        public SnippetLabel getCampoRegistroCnh() {
            if (campoRegistroCnh == null) {
                // The cast assumes the layout declares this id as a SnippetLabel; any other view
                // type raises ClassCastException.
                campoRegistroCnh = (SnippetLabel) rootView.findViewById(R.id.campo_registro_cnh);
            }
            return campoRegistroCnh;
        }

        public SnippetLabel getCampoNProcessoPcnet() {
            if (campoNProcessoPcnet == null) {
                campoNProcessoPcnet = (SnippetLabel) rootView.findViewById(R.id.campo_n_processo_pcnet);
            }
            return campoNProcessoPcnet;
        }

        public SnippetLabel getCampoUnidade() {
            if (campoUnidade == null) {
                campoUnidade = (SnippetLabel) rootView.findViewById(R.id.campo_unidade);
            }
            return campoUnidade;
        }

        public SnippetLabel getCampoTipoProcesso() {
            if (campoTipoProcesso == null) {
                campoTipoProcesso = (SnippetLabel) rootView.findViewById(R.id.campo_tipo_processo);
            }
            return campoTipoProcesso;
        }

        public SnippetLabel getCampoSituacaoAtual() {
            if (campoSituacaoAtual == null) {
                campoSituacaoAtual = (SnippetLabel) rootView.findViewById(R.id.campo_situacao_atual);
            }
            return campoSituacaoAtual;
        }

        public SnippetLabel getCampoPontosProcesso() {
            if (campoPontosProcesso == null) {
                campoPontosProcesso = (SnippetLabel) rootView.findViewById(R.id.campo_pontos_processo);
            }
            return campoPontosProcesso;
        }

        public SnippetLabel getCampoDataEmissaoNotificacao() {
            if (campoDataEmissaoNotificacao == null) {
                campoDataEmissaoNotificacao = (SnippetLabel) rootView.findViewById(R.id.campo_data_emissao_notificacao);
            }
            return campoDataEmissaoNotificacao;
        }

        public SnippetLabel getCampoNotificacao() {
            if (campoNotificacao == null) {
                campoNotificacao = (SnippetLabel) rootView.findViewById(R.id.campo_notificacao);
            }
            return campoNotificacao;
        }

        public ImageButton getImagemPdf() {
            if (imagemPdf == null) {
                // The id imagem_pdf_notificacao must be declared as an ImageButton in the layout,
                // or the cast fails.
                imagemPdf = (ImageButton) rootView.findViewById(R.id.imagem_pdf_notificacao);
            }
            return imagemPdf;
        }
    }
}
