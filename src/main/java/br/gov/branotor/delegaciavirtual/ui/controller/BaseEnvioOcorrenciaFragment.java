/*
 * Abstract screen that sends an occurrence and shows the outcome. onCreateView inflates the
 * layout, hides the footer action and swaps the home icon for a close icon. onViewCreated wires
 * the retry button, then either rebuilds the screen from a saved object or loads images and calls
 * the persist web service. executeReturn acts only on a persist reply that has an object.
 * showError and showErrorServer always refill the screen through one of the two preencheTela
 * overloads, and they reveal the retry button for the persist request code. FindElements looks up
 * the views of rootView and caches them on first use.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.R;

@SuppressWarnings("unchecked")
public abstract class BaseEnvioOcorrenciaFragment extends BaseFragment {

    //Variavéis globais
    protected int CURRENT_REQUEST_CODE;
    protected View rootView;
    protected Context rootActivity;
    protected FindElements findElements;

    /**
     * executeReturn and both error handlers compare this with CURRENT_REQUEST_CODE to pick out
     * replies to the persist call.
     */
    protected final int REQUEST_CODE_PERSISTE_OCORRENCIA = 645;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootActivity = getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the fragment manager adds the returned view to the container.
        rootView = inflater.inflate(R.layout.atsv_fragment_envio_ocorrencia, container, false);
        setVisibilityButtonActionFooter(View.GONE);

        //Popula view com os componentes
        findElements = new FindElements();

        // The next line casts the host activity to BaseActivity, so this fragment needs that kind
        // of host.
        setSubtitleBaseActivity( getString( R.string.dv_envio_ocorrencia ) );
        ( (BaseActivity)rootActivity ).getSupportActionBar().setHomeAsUpIndicator( R.drawable.ic_close_white_24dp );

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Popula view com os componentes
        if (findElements == null) {
            // onCreateView has already created the FindElements of this view, so this keeps it.
            findElements = new FindElements();
        }

        setaEventos( );

        // When the saved state holds the result under this key, the screen is redrawn from it and
        // the web service is not called again.
        if( savedInstanceState != null && savedInstanceState.containsKey( "DOCUMENTO_RETORNO_OCORRENCIA" ) ) {
            preencheTela( savedInstanceState.getSerializable( "DOCUMENTO_RETORNO_OCORRENCIA" ) );
        } else {
            // If carregaImagens throws, the web service call is skipped and the exception is only
            // printed, so the screen is left without a result.
            try {
                carregaImagens( );
                webServiceCall_PersisteDadosOcorrencia( );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {

        // This ignores replies to other request codes, and persist replies that have no object.
        if( CURRENT_REQUEST_CODE == REQUEST_CODE_PERSISTE_OCORRENCIA && retorno.getObjeto() != null) {
            showProgressMessage(false);

            //Só limpa os dados se NÃO estiver em modo debug
            if ((rootActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                clearData();
            }

            preencheTela( retorno.getObjeto() );
        }

    }

    @Override
    protected void showError(Retorno<Object> retorno) {

        // An error reply that still carries an object goes to the subclass's preencheTela. Without
        // an object, the base error handling runs and the private overload shows the not-realized
        // title.
        if( retorno.getObjeto() != null ) {

            showProgressMessage(false);
            preencheTela( retorno.getObjeto() );

        } else {
            super.showError(retorno);
            preencheTela();
        }

        //Para o pedido de persiste dados, verifica se deve habilitar o botão
        if( CURRENT_REQUEST_CODE == REQUEST_CODE_PERSISTE_OCORRENCIA) {
            LogUtils.LOGD( "ERROR: ", "Erro ao enviar ocorrência... habilitar o botão para reenviar!" );
            // Shown only after the persist call fails, so the user can resend through the listener
            // set in setaEventos.
            findElements.getBtnReenviarSolicitacao().setVisibility( View.VISIBLE );
        }

    }

    @Override
    protected void showErrorServer( Exception e ) {
        super.showErrorServer( e );
        // A server exception always ends in the not-realized layout, because there is no returned
        // object to show.
        preencheTela();

        //Para o pedido de persiste dados, verifica se deve habilitar o botão
        if( CURRENT_REQUEST_CODE == REQUEST_CODE_PERSISTE_OCORRENCIA) {
            LogUtils.LOGD( "ERROR SERVER: ", "Erro ao enviar ocorrência... habilitar o botão para reenviar!" );
            findElements.getBtnReenviarSolicitacao().setVisibility( View.VISIBLE );
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //limpa variaveis
        unbindDrawables(rootView);
    }

    //Seta eventos para os elementos da tela
    protected void setaEventos() {

        //Deixar somente os elementos principais visiveis
        Util.showOrGoneFieldsByTag( rootView, rootActivity.getString( R.string.dv_tag_botao_envio_ocorrencia ), View.GONE);

        findElements.getBtnReenviarSolicitacao().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the same persist call.
                webServiceCall_PersisteDadosOcorrencia();
            }
        });

    }

    //Limpa os dados
    abstract void clearData();

    abstract void carregaImagens( );

    //Chama WS
    abstract void webServiceCall_PersisteDadosOcorrencia();

    //Preenche dados na tela
    abstract void preencheTela( Object objeto );

    /**
     * Fallback for failures that carry no object: it hides the tagged views again and sets the
     * title to the not-realized message.
     */
    private void preencheTela( ) {

        //Deixar somente os elementos principais visiveis
        Util.showOrGoneFieldsByTag( rootView, rootActivity.getString( R.string.dv_tag_botao_envio_ocorrencia ), View.GONE);

        findElements.getTextoTituloSolicitacao().setText( rootActivity.getString( R.string.dv_msg_titulo_solicitacao_nao_realizada ) );
    }

    /**
     * Each getter calls findViewById on rootView only the first time and returns the cached view
     * after that. An instance therefore belongs to whichever view existed when its getters were
     * first called.
     */
    public class FindElements {

        private TextView textoTituloSolicitacao;
        private TextView textoInformacaoSolicitacao;
        private Button btnReenviarImagens;
        private Button btnReenviarSolicitacao;

        public TextView getTextoTituloSolicitacao() {
            if( textoTituloSolicitacao == null ) {
                textoTituloSolicitacao = rootView.findViewById(R.id.txtTitleSolicitacao);
            }
            return textoTituloSolicitacao;
        }

        public TextView getTextoInformacaoSolicitacao() {
            if( textoInformacaoSolicitacao == null ) {
                textoInformacaoSolicitacao = rootView.findViewById(R.id.txtInformacaoSolicitacao);
            }
            return textoInformacaoSolicitacao;
        }

        public Button getBtnReenviarImagens() {
            if( btnReenviarImagens == null ) {
                btnReenviarImagens = rootView.findViewById(R.id.btnReenviarImagens);
            }
            return btnReenviarImagens;
        }

        public Button getBtnReenviarSolicitacao() {
            if( btnReenviarSolicitacao == null ) {
                btnReenviarSolicitacao = rootView.findViewById(R.id.btnReenviarSolicitacao);
            }
            return btnReenviarSolicitacao;
        }

    }


}
