/*
 * Holds string names and suffixes for app events. MAIN_SAIR, MAIN_NOTIFICACAO and
 * LOGAR_BRASIL_CIDADAO are complete names, while every other value starts with an underscore so it
 * can be appended to a name.
 */
package br.gov.branotor.comum.util;

public class ConstantesEventos {

    public static final String MAIN_SAIR = "MAIN_SAIR";
    public static final String MAIN_NOTIFICACAO = "MAIN_NOTIFICACAO";
    /**
     * Screen numbers are not zero-padded: TELA_01 is "_1" while TELA_10 is "_10".
     */
    public static final String TELA_01 = "_1";
    public static final String TELA_02 = "_2";
    public static final String TELA_03 = "_3";
    public static final String TELA_04 = "_4";
    public static final String TELA_05 = "_5";
    public static final String TELA_06 = "_6";
    public static final String TELA_07 = "_7";
    public static final String TELA_08 = "_8";
    public static final String TELA_09 = "_9";
    public static final String TELA_10 = "_10";
    public static final String TELA_11 = "_11";
    public static final String TELA_12 = "_12";
    public static final String TELA_13 = "_13";
    public static final String TELA_14 = "_14";

    /**
     * Appending a screen and then a flow, e.g. "X" + TELA_03 + FLUXO_B, yields "X_3_B".
     */
    public static final String FLUXO_A = "_A";
    public static final String FLUXO_B = "_B";
    public static final String FLUXO_C = "_C";
    public static final String FLUXO_D = "_D";
    public static final String FLUXO_E = "_E";
    public static final String FLUXO_F = "_F";

    /**
     * The value differs from the field name, so lookups must use this constant rather than its
     * name.
     */
    public static final String LOGAR_BRASIL_CIDADAO = "LOGIN_BR_CIDADAO";
    /**
     * Action suffixes, appended the same way as the screen and flow suffixes above.
     */
    public static final String CANCELAR = "_CANCELAR";
    public static final String DOWNLOAD = "_DLD";
    public static final String COPIAR_CODIGO = "_COPIAR";
    public static final String PDF = "_PDF";
    public static final String CONDUTOR_CADASTRADO = "_CONDCAD";
    public static final String VEICULO_CADASTRADO = "_VEICCAD";
    public static final String SUBSTITUI_DISPOSITIVO = "_SUB_DISPOS";
    public static final String GRAVA_AUTORIZACAO = "_GRAVA_AUT";
    public static final String ALTERA_EMAIL = "_ALTEMAIL";
    public static final String ENDERECO_GPS = "_ENDGPS";


}
