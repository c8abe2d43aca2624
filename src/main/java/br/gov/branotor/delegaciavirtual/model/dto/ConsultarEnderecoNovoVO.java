package br.gov.branotor.delegaciavirtual.model.dto;

import java.util.List;

/**
 * Answer of the address search: the addresses found for the first street, those for the crossing
 * street, and the message to show above them.
 */
public class ConsultarEnderecoNovoVO extends DelegaciaVirtualVO {

    private List<ConsultarEnderecoVO> enderecos;
    private List<ConsultarEnderecoVO> enderecos2;
    private String mensagemRetorno;

    public List<ConsultarEnderecoVO> getEnderecos() {
        return enderecos;
    }

    public void setEnderecos(List<ConsultarEnderecoVO> enderecos) {
        this.enderecos = enderecos;
    }

    public List<ConsultarEnderecoVO> getEnderecos2() {
        return enderecos2;
    }

    public void setEnderecos2(List<ConsultarEnderecoVO> enderecos2) {
        this.enderecos2 = enderecos2;
    }

    public String getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }

}
