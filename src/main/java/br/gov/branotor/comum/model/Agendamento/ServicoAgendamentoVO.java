/*
 * Carries the data of one schedulable service: identifiers, description, person type, client,
 * menu, subservice, responsible person and rescheduling options. Every member is a plain getter or
 * setter with no validation or cross-field logic. The ClienteVO and Menu are held by reference, so
 * later changes made through those objects also show up here. Most fields are wrapper or object
 * types and read null until set; reagendar is the one primitive and reads false.
 */
package br.gov.branotor.comum.model.Agendamento;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.socialminas.Menu;

public class ServicoAgendamentoVO extends BaseModel {

    /**
     * Fully qualified class name kept as a string; it names a package other than this class's own,
     * and nothing in this class reads it.
     */
    public static final String CLASSE_SERVICO_AGENDAMENTO = "br.gov.branotor.egov.entidades.ServicoAgendamentoVO";
    /**
     * Kept apart from clienteVO: setting one does not update the other, so callers that use both
     * must keep them consistent.
     */
    private Integer codigoCliente;
    private Integer codigo;
    private String descricao;
    private String codigoInterno;
    private Integer tipoPessoa;
    private String informacoes;
    private ClienteVO clienteVO;
    private Menu menu;
    private Integer codigoSubservico;
    private String nomeResponsavel;
    /**
     * Primitive, so it can never be null and starts as false.
     */
    private boolean reagendar;
    private Integer tipoOperacaoMultReag;

    /**
     * Unboxing any of the Integer getters into an int while the field is still null throws
     * NullPointerException.
     */
    public Integer getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(Integer codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(Integer tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getInformacoes() {
        return informacoes;
    }

    public void setInformacoes(String informacoes) {
        this.informacoes = informacoes;
    }

    public ClienteVO getClienteVO() {
        return clienteVO;
    }

    public void setClienteVO(ClienteVO clienteVO) {
        this.clienteVO = clienteVO;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public Integer getCodigoSubservico() {
        return codigoSubservico;
    }

    public void setCodigoSubservico(Integer codigoSubservico) {
        this.codigoSubservico = codigoSubservico;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public void setNomeResponsavel(String nomeResponsavel) {
        this.nomeResponsavel = nomeResponsavel;
    }

    public boolean isReagendar() {
        return reagendar;
    }

    public void setReagendar(boolean reagendar) {
        this.reagendar = reagendar;
    }

    public Integer getTipoOperacaoMultReag() {
        return tipoOperacaoMultReag;
    }

    public void setTipoOperacaoMultReag(Integer tipoOperacaoMultReag) {
        this.tipoOperacaoMultReag = tipoOperacaoMultReag;
    }

}
