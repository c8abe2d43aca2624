/*
 * Lets the user pick the kind of leak with two radio buttons and loads the matching entry fragment
 * as a child. Subclasses set the button labels and the leak type in onCreate, before onCreateView
 * and the listeners read them. Checking a button replaces the child container with the standard or
 * street fragment for that type. The current child is kept so that activity results and menu
 * selections can be passed on to it.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.copasa.R;

/**
 * Fragment de escolha do tipo de vazamento.
 * Chama o fragment apropriado para entrada dos dados de acordo com a escolha de vazamento:
 * <ul>
 * <li>Vazamento Padrão: {@link InformarVazamentoPadraoFragment}</li>
 * <li>Vazamento na Rua: {@link InformarVazamentoRuaFragment}</li>
 * </ul>
 */
public class InformarVazamentoBaseFragment extends BaseFragment {


    private FindElements findElements;
    private Fragment baseSwipeFragment;
    private View rootView;
    /**
     * Package-private so subclasses can set the type and labels; the type goes to the child
     * fragments' newInstance.
     */
    int tipoVazamento;
    String opcao1;
    String opcao2;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept because FindElements looks up the radio buttons through it.
        rootView = inflater.inflate(R.layout.copasa_fragment_informar_vazamento, container, false);

        setClickFavorito((ImageButton) rootView.findViewById(R.id.btnFavorito));
        ((TextView) rootView.findViewById(R.id.txtSubtituloFormulario)).setText(getMenu().getDescricao());

        if (findElements == null)
            findElements = new FindElements();

        findElements.getRdbVazamentoPadrao().setText(opcao1);
        findElements.getRdbVazamentoRua().setText(opcao2);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setaEventos();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view gets new lookups instead of buttons cached from the
        // destroyed view.
        findElements = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    private void setaEventos() {

        // Acts only on becoming checked, so each change of choice loads one child and not a second
        // one for the button being unchecked.
        findElements.getRdbVazamentoPadrao().setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    changeFragment(InformarVazamentoPadraoFragment.newInstance(tipoVazamento));
            }
        });

        findElements.getRdbVazamentoRua().setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    changeFragment(InformarVazamentoRuaFragment.newInstance(tipoVazamento));
            }
        });

        // Checking the standard option fires its listener when the state changes, so the standard
        // child loads and baseSwipeFragment is set before any result or menu event is passed on.
        findElements.getRdbVazamentoPadrao().setChecked(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the current child because it started the requests; this relies on a
        // child already having been loaded.
        baseSwipeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        baseSwipeFragment.onOptionsItemSelected(item);
        // Reports the item as handled whatever the child returns.
        return true;
    }

    /**
     * Keeps a reference to the new child for forwarding, then replaces whatever is in
     * R.id.container with it.
     */
    private void changeFragment(Fragment fragment) {
        baseSwipeFragment = fragment;
        getChildFragmentManager().beginTransaction().replace(R.id.container,
                fragment).commit();
    }


    /**
     * Finds each radio button in rootView on first use and caches it until onDestroyView discards
     * this instance.
     */
    public class FindElements {

        private RadioButton rdbVazamentoPadrao;
        private RadioButton rdbVazamentoRua;

        public RadioButton getRdbVazamentoPadrao() {
            if (rdbVazamentoPadrao == null)
                rdbVazamentoPadrao = (RadioButton) rootView.findViewById(R.id.rdbVazamentoPadrao);
            return rdbVazamentoPadrao;
        }

        public RadioButton getRdbVazamentoRua() {
            if (rdbVazamentoRua == null)
                rdbVazamentoRua = (RadioButton) rootView.findViewById(R.id.rdbVazamentoRua);
            return rdbVazamentoRua;
        }


    }
}
