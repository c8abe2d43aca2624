/*
 * Declares an empty public class with no fields or methods.
 */
package br.gov.branotor.setop.ui.component;

public class teste {}
