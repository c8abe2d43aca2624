/*
 * Marks fields with one required attribute string, kept at run time so it can be read by
 * reflection.
 */
package gov.branotor.mobile.lib.db.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SoapXml {
	/**
	 * Has no default value, so every use must supply it.
	 */
	public java.lang.String attribute();

}
