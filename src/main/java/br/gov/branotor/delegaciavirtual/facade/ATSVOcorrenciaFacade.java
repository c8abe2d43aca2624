/*
 * Stores parts of an ATSVOcorrenciaAcidenteTransito record as JSON text in separate columns and
 * rebuilds typed model objects from them. updateColumn serializes any object with Converter before
 * the DAO writes it, while atualizarMenu passes its flag unchanged. Each single-column recupera
 * method reads one column through selectColumn, deserializes it using a Guava TypeToken type, and
 * falls back to a new empty object or list. recuperaOcorrencia combines ten of these reads. The
 * reads overwrite the shared fields ocorrenciaAcidenteTransito and collectionType, so those fields
 * only hold the data of the last call.
 */
package br.gov.branotor.delegaciavirtual.facade;

import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransito;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.Converter;
import br.gov.branotor.delegaciavirtual.dao.ATSVOcorrenciaDAO;
import br.gov.branotor.delegaciavirtual.model.ATSVDadosAcidente;
import br.gov.branotor.delegaciavirtual.model.ATSVDinamicaAcidente;
import br.gov.branotor.delegaciavirtual.model.ATSVEnderecoAcidente;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrenciaAssociada;
import br.gov.branotor.delegaciavirtual.model.ATSVQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.Observacao;
import br.gov.branotor.delegaciavirtual.model.Pessoa;

