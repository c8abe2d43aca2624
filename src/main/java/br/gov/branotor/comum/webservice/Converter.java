package br.gov.branotor.comum.webservice;

import br.gov.branotor.comum.util.Constantes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Reader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * JSON of the web services (Gson). Dates are written as yyyy-MM-dd HH:mm:ss and read in any of
 * Constantes.DATE_FORMATS (yyyy-MM-dd HH:mm:ss, yyyy-MM-dd). Null fields are left out of the
 * JSON, so an example object carries only the fields that were set.
 */
public class Converter {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    private Converter() {
    }

    public static <T> T deserializeJson(Type type, Reader reader) {
        return GSON.fromJson(reader, type);
    }

    public static <T> T deserializeJson(Type type, String json) {
        return GSON.fromJson(json, type);
    }

    public static String serializeJson(Object object) {
        return GSON.toJson(object);
    }

    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(new SimpleDateFormat(Constantes.DATE_FORMATS[0], Locale.US).format(src));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String texto = json.getAsString();
            for (String formato : Constantes.DATE_FORMATS) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(formato, Locale.US);
                    sdf.setLenient(false);
                    return sdf.parse(texto);
                } catch (ParseException e) {
                    // tries the next format
                }
            }
            throw new JsonParseException("Data fora dos formatos aceitos: " + texto);
        }
    }
}
