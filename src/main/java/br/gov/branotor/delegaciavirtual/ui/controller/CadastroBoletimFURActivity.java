/*
 * Builds the expandable menu for a FUR report form and shows the main menu fragment on a fresh
 * start and after each back press. The occurrence comes from the FUROcorrenciaFacade singleton and
 * is cached in a field. getListaMenu reloads that field every time it runs, so the menu follows
 * the latest questionnaire answers. The result is six groups numbered 1 to 6. Group 2 is a single
 * entry or a parent with two children, depending on the minor-or-incapable flag and the person
 * type. Group 4 always has seven children.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.widget.Toast;

import br.gov.branotor.comum.model.enums.TipoPessoa;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ChildItemMenu;
import br.gov.branotor.delegaciavirtual.model.FUROcorrencia;
import br.gov.branotor.delegaciavirtual.model.GroupItemMenu;

import java.util.ArrayList;
import java.util.List;

public class CadastroBoletimFURActivity extends BaseCadastroBoletimActivity {

    private FUROcorrencia ocorrencia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state is present only when the activity is recreated, so the main menu fragment
        // is created here only on a fresh start.
        if (savedInstanceState == null) {
            try {
                // newInstance on the raw Class needs a public no-argument constructor; any failure
                // in creating or loading the fragment becomes a long toast.
                Class fragmentClass = FURMenuPrincipalFragment.class;
                loadFragment((BaseFragment) fragmentClass.newInstance());
            } catch (Exception e) {
                Toast.makeText(CadastroBoletimFURActivity.this, R.string.msg_servico_nao_configurado, Toast.LENGTH_LONG).show();
            }
        }

        // The facade is queried here only if nothing is cached yet.
        if (ocorrencia == null) {
            ocorrencia = getOcorrencia();
        }
    }

    /**
     * Assigns the field as a side effect and also returns it. If the facade throws either of the
     * two caught reflection exceptions, the field keeps whatever it held before, possibly null.
     * Other exceptions propagate to the caller.
     */
    private FUROcorrencia getOcorrencia() {
        try {
            ocorrencia = FUROcorrenciaFacade.getInstance().recuperaOcorrencia();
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
        // Clearing the cache means the next onCreate or getListaMenu fetches the occurrence from
        // the facade again.
        ocorrencia = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, the main menu fragment is loaded again; failures here are only
        // printed, with no toast as in onCreate.
        try {
            Class fragmentClass = FURMenuPrincipalFragment.class;
            loadFragment((BaseFragment) fragmentClass.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<GroupItemMenu> getListaMenu() {
        // Refreshes the cached occurrence before the branches below read it; the return value is
        // not needed because the field is updated.
        this.getOcorrencia();

        List<GroupItemMenu> groupItemMenus = new ArrayList<GroupItemMenu>();

        GroupItemMenu perguntasIniciais = new GroupItemMenu(1, getString(R.string.dv_perguntas_iniciais), FURPerguntasFragment.class.getName());

        GroupItemMenu dadosPessoais = null;
        // The single-entry branch needs the occurrence, its questionnaire and the flag all
        // non-null, and the flag false. A null flag is treated like true. For example, when the
        // flag is still null, group 2 gets the representative and minor children.
        if (ocorrencia != null && ocorrencia.getQuestionarioOcorrencia() != null && ocorrencia.getQuestionarioOcorrencia().isCadastroMenorOuIncapaz() != null && !ocorrencia.getQuestionarioOcorrencia().isCadastroMenorOuIncapaz()) {
            // getTipoPessoa is dereferenced without a null check, so it must be set whenever the
            // flag is false. Legal entities get the business data screen instead of personal data.
            if (ocorrencia.getQuestionarioOcorrencia().getTipoPessoa().equals(TipoPessoa.PESSOAFISICA)) {
                dadosPessoais = new GroupItemMenu(2, getString(R.string.pdo_dados_pessoais), FURDadosPessoaisFragment.class.getName());
            } else {
                dadosPessoais = new GroupItemMenu(2, getString(R.string.dv_dados_comerciais), FURDadosPessoaJuridicaFragment.class.getName());
            }
        } else {
            // This parent group gets an empty class name instead of a fragment and carries the two
            // screens as children with the same group number 2.
            dadosPessoais = new GroupItemMenu(2, getString(R.string.pdo_dados_pessoais), "");
            ChildItemMenu child1 = new ChildItemMenu(2, getString(R.string.pdo_dados_pessoais_representante), FURDadosPessoaisFragment.class.getName());
            ChildItemMenu child2 = new ChildItemMenu(2, getString(R.string.pdo_dados_pessoais_menor_incapaz), FURDadosPessoaisMenorIncapazFragment.class.getName());
            dadosPessoais.childrens.add(child1);
            dadosPessoais.childrens.add(child2);
        }

        GroupItemMenu dadosOcorrencia = new GroupItemMenu(3, getString(R.string.dv_dados_ocorrencia), FURDadosOcorrenciaFragment.class.getName());
        GroupItemMenu itensFurtados = this.criaMenuItensFurtadosCompleto();
        GroupItemMenu testemunhas = new GroupItemMenu(5, getString(R.string.dv_testemunhas), FURTestemunhaListaFragment.class.getName());
        GroupItemMenu finalizarOcorrencia = new GroupItemMenu(6, getString(R.string.dv_finalizar_ocorrencia), FURFinalizarOcorrenciaFragment.class.getName());

        // The list order follows the group numbers: questions, personal data, occurrence, stolen
        // items, witnesses, finish.
        groupItemMenus.add(perguntasIniciais);
        groupItemMenus.add(dadosPessoais);
        groupItemMenus.add(dadosOcorrencia);
        groupItemMenus.add(itensFurtados);
        groupItemMenus.add(testemunhas);
        groupItemMenus.add(finalizarOcorrencia);

        return groupItemMenus;
    }

    /**
     * Builds group 4 with a fixed set of seven children, every one numbered 4 and each pointing to
     * a list fragment; it does not depend on the occurrence.
     */
    private GroupItemMenu criaMenuItensFurtadosCompleto() {
        GroupItemMenu menu = new GroupItemMenu(4, getString(R.string.fur_itens_furtados), "");
        ChildItemMenu objetos = new ChildItemMenu(4, getString(R.string.fur_objetos_outros), FURObjetoListaFragment.class.getName());
        ChildItemMenu documentos = new ChildItemMenu(4, getString(R.string.dv_documentos), FURDocumentoListaFragment.class.getName());
        ChildItemMenu serdocumentosBancarios = new ChildItemMenu(4, getString(R.string.dv_documentos_bancarios), FURDocumentoBancarioListaFragment.class.getName());
        ChildItemMenu veiculos = new ChildItemMenu(4, getString(R.string.titulo_veiculos), FURVeiculosListaFragment.class.getName());
        ChildItemMenu celularAcessorio = new ChildItemMenu(4, getString(R.string.fur_celular_smartphone_acessorios), FURCelularesAcessoriosListaFragment.class.getName());
        ChildItemMenu arma = new ChildItemMenu(4, getString(R.string.fur_armas_fogo), FURArmasFogoListaFragment.class.getName());
        ChildItemMenu placas = new ChildItemMenu(4, getString(R.string.placas), FURPlacasListaFragment.class.getName());
        menu.childrens.add(objetos);
        menu.childrens.add(documentos);
        menu.childrens.add(serdocumentosBancarios);
        menu.childrens.add(veiculos);
        menu.childrens.add(celularAcessorio);
        menu.childrens.add(arma);
        menu.childrens.add(placas);
        return menu;
    }
}
