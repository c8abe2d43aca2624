/*
 * Builds the administrative process lookup path: the CNH number, three fixed 0 segments, then the
 * birth date and first license date, ending in .xml. The result goes through encodeURL.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaProcessoAdministrativo extends ServicoBase {
	private String numeroCNHAtributo = "0";
	private String dataNascimentoAtributo = "00/00/0000";
	private String dataPrimeiraHabilitacaoAtributo = "00/00/0000";

	public ServicoConsultaProcessoAdministrativo() {
		super();
	}

	public void setNumeroCNH(String numeroCNHAtributo) {
		this.numeroCNHAtributo = numeroCNHAtributo;
	}

	public void setDataNascimento(String dataNascimentoAtributo) {
		this.dataNascimentoAtributo = dataNascimentoAtributo;
	}

	public void setDataPrimeiraHabilitacao(String dataPrimeiraHabilitacaoAtributo) {
		this.dataPrimeiraHabilitacaoAtributo = dataPrimeiraHabilitacaoAtributo;
	}

	@Override
	public String getUrl() {
		// Example: CNH 123 with default dates gives
		// processo/consultar/123/0/0/0/00/00/0000/00/00/0000.xml. The .xml suffix attaches
		// directly to the last date.
		return encodeURL(String.format(Constantes.urlProcessoAdministrativoTransito + "%s/0/0/0/%s/%s.xml", numeroCNHAtributo, dataNascimentoAtributo, dataPrimeiraHabilitacaoAtributo));
	}
}
