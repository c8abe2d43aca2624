/*
 * Loads, checks and saves the requester's personal data for an FUR occurrence record, filling
 * hooks that its base fragment calls. All reads and writes go through the FUROcorrenciaFacade
 * singleton, and each save is a named updateColumn followed, on success, by atualizarMenu for that
 * section. The fields questionarioOcorrencia, dadosPessoais, menorIncapaz and dadosOcorrencia are
 * shared between hooks. In this file dadosOcorrencia is loaded only by
 * isNecessarioAtualizarEnderecoDadosOcorrencia, and the non-minor address branch of
 * salvarSolicitante writes that loaded object back. After a successful save, control moves to the
 * minor's form or to the occurrence form, depending on the questionnaire.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.Nacionalidade;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class FURDadosPessoaisFragment extends BaseDadosPessoaisFragment {

    @Override
    protected void setaSubTitulo() {
        // Besides choosing the subtitle, this loads questionarioOcorrencia, which
        // salvarSolicitante and chamaProximaTela read later. If the facade throws, the field keeps
        // its previous value and no subtitle is set.
        try {
            this.questionarioOcorrencia = FUROcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
            if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                setSubtitleBaseActivity(getString(R.string.pdo_dados_pessoais_representante));
            } else {
                setSubtitleBaseActivity(getString(R.string.pdo_dados_pessoais));
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void recuperaDados() {
        try {
            // Both loads share one try, so if the first throws, menorIncapaz is not refreshed
            // either; any Exception is only printed.
            this.dadosPessoais = FUROcorrenciaFacade.getInstance().recuperaDadosPessoais();
            this.menorIncapaz = FUROcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isNecessarioApagarDocumentos() {
        // Starts as an empty list, so a failed facade call falls through to the empty check and
        // returns false.
        List<PDODocumento> documentosGravados = new ArrayList<>();
        boolean possuiOutroDocumentoGravado = false;
        try {
            documentosGravados = FUROcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        if (documentosGravados.isEmpty()) {
            return false;
        } else {
            // Sets the flag if at least one stored document is a CPF, identity card, passport or
            // RNE; the loop does not stop early.
            for (PDODocumento doc :
                    documentosGravados) {
                if (doc.getTipoDocumentoId().equals(PDODocumentoEnum.CPF.getCodigo())
                        || doc.getTipoDocumentoId().equals(PDODocumentoEnum.CARTEIRA_DE_IDENTIDADE.getCodigo())
                        || doc.getTipoDocumentoId().equals(PDODocumentoEnum.PASSAPORTE.getCodigo())
                        || doc.getTipoDocumentoId().equals(PDODocumentoEnum.RNE.getCodigo())) {
                    possuiOutroDocumentoGravado = true;
                }
            }
            if (possuiOutroDocumentoGravado) {
                // Each identity field counts as changed only when the typed text is non-empty, a
                // stored value exists and the two differ. The typed CPF goes through Mask.unmask
                // first, while RG and passport/RNE are compared as typed. The first difference
                // found returns true.
                String cpfGravado = dadosPessoais.getDocumento().getCpf();
                if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteCpf().getText().toString()) && cpfGravado != null && !Mask.unmask(findElements.getEdtSolicitanteCpf().getText().toString()).equals(cpfGravado)) {
                    return true;
                }
                String rgGravado = dadosPessoais.getDocumento().getRg();
                if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteRg().getText().toString()) && rgGravado != null && !findElements.getEdtSolicitanteRg().getText().toString().equals(rgGravado)) {
                    return true;
                }
                // Passport/RNE is compared only for a non-Brazilian requester.
                String passaporteRneGravado = dadosPessoais.getDadosEspecificosEstrangeiro().getNumeroDocumento();
                if (!isBrasileiro() && !Strings.isNullOrEmpty(findElements.getEdtSolicitantePassaporteRne().getText().toString()) && passaporteRneGravado != null && !findElements.getEdtSolicitantePassaporteRne().getText().toString().equals(passaporteRneGravado)) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    protected boolean isNecessarioAtualizarEnderecoDadosOcorrencia() {
        boolean necessarioAtualizacao = false;
        try {
            // Refreshes the shared dadosOcorrencia field, which salvarSolicitante later writes
            // back in the non-minor case.
            this.dadosOcorrencia = FUROcorrenciaFacade.getInstance().recuperaDadosOcorrencia();

            // Only an occurrence that already has a fact date-time is considered. When it has
            // none, the result stays false, and when a probable address is already known it
            // returns false at once.
            if (!Strings.isNullOrEmpty(dadosOcorrencia.getDataHoraFato())) {
                if (dadosOcorrencia.isSabeEnderecoProvavel()) {
                    return false;
                }

                // Tourists are compared by lodging address and everyone else by residential
                // address. An update is needed when the stored and typed addresses differ.
                if (isSelecionadoTurista()) {
                    necessarioAtualizacao = Util.isEnderecoIgual(dadosPessoais.getEnderecoHospedagem(), getEnderecoHospedagem()) != true;
                } else {
                    necessarioAtualizacao = Util.isEnderecoIgual(dadosPessoais.getEndereco(), getEnderecoResidencial()) != true;
                }
            }

        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        return necessarioAtualizacao;
    }


    @Override
    protected void salvaDeclarante(PDODadosPessoais temp) {
        try {
            // Persists the given object under the "DECLARANTE" column; the boolean result is
            // ignored and failures are only printed.
            FUROcorrenciaFacade.getInstance().updateColumn("DECLARANTE", temp);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void alterarEnderecoDadosOcorrencia(PDOMenorIncapaz temp) {

        try {
            // Reads a fresh copy from the facade rather than using the dadosOcorrencia field.
            PDODadosOcorrencia dadosOcorrenciaTemp = FUROcorrenciaFacade.getInstance().recuperaDadosOcorrencia();

            if (!Strings.isNullOrEmpty(dadosOcorrenciaTemp.getDataHoraFato())) {
                if (dadosOcorrenciaTemp.isSabeEnderecoProvavel()) {
                    return;
                }

                // When the requester is marked as a tourist, the fact address is cleared and
                // sabeEnderecoProvavel is set to true. Any later call then returns early at the
                // check above, as does isNecessarioAtualizarEnderecoDadosOcorrencia.
                if (findElements.getRdbSolicitanteTuristaSim().isChecked()) {
                    dadosOcorrenciaTemp.setEnderecoFato(null);
                    dadosOcorrenciaTemp.setSabeEnderecoProvavel(true);
                    salvarDadosOcorrencia(dadosOcorrenciaTemp);
                } else if (temp.isTurista() != true) {
                    Util.atualizarEnderecoDadosOcorrencia(temp.isTurista(), dadosOcorrenciaTemp, null, temp.getEndereco());
                    salvarDadosOcorrencia(dadosOcorrenciaTemp);
                }
            }

        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvarDadosOcorrencia(PDODadosOcorrencia dadosOcorrenciaTemp) {
        try {
            // The menu entry is marked only when the column write reports success.
            if (FUROcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrenciaTemp)) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvarSolicitante() {
        try {
            // Every later step, including moving to the next screen, runs only if the personal
            // data was written, so a failed write leaves the user on this form.
            if (FUROcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS", this.dadosPessoais)) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS", true);
                if (isAlterouDocumentos) {
                    // Changed documents replace the stored document list with an empty list and
                    // mark the documents menu entry false.
                    if (FUROcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", new ArrayList<PDODocumento>())) {
                        FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", false);
                    }
                }

                if (isAlterouEndereco) {
                    // For a minor or incapable person, the minor's address follows the requester's
                    // residential address, unless the requester is a tourist. In that case it is
                    // cleared and not included. The minor is saved, and then the occurrence
                    // address is updated from it.
                    if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                        if (findElements.getRdbSolicitanteTuristaSim().isChecked()) {
                            menorIncapaz.setEndereco(null);
                            menorIncapaz.setIncluirEnderecoRepresentante(false);
                        } else {
                            menorIncapaz.setEndereco(dadosPessoais.getEndereco());
                        }
                        if (FUROcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ", this.menorIncapaz)) {
                            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ", false);
                        }
                        alterarEnderecoDadosOcorrencia(menorIncapaz);
                    } else {
                        // For a requester without a minor, the occurrence address is rebuilt from
                        // the tourist choice and both typed addresses, then saved.
                        Util.atualizarEnderecoDadosOcorrencia(this.isSelecionadoTurista(), dadosOcorrencia, this.getEnderecoHospedagem(), this.getEnderecoResidencial());
                        if (FUROcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrencia)) {
                            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
                        }
                    }
                }
                chamaProximaTela();
            }
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasDuplicidadeDocumentos() {
        // Defaults to an empty list, so if the facade throws, the checks run only against the
        // minor.
        List<DVTestemunha> lista = new ArrayList<>();
        final String cpf = Mask.unmask(findElements.getEdtSolicitanteCpf().getText().toString().trim());
        final String rg = findElements.getEdtSolicitanteRg().getText().toString().trim();
        final String passaporteRne = findElements.getEdtSolicitantePassaporteRne().getText().toString().trim();

        // Spinner position 0 is taken as no state chosen, which leaves estadoRg null.
        Integer estadoRg = null;
        if (findElements.getSpnSolicitanteRgUf().getSelectedItemPosition() > 0) {
            estadoRg = ((Estado) findElements.getSpnSolicitanteRgUf().getSelectedItem()).getValue();
        }

        try {
            lista = FUROcorrenciaFacade.getInstance().recuperaTestemunhas();
        } catch (IllegalAccessException | Fragment.InstantiationException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // The requester's typed documents are checked against the minor and the witnesses. The
        // requester position is null because these are the requester's own values.
        boolean cpfExiste = Util.isCPFExiste(cpf, null, menorIncapaz, lista);
        boolean rgExiste = Util.isRGExiste(rg, estadoRg, null, menorIncapaz, lista);
        boolean documentoEstrangeiroExiste = Util.isDocumentoEstrangeiroExiste(passaporteRne, null, menorIncapaz, lista);

        boolean dadosEstrangeiroExiste = false;
        // The combined check on name, mother's name, birth date and nationality runs only for a
        // non-Brazilian requester.
        if (!isBrasileiro()) {
            dadosEstrangeiroExiste = Util.isDadosEstrangeiroExiste(findElements.getEdtSolicitanteNome().getText().toString().trim(),
                    findElements.getEdtSolicitanteNomeMae().getText().toString().trim(),
                    Util.convertDateToDVDataTime(
                            findElements.getEdtSolicitanteDataNascimento().getText().toString().trim()),
                    ((Nacionalidade) findElements.getSpnSolicitanteNacionalidade().getSelectedItem()).getValue(),
                    null, menorIncapaz, lista);
        }

        // Checks run in a fixed priority of CPF, RG, passport/RNE and then foreign data. Only the
        // first match gets an error and focus, and true means a duplicate blocks the save.
        if (cpfExiste) {
            findElements.getEdtSolicitanteCpf().setError(String.format(getResources().getString(R.string.dv_msg_cpf_existe), cpf));
            findElements.getEdtSolicitanteCpf().requestFocus();
            return true;
        }
        if (rgExiste) {
            findElements.getEdtSolicitanteRg().setError(String.format(getResources().getString(R.string.dv_msg_rg_existe), rg
                    , ((Estado) findElements.getSpnSolicitanteRgUf().getSelectedItem()).getSigla()));
            findElements.getEdtSolicitanteRg().requestFocus();
            return true;
        }
        if (documentoEstrangeiroExiste) {
            findElements.getEdtSolicitantePassaporteRne().setError(getString(R.string.dv_msg_passaporte_rne_existe, passaporteRne));
            findElements.getEdtSolicitantePassaporteRne().requestFocus();
            return true;
        }
        if (dadosEstrangeiroExiste) {
            findElements.getEdtSolicitanteNome().setError(getString(R.string.dv_msg_dados_estrangeiro_existe, "menor ou incapaz ou testemunha"));
            findElements.getEdtSolicitanteNome().requestFocus();
            return true;
        }

        return false;
    }

    @Override
    protected void chamaProximaTela() {
        // A minor-or-incapable questionnaire continues to the minor's form; otherwise the flow
        // goes straight to the occurrence form.
        if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
            ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURDadosPessoaisMenorIncapazFragment());
        } else {
            ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURDadosOcorrenciaFragment());
        }
    }
}
