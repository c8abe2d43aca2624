package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Kind of lost or stolen bank document; codigo goes to
 * PDODocumentoBancario.tipoDocumentoBancarioId.
 */
public enum PDOTipoDocumentoBancario {
    CHEQUE_TALAO_CHEQUES(1, "Cheque/talão de cheques"),
    CARTAO_CREDITO_DEBITO(2, "Cartão de crédito/débito"),
    DOCUMENTOS_BANCARIOS_DIVERSOS(3, "Documentos bancários diversos");

    private final Integer codigo;
    private final String nome;

    PDOTipoDocumentoBancario(Integer codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    @Override
    public String toString() {
        return nome;
    }

    /**
     * Label of the type with this code; IllegalArgumentException for an unknown code.
     */
    public static String pesquisarPorCodigo(int codigo) {
        for (PDOTipoDocumentoBancario tipo : values()) {
            if (tipo.getCodigo() == codigo) {
                return tipo.getNome();
            }
        }
        throw new IllegalArgumentException();
    }
}
