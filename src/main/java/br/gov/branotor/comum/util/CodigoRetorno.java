package br.gov.branotor.comum.util;

/**
 * Codes the server puts in Retorno.codigoMensagem.
 */
public enum CodigoRetorno {

    SUCESSO(0),
    ITEM_NAO_ENCONTRADO(2),
    /**
     * The session token was refused; the app logs the user out.
     */
    TOKEN_INVALIDO(3),
    /**
     * The table asked for has not changed since the date sent; nothing to apply.
     */
    SINCRONIZADO(4),
    USUARIO_INATIVO(5),
    ITEM_DUPLICADO(8);

    private final Integer codigo;

    CodigoRetorno(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }
}
