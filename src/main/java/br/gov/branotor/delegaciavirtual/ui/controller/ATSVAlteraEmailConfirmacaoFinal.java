/*
 * Activity step, built on BaseAlteraEmailConfirmacaoFinal, for changing or removing one person's
 * e-mail during final confirmation of an ATSV occurrence. After the occurrence is loaded, it finds
 * the person whose document matches the DOCUMENTO_PESSOA extra and remembers their current address
 * in valOldEmail. Saving compares the new address with that old one and with the addresses held by
 * the declarant and the vehicles. Writes go through ATSVOcorrenciaFacade.updateColumn, to the
 * DECLARANTE and VEICULOPRINCIPAL columns or to VEICULOSENVOLVIDOS depending on whether the person
 * is the declarant.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;

import androidx.annotation.Nullable;

import br.gov.branotor.comum.model.enums.TipoDocumento;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVCondutor;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;

import java.util.List;

public class ATSVAlteraEmailConfirmacaoFinal extends BaseAlteraEmailConfirmacaoFinal {
    /**
     * Occurrence read from the facade at start; the person objects edited below are taken from it,
     * and nulaVariaveis clears it.
     */
    private ATSVOcorrencia ocorrencia;

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // If loading fails the exception is only printed, the fields stay unset and
        // super.onPostCreate still runs.
        try {
            ocorrencia = ATSVOcorrenciaFacade.getInstance().recuperaOcorrencia();
            declarante = ocorrencia.getDeclarante();
            // Runs after ocorrencia and declarante are assigned because buscaPessoa reads
            // ocorrencia.
            buscaPessoa(getIntent().getStringExtra("DOCUMENTO_PESSOA"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void salvar() {
        if (validaCampos()) {
            if (!valOldEmail.equals(findElements.getEdtEmail().getText().toString().trim())) {
                // A changed address already used by the declarant, main vehicle or involved
                // vehicles is rejected on the field; only otherwise does the web-service check for
                // other people with the same e-mail run.
                if (Util.isEmailDuplicado(findElements.getEdtEmail().getText().toString().trim(), ocorrencia.getDeclarante(), ocorrencia.getVeiculoPrincipal(), ocorrencia.getVeiculosEnvolvidos())) {
                    findElements.getEdtEmail().setError(String.format(getResources().
                            getString(R.string.dv_msg_email_duplicado), findElements.getEdtEmail().getText().toString().trim()));
                    findElements.getEdtEmail().requestFocus();
                } else {
                    webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void nulaVariaveis() {
        super.nulaVariaveis();
        ocorrencia = null;
    }

    /**
     * Takes the first person whose CPF, else CNPJ, else foreign document number equals documento.
     * Only the first filled identifier of each person is compared, so a person with a CPF is never
     * matched by CNPJ. With no match, pessoa and valOldEmail keep their earlier values.
     */
    private void buscaPessoa(String documento) {
        List<Pessoa> pessoasComEmail = Util.recuperaEmails(ocorrencia);

        for (Pessoa pessoaComEmail : pessoasComEmail) {
            if (!Strings.isNullOrEmpty(pessoaComEmail.getDocumento().getCpf())) {
                if (pessoaComEmail.getDocumento().getCpf().equals(documento)) {
                    this.pessoa = pessoaComEmail;
                    valOldEmail = this.pessoa.getEmail();
                    break;
                }
            } else if (!Strings.isNullOrEmpty(pessoaComEmail.getDocumento().getCnpj())) {
                if (pessoaComEmail.getDocumento().getCnpj().equals(documento)) {
                    this.pessoa = pessoaComEmail;
                    valOldEmail = this.pessoa.getEmail();
                    break;
                }
            } else {
                // Reached only when both CPF and CNPJ are empty; the person is then treated as an
                // ATSVCondutor.
                if (((ATSVCondutor) pessoaComEmail).getDadosEspecificosEstrangeiro().getNumeroDocumento().equals(documento)) {
                    this.pessoa = pessoaComEmail;
                    valOldEmail = this.pessoa.getEmail();
                    break;
                }
            }
        }
    }

    @Override
    void excluir() {
        // Turns off e-mail notification for the person and persists the whole involved-vehicles
        // list, so the change is stored only if pessoa is an object inside that list; the OK
        // result and finish happen even when persisting fails.
        try {
            ((ATSVCondutor) pessoa).setRecebimentoNotificacaoEmail(false);
            ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOSENVOLVIDOS", ocorrencia.getVeiculosEnvolvidos());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Result code telling the caller to reload the e-mail list
        setResult(Constantes.RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void setNumeroDocumentoETipoDocumento() {
        // Label and number come from CPF first, then CNPJ, then the foreign document, where a type
        // id equal to PASSAPORTE's value gives the passport name and any other gives RNE; if none
        // applies, both fields keep their previous values.
        if (!Strings.isNullOrEmpty(pessoa.getDocumento().getCpf())) {
            tipoDocumento = getString(R.string.cpf);
            numeroDocumento = pessoa.getDocumento().getCpf();
        } else if (!Strings.isNullOrEmpty(pessoa.getDocumento().getCnpj())) {
            tipoDocumento = getString(R.string.cnpj_ma);
            numeroDocumento = pessoa.getDocumento().getCnpj();
        } else if (((ATSVCondutor) pessoa).isEstrangeiro()) {
            if (((ATSVCondutor) pessoa).getDadosEspecificosEstrangeiro().getTipoDocumentoEstrangeiroId().equals(TipoDocumento.PASSAPORTE.getValue())) {
                tipoDocumento = TipoDocumento.PASSAPORTE.getNome();
            } else {
                tipoDocumento = TipoDocumento.RNE.getNome();
            }
            numeroDocumento = ((ATSVCondutor) pessoa).getDadosEspecificosEstrangeiro().getNumeroDocumento();
        }
    }

    @Override
    void salvaOcorrencia() {
        try {
            // The trimmed new e-mail is written to pessoa first, and then the column that holds
            // that person is persisted.
            pessoa.setEmail(findElements.getEdtEmail().getText().toString().trim());

            if (pessoa.isDeclarante(declarante)) {
                ATSVOcorrenciaFacade.getInstance().updateColumn("DECLARANTE", ocorrencia.getDeclarante());

                // For the declarant, the same old address is also replaced on the main vehicle's
                // owner if that owner exists and matches, otherwise on its driver if the driver
                // matches; at most one of them changes, and VEICULOPRINCIPAL is persisted either
                // way.
                if (ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo() != null &&
                        ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo().getEmail().equals(valOldEmail)) {
                    ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo().setEmail(findElements.getEdtEmail().getText().toString().trim());
                } else {
                    if (ocorrencia.getVeiculoPrincipal().getCondutor().getEmail().equals(valOldEmail)) {
                        ocorrencia.getVeiculoPrincipal().getCondutor().setEmail(findElements.getEdtEmail().getText().toString().trim());
                    }
                }

                ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOPRINCIPAL", ocorrencia.getVeiculoPrincipal());
            } else {
                ((ATSVCondutor) pessoa).setRecebimentoNotificacaoEmail(true);
                ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOSENVOLVIDOS", ocorrencia.getVeiculosEnvolvidos());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
