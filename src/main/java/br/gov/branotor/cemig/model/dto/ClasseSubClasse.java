package br.gov.branotor.cemig.model.dto;

import java.io.Serializable;

/**
 * Consumer class of an installation. It is only carried inside Instalacao, which is Serializable,
 * so this class must be Serializable too.
 */
public class ClasseSubClasse implements Serializable {
}
