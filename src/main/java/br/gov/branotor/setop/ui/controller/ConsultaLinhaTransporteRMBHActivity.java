/*
 * Lets the user choose a metropolitan transit line and opens that line's detail screen. The line
 * field takes no typing: touching it opens a list screen for a result. onActivityResult then
 * stores the returned AtendimentoVO, shows its number and name, and goes straight to the detail
 * screen with its id. The chosen line is saved in onSaveInstanceState and read back in onCreate so
 * it survives recreation, and the footer button reopens the detail screen once the field has text.
 */
package br.gov.branotor.setop.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.AtendimentoVO;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ConsultaLinhaTransporteRMBHActivity extends BaseActivity<RelativeLayout> {

    private FindElements findElements;
    private Context context;
    /**
     * Line returned by the list screen under the "LINHA" key; the field's text is filled only from
     * this object.
     */
    private AtendimentoVO atendimentoVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Read back before setUpActivity so the line chosen before recreation is available to
            // the footer button.
            atendimentoVO = (AtendimentoVO) savedInstanceState.getSerializable("LINHA");
        }
        setUpActivity(this, R.layout.setop_activity_consulta_linha_transporte_rmbh);
        setUpConfigurationButtonActionFooter(null);
        gravarEventoAnalytics(savedInstanceState, "_2");
        context = this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("LINHA", atendimentoVO);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (findElements == null) {
            findElements = new FindElements();
        }
        setaEventos();
    }

    @Override
    protected void actionButtonFooter() {
        if (validaCampos()) {
            chamaTelaDetalhe();
        }
    }

    private void chamaTelaDetalhe(){
        Intent it = new Intent(context, DetalheConsultaLinhaTransporteRMBHActivity.class);
        // Needs atendimentoVO. It is set when a line comes back in onActivityResult and kept across recreation.
        it.putExtra("IDATENDIMENTO", atendimentoVO.getId());
        startActivity(it);
    }

    private boolean validaCampos() {
        // Checks only the field text, which is filled only in onActivityResult together with
        // atendimentoVO.
        if (Strings.isNullOrEmpty(findElements.getEdtNumeroLinha().getText().toString())) {
            findElements.getEdtNumeroLinha().setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        }
        return true;
    }

    @Override
    public void executeReturn(Retorno retorno) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                // Any OK result is read as a chosen line, and the detail screen opens at once
                // without waiting for the footer button.
                atendimentoVO = (AtendimentoVO) data.getSerializableExtra("LINHA");
                findElements.getEdtNumeroLinha().setText(atendimentoVO.getNumeroNomeLinha());
                chamaTelaDetalhe();
            }
    }

    private void setaEventos() {
        // O campo não é digitável: ao tocar, abre a lista de linhas para seleção
        findElements.getEdtNumeroLinha().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN. Returning true for every event consumes the touch, so
                // the field never takes focus or brings up the keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent it = new Intent(context, ResultadoConsultaLinhaTransporteRMBHListaActivity.class);
                    ((Activity) context).startActivityForResult(it, 2455);
                }
                return true;
            }
        });
    }

    public class FindElements {

        private MaterialEditText edtNumeroLinha;

        private MaterialEditText getEdtNumeroLinha() {
            if (edtNumeroLinha == null) {
                // Found on first use and cached for later calls.
                edtNumeroLinha = (MaterialEditText) findViewById(R.id.edt_numero_linha);
            }
            return edtNumeroLinha;
        }

    }
}
