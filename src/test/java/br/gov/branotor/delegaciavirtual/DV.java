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
        SMNavigationMenuActivity menu = TesteApp.abreMenu("br.gov.branotor.delegaciavirtual.ui.controller." + inicio);
        ((CheckBox) menu.findViewById(R.id.chkTermoCompromisso)).setChecked(true);
        menu.findViewById(R.id.btnActionFooter).performClick();
        T cadastro = TesteApp.proxima(menu);
        espera(() -> true);
        return cadastro;
    }

    /** Opens the menu row of the start fragment again, accepts the term and resumes the report in progress. */
    static <T extends Activity> T continua(String inicio) {
        SMNavigationMenuActivity menu = TesteApp.abreMenu("br.gov.branotor.delegaciavirtual.ui.controller." + inicio);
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
        try {
            espera(() -> comTexto(a.getWindow().getDecorView(), titulo) != null);
        } catch (AssertionError e) {
            throw new AssertionError("sem a linha " + titulo + " em " + textos(a), e);
        }
        View v = comTexto(a.getWindow().getDecorView(), titulo);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        View lista = (View) v.getParent();
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        espera(() -> true);
        aguarda();
    }

    /** Back to the checklist from a section's screen. */
    static void volta(Activity a) {
        aguarda();
        a.onBackPressed();
        aguarda();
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
        boolean esperando = d instanceof android.app.ProgressDialog && d.isShowing() && !encerrada(d.getContext()); // a finished screen's dialog goes with it
        return !esperando && tarefas.getActiveCount() == 0 && tarefas.getQueue().isEmpty()
                && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
    }

    /** Whether the screen this context belongs to is finishing or gone. */
    private static boolean encerrada(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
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

    /** Picks the spinner entry whose label is texto (row 0 of the adapter is the hint row). */
    static void escolhe(Activity a, int id, String texto) {
        MaterialSpinner s = a.findViewById(id);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (texto.equals(String.valueOf(s.getAdapter().getItem(i)))) {
                s.setSelection(i);
                espera(() -> texto.equals(String.valueOf(s.getSelectedItem())));
                return;
            }
        }
        throw new AssertionError("sem " + texto + " em " + a.getResources().getResourceEntryName(id));
    }

    /** The minor's form of a PDO or FUR report: Pedro, 2015, born in Uberlândia, living at the representative's address. */
    static void menor(Activity a) {
        digita(a, R.id.edtNome, "PEDRO SOUZA");
        escolhe(a, R.id.spnSexo, "Masculino");
        digita(a, R.id.edtDataNascimento, "05/06/2015");
        digita(a, R.id.edtNomeMae, "MARIA APARECIDA SOUZA");
        escolhe(a, R.id.spnEstadoCivil, "SOLTEIRO(A)");
        escolhe(a, R.id.spnEscolaridade, "ENSINO FUNDAMENTAL INCOMPLETO (8 ANOS ESTUDO)");
        digita(a, R.id.edtOcupacao, "ESTUDANTE");
        clica(a, R.id.rdbMenorIncapazEstrangeiroNao);
        clica(a, R.id.rdbTuristaNao);
        clica(a, R.id.rdbIncluirEnderecoRepresentanteSim);
        escolhe(a, R.id.spnNaturalidadeUf, "MINAS GERAIS");
        sugestao(a, R.id.edtNaturalidade, "uber", "Uberlândia");
        digita(a, R.id.edtRg, "MG7654321");
        escolhe(a, R.id.spnRgUf, "MINAS GERAIS");
        escolhe(a, R.id.spnRgOrgaoExpedidor, "SECRETARIA ESTADO DA SEGURANCA PÚBLICA");
    }

    /** A witness's identity on the witness form (ATSV and FUR share it). */
    static void testemunha(Activity t, String nome, String cpf, String rg, String nascimento) {
        digita(t, R.id.edtNomeTestemunha, nome);
        digita(t, R.id.edtCpfTestemunha, cpf);
        digita(t, R.id.edtRgTestemunha, rg);
        escolhe(t, R.id.spnUfdoRgTestemunha, "MINAS GERAIS");
        escolhe(t, R.id.spnOrgaoExpedidorTestemunha, "SECRETARIA ESTADO DA SEGURANCA PÚBLICA");
        digita(t, R.id.edtDataNascimentoTestemunha, nascimento);
        escolhe(t, R.id.spnSexoTestemunha, "Masculino");
    }

    /** The witness's address and phones: Rua da Bahia 10, Belo Horizonte. */
    static void enderecoTestemunha(Activity t) {
        escolhe(t, R.id.spnEnderecoResidencialUF, "MINAS GERAIS");
        sugestao(t, R.id.edtEnderecoResidencialMunicipio, "belo", "Belo Horizonte");
        escolhe(t, R.id.spnEnderecoResidencialTipoLogradouro, "RUA");
        digita(t, R.id.edtEnderecoResidencialNomeLogradouro, "DA BAHIA");
        digita(t, R.id.edtEnderecoResidencialNumeroKM, "10");
        digita(t, R.id.edtEnderecoResidencialBairro, "CENTRO");
        digita(t, R.id.edtTelResidencial, "3133334444");
        digita(t, R.id.edtTelCelularTestemunha, "31999998888");
    }

    /** Writes a section of the open ATSV report as its screen would (an object built from compact JSON). */
    static void atsv(String coluna, Class<?> classe, String json) throws Exception {
        br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade.getInstance().updateColumn(coluna,
                br.gov.branotor.comum.webservice.Converter.deserializeJson(classe, json));
    }

    /** The same for the lost-items (PDO) and theft (FUR) reports; menus are MENU_* flags set to done. */
    static void pdo(String coluna, Class<?> classe, String json, String... menus) throws Exception {
        br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade f = br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade.getInstance();
        f.updateColumn(coluna, br.gov.branotor.comum.webservice.Converter.deserializeJson(classe, json));
        for (String m : menus) f.atualizarMenu(m, true);
    }

    static void fur(String coluna, Class<?> classe, String json, String... menus) throws Exception {
        br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade f = br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade.getInstance();
        f.updateColumn(coluna, br.gov.branotor.comum.webservice.Converter.deserializeJson(classe, json));
        for (String m : menus) f.atualizarMenu(m, true);
    }

    /** Maria as declarant of a PDO or FUR report (personal data saved by its screen). */
    static final String MARIA = "{nome:'Maria Aparecida Souza',email:'maria.souza@example.org',dataNascimento:'1985-03-12T00:00:00Z',"
            + "telefoneCelular:'31988887777',documento:{cpf:'52998224725',rg:'MG1234567',ufRgId:11},tipoBrasileiro:true,turista:false,"
            + "endereco:{paisId:1,ufId:11,municipioId:1,municipioDescricao:'Belo Horizonte',tipoLogradouroId:148,logradouro:'DA BAHIA',numero:1200,bairro:'CENTRO'}}";

    /** The occurrence data of a PDO or FUR report: yesterday, Avenida Afonso Pena 1000. */
    static String ocorrencia(String extra) {
        return "{dataHoraFato:'" + ontem() + "',sabeEnderecoProvavel:true,especificacaoLocalId:7,localOcorrenciaId:1,descricaoLocalId:176,"
                + "enderecoFato:{ufId:11,municipioId:1,municipioDescricao:'Belo Horizonte',tipoLogradouroId:229,logradouro:'AFONSO PENA',numero:1000,bairro:'CENTRO',cruzamento:false}" + extra + "}";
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

    /** TesteApp.recria on the report's open screen, then waits for its work. */
    static void recria(androidx.fragment.app.FragmentActivity a) {
        TesteApp.recria(a);
        aguarda();
    }

    static void avanca(Activity a) {
        clica(a, R.id.btnActionFooter);
    }
}
