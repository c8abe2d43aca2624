package br.gov.branotor.comum.ui.controller;

/**
 * Interface para implementar em fragment
 */
public interface FragmentInterface {

    /**
     * Retorna o título do menu
     */
    public String getTitleFragment();

}
