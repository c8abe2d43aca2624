/*
 * SMLoginSscActivity is an empty class with no fields or methods.
 */
package br.gov.branotor.socialminas.ui.controller;

public class SMLoginSscActivity {
}
