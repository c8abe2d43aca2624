/*
 * Maps one row of table TB_FUR_OCORRENCIA to an object through ORMLite annotations, on top of
 * BaseModel. Fourteen nullable text columns hold the content of each section, and thirteen NOT
 * NULL boolean columns that default to 0 hold the menu flags. Every column name is a public
 * constant that its annotation also uses, so a name in Java and the name in the schema come from
 * one place. Getters and setters read and write the fields directly, with no checks and no
 * dependency between them. Callers can therefore fill sections in any order, and ORMLite writes
 * whatever state the object holds at the moment it is saved.
 */
package br.gov.branotor.comum.model.delegaciavirtual;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name comes from the constant below and differs from TB_PDO_OCORRENCIA, so these rows
 * live in their own table even though both classes use identical column names.
 */
@DatabaseTable(tableName = FUROcorrenciaFurto.TB_FUR_OCORRENCIA)
public class FUROcorrenciaFurto extends BaseModel {

    /**
     * Changing any of these string values renames the table or column that the annotations point
     * at, so rows written under the old name would no longer map onto this class. Being public
     * static final, the names can also be used by code that builds ORMLite queries, instead of
     * repeating the literals.
     */
    public static final String TB_FUR_OCORRENCIA = "TB_FUR_OCORRENCIA";
    public static final String DECLARANTE = "DECLARANTE";
    public static final String PERGUNTAS_INICIAIS = "PERGUNTAS_INICIAIS";
    public static final String DADOS_OCORRENCIA = "DADOS_OCORRENCIA";
    public static final String DADOS_PESSOAIS = "DADOS_PESSOAIS";
    public static final String DADOS_PESSOAIS_MENOR_OU_INCAPAZ = "DADOS_PESSOAIS_MENOR_OU_INCAPAZ";
    public static final String OBJETOS = "OBJETOS";
    public static final String DOCUMENTOS_PESSOAIS = "DOCUMENTOS_PESSOAIS";
    public static final String DOCUMENTOS_BANCARIOS = "DOCUMENTOS_BANCARIOS";
    public static final String VEICULOS = "VEICULOS";
    public static final String PLACAS = "PLACAS";
    public static final String CELULARES_ACESSORIOS = "CELULARES_ACESSORIOS";
    public static final String ARMAS_FOGO = "ARMAS_FOGO";
    public static final String TESTEMUNHAS = "TESTEMUNHAS";
    public static final String CONFIRMACAODADOS = "CONFIRMACAODADOS";
    /**
     * The MENU_ constants name the boolean columns. None exists for DECLARANTE or
     * CONFIRMACAODADOS, and the flag stored beside DOCUMENTOS_PESSOAIS is named MENU_DOCUMENTOS,
     * not MENU_DOCUMENTOS_PESSOAIS.
     */
    public static final String MENU_PERGUNTAS_INICIAIS = "MENU_PERGUNTAS_INICIAIS";
    public static final String MENU_DADOS_OCORRENCIA = "MENU_DADOS_OCORRENCIA";
    public static final String MENU_DADOS_PESSOAIS= "MENU_DADOS_PESSOAIS";
    public static final String MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ= "MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ";
    public static final String MENU_OBJETOS= "MENU_OBJETOS";
    public static final String MENU_VEICULOS= "MENU_VEICULOS";
    public static final String MENU_PLACAS= "MENU_PLACAS";
    public static final String MENU_CELULARES_ACESSORIOS= "MENU_CELULARES_ACESSORIOS";
    public static final String MENU_ARMAS_FOGO= "MENU_ARMAS_FOGO";
    public static final String MENU_TESTEMUNHAS= "MENU_TESTEMUNHAS";
    public static final String MENU_DOCUMENTOS= "MENU_DOCUMENTOS";
    public static final String MENU_DOCUMENTOS_BANCARIOS= "MENU_DOCUMENTOS_BANCARIOS";
    public static final String MENU_FINALIZAR_OCORRENCIA = "MENU_FINALIZAR_OCORRENCIA";

