/*
 * Checks, outside any screen, the helpers the other tests build on: Validator's CPF and CNPJ
 * check-digit rules, Mask's formatting and unformatting, both as plain calls and as a watcher on
 * an EditText, and Converter's Gson round trip of a server answer and of a Tabela row.
 */
package br.gov.branotor.comum;

import static org.junit.Assert.*;

import android.widget.EditText;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.model.Tabela;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.Converter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: document checks, masks, and the JSON of the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class RegrasTest {

    @Test
    public void validatorConfereOsDigitosDeCpfECnpj() {
        assertTrue(Validator.isCPF("529.982.247-25"));
        assertFalse(Validator.isCPF("529.982.247-24"));
        // This number's check digits are arithmetically consistent, so rejecting it shows that
        // all-equal digits are refused in their own right.
        assertFalse(Validator.isCPF("111.111.111-11"));
        assertTrue(Validator.isCNPJ("11.444.777/0001-61"));
        assertFalse(Validator.isCNPJ("11.444.777/0001-62"));
        // Thirteen digits is too short for a CNPJ, so it fails before any digit check.
        assertFalse(Validator.isCNPJ("1144477700016"));
        // masked or not: up to the 11 digits of a CPF it is a CPF, beyond them a CNPJ
        assertTrue(Validator.isCPFCNPJ("529.982.247-25"));
        assertTrue(Validator.isCPFCNPJ("11.444.777/0001-61"));
        assertTrue(Validator.isCPFCNPJ("52998224725"));
        assertTrue(Validator.isCPFCNPJ("11444777000161"));
    }

    @Test
    public void maskEscreveERetiraAMascara() {
        // Each # takes the next digit in order; every other pattern character is copied as is.
        assertEquals("11.444.777/0001-61", Mask.mask("##.###.###/####-##", "11444777000161"));
        assertEquals("(31)98888-7777", Mask.mask("(##)#####-####", "31988887777"));
        assertEquals("11444777000161", Mask.unmask("11.444.777/0001-61"));
        // unmaskDocument also drops the space that unmask's example does not contain.
        assertEquals("31988887777", Mask.unmaskDocument("(31) 98888-7777"));

        // as the user types into a field, the watcher rewrites it with the mask
        EditText campo = new EditText(TesteApp.app());
        // The watcher rewrites the field each time its text changes.
        campo.addTextChangedListener(Mask.insert("##.###.###/####-##", campo));
        campo.setText("114447770001");
        // Twelve digits fill the pattern up to "0001"; the hyphen is not written until a digit
        // follows it.
        assertEquals("11.444.777/0001", campo.getText().toString());
        // Appending fires the watcher again, which adds the hyphen before the last two digits.
        campo.append("61");
        assertEquals("11.444.777/0001-61", campo.getText().toString());
    }

    @Test
    public void converterLeUmRetornoDoJson() {
        String json = "{\"codigoMensagem\":0,\"mensagem\":\"ok\",\"dataServidor\":\"2024-05-01 10:20:30\","
                + "\"objeto\":[{\"id\":7,\"cnpj\":\"11444777000161\",\"descricao\":\"Loja\",\"cidadao\":{\"id\":1}}]}";
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a List of
        // Empresa, not a list of maps.
        Retorno<List<Empresa>> retorno = Converter.deserializeJson(new TypeToken<Retorno<List<Empresa>>>() { }.getType(), json);
        // codigoMensagem 0 in the JSON matches the code of SUCESSO.
        assertEquals(CodigoRetorno.SUCESSO.getCodigo(), retorno.getCodigoMensagem());
        assertEquals(Util.parseStringToDate("2024-05-01 10:20:30"), retorno.getDataServidor());
        Empresa empresa = retorno.getObjeto().get(0);
        assertEquals(Long.valueOf(7), empresa.getId());
        assertEquals("Loja", empresa.getDescricao());
        // The nested cidadao object becomes the company's idCidadao reference.
        assertEquals(Long.valueOf(1), empresa.getIdCidadao().getId());

        // the sync sends its table dates back in the same format
        Tabela tabela = new Tabela();
        tabela.setNome("TBEMPRESA");
        tabela.setDataSincronizacao(retorno.getDataServidor());
        // The check is a substring match, so it pins the field name and the date format but not
        // the rest of the JSON.
        assertTrue(Converter.serializeJson(tabela).contains("\"dataSincronizacao\":\"2024-05-01 10:20:30\""));
    }
}
