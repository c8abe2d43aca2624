/*
 * Activity that hosts the ATSV occurrence registration. It shows ATSVMenuPrincipalFragment when
 * first created and again after each back press, except when the back press only closes an
 * expanded image, which is flagged through setImagemExpandida. It holds one ATSVOcorrencia and
 * exposes it through getOcorrencia, and it builds the navigation menu of six groups that name the
 * fragment classes for each step.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.widget.Toast;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ChildItemMenu;
import br.gov.branotor.delegaciavirtual.model.GroupItemMenu;

import java.util.ArrayList;
import java.util.List;

public class CadastroBoletimATSVActivity extends BaseCadastroBoletimActivity {

    private ATSVOcorrencia ocorrencia;
    private boolean imagemExpandida = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main menu fragment is loaded only on a fresh start, not when the activity is
        // recreated from saved state. An instantiation failure shows a toast instead.
        if (savedInstanceState == null) {
            try {
                loadFragment((BaseFragment) ATSVMenuPrincipalFragment.class.newInstance());
            } catch (Exception e) {
                Toast.makeText(this, R.string.msg_servico_nao_configurado,Toast.LENGTH_LONG).show();
            }
        }

        // The occurrence is not kept in saved state, so a recreated activity starts with an empty
        // one.
        if(ocorrencia == null) {
            ocorrencia = new ATSVOcorrencia();
        }
    }

    public ATSVOcorrencia getOcorrencia(){
        // After nulaVariaveis clears the field, each call returns a new unstored object, so
        // changes made to it are not kept.
        if(ocorrencia == null){
            return new ATSVOcorrencia();
        }
        return ocorrencia;
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first. The main menu is then reloaded, unless the press was
        // closing an expanded image, in which case only the flag is reset for the next press.
        super.onBackPressed();
        if(!imagemExpandida) {
            try {
                loadFragment((BaseFragment) ATSVMenuPrincipalFragment.class.newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        else{
            imagemExpandida = false;
        }
    }

    @Override
    protected void nulaVariaveis() {
        super.nulaVariaveis();
        this.ocorrencia = null;
    }

    @Override
    protected List<GroupItemMenu> getListaMenu() {

        List<GroupItemMenu> lista = new ArrayList<GroupItemMenu>();

        GroupItemMenu perguntasIniciais = new GroupItemMenu(1L, getString(R.string.dv_perguntas_iniciais), ATSVPerguntasFragment.class.getName());

        GroupItemMenu grupoInformacoesAcidente = new GroupItemMenu(2L, getString(R.string.dv_informacoes_acidente), "");

        ChildItemMenu itemDadosAcidente = new ChildItemMenu(2L, getString(R.string.dv_dados_acidente), ATSVDadosAcidenteFragment.class.getName());
        ChildItemMenu itemLocalAcidente = new ChildItemMenu(2L, getString(R.string.dv_local_acidente), ATSVLocalAcidenteFragment.class.getName());
        grupoInformacoesAcidente.childrens.add(itemDadosAcidente);
        grupoInformacoesAcidente.childrens.add(itemLocalAcidente);

        GroupItemMenu veiculoPrincipal = new GroupItemMenu(3L, getString(R.string.dv_veiculo_principal), "");
        ChildItemMenu itemProprietario = new ChildItemMenu(3L, getString(R.string.dv_dados_proprietario), ATSVVeiculoPrincipalProprietarioFragment.class.getName());
        ChildItemMenu itemCondutor = new ChildItemMenu(3L, getString(R.string.dv_dados_condutor), ATSVVeiculoPrincipalCondutorFragment.class.getName());
        ChildItemMenu itemDadosVeiculo = new ChildItemMenu(3L, getString(R.string.dv_dados_veiculo), ATSVVeiculoPrincipalFragment.class.getName());
        veiculoPrincipal.childrens.add(itemProprietario);
        veiculoPrincipal.childrens.add(itemCondutor);
        veiculoPrincipal.childrens.add(itemDadosVeiculo);

        GroupItemMenu veiculosEnvolvidos = new GroupItemMenu(4L, getString(R.string.dv_veiculos_envolvidos), ATSVVeiculosEnvolvidosListaFragment.class.getName());

        GroupItemMenu testemunhas = new GroupItemMenu(5L, getString(R.string.dv_testemunhas), ATSVTestemunhaListaFragment.class.getName());

        GroupItemMenu finalizar = new GroupItemMenu(6L, getString(R.string.dv_finalizar_ocorrencia), ATSVDinamicaAcidenteFragmentNew.class.getName());

        lista.add(perguntasIniciais);
        lista.add(grupoInformacoesAcidente);
        lista.add(veiculoPrincipal);
        lista.add(veiculosEnvolvidos);
        lista.add(testemunhas);
        lista.add(finalizar);

        return lista;
    }

    public void setImagemExpandida(boolean imagemExpandida){
        this.imagemExpandida = imagemExpandida;
    }
}
