package br.gov.branotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import br.gov.branotor.socialminas.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README: mvn -B test -Dtest=Programa): the server stand-in comes up, the launcher
 * that the manifest names starts, and the run goes on as a user would, through the login (CPF and
 * password from -Dcpf and -Dsenha, the stand-in's active citizen by default) to the main shell and its
 * tabs. Each screen it reaches is saved as target/telas/NN-Screen.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Programa {
    private int telas;

    @Test
    public void executa() throws Exception {
        TesteApp.servidor();
        Intent lancador = TesteApp.app().getPackageManager().getLaunchIntentForPackage(TesteApp.app().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(lancador.getComponent().getClassName()).asSubclass(Activity.class), lancador).setup().get();
        mostra(splash);

        TesteApp.espera(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity login = TesteApp.proxima(splash);
        mostra(login);
        ((EditText) login.findViewById(R.id.edtCpfCidadao)).setText(System.getProperty("cpf", TesteApp.CPF));
        ((EditText) login.findViewById(R.id.edtSenha)).setText(System.getProperty("senha", TesteApp.SENHA));
        login.findViewById(R.id.txtEntrar).performClick();
        TesteApp.espera(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        Activity main = TesteApp.proxima(login);
        if (main == null) {
            mostra(login);
            return;
        }
        TesteApp.espera(() -> true);
        BottomNavigationView abas = main.findViewById(R.id.navigationView);
        for (int aba : new int[]{R.id.navigation_menu, R.id.navigation_favorito, R.id.navigation_configuracoes}) {
            abas.setSelectedItemId(aba);
            TesteApp.espera(() -> true);
            mostra(main);
        }
    }

    private void mostra(Activity tela) throws Exception {
        View raiz = tela.getWindow().getDecorView();
        int largura = 1080, altura = 1920;
        raiz.measure(View.MeasureSpec.makeMeasureSpec(largura, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(altura, View.MeasureSpec.EXACTLY));
        raiz.layout(0, 0, largura, altura);
        Bitmap imagem = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagem));
        File arquivo = new File("target/telas", String.format("%02d-%s.png", ++telas, tela.getClass().getSimpleName()));
        arquivo.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("== " + tela.getClass().getSimpleName() + " (" + arquivo + ")");
        for (String texto : TesteApp.textos(raiz)) System.out.println("   " + texto);
    }
}
