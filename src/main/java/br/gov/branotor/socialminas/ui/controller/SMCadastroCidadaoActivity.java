/*
 * Drives a citizen sign-up and profile-edit screen. With nobody logged in, it shows name, CPF,
 * e-mail and password fields plus a terms checkbox. With a logged-in citizen, it shows the extra
 * profile fields, filled from the local copy. onPostCreate picks the mode; an unverified logged-in
 * citizen first triggers a server lookup whose reply reaches executeReturn, which refreshes the
 * record and only then calls preencheTela. Lookups for schooling, profession and city, and the
 * final save, all go out through requestResults; executeReturn routes each reply by the type of
 * object it carries, while CURRENT_REQUEST_CODE lets the error hooks close the screen when the
 * verification lookup fails.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.facade.socialminas.CidadeFacade;
import br.gov.branotor.comum.facade.socialminas.EscolaridadeFacade;
import br.gov.branotor.comum.facade.socialminas.ProfissaoFacade;
import br.gov.branotor.comum.facade.socialminas.TimeFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.TipoDispositivoVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.SexoEnum;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.model.socialminas.Escolaridade;
import br.gov.branotor.comum.model.socialminas.Profissao;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoCidadaos;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.webservice.PaginaTermosDeUso;

import com.google.common.base.Strings;
import com.google.common.hash.Hashing;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Relies on BaseActivity for requestResults, showProgress, getUsuarioLogado and the error hooks;
 * every successful reply for this screen is handled by the executeReturn override below.
 */
