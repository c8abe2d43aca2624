/*
 * Builds the absolute https URL for the endpoint classes: a subclass passes its path to encodeURL,
 * which picks the host from Constantes.settingsSelectedAmbient and delegates to Util.encodeURL.
 * AmbientEnum maps stored numeric codes to those environments.
 */
package br.gov.branotor.comum.webservice;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;

public abstract class ServicoBase {
	public abstract String getUrl();

	protected String encodeURL(String urlArgs){
		//define o ambiente
		LogUtils.LOGD("MGAPP", "AMBIENTE: " + Constantes.settingsSelectedAmbient);
		// A null selection skips the switch and falls back to the production host.
		if (Constantes.settingsSelectedAmbient != null) {
			switch (Constantes.settingsSelectedAmbient) {
				case DEV:
					return Util.encodeURL("https", "desenvolvimento.example", urlArgs);
				case HOMO:
					return Util.encodeURL("https", "homologacao.example", urlArgs);
				case PROD:
					return Util.encodeURL("https", "producao.example", urlArgs);
				case LOCAL_LUC:
					return Util.encodeURL("https", "10.181.77.41", urlArgs);
				case LOCAL_SIL:
					return Util.encodeURL("https", "10.181.77.42", urlArgs);
				case LOCAL_ERI:
					return Util.encodeURL("https", "10.181.79.125", urlArgs);
				case LOCAL_MAR:
					return Util.encodeURL("https", "10.181.79.86", urlArgs);
			}
		}
		return Util.encodeURL("https", "producao.example", urlArgs);
	}

	// Codigos dos ambientes
	public enum AmbientEnum {
		DEV(1),
		HOMO(2),
		PROD(3),
		LOCAL_ERI(4),
		LOCAL_SIL(8),
		LOCAL_MAR(9),
		LOCAL_LUC(10);

		/**
		 * The codes are not contiguous: 1 to 4, then 8, 9 and 10.
		 */
		private final int valor;

		AmbientEnum(int valor) {
			this.valor = valor;
		}

		public int getValor() {
			return valor;
		}

		/**
		 * Linear search over all constants; an unknown code, such as 5, returns null.
		 */
		public static AmbientEnum getEnum(int valor) {
			for (AmbientEnum ae : AmbientEnum.values()) {
				if (ae.valor == valor) {
					return ae;
				}
			}
			return null;
		}
	}
}
