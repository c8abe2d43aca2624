/*
 * Supplies the PDO data to the shared personal-data screen for the applicant, who is titled as
 * representative when a minor or incapable person is registered. isNecessarioApagarDocumentos
 * reports whether stored personal documents must be cleared because an identity number changed,
 * and isNecessarioAtualizarEnderecoDadosOcorrencia whether the occurrence address must follow a
 * changed home or lodging address. salvarSolicitante writes the personal data and, only if that
 * succeeds, clears documents, moves the address into the minor record or occurrence data, and
 * opens the next screen. questionarioOcorrencia is loaded here only in setaSubTitulo and later
 * read by salvarSolicitante and chamaProximaTela.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class PDODadosPessoaisFragment extends BaseDadosPessoaisFragment {

    @Override
    protected void setaSubTitulo(){
        try {
            // If this load throws, the subtitle is not set and the field keeps its previous value.
            questionarioOcorrencia = PDOOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
            if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                setSubtitleBaseActivity(getString(R.string.pdo_dados_pessoais_representante));
            } else {
                setSubtitleBaseActivity(getString(R.string.pdo_dados_pessoais));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void recuperaDados() {
        try {
            dadosPessoais = PDOOcorrenciaFacade.getInstance().recuperaDadosPessoais();
            menorIncapaz = PDOOcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isNecessarioApagarDocumentos() {

        // Starting from an empty list makes a failed load count as no documents, so the method
        // returns false.
        List<PDODocumento> listDocumentos = new ArrayList<>();

        try {
            listDocumentos = PDOOcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        if (listDocumentos.isEmpty()) {
            return false;
        }

        boolean temDocumentoPrincipal = false;

        // Any one CPF, identity card, passport or RNE document is enough; the loop does not stop
        // early.
        for (PDODocumento documento : listDocumentos) {
            if (documento.getTipoDocumentoId().equals(PDODocumentoEnum.CPF.getCodigo()) ||
                    documento.getTipoDocumentoId().equals(PDODocumentoEnum.CARTEIRA_DE_IDENTIDADE.getCodigo()) ||
                    documento.getTipoDocumentoId().equals(PDODocumentoEnum.PASSAPORTE.getCodigo())
                    || documento.getTipoDocumentoId().equals(PDODocumentoEnum.RNE.getCodigo())) {
                temDocumentoPrincipal = true;
            }
        }

        // Each check runs only when the field has text and a saved value exists. The CPF is
        // unmasked before comparing, so a masked entry with the saved digits is no change; RG and
        // passport/RNE text is compared as typed.
        if (temDocumentoPrincipal) {

            String cpfSalvo = dadosPessoais.getDocumento().getCpf();

            if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteCpf().getText().toString()) && cpfSalvo != null) {
                if (!Mask.unmask(findElements.getEdtSolicitanteCpf().getText().toString()).equals(cpfSalvo)) {
                    return true;
                }
            }

            String rgSalvo = dadosPessoais.getDocumento().getRg();

            if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteRg().getText().toString()) && rgSalvo != null) {
                if (!findElements.getEdtSolicitanteRg().getText().toString().equals(rgSalvo)) {
                    return true;
                }
            }

            // Read before the isBrasileiro check, so getDadosEspecificosEstrangeiro() must return
            // an object for every applicant.
            String rnePassaporteSalvo = dadosPessoais.getDadosEspecificosEstrangeiro().getNumeroDocumento();

            if (!isBrasileiro() && !Strings.isNullOrEmpty(findElements.getEdtSolicitantePassaporteRne().getText().toString())
                    && rnePassaporteSalvo != null) {
                if (!findElements.getEdtSolicitantePassaporteRne().getText().toString().equals(rnePassaporteSalvo)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected boolean isNecessarioAtualizarEnderecoDadosOcorrencia(){

        boolean isAtualizarEndereco = false;
        try {
            // Also stores the reloaded occurrence data in the inherited field that
            // salvarSolicitante later updates.
            dadosOcorrencia = PDOOcorrenciaFacade.getInstance().recuperaDadosOcorrencia();
        // The fact address is compared only when a fact date and time exist and the probable
        // address is not known; the lodging address is compared for a tourist and the residential
        // one otherwise.
        if (!Strings.isNullOrEmpty(dadosOcorrencia.getDataHoraFato()) && !dadosOcorrencia.isSabeEnderecoProvavel()){
            if(isSelecionadoTurista()){
                if(!Util.isEnderecoIgual(dadosPessoais.getEnderecoHospedagem(), getEnderecoHospedagem())){
                    isAtualizarEndereco = true;
                }
            }else{
                if(!Util.isEnderecoIgual(dadosPessoais.getEndereco(), getEnderecoResidencial())){
                    isAtualizarEndereco = true;
                }
            }
        }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        return isAtualizarEndereco;
    }

    @Override
    protected void salvarSolicitante() {
        try {
            // Every later step depends on this write; if it returns false, nothing else is saved
            // and the screen does not change.
            if( PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS", dadosPessoais)){

                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS", true);
                // Changed documents are replaced by an empty list and the documents menu is
                // unchecked, so that step must be done again.
                if(isAlterouDocumentos) {
                    if (PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", new ArrayList<PDODocumento>())) {
                        PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", false);
                    }
                }

                if(isAlterouEndereco){
                    // For a minor, a tourist representative clears the minor's address and the
                    // flag to include the representative's; otherwise the representative's
                    // residential address is copied into the minor record, whose menu is then
                    // unchecked.
                    if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                        if(findElements.getRdbSolicitanteTuristaSim().isChecked()) {
                            menorIncapaz.setEndereco(null);
                            menorIncapaz.setIncluirEnderecoRepresentante(false);
                        }else{
                            menorIncapaz.setEndereco(dadosPessoais.getEndereco());
                        }
                        if (PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ", menorIncapaz)) {
                            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ", false);
                        }
                        alterarEnderecoDadosOcorrencia(menorIncapaz);
                    }else{
                        //atualiza endereço do fato
                        Util.atualizarEnderecoDadosOcorrencia(isSelecionadoTurista(), dadosOcorrencia, getEnderecoHospedagem(), getEnderecoResidencial());
                        // Uses the dadosOcorrencia field, which this class loads only in
                        // isNecessarioAtualizarEnderecoDadosOcorrencia.
                        if (PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrencia)){
                            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
                        }
                    }
                }

                // Runs even when the document or address writes above report failure.
                chamaProximaTela();
            }
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvaDeclarante(PDODadosPessoais dadosPessoais){
        try {
            PDOOcorrenciaFacade.getInstance().updateColumn("DECLARANTE", dadosPessoais);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void alterarEnderecoDadosOcorrencia(PDOMenorIncapaz menorIncapaz) {

        try {
            // Reloaded from the facade into a local variable that shadows the inherited field.
            PDODadosOcorrencia dadosOcorrencia = PDOOcorrenciaFacade.getInstance().recuperaDadosOcorrencia();

            if(!Strings.isNullOrEmpty(dadosOcorrencia.getDataHoraFato()) && !dadosOcorrencia.isSabeEnderecoProvavel()){

                // A tourist representative clears the fact address and sets the known-address
                // flag, so this branch is skipped on the next check; otherwise a non-tourist
                // minor's residential address becomes the fact address. A tourist minor with a
                // non-tourist representative changes nothing.
                if(findElements.getRdbSolicitanteTuristaSim().isChecked()){
                    dadosOcorrencia.setEnderecoFato(null);
                    dadosOcorrencia.setSabeEnderecoProvavel(true);
                    salvarDadosOcorrencia(dadosOcorrencia);
                }else if(!menorIncapaz.isTurista()){
                    Util.atualizarEnderecoDadosOcorrencia(menorIncapaz.isTurista(), dadosOcorrencia, null,
                            menorIncapaz.getEndereco());
                    salvarDadosOcorrencia(dadosOcorrencia);
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvarDadosOcorrencia(PDODadosOcorrencia dadosOcorrencia) {
        try {
            if(PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrencia)){
                // The occurrence menu is unchecked only after a successful write.
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void chamaProximaTela() {

        // questionarioOcorrencia must already be loaded; the minor's data screen comes next for a
        // minor or incapable person, the occurrence screen otherwise.
        if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
            (((CadastroBoletimPDOActivity) getActivity())).
                    loadFragment(new PDODadosPessoaisMenorIncapazFragment());
        } else {
            (((CadastroBoletimPDOActivity) getActivity())).
                    loadFragment(new PDODadosOcorrenciaFragment());
        }
    }
}
