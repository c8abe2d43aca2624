/*
 * Abstract start screen for an occurrence, where the user must tick a commitment term before going
 * on. onCreate stores the host as a BaseActivity and sets existeOcorrencia to false. onCreateView
 * inflates the layout and fills the subtitle, the favorite button, the footer label and the term
 * text with the logged-in user's name. It then uses existeOcorrencia to choose between the
 * in-progress section and the footer button. The footer, btnNova and btnContinuar all go through
 * validaTermo, which puts an error on the checkbox when it is unticked, and only then call
 * novaOcorrencia or avancar. A RESULT_OK from a started activity closes this screen through the
 * activity's back press.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;

public abstract class BaseInicioFragment extends BaseFragment {
    //Variavéis globais
    protected BaseActivity rootActivity;
    protected View rootView;
    protected FindElements findElements;

    /**
     * onCreateView reads this once, so only a value set after onCreate and before the view is
     * built changes which section appears.
     */
    protected boolean existeOcorrencia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host activity to be a BaseActivity.
        this.rootActivity = (BaseActivity) getActivity();

        //Seta inicialmente o valor da variavel como falso
        existeOcorrencia = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {

        // Same gate as btnNova: with the term unticked, validaTermo shows the error and no
        // occurrence is created.
        if( validaTermo( ) ) {
            novaOcorrencia();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When a started screen finishes with RESULT_OK, this screen is left as well by calling
        // the activity's back press.
        if( resultCode ==  Constantes.RESULT_OK ) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inicio, container, false);

        // FindElements must exist before the calls below, because every view is reached through
        // its getters on the new rootView.
        findElements = new FindElements();

        // Coloca o subtitulo.
        setSubtitulo( findElements.getTxtSubtituloFormulario() );

        //Codigo do favorito
        setClickFavorito( findElements.getBtnFavorito() );

        setUpConfigurationButtonActionFooter( getString(R.string.btnAvancar) );

        //Adiciona nome no termo
        adicionaNomeNoTermo();

        //Verifica se existe solicitação, para só então mostrar a parte em relação a solicitação de serviço
        if (existeOcorrencia) {
            // With an occurrence in progress, both section layouts show and the footer button
            // hides, leaving btnNova and btnContinuar as the choices.
            findElements.getLinearSecao().setVisibility(View.VISIBLE);
            findElements.getSecaoSolicitacaoEmAndamento().setVisibility(View.VISIBLE);
            setVisibilityButtonActionFooter(View.GONE);
        } else {
            // Without an occurrence, the sections hide and the footer button is the way to start a
            // new one.
            findElements.getLinearSecao().setVisibility(View.GONE);
            findElements.getSecaoSolicitacaoEmAndamento().setVisibility(View.GONE);
            setVisibilityButtonActionFooter(View.VISIBLE);
        }

        findElements.getBtnNova().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Cria nova ocorrencia
                if( validaTermo( ) ) {
                    novaOcorrencia();
                }
            }
        });

        findElements.getBtnContinuar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Avança para a ocorrencia em andamento
                if( validaTermo( ) ) {
                    avancar();
                }
            }
        });

        findElements.getChkTermoCompromisso().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the user touches the checkbox, this clears the error that validaTermo set,
                // whether the box ends up ticked or not.
                if( findElements.getChkTermoCompromisso().getError() != null ) {
                    findElements.getChkTermoCompromisso().setError( null );
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //limpa variaveis
        unbindDrawables(rootView);
        // Drawables are unbound while rootView is still set, before nulaVariaveis clears it.
        nulaVariaveis();
    }

    // Metodo para fazer o garbage coletar as variaveis desta classe
    private void nulaVariaveis(){
        rootActivity = null;
        rootView = null;
        findElements = null;
    }

    private void adicionaNomeNoTermo(){
        // getUsuarioLogado comes from the base class, and the user's name fills the format
        // placeholder of the term message.
        String nomeUsuario = getUsuarioLogado().getNome();
        findElements.getTxtMsgTermoCompromisso().
                setText( String.format(getResources().getString(R.string.dv_msg_termo_compromisso), nomeUsuario) );
    }

    protected boolean validaTermo( ) {
        boolean ok = true;
        // An unticked box gets an error message, which stays until the checkbox's click listener
        // clears it.
        if( !findElements.getChkTermoCompromisso().isChecked() ) {
            ok = false;
            findElements.getChkTermoCompromisso().setError( getResources().getString(R.string.termo_de_compromisso_obrigatorio) );
        }
        return ok;
    }

    /**
     * Called only after validaTermo passes, from the footer button or btnNova.
     */
    abstract void novaOcorrencia ();

    /**
     * Called only after validaTermo passes, from btnContinuar.
     */
    abstract void avancar ();

    /*
        Private Inner Class
     */
    private class FindElements {

        /**
         * Each getter looks up its view in rootView on the first call and returns the cached view
         * after that.
         */
        private Button btnContinuar;
        private Button btnNova;
        private LinearLayout linearSecao;
        private LinearLayout secaoSolicitacaoEmAndamento;
        private TextView txtSubtituloFormulario;
        private ImageButton btnFavorito;
        private TextView txtMsgTermoCompromisso;
        private CheckBox chkTermoCompromisso;

        private TextView getTxtSubtituloFormulario() {
            if( txtSubtituloFormulario == null ) {
                txtSubtituloFormulario = rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtSubtituloFormulario;
        }

        private ImageButton getBtnFavorito() {
            if( btnFavorito == null) {
                btnFavorito = rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        private TextView getTxtMsgTermoCompromisso() {
            if( txtMsgTermoCompromisso == null ) {
                txtMsgTermoCompromisso = rootView.findViewById(R.id.txtMsgTermoCompromisso);
            }
            return txtMsgTermoCompromisso;
        }

        private CheckBox getChkTermoCompromisso() {
            if( chkTermoCompromisso == null ) {
                chkTermoCompromisso = rootView.findViewById(R.id.chkTermoCompromisso);
            }
            return chkTermoCompromisso;
        }

        private LinearLayout getLinearSecao() {
            if( linearSecao == null ) {
                linearSecao = rootView.findViewById(R.id.linearSecao);
            }
            return linearSecao;
        }

        private LinearLayout getSecaoSolicitacaoEmAndamento() {
            if( secaoSolicitacaoEmAndamento == null ) {
                secaoSolicitacaoEmAndamento = rootView.findViewById(R.id.secaoSolicitacaoEmAndamento);
            }
            return secaoSolicitacaoEmAndamento;
        }

        private Button getBtnNova() {
            if( btnNova == null ) {
                btnNova = rootView.findViewById(R.id.btnNova);
            }
            return btnNova;
        }

        private Button getBtnContinuar() {
            if( btnContinuar == null ) {
                btnContinuar = rootView.findViewById(R.id.btnContinuar);
            }
            return btnContinuar;
        }

    }
}
