/*
 * Final confirmation step of a report. It shows an e-mail list in a RecyclerView and a yes/no
 * radio group, and the footer button requires an answer before the subclass saves and moves on.
 * onCreateView inflates the layout, creates the lazy view finder and calls setClasseAlteraEmail.
 * onViewCreated then attaches the error-clearing listener and prepares the list. Subclasses handle
 * saving, navigation and the choice of edit screen; mAdapter and classeAlteraEmail are fields for
 * them to use.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.ui.adapter.ListaEmailsConfirmacaoFinalAdapter;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Tela de confirmacao final
 */
public abstract class BaseConfirmacaoFinalFragment extends BaseFragment {

    protected FindElements findElements;
    /**
     * Adapter for the e-mail list; it is not created in this class.
     */
    protected ListaEmailsConfirmacaoFinalAdapter mAdapter;
    /**
     * Screen class used to edit an e-mail. The subclass sets it in setClasseAlteraEmail during
     * onCreateView.
     */
    protected Class<?> classeAlteraEmail;
    protected RecyclerView mRecyclerView;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_vazio into the options menu using the activity's inflater.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // With no option chosen, nothing is saved and navigation does not happen. Saving always
        // happens before the next screen is called.
        if (validaCampos()) {
            salvaOcorrencia();
            chamaProximaTela();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the view itself.
        rootView = inflater.inflate(R.layout.fragment_acidente_transito_confirmacao_final, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_list_emails);
        setVisibilityButtonActionFooter(View.VISIBLE);
        // Created after rootView is assigned, because every FindElements lookup goes through
        // rootView.
        if (findElements == null) {
            findElements = new FindElements();
        }

        setClasseAlteraEmail();

        setSubtitleBaseActivity(getString(R.string.dv_confirmacao_dados));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only once the view exists, since both steps use views found through rootView.
        setaEventos();
        preencheTela();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown happens in onDestroy, so the view references outlive onDestroyView until the
        // fragment itself is destroyed.
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    private void nulaVariaveis() {
        rootView = null;
        mRecyclerView = null;
        mAdapter = null;
        findElements = null;
    }

    /**
     * preenche campos da tela
     */
    protected void preencheTela() {
        // A RecyclerView shows no items until it has a layout manager. The divider follows the
        // same vertical orientation.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Coloca uma linha para separar os itens.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Seta os eventos
     */
    private void setaEventos() {
        // Only the yes button gets the listener, and clicking it clears the required-field error
        // set in validaCampos.
        findElements.getRdbConfirmacaoSim().setOnClickListener(new myOnClickListener());
    }

    /**
     * Metodo para verificar se possui erros
     *
     * @return true para nao existir nenhum campo obrigatorio com problema
     */
    private boolean validaCampos() {
        boolean valido = true;
        // getCheckedRadioButtonId returns -1 when nothing is checked, which this test catches. The
        // error is shown on the yes button, since the group itself displays none.
        if (findElements.getRdbConfirmacao().getCheckedRadioButtonId() <= 0) {
            valido = false;
            findElements.getRdbConfirmacaoSim().setError(getString(R.string.campo_obrigatorio));
        }
        return valido;
    }

    /**
     * Evento de clique que limpa o erro
     */
    private class myOnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears the error only when one is showing.
            if (findElements.getRdbConfirmacaoSim().getError() != null) {
                findElements.getRdbConfirmacaoSim().setError(null);
            }
        }
    }

    /**
     * Método para salvar a ocorrência dos emails
     */
    abstract void salvaOcorrencia();

    /**
     * Método para realizar a chamada da próxima tela
     */
    abstract void chamaProximaTela();
    /**
     * Método para setar a clase a ir ao alterar o email
     */
    protected abstract void setClasseAlteraEmail();
    /**
     * Sobrescrever o onBackPressed da activity
     */
    public boolean onBackPressed() {
        // Default answer for back handling; subclasses override it to change that answer.
        return false;
    }

    /**
     * findElements para alguns@Id do layout
     */
    public class FindElements {

        /**
         * Views are found through rootView on first access and then cached. The getters work only
         * while rootView is set.
         */
        private RadioButton rdbConfirmacaoSim;
        private RadioGroup rdgConfirmacao;
        private TextView textoListaEmails;
        private MaterialEditText edtObservacao;

        public TextView getTextoListaEmails() {
            if (textoListaEmails == null)
                textoListaEmails = (TextView) rootView.findViewById(R.id.txtListaEmails);
            return textoListaEmails;
        }

        public RadioGroup getRdbConfirmacao() {
            if (rdgConfirmacao == null)
                rdgConfirmacao = (RadioGroup) rootView.findViewById(R.id.rdgConfirmacao);
            return rdgConfirmacao;
        }

        public RadioButton getRdbConfirmacaoSim() {
            if (rdbConfirmacaoSim == null)
                rdbConfirmacaoSim = (RadioButton) rootView.findViewById(R.id.rdbConfirmacao_sim);
            return rdbConfirmacaoSim;
        }

        public MaterialEditText getEdtObservacao() {
            if (edtObservacao == null)
                edtObservacao = (MaterialEditText) rootView.findViewById(R.id.edtObservacao);
            return edtObservacao;
        }
    }
}
