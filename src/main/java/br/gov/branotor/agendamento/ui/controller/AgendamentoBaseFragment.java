/*
 * Base for scheduling steps, each of which implements avancar. The activity's footer button calls
 * avancar on the visible step.
 */
package br.gov.branotor.agendamento.ui.controller;

import br.gov.branotor.comum.ui.core.BaseFragment;

public abstract class AgendamentoBaseFragment extends BaseFragment{

    abstract void avancar();
}
