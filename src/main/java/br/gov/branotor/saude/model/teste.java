/*
 * Declares an empty public class with no fields or methods.
 */
package br.gov.branotor.saude.model;

public class teste {
}
