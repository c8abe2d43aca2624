/*
 * Defines the fixed catalog of object subcategories, each constant carrying its own numeric code,
 * the code of its parent category and a display text. The two static lookups scan values() in
 * declaration order: one gathers every constant under a parent code, the other maps a code to its
 * text. The fields are not final and have public setters, and each constant exists once, so a
 * change made through any reference alters what every later lookup and toString call returns.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

import java.util.ArrayList;

public enum PDOSubcategoriaObjeto {
	/**
	 * Automotor
	 */
	OUTROS_ACESSORIO_PECA_VEICULO(2, 1, "Outros - acessório / peça / estrutura de veículo"),
	
	/**
	 * Bebida
	 */
	OUTROS_BEBIDA(16, 15, "Outros - bebida"),
	
	/**
	 * Animal
	 */
	ANIMAL_EXOTICO(4, 3, "Animal exótico"),
	ANIMAL_SILVESTRE(5, 3, "Animal silvestre"),
	AVES_GERAL(6, 3, "Aves em geral"),
	CAO(7, 3, "Cão"),
	GATO(8, 3, "Gato"),
	PASSARO(9, 3, "Pássaro"),
	PEIXES_GERAL(10, 3, "Peixes em geral"),
	/**
	 * These two carry parent code 136, the same as the personal-object constants further down, so
	 * values(136) returns them first, followed by BONE through RELOGIO, ten constants in all.
	 */
	BOLSA_MOCHILA(137, 136, "Bolsa / Mochila"),
	GUARDA_CHUVA_SOMBRINHA(143, 136, "Guarda-chuva / sombrinha"),
	
	/**
	 * Carga
	 */
	CARGA_BEBIDAS(18, 17, "Carga de bebidas"),
	CARGA_CIGARROS(19, 17, "Carga de cigarros"),
	CARGA_DERIVADOS_PETROLEO(20, 17, "Carga de derivados de petróleo"),
	CARGA_ELETRO_ELETRONICOS(21, 17, "Carga de eletro-eletrônicos"),
	CARGA_MEDICAMENTOS(22, 17, "Carga de medicamentos"),
	
	/**
	 * Combustível / Derivado de petróleo
	 */
	OUTROS_COMBUSTIVEL_DERIVADO_PETROLEO(29, 28, "Outros - combustível / derivado de petróleo"),
	
	/**
	 * Moeda
	 */
	MOEDA_NACIONAL(31, 30, "Moeda nacional (Real)"),
	MOEDA_ESTRANGEIRA(32, 30, "Moeda estrangeira"),
	
	/**
	 * Equipamentos de comunicação
	 */
	TELEFONE(43, 42, "Telefone"),
	TELEFONE_CELULAR(44, 42, "Telefone celular"),
	BIP(45, 42, "Bip"),
	RADIO_EQUIPAMENTO_COMUNICACAO(46, 42, "Rádio"),
	GPS(47, 42, "GPS"),
	
	/**
	 * Equipamentos de segurança
	 */
	OUTROS_EQUIPAMENTOS_SEGURANCA(50, 49, "Outros - equipamentos de segurança"),

	/**
	 * Eletrodomésticos
	 */
	ASPIRADOR_PO(52, 51, "Aspirador de pó"),
	BATEDEIRA(53, 51, "Batedeira"),
	ENCERADEIRA(54, 51, "Enceradeira"),
	FERRO_PASSAR_ROUPA(55, 51, "Ferro para passar roupa"),
	FOGAO_BOTIJAO_GAS(56, 51, "Fogão / botijão de gás"),
	FORNO_ELETRICO_MICROONDAS(57, 51, "Forno elétrico / micro-ondas"),
	GELADEIRA(58, 51, "Geladeira"),
	LIQUIDIFICADOR(59, 51, "Liquidificador"),
	PROCESSADOR(60, 51, "Processador"),
	
	/**
	 * Eletro-eletrônicos
	 */
	CAMERA_FILMAGEM(63, 62, "Câmera para filmagem"),
	DVD(64, 62, "DVD"),
	JOGOS(65, 62, "Jogos"),
	MAQUINA_JOGOS(66, 62, "Máquina para jogos"),
	MICRO_SYSTEM(67, 62, "Micro-system"),
	TELEVISAO(68, 62, "Televisão"),
	/**
	 * Shares the description "Rádio" with RADIO_EQUIPAMENTO_COMUNICACAO, so toString cannot tell
	 * the two apart; only codigo 46 versus 69 can.
	 */
	RADIO_EQUIPAMENTO_ELETRO_ELETRONICO(69, 62, "Rádio"),
	VIDEO_CASSETE(70, 62, "Vídeo cassete"),
	
	/**
	 * Informática
	 */
	APLICATIVOS_GERAL(85, 84, "Aplicativos em geral (softwares)"),
	DIGITALIZADOR_IMAGEM(86, 84, "Digitalizador de imagens"),
	ESTABILIZADOR_NOBREAK(87, 84, "Estabilizador / no-break"),
	GRAVADOR_LEITOR_CD_DVD(88, 84, "Gravador / leitor de CD/DVD"),
	IMPRESSORA(89, 84, "Impressora"),
	MICRO_COMPUTADOR(90, 84, "Micro computador"),
	SISTEMAS_OPERACIONAIS(91, 84, "Sistemas operacionais"),
	
	/**
	 * Equipamentos esportivos
	 */
	OUTROS_EQUIPAMENTOS_ESPORTIVOS(73, 72, "Outros - equipamentos esportivos"),
	
	/**
	 * Equipamentos fotográficos
	 */
	OUTROS_EQUIPAMENTOS_FOTOGRAFICOS(75, 74, "Outros - equipamentos fotográficos"),
	
	/**
	 * Equipamentos industriais
	 */
	OUTROS_EQUIPAMENTOS_INDUSTRIAIS(77, 76, "Outros - equipamentos industriais"),
	
	/**
	 * Equipamentos para construção
	 */
	OUTROS_EQUIPAMENTOS_CONSTRUCAO(79, 78, "Outros - equipamentos para construção"),
	
	/**
	 * Equipamentos para escritório
	 */
	OUTROS_EQUIPAMENTOS_ESCRITORIO(83, 82, "Outros - equipamentos para escritório"),
		
	/**
	 * Ferramenta
	 */
	OUTROS_FERRAMENTAS_GERAL(127, 126, "Outros - ferramentas em geral"),	

	/**
	 * Mat. de Construção / Elétrico
	 */
	OUTROS_MATERIAIS_CONSTRUCAO_ELETRICOS(131, 130, "Outros - materiais de construção / elétricos"),

	/**
	 * Medicamento
	 */
	ARTANE(189, 188, "Artane"),
	DIAZEPAN(190, 188, "Diazepan"),
	DIEMPAX(191, 188, "Diempax"),
	INIBEX(193, 188, "Inibex"),
	ROHYPNOL(194, 188, "Rohypnol"),
	XAROPE(195, 188, "Xarope"),
	
	
	/**
	 * Objeto Arte / Antiquario
	 */
	OUTROS_OBJETOS_ARTE_ANTIQUARIO(135, 134, "Outros - objeto de arte / antiquario"),

	/**
	 * Objeto Pessoal
	 */
	BONE(138, 136, "Boné"),
	BRINCO_BROCHE_ANEL(139, 136, "Brinco / broche / anel"),
	CARTEIRA_PORTA_LIQUEIS(140, 136, "Carteira / porta-niqueis"),
	CHAVEIRO(141, 136, "Chaveiro"),
	COLAR_GARGANTILHA_CORDAO(142, 136, "Colar / gargantilha / cordão"),
	OCULOS(144, 136, "Óculos"),
	PULSEIRA_BRACELETE(145, 136, "Pulseira / bracelete"),
	RELOGIO(146, 136, "Relógio"),
	
	/**
	 * Mobiliário
	 */
	MOBILIARIOS_GERAL(133, 132, "Mobiliários em geral"),

	/**
	 * Mídia
	 */
	MIDIA_CD(208, 207, "Mídia de CD"),
	MIDIA_DVD(209, 207, "Mídia de DVD"),
	MIDIA_VCD(210, 207, "Mídia de VCD"),
	FITA_VHS(211, 207, "Fita VHS"),
	FITA_CASSETE(212, 207, "Fita Cassete"),
	/**
	 * Codes need not sit next to their parent: 300 and 301 still belong under 207 because grouping
	 * uses only codigo_pai.
	 */
	CHIP_TELEFONIA_MOVEL(300, 207, "Chip de telefonia móvel"),
	CHIP_MEMORIA_REMOVIVEL(301, 207, "Chip de memória removível"),

	/**
	 * Papel de Identificação
	 */
	DIPLOMA(361, 341, "Diploma"),
	CARTAO_DO_CIDADAO(362, 341, "Cartão do cidadão"),
	PIS_PROGRAMA_DE_INTEGRACAO_SOCIAL(363, 341, "Pis - Programa de Integracão Social"),
	CERTIDAO_DE_CASAMENTO(364, 341, "Certidão de casamento"),
	CERTIDAO_DE_NASCIMENTO(365, 341, "Certidão de nascimento"),
	CARTAO_NACIONAL_DE_SAUDE(366, 341, "Cartão nacional de saúde"),
	CARTAO_DE_ALIMENTACAO_REFEICAO(367, 341, "Cartão de alimentação/refeição"),
	CARTAO_DE_PLANO_DE_SAUDE(368, 341, "Cartão de plano de saúde"),
	CARTAO_VALE_TRANSPORTE(369, 341, "Cartão vale-transporte"),
	CRACHA_DE_IDENTIFICACAO(370, 341, "Crachá de identificação"),
	CREDENCIAL_DE_ESTACIONAMENTO_PARA_IDOSOS(371, 341, "Credencial de estacionamento para idosos"),
	CARTAO_PASSE_ESCOLAR_OU_PASSE_LIVRE(372, 341, "Cartão Passe Escolar ou Passe Livre"),
	CARTEIRA_DO_IDOSO(373, 341, "Carteira do idoso"),
	
	/**
	 * Papel Negociável
	 */
	OUTROS_PAPEIS_NEGOCIAVEIS(149, 148, "Outros - papéis negociáveis"),

	/**
	 * Peça de Tecido
	 */
	OUTROS_PECA_TECIDO(151, 150, "Outros - peça de tecido"),
	

	/**
	 * Tabacaria
	 */
	OUTROS_TABACARIA_GERAL(153, 152, "Outros - tabacaria em geral"),
	

	/**
	 * Utensílio de mesa / Cama / Banho
	 */
	OUTROS_UTENSILIOS_CAMA_MESA_BANHO(155, 154, "Outros - utensílios cama / mesa / banho"),
	
	/**
	 * Vestuário
	 */
	OUTROS_VESTUARIO_GERAL(157, 156, "Outros - vestuário em geral");
	
	/**
	 * codigo is the key pesquisarPorCodigo matches on, and codigo_pai is the key values(Integer)
	 * groups by; neither has to be unique across constants for the code to run.
	 */
	private Integer codigo;
	private Integer codigo_pai;
    private String descricao;
 
    
    /**
     * Runs once per constant when the enum class initializes, copying the three literal arguments
     * into the fields.
     */
    PDOSubcategoriaObjeto(Integer codigo, Integer codigo_pai, String descricao) {
    	this.codigo= codigo;
    	this.codigo_pai= codigo_pai;
        this.descricao= descricao;
    }
 
    /**
	 * @return the codigo
	 */
	public Integer getCodigo() {
		return codigo;
	}

	/**
	 * @param codigo the codigo to set
	 */
	public void setCodigo(Integer codigo) {
		// The new code is seen by every holder of this constant; if it equals another constant's
		// code, pesquisarPorCodigo returns whichever of the two is declared first.
		this.codigo= codigo;
	}

	/**
	 * Private, so outside code can set the parent code through setCodigo_pai but cannot read it;
	 * values(Integer) is its only reader here.
	 */
	private Integer getCodigo_pai() {
		return codigo_pai;
	}

	public void setCodigo_pai(Integer codigo_pai) {
		this.codigo_pai= codigo_pai;
	}

	public String getDescricao() {
        return descricao;
    }
 
	public void setDescricao(String descricao) {
	    this.descricao= descricao;
	}

    @Override
    public String toString() {
        // Returning the description makes lists and string concatenation show the human text, e.g.
        // CAO prints as "Cão", while name() still gives the constant name.
        return descricao;
    }

    /**
     * Returns the matching constants typed as Object[] rather than as this enum, so callers must
     * cast each element.
     */
    public static Object[] values(Integer codigo_pai) {
    	ArrayList<Object> listaEnumPorCodigoPai= new ArrayList<Object>();
    	for (PDOSubcategoriaObjeto valor : PDOSubcategoriaObjeto.values()) {
    		// A null argument matches nothing, because equals(null) is false, and so leads to the
    		// null return below.
    		if (valor.getCodigo_pai().equals(codigo_pai)) {
    			listaEnumPorCodigoPai.add(valor);
			}
		}
    	// No match yields null instead of an empty array, so callers must check for null before
    	// iterating; for example values(30) gives MOEDA_NACIONAL and MOEDA_ESTRANGEIRA, while
    	// values(1000) gives null.
    	if (listaEnumPorCodigoPai.isEmpty()) return null;
    	return listaEnumPorCodigoPai.toArray();
    }

	/**
	 * Performs a linear scan and returns the text of the first constant whose code equals the
	 * argument, e.g. 190 gives "Diazepan" and 44 gives "Telefone celular".
	 */
	public static String pesquisarPorCodigo(Integer codigo) {
		for (PDOSubcategoriaObjeto valor : PDOSubcategoriaObjeto.values()) {
    		if (valor.getCodigo().equals(codigo)) {
    			return valor.getDescricao();
			}
		}
		// Reached for an unknown code or a null argument; the exception carries no message, so
		// callers that catch it cannot learn the code that was searched from it.
		throw new IllegalArgumentException();
	}

}
