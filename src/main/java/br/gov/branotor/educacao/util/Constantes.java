/*
 * Shared constants: one extra key string and three consecutive Integer request codes, 2192 to
 * 2194.
 */
package br.gov.branotor.educacao.util;

public class Constantes {

    public static final String EXTRA_ALUNO = "aluno";

    public static final Integer REQUEST_CODE_LISTAR_TURMAS = 2192;
    public static final Integer REQUEST_CODE_LISTAR_DISCIPLINAS = 2193;
    public static final Integer REQUEST_CODE_LISTAR_DETALHE_FALTAS = 2194;


}
