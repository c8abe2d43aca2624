/*
 * Builds the administrative process detail path from six values in a fixed order, ending in .xml,
 * and hands it to encodeURL. Text fields default to "0" and dates to 00/00/0000, so every slot is
 * filled even when a setter is never called.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaProcessoAdministrativoDetalhe extends ServicoBase {
	private String numeroCnhAtributo = "0";
	/**
	 * The driver's name is placed in the path like the numeric fields. This class passes any
	 * spaces or accents in it to encodeURL unchanged.
	 */
	private String nomeCondutorAtributo = "0";
	private String numeroProcessoAtributo = "0";
	private String numeroProcessoPcnetAtributo = "0";
	private String dataNascimentoAtributo = "00/00/0000";
	private String dataPrimeiraHabilitacaoAtributo = "00/00/0000";

	public ServicoConsultaProcessoAdministrativoDetalhe() {
		super();
	}

	public void setNumeroCnhAtributo (String numeroCnhAtributo ) {
		this.numeroCnhAtributo  = numeroCnhAtributo ;
	}

	public void setNomeCondutorAtributo (String nomeCondutorAtributo ) {
		this.nomeCondutorAtributo  = nomeCondutorAtributo ;
	}

	public void setNumeroProcessoAtributo(String numeroProcessoAtributo) {
		this.numeroProcessoAtributo = numeroProcessoAtributo;
	}

	public void setNumeroProcessoPcnetAtributo(String numeroProcessoPcnetAtributo) {
		this.numeroProcessoPcnetAtributo = numeroProcessoPcnetAtributo;
	}

	public void setDataNascimentoAtributo(String dataNascimentoAtributo) {
		this.dataNascimentoAtributo = dataNascimentoAtributo;
	}

	public void setDataPrimeiraHabilitacaoAtributo(String dataPrimeiraHabilitacaoAtributo) {
		this.dataPrimeiraHabilitacaoAtributo = dataPrimeiraHabilitacaoAtributo;
	}

	@Override
	public String getUrl() {
		// Order: numeroCnh, nomeCondutor, numeroProcesso, numeroProcessoPcnet, dataNascimento,
		// dataPrimeiraHabilitacao. The .xml suffix follows the last date directly.
		return encodeURL(String.format(Constantes.urlProcessoAdministrativoTransitoDetalhe +"%s/%s/%s/%s/%s/%s.xml", numeroCnhAtributo , nomeCondutorAtributo ,  numeroProcessoAtributo, numeroProcessoPcnetAtributo, dataNascimentoAtributo , dataPrimeiraHabilitacaoAtributo));
	}
}
