/*
 * Reads and writes the sections of one theft occurrence record through the facade's DAO, where
 * each section is a column of JSON text and each menu flag is a separate column. Writes go through
 * updateColumn, which turns a value into JSON before storing it, or through atualizarMenu, which
 * stores a boolean as is. Each read selects one or more columns into a FUROcorrenciaFurto held in
 * a shared field, then parses that column's JSON with a Guava TypeToken for the target type.
 * recuperaOcorrencia and isExistemItensFurtados combine the single-section reads, so each call
 * costs several separate selects. Every method catches its own exceptions, prints the stack trace
 * and returns a default value.
 */
package br.gov.branotor.delegaciavirtual.facade;

import br.gov.branotor.comum.model.delegaciavirtual.FUROcorrenciaFurto;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.Converter;
import br.gov.branotor.delegaciavirtual.dao.FUROcorrenciaDAO;
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.DadosVeiculo;
import br.gov.branotor.delegaciavirtual.model.FURArmaFogo;
import br.gov.branotor.delegaciavirtual.model.FURItensFurtados;
import br.gov.branotor.delegaciavirtual.model.FUROcorrencia;
import br.gov.branotor.delegaciavirtual.model.FURPlaca;
import br.gov.branotor.delegaciavirtual.model.FURQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.Observacao;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.PDODocumentoBancario;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.PDOObjeto;

import com.google.common.reflect.TypeToken;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public method returns a value rather than throwing, so a caller can't tell a failed read
 * from an empty section.
 */
public class FUROcorrenciaFacade extends BaseFacade<FUROcorrenciaFurto, FUROcorrenciaDAO> {

    /**
     * Created on the first call to getInstance and then returned on every later call.
     */
    private static FUROcorrenciaFacade INSTANCE;
    /**
     * Each recupera method and existeOcorrencia overwrite this field with the row they just read.
     * Its contents depend on the last call made, so no method should count on a value left by
     * another.
     */
    private FUROcorrenciaFurto ocorrenciaFurto;
    /**
     * Set again just before each deserialization, so it only holds the type for the parse in
     * progress.
     */
    private Type collectionType;

    /**
     * The first call builds the instance, and later calls return that same object. Any state in
     * the fields above is therefore shared by all callers.
     */
    public static FUROcorrenciaFacade getInstance() throws IllegalAccessException, InstantiationException {
        if (INSTANCE == null) {
            INSTANCE = new FUROcorrenciaFacade();
        }
        return INSTANCE;
    }

