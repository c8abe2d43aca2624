/*
 * Final confirmation step of the lost-document report. On view creation it loads the occurrence
 * from PDOOcorrenciaFacade and checks the stored menu completion flags; if a required section is
 * incomplete it shows a toast and goes back, otherwise it posts every object, document and bank
 * document to a duplicate-check service. A non-empty duplicate list in the reply is shown in a
 * non-cancellable dialog whose OK button leaves the screen, and request or server errors also go
 * back. The occurrence field feeds the declaration text, the one-entry e-mail list and
 * salvaOcorrencia, and is reloaded whenever an activity result comes back OK.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.delegaciavirtual.PDOOcorrenciaPerdaDocumentosObjetos;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.Observacao;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.PDODocumentoBancario;
import br.gov.branotor.delegaciavirtual.model.PDOObjeto;
import br.gov.branotor.delegaciavirtual.model.PDOOcorrencia;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarItemDuplicadoVO;
import br.gov.branotor.delegaciavirtual.model.dto.ItemVO;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOSubcategoriaObjeto;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOTipoDocumentoBancario;
import br.gov.branotor.delegaciavirtual.ui.adapter.ListaEmailsConfirmacaoFinalAdapter;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.facebook.FacebookSdk;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PDOFinalizarOcorrenciaFragment extends BaseConfirmacaoFinalFragment {
    /**
     * Occurrence loaded from storage; stays null if loading fails and is reloaded on a successful
     * activity result.
     */
    private PDOOcorrencia ocorrencia;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.gravarEventoAnalytics(savedInstanceState, "_9");

        // Loaded first because isExisteDadosOcorrencia and the duplicate query below both read
        // this field.
        recuperaOcorrencia();
        super.onViewCreated(view, savedInstanceState);
        // Incomplete data closes the screen at once; only complete data triggers the duplicate
        // query.
        if (!isExisteDadosOcorrencia()) {
            Toast.makeText(getActivity(), getString(R.string.pdo_msg_dados_finalizar_ocorrencia_nao_preenchidos), Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        } else
            webServiceCall_ConsultaDuplicidadeOcorrencia();
    }

    /**
     * Swaps in the sending step; the cast requires the host activity to be
     * CadastroBoletimPDOActivity.
     */
    @Override
    void chamaProximaTela() {
        ((CadastroBoletimPDOActivity) getActivity()).loadFragment(new PDOEnvioOcorrenciaFragment());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // On OK the occurrence is reloaded and the adapter refreshed, so the list shows what the
        // returning screen saved.
        if (resultCode == Constantes.RESULT_OK) {
            recuperaOcorrencia();
            mAdapter.setData(recuperaEmails(ocorrencia));
        }
    }

    private void recuperaOcorrencia() {
        try {
            ocorrencia = PDOOcorrenciaFacade.getInstance().recuperaOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The declaration sentence depends on the questionnaire: for a minor or incapable person it
     * names the declarant as legal representative of that person and ends with "foram perdidos",
     * otherwise it ends with the first-person "perdi". Date and hour are both parsed from
     * getDataHoraFato with the yyyy-MM-dd'T'HH:mm:ss'Z' pattern, and the sentence is placed into
     * the pdo_msg_confirmacao_final format on the "yes" radio button, while the observation field
     * is hidden.
     */
    protected void preencheTela() {
        super.preencheTela();
        mAdapter = new ListaEmailsConfirmacaoFinalAdapter(getActivity(), recuperaEmails(ocorrencia), classeAlteraEmail);
        mRecyclerView.setAdapter(mAdapter);
        findElements.getTextoListaEmails().setFocusableInTouchMode(true);
        String texto;
        if (ocorrencia.getQuestionarioOcorrencia().isCadastroMenorOuIncapaz()) {
            texto = ocorrencia.getDadosPessoais().getNome() + ", representante legal de " + ocorrencia.getDadosPessoaisMenorOuIncapacaz().getNome() + ", declaro que em "
                    + Util.getDateDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'")
                    + " às " + Util.getHourDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'") + " foram perdidos";
        } else
            texto = ocorrencia.getDadosPessoais().getNome() + ", declaro que em "
                    + Util.getDateDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'")
                    + " às " + Util.getHourDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'") + " perdi";
        findElements.getRdbConfirmacaoSim().setText(String.format(getString(R.string.pdo_msg_confirmacao_final), texto));
        findElements.getEdtObservacao().setVisibility(View.GONE);
    }

    /**
     * Creates an empty Observacao when no confirmation exists, then writes only the
     * CONFIRMACAODADOS column; a storage failure is printed, not reported to the user.
     */
    void salvaOcorrencia() {
        if (ocorrencia.getConfirmacaoDados() == null) {
            ocorrencia.setConfirmacaoDados(new Observacao());
        }

        try {
            PDOOcorrenciaFacade.getInstance().updateColumn("CONFIRMACAODADOS", ocorrencia.getConfirmacaoDados());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the e-mail edit screen class by name for the adapter built in preencheTela; if the
     * lookup fails, classeAlteraEmail keeps whatever value it had.
     */
    protected void setClasseAlteraEmail() {
        try {
            this.classeAlteraEmail = Class.forName(PDOAlteraEmailConfirmacaoFinal.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null reply object or an empty duplicate list does nothing, so the user stays on this
     * screen to confirm.
     */
    @Override
    protected void executeReturn(Retorno<Object> returnObject) {
        if (returnObject.getObjeto() != null) {
            List<ItemVO> listaItensDuplicados = ((ConsultarItemDuplicadoVO) returnObject.getObjeto()).getItensDuplicados();
            if (!listaItensDuplicados.isEmpty()) {
                mostraDialogoListaItensDuplicados(listaItensDuplicados);
            }
        }
    }


    /**
     * After the base class shows the returned error, the screen goes back instead of letting the
     * user continue.
     */
    @Override
    protected void showError(Retorno<Object> returnObject) {
        super.showError(returnObject);
        getActivity().onBackPressed();
    }

    /**
     * A server or connection failure also leaves the screen once the base class has reported it.
     */
    @Override
    protected void showErrorServer(Exception exception) {
        super.showErrorServer(exception);
        getActivity().onBackPressed();
    }

    /**
     * Turns each duplicate into a text block: the item class on the first line, then for OBJETO,
     * DOCUMENTO and DOC_BANCARIO a type name looked up from the type id and the identification.
     * The type id must be numeric text, since it goes through Integer.parseInt. For documents, CPF
     * ids get the ###.###.###-## mask and CNH ids the ###.###.###.## mask, and any other id is
     * shown as stored. Each block ends with an extra line separator, which spaces the entries
     * apart in the list.
     */
    private void mostraDialogoListaItensDuplicados(List<ItemVO> listaItensDuplicados) {
        String[] arrayItens = new String[listaItensDuplicados.size()];
        int j = 0;
        for (ItemVO item : listaItensDuplicados) {
            String textoItem = item.getClasseItem() + System.getProperty("line.separator");
            if (item.getClasseItem().equals("OBJETO")) {
                textoItem = textoItem + "Tipo: " + PDOSubcategoriaObjeto.pesquisarPorCodigo(Integer.parseInt(item.getTipoItemId())) + System.getProperty("line.separator");
                textoItem = textoItem + "Série/Identificação: " + item.getIdentificacaoItem();
            }
            if (item.getClasseItem().equals("DOCUMENTO")) {
                textoItem = textoItem + "Tipo: " + PDODocumentoEnum.pesquisarPorCodigo(Integer.parseInt(item.getTipoItemId())) + System.getProperty("line.separator");
                if (item.getTipoItemId().equals(PDODocumentoEnum.CPF.getCodigo())) {
                    textoItem = textoItem + "Série/Identificação: " + Mask.mask("###.###.###-##", item.getIdentificacaoItem());
                } else if (item.getTipoItemId().equals(PDODocumentoEnum.CNH.getCodigo())) {
                    textoItem = textoItem + "Série/Identificação: " + Mask.mask("###.###.###.##", item.getIdentificacaoItem());
                } else {
                    textoItem = textoItem + "Série/Identificação: " + item.getIdentificacaoItem();
                }
            }
            if (item.getClasseItem().equals("DOC_BANCARIO")) {
                textoItem = textoItem + "Tipo: " + PDOTipoDocumentoBancario.pesquisarPorCodigo(Integer.parseInt(item.getTipoItemId())) + System.getProperty("line.separator");
                textoItem = textoItem + "Série/Identificação: " + item.getIdentificacaoItem();
            }
            arrayItens[j] = textoItem + System.getProperty("line.separator");
            j++;
        }

        // Two-line platform layout used as a custom dialog title, holding the heading and the
        // complementary text.
        final View view = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_expandable_list_item_2, null);
        final TextView title = view.findViewById(android.R.id.text1);
        final TextView subTitle = view.findViewById(android.R.id.text2);
        title.setText(getActivity().getString(R.string.pdo_duplicidade_ocorrencia));
        subTitle.setText(getActivity().getString(R.string.pdo_duplicidade_ocorrencia_complementacao));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCustomTitle(view);

        // The OK button gets a null listener here, and its real one is attached in onShow, because
        // getButton only returns the button once the dialog is shown.
        builder.setPositiveButton(getActivity().getString(android.R.string.ok), null);
        // Without cancel, the OK handler is the only way out of the dialog, and it also leaves the
        // screen.
        builder.setCancelable(false);
        builder.setItems(arrayItens, null);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlertDialog.dismiss();
                        getActivity().onBackPressed();
                    }
                });
            }
        });
        mAlertDialog.show();
    }

    /**
     * The list always holds exactly one entry, the declarant; a null occurrence throws here.
     */
    private List<Pessoa> recuperaEmails(PDOOcorrencia ocorrencia) {
        List<Pessoa> listaEmails = new ArrayList<Pessoa>();
        listaEmails.add(ocorrencia.getDeclarante());
        return listaEmails;
    }

    /**
     * Requires the personal data and occurrence data menus to be complete, plus each section the
     * questionnaire turned on: the minor or incapable data menu for that case, the objects menu
     * when an object was lost, and both the documents and bank documents menus when a document was
     * lost. Example: a lost document with the documents menu done but the bank documents menu not
     * done gives false. Any exception also gives false.
     */
    private boolean isExisteDadosOcorrencia() {
        boolean isMenuOk = false;
        try {
            PDOOcorrenciaPerdaDocumentosObjetos menus = PDOOcorrenciaFacade.getInstance().recuperaMenus();
            boolean isMenuDadosPessoaisMenorIncapazOk = ocorrencia.getQuestionarioOcorrencia().isCadastroMenorOuIncapaz() && !menus.isMenuDadosPessoaisMenorOuIncapaz() ? false : true;
            boolean isMenuObjetoOk = ocorrencia.getQuestionarioOcorrencia().isPerdaObjeto() && !menus.isMenuObjetos() ? false : true;
            boolean isMenuDocumentoOk = ocorrencia.getQuestionarioOcorrencia().isPerdaDocumento() && (!menus.isMenuDocumentos() || !menus.isMenuDocumentosBancarios()) ? false : true;
            if (menus.isMenuDadosPessoais() && isMenuDadosPessoaisMenorIncapazOk && menus.isMenuDadosOcorrencia() && isMenuObjetoOk && isMenuDocumentoOk) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMenuOk;
    }

    /**
     * Sends every item of the occurrence, together with the device id, as a
     * ConsultarItemDuplicadoVO whose itensDuplicados field carries the list to check; the reply is
     * decoded as Retorno<ConsultarItemDuplicadoVO>.
     */
    private void webServiceCall_ConsultaDuplicidadeOcorrencia() {
        ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();
        ConsultarItemDuplicadoVO consultarItemDuplicadoVOEntrada = new ConsultarItemDuplicadoVO();
        consultarItemDuplicadoVOEntrada.setItensDuplicados(getListItensVerificar());
        consultarItemDuplicadoVOEntrada.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(FacebookSdk.getApplicationContext()));

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarItemDuplicadoVO");
        entrada.setObjeto(consultarItemDuplicadoVOEntrada);

        Type returnType = new TypeToken<Retorno<ConsultarItemDuplicadoVO>>() {
        }.getType();
        requestResults(servicoRecuperarObjeto.getUrl(), "POST", returnType, entrada, true);
    }

    /**
     * Flattens objects, documents and bank documents, in that order, into ItemVO entries tagged
     * OBJETO, DOCUMENTO or DOC_BANCARIO, each with its type id as text and an identification. The
     * three lists must be non-null, and an empty list adds nothing.
     */
    private List<ItemVO> getListItensVerificar() {
        List<ItemVO> listaItens = new ArrayList();
        if (!ocorrencia.getObjetos().isEmpty()) {
            for (PDOObjeto objeto : ocorrencia.getObjetos()) {
                ItemVO item = new ItemVO();
                item.setClasseItem("OBJETO");
                item.setTipoItemId(objeto.getTipoObjetoId().toString());
                item.setIdentificacaoItem(objeto.getSerieIdentificacao());
                listaItens.add(item);
            }
        }

        if (!ocorrencia.getDocumentos().isEmpty()) {
            for (PDODocumento documento : ocorrencia.getDocumentos()) {
                ItemVO item = new ItemVO();
                item.setClasseItem("DOCUMENTO");
                item.setTipoItemId(documento.getTipoDocumentoId());
                item.setIdentificacaoItem(documento.getNumeroDocumento());
                listaItens.add(item);
            }
        }

        if (!ocorrencia.getDocumentosBancarios().isEmpty()) {
            for (PDODocumentoBancario documentoBancario : ocorrencia.getDocumentosBancarios()) {
                ItemVO item = new ItemVO();
                item.setClasseItem("DOC_BANCARIO");
                item.setTipoItemId(documentoBancario.getTipoDocumentoBancarioId().toString());
                // A cheque book flagged as talaoCheque is identified by its starting number; every
                // other bank document uses its document number.
                if (documentoBancario.getTipoDocumentoBancarioId().equals(PDOTipoDocumentoBancario.CHEQUE_TALAO_CHEQUES.getCodigo()) && documentoBancario.getTalaoCheque()) {
                    item.setIdentificacaoItem(documentoBancario.getNumeroInicial());
                } else {
                    item.setIdentificacaoItem(documentoBancario.getNumeroDocumento());
                }
                listaItens.add(item);
            }
        }
        return listaItens;
    }
}
