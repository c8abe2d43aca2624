/*
 * Lists the bodies that issue identity and professional documents, each constant carrying an
 * integer code, an abbreviation (sigla) and a display name. The constant list supplies these three
 * values to the private constructor, the getters read them back and toString shows the name. The
 * setters rewrite the fields of a shared constant, so a change is seen by every part of the
 * program that uses that constant.
 */
package br.gov.branotor.comum.model.enums;

public enum OrgaoExpeditor{

    /**
     * Declaration order does not follow the codes, so ordinal() and getValue() differ:
     * CONSELHO_REG_CORRETORES_IMOBILIARIOS is declared second (ordinal 1) but has value 10. The
     * codes are distinct and run 1 to 42, plus 62 for POLICIA_FEDERAL and 63 for
     * DEPARTAMENTO_ESTADUAL_DE_TRANSITO.
     */
    CONSELHO_FEDERAL_DE_ADMINISTRACAO(1, "CFA", "CONSELHO FEDERAL DE ADMINISTRAÇÃO"), CONSELHO_REG_CORRETORES_IMOBILIARIOS(10,
            "CRECI", "CONSELHO REG.CORRETORES IMOBILIÁRIOS"), CONSELHO_REG_REPRESENTANTES_COMERCIAIS(2, "CORE",
            "CONSELHO REG.REPRESENTANTES COMERCIAIS"), CONSELHO_REGIONAL_DE_ADMINISTRACAO(3, "CRA", "CONSELHO REGIONAL DE ADMINISTRAÇÃO"), CONSELHO_REGIONAL_DE_AGRONOMIA(
            4, "CRAG", "CONSELHO REGIONAL DE AGRONOMIA"), CONSELHO_REGIONAL_DE_ARQUITETURA(9, "CREA", "CONSELHO REGIONAL DE ARQUITETURA"), CONSELHO_REGIONAL_DE_ASSISTENTES_SOCIAI(
            5, "CRAS", "CONSELHO REGIONAL DE ASSISTENTES SOCIAIS"), CONSELHO_REGIONAL_DE_BIBLIOTECONOMIA(6, "CRB",
            "CONSELHO REGIONAL DE BIBLIOTECONOMIA"), CONSELHO_REGIONAL_DE_CONTABILIDADE(7, "CRC", "CONSELHO REGIONAL DE CONTABILIDADE"), CONSELHO_REGIONAL_DE_ECONOMIA(
            8, "CRE", "CONSELHO REGIONAL DE ECONOMIA"), CONSELHO_REGIONAL_DE_ENFERMAGEM(11, "CREN", "CONSELHO REGIONAL DE ENFERMAGEM"), CONSELHO_REGIONAL_DE_FARMACIA(12,
            "CRF", "CONSELHO REGIONAL DE FARMÁCIA"), CONSELHO_REGIONAL_DE_MEDICINA(13, "CRM", "CONSELHO REGIONAL DE MEDICINA"), CONSELHO_REGIONAL_DE_ODONTOLOGIA(15,
            "CRO", "CONSELHO REGIONAL DE ODONTOLOGIA"), CONSELHO_REGIONAL_DE_PSICOLOGIA(16, "CRP", "CONSELHO REGIONAL DE PSICOLOGIA"), CONSELHO_REGIONAL_DE_QUIMICA(
            17, "CRQ", "CONSELHO REGIONAL DE QUÍMICA"), CONSELHO_REGIONAL_MEDICO_VETERINARIO(14, "CRMV", "CONSELHO REGIONAL MÉDICO VETERINARIO"), CORPO_DE_BOMBEIROS_MILITAR_DE_MINAS_GERAI(
            42, "CBMMG", "CORPO DE BOMBEIROS MILITAR DE MINAS GERAIS"), DEPARTAMENTO_ESTADUAL_DE_TRANSITO(63, "DETRAN", "DEPARTAMENTO ESTADUAL DE TRÂNSITO"), DEPARTAMENTO_ESTRADA_DE_RODAGEM(
            18, "DER", "DEPARTAMENTO ESTRADA DE RODAGEM"), DEPARTAMENTO_REGISTRO_ESTRANGEIRO(19, "DRE", "DEPARTAMENTO REGISTRO ESTRANGEIRO"), INSTITUTO_FELIX_PACHECO(20,
            "IFP", "INSTITUTO FELIX PACHECO"), INSTITUTO_IDENTIFICACAO_RICARDO_G_DAUNT(21, "IIRGD", "INSTITUTO IDENTIFICAÇÃO RICARDO G.DAUNT"), INSTITUTO_NACIONAL_DE_IDENTIFICACAO(
            22, "INI", "INSTITUTO NACIONAL DE IDENTIFICAÇÃO"), INSTITUTO_PEREIRA_FAUSTINO(23, "IPF", "INSTITUTO PEREIRA FAUSTINO"), MINISTERIO_DA_AERONAUTICA(24, "MA",
            "MINISTÉRIO DA AERONÁUTICA"), MINISTERIO_DA_EDUCACAO_E_CULTURA(26, "MEC", "MINISTÉRIO DA EDUCAÇÃO E CULTURA"), MINISTERIO_DA_FAZENDAMF(27, "MF",
            "MINISTÉRIO DA FAZENDAMF"), MINISTERIO_DA_GUERRA(28, "MG", "MINISTÉRIO DA GUERRA"), MINISTERIO_DA_JUSTICA(29, "MJ", "MINISTÉRIO DA JUSTICA"), MINISTERIO_DA_MARINHA(
            30, "MM", "MINISTÉRIO DA MARINHA"), MINISTERIO_DAS_RELACOES_EXTERIORES(31, "MRE", "MINISTÉRIO DAS RELACOES EXTERIORES"), MINISTERIO_DO_EXERCITO(25, "ME",
            "MINISTÉRIO DO EXÉRCITO"), MINISTERIO_DO_TRABALHO(32, "MT", "MINISTÉRIO DO TRABALHO"), ORDEM_DOS_ADVOGADOS_DO_BRASIL(33, "OAB",
            "ORDEM DOS ADVOGADOS DO BRASIL"), ORDEM_DOS_MUSICOS_DO_BRASIL(34, "OMB", "ORDEM DOS MÚSICOS DO BRASIL"), POLICIA_CIVIL(35, "PC", "POLÍCIA CIVIL"), POLICIA_FEDERAL(
            62, "PF", "POLÍCIA FEDERAL"), POLICIA_MILITAR(36, "PM", "POLÍCIA MILITAR"), REGISTRO_NACIONAL_DE_ESTRANGEIRO(37, "RNE", "REGISTRO NACIONAL DE ESTRANGEIRO"), SECRETARIA_ESTADO_DA_SEGURANCA_PUBLICA(
            38, "SSP", "SECRETARIA ESTADO DA SEGURANCA PÚBLICA"), TRIBUNAL_DA_JUSTICA(39, "TJ", "TRIBUNAL DA JUSTICA"), TRIBUNAL_REGIONAL_DO_TRABALHO(41, "TRT",
            "TRIBUNAL REGIONAL DO TRABALHO"), TRIBUNAL_REGIONAL_ELEITORAL(40, "TRE", "TRIBUNAL REGIONAL ELEITORAL");

