/*
 * Page fragment that only inflates the document-verification layout, without attaching it to the
 * container, and adds no behaviour of its own.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.gov.branotor.socialminas.R;

public class VerificarDocumentoViewPager extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_fragment_verificar_documento, container, false);
    }

}
