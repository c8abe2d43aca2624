/*
 * Holds a fixed set of accident-cause constants, each pairing an integer value with a four-digit
 * code string and a label that toString returns. Getters expose the three fields and setters
 * change them on the single shared instance of each constant, so a change is visible to every
 * caller.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum MotivoAcidente {
    /**
     * Code does not follow from value by one rule: ANIMAL_NA_PISTA pairs 23 with 0202 while
     * AQUAPLANAGEM pairs 207 with 0228, so each mapping is looked up per constant. Constants are
     * declared in label order, so values() is not sorted by value or code.
     */
    AGRESSOES_BRIGAS(22, "0201", "Agressões / brigas em decorrência de manobras"),
    ANIMAL_NA_PISTA(23, "0202", "Animal na pista"),
    AQUAPLANAGEM(207, "0228", "Aquaplanagem"),
    AVANCO_DE_SINAL(202, "0223", "Avanço de sinal"),
    CARGA_MAL_ACONDICIONADA(26, "0205", "Carga mal acondicionada"),
    CONDUTA_INADEQUADA_PEDESTRE(206, "0227", "Conduta inadequada do pedestre"),
    CONTRAMAO_DE_DIRECAO(27, "0206", "Contramão de direção"),
    DEFEITO_NA_SINALIZACAO(28, "0207", "Defeito na sinalização"),
    DEFEITO_NA_VIA(29, "0208", "Defeito na via"),
    DEFEITO_NO_VEICULO(30, "0209", "Defeito no veículo"),
    DERRAPAGEM(31, "0210", "Derrapagem"),
    DESOBEDECER_PARADA_OBRIGATORIA(203, "0224", "Desobedecer parada obrigatória"),
    DIRIGIR_EMBRIAGADO(199, "0220", "Dirigir embriagado/alcoolizado"),
    DIRIGIR_DROGADO(201, "0222", "Dirigir sob efeito de droga ilicita"),
    DIRIGIR_MEDICADO(200, "0221", "Dirigir sob efeito de medicamentos"),
    DORMIR_AO_VOLANTE(198, "0219", "Dormir ao volante"),
    FALTA_DE_ATENCAO(32, "0211", "Falta de atenção"),
    LINHA_COM_CEROL(39, "0218", "Linha com cerol (papagaio / pipa)"),
    MA_VISIBILIDADE(33, "0212", "Má visibilidade"),
    NAO_DAR_PREFERENCIA(205, "0226", "Não dar preferência"),
    NAO_MANTER_DISTANCIA(34, "0213", "Não manter distância de segurança"),
    /**
     * OUTROS pairs value 40 with 0299, the only code here outside the run of consecutive suffixes,
     * and sits in label order rather than last.
     */
    OUTROS(40, "0299", "Outros - Causas relacionadas a trânsito"),
    RETORNO_PROIBIDO(204, "0225", "Retorno/conversão em local proibido"),
    ULTRAPASSAGEM_FORCADA(35, "0214", "Ultrapassagem forçada"),
    ULTRAPASSAGEM_PROIBIDA(36, "0215", "Ultrapassagem proibida"),
    USO_DE_CELULAR(37, "0216", "Uso de celular"),
    VELOCIDADE_INCOMPATIVEL(38, "0217", "Velocidade incompatível");

    private String codigo;
    private Integer value;
    private String nome;

    /**
     * The parameter order (value first) differs from the field order (codigo first); the
     * assignments are by name, so the field order carries no meaning.
     */
    MotivoAcidente(Integer value, String codigo, String nome){
        this.codigo = codigo;
        this.value = value;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Changing the value of the shared constant affects every later reader.
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}
