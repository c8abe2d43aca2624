/*
 * Mutable holder for database settings; LocalDbAdapter reads only the database name, which must be
 * set through setDbName before authenticate runs, while the connection and table name are just
 * stored and returned.
 */
package br.gov.branotor.authenticator.localdbadpter;

public class LocalDbAdpterHelper{

    private String connection;
    private String dbname;
    private String tbname;

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getDbName() {
        return dbname;
    }

    public void setDbName(String dbname) {
        this.dbname = dbname;
    }

    public String getTbName() {
        return tbname;
    }

    public void setTbName(String tbname) {
        this.tbname = tbname;
    }

}
