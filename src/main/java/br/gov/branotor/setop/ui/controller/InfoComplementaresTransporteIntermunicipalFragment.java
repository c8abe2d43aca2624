/*
 * Shows the complementary-information text of a line record in a single TextView. newInstance
 * stores the RecuperarLinhaVO in the arguments under "LINHA", onCreate reads it back, and
 * onCreateView inflates the layout, builds the FindElements lookup and fills the text.
 * FindElements looks the TextView up in rootView on first use, so it only works after inflation.
 * onDestroyView drops it so the next onCreateView builds a fresh one against the new view.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.RecuperarLinhaVO;

import com.google.common.base.Strings;

/**
 * A fragment containing a simple view.
 */
public class InfoComplementaresTransporteIntermunicipalFragment extends Fragment implements FragmentInterface {

    private Context rootActivity;
    private FindElements findElements;
    private View rootView;
    private RecuperarLinhaVO linhaVO;

    public InfoComplementaresTransporteIntermunicipalFragment() {
    }

    /**
     * The record goes through the arguments bundle rather than a constructor, so a fragment
     * recreated through the no-argument constructor still finds it under the same "LINHA" key that
     * onCreate reads.
     */
    public static InfoComplementaresTransporteIntermunicipalFragment newInstance(RecuperarLinhaVO linhaVO) {
        InfoComplementaresTransporteIntermunicipalFragment fragment = new InfoComplementaresTransporteIntermunicipalFragment();
        Bundle args = new Bundle();
        args.putSerializable("LINHA", linhaVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        // getArguments is used without a null check, so the fragment depends on being created
        // through newInstance.
        linhaVO = (RecuperarLinhaVO) getArguments().getSerializable("LINHA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_one_textview, container, false);
        if (findElements == null) {
            findElements = new FindElements();
        }
        // Both calls run after rootView is assigned, because FindElements resolves its TextView
        // from rootView.
        setaEventos();
        preencheTela();
        return rootView;
    }

    private void preencheTela() {
        // A missing record and a null or empty field both end in an empty string, so the TextView
        // always receives a definite value.
        if (linhaVO != null) {
            if (!Strings.isNullOrEmpty(linhaVO.getInformacoesComplementares())) {
                findElements.getTxtInformacoesComplementares().setText(linhaVO.getInformacoesComplementares());
            } else {
                findElements.getTxtInformacoesComplementares().setText("");
            }
        } else {
            findElements.getTxtInformacoesComplementares().setText("");
        }
    }

    private void setaEventos() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached TextView belongs to the view being destroyed; clearing the holder makes the
        // next onCreateView create one that searches the new rootView.
        findElements = null;
    }

    /**
     * Each lookup happens once and is then cached until this holder is discarded in onDestroyView.
     */
    public class FindElements {
        private TextView txtInformacoesComplementares;

        public TextView getTxtInformacoesComplementares() {
            if (txtInformacoesComplementares == null) {
                txtInformacoesComplementares = (TextView) rootView.findViewById(R.id.textView1);
            }
            return txtInformacoesComplementares;
        }
    }

    @Override
    public String getTitleFragment() {
        return "Inf. complementares";
    }
}
