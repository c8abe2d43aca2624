/*
 * Loads, checks and saves the data of the minor or incapable person that an FUR requester
 * represents, filling hooks of its base fragment through the FUROcorrenciaFacade singleton. It
 * keeps both the minor and the requester loaded, so duplicate checks can compare the minor's
 * documents against the requester and the witnesses. Saving clears the stored documents when they
 * changed, and rebuilds the occurrence address when the address changed. Validation adds required
 * fields for a foreign minor. This file loads dadosOcorrencia only in
 * isNecessarioAtualizarEnderecoDadosOcorrencia, and salvarMenorIncapaz writes that loaded object
 * back.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.Nacionalidade;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class FURDadosPessoaisMenorIncapazFragment extends BaseDadosPessoaisMenorIncapazFragment {

    @Override
    protected void recuperaDados() {
        try {
            // The requester is loaded as well, because checkDuplicidadeDocumentos compares against
            // it; any Exception is only printed.
            this.menorIncapaz = FUROcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz();
            this.dadosPessoais = FUROcorrenciaFacade.getInstance().recuperaDadosPessoais();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvarMenorIncapaz() {
        try {
            // Dependent writes and navigation happen only if the minor's data was written; this
            // section's own menu entry is marked true.
            if (FUROcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ", menorIncapaz)) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ", true);
                if (isAlterouDocumentos) {
                    if (FUROcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", new ArrayList<PDODocumento>())) {
                        FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", false);
                    }
                }
                if (isAlterouEndereco) {
                    // The choice between lodging and residential address comes from
                    // isMenorIncapazAlteradoTurista.
                    Util.atualizarEnderecoDadosOcorrencia(isMenorIncapazAlteradoTurista(),
                            dadosOcorrencia, this.preencheEnderecoHospedagem(), this.preencheEnderecoResidencial());
                    if (FUROcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrencia)) {
                        FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
                    }
                }
                chamaProximaTela();
            }
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isNecessarioApagarDocumentos() {
        // An empty default means a failed facade call returns false.
        List<PDODocumento> documentosGravados = new ArrayList<>();
        boolean possuiOutroDocumentoGravado = false;
        boolean possuiDocumentosAlterados = false;
        try {
            documentosGravados = FUROcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        if (documentosGravados.isEmpty()) {
            return false;
        } else {
            for (PDODocumento doc :
                    documentosGravados) {
                // Sets the flag if at least one stored document is a CPF, identity card, passport
                // or RNE.
                if (doc.getTipoDocumentoId().equals(PDODocumentoEnum.CPF.getCodigo())
                        || doc.getTipoDocumentoId().equals(PDODocumentoEnum.CARTEIRA_DE_IDENTIDADE.getCodigo())
                        || doc.getTipoDocumentoId().equals(PDODocumentoEnum.PASSAPORTE.getCodigo())
                        || doc.getTipoDocumentoId().equals(PDODocumentoEnum.RNE.getCodigo())) {
                    possuiOutroDocumentoGravado = true;
                }
            }
            if (possuiOutroDocumentoGravado) {
                // Unlike the requester's version, this does not return early: all three fields are
                // compared and any difference sets the flag. The typed values are compared against
                // the fragment's cpfGravado, rgGravado and passaporteRneGravado.
                if (!Strings.isNullOrEmpty(findElements.getEdtCpf().getText().toString()) && cpfGravado != null && !Mask.unmask(findElements.getEdtCpf().getText().toString()).equals(cpfGravado)) {
                    possuiDocumentosAlterados = true;
                }
                if (!Strings.isNullOrEmpty(findElements.getEdtRg().getText().toString()) && rgGravado != null && !findElements.getEdtRg().getText().toString().equals(rgGravado)) {
                    possuiDocumentosAlterados = true;
                }
                // Passport/RNE is compared only when the minor is marked as foreign.
                if (findElements.getRdbMenorIncapazEstrangeiroSim().isChecked() && !Strings.isNullOrEmpty(findElements.getEdtPassaporteRne().getText().toString()) && passaporteRneGravado != null && !findElements.getEdtPassaporteRne().getText().toString().equals(passaporteRneGravado)) {
                    possuiDocumentosAlterados = true;
                }
            }
        }
        return possuiDocumentosAlterados;
    }

    @Override
    protected boolean isNecessarioAtualizarEnderecoDadosOcorrencia() {

        // Once the address-change alert has been shown, no further update is asked for.
        if (isJaExibiuAlertaAlteracaoEndereco) {
            return false;
        }

        try {
            this.dadosOcorrencia = FUROcorrenciaFacade.getInstance().recuperaDadosOcorrencia();
            // An occurrence without a fact date-time needs no update. If the facade throws,
            // dadosOcorrencia keeps its previous value and the checks below go on.
            if (Strings.isNullOrEmpty(dadosOcorrencia.getDataHoraFato())) {
                return false;
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // A minor with no name yet gives false.
        if (Strings.isNullOrEmpty(menorIncapaz.getNome())) {
            return false;
        }

        // A known probable address gives false.
        if (dadosOcorrencia.getSabeEnderecoProvavel()) {
            return false;
        }

        // The final decision is delegated to Util, using the tourist choice and both addresses
        // filled from the form.
        return Util.isNecessarioAtualizarEnderecoDadosOcorrencia(isMenorIncapazAlteradoTurista(),
                menorIncapaz, this.preencheEnderecoHospedagem(), this.preencheEnderecoResidencial());
    }

    /**
     * The minor's form always continues to the occurrence form.
     */
    @Override
    protected void chamaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURDadosOcorrenciaFragment());
    }

    @Override
    protected boolean checkDuplicidadeDocumentos() {
        List<DVTestemunha> lista = new ArrayList<>();
        final String cpf = Mask.unmask(findElements.getEdtCpf()
                .getText().toString().trim());
        final String rg = findElements.getEdtRg().getText().toString().trim();
        final String passaporteRne = findElements.getEdtPassaporteRne()
                .getText().toString().trim();

        // Spinner position 0 is treated as no state, which leaves estadoRg null.
        Integer estadoRg = null;
        if (findElements.getSpnRgUf().getSelectedItemPosition() > 0) {
            estadoRg = ((Estado) findElements.getSpnRgUf().getSelectedItem()).getValue();
        }

        try {
            lista = FUROcorrenciaFacade.getInstance().recuperaTestemunhas();
        } catch (IllegalAccessException | Fragment.InstantiationException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // The minor's typed documents are checked against the requester and the witnesses; the
        // minor position is null because these are the minor's own values.
        boolean cpfExiste = Util.isCPFExiste(cpf, dadosPessoais, null, lista);
        boolean rgExiste = Util.isRGExiste(rg, estadoRg, dadosPessoais, null, lista);
        boolean documentoEstrangeiroExiste = Util.isDocumentoEstrangeiroExiste(passaporteRne, dadosPessoais, null, lista);

        boolean dadosEstrangeiroExiste = false;
        if (findElements.getRdbMenorIncapazEstrangeiroSim().isChecked()) {
            dadosEstrangeiroExiste = Util.isDadosEstrangeiroExiste(findElements.getEdtNomeCompleto().getText().toString().trim(),
                    findElements.getEdtNomeMae().getText().toString().trim(),
                    Util.convertDateToDVDataTime(findElements.getEdtDataNascimento().getText().toString().trim()),
                    ((Nacionalidade) findElements.getSpnNacionalidade().getSelectedItem()).getValue(),
                    dadosPessoais, null, lista);
        }

        // Same priority as the requester form: CPF, RG, passport/RNE, then foreign data. Only the
        // first match is flagged and focused.
        if (cpfExiste) {
            findElements.getEdtCpf().setError(String.format(getResources().getString(R.string.dv_msg_cpf_existe), cpf));
            findElements.getEdtCpf().requestFocus();
            return true;
        }
        if (rgExiste) {
            findElements.getEdtRg().setError(String.format(getResources().getString(R.string.dv_msg_rg_existe), rg
                    , ((Estado) findElements.getSpnRgUf().getSelectedItem()).getSigla()));
            findElements.getEdtRg().requestFocus();
            return true;
        }
        if (documentoEstrangeiroExiste) {
            findElements.getEdtPassaporteRne().setError(getString(R.string.dv_msg_passaporte_rne_existe, passaporteRne));
            findElements.getEdtPassaporteRne().requestFocus();
            return true;
        }
        if (dadosEstrangeiroExiste) {
            findElements.getEdtNomeCompleto().setError(getString(R.string.dv_msg_dados_estrangeiro_existe, "solicitante ou testemunha"));
            findElements.getEdtNomeCompleto().requestFocus();
            return true;
        }
        return false;
    }

    @Override
    protected boolean validaCampos() {
        // Starts from the base validation, so the extra checks can only turn the result false.
        boolean passaValidaCampos = super.validaCampos();

        // An id greater than zero means a radio button in the group is checked, since Android
        // returns -1 when none is. A foreign minor then needs a document type past position 0 and
        // a passport/RNE that passes the required-field validator.
        if(findElements.getRdgMenorIncapazEstrangeiro().getCheckedRadioButtonId() > 0) {
            if (findElements.getRdbMenorIncapazEstrangeiroSim().isChecked()) {
                if (findElements.getSpnTipoDocumento().getSelectedItemPosition() == 0) {
                    findElements.getSpnTipoDocumento().setError(getString(R.string.campo_obrigatorio));
                    passaValidaCampos = false;
                }
                if (!findElements.getEdtPassaporteRne().validateWith(Validator.regexpValidatorCampoObrigatorio()))
                    passaValidaCampos = false;
            }
        }
        return passaValidaCampos;
    }
}
