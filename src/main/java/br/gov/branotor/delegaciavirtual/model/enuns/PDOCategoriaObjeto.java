/*
 * Holds a fixed set of object-category constants, each with an integer code, a description that
 * toString returns, and two boolean flags. Unlike the other constant sets, the code is an Integer
 * and there is no separate value field. Two static helpers read the flags to build filtered lists
 * of categories, one per flag, each in declaration order. The flags cannot be changed after
 * construction, so each helper returns the same membership on every call.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

import java.util.ArrayList;
import java.util.List;

public enum PDOCategoriaObjeto {
    /**
     * Codes are neither sequential nor ordered: ANIMAL is 3 while
     * OUTROS_OBJETOS_PESSOAIS_IDENTIFICACAO is 341, and constants follow label order rather than
     * code order.
     */
    ACESSORIO_PECA_ESTRUTURA_VEICULO(1, "Acessório / peça / estrutura de veículo", false, true),
    ANIMAL(3, "Animal", true, true),
    BEBIDA(15, "Bebida", false, true),
    CARREGAMENTO(17, "Carregamento", true, true),
    COMBUSTIVEL_DERIVADO_PETROLEO(28, "Combustível / derivado de petróleo", false, true),
    DINHEIRO_MOEDA(30, "Dinheiro / Moeda", true, true),
    EQUIPAMENTO_SOFTWARE_INFORMATICA(84, "Equipamento / software para informática", true, true),
    EQUIPAMENTOS_COMUNICACAO(42, "Equipamentos de comunicação / localização", true, true),
    EQUIPAMENTOS_SEGURANCA(49, "Equipamentos de segurança", false, true),
    EQUIPAMENTOS_ELETRODOMESTICOS(51, "Equipamentos eletro-domésticos", true, true),
    EQUIPAMENTOS_ELETRONICOS(62, "Equipamentos eletro-eletrônicos", true, true),
    EQUIPAMENTOS_ESPORTIVOS(72, "Equipamentos esportivos", false, true),
    EQUIPAMENTOS_FOTOGRAFICOS(74, "Equipamentos fotográficos", false, true),
    EQUIPAMENTOS_INDUSTRIAIS(76, "Equipamentos industriais", false, true),
    EQUIPAMENTOS_CONSTRUCAO(78, "Equipamentos para construção", false, true),
    EQUIPAMENTOS_ESCRITORIO(82, "Equipamentos para escritório", false, true),
    FERRAMENTAS_GERAL(126, "Ferramentas em geral", false, true),
    MATERIAIS_CONSTRUCAO_ELETRICOS_TELEFON(130, "Materiais de construção / elétricos / telefon", false, true),
    MEDICAMENTOS_SINTETICOS(188, "Medicamentos / sintéticos", true, true),
    OBJETO_ARTE_ANTIQUARIO(134, "Objeto de arte / antiquario", false, true),
    OBJETOS_ACESSORIOS_PESSOAIS(136, "Objetos / acessórios pessoais", true, true),
    OUTROS_MOBILIARIOS_GERAL(132, "Outros - mobiliários em geral", false, true),
    OUTROS_OBJETOS_PESSOAIS_IDENTIFICACAO(341, "Outros objetos pessoais / identificação", true, true),
    PAPEIS_NEGOCIAVEIS(148, "Papéis negociáveis", false, true),
    PECA_TECIDO(150, "Peça de tecido", false, true),
    SUPRIMENTOS_ELETRONICOS_INFORMATICA(207, "Suprimentos eletrônicos e informática", true, true),
    TABACARIA_GERAL(152, "Tabacaria em geral", false, true),
    UTENSILIOS_CAMA_MESA_BANHO(154, "Utensílios cama / mesa / banho", false, true),
    VESTUARIO_GERAL(156, "Vestuário em geral", false, true);

    private Integer codigo;
    private String descricao;
    /**
     * The two flags have no getters or setters, so only the static filters below read them and
     * they keep their declared values.
     */
    private boolean habilitadoPDO;
    private boolean habilitadoFUR;

    PDOCategoriaObjeto(Integer codigo, String descricao, boolean habilitadoPDO, boolean habilitadoFUR) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.habilitadoPDO = habilitadoPDO;
        this.habilitadoFUR = habilitadoFUR;
    }

    public Integer getCodigo() {
        return codigo;
    }

    /**
     * Changing the code of the single shared constant affects every caller for the rest of the
     * run.
     */
    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString(){
        return this.descricao;
    }

    /**
     * Returns a new list of constants whose habilitadoFUR flag is true. Every constant is declared
     * with true, so the list holds all 29 in declaration order. Each call builds a fresh
     * ArrayList, so a caller may add or remove entries without touching the constant set or other
     * callers' lists.
     */
    public static List<PDOCategoriaObjeto> valuesFUR(){
        List<PDOCategoriaObjeto> list = new ArrayList<>();
        for (PDOCategoriaObjeto categoria : PDOCategoriaObjeto.values()) {
            if(categoria.habilitadoFUR) list.add(categoria);
        }
        return list;
    }

    /**
     * Returns a new list of constants whose habilitadoPDO flag is true: 11 of the 29, from ANIMAL
     * through SUPRIMENTOS_ELETRONICOS_INFORMATICA in declaration order. Categories such as BEBIDA
     * or VESTUARIO_GERAL, declared with false, are left out. Each call builds a fresh list.
     */
    public static List<PDOCategoriaObjeto> valuesPDO(){
        List<PDOCategoriaObjeto> list = new ArrayList<>();
        for (PDOCategoriaObjeto categoria : PDOCategoriaObjeto.values()) {
            if(categoria.habilitadoPDO) list.add(categoria);
        }
        return list;
    }

}
