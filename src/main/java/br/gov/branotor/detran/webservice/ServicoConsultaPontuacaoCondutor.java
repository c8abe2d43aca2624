/*
 * Builds the driver points path from license type, CNH number and the two dates, then appends
 * three fixed 0000 segments before encodeURL.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaPontuacaoCondutor extends ServicoBase {
	private String tipoCNHAtributo = "0";
	private String cnhAtributo = "0";
	/**
	 * Dates default to 00/00/0000 and are inserted as given, so each date brings its own two
	 * slashes into the formatted string.
	 */
	private String dataNascimentoAtributo = "00/00/0000";
	private String dataPrimeiraHabilitacaoAtributo = "00/00/0000";

	public ServicoConsultaPontuacaoCondutor() {
		super();
	}

	public void setTipoCNH(String tipoCNHAtributo) {
		this.tipoCNHAtributo = tipoCNHAtributo;
	}

	public void setCNH(String cnhAtributo) {
		this.cnhAtributo = cnhAtributo;
	}

	public void setDataNascimento(String dataNascimentoAtributo) {
		this.dataNascimentoAtributo = dataNascimentoAtributo;
	}

	public void setDataPrimeiraHabilitacao(String dataPrimeiraHabilitacaoAtributo) {
		this.dataPrimeiraHabilitacaoAtributo = dataPrimeiraHabilitacaoAtributo;
	}

	@Override
	public String getUrl() {
		// With all defaults the formatted path ends
		// pontuacao/0/0/00/00/0000/00/00/0000/0000/0000/0000.
		return encodeURL(String.format(Constantes.urlPontuacaoCondutor + "%s/%s/%s/%s/0000/0000/0000", tipoCNHAtributo, cnhAtributo, dataNascimentoAtributo, dataPrimeiraHabilitacaoAtributo));
	}
}
