/*
 * Adds no members; all its state and behaviour come from BaseModel.
 */
package br.gov.branotor.educacao.model;

import br.gov.branotor.comum.model.BaseModel;

public class MatriculaVO extends BaseModel {
}
