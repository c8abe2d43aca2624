/*
 * Edits one personal document of the person filing the occurrence. It loads the stored
 * personal-document list. When a document type is chosen, it pre-fills the number and name from
 * either the minor's data or the person's own data, picking the source by the questionnaire's
 * isCadastroMenorOuIncapaz flag. Saving writes the whole listDocumentos back through
 * PDOOcorrenciaFacade and marks MENU_DOCUMENTOS done. Each facade failure is printed and otherwise
 * ignored.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.model.enums.TipoDocumento;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.DadosEstrangeiro;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.PDOQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;

import com.google.common.base.Strings;

/**
 * Classe para cadastro de um documento do comparecente
 */
public class PDODocumentoCadastroActivity extends BaseDocumentoCadastroActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void recuperaDocumentosPessoais() {
        try {
            // Fills listDocumentos, the same list that gravarDocumentoBanco later writes as
            // DOCUMENTOS_PESSOAIS. A failed lookup leaves the list unchanged.
            this.listDocumentos = PDOOcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Salva o documento no banco
     */
    @Override
    protected void gravarDocumentoBanco() {

        try {
            // The menu is marked, 2081 is set and the activity finishes only when updateColumn
            // returns true. A false return or an exception skips them.
            if (!PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", this.listDocumentos)) {
                return;
            }
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", true);
            setResult(Constantes.RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void verificaDocumentoPreenchido(PDODocumentoEnum tipoDocumento) {
        try {
            PDOQuestionarioOcorrencia questionario = PDOOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
            // Without a questionnaire, nothing on the form is touched.
            if (questionario == null) {
                return;
            }
            Documento documento;
            DadosEstrangeiro dadosEspecificosEstrangeiro;
            String nome;
            // The document, the foreigner data and the name all come from one source. That source
            // is the minor record when the questionnaire marks a minor or incapable registration,
            // and the person's own data otherwise.
            if (questionario.isCadastroMenorOuIncapaz()) {
                PDOMenorIncapaz menorIncapaz = PDOOcorrenciaFacade.getInstance()
                        .recuperaDadosPessoaisMenorOuIncapaz();
                documento = menorIncapaz.getDocumento();
                dadosEspecificosEstrangeiro = menorIncapaz.getDadosEspecificosEstrangeiro();
                nome = menorIncapaz.getNome();
            } else {
                PDODadosPessoais dadosPessoais = PDOOcorrenciaFacade.getInstance().recuperaDadosPessoais();
                documento = dadosPessoais.getDocumento();
                nome = dadosPessoais.getNome();
                dadosEspecificosEstrangeiro = dadosPessoais.getDadosEspecificosEstrangeiro();
            }
            // CPF and identity card read their number from Documento, while RNE and passport read
            // it from the foreigner data. A stored number is copied into the number field together
            // with the name, and disableRadioGroup receives the Sim button. An empty or null
            // number passes the Não button to disableRadioGroup instead.
            switch (tipoDocumento) {
                case CPF:
                    String cpf = documento.getCpf();
                    if (Strings.isNullOrEmpty(cpf)) {
                        disableRadioGroup(findElements.getRbSabeNumeroDocumentoNao());
                    } else {
                        disableRadioGroup(findElements.getRbSabeNumeroDocumentoSim());
                        findElements.getEdtNumeroDocumento().setText(cpf);
                        findElements.getEdtNomeEscritoDocumento().setText(nome);
                    }
                    break;
                case CARTEIRA_DE_IDENTIDADE:
                    String rg = documento.getRg();
                    if (Strings.isNullOrEmpty(rg)) {
                        disableRadioGroup(findElements.getRbSabeNumeroDocumentoNao());
                    } else {
                        findElements.getEdtNumeroDocumento().setText(rg);
                        findElements.getEdtNomeEscritoDocumento().setText(nome);
                        disableRadioGroup(findElements.getRbSabeNumeroDocumentoSim());
                    }
                    break;
                case RNE:
                    // The foreigner number is used only if its tipoDocumentoEstrangeiroId matches
                    // the chosen type. For example, stored passport data with RNE chosen calls
                    // enableRadioGroup and fills nothing.
                    if (dadosEspecificosEstrangeiro != null &&
                            TipoDocumento.RNE.getValue().equals(dadosEspecificosEstrangeiro.getTipoDocumentoEstrangeiroId())) {
                        String numeroDocumento = dadosEspecificosEstrangeiro.getNumeroDocumento();
                        if (Strings.isNullOrEmpty(numeroDocumento)) {
                            disableRadioGroup(findElements.getRbSabeNumeroDocumentoNao());
                        } else {
                            findElements.getEdtNumeroDocumento().setText(numeroDocumento);
                            findElements.getEdtNomeEscritoDocumento().setText(nome);
                            disableRadioGroup(findElements.getRbSabeNumeroDocumentoSim());
                        }
                    } else {
                        enableRadioGroup();
                    }
                    break;
                case PASSAPORTE:
                    // Follows the same rule as RNE, matched against TipoDocumento.PASSAPORTE.
                    if (dadosEspecificosEstrangeiro != null &&
                            TipoDocumento.PASSAPORTE.getValue().equals(dadosEspecificosEstrangeiro.getTipoDocumentoEstrangeiroId())) {
                        String numeroDocumento = dadosEspecificosEstrangeiro.getNumeroDocumento();
                        if (Strings.isNullOrEmpty(numeroDocumento)) {
                            disableRadioGroup(findElements.getRbSabeNumeroDocumentoNao());
                        } else {
                            findElements.getEdtNumeroDocumento().setText(numeroDocumento);
                            findElements.getEdtNomeEscritoDocumento().setText(nome);
                            disableRadioGroup(findElements.getRbSabeNumeroDocumentoSim());
                        }
                    } else {
                        enableRadioGroup();
                    }
                    break;
                // Any other document type leaves the form as it is.
                default:
                    break;
            }
        } catch (Exception ex) {
            // An exception part-way through leaves any fields already filled as they are.
            ex.printStackTrace();
        }
    }

}
