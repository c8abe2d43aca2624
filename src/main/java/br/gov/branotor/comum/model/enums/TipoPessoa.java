package br.gov.branotor.comum.model.enums;

/**
 * Person or company, as the police reports ask; sent by name.
 */
public enum TipoPessoa {
    PESSOAFISICA,
    PESSOAJURIDICA
}
