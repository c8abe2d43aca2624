/*
 * Fixed page addresses that VoeMinas returns to the WebView fragments.
 */
package br.gov.branotor.voeminas.util;

public class ConstantesVoeMinas {
	public static final String urlCheckIn = "https://m.voos.example/WebCheckin";
	public static final String urlReservarVoos = "https://m.voos.example/FlightSearch";
}
