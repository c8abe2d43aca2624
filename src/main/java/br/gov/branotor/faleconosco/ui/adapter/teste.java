/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package br.gov.branotor.faleconosco.ui.adapter;

public class teste {
}
