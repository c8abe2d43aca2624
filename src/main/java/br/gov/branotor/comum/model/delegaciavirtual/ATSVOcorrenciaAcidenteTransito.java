/*
 * Maps table TBOCORRENCIAACIDENTETRANSITO through ORMLite, holding one traffic-accident report as
 * ten free-text sections plus nine boolean flags named after menu screens. The text columns carry
 * no constraints and may stay null; the flags are NOT NULL with default "0". Each field has a
 * plain getter and setter with no checks or cross-field logic, so callers decide how the text
 * sections and the flags relate. The constants give the table and column names used by the
 * annotations and can be reused in queries.
 */
package br.gov.branotor.comum.model.delegaciavirtual;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = ATSVOcorrenciaAcidenteTransito.TBOCORRENCIAACIDENTETRANSITO)
public class ATSVOcorrenciaAcidenteTransito extends BaseModel {

    /**
     * Declared static public rather than public static; the modifiers mean the same in either
     * order.
     */
    static public final String TBOCORRENCIAACIDENTETRANSITO = "TBOCORRENCIAACIDENTETRANSITO";
    /**
     * Each constant is both the column name in its annotation and the name to use in queries, so
     * renaming one renames the column and leaves data under the old name unread.
     */
    public static final String CONFIRMACAODADOS = "CONFIRMACAODADOS";
    public static final String DADOSACIDENTE = "DADOSACIDENTE";
    public static final String DINAMICAACIDENTE = "DINAMICAACIDENTE";
    public static final String OCORRENCIAASSOCIADA = "OCORRENCIAASSOCIADA";
    public static final String VEICULOSENVOLVIDOS = "VEICULOSENVOLVIDOS";
    public static final String ENDERECOACIDENTE = "ENDERECOACIDENTE";
    public static final String DECLARANTE = "DECLARANTE";
    public static final String PERGUNTASINICIAIS = "PERGUNTASINICIAIS";
    public static final String VEICULOPRINCIPAL = "VEICULOPRINCIPAL";
    public static final String TESTEMUNHAS = "TESTEMUNHAS";
    /**
     * Column names for the nine boolean flags; MENUDADOSPROPRIETARIO and MENUDADOSCONDUTOR have no
     * matching text column in this class.
     */
    public static final String MENUPERGUNTASINICIAIS = "MENUPERGUNTASINICIAIS";
    public static final String MENUDADOSACIDENTE = "MENUDADOSACIDENTE";
    public static final String MENUENDERECOACIDENTE = "MENUENDERECOACIDENTE";
    public static final String MENUDADOSPROPRIETARIO = "MENUDADOSPROPRIETARIO";
    public static final String MENUDADOSCONDUTOR = "MENUDADOSCONDUTOR";
    public static final String MENUVEICULOPRINCIPAL = "MENUVEICULOPRINCIPAL";
    public static final String MENUVEICULOSENVOLVIDOS = "MENUVEICULOSENVOLVIDOS";
    public static final String MENUTESTEMUNHAS = "MENUTESTEMUNHAS";
    public static final String MENUDINAMICAACIDENTE = "MENUDINAMICAACIDENTE";

    /**
     * The text columns set neither width nor canBeNull, so ORMLite's defaults apply and each may
     * be stored as null.
     */
    @DatabaseField(columnName = CONFIRMACAODADOS)
    private String confirmacaoDados;
    
    @DatabaseField(columnName = DECLARANTE)
    private String declarante;

    @DatabaseField(columnName = DADOSACIDENTE)
    private String dadosAcidente;

    @DatabaseField(columnName = PERGUNTASINICIAIS)
    private String perguntasIniciais;

    @DatabaseField(columnName = ENDERECOACIDENTE)
    private String enderecoAcidente;

    @DatabaseField(columnName = VEICULOPRINCIPAL)
    private String veiculoPrincipal;

    @DatabaseField(columnName = VEICULOSENVOLVIDOS)
    private String veiculosEnvolvidos;

    @DatabaseField(columnName = TESTEMUNHAS)
    private String testemunhas;

    /**
     * Together with confirmacaoDados and declarante, one of the three text sections that has no
     * matching boolean flag.
     */
    @DatabaseField(columnName = OCORRENCIAASSOCIADA)
    private String ocorrenciaAssociada;

    @DatabaseField(columnName = DINAMICAACIDENTE)
    private String dinamicaAcidente;

    /**
     * defaultValue "0" acts on rows the database fills itself; an object saved by ORMLite sends
     * its own value, which for a primitive boolean is false until set.
     */
    @DatabaseField(canBeNull = false, columnName = MENUPERGUNTASINICIAIS, defaultValue = "0")
    private boolean menuPerguntasIniciais;

    @DatabaseField(canBeNull = false, columnName = MENUDADOSACIDENTE, defaultValue = "0")
    private boolean menuDadosAcidente;

    @DatabaseField(canBeNull = false, columnName = MENUDINAMICAACIDENTE, defaultValue = "0")
    private boolean menuDinamicaAcidente;

    @DatabaseField(canBeNull = false, columnName = MENUENDERECOACIDENTE, defaultValue = "0")
    private boolean menuEnderecoAcidente;

    /**
     * This flag and the next one have no text section of their own in this class.
     */
    @DatabaseField(canBeNull = false, columnName = MENUDADOSPROPRIETARIO, defaultValue = "0")
    private boolean menuDadosProprietario;

