package br.gov.branotor.comum.model.enums;

/**
 * Answer of the "nationality" question of the police reports; sent by name.
 */
public enum TipoNacionalidade {
    BRASILEIRO,
    ESTRANGEIRO
}