    /**
     * Only the constant list above calls this constructor. Each entry passes its values in the
     * order code, sigla, nome.
     */
    private OrgaoExpeditor(Integer value, String sigla, String nome) {
        this.sigla = sigla;
        this.value = value;
        this.nome = nome;
    }

    /**
     * Short abbreviation of the body, such as "OAB" or "SSP". Nothing in this enum looks a
     * constant up by it.
     */
    private String sigla;

    /**
     * Numeric code of the body, separate from ordinal(). Keeping it unique lets a caller tell
     * constants apart by code.
     */
    private Integer value;

    /**
     * Display name in upper case with accents, for example "POLÍCIA FEDERAL". toString returns it.
     */
    private String nome;

    /**
     * Método get para value.
     *
     * @return the value
     */
    public Integer getValue() {
        return value;
    }

    /**
     * Método set para value.
     *
     * @param value
     *            the value to set
     */
    public void setValue(Integer value) {
        // Each enum constant exists once, so this assignment changes the code seen by every caller
        // until it is set again. The setters for sigla and nome behave the same way.
        this.value = value;
    }

    /**
     * Método get para sigla.
     *
     * @return the sigla
     */
    public String getSigla() {
        return sigla;
    }

    /**
     * Método set para sigla.
     *
     * @param sigla
     *            the sigla to set
     */
    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    /**
     * Método get para nome.
     *
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * Método set para nome.
     *
     * @param nome
     *            the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        // String concatenation and display therefore show the full name rather than the constant
        // identifier: POLICIA_FEDERAL prints as "POLÍCIA FEDERAL". name() still returns
        // "POLICIA_FEDERAL", and valueOf accepts only that identifier, not this text.
        return this.nome;
    }

}
