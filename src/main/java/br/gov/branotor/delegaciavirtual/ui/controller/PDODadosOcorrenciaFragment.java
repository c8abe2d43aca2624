/*
 * Supplies the PDO data to the shared occurrence-data screen: it loads the occurrence data,
 * questionnaire, minor-or-incapable person and personal data from PDOOcorrenciaFacade, fills the
 * screen, and on save picks the next step. The loaded questionnaire and person records are then
 * read by setMensagemNaoSeiLocal to choose which stored address and message apply when the place
 * of the fact is unknown.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.ui.controller.BaseListObjectFragment;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;

public class PDODadosOcorrenciaFragment extends BaseDadosOcorrenciaFragment {

    @Override
    protected void recuperaDados() {
        try {
            dadosOcorrencia = PDOOcorrenciaFacade.getInstance().recuperaDadosOcorrencia();
            questionarioOcorrencia = PDOOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
            pdoMenorIncapaz = PDOOcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz();
            pdoDadosPessoais = PDOOcorrenciaFacade.getInstance().recuperaDadosPessoais();
            // The screen is filled only when all four loads succeed; a failure skips it.
            preencheTela();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void salvaDadosOcorrencia() {
        try {
            // The occurrence data is written first; the menu is marked and the next screen is
            // requested only if the write succeeds.
            if (!PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrencia)) {
                return;
            }
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", true);
            BaseListObjectFragment fragment;
            // The questionnaire is read again from the facade here rather than from the field;
            // isPerdaObjeto true leads to the object list, false to the document list.
            if (PDOOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia().isPerdaObjeto()) {
                fragment = new PDOObjetoListaFragment();
            } else {
                fragment = new PDODocumentoListaFragment();
            }
            (((CadastroBoletimPDOActivity) getActivity())).
                    loadFragment(fragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setMensagemNaoSeiLocal() {
        try {

            // Four cases: minor or applicant, each resident or tourist. Example: a minor who is a
            // tourist gives the minor's lodging address and the lodging-minor message. A null
            // questionnaire or person record throws before either field is set, and the catch
            // leaves both as they were.
            if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                if (!pdoMenorIncapaz.isTurista()) {
                    endereco = pdoMenorIncapaz.getEndereco();
                    msgNaoSeiLocal = getString(R.string.pdo_dados_ocorrencia_msg_dialog_nao_sei_local_residencia_menor);
                } else {
                    endereco = pdoMenorIncapaz.getEnderecoHospedagem();
                    msgNaoSeiLocal = getString(R.string.pdo_dados_ocorrencia_msg_dialog_nao_sei_local_hospedagem_menor);
                }
            } else {
                if (!pdoDadosPessoais.isTurista()) {
                    endereco = pdoDadosPessoais.getEndereco();
                    msgNaoSeiLocal = getString(R.string.pdo_dados_ocorrencia_msg_dialog_nao_sei_local_residencia_adulto);
                } else {
                    endereco = pdoDadosPessoais.getEnderecoHospedagem();
                    msgNaoSeiLocal = getString(R.string.pdo_dados_ocorrencia_msg_dialog_nao_sei_local_hospedagem_adulto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