    @DatabaseField(canBeNull = false, columnName = MENUDADOSCONDUTOR, defaultValue = "0")
    private boolean menuDadosCondutor;

    @DatabaseField(canBeNull = false, columnName = MENUVEICULOPRINCIPAL, defaultValue = "0")
    private boolean menuVeiculoPrincipal;

    @DatabaseField(canBeNull = false, columnName = MENUVEICULOSENVOLVIDOS, defaultValue = "0")
    private boolean menuVeiculosEnvolvidos;

    @DatabaseField(canBeNull = false, columnName = MENUTESTEMUNHAS, defaultValue = "0")
    private boolean menuTestemunhas;

    /**
     * Getters return the stored text exactly as held, with no parsing or trimming.
     */
    public String getConfirmacaoDados() {
        return confirmacaoDados;
    }

    public void setConfirmacaoDados(String confirmacaoDados) {
        this.confirmacaoDados = confirmacaoDados;
    }

    public String getDeclarante() {
        return declarante;
    }

    public void setDeclarante(String declarante) {
        this.declarante = declarante;
    }

    public String getDadosAcidente() {
        return dadosAcidente;
    }

    public void setDadosAcidente(String dadosAcidente) {
        this.dadosAcidente = dadosAcidente;
    }

    public String getPerguntasIniciais() {
        return perguntasIniciais;
    }

    public void setPerguntasIniciais(String perguntasIniciais) {
        this.perguntasIniciais = perguntasIniciais;
    }

    public String getEnderecoAcidente() {
        return enderecoAcidente;
    }

    public void setEnderecoAcidente(String enderecoAcidente) {
        this.enderecoAcidente = enderecoAcidente;
    }

    public String getVeiculoPrincipal() {
        return veiculoPrincipal;
    }

    public void setVeiculoPrincipal(String veiculoPrincipal) {
        this.veiculoPrincipal = veiculoPrincipal;
    }

    public String getVeiculosEnvolvidos() {
        return veiculosEnvolvidos;
    }

    public void setVeiculosEnvolvidos(String veiculosEnvolvidos) {
        this.veiculosEnvolvidos = veiculosEnvolvidos;
    }

    public String getOcorrenciaAssociada() {
        return ocorrenciaAssociada;
    }

    public void setOcorrenciaAssociada(String ocorrenciaAssociada) {
        this.ocorrenciaAssociada = ocorrenciaAssociada;
    }

    public String getTestemunhas() {
        return testemunhas;
    }

    public void setTestemunhas(String testemunhas) {
        this.testemunhas = testemunhas;
    }

    public String getDinamicaAcidente() {
        return dinamicaAcidente;
    }

    public void setDinamicaAcidente(String dinamicaAcidente) {
        this.dinamicaAcidente = dinamicaAcidente;
    }

    /**
     * Reads the flag written by setMenuPerguntasIniciais.
     */
    public boolean isMenuPerguntasInicias() {
        return menuPerguntasIniciais;
    }

    public void setMenuPerguntasIniciais(boolean menuPerguntasIniciais) {
        this.menuPerguntasIniciais = menuPerguntasIniciais;
    }

    public boolean isMenuDadosAcidente() {
        return menuDadosAcidente;
    }

    public void setMenuDadosAcidente(boolean menuDadosAcidente) {
        this.menuDadosAcidente = menuDadosAcidente;
    }

    public boolean isMenuEnderecoAcidente() {
        return menuEnderecoAcidente;
    }

    public void setMenuEnderecoAcidente(boolean menuEnderecoAcidente) {
        this.menuEnderecoAcidente = menuEnderecoAcidente;
    }

    public boolean isMenuDadosProprietario() {
        return menuDadosProprietario;
    }

    public void setMenuDadosProprietario(boolean menuDadosProprietario) {
        this.menuDadosProprietario = menuDadosProprietario;
    }

    public boolean isMenuDadosCondutor() {
        return menuDadosCondutor;
    }

    public void setMenuDadosCondutor(boolean menuDadosCondutor) {
        this.menuDadosCondutor = menuDadosCondutor;
    }

    public boolean isMenuVeiculoPrincipal() {
        return menuVeiculoPrincipal;
    }

    public void setMenuVeiculoPrincipal(boolean menuVeiculoPrincipal) {
        this.menuVeiculoPrincipal = menuVeiculoPrincipal;
    }

    public boolean isMenuVeiculosEnvolvidos() {
        return menuVeiculosEnvolvidos;
    }

    public void setMenuVeiculosEnvolvidos(boolean menuVeiculosEnvolvidos) {
        this.menuVeiculosEnvolvidos = menuVeiculosEnvolvidos;
    }

    public boolean isMenuTestemunhas() {
        return menuTestemunhas;
    }

    public void setMenuTestemunhas(boolean menuTestemunhas) {
        this.menuTestemunhas = menuTestemunhas;
    }

    /**
     * Last flag accessor; the flags can be set in any order and none depends on another.
     */
    public boolean isMenuDinamicaAcidente() {
        return menuDinamicaAcidente;
    }

    public void setMenuDinamicaAcidente(boolean menuDinamicaAcidente) {
        this.menuDinamicaAcidente = menuDinamicaAcidente;
    }

}