import com.google.common.reflect.TypeToken;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ATSVOcorrenciaFacade extends
		BaseFacade<ATSVOcorrenciaAcidenteTransito, ATSVOcorrenciaDAO> {
	/**
	 * This single shared facade is created by getInstance on its first call and returned again on
	 * later calls.
	 */
	private static ATSVOcorrenciaFacade INSTANCE;
	/**
	 * Scratch holder for the entity last returned by selectColumn. existeOcorrencia and the
	 * single-column recupera methods overwrite it, so its contents between calls carry no meaning.
	 */
	private ATSVOcorrenciaAcidenteTransito ocorrenciaAcidenteTransito;
	/**
	 * Generic type passed to Converter.deserializeJson. It is reset before each deserialization,
	 * for example to List<DVTestemunha> in recuperaTestemunhas.
	 */
	private Type collectionType;

	public static ATSVOcorrenciaFacade getInstance()
			throws IllegalAccessException, InstantiationException {
		if (INSTANCE == null) {
			INSTANCE = new ATSVOcorrenciaFacade();
		}
		return INSTANCE;
	}


	/**
	 * Sends concluido to the DAO as a Boolean, without the JSON step that updateColumn below
	 * applies. Any exception turns into false.
	 */
	public boolean atualizarMenu(final String menu, final boolean concluido) {
		boolean isUpdate = false;
		try {
			isUpdate = _ClassDAO.updateColumn(menu, concluido);
		} catch (Exception e) {
			e.printStackTrace();
			isUpdate = false;
		}
		return isUpdate;
	}

	@Override
	public boolean updateColumn(final String columnName, final Object object) {
		boolean isUpdate = false;
		try {
			// Serializes first, so the column holds JSON text that the recupera methods can later
			// deserialize. The JSON is logged with the column name before the write.
			final String json = Converter.serializeJson(object);
			LogUtils.LOGD("Json Delegacia Tabela: " + columnName, json);
			// Delegates to the DAO's updateColumn with the JSON string as the value. A
			// serialization or write exception is printed and turns into false.
			isUpdate = _ClassDAO.updateColumn(columnName, json);
		} catch (Exception e) {
			e.printStackTrace();
			isUpdate = false;
		}
		return isUpdate;

	}
	
	public boolean existeOcorrencia() {
		boolean existe = false;
		try {
			// Only the ID column is requested. A null result, an exception, or an id of zero or
			// less makes this method return false.
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("ID");
		} catch (Exception e) {
			e.printStackTrace();
			this.ocorrenciaAcidenteTransito = null;
		}

		if (this.ocorrenciaAcidenteTransito != null && this.ocorrenciaAcidenteTransito.getId() > 0) {
			existe = true;
		}
		return existe;
	}



	public ATSVOcorrenciaAcidenteTransito recuperaMenus() {
		ATSVOcorrenciaAcidenteTransito ocorrencia = null;
		try {
			// Requests only the nine menu columns. On an exception this method returns null rather
			// than an empty entity, unlike the recupera methods below.
			ocorrencia = _ClassDAO.selectColumn(
					"MENUPERGUNTASINICIAIS",
					"MENUDADOSACIDENTE",
					"MENUENDERECOACIDENTE",
					"MENUDADOSPROPRIETARIO",
					"MENUDADOSCONDUTOR",
					"MENUVEICULOPRINCIPAL",
					"MENUVEICULOSENVOLVIDOS",
					"MENUTESTEMUNHAS",
					"MENUDINAMICAACIDENTE"

			);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ocorrencia;
	}
	
	public Pessoa recuperaDeclarante() {
		// Starts as an empty Pessoa, so callers get a non-null object when the column is empty or
		// the read fails. Each single-column recupera method below repeats this fallback pattern.
		Pessoa declarante = new Pessoa();
		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("DECLARANTE");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getDeclarante() != null) {
				// The anonymous TypeToken subclass captures the target type at runtime, which lets
				// Converter rebuild a Pessoa from the stored JSON.
				this.collectionType = new TypeToken<Pessoa>() {
				}.getType();
				declarante = (Pessoa) Converter.deserializeJson(this.collectionType,
						this.ocorrenciaAcidenteTransito.getDeclarante());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return declarante;
	}

	public ATSVDadosAcidente recuperaDadosAcidente() {
		ATSVDadosAcidente dadosAcidente = new ATSVDadosAcidente();
		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("DADOSACIDENTE");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getDadosAcidente() != null) {
				this.collectionType = new TypeToken<ATSVDadosAcidente>() {
				}.getType();
				dadosAcidente = (ATSVDadosAcidente) Converter.deserializeJson(this.collectionType,
						this.ocorrenciaAcidenteTransito.getDadosAcidente());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dadosAcidente;
	}
	
	public ATSVQuestionarioOcorrencia recuperaQuestionarioOcorrencia() {
		ATSVQuestionarioOcorrencia perguntasIniciais = new ATSVQuestionarioOcorrencia();
		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("PERGUNTASINICIAIS");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getPerguntasIniciais() != null) {
				this.collectionType = new TypeToken<ATSVQuestionarioOcorrencia>() {
				}.getType();
				perguntasIniciais = (ATSVQuestionarioOcorrencia) Converter.deserializeJson(this.collectionType,
						this.ocorrenciaAcidenteTransito.getPerguntasIniciais());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return perguntasIniciais;
	}

	/**
	 * Método que deserializa o Json gravado para o objeto Endereço do Acidente
	 *
	 * @return acidente
	 */
	public ATSVEnderecoAcidente recuperaEnderecoAcidente(){
		ATSVEnderecoAcidente acidente = new ATSVEnderecoAcidente();

		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("ENDERECOACIDENTE");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getEnderecoAcidente() != null) {
				this.collectionType = new TypeToken<ATSVEnderecoAcidente>() {
				}.getType();
				acidente = (ATSVEnderecoAcidente) Converter.deserializeJson(this.collectionType,
						this.ocorrenciaAcidenteTransito.getEnderecoAcidente());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return acidente;
	}
	
	public ATSVVeiculoOcorrencia recuperaVeiculoPrincipal(){
		ATSVVeiculoOcorrencia veiculo = new ATSVVeiculoOcorrencia();

		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("VEICULOPRINCIPAL");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getVeiculoPrincipal() != null) {
				this.collectionType = new TypeToken<ATSVVeiculoOcorrencia>() {
				}.getType();
				veiculo = (ATSVVeiculoOcorrencia) Converter.deserializeJson(this.collectionType,
						this.ocorrenciaAcidenteTransito.getVeiculoPrincipal());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return veiculo;
	}

	public List<ATSVVeiculoOcorrencia> recuperaVeiculosEnvolvidos() {
		// Returns an empty list, not null, when the column is unset or the read fails.
		List<ATSVVeiculoOcorrencia> list = new ArrayList<ATSVVeiculoOcorrencia>();
		
		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("VEICULOSENVOLVIDOS");
			if (this.ocorrenciaAcidenteTransito != null
					&& ocorrenciaAcidenteTransito.getVeiculosEnvolvidos() != null) {
				// A TypeToken of List<ATSVVeiculoOcorrencia> keeps the element type, which a plain
				// List.class would lose to erasure. The unchecked cast below relies on Converter
				// honoring that type.
				this.collectionType = new TypeToken<List<ATSVVeiculoOcorrencia>>() {
				}.getType();
				list = (List<ATSVVeiculoOcorrencia>) Converter.deserializeJson(this.collectionType, this.ocorrenciaAcidenteTransito.getVeiculosEnvolvidos());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;	
	}
	
	/**
	 * This method is private, and only recuperaOcorrencia uses it. The same holds for
	 * recuperaDinamicaAcidente and recuperaConfirmacaoDados.
	 */
	private ATSVOcorrenciaAssociada recuperaOcorrenciaAssociada() {
		ATSVOcorrenciaAssociada ocorrencia = new ATSVOcorrenciaAssociada();
		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("OCORRENCIAASSOCIADA");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getOcorrenciaAssociada() != null) {
				this.collectionType = new TypeToken<ATSVOcorrenciaAssociada>() {
				}.getType();
				ocorrencia = (ATSVOcorrenciaAssociada) Converter.deserializeJson(this.collectionType,
						this.ocorrenciaAcidenteTransito.getOcorrenciaAssociada());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ocorrencia;
	}

	public List<DVTestemunha> recuperaTestemunhas() {
		List<DVTestemunha> list = new ArrayList<DVTestemunha>();
		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("TESTEMUNHAS");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getTestemunhas() != null) {
				this.collectionType = new TypeToken<List<DVTestemunha>>() {
				}.getType();
				list = (List<DVTestemunha>) Converter.deserializeJson(this.collectionType, this.ocorrenciaAcidenteTransito.getTestemunhas());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	
	private ATSVDinamicaAcidente recuperaDinamicaAcidente() {
		ATSVDinamicaAcidente acidente = new ATSVDinamicaAcidente();
		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("DINAMICAACIDENTE");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getDinamicaAcidente() != null) {
				this.collectionType = new TypeToken<ATSVDinamicaAcidente>() {
				}.getType();
				acidente = (ATSVDinamicaAcidente) Converter.deserializeJson(this.collectionType,
									this.ocorrenciaAcidenteTransito.getDinamicaAcidente());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return acidente;
	}

	private Observacao recuperaConfirmacaoDados() {
		Observacao observacao = new Observacao();
		try {
			this.ocorrenciaAcidenteTransito = _ClassDAO.selectColumn("CONFIRMACAODADOS");
			if (this.ocorrenciaAcidenteTransito != null && ocorrenciaAcidenteTransito.getConfirmacaoDados() != null) {
				this.collectionType = new TypeToken<Observacao>() {
				}.getType();
				observacao = (Observacao) Converter.deserializeJson(this.collectionType,
										this.ocorrenciaAcidenteTransito.getConfirmacaoDados());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return observacao;
	}


	/**
	 * Método que unifica numa ocorrência os dados gravados em cada coluna
	 * da tabela
	 */
	public ATSVOcorrencia recuperaOcorrencia() {
		// Each part below is a separate selectColumn query, so one call makes ten reads. Parts
		// that were never stored come back as the empty defaults created inside each recupera
		// method.
		ATSVOcorrencia ocorrencia = new ATSVOcorrencia();


		ocorrencia.setDeclarante(recuperaDeclarante());

		ocorrencia.setQuestionarioOcorrencia(recuperaQuestionarioOcorrencia());

		ocorrencia.setDadosAcidente(recuperaDadosAcidente());
		
		ocorrencia.setEnderecoAcidente(recuperaEnderecoAcidente());

		ocorrencia.setVeiculoPrincipal(recuperaVeiculoPrincipal());
		
		ocorrencia.setVeiculosEnvolvidos(recuperaVeiculosEnvolvidos());
		
		ocorrencia.setOcorrenciaAssociada(recuperaOcorrenciaAssociada());

		ocorrencia.setTestemunhas(recuperaTestemunhas());

		ocorrencia.setDinamicaAcidente(recuperaDinamicaAcidente());

		// The call order does not change the result, since each call only reads. Afterwards the
		// shared entity field holds the CONFIRMACAODADOS read.
		ocorrencia.setConfirmacaoDados(recuperaConfirmacaoDados());

		return ocorrencia;
	}


}