    /**
     * Hands the boolean straight to the DAO without JSON conversion, unlike updateColumn. It is
     * used for the MENU_ flag columns that recuperaMenus reads back. Returns false if the DAO
     * throws.
     */
    public boolean atualizarMenu(String coluna, boolean valor) {
        try {
            return _ClassDAO.updateColumn(coluna, valor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns the value into JSON first, so a serialization failure returns false before anything is
     * written. The recupera methods read this same JSON text back with a matching TypeToken. A
     * value stored here under one type must be read as that type.
     */
    @Override
    public boolean updateColumn(String colunaBd, Object valor) {
        try {
            String json = Converter.serializeJson(valor);
            // Logs the column name and the full JSON text at debug level, so the stored payload
            // shows up in the log.
            LogUtils.LOGD("Json Delegacia Tabela: " + colunaBd, json);
            return _ClassDAO.updateColumn(colunaBd, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Selects only the ID column, which is enough to tell whether a record exists. This call also
     * replaces the shared ocorrenciaFurto.
     */
    public boolean existeOcorrencia() {
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("ID");
        } catch (Exception e) {
            e.printStackTrace();
            ocorrenciaFurto = null;
        }
        // True only when a row was read and its ID is positive. If the select throws, the result
        // is false.
        return ocorrenciaFurto != null && ocorrenciaFurto.getId() > 0;
    }

    /**
     * Reads all thirteen menu flag columns in one select and returns the row as the DAO built it.
     * If the select throws, the result is null, so callers must check for null.
     */
    public FUROcorrenciaFurto recuperaMenus() {
        try {
            return _ClassDAO.selectColumn(
                    "MENU_PERGUNTAS_INICIAIS",
                    "MENU_DADOS_PESSOAIS",
                    "MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ",
                    "MENU_DADOS_OCORRENCIA",
                    "MENU_OBJETOS",
                    "MENU_DOCUMENTOS",
                    "MENU_DOCUMENTOS_BANCARIOS",
                    "MENU_VEICULOS",
                    "MENU_PLACAS",
                    "MENU_CELULARES_ACESSORIOS",
                    "MENU_ARMAS_FOGO",
                    "MENU_TESTEMUNHAS",
                    "MENU_FINALIZAR_OCORRENCIA"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts how many of the seven stolen-item menus are not yet checked, from 0 to 7. For
     * example, if only the objects and vehicles flags are true, the other five count and the
     * result is 5. A null from recuperaMenus gives 0, the same result as all seven being checked.
     */
    public int recuperaItensFurtadosNaoChecados() {
        FUROcorrenciaFurto menus = recuperaMenus();
        int qtd = 0;
        if (menus != null) {
            if (!menus.isMenuObjetos()) qtd++;
            if (!menus.isMenuDocumentos()) qtd++;
            if (!menus.isMenuDocumentosBancarios()) qtd++;
            if (!menus.isMenuVeiculos()) qtd++;
            if (!menus.isMenuCelularesAcessorios()) qtd++;
            if (!menus.isMenuArmasFogo()) qtd++;
            if (!menus.isMenuPlacas()) qtd++;
        }
        return qtd;
    }

    /**
     * Starts from a new empty object, so a missing column, a null column or an exception returns
     * that empty object instead of null. The variable is replaced only after a parse succeeds.
     * Each single-section reader below follows this same pattern.
     */
    public PDODadosPessoais recuperaDeclarante() {
        PDODadosPessoais declarante = new PDODadosPessoais();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("DECLARANTE");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getDeclarante() != null) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, and
                // Converter.deserializeJson uses it to build the right class.
                collectionType = new TypeToken<PDODadosPessoais>() {}.getType();
                // The cast is needed because deserializeJson is called with a runtime Type, so the
                // compiler can't check the result type.
                declarante = (PDODadosPessoais) Converter.deserializeJson(collectionType, ocorrenciaFurto.getDeclarante());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return declarante;
    }

    /**
     * Same pattern for the DADOS_OCORRENCIA column. An empty PDODadosOcorrencia is the fallback.
     */
    public PDODadosOcorrencia recuperaDadosOcorrencia() {
        PDODadosOcorrencia dadosOcorrencia = new PDODadosOcorrencia();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("DADOS_OCORRENCIA");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getDadosOcorrencia() != null) {
                collectionType = new TypeToken<PDODadosOcorrencia>() {}.getType();
                dadosOcorrencia = (PDODadosOcorrencia) Converter.deserializeJson(collectionType, ocorrenciaFurto.getDadosOcorrencia());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dadosOcorrencia;
    }

    /**
     * Reads PERGUNTAS_INICIAIS, the answers to the opening questionnaire, into a
     * FURQuestionarioOcorrencia. It falls back to an empty one.
     */
    public FURQuestionarioOcorrencia recuperaQuestionarioOcorrencia() {
        FURQuestionarioOcorrencia questionario = new FURQuestionarioOcorrencia();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("PERGUNTAS_INICIAIS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getPerguntasIniciais() != null) {
                collectionType = new TypeToken<FURQuestionarioOcorrencia>() {}.getType();
                questionario = (FURQuestionarioOcorrencia) Converter.deserializeJson(collectionType, ocorrenciaFurto.getPerguntasIniciais());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return questionario;
    }

    /**
     * Uses the same PDODadosPessoais type as recuperaDeclarante, but reads the DADOS_PESSOAIS
     * column, so the two can hold different people.
     */
    public PDODadosPessoais recuperaDadosPessoais() {
        PDODadosPessoais pessoais = new PDODadosPessoais();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("DADOS_PESSOAIS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getDadosPessoais() != null) {
                collectionType = new TypeToken<PDODadosPessoais>() {}.getType();
                pessoais = (PDODadosPessoais) Converter.deserializeJson(collectionType, ocorrenciaFurto.getDadosPessoais());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pessoais;
    }

    /**
     * Reads the DADOS_PESSOAIS_MENOR_OU_INCAPAZ column into a PDOMenorIncapaz, with an empty one
     * as the fallback.
     */
    public PDOMenorIncapaz recuperaDadosPessoaisMenorOuIncapaz() {
        PDOMenorIncapaz menorIncapaz = new PDOMenorIncapaz();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getDadosPessoaisMenorOuIncapaz() != null) {
                collectionType = new TypeToken<PDOMenorIncapaz>() {}.getType();
                menorIncapaz = (PDOMenorIncapaz) Converter.deserializeJson(collectionType, ocorrenciaFurto.getDadosPessoaisMenorOuIncapaz());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menorIncapaz;
    }

    /**
     * List sections fall back to an empty ArrayList, so callers can iterate without a null check
     * when the column is missing or the parse fails.
     */
    public List<PDOObjeto> recuperaObjetos() {
        List<PDOObjeto> objetos = new ArrayList<>();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("OBJETOS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getObjetos() != null) {
                // A List type needs TypeToken, because List<PDOObjeto>.class can't be written.
                // Without the element type, the parser could not build PDOObjeto elements.
                collectionType = new TypeToken<List<PDOObjeto>>() {}.getType();
                objetos = (List<PDOObjeto>) Converter.deserializeJson(collectionType, ocorrenciaFurto.getObjetos());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objetos;
    }

    /**
     * Reads the DOCUMENTOS_PESSOAIS column into a list of PDODocumento.
     */
    public List<PDODocumento> recuperaDocumentosPessoais() {
        List<PDODocumento> documentos = new ArrayList<>();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("DOCUMENTOS_PESSOAIS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getDocumentosPessoais() != null) {
                collectionType = new TypeToken<List<PDODocumento>>() {}.getType();
                documentos = (List<PDODocumento>) Converter.deserializeJson(collectionType, ocorrenciaFurto.getDocumentosPessoais());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentos;
    }

    /**
     * Reads the DOCUMENTOS_BANCARIOS column into a list of PDODocumentoBancario.
     */
    public List<PDODocumentoBancario> recuperaDocumentosBancarios() {
        List<PDODocumentoBancario> docBancarios = new ArrayList<>();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("DOCUMENTOS_BANCARIOS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getDocumentosBancarios() != null) {
                collectionType = new TypeToken<List<PDODocumentoBancario>>() {}.getType();
                docBancarios = (List<PDODocumentoBancario>) Converter.deserializeJson(collectionType, ocorrenciaFurto.getDocumentosBancarios());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return docBancarios;
    }

    /**
     * Reads the VEICULOS column into a list of DadosVeiculo.
     */
    public List<DadosVeiculo> recuperaVeiculos() {
        List<DadosVeiculo> veiculos = new ArrayList<>();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("VEICULOS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getVeiculos() != null) {
                collectionType = new TypeToken<List<DadosVeiculo>>() {}.getType();
                veiculos = (List<DadosVeiculo>) Converter.deserializeJson(collectionType, ocorrenciaFurto.getVeiculos());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return veiculos;
    }

    /**
     * Uses the same element type as recuperaObjetos, PDOObjeto, but keeps its own
     * CELULARES_ACESSORIOS column. The two lists are stored and read separately.
     */
    public List<PDOObjeto> recuperaCelularesAcessorios() {
        List<PDOObjeto> celular = new ArrayList<>();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("CELULARES_ACESSORIOS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getCelularesAcessorios() != null) {
                collectionType = new TypeToken<List<PDOObjeto>>() {}.getType();
                celular = (List<PDOObjeto>) Converter.deserializeJson(collectionType, ocorrenciaFurto.getCelularesAcessorios());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return celular;
    }

    /**
     * Reads the PLACAS column into a list of FURPlaca.
     */
    public List<FURPlaca> recuperaPlacas() {
        List<FURPlaca> placas = new ArrayList<>();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("PLACAS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getPlacas() != null) {
                collectionType = new TypeToken<List<FURPlaca>>() {}.getType();
                placas = (List<FURPlaca>) Converter.deserializeJson(collectionType, ocorrenciaFurto.getPlacas());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return placas;
    }

    /**
     * Reads the ARMAS_FOGO column into a list of FURArmaFogo.
     */
    public List<FURArmaFogo> recuperaArmasFogo() {
        List<FURArmaFogo> armas = new ArrayList<>();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("ARMAS_FOGO");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getArmasFogo() != null) {
                collectionType = new TypeToken<List<FURArmaFogo>>() {}.getType();
                armas = (List<FURArmaFogo>) Converter.deserializeJson(collectionType, ocorrenciaFurto.getArmasFogo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return armas;
    }

    /**
     * Reads the TESTEMUNHAS column into a list of DVTestemunha.
     */
    public List<DVTestemunha> recuperaTestemunhas() {
        List<DVTestemunha> testemunhas = new ArrayList<>();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("TESTEMUNHAS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getTestemunhas() != null) {
                collectionType = new TypeToken<List<DVTestemunha>>() {}.getType();
                testemunhas = (List<DVTestemunha>) Converter.deserializeJson(collectionType, ocorrenciaFurto.getTestemunhas());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return testemunhas;
    }

    /**
     * Private, so it is only reached through recuperaOcorrencia. It reads the CONFIRMACAODADOS
     * column into an Observacao.
     */
    private Observacao recuperaConfirmacaoDados() {
        Observacao confirmacaoDados = new Observacao();
        try {
            ocorrenciaFurto = _ClassDAO.selectColumn("CONFIRMACAODADOS");
            if (ocorrenciaFurto != null && ocorrenciaFurto.getConfirmacaoDados() != null) {
                collectionType = new TypeToken<Observacao>() {}.getType();
                confirmacaoDados = (Observacao) Converter.deserializeJson(collectionType, ocorrenciaFurto.getConfirmacaoDados());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return confirmacaoDados;
    }

    /**
     * Builds the whole occurrence from fourteen separate selects: five single sections, seven item
     * lists, the witnesses and the confirmation. Each section falls back to its own default on its
     * own, so one bad column leaves only that part empty and the rest still loads.
     */
    public FUROcorrencia recuperaOcorrencia() {
        FUROcorrencia ocorrencia = new FUROcorrencia();
        ocorrencia.setDeclarante(recuperaDeclarante());                                  // DECLARANTE
        ocorrencia.setQuestionarioOcorrencia(recuperaQuestionarioOcorrencia());         // PERGUNTAS INICIAIS
        ocorrencia.setDadosOcorrencia(recuperaDadosOcorrencia());                       // DADOS OCORRENCIA
        ocorrencia.setDadosPessoais(recuperaDadosPessoais());                           // DADOS PESSOAIS
        ocorrencia.setDadosPessoaisMenorOuIncapacaz(recuperaDadosPessoaisMenorOuIncapaz()); // DADOS PESSOAIS INCAPAZ
        ocorrencia.setItensFurtados(recuperaItensFurtados());                           // ITENS FURTADOS
        ocorrencia.setTestemunhas(recuperaTestemunhas());                               // TESTEMUNHAS
        ocorrencia.setConfirmacaoDados(recuperaConfirmacaoDados());                     // CONFIRMACAO DADOS
        return ocorrencia;
    }

    /**
     * Gathers the seven stolen-item lists into one FURItensFurtados with seven selects. Each list
     * falls back to empty on its own.
     */
    private FURItensFurtados recuperaItensFurtados() {
        FURItensFurtados itens = new FURItensFurtados();
        itens.setObjetos(recuperaObjetos());
        itens.setDocumentos(recuperaDocumentosPessoais());
        itens.setDocumentosBancarios(recuperaDocumentosBancarios());
        itens.setCelularesAcessorios(recuperaCelularesAcessorios());
        itens.setVeiculos(recuperaVeiculos());
        itens.setArmas(recuperaArmasFogo());
        itens.setPlacas(recuperaPlacas());
        return itens;
    }

    /**
     * Loads the same seven lists again and returns true as soon as any one holds at least one
     * entry. For example, if the only entry is one plate in PLACAS, the last check makes it true.
     * If all seven columns are missing, every list is the empty default and the result is false.
     */
    public boolean isExistemItensFurtados() {
        FURItensFurtados furtados = new FURItensFurtados();
        furtados.setObjetos(recuperaObjetos());
        furtados.setDocumentos(recuperaDocumentosPessoais());
        furtados.setDocumentosBancarios(recuperaDocumentosBancarios());
        furtados.setCelularesAcessorios(recuperaCelularesAcessorios());
        furtados.setVeiculos(recuperaVeiculos());
        furtados.setArmas(recuperaArmasFogo());
        furtados.setPlacas(recuperaPlacas());
        // The null checks guard against deserializeJson returning null for a column, which would
        // replace the empty-list default.
        return ((furtados.getObjetos() != null && !furtados.getObjetos().isEmpty()) ||
                (furtados.getDocumentos() != null && !furtados.getDocumentos().isEmpty()) ||
                (furtados.getDocumentosBancarios() != null && !furtados.getDocumentosBancarios().isEmpty()) ||
                (furtados.getCelularesAcessorios() != null && !furtados.getCelularesAcessorios().isEmpty()) ||
                (furtados.getVeiculos() != null && !furtados.getVeiculos().isEmpty()) ||
                (furtados.getArmas() != null && !furtados.getArmas().isEmpty()) ||
                (furtados.getPlacas() != null && !furtados.getPlacas().isEmpty()));
    }
}
