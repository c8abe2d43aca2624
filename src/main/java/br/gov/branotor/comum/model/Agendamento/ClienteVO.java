/*
 * Holds a client's two identifiers as a serializable value object; codigo is a primitive that
 * reads 0 until set, while codigoSistema stays null until set.
 */
package br.gov.branotor.comum.model.Agendamento;

import java.io.Serializable;

public class ClienteVO implements Serializable {

    private int codigo;

    private Integer codigoSistema;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigoSistema() {
        return codigoSistema;
    }

    public void setCodigoSistema(Integer codigoSistema) {
        this.codigoSistema = codigoSistema;
    }

}
