/*
 * Drives the screen for the personal data of a minor or incapable person. It loads that record and
 * the person's own data from the PDOOcorrenciaFacade singleton. Before saving, it decides whether
 * the stored personal documents and the occurrence address must be reset. It then persists the
 * record and moves on to PDODadosOcorrenciaFragment. The dadosOcorrencia field filled by the
 * address check is the one the save later rewrites and stores.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class PDODadosPessoaisMenorIncapazFragment extends BaseDadosPessoaisMenorIncapazFragment {

    @Override
    protected void recuperaDados() {
        // Any exception is only printed, which leaves menorIncapaz and dadosPessoais with whatever
        // values they held before.
        try {
            this.menorIncapaz = PDOOcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz();
            this.dadosPessoais = PDOOcorrenciaFacade.getInstance().recuperaDadosPessoais();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvarMenorIncapaz() {
        try {
            // The follow-up writes and the navigation happen only when this first write returns
            // true. A false return keeps the user on this screen with nothing else changed.
            if (PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ",
                    this.menorIncapaz)) {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ", true);

                // Changed documents replace the stored personal documents with an empty list and
                // clear MENU_DOCUMENTOS. A false return from this write does not stop the
                // navigation.
                if (isAlterouDocumentos) {
                    if (PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS",
                            new ArrayList<>())) {
                        PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", false);
                    }
                }

                if (isAlterouEndereco) {
                    // Util rewrites the address inside dadosOcorrencia from the tourist flag and
                    // both filled address objects. The record is then saved and its menu cleared.
                    Util.atualizarEnderecoDadosOcorrencia(isMenorIncapazAlteradoTurista(), dadosOcorrencia, preencheEnderecoHospedagem(), preencheEnderecoResidencial());
                    if (PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrencia)) {
                        PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
                    }
                }
                chamaProximaTela();

            }
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isNecessarioApagarDocumentos() {
        // Starting from an empty list makes a failed lookup behave like having no stored
        // documents, so the method returns false.
        List<PDODocumento> list = new ArrayList<>();
        boolean isApagarDocumento = false;

        try {
            list = PDOOcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        if (list.isEmpty()) {
            return false;
        }

        // The loop only records whether any stored document is a CPF, identity card, passport or
        // RNE. Other document types never force a deletion.
        for (PDODocumento documento : list) {
            if (documento.getTipoDocumentoId().equals(PDODocumentoEnum.CPF.getCodigo()) || documento
                    .getTipoDocumentoId().equals(PDODocumentoEnum.CARTEIRA_DE_IDENTIDADE
                            .getCodigo()) || (documento.getTipoDocumentoId().equals(PDODocumentoEnum.PASSAPORTE
                            .getCodigo()) || documento.getTipoDocumentoId().equals(PDODocumentoEnum.RNE.getCodigo()))) {
                isApagarDocumento = true;
            }
        }

        if (isApagarDocumento) {
            // Each check fires only when the field is non-empty and a saved value exists. For
            // example, a typed CPF with a null cpfGravado is never compared. The CPF is unmasked
            // before comparing, while RG and passport/RNE text is compared as typed, the latter
            // only when the foreigner button is checked.
            if (!Strings.isNullOrEmpty(findElements.getEdtCpf()
                    .getText()
                    .toString()) && cpfGravado != null) {
                if (!Mask.unmask(findElements.getEdtCpf()
                        .getText()
                        .toString()).equals(cpfGravado)) {
                    return true;
                }
            }
            if (!Strings.isNullOrEmpty(findElements.getEdtRg()
                    .getText()
                    .toString()) && rgGravado != null) {
                if (!findElements.getEdtRg()
                        .getText()
                        .toString()
                        .equals(rgGravado)) {
                    return true;
                }
            }

            if (findElements.getRdbMenorIncapazEstrangeiroSim().isChecked() && !Strings.isNullOrEmpty(findElements
                    .getEdtPassaporteRne()
                    .getText()
                    .toString())) {
                if (passaporteRneGravado != null) {
                    if (!findElements.getEdtPassaporteRne()
                            .getText()
                            .toString()
                            .equals(passaporteRneGravado)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Verifica se o endereço em DadosOcorrencia precisa ser atualizado a partir dos dados do menor ou incapaz.
     *
     * @return true, se necessario atualizar, false se não.
     */
    @Override
    protected boolean isNecessarioAtualizarEnderecoDadosOcorrencia() {
        // Once the address-change alert has been shown, the method returns false straight away.
        if (isJaExibiuAlertaAlteracaoEndereco) {
            return false;
        }

        try {
            // Loads the stored occurrence into the shared dadosOcorrencia field. An occurrence
            // without dataHoraFato makes the method return false.
            dadosOcorrencia = PDOOcorrenciaFacade.getInstance().recuperaDadosOcorrencia();
            if (Strings.isNullOrEmpty(dadosOcorrencia.getDataHoraFato())) {
                return false;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        if (Strings.isNullOrEmpty(menorIncapaz.getNome())) {
            return false;
        }

        // When getSabeEnderecoProvavel is true, the occurrence address is left alone.
        if (dadosOcorrencia.getSabeEnderecoProvavel()) {
            return false;
        }

        // The remaining decision goes to Util with the tourist flag, the minor record and both
        // filled address objects.
        return Util.isNecessarioAtualizarEnderecoDadosOcorrencia(isMenorIncapazAlteradoTurista(), this.menorIncapaz, preencheEnderecoHospedagem(), preencheEnderecoResidencial());
    }


    /**
     * Casts the host to CadastroBoletimPDOActivity and loads the occurrence-data step.
     */
    @Override
    protected void chamaProximaTela() {
        ((CadastroBoletimPDOActivity) getActivity()).loadFragment(new PDODadosOcorrenciaFragment());
    }
}