    /**
     * Text columns set no canBeNull option, so ORMLite leaves them nullable. A section that was
     * never set stays null in Java and is written as NULL, and a NULL read back arrives as null,
     * not as an empty string.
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
    @DatabaseField(columnName = VEICULOS)
    private String veiculos;
    @DatabaseField(columnName = PLACAS)
    private String placas;
    @DatabaseField(columnName = CELULARES_ACESSORIOS)
    private String celularesAcessorios;
    @DatabaseField(columnName = ARMAS_FOGO)
    private String armasFogo;
    @DatabaseField(columnName = TESTEMUNHAS)
    private String testemunhas;
    @DatabaseField(columnName = CONFIRMACAODADOS)
    private String confirmacaoDados;

    /**
     * Flags are primitive booleans, so a new object starts with every flag false and none can hold
     * null. canBeNull = false makes the generated column NOT NULL. defaultValue = "0" gives the
     * column a default in the table ORMLite creates, so an insert that omits the column still
     * stores a value.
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
    @DatabaseField(canBeNull = false, columnName = MENU_VEICULOS, defaultValue = "0")
    private boolean menuVeiculos;
    @DatabaseField(canBeNull = false, columnName = MENU_PLACAS, defaultValue = "0")
    private boolean menuPlacas;
    @DatabaseField(canBeNull = false, columnName = MENU_CELULARES_ACESSORIOS, defaultValue = "0")
    private boolean menuCelularesAcessorios;
    @DatabaseField(canBeNull = false, columnName = MENU_ARMAS_FOGO, defaultValue = "0")
    private boolean menuArmasFogo;
    @DatabaseField(canBeNull = false, columnName = MENU_TESTEMUNHAS, defaultValue = "0")
    private boolean menuTestemunhas;
    @DatabaseField(canBeNull = false, columnName = MENU_DOCUMENTOS, defaultValue = "0")
    private boolean menuDocumentos;

    @DatabaseField(canBeNull = false, columnName = MENU_DOCUMENTOS_BANCARIOS, defaultValue = "0")
    private boolean menuDocumentosBancarios;

    /**
     * This flag is persisted like the others but has no matching text section in this class.
     */
    @DatabaseField(canBeNull = false, columnName = MENU_FINALIZAR_OCORRENCIA, defaultValue = "0")
    private boolean menuFinalizarOcorrencia;

    /**
     * The accessors below pass values straight through with no trimming or validation. Setting
     * null on a text field clears that section the next time the object is saved, and setting the
     * same value twice has no extra effect.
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

    public String getVeiculos() {
        return veiculos;
    }

    public void setVeiculos(String veiculos) {
        this.veiculos = veiculos;
    }

    public String getPlacas() {
        return placas;
    }

    public void setPlacas(String placas) {
        this.placas = placas;
    }

    public String getCelularesAcessorios() {
        return celularesAcessorios;
    }

    public void setCelularesAcessorios(String celularesAcessorios) {
        this.celularesAcessorios = celularesAcessorios;
    }

    public String getArmasFogo() {
        return armasFogo;
    }

    public void setArmasFogo(String armasFogo) {
        this.armasFogo = armasFogo;
    }

    public String getTestemunhas() {
        return testemunhas;
    }

    public void setTestemunhas(String testemunhas) {
        this.testemunhas = testemunhas;
    }

    public String getConfirmacaoDados() {
        return confirmacaoDados;
    }

    public void setConfirmacaoDados(String confirmacaoDados) {
        this.confirmacaoDados = confirmacaoDados;
    }

    /**
     * Boolean getters use the is- prefix, the JavaBean form for a primitive boolean. The setters
     * take a primitive, so passing a null Boolean from calling code fails with a
     * NullPointerException during unboxing, before the field changes.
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

    /**
     * The getter and setter for MENU_DOCUMENTOS sit here, away from the position of their field.
     * The column comes from the annotation, not from where the accessor appears.
     */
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

    public boolean isMenuVeiculos() {
        return menuVeiculos;
    }

    public void setMenuVeiculos(boolean menuVeiculos) {
        this.menuVeiculos = menuVeiculos;
    }

    public boolean isMenuPlacas() {
        return menuPlacas;
    }

    public void setMenuPlacas(boolean menuPlacas) {
        this.menuPlacas = menuPlacas;
    }

    public boolean isMenuCelularesAcessorios() {
        return menuCelularesAcessorios;
    }

    public void setMenuCelularesAcessorios(boolean menuCelularesAcessorios) {
        this.menuCelularesAcessorios = menuCelularesAcessorios;
    }

    public boolean isMenuArmasFogo() {
        return menuArmasFogo;
    }

    public void setMenuArmasFogo(boolean menuArmasFogo) {
        this.menuArmasFogo = menuArmasFogo;
    }

    public boolean isMenuTestemunhas() {
        return menuTestemunhas;
    }

    public void setMenuTestemunhas(boolean menuTestemunhas) {
        this.menuTestemunhas = menuTestemunhas;
    }


    /**
     * No code in this class derives this flag from the other flags or sections. It changes only
     * through this setter or when ORMLite loads a row.
     */
    public boolean isMenuFinalizarOcorrencia() {
        return menuFinalizarOcorrencia;
    }

    public void setMenuFinalizarOcorrencia(boolean menuFinalizarOcorrencia) {
        this.menuFinalizarOcorrencia = menuFinalizarOcorrencia;
    }

}
