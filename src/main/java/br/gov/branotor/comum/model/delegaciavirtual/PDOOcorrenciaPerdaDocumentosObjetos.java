/*
 * Maps one row of table TB_PDO_OCORRENCIA to an object through ORMLite, on top of BaseModel. It
 * reuses the column names and field types of the FUR class but keeps only part of them: nine
 * nullable text sections and eight NOT NULL boolean flags that default to 0, leaving out VEICULOS,
 * PLACAS, CELULARES_ACESSORIOS, ARMAS_FOGO and TESTEMUNHAS. Names are public constants that the
 * annotations reuse. Plain getters and setters move values between callers and fields, so ORMLite
 * saves whatever was last set.
 */
package br.gov.branotor.comum.model.delegaciavirtual;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * This table is separate from TB_FUR_OCORRENCIA. The shared column names do not link the two
 * tables, so moving data from one to the other is left to the caller.
 */
@DatabaseTable(tableName = PDOOcorrenciaPerdaDocumentosObjetos.TB_PDO_OCORRENCIA)
public class PDOOcorrenciaPerdaDocumentosObjetos extends BaseModel {

    /**
     * Editing any of these values renames the mapped table or column, and rows already stored
     * under the old name would stop mapping onto this class.
     */
    public static final String TB_PDO_OCORRENCIA = "TB_PDO_OCORRENCIA";

    public static final String DECLARANTE = "DECLARANTE";
    public static final String PERGUNTAS_INICIAIS = "PERGUNTAS_INICIAIS";
    public static final String DADOS_OCORRENCIA = "DADOS_OCORRENCIA";
    public static final String DADOS_PESSOAIS = "DADOS_PESSOAIS";
    public static final String DADOS_PESSOAIS_MENOR_OU_INCAPAZ = "DADOS_PESSOAIS_MENOR_OU_INCAPAZ";
    public static final String OBJETOS = "OBJETOS";
    public static final String DOCUMENTOS_PESSOAIS = "DOCUMENTOS_PESSOAIS";
    public static final String DOCUMENTOS_BANCARIOS = "DOCUMENTOS_BANCARIOS";
    public static final String CONFIRMACAODADOS = "CONFIRMACAODADOS";
    /**
     * None of the flag constants pairs with DECLARANTE or CONFIRMACAODADOS. MENU_DOCUMENTOS is the
     * name used beside DOCUMENTOS_PESSOAIS.
     */
    public static final String MENU_PERGUNTAS_INICIAIS = "MENU_PERGUNTAS_INICIAIS";
    public static final String MENU_DADOS_OCORRENCIA = "MENU_DADOS_OCORRENCIA";
    public static final String MENU_DADOS_PESSOAIS= "MENU_DADOS_PESSOAIS";
    public static final String MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ= "MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ";
    public static final String MENU_OBJETOS= "MENU_OBJETOS";
    public static final String MENU_DOCUMENTOS= "MENU_DOCUMENTOS";
    public static final String MENU_DOCUMENTOS_BANCARIOS= "MENU_DOCUMENTOS_BANCARIOS";
    public static final String MENU_FINALIZAR_OCORRENCIA = "MENU_FINALIZAR_OCORRENCIA";

    /**
     * With no canBeNull option set, these columns accept NULL. An unset section is stored as NULL
     * and comes back as null when the row is loaded.
     */
    @DatabaseField(columnName = DECLARANTE)
    private String declarante;
    @DatabaseField(columnName = PERGUNTAS_INICIAIS)
    private String perguntasIniciais;
    @DatabaseField(columnName = DADOS_OCORRENCIA)
    private String dadosOcorrencia;
    @DatabaseField(columnName = DADOS_PESSOAIS)
    private String dadosPessoais;
    @DatabaseField(columnName = DADOS_PESSOAIS_MENOR_OU_INCAPAZ)
    private String dadosPessoaisMenorOuIncapaz;
    @DatabaseField(columnName = OBJETOS)
    private String objetos;
    @DatabaseField(columnName = DOCUMENTOS_PESSOAIS)
    private String documentosPessoais;
    @DatabaseField(columnName = DOCUMENTOS_BANCARIOS)
    private String documentosBancarios;
    @DatabaseField(columnName = CONFIRMACAODADOS)
    private String confirmacaoDados;

    /**
     * Primitive booleans start false and cannot hold null. canBeNull = false makes the columns NOT
     * NULL, and defaultValue = "0" gives them a default in the generated table, so inserts that
     * omit a flag still succeed.
     */
    @DatabaseField(canBeNull = false, columnName = MENU_PERGUNTAS_INICIAIS, defaultValue = "0")
    private boolean menuPerguntasIniciais;
    @DatabaseField(canBeNull = false, columnName = MENU_DADOS_OCORRENCIA, defaultValue = "0")
    private boolean menuDadosOcorrencia;
    @DatabaseField(canBeNull = false, columnName = MENU_DADOS_PESSOAIS, defaultValue = "0")
    private boolean menuDadosPessoais;
    @DatabaseField(canBeNull = false, columnName = MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ, defaultValue = "0")
    private boolean menuDadosPessoaisMenorOuIncapaz;
    @DatabaseField(canBeNull = false, columnName = MENU_OBJETOS, defaultValue = "0")
    private boolean menuObjetos;
    @DatabaseField(canBeNull = false, columnName = MENU_DOCUMENTOS, defaultValue = "0")
    private boolean menuDocumentos;

