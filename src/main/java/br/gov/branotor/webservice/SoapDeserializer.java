/*
 * Turns a ksoap2 response into a list of model objects by reflection. read and read2 treat the
 * response's first property as a table whose children are rows. For each row they create one
 * instance of the target class. For each field tagged @SoapXml, they read the row's value under
 * the annotation's attribute name, convert it with assingValueByProp, and pass it to the public
 * setter named set plus the capitalized field name. The two entry points differ only in what they
 * return for a null response.
 */
package br.gov.branotor.webservice;

import com.j256.ormlite.field.DatabaseField;

import gov.branotor.mobile.lib.db.annotations.SoapXml;
import gov.branotor.mobile.lib.db.model.BaseModel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class SoapDeserializer {

    /**
     * Returns one item per row, and returns an empty list when the response is null or has no
     * properties. Any failure is printed and rethrown to the caller.
     */
    public static <T> ArrayList<T> read(Object result, Class<T> retornoClass) throws Exception {

         ArrayList<T> retorno = new ArrayList<T>();
         try {
                // A SOAP fault becomes an Exception carrying the fault string, which is then
                // caught below, printed and rethrown.
                if (result instanceof SoapFault) {
                      SoapFault soapFault = (SoapFault)result;
                      
                      throw new Exception(soapFault.faultstring);
                }
                
                SoapObject dataRow = (SoapObject) result;
                if (dataRow != null && dataRow.getPropertyCount() > 0) {
                      // Only the first property is read, as the table. Any further properties of
                      // the response are ignored.
                      SoapObject table = (SoapObject) dataRow.getProperty(0);
                      
                      // Only the length of this array is used, so the loop runs once per row, j =
                      // 0 to row count - 1.
                      long[] logs = new long[table.getPropertyCount()];
                      for (int j = 0; j <= logs.length - 1; j++) {
                            // The target class needs an accessible no-argument constructor;
                            // otherwise newInstance throws and the whole read fails.
                            T item = retornoClass.newInstance();
                                
                            for (Field field : retornoClass.getDeclaredFields()) {
                                   SoapXml campo = field.getAnnotation(SoapXml.class);
                                   if(campo != null){
                                         String nomeTabela = campo.attribute();
                                         if (campo.attribute() != null) {
                                                // Row j is fetched again for every annotated field.
                                                // Each row must be a SoapObject, or the cast throws.
                                                SoapObject rowSo = (SoapObject) table.getProperty(j);
                                                
                                                final String primitivePropertyAsString = rowSo.getPrimitivePropertyAsString(nomeTabela);
                                                
                                                final String fieldName = findFieldName(field);
                                                field.getType().cast(null);
                                                Object result2 = assingValueByProp(field, primitivePropertyAsString);
                                                if (result2 != null){
                                                      // The setter is looked up by the exact class of the
                                                      // converted value, so it must take the wrapper type
                                                      // (Integer, Boolean, ...) and not a primitive, or
                                                      // NoSuchMethodException ends the read. A null value
                                                      // skips the setter and leaves the field at its
                                                      // default.
                                                      Method method = item.getClass().getMethod("set" + fieldName, result2.getClass());
                                                      method.invoke(item, result2);
                                                }
                                         }
                                   }
                                   
                            }
                            retorno.add(item);
                      }
                }
         } catch (Exception e) {
        	e.printStackTrace();
            throw e;
         }
         return retorno;
    }

    /**
     * Capitalizes only the first letter, so the field codigo maps to setCodigo.
     */
    private static String findFieldName(final Field field) {
          return field.getName().substring(0,1).toUpperCase() + field.getName().substring(1);
    }

    /**
     * Converts SOAP text to the field's declared type. Unsupported types give null, and a null
     * result means the caller does not call the setter.
     */
    private static Object assingValueByProp(Field fieldProp, String objetcSOAP) {
          // Strings are returned as they are, empty ones included, and null text stays null for
          // every type.
          if(String.class.isAssignableFrom(fieldProp.getType()) || objetcSOAP == null)
                return objetcSOAP;

          // Empty text for a non-string field counts as no value.
          if (objetcSOAP.length() <= 0)
          {
                 return null;
          }

          if (Integer.class.isAssignableFrom(fieldProp.getType()))
                 return Integer.valueOf(objetcSOAP);
          else if (Float.class.isAssignableFrom(fieldProp.getType()))
                 return Float.valueOf(objetcSOAP);
          else if (Long.class.isAssignableFrom(fieldProp.getType()))
                 return Long.valueOf(objetcSOAP);            
          else if (Boolean.class.isAssignableFrom(fieldProp.getType())){
                 
                 // Accepts TRUE/FALSE in any case and 1/0 after trimming, so " true " gives true
                 // and "yes" gives null.
                 if (objetcSOAP.trim().equalsIgnoreCase("TRUE") || objetcSOAP.trim().equalsIgnoreCase("1"))
                        return true;
                 else if (objetcSOAP.trim().equalsIgnoreCase("FALSE") || objetcSOAP.trim().equalsIgnoreCase("0"))
                        return false;
                 return null;

          } else if (Date.class.isAssignableFrom(fieldProp.getType())) {
                 return dateFromDatabaseField(fieldProp, objetcSOAP);
          } else if (byte[].class.isAssignableFrom(fieldProp.getType())) {
                 // Bytes of the text in the platform default charset.
                 return objetcSOAP.getBytes();
          } else if (BaseModel.class.isAssignableFrom(fieldProp.getType())) {
                 // A reference to another model is built as a new instance whose id field holds
                 // this text.
                 return instanciateObjectFromDatabaseField(fieldProp.getType(), objetcSOAP);
          }
          
          return null;
    }

    

    /**
    * Este método cria um <code>Date</code> formatado conforme o campo do Banco contenha valor.
    */
    private static Date dateFromDatabaseField(Field fieldProp, String soapValue) {
          // The date pattern comes from the field's ormlite @DatabaseField format. Text that does
          // not match the pattern prints the error and yields null, so the field is left unset.
          DatabaseField databaseField = fieldProp.getAnnotation(DatabaseField.class);
          if (databaseField != null && databaseField.format() != null) {
                try {
                      DateFormat df = new SimpleDateFormat(databaseField.format());
                      return df.parse(soapValue);
                } catch (ParseException e) {
                                    e.printStackTrace();
                }
          }
          
          return null;
    }
    
    /**
    * Cria uma instância da própria classe a partir de um <code>String</code> que serve de chave
    */
    private static <T> Object instanciateObjectFromDatabaseField(Class<T> classe, String prop) {
          Object object = null;
          try {
                object = classe.newInstance();
                for (Field field : classe.getDeclaredFields()) {
                      DatabaseField campo = field.getAnnotation(DatabaseField.class);
                      if (campo != null && campo.id()) {
                            field.getType().cast(null);
                            Object valorReferencia = assingValueByProp(field, prop);
                            final String fieldName = findFieldName(field);
                            // The setter is looked up by the converted value's class, for example
                            // setId(Long) for a Long id field.
                            Method method = object.getClass().getMethod("set" + fieldName, valorReferencia.getClass());
                            method.invoke(object, valorReferencia);
                      }
                }
          } catch (Exception e) {
                e.printStackTrace();
          }

          return object;
    }

    /**
     * Same row mapping as read, but a null response returns null instead of an empty list, while a
     * response without properties still returns an empty list.
     */
    public static <T> ArrayList<T> read2(Object result, Class<T> retornoClass) throws Exception {

          ArrayList<T> retorno = new ArrayList<T>();
      try {
             if (result instanceof SoapFault) {
                   SoapFault soapFault = (SoapFault) result;
                   
                   throw new Exception(soapFault.faultstring);
             }
             
             SoapObject dataRow = (SoapObject) result;
             if (dataRow == null)
                   return null;
             if (dataRow.getPropertyCount() == 0)
                   return retorno;

             SoapObject table = (SoapObject) dataRow.getProperty(0);
             
             long[] logs = new long[table.getPropertyCount()];
             // Each row is mapped as in read: annotated fields are converted and set through their
             // wrapper-typed setters.
             for (int j = 0; j <= logs.length - 1; j++) {
                   T item = retornoClass.newInstance();
                         
                   for (Field field : retornoClass.getDeclaredFields()) {
                          SoapXml campo = field.getAnnotation(SoapXml.class);
                          if(campo != null){
                                String nomeTabela = campo.attribute();
                                if (campo.attribute() != null) {
                                      SoapObject rowSo = (SoapObject) table.getProperty(j);
                                      
                                      final String primitivePropertyAsString = rowSo.getPrimitivePropertyAsString(nomeTabela);
                                      
                                      final String fieldName = findFieldName(field);
                                      field.getType().cast(null);
                                      Object result2 = assingValueByProp(field, primitivePropertyAsString);
                                      if (result2 != null) {
                                            Method method = item.getClass().getMethod("set" + fieldName, result2.getClass());
                                            method.invoke(item, result2);
                                      }
                                }
                          }
                          
                   }
                   retorno.add(item);
             }
       } catch (Exception e) {
            e.printStackTrace();
            // Any error is printed and then rethrown unchanged.
            throw e;
      }
      return retorno;
    }
}