public class SMCadastroCidadaoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Values stored in CURRENT_REQUEST_CODE. Only REQUEST_CIDADAO_VERIFICADO is compared against,
     * in showError and showErrorServerView, where it makes a failure close the screen.
     */
    private final static int  REQUEST_CIDADAO_VERIFICADO = 0;
    private final static int 	REQUEST_SALVAR_CIDADAO = 1;
    private final static int 	REQUEST_BUSCAR_ENTIDADES  = 2;

    /**
     * Overwritten just before each requestResults call, so it names the most recently sent
     * request; only one code is kept, so a later request replaces the code of an earlier one still
     * pending.
     */
    private int CURRENT_REQUEST_CODE;

    /*
  Elementos Layout
 */
    private FindElements findElements;
    /**
     * The record being edited: the logged-in citizen loaded in onPostCreate, or a fresh Cidadao
     * for a new sign-up. clickSalvaCidadao copies the form into it and sends it, and whether its
     * id is null decides between POST and PUT.
     */
    private Cidadao 					cidadao;
    /**
     * Holds this activity for the anonymous listeners and dialogs; it is cast back to Activity to
     * call finish.
     */
    private Context contexto;


  /*
          Variaveis para popular os Spinners
       */
  private List<Escolaridade> listEscolaridade = new ArrayList<Escolaridade>();
    /**
     * Spinner data for schooling and profession. Index 0 is a placeholder with id 0 added by
     * fillSpinner; once executeReturn replaces a list with a longer server list, its size exceeds
     * 1 and buscaEntidade skips fetching it again.
     */
    private List<Profissao> listProfissao = new ArrayList<Profissao>();

    /*
        Objetos selecionados no Spinner
     */
    private Cidade 						cidadeSelecionada;
    /**
     * cidadeSelecionada is set only by a pick from the city drop-down or by preencheTela, and is
     * cleared on every change to the city text, so typed text alone never becomes the saved city.
     * estadoSelecionado follows the UF spinner and supplies the state sigla for city searches and
     * for saving.
     */
    private Estado 						estadoSelecionado;
    /**
     * Built by setTextWatcherEvent and setOnTouch, which run first in criaSetaEventosAdicionais so
     * these are non-null when that method attaches them.
     */
    private TextWatcher textWatcher;
    private View.OnTouchListener onTouch;



    /**
     * Sets the layout and the footer button label. findElements is created here because every
     * later step, starting with onPostCreate, reads views through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.sm_activity_cadastro_cidadao);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setUpConfigurationButtonActionFooter(getString(br.gov.branotor.comum.R.string.btnSalvar));

        contexto = this;
        if (findElements==null) {
            findElements = new FindElements();
        }
    }

    /**
     * Runs after onCreate, once the layout exists, and picks the mode from whether a user is
     * logged in. Everything after the masks sits in a catch-all that only prints the stack trace,
     * so an exception here leaves the screen partly set up with no message to the user.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The CPF pattern has eleven # slots; clickSalvaCidadao strips the punctuation again with
        // Mask.unmask before storing the value.
        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));
        findElements.getEdtTelefone().addTextChangedListener(Mask.insertTelephone(findElements.getEdtTelefone()));

        //Cadastro
        try{
            if (getUsuarioLogado() != null){

                // Listeners are attached before any data is written to the views, so text set
                // later by preencheTela passes through the date, CEP and city watchers.
                cidadao =   getUsuarioLogado(true);
                criaSetaEventosAdicionais();

                // When no extra data is attached, it is looked up locally by the citizen id and
                // attached if found; a null result leaves it empty, and clickSalvaCidadao creates
                // one on save.
                if(cidadao.getCidadaoExtra() == null){

                    DadosAdicionaisCidadao dadosCidadao = DadosAdicionaisCidadaoFacade.getInstance().findById(cidadao.getId());
                    if(dadosCidadao != null){
                        cidadao.setCidadaoExtra(dadosCidadao);
                    }
                }

                // A null or 0 verified flag sends the verification lookup first. In that case the
                // form is filled from executeReturn once the reply arrives, not here.
                if(cidadao.getVerificado() == null || cidadao.getVerificado().equals(0)){
                    webServiceCall_atualizarCidadao();

                }else{
                    preencheTela();
                }


            }else{
                // New sign-up: the password block is shown and the profile block hidden. With the
                // profile block hidden, validaCampos skips the birth date check; because the new
                // Cidadao has no id, clickSalvaCidadao sends only name, CPF, e-mail and the hashed
                // password.
                cidadao = new Cidadao();
                findElements.getLinearSenha().setVisibility(View.VISIBLE);
                findElements.getLinearDados().setVisibility(View.GONE);

                findElements.getChkEula().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the terms-required error set by validaCampos as soon as the box
                        // is clicked again.
                        if(findElements.getChkEula().getError() != null)
                            findElements.getChkEula().setError(null);
                    }
                });

                findElements.getTxtLerTermosUso().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the address given by PaginaTermosDeUso through Util.goToUrl.
                        PaginaTermosDeUso paginaTermosDeUso = new PaginaTermosDeUso();
                        Util.goToUrl(SMCadastroCidadaoActivity.this.contexto, paginaTermosDeUso.getUrl());
                    }
                });
            }
        }catch (Exception erro2){
            erro2.printStackTrace();
        }

    }

    /**
     * Queries the server by example, with the current citizen as the template, asking only for
     * name, CPF, verified flag and the RG inside the additional data. The reply is a list of
     * Cidadao that executeReturn handles; setting REQUEST_CIDADAO_VERIFICADO first makes any
     * failure close the screen.
     */
    private void webServiceCall_atualizarCidadao(){

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        Type tipoRetorno;
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        cmdvo.setExemplo(cidadao);
        cmdvo.setProjecoes(Arrays.asList("nome", "cpf", "verificado", "dadosAdicionaisCidadao.rg"));

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.CidadaoVO");
        entrada.setObjeto(cmdvo);

        // The anonymous TypeToken subclass keeps the generic List<Cidadao> inside Retorno
        // available at run time, so the reply can be parsed into typed objects.
        tipoRetorno = new TypeToken<Retorno<List<Cidadao>>>(){}.getType();
        ServicoListarBaseadoExemplo service = new ServicoListarBaseadoExemplo();

        this.CURRENT_REQUEST_CODE = REQUEST_CIDADAO_VERIFICADO;
        requestResults(service.getUrl(), "POST", tipoRetorno, entrada);
    }


    /*
        Metodo responsável por popular os spinners
     */
    private void fillSpinner(){
        // Sets the hints. On first fill, it gives each lookup spinner a one-item list holding only
        // a placeholder with id 0; the real options are fetched later by buscaEntidade when the
        // spinner is touched. The UF spinner is refilled from all Estado values on every call.
        findElements.getSpnEscolaridade().setHint(R.string.escolaridade);
        findElements.getSpnEscolaridade().setFloatingLabelText(R.string.escolaridade);

        findElements.getSpnProfissao().setHint(R.string.profissao);
        findElements.getSpnProfissao().setFloatingLabelText(R.string.profissao);
        //Caso o Spinner nao possui item, então a aplicação é chamada pela primeira vez
        if(findElements.getSpnEscolaridade().getSelectedItem() == null){
            //Incluindo Objeto para Hint do spinner
            Escolaridade vo = new Escolaridade();
            // A null selected item is taken to mean the spinner was never filled. The placeholder
            // keeps listEscolaridade at size 1, which buscaEntidade reads as not yet loaded.
            vo.setId(0L);
            listEscolaridade.add(vo);
            Util.fillSpinner(this, findElements.getSpnEscolaridade(), listEscolaridade);
        }

        //Caso o Spinner nao possui item, então a aplicação é chamada pela primeira vez
        if(findElements.getSpnProfissao().getSelectedItem() == null){
            //Incluindo Objeto para Hint do spinner
            Profissao vo = new Profissao();
            // Same placeholder rule as for schooling, applied to listProfissao.
            vo.setId(0L);
            listProfissao.add(vo);
            Util.fillSpinner(this, findElements.getSpnProfissao(), listProfissao);
        }

        //Combo UF Endereco
        Util.fillSpinner(contexto, findElements.getSpnUF() , Estado.values());
        findElements.getSpnUF().setHint( getString(R.string.sel_condutor_uf_endereco) );
    }

    private void setTextWatcherEvent(){

        // Watcher for the city auto-complete field. Every change forgets the previously picked
        // city, and any non-empty text, with accents removed by Util.removeAcentos, triggers a
        // city search.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cidadeSelecionada = null;
                if(s.length() >= 1){
                    // Example: typing "São" passes the text after Util.removeAcentos to
                    // buscaEntidade. buscaEntidade sends a city query only while the city field
                    // has focus, so text set by code on an unfocused field sends nothing.
                    buscaEntidade(Util.removeAcentos(s.toString()));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /*
        Metodo responsavel por criar e setar todos os eventos adicionais em componenetes que necessitam
        infra estrutura extra ao padrao. Exemplo: Mascaras em EditText, TextWatcher, etc
     */
    private void criaSetaEventosAdicionais(){
        setTextWatcherEvent();
        setOnTouch();
        // The "##/##/####" mask matches the dd/MM/yyyy pattern used by validaCampos and
        // clickSalvaCidadao. The "#####-###" CEP mask yields nine characters, the exact length
        // validaCampos requires.
        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
        findElements.getEdtCep().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtCep()));

        findElements.getEdtCidade().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked Cidade object itself. Apart from preencheTela, this listener
                // is the only place that sets cidadeSelecionada.
                cidadeSelecionada = (Cidade) ((ListView)parent).getAdapter().getItem(position) ;
            }
        });



        //Spinner Estado
        findElements.getSpnUF().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A negative position is treated as no state: the city field is emptied and
                // disabled. Switching from one chosen state to a different one empties the city
                // text, and that change fires the city watcher, which clears cidadeSelecionada.
                // Example: with one state chosen, selecting another clears the city and
                // estadoSelecionado becomes the new Estado.
                if(position > -1){
                    if(estadoSelecionado != null && estadoSelecionado != parent.getSelectedItem()){
                        findElements.getEdtCidade().setText(null);
                        estadoSelecionado = null;
                    }
                    estadoSelecionado = (Estado) parent.getSelectedItem();
                    findElements.getEdtCidade().setEnabled(true);
                }else{
                    estadoSelecionado = null;
                    findElements.getEdtCidade().setEnabled(false);
                    findElements.getEdtCidade().setText(null);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Schooling and profession share one touch listener, which tells them apart by which view
        // has focus.
        findElements.getEdtCidade().addTextChangedListener(textWatcher);
        findElements.getSpnEscolaridade().setOnTouchListener(onTouch);
        findElements.getSpnProfissao().setOnTouchListener(onTouch);


    }



    // Ao soltar o toque, foca o spinner e busca as suas opcoes
    private void setOnTouch(){
        // On finger lift, the touched spinner is made focusable and focused, because buscaEntidade
        // chooses what to fetch from the focused view. Returning false leaves the event
        // unconsumed, so the spinner still handles the touch itself.
        onTouch  = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch(event.getAction()) {

                    case MotionEvent.ACTION_UP:

                        v.setFocusableInTouchMode(true);
                        v.requestFocus();
                        buscaEntidade(null);
                        break;
                }
                return false;
            }
        };
    }

    /**
     * Builds one by-example query for the field that has focus. The city field gets a Cidade
     * template with the typed text and the selected state sigla; schooling and profession get
     * empty templates, but only while their list holds just the placeholder. Only the descricao
     * projection is requested, and executeReturn dispatches the reply by its element type.
     */
    private void buscaEntidade(String cidade){
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();

        Type tipoRetorno = null;
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        Entrada entrada = new Entrada();

        if(findElements.getEdtCidade().isFocused()){
            tipoRetorno = new TypeToken<Retorno<List<Cidade>>>(){}.getType();

            Cidade cidadeTemp = new Cidade();
            // The text is wrapped in % on both sides, so "belo" becomes "%belo%". This branch
            // reads estadoSelecionado, which the UF listener sets when it enables the city field.
            cidadeTemp.setDescricao("%" +cidade + "%");
            cidadeTemp.setSigla(estadoSelecionado.getSigla());
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            cmdvo.setExemplo(cidadeTemp);

        }else if(findElements.getSpnEscolaridade().isFocused()){


            // A size above 1 means the server list has already replaced the placeholder, so a
            // touch does not fetch it again.
            if(listEscolaridade.size() > 1)
                return;

            tipoRetorno = new TypeToken<Retorno<List<Escolaridade>>>(){}.getType();

            Escolaridade escolaridade = new Escolaridade();
            entrada.setClasse("br.gov.branotor.egov.entidades.EscolaridadeVO");
            cmdvo.setExemplo(escolaridade);

        }else if(findElements.getSpnProfissao().isFocused()){

            if(listProfissao.size() > 1)
                return;

            tipoRetorno = new TypeToken<Retorno<List<Profissao>>>(){}.getType();

            Profissao profissao = new Profissao();
            entrada.setClasse("br.gov.branotor.egov.entidades.ProfissaoVO");
            cmdvo.setExemplo(profissao);

        }

        // getExemplo stays null when no branch matched or a list was already loaded; that is how
        // those cases send no request.
        if(cmdvo.getExemplo() != null){
            List<String> projecoes = new ArrayList<>();
            projecoes.add("descricao");
            cmdvo.setProjecoes(projecoes);
            entrada.setObjeto(cmdvo);

            ServicoListarBaseadoExemplo service = new ServicoListarBaseadoExemplo();
            this.CURRENT_REQUEST_CODE = REQUEST_BUSCAR_ENTIDADES;
            requestResults(service.getUrl(), "POST", tipoRetorno, entrada);
            showProgress(false);
        }
    }


    /*
            Método responsável por setar a formato da renda
        */
    private TextWatcher setMascaraRenda(EditText edtRenda){

        // Returns a watcher that keeps edtRenda formatted as pt-BR currency and treats the digits
        // as cents. Example: "1234" parses to 1234, divided by 100 gives 12.34, shown as R$ 12,34.
        // Typing 5 makes the text R$ 12,345, which is stripped to 12345 and shown as R$ 123,45.
        return new TextWatcher() {

            private boolean isUpdating = false;
            Locale meuLocal = new Locale("pt", "BR");
            private NumberFormat nf = NumberFormat.getCurrencyInstance(meuLocal);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Evitar o loop infinito de chamadas
                if (isUpdating) {
                    // setText below fires this method again at once. That nested call sees the
                    // flag, resets it and returns, so the formatting does not recurse.
                    isUpdating = false;
                    return;
                }
                isUpdating = true;
                String str = s.toString();
                // verifica se o valor ja esta formatado como moeda

                boolean initWithFormat = (str.contains("R$") || str.contains("$")) && (str.contains(".") || str.contains(","));

                // Text that is already formatted has each R, $, comma and dot removed; the [R$]
                // class drops the letter R and the $ sign as separate characters, leaving digits
                // and possibly a leading space.
                if(initWithFormat){
                    str = str.replaceAll("[R$]", "");
                    str = str.replaceAll("[,]", "");
                    str = str.replaceAll("[.]", "");

                    // isSpaceChar also matches a no-break space, which a currency format can put
                    // after the symbol and which isWhitespace does not match.
                    if((Character.isSpaceChar(str.charAt(0)) || Character.isWhitespace(str.charAt(0)))){
                        str = str.substring(1, str.length());
                    }


                }

                // Text that is still not a number, such as an empty field, throws
                // NumberFormatException and is left unchanged.
                try {
                    double valor = Double.parseDouble(str);

                    String valorFormatado = nf.format(valor / 100);
                    // The cursor is moved to the end afterwards because setText resets it.
                    edtRenda.setText(valorFormatado);

                    // atualizar o cursor para a posição final do texto
                    edtRenda.setSelection(edtRenda.getText().length());
                } catch (NumberFormatException nfe) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }


    /**
     * The up arrow enabled in onCreate closes the screen without saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    /**
     * The footer button labelled in onCreate runs the save flow.
     */
    @Override
    protected void actionButtonFooter() {
        clickSalvaCidadao();
    }

    /**
     * Validates first and returns, leaving the field errors shown, if anything fails. It then
     * copies the form into cidadao; the additional data (RG, sex, birth date, schooling, address,
     * state, profession, phone) is copied only for a citizen that already has an id. Last, it
     * sends POST for a new citizen or PUT with the id for an existing one, after recording
     * REQUEST_SALVAR_CIDADAO.
     */
    private void clickSalvaCidadao(){

        if(! validaCampos())
            return;


        cidadao.setNome(findElements.getEdtNome().getText().toString().trim());

        // CPF here, and CEP and phone below, are stored without their mask characters.
        cidadao.setCPF(Mask.unmask(findElements.getEdtCPF().getText().toString().trim()));
        cidadao.setEmail(findElements.getEdtEmail().getText().toString().trim());


        if(cidadao.getId() != null){

            // When none was loaded, the extra data is created here and linked to the logged-in
            // user's id.
            if(cidadao.getCidadaoExtra() == null){
                cidadao.setCidadaoExtra(new DadosAdicionaisCidadao());
                cidadao.getCidadaoExtra().setCidadao(getIdUsuarioLogado());
            }

            // An empty RG is stored as null rather than as an empty string; the birth date below
            // follows the same rule.
            if(!Strings.isNullOrEmpty( findElements.getEdtRgCidadao().getText().toString().trim())){
                cidadao.getCidadaoExtra().setRg(findElements.getEdtRgCidadao().getText().toString().trim());
            }else{
                cidadao.getCidadaoExtra().setRg(null);
            }

            // If neither radio button is checked, the stored sex code is left as it was.
            if(findElements.getRdbMasculino().isChecked()) {
                cidadao.getCidadaoExtra().setSexo(SexoEnum.MASCULINO.getCodigo());
            } else if(findElements.getRdbFeminino().isChecked()) {
                cidadao.getCidadaoExtra().setSexo(SexoEnum.FEMININO.getCodigo());
            }


            if(!Strings.isNullOrEmpty(findElements.getEdtDataNascimento().getText().toString().trim())){
                // Parses the masked dd/MM/yyyy text, e.g. "07/03/1990", into a Date and converts
                // it with Util.formatDateShortToDBString; preencheTela reads the stored value back
                // with the yyyy-MM-dd pattern. A parse failure only prints the stack trace and
                // passes a null date on.
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Date date = null;
                try {
                    date = df.parse(findElements.getEdtDataNascimento().getText().toString().trim());
                } catch (ParseException erro) {
                    erro.printStackTrace();
                }
                cidadao.getCidadaoExtra().setNascimento(br.gov.branotor.comum.util.Util.formatDateShortToDBString(date));

            }else{
                cidadao.getCidadaoExtra().setNascimento(null);
            }

            // Only a selected position above 0 is saved as a schooling; position 0 clears it.
            // Profession below follows the same rule.
            if(findElements.getSpnEscolaridade().getSelectedItemPosition() > 0 && findElements.getSpnEscolaridade().getSelectedItem().toString() != null){
                cidadao.getCidadaoExtra().setEscolaridade((Escolaridade) findElements.getSpnEscolaridade().getSelectedItem());
            }else{
                cidadao.getCidadaoExtra().setEscolaridade(null);
            }

            cidadao.getCidadaoExtra().setRua(findElements.getEdtRua().getText().toString().trim());
            cidadao.getCidadaoExtra().setNumero(findElements.getEdtNumero().getText().toString().trim());
            cidadao.getCidadaoExtra().setBairro(findElements.getEdtBairro().getText().toString().trim());
            cidadao.getCidadaoExtra().setComplemento(findElements.getEdtComplemento().getText().toString().trim());
            cidadao.getCidadaoExtra().setCep(Mask.unmask(findElements.getEdtCep().getText().toString().trim()));

            cidadao.getCidadaoExtra().setBairro(findElements.getEdtBairro().getText().toString().trim());
            // cidadeSelecionada is null unless a suggestion was picked or preencheTela loaded a
            // saved city, so free text in the city field saves no city.
            cidadao.getCidadaoExtra().setCidade(cidadeSelecionada);

            if(estadoSelecionado != null){
                cidadao.getCidadaoExtra().setSiglaEstado(estadoSelecionado.getSigla());
            } else {
                cidadao.getCidadaoExtra().setSiglaEstado(null);
            }


            if(findElements.getSpnProfissao().getSelectedItemPosition() > 0 && findElements.getSpnProfissao().getSelectedItem().toString() != null){
                cidadao.getCidadaoExtra().setProfissao((Profissao) findElements.getSpnProfissao().getSelectedItem());
            }else{
                cidadao.getCidadaoExtra().setProfissao(null);
            }

            cidadao.getCidadaoExtra().setTelefone(Mask.unmask(findElements.getEdtTelefone().getText().toString().trim()));

        }

        // The password block is visible only in sign-up mode. Its trimmed text is hashed with
        // SHA-256 in the platform default charset, and the hex string from Guava's
        // HashCode.toString is what goes on the Cidadao.
        if(findElements.getLinearSenha().getVisibility() == View.VISIBLE){
            cidadao.setSenha(Hashing.sha256().hashString(findElements.getEdtSenha().getText().toString().trim(), Charset.defaultCharset()).toString());
        }

        try{

            // Gson TypeToken for a single-Cidadao reply, which executeReturn recognises with
            // instanceof Cidadao.
            Type tipoRetorno = new com.google.gson.reflect.TypeToken<Retorno<Cidadao>>(){}.getType();
            String acao = "";
            ServicoCidadaos service = new ServicoCidadaos();

            if(cidadao.getId() == null){
                acao = "POST";

            }else{
                service.setIdCidadao(cidadao.getId());
                acao = "PUT";
            }

            // Set on every save, for both POST and PUT.
            cidadao.setTipoDispositivo((new TipoDispositivoVO(Long.valueOf(1L))));

            this.CURRENT_REQUEST_CODE = REQUEST_SALVAR_CIDADAO;

            requestResults(service.getUrl(),acao, tipoRetorno,  cidadao);

        }catch (Exception erro){
            // An exception while building or sending the request shows a generic save-error toast.
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            erro.printStackTrace();
        }
    }

    /**
     * Writes cidadao into the form and switches to profile mode: the password block and e-mail
     * confirmation are hidden, the e-mail is locked and the profile block is shown. fillSpinner
     * runs before the saved schooling and profession are restored, so the one-item restored lists
     * replace the placeholder lists and not the other way round. Each optional field is set only
     * when its saved value is non-null, so otherwise the field keeps its current text.
     */
    private void preencheTela(){

        findElements.getEdtNome().setText(cidadao.getNome());

        // A CPF already on record is shown and locked; an empty one stays editable.
        if(!Strings.isNullOrEmpty(cidadao.getCPF())){
            findElements.getEdtCPF().setText(cidadao.getCPF());
            findElements.getEdtCPF().setEnabled(false);
        }
        findElements.getEdtEmail().setText(cidadao.getEmail());

        fillSpinner();

        findElements.getLinearSenha().setVisibility(View.GONE);
        findElements.getLinearDados().setVisibility(View.VISIBLE);
        findElements.getEdtEmail().setEnabled(false);
        findElements.getEdtEmail().setFocusable(false);
        findElements.getEdtConfEmail().setVisibility(View.GONE);
        // A profile whose flag equals Constantes.PERFIL_VERIFICADO also locks name and RG and
        // shows the verified-profile layout.
        if(cidadao.getVerificado() != null && cidadao.getVerificado().equals(Constantes.PERFIL_VERIFICADO)){
            findElements.getEdtDataNascimento().requestFocus();
            findElements.getEdtNome().setEnabled(false);
            findElements.getEdtRgCidadao().setEnabled(false);
            findElements.getLltPerfilVerificado().setVisibility(View.VISIBLE);
        }


        if(cidadao.getCidadaoExtra() != null){

            if(!Strings.isNullOrEmpty(cidadao.getCidadaoExtra().getRg())) {
                findElements.getEdtRgCidadao().setText(cidadao.getCidadaoExtra().getRg());
            }

            if(cidadao.getCidadaoExtra().getSexo() != null) {

                try{
                    // Any code other than the male code checks the female button.
                    if(cidadao.getCidadaoExtra().getSexo().equals(SexoEnum.MASCULINO.getCodigo())){
                        findElements.getRdbMasculino().setChecked(true);
                    }else{
                        findElements.getRdbFeminino().setChecked(true);
                    }
                }catch (Exception erro){
                    erro.printStackTrace();
                }

            }

            if(cidadao.getCidadaoExtra().getCidade() != null){
                // Setting the text fires the city watcher, which clears cidadeSelecionada, so the
                // saved city must be assigned after setText; in the other order it would be lost.
                findElements.getEdtCidade().setText(cidadao.getCidadaoExtra().getCidade().getDescricao());
                cidadeSelecionada = cidadao.getCidadaoExtra().getCidade();
            }

            if(cidadao.getCidadaoExtra().getEscolaridade() != null){
                // The spinner gets a one-item list with the saved schooling selected, while
                // listEscolaridade keeps only the placeholder, so the first touch still loads the
                // full list from the server.
                List<Escolaridade> lista = new ArrayList<>();
                lista.add(cidadao.getCidadaoExtra().getEscolaridade());
                Util.fillSpinner(this, findElements.getSpnEscolaridade(), lista);
                findElements.getSpnEscolaridade().setSelection(1);
            }

            if(cidadao.getCidadaoExtra().getProfissao() != null){
                List<Profissao> lista = new ArrayList<>();
                lista.add(cidadao.getCidadaoExtra().getProfissao());
                Util.fillSpinner(this, findElements.getSpnProfissao(), lista);
                findElements.getSpnProfissao().setSelection(1);
            }

            if(cidadao.getCidadaoExtra().getTelefone() != null){
                findElements.getEdtTelefone().setText(cidadao.getCidadaoExtra().getTelefone());
            }

            if(cidadao.getCidadaoExtra().getRua() != null){
                findElements.getEdtRua().setText(cidadao.getCidadaoExtra().getRua());
            }

            if(cidadao.getCidadaoExtra().getNumero() != null){
                findElements.getEdtNumero().setText(cidadao.getCidadaoExtra().getNumero());
            }

            if(cidadao.getCidadaoExtra().getBairro() != null){
                findElements.getEdtBairro().setText(cidadao.getCidadaoExtra().getBairro());
            }

            if(cidadao.getCidadaoExtra().getCep() != null){
                findElements.getEdtCep().setText(cidadao.getCidadaoExtra().getCep());
            }

            if(cidadao.getCidadaoExtra().getComplemento() != null){
                findElements.getEdtComplemento().setText(cidadao.getCidadaoExtra().getComplemento());
            }

            if(cidadao.getCidadaoExtra().getSiglaEstado() != null){
                // The UF entry is chosen by the saved sigla, matched through the method named
                // getSigla. The selection change reaches the UF listener, which sets
                // estadoSelecionado and enables the city field.
                Util.setSelectionSpinner(findElements.getSpnUF(), cidadao.getCidadaoExtra().getSiglaEstado(), "getSigla");
            }

            if(cidadao.getCidadaoExtra().getNascimento() != null){
                // Stored dates use yyyy-MM-dd, e.g. "1990-03-07", and are shown through
                // Util.formatDateToString; a parse failure passes a null date on.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = null;
                try {
                    date = df.parse(cidadao.getCidadaoExtra().getNascimento());
                } catch (ParseException erro) {
                    erro.printStackTrace();
                }

                findElements.getEdtDataNascimento().setText(br.gov.branotor.comum.util.Util.formatDateToString(date));
            }

        }


    }
    /**
     * Checks every field and marks each invalid one with setError instead of stopping at the
     * first, returning false if any check failed. Blocks are chosen by visibility: the e-mail pair
     * only when the confirmation field shows (sign-up), passwords and terms only when the password
     * block shows, and birth date only when the profile block shows. Name, CPF and a non-empty CEP
     * are checked in both modes.
     */
    private boolean validaCampos(){

        int quantidadeMinimanaSenha = Constantes.RULE_QUANT_MINIMO_SENHA;
        boolean campoValido=true;

        if (findElements.getEdtNome().getText().toString().trim().equals("")) {
            findElements.getEdtNome().setError(getResources().getString(R.string.campo_obrigatorio));
            campoValido = false;
        }

        String cpf = findElements.getEdtCPF().getText().toString().trim();
        // Validator.isCPF receives the masked text as typed, punctuation included.
        if (cpf.equals("")) {
            findElements.getEdtCPF().setError(getResources().getString(R.string.campo_obrigatorio));
            campoValido = false;

        } else if(!Validator.isCPF(cpf)) {

            findElements.getEdtCPF().setError(getResources().getString(R.string.msg_cpf_invalido));
            campoValido = false;
        }

        if(findElements.getEdtConfEmail().getVisibility() == View.VISIBLE ){
            String email = findElements.getEdtEmail().getText().toString().trim();
            String confEmail = findElements.getEdtConfEmail().getText().toString().trim();

            if (email.equals("")) {
                findElements.getEdtEmail().setError(getResources().getString(R.string.campo_obrigatorio));
                campoValido = false;
            }else if(!Validator.isEmail(email)) {
                findElements.getEdtEmail().setError(getResources().getString(R.string.msg_email_invalido));
                campoValido = false;
            }
            if (confEmail.equals("")) {
                findElements.getEdtConfEmail().setError(getResources().getString(R.string.campo_obrigatorio));
                campoValido = false;
            }else if(!Validator.isEmail(confEmail)) {
                findElements.getEdtConfEmail().setError(getResources().getString(R.string.msg_email_invalido));
                campoValido = false;
            }else if(!Validator.checkPasswordsMatch(email, confEmail)  && Validator.isEmail(confEmail)) {
                findElements.getEdtConfEmail().setError(getResources().getString(R.string.email_diferente));
                campoValido = false;
            }
        }

        if(findElements.getLinearSenha().getVisibility() == View.VISIBLE){
            String senha = findElements.getEdtSenha().getText().toString().trim();
            String confSenha = findElements.getEdtConfirmarSenha().getText().toString().trim();

            if (senha.equals("")) {
                findElements.getEdtSenha().setError(getResources().getString(R.string.campo_obrigatorio));
                campoValido = false;
            }else if (senha.length()<quantidadeMinimanaSenha){
                findElements.getEdtSenha().setError(String.format(getResources().getString(R.string.senhas_valor_minimo), quantidadeMinimanaSenha));
                campoValido = false;
            }

            if (confSenha.equals("")) {
                findElements.getEdtConfirmarSenha().setError(getResources().getString(R.string.campo_obrigatorio));
                campoValido = false;
            }else if (confSenha.length()<quantidadeMinimanaSenha){
                findElements.getEdtConfirmarSenha().setError(String.format(getResources().getString(R.string.senhas_valor_minimo), quantidadeMinimanaSenha));
                campoValido = false;
            }


            if (!Validator.checkPasswordsMatch(senha, confSenha)) {
                findElements.getEdtConfirmarSenha().setError(getResources().getString(R.string.senhas_digitadas_diferentes));
                campoValido = false;
            }

            // Sign-up also requires the terms box; the click listener set in onPostCreate clears
            // this error.
            if(!findElements.getChkEula().isChecked()){
                findElements.getChkEula().setError(getResources().getString(R.string.termo_de_uso_obrigatorio));
                campoValido = false;
            }
        }


        if(findElements.getLinearDados().getVisibility() == View.VISIBLE){

            String dataNascimento = findElements.getEdtDataNascimento().getText().toString();

            // An empty birth date is allowed. A filled one must parse as dd/MM/yyyy and pass
            // Validator.isDateBeforeCurrent.
            if(!dataNascimento.equals("")){
                if(Validator.isValidDate("dd/MM/yyyy", dataNascimento)){
                    if(!Validator.isDateBeforeCurrent(Util.parseStringToDateShort(dataNascimento))){
                        findElements.getEdtDataNascimento().setError(getResources().getString(R.string.data_nascimento_maior_data_atual));
                        campoValido = false;
                    }

                }else{
                    findElements.getEdtDataNascimento().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
                    campoValido = false;
                }
            }
        }

        // A non-empty CEP must be exactly nine characters, the length of the "#####-###" mask
        // (e.g. "12345-678"), and must pass Validator.differentDigits; an empty CEP is accepted.
        if (!Strings.isNullOrEmpty(findElements.getEdtCep().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtCep().getText().toString()) || findElements.getEdtCep().getText().length() != 9) {
                findElements.getEdtCep().setError(getString(R.string.msg_cep_invalido));
                campoValido = false;
            }
        }


        return campoValido;
    }

    /**
     * Empties name, CPF and e-mail; the CPF mask watcher still sees each change.
     */
    private void limpaCampos(){
        findElements.getEdtNome().setText("");
        findElements.getEdtCPF().setText("");
        findElements.getEdtEmail().setText("");
    }

    /**
     * Handles each successful reply. A single Cidadao means the save succeeded: the local copy and
     * cached lookups are updated, the result code is set and the screen closes. Any other object
     * is taken as a list and routed by the class of its first element to the schooling spinner,
     * profession spinner, city suggestions or verification step; an empty list changes nothing. An
     * exception here shows the generic save-error toast.
     */
    @Override
    public void executeReturn(Retorno retornoServidor) {

        try{
            // With nobody logged in this is a new sign-up, so every local citizen row is deleted
            // before the returned one is stored.
            if(retornoServidor.getObjeto() instanceof Cidadao){

                //Verifica se nao existe um usuário logado, caso não possua, então o usuário esta tentando se cadastrar, logo deve destruir os
                // dados que possam existir no banco
                if(getUsuarioLogado()==null)
                    br.gov.branotor.comum.facade.CidadaoFacade.getInstance().deleteAll();

                // For each lookup value set in the saved extra data, that local table is emptied
                // and then holds only that one value.
                if(cidadao.getCidadaoExtra() != null){
                    if(cidadao.getCidadaoExtra().getEscolaridade() != null){
                        EscolaridadeFacade.getInstance().deleteAll();
                        EscolaridadeFacade.getInstance().createOrUpdate(cidadao.getCidadaoExtra().getEscolaridade());
                    }

                    if(cidadao.getCidadaoExtra().getProfissao() != null){
                        ProfissaoFacade.getInstance().deleteAll();
                        ProfissaoFacade.getInstance().createOrUpdate(cidadao.getCidadaoExtra().getProfissao());
                    }
                    if(cidadao.getCidadaoExtra().getTime() != null){
                        TimeFacade.getInstance().deleteAll();
                        TimeFacade.getInstance().createOrUpdate(cidadao.getCidadaoExtra().getTime());
                    }
                    if(cidadao.getCidadaoExtra().getCidade() != null){
                        CidadeFacade.getInstance().deleteAll();
                        CidadeFacade.getInstance().createOrUpdate(cidadao.getCidadaoExtra().getCidade());
                    }
                }

                // Stores the server's copy of the citizen, records the server date for TBCIDADAO
                // through Util.atualizaTBTabela and sets ATUALIZA_PERFIL as the result for the
                // caller.
                br.gov.branotor.comum.facade.CidadaoFacade.getInstance().createOrUpdate((Cidadao) retornoServidor.getObjeto());
                Util.atualizaTBTabela("TBCIDADAO", retornoServidor.getDataServidor());
                setResult(Constantes.ATUALIZA_PERFIL);

                //Verifica se nao existe um usuário logado, sendo assim ele esta fazendo o cadastro
                if(getUsuarioLogado()==null){

                    // In sign-up mode, the server message appears in a dialog that closes the
                    // screen when dismissed; in profile editing, it appears in a toast and the
                    // screen closes at once.
                    MostraDialogoAtencao(contexto,retornoServidor.getMensagem(), true);

                }else{
                    Toast.makeText(contexto, retornoServidor.getMensagem(), Toast.LENGTH_LONG).show();
                    ((Activity) contexto).finish();
                }

            }else{
                //verifica qual tela foi preenchida, escolaridade, profissao

                List lista;
                // A reply that is not a Cidadao is cast to ArrayList, matching the List types
                // requested through the TypeTokens above.
                if(!((ArrayList)retornoServidor.getObjeto()).isEmpty()){

                    if(((ArrayList)retornoServidor.getObjeto()).get(0) instanceof Escolaridade){

                        lista = (List<Escolaridade>) retornoServidor.getObjeto();
                        // The server list replaces the placeholder list; once it holds more than
                        // one entry, buscaEntidade stops fetching schooling again. Profession
                        // below works the same way.
                        listEscolaridade = lista;
                        Util.fillSpinner(this, findElements.getSpnEscolaridade(), listEscolaridade);

                    }else if(((ArrayList)retornoServidor.getObjeto()).get(0) instanceof Profissao){

                        lista = (List<Profissao>) retornoServidor.getObjeto();
                        listProfissao = lista;
                        Util.fillSpinner(this, findElements.getSpnProfissao(), listProfissao);

                    }else if(((ArrayList)retornoServidor.getObjeto()).get(0) instanceof Cidade){

                        lista = (List<Cidade>) retornoServidor.getObjeto();
                        // City results become the auto-complete suggestions; picking one fires the
                        // item listener that sets cidadeSelecionada.
                        findElements.getEdtCidade().setAdapter(new HRArrayAdapter<Cidade>(contexto, android.R.layout.simple_dropdown_item_1line, lista));

                    }else if(((ArrayList)retornoServidor.getObjeto()).get(0) instanceof Cidadao){
                        lista = (List<Cidadao>) retornoServidor.getObjeto();

                        // Only a verified server record overwrites the local name, CPF, verified
                        // flag and RG and is saved locally; either way, the form is filled
                        // afterwards.
                        if(((Cidadao)lista.get(0)).getVerificado().equals(Constantes.PERFIL_VERIFICADO)){
                            cidadao.setNome(((Cidadao)lista.get(0)).getNome());
                            cidadao.setCPF(((Cidadao)lista.get(0)).getCPF());
                            cidadao.setVerificado(((Cidadao)lista.get(0)).getVerificado());
                            if(cidadao.getCidadaoExtra() == null){
                                cidadao.setCidadaoExtra(new DadosAdicionaisCidadao());
                                cidadao.getCidadaoExtra().setCidadao(getIdUsuarioLogado());
                            }
                            cidadao.getCidadaoExtra().setRg(((Cidadao)lista.get(0)).getCidadaoExtra().getRg());
                            br.gov.branotor.comum.facade.CidadaoFacade.getInstance().createOrUpdate(cidadao);
                            Util.atualizaTBTabela("TBCIDADAO", retornoServidor.getDataServidor());
                        }

                        preencheTela();

                    }
                }
            }
        }catch (Exception erro){
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            erro.printStackTrace();
        }
    }

    /**
     * After the base class handles a server error, a failed verification lookup also closes the
     * screen.
     */
    @Override
    protected void showErrorServerView(Exception ex){
        super.showErrorServerView(ex);

        if(CURRENT_REQUEST_CODE  == REQUEST_CIDADAO_VERIFICADO )
            finish();

    }

    /**
     * A failed verification lookup closes the screen without showing its message; any other error
     * message appears in a dialog that keeps the screen open.
     */
    @Override
    protected void showError(String retorno){

        if(CURRENT_REQUEST_CODE  == REQUEST_CIDADAO_VERIFICADO )
            finish();
        else
            MostraDialogoAtencao(contexto, retorno, false);


    }


    /**
     * Shows MSG with an OK button. Because setCancelable(true) is set, the dismiss listener runs
     * whether the dialog is closed by OK or cancelled with back. It finishes the activity when
     * isFecharTela is true and otherwise calls showProgress(false).
     */
    private void MostraDialogoAtencao(Context context, String MSG, final boolean isFecharTela) {

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setMessage(MSG);
        b.setCancelable(true);
        b.setPositiveButton(android.R.string.ok, null);
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if( isFecharTela )
                    ((Activity)contexto).finish(); // Finaliza a activity
                else
                    showProgress(false);
            }
        });
        b.show();
    }

    /**
     * Looks up each view lazily and caches it: a getter calls findViewById on first use and
     * returns the same instance afterwards. Calls belong after onCreate has set the layout; a null
     * lookup result is not cached, so the getter tries again on the next call.
     */
    private class FindElements {

        private EditText edtSenha;
        private EditText edtConfirmarSenha;
        private EditText edtCpfCidadao;
        private EditText edtEmailCidadao;
        private EditText edtNomeCidadao;
        private EditText edtConfEmailCidadao;
        private EditText edtRgCidadao;
        private EditText edtDataNascimento;
        private EditText edtRua;
        private EditText edtNumero;
        private EditText edtBairro;
        private EditText edtCep;
        private EditText edtComplemento;
        private EditText edtTelefone;
        private LinearLayout linearSenha;
        private LinearLayout linearDados;
        private MaterialSpinner spnEscolaridade;
        private MaterialSpinner spnProfissao;
        private MaterialSpinner spnUF;
        private RadioGroup rdgSexo;
        private RadioButton rdbMasculino;
        private RadioButton rdbFeminino;
        private MaterialAutoCompleteTextView edtCidade;
        private CheckBox chkEula;
        private TextView txtLerTermosUso;
        private LinearLayout lltPerfilVerificado;

        private EditText getEdtNome() {
            if (edtNomeCidadao == null) {
                edtNomeCidadao = findViewById(R.id.edtNomeCidadao);
            }
            return edtNomeCidadao;
        }

        private EditText getEdtCPF() {
            if (edtCpfCidadao == null) {
                edtCpfCidadao = findViewById(R.id.edtCpfCidadao);
            }
            return edtCpfCidadao;
        }

        private EditText getEdtEmail(){
            if(edtEmailCidadao == null){
                edtEmailCidadao = SMCadastroCidadaoActivity.this.findViewById(R.id.edtEmailCidadao);
            }
            return edtEmailCidadao;
        }

        private EditText getEdtConfEmail() {
            if(edtConfEmailCidadao == null){
                edtConfEmailCidadao = SMCadastroCidadaoActivity.this.findViewById(R.id.edtConfEmailCidadao);
            }
            return edtConfEmailCidadao;
        }

        private EditText getEdtSenha(){
            if(edtSenha == null){
                edtSenha = SMCadastroCidadaoActivity.this.findViewById(R.id.edtSenha);
            }
            return edtSenha;
        }

        private EditText getEdtConfirmarSenha(){
            if(edtConfirmarSenha == null){
                edtConfirmarSenha = SMCadastroCidadaoActivity.this.findViewById(R.id.edtConfirmarSenha);
            }
            return edtConfirmarSenha;
        }

        private LinearLayout getLinearSenha() {
            if(linearSenha == null){
                linearSenha = SMCadastroCidadaoActivity.this.findViewById(R.id.linearSenha);
            }
            return linearSenha;
        }

        private LinearLayout getLinearDados() {
            if(linearDados == null){
                linearDados = SMCadastroCidadaoActivity.this.findViewById(R.id.linearDados);
            }
            return linearDados;
        }

        public EditText getEdtRgCidadao() {
            if(edtRgCidadao == null){
                edtRgCidadao = SMCadastroCidadaoActivity.this.findViewById(R.id.edtRGCidadao);
            }
            return edtRgCidadao;
        }

        private EditText getEdtDataNascimento() {
            if(edtDataNascimento == null){
                edtDataNascimento = SMCadastroCidadaoActivity.this.findViewById(R.id.edtDataNascimento);
            }
            return edtDataNascimento;
        }

        private MaterialSpinner getSpnEscolaridade() {
            if(spnEscolaridade == null){
                spnEscolaridade = SMCadastroCidadaoActivity.this.findViewById(R.id.spnEscolaridade);
                // The three spinner getters also set the spinner padding to zero, once, on first
                // lookup.
                spnEscolaridade.setPaddingSafe(0,0,0,0);
            }
            return spnEscolaridade;
        }

        private EditText getEdtRua() {
            if (edtRua == null) {
                edtRua = SMCadastroCidadaoActivity.this.findViewById(R.id.edtRua);
            }
            return edtRua;
        }

        private EditText getEdtNumero() {
            if (edtNumero == null) {
                edtNumero = SMCadastroCidadaoActivity.this.findViewById(R.id.edtNumero);
            }
            return edtNumero;
        }

        private EditText getEdtComplemento() {
            if (edtComplemento == null) {
                edtComplemento = SMCadastroCidadaoActivity.this.findViewById(R.id.edtComplemento);
            }
            return edtComplemento;
        }

        private EditText getEdtBairro() {
            if (edtBairro == null) {
                edtBairro = SMCadastroCidadaoActivity.this.findViewById(R.id.edtBairro);
            }
            return edtBairro;
        }

        private EditText getEdtCep() {
            if (edtCep == null) {
                edtCep = SMCadastroCidadaoActivity.this.findViewById(R.id.edtCEP);
            }
            return edtCep;
        }

        private MaterialAutoCompleteTextView getEdtCidade() {
            if (edtCidade == null) {
                edtCidade = SMCadastroCidadaoActivity.this.findViewById(R.id.edtCidade);
            }
            return edtCidade;
        }

        private MaterialSpinner getSpnUF() {
            if (spnUF == null) {
                spnUF = SMCadastroCidadaoActivity.this.findViewById(R.id.spnUf);
                spnUF.setPaddingSafe(0,0,0,0);
            }
            return spnUF;
        }

        private MaterialSpinner getSpnProfissao() {
            if(spnProfissao == null){
                spnProfissao = SMCadastroCidadaoActivity.this.findViewById(R.id.spnProfissao);
                spnProfissao.setPaddingSafe(0,0,0,0);
            }
            return spnProfissao;
        }

        private EditText getEdtTelefone() {
            if(edtTelefone == null){
                edtTelefone = SMCadastroCidadaoActivity.this.findViewById(R.id.edtTelefone);
            }
            return edtTelefone;
        }

        private RadioGroup getRdgSexo() {
            if(rdgSexo == null){
                rdgSexo = SMCadastroCidadaoActivity.this.findViewById(R.id.rdgSexo);
            }
            return rdgSexo;
        }


        private RadioButton getRdbMasculino() {
            if(rdbMasculino == null){
                rdbMasculino = SMCadastroCidadaoActivity.this.findViewById(R.id.rdbMasculino);
            }
            return rdbMasculino;
        }

        private RadioButton getRdbFeminino() {
            if(rdbFeminino == null){
                rdbFeminino = SMCadastroCidadaoActivity.this.findViewById(R.id.rdbFeminino);
            }
            return rdbFeminino;
        }


        private CheckBox getChkEula() {
            if(chkEula == null) {
                chkEula = SMCadastroCidadaoActivity.this.findViewById(R.id.chkEula);
            }
            return chkEula;
        }
        private TextView getTxtLerTermosUso() {
            if(txtLerTermosUso == null) {
                txtLerTermosUso = SMCadastroCidadaoActivity.this.findViewById(R.id.txtLerTermosUso);
            }
            return txtLerTermosUso;
        }

        private LinearLayout getLltPerfilVerificado() {
            if(lltPerfilVerificado == null){
                lltPerfilVerificado = SMCadastroCidadaoActivity.this.findViewById(R.id.linearPerfilVerificado);
            }
            return lltPerfilVerificado;
        }


    }
}
