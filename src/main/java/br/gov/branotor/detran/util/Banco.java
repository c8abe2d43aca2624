/*
 * Seeds the DETRAN store with fixed sample vehicles and drivers, all linked to the citizen whose
 * key is 1. criaDadosFicticios looks up that citizen once, then calls addVeiculo nine times and
 * addCondutor fifteen times. Each helper builds a new entity from its arguments and hands it to
 * the matching facade's createOrUpdate. The ids are hard-coded, so every run passes the same keys
 * in the same order.
 */
package br.gov.branotor.detran.util;

import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.util.Util;

public class Banco {
	public static void criaDadosFicticios() {
		try {
			// The same Cidadao instance is attached to all 24 records below, as returned by the
			// lookup.
			Cidadao cidadao = CidadaoFacade.getInstance().findByPK(1);

			// Arguments run id, owner, chassi, descricao, placa, renavam. Nothing here checks
			// them: chassi lengths vary, and renavam 00600047164 is used by both id 1 and id 3.
			addVeiculo(1L, cidadao, "9BGSD19401C100983", "Sit.Veículo e Mot não Licenc", "GUH0831", "00600047164");
			addVeiculo(2L, cidadao, "9BGSD19401C100984", "Sit.Veículo e Mot não Licenc", "GUH0840", "00600047130");
			addVeiculo(3L, cidadao, "CHPA4343", "Sit.Veículo e Defesa Autuação por Veículos", "GRA4013", "00600047164");
			addVeiculo(4L, cidadao, "9BD15844A96252448", "Sit.Veículo e Mot não Licenc", "GUJ0105", "11616428419");
			addVeiculo(5L, cidadao, "9BGRX48907G132231", "Sit.Veículo e Mot não Licenc", "BBB3069", "00888067674");

			addVeiculo(6L, cidadao, "9BWAB45U0AT137849", "Sit.Veículo e Mot não Licenc", "BEX1051", "00172757150");
			addVeiculo(7L, cidadao, "9BD15844A96252449", "Def.Autuação Veículos", "JWY8172", "11616428419");
			addVeiculo(8L, cidadao, "9BD15844A96252445", "Def.Autuação Veículos", "GUH0540", "00888067678");
			addVeiculo(9L, cidadao, "M34GDR03225", "Veículo do Fulano", "GPI0490", "00242965598");

			// Dates are day/month/year strings handed to Util.parseStringToDateShort. The last
			// argument is the tipo, Constantes.CNHNOVA (1) or CNHVELHA (2). Several drivers share
			// a CPF, e.g. 70480155860 for ids 1 to 3 and 7 to 14.
			addCondutor(1L, cidadao, "P. Admin de Trâns e  Sit. CNH", "70480155860", "01/01/1983", "01/01/2007", "002722702", Constantes.CNHVELHA);
			addCondutor(2L, cidadao, "P. Admin de Trâns", "70480155860", "26/03/1972", "21/03/1994", "03307534298", Constantes.CNHNOVA);
			addCondutor(3L, cidadao, "P. Admin de Trâns e  Sit. CNH", "70480155860", "25/09/1952", "11/08/1975", "00002543701", Constantes.CNHNOVA);
			addCondutor(4L, cidadao, "Situação CNH", "05862872647", "13/02/1978", "01/01/2007", "00002543701", Constantes.CNHNOVA);
			addCondutor(5L, cidadao, "Situação CNH", "11666544604", "24/08/1946", "01/01/2007", "00002543701", Constantes.CNHNOVA);
			addCondutor(6L, cidadao, "Situação CNH", "75630036653", "28/04/1968", "01/01/2007", "00002543701", Constantes.CNHNOVA);
			addCondutor(7L, cidadao, "PONTOS CONDUTOR 43", "70480155860", "28/04/1968", "01/01/2007", "02909244201", Constantes.CNHNOVA);
			addCondutor(8L, cidadao, "PONTOS CONDUTOR 20", "70480155860", "14/04/1961", "05/02/1981", "1870200159", Constantes.CNHNOVA);
			addCondutor(9L, cidadao, "PONTOS CONDUTOR 34", "70480155860", "16/12/1962", "01/01/2007", "479382128", Constantes.CNHVELHA);

			addCondutor(10L, cidadao, "PONTOS CONDUTOR 30", "70480155860", "20/09/1987", "01/01/2007", "04063645637", Constantes.CNHNOVA);
			addCondutor(11L, cidadao, "PONTOS CONDUTOR 28", "70480155860", "27/12/1968", "01/01/2007", "03263452251", Constantes.CNHNOVA);
			addCondutor(12L, cidadao, "PONTOS CONDUTOR 21", "70480155860", "11/12/1968", "01/01/2007", "571341426", Constantes.CNHVELHA);
			addCondutor(13L, cidadao, "PONTOS CONDUTOR 25", "70480155860", "14/02/1990", "01/01/2007", "04444595072", Constantes.CNHNOVA);
			addCondutor(14L, cidadao, "PONTOS CONDUTOR", "70480155860", "04/09/1962", "01/01/2007", "479382128", Constantes.CNHVELHA);

			addCondutor(15L, cidadao, "Recursos CPF", "27661296691", "05/09/1962", "01/01/2007", "04063645637", Constantes.CNHNOVA);

		} catch (Exception e) {
			// Any exception, from the citizen lookup or from any save, ends the run at that record
			// so later records are not attempted. The error is only printed, never rethrown.
			e.printStackTrace();
		}

	}

	/**
	 * Builds a Condutor from the arguments, converting both date strings, and saves it through
	 * CondutorFacade. Any exception from the parsing or the facade propagates to
	 * criaDadosFicticios, which stops seeding.
	 */
	private static void addCondutor(Long id, Cidadao cidadao, String nome, String cpf, String dataNascimento, String dataPrimeiraHabilitacao, String cnh, Integer tipo) throws Exception {
		Condutor condutor = new Condutor();
		condutor.setId(id);
		condutor.setCidadao(cidadao);
		condutor.setNome(nome);
		condutor.setDataNascimento(Util.parseStringToDateShort(dataNascimento));
		condutor.setCpf(cpf);
		condutor.setCnh(cnh);
		condutor.setTipo(tipo);
		condutor.setDataPrimeiraHabilitacao(Util.parseStringToDateShort(dataPrimeiraHabilitacao));
		CondutorFacade.getInstance().createOrUpdate(condutor);

	}

	/**
	 * Same pattern as addCondutor but with only string fields. The Veiculo is saved via
	 * VeiculoFacade, and any exception propagates to the caller.
	 */
	private static void addVeiculo(Long id, Cidadao cidadao, String chassi, String descricao, String placa, String renavam) throws Exception {
		Veiculo veiculo = new Veiculo();
		veiculo.setId(id);
		veiculo.setCidadao(cidadao);
		veiculo.setChassi(chassi);
		veiculo.setDescricao(descricao);
		veiculo.setRenavam(renavam);
		veiculo.setPlaca(placa);

		VeiculoFacade.getInstance().createOrUpdate(veiculo);
	}

}
