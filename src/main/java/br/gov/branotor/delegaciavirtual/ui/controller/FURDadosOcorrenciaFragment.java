/*
 * Adapts the base occurrence-data form to a theft report. The stored data, questionnaire and
 * personal records are loaded from the facade, and the inherited fields are relabelled or hidden.
 * Three extra spinners are filled from enums, and a history text field is added. On save the
 * fields are validated, copied into dadosOcorrencia and written to the DADOS_OCORRENCIA column,
 * after which the menu is flagged and the object list opens. It also picks the address and message
 * for the "don't know the location" dialog from the minor, CNPJ and tourist data. Every view
 * access goes through the lazily caching FindElements subclass, cast from the inherited
 * findElements field.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.view.View;
import android.widget.LinearLayout;

import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.enuns.FURCausaPresumidaEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.FURHouvePartMaisPessoasEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.FURMeioUtilizadoEnum;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

public class FURDadosOcorrenciaFragment extends BaseDadosOcorrenciaFragment {

    /**
     * Subclassing the base finder lets one cast reach both inherited and theft-specific views.
     * Each getter looks its view up in rootView on first use and returns the cached reference
     * afterwards, so rootView must already be inflated when a getter is first called.
     */
    public class FindElements extends BaseDadosOcorrenciaFragment.FindElements{

        private LinearLayout linerLayoutInfoFurto;
        private MaterialSpinner spnComoOcorreuFurto;
        private MaterialSpinner spnParticipacaoMaisPessoas;
        private MaterialSpinner spnCausaFurto;
        private MaterialEditText edtHistoricoFurto;

        public FindElements() {
            super();
        }

        private LinearLayout getLinerLayoutInfoFurto() {
            if (linerLayoutInfoFurto == null){
                linerLayoutInfoFurto = (LinearLayout) rootView.findViewById(R.id.linear_info_furto);
            }
            return linerLayoutInfoFurto;
        }

        private MaterialSpinner getSpnComoOcorreuFurto() {
            if (spnComoOcorreuFurto == null){
                spnComoOcorreuFurto = (MaterialSpinner) rootView.findViewById(R.id.spn_como_ocorreu_furto);
            }
            return spnComoOcorreuFurto;
        }

        private MaterialSpinner getSpnParticipacaoMaisPessoas() {
            if (spnParticipacaoMaisPessoas == null){
                spnParticipacaoMaisPessoas = (MaterialSpinner) rootView.findViewById(R.id.spn_participacao_mais_pessoas);
            }
            return spnParticipacaoMaisPessoas;
        }

        private MaterialSpinner getSpnCausaFurto() {
            if (spnCausaFurto == null){
                spnCausaFurto = (MaterialSpinner) rootView.findViewById(R.id.spn_causa_furto);
            }
            return spnCausaFurto;
        }

        private MaterialEditText getEdtHistoricoFurto() {
            if (edtHistoricoFurto == null){
                edtHistoricoFurto = (MaterialEditText) rootView.findViewById(R.id.edt_historico_ocorrencia);
            }
            return edtHistoricoFurto;
        }

    }

    @Override
    protected void setFindElements() {
        // The finder is created only once, so calling this again keeps the existing instance and
        // its cached views.
        if(findElements == null){
            findElements = new FURDadosOcorrenciaFragment.FindElements();
        }
    }


    @Override
    protected void recuperaDados() {
        try {
            // The four reads are sequential, so if one throws, the later fields are not refreshed
            // and keep their previous values.
            dadosOcorrencia = FUROcorrenciaFacade.getInstance().recuperaDadosOcorrencia();
            questionarioOcorrencia = FUROcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
            pdoMenorIncapaz = FUROcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz();
            pdoDadosPessoais = FUROcorrenciaFacade.getInstance().recuperaDadosPessoais();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTela() {

        // The base setup runs first, and the lines below then override its hints and visibility
        // for the theft form.
        super.initTela();

        ((FindElements) findElements).getEdtDataAcidente().setHint("Data provável do furto");
        ((FindElements) findElements).getEdtHoraAcidente().setHint("Hora provável do furto");
        ((FindElements) findElements).getTxtSabeEnderecoProvavelPerda().setVisibility(View.GONE);
        ((FindElements) findElements).getRdgSabeLocalProvavelPerda().setVisibility(View.GONE);
        ((FindElements) findElements).getLinerLayoutInfoFurto().setVisibility(View.VISIBLE);

        // Each spinner gets its enum values here, and validaCampos treats selected position 0 as
        // nothing chosen.
        Util.fillSpinner(rootActivity, ((FindElements) findElements).getSpnComoOcorreuFurto(), FURMeioUtilizadoEnum.values());
        ((FindElements) findElements).getSpnComoOcorreuFurto().setHint(getString(R.string.fur_como_ocorreu_furto));

        Util.fillSpinner(rootActivity, ((FindElements) findElements).getSpnParticipacaoMaisPessoas(), FURHouvePartMaisPessoasEnum.values());
        ((FindElements) findElements).getSpnParticipacaoMaisPessoas().setHint(getString(R.string.fur_houve_part_mais_pessoas));

        Util.fillSpinner(rootActivity, ((FindElements) findElements).getSpnCausaFurto(), FURCausaPresumidaEnum.values());
        ((FindElements) findElements).getSpnCausaFurto().setHint(getString(R.string.fur_causa_furto));
    }

    @Override
    protected void preencheObjeto() {
        super.preencheObjeto();

        // The selected item is cast straight to its enum. Meio and causa store getValue while
        // participation stores getCodigo, and preencheTela matches them back with the same
        // accessor names, so both places must change together.
        dadosOcorrencia.setMeioUtilizadoId(((FURMeioUtilizadoEnum) ((FindElements) findElements).getSpnComoOcorreuFurto().getSelectedItem()).getValue());
        dadosOcorrencia.setHouveParticMaisPessoas(((FURHouvePartMaisPessoasEnum) ((FindElements) findElements).getSpnParticipacaoMaisPessoas().getSelectedItem()).getCodigo());
        dadosOcorrencia.setCausaPresumidaId(((FURCausaPresumidaEnum) ((FindElements) findElements).getSpnCausaFurto().getSelectedItem()).getValue());
        // The history is trimmed before storing, so surrounding spaces are not saved.
        dadosOcorrencia.setHistorico((((FindElements) findElements).getEdtHistoricoFurto().getText().toString().trim()));



    }

    @Override
    protected void preencheTela() {
        super.preencheTela();

        // The matching accessor is passed as a string, so the compiler cannot catch a mismatch
        // with the enum method or with preencheObjeto.
        Util.setSelectionSpinner(((FindElements) findElements).getSpnComoOcorreuFurto(), dadosOcorrencia.getMeioUtilizadoId(), "getValue");
        Util.setSelectionSpinner(((FindElements) findElements).getSpnParticipacaoMaisPessoas(), dadosOcorrencia.getHouveParticMaisPessoas(), "getCodigo");
        Util.setSelectionSpinner(((FindElements) findElements).getSpnCausaFurto(), dadosOcorrencia.getCausaPresumidaId(), "getValue");

        ((FindElements) findElements).getEdtHistoricoFurto().setText(dadosOcorrencia.getHistorico());

    }

    @Override
    protected void salvaDadosOcorrencia() {

        try {
            // The data is written first, and the menu is flagged and the next screen is loaded only
            // if the write succeeds. If an exception is thrown, the remaining steps are skipped.
            if (!FUROcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrencia)) {
                return;
            }

            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", true);

            ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURObjetoListaFragment());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setMensagemNaoSeiLocal() {

        try {

            // Branch order decides the result. Minor or incapable first, then a non-empty CNPJ,
            // then a resident adult, then a tourist adult. For example, an adult tourist with a
            // CNPJ gets the CNPJ message and getEndereco, because the CNPJ test comes before the
            // tourist test.
            if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                if (!pdoMenorIncapaz.isTurista()) {
                    endereco = pdoMenorIncapaz.getEndereco();
                    msgNaoSeiLocal = getString(R.string.fur_dados_ocorrencia_msg_dialog_nao_sei_local_residencia_menor);
                } else {
                    endereco = pdoMenorIncapaz.getEnderecoHospedagem();
                    msgNaoSeiLocal = getString(R.string.fur_dados_ocorrencia_msg_dialog_nao_sei_local_hospedagem_menor);
                }
            } else if (!(Strings.isNullOrEmpty(pdoDadosPessoais.getDocumento().getCnpj()))) {
                endereco = pdoDadosPessoais.getEndereco();
                msgNaoSeiLocal = getString(R.string.fur_dados_ocorrencia_msg_dialog_nao_sei_local_cnpj);
            } else if (!(pdoDadosPessoais.isTurista())) {
                endereco = pdoDadosPessoais.getEndereco();
                msgNaoSeiLocal = getString(R.string.fur_dados_ocorrencia_msg_dialog_nao_sei_local_residencia_adulto);
            } else {
                endereco = pdoDadosPessoais.getEnderecoHospedagem();
                msgNaoSeiLocal = getString(R.string.fur_dados_ocorrencia_msg_dialog_nao_sei_local_hospedagem_adulto);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected boolean validaCampos() {

        // Each check below can only turn the base result to false and never back, so every invalid
        // field shows its error at once instead of stopping at the first.
        boolean isValido = super.validaCampos();

        if (((FindElements) findElements).getSpnComoOcorreuFurto().getSelectedItemPosition() == 0){
            isValido = false;
            ((FindElements) findElements).getSpnComoOcorreuFurto().setError(getResources().getString(R.string.campo_obrigatorio));
        }

        if (((FindElements) findElements).getSpnParticipacaoMaisPessoas().getSelectedItemPosition() == 0){
            isValido = false;
            ((FindElements) findElements).getSpnParticipacaoMaisPessoas().setError(getResources().getString(R.string.campo_obrigatorio));
        }

        if (((FindElements) findElements).getSpnCausaFurto().getSelectedItemPosition() == 0){
            isValido = false;
            ((FindElements) findElements).getSpnCausaFurto().setError(getResources().getString(R.string.campo_obrigatorio));
        }

        // The text field is checked through its own validateWith using the required-field
        // validator, instead of a position test with setError.
        if(!(((FindElements) findElements).getEdtHistoricoFurto().validateWith(Validator.regexpValidatorCampoObrigatorio()))){
            isValido = false;
        }

        return isValido;
    }

}
