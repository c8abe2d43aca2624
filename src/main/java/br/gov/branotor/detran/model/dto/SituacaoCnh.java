/*
 * Collects one record as forty-five private String fields plus a list of SituacaoCnhOcorrencia
 * entries, each reached through a getter and setter pair that only stores or returns the value.
 * Field declarations are interleaved with accessors, and several fields sit below the methods that
 * use them, which Java allows for instance fields read inside method bodies. Every value,
 * including dates, times, counts and indicators, is kept as raw text and is null until set, and
 * the class never cross-checks one field against another.
 */
package br.gov.branotor.detran.model.dto;

import java.util.List;

@SuppressWarnings("SpellCheckingInspection, unused")
public class SituacaoCnh {
    /**
     * codigo_etapa and descricao_etapa are separate fields; setting one leaves the other as it
     * was, so a code and its description can disagree unless callers set both.
     */
    private String codigo_etapa;
    private String descricao_etapa;
    private String codigo_retorno_binco;
    private String descricao_retorno_binco;
    /**
     * Date and time are split across data_entrega_lote and hora_entrega_lote, while
     * data_hora_status holds both in one String; none is parsed, so any format is accepted.
     */
    private String data_entrega_lote;
    private String hora_entrega_lote;
    private String data_hora_status;
    private String codigo_transacao_binco;
    private String descricao_transacao_binco;
    private String codigo_rejeicao;
    private String texto_livre_rejeicao;
    /**
     * Stored as text, and nothing in the class ties it to the size of ocorrencias, so the two may
     * differ; a caller needing a number must parse it and handle non-numeric or null input.
     */
    private String quantidade_motivo_rejeicao;

    /**
     * Reads titulo_motivo_rejeicao, which is declared just below; a method body may refer to an
     * instance field declared later in the class.
     */
    public String getTitulo_motivo_rejeicao() {
        return titulo_motivo_rejeicao;
    }

    public void setTitulo_motivo_rejeicao(String titulo_motivo_rejeicao) {
        this.titulo_motivo_rejeicao = titulo_motivo_rejeicao;
    }

    private String titulo_motivo_rejeicao;
    private String data_retorno_binco;
    private String indica_tem_formulario;
    private String numero_pgu;
    private String digito_pgu;
    private String prazo;
    private String cpf;
    private String data_nascimento;
    private String numero_renach;
    private String nome_condutor;
    private String numero_formulario_renach;
    private String descricao_situacao_cnh;

    /**
     * situacao_cnh and descricao_situacao_cnh are independent fields, as are descricao_situacao
     * and descricao_situacao_entrega; each has its own accessor pair and none is filled from
     * another.
     */
    public String getSituacao_cnh() {
        return situacao_cnh;
    }

    public void setSituacao_cnh(String situacao_cnh) {
        this.situacao_cnh = situacao_cnh;
    }

    private String situacao_cnh;
    private String titulo_motivo_devolucao;
    private String data_ar_correio;
    private String numero_ar_correio;
    private String descricao_situacao_entrega;
    private String texto_ar_correio;
    private String tipo_documento;
    private String descricao_situacao;
    private String titulo_entrega;
    private String titulo_hora_entrega;
    private String titulo_motivo_baixa;
    /**
     * mensagem1 and mensagem are two distinct fields with separate accessors; writing one never
     * changes the other.
     */
    private String mensagem1;
    private String mensagem;
    private String flag_erro;
    /**
     * The five campo_vazio fields are ordinary Strings like the rest, holding whatever their
     * setters receive and null by default.
     */
    private String campo_vazio1;
    private String campo_vazio2;
    private String campo_vazio3;
    private String campo_vazio4;
    private String campo_vazio5;

    public String getDescricao_acao1() {
        return descricao_acao1;
    }

    public void setDescricao_acao1(String descricao_acao1) {
        this.descricao_acao1 = descricao_acao1;
    }

    /**
     * descricao_acao1 is declared after its accessors and descricao_acao2 directly after it, but
     * the descricao_acao2 accessors appear much further down the class.
     */
    private String descricao_acao1;
    private String descricao_acao2;

