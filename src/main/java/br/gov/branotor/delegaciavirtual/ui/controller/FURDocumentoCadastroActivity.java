/*
 * Personal-document form for the theft report: loads the stored personal-document list, pre-fills
 * the number and name fields from the registered person, and saves the list back.
 * verificaDocumentoPreenchido reads the questionnaire to choose between the minor/incapable data
 * and the regular personal data. Then, for each document type, it either fills the fields and
 * calls disableRadioGroup with the Sim button, calls it with the Não button, or enables the group.
 * gravarDocumentoBanco writes listDocumentos to DOCUMENTOS_PESSOAIS, sets MENU_DOCUMENTOS and
 * closes with a result. Every facade failure is printed and otherwise ignored.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.model.enums.TipoDocumento;
import br.gov.branotor.comum.model.enums.TipoPessoa;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.DadosEstrangeiro;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.FURQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;

import com.google.common.base.Strings;

/**
 * Esta classe implementa regras para selecionar documentos pessoais.
 * <p>
 * Ela aproveita os itens e métodos de BaseDocumentoCadastroActivity.
 */
public class FURDocumentoCadastroActivity extends BaseDocumentoCadastroActivity {

    @Override
    protected void recuperaDocumentosPessoais() {
        try {
            // On failure, listDocumentos keeps its previous value and the user sees nothing.
            listDocumentos = FUROcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void gravarDocumentoBanco() {
        // The steps run in this order: save the column, set the menu flag, set result 2081 and
        // finish. If the save returns false or any step throws, the later ones are skipped and
        // the activity stays open.
        try {
            if (!FUROcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", listDocumentos)) {
                return;
            }
            //atualiza flag de documentos
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", true);
            this.setResult(Constantes.RESULT_OK);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Preenche os campos com o documento já cadastrado ou faz o disable caso o documento não exista.
     */
    @Override
    protected void verificaDocumentoPreenchido(PDODocumentoEnum pdoDe) {
        // The whole method sits in one try. Any failure, such as a null person object, stops it
        // where it is, and fields already filled stay filled.
        try {
            PDODadosPessoais dadosPessoais = null;
            PDOMenorIncapaz dadosMenorIncapaz = null;

            Documento documento = null;
            String nomeDocumento = "";

            DadosEstrangeiro dadosEspecificosEstrangeiro = null;
            String numeroDocumentoEstrangeiro = "";

            // With no stored questionnaire, no field is filled and no radio group is toggled.
            FURQuestionarioOcorrencia questionarioOcorrencia = FUROcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
            if (questionarioOcorrencia != null) {
                if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                    // Only one of the two person objects is loaded. Document, name and foreign
                    // data therefore all come from the same person. If the facade returns null,
                    // the getter throws and the catch ends the method.
                    dadosMenorIncapaz = FUROcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz();
                    documento = dadosMenorIncapaz.getDocumento();
                    dadosEspecificosEstrangeiro = dadosMenorIncapaz.getDadosEspecificosEstrangeiro();
                    nomeDocumento = dadosMenorIncapaz.getNome();
                } else {
                    dadosPessoais = FUROcorrenciaFacade.getInstance().recuperaDadosPessoais();
                    documento = dadosPessoais.getDocumento();
                    nomeDocumento = dadosPessoais.getNome();
                    dadosEspecificosEstrangeiro = dadosPessoais.getDadosEspecificosEstrangeiro();
                }

                // The default branch covers every other PDODocumentoEnum value and leaves the form
                // untouched.
                switch (pdoDe) {
                    case CPF:
                        // For a legal-entity report (PESSOAJURIDICA), the person's CPF is not used
                        // and the group is enabled for free choice. Otherwise, a null or empty CPF
                        // disables with the Não button, and a filled CPF is copied with the name
                        // and disables with the Sim button.
                        if (!questionarioOcorrencia.getTipoPessoa().equals(TipoPessoa.PESSOAJURIDICA)) {
                            String cpf = documento.getCpf();

                            if (Strings.isNullOrEmpty(cpf)) {
                                disableRadioGroup(findElements.getRbSabeNumeroDocumentoNao());
                            } else {
                                //Auto preencher Nome do documento
                                disableRadioGroup(findElements.getRbSabeNumeroDocumentoSim());
                                // Reached only when tipoPessoa is not PESSOAJURIDICA. Here
                                // documento comes from the person object; if it is null, getCpf
                                // throws and the catch stops the method.
                                findElements.getEdtNumeroDocumento().setText(cpf);
                                findElements.getEdtNomeEscritoDocumento().setText(nomeDocumento);
                            }
                        } else {
                            enableRadioGroup();
                        }
                        break;
                    case CARTEIRA_DE_IDENTIDADE:
                        // Same rule as CPF, but with the RG. The fields are filled before
                        // disableRadioGroup is called rather than after.
                        if (!questionarioOcorrencia.getTipoPessoa().equals(TipoPessoa.PESSOAJURIDICA)) {
                            String rg = documento.getRg();

                            if (Strings.isNullOrEmpty(rg)) {
                                disableRadioGroup(findElements.getRbSabeNumeroDocumentoNao());
                            } else {
                                //Auto preencher Nome do documento
                                findElements.getEdtNumeroDocumento().setText(rg);
                                findElements.getEdtNomeEscritoDocumento().setText(nomeDocumento);

                                disableRadioGroup(findElements.getRbSabeNumeroDocumentoSim());
                            }
                        } else {
                            enableRadioGroup();
                        }
                        break;
                    case PASSAPORTE:
                        //Auto preencher Nome do documento
                        if (dadosEspecificosEstrangeiro != null && TipoDocumento.PASSAPORTE.getValue().equals(dadosEspecificosEstrangeiro.getTipoDocumentoEstrangeiroId())) {
                            numeroDocumentoEstrangeiro = dadosEspecificosEstrangeiro.getNumeroDocumento();

                            if (Strings.isNullOrEmpty(numeroDocumentoEstrangeiro)) {
                                disableRadioGroup(findElements.getRbSabeNumeroDocumentoNao());
                            } else {
                                findElements.getEdtNumeroDocumento().setText(numeroDocumentoEstrangeiro);
                                findElements.getEdtNomeEscritoDocumento().setText(nomeDocumento);

                                disableRadioGroup(findElements.getRbSabeNumeroDocumentoSim());
                            }
                        } else {
                            enableRadioGroup();
                        }
                        break;
                    case RNE:
                        //Auto preencher Nome do documento
                        if (dadosEspecificosEstrangeiro != null && TipoDocumento.RNE.getValue().equals(dadosEspecificosEstrangeiro.getTipoDocumentoEstrangeiroId())) {
                            numeroDocumentoEstrangeiro = dadosEspecificosEstrangeiro.getNumeroDocumento();

                            // Caso numero do documento não exista, mantem disabled
                            if (Strings.isNullOrEmpty(numeroDocumentoEstrangeiro)) {
                                disableRadioGroup(findElements.getRbSabeNumeroDocumentoNao());
                            } else {
                                findElements.getEdtNumeroDocumento().setText(numeroDocumentoEstrangeiro);
                                findElements.getEdtNomeEscritoDocumento().setText(nomeDocumento);

                                disableRadioGroup(findElements.getRbSabeNumeroDocumentoSim());
                            }
                        } else {
                            enableRadioGroup();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
