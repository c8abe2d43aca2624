/*
 * Lists the objects already added to a lost-item report and decides which step of the report comes
 * next. onCreate loads the report's questionnaire. The data provider wraps the list returned by
 * the facade, and the adapter reads that provider. Deleting an item removes it from the shared
 * list and then rewrites the "OBJETOS" column, so the list and the stored column stay in step. The
 * footer button moves to the documents list or the finalize step. If the list is empty it shows a
 * notice instead.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.PDOQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.ui.adapter.PDOListaObjetoAdapter;

public class PDOObjetoListaFragment extends BaseObjetoListaFragment{

    /**
     * Is null when loading fails in onCreate, and iniciaProximaTela treats that as "no lost
     * document".
     */
    private PDOQuestionarioOcorrencia pdoQuestionarioOcorrencia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        try {
            // Failures are only printed and leave the field null.
            pdoQuestionarioOcorrencia = PDOOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    protected void initMAdapter() {
        // Reads mDataProvider, so it depends on initMDataProvider having set it first.
        mAdapter = new PDOListaObjetoAdapter(mContext, mDataProvider, classe);
    }

    protected void initMDataProvider() {
        try {
            // The provider wraps this same list instance, so later removals from listObjetos are
            // visible to it.
            listObjetos =  PDOOcorrenciaFacade.getInstance().recuperaObjetos();
            mDataProvider = new ObjectDataProvider<>( listObjetos );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object object) throws Exception {
        // The item is removed before the save, so the stored column no longer holds it. The menu
        // is updated only when the save returns true.
        removeObjetoListaLocal(object);
        if(PDOOcorrenciaFacade.getInstance().updateColumn("OBJETOS",listObjetos))
        {
            atualizaMenu(false);
        }

    }

    @Override
    public void actionButtonFooter() {
        // With no objects, the notice dialog opens and the flow stays on this screen.
        if(listObjetos.isEmpty())
        {
            mostraDialogoConfirmacao();
        }
        else
        {
            iniciaProximaTela();
        }
    }

    @Override
    protected void nulaVariaveis() {
        super.nulaVariaveis();
        pdoQuestionarioOcorrencia = null;
    }

    @Override
    protected void atualizaMenu(boolean add) {
        try {
            // Passing add=true keeps the menu on even when the list is empty. From deleteItemLocal
            // (add=false), it turns off only after the last item is removed.
            if(!listObjetos.isEmpty() || add)
            {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_OBJETOS", true);
            }
            else
            {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_OBJETOS", false);
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void iniciaProximaTela() {
        // Casts the host activity, so this fragment must be hosted by CadastroBoletimPDOActivity
        // or a ClassCastException follows.
        if(pdoQuestionarioOcorrencia != null && pdoQuestionarioOcorrencia.isPerdaDocumento()) {
            ((CadastroBoletimPDOActivity) getActivity()).loadFragment(new PDODocumentoListaFragment());
        } else {
            ((CadastroBoletimPDOActivity) getActivity()).loadFragment(new PDOFinalizarOcorrenciaFragment());
        }
    }

    @Override
    protected void setClasse() {
        try {
            // Gives the base class the form activity to open for adding or editing an object.
            classe = Class.forName(PDOObjetoCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void mostraDialogoConfirmacao(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(br.gov.branotor.delegaciavirtual.R.string.pdo_msg_nenhum_objeto_cadastrado));
        builder.setCancelable(false);
        // A null listener means the button just dismisses the dialog. Together with
        // setCancelable(false), it is the only way to close it.
        builder.setPositiveButton(br.gov.branotor.delegaciavirtual.R.string.fecha, null);
        builder.show();


    }
}
