/*
 * Shows the complementary-information text of an OcorrenciaSetop taken from the fragment
 * arguments. The text is rendered as HTML in a single label, with tappable links, or the label is
 * left empty. FindElements caches the label lookup and is discarded in onDestroyView, so every new
 * view gets a fresh lookup.
 */
package br.gov.branotor.setop.ui.controller;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;

import com.google.common.base.Strings;

public class InfComplementaresOcorrenciaFragment extends Fragment implements FragmentInterface{

    private View rootView;
    private FindElements findElements;
    private static final String OCORRENCIA = "OCORRENCIA";
    private OcorrenciaSetop ocorrenciaSetop;

    public static InfComplementaresOcorrenciaFragment newInstance(OcorrenciaSetop ocorrenciaSetop){
        InfComplementaresOcorrenciaFragment fragment = new InfComplementaresOcorrenciaFragment();
        Bundle args = new Bundle();
        args.putSerializable(OCORRENCIA, ocorrenciaSetop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance; otherwise getArguments() is null and
        // this line throws.
        ocorrenciaSetop = (OcorrenciaSetop) getArguments().getSerializable(OCORRENCIA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_inf_complementares_ocorrencia, container, false);
        // findElements is null here after onDestroyView, so a recreated view never reuses a label
        // from the old view.
        if (findElements == null) {
            findElements = new FindElements();
        }
        preencheTela();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        findElements = null;
    }

    private void preencheTela(){
        if(ocorrenciaSetop != null){
            if (!Strings.isNullOrEmpty(ocorrenciaSetop.getInformacoesComplementaresAux())) {
                // The HTML is parsed into styled text, and LinkMovementMethod makes its anchors
                // respond to taps.
                findElements.getCampoInfoComplementares().setContentText(Html.fromHtml(ocorrenciaSetop.getInformacoesComplementaresAux()));
                findElements.getCampoInfoComplementares().setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                findElements.getCampoInfoComplementares().setContentText("");
            }
        } else {
            // A missing ocorrencia leaves the label empty instead of failing.
            findElements.getCampoInfoComplementares().setContentText("");
        }
    }


    @Override
    public String getTitleFragment() {
        return "Inf. complementares";
    }

    public class FindElements {

        private SnippetLabel campoInfoComplementares;
        public SnippetLabel getCampoInfoComplementares() {
            if (campoInfoComplementares == null) {
                campoInfoComplementares = (SnippetLabel) rootView.findViewById(R.id.campo_info_complementares);
            }
            return campoInfoComplementares;
        }
    }


}
