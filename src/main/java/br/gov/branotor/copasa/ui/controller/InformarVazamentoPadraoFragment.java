/*
 * Builds the "Padrão" tab of the leak-report flow on top of CopasaConsultaBase, reusing the form,
 * view lookups and validation it inherits. newInstance stores the leak type in the fragment
 * arguments. onCreateView hides the subtitle block and the favourite button, then records an
 * analytics event. When the inherited validation passes, the footer action opens
 * ResultadoConsultaImoveisActivity with the leak type, the flow tag "_A", the detail activity's
 * class name and one identifier, taken from whichever identification row is visible.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import br.gov.branotor.copasa.R;

/**
 * O controller da aba Padrão, no fluxo de Informar Vazamento, informe cep, endereço ou identificação do usuário.
 *
 *
 */
public class InformarVazamentoPadraoFragment extends CopasaConsultaBase {

    /**
     * The leak type travels in the arguments Bundle under "vazamentoTipo", so it survives fragment
     * recreation; actionButtonFooter reads it back with a default of 0.
     */
    public static InformarVazamentoPadraoFragment newInstance(int vazamentoTipo){
        InformarVazamentoPadraoFragment fragment = new InformarVazamentoPadraoFragment();
        Bundle args = new Bundle();
        args.putInt("vazamentoTipo", vazamentoTipo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call must run first because it sets rootView and findElements, which the
        // lines below use.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView.findViewById(R.id.relative_include_subtitulo_formulario).setVisibility(View.GONE);
        findElements.gettxtVwSubitulo().setVisibility(View.GONE);
        findElements.getBtnFavorito().setVisibility(View.GONE);

        gravarEventoAnalytics(savedInstanceState, "_A_1", false);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        if(validaCampos()){
            Intent intent = new Intent(rootActivity, ResultadoConsultaImoveisActivity.class);
            intent.putExtra("vazamentoTipo", getArguments().getInt("vazamentoTipo", 0));
            intent.putExtra("FLUXO", "_A");
            intent.putExtra("classeDetalhe", FormularioInformarVazamentoActivity.class.getCanonicalName());
            // The identifier is chosen by visibility: the user identifier row is checked first,
            // then the CPF row; if both are hidden, the CNPJ value is sent under the same
            // "cpfcnpj" key as the CPF.
            if(findElements.getLinearIdentificador().getVisibility() != View.GONE) {
                intent.putExtra("identificadorUsuario", valEdUsuarioIdentificador);
            } else if (findElements.getLinearCpf().getVisibility() != View.GONE) {
                intent.putExtra("cpfcnpj", valCpf);
            } else {
                intent.putExtra("cpfcnpj", valCnpj);
            }
            startActivity(intent);
        }
    }
}
