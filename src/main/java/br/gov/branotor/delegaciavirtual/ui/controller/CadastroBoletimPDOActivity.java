/*
 * Builds the expandable menu for a PDO report form and shows the main menu fragment on a fresh
 * start and after each back press. The PDOOcorrenciaFacade singleton supplies the occurrence,
 * which is cached in a field and reloaded each time getListaMenu runs. There are five groups
 * numbered 1 to 5. Group 2 branches on the minor-or-incapable flag. Group 4 branches on the
 * document-loss and object-loss answers, which are read only once the nationality type is set.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.widget.Toast;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ChildItemMenu;
import br.gov.branotor.delegaciavirtual.model.GroupItemMenu;
import br.gov.branotor.delegaciavirtual.model.PDOOcorrencia;

import java.util.ArrayList;
import java.util.List;

public class CadastroBoletimPDOActivity extends BaseCadastroBoletimActivity {

    private PDOOcorrencia ocorrencia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start loads the main menu fragment; a recreated activity has a saved state
        // and skips this.
        if (savedInstanceState == null) {
            try {
                Class fragmentClass = PDOMenuPrincipalFragment.class;
                // Any exception from reflective creation or loading is caught and shown as a long
                // toast.
                loadFragment((BaseFragment) fragmentClass.newInstance());
            } catch (Exception e) {
                Toast.makeText(CadastroBoletimPDOActivity.this, R.string.msg_servico_nao_configurado, Toast.LENGTH_LONG).show();
            }
        }

        if (ocorrencia == null) {
            ocorrencia = getOcorrencia();
        }
    }

    /**
     * Sets the field and returns it. If either caught reflection exception is thrown, the earlier
     * value stays, which may be null.
     */
    private PDOOcorrencia getOcorrencia() {
        try {
            ocorrencia = PDOOcorrenciaFacade.getInstance().recuperaOcorrencia();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return ocorrencia;
    }

    @Override
    protected void nulaVariaveis() {
        super.nulaVariaveis();
        // Forces a new facade lookup the next time the occurrence is needed.
        ocorrencia = null;
    }

    @Override
    public void onBackPressed() {
        // Once the base class has handled back, the main menu fragment is shown again; creation
        // errors are only printed.
        super.onBackPressed();
        try {
            Class fragmentClass = PDOMenuPrincipalFragment.class;
            loadFragment((BaseFragment) fragmentClass.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<GroupItemMenu> getListaMenu() {
        // Reloads the occurrence so the branches below use the current questionnaire answers.
        this.getOcorrencia();

        List<GroupItemMenu> groupItemMenus = new ArrayList<GroupItemMenu>();

        GroupItemMenu perguntasIniciais = new GroupItemMenu(1, getString(R.string.dv_perguntas_iniciais), PDOPerguntasFragment.class.getName());

        GroupItemMenu dadosPessoais = null;
        // A false, non-null flag gives a single personal-data entry. A null occurrence,
        // questionnaire or flag falls to the parent with representative and minor children.
        if (ocorrencia != null && ocorrencia.getQuestionarioOcorrencia() != null && ocorrencia.getQuestionarioOcorrencia().isCadastroMenorOuIncapaz() != null && !ocorrencia.getQuestionarioOcorrencia().isCadastroMenorOuIncapaz()) {
            dadosPessoais = new GroupItemMenu(2, "Dados pessoais", PDODadosPessoaisFragment.class.getName());
        } else {
            dadosPessoais = new GroupItemMenu(2, getString(R.string.pdo_dados_pessoais), "");
            ChildItemMenu child1 = new ChildItemMenu(2, getString(R.string.pdo_dados_pessoais_representante), PDODadosPessoaisFragment.class.getName());
            ChildItemMenu child2 = new ChildItemMenu(2, getString(R.string.pdo_dados_pessoais_menor_incapaz), PDODadosPessoaisMenorIncapazFragment.class.getName());
            dadosPessoais.childrens.add(child1);
            dadosPessoais.childrens.add(child2);
        }

        GroupItemMenu dadosOcorrencia = new GroupItemMenu(3, getString(R.string.dv_dados_ocorrencia), PDODadosOcorrenciaFragment.class.getName());

        GroupItemMenu documentosObjetos = null;
        // The loss answers are consulted only when the nationality type is set; otherwise the full
        // three-child menu is used.
        if (ocorrencia != null && ocorrencia.getQuestionarioOcorrencia() != null && ocorrencia.getQuestionarioOcorrencia().getTipoNacionalidade() != null) {
            // Without document loss, a single objects-list entry is used regardless of the object
            // answer. With document loss but no object loss, the group has two document children.
            // With both losses, the full menu is used. For example, document true and object false
            // gives the documents group with documents and bank documents.
            if (!ocorrencia.getQuestionarioOcorrencia().isPerdaDocumento()) {
                documentosObjetos = new GroupItemMenu(4, getString(R.string.pdo_objetos_perdidos), PDOObjetoListaFragment.class.getName());
            } else if (ocorrencia.getQuestionarioOcorrencia().isPerdaDocumento() && !ocorrencia.getQuestionarioOcorrencia().isPerdaObjeto()) {
                documentosObjetos = new GroupItemMenu(4, getString(R.string.pdo_documentos_objetos_perdidos), "");
                ChildItemMenu documentos = new ChildItemMenu(4, getString(R.string.dv_documentos), PDODocumentoListaFragment.class.getName());
                ChildItemMenu documentosBancarios = new ChildItemMenu(4, getString(R.string.dv_documentos_bancarios), PDODocumentoBancarioListaFragment.class.getName());
                documentosObjetos.childrens.add(documentos);
                documentosObjetos.childrens.add(documentosBancarios);
            } else {
                documentosObjetos = criaMenuDocumentosObjetosPerdidosCompleto();
            }
        } else {
            documentosObjetos = criaMenuDocumentosObjetosPerdidosCompleto();
        }

        GroupItemMenu finalizarOcorrencia = new GroupItemMenu(5, getString(R.string.dv_finalizar_ocorrencia), PDOFinalizarOcorrenciaFragment.class.getName());

        // The list order matches the group numbers 1 to 5.
        groupItemMenus.add(perguntasIniciais);

        groupItemMenus.add(dadosPessoais);
        groupItemMenus.add(dadosOcorrencia);
        groupItemMenus.add(documentosObjetos);
        groupItemMenus.add(finalizarOcorrencia);
        return groupItemMenus;
    }

    /**
     * Builds group 4 with objects, documents and bank documents as children, all numbered 4, under
     * a parent with an empty class name.
     */
    private GroupItemMenu criaMenuDocumentosObjetosPerdidosCompleto() {
        GroupItemMenu menu = new GroupItemMenu(4, getString(R.string.pdo_documentos_objetos_perdidos), "");
        ChildItemMenu objetos = new ChildItemMenu(4, getString(R.string.pdo_objetos), PDOObjetoListaFragment.class.getName());
        ChildItemMenu documentos = new ChildItemMenu(4, getString(R.string.dv_documentos), PDODocumentoListaFragment.class.getName());
        ChildItemMenu documentosBancarios = new ChildItemMenu(4, getString(R.string.dv_documentos_bancarios), PDODocumentoBancarioListaFragment.class.getName());
        menu.childrens.add(objetos);
        menu.childrens.add(documentos);
        menu.childrens.add(documentosBancarios);
        return menu;
    }

}