    @DatabaseField(canBeNull = false, columnName = MENU_DOCUMENTOS_BANCARIOS, defaultValue = "0")
    private boolean menuDocumentosBancarios;

    /**
     * This flag has no matching text section here. It changes only through its setter or when a
     * row is loaded.
     */
    @DatabaseField(canBeNull = false, columnName = MENU_FINALIZAR_OCORRENCIA, defaultValue = "0")
    private boolean menuFinalizarOcorrencia;

    /**
     * The accessors copy values straight in and out of the fields without validation. Passing null
     * to a text setter clears that section on the next save.
     */
    public String getDeclarante() {
        return declarante;
    }

    public void setDeclarante(String declarante) {
        this.declarante = declarante;
    }

    public String getPerguntasIniciais() {
        return perguntasIniciais;
    }

    public void setPerguntasIniciais(String perguntasIniciais) {
        this.perguntasIniciais = perguntasIniciais;
    }

    public String getDadosOcorrencia() {
        return dadosOcorrencia;
    }

    public void setDadosOcorrencia(String dadosOcorrencia) {
        this.dadosOcorrencia = dadosOcorrencia;
    }

    public String getDadosPessoais() {
        return dadosPessoais;
    }

    public void setDadosPessoais(String dadosPessoais) {
        this.dadosPessoais = dadosPessoais;
    }

    public String getDadosPessoaisMenorOuIncapaz() {
        return dadosPessoaisMenorOuIncapaz;
    }

    public void setDadosPessoaisMenorOuIncapaz(String dadosPessoaisMenorOuIncapaz) {
        this.dadosPessoaisMenorOuIncapaz = dadosPessoaisMenorOuIncapaz;
    }

    public String getObjetos() {
        return objetos;
    }

    public void setObjetos(String objetos) {
        this.objetos = objetos;
    }

    public String getDocumentosPessoais() {
        return documentosPessoais;
    }

    public void setDocumentosPessoais(String documentosPessoais) {
        this.documentosPessoais = documentosPessoais;
    }

    public String getDocumentosBancarios() {
        return documentosBancarios;
    }

    public void setDocumentosBancarios(String documentosBancarios) {
        this.documentosBancarios = documentosBancarios;
    }


    public String getConfirmacaoDados() {
        return confirmacaoDados;
    }

    public void setConfirmacaoDados(String confirmacaoDados) {
        this.confirmacaoDados = confirmacaoDados;
    }

    /**
     * The is- getters follow the JavaBean form for primitive booleans. The setters take a
     * primitive, so passing a null Boolean from calling code throws a NullPointerException during
     * unboxing.
     */
    public boolean isMenuPerguntasIniciais() {
        return menuPerguntasIniciais;
    }

    public void setMenuPerguntasIniciais(boolean menuPerguntasIniciais) {
        this.menuPerguntasIniciais = menuPerguntasIniciais;
    }

    public boolean isMenuDadosOcorrencia() {
        return menuDadosOcorrencia;
    }

    public void setMenuDadosOcorrencia(boolean menuDadosOcorrencia) {
        this.menuDadosOcorrencia = menuDadosOcorrencia;
    }

    public boolean isMenuDadosPessoais() {
        return menuDadosPessoais;
    }

    public void setMenuDadosPessoais(boolean menuDadosPessoais) {
        this.menuDadosPessoais = menuDadosPessoais;
    }

    public boolean isMenuDadosPessoaisMenorOuIncapaz() {
        return menuDadosPessoaisMenorOuIncapaz;
    }

    public void setMenuDadosPessoaisMenorOuIncapaz(boolean menuDadosPessoaisMenorOuIncapaz) {
        this.menuDadosPessoaisMenorOuIncapaz = menuDadosPessoaisMenorOuIncapaz;
    }

    public boolean isMenuObjetos() {
        return menuObjetos;
    }

    public void setMenuObjetos(boolean menuObjetos) {
        this.menuObjetos = menuObjetos;
    }

    public boolean isMenuDocumentos() {
        return menuDocumentos;
    }

    public void setMenuDocumentos(boolean menuDocumentos) {
        this.menuDocumentos = menuDocumentos;
    }

    public boolean isMenuDocumentosBancarios() {
        return menuDocumentosBancarios;
    }

    public void setMenuDocumentosBancarios(boolean menuDocumentosBancarios) {
        this.menuDocumentosBancarios = menuDocumentosBancarios;
    }


    /**
     * No code in this class sets this flag from the others or from the text sections, so callers
     * must set it explicitly.
     */
    public boolean isMenuFinalizarOcorrencia() {
        return menuFinalizarOcorrencia;
    }

    public void setMenuFinalizarOcorrencia(boolean menuFinalizarOcorrencia) {
        this.menuFinalizarOcorrencia = menuFinalizarOcorrencia;
    }

}
