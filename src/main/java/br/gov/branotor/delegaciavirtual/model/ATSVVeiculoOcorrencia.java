/*
 * Describes one vehicle in an occurrence: its vehicle data, owner data, driver, a list of damage
 * strings, and answers about whether owner and driver details are known. It also records whether a
 * driver was present, whether driver and owner are the same person, and how many images were
 * uploaded. The nested objects and the list are held by reference and start null.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;

import java.util.List;

public class ATSVVeiculoOcorrencia extends BaseModel {
    private DadosVeiculo dadosAutomovel;
    private ATSVDadosProprietario dadosProprietario;
    private ATSVCondutor condutor;
    private List<String> danosVeiculo;
    /**
     * These Boolean objects have three states: null means not answered yet, alongside true and
     * false.
     */
    private Boolean sabeInformacaoSobreProprietario;
    private Boolean haviaCondutorNoVeiculo;
    /**
     * Unlike its neighbours this flag is primitive, so it cannot be left unanswered and starts
     * false. Its getter is named getSabeInformacaoSobreCondutor, not with an is prefix.
     */
    private boolean sabeInformacaoSobreCondutor;
    private Boolean condutorProprietario;
    /**
     * Starts at 0, which an int field gets anyway. The setter takes any int, negatives included.
     */
    private int numeroImagensUpload = 0;

    public DadosVeiculo getDadosAutomovel() {
        return dadosAutomovel;
    }

    public void setDadosAutomovel(DadosVeiculo dadosAutomovel) {
        this.dadosAutomovel = dadosAutomovel;
    }

    public ATSVDadosProprietario getDadosProprietario() {
        return dadosProprietario;
    }

    public void setDadosProprietario(ATSVDadosProprietario dadosProprietario) {
        this.dadosProprietario = dadosProprietario;
    }

    public ATSVCondutor getCondutor() {
        return condutor;
    }

    public void setCondutor(ATSVCondutor condutor) {
        this.condutor = condutor;
    }

    public List<String> getDanosVeiculo() {
        return danosVeiculo;
    }

    public void setDanosVeiculo(List<String> danosVeiculo) {
        this.danosVeiculo = danosVeiculo;
    }

    public Boolean getSabeInformacaoSobreProprietario() {
        return sabeInformacaoSobreProprietario;
    }

    public void setSabeInformacaoSobreProprietario(Boolean sabeInformacaoSobreProprietario) {
        this.sabeInformacaoSobreProprietario = sabeInformacaoSobreProprietario;
    }

    public Boolean getHaviaCondutorNoVeiculo() {
        return haviaCondutorNoVeiculo;
    }

    public void setHaviaCondutorNoVeiculo(Boolean haviaCondutorNoVeiculo) {
        this.haviaCondutorNoVeiculo = haviaCondutorNoVeiculo;
    }

    public boolean getSabeInformacaoSobreCondutor() {
        return sabeInformacaoSobreCondutor;
    }

    public void setSabeInformacaoSobreCondutor (boolean sabeInformacaoSobreCondutor) {
        this.sabeInformacaoSobreCondutor = sabeInformacaoSobreCondutor;
    }

    public Boolean getCondutorProprietario() {
        return condutorProprietario;
    }

    public void setCondutorProprietario(Boolean condutorProprietario) {
        this.condutorProprietario = condutorProprietario;
    }

    public int getNumeroImagensUpload() {
        return numeroImagensUpload;
    }

    public void setNumeroImagensUpload(int numeroImagensUpload) {
        this.numeroImagensUpload = numeroImagensUpload;
    }
}
