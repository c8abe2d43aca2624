/*
 * Shows the blood stock levels as an image grid and offers a shortcut to donation scheduling.
 * onCreateView sends a request for an EstoqueSangueVO right away. When it returns, executeReturn
 * passes it to preencheTela, which shows the data timestamp and builds the grid items through
 * getData. The footer button or the btnDoar menu item asks the server for services matching an
 * example. executeReturn tells the two replies apart by CURRENT_REQUEST_CODE, and for the service
 * list it opens the scheduling screen with the first service's menu.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import br.gov.branotor.comum.model.Agendamento.ServicoAgendamentoVO;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.EstoqueSangueVO;
import br.gov.branotor.saude.model.dto.TipoBolsaVO;
import br.gov.branotor.saude.ui.adapter.EstoqueSangueAdapter;
import br.gov.branotor.saude.util.Constantes;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConsultaEstoqueSangueFragment extends BaseFragment {

    private View rootView;
    private Context rootActivity;

    private FindElements findElements;

    private EstoqueSangueAdapter gridAdapter;

    /**
     * This is set only in webServiceCallListarServicos, just before its request. While it holds
     * any other value, executeReturn treats the result as the stock query.
     */
    private int CURRENT_REQUEST_CODE;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.saude_fragment_consulta_estoque_sangue, container, false);

        // rootActivity is assigned here, before the stock request goes out, so preencheTela can
        // use it when the response arrives.
        rootActivity = getActivity();
        //Encontra elementos

        findElements = new FindElements();

        // The stock request is sent on every view creation, before the subtitle, favorite button
        // and footer are set up.
        listaEstoques(true);

        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());

        /*CALLING BASE BUTTON METHOD*/
        setUpConfigurationButtonActionFooter(getString(R.string.btnDoar));

        return rootView;
    }

    private void listaEstoques(boolean exibirProgresso) {

        ServicoRecuperarObjeto consultaSaude = new ServicoRecuperarObjeto();
        Type tipoRetorno = new TypeToken<Retorno<EstoqueSangueVO>>() {
        }.getType();

        Entrada entrada = new Entrada();


        // The class name tells the server which entity to return. The payload is a plain new
        // Object with no fields.
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.hemominas.EstoqueSangueVO");
        entrada.setObjeto(new Object());

        requestResults(consultaSaude.getUrl(), "POST", tipoRetorno, entrada, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    private void preencheTela(EstoqueSangueVO estoqueSangueVO) {

        // The server timestamp in yyyy-MM-dd HH:mm:ss is rewritten as dd/MM/yyyy HH:mm:ss and
        // placed into the saude_info string through its format placeholder.
        String novaData = Util.formatStringDateToString(estoqueSangueVO.getDataHoraDadosGerados(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
        findElements.getTxtInfo().setText(String.format(getResources().getString(R.string.saude_info), novaData));
        findElements.getTxtInfo2().setText(R.string.saude_info2);

        gridAdapter = new EstoqueSangueAdapter(rootActivity, R.layout.saude_estoque_gridview_item, getData(estoqueSangueVO.getTipoBolsa()));
        findElements.gvwImagens().setAdapter(gridAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item and the footer button both lead to the same service lookup. The call still
        // falls through to the superclass.
        if (item.getItemId() == R.id.btnDoar) {
            webServiceCallListarServicos();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void actionButtonFooter() {
        webServiceCallListarServicos();
    }

    private void webServiceCallListarServicos() {

        ServicoAgendamentoVO servico = new ServicoAgendamentoVO();
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        // This is a query by example. A ServicoAgendamentoVO with codigoInterno "DSA" is the
        // template, and the projection list names the fields to bring back for each match. The
        // first-record and record-count fields are both set to 0.
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        cmdvo.setProjecoes(Arrays.asList(new String[]{"descricao", "codigo", "codigoInterno", "informacoes", "clienteVO.codigo", "clienteVO.descricao", "tipoPessoa", "menu.id"}));
        servico.setCodigoInterno("DSA");
        cmdvo.setExemplo(servico);
        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.ServicoAgendamentoVO");
        entrada.setObjeto(cmdvo);
        Type tipoRetorno = new TypeToken<Retorno<List<ServicoAgendamentoVO>>>() {
        }.getType();
        ServicoListarBaseadoExemplo cgsc = new ServicoListarBaseadoExemplo();
        // The request code must be set before requestResults, because executeReturn reads it to
        // decide how to handle the reply.
        CURRENT_REQUEST_CODE = Constantes.REQUEST_BUSCA_SERVICO_DOACAO;
        requestResults(cgsc.getUrl(), "POST", tipoRetorno, entrada);
    }

    @Override
    protected void executeReturn(Retorno<Object> result) {
        if (this.CURRENT_REQUEST_CODE == Constantes.REQUEST_BUSCA_SERVICO_DOACAO) {//Listar Serviços desse aplicativo.
            // The unchecked cast matches the Retorno<List<ServicoAgendamentoVO>> type token used
            // for this request. An empty list opens nothing. Otherwise only the first match is
            // used: its menu goes in the extra MENU_SERIALIZADO to whichever activity answers the
            // implicit action CADASTRO_AGENDAMENTO_INTENT_FILTER. If no activity answers it,
            // startActivity throws ActivityNotFoundException.
            List<ServicoAgendamentoVO> list = (List<ServicoAgendamentoVO>) result.getObjeto();
            if (list.size() > 0) {
                Intent it = new Intent("CADASTRO_AGENDAMENTO_INTENT_FILTER"); //Nome do serviço utilizado para agendamento.
                it.putExtra("MENU_SERIALIZADO", list.get(0).getMenu()); //Menu com as informações para realizar o agendamento.
                startActivity(it);
            }
        } else {
            //Consulta Estoque Sangue...
            preencheTela((EstoqueSangueVO) result.getObjeto());
        }

    }

    @Override
    protected void showError(Retorno<Object> result) {
        super.showError(result);
    }

    private ArrayList<ConsultaEstoqueSangueFragment.ImagemSangue> getData(List<TipoBolsaVO> tipoBolsaVOList) {
        final ArrayList<ConsultaEstoqueSangueFragment.ImagemSangue> imagens = new ArrayList<>();

        // Each stock entry becomes one grid item, in the same order. Codes "1", "2" and "3" pick
        // the baixa, media_baixa and media bag images, and every other code picks the cheia image.
        // So entries with codes "2" and "7" show media_baixa and then cheia. getTipoBolsa() must
        // not be null, since equals is called on it, and a null tipoBolsaVOList makes the loop
        // throw.
        for (int i = 0; i < tipoBolsaVOList.size(); i++) {
            Bitmap tipoBolsaBitmap = null;
            if (tipoBolsaVOList.get(i).getTipoBolsa().equals("1")) {
                tipoBolsaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bolsa_baixa_288px);
            } else if (tipoBolsaVOList.get(i).getTipoBolsa().equals("2")) {
                tipoBolsaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bolsa_media_baixa_192px);
            } else if (tipoBolsaVOList.get(i).getTipoBolsa().equals("3")) {
                tipoBolsaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bolsa_media_288px);
            } else {
                tipoBolsaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bolsa_cheia_288px);
            }
            // The bitmap is decoded again for every entry, so entries with the same code get
            // separate Bitmap objects.
            imagens.add(new ImagemSangue(tipoBolsaBitmap, tipoBolsaVOList.get(i).getDescHemocomponenteSite(), tipoBolsaVOList.get(i).getDescTipoBolsa()));
        }
        return imagens;
    }


    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    //                                            <<<<<
    //			                                    <<<<<<
    //				                                <<<<<<<
    //					 CONFIGURACAO DE ELEMENTOS  <<<<<<<
    //				                                <<<<<<<
    //			                                    <<<<<<
    //                                              <<<<<
    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    public class FindElements {
        private ImageButton btnFavorito;
        private TextView txtInfo;
        private TextView txtInfo2;
        private TextView txtVwSubitulo;
        private GridView gridView;

        /**
         * Each getter follows the same pattern: the first call queries rootView, and later calls
         * return the cached view. rootView is set in onCreateView before FindElements is created.
         */
        private TextView getTxtInfo() {
            if (txtInfo == null) {
                txtInfo = (TextView) rootView.findViewById(R.id.txtInfo);
            }
            return txtInfo;
        }

        private TextView getTxtInfo2() {
            if (txtInfo2 == null) {
                txtInfo2 = (TextView) rootView.findViewById(R.id.txtInfo2);
            }
            return txtInfo2;
        }

        private TextView gettxtVwSubitulo() {
            if (txtVwSubitulo == null) {
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        private ImageButton getBtnFavorito() {
            if (btnFavorito == null) {
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        private GridView gvwImagens() {
            if (gridView == null) {
                gridView = (GridView) rootView.findViewById(R.id.gvwImagens);
            }
            return gridView;
        }
    }

    /**
     * Holds one grid item for EstoqueSangueAdapter: the bag image plus the component and bag-type
     * descriptions built in getData.
     */
    public class ImagemSangue {

        private Bitmap image;
        private String descHemocomponente;
        private String descTipoBolsa;

        /**
         * The descHemocomponenteSite argument is stored in descHemocomponente, which
         * getDescHemocomponenteSite reads and setHemocomponente writes.
         */
        public ImagemSangue(Bitmap image, String descHemocomponenteSite, String descTipoBolsa) {
            super();
            this.image = image;
            this.descHemocomponente = descHemocomponenteSite;
            this.descTipoBolsa = descTipoBolsa;
        }

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public String getDescHemocomponenteSite() {
            return descHemocomponente;
        }

        public void setHemocomponente(String descHemocomponente) {
            this.descHemocomponente = descHemocomponente;
        }

        public String getDescTipoBolsa() {
            return descTipoBolsa;
        }

        public void setDescTipoBolsa(String descTipoBolsa) {
            this.descTipoBolsa = descTipoBolsa;
        }

    }

}
