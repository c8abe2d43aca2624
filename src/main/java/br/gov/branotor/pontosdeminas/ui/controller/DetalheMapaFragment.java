/*
 * Fragment that only inflates the fragment_detalhes layout as its view.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.pontosdeminas.R;

public class DetalheMapaFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(
				R.layout.fragment_detalhes, container, false);
	}
}
