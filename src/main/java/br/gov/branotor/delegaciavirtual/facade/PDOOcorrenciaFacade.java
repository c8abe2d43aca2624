/*
 * Saves and loads a lost-documents-and-objects occurrence whose sections are kept as JSON text in
 * the columns of one persisted record, using the DAO that BaseFacade exposes as _ClassDAO. Writes
 * go through updateColumn, which serializes any value to JSON and stores it under the named
 * column. Each reader selects a single column into a PDOOcorrenciaPerdaDocumentosObjetos and
 * deserializes that column's string into its model type. recuperaOcorrencia runs every reader in
 * turn to assemble a whole PDOOcorrencia. All readers share the ocorrenciaPerdaDocumento and
 * collectionType fields and overwrite them on every call.
 */
package br.gov.branotor.delegaciavirtual.facade;

import br.gov.branotor.comum.model.delegaciavirtual.PDOOcorrenciaPerdaDocumentosObjetos;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.Converter;
import br.gov.branotor.delegaciavirtual.dao.PDOOcorrenciaDAO;
import br.gov.branotor.delegaciavirtual.model.Observacao;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.PDODocumentoBancario;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.PDOObjeto;
import br.gov.branotor.delegaciavirtual.model.PDOOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDOQuestionarioOcorrencia;

import com.google.common.reflect.TypeToken;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PDOOcorrenciaFacade extends
		BaseFacade<PDOOcorrenciaPerdaDocumentosObjetos, PDOOcorrenciaDAO> {

	/**
	 * The one shared facade returned by getInstance, so every caller works through the same DAO
	 * and the same scratch fields.
	 */
	private static PDOOcorrenciaFacade INSTANCE;
	/**
	 * Holds the partial record from the most recent select, with only the requested column filled;
	 * each reader replaces it.
	 */
	private PDOOcorrenciaPerdaDocumentosObjetos ocorrenciaPerdaDocumento;
	/**
	 * The target type of the most recent deserialization. It is overwritten by each reader and is
	 * only meaningful during that reader's call.
	 */
	private Type collectionType;

	public static PDOOcorrenciaFacade getInstance()
			throws IllegalAccessException, InstantiationException {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (INSTANCE == null) {
			INSTANCE = new PDOOcorrenciaFacade();
		}
		return INSTANCE;
	}

	/**
	 * Passes the boolean to the DAO as it is, unlike updateColumn, which turns every value into
	 * JSON text first. It prints the stack trace and returns false on any exception.
	 */
	public boolean atualizarMenu(String nomeCampo, boolean valor) {
		try {
			return _ClassDAO.updateColumn(nomeCampo, valor);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Turns valor into JSON and stores that text in column nomeCampo. For example, a
	 * List<PDOObjeto> is stored as JSON array text, which recuperaObjetos later parses back with a
	 * List<PDOObjeto> type.
	 */
	@Override
	public boolean updateColumn(String nomeCampo, Object valor) {
		try {
			String json = Converter.serializeJson(valor);
			// Logs the column name together with the exact JSON written, so a stored value can be
			// compared with what a reader later fails to parse.
			LogUtils.LOGD("Json Delegacia Tabela: " + nomeCampo, json);
			return _ClassDAO.updateColumn(nomeCampo, json);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Selects only the ID column. It returns true only when a record comes back and its id is
	 * above 0, so a missing record or an id of 0 both count as no occurrence.
	 */
	public boolean existeOcorrencia() {
		ocorrenciaPerdaDocumento = _ClassDAO.selectColumn("ID");

		return ocorrenciaPerdaDocumento != null
				&& ocorrenciaPerdaDocumento.getId() > 0L;
	}

	/**
	 * Requests only the menu flag columns. The returned record is the DAO's result passed straight
	 * through, with no JSON step and no default object.
	 */
	public PDOOcorrenciaPerdaDocumentosObjetos recuperaMenus() {

		return _ClassDAO
				.selectColumn(
						"MENU_PERGUNTAS_INICIAIS",
						"MENU_DADOS_PESSOAIS",
						"MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ",
						"MENU_DADOS_OCORRENCIA",
						"MENU_OBJETOS",
						"MENU_DOCUMENTOS",
						"MENU_DOCUMENTOS_BANCARIOS",
						"MENU_FINALIZAR_OCORRENCIA" );

	}

	/**
	 * Reads the DECLARANTE column into the same PDODadosPessoais type as recuperaDadosPessoais,
	 * but from its own column. It is private and is reached through recuperaOcorrencia.
	 */
	private PDODadosPessoais recuperaDeclarante() {

		PDODadosPessoais pdoDadosPessoais = new PDODadosPessoais();

		try {

			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("DECLARANTE");
			// A missing record or an empty column skips deserialization, and the method returns
			// the freshly built empty PDODadosPessoais.
			if (ocorrenciaPerdaDocumento != null
					&& ocorrenciaPerdaDocumento.getDeclarante() != null) {
				collectionType = new TypeToken<PDODadosPessoais>() {
				}.getType();

				pdoDadosPessoais = (PDODadosPessoais) Converter
						.deserializeJson(collectionType,
								ocorrenciaPerdaDocumento.getDeclarante());
			}

		} catch (Exception e) {
			// Exceptions are swallowed here, so malformed JSON also leaves the caller with the
			// default empty object instead of an error.
			e.printStackTrace();
		}
		return pdoDadosPessoais;
	}

	/**
	 * Same pattern applied to the DADOS_OCORRENCIA column: the method returns a new
	 * PDODadosOcorrencia when the record or column is null or parsing throws.
	 */
	public PDODadosOcorrencia recuperaDadosOcorrencia() {
		PDODadosOcorrencia objeto = new PDODadosOcorrencia();

		try {
			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("DADOS_OCORRENCIA");
			if (ocorrenciaPerdaDocumento != null
					&& ocorrenciaPerdaDocumento.getDadosOcorrencia() != null) {
				collectionType = new TypeToken<PDODadosOcorrencia>() {
				}.getType();

				objeto = (PDODadosOcorrencia) Converter.deserializeJson(
						collectionType,
						ocorrenciaPerdaDocumento.getDadosOcorrencia());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return objeto;
	}

	/**
	 * Reads the PERGUNTAS_INICIAIS column as a PDOQuestionarioOcorrencia, falling back to a new
	 * empty one.
	 */
	public PDOQuestionarioOcorrencia recuperaQuestionarioOcorrencia() {
		PDOQuestionarioOcorrencia objeto = new PDOQuestionarioOcorrencia();

		try {
			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("PERGUNTAS_INICIAIS");
			if (ocorrenciaPerdaDocumento != null
					&& ocorrenciaPerdaDocumento.getPerguntasIniciais() != null) {
				collectionType = new TypeToken<PDOQuestionarioOcorrencia>() {
				}.getType();

				objeto = (PDOQuestionarioOcorrencia) Converter.deserializeJson(
						collectionType,
						ocorrenciaPerdaDocumento.getPerguntasIniciais());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return objeto;
	}

	/**
	 * Reads the DADOS_PESSOAIS column into PDODadosPessoais, falling back to a new empty instance.
	 */
	public PDODadosPessoais recuperaDadosPessoais() {
		PDODadosPessoais pdoDadosPessoais = new PDODadosPessoais();

		try {
			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("DADOS_PESSOAIS");
			if (ocorrenciaPerdaDocumento != null
					&& ocorrenciaPerdaDocumento.getDadosPessoais() != null) {
				collectionType = new TypeToken<PDODadosPessoais>() {
				}.getType();

				pdoDadosPessoais = (PDODadosPessoais) Converter.deserializeJson(
						collectionType,
						ocorrenciaPerdaDocumento.getDadosPessoais());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pdoDadosPessoais;
	}

	/**
	 * Reads the DADOS_PESSOAIS_MENOR_OU_INCAPAZ column as a PDOMenorIncapaz, with the same null
	 * and exception fallback.
	 */
	public PDOMenorIncapaz recuperaDadosPessoaisMenorOuIncapaz() {
		PDOMenorIncapaz pdoMenorIncapaz = new PDOMenorIncapaz();

		try {
			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ");
			if (ocorrenciaPerdaDocumento != null
					&& ocorrenciaPerdaDocumento
							.getDadosPessoaisMenorOuIncapaz() != null) {
				collectionType = new TypeToken<PDOMenorIncapaz>() {
				}.getType();

				pdoMenorIncapaz = (PDOMenorIncapaz) Converter.deserializeJson(
						collectionType,
						ocorrenciaPerdaDocumento
								.getDadosPessoaisMenorOuIncapaz());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pdoMenorIncapaz;
	}

	/**
	 * The list readers start from an empty ArrayList, so an absent OBJETOS column or a failed
	 * parse yields an empty list.
	 */
	public List<PDOObjeto> recuperaObjetos() {
		List<PDOObjeto> listPdoObjetos = new ArrayList();

		try {
			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("OBJETOS");
			if (ocorrenciaPerdaDocumento != null
					&& ocorrenciaPerdaDocumento.getObjetos() != null) {
				// The anonymous TypeToken subclass keeps the element type. A plain List.class
				// would give the deserializer no element type for the array entries.
				collectionType = new TypeToken<List<PDOObjeto>>() {
				}.getType();

				// The cast is unchecked; the element type is trusted to match what updateColumn
				// serialized into this column.
				listPdoObjetos = (List<PDOObjeto>) Converter.deserializeJson(
						collectionType, ocorrenciaPerdaDocumento.getObjetos());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listPdoObjetos;
	}

	/**
	 * Reads the DOCUMENTOS_PESSOAIS column as a List<PDODocumento>, defaulting to an empty list.
	 */
	public List<PDODocumento> recuperaDocumentosPessoais() {
		List<PDODocumento> listPdoDocumento = new ArrayList();

		try {
			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("DOCUMENTOS_PESSOAIS");
			if (ocorrenciaPerdaDocumento != null
					&& ocorrenciaPerdaDocumento.getDocumentosPessoais() != null) {
				collectionType = new TypeToken<List<PDODocumento>>() {
				}.getType();

				listPdoDocumento = (List<PDODocumento>) Converter
						.deserializeJson(
								collectionType,
								ocorrenciaPerdaDocumento
										.getDocumentosPessoais());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listPdoDocumento;
	}

	/**
	 * Reads the DOCUMENTOS_BANCARIOS column as a List<PDODocumentoBancario>, defaulting to an
	 * empty list.
	 */
	public List<PDODocumentoBancario> recuperaDocumentosBancarios() {
		List<PDODocumentoBancario> listPdoDocumentoBancario = new ArrayList();

		try {
			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("DOCUMENTOS_BANCARIOS");
			if (ocorrenciaPerdaDocumento != null
					&& ocorrenciaPerdaDocumento.getDocumentosBancarios() != null) {
				collectionType = new TypeToken<List<PDODocumentoBancario>>() {
				}.getType();

				listPdoDocumentoBancario = (List<PDODocumentoBancario>) Converter
						.deserializeJson(
								collectionType,
								ocorrenciaPerdaDocumento
										.getDocumentosBancarios());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listPdoDocumentoBancario;
	}

	/**
	 * The column name here is CONFIRMACAODADOS, written without the underscore that the other
	 * multi-word columns use. The result is an Observacao, defaulting to a new one.
	 */
	private Observacao recuperaConfirmacaoDados() {
		Observacao observacao = new Observacao();

		try {
			ocorrenciaPerdaDocumento = _ClassDAO
					.selectColumn("CONFIRMACAODADOS");
			if (ocorrenciaPerdaDocumento != null && ocorrenciaPerdaDocumento.getConfirmacaoDados() != null) {
				collectionType = new TypeToken<Observacao>() {
				}.getType();

				observacao = (Observacao) Converter
						.deserializeJson(
								collectionType,
								ocorrenciaPerdaDocumento
										.getConfirmacaoDados());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return observacao;
	}

	/**
	 * Issues nine separate single-column selects, one per section. A failure in one section leaves
	 * only that section at its empty default, and the other sections are still filled.
	 */
	public PDOOcorrencia recuperaOcorrencia() {
		PDOOcorrencia ocorrencia = new PDOOcorrencia();

		ocorrencia.setDeclarante(recuperaDeclarante());
		ocorrencia.setQuestionarioOcorrencia(recuperaQuestionarioOcorrencia());
		ocorrencia.setDadosOcorrencia(recuperaDadosOcorrencia());
		ocorrencia.setDadosPessoais(recuperaDadosPessoais());
		// The setter name is used exactly as PDOOcorrencia declares it.
		ocorrencia.setDadosPessoaisMenorOuIncapacaz(recuperaDadosPessoaisMenorOuIncapaz());
		ocorrencia.setObjetos(recuperaObjetos());
		ocorrencia.setDocumentos(recuperaDocumentosPessoais());
		ocorrencia.setDocumentosBancarios(recuperaDocumentosBancarios());
		ocorrencia.setConfirmacaoDados(recuperaConfirmacaoDados());
		return ocorrencia;
	}

}
