/*
 * A tab page that shows one reply's text as HTML with clickable links. Each newInstance stores its
 * object in the arguments bundle, under RESPOSTA or TRAMITACAO. onCreate reads back the RESPOSTA
 * entry. onCreateView inflates the layout and fills the text view through FindElements, which
 * looks the view up once and caches it.
 */
package br.gov.branotor.setop.ui.controller;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.model.setop.RespostaVO;
import br.gov.branotor.comum.model.setop.TramitacaoVO;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.detran.R;

public class DetalheRepostaOcorrenciaFragment extends Fragment implements FragmentInterface {

    /**
     * Inflated layout; FindElements searches it, so it must be set before any getter runs.
     */
    private View rootView;
    private FindElements findElements;
    /**
     * Set in onCreate from the RESPOSTA argument and read when the view is filled.
     */
    private RespostaVO respostaVO;
    private TramitacaoVO tramitacaoVO;

    public static DetalheRepostaOcorrenciaFragment newInstance(TramitacaoVO tramitacaoVO) {
        DetalheRepostaOcorrenciaFragment f = new DetalheRepostaOcorrenciaFragment();

        // Supply the object as an argument.
        Bundle args = new Bundle();
        // Stored in the fragment's arguments, which the framework keeps when it recreates the
        // fragment.
        args.putSerializable("TRAMITACAO", tramitacaoVO);
        f.setArguments(args);

        return f;
    }

    public static DetalheRepostaOcorrenciaFragment newInstance(RespostaVO respostaVO) {
        DetalheRepostaOcorrenciaFragment f = new DetalheRepostaOcorrenciaFragment();

        // Supply the object as an argument.
        Bundle args = new Bundle();
        args.putSerializable("RESPOSTA", respostaVO);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the RESPOSTA entry is read here.
        this.respostaVO = (RespostaVO) getArguments().getSerializable("RESPOSTA");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_detalhe_resposta_ocorrencia, container, false);
        // Created after rootView is assigned, because its getter searches rootView.
        findElements = new FindElements();

        preencheTela();

        return rootView;
    }

    private void preencheTela(){
        // The link movement method makes link spans in the text react to taps.
        findElements.getTxtDetalehResposta().setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml turns the reply's HTML into styled text, and anchors become the links set
        // up above.
        findElements.getTxtDetalehResposta().setText(Html.fromHtml(respostaVO.getTextoRespostaAux()));
    }

    @Override
    public String getTitleFragment() {
        // Fixed title this page reports through FragmentInterface.
        return "Detalhe";
    }

    /**
     * Lazy view lookup: each getter finds its view in rootView on first use and caches it.
     */
    public class FindElements{

        private TextView txtDetalheResposta;

        public FindElements(){
        }

        public TextView getTxtDetalehResposta() {
            // The first call does the lookup; later calls return the cached view.
            if(txtDetalheResposta == null)
                txtDetalheResposta = rootView.findViewById(R.id.txt_detalhe_resposta);

            return txtDetalheResposta;
        }
    }
}
