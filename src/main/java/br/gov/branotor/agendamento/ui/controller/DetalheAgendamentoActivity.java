/*
 * Shows the details of one appointment, taken either from a serialized object in the launching
 * intent or from a server query by CPF/CNPJ and protocol, also read from the intent. Every request
 * goes out through the base class's requestResults and comes back through executeReturn, where the
 * shared requestCode field picks the handler, so each request sets requestCode before it is sent.
 * A found appointment triggers a second request for its service's information text, and only that
 * reply fills the labels through preencheTela. The user can cancel an appointment whose status
 * contains "Agendado" after a confirmation dialog, and can set or clear a reminder alarm through a
 * receiver class reached by reflection. An information panel switches the menu mode and changes
 * what home and back do.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.agendamento.model.dto.CancelarAgendamentoVO;
import br.gov.branotor.agendamento.model.dto.ConsultarSituacaoAgendamentoVO;
import br.gov.branotor.agendamento.model.dto.UnidadeAtendimentoVO;
import br.gov.branotor.agendamento.util.UtilAgendamento;
import br.gov.branotor.comum.model.Agendamento.ServicoAgendamentoVO;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class DetalheAgendamentoActivity extends BaseActivity<RelativeLayout> {

  /**
   * Values held in requestCode so executeReturn can tell which reply arrived; only one code is
   * kept, so each new request replaces the previous one.
   */
  private static final int REQUEST_CODE_CANCELAMENTO = 0;
  private static final int REQUEST_CODE_INFORMACOES = 1;
  private static final int REQUEST_CODE_AGENDAMENTO = 2;

  /**
   * Assigned in onPostCreate and used as the context of the confirmation dialog, so the dialog
   * must not be built before onPostCreate has run.
   */
  private Context mContext;
  /**
   * Appointment on screen; null until it comes from the intent or from the lookup reply, and most
   * methods below read it without a null check.
   */
  private ConsultarSituacaoAgendamentoVO agendamento;
  private String consultaCpf;
  /**
   * Protocol extra used only by the lookup path; it is trimmed there, so it must be present when
   * no appointment object was passed.
   */
  private String consultaProtocolo;

  private int requestCode;
  private FindElements findElements;
  /**
   * True for the normal menu; false while the information panel is open, when only home is handled
   * and it closes the panel.
   */
  private boolean menuPadrao = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setUpActivity(this, (R.layout.agendamento_activity_detalhe_agendamento));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The footer button starts hidden; habilitarDesabilitarBotaoCancelar shows it only once a
    // loaded status contains "Agendado".
    setUpConfigurationButtonActionFooter(getString(R.string.btnCancelar));
    setVisibilityButtonActionFooter(View.GONE);
    setSubtitle(getString(R.string.agendamento_subtitle_activity_detalhe_agendamento));

    // Created once; its getters look up each view on first use and keep it.
    if (findElements == null) {
      findElements = new FindElements();
    }

  }

  @Override
  public void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    mContext = this;
    // Path for a full appointment object: its service information is requested right away.
    agendamento = (ConsultarSituacaoAgendamentoVO) getIntent().getSerializableExtra("CONSULTA_AGENDAMENTO");
    if(agendamento != null){
      buscarInformacao();
    }else{
      // Path with only identifiers: these keys are the same names setAlarme puts into the alarm
      // extras, and the lookup reply later chains into buscarInformacao.
      consultaCpf = getIntent().getStringExtra("ALARME_AGENDAMENTO_CPF_CNPJ");
      consultaProtocolo = getIntent().getStringExtra("ALARME_AGENDAMENTO_PROTOCOLO");
      pesquisaAgendamentoPorCpfProtocolo();
    }

    // Runs after either request is sent; replies arrive later through executeReturn, so hiding the
    // information row here happens before any reply can touch it.
    setaEventos();

    String fluxo = getIntent().getStringExtra("FLUXO");

    verificaFluxo(savedInstanceState, fluxo, false);

  }

  /**
   * Maps the incoming flow name to an analytics event name. Example: "_B" becomes "_B_2", or
   * "_B_2_CANCELAR" when cancelar is true; any other non-null value such as "X" becomes "_5" or
   * "_5_CANCELAR"; a null flow always logs "_2", whatever cancelar is.
   */
  private void verificaFluxo(final Bundle savedInstanceState, String fluxo, boolean cancelar) {
    if (fluxo != null) {
      switch (fluxo) {
        case "_A":
        case "_B":
        case "_C":
          fluxo = fluxo + "_2";
          break;
        default:
          fluxo = "_5";
      }

      if (cancelar) {
        gravarEventoAnalytics(savedInstanceState, fluxo + "_CANCELAR", true);
      } else {
        gravarEventoAnalytics(savedInstanceState, fluxo);
      }

    } else {
      gravarEventoAnalytics(savedInstanceState, "_2");
    }
  }

  /**
   * Runs only for activities started with a persistable state; it requests the service information
   * again, and buscarInformacao sends nothing while agendamento is null.
   */
  @Override
  public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
    super.onPostCreate(savedInstanceState, persistentState);
    buscarInformacao();

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_vazio, menu);

    // The flags field is a bitmask, so the debug menu is added only when the debuggable bit is
    // set.
    if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
      inflater.inflate(R.menu.menu_debug, menu);
    }

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int selectedMenuItemID = item.getItemId();

    // In normal mode the two alarm items run their action and then every item, home included, is
    // still passed to the base class.
    if(menuPadrao) {
      if (selectedMenuItemID == R.id.alarme_set) {
        setAlarme();
      } else if (selectedMenuItemID == R.id.alarme_cancel) {
        cancelaAlarme();
      }
      return super.onOptionsItemSelected(item);
    }else{
      // In panel mode home closes the panel and every item is reported as handled without reaching
      // the base class.
      if(selectedMenuItemID == android.R.id.home){
        fecharInformacoes();
      }
      return true;
    }
  }

  @Override
  protected void actionButtonFooter() {
    // The footer button never cancels directly; it always goes through the yes/no dialog first.
    exibeDialogoConfirmacao();
  }

  /**
   * Schedules the reminder. The trigger time comes from the date and period; a null time skips
   * scheduling without any message. agendamento must be non-null, since only the reflection
   * exceptions below are caught.
   */
  private void setAlarme() {

    try{

      String dataAgendada = agendamento.getDataAgendada();
      String horarioAgendado = agendamento.getPeriodoAgendado();

      Long inicioAlarme = UtilAgendamento.getHorarioAlarmeAgendamento(dataAgendada,agendamento.getPeriodoAgendado());
      if (inicioAlarme != null) {
        Bundle extras = new Bundle();

        // The message uses the formatted date but the raw period text, so it can differ from what
        // the time label shows.
        extras.putString("ALARME_NOTIFICACAO_MENSAGEM", getString(R.string.agendamento_proximo, agendamento.getServico().getDescricao(), agendamento.getUnidadeAtendimento().getNome(), UtilAgendamento.formataData(dataAgendada), horarioAgendado));
        extras.putLong("ALARME_ID_CIDADAO", getUsuarioLogado().getId());
        extras.putString("ALARME_AGENDAMENTO_DATA", dataAgendada);
        extras.putString("ALARME_AGENDAMENTO_HORA", horarioAgendado);
        extras.putString("ALARME_AGENDAMENTO_PROTOCOLO", agendamento.getProtocolo());
        extras.putString("ALARME_AGENDAMENTO_CPF_CNPJ", agendamento.getCpfCnpj());
        // The receiver is found by name at run time, so this class has no compile-time link to it;
        // if the class or method is absent, the failure is only logged.
        String alarmeReceiverClassName = "br.gov.branotor.projetosocialminas.service.AlarmeReceiver";
        Class<?> alarmeReceiverClass = Class.forName(alarmeReceiverClassName);
        // getMethod needs an exact match of parameter types: Context, Bundle and Long, since
        // inicioAlarme.getClass() is the boxed Long, so a target declared with a primitive long
        // would not be found.
        Method calledMethod =  alarmeReceiverClass.newInstance().getClass().getMethod("setAlarmeAgendamento", Context.class, extras.getClass(), inicioAlarme.getClass());
        //Garantir que seja acessível.
        calledMethod.setAccessible(true);
        // A second new instance receives the call; the one made for the lookup above is not
        // reused.
        calledMethod.invoke(alarmeReceiverClass.newInstance(), this, extras, inicioAlarme);
      }
    }catch(ClassNotFoundException cnf) {
      LogUtils.LOGD("AlarmeReceiver", "ClassNotFoundException: "+cnf.getMessage());
      cnf.printStackTrace();
    }catch(NoSuchMethodException nsme) {
      LogUtils.LOGD("AlarmeReceiver", "NoSuchMethodException: "+nsme.getMessage());
      nsme.printStackTrace();
    }catch(InvocationTargetException ite) {
      LogUtils.LOGD("AlarmeReceiver", "InvocationTargetException: "+ite.getMessage());
      ite.printStackTrace();
    }catch(IllegalAccessException iace) {
      LogUtils.LOGD("AlarmeReceiver", "IllegalAccessException: "+iace.getMessage());
      iace.printStackTrace();
    }catch(InstantiationException ie) {
      LogUtils.LOGD("AlarmeReceiver", "InstantiationException: "+ie.getMessage());
      ie.printStackTrace();
    }catch(IllegalArgumentException ia) {
      LogUtils.LOGD("AlarmeReceiver", "IllegalArgumentException: "+ia.getMessage());
      ia.printStackTrace();
    }

  }

  /**
   * Footer visibility depends only on the current status text; a null appointment or any status
   * without "Agendado" hides the button. A non-null appointment must have a non-null status here.
   */
  private void habilitarDesabilitarBotaoCancelar() {

    if (agendamento != null) {

      if (agendamento.getStatus().contains("Agendado")) {
        setVisibilityButtonActionFooter(View.VISIBLE);
      } else {
        setVisibilityButtonActionFooter(View.GONE);
      }
    } else {
      setVisibilityButtonActionFooter(View.GONE);
    }
  }

  @Override
  public void executeReturn(Retorno retorno) {

    // requestCode holds whichever request was sent last, so a reply is read as that request's
    // type.
    switch (requestCode) {
      case REQUEST_CODE_CANCELAMENTO:
        // A cancellation reply with no object changes nothing on screen and leaves the alarm in
        // place.
        if (retorno.getObjeto() != null) {
          // The status is updated before the menu and footer are refreshed, so they see the new
          // status.
          atualizarTela((CancelarAgendamentoVO) retorno.getObjeto());
          invalidateOptionsMenu();
          habilitarDesabilitarBotaoCancelar();

          Toast.makeText(this, getString(R.string.msg_agendamento_cancelado_sucesso), Toast.LENGTH_LONG).show();

          // Tells the launching screen that a cancellation happened when this activity finishes.
          setResult(Constantes.RESULT_OK, getIntent());
          
          cancelaAlarme();

          String fluxo = getIntent().getStringExtra("FLUXO");
          // A null bundle is passed because this runs outside the creation lifecycle; the event
          // gets the "_CANCELAR" suffix when a flow is set.
          verificaFluxo(null, fluxo, true);

        }
        break;
      case REQUEST_CODE_INFORMACOES:
        if (retorno.getObjeto() != null) {
          // A null information reply leaves every label empty, since preencheTela runs only from
          // inicializaWebViewInformacoes.
          inicializaWebViewInformacoes(retorno);
        }
        break;
      case REQUEST_CODE_AGENDAMENTO:
        // UtilAgendamento picks the active appointment from the returned list; when one is found,
        // buscarInformacao replaces requestCode, so the next reply is handled as information.
        agendamento = UtilAgendamento.buscaAgendamentoAtivo((List<ConsultarSituacaoAgendamentoVO>) retorno.getObjeto());

        if (agendamento != null) {
          buscarInformacao();
        } else {
          // No active appointment: the footer stays hidden and no further request is made.
          invalidateOptionsMenu();
          habilitarDesabilitarBotaoCancelar();
        }
        break;
    }

  }

  @Override
  protected void showError(String msg) {
    // Menu and footer are refreshed before the base class shows the error, so a failed request
    // leaves the button matching whatever agendamento holds.
    invalidateOptionsMenu();
    habilitarDesabilitarBotaoCancelar();

    super.showError(msg);
  }

  @Override
  protected void showErrorServerView(Exception e) {
    invalidateOptionsMenu();
    habilitarDesabilitarBotaoCancelar();

    super.showErrorServerView(e);
  }

  /**
   * Clears the reminder through the same receiver class by reflection. Unlike setAlarme, the
   * message takes the date and time from the on-screen labels, so it must run after preencheTela
   * has filled them; failures are only logged.
   */
  private void cancelaAlarme() {
    try{
      Bundle extras = new Bundle();
      extras.putString("ALARME_NOTIFICACAO_MENSAGEM", getString(R.string.agendamento_proximo, agendamento.getServico().getDescricao(), agendamento.getUnidadeAtendimento().getNome(), findElements.getCampoDataAgendada().getContentText(), findElements.getCampoHorarioAgendado().getContentText()));
      extras.putString("ALARME_AGENDAMENTO_PROTOCOLO", agendamento.getProtocolo());
      extras.putString("ALARME_AGENDAMENTO_CPF_CNPJ", agendamento.getCpfCnpj());
      extras.putString("ALARME_AGENDAMENTO_DATA", agendamento.getDataAgendada());
      String alarmeReceiverClassName = "br.gov.branotor.projetosocialminas.service.AlarmeReceiver";
      Class<?> alarmeReceiverClass = Class.forName(alarmeReceiverClassName);
      // Looked up with exactly Context and Bundle as parameter types.
      Method calledMethod =  alarmeReceiverClass.newInstance().getClass().getMethod("cancelAlarmeAgendamento", Context.class, extras.getClass());
      //Garantir que seja acessível.
      calledMethod.setAccessible(true);
      calledMethod.invoke(alarmeReceiverClass.newInstance(), this, extras);
    }catch(ClassNotFoundException cnf) {
      LogUtils.LOGD("AlarmeReceiver", "ClassNotFoundException: "+cnf.getMessage());
      cnf.printStackTrace();
    }catch(NoSuchMethodException nsme) {
      LogUtils.LOGD("AlarmeReceiver", "NoSuchMethodException: "+nsme.getMessage());
      nsme.printStackTrace();
    }catch(InvocationTargetException ite) {
      LogUtils.LOGD("AlarmeReceiver", "InvocationTargetException: "+ite.getMessage());
      ite.printStackTrace();
    }catch(IllegalAccessException iace) {
      LogUtils.LOGD("AlarmeReceiver", "IllegalAccessException: "+iace.getMessage());
      iace.printStackTrace();
    }catch(InstantiationException ie) {
      LogUtils.LOGD("AlarmeReceiver", "InstantiationException: "+ie.getMessage());
      ie.printStackTrace();
    }catch(IllegalArgumentException ia) {
      LogUtils.LOGD("AlarmeReceiver", "IllegalArgumentException: "+ia.getMessage());
      ia.printStackTrace();
    }

  }

  private void setaEventos() {

    // The information row starts hidden; it is handed to UtilAgendamento.setWebviewInformacoes
    // when the information reply arrives.
    findElements.getLinearLayoutInformacoes().setVisibility(View.GONE);
    findElements.getLinearLayoutInformacoes().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        abrirInformacoes();
      }
    });

  }

  /**
   * Writes the new status both to the label and to agendamento, so later visibility checks read
   * the cancelled status.
   */
  private void atualizarTela(CancelarAgendamentoVO cancelarAgendamentoVO) {
    if (cancelarAgendamentoVO != null) {
      findElements.getCampoSituacao().setContentText(cancelarAgendamentoVO.getStatus());
      agendamento.setStatus(cancelarAgendamentoVO.getStatus());
    }
  }

  /**
   * Copies each appointment field into its label. Every branch writes an empty string when the
   * value is null or empty, so a label never keeps text from an earlier fill.
   */
  private void preencheTela() {

    if (agendamento != null) {

      // Menu and footer are refreshed only for "Agendado" statuses; other statuses keep the hidden
      // footer set in onCreate. The status is read here before the null-or-empty check below, so
      // it must be non-null.
      if (agendamento.getStatus().contains("Agendado")) {
        invalidateOptionsMenu();
        habilitarDesabilitarBotaoCancelar();
      }

      if (!Strings.isNullOrEmpty(agendamento.getStatus())) {
        findElements.getCampoSituacao().setContentText(agendamento.getStatus());
      } else {
        findElements.getCampoSituacao().setContentText("");
      }
      if (!Strings.isNullOrEmpty(agendamento.getProtocolo())) {
        findElements.getCampoProtocolo().setContentText(agendamento.getProtocolo());
      } else {
        findElements.getCampoProtocolo().setContentText("");
      }
      if (agendamento.getServico() != null && !Strings.isNullOrEmpty(agendamento.getServico().getDescricao())) {
        findElements.getCampoServicoAgendado().setContentText(agendamento.getServico().getDescricao());
      } else {
        findElements.getCampoServicoAgendado().setContentText("");
      }
      if (!Strings.isNullOrEmpty(agendamento.getDataAgendada())) {
        findElements.getCampoDataAgendada().setContentText(UtilAgendamento.formataData(agendamento.getDataAgendada()));
      } else {
        findElements.getCampoDataAgendada().setContentText("");
      }
      if (!Strings.isNullOrEmpty(agendamento.getPeriodoAgendado())) {
        findElements.getCampoHorarioAgendado().setContentText(UtilAgendamento.formataHora(agendamento.getPeriodoAgendado()));
      } else {
        findElements.getCampoHorarioAgendado().setContentText("");
      }
      if (!Strings.isNullOrEmpty(agendamento.getNomeCidadao())) {
        findElements.getCampoNomeCidadao().setContentText(agendamento.getNomeCidadao());
      } else {
        findElements.getCampoNomeCidadao().setContentText("");
      }
      if (!Strings.isNullOrEmpty(agendamento.getCpfCnpj())) {
        // The CPF pattern holds 11 digit slots and the CNPJ pattern 14; a value that is neither
        // keeps the label from the layout and is shown unmasked.
        if (UtilAgendamento.isCPF(agendamento.getCpfCnpj())) {
          findElements.getCampoCPFCNPJ().setLabelText(getString(R.string.cpf));
          findElements.getCampoCPFCNPJ().setContentText(Mask.mask("###.###.###-##", agendamento.getCpfCnpj()));
        }else if (UtilAgendamento.isCNPJ(agendamento.getCpfCnpj())) {
          findElements.getCampoCPFCNPJ().setLabelText(getString(R.string.cnpj_ma));
          findElements.getCampoCPFCNPJ().setContentText(Mask.mask("##.###.###/####-##", agendamento.getCpfCnpj()));
        }else{
          findElements.getCampoCPFCNPJ().setContentText(agendamento.getCpfCnpj());
        }
      } else {
        findElements.getCampoCPFCNPJ().setContentText("");
      }
      // Without a service unit, the unit, address, district, postal code and phone labels are not
      // written at all.
      if (agendamento.getUnidadeAtendimento() != null) {
        if (!Strings.isNullOrEmpty(agendamento.getUnidadeAtendimento().getNome())) {
          findElements.getCampoUnidadeAtendimento().setContentText(agendamento.getUnidadeAtendimento().getNome());
        } else {
          findElements.getCampoUnidadeAtendimento().setContentText("");
        }

        findElements.getCampoEndereco().setContentText(formataEndereco(agendamento.getUnidadeAtendimento()));

        if (!Strings.isNullOrEmpty(agendamento.getUnidadeAtendimento().getBairro())) {
          findElements.getCampoBairro().setContentText(agendamento.getUnidadeAtendimento().getBairro());
        } else {
          findElements.getCampoBairro().setContentText("");
        }
        // The postal code is not a String, so it is turned into text before the 8-slot pattern is
        // applied.
        if (agendamento.getUnidadeAtendimento().getCep() != null) {
          findElements.getCampoCEP().setContentText(Mask.mask("#####-###", agendamento.getUnidadeAtendimento().getCep().toString()));
        } else {
          findElements.getCampoCEP().setContentText("");
        }
        if (!Strings.isNullOrEmpty(agendamento.getUnidadeAtendimento().getTelefone())) {
          // Formatting is removed first so the length counts only digits: up to 10 digits use the
          // 10-slot pattern, and 11 or more use the 11-slot one with a five-digit prefix.
          String telefone = Mask.unmask(agendamento.getUnidadeAtendimento().getTelefone());
          if (telefone.length() <= 10) {
            findElements.getCampoTelefoneUnidade().setContentText(Mask.mask("(##)####-####", telefone));
          } else {
            findElements.getCampoTelefoneUnidade().setContentText(Mask.mask("(##)#####-####", telefone));
          }
        } else {
          findElements.getCampoTelefoneUnidade().setContentText("");
        }
      }
    }

  }

  /**
   * Joins street, number and complement, skipping empty parts. Example: "Rua A", "10" and "Sala 2"
   * give "Rua A, 10 - Sala 2"; with no street, number "10" alone gives ", 10"; a null unit gives
   * "".
   */
  private String formataEndereco(UnidadeAtendimentoVO unidadeAtendimentoVO) {
    String endereco = "";

    if (unidadeAtendimentoVO != null) {

      if (!Strings.isNullOrEmpty(unidadeAtendimentoVO.getLogradouro())) {
        endereco = endereco + unidadeAtendimentoVO.getLogradouro();
      }
      if (!Strings.isNullOrEmpty(unidadeAtendimentoVO.getNumero())) {
        endereco = endereco + ", " + unidadeAtendimentoVO.getNumero();
      }
      if (!Strings.isNullOrEmpty(unidadeAtendimentoVO.getComplemento())) {
        endereco = endereco + " - " + unidadeAtendimentoVO.getComplemento();
      }
    }
    return endereco;
  }

  private void exibeDialogoConfirmacao() {

    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setMessage(getString(R.string.msg_agendamento_confirma_cancelamento));
    // Not cancelable, so back or a tap outside cannot dismiss it; the user must choose yes or no.
    builder.setCancelable(false);
    builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {

      public void onClick(final DialogInterface dialog, final int which) {
        // The dialog is closed before the request starts, so it is gone when the base class shows
        // its waiting message.
        dialog.dismiss();
        cancelaAgendamento();
      }

    });

    builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {

      public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
      }
    });

    builder.show();

  }

  /**
   * Sends the cancellation. The analytics event is logged first, and requestCode is set before
   * requestResults so the reply reaches the cancellation branch of executeReturn.
   */
  private void cancelaAgendamento() {

    gravarEventoAnalytics("_CANCELAR");

    requestCode = REQUEST_CODE_CANCELAMENTO;

    CancelarAgendamentoVO cancelarAgendamentoVO = new CancelarAgendamentoVO();
    // Only the code, protocol, CPF/CNPJ and date are sent; agendamento must be non-null, which
    // holds because the footer button is shown only for a loaded appointment.
    cancelarAgendamentoVO.setCodigoAgendamento(agendamento.getCodigoAgendamento());
    cancelarAgendamentoVO.setProtocolo(agendamento.getProtocolo());
    cancelarAgendamentoVO.setCpfCnpj(agendamento.getCpfCnpj());
    cancelarAgendamentoVO.setDataAgendada(agendamento.getDataAgendada());

    Entrada entrada = new Entrada();
    // Fully qualified server-side type name that tells the service how to read the object.
    entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.CancelarAgendamentoVO");
    entrada.setObjeto(cancelarAgendamentoVO);

    // The anonymous subclass keeps the generic type Retorno<CancelarAgendamentoVO> at run time so
    // the reply can be parsed into it.
    Type returnType = new TypeToken<Retorno<CancelarAgendamentoVO>>() {
    }.getType();


    ServicoGravarEgov servico = new ServicoGravarEgov();
    // Uses the base class's "toast" error mode for this request, unlike the "inflate" mode of the
    // two queries.
    setErrorMode("toast");
    requestResults(servico.getUrl(), "POST", returnType, entrada, getString(R.string.msg_aguarde), false);

  }

  /**
   * Only the first service in the reply is used, and an empty list skips the web view but still
   * fills the labels. Any exception, such as a failed cast, is only printed, and then preencheTela
   * is skipped too.
   */
  private void inicializaWebViewInformacoes(Retorno retorno) {

    try {
      List<ServicoAgendamentoVO> lista = (List<ServicoAgendamentoVO>) retorno.getObjeto();

      if (lista != null && !lista.isEmpty()) {
        ServicoAgendamentoVO servicoAgendamentoVO = lista.get(0);
        UtilAgendamento.setWebviewInformacoes(findElements.getWebView(), servicoAgendamentoVO.getInformacoes(), findElements.getLinearLayoutInformacoes());
      }

      preencheTela();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests the service's information text. With no appointment or no service nothing is sent,
   * and since the labels are filled only from this reply they stay empty.
   */
  private void buscarInformacao() {

    requestCode = REQUEST_CODE_INFORMACOES;

    ServicoAgendamentoVO servico = new ServicoAgendamentoVO();
    if (agendamento != null && agendamento.getServico() != null) {
      servico.setCodigo(agendamento.getServico().getCodigo());

      ListarObjetoBaseadoNoExemploCMDVO<ServicoAgendamentoVO> exemploCMD = new ListarObjetoBaseadoNoExemploCMDVO<ServicoAgendamentoVO>();
      exemploCMD.setPrimeiroRegistro(0);
      exemploCMD.setQuantidadeRegistros(0);
      // Asks for the "informacoes" projection of the matched service, which
      // inicializaWebViewInformacoes later reads.
      exemploCMD.setProjecoes(Collections.singletonList("informacoes"));
      // The example object carries only the service code, so the query matches by that code.
      exemploCMD.setExemplo(servico);

      Entrada<ListarObjetoBaseadoNoExemploCMDVO<ServicoAgendamentoVO>> entrada = new Entrada<ListarObjetoBaseadoNoExemploCMDVO<ServicoAgendamentoVO>>();
      entrada.setClasse("br.gov.branotor.egov.entidades.ServicoAgendamentoVO");
      entrada.setObjeto(exemploCMD);

      Type returnType = new TypeToken<Retorno<List<ServicoAgendamentoVO>>>() {
      }.getType();

      ServicoListarBaseadoExemplo servicoListar = new ServicoListarBaseadoExemplo();
      setErrorMode("inflate");
      requestResults(servicoListar.getUrl(), "POST", returnType, entrada);

    }

  }

  /**
   * Finds the appointment by CPF/CNPJ and protocol. The CPF/CNPJ is sent without formatting and
   * the protocol is trimmed, so both extras must be present.
   */
  private void pesquisaAgendamentoPorCpfProtocolo() {
    
    ConsultarSituacaoAgendamentoVO servico = new ConsultarSituacaoAgendamentoVO();

    servico.setCpfCnpj(Mask.unmask(consultaCpf));
    servico.setProtocolo(consultaProtocolo.trim());
    ListarObjetoBaseadoNoExemploCMDVO<ConsultarSituacaoAgendamentoVO> exemploCMD = new ListarObjetoBaseadoNoExemploCMDVO<ConsultarSituacaoAgendamentoVO>();
    exemploCMD.setPrimeiroRegistro(0);
    exemploCMD.setQuantidadeRegistros(0);
    exemploCMD.setExemplo(servico);

    Entrada<ListarObjetoBaseadoNoExemploCMDVO<ConsultarSituacaoAgendamentoVO>> entrada = new Entrada<ListarObjetoBaseadoNoExemploCMDVO<ConsultarSituacaoAgendamentoVO>>();
    entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarSituacaoAgendamentoVO");
    entrada.setObjeto(exemploCMD);

    Type returnType = new TypeToken<Retorno<List<ConsultarSituacaoAgendamentoVO>>>() {}.getType();
    ServicoListarBaseadoExemplo servicoListar = new ServicoListarBaseadoExemplo();
    // Set just before sending, so the reply goes to the lookup branch of executeReturn.
    requestCode = REQUEST_CODE_AGENDAMENTO;
    setErrorMode("inflate");
    requestResults(servicoListar.getUrl(), "POST", returnType, entrada);

  }

  private void abrirInformacoes() {
      // Switching the mode and then invalidating the menu makes onCreateOptionsMenu and
      // onOptionsItemSelected run in panel mode; home now shows a close icon.
      menuPadrao = false;
    invalidateOptionsMenu();
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
    findElements.getFrameInformacoes().setVisibility(View.VISIBLE);
  }

  private void fecharInformacoes() {
      // Restores the normal menu mode and the white back arrow before hiding the panel.
      menuPadrao = true;
    invalidateOptionsMenu();
    getSupportActionBar().setHomeAsUpIndicator(
          Util.alteraCorDrawable(getApplicationContext(), R.drawable.ic_arrow_left, R.color.colorWhite));
    findElements.getFrameInformacoes().setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open panel; only a second press leaves the screen.
    if(findElements.getFrameInformacoes().getVisibility() == View.VISIBLE){
      fecharInformacoes();
    }else {
      super.onBackPressed();
    }
  }

  /**
   * Lazy view cache: each getter calls findViewById on first use and keeps a non-null result.
   * Calls must come after setUpActivity sets the layout; a null lookup is not kept and is retried
   * on the next call.
   */
  private class FindElements {

    private LinearLayout linear_informacoes;
    private WebView webView;
    private FrameLayout frameInformacoes;
    private SnippetLabel campoSituacao;
    private SnippetLabel campoProtocolo;
    private SnippetLabel campoServicoAgendado;
    private SnippetLabel campoDataAgendada;
    private SnippetLabel campoHorarioAgendado;
    private SnippetLabel campoNomeCidadao;
    private SnippetLabel campoCPFCNPJ;
    private SnippetLabel campoUnidadeAtendimento;
    private SnippetLabel campoEndereco;
    private SnippetLabel campoBairro;
    private SnippetLabel campoCEP;
    private SnippetLabel campoTelefoneUnidade;



    public LinearLayout getLinearLayoutInformacoes() {
      if (linear_informacoes == null) {
        linear_informacoes = (LinearLayout) findViewById(R.id.linear_informacoes);
      }
      return linear_informacoes;
    }

    public FrameLayout getFrameInformacoes() {
      if (frameInformacoes == null) {
        frameInformacoes = (FrameLayout) findViewById(R.id.frame_informacoes);
      }

      return frameInformacoes;
    }

    public WebView getWebView() {
      if (webView == null) {
        webView = (WebView) findViewById(R.id.web_view);
      }

      return webView;
    }

    public SnippetLabel getCampoSituacao() {
      if (campoSituacao == null) {
        campoSituacao = (SnippetLabel) findViewById(R.id.campo_situacao);
      }

      return campoSituacao;
    }

    public SnippetLabel getCampoProtocolo() {
      if (campoProtocolo == null) {
        campoProtocolo = (SnippetLabel) findViewById(R.id.campo_protocolo);
      }

      return campoProtocolo;
    }

    public SnippetLabel getCampoServicoAgendado() {
      if (campoServicoAgendado == null) {
        campoServicoAgendado = (SnippetLabel) findViewById(R.id.campo_servico_agendado);
      }

      return campoServicoAgendado;
    }

    public SnippetLabel getCampoDataAgendada() {
      if (campoDataAgendada == null) {
        campoDataAgendada = (SnippetLabel) findViewById(R.id.campo_data_agendada);
      }

      return campoDataAgendada;
    }

    public SnippetLabel getCampoHorarioAgendado() {
      if (campoHorarioAgendado == null) {
        campoHorarioAgendado = (SnippetLabel) findViewById(R.id.campo_horario_agendado);
      }

      return campoHorarioAgendado;
    }

    public SnippetLabel getCampoNomeCidadao() {
      if (campoNomeCidadao == null) {
        campoNomeCidadao = (SnippetLabel) findViewById(R.id.campo_nome_cidadao);
      }

      return campoNomeCidadao;
    }

    public SnippetLabel getCampoCPFCNPJ() {
      if (campoCPFCNPJ == null) {
        campoCPFCNPJ = (SnippetLabel) findViewById(R.id.campo_CPFCNPJ);
      }

      return campoCPFCNPJ;
    }

    public SnippetLabel getCampoUnidadeAtendimento() {
      if (campoUnidadeAtendimento == null) {
        campoUnidadeAtendimento = (SnippetLabel) findViewById(R.id.campo_unidade_atendimento);
      }

      return campoUnidadeAtendimento;
    }

    public SnippetLabel getCampoEndereco() {
      if (campoEndereco == null) {
        campoEndereco = (SnippetLabel) findViewById(R.id.campo_endereco);
      }

      return campoEndereco;
    }

    public SnippetLabel getCampoBairro() {
      if (campoBairro == null) {
        campoBairro = (SnippetLabel) findViewById(R.id.campo_bairro);
      }

      return campoBairro;
    }

    public SnippetLabel getCampoCEP() {
      if (campoCEP == null) {
        campoCEP = (SnippetLabel) findViewById(R.id.campo_CEP);
      }

      return campoCEP;
    }

    public SnippetLabel getCampoTelefoneUnidade() {
      if (campoTelefoneUnidade == null) {
        campoTelefoneUnidade = (SnippetLabel) findViewById(R.id.campo_telefone_unidade);
      }

      return campoTelefoneUnidade;
    }

  }
}
