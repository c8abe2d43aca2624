package br.gov.branotor.delegaciavirtual;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

/** Steps the delegaciavirtual tests share: opening a report from its menu row, typing, picking, finding texts. */
final class DV {
    private DV() {
    }

    /** Opens the menu row of the start fragment, accepts the term and starts a new report (returns its activity). */
    static <T extends Activity> T novo(String inicio) throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity menu = TesteApp.abreMenu("br.gov.branotor.delegaciavirtual.ui.controller." + inicio, inicio);
        ((CheckBox) menu.findViewById(R.id.chkTermoCompromisso)).setChecked(true);
        menu.findViewById(R.id.btnActionFooter).performClick();
        T cadastro = TesteApp.proxima(menu);
        espera(() -> true);
        return cadastro;
    }

    /** Opens the menu row of the start fragment again, accepts the term and resumes the report in progress. */
    static <T extends Activity> T continua(String inicio) {
        SMNavigationMenuActivity menu = TesteApp.abreMenu("br.gov.branotor.delegaciavirtual.ui.controller." + inicio, inicio);
        ((CheckBox) menu.findViewById(R.id.chkTermoCompromisso)).setChecked(true);
        clica(menu, R.id.btnContinuar);
        T cadastro = TesteApp.proxima(menu);
        aguarda();
        return cadastro;
    }

    /** Like TesteApp.espera, but also lets 100 ms of the main looper's clock pass each round, so layout passes run. */
    static void espera(java.util.function.BooleanSupplier condicao) {
        TesteApp.espera(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condicao.getAsBoolean();
        });
    }

    /** The first visible view under raiz whose text is texto (null when none). */
    static View comTexto(View raiz, String texto) {
        if (raiz.getVisibility() != View.VISIBLE) return null;
        if (raiz instanceof TextView && texto.equals(((TextView) raiz).getText().toString())) return raiz;
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                View v = comTexto(((ViewGroup) raiz).getChildAt(i), texto);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the checklist row with this title, as a finger would (a tap opens a group or the row's screen). */
    static void item(Activity a, String titulo) {
        espera(() -> comTexto(a.getWindow().getDecorView(), titulo) != null);
        View v = comTexto(a.getWindow().getDecorView(), titulo);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        View lista = (View) v.getParent();
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        espera(() -> true);
    }

    static void digita(Activity a, int id, String texto) {
        TextView v = a.findViewById(id);
        v.requestFocus();
        v.setText(texto);
        v.clearFocus();
        aguarda();
    }

    /** Types in an autocomplete field, waits for the server's suggestions and picks the one shown as texto. */
    static void sugestao(Activity a, int id, String digitado, String texto) {
        android.widget.AutoCompleteTextView v = a.findViewById(id);
        v.requestFocus();
        v.setText(digitado);
        espera(() -> v.getAdapter() != null && v.getAdapter().getCount() > 0);
        android.widget.ListView lista = new android.widget.ListView(a);
        lista.setAdapter(v.getAdapter());
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            if (texto.equals(String.valueOf(v.getAdapter().getItem(i)))) {
                v.clearFocus(); // the pick writes the text with the field unfocused, so it starts no new search
                v.setText(texto);
                v.getOnItemClickListener().onItemClick(lista, null, i, i);
                return;
            }
        }
        throw new AssertionError("sem sugestão " + texto);
    }

    /** Clicks and waits until no progress dialog is showing (server calls answered). */
    static void clica(Activity a, int id) {
        toca(a.findViewById(id));
    }

    /** Clicks the view once earlier background calls are answered, and waits for the calls it makes. */
    static void toca(View v) {
        aguarda();
        v.performClick();
        aguarda();
    }

    /** Hands the result of the finished activity filha to origem, which started it for a result. */
    static void devolve(Activity origem, Activity filha) {
        org.robolectric.Shadows.shadowOf(origem).receiveResult(filha.getIntent(), org.robolectric.Shadows.shadowOf(filha).getResultCode(),
                org.robolectric.Shadows.shadowOf(filha).getResultIntent());
        aguarda();
    }

    /** The open dialog (null when none). */
    static Dialog dialogo() {
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
    }

    /** Texts of the open dialog. */
    static List<String> textosDialogo() {
        return TesteApp.textos(dialogo().getWindow().getDecorView());
    }

    private static android.widget.Button botaoDe(Dialog d, int qual) {
        return d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(qual) : ((android.app.AlertDialog) d).getButton(qual);
    }

    /** Checks the option at this position of the open choice dialog and confirms it. */
    static void opcao(int posicao) {
        Dialog d = dialogo();
        (d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView()).setItemChecked(posicao, true);
        toca(botaoDe(d, android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** Presses a button of the open dialog (DialogInterface.BUTTON_POSITIVE, ...). */
    static void botao(int qual) {
        toca(botaoDe(dialogo(), qual));
    }

    /** No progress dialog showing, no server call running and nothing due on the main looper. */
    static boolean ocioso() {
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.concurrent.ThreadPoolExecutor tarefas = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        return !(d instanceof android.app.ProgressDialog && d.isShowing()) && tarefas.getActiveCount() == 0 && tarefas.getQueue().isEmpty()
                && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
    }

    /** Waits until ocioso() holds for five rounds in a row (chained server calls included). */
    static void aguarda() {
        int[] quietos = {0};
        try {
            espera(() -> (quietos[0] = ocioso() ? quietos[0] + 1 : 0) >= 5);
        } catch (AssertionError e) {
            Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            java.util.concurrent.ThreadPoolExecutor tarefas = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            System.out.println("AGUARDA " + (d == null ? null : TesteApp.textos(d.getWindow().getDecorView())) + " " + (d != null && d.isShowing()) + " idle=" + org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle()
                    + " ativas=" + tarefas.getActiveCount() + " fila=" + tarefas.getQueue().size());
            throw e;
        }
    }

    /** Picks the spinner entry whose label is texto (raw position 0 is the hint row, so entry i is at i + 1). */
    static void escolhe(Activity a, int id, String texto) {
        MaterialSpinner s = a.findViewById(id);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (texto.equals(String.valueOf(s.getAdapter().getItem(i)))) {
                s.setSelection(i + 1);
                espera(() -> texto.equals(String.valueOf(s.getSelectedItem())));
                return;
            }
        }
        throw new AssertionError("sem " + texto + " em " + a.getResources().getResourceEntryName(id));
    }

    /** Writes a section of the open ATSV report as its screen would (an object built from compact JSON). */
    static void atsv(String coluna, Class<?> classe, String json) throws Exception {
        br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade.getInstance().updateColumn(coluna,
                br.gov.branotor.comum.webservice.Converter.deserializeJson(classe, json));
    }

    static void menuAtsv(String... menus) throws Exception {
        for (String m : menus) br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade.getInstance().atualizarMenu(m, true);
    }

    /** Yesterday at 10:30 in the report's date format. */
    static String ontem() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'10:30:00'Z'").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
    }

    /** The ATSV questions (declarant owner and driver), accident data and place. */
    static void atsvInicio() throws Exception {
        atsv("PERGUNTASINICIAIS", br.gov.branotor.delegaciavirtual.model.ATSVQuestionarioOcorrencia.class, "{tipoNacionalidade:'BRASILEIRO',tipoPessoa:'PESSOAFISICA',"
                + "declaranteCondutorDoVeiculoPrincipal:true,declaranteProprietarioDoVeiculoPrincipal:true,perguntas:[{restricaoId:1,resposta:'NÃO'}]}");
        atsv("DADOSACIDENTE", br.gov.branotor.delegaciavirtual.model.ATSVDadosAcidente.class, "{dataHoraFato:'" + ontem() + "',tipoAcidenteId:1,tipoAcidenteLabel:'Colisão',causaPresumidaId:32,numeroOcupantesVeiculo:2}");
        atsv("ENDERECOACIDENTE", br.gov.branotor.delegaciavirtual.model.ATSVEnderecoAcidente.class, "{ufId:11,municipioId:1,municipioDescricao:'Belo Horizonte',tipoLogradouroId:229,"
                + "logradouro:'AMAZONAS',numero:500,bairro:'CENTRO',localOcorrenciaId:1,especificacaoLocalId:7,descricaoLugarId:1,cruzamento:false}");
        menuAtsv("MENUPERGUNTASINICIAIS", "MENUDADOSACIDENTE", "MENUENDERECOACIDENTE");
    }

    /** The ATSV sections filled up to the main vehicle (Maria, CPF 529.982.247-25, owner and driver of HMG1A23). */
    static void atsvAteVeiculo() throws Exception {
        atsvInicio();
        String maria = "nome:'Maria Aparecida Souza',email:'maria.souza@example.org',telefoneCelular:'31988887777',documento:{cpf:'529.982.247-25'}";
        atsv("DECLARANTE", br.gov.branotor.delegaciavirtual.model.Pessoa.class, "{" + maria + "}");
        atsv("VEICULOPRINCIPAL", br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia.class, "{id:1,dadosAutomovel:{placa:'HMG1A23',renavam:'00123456789',tipoVeiculoId:1,"
                + "descricaoMarcaModelo:'FIAT/UNO MILLE',anoFabricacao:2012,corId:4},danosVeiculo:['capoCentral'],condutor:{" + maria + "},"
                + "dadosProprietario:{veiculoDeEmpresa:false,pessoaProprietariaVeiculo:{" + maria + "}}}");
        menuAtsv("MENUDADOSPROPRIETARIO", "MENUDADOSCONDUTOR", "MENUVEICULOPRINCIPAL");
    }

    static String erro(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> textos(Activity a) {
        return TesteApp.textos(a.getWindow().getDecorView());
    }

    /** "id: error" of every view that shows an error (for diagnostics). */
    static List<String> erros(View raiz) {
        List<String> r = new java.util.ArrayList<>();
        if (raiz instanceof TextView && ((TextView) raiz).getError() != null && raiz.getId() > 0)
            r.add(raiz.getResources().getResourceEntryName(raiz.getId()) + ": " + ((TextView) raiz).getError());
        if (raiz instanceof MaterialSpinner && ((MaterialSpinner) raiz).getError() != null)
            r.add(raiz.getResources().getResourceEntryName(raiz.getId()) + ": " + ((MaterialSpinner) raiz).getError());
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) r.addAll(erros(((ViewGroup) raiz).getChildAt(i)));
        }
        return r;
    }

    static void avanca(Activity a) {
        clica(a, R.id.btnActionFooter);
    }
}
