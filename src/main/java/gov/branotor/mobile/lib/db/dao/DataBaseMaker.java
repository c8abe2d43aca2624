/*
 * Builds an ALTER TABLE ... ADD statement for one field of an entity, using reflection on its
 * ORMLite table and field annotations.
 */
package gov.branotor.mobile.lib.db.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import gov.branotor.mobile.lib.db.model.BaseModel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;

public class DataBaseMaker<T extends BaseModel>{

	public static <T> String montaComandoAlter(String nomeCampo,Class<T> classe) throws Exception{

		String strSQLFinal = "";
		try {
			Annotation ann = classe.getAnnotation(DatabaseTable.class);
			if(ann != null){
				DatabaseTable atributos = (DatabaseTable)ann;
				// Without an explicit tableName the lower-cased simple class name is used: class
				// Pessoa gives "ALTER TABLE pessoa ADD ".
				strSQLFinal += "ALTER TABLE "+(atributos.tableName().isEmpty() ? classe.getSimpleName().toLowerCase() : atributos.tableName()) +" ADD ";

			} 

			// Only fields declared on the class itself are found; an inherited field throws
			// NoSuchFieldException.
			Field fild = classe.getDeclaredField(nomeCampo);
			ann = fild.getAnnotation(DatabaseField.class);
			if(ann != null){
				DatabaseField atributos = (DatabaseField)ann;
				strSQLFinal += (atributos.columnName().isEmpty() ? fild.getName() : atributos.columnName())+" ";
				strSQLFinal += assingValueByFild(fild)+" ";
				if(!atributos.canBeNull()){
					strSQLFinal += "NOT NULL ";
				}
				// DEFAULT_STRING is the annotation's placeholder for "no default", so it is
				// skipped like an empty value.
				if(!atributos.defaultValue().isEmpty() && !DatabaseField.DEFAULT_STRING.equals(atributos.defaultValue())){
					strSQLFinal += "DEFAULT "+atributos.defaultValue()+" ";
				}
				if(!atributos.columnDefinition().isEmpty()){
					strSQLFinal += atributos.columnDefinition()+" ";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return strSQLFinal;
	}

	/**
	 * Maps Java field types to SQL types; Date and BigDecimal are stored as VARCHAR, and an
	 * unlisted type yields "" and leaves an empty type slot.
	 */
	private static String assingValueByFild(Field fild) {
		String value = "";
		if(String.class.isAssignableFrom(fild.getType()) || Date.class.isAssignableFrom(fild.getType())){
			value = "VARCHAR";
		}else if(Integer.class.isAssignableFrom(fild.getType()) || int.class == fild.getType()){
			value = "INTEGER";
		}else if(Float.class.isAssignableFrom(fild.getType()) || float.class == fild.getType()){
			value = "FLOAT";
		}else if(Long.class.isAssignableFrom(fild.getType()) || long.class == fild.getType()){
			value = "BIGINT";
		}else if(Boolean.class.isAssignableFrom(fild.getType()) || boolean.class == fild.getType()){
			value = "SMALLINT";
		}else if(BigDecimal.class.isAssignableFrom(fild.getType())){
			value = "VARCHAR";
		}
		return value;
	}
}
