/*
 * Shows a two-tab screen: a ViewPager holds child fragments for signing ("Assinar") and verifying
 * ("Verificar") documents, and a TabLayout is kept in step with it in both directions. The header
 * shows the menu's description and the footer action button is hidden. Activity results that reach
 * this fragment are passed to the page of the selected tab.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.socialminas.R;

import com.google.android.material.tabs.TabLayout;

public class SMPortalAssinaturaFragment extends BaseFragment {

    private Context mContexto;
    private Activity rootActivity;
    private View rootView;
    private PortalAssinaturaTabAdapter adapter;

    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        mContexto = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.sm_fragment_portal_assinatura, container, false);
        ImageButton imageButton = rootView.findViewById(R.id.btnFavorito);

        // The favorite button's behaviour comes from the base fragment.
        setClickFavorito(imageButton);
        TextView tituloFormulario = rootView.findViewById(R.id.txtSubtituloFormulario);
        tituloFormulario.setText(getMenu().getDescricao());
        setVisibilityButtonActionFooter(View.GONE);

        viewPager  = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabLayout);


        // The child fragment manager makes the pages belong to this fragment rather than to the
        // host Activity.
        adapter = new PortalAssinaturaTabAdapter(getChildFragmentManager());
        // The order of addFragment calls fixes the tab positions, 0 for signing and 1 for
        // verifying, which onActivityResult relies on.
        adapter.addFragment(new AssinarDocumentoViewPager(), "Assinar");
        adapter.addFragment(new VerificarDocumentoViewPager(), "Verificar");
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // Swiping the pager updates the selected tab, and the listener added next moves the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(onTabSelectedListener(viewPager));

        // Draws the tab bar above any overlapping sibling views.
        tabLayout.bringToFront();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the page at the selected tab's position; for example, with
        // "Verificar" selected, page 1 receives it. onCreateView must have run first.
        adapter.getItem(tabLayout.getSelectedTabPosition()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void actionButtonFooter() {

    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager vpn) {
        // Only selecting a tab has an effect; unselect and reselect events are ignored.
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpn.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

}