    /**
     * Returns the very list held in the field, not a copy, so adding or removing entries through
     * the result changes this object; it is null until setOcorrencias runs, so callers iterating
     * it must check for null first.
     */
    public List<SituacaoCnhOcorrencia> getOcorrencias() {
        return ocorrencias;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * through getOcorrencias, and passing null clears the field.
     */
    public void setOcorrencias(List<SituacaoCnhOcorrencia> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }

    private List<SituacaoCnhOcorrencia> ocorrencias;

    public String getDescricao_situacao_cnh() {
        return descricao_situacao_cnh;
    }

    public void setDescricao_situacao_cnh(String descricao_situacao_cnh) {
        this.descricao_situacao_cnh = descricao_situacao_cnh;
    }

    public String getTitulo_hora_entrega() {
        return titulo_hora_entrega;
    }

    public void setTitulo_hora_entrega(String titulo_hora_entrega) {
        this.titulo_hora_entrega = titulo_hora_entrega;
    }

    public String getTitulo_motivo_devolucao() {
        return titulo_motivo_devolucao;
    }

    public void setTitulo_motivo_devolucao(String titulo_motivo_devolucao) {
        this.titulo_motivo_devolucao = titulo_motivo_devolucao;
    }

    public String getNumero_pgu() {
        return numero_pgu;
    }

    public void setNumero_pgu(String numero_pgu) {
        this.numero_pgu = numero_pgu;
    }

    public String getCodigo_etapa() {
        return codigo_etapa;
    }

    public void setCodigo_etapa(String codigo_etapa) {
        this.codigo_etapa = codigo_etapa;
    }

    /**
     * The binco fields (codigo_retorno_binco, descricao_retorno_binco, codigo_transacao_binco,
     * descricao_transacao_binco, data_retorno_binco) are set and read one by one; no method groups
     * them.
     */
    public String getCodigo_transacao_binco() {
        return codigo_transacao_binco;
    }

    public void setCodigo_transacao_binco(String codigo_transacao_binco) {
        this.codigo_transacao_binco = codigo_transacao_binco;
    }

    public String getData_entrega_lote() {
        return data_entrega_lote;
    }

    public void setData_entrega_lote(String data_entrega_lote) {
        this.data_entrega_lote = data_entrega_lote;
    }

    public String getDescricao_etapa() {
        return descricao_etapa;
    }

    public void setDescricao_etapa(String descricao_etapa) {
        this.descricao_etapa = descricao_etapa;
    }

    public String getData_retorno_binco() {
        return data_retorno_binco;
    }

    public void setData_retorno_binco(String data_retorno_binco) {
        this.data_retorno_binco = data_retorno_binco;
    }

    public String getData_hora_status() {
        return data_hora_status;
    }

    public void setData_hora_status(String data_hora_status) {
        this.data_hora_status = data_hora_status;
    }

    public String getDigito_pgu() {
        return digito_pgu;
    }

    public void setDigito_pgu(String digito_pgu) {
        this.digito_pgu = digito_pgu;
    }

    public String getPrazo() {
        return prazo;
    }

    public void setPrazo(String prazo) {
        this.prazo = prazo;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    /**
     * Kept as text rather than a boolean, so any indicator value arrives unchanged and callers
     * decide what counts as true.
     */
    public String getIndica_tem_formulario() {
        return indica_tem_formulario;
    }

    public void setIndica_tem_formulario(String indica_tem_formulario) {
        this.indica_tem_formulario = indica_tem_formulario;
    }

    public String getData_ar_correio() {
        return data_ar_correio;
    }

    public void setData_ar_correio(String data_ar_correio) {
        this.data_ar_correio = data_ar_correio;
    }

    /**
     * Accessors for the campo_vazio fields are scattered out of numeric order (2, 3, 1, then 5,
     * 4), so search by name when adding or removing one.
     */
    public String getCampo_vazio2() {
        return campo_vazio2;
    }

    public void setCampo_vazio2(String campo_vazio2) {
        this.campo_vazio2 = campo_vazio2;
    }

    public String getMensagem1() {
        return mensagem1;
    }

    public void setMensagem1(String mensagem1) {
        this.mensagem1 = mensagem1;
    }

    public String getCampo_vazio3() {
        return campo_vazio3;
    }

    public void setCampo_vazio3(String campo_vazio3) {
        this.campo_vazio3 = campo_vazio3;
    }

    public String getDescricao_situacao_entrega() {
        return descricao_situacao_entrega;
    }

    public void setDescricao_situacao_entrega(String descricao_situacao_entrega) {
        this.descricao_situacao_entrega = descricao_situacao_entrega;
    }

    public String getDescricao_retorno_binco() {
        return descricao_retorno_binco;
    }

    public void setDescricao_retorno_binco(String descricao_retorno_binco) {
        this.descricao_retorno_binco = descricao_retorno_binco;
    }

    public String getCampo_vazio1() {
        return campo_vazio1;
    }

    public void setCampo_vazio1(String campo_vazio1) {
        this.campo_vazio1 = campo_vazio1;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * Same name as the field in Recurso but unrelated to it in code; this class keeps its own
     * value alongside mensagem and mensagem1.
     */
    public String getFlag_erro() {
        return flag_erro;
    }

    public void setFlag_erro(String flag_erro) {
        this.flag_erro = flag_erro;
    }

    public String getCodigo_retorno_binco() {
        return codigo_retorno_binco;
    }

    public void setCodigo_retorno_binco(String codigo_retorno_binco) {
        this.codigo_retorno_binco = codigo_retorno_binco;
    }

    public String getData_nascimento() {
        return data_nascimento;
    }

    public void setData_nascimento(String data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public String getHora_entrega_lote() {
        return hora_entrega_lote;
    }

    public void setHora_entrega_lote(String hora_entrega_lote) {
        this.hora_entrega_lote = hora_entrega_lote;
    }

    public String getDescricao_situacao() {
        return descricao_situacao;
    }

    public void setDescricao_situacao(String descricao_situacao) {
        this.descricao_situacao = descricao_situacao;
    }

    public String getTitulo_entrega() {
        return titulo_entrega;
    }

    public void setTitulo_entrega(String titulo_entrega) {
        this.titulo_entrega = titulo_entrega;
    }

    public String getTexto_livre_rejeicao() {
        return texto_livre_rejeicao;
    }

    public void setTexto_livre_rejeicao(String texto_livre_rejeicao) {
        this.texto_livre_rejeicao = texto_livre_rejeicao;
    }

    public String getCodigo_rejeicao() {
        return codigo_rejeicao;
    }

    public void setCodigo_rejeicao(String codigo_rejeicao) {
        this.codigo_rejeicao = codigo_rejeicao;
    }

    public String getNumero_formulario_renach() {
        return numero_formulario_renach;
    }

    public void setNumero_formulario_renach(String numero_formulario_renach) {
        this.numero_formulario_renach = numero_formulario_renach;
    }

    public String getDescricao_acao2() {
        return descricao_acao2;
    }

    public void setDescricao_acao2(String descricao_acao2) {
        this.descricao_acao2 = descricao_acao2;
    }

    public String getTipo_documento() {
        return tipo_documento;
    }

    public void setTipo_documento(String tipo_documento) {
        this.tipo_documento = tipo_documento;
    }

    public String getNome_condutor() {
        return nome_condutor;
    }

    public void setNome_condutor(String nome_condutor) {
        this.nome_condutor = nome_condutor;
    }

    /**
     * Returns the count exactly as stored text: for example "3" stays the String "3", while
     * ocorrencias may hold any number of entries or be null.
     */
    public String getQuantidade_motivo_rejeicao() {
        return quantidade_motivo_rejeicao;
    }

    public void setQuantidade_motivo_rejeicao(String quantidade_motivo_rejeicao) {
        this.quantidade_motivo_rejeicao = quantidade_motivo_rejeicao;
    }

    public String getTitulo_motivo_baixa() {
        return titulo_motivo_baixa;
    }

    public void setTitulo_motivo_baixa(String titulo_motivo_baixa) {
        this.titulo_motivo_baixa = titulo_motivo_baixa;
    }

    public String getDescricao_transacao_binco() {
        return descricao_transacao_binco;
    }

    public void setDescricao_transacao_binco(String descricao_transacao_binco) {
        this.descricao_transacao_binco = descricao_transacao_binco;
    }

    public String getNumero_renach() {
        return numero_renach;
    }

    public void setNumero_renach(String numero_renach) {
        this.numero_renach = numero_renach;
    }

    public String getTexto_ar_correio() {
        return texto_ar_correio;
    }

    public void setTexto_ar_correio(String texto_ar_correio) {
        this.texto_ar_correio = texto_ar_correio;
    }

    public String getCampo_vazio5() {
        return campo_vazio5;
    }

    public void setCampo_vazio5(String campo_vazio5) {
        this.campo_vazio5 = campo_vazio5;
    }

    public String getNumero_ar_correio() {
        return numero_ar_correio;
    }

    public void setNumero_ar_correio(String numero_ar_correio) {
        this.numero_ar_correio = numero_ar_correio;
    }

    public String getCampo_vazio4() {
        return campo_vazio4;
    }

    /**
     * Adding a field needs its own getter and setter, as every field here is private and no other
     * method reads or writes it.
     */
    public void setCampo_vazio4(String campo_vazio4) {
        this.campo_vazio4 = campo_vazio4;
    }
}
