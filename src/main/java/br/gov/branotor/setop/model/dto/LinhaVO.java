package br.gov.branotor.setop.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Representa uma linha.
 */
public class LinhaVO implements Serializable {

    /**
     * Holds a qualified class name from another package, so it cannot be taken from getClass().
     */
    public static final String CLASSE = "br.gov.branotor.egov.deer.entidades.grgx.sgti.LinhaVO";
    private Long id;
    /**
     * Both id and idLinha are documented as the line id. The class never copies or compares one to
     * the other, so each must be set on its own.
     */
    private Long idLinha;
    private String nomeServico;
    private String numeroLinha;
    private PontoSecaoVO pontoOrigem;
    private PontoSecaoVO pontoDestino;
    private String empresa;
    /**
     * Boxed, so a missing price stays null rather than 0.0. Unboxing it without a null check
     * throws NullPointerException.
     */
    private Double preco;
    /**
     * Boxed like preco. A null extension throws if unboxed.
     */
    private Double extensao;
    /**
     * The list setters store the caller's list itself, not a copy. Later changes to that list show
     * up here, and null is kept as null.
     */
    private List<RotaVO> percurso;
    private List<HoraPartidaVO> horaPartida;
    private String informacoesComplementares;
    /**
     * trajeto is a free String with no link to percurso or pontosParada inside this class.
     */
    private String trajeto;
    private List<PontoParadaVO> pontosParada;

    /**
     * @return Id da linha.
     */
    public Long getId() {
        return id;
    }

    /**
     * Define o ID da linha.
     * @param id Novo valor.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return Id da linha.
     */
    public Long getIdLinha() {
        return idLinha;
    }

    /**
     * @param idLinha Novo valor
     */
    public void setIdLinha(Long idLinha) {
        this.idLinha = idLinha;
    }

    /**
     * @return Nome do serviço associado a linha.
     */
    public String getNomeServico() {
        return nomeServico;
    }

    /**
     * @param nomeServico Novo valor.
     */
    public void setNomeServico(String nomeServico) {
        this.nomeServico = nomeServico;
    }

    /**
     * @return Número da linha.
     */
    public String getNumeroLinha() {
        return numeroLinha;
    }

    /**
     * @param numeroLinha Novo valor.
     */
    public void setNumeroLinha(String numeroLinha) {
        this.numeroLinha = numeroLinha;
    }

    /**
     * @return Ponto de origem da linha.
     */
    public PontoSecaoVO getPontoOrigem() {
        return pontoOrigem;
    }

    /**
     * Define o ponto de origem da linha.
     * @param pontoOrigem Novo valor.
     */
    public void setPontoOrigem(PontoSecaoVO pontoOrigem) {
        this.pontoOrigem = pontoOrigem;
    }

    /**
     * @return Ponto do destino da linha.
     */
    public PontoSecaoVO getPontoDestino() {
        return pontoDestino;
    }

    /**
     * Define o ponto de destino da linha.
     * @param pontoDestino Novo valor.
     */
    public void setPontoDestino(PontoSecaoVO pontoDestino) {
        this.pontoDestino = pontoDestino;
    }

    /**
     * @return Nome da empresa que opera a linha.
     */
    public String getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa Novo valor.
     */
    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    /**
     * @return Preço da passagem.
     */
    public Double getPreco() {
        return preco;
    }

    /**
     * Define o preço da passagem.
     * @param preco Novo valor.
     */
    public void setPreco(Double preco) {
        this.preco = preco;
    }

    /**
     * @return Extensão da linha.
     */
    public Double getExtensao() {
        return extensao;
    }

    /**
     * Define a extensão da linha.
     * @param extensao Novo valor.
     */
    public void setExtensao(Double extensao) {
        this.extensao = extensao;
    }

    /**
     * @return Percurso da linha.
     */
    public List<RotaVO> getPercurso() {
        return percurso;
    }

    /**
     * Define o percurso da linha.
     * @param percurso Novo valor.
     */
    public void setPercurso(List<RotaVO> percurso) {
        this.percurso = percurso;
    }

    /**
     * @return Hora das partidas.
     */
    public List<HoraPartidaVO> getHoraPartida() {
        return horaPartida;
    }

    /**
     * Define as horas das partidas.
     * @param horaPartida Nova lista de horas.
     */
    public void setHoraPartida(List<HoraPartidaVO> horaPartida) {
        this.horaPartida = horaPartida;
    }

    /**
     * @return Pontos de parada.
     */
    public List<PontoParadaVO> getPontosParada() {
        return pontosParada;
    }

    /**
     * @param pontosParada Nova lista com os pontos de parada.
     */
    public void setPontosParada(List<PontoParadaVO> pontosParada) {
        this.pontosParada = pontosParada;
    }

    /**
     * @return Informações complementares da linha.
     */
    public String getInformacoesComplementares() {
        return informacoesComplementares;
    }

    /**
     * @param informacoesComplementares Novo valor
     */
    public void setInformacoesComplementares(String informacoesComplementares) {
        this.informacoesComplementares = informacoesComplementares;
    }

    public String getTrajeto() {
        return trajeto;
    }

    public void setTrajeto(String trajeto) {
        this.trajeto = trajeto;
    }
}
