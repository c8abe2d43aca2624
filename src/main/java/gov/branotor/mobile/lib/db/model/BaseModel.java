/*
 * Empty type that BaseFacade uses as the upper bound for its model parameter.
 */
package gov.branotor.mobile.lib.db.model;

public class BaseModel {
}
