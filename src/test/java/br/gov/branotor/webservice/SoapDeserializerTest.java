/*
 * Tests turn SOAP results into objects through SoapDeserializer and read typed values through
 * MarshalFloat. Results are built in memory as a result object whose diffgram child holds Table
 * rows. Each row's property names match the @SoapXml attributes of Servidor, and each field
 * receives the text converted to its type. The read and read2 tests share the row builder. The
 * MarshalFloat test feeds it a pull parser and captures its type registration through an envelope
 * subclass.
 */
package br.gov.branotor.webservice;

import static org.junit.Assert.*;

import android.util.Xml;

import com.j256.ormlite.field.DatabaseField;

import gov.branotor.mobile.lib.db.annotations.SoapXml;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class SoapDeserializerTest {

    /** A row of a SOAP table, as a caller declares it. */
    public static class Servidor {
        @SoapXml(attribute = "NOME") private String nome;
        @SoapXml(attribute = "IDADE") private Integer idade;
        @SoapXml(attribute = "MASP") private Long masp;
        @SoapXml(attribute = "SALARIO") private Float salario;
        @SoapXml(attribute = "ATIVO") private Boolean ativo;
        @SoapXml(attribute = "ADMISSAO") @DatabaseField(format = "dd/MM/yyyy") private Date admissao;

        public void setNome(String nome) { this.nome = nome; }
        public void setIdade(Integer idade) { this.idade = idade; }
        public void setMasp(Long masp) { this.masp = masp; }
        public void setSalario(Float salario) { this.salario = salario; }
        public void setAtivo(Boolean ativo) { this.ativo = ativo; }
        public void setAdmissao(Date admissao) { this.admissao = admissao; }
    }

    /**
     * Every row shares the same MASP, SALARIO and ADMISSAO, so only the name, the age and the
     * active flag vary. All values are strings, as text arrives in SOAP.
     */
    private static SoapObject linha(String nome, String idade, String ativo) {
        return new SoapObject(null, "Table").addProperty("NOME", nome).addProperty("IDADE", idade)
                .addProperty("MASP", "1234567").addProperty("SALARIO", "3500.5").addProperty("ATIVO", ativo)
                .addProperty("ADMISSAO", "05/03/1990");
    }

    @Test
    public void readTurnsEachRowIntoAnObjectByItsSoapXmlAttributes() throws Exception {
        // Two Table properties under one set give two rows, read back in the order they were
        // added.
        SoapObject tabela = new SoapObject(null, "NewDataSet").addProperty("Table", linha("Maria", "41", "TRUE"))
                .addProperty("Table", linha("João", "", " 0 "));
        // The rows are wrapped under a diffgram child of the result, which is where read looks for
        // them.
        List<Servidor> lidos = SoapDeserializer.read(new SoapObject(null, "result").addProperty("diffgram", tabela), Servidor.class);

        assertEquals(2, lidos.size());
        Servidor maria = lidos.get(0), joao = lidos.get(1);
        assertEquals("Maria", maria.nome);
        assertEquals(Integer.valueOf(41), maria.idade);
        assertEquals(Long.valueOf(1234567), maria.masp);
        // A delta of 0 asks for an exact float, and 3500.5 is exact in binary.
        assertEquals(3500.5f, maria.salario, 0f);
        assertEquals(Boolean.TRUE, maria.ativo);
        // GregorianCalendar counts months from 0, so Calendar.MARCH matches the 03 in the text.
        assertEquals(new GregorianCalendar(1990, Calendar.MARCH, 5).getTime(), maria.admissao);
        // empty text leaves the field unset; "0" is false
        assertNull(joao.idade);
        // The value " 0 " has spaces around it and still reads as FALSE.
        assertEquals(Boolean.FALSE, joao.ativo);
        // A result with no diffgram child gives an empty list rather than an error.
        assertTrue(SoapDeserializer.read(new SoapObject(null, "result"), Servidor.class).isEmpty());
    }

    @Test
    public void read2LeavesAnEmptyNumberUnsetAndReadsAResultWithoutATableAsEmpty() throws Exception {
        SoapObject tabela = new SoapObject(null, "NewDataSet").addProperty("Table", linha("João", "", "1"));
        // read2 is given the same result shape as read.
        List<Servidor> lidos = SoapDeserializer.read2(new SoapObject(null, "result").addProperty("diffgram", tabela), Servidor.class);
        assertEquals("João", lidos.get(0).nome);
        assertNull(lidos.get(0).idade);
        // Here too, a result with nothing under it reads as an empty list.
        assertTrue(SoapDeserializer.read2(new SoapObject(null, "result"), Servidor.class).isEmpty());
    }

    @Test
    public void aSoapFaultBecomesAnExceptionWithItsFaultString() {
        try {
            // When the object handed in is a SoapFault, read throws instead of returning rows, and
            // the exception's message is the fault string.
            SoapDeserializer.read(new SoapFault("Servidor não encontrado"), Servidor.class);
            // This line is reached only if read returns, which fails the test.
            fail();
        } catch (Exception e) {
            assertEquals("Servidor não encontrado", e.getMessage());
        }
    }

    @Test
    public void marshalFloatReadsFloatDoubleAndDecimalAndRegistersThem() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<r><float>1.5</float><double>2.25</double><decimal>10.10</decimal></r>"));
        MarshalFloat marshal = new MarshalFloat();
        List<Object> lidos = new ArrayList<>();
        // The root r sits at depth 1, so the start tags at depth 2 are the three typed values, and
        // readInstance picks each type by its tag name.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == 2)
                lidos.add(marshal.readInstance(parser, null, parser.getName(), null));
        }
        // BigDecimal equality includes scale, so 10.10 must keep both decimals to match. The first
        // two values match only as a Float and a Double.
        assertEquals(Arrays.asList(1.5f, 2.25d, new BigDecimal("10.10")), lidos);

        List<String> tipos = new ArrayList<>();
        // The anonymous envelope overrides addMapping to record each name and class instead of
        // mapping them, so both the order of registration and the types can be compared.
        marshal.register(new SoapSerializationEnvelope() {
            @Override
            public void addMapping(String namespace, String name, Class clazz, Marshal m) {
                tipos.add(name + ":" + clazz.getSimpleName());
            }
        });
        assertEquals(Arrays.asList("float:Float", "double:Double", "decimal:BigDecimal"), tipos);
    }
}
