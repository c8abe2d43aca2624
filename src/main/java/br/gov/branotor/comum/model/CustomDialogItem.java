/*
 * Holds an immutable name, icon, context and class name plus a changeable intentCode for one
 * dialog entry.
 */
package br.gov.branotor.comum.model;

import android.graphics.drawable.Drawable;

public class CustomDialogItem {

	public final String name;
	public final Drawable icon;
	public final String context_app;
	public final String packageClassName;
	public int intentCode;

	public CustomDialogItem(String name, Drawable icon, String context_app, String packageClassName, int intentCode) {
		this.name = name;
		this.icon = icon;
		this.context_app = context_app;
		this.packageClassName = packageClassName;
		this.intentCode = intentCode;
	}

	/**
	 * Returns only the name, so any view that renders items through toString shows that text.
	 */
	@Override
	public String toString() {
		return name;
	}

}
