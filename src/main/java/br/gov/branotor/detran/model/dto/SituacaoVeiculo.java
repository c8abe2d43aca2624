/*
 * Holds the vehicle-status reply as a read-only bean. It has only getters and no constructor or
 * setter, so values get in only when the fields are written directly, as a field-based JSON mapper
 * does. The string fields carry the header data, and the six nested objects carry the grouped
 * defences, fines and notices.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

/**
 * Situação de um veículo devolvida por GET veiculos/situacao/{placa}/{chassi}. Os nomes dos campos
 * são os do JSON do serviço. Contagens, flags e datas (dd/MM/yyyy) vêm como texto. Passa às abas
 * em argumentos de fragmento, por isso é Serializable.
 */
public class SituacaoVeiculo implements Serializable {

    /**
     * Every field starts null and stays null unless the reply sets it, so readers must check
     * before use. No serialVersionUID is declared, so the JVM derives one from the class shape,
     * and adding or removing a field breaks the reading of older serialized copies.
     */
    private String placa;
    private String chassi;
    private String renavam;
    /**
     * The flags are strings too, so test them with equals against the expected text, never with
     * ==, which compares references.
     */
    private String flag_impedimento;
    /**
     * Counts arrive as text such as "3", so parse them before comparing or summing;
     * Integer.parseInt throws on null or on non-numeric text.
     */
    private String quantidade_defesa;
    private String quantidade_multa;
    /**
     * The six nested objects are returned by reference, not copied, so a change made through a
     * getter's result also changes this instance.
     */
    private DefesasDetran defesas_detran;
    private DefesasDer defesas_der;
    private MultasDetran multas_detran;
    private MultasDer multas_der;
    private AutuacoesOutrosOrgaos autuacoes_outros_orgaos;
    private MultasOutrosOrgaos multas_outros_orgaos;
    private String mensagem_multas;
    private String mensagem_veiculo_recuperado;
    private String mensagem_base_minas_gerais;
    private String municipio;
    private String marca_modelo;
    private String ano_fabricacao;
    private String ano_modelo;
    private String ano_ipva;
    private String parcela;
    private String seguro;
    private String parcela_seguro_atual;
    private String ano_seguro_anterior;
    private String parcela_seguro_anterior;
    private String taxa_licenciamento;
    private String situacao_licenciamento;
    /**
     * Like the other dates, data_licenciamento is plain text to be parsed with the pattern
     * dd/MM/yyyy, not a Date object.
     */
    private String data_licenciamento;
    private String flag_emissao;
    private String numero_ar;
    private String sigla_ar;
    private String comunicado;

    public String getPlaca() {
        return placa;
    }

    public String getChassi() {
        return chassi;
    }

    public String getRenavam() {
        return renavam;
    }

    public String getFlag_impedimento() {
        return flag_impedimento;
    }

    public String getQuantidade_defesa() {
        return quantidade_defesa;
    }

    public String getQuantidade_multa() {
        return quantidade_multa;
    }

    public DefesasDetran getDefesas_detran() {
        return defesas_detran;
    }

    public DefesasDer getDefesas_der() {
        return defesas_der;
    }

    public MultasDetran getMultas_detran() {
        return multas_detran;
    }

    public MultasDer getMultas_der() {
        return multas_der;
    }

    public AutuacoesOutrosOrgaos getAutuacoes_outros_orgaos() {
        return autuacoes_outros_orgaos;
    }

    public MultasOutrosOrgaos getMultas_outros_orgaos() {
        return multas_outros_orgaos;
    }

    public String getMensagem_multas() {
        return mensagem_multas;
    }

    public String getMensagem_veiculo_recuperado() {
        return mensagem_veiculo_recuperado;
    }

    public String getMensagem_base_minas_gerais() {
        return mensagem_base_minas_gerais;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getMarca_modelo() {
        return marca_modelo;
    }

    public String getAno_fabricacao() {
        return ano_fabricacao;
    }

    public String getAno_modelo() {
        return ano_modelo;
    }

    public String getAno_ipva() {
        return ano_ipva;
    }

    public String getParcela() {
        return parcela;
    }

    public String getSeguro() {
        return seguro;
    }

    public String getParcela_seguro_atual() {
        return parcela_seguro_atual;
    }

    public String getAno_seguro_anterior() {
        return ano_seguro_anterior;
    }

    public String getParcela_seguro_anterior() {
        return parcela_seguro_anterior;
    }

    public String getTaxa_licenciamento() {
        return taxa_licenciamento;
    }

    public String getSituacao_licenciamento() {
        return situacao_licenciamento;
    }

    public String getData_licenciamento() {
        return data_licenciamento;
    }

    public String getFlag_emissao() {
        return flag_emissao;
    }

    public String getNumero_ar() {
        return numero_ar;
    }

    public String getSigla_ar() {
        return sigla_ar;
    }

    public String getComunicado() {
        return comunicado;
    }
}
